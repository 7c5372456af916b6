/*
 * Stand-in for the parent app and the device around the store, used by the start and the tests.
 * It starts the market server stand-in in-process and points the store at it (system properties
 * market.host.url and fenvivia.public.key), installs the parent app com.dorlebex in Robolectric's
 * package manager, launches MarketLauncherActivity with the intent the parent app sends, and plays
 * the system's part that Robolectric leaves out: it creates, starts, binds and stops the services
 * the store asks for, and installs the APKs the store hands to the package installer.
 */
package com.dorlebex.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlebex.stubs.server.MarketServer;
import com.dorlebex.market.lib.apkloader.ApkLoaderService;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.recievers.NewAppInstallBroadcastEventListener;
import com.dorlebex.store.ui.activities.MarketLauncherActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public class StoreHost extends ExternalResource {

	public static final String PARENT_APP_PACKAGE = "com.dorlebex";

	private static final String APK_TYPE = "application/vnd.android.package-archive";

	private static MarketServer server;

	/** The services running on the device; static, as they outlive one host. */
	private static final Map<String, Service> runningServices = new HashMap<String, Service>();

	private ActivityController<MarketLauncherActivity> controller;

	/** The one market server of this JVM; the store reads its address once, when it first loads. */
	public static synchronized MarketServer server() {
		if (server == null) {
			server = MarketServer.start();
			System.setProperty("market.host.url", server.getMarketUrl());
			System.setProperty("fenvivia.public.key", server.getCardEncryptionPublicKey());
		}
		return server;
	}

	/** A fresh device and store process: storage mounted, the server's data reloaded and the store's process-wide cache empty. */
	public StoreHost() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server().reset();
		for (Service service : runningServices.values()) {
			service.onDestroy();
		}
		runningServices.clear();
		DataHolderSingletone.getHolder().clearAllData();
		// On a device unbinding never calls onServiceDisconnected; Robolectric does unless told.
		app().setUnbindServiceCallsOnServiceDisconnected(false);
		runningServices.put(ApkLoaderService.class.getName(), createService(ApkLoaderService.class.getName()));
	}

	/** Installs the parent app with the given version, as the store looks for it. */
	public void installParentApp(int versionCode) {
		IntentFilter installedMarker = new IntentFilter("com.dorlebex.DORLEBEX_IS_INSTALLED_ACTION_FILTER");
		installedMarker.addCategory(Intent.CATEGORY_DEFAULT);
		installPackage(PARENT_APP_PACKAGE, versionCode, installedMarker);
	}

	/** Installs a package with a launcher activity (and any further filters on it) in the package manager. */
	public static void installPackage(String packageName, int versionCode, IntentFilter... filters) {
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = packageName;
		packageInfo.versionCode = versionCode;
		packageInfo.applicationInfo = new ApplicationInfo();
		packageInfo.applicationInfo.packageName = packageName;
		packageManager.installPackage(packageInfo);
		ComponentName mainActivity = new ComponentName(packageName, packageName + ".MainActivity");
		packageManager.addActivityIfNotPresent(mainActivity);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		try {
			packageManager.addIntentFilterForActivity(mainActivity, launcher);
			for (IntentFilter filter : filters) {
				packageManager.addIntentFilterForActivity(mainActivity, filter);
			}
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * The package installer: when the store's next started activity is the installer intent
	 * (ACTION_VIEW on an APK file), the package that the file's package.txt names (package=,
	 * versionCode=) is installed and ACTION_PACKAGE_ADDED goes to the receivers registered in code
	 * and, addressed to it, to the manifest receiver, which the host builds and calls as the system
	 * does (Robolectric would also hand the addressed broadcast to the receivers registered in code,
	 * a second time). A file that can't be read so is not installed and nothing is announced.
	 */
	private static void installRequestedApks() {
		Application application = RuntimeEnvironment.getApplication();
		Intent request;
		while ((request = shadowOf(application).peekNextStartedActivity()) != null
				&& Intent.ACTION_VIEW.equals(request.getAction()) && APK_TYPE.equals(request.getType())) {
			shadowOf(application).getNextStartedActivity();
			Properties apk = new Properties();
			String packageName;
			int versionCode;
			try (ZipFile file = new ZipFile(request.getData().getPath())) {
				apk.load(file.getInputStream(file.getEntry("package.txt")));
				packageName = apk.getProperty("package").trim();
				versionCode = Integer.parseInt(apk.getProperty("versionCode").trim());
			} catch (Exception e) {
				continue;
			}
			installPackage(packageName, versionCode);
			Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
			application.sendBroadcast(added);
			new NewAppInstallBroadcastEventListener().onReceive(application,
					new Intent(added).setClass(application, NewAppInstallBroadcastEventListener.class));
		}
	}

	/** The intent the parent app sends to open the store for one of the server's kids. */
	public Intent sessionIntent(String kidId, boolean guestMode) {
		Map<String, Object> kid = server().kid(kidId);
		String parentId = String.valueOf(kid.get("Parent"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketLauncherActivity.class);
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra("KEY_ACTIVE_KID_ID", kidId);
		intent.putExtra("KEY_ACTIVE_KID_NAME", String.valueOf(kid.get("Name")));
		intent.putExtra("KEY_USER_ID", parentId);
		intent.putExtra("KEY_IS_GUEST_MODE", guestMode);
		intent.putExtra("KEY_PARENT_PASSWORD", String.valueOf(server().parent(parentId).get("Password")));
		intent.putExtra("pckgName", PARENT_APP_PACKAGE);
		return intent;
	}

	/** Creates, starts, resumes and shows the store, as the system does for the launch intent. */
	public MarketLauncherActivity launch(Intent intent) {
		controller = Robolectric.buildActivity(MarketLauncherActivity.class, intent).setup();
		pump();
		return controller.get();
	}

	public ActivityController<MarketLauncherActivity> controller() {
		return controller;
	}

	/** As a test's rule: when the test ends, the store closes, as it does when the device ends its session. */
	@Override
	protected void after() {
		if (controller != null) {
			controller.close();
			pump();
		}
	}

	/**
	 * Runs what is due on the main looper, delivers the service starts and stops asked for (a service
	 * that stopped itself is destroyed) and plays the package installer.
	 */
	public void pump() {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowApplication app = app();
		Intent intent;
		while ((intent = app.getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			Service service = runningServices.get(name);
			if (service == null) {
				service = createService(name);
				runningServices.put(name, service);
			}
			// Every start gets startId 1 here. Android gives each start a new, increasing startId,
			// so stopSelf(startId) with an older id stops the service here but not on a device.
			service.onStartCommand(intent, 0, 1);
		}
		while ((intent = app.getNextStoppedService()) != null) {
			Service service = runningServices.remove(intent.getComponent().getClassName());
			if (service != null) {
				service.onDestroy();
			}
		}
		for (Iterator<Service> services = runningServices.values().iterator(); services.hasNext();) {
			Service service = services.next();
			if (shadowOf(service).isStoppedBySelf()) {
				services.remove();
				service.onDestroy();
			}
		}
		installRequestedApks();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pumps until the condition holds or the time is up; answers whether it held. */
	public boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			pump();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	public boolean isServiceRunning(Class<? extends Service> serviceClass) {
		return runningServices.containsKey(serviceClass.getName());
	}

	@SuppressWarnings("unchecked")
	private Service createService(String className) {
		try {
			Service service = Robolectric.buildService((Class<? extends Service>) Class.forName(className)).create().get();
			// onBind gets null here. Android passes the intent that asked for the binding.
			IBinder binder = service.onBind(null);
			if (binder != null) { // later binds reach this instance
				Intent bind = new Intent(RuntimeEnvironment.getApplication(), service.getClass());
				app().setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), binder);
			}
			return service;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts of the TextViews with the given id under the view, in layout order. */
	public static List<String> texts(View view, int id) {
		List<String> texts = new ArrayList<String>();
		if (view.getId() == id && view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
			}
		}
		return texts;
	}

	private static ShadowApplication app() {
		Application application = RuntimeEnvironment.getApplication();
		return shadowOf(application);
	}
}
