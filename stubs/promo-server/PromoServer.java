// Stand-in for the maker's promo server, which can't be had here. Not compiled with the app: run it
// in its own JVM with stubs/promo-server/start.sh (java PromoServer.java KEYSTORE PASSWORD). It
// listens on 127.0.0.1:80 (http) and :443 (https, the keystore's certificate) and answers the
// promotion library's POSTs from the form field id with the promoted app after that id (index = its
// id), so successive calls rotate. Pictures are plain PNGs of one colour per app.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PromoServer {
	static final String BASE = "http://www.promo-server.example/selfpro/img/";
	static final String[] PKG = { "com.promo.red", "com.promo.green", "com.promo.blue" };
	static final int[] COLOR = { 0xFF0000, 0x00FF00, 0x0000FF };

	public static void main(String[] args) throws Exception {
		char[] pass = args[1].toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(new FileInputStream(args[0]), pass);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(ks, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext("/", PromoServer::handle);
			s.start();
		}
	}

	static void handle(HttpExchange ex) throws java.io.IOException {
		String path = ex.getRequestURI().getPath(), type = "application/json", text = null;
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int id = 0;
		for (String pair : body.split("&"))
			if (pair.startsWith("id="))
				try { id = Integer.parseInt(URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8)); } catch (NumberFormatException e) {}
		int n = Math.floorMod(id, PKG.length) + 1; // the app after the posted id, ids 1..3
		String pkg = PKG[n - 1], png = BASE + n + ".png";
		if (path.endsWith("/banner_web_services.php") || path.endsWith("/icon_web_services.php"))
			text = "{\"pkgName\":\"" + pkg + "\",\"url\":\"" + png + "\",\"timer\":\"30\",\"index\":\"" + n + "\"}";
		else if (path.endsWith("/instan_index.php"))
			text = "{\"packageName\":\"" + pkg + "\",\"thumbnail\":\"" + png + "\",\"index\":\"" + n + "\"}";
		else if (path.endsWith("/icon_intertials.php")) {
			text = "";
			for (int i = 0; i < PKG.length; i++)
				text += (i == 0 ? "[" : ",") + "{\"pkgName\":\"" + PKG[i] + "\",\"url\":\"" + BASE + (i + 1) + ".png\",\"desc\":\"Promoted app " + (i + 1) + "\"}";
			text += "]";
		}
		byte[] out = text == null ? null : text.getBytes(StandardCharsets.UTF_8);
		if (path.matches(".*/img/[1-3]\\.png")) {
			BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
			int c = COLOR[path.charAt(path.length() - 5) - '1'];
			for (int y = 0; y < 32; y++)
				for (int x = 0; x < 64; x++)
					img.setRGB(x, y, c);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ImageIO.write(img, "png", bytes);
			out = bytes.toByteArray();
			type = "image/png";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
		if (out != null)
			ex.getResponseBody().write(out);
		ex.close();
	}
}
