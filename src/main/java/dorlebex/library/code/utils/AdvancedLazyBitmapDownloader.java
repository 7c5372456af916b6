package dorlebex.library.code.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import java.util.ArrayList;
import java.util.Iterator;

import dorlebex.library.serverconnect.BaseConnectionClient;

/**
 * Loads bitmaps from URLs or drawable resources into ImageViews, checking memory cache, then disk
 * cache, then the source, on a background task.
 */
public class AdvancedLazyBitmapDownloader {

	private static final String TAG = "SuperLazyBitmapDownloader";
	
	/** 
	 * --- Interface that must implements for the method load(...) in the Class "AdvancedLazyBitmapDownloader"
	 * 	  - You can create any class you want that must implement this interface
	 * 	  - The onManipulateBitmap(...) method will be called once AFTER the bitmap download is done.
	 * 	  - This method is called inside the AsyncTask and NOT in the UI Thread so you can write here "heavy operation" that is 
	 *    not related to the UI 
	 * 	  - This method will only be called if "MethodsArrayList" parameter is NOT null and the bitmap was not
	 *    taken from the disk cache
	 **/
	public interface BitmapManipulator  {
	
		public Bitmap onManipulateBitmap(final Bitmap bmp);
	}
	
	/** 
	 * --- Interface that must implements for the method load(...) in the Class "AdvancedLazyBitmapDownloader"
	 *    - When the bitmap is ready you may want to do something with your ImageView 
	 *    	(ex: set layout params etc...)
	 *    - This method will be called once before the bitmap is set to your ImageView.
	 *    - This method is called in the UI thread so you can customize your ImageView here
	 **/
	public interface ImageViewManipulator {
		
		public ImageView onManipulateImageView(final Bitmap bmp, final ImageView iv);
	}
	
	/** 
	 * --- Interface that can be implemented to know when bitmap was set
	 *    - Called after the bitmap was taken from the memory cache 
	 * OR 
	 * 	  - once the download task has ended
	 **/
	public interface IonImageViewBitmapLoaded {
		
		public void onLoaded();
	}
	
	/** 
	 * --- Use this method if you wont to load an image from it's URL.
	 * 	  - This method will first look at the memory cache for the image,
	 * If it will not find it, it will look at disk cache
	 * If not found it will start the a new AsyncTask to download the data
	 * @param context - The Context from where the load is invoked 
	 *	 - Can NOT be null!
	 * @param MethodsArrayList - ArrayList of the methods that you want to implement. Any class you create you can implement it then
	 * 							call the methods. We will execute it here.
	 * @param imgUrl - String of the URL of image
	 * @param imageView - The imageView target of the bitmap.
	 * @param fadeAnimatioDurration - In case you want the bitmap to be transmitted with a animation of fade in programmatically
	 * (between null and the bitmap) means 0 - absent, in the milidurration.
	 * @param isNeedToExtract - if the image need to be extract as Thumbnail from the image, use false otherwise.
	 * @param imageViewManipulatorArrayList - In case you want to do something with the Image view once the bitmap downloading
	 * will end in the UI thread.
	 **/
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void loadImageFromUrl(Context context, ArrayList< BitmapManipulator > MethodsArrayList, 
			final String imgUrl, final ImageView imageView, 
			final int fadeAnimatioDurration, final boolean isNeedToExtract, 
			ArrayList<ImageViewManipulator> imageViewManipulatorArrayList) {
		
		load(context, false, MethodsArrayList, imgUrl, -1, imageView, fadeAnimatioDurration, null, 
				isNeedToExtract, imageViewManipulatorArrayList);
	}
	
	
	/** 
	 * --- Use this method if you wont to load an image from it's URL + pass he interface Ion Bitmap Download ends
	 * 	  - This method will first look at the memory cache for the image,
	 * If it will not find it, it will look at disk cache
	 * If not found it will start the a new AsyncTask to download the data
	 * @param context - The Context from where the load is invoked 
	 *	 - Can NOT be null!
	 * @param MethodsArrayList - ArrayList of the methods that you want to implement. Any class you create you can implement it then
	 * 							call the methods. We will execute it here.
	 * @param imgUrl - String of the URL of image
	 * @param imageView - The imageView target of the bitmap.
	 * @param fadeAnimatioDurration - In case you want the bitmap to be transmitted with a animation of fade in programmatically
	 * (between null and the bitmap) means 0 - absent, in the milidurration.
	 * @param ionImageViewBitmapLoaded - A Interface that you can implement to catch the event of Bitmap downloaded ends  
	 * @param isNeedToExtract - if the image need to be extract as Thumbnail from the image, use false otherwise.
	 * @param imageViewManipulatorArrayList - In case you want to do something with the Image view once the bitmap downloading
	 * will end in the UI thread.
	 **/
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void loadImageFromUrl(Context context, ArrayList< BitmapManipulator > MethodsArrayList, 
			final String imgUrl, final ImageView imageView, 
			final int fadeAnimatioDurration, IonImageViewBitmapLoaded ionImageViewBitmapLoaded, 
			final boolean isNeedToExtract, ArrayList<ImageViewManipulator> imageViewManipulatorArrayList) {
		
		load(context, false, MethodsArrayList, imgUrl, -1, imageView, fadeAnimatioDurration, ionImageViewBitmapLoaded, 
				isNeedToExtract, imageViewManipulatorArrayList);
	}
	
