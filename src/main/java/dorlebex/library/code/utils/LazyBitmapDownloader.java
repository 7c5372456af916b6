package dorlebex.library.code.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import dorlebex.library.serverconnect.BaseConnectionClient;

/**
 * Class that contains utility methods for downloading images from url in different image sizes
 */
@SuppressLint("NewApi")
public class LazyBitmapDownloader {

	/**
	 * method used to download an image from URL. This version processes the
	 * image (makes it round) and optionally fades it in
	 * 
	 * @param passedContext
	 *            -The <b>Application Context</b> is used to cache the
	 *            downloaded/retrieved image
	 * @param imageURL
	 *            -url to download and retrieve the image from
	 * @param imageViewToSet
	 *            -image view to set the represented bitmap into after download
	 *            completes
	 * @param bitmapKey
	 *            -unique key to represent the bitmap in cache store
	 * @param fadeAnimationDurration
	 *            -crossfade animation duration in milliseconds, 0 for no
	 *            crossfade
	 * @param roundFactor
	 *            -corners roundness
	 * @param makeCircle
	 *            - if true, image is cropped to simulate circle, roundFactor is
	 *            ignored
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void loadImage(Context passedContext, String imageURL, ImageView imageViewToSet, String bitmapKey,
	        int fadeAnimationDurration, int roundFactor, boolean makeCircle) {
		 // Same as the callback overload, with no callback passed.
		 load(passedContext,imageURL,imageViewToSet,bitmapKey,fadeAnimationDurration,roundFactor
				 ,makeCircle,null);
	}
	
	
	
	/**
	 * method used to download an image from URL. This version processes the
	 * image (makes it round) and optionally fades it in
	 * 
	 * @param passedContext
	 *            -The <b>Application Context</b> is used to cache the
	 *            downloaded/retrieved image
	 * @param imageURL
	 *            -url to download and retrieve the image from
	 * @param imageViewToSet
	 *            -image view to set the represented bitmap into after download
	 *            completes
	 * @param bitmapKey
	 *            -unique key to represent the bitmap in cache store
	 * @param fadeAnimationDurration
	 *            -crossfade animation duration in milliseconds, 0 for no
	 *            crossfade
	 * @param roundFactor
	 *            -corners roundness
	 * @param makeCircle
	 *            - if true, image is cropped to simulate circle, roundFactor is
	 *            ignored
	 * @param ionImageViewBitmapLoaded
	 *            a callback for when bitmap loaded to the view
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void loadImage(Context passedContext, String imageURL, ImageView imageViewToSet, String bitmapKey,
	        int fadeAnimationDurration, int roundFactor, boolean makeCircle,IonImageViewBitmapLoaded ionImageViewBitmapLoaded) {
		 load(passedContext,imageURL,imageViewToSet,bitmapKey,fadeAnimationDurration,roundFactor
				 ,makeCircle,ionImageViewBitmapLoaded);
	}
	
	
	/**
	 * method used to download an image from URL. This version processes the
	 * image (makes it round) and optionally fades it in
	 * 
	 * @param passedContext
	 *            -The <b>Application Context</b> is used to cache the
	 *            downloaded/retrieved image
	 * @param imageURL
	 *            -url to download and retrieve the image from
	 * @param imageViewToSet
	 *            -image view to set the represented bitmap into after download
	 *            completes
	 * @param bitmapKey
	 *            -unique key to represent the bitmap in cache store
	 * @param fadeAnimationDurration
	 *            -crossfade animation duration in milliseconds, 0 for no
	 *            crossfade
	 * @param roundFactor
	 *            -corners roundness
	 * @param makeCircle
	 *            - if true, image is cropped to simulate circle, roundFactor is
	 *            ignored
	 * @param ionImageViewBitmapLoaded
	 *          a callback for waiting for bitmap of the given image URL to be loaded 
	 */
	private static void load(Context passedContext, String imageURL, ImageView imageViewToSet, String bitmapKey,
	        int fadeAnimationDurration, int roundFactor, boolean makeCircle,IonImageViewBitmapLoaded ionImageViewBitmapLoaded) {
		// The memory cache is checked on the calling thread. A hit sets the view at once and
		// starts no task. It also replaces any DownloadedDrawable still on the view, so that older
		// task later finds it no longer owns the view and drops its result.
		Bitmap bitmap = BitmapCacheManager.getBitmapCacheManagerInstance(passedContext).getBitmapFromMemoryCache(
		        bitmapKey);
		if (bitmap != null) {
			// With a null view, a memory-cache hit is dropped and the callback is not called.
			if (imageViewToSet != null) {
				imageViewToSet.setImageBitmap(bitmap);
				if(ionImageViewBitmapLoaded != null){
					ionImageViewBitmapLoaded.onLoaded();
				}
			}
		}

		else if (cancelPotentialDownload(imageURL, imageViewToSet)) {
			BitmapDownloaderTask task = new BitmapDownloaderTask(passedContext, imageViewToSet, bitmapKey,
			        fadeAnimationDurration, roundFactor, makeCircle,ionImageViewBitmapLoaded);
			// Set before the task starts so onPostExecute can find this task through the view. A
			// later load on the same view replaces it, which detaches this task.
			DownloadedDrawable downloadedDrawable = new DownloadedDrawable(task);
			if (imageViewToSet != null)
				imageViewToSet.setImageDrawable(downloadedDrawable);
			// Since Honeycomb, plain execute() runs tasks one at a time, so the thread pool lets
			// several images download in parallel.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageURL);
			else
				task.execute(imageURL);
		}
	}

	

