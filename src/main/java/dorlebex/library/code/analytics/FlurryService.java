package dorlebex.library.code.analytics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.flurry.android.FlurryAgent;

/**
 * Opens one analytics session when first created and ends it when destroyed.
 */
public class FlurryService extends Service {

	public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
	/**
	 * Static, so it lasts for the process; onDestroy resets it, so a re-created service starts a
	 * new session.
	 */
	private static boolean _isRunning = false;
	@Override
	public void onCreate() {
		super.onCreate();
		if (!_isRunning) {
			_isRunning = true;
			startSession();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		_isRunning = false;
		stopSession();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void startSession() {
		FlurryAgent.onStartSession(this, FLURRY_API_KEY);
	}

	private void stopSession() {
		FlurryAgent.onEndSession(this);
	}

}
