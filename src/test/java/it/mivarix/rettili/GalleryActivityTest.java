/*
 * Drives the gallery screen through Robolectric: each test builds the activity, starts the gallery
 * by hand, clicks views and then runs the main looper so that posted work lands before the
 * asserts. Pictures are compared by the centre pixel of the shown bitmap against the same pixel of
 * the matching asset. Banners are compared by which numbered zones are visible. No site answers in
 * these tests, so the ad settings come from the app's strings, which the last test pins down.
 */
package it.mivarix.rettili;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.applovin.adview.AppLovinAdView;
import com.google.ads.AdView;
import com.inneractive.api.ads.InneractiveAd;
import com.mobfox.sdk.MobFoxView;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// The jobs behind the activation check: each test starts where onCreate hands on after it.
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

	/**
	 * buildActivity(...).get() hands back the instance without running onCreate, so AvviaGalleria
	 * is called directly; idling the main looper then runs whatever it posted.
	 */
	static GalleryActivity avvia() {
		GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class).get();
		a.AvviaGalleria();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/**
	 * The idle after the click runs the handlers that the click posted, so callers can assert
	 * straight after.
	 */
	static void clic(GalleryActivity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Integer halves pick the centre, e.g. a 101x60 bitmap gives pixel (50,30); this one pixel
	 * stands for the whole picture.
	 */
	static int colore(Bitmap b) {
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	static int coloreFoto(int n) throws Exception {
		// Asset names are the number in brackets, so n=2 opens "(2).jpg"; the stream is closed
		// after decoding.
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("(" + n + ").jpg")) {
			return colore(BitmapFactory.decodeStream(in));
		}
	}

	static int coloreSchermo(GalleryActivity a) {
		ImageView img = a.findViewById(R.id.imageView1);
		// Throws ClassCastException if the image view holds anything other than a BitmapDrawable.
		return colore(((BitmapDrawable) img.getDrawable()).getBitmap());
	}

	// the zones on show, as their numbers
	static String visibili(GalleryActivity a) {
		int[] zone = {R.id.zona0, R.id.zona1, R.id.zona2, R.id.zona3, R.id.zona4, R.id.zona5};
		String s = "";
		// Indices are appended in order, e.g. zona0 and zona3 visible give "03" and none gives "";
		// only the zone's own flag counts, not its parents'.
		for (int i = 0; i < zone.length; i++) {
			if (a.findViewById(zone[i]).getVisibility() == View.VISIBLE) {
				s += i;
			}
		}
		return s;
	}

	// steps to the next picture, then waits for a banner to show; gives the ms that it took
	static long prossimoConBanner(GalleryActivity a) throws Exception {
		long t0 = System.currentTimeMillis();
		clic(a, R.id.btnDx);
		// Right after the step no zone may be showing, so any banner has to come from a later,
		// delayed show.
		assertEquals("", visibili(a));
		// Polls on the wall clock, idling the looper every 20 ms; after 5000 ms it gives up and
		// returns with the zones still empty, which leaves the caller's checks to fail.
		while (visibili(a).isEmpty() && System.currentTimeMillis() - t0 < 5000) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return System.currentTimeMillis() - t0;
	}

	@Test
	public void browseStepsAndWrapsAround() throws Exception {
		GalleryActivity a = avvia();
		assertEquals(coloreFoto(1), coloreSchermo(a));
		clic(a, R.id.btnDx);
		assertEquals(2, a.Adesso);
		assertEquals(coloreFoto(2), coloreSchermo(a));
		// Adesso counts from 1: from 2, two steps left reach 1 and then wrap to 5, and one step
		// right from 5 wraps back to 1.
		clic(a, R.id.btnSx);
		clic(a, R.id.btnSx);
		assertEquals(5, a.Adesso);
		assertEquals(coloreFoto(5), coloreSchermo(a));
		clic(a, R.id.btnDx);
		assertEquals(1, a.Adesso);
		assertEquals(coloreFoto(1), coloreSchermo(a));
	}

	@Test
	public void tapZoomsInWebViewUntilNext() {
		GalleryActivity a = avvia();
		WebView wv = a.findViewById(R.id.webView1);
		View img = a.findViewById(R.id.imageView1);
		assertEquals(View.GONE, wv.getVisibility());
		clic(a, R.id.imageView1);
		assertEquals(View.VISIBLE, wv.getVisibility());
		assertEquals(View.GONE, img.getVisibility());
		// The WebView gets HTML whose content points at the asset file of picture 1, and zoom is
		// switched on.
		assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("file:///android_asset/(1).jpg"));
		assertTrue(wv.getSettings().supportZoom());
		assertTrue(wv.getSettings().getBuiltInZoomControls());
		// Stepping on swaps back: the WebView goes and the image view returns.
		clic(a, R.id.btnDx);
		assertEquals(View.GONE, wv.getVisibility());
		assertEquals(View.VISIBLE, img.getVisibility());
	}

	@Test
	public void setsCurrentPictureAsWallpaper() throws Exception {
		GalleryActivity a = avvia();
		// One step right makes picture 2 current, so the centre pixel of the system wallpaper must
		// match asset (2).
		clic(a, R.id.btnDx);
		clic(a, R.id.btSetWP);
		Bitmap sfondo = shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(coloreFoto(2), colore(sfondo));
		assertTrue(ShadowToast.showedToast("Wait, i'm setting Wallpaper"));
		assertTrue(ShadowToast.showedToast("Setting Wallpaper successful!"));
	}

	@Test
	public void savesAndSharesCurrentPicture() throws Exception {
		GalleryActivity a = avvia();
		// From picture 1, one step left wraps to 5, so the file saved in external storage is
		// Rettili_5.jpg and the share intent points at it.
		clic(a, R.id.btnSx);
		clic(a, R.id.btMenu);
		File f = new File(Environment.getExternalStorageDirectory(), "Rettili_5.jpg");
		assertEquals(coloreFoto(5), colore(BitmapFactory.decodeFile(f.getPath())));
		assertTrue(ShadowToast.showedToast("Image saved"));
		// The chooser carries the ACTION_SEND intent as EXTRA_INTENT; getNextStartedActivity takes
		// it off the queue.
		Intent scelta = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, scelta.getAction());
		assertEquals("Share via", scelta.getStringExtra(Intent.EXTRA_TITLE));
		Intent invio = scelta.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, invio.getAction());
		assertEquals("image/jpeg", invio.getType());
		assertEquals(Uri.fromFile(f), invio.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void offlineBannersComeFromStringsAndShowInTurn() throws Exception {
		GalleryActivity a = avvia();
		// The error toast shows, and the defaults from strings give a banner every 2 steps, 500 ms
		// after the step, with four SDK names in order.
		assertTrue(ShadowToast.showedToast("Connection Error!"));
		assertEquals(2, a.Ogni);
		assertEquals(500, a.Tempo);
		assertEquals(4, a.MaxBanner);
		assertArrayEquals(new String[] {"AdMob", "MobFox", "AppLovin", "InnerActive"},
				Arrays.copyOf(a.ibanner, 4));
		// Each SDK's view is built at start in its own container: AdMob in zona0, MobFox in zona1,
		// AppLovin in ad_home and Inneractive in zona5. All zones stay hidden.
		assertTrue(((ViewGroup) a.findViewById(R.id.zona0)).getChildAt(0) instanceof AdView);
		assertTrue(((ViewGroup) a.findViewById(R.id.zona1)).getChildAt(0) instanceof MobFoxView);
		assertTrue(((ViewGroup) a.findViewById(R.id.ad_home)).getChildAt(0) instanceof AppLovinAdView);
		assertTrue(((ViewGroup) a.findViewById(R.id.zona5)).getChildAt(0) instanceof InneractiveAd);
		assertEquals("", visibili(a));

		// The step to picture 2 shows a banner after at least Tempo=500 ms, in the first name's
		// zone, 0.
		assertTrue(prossimoConBanner(a) >= 500);
		assertEquals("0", visibili(a));
		// The step to 3 hides it and, 700 ms later, nothing shows, since Ogni=2; the step to 4
		// shows the next name's zone, 1.
		clic(a, R.id.btnDx);
		Thread.sleep(700);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", visibili(a));
		assertTrue(prossimoConBanner(a) >= 500);
		assertEquals("1", visibili(a));
		// isShown also checks the ancestors, so zona2 is off the screen altogether.
		assertFalse(a.findViewById(R.id.zona2).isShown());
	}
}
