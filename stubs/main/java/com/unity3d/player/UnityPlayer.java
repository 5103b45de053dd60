/*
 * Stand-in for Unity's player (Unity is the host that loads the plug-in; it is not here): the
 * plug-in reaches it by reflection, and every message it sends is kept in messages.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	/**
	 * Stays null unless a test sets it; Unity sets it itself.
	 */
	public static Activity currentActivity;
	public static final List<String[]> messages = new ArrayList<String[]>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		messages.add(new String[] { gameObject, method, message });
	}
}
