/*
 * Starts the app the way the system would: through the manifest's launcher intent and through the
 * boot broadcast. A security manager set before each test and removed after turns System.exit into
 * an exception. An exit inside onCreate therefore ends only the create call, and its status can be
 * checked. Android log output is echoed to standard out while the tests run.
 */
package it.mivarix.rettili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// The app as its host starts it: the launcher intent and the boot broadcast. The README's start command runs it.
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Extends SecurityException so that checkExit can throw it unchecked; stato keeps the status
	 * passed to System.exit.
	 */
	static class Uscita extends SecurityException {
		final int stato;

		Uscita(int stato) {
			super("System.exit(" + stato + ")");
			this.stato = stato;
		}
	}

	@Before
	public void setUp() {
		ShadowLog.stream = System.out;
		// checkPermission allows everything, so only exit is intercepted.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int stato) {
				throw new Uscita(stato);
			}
		});
	}

	@After
	public void tearDown() {
		System.setSecurityManager(null);
		ShadowLog.stream = null;
	}

	@Test
	public void launchEndsAtActivationCheck() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent lancio = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the launch intent's component, so the test follows whatever
		// activity the manifest marks as the launcher.
		Class<? extends Activity> classe = Class.forName(lancio.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> avvio = Robolectric.buildActivity(classe, lancio);
		Uscita uscita = null;
		try {
			avvio.create();
		} catch (Throwable t) {
			// Robolectric may wrap what onCreate throws, so the cause chain is walked to the
			// Uscita; if create() returns normally, uscita stays null and the next line fails.
			while (t != null && !(t instanceof Uscita)) {
				t = t.getCause();
			}
			uscita = (Uscita) t;
		}
		System.out.println(classe.getSimpleName() + ": activation check refused, " + uscita.getMessage());
		// Exit status 0, no MioLayout and no toast: the check ends the app before the gallery
		// layout is in place.
		assertEquals(0, uscita.stato);
		assertNull(avvio.get().findViewById(R.id.MioLayout));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void bootStartsNotificationAds() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling runs the boot receiver; this test starts no site, so the logged ids are not the
		// site's sito- ones.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("LeadBolt").get(0).msg.contains("leadbolt-rettili"));
		assertTrue(ShadowLog.getLogsForTag("SendDroid").get(0).msg.contains("senddroid-rettili"));
	}
}
