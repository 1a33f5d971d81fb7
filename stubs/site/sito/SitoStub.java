// Stand-in for the gallery's site, http://www.reptile-gallery.example/android/, which can't be had:
// importavalorinew.php answers the settings row of the posted nomapp, caricabanner.php the banner row
// of the posted idbanner, each as a JSON array of that row, or [] for a key that the data lacks;
// banner/<file> and icons/<file> are served from the data folder (stubs/site/dati).
// Start: java stubs/site/sito/SitoStub.java [port] [data folder]   (port 80 by default, as root)
package sito;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Properties;

public class SitoStub {

	public static void main(String[] args) throws IOException {
		int porta = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		File dati = new File(args.length > 1 ? args[1] : "stubs/site/dati");
		avvia(porta, dati);
		System.out.println("SitoStub: http://127.0.0.1:" + porta + "/android/ from " + dati);
	}

	public static HttpServer avvia(int porta, File dati) throws IOException {
		Properties valori = carica(new File(dati, "valori.properties"));
		Properties banner = carica(new File(dati, "banner.properties"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
		server.createContext("/android/importavalorinew.php", e -> riga(e, valori, "nomapp"));
		server.createContext("/android/caricabanner.php", e -> riga(e, banner, "idbanner"));
		server.createContext("/android/banner/", e -> file(e, new File(dati, "banner")));
		server.createContext("/android/icons/", e -> file(e, new File(dati, "icons")));
		server.start();
		return server;
	}

	// a table of rows: key=JSON object; a missing file is an empty table
	private static Properties carica(File f) throws IOException {
		Properties p = new Properties();
		if (f.exists()) {
			try (InputStream in = new FileInputStream(f)) {
				p.load(in);
			}
		}
		return p;
	}

	// the row that the posted key selects, as a JSON array
	private static void riga(HttpExchange e, Properties tabella, String chiave) throws IOException {
		String corpo = new String(e.getRequestBody().readAllBytes(), "iso-8859-1");
		String valore = null;
		for (String coppia : corpo.split("&")) {
			String[] kv = coppia.split("=", 2);
			if (kv.length == 2 && URLDecoder.decode(kv[0], "UTF-8").equals(chiave)) {
				valore = URLDecoder.decode(kv[1], "UTF-8");
			}
		}
		String row = valore == null ? null : tabella.getProperty(valore);
		rispondi(e, 200, (row == null ? "[]" : "[" + row + "]").getBytes("iso-8859-1"));
	}

	private static void file(HttpExchange e, File cartella) throws IOException {
		File f = new File(cartella, new File(e.getRequestURI().getPath()).getName());
		if (f.isFile()) {
			rispondi(e, 200, Files.readAllBytes(f.toPath()));
		} else {
			rispondi(e, 404, new byte[0]);
		}
	}

	private static void rispondi(HttpExchange e, int codice, byte[] dati) throws IOException {
		e.sendResponseHeaders(codice, dati.length == 0 ? -1 : dati.length);
		try (OutputStream out = e.getResponseBody()) {
			out.write(dati);
		}
	}
}
