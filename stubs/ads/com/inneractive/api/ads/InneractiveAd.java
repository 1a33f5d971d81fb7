// Stand-in for the Inneractive SDK's ad view: no network, it logs what the app asks of it.
package com.inneractive.api.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class InneractiveAd extends View {
	public enum IaAdType { Banner }

	public InneractiveAd(Context context, String appId, IaAdType type, int reloadSeconds) {
		super(context);
		Log.i("InnerActive", "InneractiveAd " + appId + " " + type + " " + reloadSeconds);
	}
}
