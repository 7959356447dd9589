/*
 * Drives the Google+ sign-in activity under Robolectric against the Play services stubs. Each test
 * sets up device state (the Play services package, a Google account, the local userinfo server,
 * network status), builds the activity and idles the main looper. It then checks what reached the
 * host's listener, the account stored in the AtxiOnline singleton and whether the activity
 * finished.
 */
package com.wellario.online.lib.openid;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserInfoServer;
import com.sun.net.httpserver.HttpsServer;
import com.wellario.online.lib.AtxiOnline;
import com.wellario.online.lib.common.AccountModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AtxiLoginGooglePlusActivityTest {
	private static final String EMAIL = "an.nguyen@gmail.com";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Each result the listener receives is stored as "requestCode resultCode message", so a whole
	 * run compares with one List.of.
	 */
	private final List<String> results = new ArrayList<>();

	@Before
	public void handListenerIn() {
		// AsyncTask background work then runs inline on the calling thread, so one main-looper
		// idle can carry a sign-in to its end.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// AtxiOnline is a process-wide singleton whose state outlives a test, so the account is
		// cleared before each test and the null checks below can hold.
		AtxiOnline.getInstance().setAccount(null);
		AtxiOnline.getInstance().setIAtxiId((requestCode, resultCode, message) ->
				results.add(requestCode + " " + resultCode + " " + message));
	}

	/**
	 * The GooglePlayServicesUtil stub counts Play services as available once this package is
	 * installed.
	 */
	private void installPlayServices() {
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(playServices);
	}

	/**
	 * With this account present, PlusClient's stub connects instead of asking for sign-in, and
	 * GoogleAuthUtil's stub issues a token.
	 */
	private void addGoogleAccount() {
		shadowOf(AccountManager.get(app)).addAccount(new Account(EMAIL, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE));
	}

	/**
	 * setup() runs create, start and resume; the idle then runs PlusClient's posted connect
	 * report.
	 */
	private AtxiLoginGooglePlusActivity signIn() {
		AtxiLoginGooglePlusActivity activity = Robolectric.buildActivity(AtxiLoginGooglePlusActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	@Test
	public void signsInStoresTheAccountAndTellsTheHost() throws Exception {
		installPlayServices();
		addGoogleAccount();
		// Port 443 is the HTTPS default, the port the userinfo URL uses.
		HttpsServer server = UserInfoServer.start(443);
		try {
			Activity activity = signIn();

			assertEquals(List.of("1 -1 LOGIN SUCCESS"), results);
			AccountModel account = AtxiOnline.getInstance().getAccount();
			assertEquals("2845188504", account.getIdFb());
			assertEquals(GoogleAuthUtil.getToken(app, EMAIL, ""), account.getTokenFb());
			assertEquals(EMAIL, account.getEmailFb());
			assertTrue(activity.isFinishing());
			// The token lacks GoogleAuthUtil's prefix, so the stub answers 401, and
			// makeHttpRequest turns any status other than 200 into NetworkErrorException.
			assertThrows(NetworkErrorException.class, () -> new JSONParser().makeHttpRequest(
					"https://www.googleapis.com/oauth2/v2/userinfo?access_token=forged"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void playServicesMissingShowsTheDialogUntilTheTimeoutFinishes() {
		addGoogleAccount();
		Activity activity = signIn();

		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(results.isEmpty());
		assertFalse(activity.isFinishing());
		// Without Play services the error dialog stays and nothing is reported; advancing the
		// clock 50 seconds must fire the activity's timeout and finish it.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(50));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void signInNeededStartsTheChooserOnlyWhenOnlineAndSignsInOnItsResult() throws Exception {
		installPlayServices();
		AtxiLoginGooglePlusActivity cancelled = signIn();
		assertEquals(MomentUtil.signing_in_status, ShadowToast.getTextOfLatestToast());
		// No account exists yet, so connect asks for sign-in and the activity starts the account
		// chooser; its request code is reused for both results below.
		int requestCode = shadowOf(cancelled).getLastIntentSenderRequest().requestCode;
		assertFalse(cancelled.isFinishing());
		cancelled.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
		assertTrue(cancelled.isFinishing());

		AtxiLoginGooglePlusActivity chosen = signIn();
		// The account is added only after the chooser has started, so the RESULT_OK result finds
		// it and the sign-in then completes.
		addGoogleAccount();
		HttpsServer server = UserInfoServer.start(443);
		try {
			chosen.onActivityResult(requestCode, Activity.RESULT_OK, null);
			shadowOf(getMainLooper()).idle();
			assertEquals(List.of("1 -1 LOGIN SUCCESS"), results);
			assertTrue(chosen.isFinishing());
		} finally {
			server.stop(0);
		}
		AccountManager.get(app).removeAccountExplicitly(new Account(EMAIL, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE));

		for (NetworkInfo network : app.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		Activity offline = signIn();
		// The toast count covers the whole test, two across the three sign-ins; offline, the
		// activity must start no chooser and finish.
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(shadowOf(offline).getLastIntentSenderRequest());
		assertTrue(offline.isFinishing());
	}

	@Test
	public void failedUserinfoCallStoresNothingAndTellsTheHost() {
		installPlayServices();
		addGoogleAccount();
		Activity activity = signIn();
		assertNull(AtxiOnline.getInstance().getAccount());
		// No userinfo server runs, so the call fails: the listener gets resultCode 0
		// (RESULT_CANCELED) and no account is stored.
		assertEquals(List.of("1 0 LOGIN FAILED"), results);
		assertTrue(activity.isFinishing());
	}
}
