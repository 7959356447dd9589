package com.google.android.gms.auth;

/**
 * Stand-in for Google's auth failure.
 */
public class GoogleAuthException extends Exception {
	public GoogleAuthException(String message) {
		super(message);
	}
}