	/**
	 * check if a task is already bound to the image view; if it downloads a
	 * different URL it is cancelled
	 * 
	 * @param url
	 *            -the current url we request to assign the represented bitmap to
	 * @param imageView
	 *            -current image view to bind to represent the bitmap we download
	 *            from the URL
	 * @return true if no other task is used for this URL
	 */
	private static boolean cancelPotentialDownload(String url, ImageView imageView) {
		/*
		 * check if another bitmap downloader task is running for this image view
		 */
		boolean newTaskNeeded = true;
		// Only a task reachable through the view's current drawable is seen. A view already
		// showing a finished bitmap has none.
		BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
		if (bitmapDownloaderTask != null) {
			String bitmapUrl = bitmapDownloaderTask.url;
			// url is assigned only inside doInBackground, so a task that has not started yet reads
			// null here and is cancelled even for the same URL.
			if (bitmapUrl != null && bitmapUrl.equals(url)) {
				newTaskNeeded = false;
			} else {
				// A cancelled task's result goes to onCancelled, not onPostExecute, so it never
				// reaches the view. Anything doInBackground already put in the memory cache stays
				// there.
				bitmapDownloaderTask.cancel(true);// the running task is for
				// another url, cancel it
			}
		}
		return newTaskNeeded;
	}

	/**
	 * Cancel the current download in progress for the given image view
	 * 
	 * @param imageView
	 *            -the image view to place/set the downloaded bitmap image into
	 */
	public static void cancelCurrentDownload(ImageView imageView) {
		BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
		if (bitmapDownloaderTask != null) {
			// if a task is running for this image view, cancel it:
			bitmapDownloaderTask.cancel(true);
		}
	}

