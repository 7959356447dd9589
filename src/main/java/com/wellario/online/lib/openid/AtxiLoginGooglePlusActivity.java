/*
 * Runs a Google+ sign-in through Google Play services, obtains an OAuth access token and the
 * account id, and reports the outcome to the library's host callback before closing. The chain is:
 * onStart builds and connects a PlusClient, onConnected reads the account name and starts
 * getAccessToken, and that task's token feeds getIdAccount, which fetches the userinfo endpoint,
 * fills an AccountModel and reports success. Connection failures go through the Play services
 * dialog or a sign-in resolution activity, whose results return to onActivityResult. A delayed
 * handler message closes the screen 50 seconds after creation unless onDestroy removes it first.
 */
package com.wellario.online.lib.openid;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.wellario.online.lib.AtxiOnline;
import com.wellario.online.lib.IAtxiOnline;
import com.wellario.online.lib.common.AccountModel;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.PlusClient;

import java.io.IOException;

import org.json.JSONObject;

public class AtxiLoginGooglePlusActivity extends Activity implements
		GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {
	
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog; dialog ids and request codes
	 * are separate, so sharing the value 1 with REQUEST_CODE_SIGN_IN causes no clash.
	 */
	private static final int DIALOG_GET_GOOGLE_PLAY_SERVICES = 1;
	private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 2;
	private static final int REQUEST_CODE_SIGN_IN = 1;	
	/**
	 * Static, so they outlive the activity; email is set in onConnected, token in getAccessToken
	 * and id in getIdAccount.
	 */
	public static String id_google="";
	public static String email_google="";
	public static String token_google="";
	private PlusClient mPlusClient = null;
	private ConnectionResult mConnectionResult;
	private Activity activity;
	private Handler mHandler;
	/**
	 * The only message value this activity's handler acts on.
	 */
	private final int CANCEL_DIALOG =1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for the handler callback and the background tasks, which run after onCreate
		// returns.
		activity = this;
		// close the activity if sign-in has not completed after 50 seconds
		mHandler = new Handler(new Handler.Callback() {			
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what==CANCEL_DIALOG) {
					try {
						activity.finish();
					} catch (Exception e) {
					}
				}
				// Returning false lets the Handler's own handleMessage run too.
				return false;
			}
		});
		// 50000 ms is the 50-second timeout.
		mHandler.sendEmptyMessageDelayed(CANCEL_DIALOG, 50000);
	}

	@Override
	protected void onDestroy() {
		// Drops a pending timeout so it cannot fire after the activity is destroyed.
		mHandler.removeMessages(CANCEL_DIALOG);
		super.onDestroy();
	}
	

	@Override
	protected void onStart() {
		super.onStart();
		// A new client is built on every start and disconnected in onStop, so each return to the
		// screen retries sign-in from the beginning.
		mPlusClient = new PlusClient.Builder(this, this, this).setActions(
				MomentUtil.ACTIONS).setScopes(
				"https://www.googleapis.com/auth/plus.login").build();
		if (mPlusClient != null) {
			mPlusClient.connect();
		}
	}

	@Override
	public void onStop() {
		if (mPlusClient != null) {
			mPlusClient.disconnect();
		}
		super.onStop();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_GET_GOOGLE_PLAY_SERVICES:
			int available = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(this);
			if (available == ConnectionResult.SUCCESS) {
				return null;
			}
			if (GooglePlayServicesUtil.isUserRecoverableError(available)) {
				return GooglePlayServicesUtil.getErrorDialog(available, this,
						REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES);
			}

			return new AlertDialog.Builder(this)
					.setMessage(MomentUtil.plus_generic_error).setCancelable(
							true).create();

		}
		return super.onCreateDialog(id);
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		// A cancelled sign-in closes the screen; every other result reconnects.
		if (requestCode == REQUEST_CODE_SIGN_IN && responseCode != RESULT_OK) {
			finish();
		}
		else mPlusClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		
		// An empty account name causes another connect instead of a token request.
		email_google = mPlusClient.getAccountName();
		if (!email_google.equals("")) {
			new getAccessToken().execute("");
		}
		else mPlusClient.connect();
	}

	@Override
	public void onDisconnected() {
		if (mPlusClient != null) {
			if(isOnline(this)) mPlusClient.connect();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		mConnectionResult = result;
		int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// If Play services is unavailable, show the install or update dialog. Otherwise start the
		// sign-in resolution when online, or close the screen when offline.
		if (available != ConnectionResult.SUCCESS) {
			showDialog(DIALOG_GET_GOOGLE_PLAY_SERVICES);
		} else {
			if(isOnline(this))
			{
				try{
					Toast.makeText(this, MomentUtil.signing_in_status,
							Toast.LENGTH_SHORT).show();
					mConnectionResult.startResolutionForResult(this,REQUEST_CODE_SIGN_IN);
					
				}
				catch (IntentSender.SendIntentException e) {
					mPlusClient.connect(); 
				}
			}
			else activity.finish();

		}
	}
	/**
	 * Returns true at the first network in the CONNECTED state, and false when the service, the
	 * array or every connected entry is missing.
	 */
	public boolean isOnline(Activity activity) {
	    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (cm != null)
	    {
	        NetworkInfo[] info = cm.getAllNetworkInfo();
	        if (info != null) {
	            for (int i = 0; i < info.length; i++) {
	                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
	                    return true;
	                }
	            }
	        }

	    }
	    return false;
    }
	/**
	 * The result is null whenever getToken throws. onPostExecute then opens the consent screen
	 * when the user must grant access, and otherwise reports the failure to the host.
	 */
	class getAccessToken extends AsyncTask<String, Integer, String> {
		/**
		 * Set only on UserRecoverableAuthException in the background thread and read in
		 * onPostExecute, which runs after doInBackground finishes.
		 */
		private Intent consent;

		@Override
		protected String doInBackground(String... request) {
			String token = null;
			try {
				// GoogleAuthUtil.getToken expects OAuth 2 scopes with the oauth2: prefix.
				String scope = "oauth2:https://www.googleapis.com/auth/plus.login";
				// getToken blocks on the network, which is why it runs in doInBackground rather
				// than on the main thread.
				token = GoogleAuthUtil.getToken(activity,
						email_google, scope);
			} catch (IOException transientEx) {
				// network or server error
			} catch (UserRecoverableAuthException e) {	
				consent = e.getIntent();
			} catch (GoogleAuthException e) {
			}
			return token;
		}

		@Override
		protected void onPostExecute(String result) {
			if (consent != null) {
				// its result reconnects, as the sign-in resolution's does
				startActivityForResult(consent, REQUEST_CODE_SIGN_IN);
				return;
			}
			if (result == null) {
				loginFailed();
				return;
			}
			token_google = result;
			// The token is sent as a query parameter on the userinfo request.
			String download_link = "https://www.googleapis.com/oauth2/v2/userinfo?access_token="
					+ token_google;

			new getIdAccount().execute(download_link);
		}
	}
	/**
	 * Returns an empty string on a network error. That input makes the JSONObject below throw into
	 * the catch, which reports the failure to the host.
	 */
	class getIdAccount extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			// Stays empty when the request throws NetworkErrorException.
			String ketqua = "";
			// getting JSON string from URL
			JSONParser jsonParser = new JSONParser();
			try {
				ketqua = jsonParser.makeHttpRequest(params[0]).toString();
			} catch (NetworkErrorException e) {
				e.printStackTrace();
			}
			return ketqua;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Parsing or a missing id field throws into the catch below.
				JSONObject jobject = new JSONObject(result);
				id_google = jobject.getString("id"); 			
				
				IAtxiOnline iAtxiId = AtxiOnline.getInstance().getIAtxiId();
				AccountModel accountModel = new AccountModel();
				AtxiOnline.getInstance().setAccount(accountModel);
				accountModel.setIdFb(id_google);
				accountModel.setTokenFb(token_google);
				accountModel.setEmailFb(email_google);
				if (iAtxiId != null) {										
					// Success and failure both use request code 1 and differ only in RESULT_OK
					// versus RESULT_CANCELED and the message.
					iAtxiId.requestResult(1, RESULT_OK, "LOGIN SUCCESS");

				}
				// Any exception above, including one thrown by the host's requestResult, sends
				// control to loginFailed instead of reaching here.
				AtxiLoginGooglePlusActivity.this.finish();
			} catch (Exception e) {
				loginFailed();
			}
		}
	}

	/** Tells the host that sign-in failed and closes the screen. */
	private void loginFailed() {
		// With no host registered this only closes the screen.
		IAtxiOnline iAtxiId = AtxiOnline.getInstance().getIAtxiId();
		if (iAtxiId != null) {
			iAtxiId.requestResult(1, RESULT_CANCELED, "LOGIN FAILED");
		}
		finish();
	}
}
