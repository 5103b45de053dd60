/*
 * Drives the Play Games commands from the engine. 1000 opens a popup, 1004 opens the leaderboard
 * named by leaderboard_id, and 1007 submits its value as a score and shows it in a toast.
 */
package game.livezen.awg.google.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.google.android.gms.games.GamesClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PlayGamesTest extends GameTestBase {
	@Test
	public void loginLeaderboardAndScore() {
		launch();
		String board = text(R.string.leaderboard_id);
		Native.OnCommand(1000, 0, 0);
		idle();
		AlertDialog popup = dialog();
		assertEquals(text(R.string.textpopup28), message(popup));

		Native.OnCommand(1004, 0, 0);
		idle();
		assertEquals(board, shadowOf(activity).getNextStartedActivity()
				.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));

		Native.OnCommand(1007, 1234, 0);
		idle();
		assertEquals(text(R.string.texttoast01) + "1234" + text(R.string.texttoast02),
				ShadowToast.getTextOfLatestToast());
		// The score is recorded on the activity's GamesClient under the same leaderboard.
		assertEquals(Long.valueOf(1234), activity.getGamesClient().scores.get(board));

		Native.OnCommand(1000, 0, 0);
		idle();
		// A second 1000 shows no new popup.
		assertSame(popup, dialog());
	}
}
