/*
 * The game's GL surface: it owns the renderer, which GLSurfaceView runs on its own thread, and it
 * receives the saved data as DataHelper's listener.
 */
package game.livezen.awg.google.money;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import kr.co.solvivel.awgfdataplugin.DataHelper;

/** The game's GL view: the engine draws into it through its renderer. */
public class AWView extends GLSurfaceView implements DataHelper.HelperListener {
	public AWRenderer mRenderer;
	public boolean bRequestLoad = false;

	public AWView(Activity context) {
		super(context);
		mRenderer = new AWRenderer(context, this);
		setRenderer(mRenderer);
	}

	// The saved data read by the renderer goes to the engine.
	@Override
	public void onLoadConf(String data) {
		// The engine gets the data before bLoaded turns true, so nothing is saved ahead of it.
		// Clearing bRequestLoad stops the per-frame reads.
		AWRenderer.nativeLoad(data);
		bRequestLoad = false;
		mRenderer.bLoaded = true;
	}
}
