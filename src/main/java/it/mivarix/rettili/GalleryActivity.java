/*
 * Shows a numbered series of JPEG assets one at a time and lets the user step through them, zoom
 * in, set one as wallpaper, or save and share it, while rotating ad banners between images.
 * onCreate first checks an activation code built from the app name and package name, and ends the
 * process if it does not match. AvviaGalleria then loads the ad settings from a remote JSON reply,
 * or from string resources through CaricaValoriDaLocale if that fails. It fills the ibanner
 * rotation list from the enabled networks and hides every zone. Each navigation click calls
 * CheckBanner, which redraws the current image and, every Ogniquando images, calls MostraBanner to
 * reveal the next zone after a delay. Adesso, PosBanner and MaxBanner are the state these calls
 * share.
 */
package it.mivarix.rettili;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.inneractive.api.ads.InneractiveAd;
import com.mobfox.sdk.MobFoxView;
import com.mobfox.sdk.Mode;
import com.pad.android.xappad.AdController;
import com.senddroid.SendDroid;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryActivity extends Activity {
	/**
	 * Index of the image on screen, kept between 1 and MaxImg by the navigation listeners; image N
	 * is the asset named "(N).jpg".
	 */
	int Adesso;
	/**
	 * The value 1 adds the matching self-hosted banner (Mio1 or Mio2) to the rotation; any other
	 * value leaves it out.
	 */
	int Sponsor1;
	int Sponsor2;
	int MaxImg;
	/**
	 * Show a banner every Ogni images; 0 makes CheckBanner draw 2 or 3 at random on each call.
	 */
	int Ogni;
	/**
	 * Delay in milliseconds before a banner appears; 0 makes MostraBanner draw a random value from
	 * 400 to 1399 each time.
	 */
	int Tempo;
	int SetTempo;
	/**
	 * Target URIs for ApriLink1 and ApriLink2; they are set only when that banner's JSON parses
	 * far enough to reach its "link" key.
	 */
	public String linkbanner1;
	public String linkbanner2;
	/**
	 * Network switches; only the value 1 enables the matching network in AvviaGalleria.
	 */
	int GestoreAdMob;
	int GestoreMobFox;
	int GestoreLeadBoltN;
	int GestoreSendDroid;
	int GestoreAppLovin;
	int GestoreInnerActive;
	int AbilitaSponsor;
	/**
	 * Count of filled ibanner entries; fixed at the end of AvviaGalleria and used to wrap
	 * PosBanner.
	 */
	int MaxBanner;
	/**
	 * Counts entries while AvviaGalleria builds ibanner, then becomes the cursor to the next
	 * banner MostraBanner shows.
	 */
	int PosBanner=0;
	/**
	 * Rotation order by name; at most six slots are filled, in the order AdMob, MobFox, Mio1,
	 * Mio2, AppLovin, InnerActive.
	 */
	String[] ibanner = new String[8];
	
	/**
	 * Inputs to the activation check in onCreate: the expected code, the app name, the runtime
	 * package name, the image count, and the expected package name.
	 */
	public String id;
	public String max;
	public String app;
	public String cod;
	private String pkg;
	
	/**
	 * Ad unit and banner ids, taken from the server JSON or, on fallback, from string resources.
	 */
	public String NumAdMob;
	public String NumMobFox;
	public String NumLeadBoltN;
	public String NumSendDroid;
	public String NumInnerActive;
	public String NumMio1;
	public String NumMio2;
	public TextView posiz;
	
	// stringa per l'importazione dei valori dal sito, se attivo
	public InputStream is = null;
	/**
	 * Text forms of the image count, banner interval and delay; AvviaGalleria parses them into
	 * MaxImg, Ogni and Tempo.
	 */
	String strMax = "";
	String strOgni = "";
	String strRit = "";
	
	/**
	 * Banner containers: MostraBanner reveals Zona0 for AdMob, Zona1 for MobFox, Zona2 for Mio1,
	 * Zona3 for Mio2, Zona4 for AppLovin and Zona5 for InnerActive.
	 */
	public LinearLayout Zona0;
	public LinearLayout Zona1;
	public LinearLayout Zona2;
	public LinearLayout Zona3;
	public LinearLayout Zona4;
	public LinearLayout Zona5;
	
	// AdMob
	public AdView adView; 
	
	// Layout principale
	LinearLayout lout;
	
	// layout del mio banner
	public LinearLayout mioBanner1;
	public ImageView mioIcona1;
	public TextView mioTitolo1;
	public TextView mioDescrizione1;
	
	public LinearLayout mioBanner2;
	public ImageView mioIcona2;
	public TextView mioTitolo2;
	public TextView mioDescrizione2;
	
	// MobFox
	public MobFoxView FoxView;
	
	// SendDroid non ha Layout
	
	// AppLovin
 	public AppLovinAdView appLovinAdView;
 	
 	// InnerActive
 	public InneractiveAd innerActiveBanner;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {    	
    	super.onCreate(savedInstanceState);
        
        // attivazione app
		cod = getString(R.string.activation);
	    app = getString(R.string.app_name);
	    id = getPackageName().toString();
		max = getString(R.string.max);
		pkg = getString(R.string.pkg_name);
        
		// The expected code is the hex of ((Somma(app)+Somma(id))*26+41172)*nm, then "-", then
		// Somma(app); for example, with sums of 1000 and 2000 and nm 10 this gives 1191720, so the
		// code is "122f28-1000".
		if (id.equals(pkg)) {
			// A max below 1 is raised to 1, so the product above never collapses to zero or flips
			// sign.
			int nm = Integer.parseInt(max);
			if (nm<1) {nm=1;}
			long m = Somma(app);
			String mm = Long.toString(m);
			long p = Somma(id);
			m=m+p;
			String str = Long.toHexString((m*26+41172)*nm);
			str=str+"-"+mm;
			// A mismatched code, or a package name other than pkg, ends the whole process before
			// any layout is set.
			if (!cod.equals(str)) {System.exit(0);} 	
		} else { System.exit(0); } 
		// attivazione app
		AvviaGalleria();
    }
	
	// la galleria, dopo l'attivazione
	public void AvviaGalleria() {
        // The layout must be set before the findViewById calls below, or they return null and the
        // listener setup fails.
        setContentView(R.layout.main);
		
        // ContentView Main
        lout = (LinearLayout)findViewById(R.id.MioLayout);
        
        // riferimenti al layout del mio banner
		mioBanner1 = (LinearLayout) findViewById(R.id.banner1);
		mioIcona1 = (ImageView) findViewById(R.id.icona1);
		mioTitolo1 = (TextView) findViewById(R.id.titolo1);
		mioDescrizione1 = (TextView) findViewById(R.id.descrizione1);
		
		this.posiz = (TextView) findViewById(R.id.pos);
		// The position label stays hidden for the whole session.
		posiz.setVisibility(View.GONE);

		mioBanner2 = (LinearLayout) findViewById(R.id.banner2);
		mioIcona2 = (ImageView) findViewById(R.id.icona2);
		mioTitolo2 = (TextView) findViewById(R.id.titolo2);
		mioDescrizione2 = (TextView) findViewById(R.id.descrizione2);
		
		Button bDx = (Button)findViewById(R.id.btnDx);    
	    bDx.setOnClickListener(CliccatoProssimo);
	    
	    Button bSx = (Button)findViewById(R.id.btnSx);    
	    bSx.setOnClickListener(CliccatoPrecedente);
	    
	    Button bSet = (Button)findViewById(R.id.btSetWP);    
	    bSet.setOnClickListener(ComeSfondo);
	    
	    Button bMenu = (Button)findViewById(R.id.btMenu);    
	    bMenu.setOnClickListener(MostraMenu);
		
        // provo ad agganciarmi al sito
	    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();           
        // The server tells apps apart by the fixed "nomapp" value; a failed request falls back to
        // the resource settings.
        nameValuePairs.add(new BasicNameValuePair("nomapp", "rettili"));
        
        String result = "";
		
		AbilitaSponsor = Integer.parseInt(getString(R.string.FlgSponsor));
		
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://www.reptile-gallery.example/android/importavalorinew.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			is = httpclient.execute(httppost).getEntity().getContent();
		} catch (Exception e) {
			CaricaValoriDaLocale();
			
		}

		try {
			// Reads the whole reply as ISO-8859-1 lines and joins them with newlines, so the JSON
			// parser gets one string.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
		} catch (Exception e) {
			CaricaValoriDaLocale();
		}
		
		try {
	       // Expects a JSON array whose first object holds integer flags as strings plus the
	       // Numero ids; a JSONException switches to the resource values.
	       JSONArray jArray = new JSONArray(result);
	       JSONObject d = jArray.getJSONObject(0);
	       Sponsor1 = Integer.parseInt(d.getString("FlgMio"));
	       Sponsor2 = Integer.parseInt(d.getString("FlgMio2"));
	       strRit = d.getString("Ritardo");
	       strOgni = d.getString("Ogni");
	       GestoreAdMob = Integer.parseInt(d.getString("FlgAdMob"));
	       GestoreMobFox = Integer.parseInt(d.getString("FlgMobFox"));
	       GestoreLeadBoltN = Integer.parseInt(d.getString("FlgLeadBoltN"));
	       GestoreSendDroid = Integer.parseInt(d.getString("FlgSendDroid"));
	       GestoreAppLovin = Integer.parseInt(d.getString("FlgAppLovin"));
	       GestoreInnerActive = Integer.parseInt(d.getString("FlgInnerAct"));
	       
	       // id ADS
	       NumMio1 = d.getString("NumeroMio");
	       NumMio2 = d.getString("NumeroMio2");
	       NumAdMob = d.getString("NumeroAdMob");
	       NumMobFox = d.getString("NumeroMobFox");
	       NumLeadBoltN = d.getString("NumeroLeadBoltN");
	       NumSendDroid = d.getString("NumeroSendDroid");
	       NumInnerActive = d.getString("NumeroInnerAct");
	       
	    } catch (JSONException e) {
	    	CaricaValoriDaLocale();
	    }
		
		Adesso = 1;
		// The image count always comes from resources, even when the server replied.
		strMax = getString(R.string.max);
		MaxImg = Integer.parseInt(strMax);
		Ogni = Integer.parseInt(strOgni);
		Tempo = Integer.parseInt(strRit);

		// Math.random()*1000+400 lies in [400, 1400), so the cast gives 400 to 1399 ms; for
		// example, 0.5 gives 900.
		if (Tempo==0) {
			SetTempo = (int)(Math.random()*1000+400);
		} else {
			SetTempo = Tempo;
		}


		WebView wv = (WebView) findViewById(R.id.webView1);    
		// The gallery starts in plain image mode; the WebView appears only after a tap on the
		// image (Zumma).
		wv.setVisibility(View.GONE);
		
		ImageView img = (ImageView) findViewById(R.id.imageView1);    
		img.setVisibility(View.VISIBLE);
		
		img.setOnClickListener(Zumma);
		
		// Adesso 1 loads the asset "(1).jpg"; a missing asset gives a null bitmap and an empty
		// ImageView.
		Bitmap bitmap = readBitmap("(" + Adesso + ").jpg");
		img.setImageBitmap(bitmap);

		Zona0 = (LinearLayout)findViewById(R.id.zona0);
		Zona1 = (LinearLayout)findViewById(R.id.zona1);
		Zona2 = (LinearLayout)findViewById(R.id.zona2);
		Zona3 = (LinearLayout)findViewById(R.id.zona3);
		Zona4 = (LinearLayout)findViewById(R.id.zona4);
		Zona5 = (LinearLayout)findViewById(R.id.zona5);
		
		// AdNotification
		if (GestoreLeadBoltN==1) {
			new AdController(getApplicationContext(), NumLeadBoltN).loadNotification();
		}
		
		if (GestoreSendDroid==1) {
			new SendDroid(getApplicationContext(), NumSendDroid, getPackageName(), true);
		}
		
		// AdMob View
		if (GestoreAdMob==1) {
			ibanner[PosBanner]="AdMob";
			PosBanner++;
			adView = new AdView(this, AdSize.BANNER, NumAdMob);
			Zona0.addView(adView);
			AdRequest richiesta = new AdRequest();
			adView.loadAd(richiesta);
		}
		
		// MobFox	
		if (GestoreMobFox==1) {
			ibanner[PosBanner]="MobFox";
			PosBanner++;
			String publisherId = NumMobFox;
			boolean includeLocation = false;
			Mode mode = Mode.LIVE;
			boolean animation = false;
			FoxView = new MobFoxView(this, publisherId, mode, includeLocation, animation);
			Zona1.addView(FoxView);
		}
		
		// Banner 1
		if (Sponsor1==1) {
			// provo ad agganciarmi al sito
			ArrayList<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>();           
	        nameValuePairs2.add(new BasicNameValuePair("idbanner", NumMio1));    
	        result = "";
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("http://www.reptile-gallery.example/android/caricabanner.php");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs2));
				is = httpclient.execute(httppost).getEntity().getContent();
			} catch (Exception e) {}

			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
			} catch (Exception e) {}
			
			try {
		       // "banner" and "icona" are file names appended to fixed folders; LoadImage
		       // downloads them right here and returns null when a download fails.
		       JSONArray jArray = new JSONArray(result);
		       JSONObject d = jArray.getJSONObject(0);
		       
		       BitmapFactory.Options bmOptions;
		       bmOptions = new BitmapFactory.Options();
		       // A sample size of 1 decodes the banner images at full resolution.
		       bmOptions.inSampleSize = 1;
		       String imgbg = "http://www.reptile-gallery.example/android/banner/" +
		    	    		   d.getString("banner"); 
		       Bitmap bitmapBanner = LoadImage(imgbg, bmOptions);
		       String titBanner = d.getString("titolo");
		       mioTitolo1.setText(titBanner);
		       String descrBanner = d.getString("descrizione");
		       mioDescrizione1.setText(descrBanner);
		       BitmapDrawable background = new BitmapDrawable(getResources(), bitmapBanner);
			   mioBanner1.setBackgroundDrawable(background);
			   imgbg = "http://www.reptile-gallery.example/android/icons/" +
			    		   d.getString("icona"); 
			   Bitmap iconaBanner = LoadImage(imgbg, bmOptions);
			   mioIcona1.setImageBitmap(iconaBanner);
			   linkbanner1 = d.getString("link");
			   mioBanner1.setOnClickListener(ApriLink1); 
		       
		    } catch (JSONException e) {}
		    
			
			// "Mio1" joins the rotation even when the fetch or the parse failed, so its zone can
			// show without its text or images.
			ibanner[PosBanner]="Mio1";
			PosBanner++;

		}
		
		// Banner 2
		if (Sponsor2==1) {
			// provo ad agganciarmi al sito
			ArrayList<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>();           
	        nameValuePairs2.add(new BasicNameValuePair("idbanner", NumMio2));    
	        result = "";
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("http://www.reptile-gallery.example/android/caricabanner.php");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs2));
				is = httpclient.execute(httppost).getEntity().getContent();
			} catch (Exception e) {}

			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
			} catch (Exception e) {}
			
			try {
		       JSONArray jArray = new JSONArray(result);
		       JSONObject d = jArray.getJSONObject(0);
		       
		       BitmapFactory.Options bmOptions;
		       bmOptions = new BitmapFactory.Options();
		       bmOptions.inSampleSize = 1;
		       String imgbg = "http://www.reptile-gallery.example/android/banner/" +
		    	    		   d.getString("banner"); 
		       Bitmap bitmapBanner = LoadImage(imgbg, bmOptions);
		       String titBanner = d.getString("titolo");
		       mioTitolo2.setText(titBanner);
		       String descrBanner = d.getString("descrizione");
		       mioDescrizione2.setText(descrBanner);
		       BitmapDrawable background = new BitmapDrawable(getResources(), bitmapBanner);
			   mioBanner2.setBackgroundDrawable(background);
			   imgbg = "http://www.reptile-gallery.example/android/icons/" +
			    		   d.getString("icona"); 
			   Bitmap iconaBanner = LoadImage(imgbg, bmOptions);
			   mioIcona2.setImageBitmap(iconaBanner);

			   linkbanner2 = d.getString("link");
			   mioBanner2.setOnClickListener(ApriLink2); 
		       
		    } catch (JSONException e) {}
		    
			
			ibanner[PosBanner]="Mio2";
			PosBanner++;
			
		}
		
		// AppLovin View
 		if (GestoreAppLovin==1) {
 			ibanner[PosBanner]="AppLovin";
			PosBanner++;
 			// The AppLovin view goes into the ad_home container, but MostraBanner shows Zona4 when
 			// its turn comes.
 			AppLovinSdk sdk = AppLovinSdk.getInstance( this );
 			appLovinAdView = new AppLovinAdView(sdk, AppLovinAdSize.BANNER, this);
 			ViewGroup adHome = (ViewGroup)this.findViewById(R.id.ad_home);
 			adHome.addView(appLovinAdView);
 			appLovinAdView.loadNextAd();
 		}
 		
 		// InnerActive Banner
 		if (GestoreInnerActive==1) {
 			ibanner[PosBanner]="InnerActive";
			PosBanner++;
 			
 			// Built here and rebuilt each time MostraBanner reaches "InnerActive", which adds
 			// another view to Zona5.
 			innerActiveBanner = new InneractiveAd(this, NumInnerActive, InneractiveAd.IaAdType.Banner, 15);
 			Zona5.addView(innerActiveBanner);
 		}
		
		// nasconde tutti i banner
		Zona0.setVisibility(View.GONE);
		Zona1.setVisibility(View.GONE);
		Zona2.setVisibility(View.GONE);
		Zona3.setVisibility(View.GONE);
		Zona4.setVisibility(View.GONE);
		Zona5.setVisibility(View.GONE);
		
		// save del numero di banner
		MaxBanner=PosBanner;
		PosBanner=0;
    }
	
	public void CaricaValoriDaLocale() {
		// Called from any of the three catch blocks in AvviaGalleria, so one failed startup can
		// show this toast and reload these values more than once.
		Toast.makeText(getApplicationContext(), "Connection Error!", Toast.LENGTH_LONG).show();
		
		strMax = getString(R.string.max);
		strOgni = getString(R.string.Ogni);
		strRit = getString(R.string.Ritardo);
		GestoreAdMob = Integer.parseInt(getString(R.string.FlgAdMob));
	    GestoreMobFox = Integer.parseInt(getString(R.string.FlgMobFox));
	    GestoreSendDroid = Integer.parseInt(getString(R.string.FlgSendDroid));
	    GestoreAppLovin = Integer.parseInt(getString(R.string.FlgAppLovin));
	    GestoreInnerActive = Integer.parseInt(getString(R.string.FlgInnerActive));
	    
	    Sponsor1 = Integer.parseInt(getString(R.string.FlgMio1));
	    Sponsor2 = Integer.parseInt(getString(R.string.FlgMio2));
	    
	    //id ADS
	    NumAdMob = getString(R.string.NumeroAdMob);
	    NumMobFox = getString(R.string.NumeroMobFox);
	    NumSendDroid = getString(R.string.NumeroSendDroid);
	    NumInnerActive = getString(R.string.NumeroInnerActive);
	    
	    NumMio1 = getString(R.string.NumeroMioBann1);
	    NumMio2 = getString(R.string.NumeroMioBann2);
	}
	
	public void CheckBanner() {
		// Leaves zoom mode if it is active, redraws the image for the new Adesso, and hides every
		// banner before deciding whether to show one.
		WebView wv = (WebView) findViewById(R.id.webView1);    
		wv.setVisibility(View.GONE);
		
		ImageView img = (ImageView) findViewById(R.id.imageView1);    
		img.setVisibility(View.VISIBLE);
		
		Bitmap bitmap = readBitmap("(" + Adesso + ").jpg");
		img.setImageBitmap(bitmap);
		img.refreshDrawableState();
		
		// nasconde tutti i banner
		Zona0.setVisibility(View.GONE);
		Zona1.setVisibility(View.GONE);
		Zona2.setVisibility(View.GONE);
		Zona3.setVisibility(View.GONE);
		Zona4.setVisibility(View.GONE);
		Zona5.setVisibility(View.GONE);
		

		
		// se Ogni a 0, genera un numero casuale tra 2 e 3 che indicherà ogni
		// quante immagini mostrare il banner
		int Ogniquando;
		// nextInt(2)+2 gives 2 or 3 and is drawn again on each call; for example, with Ogniquando
		// 3, Adesso 6 shows a banner and Adesso 7 does not.
		if (Ogni == 0) {
		    Random rand = new Random();
		    Ogniquando = rand.nextInt(2)+2;
		} else {
			Ogniquando = Ogni;
		}
		
		if ((Adesso % Ogniquando) == 0) {  
			MostraBanner();
		}
	}
	
	/**
	 * Blocks the calling thread for tempo ms by waiting on the activity's monitor; only
	 * MostraBanner's worker thread calls it, so the UI thread is not held.
	 */
	private void Ritardo(int tempo) {
		synchronized(this) {
			try {
				wait(tempo);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Waits on a background thread, then on the UI thread reveals the zone for ibanner[PosBanner],
	 * hides the others and moves the cursor on.
	 */
	private void MostraBanner() {
	    new Thread() {
	        public void run() {
	        	// se Ritardo a 0, genera un numero casuale da 400 a 1400 millisecondi
				if (Tempo==0) {
					// The delay is drawn again for every banner, so a Tempo of 0 varies the wait
					// from one banner to the next.
					SetTempo = (int)(Math.random()*1000+400);
				} else {
					SetTempo = Tempo;
				}					          	
	            // "ritarda" la comparsa del banner		                 	
	            Ritardo(SetTempo); 
	            // View changes must run on the UI thread, so the delayed work is posted back with
	            // runOnUiThread.
	            runOnUiThread(new Runnable() {
                	public void run() {
                		// The == tests below match because ibanner is filled with the same string
                		// literals, and Java interns literals.
                		String bann = ibanner[PosBanner];
                		
                		if (bann == "AdMob") {
                			// AdMob, MobFox and AppLovin ask for a fresh ad each time they are
                			// shown; the two self-hosted banners are only revealed.
                			AdRequest richiesta = new AdRequest();
            				adView.loadAd(richiesta);
            				Zona0.setVisibility(View.VISIBLE);
            				// nasconde tutti i banner
            				Zona1.setVisibility(View.GONE);
            				Zona2.setVisibility(View.GONE);
            				Zona3.setVisibility(View.GONE);
            				Zona4.setVisibility(View.GONE);
            				Zona5.setVisibility(View.GONE);
            			}
                		if (bann == "MobFox") {
                			FoxView.loadNextAd();
                			// nasconde tutti i banner
                			Zona0.setVisibility(View.GONE);
            				Zona1.setVisibility(View.VISIBLE);
            				Zona2.setVisibility(View.GONE);
            				Zona3.setVisibility(View.GONE);
            				Zona4.setVisibility(View.GONE);
            				Zona5.setVisibility(View.GONE);
            			}
                		if (bann == "Mio1") {
                			Zona0.setVisibility(View.GONE);
                			Zona1.setVisibility(View.GONE);
            				Zona2.setVisibility(View.VISIBLE);
            				Zona3.setVisibility(View.GONE);
            				Zona4.setVisibility(View.GONE);
            				Zona5.setVisibility(View.GONE);
            			}
                		if (bann == "Mio2") {
                			Zona0.setVisibility(View.GONE);
                			Zona1.setVisibility(View.GONE);
            				Zona2.setVisibility(View.GONE);
            				Zona3.setVisibility(View.VISIBLE);
            				Zona4.setVisibility(View.GONE);
            				Zona5.setVisibility(View.GONE);
            			}
                		if (bann == "AppLovin") {
                			appLovinAdView.loadNextAd();
                			Zona0.setVisibility(View.GONE);
                			Zona1.setVisibility(View.GONE);
            				Zona2.setVisibility(View.GONE);
            				Zona3.setVisibility(View.GONE);
            				Zona4.setVisibility(View.VISIBLE);
            				Zona5.setVisibility(View.GONE);
            			}
                		if (bann == "InnerActive") {
                			innerActiveBanner = new InneractiveAd(GalleryActivity.this, NumInnerActive, InneractiveAd.IaAdType.Banner, 15);
                			Zona5.addView(innerActiveBanner);
                			Zona0.setVisibility(View.GONE);
                			Zona1.setVisibility(View.GONE);
            				Zona2.setVisibility(View.GONE);
            				Zona3.setVisibility(View.GONE);
            				Zona4.setVisibility(View.GONE);
            				Zona5.setVisibility(View.VISIBLE);
                		}
                		// Wraps the cursor so the banners cycle; with MaxBanner 3 it runs 0, 1, 2,
                		// 0.
                		PosBanner += 1;
            			if (PosBanner >= MaxBanner) {PosBanner=0;}						
	            	}
	            });			
        	}
    	}.start();		
	}

	private View.OnClickListener ApriLink1 = new View.OnClickListener() { 
		public void onClick(View myView) {
	    	// Opens the banner's link in any activity that can browse to it; linkbanner1 is set in
	    	// the same step that attaches this listener.
	    	Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(linkbanner1)); 
	    	intent.addCategory(Intent.CATEGORY_BROWSABLE);
	    	startActivity(intent); 
	   	}
	};
	
	private View.OnClickListener ApriLink2 = new View.OnClickListener() { 
		public void onClick(View myView) {
	    	Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(linkbanner2)); 
	    	intent.addCategory(Intent.CATEGORY_BROWSABLE);
	    	startActivity(intent); 
	   	}
	};
	
	private View.OnClickListener CliccatoProssimo = new View.OnClickListener() { 
		public void onClick(View myView) {
			Adesso++;
			// Wraps forward; with MaxImg 20, the image after 20 is 1.
			if (Adesso>MaxImg) {Adesso=1;}
			CheckBanner();
	   	}
	}; 

	private View.OnClickListener ComeSfondo = new View.OnClickListener() { 
		public void onClick(View myView) {
			// Decodes the current asset again and hands it to WallpaperManager on the UI thread;
			// an IOException shows "Error!".
			Toast.makeText(GalleryActivity.this, "Wait, i'm setting Wallpaper", Toast.LENGTH_LONG).show();
			Bitmap img = readBitmap("(" + Adesso + ").jpg");
			WallpaperManager WpM;
	 		WpM = WallpaperManager.getInstance(getApplicationContext());
	 		try {
	 			WpM.setBitmap(img);
	 			Toast.makeText(GalleryActivity.this, "Setting Wallpaper successful!", Toast.LENGTH_SHORT).show();
	 		} catch (IOException e) {
	 			e.printStackTrace();
	 			Toast.makeText(GalleryActivity.this, "Error!", Toast.LENGTH_LONG).show();
	 		}
	   	}
	};
	
	private View.OnClickListener CliccatoPrecedente = new View.OnClickListener() { 
		public void onClick(View myView) {
			Adesso--;
			// Wraps backward; the image before 1 is MaxImg.
			if (Adesso<1) {Adesso=MaxImg;}
			CheckBanner();
	   	}
	};
	
	private View.OnClickListener MostraMenu = new View.OnClickListener() { 
		public void onClick(View myView) {
			// Saves the current image as a quality-100 JPEG named appname_N in the root of
			// external storage, then offers it through a share chooser.
			Bitmap img = readBitmap("(" + Adesso + ").jpg");
			File sd = Environment.getExternalStorageDirectory();
			String nomeapp = getString(R.string.app_name);
			String nameFile = nomeapp + "_" + Adesso;
			int quality = 100;
        	FileOutputStream fOut = null;
        			
        	try { 
        		fOut = new FileOutputStream(sd.toString() + "/" + nameFile + ".jpg");
        		BufferedOutputStream bos = new BufferedOutputStream(fOut);
        		img.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        		// A failed flush only shows an error and goes on, while a failed open or close
        		// returns before the chooser opens.
        		try { 
        			bos.flush(); 
        		} catch (IOException e) {Toast.makeText(GalleryActivity.this, "Error!", Toast.LENGTH_LONG).show();	}
        		try {bos.close();
        			Toast.makeText(GalleryActivity.this, "Image saved", Toast.LENGTH_LONG).show(); 
        		} catch (IOException e) {Toast.makeText(GalleryActivity.this, "Error!", Toast.LENGTH_LONG).show(); return;}
        	} catch (FileNotFoundException e) {
        		Toast.makeText(GalleryActivity.this, "Error!", Toast.LENGTH_LONG).show();
        		return;
        	} 
        	
        	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
    		sharingIntent.setType("image/jpeg");
    		// Shares the same path that was just written, as a file URI in EXTRA_STREAM.
    		File f = new File(sd.toString() + "/" + nameFile + ".jpg");
    		Uri U = Uri.fromFile(f);
    		sharingIntent.putExtra(Intent.EXTRA_STREAM, U);
    		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	   	}
	};
    
	private View.OnClickListener Zumma = new View.OnClickListener() { 
		public void onClick(View myView) {
			// Shows the same asset inside an HTML page in the WebView so its built-in zoom can be
			// used; CheckBanner switches back to the ImageView on the next navigation.
			String html = "<h1></h1><body bgcolor='#FFFFFF'><img src='file:///android_asset/(" + Adesso + ").jpg' /></body>";
		    WebView wv = (WebView) findViewById(R.id.webView1);    
		    
			wv.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
			wv.setVisibility(View.VISIBLE);
			wv.getSettings().setSupportZoom(true);
			wv.getSettings().setBuiltInZoomControls(true);
			
			ImageView img = (ImageView) findViewById(R.id.imageView1);
			img.setVisibility(View.GONE);
	   	}
	}; 
	
	/**
	 * Opens the named asset and decodes it; an IOException gives null, and the stream is closed in
	 * finally on both paths.
	 */
	private Bitmap readBitmap(String nomeImmagine) {
	    InputStream is = null;
	    try {
	        is = getAssets().open(nomeImmagine);
	        return BitmapFactory.decodeStream(is);
	    } catch (IOException e) {
	        return null;
	    } finally {
	        if (is != null) {
	            try {
	                is.close();
	            } catch (IOException e) {
	                // Ignore
	            }
	        }
	    }
	}
	
	private Bitmap LoadImage(String URL, BitmapFactory.Options options)
    {
		// Downloads and decodes with the given options; an IOException, including one thrown by
		// OpenHttpConnection, gives null.
		Bitmap bitmap = null;
        InputStream in = null;
        try 
        {
        	in = OpenHttpConnection(URL);
            bitmap = BitmapFactory.decodeStream(in, null, options);           
            if (in != null) {
                in.close();
            }
        }
        catch (IOException e)
        {
            bitmap = null;
        }
        return bitmap;               
    }
    
    private InputStream OpenHttpConnection(String strURL) throws IOException
    {
            // Returns the body stream only on HTTP 200; any other status, or an exception while
            // connecting, returns null, while errors from building the URL or opening the
            // connection reach the caller.
            InputStream inputStream = null;
            URL url = new URL(strURL);
            URLConnection conn = url.openConnection();
        
            try 
            {
            	HttpURLConnection httpConn = (HttpURLConnection)conn;
                httpConn.setRequestMethod("GET");
            	httpConn.connect();
            	int responseCode = httpConn.getResponseCode();
            	
            	if (responseCode == HttpURLConnection.HTTP_OK) 
            	{
            		inputStream = httpConn.getInputStream();
            	}
            }
            catch (Exception ex)
            {
            }
            
            return inputStream;
    }
	
	// somma dei codici dei caratteri della stringa
	public static long Somma(String a) {
	   // Adds up the UTF-16 code units of a; for example, "ab" gives 97+98 = 195, and an empty
	   // string gives 0.
	   long n = 0;
       int l = a.length();
       char[] c = a.toCharArray();

       for (int k = 0; k < l; k++) { n += ((int)c[k]); }
           return n;
	}
}
