/*
 * Reports to the market server that an app's download has ended, once that app has been installed,
 * and then stops the service. onStartCommand reads the package name and host URL from the intent
 * and starts ExecutorAsyncTask when the network is up and a package name is given. The task looks
 * up the app's download record, deletes the downloaded APK from the market download folder, and
 * calls setDownloadEnded; the server's reply decides whether the record is deleted. Every path
 * shown ends by sending a message to one shared handler, and that message stops the service.
 */
package com.dorlebex.market.lib.apkloader;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.dorlebex.market.lib.connect.MarketAPImanager;
import com.dorlebex.market.lib.database.DownloadRecord;
import com.dorlebex.market.lib.database.DownloadRecordsDbManager;
import com.dorlebex.market.lib.utils.DeviceAppManager;

import java.io.File;

import dorlebex.library.code.parsers.Response;
import dorlebex.library.code.utils.AppLogger;
import dorlebex.library.serverconnect.BaseAPImanager;
import dorlebex.library.serverconnect.BaseConnectionClient;

/**
 *
 *         This service is responsible for updating market server when 
 *         application has been installed successfully
 */
@SuppressLint("NewApi")
public class InstallAndDownloadUpdateService extends Service {

	private MyHandler myHandler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppLogger.printInfoLog("IIIIII       INSTALLED STATUS UPDATE SERVICE STARTED    \tIIIIIIIII");

		String packageName = null;
		String mainHostURL = null;
		if (intent != null) {
			packageName = intent
					.getStringExtra("appPackageName");
			mainHostURL = intent
					.getStringExtra("EXTRA_KEY_FOR_MAIN_HOST_URL");
		}

		// This anonymous subclass stops the service on any message, whatever its what value. The
		// task and both early exits share this one handler, and it is created on the thread that
		// runs onStartCommand, so stopSelf runs there.
		myHandler = new InstallAndDownloadUpdateService.MyHandler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				AppLogger.printInfoLog(InstallAndDownloadUpdateService.class
						.getName(), "STOP INSTALL STATUS UPDATE SERVICE");
				InstallAndDownloadUpdateService.this.stopSelf();
			}

		};
		boolean isNetworkAvailable = BaseConnectionClient.isNetworkAvailable(getApplicationContext());
		if (isNetworkAvailable) {
			if (packageName != null) {
				ExecutorAsyncTask asyncTask = new ExecutorAsyncTask(
						packageName, mainHostURL, myHandler);

				// From Honeycomb on, execute() runs tasks one at a time, so executeOnExecutor with
				// the thread pool keeps this task from waiting behind other AsyncTasks.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					asyncTask.execute();
				} else {
					asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			} else {
				// Without a package name there is nothing to report, so the service stops at once.
				myHandler.sendEmptyMessage(0);
			}
		} else {
			myHandler.sendEmptyMessage(0);
		}
		
		// The service stops itself once the report is done, so it is not restarted if killed.
		return START_NOT_STICKY;
	}

	class ExecutorAsyncTask extends AsyncTask<Void, Void, Void> {

		private String packageName;
		private String HostUrl;
		private MyHandler handler;
		private MarketAPImanager apImanager = null;

		public ExecutorAsyncTask(String packageName, String HostUrl,
				MyHandler handler) {
			this.packageName = packageName;
			this.HostUrl = HostUrl;
			this.handler = handler;
		}

		@Override
		protected Void doInBackground(Void... params) {
			apImanager = new MarketAPImanager(getApplicationContext(), HostUrl);
			final DownloadRecordsDbManager database = new DownloadRecordsDbManager(InstallAndDownloadUpdateService.this.getApplicationContext());
			// Records are looked up by package name; a null record means no download is pending
			// for this app, so the else branch stops the service.
			final DownloadRecord record = database.getTableHandle().getDownloadRecordFromDB(packageName);
			if (record != null) {
				File file = DeviceAppManager.getMarketDownloadFolderPath();
				if (file != null && file.exists()) {
					File apkFilePath = new File(file.getAbsoluteFile()
							+ File.separator + record.getApkFileName());
					if (apkFilePath.exists()) {
						// The APK is deleted before the server is told, so it is gone even if the
						// report fails.
						apkFilePath.delete();
						AppLogger.printInfoLog(InstallAndDownloadUpdateService.class.getName(), "Application APK has been deleted");
					}
				}
				apImanager.setDownloadEnded(record.getKidId(),
						String.valueOf(record.getAppItemId()), 1,
						new BaseAPImanager.RestResultCallback<Boolean>() {
							@Override
							public void onResult(Response<Boolean> resposne) {
								// The record is kept when the reply is null or has no status.
								// Either way, the message sent below still stops the service.
								if(resposne!= null && resposne.getResponseStatus() != null){
									database.getTableHandle().deleteDownloadRecord(record.getAppItemId());
								}
								handler.sendEmptyMessage(0);
							}
						});
			} else {
				handler.sendEmptyMessage(0);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

		}
	}

	/**
	 * The handler adds nothing to Handler; the service's anonymous subclass gives it its
	 * behaviour.
	 */
	public static class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}
}
