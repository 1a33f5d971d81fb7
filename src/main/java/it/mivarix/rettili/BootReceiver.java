/*
 * Reads integer flags from string resources on each broadcast it receives and starts each ad
 * service whose flag is 1, passing that service's key resource.
 */
package it.mivarix.rettili;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pad.android.xappad.AdController;
import com.senddroid.SendDroid;

public class BootReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Start the ad services whose flag resource is set to 1
		int GestoreLeadBoltN= Integer.parseInt(context.getString(R.string.FlgLeadBoltN));
		if (GestoreLeadBoltN==1) {
			String lbn=context.getString(R.string.NumeroLeadBoltN);
			AdController mycontroller = new AdController(context, lbn);
			mycontroller.loadNotification();
		}
			
			// Checked whatever the first flag holds; a non-numeric flag string makes parseInt
			// throw NumberFormatException, which ends onReceive.
			int GestoreSendDroid= Integer.parseInt(context.getString(R.string.FlgSendDroid));
			if (GestoreSendDroid==1) {
				String NumSendDroid=context.getString(R.string.NumeroSendDroid);
				new SendDroid(context,NumSendDroid,context.getPackageName(), true);
			
	}

		
	}
}
