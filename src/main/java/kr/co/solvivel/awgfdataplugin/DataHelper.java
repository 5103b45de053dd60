/*
 * Stores one game-data string under the key "gamedata" in the private "AWG" shared preferences and
 * hands it back through a listener. Callers set the public conf field and then call SavePref,
 * which writes and commits it and then clears conf. GetPref reads the stored value into conf and
 * passes it to HelperListener.onLoadConf.
 */
package kr.co.solvivel.awgfdataplugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class DataHelper {

	
	final String TAG = "Unity"; 
	Activity mActivity;
	Context mAppContext;
	HelperListener mListener;
	public String conf;
	private static final String CRYPTO_SEED_PASSWORD="CRYPTO_SEED_PASSWORD_PLACEHOLDER";

	private boolean encryption = false;
	
	public interface HelperListener {
		public void onLoadConf(String data);		
	}

	
	public DataHelper(Activity act, HelperListener listener) {
		Log.d(TAG, "Data 초기화");  
		mActivity = act;
		mAppContext = mActivity.getApplicationContext();
		mListener = listener;
		encryption = false;
	}
		
	public void GetPref(){
		// When nothing has been saved yet this yields an empty string, so the listener gets ""
		// rather than null on first run.
		conf = mAppContext.getSharedPreferences("AWG", Activity.MODE_PRIVATE).getString("gamedata", "");
		
		if(encryption){
			Log.i(TAG, "원본 데이터 : " + conf + "_by android");
			if(conf.length() != 0){
				// Stored XML is passed through as it is; other text is decrypted, and a failed
				// decrypt leaves conf as an empty string.
				if(conf.contains("<?xml version"))
					Log.i(TAG, "xml 데이터_by android");
				else{
					try { conf = DESCrypto.decrypt(CRYPTO_SEED_PASSWORD, conf);
					} catch (Exception e){ conf="";Log.i(TAG, "데이터 읽기 실패_by android");}
				}
			}
		}
		mListener.onLoadConf(conf);
	}
	
	public void SavePref() {
				
	    SharedPreferences.Editor editor = mAppContext.getSharedPreferences("AWG", Activity.MODE_PRIVATE).edit();
	    
	    if(encryption){
			try {
				editor.putString("gamedata", DESCrypto.encrypt(CRYPTO_SEED_PASSWORD, conf));
			} catch (Exception e) {
				editor.putString("gamedata", conf);
				e.printStackTrace();
			}		
		}
	    else{
	    	editor.putString("gamedata", conf);
	    }
		    
	    // commit writes before returning; conf is then cleared, so it must be set again before the
	    // next SavePref.
	    editor.commit();
	    conf = null;
	}
	
	
}
