/*
 * Runs the gallery against a local HTTP server started from SitoStub on a data folder, then checks
 * what the app takes from it: the ad settings, the house banners' texts, images and links, and the
 * ids passed to the notification SDKs. Each test starts its own server, and the @After stops the
 * last one. A server is stopped before another binds the same port. A folder with missing files
 * makes the server answer [] for every key, which the tests use to reach the fallback paths.
 */
package it.mivarix.rettili;

import static it.mivarix.rettili.GalleryActivityTest.avvia;
import static it.mivarix.rettili.GalleryActivityTest.colore;
import static it.mivarix.rettili.GalleryActivityTest.prossimoConBanner;
import static it.mivarix.rettili.GalleryActivityTest.visibili;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sito.SitoStub;

// The jobs that rest on the gallery's site, here its stand-in on port 80 of this machine.
@RunWith(RobolectricTestRunner.class)
public class SitoTest {
	/**
	 * The path is relative to the working directory, so the tests must run from the folder that
	 * holds stubs/.
	 */
	static final File DATI = new File("stubs/site/dati");

	private HttpServer sito;

	@After
	public void tearDown() {
		sito.stop(0);
	}

	static int coloreFile(String nome) {
		return colore(BitmapFactory.decodeFile(new File(DATI, nome).getPath()));
	}

	@Test
	public void settingsComeFromSiteOrElseFromStrings() throws Exception {
		sito = SitoStub.avvia(80, DATI);
		GalleryActivity a = avvia();
		assertFalse(ShadowToast.showedToast("Connection Error!"));
		// DATI's settings give a banner on every step after 200 ms; the null at index 3 shows that
		// the site supplies three names.
		assertEquals(1, a.Ogni);
		assertEquals(200, a.Tempo);
		assertArrayEquals(new String[] {"MobFox", "Mio1", "Mio2", null}, Arrays.copyOf(a.ibanner, 4));
		// Port 80 must be free again before the next server binds it.
		sito.stop(0);

		File vuoto = Files.createTempDirectory("sito").toFile();
		// An empty folder loads empty tables, so every query gets [] and the app falls back to
		// strings, as in the offline test.
		sito = SitoStub.avvia(80, vuoto);
		a = avvia();
		assertTrue(ShadowToast.showedToast("Connection Error!"));
		assertEquals(2, a.Ogni);
		assertEquals("AdMob", a.ibanner[0]);
	}

	@Test
	public void houseBannersShowSiteContentAndTakeTurns() throws Exception {
		sito = SitoStub.avvia(80, DATI);
		GalleryActivity a = avvia();
		assertEquals("Geco leopardino", ((TextView) a.findViewById(R.id.titolo1)).getText().toString());
		assertEquals("Tutto sui pitoni", ((TextView) a.findViewById(R.id.descrizione2)).getText().toString());
		// Images come from banner/ and icons/ on the site and are compared by centre pixel with
		// the files served.
		Bitmap sfondo = ((BitmapDrawable) a.findViewById(R.id.banner1).getBackground()).getBitmap();
		assertEquals(coloreFile("banner/banner1.png"), colore(sfondo));
		Bitmap icona = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.icona2)).getDrawable()).getBitmap();
		assertEquals(coloreFile("icons/icona2.png"), colore(icona));

		// Clicking a house banner opens the link from its site row through ACTION_VIEW with
		// CATEGORY_BROWSABLE.
		a.findViewById(R.id.banner2).performClick();
		Intent link = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.hasCategory(Intent.CATEGORY_BROWSABLE));
		assertEquals("http://www.reptile-gallery.example/pitoni.html", link.getDataString());

		// With Ogni=1 every step shows a banner; the zones go 1, 2, 3 for MobFox, Mio1 and Mio2,
		// then wrap to 1 after the third name.
		prossimoConBanner(a);
		assertEquals("1", visibili(a));
		prossimoConBanner(a);
		assertEquals("2", visibili(a));
		prossimoConBanner(a);
		assertEquals("3", visibili(a));
		prossimoConBanner(a);
		assertEquals("1", visibili(a));
		sito.stop(0);

		// A site with settings but no banner.properties answers [] for each banner id, so clicks
		// on either house banner start nothing.
		File senzaBanner = Files.createTempDirectory("sito").toFile();
		Files.copy(new File(DATI, "valori.properties").toPath(), new File(senzaBanner, "valori.properties").toPath());
		sito = SitoStub.avvia(80, senzaBanner);
		a = avvia();
		a.findViewById(R.id.banner1).performClick();
		a.findViewById(R.id.banner2).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void notificationAdsStartWithSiteNumbers() throws Exception {
		sito = SitoStub.avvia(80, DATI);
		avvia();
		// The first log line of each SDK carries the id from the site's settings row.
		assertEquals("loadNotification sito-leadbolt", ShadowLog.getLogsForTag("LeadBolt").get(0).msg);
		assertTrue(ShadowLog.getLogsForTag("SendDroid").get(0).msg.startsWith("SendDroid sito-senddroid "));
	}
}
