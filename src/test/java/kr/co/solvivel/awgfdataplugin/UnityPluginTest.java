/*
 * Checks the data plug-in's round trip with Unity. Each call answers with a message to the game
 * object named in init, recorded in UnityPlayer.messages as object, method and argument. A load
 * with nothing saved answers with an empty string, and a load after a save answers with exactly
 * the saved text.
 */
package kr.co.solvivel.awgfdataplugin;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginTest {
	/**
	 * Made when the test object is built, before unity() sets the activity.
	 */
	private final MainActivity plugin = MainActivity.instance();

	@Before
	public void unity() {
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// Cleared so lastMessage sees only this test's messages.
		UnityPlayer.messages.clear();
		plugin.init("DataObject");
	}

	private String[] lastMessage() {
		return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
	}

	@Test
	public void savedXmlComesBackAsLoadConf() {
		plugin.LoadSaveData();
		assertArrayEquals(new String[] { "DataObject", "LoadConf", "" }, lastMessage());
		plugin.SaveData("<conf stage=\"3\"/>");
		plugin.LoadSaveData();
		assertArrayEquals(new String[] { "DataObject", "LoadConf", "<conf stage=\"3\"/>" }, lastMessage());
	}

	@Test
	public void testMethodReachesUnity() {
		plugin.TestMethod("hello");
		assertArrayEquals(new String[] { "DataObject", "TestM", "hello" }, lastMessage());
	}
}
