/*
 * Stand-in for the Play Games client (no Play Games service here): connecting signs in, the
 * leaderboard Intent names its leaderboard, and submitted scores are kept in scores.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class GamesClient {
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

	public final Map<String, Long> scores = new HashMap<String, Long>();
	private boolean mConnected = false;

	public GamesClient(Context context) {
	}

	/**
	 * Connected at once with no callback; the real client connects asynchronously and reports to
	 * its listeners.
	 */
	public void connect() {
		mConnected = true;
	}

	public boolean isConnected() {
		return mConnected;
	}

	public Intent getLeaderboardIntent(String leaderboardId) {
		return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
	}

	public void submitScore(String leaderboardId, long score) {
		scores.put(leaderboardId, score);
	}
}