	/**
	 * returns the BitmapDownloaderTask from the given ImageView object (if
	 * exists), else return null
	 * 
	 * @param imageView
	 *            -the current image view to check and it's downloaded drawable
	 *            task for cancellation
	 * @return if exists, else return null
	 */
	private static BitmapDownloaderTask getBitmapDownloaderTask(ImageView imageView) {
		// Returns null for a null view, for any drawable other than DownloadedDrawable, and when
		// the weak task reference has been cleared.
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof DownloadedDrawable) {
				DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
				return downloadedDrawable.getBitmapDownloaderTask();
			}
		}
		return null;
	}

	/**
	 * An AsyncTask represents the download image from URL task, then used used to
	 * cache the bitmap and load it into the intended ImageView
	 * 
	 */
	private static class BitmapDownloaderTask extends AsyncTask<String, Void, BmpHolder> {
		/**
		 * number of retries in case retrieving image from given url fails
		 */
		private static int CONNECTION_RETRIES = 3;
		private String url;
		private final WeakReference<ImageView> imageViewReference;
		private String bitmapKey;
		private Resources resources;
		private int fadeAnimatioDurration;
		private boolean makeCircle;
		private Context mContext;
		private int roundFactor;
		private IonImageViewBitmapLoaded ionImageViewBitmapLoaded;

		/**
		 * constructor of the downloader task
		 * 
		 * @param context
		 *            -the current application context
		 * @param imageView
		 *            -image view to show the downloaded image
		 * @param bitmapKey
		 *            -the key representing the bitmap in the cache store
		 * @param fadeAnimatioDurration
		 *            -crossfade animation duration in milliseconds, 0 for no
		 *            crossfade
		 * @param roundFactor
		 *            -corners roundness
		 * @param makeCircle
		 *            - if true, image is cropped to simulate circle, roundFactor is
		 *            ignored
		 * @param ionImageViewBitmapLoaded
		 *          - a callback used for waiting for the bitmap which represents the given image URL to be 
		 *          loaded
		 */
		public BitmapDownloaderTask(Context context, ImageView imageView, String bitmapKey, int fadeAnimatioDurration,
		        int roundFactor, boolean makeCircle,IonImageViewBitmapLoaded ionImageViewBitmapLoaded) {
			imageViewReference = new WeakReference<ImageView>(imageView);
			this.bitmapKey = bitmapKey;
			resources = context.getResources();
			this.fadeAnimatioDurration = fadeAnimatioDurration;
			this.makeCircle = makeCircle;
			mContext = context;
			this.roundFactor = roundFactor;
			this.ionImageViewBitmapLoaded = ionImageViewBitmapLoaded;
		}

		/**
		 * method run on background thread, used to check if the given URL is
		 * already cached on disk, download it if not, then process and store it
		 * in the memory cache
		 */
		@Override
		protected BmpHolder doInBackground(String... params) {
			// Written on the worker thread and read by cancelPotentialDownload on the UI thread.
			url = params[0];
			BmpHolder bitmapHolder = new BmpHolder();
			// A disk-cache hit is marked isFromDiskCache so the resize and crop below are not
			// applied a second time.
			bitmapHolder.bitmap = BitmapCacheManager.getBitmapCacheManagerInstance(mContext).getBitmapFromDiskCache(
			        bitmapKey);
			if (bitmapHolder.bitmap == null) {
				// retry connecting if connection failed several times
				for (int connTry = 1; connTry <= CONNECTION_RETRIES; connTry++) {
					// Up to CONNECTION_RETRIES (3) attempts, back to back with no delay. If all
					// fail the bitmap stays null and nothing is cached.
					bitmapHolder.bitmap = BaseConnectionClient.loadImageFromUrl(params[0]);
					if (bitmapHolder.bitmap != null) {
						break;
					}
				}
			} else {
				bitmapHolder.isFromDiskCache = true;
			}

			// The view is read here only for its measured size. It is null if the view has been
			// collected.
			ImageView imageView = imageViewReference.get();

			/*
			 * ignore if this image is from disk cache as it's already processed
			 * (circle\roundfactor)
			 */
			if (imageViewReference != null && !bitmapHolder.isFromDiskCache && imageView != null
					&& bitmapHolder.bitmap != null) {
				// Scales and center-crops to the view's measured size. For example, 1000x500 into
				// a 200x200 view scales to 400x200, then keeps the middle 200x200. An unmeasured
				// view skips this, so the full-size image is processed and cached.
				if (imageView.getMeasuredWidth() > 0 && imageView.getMeasuredHeight() > 0)
					bitmapHolder.bitmap = ThumbnailUtils.extractThumbnail(bitmapHolder.bitmap,
							imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
				// makeCircle takes precedence over roundFactor. A roundFactor of 0 leaves the
				// corners square.
				if (makeCircle) {
					bitmapHolder.bitmap = BitmapUtility.getCircleCroppedBitmap(bitmapHolder.bitmap);
				} else {
					if (roundFactor != 0) {
						bitmapHolder.bitmap = BitmapUtility.getRoundedBitmap(bitmapHolder.bitmap, roundFactor);
					}
				}
			}

			// The memory cache stores the bitmap sized for this view. Any later view using the
			// same key gets that size from the cache.
			if (bitmapHolder.bitmap != null) {
				/*
				 * save and fill bitmaps cache (will handle if image already exists
				 * there)
				 */
				BitmapCacheManager.getBitmapCacheManagerInstance(mContext).putBitmapToMemoryCache(bitmapKey,
				        bitmapHolder.bitmap);
			}
			return bitmapHolder;
		}

		/**
		 * assign the downloaded image to it's ImageView object unless the
		 * task was cancelled or the ImageView is bound to another task,
		 * optionally with a crossfade
		 */
		@Override
		protected void onPostExecute(BmpHolder bitmapHolder) {
			// doInBackground always returns a holder, so only its bitmap can be null here.
			if (isCancelled()) {
				bitmapHolder.bitmap = null;
			}

			if (imageViewReference != null) {
				ImageView imageView = imageViewReference.get();
				// The task still owns the view only while the view's drawable is this task's
				// DownloadedDrawable. A newer load or a memory-cache hit replaces it.
				BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
				// Change bitmap only if this process is still associated with it
				if (this == bitmapDownloaderTask) {
					if (bitmapHolder.bitmap != null && imageView != null) {
						imageView.setImageBitmap(bitmapHolder.bitmap);
						// Fades from transparent to the image over the given milliseconds,
						// replacing the bitmap set just above. A duration of 0 shows the bitmap
						// with no transition.
						if (fadeAnimatioDurration != 0) {
							TransitionDrawable transition = new TransitionDrawable(new Drawable[] {
									new ColorDrawable(Color.TRANSPARENT),
									new BitmapDrawable(resources, bitmapHolder.bitmap)});
							imageView.setImageDrawable(transition);
							transition.startTransition(fadeAnimatioDurration);
						} else {
							imageView.setImageBitmap(bitmapHolder.bitmap);
						}
						// Called on the UI thread, and only when a bitmap was actually shown.
						// Failures and cancellations never call it.
						if(ionImageViewBitmapLoaded != null){
							ionImageViewBitmapLoaded.onLoaded();
						}
					}
				}
			}
		}
	}

	/**
	 * Class used to handle reference to image view and BitmapDownloaderTask, and
	 * makes the ImageView aware of the bitmap downloader task that use him
	 */
	static class DownloadedDrawable extends ColorDrawable {

		/**
		 * Held weakly so the view's drawable does not keep a finished task alive. Once the task is
		 * collected, the view counts as having no task.
		 */
		private final WeakReference<BitmapDownloaderTask> bitmapDownloaderTaskReference;

		public DownloadedDrawable(BitmapDownloaderTask bitmapDownloaderTask) {
			// Transparent, so the view shows nothing while the image loads.
			super(Color.TRANSPARENT);
			bitmapDownloaderTaskReference = new WeakReference<BitmapDownloaderTask>(bitmapDownloaderTask);
		}

		public BitmapDownloaderTask getBitmapDownloaderTask() {
			return bitmapDownloaderTaskReference.get();
		}
	}
	
	
	/********* inner interfaces defined  **************/
	public interface IonImageViewBitmapLoaded{
		/**
		 * Called on the caller's thread for a memory-cache hit, and on the UI thread after a
		 * download.
		 */
		public void onLoaded();
	}
}
