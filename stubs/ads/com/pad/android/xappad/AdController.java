// Stand-in for the LeadBolt SDK's ad controller: no network, it logs what the app asks of it.
package com.pad.android.xappad;

import android.content.Context;
import android.util.Log;

public class AdController {
	private final String sectionId;

	public AdController(Context context, String sectionId) {
		this.sectionId = sectionId;
	}

	public void loadNotification() {
		Log.i("LeadBolt", "loadNotification " + sectionId);
	}
}
