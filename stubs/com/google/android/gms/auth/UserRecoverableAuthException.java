package com.google.android.gms.auth;

import android.content.Intent;

/**
 * Stand-in for Google's auth failure that the user can fix on the screen that getIntent() opens;
 * the stand-ins never raise it.
 */
public class UserRecoverableAuthException extends GoogleAuthException {
	private final Intent intent;

	public UserRecoverableAuthException(String message, Intent intent) {
		super(message);
		this.intent = intent;
	}

	public Intent getIntent() {
		return intent;
	}
}
