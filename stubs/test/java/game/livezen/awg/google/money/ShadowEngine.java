/*
 * Stand-in for the native engine astrowingsglib (not here, not rebuilt): a Robolectric shadow that
 * serves AWGActivity's and AWRenderer's engine natives. It plays no game: it keeps what the Java
 * side reads back (the save text, which is the text last loaded; the in-play flags) and records in
 * calls what the Java side hands to the engine.
 */
package game.livezen.awg.google.money;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AWGActivity.class)
public class ShadowEngine extends ShadowActivity {
	public static final List<String> calls = new ArrayList<String>();
	public static String save = "";
	public static boolean gamming, gammingResult, translate;

	/**
	 * The fields are static, so calls, save and the three flags keep one test's values into the
	 * next unless this runs between them; it empties calls and save and sets every flag false.
	 */
	public static void reset() {
		calls.clear();
		save = "";
		gamming = gammingResult = translate = false;
	}

	@Implementation
	protected static void nativeSetLanguage(int nLanguage) {
		calls.add("language " + nLanguage);
	}

	@Implementation
	protected static void nativeCallBack(int nFlag, int data0, int data1) {
		calls.add("callBack " + nFlag + " " + data0 + " " + data1);
	}

	@Implementation
	protected static void nativeCallBackString(int nFlag, String str) {
		calls.add("callBackString " + nFlag + " " + str);
	}

	@Implementation
	protected static boolean nativeIsGamming() {
		return gamming;
	}

	@Implementation
	protected static boolean nativeIsGammingResult() {
		return gammingResult;
	}

	@Implementation
	protected static boolean nativeIsTranslate() {
		return translate;
	}

	@Implementation
	protected static void nativePause() {
		calls.add("pause");
	}

	@Implementation
	protected static void nativeResumeGame() {
		calls.add("resumeGame");
	}

	@Implementation
	protected static void nativePauseLoad(String strLoad) {
		save = strLoad;
	}

	@Implementation
	protected static String nativeSave() {
		return save;
	}

	@Implementation
	protected static String nativePauseSave() {
		return save;
	}

	@Implementation
	protected static void nativeKillPlayer() {
		calls.add("killPlayer");
	}

	@Implementation
	protected static void nativeExitGameToStageSelect() {
		calls.add("stageSelect");
	}

	@Implementation
	protected static void nativeBuyItem(int idx) {
		calls.add("buyItem " + idx);
	}

	@Implementation
	protected static void nativeYesUpgrade(int idx) {
		calls.add("yesUpgrade " + idx);
	}

	@Implementation
	protected static void nativeResumeSound() {
		calls.add("resumeSound");
	}

	@Implementation
	protected static void nativeResurrection() {
		calls.add("resurrection");
	}

	@Implementation
	protected static void nativeNotResurrection() {
		calls.add("notResurrection");
	}

	@Implementation
	protected static void nativeRestart() {
		calls.add("restart");
	}

	@Implementation
	protected static void nativeSoundLoad(int nLoad) {
		calls.add("soundLoad " + nLoad);
	}

	@Implements(AWRenderer.class)
	public static class Renderer {
		@Implementation
		protected static void nativeInit(int nRestart) {
			calls.add("init " + nRestart);
		}

		@Implementation
		protected static void nativeResize(int width, int height) {
			calls.add("resize " + width + " " + height);
		}

		/**
		 * Draws nothing and records nothing, so frames leave no trace in calls.
		 */
		@Implementation
		protected static void nativeRender() {
		}

		@Implementation
		protected static void nativeLoad(String conf) {
			save = conf;
		}
	}
}
