// Stand-in for the SendDroid SDK: no network, it logs what the app asks of it.
package com.senddroid;

import android.content.Context;
import android.util.Log;

public class SendDroid {
	public SendDroid(Context context, String appId, String packageName, boolean enabled) {
		Log.i("SendDroid", "SendDroid " + appId + " " + packageName + " " + enabled);
	}
}
