// Stand-in for Google Mobile Ads' AdRequest: only what NumberActivity calls.
package com.google.android.gms.ads;

public class AdRequest {
	
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
