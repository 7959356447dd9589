package com.google.android.gms.plus;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Stand-in for Google+ sign-in: connect() reports on the main thread, from the device's state,
 * a missing Play services, a missing Google account (sign-in required, resolved by Android's
 * account chooser) or a connection as the device's first Google account.
 */
public class PlusClient {
	private final Context context;
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String accountName;

	private PlusClient(Builder builder) {
		context = builder.context;
		callbacks = builder.callbacks;
		failedListener = builder.failedListener;
	}

	public void connect() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
				Account[] accounts = AccountManager.get(context)
						.getAccountsByType(GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);
				if (available != ConnectionResult.SUCCESS) {
					failedListener.onConnectionFailed(new ConnectionResult(available, null));
				} else if (accounts.length == 0) {
					failedListener.onConnectionFailed(new ConnectionResult(
							ConnectionResult.SIGN_IN_REQUIRED, PendingIntent.getActivity(context, 0,
									AccountManager.newChooseAccountIntent(null, null,
											new String[] { GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE },
											null, null, null, null),
									PendingIntent.FLAG_IMMUTABLE)));
				} else {
					accountName = accounts[0].name;
					callbacks.onConnected(null);
				}
			}
		});
	}

	/** Drops a connect that has not reported yet. */
	public void disconnect() {
		handler.removeCallbacksAndMessages(null);
	}

	public String getAccountName() {
		return accountName;
	}

	public static class Builder {
		private final Context context;
		private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
		private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;

		public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
				GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
			this.context = context;
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		/** The stand-in asks for no app activities. */
		public Builder setActions(String... actions) {
			return this;
		}

		/** The stand-in grants every scope. */
		public Builder setScopes(String... scopes) {
			return this;
		}

		public PlusClient build() {
			return new PlusClient(this);
		}
	}
}
