/*
 * Shows the expiry check and the item-purchase confirmations for the game, both as AlertDialogs on
 * the Activity held as mContext. A caller first makes the instance with sharedEngine(context,
 * listener), then calls InitValues, which fixes the expiry instant and reads the item names.
 * confirmDate and PaymentDialogOne both depend on those two fields. The purchase itself belongs to
 * the listener: a Yes press only passes the command code on.
 */
package game.livezen.awg.google.money;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Expiry date check and item payment for the game. */
public class ARMEngine {
	/**
	 * Every sharedEngine(context, listener) call replaces this; sharedEngine() gives null before
	 * the first such call and after purgeSharedEngine.
	 */
	private static ARMEngine sEngine;

	private final Context mContext;
	private final Native.EventListener mListener;
	private Calendar mExpiry;
	private String[] mItems;

	private ARMEngine(Context context, Native.EventListener listener) {
		mContext = context;
		mListener = listener;
	}

	public static ARMEngine sharedEngine(Context context, Native.EventListener listener) {
		sEngine = new ARMEngine(context, listener);
		return sEngine;
	}

	public static ARMEngine sharedEngine() {
		return sEngine;
	}

	public static void purgeSharedEngine() {
		sEngine = null;
	}

	public void InitValues() {
		// The last day this build runs: fixed, moved by no setting.
		mExpiry = new GregorianCalendar(2013, Calendar.DECEMBER, 31, 23, 59, 59);
		mItems = mContext.getResources().getStringArray(R.array.payment_items);
	}

	/** false, after saying so, once the build's expiry date has passed. */
	public boolean confirmDate() {
		// Without InitValues mExpiry is null, and Calendar.before returns false for anything that
		// is not a Calendar, so the expired dialog shows.
		if (Calendar.getInstance().before(mExpiry))
			return true;
		// The dialog is not cancelable, so its button, which finishes the Activity, is the only
		// way out; mContext must therefore be an Activity.
		new AlertDialog.Builder(mContext).setMessage(R.string.expired).setCancelable(false)
				.setPositiveButton(R.string.text042, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((Activity) mContext).finish();
					}
				}).show();
		return false;
	}

	/** Asks whether to buy the item that cmd names; Yes hands cmd to the listener. */
	public void PaymentDialogOne(final int cmd) {
		// Codes 10 to 18 (CMD_1000 to CMD_FULLVERSION) map in order to items 0 to 8. For example
		// CMD_30_WING, code 14, has ordinal 7, and 7 - 3 gives item 4; this holds only while those
		// constants stay consecutive in Command.
		final String item = mItems[Command.getEnum(cmd).ordinal() - Command.CMD_1000.ordinal()];
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(mContext)
						.setMessage(mContext.getString(R.string.payment_message, item))
						.setPositiveButton(R.string.text042, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								mListener.Buyitems(cmd);
							}
						}).setNegativeButton(R.string.text043, null).show();
			}
		});
	}
}
