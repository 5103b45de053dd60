/*
 * One process-wide holder for the window offsets.
 */
package game.livezen.awg.google.money;

import android.content.Context;

/** Keeps the letterbox offsets of the game screen. */
public class DataManager {
	private static DataManager instance;
	private double windowX, windowY;

	/**
	 * context is not used; the first call creates the instance and every later call returns it.
	 */
	public static DataManager getInstance(Context context) {
		if (instance == null)
			instance = new DataManager();
		return instance;
	}

	public void set_WindowX(double x) {
		windowX = x;
	}

	public void set_WindowY(double y) {
		windowY = y;
	}
}
