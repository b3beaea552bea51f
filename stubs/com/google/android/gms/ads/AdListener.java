// Stand-in for Google Mobile Ads' AdListener: only what NumberActivity calls.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
