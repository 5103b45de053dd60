/*
 * Hosts a native game engine, loaded from a shared library and drawn in an OpenGL view, and
 * connects it to Android services. onCreate sets up in-app billing and game sign-in and scans for
 * listed cheat-tool packages. It then reaches CheckStart either directly or after a date check and
 * a licence check, and CheckStart waits for the screen to unlock before Start builds the view and
 * registers this activity as the native event listener. From then on the native side drives the
 * activity through the listener callbacks: OnCommand dispatches numeric commands, OnShowAlert
 * builds dialogs whose buttons call back into native methods, and the sound callbacks map indices
 * to raw resources on the shared SoundEngine. Purchases record the chosen pack in nSelectedIAP,
 * run the IabHelper flow, and grant the pack with nativeYesUpgrade once the purchase reports
 * success. Lifecycle methods pause and resume the engine, view and sound, and save the native
 * state string through the renderer's SavePref.
 */
package game.livezen.awg.google.money;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;

import game.livezen.awg.google.money.audio.SoundEngine;
import game.livezen.awg.google.money.basegameutils.BaseGameActivity;

import java.util.List;
import java.util.Timer;

/**
 * Besides the Android lifecycle, the class implements Native.EventListener, so once Start calls
 * Native.setListener(this) the engine's events arrive at the On* methods below.
 */
public class AWGActivity extends BaseGameActivity implements Native.EventListener, Define {
	static {
		// The static initializer runs when the class is loaded, before any instance exists, so
		// every native method declared at the end of the class is already bound when onCreate
		// first calls into the engine.
		System.loadLibrary("astrowingsglib");
	}

	private final String LOG_TAG = "AWG_GOOGLE_MONEY";
	/**
	 * Set to 1 just before the process exits from the quit dialog, and reset to 0 on every resume.
	 */
	private int nForcedStop = 0;
	/**
	 * Holds the scale returned by the first appResize call in initResource, where 1.0 means an
	 * 800x480 screen.
	 */
	private float Size_Scale = 0;
	private float deviceWidth;
	private float deviceHeight;
	private AWView mView;
	private Handler mHandler;
	private PowerManager.WakeLock wl = null;
	private Vibrator vib = null;
	/**
	 * Records the id of the last dialog requested through OnDialog; resumeAction resets it to -1.
	 */
	private int nDialog = -1;
	public int nSound = 100;
	private Context _Context;
	private DataManager _DataManager;
	public Typeface _FontType;
	/**
	 * Static handle to the running activity, set first thing in onCreate and used as the Context
	 * for sound effects and toasts.
	 */
	private static AWGActivity app;
	private boolean _Flag = false;
	private boolean IsFirst = true;

	private Timer _Timer;
	private Handler _ListHandler;
	/**
	 * Cleared to -1 whenever Buyitems forwards an item to the engine.
	 */
	private static int nItem = -1;

	/**
	 * The four star-pack ids serve as dialog ids in OnShowAlert, as keys for product ids in
	 * ShowIAPDialog, and as the values passed to nativeYesUpgrade after a purchase; they must stay
	 * contiguous because OnShowAlert tests the range STAR01..STAR04.
	 */
	static final int STAR01 = 93;
	static final int STAR02 = 94;
	static final int STAR03 = 95;
	static final int STAR04 = 96;

	/**
	 * When false, isHackToolInstalled returns false without scanning the installed packages.
	 */
	private static boolean isHackCheck = true;
	/**
	 * When true, onStop skips its SaveGame call.
	 */
	private static boolean isHack = false;

	/**
	 * Together with isARM, selects which startup path onCreate takes before the game can start.
	 */
	public static boolean isDate = false;
	public static boolean isARM = false;
	/**
	 * Gates every LogMessage call; direct Log calls elsewhere in the class ignore it.
	 */
	public static boolean bTag = false;

	private float View_Invite, View_Rank;

	/**
	 * Stamped with the wall-clock time when Start runs.
	 */
	long dw = 0;

	/**
	 * Trimmed and handed to IabHelper in Init_IAP, which uses it to verify purchase signatures.
	 */
	private String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	public AWGActivity() {
		
	}

	/**
	 * Writes at error level only while bTag is true, so all output routed through here is silent
	 * by default.
	 */
	private void LogMessage(String m) {
		if (bTag) {
			Log.e(LOG_TAG, m);
		}
	}

	@Override
	public void onSignInFailed() {
		LogMessage("GameCenter : Sign In Failed!!");
	}

	@Override
	public void onSignInSucceeded() {
		LogMessage("GameCenter : Sign In Worked!!");
	}