	/** 
	 * --- Use this method if you wont to load an image from its resource ID.
	 * 	  - This method will first look at the memory cache for the image,
	 * If it will not find it, it will look at disk cache
	 * If not found it will start the a new AsyncTask to decode the data
	 * @param context - The Context from where the load is invoked 
	 *	 - Can NOT be null!
	 * @param MethodsArrayList - ArrayList of the methods that you want to implement. Any class you create you can implement it then
	 * 							call the methods. We will execute it here.
	 * @param imgResourceID - The ID of the image from resource drawable
	 * @param imageView - The imageView target of the bitmap.
	 * @param fadeAnimatioDurration - In case you want the bitmap to be transmitted with a animation of fade in programmatically
	 * (between null and the bitmap) means 0 - absent, in the milidurration.
	 * @param isNeedToExtract - if the image need to be extract as Thumbnail from the image, use false otherwise.
	 * @param imageViewManipulatorArrayList - In case you want to do something with the Image view once the bitmap downloading
	 * will end in the UI thread.
	 **/
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void loadImageFromResource(Context context, ArrayList< BitmapManipulator > MethodsArrayList, 
			final int imgResourceID, final ImageView imageView, 
			final int fadeAnimatioDurration, final boolean isNeedToExtract, ArrayList<ImageViewManipulator> imageViewManipulatorArrayList) {
		
		load(context, true, MethodsArrayList, null, imgResourceID, imageView, fadeAnimatioDurration, null, 
				isNeedToExtract, imageViewManipulatorArrayList);
	}
	
	/** 
	 * --- Use this method if you wont to load an image from its resource ID + pass he interface Ion Bitmap Download ends
	 * 	  - This method will first look at the memory cache for the image,
	 * If it will not find it, it will look at disk cache
	 * If not found it will start the a new AsyncTask to decode the data
	 * @param context - The Context from where the load is invoked 
	 *	 - Can NOT be null!
	 * @param MethodsArrayList - ArrayList of the methods that you want to implement. Any class you create you can implement it then
	 * 							call the methods. We will execute it here.
	 * @param imgResourceID - The ID of the image from resource drawable
	 * @param imageView - The imageView target of the bitmap.
	 * @param fadeAnimatioDurration - In case you want the bitmap to be transmitted with a animation of fade in programmatically
	 * (between null and the bitmap) means 0 - absent, in the milidurration.
	 * @param ionImageViewBitmapLoaded - A Interface that you can implement to catch the event of Bitmap downloaded ends  
	 * @param isNeedToExtract - if the image need to be extract as Thumbnail from the image, use false otherwise.
	 * @param imageViewManipulatorArrayList - In case you want to do something with the Image view once the bitmap downloading
	 * will end in the UI thread.
	 **/
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void loadImageFromResource(Context context, ArrayList< BitmapManipulator > MethodsArrayList, 
			final int imgResourceID, final ImageView imageView, 
			final int fadeAnimatioDurration, IonImageViewBitmapLoaded ionImageViewBitmapLoaded, 
			final boolean isNeedToExtract, ArrayList<ImageViewManipulator> imageViewManipulatorArrayList) {
		
		load(context, true, MethodsArrayList, null, imgResourceID, imageView, fadeAnimatioDurration, ionImageViewBitmapLoaded, 
				isNeedToExtract, imageViewManipulatorArrayList);
	}
	
