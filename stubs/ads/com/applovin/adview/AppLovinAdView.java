// Stand-in for the AppLovin SDK's banner view: no network, it logs what the app asks of it.
package com.applovin.adview;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends View {
	public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
		super(context);
		Log.i("AppLovin", "AppLovinAdView " + size);
	}

	public void loadNextAd() {
		Log.i("AppLovin", "loadNextAd");
	}
}
