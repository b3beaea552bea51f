// Stand-in for Google Mobile Ads' banner view: an ad service that is not rebuilt. A request is
// logged and no ad ever loads, so the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void loadAd(AdRequest request) {
		Log.i("AdView", "banner ad requested");
	}
}
