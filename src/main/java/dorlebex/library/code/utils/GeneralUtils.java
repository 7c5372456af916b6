package dorlebex.library.code.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import dorlebex.library.code.feedpanel.FeedMessage;

public class GeneralUtils {

	/**
	 * The diagonal of the activity's display in inches, from its pixel size and densities.
	 */
	public static double getDeviceScreenSizeInInches(Activity activity) {

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// xdpi and ydpi are physical densities: 1080 px at 420 dpi is about 2.57 inches.
		double widthInches = metrics.widthPixels / (double) metrics.xdpi;
		double heightInches = metrics.heightPixels / (double) metrics.ydpi;

		return Math.sqrt(widthInches * widthInches + heightInches * heightInches);
	}

	/**
	 * Sorts in place by creation time stamp, newest first; equal stamps keep their order.
	 */
	public static void sortFeedListByCreateDate(ArrayList<FeedMessage> feedList) {

		Collections.sort(feedList, new Comparator<FeedMessage>() {
			@Override
			public int compare(FeedMessage message1, FeedMessage message2) {
				// Arguments swapped for newest first. Integer.compare cannot overflow as
				// subtracting two stamps can.
				return Integer.compare(message2.itemCreateDateTimeStamp, message1.itemCreateDateTimeStamp);
			}
		});
	}

	/**
	 * Handler bound to the main looper, so its messages and runnables run on the UI thread.
	 */
	public static class GeneralHandler extends Handler {

		public GeneralHandler() {
			// The main looper is named explicitly, so a handler made on a background thread still
			// runs its work on the UI thread.
			super(Looper.getMainLooper());
		}
	}
}
