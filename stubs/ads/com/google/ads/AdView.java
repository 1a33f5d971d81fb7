// Stand-in for the AdMob SDK's banner view: no network, it logs what the app asks of it.
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		Log.i("AdMob", "AdView " + size + " " + adUnitId);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdMob", "loadAd");
	}
}
