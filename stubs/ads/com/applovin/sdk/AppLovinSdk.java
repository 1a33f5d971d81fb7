// Stand-in for the AppLovin SDK's entry point: no network, it logs what the app asks of it.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
	public static AppLovinSdk getInstance(Context context) {
		Log.i("AppLovin", "getInstance");
		return new AppLovinSdk();
	}
}
