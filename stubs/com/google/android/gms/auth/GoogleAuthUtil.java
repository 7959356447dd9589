package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for Google's token service: a token for a Google account on the device, which
 * UserInfoServer turns back into the account.
 */
public class GoogleAuthUtil {
	public static final String GOOGLE_ACCOUNT_TYPE = "com.google";
	static final String TOKEN_PREFIX = "stand-in.";

	public static String getToken(Context context, String accountName, String scope)
			throws IOException, GoogleAuthException {
		for (Account account : AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
			if (account.name.equals(accountName)) {
				return TOKEN_PREFIX + Base64.getUrlEncoder().withoutPadding()
						.encodeToString(accountName.getBytes(StandardCharsets.UTF_8));
			}
		}
		throw new GoogleAuthException("No Google account " + accountName + " on this device");
	}
}
