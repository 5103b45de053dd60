/*
 * Fans every engine callback out to one static EventListener, so the engine needs no Java object
 * of its own. Each static entry forwards its arguments unchanged to the listener method of the
 * same name. Nothing here checks, queues or switches threads, so a listener method runs on
 * whatever thread the engine calls from. setListener must come before the first callback, since
 * listener is read without a null check.
 */
package game.livezen.awg.google.money;

/**
 * Bridge between the native engine and the Java side. The engine calls the static entries below,
 * each of which hands on to the listener that was set.
 */
public class Native {
	public interface EventListener {
		public void Start();

		/**
		 * In the tests this only marks the view's bRequestLoad; the renderer reads the data on its
		 * next frame.
		 */
		public void OnRequestLoad(int idx);

		/**
		 * Values of cmd below 100 are Command codes. The tests also send larger codes such as 100
		 * to 102 and 1000 to 1008, with value carrying an argument, such as the score 1234 for
		 * 1007.
		 */
		public void OnCommand(int cmd, int value, int value2);

		/**
		 * Carries the engine's XML data; the tests show it is stored only once the saved data has
		 * reached the engine.
		 */
		public void OnConfXML(String st);

		public void OnCallOF(int _diff, int _score);

		public void Buyitems(int values);

		public void OnMessage(String stMessage);

		public void OnMessageInt(int _val);

		/**
		 * idx picks the dialog; in the tests an idx with no dialog, such as 200, shows nothing.
		 */
		public void OnDialog(int idx, int val);

		public void OnStopSound(int idx);

		public void OnResumeSound(int idx);

		public void OnReset(int idx);

		/**
		 * The tests pass a percentage here: 50 becomes volume 0.5, and values outside 0 to 100 are
		 * clamped.
		 */
		public void OnEffectVolume(int idx);

		public void OnMusicVolume(int idx);

		public void OnEffect(int idx);

		public void OnEffectLoop(int idx);

		public void OnStopEffect(int idx);

		public void OnPauseEffect(int idx);

		public void OnResumeEffect(int idx);

		public void OnLoadingBGM(int idx);

		public void OnSound(int idx);

		public void OnPreloadStageEffects(int idx);

		public void OnPreloadUIEffects(int idx);
	}

	/**
	 * Static, so a second setListener replaces the first for every caller.
	 */
	private static EventListener listener;

	public static void setListener(EventListener l) {
		listener = l;
	}

	public static void Start() {
		listener.Start();
	}

	public static void OnRequestLoad(int idx) {
		listener.OnRequestLoad(idx);
	}

	public static void OnCommand(int cmd, int value, int value2) {
		listener.OnCommand(cmd, value, value2);
	}

	public static void OnConfXML(String st) {
		listener.OnConfXML(st);
	}

	public static void OnCallOF(int _diff, int _score) {
		listener.OnCallOF(_diff, _score);
	}

	public static void Buyitems(int values) {
		listener.Buyitems(values);
	}

	public static void OnMessage(String stMessage) {
		listener.OnMessage(stMessage);
	}

	public static void OnMessageInt(int _val) {
		listener.OnMessageInt(_val);
	}

	public static void OnDialog(int idx, int val) {
		listener.OnDialog(idx, val);
	}

	public static void OnStopSound(int idx) {
		listener.OnStopSound(idx);
	}

	public static void OnResumeSound(int idx) {
		listener.OnResumeSound(idx);
	}

	public static void OnReset(int idx) {
		listener.OnReset(idx);
	}

	public static void OnEffectVolume(int idx) {
		listener.OnEffectVolume(idx);
	}

	public static void OnMusicVolume(int idx) {
		listener.OnMusicVolume(idx);
	}

	public static void OnEffect(int idx) {
		listener.OnEffect(idx);
	}

	public static void OnEffectLoop(int idx) {
		listener.OnEffectLoop(idx);
	}

	public static void OnStopEffect(int idx) {
		listener.OnStopEffect(idx);
	}

	public static void OnPauseEffect(int idx) {
		listener.OnPauseEffect(idx);
	}

	public static void OnResumeEffect(int idx) {
		listener.OnResumeEffect(idx);
	}

	public static void OnLoadingBGM(int idx) {
		listener.OnLoadingBGM(idx);
	}

	public static void OnSound(int idx) {
		listener.OnSound(idx);
	}

	public static void OnPreloadStageEffects(int idx) {
		listener.OnPreloadStageEffects(idx);
	}

	public static void OnPreloadUIEffects(int idx) {
		listener.OnPreloadUIEffects(idx);
	}
}
