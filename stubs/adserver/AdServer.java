/*
 * Stand-in for the ad server that com.LandeTo.API calls (home ad list, ad pictures, statistics), which
 * is not part of this project: a small HTTPS server on loopback, with the JVM's default TLS context (its key
 * from javax.net.ssl.keyStore, which the build makes for localhost). /w/BasCount/adAll answers with the ad
 * list it is given (a JSON array of objects of strings), a picture path answers with its bytes, and
 * every other /w/BasCount/<name> is a statistics hit counted by name (adinflow, adoutflow, cust<N>,
 * adbuild) for a test to read.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

public class AdServer {
	private static final String cStatPath = "/w/BasCount/";
	private final int mPort;
	private final String mAdList;
	private final Map<String, byte[]> mPictures;
	private final Map<String, Integer> mHits = new ConcurrentHashMap<String, Integer>();
	private HttpsServer mServer;

	/** adList: the JSON text of the ad list; pictures: path (e.g. "/pic/ad1.png") -> bytes. */
	public AdServer(int port, String adList, Map<String, byte[]> pictures) {
		mPort = port;
		mAdList = adList;
		mPictures = pictures;
	}

	public void start() throws IOException, GeneralSecurityException {
		mServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), mPort), 0);
		mServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		mServer.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String path = ex.getRequestURI().getPath();
				byte[] body = null;
				if (path.equals(cStatPath + "adAll")) {
					body = mAdList.getBytes("UTF-8");
				} else if (mPictures.containsKey(path)) {
					body = mPictures.get(path);
				} else if (path.startsWith(cStatPath)) {
					mHits.merge(path.substring(cStatPath.length()), 1, Integer::sum);
					body = "ok".getBytes("UTF-8");
				}
				ex.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
				if (body != null) {
					OutputStream out = ex.getResponseBody();
					out.write(body);
					out.close();
				}
				ex.close();
			}
		});
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}

	/** How many statistics hits named `name` arrived. */
	public int hits(String name) {
		Integer n = mHits.get(name);
		return n == null ? 0 : n;
	}
}
