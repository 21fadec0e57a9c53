package com.LandeTo.API;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GETs the ad server's ad list, a JSON array of objects of strings (flag, info, v, freeurl, adurl,
 * art, closepos, freepos), as a List of Map<String,String>.
 */
public class HttpClient {
	/**
	 * null when the server does not answer or the answer is not such a list.
	 */
	public static Object doRequest2Object(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout((int) CCHomeAds.ConnectTime);
			conn.setReadTimeout((int) CCHomeAds.ConnectTime);
			// An error status throws here and also ends in null.
			InputStream input = conn.getInputStream();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] temp = new byte[4096];
			int readLen;
			while ((readLen = input.read(temp)) != -1) {
				output.write(temp, 0, readLen);
			}
			input.close();
			conn.disconnect();

			// Decoded only after the whole body is buffered. A non-array, or an element that is
			// not an object, throws and gives null.
			JSONArray array = new JSONArray(output.toString("UTF-8"));
			List<Map<String, String>> lstPacks = new ArrayList<Map<String, String>>();
			// An empty array gives an empty list, not null.
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				Map<String, String> pPackInfo = new HashMap<String, String>();
				Iterator<String> keys = obj.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					pPackInfo.put(key, obj.getString(key));
				}
				lstPacks.add(pPackInfo);
			}
			return lstPacks;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
