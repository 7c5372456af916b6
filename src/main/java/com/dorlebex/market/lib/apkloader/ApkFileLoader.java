/*
 * Connects a UI component to ApkLoaderService: it starts and binds the service, exchanges Bundle
 * messages with it through a pair of Messengers, and turns the service's replies into
 * IApkDownloaderListener callbacks. Each outgoing Bundle carries a STATE code plus data under the
 * key constants, and incoming replies are switched on the same STATE key. Building the loader
 * starts the service, and once the binding connects the loader reports the market as running and
 * asks for the current download status. Package install, update and uninstall events arrive
 * separately through PackageEventBroadcastReciever and reach the same listener. onDestroy sends
 * the closed signal and unbinds.
 */
package com.dorlebex.market.lib.apkloader;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.dorlebex.market.lib.datastruct.AppItem;

import java.util.ArrayList;
import java.util.Iterator;

import dorlebex.library.code.utils.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi") public class ApkFileLoader implements PackageEventBroadcastReciever.IOnApplicationPackageListener {

	/**
	 * STATE codes: 0 and 1 tell the service whether the market UI is alive, 2 and 3 are requests,
	 * and 4 to 12 come back from the service.
	 */
	public static final int MARKET_ACTIVITY_RUNNING = 0;
	public static final int MARKET_ACTIVITY_CLOSED = 1;

	public static final int DOWNLOAD_APK_FILE = 2;
	public static final int GET_CURRENT_DOWNLOAD_STATUS_REQUEST = 3;

	// Download signals
	public static final int DOWNLOAD_INITIATED = 5;
	public static final int DOWNLOAD_STARTED = 6;
	public static final int DOWNLOAD_PROGRESS = 7;
	public static final int DOWNLOAD_FINISHED = 8;
	public static final int DOWNLOAD_WAITING = 9;
	public static final int DOWNLOAD_FAILED = 10;
	public static final int DOWNLOAD_EXISTS = 11;
	public static final int INSTALL_FAILED = 12;

	public static final int GET_CURRENT_DOWNLOAD_STATUS_RESPONSE = 4;

	// Signal data keys
	public static final String STATE = "state";
	/**
	 * Bundle keys shared with the service. Both sides must use the same strings, so renaming one
	 * breaks the exchange.
	 */
	public static final String FILE_SIZE = "file_size";
	public static final String DOWNLOAD_STATUS = "dl_status";
	public static final String FILE_DOWNLOAD_PROGRESS = "file_dl_progress";
	public static final String FILE_URL = "file_url";
	public static final String APP_ITEM_PACKAGE_ID = "app_item_package_id";
	public static final String APP_ITEM_ID = "app_item_id";
	public static final String KID_ID = "kid_id";
	public static final String FILE_EXPECTED_SIZE = "expected_file_size";
	public static final String APP_FULL_NAME = "app_full_name";
	public static final String INSTALL_FAILED_STATUS_CODE = "istall_failed_code";

	/**
	 * Receives replies from the service; it is handed to the service in the start intent under the
	 * extra Messenger.
	 */
	private Messenger mActivityMessenger;
	/**
	 * Set only while bound, so it is null before onServiceConnected and after
	 * onServiceDisconnected.
	 */
	private Messenger mServiceMessenger;

	private MyServiceConnection myServiceConnection;

	private Context context;

	private String mainHostUrl;

	private PackageEventBroadcastReciever eventBroadcastReciever;

	/**
	 * Order matters here. If initServiceAndConnection did not run before onCreate, the start
	 * intent would carry a null Messenger, and sartApkService would skip starting and binding
	 * because myServiceConnection would still be null.
	 */
	public ApkFileLoader(Context context, String mainHostUrl) {
		super();
		this.context = context;
		this.mainHostUrl = mainHostUrl;
		initServiceAndConnection();
		onCreate();
		eventBroadcastReciever = new PackageEventBroadcastReciever(this);
	}

	private void initServiceAndConnection() {

		// The Handler is given no explicit Looper, so it uses the Looper of the thread running the
		// constructor, and service replies are handled on that thread.
		incomingServiceMessageHandelr = new MyStaticServiceHandler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				processServiceIncomingMessage(msg);
			};
		};

		mActivityMessenger = new Messenger(incomingServiceMessageHandelr);
		myServiceConnection = new MyServiceConnection();
	}

	/**
	 * Messages are not queued. While the binding is not connected the Bundle is discarded, and a
	 * RemoteException is only logged.
	 */
	private void sendMessageToApkService(Bundle bundle) {

		Message message = Message.obtain();
		message.setData(bundle);

		try {
			if (mServiceMessenger != null) {
				mServiceMessenger.send(message);
			}
		} catch (RemoteException e) {
			AppLogger.printErrorLog("ApkFileLoader", "Error Comunicating With APK Download Service :\n" + e.getMessage());
		}
	}

	/**
	 * Starts the service again first so it runs with the current host URL, then sends a
	 * DOWNLOAD_APK_FILE request built from the AppItem. If the binding has not connected yet, the
	 * request is dropped.
	 */
	public void startApkDownloadProcess(String kidId, AppItem app) {

		sartApkService(mainHostUrl);

		Bundle data = new Bundle();
		data.putInt(STATE, DOWNLOAD_APK_FILE);
		data.putString(FILE_URL, app.getAppUrl());
		data.putString(APP_ITEM_PACKAGE_ID, app.getAppPackageID());
		data.putInt(APP_ITEM_ID, app.getItemID());
		data.putString(KID_ID, kidId);
		data.putString(FILE_EXPECTED_SIZE, app.getAppFileSize());
		data.putString(APP_FULL_NAME, app.getAppName());

		sendMessageToApkService(data);
	}

	public void getCurrentDownloadStatus() {
		Bundle data = new Bundle();
		data.putInt(STATE, GET_CURRENT_DOWNLOAD_STATUS_REQUEST);
		sendMessageToApkService(data);
	}

	private void onCreate() {
		sartApkService(mainHostUrl);
	}

	/**
	 * startService keeps the service alive apart from any binding. bindService with flags 0 does
	 * not create the service, so it only connects to the instance that startService launched.
	 */
	private void sartApkService(String mainHostUrl) {

		Intent apkLoaderServiceIntent = new Intent(context, ApkLoaderService.class);
		apkLoaderServiceIntent.putExtra("Messenger", mActivityMessenger);
		apkLoaderServiceIntent.putExtra("EXTRA_KEY_FOR_MAIN_HOST_URL", mainHostUrl);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			apkLoaderServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		if (myServiceConnection != null) {
			context.startService(apkLoaderServiceIntent);
			context.bindService(apkLoaderServiceIntent, myServiceConnection, 0);
		}
	}

	/**
	 * Sends MARKET_ACTIVITY_CLOSED before unbinding, while mServiceMessenger is still set. A
	 * failure to unbind, such as not being bound, is logged and not thrown.
	 */
	public void onDestroy() {

		Bundle bundle = new Bundle();
		bundle.putInt(STATE, MARKET_ACTIVITY_CLOSED);

		sendMessageToApkService(bundle);

		try {

			if (myServiceConnection != null) {
				context.unbindService(myServiceConnection);
			}

		} catch (Exception x) {

			AppLogger.printErrorLog("ApkFileLoader", "Error Unbind Apk loader service!");
		}
	}

	/**
	 * An empty public Handler subclass; initServiceAndConnection overrides handleMessage in an
	 * anonymous subclass that routes into processServiceIncomingMessage.
	 */
	public static class MyStaticServiceHandler extends Handler {
	}

	private Handler incomingServiceMessageHandelr;

	private void processServiceIncomingMessage(Message msg) {

		AppLogger.printInfoLog("Comunicating activity...");

		Bundle dwonDLmessageBundle = msg.getData();

		if (dwonDLmessageBundle != null) {

			// A Bundle without STATE yields 0, which matches no case, so the message is ignored.
			int state = dwonDLmessageBundle.getInt(STATE);
			String packageItemId = dwonDLmessageBundle.getString(APP_ITEM_PACKAGE_ID);

			switch (state) {

			case GET_CURRENT_DOWNLOAD_STATUS_RESPONSE: {

				ArrayList<DLstatus> dowloadStatuses = new ArrayList<DLstatus>();

				// Expected as a JSON object keyed by package name, with each value holding int
				// status and progress. For example, {"com.a":{"status":1,"progress":40}} gives one
				// DLstatus with package com.a, status 1 and progress 40.
				String currentDLstatus = dwonDLmessageBundle.getString(DOWNLOAD_STATUS);

				if (currentDLstatus != null) {

					try {

						JSONObject dlStatusJsonData = new JSONObject(currentDLstatus);

						if (dlStatusJsonData != null) {

							Iterator<String> keys = dlStatusJsonData.keys();

							while (keys.hasNext()) {

								DLstatus status = new DLstatus();

								String currentKey = keys.next();
								status.setPackageName(currentKey);

								JSONObject currentStatusData;
								// A key whose value is null still adds a DLstatus that carries
								// only its package name.
								if (dlStatusJsonData.has(currentKey) && !dlStatusJsonData.isNull(currentKey) && (currentStatusData = dlStatusJsonData.getJSONObject(currentKey)) != null) {
									status.setStatus(currentStatusData.getInt("status"));
									status.setCurrentProgress(currentStatusData.getInt("progress"));
								}

								dowloadStatuses.add(status);
							}
						}

					} catch (JSONException e) {

					}
				}

				// Called even when DOWNLOAD_STATUS is absent or parsing failed, so the listener
				// may get an empty list or only the entries parsed before the JSONException.
				if (apkDownloaderListener != null) {
					apkDownloaderListener.onItemsInDownloadProgress(dowloadStatuses);
				}

				break;
			}

			case DOWNLOAD_INITIATED: {
				if (apkDownloaderListener != null) {
					apkDownloaderListener.onDownloadInitiated(packageItemId);
				}

				break;
			}

			case DOWNLOAD_STARTED: {
				String expectedFileSize = dwonDLmessageBundle.getString(FILE_SIZE);

				if (apkDownloaderListener != null) {
					apkDownloaderListener.onDownloadStarted(packageItemId, expectedFileSize);
				}

				break;
			}

			case DOWNLOAD_PROGRESS: {
				String expectedFileSize = dwonDLmessageBundle.getString(FILE_SIZE);
				int percentage = dwonDLmessageBundle.getInt(ApkFileLoader.FILE_DOWNLOAD_PROGRESS);

				if (apkDownloaderListener != null) {
					apkDownloaderListener.onDownloadProgress(packageItemId, expectedFileSize, percentage);
				}

				break;
			}
			case DOWNLOAD_FINISHED: {

				if (apkDownloaderListener != null) {
					apkDownloaderListener.onDownloadFinished(packageItemId);
				}

				break;
			}
			case DOWNLOAD_WAITING: {

				if (apkDownloaderListener != null) {
					apkDownloaderListener.onAddedToDownloadQueue(packageItemId);
				}

				break;
			}
			case DOWNLOAD_FAILED: {

				if (apkDownloaderListener != null) {
					apkDownloaderListener.onDownloadFailed(packageItemId);
				}

				break;
			}
			case DOWNLOAD_EXISTS: {

				if (apkDownloaderListener != null) {
					apkDownloaderListener.onDownloadAlreadyAdded(packageItemId);
				}

				break;
			}
			case INSTALL_FAILED: {

				// Defaults to 0 when the service sent no code.
				int failStatus = dwonDLmessageBundle.getInt(INSTALL_FAILED_STATUS_CODE);

				if (apkDownloaderListener != null) {
					apkDownloaderListener.onInstallFailed(packageItemId, failStatus);
				}
			}

			}
		}
	}

	class MyServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

			// Wraps the binder so Bundles can be sent, tells the service the market is running,
			// then at once asks for the download status, whose reply arrives as
			// GET_CURRENT_DOWNLOAD_STATUS_RESPONSE.
			mServiceMessenger = new Messenger(service);

			Bundle bundle = new Bundle();
			bundle.putInt(STATE, MARKET_ACTIVITY_RUNNING);

			sendMessageToApkService(bundle);
			getCurrentDownloadStatus();

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

			// Clearing the messenger turns later sends into no-ops until a new connection. Because
			// it unbinds here, a later onDestroy unbind fails and is only logged.
			mServiceMessenger = null;

			if (myServiceConnection != null) {
				context.unbindService(myServiceConnection);
			}
		}
	};

	/**
	 * Holds one listener at a time. While it is null, service replies and package events are still
	 * received but not reported.
	 */
	private IApkDownloaderListener apkDownloaderListener;

	/**
	 * Download callbacks receive the package ID that the service sends back under
	 * APP_ITEM_PACKAGE_ID, while the install, update and uninstall callbacks come from package
	 * broadcasts.
	 */
	public interface IApkDownloaderListener {

		public void onAddedToDownloadQueue(String packageName);

		public void onDownloadFinished(String packageName);

		public void onDownloadStarted(String packageName, String fileSize);

		public void onDownloadProgress(String packageName, String fileSize, int progressPercentage);

		public void onDownloadFailed(String packageName);

		public void onAppInstalled(String packageName);

		public void onAppUpdated(String packageName);

		public void onAppUninstalled(String packageName);

		public void onItemsInDownloadProgress(ArrayList<DLstatus> inProgressItems);

		public void onDownloadInitiated(String itemPacakgeId);

		public void onDownloadAlreadyAdded(String itemPacakgeId);

		public void onInstallFailed(String itemPacakgeId, int failCode);
	}

	public void setDownloadApkListener(IApkDownloaderListener apkListener) {
		this.apkDownloaderListener = apkListener;
	}

	/**
	 * Registers the package-change receiver with its own filter. Pair each call with
	 * unregisterPackageChangeReciever, because unregistering a receiver that is not registered
	 * throws IllegalArgumentException, which is not caught here.
	 */
	public void registerPackageChangeReciever() {
		if (eventBroadcastReciever != null)
			context.registerReceiver(eventBroadcastReciever, eventBroadcastReciever.getRecieverFilter());
	}

	public void unregisterPackageChangeReciever() {
		if (eventBroadcastReciever != null)
			context.unregisterReceiver(eventBroadcastReciever);
	}

	/**
	 * Package events from PackageEventBroadcastReciever come through these three methods and go to
	 * the same listener as the download signals.
	 */
	@Override
	public void onApplicationInstalled(String packageName) {
		if (apkDownloaderListener != null)
			apkDownloaderListener.onAppInstalled(packageName);
	}

	@Override
	public void onApplicationUpdated(String packageName) {
		if (apkDownloaderListener != null)
			apkDownloaderListener.onAppUpdated(packageName);
	}

	@Override
	public void onApplicationUninstall(String packageName) {
		if (apkDownloaderListener != null)
			apkDownloaderListener.onAppUninstalled(packageName);
	}

}
