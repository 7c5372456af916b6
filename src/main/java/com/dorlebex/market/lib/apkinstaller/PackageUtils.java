package com.dorlebex.market.lib.apkinstaller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import dorlebex.library.code.utils.AppLogger;

/**
 * Installs APK files, silently through "pm install" where the app may, otherwise through the
 * system installer.
 */
public class PackageUtils {

	/**
	 * Returned for an INSTALL_FAILED_ or INSTALL_PARSE_FAILED_ line whose name is in neither list
	 * below.
	 */
	public static final int INSTALL_SUCCEEDED = 1;
	public static final int INSTALL_FAILED_INVALID_URI = -3;
	private static final int INSTALL_FAILED_INTERNAL_ERROR = -110;
	/**
	 * The silent install could not be run; the caller falls back to installNormal.
	 */
	public static final int INSTALL_SILENT_NOT_POSSIBLE = -1000000;

	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su" };

	/**
	 * PackageManager failure names: index i is code -(i + 1).
	 */
	private static final String[] INSTALL_FAILED_NAMES = { "ALREADY_EXISTS", "INVALID_APK",
			"INVALID_URI", "INSUFFICIENT_STORAGE", "DUPLICATE_PACKAGE", "NO_SHARED_USER",
			"UPDATE_INCOMPATIBLE", "SHARED_USER_INCOMPATIBLE", "MISSING_SHARED_LIBRARY",
			"REPLACE_COULDNT_DELETE", "DEXOPT", "OLDER_SDK", "CONFLICTING_PROVIDER", "NEWER_SDK",
			"TEST_ONLY", "CPU_ABI_INCOMPATIBLE", "MISSING_FEATURE", "CONTAINER_ERROR",
			"INVALID_INSTALL_LOCATION", "MEDIA_UNAVAILABLE", "VERIFICATION_TIMEOUT",
			"VERIFICATION_FAILURE", "PACKAGE_CHANGED", "UID_CHANGED", "VERSION_DOWNGRADE" };

	/**
	 * PackageManager parse failure names: index i is code -(i + 100).
	 */
	private static final String[] INSTALL_PARSE_FAILED_NAMES = { "NOT_APK", "BAD_MANIFEST",
			"UNEXPECTED_EXCEPTION", "NO_CERTIFICATES", "INCONSISTENT_CERTIFICATES",
			"CERTIFICATE_ENCODING", "BAD_PACKAGE_NAME", "BAD_SHARED_USER_ID",
			"MANIFEST_MALFORMED", "MANIFEST_EMPTY" };

	public static boolean isSystemApplication(Context context) {

		ApplicationInfo info = context.getApplicationInfo();
		// A null ApplicationInfo counts as not a system app.
		return info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	/**
	 * True when an su binary is present; su itself is never run.
	 */
	public static boolean checkRootPremissions() {

		for (String path : SU_PATHS) {
			if (new File(path).exists())
				return true;
		}
		return false;
	}

	/**
	 * Runs "pm install -r" on the file and waits for it: blocks, so call it off the UI thread.
	 * 
	 * @return 1 on success, a PackageManager INSTALL_FAILED_* code (-4 for not enough space) on
	 *         failure, or -1000000 when pm could not be run or its answer is not understood.
	 */
	public static int installSilent(Context context, String apkPath) {

		// Null, empty, missing and directory paths return -3 before any process starts.
		if (apkPath == null || apkPath.length() == 0 || !new File(apkPath).isFile())
			return INSTALL_FAILED_INVALID_URI;

		StringBuilder output = new StringBuilder();
		try {
			// Merging stderr into stdout puts pm's failure lines into the parsed text and leaves
			// only one pipe to drain.
			Process process = new ProcessBuilder("pm", "install", "-r", apkPath)
					.redirectErrorStream(true).start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			try {
				String line;
				// Read to the end before waitFor, so pm cannot stall on a full output pipe.
				while ((line = reader.readLine()) != null)
					output.append(line).append('\n');
			} finally {
				reader.close();
			}
			// The exit code is not used; only the printed text decides the result.
			process.waitFor();
		} catch (Exception e) {
			// Any start, read or wait failure, interruption included, sends the caller to
			// installNormal.
			AppLogger.printErrorLog("Silent install could not run: " + e.getMessage());
			return INSTALL_SILENT_NOT_POSSIBLE;
		}

		return parseInstallOutput(output.toString());
	}

	static int parseInstallOutput(String output) {

		// Checked first, so output holding "Success" counts as installed whatever else it says.
		if (output.contains("Success"))
			return INSTALL_SUCCEEDED;

		for (int i = 0; i < INSTALL_FAILED_NAMES.length; i++) {
			// The first listed name found wins; "INSTALL_FAILED_INSUFFICIENT_STORAGE" is index 3
			// and gives -4.
			if (output.contains("INSTALL_FAILED_" + INSTALL_FAILED_NAMES[i]))
				return -(i + 1);
		}
		for (int i = 0; i < INSTALL_PARSE_FAILED_NAMES.length; i++) {
			// "INSTALL_PARSE_FAILED_NOT_APK" gives -100, and "MANIFEST_EMPTY", index 9, gives
			// -109.
			if (output.contains("INSTALL_PARSE_FAILED_" + INSTALL_PARSE_FAILED_NAMES[i]))
				return -(i + 100);
		}
		if (output.contains("INSTALL_FAILED_") || output.contains("INSTALL_PARSE_FAILED_"))
			return INSTALL_FAILED_INTERNAL_ERROR;

		// No install result at all, e.g. a permission error: the install was not possible here.
		return INSTALL_SILENT_NOT_POSSIBLE;
	}

	/**
	 * Opens the system installer on the file. The context may be the application context.
	 * 
	 * @return false when no installer answers.
	 */
	public static boolean installNormal(Context context, String apkPath) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// Needed to start an activity from a non-activity context such as the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}
}
