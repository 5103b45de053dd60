/*
 * Bridges a Unity game to DataHelper for loading and saving game data. init must run first: it
 * finds UnityPlayer by reflection to get the current activity and the UnitySendMessage method,
 * then creates the DataHelper on the UI thread. LoadSaveData and SaveData queue DataHelper work on
 * the UI thread. Loaded data comes back through onLoadConf, which forwards it to the Unity object
 * named in init. The shared instance is reached through instance().
 */
package kr.co.solvivel.awgfdataplugin;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MainActivity implements DataHelper.HelperListener {

	final String TAG = "Unity";

	public Activity _activity;
	public DataHelper helper;

	//Unity 연결 시작
	private String unityCallObjectName = "";
	private Class _unityPlayerClass;
	private Field _unityPlayerActivityField;
	private Method _unitySendMessageMethod;
	private static MainActivity _instance;
	
	
	public MainActivity() {	}
	
	//Unity 연결 끝

	public static MainActivity instance(){
			if(_instance == null){
				_instance = new MainActivity();
			}
			return _instance;
	}

	public void LoadSaveData() {
		runSafelyOnUiThread(new Runnable() {
			@Override
			public void run() {
				helper.GetPref();
			}
		});
	}
	
	public void SaveData(final String xml) { 
		 
		runSafelyOnUiThread(new Runnable() {
			@Override
			public void run() {  
				 
				// conf is set in the same UI-thread task as SavePref, so the write uses this xml
				// even though SavePref clears conf afterwards.
				helper.conf = xml;
				helper.SavePref();  
			}
		});
		
		  			
	}	
	
	public void TestMethod( String message ) {
		Log.i(TAG ,message + "_by android") ;
		
		UnitySendMessage( "TestM", message );
	} 
	protected void UnitySendMessage( String methodName, String message ) {
		if (null == message) { message = ""; }
		// If the method was not found, the message is shown as a long Toast instead.
		if( null != _unitySendMessageMethod) {
			try {
				_unitySendMessageMethod.invoke(null, unityCallObjectName, methodName, message);
			} catch (IllegalArgumentException e) {
				Log.e(TAG, "could not find UnitySendMessage method: " + e.getMessage());
			} catch (IllegalAccessException e) {
				Log.e(TAG, "could not find UnitySendMessage method: " + e.getMessage());
			} catch (InvocationTargetException e) {
				Log.e(TAG, "could not find UnitySendMessage method: " + e.getMessage());
			}
		}
		else {
			Toast.makeText(getActivity(), "UnitySendMessage:\n" + methodName + "\n" + message, Toast.LENGTH_LONG).show();
		}
	}
	protected Activity getActivity() {
		if( null != _unityPlayerActivityField ) {
			try	{
				// currentActivity is a static field, so the object passed to get is ignored.
				Activity activity = (Activity)_unityPlayerActivityField.get(_unityPlayerClass);
				if( null==activity ) {
					Log.e(TAG, "Something has gone terribly wrong. The Unity Activity does not exist. This could be due to a low memory situation");
				}
				return activity;
			}
			catch( Exception e ) {
				Log.e( TAG, "error getting currentActivity: " + e.getMessage() );
			}
		}
		Log.e( TAG, "Null activity");
		// Fallback when the Unity lookup fails; _activity is a public field that the caller must
		// set.
		return _activity;
	}

	public void init(String gameObjectName)
	{
		
		try
		{
			unityCallObjectName = gameObjectName;

			_unityPlayerClass = Class.forName( "com.unity3d.player.UnityPlayer" );
			_unityPlayerActivityField = _unityPlayerClass.getField( "currentActivity" );
			// If a lookup here fails, the fields after it stay null, so messages fall back to the
			// Toast and getActivity falls back to _activity.
			_unitySendMessageMethod = _unityPlayerClass.getMethod("UnitySendMessage", new Class[] {String.class, String.class, String.class});

		}
		catch( ClassNotFoundException e ) {
			Log.e( TAG, "could not find UnityPlayer class: " + e.getMessage() );
		}
		catch( NoSuchFieldException e ) {
			Log.e( TAG, "could not find currentActivity field: " + e.getMessage() );
		}
		catch( Exception e ) {
			Log.e( TAG, "unkown exception occurred locating getActivity(): " + e.getMessage() );
		}
		
		
		runSafelyOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// helper is created only here, so LoadSaveData and SaveData depend on init having
				// run first.
				helper = new DataHelper(getActivity(), MainActivity.this);

			}
		});
		
	}
		
		
	@Override
	public void onLoadConf(String data) {
		Log.i(TAG, "onLoadConf : " + data);
		UnitySendMessage( "LoadConf", data );
		
	}	
	
	
	
	protected void runSafelyOnUiThread( final Runnable action )  {
		runSafelyOnUiThread( action, null );
	}
	
	protected void runSafelyOnUiThread( final Runnable action, final String methodName )  {

		// The action is wrapped so that an exception is logged instead of escaping on the UI
		// thread; when methodName is given, the error message is also sent to that Unity method.
		getActivity().runOnUiThread( new Runnable() 
		{
			@Override
			public void run()
			{
				try
				{
					action.run();
				}
				catch( Exception e )
				{
					if( null != methodName ) {
						UnitySendMessage( methodName, e.getMessage() );
					}
					Log.e( TAG, "Exception running command on runOnUiThread: " + e.getMessage() );
				}
			}	
		});
		
		
	}	
}
