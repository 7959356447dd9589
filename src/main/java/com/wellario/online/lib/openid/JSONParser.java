package com.wellario.online.lib.openid;

import android.accounts.NetworkErrorException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a JSON object from a URL with an HTTP GET.
 */
public class JSONParser {
	/**
	 * Throws NetworkErrorException on a network failure, an HTTP error status or a body that is
	 * not a JSON object.
	 */
	public JSONObject makeHttpRequest(String url) throws NetworkErrorException {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new NetworkErrorException("HTTP " + connection.getResponseCode());
				}
				Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
				return new JSONObject(body.hasNext() ? body.next() : "");
			} finally {
				connection.disconnect();
			}
		} catch (IOException | JSONException e) {
			throw new NetworkErrorException(e);
		}
	}
}
