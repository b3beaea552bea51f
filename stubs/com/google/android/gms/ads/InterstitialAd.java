// Stand-in for Google Mobile Ads' interstitial: an ad service that is not rebuilt. A request is
// logged and no ad ever loads, so isLoaded() is always false.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	
	private String adUnitId;
	
	public InterstitialAd(Context context) {
	}
	
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}
	
	public void loadAd(AdRequest request) {
		Log.i("InterstitialAd", "interstitial requested for " + adUnitId);
	}
	
	public boolean isLoaded() {
		return false;
	}
	
	public void show() {
	}
	
	// No ad is ever shown, so it is never closed and the listener is never called.
	public void setAdListener(AdListener listener) {
	}
}