	/** 
	 * --- Main Method that starts the lazy load operation.
	 * 	  - This method will first look at the memory cache for the image,
	 * If it will not find it, it will look at disk cache
	 * If not found it will start the a new AsyncTask to download the data
	 * @param context - The Context from where the load is invoked 
	 *	 - Can NOT be null!
	 * @param fromesource - boolean if the image is from resource (imgResourceID) use true or from URL (imgUrl) use false
	 * @param MethodsArrayList - ArrayList of the methods that you want to implement. Any class you create you can implement it then
	 * 							call the methods. We will execute it here.
	 * @param imgUrl - String of the URL of image ---> can be NULL if you will load from drawable
	 * @param imgResourceID - The ID of the image from resource drawable  ---> -1 if you will load from URL
	 * @param imageView - The imageView target of the bitmap.
	 * @param fadeAnimatioDurration - In case you want the bitmap to be transmitted with a animation of fade in programmatically
	 * (between null and the bitmap) means 0 - absent, in the milidurration.
	 * @param ionImageViewBitmapLoaded - A Interface that you can implement to catch the event of Bitmap downloaded ends 
	 * @param isNeedToExtract - if the image need to be extract as Thumbnail from the image, use false otherwise.
	 * @param imageViewManipulatorArrayList - In case you want to do something with the Image view once the bitmap downloading
	 * will end in the UI thread. This ArrayList will be checked here for a cached bitmap or inside the AsyncTask onPostExecute()
	 **/
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void load(Context context, 
							 boolean fromesource, 
							 ArrayList< BitmapManipulator > MethodsArrayList, 
							 String imgUrl, 
							 int imgResourceID,
							 ImageView imageView, 
							 final int fadeAnimatioDurration,
							 IonImageViewBitmapLoaded ionImageViewBitmapLoaded,
							 final boolean isNeedToExtract,
							 ArrayList<ImageViewManipulator> imageViewManipulatorArrayList) {
		
		// The cache key is the URL, or the resource ID as text when there is no URL, so the same
		// key type is used for both caches and for the task.
		Bitmap bitmap;
		String key;
		if (imgUrl == null) {
			
			key = String.valueOf( imgResourceID );
			
		}else {
			
			key = imgUrl;
		}
		
		bitmap = BitmapCacheManager.getBitmapCacheManagerInstance( context ).getBitmapFromMemoryCache( key );
		
		if (bitmap != null) {
			
			// On a memory-cache hit with a null ImageView nothing is shown and the loaded callback
			// is not called.
			if (imageView != null) {
				
				if(imageViewManipulatorArrayList != null) {
					
					Iterator< ImageViewManipulator > imageViewIter = imageViewManipulatorArrayList.iterator();
					ImageViewManipulator imageViewManipulator;
					
					while(imageViewIter.hasNext()) {
						
						imageViewManipulator = imageViewIter.next();
						
						// Each manipulator gets the view returned by the one before it, so the
						// order of the list matters.
						imageView = imageViewManipulator.onManipulateImageView( bitmap, imageView );
					}
				}
				
				imageView.setImageBitmap( bitmap );
				
				if(ionImageViewBitmapLoaded != null) {
					
					ionImageViewBitmapLoaded.onLoaded();
				}
			}
		} 
		else if (cancelPotentialDownload( key, imageView )) {
			
			final BitmapDownloaderTask task = new BitmapDownloaderTask(context, fromesource, MethodsArrayList, imageView, 
					fadeAnimatioDurration, ionImageViewBitmapLoaded, isNeedToExtract, imageViewManipulatorArrayList);
			
			final DownloadedDrawable downloadedDrawable = new DownloadedDrawable(task);

			if (imageView != null) {
				
				// The placeholder drawable is how the view remembers its task, letting later loads
				// and the task itself find it.
				imageView.setImageDrawable(downloadedDrawable);
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				
				// Uses the thread pool so several images load in parallel instead of one after
				// another.
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, key);
				
			} else {
				
				task.execute( key );
			}
		}
	}
	
	/**
	 * Returns false only when the view's current task targets the same key, meaning a new download
	 * is not needed.
	 */
	private static boolean cancelPotentialDownload(String url, ImageView imageView) {
		
		boolean returnValue = true;
		
		BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
		
		if (bitmapDownloaderTask != null) {
			
			String bitmapUrl = bitmapDownloaderTask.url;
			// The task's key is set only once doInBackground starts, so a queued task with a null
			// key is always cancelled.
			if ((bitmapUrl != null) && (bitmapUrl.equals( url ))) {
				
				returnValue = false;
				
			} else {
				
				bitmapDownloaderTask.cancel(true);
			}
		}
		
		return returnValue;
	}

	/**
	 * Cancels whatever load is currently tied to this view; does nothing when there is none.
	 */
	public static void cancelCurrentDownload(ImageView imageView) {
		
		BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
		if (bitmapDownloaderTask != null) {
			
			bitmapDownloaderTask.cancel(true);
		}
	}

	private static BitmapDownloaderTask getBitmapDownloaderTask(ImageView imageView) {
		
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
	 * Transparent placeholder that ties an ImageView to its pending task. Holds the task weakly so
	 * the drawable does not keep a finished task alive.
	 */
	static class DownloadedDrawable extends ColorDrawable {
		
		
		private final WeakReference<BitmapDownloaderTask> bitmapDownloaderTaskReference;

		public DownloadedDrawable(BitmapDownloaderTask bitmapDownloaderTask) {
			
			super(Color.TRANSPARENT);
			bitmapDownloaderTaskReference = new WeakReference<BitmapDownloaderTask>(bitmapDownloaderTask);
		}

		public BitmapDownloaderTask getBitmapDownloaderTask() {
			
			return bitmapDownloaderTaskReference.get();
		}
	}
	
	/** 
	 * --- Class that download data in background from the ImageURL
	 * 	  - You can send ArrayList of methods that will be called from the method onManipulateBitmap() from the interface
	 * AdvancedLazyBitmapDownloader.BitmapManipulator 
	 **/
	private static class BitmapDownloaderTask extends AsyncTask<String, Void, BmpHolder> {
		
		/**
		 * The source is tried up to 3 times; the loop stops early on the first non-null bitmap.
		 */
		private static int CONNECTION_RETRIES = 3;
		private String url;
		private Resources resources;
		private ArrayList< BitmapManipulator > mMethodsArrayList;
		private final WeakReference<ImageView> imageViewReference;
		private Context mContext;
		private int fadeAnimatioDurration;
		private boolean isFromResource;
		private IonImageViewBitmapLoaded ionImageViewBitmapLoaded;
		private boolean isNeedToExtract;
		private ArrayList<ImageViewManipulator> mImageViewManipulatorArrayList;

		public BitmapDownloaderTask(Context context, boolean isFromResource, 
				ArrayList< BitmapManipulator > MethodsArrayList, 
				ImageView imageView, int fadeAnimatioDurration,
				IonImageViewBitmapLoaded ionImageViewBitmapLoaded,
				boolean isNeedToExtract,
				ArrayList<ImageViewManipulator> imageViewManipulatorArrayList) {
			
			imageViewReference = new WeakReference<ImageView>(imageView);
			mMethodsArrayList = MethodsArrayList;
			mContext = context;
			if(context != null)
				resources = context.getResources();
			
			this.fadeAnimatioDurration = fadeAnimatioDurration;
			this.isFromResource = isFromResource;
			this.isNeedToExtract = isNeedToExtract;
			this.ionImageViewBitmapLoaded = ionImageViewBitmapLoaded;
			mImageViewManipulatorArrayList = imageViewManipulatorArrayList;
		}
		
		@Override
		protected BmpHolder doInBackground(String... params) {
			
			// The task's key is stored here and read by cancelPotentialDownload from the UI
			// thread.
			url = params[0];
			
			Bitmap bitmap = null;
			BmpHolder returnHolder = new BmpHolder();
			bitmap = BitmapCacheManager.getBitmapCacheManagerInstance( mContext ).getBitmapFromDiskCache( url );

			if (bitmap == null) {
				
				int i = 1;
				while (i <= CONNECTION_RETRIES) {
					++i;
					
					if(!isFromResource) {
						
						bitmap = BaseConnectionClient.loadImageFromUrl(url);
					}
					else {
						
						if(resources != null) {
							
							// For resource loads the key is the resource ID written as text, so it
							// parses back to the same int.
							bitmap = BitmapFactory.decodeResource(resources, Integer.parseInt( url ));
						}
					}
					
					if (bitmap != null)
						break;
				}
			}else {
				
				returnHolder.isFromDiskCache = true;
			}
				
			final ImageView imageView = imageViewReference.get();
			
			// Thumbnail extraction and manipulators run only on freshly loaded bitmaps, never on
			// ones read from disk cache.
			if(!returnHolder.isFromDiskCache && bitmap != null) {
				
				// Crops only when the view is measured and the bitmap is larger in both
				// dimensions.
				if(isNeedToExtract && imageView != null && imageView.getMeasuredWidth() > 0 && imageView.getMeasuredHeight() > 0 && bitmap.getWidth() > imageView.getMeasuredWidth() && bitmap.getHeight() > imageView.getMeasuredHeight()) {
					
					bitmap = ThumbnailUtils.extractThumbnail( bitmap, imageView.getMeasuredWidth(),  imageView.getMeasuredHeight() );
					
					// If the thumbnail does not match the view size exactly, the image is dropped
					// and nothing is shown.
					if(bitmap.getWidth() != imageView.getMeasuredWidth() || bitmap.getHeight() != imageView.getMeasuredHeight()) {
						
						bitmap = null;
					}
				}
				
				if(mMethodsArrayList != null) {
					
					Iterator< BitmapManipulator > iter = mMethodsArrayList.iterator();
					
					while(iter.hasNext()) {
						
						final BitmapManipulator bitmapManipulator = iter.next();
						
						try {
							
							// A null entry in the list, or any exception from a manipulator,
							// discards the bitmap, and later manipulators then receive null.
							if(bitmapManipulator != null)
								bitmap = bitmapManipulator.onManipulateBitmap( bitmap );
							else
								bitmap = null;
							
						}catch (Exception ex) {
							
							AppLogger.printErrorLog(TAG, "Can't Advanced lazy load image: " + ex.getMessage());
							bitmap = null;
						}
					}
				}
			}
			
			if(bitmap != null) {
				
				// Every bitmap that is shown, including ones read from disk, is added to the
				// memory cache under the same key.
				BitmapCacheManager.getBitmapCacheManagerInstance( mContext ).putBitmapToMemoryCache( url, bitmap );
			}
			returnHolder.bitmap = bitmap;
				
			return returnHolder;
		}

		@Override
		protected void onPostExecute(BmpHolder bitmapHolder) {
			
			if (isCancelled()) {
				
				bitmapHolder.bitmap = null;
			}

			if (imageViewReference != null) {
				
				ImageView imageView = imageViewReference.get();
				
				BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
				
				// Only the task still attached to the view may set its image, so an older request
				// finishing late cannot overwrite a newer one.
				if (this == bitmapDownloaderTask) {
					
					// An image is set only when the view has been measured; otherwise nothing is
					// shown though the callback below still runs.
					if(bitmapHolder.bitmap != null && imageView.getMeasuredWidth() > 0 && imageView.getMeasuredHeight() > 0) {
						
						if(imageView != null) {
							
							if(mImageViewManipulatorArrayList != null) {
								
								Iterator< ImageViewManipulator > imageViewIter = mImageViewManipulatorArrayList.iterator();
								ImageViewManipulator imageViewManipulator;
								
								while(imageViewIter.hasNext()) {
									
									imageViewManipulator = imageViewIter.next();
									
									imageView = imageViewManipulator.onManipulateImageView( bitmapHolder.bitmap, imageView );
								}
							}
							
							if(fadeAnimatioDurration != 0) {
								
								// Fades from transparent to the bitmap over fadeAnimatioDurration
								// milliseconds; 0 sets the bitmap at once.
								final TransitionDrawable transitionDrawable =  new TransitionDrawable(new Drawable[]{new ColorDrawable(Color.TRANSPARENT),new BitmapDrawable(resources, bitmapHolder.bitmap)});
								imageView.setImageDrawable(transitionDrawable);
								transitionDrawable.startTransition(fadeAnimatioDurration);
								
							}else {
								
								imageView.setImageBitmap( bitmapHolder.bitmap );
							}
						}
					}
					
					// Called even when no bitmap was set, including after cancellation or a failed
					// load.
					if(ionImageViewBitmapLoaded != null) {
						
						ionImageViewBitmapLoaded.onLoaded();
					}
				}
			}
		}
	}
}
