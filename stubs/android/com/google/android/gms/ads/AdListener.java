// Stand-in for the ad service's listener; the banner stand-in never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