	/**
	 * Posts to the UI thread so it behaves the same whichever thread OnCommand was called on. A
	 * user who is not signed in gets the sign-in flow; a signed-in user with a connected client
	 * gets the leaderboard screen. A signed-in user whose client is not connected gets nothing.
	 */
	public void GameCenterProcess() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogMessage("01 - GameCenterProcess");
				if (!isSignedIn()) {
					LogMessage("02 - beginUserInitiatedSignIn");
					beginUserInitiatedSignIn();
				} else {
					LogMessage("02 - isConnected");
					// The leaderboard activity is started with request code 0, which mHelper does
					// not claim, so its result falls through to super.onActivityResult.
					if (getGamesClient().isConnected()) {
						LogMessage("03 - getAllLeaderboardsIntent");
						Intent showLeaderboardsIntent = getGamesClient()
								.getLeaderboardIntent(
										getResources().getString(
												R.string.leaderboard_id));
						startActivityForResult(showLeaderboardsIntent, 0);
					}
				}
			}
		});
	}

	public void InitGameCenter() {
		// Ties the base class's debug logging to DEBUG_ENABLED, under the "IAP" tag also used for
		// billing.
		enableDebugLog(DEBUG_ENABLED, TAG);
	}

	/**
	 * First shows the one-time notice through command 1014. Then, on the UI thread, only the first
	 * call ever, while the "agree" flag is still absent, stores the flag and starts sign-in if
	 * needed. Later calls skip sign-in entirely until the app data is cleared.
	 */
	public void LoginGameCenter() {

		// GameCenter에 로그인 안한 유저일 경우 Login창 띄우기
		OnCommand(1014, 0, 0);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!LoadGameCenterLogin()) {
					SaveGameCenterLogin();

					if (!isSignedIn()) {
						beginUserInitiatedSignIn();
					}
				}
			}
		});
	}

	/**
	 * The flag lives in its own private preference file, apart from the notice flag that
	 * SaveFirstDlg stores.
	 */
	private void SaveGameCenterLogin() {
		SharedPreferences prefs = this.getSharedPreferences("AWGFgcl",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean("agree", true);
		// commit writes synchronously, so the flag is on disk before sign-in begins.
		ed.commit();
	}

	private boolean LoadGameCenterLogin() {
		SharedPreferences prefs = this.getSharedPreferences("AWGFgcl",
				Context.MODE_PRIVATE);
		// Defaults to false, so a fresh install counts as not yet asked.
		return prefs.getBoolean("agree", false);
	}

	// ===============================================================================
	// Main
	// ===============================================================================

	// Check
	private static final String TAG = "IAP";
	/**
	 * Request code that launchPurchaseFlow uses; onActivityResult offers every result to mHelper
	 * first, and mHelper claims the ones carrying this code.
	 */
	private static final int RC_REQUEST = 10001;

	private IabHelper mHelper;

	/**
	 * Besides logging, this flag changes how the purchase listener identifies the bought pack: by
	 * the dialog choice when true, by the returned SKU when false.
	 */
	public static boolean DEBUG_ENABLED = false;

	private LicenseChecker mChecker = null;
	private LicenseCheckerCallback mLicenseCheckerCallback = null;
	// Obfuscator salt
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0 };

	public void initCheck() {
		LogMessage("initCheck");

		String deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		mLicenseCheckerCallback = new MyLicenseCheckerCallback();
		mChecker = new LicenseChecker(
				this,
				new ServerManagedPolicy(this, new AESObfuscator(SALT,
						getPackageName(), deviceId)), "YOUR_BASE64_ENCODED_PUBLIC_KEY");
	}

	/**
	 * The check runs from the UI thread, and its verdict arrives asynchronously at
	 * MyLicenseCheckerCallback. The Retry button in onCreateDialog calls this again.
	 */
	public void doCheck() {

		runOnUiThread(new Runnable() {
			public void run() {
				LogMessage("doCheck");
				mChecker.checkAccess(mLicenseCheckerCallback);
			}
		});
	}

	/**
	 * Only allow leads to CheckStart, so when the licence check is active it is the only route by
	 * which the game starts. Each method returns early while the activity is finishing, so no UI
	 * is started on a dying activity.
	 */
	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {

		public void allow(int policyReason) {
			if (isFinishing()) {
				LogMessage("allow - isFinishing");
				// Don't update UI if Activity is finishing.
				return;
			}
			LogMessage("allow");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// CheckStart registers receivers and posts Start, so it is moved onto the UI
					// thread first.
					CheckStart();
				}
			});
		}

		public void dontAllow(int policyReason) {
			if (isFinishing()) {
				LogMessage("dontAllow - isFinishing");
				// Don't update UI if Activity is finishing.
				return;
			}
			LogMessage("dontAllow");
			// The dialog id tells onCreateDialog which variant to build: RETRY gives a Retry
			// button, any other reason gives a Buy button.
			displayResult(getString(R.string.dont_allow));
			// Should not allow access. In most cases, the app should assume
			// the user has access unless it encounters this. If it does,
			// the app should inform the user of their unlicensed ways
			// and then either shut down the app or limit the user to a
			// restricted set of features.
			// In this example, we show a dialog that takes the user to Market.
			// If the reason for the lack of license is that the service is
			// unavailable or there is another problem, we display a
			// retry button on the dialog and a different message.
			displayDialog(policyReason == Policy.RETRY);
		}

		/**
		 * Reports the error code but never calls CheckStart, so the game does not start after an
		 * application error.
		 */
		public void applicationError(int errorCode) {
			if (isFinishing()) {
				LogMessage("applicationError - isFinishing");
				// Don't update UI if Activity is finishing.
				return;
			}
			LogMessage("applicationError");
			// This is a polite way of saying the developer made a mistake
			// while setting up or calling the license checker library.
			// Please examine the error code and fix the error.
			String result = String.format(
					getString(R.string.application_error), errorCode);
			// The error code has been formatted into the application_error string resource.
			displayResult(result);
		}
	}

	/**
	 * Id 1 selects the retry variant in onCreateDialog; displayDialog passes 0 for the buy
	 * variant.
	 */
	private static final int DIALOG_CANNOT_CONNECT_ID = 1;

	@Override
	protected Dialog onCreateDialog(int id) {
		// Every id other than 1, including 0, produces the buy/store dialog.
		final boolean bRetry = id == DIALOG_CANNOT_CONNECT_ID;
		return new AlertDialog.Builder(this)
				.setTitle(R.string.unlicensed_dialog_title)
				.setMessage(
						bRetry ? R.string.unlicensed_dialog_retry_body
								: R.string.unlicensed_dialog_body)
				.setPositiveButton(
						bRetry ? R.string.retry_button : R.string.buy_button,
						new DialogInterface.OnClickListener() {
							boolean mRetry = bRetry;

							public void onClick(DialogInterface dialog,
									int which) {
								// Retry reruns the whole licence check; the store button opens
								// this package's store listing without closing the activity.
								if (mRetry) {
									doCheck();
								} else {
									Intent marketIntent = new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("http://market.android.com/details?id="
															+ getPackageName()));
									startActivity(marketIntent);
								}
							}
						})
				.setNegativeButton(R.string.quit_button,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Quit finishes the activity, which leaves the game never started.
								finish();
							}
						}).create();
	}

	private void displayResult(final String result) {
		runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Uses the legacy showDialog mechanism, which builds the dialog through onCreateDialog the
	 * first time an id is shown.
	 */
	private void displayDialog(final boolean showRetry) {
		runOnUiThread(new Runnable() {
			public void run() {
				showDialog(showRetry ? DIALOG_CANNOT_CONNECT_ID : 0);
			}
		});
	}

	/**
	 * nSelectedIAP is set before the flow starts so that, in debug mode, the finish listener knows
	 * which pack was chosen. Example: idx 94 (STAR02) launches the 110-star product. Ids outside
	 * 93..96 launch nothing, and any exception from launching is swallowed.
	 */
	public void ShowIAPDialog(int idx) {
		nSelectedIAP = idx;

		this.runOnUiThread(new Runnable() {
			public void run() {
				try {
					switch (idx) {
					case STAR01:
						Inapp_purchase("livezen.awgf.20star.1100");
						return;
					case STAR02:
						Inapp_purchase("livezen.awgf.110star.4990");
						return;
					case STAR03:
						Inapp_purchase("livezen.awgf.240star.9990");
						return;
					case STAR04:
						Inapp_purchase("livezen.awgf.780star.29900");
						return;
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * -1 means no pack is pending. It is reset after a successful purchase and when the startup
	 * inventory holds nothing to consume.
	 */
	private int nSelectedIAP = -1;

	/**
	 * Runs from onCreate, so a key containing the sample marker text throws and stops startup.
	 * Setup is asynchronous; only after it succeeds is the inventory queried, and a failure shows
	 * an alert and leaves billing unusable for this session.
	 */
	private void Init_IAP() {
		base64EncodedPublicKey = base64EncodedPublicKey.trim();
		if (base64EncodedPublicKey.contains("CONSTRUCT_YOUR")) {
			throw new RuntimeException(
					"Please put your app's public key in MainActivity.java. See README.");
		}

		LogMessage("Creating IAB helper.");
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(DEBUG_ENABLED);

		LogMessage("Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				LogMessage("Setup finished.");

				if (!result.isSuccess()) {
					complain("Problem setting up in-app billing: " + result);
					return;
				}

				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				LogMessage("Setup successful. Querying inventory.");
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Consumes at most one owned pack per query, checking the four products in fixed order.
		// The consume listener does not query again, so if two packs were owned the second stays
		// owned until the next launch queries the inventory.
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			LogMessage("Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}

			LogMessage("Query inventory was successful.");

			// Consume the first owned item that is still pending
			if (inventory.hasPurchase("livezen.awgf.20star.1100")) {
				mHelper.consumeAsync(
						inventory.getPurchase("livezen.awgf.20star.1100"),
						mConsumeFinishedListener);
			} else if (inventory.hasPurchase("livezen.awgf.110star.4990")) {
				mHelper.consumeAsync(
						inventory.getPurchase("livezen.awgf.110star.4990"),
						mConsumeFinishedListener);
			} else if (inventory.hasPurchase("livezen.awgf.240star.9990")) {
				mHelper.consumeAsync(
						inventory.getPurchase("livezen.awgf.240star.9990"),
						mConsumeFinishedListener);
			} else if (inventory.hasPurchase("livezen.awgf.780star.29900")) {
				mHelper.consumeAsync(
						inventory.getPurchase("livezen.awgf.780star.29900"),
						mConsumeFinishedListener);
			} else {
				nSelectedIAP = -1;
				LogMessage("Initial inventory query finished; enabling main UI.");
			}
		}
	};

	/**
	 * Both caught exceptions are only logged, at info level, so a purchase that cannot start fails
	 * silently with no message to the user.
	 */
	public void Inapp_purchase(String id) {
		LogMessage("Launching purchase flow for : " + id);
		
		try
		{
			mHelper.launchPurchaseFlow(this, id, RC_REQUEST,
					mPurchaseFinishedListener);
		}
		catch(NullPointerException e)
		{
			Log.i("#@#","Billing  : NullPointerException " + e.getMessage());
		}
		catch(IllegalStateException e)
		{
			Log.i("#@#","Billing  : IllegalStateException " + e.getMessage());
		}
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// A failure shows an alert and keeps nSelectedIAP. A success starts an asynchronous
		// consume of the bought product and grants the pack at once through nativeYesUpgrade,
		// without waiting for the consume result. An unrecognised SKU leaves type at -1, so
		// nothing is consumed or granted.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			LogMessage("Purchase finished: " + result + ", purchase: "
					+ purchase);

			if (result.isFailure()) {
				LogMessage("에러 메시지 출력 : " + result);
				complain("Error purchasing: " + result);
				return;
			}

			LogMessage("Purchase successful.");

			int type = -1;

			// In debug mode the pack is taken from the dialog choice in nSelectedIAP rather than
			// from the purchase's SKU.
			if (DEBUG_ENABLED) {
				if (nSelectedIAP == STAR01) {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					LogMessage("20Star 구매완료, 아이템적용");
					type = STAR01;
				} else if (nSelectedIAP == STAR02) {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					LogMessage("110Star 구매완료, 아이템적용");
					type = STAR02;
				} else if (nSelectedIAP == STAR03) {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					LogMessage("240Star 구매완료, 아이템적용");
					type = STAR03;
				} else if (nSelectedIAP == STAR04) {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					LogMessage("780Star 구매완료, 아이템적용");
					type = STAR04;
				} 
			} else {
				// Release path: the SKU decides the grant. Example: an SKU equal to the 240-star
				// product sets type to STAR03 (95), and nativeYesUpgrade(95) follows.
				if (purchase.getSku().equals("livezen.awgf.20star.1100")) {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					LogMessage("20Star 구매완료, 아이템적용");
					type = STAR01;
				} else if (purchase.getSku().equals(
						"livezen.awgf.110star.4990")) {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					LogMessage("110Star 구매완료, 아이템적용");
					type = STAR02;
				} else if (purchase.getSku().equals(
						"livezen.awgf.240star.9990")) {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					LogMessage("240Star 구매완료, 아이템적용");
					type = STAR03;
				} else if (purchase.getSku().equals(
						"livezen.awgf.780star.29900")) {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					LogMessage("780Star 구매완료, 아이템적용");
					type = STAR04;
				}
			}

			// Cleared so that a later debug-mode purchase cannot reuse a stale choice.
			nSelectedIAP = -1;

			if (type != -1) {
				nativeYesUpgrade(type);
			}
		}
	};

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Only logs or alerts; the pack was already granted when the purchase finished, so a
		// failed consume does not take it back.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			LogMessage("Consumption finished. Purchase: " + purchase
					+ ", result: " + result);
			if (result.isSuccess()) {
				LogMessage("소비 완료 : " + purchase.getSku());
			} else {
				complain("Error while consuming: " + result);
			}
			LogMessage("End consumption flow.");
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// mHelper is created in onCreate, so it exists by the time any result returns; results it
		// does not claim, such as the leaderboard's, go to the base class.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			LogMessage("onActivityResult handled by IABUtil.");
		}
	}

	/**
	 * Prefixes "Error: " and shows the text through alert.
	 */
	void complain(String message) {
		alert("Error: " + message);
	}

	/**
	 * Builds a modal dialog with a single OK button that only dismisses it; the message also goes
	 * to LogMessage.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		LogMessage("Showing alert dialog: " + message);
		bld.create().show();
	}

	// End Main

	private UnlockReceiver unlockReceiver = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: app and the engine singleton are set up before billing, and mHandler must
		// exist before HackingDialog, which posts its show through it. bGuestMode is forced to
		// true here, and CMD_LOADSOUND later reports it to the engine.
		super.onCreate(savedInstanceState);
		mView = null;
		app = this;
		ARMEngine.sharedEngine(this, this);
		ARMEngine.sharedEngine().InitValues();
		Init_IAP();

		InitGameCenter();

		bGuestMode = true;

		mHandler = new Handler(getMainLooper());

		// A match leaves only the exit dialog, and the game is never started.
		if (isHackToolInstalled()) {
			HackingDialog();
		} else if (isDate) {
			// On the date path nothing further happens when confirmDate returns false, so the game
			// does not start.
			if (ARMEngine.sharedEngine().confirmDate()) {
				if (isARM) {
					try {
						// Any exception while building or running the licence check ends the
						// process instead of letting the game start unchecked.
						initCheck();
						if (mChecker != null)
							doCheck();
					} catch (Exception e) {
						e.printStackTrace();
						System.exit(0);
					}
				} else {
					CheckStart();
				}

			}
		} else {
			// Same choice without the date gate and without the exception guard.
			if (isARM) {
				initCheck();
				doCheck();
			} else
				CheckStart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Also runs right after onCreate, so the package scan in resumeAction happens twice on a
		// cold start.
		resumeAction();
	}

	/**
	 * Resets the dialog and forced-stop markers and shows a loading toast. Installed packages are
	 * checked again on every resume. The engine, GL view and music are restarted only once mView
	 * exists, which is after Start has run.
	 */
	private void resumeAction() {
		nDialog = -1;
		nForcedStop = 0;

		Toast.makeText(this, "Now Loading..", Toast.LENGTH_SHORT).show();

		if (isHackToolInstalled()) {
			HackingDialog();
		} else {
			if (mView != null) {
				mView.onResume();
				nativeRestart();
				nativeResumeSound();
			}
		}
	}

	/**
	 * If the keyguard is up, Start waits for ACTION_USER_PRESENT through UnlockReceiver. Otherwise
	 * the window is flagged to show over the lock screen and turn the screen on, and Start is
	 * posted to _Handler so it runs after the current callback returns.
	 */
	public void CheckStart() {
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		if (keyguardManager.inKeyguardRestrictedInputMode()) {
			IntentFilter unlockReceiverfilter = new IntentFilter();
			unlockReceiverfilter.addAction(Intent.ACTION_USER_PRESENT);
			unlockReceiver = new UnlockReceiver();
			registerReceiver(unlockReceiver, unlockReceiverfilter);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			_Handler.post(new Runnable() {
				public void run() {
					Start();
				}
			});
		}
	}

	@Override
	protected void onPause() {
		// Saving happens first, while the renderer still reports loaded; the renderer flags are
		// then changed and the engine and view paused.
		if (mView != null)
			SaveGame();

		// Exceptions are swallowed so that super.onPause always runs, which Android requires.
		try {
			if (mView != null) {
				mView.mRenderer.nStart = 1;
				mView.bRequestLoad = false;
				mView.mRenderer.bFocus = false;
				nativePause();
				mView.onPause();
			}
			SoundEngine.sharedEngine().pauseSound();
		} catch (Exception e) {
		}

		super.onPause();
	}

	@Override
	protected void onStop() {
		try {
			if (mView != null)
				mView.onPause();
			// Also clears bWork. Any exception in this block is swallowed so that super.onStop
			// always runs.
			mView.mRenderer.nStart = 1;
			mView.mRenderer.bWork = false;
			mView.bRequestLoad = false;
			mView.mRenderer.bFocus = false;

			if (!isHack) SaveGame();

		} catch (Exception e) {
		}

		super.onStop();
	}

	/**
	 * Created when the activity is constructed, so it posts to the main thread's looper;
	 * CheckStart and UnlockReceiver use it to run Start.
	 */
	private Handler _Handler = new Handler();

	@Override
	protected void onDestroy() {
		// Releases the engine singleton, licence checker, wake lock, any pending unlock receiver
		// and all sound resources; the null checks cover paths where they were never created.
		super.onDestroy();

		ARMEngine.purgeSharedEngine();
		if (mChecker != null)
			mChecker.onDestroy();
		if (wl != null)
			wl.release();
		wl = null;
		if (unlockReceiver != null)
			unregisterReceiver(unlockReceiver);
		unlockReceiver = null;

		SoundEngine.sharedEngine().releaseAllEffects();
		SoundEngine.sharedEngine().releaseAllSounds();
		SoundEngine.purgeSharedEngine();
	}

	@Override
	public void onBackPressed() {
		if (!nativeIsTranslate() && !nativeIsGammingResult()) {
			nativePause();
			if (nativeIsGamming()) {
				OnShowAlert(17, 0);
			} else {
				AlertDialog.Builder dlg = new AlertDialog.Builder(this);
				dlg.setTitle(getResources().getString(R.string.message));
				dlg.setMessage(getResources().getString(R.string.text001));
				dlg.setPositiveButton(
						getResources().getString(R.string.text042),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Yes saves the engine state through SaveCurrentStatus before
								// ending the process, because System.exit skips onPause and
								// onStop.
								nForcedStop = 1;

								String st = nativeSave();
								SaveCurrentStatus(st);

								SoundEngine.sharedEngine().pauseSound();

								System.exit(0);
							}
						});

				dlg.setNegativeButton(
						getResources().getString(R.string.text043),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// No resumes the engine that was paused before the dialog
								// appeared.
								nativeResumeGame();
								dialog.dismiss();
							}
						});

				// Consuming menu, search and back keys means the dialog can only be closed with
				// its buttons, so the paused engine is always either resumed or exited.
				dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {

						if (keyCode == KeyEvent.KEYCODE_MENU
								|| keyCode == KeyEvent.KEYCODE_SEARCH
								|| keyCode == KeyEvent.KEYCODE_BACK) {
							return true; // 막아주는 부분이다
						}
						return false;

					}
				});

				// Showing is posted with no delay so it runs after the current event; an exception
				// from show, such as one raised after the window is gone, is ignored.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							dlg.show();
						} catch (Exception e) {
						}
					}
				}, 0);
			}
		}

	}

	/**
	 * DataManager must be obtained before appResize, which writes the window offsets into it. The
	 * GL view renders continuously inside a full-screen frame.
	 */
	public void initResource() {
		_Context = this;

		_DataManager = DataManager.getInstance(this);

		DisplayMetrics outMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		deviceWidth = outMetrics.widthPixels;
		deviceHeight = outMetrics.heightPixels;

		Size_Scale = appResize((int) deviceWidth, (int) deviceHeight);

		FrameLayout frame = new FrameLayout(this);
		frame.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));

		mView = new AWView(this);

		mView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

		FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		frame.addView(mView, center);

		setContentView(frame);

		// 폰트 바꾸기
		_FontType = Typeface.createFromAsset(getAssets(), "fonts/DroidSans.ttf");

		// The second call recomputes the same offsets; its return value is discarded, so
		// Size_Scale keeps the first result.
		appResize((int) deviceWidth, (int) deviceHeight);
	}

	/**
	 * Fits the 800x480 design size to the screen, scaling on the tighter axis and centring the
	 * leftover space. Example: for 1280x720, 720 - 0.6*1280 = -48 < 0, so Scale = 720/480 = 1.5, X
	 * offset = (1280 - 1200)/2 = 40 and Y = 0. For 800x600, 600 - 480 = 120, so Scale = 1.0 and Y
	 * offset = 60.
	 */
	public float appResize(int w, int h) {
		int HW = 800;
		int HH = 480;

		float Scale;

		boolean screenFlag = false;

		// An exact 800x480 screen returns 1.0 without writing any offsets, so DataManager keeps
		// whatever offsets it already had.
		if (w == HW && h == HH)
			Scale = 1.0f;
		else {

			float fW, fH, fw, fh;
			fW = HW;
			fH = HH;
			fw = w;
			fh = h;

			if (((fh - ((fH / fW) * fw)) < 0.0f))
				screenFlag = true;

			if (screenFlag) {

				Scale = fh / fH;

				_DataManager.set_WindowX((fw - (fW * Scale)) / 2.0f);
				_DataManager.set_WindowY(0.0);
			} else {

				Scale = fw / fW;

				_DataManager.set_WindowX(0.0);
				_DataManager.set_WindowY((fh - (fH * Scale)) / 2.0);
			}
		}

		return Scale;
	}

	/**
	 * Lists every installed package and returns true as soon as a package name contains any of the
	 * fixed fragments. This is a substring match, so a longer name that embeds a fragment also
	 * counts. It runs on every create and resume.
	 */
	private boolean isHackToolInstalled() {
		if (isHackCheck) {
			List<PackageInfo> packs = getPackageManager()
					.getInstalledPackages(0);

			for (int j = 0; j < packs.size(); j++) {
				if (packs.get(j).packageName.contains("com.cih.game")) {
					return true;
				}

				if (packs.get(j).packageName.contains("cn.maocai.game")) {
					return true;
				}

				if (packs.get(j).packageName.contains("idv.aqua.bull")) {
					return true;
				}

				if (packs.get(j).packageName.contains("com.cih.gamecih2")) {
					return true;
				}

				if (packs.get(j).packageName.contains("com.cih.game_cih")) {
					return true;
				}

				if (packs.get(j).packageName.contains("cn.maocai.gamekiller")) {
					return true;
				}

				if (packs.get(j).packageName.contains("idv.aqua.bulldog")) {
					return true;
				}

				if (packs.get(j).packageName.contains("com.google.android.xyz")) {
					return true;
				}

				if (packs.get(j).packageName.contains("com.google.android.kkk")) {
					return true;
				}

				if (packs.get(j).packageName.contains("com.cih.gamecih")) {
					return true;
				}

				if (packs.get(j).packageName.contains("cn.luomao.gamekiller")) {
					return true;
				}

				if (packs.get(j).packageName.contains("com.android.xxx")) {
					return true;
				}

				if (packs.get(j).packageName.contains("cn.maocai.gameki11er")) {
					return true;
				}

				if (packs.get(j).packageName.contains("cn.mc.sq")) {
					return true;
				}

				if (packs.get(j).packageName.contains("doll.coll.aoll")) {
					return true;
				}

				if (packs.get(j).packageName.contains("cn.mc.sq")) {
					return true;
				}

				if (packs.get(j).packageName.contains("org.aqua.gg")) {
					return true;
				}

				if (packs.get(j).packageName.contains("cn.maocai.gameki11er")) {
					return true;
				}

				if (packs.get(j).packageName.contains("com.google.android.xyz")) {
					return true;
				}

				if (packs.get(j).packageName.contains("com.google.android.kkk")) {
					return true;
				}

				if (packs.get(j).packageName.contains("com.cih.gamecih")) {
					return true;
				}

				if (packs.get(j).packageName.contains("cn.luomao.gamekiller")) {
					return true;
				}

				if (packs.get(j).packageName.contains("com.android.xxx")) {
					return true;
				}

				if (packs.get(j).packageName.contains("eun.jung.jjang")) {
					return true;
				}

				if (packs.get(j).packageName.contains("idv.aqua.bulldog")) {
					return true;
				}

				if (packs.get(j).packageName.contains("regular.aqua.gg")) {
					return true;
				}

				if (packs.get(j).packageName.contains("rme.odu.skdml.djflsdo")) {
					return true;
				}

				if (packs.get(j).packageName
						.contains("wo1al3djqt5ek7.ekdjqt.alwo")) {
					return true;
				}

				if (packs.get(j).packageName.contains("sky.aqua.gg")) {
					return true;
				}
			}
		} else
			return false;

		return false;
	}

	/**
	 * Its only button ends the process, and back, menu and search are consumed, so the game cannot
	 * continue while the dialog is up.
	 */
	public void HackingDialog() {
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle(getResources().getString(R.string.message));
		dlg.setMessage(getResources().getString(R.string.text097));
		dlg.setPositiveButton(getResources().getString(R.string.text042),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						System.exit(0);
					}
				});

		dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_MENU
						|| keyCode == KeyEvent.KEYCODE_SEARCH
						|| keyCode == KeyEvent.KEYCODE_BACK) {
					return true; // 막아주는 부분이다
				}
				return false;

			}
		});

		// Posted through mHandler, which onCreate creates before calling this.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					dlg.show();
				} catch (Exception e) {
				}
			}
		}, 0);
	}

	// ===================================================================================================
	// Interface
	// ===================================================================================================

	public void OnFullPopUp(int idx) {
		Handler _fullhandler = new Handler(getMainLooper());
		_fullhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 0);
	}

	/**
	 * Uses the context passed in, which OnCommand supplies as the static app.
	 */
	public void ShowToast(Context context, String str) {
		Toast.makeText(context, str, Toast.LENGTH_LONG).show();
	}

	@Override
	public void Start() {
		// initResource must come first because it creates mView and DataManager. The listener is
		// registered before the language calls so that engine callbacks triggered by them already
		// reach this activity.
		initResource();
		dw = System.currentTimeMillis();

		vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		Native.setListener(this);

		// Both resource strings are parsed as integers, so a non-numeric value throws
		// NumberFormatException here.
		nativeSetLanguage(Integer.valueOf(getResources()
				.getString(R.string.resourceName)));
		nativeCallBack(6, Integer.valueOf(getResources()
				.getString(R.string.language)), 0);
	}

	private void PowerCode() {
		// Acquires the full wake lock at most once per activity; onDestroy releases it.
		if (wl == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, getClass()
					.getName());
			if (wl != null)
				wl.acquire();

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@Override
	public void OnRequestLoad(int idx) {
		// idx is not used; only the view's load request flag is raised.
		mView.bRequestLoad = true;
	}

	@Override
	public void OnCommand(int cmd, final int value, final int value2) {

		// Codes 1000 and above are handled here; because they also pass the cmd >= 100 test below,
		// they reach the vibration switch as well, where none of them matches.
		if (cmd >= 1000) {

			switch (cmd) {
			case 1000:
				LoginGameCenter();
				break;
			case 1004:
				LogMessage("CMD_GameCenter");
				GameCenterProcess();
				break;
			case 1007:
				try {
					runOnUiThread(new Runnable() {
						public void run() {
							// Checked again on the UI thread, so no score is shown or submitted
							// while signed out. Example: value 5000 shows a toast containing 5000
							// and submits 5000 to the leaderboard.
							if (isSignedIn()) {
								ShowToast(
										app,
										getResources().getString(
												R.string.texttoast01)
												+ String.valueOf(value)
												+ getResources().getString(
														R.string.texttoast02));

								getGamesClient().submitScore(
										getResources().getString(
												R.string.leaderboard_id),
										value);
							}
						}
					});
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				break;
			case 1008:
				// Opens dialog 100, whose Yes button notifies the engine and opens the store page.
				OnShowAlert(100, 0);
				break;
			case 1014:
				runOnUiThread(new Runnable() {
					public void run() {
						// Shown once per install; the flag is stored before the dialog opens.
						if (!LoadFirstDlg()) {
							SaveFirstDlg();
							AlertDialog.Builder dlg = new AlertDialog.Builder(_Context);
							dlg.setMessage(_Context.getResources().getString(R.string.textpopup28));
							dlg.setPositiveButton(_Context.getResources().getString(R.string.text042), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							dlg.show();
						}
					}
				});
				break;
			default:
				break;
			}
		}

		// Codes 100 to 999 only vibrate: 100 ms for 100, 2 s for 101, 1 s for 102, and nothing
		// otherwise.
		if (cmd >= 100) {

			switch (cmd) {
			case 100:
				vib.vibrate(100);
				break;
			case 101:
				vib.vibrate(2000);
				break;
			case 102:
				vib.vibrate(1000);
				break;
			default:
				break;
			}
		} else {

			// Codes below 100 are mapped to Command values before dispatch.
			switch (Command.getEnum(cmd)) {
			case CMD_LOADSOUND:

				Log.e("YJS", "CMD_LoadSound");
				// The value returned by SoundEngine.Loading goes straight to the engine; the
				// callback that follows reports guest mode as 1 and a signed-in mode as 0.
				nativeSoundLoad(SoundEngine.sharedEngine().Loading(app));

				if (bGuestMode) nativeCallBack(2, 1, 0);
				else nativeCallBack(2, 0, 0);

				break;
			case CMD_SAVE:

				SaveGame();
				break;
			case CMD_1000:
			case CMD_11000:
			case CMD_30000:
			case CMD_50000:
			case CMD_30_WING:
			case CMD_100_WING:
			case CMD_200_WING:
			case CMD_500_WING:
			case CMD_FULLVERSION:
				// All payment commands pass the raw code to ARMEngine.
				ARMEngine.sharedEngine().PaymentDialogOne(cmd);
				break;
			default:
				break;
			}
		}
	}
	
	private void SaveFirstDlg() {
		SharedPreferences prefs = this.getSharedPreferences("AWGFDLG",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean("giftdlg", true);
		ed.commit();
	}

	private boolean LoadFirstDlg() {
		SharedPreferences prefs = this.getSharedPreferences("AWGFDLG",
				Context.MODE_PRIVATE);
		return prefs.getBoolean("giftdlg", false);
	}

	/**
	 * Saves only after the renderer reports loaded, so no save is taken before loading finishes;
	 * the native state string is stored in the renderer's conf and written by SavePref.
	 */
	protected void SaveGame() {

		if (mView != null && mView.mRenderer != null) {
			if (mView.mRenderer.bLoaded == true) {
				mView.mRenderer.conf = nativeSave();
				mView.mRenderer.SavePref();
			}
		}

	}

	@Override
	public void OnConfXML(String st) {
		if (mView != null && mView.mRenderer != null) {
			if (mView.mRenderer.bLoaded == true) {
				mView.mRenderer.conf = st;
				mView.mRenderer.SavePref();
			}
		}
	}

	public void OnConfSound(int idx) {

	}

	public void OnConfEffect(int idx) {

	}

	@Override
	public void OnCallOF(int _diff, int _score) {
	}

	public void OnCafe(int idx) {
	}

	private void SendScore(String stID, double fScore) {
	}

	@Override
	public void Buyitems(final int values) {
		// Forwards the item to the engine and clears nItem.
		nativeBuyItem(values);
		nItem = -1;
	}

	// 메시지 띄우기 !
	@Override
	public void OnMessage(String stMessage) {
		Log.e("AWG", stMessage);
	}

	@Override
	public void OnMessageInt(int _val) {
		Log.e("AWG", String.valueOf(_val));
	}

	public void OnDialog(int idx, int val) {
		// Remembers which dialog was requested before showing it.
		nDialog = idx;
		OnShowAlert(idx, val);
	}

	public void OnShowAlert(int idx, int val) {
		// Id 200 shows nothing. Ids that match no message case, such as 19 or 31, get an empty
		// message but still get their buttons.
		if (idx != 200) {
			AlertDialog.Builder dlg = new AlertDialog.Builder(this);
			String _message = "";
			switch (idx) {
			case 1:
				_message = getResources().getString(R.string.textpopup01);
				break;
			case 2: {
				// Only when val is 30 is the cost suffix appended to the second message.
				if (val == 30) {
					_message = getResources().getString(R.string.textpopup02)
							+ " (Star x30 消耗)";
				} else
					_message = getResources().getString(R.string.textpopup02);
			}
				break;
			case 3:
				_message = getResources().getString(R.string.textpopup03);
				break;
			case 4:
				_message = getResources().getString(R.string.textpopup04);
				break;
			case 5:
				_message = getResources().getString(R.string.textpopup05);
				break;
			case 6:
				_message = getResources().getString(R.string.textpopup06);
				break;
			case 7:
				_message = getResources().getString(R.string.textpopup07);
				break;
			case 8:
				_message = getResources().getString(R.string.textpopup08);
				break;
			case 9:
				_message = getResources().getString(R.string.textpopup09);
				break;
			case 10:
				_message = getResources().getString(R.string.textpopup10);
				break;
			case 11:
				_message = getResources().getString(R.string.textpopup11);
				break;
			case 12:
				_message = getResources().getString(R.string.textpopup12);
				break;
			case 13:
				_message = getResources().getString(R.string.textpopup13);
				break;
			case 14:
				_message = getResources().getString(R.string.textpopup14);
				break;
			case 15:
				_message = getResources().getString(R.string.textpopup15);
				break;
			case 16:
				_message = getResources().getString(R.string.textpopup16);
				break;
			case 17:
				_message = getResources().getString(R.string.textpopup17);
				break;
			case 18:
				_message = getResources().getString(R.string.textpopup18);
				break;
			case 20:
				_message = getResources().getString(R.string.textpopup19);
				break;
			case 90:
				_message = getResources().getString(R.string.textpopup20);
				break;
			case 91:
				_message = getResources().getString(R.string.textpopup21);
				break;
			case 92:
				_message = getResources().getString(R.string.textpopup22);
				break;
			case STAR01:
				_message = getResources().getString(R.string.textpopup23);
				break;
			case STAR02:
				_message = getResources().getString(R.string.textpopup24);
				break;
			case STAR03:
				_message = getResources().getString(R.string.textpopup25);
				break;
			case STAR04:
				_message = getResources().getString(R.string.textpopup26);
				break;
			case 100:
				_message = getResources().getString(R.string.textpopup27);
				break;
			}

			dlg.setMessage(_message);
			dlg.setTitle(null);

			// The in-game menu: help sends callback 5 to the engine, continue resumes play, and
			// stop returns to stage select.
			if (idx == 17) {
				dlg.setPositiveButton(
						getResources().getString(R.string.btnpopup_help),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								nativeCallBack(5, 0, 0);
							}
						});

				dlg.setNeutralButton(
						getResources().getString(R.string.btnpopup_continue),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								nativeResumeGame();
							}
						});

				dlg.setNegativeButton(
						getResources().getString(R.string.btnpopup_stop),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								nativeExitGameToStageSelect();
								dialog.dismiss();
							}
						});
			} else if (idx == 31) {
				// Resurrection choice: use calls nativeResurrection, and decline calls
				// nativeNotResurrection.
				dlg.setPositiveButton(
						getResources().getString(R.string.btnpopup_use),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								nativeResurrection();
								dialog.dismiss();
							}
						});

				dlg.setNegativeButton(
						getResources().getString(R.string.text043),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								nativeNotResurrection();
								dialog.dismiss();
							}
						});

			} else if ((idx >= 4 && idx <= 14) || (idx == 20)
					|| (idx >= 90 && idx <= 92)) {
				dlg.setPositiveButton(
						getResources().getString(R.string.text042),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								nativeYesUpgrade(idx);
								dialog.dismiss();
							}
						});

				dlg.setNegativeButton(
						getResources().getString(R.string.text043),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
			} else if (idx >= STAR01 && idx <= STAR04) {
				dlg.setPositiveButton(
						getResources().getString(R.string.text042),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								ShowIAPDialog(idx);
								dialog.dismiss();
							}
						});

				dlg.setNegativeButton(
						getResources().getString(R.string.text043),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

			} else if (idx == 100) {
				dlg.setPositiveButton(
						getResources().getString(R.string.text042),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Tells the engine first, with flag 4 and value 2000, then opens
								// the store page for this package.
								nativeCallBack(4, 2000, 0);

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Uri uri = Uri
												.parse("market://details?id=game.livezen.awg.google.money");
										Intent it = new Intent(
												Intent.ACTION_VIEW, uri);
										AWGActivity.this.startActivity(it);
									}
								});

								dialog.dismiss();
							}
						});

				dlg.setNegativeButton(
						getResources().getString(R.string.text043),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
			} else {
				// Any other id gets a single button that only dismisses.
				dlg.setNegativeButton(
						getResources().getString(R.string.text042),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
			}

			// Cancelling any of these dialogs, for example with back, resumes the engine, so play
			// never stays paused behind a closed dialog.
			dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					nativeResumeGame();
				}
			});

			// Posted so it runs after the current call returns; an exception from show is ignored.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						dlg.show();
					} catch (Exception e) {
					}
				}
			}, 0);
		}
	}

	@Override
	public void OnStopSound(int idx) {
		// idx is not used; music is paused as a whole.
		SoundEngine.sharedEngine().pauseSound();
	}

	@Override
	public void OnResumeSound(int idx) {
		SoundEngine.sharedEngine().resumeSound();
	}

	@Override
	public void OnReset(int idx) {
		SoundEngine.sharedEngine().releaseAllSounds();
	}

	@Override
	public void OnEffectVolume(int idx) {

		// idx is a percentage clamped to 0..1. Example: 75 gives 0.75, 150 gives 1.0 and -5 gives
		// 0.0.
		float VolX = idx * 0.01f;

		if (VolX < 0.0f)
			VolX = 0.0f;
		if (VolX > 1.0)
			VolX = 1.0f;

		SoundEngine.sharedEngine().setEffectsVolume(VolX);
	}

	@Override
	public void OnMusicVolume(int idx) {
		// Same percentage mapping as OnEffectVolume, applied to music.
		float VolX = idx * 0.01f;

		if (VolX < 0.0f)
			VolX = 0.0f;
		if (VolX > 1.0)
			VolX = 1.0f;

		SoundEngine.sharedEngine().setSoundVolume(VolX);
	}

	@Override
	public void OnEffect(int idx) {
		switch (idx) {
		case 0:
			SoundEngine.sharedEngine().playEffect(app,
					R.raw.fx_btn_item_menu);
			break;
		case 1:
			SoundEngine.sharedEngine().playEffect(app, R.raw.fx_error);
			break;
		case 2:
			SoundEngine.sharedEngine().playEffect(app,
					R.raw.fx_btn_slideship);
			break;

		case 3:
			SoundEngine.sharedEngine().playEffect(app,
					R.raw.fx_btn_profileselect);
			break;

		case 4:
			SoundEngine.sharedEngine().playEffect(app,
					R.raw.fx_btn_keyboard);
			break;

		case 5:
			SoundEngine.sharedEngine().playEffect(app,
					R.raw.fx_btn_upgrade);
			break;

		case 6: // 아이템 구입
			SoundEngine.sharedEngine().playEffect(app, R.raw.fx_itembuy);
			break;
		case 10:
			SoundEngine.sharedEngine().playEffect(app,
					R.raw.fx_player_weapon_machainelaser);
			break;
		case 11:
			SoundEngine.sharedEngine().playEffect(app,
					R.raw.fx_player_weapon_laser);
			break;
		case 12:
			SoundEngine.sharedEngine().playEffect(app,
					R.raw.fx_player_weapon_machainegun);
			break;
		case 13:
			SoundEngine.sharedEngine().playEffect(app,
					R.raw.fx_player_weapon_plasma);
			break;
		case 14:
			SoundEngine.sharedEngine().playEffect(app,
					R.raw.fx_player_weapon_missile);
			break;

		case 15:
			SoundEngine.sharedEngine().playEffect(app,
					R.raw.fx_player_weapon_sp);
			break;
		case 16:
			SoundEngine.sharedEngine().playEffect(app,
					R.raw.fx_player_damage);
			break;
		case 17:
			SoundEngine.sharedEngine().playEffect(app,
					R.raw.fx_player_damageshield);
			break;
		case 18:
			SoundEngine.sharedEngine().playEffect(app,
					R.raw.fx_player_appear);
			break;
		case 19:
			SoundEngine.sharedEngine().playEffect(app,
					R.raw.fx_player_lvup);
			break;
		case 20:
			SoundEngine.sharedEngine()
					.playEffect(app, R.raw.fx_enemy_exp01);
			break;
		case 21:
			SoundEngine.sharedEngine()
					.playEffect(app, R.raw.fx_enemy_exp02);
			break;
		case 22:
			SoundEngine.sharedEngine()
					.playEffect(app, R.raw.fx_enemy_exp03);
			break;
		case 24:
			SoundEngine.sharedEngine()
					.playEffect(app, R.raw.fx_enemy_laser);
			break;
		case 30:
			SoundEngine.sharedEngine()
					.playEffect(app, R.raw.fx_game_coin);
			break;
		case 31:
			SoundEngine.sharedEngine().playEffect(app, R.raw.fx_game_wing);
			break;
		case 32:
			SoundEngine.sharedEngine().playEffect(app,
					R.raw.fx_stage_warning_hp);
			break;
		case 33:
			SoundEngine.sharedEngine().playEffect(app,
					R.raw.fx_stage_warning_boss);
			break;

		case 34:
			SoundEngine.sharedEngine().playEffect(app, R.raw.fx_btn_bomb);
			break;

		case 35:
			SoundEngine.sharedEngine().playEffect(app, R.raw.fx_coin);
			break;
		case 36:
			SoundEngine.sharedEngine().playEffect(app, R.raw.fx_btn_bomb);
			break;

		case 37:
			SoundEngine.sharedEngine().playEffect(app,
					R.raw.fx_btn_weaponchange);
			break;

		default:
			break;
		}
	}

	@Override
	public void OnEffectLoop(int idx) {
		switch (idx) {
		case 10:
			SoundEngine.sharedEngine().playEffectLoop(app,
					R.raw.fx_player_weapon_machainelaser);
			break;
		case 11:
			SoundEngine.sharedEngine().playEffectLoop(app,
					R.raw.fx_player_weapon_laser);
			break;
		case 12:
			SoundEngine.sharedEngine().playEffectLoop(app,
					R.raw.fx_player_weapon_machainegun);
			break;
		case 13:
			SoundEngine.sharedEngine().playEffectLoop(app,
					R.raw.fx_player_weapon_plasma);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnStopEffect(int idx) {
		switch (idx) {
		case 10:
			SoundEngine.sharedEngine().stopEffect(app,
					R.raw.fx_player_weapon_machainelaser);
			break;
		case 11:
			SoundEngine.sharedEngine().stopEffect(app,
					R.raw.fx_player_weapon_laser);
			break;
		case 12:
			SoundEngine.sharedEngine().stopEffect(app,
					R.raw.fx_player_weapon_machainegun);
			break;
		case 13:
			SoundEngine.sharedEngine().stopEffect(app,
					R.raw.fx_player_weapon_plasma);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnPauseEffect(int idx) {
		// Stops every effect, whatever idx is.
		SoundEngine.sharedEngine().stopAllEffect();
	}

	@Override
	public void OnResumeEffect(int idx) {
		SoundEngine.sharedEngine().resumeAllEffect();
	}

	@Override
	public void OnLoadingBGM(int idx) {
	}

	@Override
	public void OnSound(int idx) {
		switch (idx) {
		case 0:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_intro, true);
			break;
		case 3:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage_select,
					true);
			break;
		case 4:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage_select,
					true);
			break;
		case 5:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_credit_ending,
					true);
			break;
		case 6:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stageboss,
					true);
			break;

		case 7:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage1, true);
			break;
		case 8:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage1, true);
			break;
		case 9:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage1, true);
			break;
		case 10:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage2, true);
			break;
		case 11:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage2, true);
			break;
		case 12:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage2, true);
			break;
		case 13:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage3, true);
			break;
		case 14:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage3, true);
			break;
		case 15:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage3, true);
			break;
		case 16:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage4, true);
			break;
		case 17:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage4, true);
			break;
		case 18:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage5, true);
			break;
		case 19:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage5, true);
			break;
		case 20:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage5, true);
			break;
		case 21:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage6, true);
			break;
		case 22:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage6, true);
			break;
		case 23:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage6, true);
			break;
		case 24:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage7, true);
			break;
		case 25:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage7, true);
			break;
		case 26:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage7, true);
			break;
		case 27:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage8, true);
			break;
		case 28:
			SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage8, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnPreloadStageEffects(int idx) {
		SoundEngine.sharedEngine().releaseAllEffects();
		SoundEngine.sharedEngine().releaseAllSounds();
		SoundEngine.sharedEngine().preloadEffect(app,
				R.raw.fx_player_weapon_machainelaser);

		SoundEngine.sharedEngine().preloadEffect(app,
				R.raw.fx_player_weapon_laser);

		SoundEngine.sharedEngine().preloadEffect(app,
				R.raw.fx_player_weapon_machainegun);

		SoundEngine.sharedEngine().preloadEffect(app,
				R.raw.fx_player_weapon_plasma);

		SoundEngine.sharedEngine().preloadEffect(app,
				R.raw.fx_player_weapon_missile);

		SoundEngine.sharedEngine().preloadEffect(app,
				R.raw.fx_player_weapon_sp);

		SoundEngine.sharedEngine().preloadEffect(app, R.raw.fx_player_damage);
		SoundEngine.sharedEngine().preloadEffect(app,
				R.raw.fx_player_damageshield);
		SoundEngine.sharedEngine().preloadEffect(app, R.raw.fx_player_appear);
		SoundEngine.sharedEngine().preloadEffect(app, R.raw.fx_player_lvup);
		SoundEngine.sharedEngine().preloadEffect(app, R.raw.fx_enemy_exp01);
		SoundEngine.sharedEngine().preloadEffect(app, R.raw.fx_enemy_exp02);
		SoundEngine.sharedEngine().preloadEffect(app, R.raw.fx_enemy_exp03);
		SoundEngine.sharedEngine().preloadEffect(app, R.raw.fx_enemy_laser);
		SoundEngine.sharedEngine().preloadEffect(app, R.raw.fx_game_coin);
		SoundEngine.sharedEngine().preloadEffect(app, R.raw.fx_game_wing);
		SoundEngine.sharedEngine().preloadEffect(app,
				R.raw.fx_stage_warning_hp);
		SoundEngine.sharedEngine().preloadEffect(app,
				R.raw.fx_stage_warning_boss);
		SoundEngine.sharedEngine().preloadEffect(app, R.raw.fx_coin);

		SoundEngine.sharedEngine().preloadEffect(app, R.raw.fx_btn_bomb);

		SoundEngine.sharedEngine().preloadEffect(app,
				R.raw.fx_btn_weaponchange);
	}

	@Override
	public void OnPreloadUIEffects(int idx) {

		SoundEngine.sharedEngine().releaseAllEffects();
		SoundEngine.sharedEngine().releaseAllSounds();

		SoundEngine.sharedEngine().preloadEffect(app,
				R.raw.fx_btn_item_menu);
		SoundEngine.sharedEngine().preloadEffect(app, R.raw.fx_error);
		SoundEngine.sharedEngine().preloadEffect(app,
				R.raw.fx_btn_slideship);
		SoundEngine.sharedEngine().preloadEffect(app, R.raw.fx_btn_keyboard);
		SoundEngine.sharedEngine().preloadEffect(app,
				R.raw.fx_btn_profileselect);
		SoundEngine.sharedEngine().preloadEffect(app, R.raw.fx_btn_upgrade);
		SoundEngine.sharedEngine().preloadEffect(app, R.raw.fx_itembuy);
	}

	/**
	 * Implemented in the library loaded by the static initializer; all of them are static and act
	 * on the engine's single global state.
	 */
	private native static void nativeSetLanguage(int nLanguage);

	private static native void nativeCallBack(int nFlag, int data0, int data1);

	private static native void nativeCallBackString(int nFlag, String str);

	private static native boolean nativeIsGamming();

	private static native void nativePause();

	private static native void nativeResumeGame();

	private static native void nativePauseLoad(String strLoad);

	private static native String nativeSave();

	private static native String nativePauseSave();

	private static native void nativeKillPlayer();

	private static native void nativeExitGameToStageSelect();

	private static native void nativeBuyItem(int idx);

	private static native boolean nativeIsGammingResult();

	private static native boolean nativeIsTranslate();

	private static native void nativeYesUpgrade(int idx);

	private static native void nativeResumeSound();

	private static native void nativeResurrection();

	private static native void nativeNotResurrection();

	private static native void nativeRestart();

	private static native void nativeSoundLoad(int nLoad);

	/**
	 * Forced to true in onCreate; CMD_LOADSOUND reports it to the engine.
	 */
	public boolean bGuestMode = false;

	/**
	 * Used by the quit dialog with the string from nativeSave; it saves nothing until the renderer
	 * reports loaded.
	 */
	public void SaveCurrentStatus(String st) {
		if (mView != null && mView.mRenderer != null) {
			if (mView.mRenderer.bLoaded == true) {
				mView.mRenderer.conf = st;
				mView.mRenderer.SavePref();
			}
		}
	}

	private class UnlockReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Starts the game once, on the first unlock, and unregisters itself at once so later
			// unlocks do not call Start again; onDestroy unregisters it if no unlock ever came.
			if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
				_Handler.post(new Runnable() {
					public void run() {
						Start();
					}
				});
				if (unlockReceiver != null) {
					unregisterReceiver(unlockReceiver);
					unlockReceiver = null;
				}
			}
		}
	}
}
