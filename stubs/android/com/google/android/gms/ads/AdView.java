// Stand-in for the ad service's banner view: a plain empty view that never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String id) {
	}

	/** No ad is ever served, so the listener is never told of one. */
	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
