/*
 * Runs a bound, sticky Android service that takes APK download requests from a market screen,
 * downloads them one at a time and then installs each finished file. Requests arrive as Messenger
 * messages at IncomingHandler, which hands downloads to ServiceHandler on a background
 * HandlerThread; from there addApkToDownloadQueueAndStart, startNextApkDownload, the download
 * listener and onHandleDownloadFinished drive each item from waiting to installed or failed.
 * downloadQueue and downloadQueueFastAccess hold the same items and are changed together, the head
 * of the list being the active item. Every reply goes back through sendMessageToMarketActivity,
 * and once the queue is empty and the screen has gone, the service stops itself. onStartCommand
 * must run before the first download, because only it creates apImanager.
 */
package com.dorlebex.market.lib.apkloader;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;

import com.dorlebex.market.lib.apkinstaller.PackageUtils;
import com.dorlebex.market.lib.connect.BaseMarketAPImanager;
import com.dorlebex.market.lib.connect.MarketAPImanager;
import com.dorlebex.market.lib.database.DownloadRecordsDbManager;
import com.dorlebex.market.lib.utils.DeviceAppManager;
import com.dorlebex.market.lib.utils.MarketSharedPreferences;
import com.dorlebex.marketsharedlibrarycode.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import dorlebex.library.code.utils.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ApkLoaderService extends Service {

    /**
     * Keys of the internal bundle passed from IncomingHandler to ServiceHandler; they differ from
     * the keys the market screen sends ("kid_id", "file_url", and so on).
     */
    private static final String INNER_APP_ITEM_PACKAGE_ID_KEY = "package_id";
    private static final String INNER_APP_ITEM_ID_KEY = "app_id";
    private static final String INNER_KID_ID_KEY = "kidid";
    private static final String INNER_APP_URL_KEY = "url";
    private static final String INNER_EXPCETED_FILE_SIZE = "expected_file_size";
    private static final String INNER_APP_FULL_NAME = "app_full_name";
    /**
     * The download and silent-install notifications share this id, so each replaces the other and
     * a single cancel removes either.
     */
    private static final int DOWNLOAD_NOTIFICATION_ID = 235;
    /**
     * Set true by onStartCommand and by MARKET_ACTIVITY_RUNNING, false by MARKET_ACTIVITY_CLOSED;
     * while false, an empty queue makes the service schedule its own stop.
     */
    private boolean mMarketActivityRunning = false;
    /**
     * Reply channel to the market screen; it is replaced only by a non-null "Messenger" extra and
     * cleared on MARKET_ACTIVITY_CLOSED, and replies sent while it is null are dropped.
     */
    private Messenger mActivityMessenger;
    /**
     * May be null; startNextApkDownload then fails the head item without downloading.
     */
    private File dlFolderPath;
    private String mMainHostURL;
    /**
     * Built once, from the first non-null start intent; later host URLs update mMainHostURL but
     * not this manager.
     */
    private MarketAPImanager apImanager;
    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    private Messenger mServiceMessenger;
    /**
     * The map gives lookup by package id for the duplicate check, the list gives order; every add
     * and remove in this class touches both.
     */
    private HashMap<String, APKstatus> downloadQueueFastAccess = new HashMap<String, APKstatus>();
    private ArrayList<APKstatus> downloadQueue = new ArrayList<APKstatus>();
    private DownloadRecordsDbManager downloadRecordsDbManager;
    /**
     * Result code of the current install step, written by onHandleDownloadFinished and
     * startNormalInstallProcess and read back by onHandleDownloadFinished.
     */
    private int status;
    /**
     * Set true in onDownloadStart and false after each item is handled;
     * addApkToDownloadQueueAndStart starts a download only while it is false.
     */
    private boolean downloadingInProgress = false;
    //Notification stuff:
    private Notification downloadNotification;
    private Notification sielentNotification;
    // Notification management:
    private NotificationCompat.Builder builder;
    /**
     * Runs the delayed stops, the notification removal, the normal-install launch and every reply
     * to the market screen.
     */
    private ApkFileLoader.MyStaticServiceHandler uiThreadHandler;

    @Override
    public void onCreate() {

        // The folder may be null; this is checked only when a download starts.
        dlFolderPath = DeviceAppManager.getMarketDownloadFolderPath();

        AppLogger.printInfoLog("ApkLoaderService",
                "APK Downloader Service Created!");

        // Download requests are queued and started on this background thread, one message at a
        // time, off the main thread.
        HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(
                mServiceLooper);

        // The queue and its map are created afresh here, so a recreated service always starts with
        // no items.
        downloadQueue = new ArrayList<APKstatus>();
        downloadQueueFastAccess = new HashMap<String, APKstatus>();
        downloadRecordsDbManager = new DownloadRecordsDbManager(
                getApplicationContext());
        uiThreadHandler = new ApkFileLoader.MyStaticServiceHandler();
        // Messages sent through this Messenger's binder, which onBind returns, arrive at
        // IncomingHandler.
        mServiceMessenger = new Messenger(new IncomingHandler());

    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            mMainHostURL = intent.getStringExtra("EXTRA_KEY_FOR_MAIN_HOST_URL");
            if (apImanager == null) {
                apImanager = new MarketAPImanager(getApplicationContext(), mMainHostURL);
            }
        }

        AppLogger.printInfoLog("ApkLoaderService", "APK Downloader Service Start");

        // Any start marks the market screen as present, even without a Messenger extra.
        mMarketActivityRunning = true;

        Messenger messenger = null;
        if (intent != null) {
            messenger = intent.getParcelableExtra("Messenger");
        }
        if (messenger != null) {
            mActivityMessenger = messenger;
        }
        try {

            // Walks backward so that removal by index skips nothing: with failed items at indexes
            // 2 and 1 of three, index 2 goes first, then 1, and index 0 is still checked. Each
            // removed item is reported as DOWNLOAD_FAILED.
            if (downloadQueue != null && !downloadQueue.isEmpty()) {
                for (int i = downloadQueue.size() - 1; i >= 0; i--) {
                    if (downloadQueue.get(i).getStatus() == APKstatus.ApkDLstatus.FAILED) {

                        APKstatus statusObj = downloadQueue.remove(i);
                        downloadQueueFastAccess.remove(statusObj
                                .getItemPackageID());
                        Bundle responseBundle = new Bundle();
                        responseBundle.putString("app_item_package_id",
                                statusObj.getItemPackageID());
                        responseBundle.putInt("state",
                                ApkFileLoader.DOWNLOAD_FAILED);
                        sendMessageToMarketActivity(responseBundle);
                    }
                }
            }

        } catch (Exception e) {

        }

        // START_STICKY lets the system recreate the service with a null intent, which the null
        // checks above allow for.
        return START_STICKY;
    }

    private void destroyAndQuitService() {
        AppLogger.printInfoLog("---- STOP DOWNLOAD APK SERVICE ---!!!");
        this.stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        AppLogger.printInfoLog("ApkLoaderService", "ON BIND");
        // Binding or unbinding with nothing queued clears any leftover notification and foreground
        // state.
        if (downloadQueue != null && downloadQueue.isEmpty()) {
            removeDownloadNotification();
        }

        return mServiceMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AppLogger.printInfoLog("ApkLoaderService", "ON UN BIND");
        if (downloadQueue != null && downloadQueue.isEmpty()) {
            removeDownloadNotification();
        }
        return super.onUnbind(intent);

    }

    @Override
    public void onDestroy() {
        AppLogger.printInfoLog("ApkLoaderService",
                "APK Downloader Service Destroyed!");
        // Quits the download thread's looper; messages still pending on it are discarded.
        mServiceLooper.quit();

    }

    private class IncomingHandler extends ApkFileLoader.MyStaticServiceHandler {

        @Override
        public void handleMessage(Message msg) {

            AppLogger.printInfoLog("Comunicating service...");

            Bundle data = msg.getData();
            if (data != null) {
                // Dispatches on the "state" int of the bundle; any value not matched below stops
                // the service.
                switch (data.getInt("state")) {
                    case ApkFileLoader.MARKET_ACTIVITY_RUNNING:
                        mMarketActivityRunning = true;
                        break;
                    case ApkFileLoader.MARKET_ACTIVITY_CLOSED:
                        mMarketActivityRunning = false;
                        // Closing stops the service at once only when nothing is queued and
                        // nothing is downloading; otherwise the cleared flag lets the queue-empty
                        // path stop it later.
                        if (downloadQueue.isEmpty() && !downloadingInProgress) {
                            stopServiceForgroundAndRemoveActiveNotifications();
                            destroyAndQuitService();
                        }
                        mActivityMessenger = null;
                        break;
                    // Copies the screen's keys into the internal keys and forwards them, so
                    // queueing and starting the download happen on the background thread rather
                    // than here.
                    case ApkFileLoader.DOWNLOAD_APK_FILE:

                        String kidID = data.getString("kid_id");
                        String APKurl = data.getString("file_url");
                        String app_item_package_id = data
                                .getString("app_item_package_id");
                        // The message's what stays 0; ServiceHandler reads only the bundle.
                        Message downloadMessage = Message.obtain();
                        Bundle bundle = new Bundle();
                        int app_item_id = data.getInt("app_item_id");
                        String expectedFileSize = data
                                .getString("expected_file_size");
                        String appFullName = data.getString("app_full_name");

                        bundle.putString(INNER_APP_URL_KEY, APKurl);
                        bundle.putString(
                                INNER_APP_ITEM_PACKAGE_ID_KEY,
                                app_item_package_id);
                        bundle.putInt(INNER_APP_ITEM_ID_KEY, app_item_id);
                        bundle.putString(INNER_KID_ID_KEY, kidID);
                        bundle.putString(INNER_EXPCETED_FILE_SIZE,
                                expectedFileSize);
                        bundle.putString(INNER_APP_FULL_NAME, appFullName);
                        downloadMessage.setData(bundle);

                        mServiceHandler.sendMessage(downloadMessage);
                        break;
                    // Answers with JSON keyed by package id, each value holding the status enum
                    // ordinal and the stored percent, for example
                    // {"pkg":{"status":1,"progress":40}}; the queue is read under the service lock
                    // because the background thread changes it.
                    case ApkFileLoader.GET_CURRENT_DOWNLOAD_STATUS_REQUEST:
                        JSONObject downloadStatus = new JSONObject();
                        synchronized (ApkLoaderService.this) {
                            if (!downloadQueue.isEmpty()) {
                                for (int i = 0; i < downloadQueue.size(); i++) {
                                    try {
                                        JSONObject status = new JSONObject();

                                        status.put("status", downloadQueue.get(i).getStatus()
                                                .ordinal());

                                        status.put("progress", downloadQueue.get(i)
                                                .getDownloadProgress());
                                        // Appending "" turns a null package id into the key "null"
                                        // rather than passing a null name to put.
                                        downloadStatus.put(downloadQueue.get(i)
                                                .getItemPackageID() + "", status);
                                    } catch (JSONException e) {
                                    }
                                }
                            }
                        }

                        Bundle responseBundle = new Bundle();
                        responseBundle.putInt("state",
                                ApkFileLoader.GET_CURRENT_DOWNLOAD_STATUS_RESPONSE);
                        responseBundle.putString("dl_status", downloadStatus.toString());
                        sendMessageToMarketActivity(responseBundle);

                        break;
                    default:
                        stopServiceForgroundAndRemoveActiveNotifications();
                        destroyAndQuitService();
                        break;
                }
            }

        }
    }

    private final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
            try {
                // Sets the priority of the thread that constructs this handler; failures to change
                // it are ignored.
                Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);

            } catch (IllegalArgumentException e) {

            } catch (SecurityException e) {

            }

        }

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            if (bundle != null) {

                addApkToDownloadQueueAndStart(bundle.getString(INNER_KID_ID_KEY),
                        bundle.getInt(INNER_APP_ITEM_ID_KEY),
                        bundle.getString(INNER_APP_ITEM_PACKAGE_ID_KEY),
                        bundle.getString(INNER_APP_URL_KEY),
                        bundle.getString(INNER_EXPCETED_FILE_SIZE),
                        bundle.getString(INNER_APP_FULL_NAME));

            }
        }

    }

    /**
     * Three outcomes, each sent as one reply: a package id already queued gives DOWNLOAD_EXISTS, a
     * null URL gives DOWNLOAD_FAILED, and anything else is appended as DOWNLOAD_WAITING. Only the
     * waiting reply carries the package id.
     */
    private synchronized void addApkToDownloadQueueAndStart(String kidID, int app_item_id,
                                               String item_package_id, String url, String expectedFileSize,
                                               String appFullName) {

        Bundle responseBundle = new Bundle();
        if (!downloadQueueFastAccess.containsKey(item_package_id)) {

            if (url != null) {
                final APKstatus apKstatus = new APKstatus(kidID, app_item_id, item_package_id,
                        url, expectedFileSize, appFullName);
                downloadQueue.add(apKstatus);
                downloadQueueFastAccess.put(item_package_id, apKstatus);
                responseBundle.putString("app_item_package_id", item_package_id);
                responseBundle.putInt("state", ApkFileLoader.DOWNLOAD_WAITING);
                AppLogger.printInfoLog("ApkLoaderService", "ADD FILE TO DOWNLOAD QUEUE :  " + url);

                // When a download is already running, the new item simply waits;
                // onHandleDownloadFinished starts it after the head is removed.
                if (!downloadingInProgress) {
                    startNextApkDownload();
                }

            } else {

                responseBundle.putInt("state", ApkFileLoader.DOWNLOAD_FAILED);
            }

        } else {
            responseBundle.putInt("state", ApkFileLoader.DOWNLOAD_EXISTS);
        }

        sendMessageToMarketActivity(responseBundle);

    }

    /**
     * Acts only on the head of the queue and only while it is WAITING; an item already in progress
     * leaves this call with nothing to do. An empty queue with the screen gone schedules a stop.
     */
    private void startNextApkDownload() {

        if (!downloadQueue.isEmpty()) {
            final APKstatus apKstatus = downloadQueue.get(0);

            if (apKstatus.getStatus() == APKstatus.ApkDLstatus.WAITING) {

                // The notification is prepared here but first shown at the first progress
                // callback.
                initDownloadNotification(apKstatus.getAppFullName());

                // Without writable storage there is no download folder: the download fails.
                if (dlFolderPath == null) {
                    onHandleDownloadFinished(false, apKstatus);
                    return;
                }

                // The target file name comes from the status object and lives in the market
                // download folder.
                final File dlFile = new File(dlFolderPath.getAbsoluteFile()
                        + File.separator + apKstatus.getApkFileName());

                boolean isDownload = true;

                // An already downloaded file is reused only if its size in MB matches the expected size
                if (dlFile.exists()) {

                    // A zero-length leftover is deleted and downloaded again.
                    if (dlFile.length() == 0) {
                        dlFile.delete();
                    } else {
                        // Compares the size in whole MB, rounded, with the expected size string
                        // parsed as an int: 5,400,000 bytes is 5.15 MB, which rounds to 5 and
                        // matches "5". A size string that is not an integer makes parseInt throw.
                        if (Math.round(dlFile.length() / 1048576f) == Integer
                                .parseInt(apKstatus.getFileSize())) {

                            Bundle bundle = new Bundle();
                            bundle.putString("app_item_package_id",
                                    apKstatus.getItemPackageID());
                            bundle.putInt("state", ApkFileLoader.DOWNLOAD_FINISHED);
                            sendMessageToMarketActivity(bundle);
                            // A matching file counts as a successful download and goes straight to
                            // install; with several such files in a row, each next item is started
                            // by a nested call.
                            onHandleDownloadFinished(true, apKstatus);
                            isDownload = false;

                        } else {
                            dlFile.delete();
                        }
                    }

                }

                if (isDownload) {

                    // The listener's callbacks report each stage of this one item to the market
                    // screen.
                    apImanager.downloadFile(apKstatus.getApkUrl(), dlFile, new BaseMarketAPImanager.DownloadFileListener() {
                        @Override
                        public void onInitiatlFileSize(int size) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("state", ApkFileLoader.DOWNLOAD_STARTED);
                            bundle.putString("app_item_package_id", apKstatus.getItemPackageID());
                            bundle.putString("file_size", formatLoadedProgress(size));
                            sendMessageToMarketActivity(bundle);
                            apImanager.setDownloadStarted(apKstatus.getKidID(),
                                    String.valueOf(apKstatus.getAppItemId()),
                                    2, null);
                            downloadRecordsDbManager.getTableHandle()
                                    .addAppToDownloadRecords(apKstatus.getKidID(),
                                            apKstatus.getAppItemId(), apKstatus.getItemPackageID(),
                                            apKstatus.getApkFileName());

                        }

                        @Override
                        public void onDownloadStart() {
                            downloadingInProgress = true;
                            apKstatus.setStatus(APKstatus.ApkDLstatus.IN_PROGRESS);
                            Bundle bundle = new Bundle();
                            bundle.putInt("state", ApkFileLoader.DOWNLOAD_INITIATED);
                            bundle.putString("app_item_package_id",
                                    apKstatus.getItemPackageID());
                            sendMessageToMarketActivity(bundle);
                        }

                        @Override
                        public void onDownloadProgress(int loadedd, int percent, boolean isFinished) {

                            Bundle bundle = new Bundle();
                            bundle.putString("app_item_package_id",
                                    apKstatus.getItemPackageID());

                            if (isFinished) {
                                bundle.putInt("state", ApkFileLoader.DOWNLOAD_FINISHED);
                                AppLogger.printWarningLog("Download finished  (APK SERVICE");

                            } else {
                                bundle.putInt("state", ApkFileLoader.DOWNLOAD_PROGRESS);
                                bundle.putString("file_size", formatLoadedProgress(loadedd));
                                bundle.putInt("file_dl_progress", percent);
                                setDownloadNotificationProgress(percent);
                                apKstatus.setDownloadProgress(percent);

                            }
                            sendMessageToMarketActivity(bundle);

                            AppLogger.printWarningLog("Downloading.... " + percent + "%   (APK SERVICE)");
                        }

                        @Override
                        public void onDownloadEnd(boolean isSuccess) {
                            onHandleDownloadFinished(isSuccess, apKstatus);
                        }
                    });
                }
            }

        } else {

            if (!mMarketActivityRunning) {
                // Stops after 4 seconds; the runnable does not check the queue again before
                // stopping.
                uiThreadHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        stopServiceForgroundAndRemoveActiveNotifications();
                        destroyAndQuitService();
                    }

                }, 4000);
            }
        }
    }

    /**
     * Always finishes the head of the queue, so the item given is expected to be the head. It
     * installs on success, reports failures, drops the item, then starts the next one or schedules
     * a stop.
     */
    private synchronized void onHandleDownloadFinished(boolean isSuccess, final APKstatus apKstatus) {
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("app_item_package_id",
                apKstatus.getItemPackageID());
        // The download notification is removed after 500 ms, not at once.
        uiThreadHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                removeDownloadNotification();
            }

        }, 500);

        if (isSuccess) {
            apKstatus.setStatus(APKstatus.ApkDLstatus.FINISHED);

            // Preset to success so that only an explicit failure code from the steps below is
            // reported.
            status = PackageUtils.INSTALL_SUCCEEDED;
            MarketSharedPreferences.setInstallProcessStarted(getApplicationContext(), true);
            // A silent install is tried only for a system app or when root permission is found.
            if (PackageUtils.isSystemApplication(getApplicationContext())
                    || PackageUtils.checkRootPremissions()) {
                // Start silent install
                setSielentInstallingNotification(apKstatus.getAppFullName());
                AppLogger.printWarningLog("0 Start Scielent Installation (-|-) :");

                status = PackageUtils.installSilent(
                        getApplicationContext(), dlFolderPath.getAbsoluteFile()
                                + File.separator + apKstatus.getApkFileName());

                // Silent install not possible, fall back to the normal install
                if (status == PackageUtils.INSTALL_SILENT_NOT_POSSIBLE) {
                    AppLogger.printWarningLog("1 Start Installation of app :" + dlFolderPath.getAbsoluteFile()
                            + File.separator + apKstatus.getApkFileName() + " - (APK SERVICE) !");

                    // Reset so the fallback itself is not taken as a failure;
                    // startNormalInstallProcess can still set INSTALL_FAILED_INVALID_URI.
                    status = PackageUtils.INSTALL_SUCCEEDED;
                    startNormalInstallProcess(apKstatus);

                }

            } else {

                AppLogger.printWarningLog("2 Start Installation of app :" + dlFolderPath.getAbsoluteFile()
                        + File.separator + apKstatus.getApkFileName() + " - (APK SERVICE) !");

                startNormalInstallProcess(apKstatus);
            }

            // Only failures are reported here; the finished reply was already sent by the progress
            // callback or by the reuse path.
            if (status != PackageUtils.INSTALL_SUCCEEDED) {
                bundle.putInt("state", ApkFileLoader.INSTALL_FAILED);
                bundle.putInt("istall_failed_code", status);
                apKstatus.setStatus(APKstatus.ApkDLstatus.FAILED);
                sendMessageToMarketActivity(bundle);
            }

        } else {
            apKstatus.setStatus(APKstatus.ApkDLstatus.FAILED);
            bundle.putInt("state", ApkFileLoader.DOWNLOAD_FAILED);
            sendMessageToMarketActivity(bundle);
        }

        // The head and its map entry are removed whether the item succeeded or failed, so a later
        // request for the same package is accepted.
        if (downloadQueue.size() > 0) {
            APKstatus apkstatus = downloadQueue.remove(0);
            downloadQueueFastAccess.remove(apkstatus.getItemPackageID());
        }

        // Cleared so that a later add finds the service idle and starts the queue again.
        downloadingInProgress = false;

        if (downloadQueue.isEmpty()) {
            if (!mMarketActivityRunning) {
                uiThreadHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        stopServiceForgroundAndRemoveActiveNotifications();

                        destroyAndQuitService();

                    }

                }, 4000);
            }
        } else {
            // Continues with the new head on the same thread, before any reply for it arrives.
            startNextApkDownload();
        }
    }

    /**
     * Installs only an existing, regular, non-empty file, launching the installer after a 200 ms
     * delay; otherwise it sets INSTALL_FAILED_INVALID_URI, which the caller reports as
     * INSTALL_FAILED.
     */
    private void startNormalInstallProcess(final APKstatus apKstatus) {

        File installingFile = new File(dlFolderPath.getAbsoluteFile()
                + File.separator + apKstatus.getApkFileName());
        if (installingFile != null
                && (installingFile.exists()
                && installingFile.isFile() && installingFile.length() > 0)) {

            MarketSharedPreferences.setInstallProcessStarted(getApplicationContext(), true);
            uiThreadHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    PackageUtils.installNormal(getApplicationContext(),
                            dlFolderPath.getAbsoluteFile() + File.separator
                                    + apKstatus.getApkFileName());
                }
            }, 200);

        } else {
            status = PackageUtils.INSTALL_FAILED_INVALID_URI;
        }

    }

    /**
     * Posts each reply to uiThreadHandler, so replies go out in the order they were posted; a
     * RemoteException is logged and the reply is lost.
     */
    private void sendMessageToMarketActivity(final Bundle bundle) {

        uiThreadHandler.post(new Runnable() {

            @Override
            public void run() {

                // A new Message is obtained for each send, holding the caller's bundle.
                Message msg = Message.obtain();
                msg.setData(bundle);
                try {
                    if (mActivityMessenger != null) {
                        mActivityMessenger.send(msg);
                    }
                } catch (RemoteException e) {
                    AppLogger.printErrorLog("ApkLoaderService", "Error Comunicating Market Activity :\n"
                            + e.getMessage());
                }
            }
        });

    }

    /**
     * Truncates to whole units, with no rounding: 1536 gives "1KB", 3,000,000 gives "2MB", and
     * 1,048,576 or more is shown in MB.
     */
    private String formatLoadedProgress(int inputSize) {
        String dataSize;
        if (inputSize < 1024) {
            dataSize = String.valueOf(inputSize) + "B";
        } else if (inputSize >= 1024 && inputSize < 1048576) {
            dataSize = String.valueOf((int) (inputSize / 1024f)) + "KB";
        } else {
            dataSize = String.valueOf((int) (inputSize / 1048576f)) + "MB";
        }
        return dataSize;

    }

    // Reset and init the download notification
    private void initDownloadNotification(String app_name) {

        // A fresh builder resets the title, ticker, text and progress bar to 0% for the new app.
        builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setAutoCancel(false);
        builder.setSmallIcon(android.R.drawable.stat_sys_download);

        builder.setTicker(getString(R.string.AppDetailsActionButtonDownloading) + " " + app_name);

        builder.setContentTitle(getString(R.string.AppDetailsActionButtonDownloading) + " "
                + app_name);
        builder.setContentText(getString(R.string.DownloadInProgress) + "  0%");

        // Progress bar
        builder.setProgress(100, 0, false);
        builder.setWhen(System.currentTimeMillis());

    }

    /**
     * Each progress call rebuilds the notification, keeps the service in the foreground under the
     * shared id and posts it again; a missing builder is replaced by an empty one.
     */
    private void setDownloadNotificationProgress(int percent) {
        if (builder == null) {
            builder = new NotificationCompat.Builder(getApplicationContext());
        }
        builder.setProgress(100, percent, false);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        builder.setContentText(getString(R.string.DownloadInProgress) + "  " + percent + "%");
        builder.setWhen(System.currentTimeMillis());
        downloadNotification = builder.build();

        // Repeated on every update, so the service stays in the foreground for as long as progress
        // arrives.
        this.startForeground(DOWNLOAD_NOTIFICATION_ID, downloadNotification);

        notificationManager.notify(DOWNLOAD_NOTIFICATION_ID,
                downloadNotification);

        AppLogger.printWarningLog("SHOW DOWNLOAD NOTIFICATION !!!! id: " + DOWNLOAD_NOTIFICATION_ID);

    }

    /**
     * Reuses the download builder, so settings not changed here, such as the small icon, carry
     * over; the zero progress values hide the bar.
     */
    private void setSielentInstallingNotification(String app_name) {

        if (builder == null) {
            builder = new NotificationCompat.Builder(getApplicationContext());
        }
        builder.setProgress(0, 0, false);
        builder.setTicker(getString(R.string.InstallationInProgress));

        builder.setContentTitle(getString(R.string.AppDetailsActionButtonInstalling));
        builder.setContentText(getString(R.string.Instaling) + " " + app_name);
        builder.setWhen(System.currentTimeMillis());
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        sielentNotification = builder.build();
        this.startForeground(DOWNLOAD_NOTIFICATION_ID, sielentNotification);

        notificationManager.notify(DOWNLOAD_NOTIFICATION_ID,
                sielentNotification);

    }

    private void removeDownloadNotification() {
        // Leaves the foreground state and removes its notification; the cancel below also clears a
        // notification posted without foreground.
        stopForeground(true);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(DOWNLOAD_NOTIFICATION_ID);
        AppLogger.printWarningLog("REMOVE DOWNLOAD NOTIFICATION !!!! id: " + DOWNLOAD_NOTIFICATION_ID);
    }

    /**
     * The only shutdown cleanup is removing the shared notification.
     */
    private void stopServiceForgroundAndRemoveActiveNotifications() {
        removeDownloadNotification();
    }

    /**
     * When the task is removed, notifications are cleared; the superclass method is called only
     * from API 14, where it exists.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        stopServiceForgroundAndRemoveActiveNotifications();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            super.onTaskRemoved(rootIntent);
        }
    }

    private void showRunningTasks() {

    }

}
