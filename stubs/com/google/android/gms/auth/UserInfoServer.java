package com.google.android.gms.auth;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for Google's userinfo endpoint, GET /oauth2/v2/userinfo?access_token=..., on
 * 127.0.0.1 over HTTPS with the key store that javax.net.ssl.keyStore names. A token that
 * GoogleAuthUtil issued gets the account's id and email; any other gets HTTP 401.
 */
public class UserInfoServer {
	public static HttpsServer start(int port) throws Exception {
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/oauth2/v2/userinfo", exchange -> {
			String email = emailOf(exchange.getRequestURI().getQuery());
			// The id here is the email's String hash read as an unsigned 32-bit number, whereas
			// Google's userinfo endpoint returns the account's own id and does not compute it from
			// the email.
			byte[] body = (email == null ? "{\"error\": \"invalid_token\"}"
					: "{\"id\": \"" + (email.hashCode() & 0xffffffffL) + "\", \"email\": \"" + email + "\"}")
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(email == null ? 401 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	static String emailOf(String query) {
		String token = query == null ? "" : query.replaceFirst("^access_token=", "");
		if (!token.startsWith(GoogleAuthUtil.TOKEN_PREFIX)) {
			return null;
		}
		try {
			return new String(Base64.getUrlDecoder().decode(
					token.substring(GoogleAuthUtil.TOKEN_PREFIX.length())), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
	}
}
