/*
 * Builds AdMob ads. Each method sets a unit ID, builds a request that marks the emulator as a test
 * device, and starts loading before it returns, so callers get an ad that is already loading.
 */
package com.lanbetec.pocket.state;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdFactory {
	public static AdView createBannerAd(Activity activity, boolean largerBanner) {
		AdView adView = new AdView(activity);
		// SMART_BANNER sizes the banner to the screen width.
		adView.setAdSize(AdSize.SMART_BANNER);
		// largerBanner only chooses between two unit IDs and leaves the size alone.
		if (largerBanner) {
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
		} else {
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
		}
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);
		return adView;
	}
	public static InterstitialAd createInterstitialAd(Activity activity) {
		InterstitialAd interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		// This only starts the load, and showing the ad is left to the caller.
		interstitialAd.loadAd(adRequest);
		return interstitialAd;
	}
}
