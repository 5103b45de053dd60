/*
 * Checks that game data in the AWG preferences under gamedata is neither read nor written until
 * the engine has asked for it and one frame has loaded it. After that, the engine's XML is stored
 * whenever the engine sends it, on CMD_SAVE, on pause and on stop.
 */
package game.livezen.awg.google.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SavedDataTest extends GameTestBase {
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("AWG", Context.MODE_PRIVATE);

	private String stored() {
		return prefs.getString("gamedata", null);
	}

	@Test
	public void loadsOnRequestThenSavesThroughDataHelper() {
		prefs.edit().putString("gamedata", "<saved/>").commit();
		launch();
		// Before the load, neither the engine's XML nor a save command replaces the stored data.
		Native.OnConfXML("<early/>");
		Native.OnCommand(Command.CMD_SAVE.code, 0, 0);
		assertEquals("<saved/>", stored());

		Native.OnRequestLoad(0);
		// Called directly: bWork and bFocus start true, and the GL argument is not used.
		view().mRenderer.onDrawFrame(null);
		assertEquals("<saved/>", ShadowEngine.save);
		assertTrue(view().mRenderer.bLoaded);

		Native.OnConfXML("<conf/>");
		assertEquals("<conf/>", stored());
		// CMD_SAVE, pause and stop each store whatever the engine gives back, which is set here on
		// ShadowEngine.save.
		ShadowEngine.save = "<engine/>";
		Native.OnCommand(Command.CMD_SAVE.code, 0, 0);
		assertEquals("<engine/>", stored());
		ShadowEngine.save = "<paused/>";
		controller.pause();
		assertEquals("<paused/>", stored());
		ShadowEngine.save = "<stopped/>";
		controller.stop();
		assertEquals("<stopped/>", stored());
	}
}
