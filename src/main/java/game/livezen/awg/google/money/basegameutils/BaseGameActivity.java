/*
 * Gives subclasses a GamesClient made in onCreate and a sign-in step that reports through the two
 * abstract callbacks. isSignedIn and sign-in need onCreate to have run first.
 */
package game.livezen.awg.google.money.basegameutils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.games.GamesClient;

/** An Activity that signs in to Play Games through its GamesClient. */
public abstract class BaseGameActivity extends Activity {
	private GamesClient mGamesClient;
	private boolean mDebugLog = false;
	private String mDebugTag = "BaseGameActivity";

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGamesClient = new GamesClient(this);
	}

	public GamesClient getGamesClient() {
		return mGamesClient;
	}

	public boolean isSignedIn() {
		return mGamesClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		if (mDebugLog)
			Log.d(mDebugTag, "beginUserInitiatedSignIn");
		mGamesClient.connect();
		// The outcome is read from isConnected as soon as connect returns, and each attempt calls
		// exactly one of the two callbacks.
		if (mGamesClient.isConnected())
			onSignInSucceeded();
		else
			onSignInFailed();
	}

	/**
	 * tag names the log output; logging stays off until enabled here.
	 */
	public void enableDebugLog(boolean enabled, String tag) {
		mDebugLog = enabled;
		mDebugTag = tag;
	}
}
