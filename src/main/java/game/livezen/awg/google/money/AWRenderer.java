/*
 * Bridges GLSurfaceView's renderer callbacks to the native engine: surface creation starts it, a
 * size change resizes it and each frame renders it. bWork turns true again on surface creation and
 * bFocus on surface change, so frames are drawn only once both have run. A pending load request is
 * served on the GL thread just before the frame.
 */
package game.livezen.awg.google.money;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kr.co.solvivel.awgfdataplugin.DataHelper;

/**
 * Hands the surface and each frame to the engine. The game's saved data ("AWG"/"gamedata") is
 * read and written through DataHelper: conf and SavePref() are its own.
 */
public class AWRenderer extends DataHelper implements GLSurfaceView.Renderer {
	/** 1 when the GL surface was lost (pause or stop) and the engine must rebuild its textures. */
	public int nStart = 0;
	/** false while the activity is stopped. */
	public boolean bWork = true;
	/** false while the activity is paused. */
	public boolean bFocus = true;
	/** true once the saved data has been handed to the engine: nothing is saved before. */
	public boolean bLoaded = false;

	private final AWView mView;

	public AWRenderer(Activity act, AWView view) {
		super(act, view);
		mView = view;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// nStart is passed once and then cleared, so only the first surface after a loss asks for
		// a rebuild.
		nativeInit(nStart);
		nStart = 0;
		bWork = true;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		nativeResize(width, height);
		bFocus = true;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (!bWork || !bFocus)
			return;
		// GetPref comes from DataHelper. While bRequestLoad stays true it runs again every frame;
		// AWView.onLoadConf is where the flag is cleared.
		if (mView.bRequestLoad)
			GetPref();
		nativeRender();
	}

	private static native void nativeInit(int nRestart);

	private static native void nativeResize(int width, int height);

	private static native void nativeRender();

	static native void nativeLoad(String conf);
}
