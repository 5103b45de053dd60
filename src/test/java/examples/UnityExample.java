/*
 * Drives the data plug-in as a Unity script would and prints each message it sent back. init names
 * the receiving game object; a load before any save answers with an empty string, and a load after
 * SaveData answers with the saved XML.
 */
package examples;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import kr.co.solvivel.awgfdataplugin.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Does Unity's part: calls the data plug-in as Unity's scripts would. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void run() {
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		MainActivity plugin = MainActivity.instance();
		plugin.init("DataObject");
		plugin.LoadSaveData();
		plugin.SaveData("<?xml version=\"1.0\"?><conf stage=\"3\"/>");
		plugin.LoadSaveData();
		plugin.TestMethod("hello from Unity");
		// Each recorded message is object, method and argument.
		for (String[] m : UnityPlayer.messages)
			System.out.println("UnitySendMessage(" + m[0] + ", " + m[1] + ", \"" + m[2] + "\")");
	}
}
