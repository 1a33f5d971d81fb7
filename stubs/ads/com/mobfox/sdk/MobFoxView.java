// Stand-in for the MobFox SDK's banner view: no network, it logs what the app asks of it.
package com.mobfox.sdk;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class MobFoxView extends View {
	public MobFoxView(Context context, String publisherId, Mode mode, boolean includeLocation, boolean animation) {
		super(context);
		Log.i("MobFox", "MobFoxView " + publisherId + " " + mode);
	}

	public void loadNextAd() {
		Log.i("MobFox", "loadNextAd");
	}
}
