package com.google.android.gms.auth;

/**
 * Stand-in for Google's auth failure that the user can fix; the stand-ins never raise it.
 */
public class UserRecoverableAuthException extends GoogleAuthException {
	public UserRecoverableAuthException(String message) {
		super(message);
	}
}
