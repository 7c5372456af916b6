/*
 * Keeps one process-wide two-level bitmap cache: an in-memory LruCache sized in kilobytes and a
 * DiskLruImageCache opened on a background task. Every key is first passed through
 * EncoderUtils.encryptWithMD5, so callers use raw keys such as URLs. Disk reads and clears wait on
 * mDiskCacheLock until InitDiskCacheTask has created the disk cache and cleared
 * mDiskCacheStarting. putBitmapToMemoryCache writes to disk only if the disk cache already exists.
 */
package dorlebex.library.code.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.util.LruCache;

import dorlebex.library.serverconnect.EncoderUtils;

public class BitmapCacheManager {

	/**
	 * Built once from the first caller's Context, which alone is passed to the disk cache task;
	 * later Contexts are ignored.
	 */
	private static BitmapCacheManager sSingleton;
	
	 //// Fraction of the max heap (in KB) used as the max size for mem cache
    private static final int CACHE_SIZE_DIVIDER = 4;

    //////--------- MEMORY CACHE VARS ---------//////
    private LruCache< String, Bitmap > mMemoryCache;
    
    //////--------- DISK CACHE VARS ---------////// 
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 10;
    private static final String DISK_CACHE_SUBDIR =  "DorlebexTumbnails";
    private DiskLruImageCache diskLruImageCache;
    private final Object mDiskCacheLock = new Object();
    /**
     * True until InitDiskCacheTask finishes; read and written only while holding mDiskCacheLock.
     */
    private boolean mDiskCacheStarting = true; 
	
	private BitmapCacheManager(Context ctx) {
		
		initLruBitmapCache( ctx );
		new InitDiskCacheTask(ctx, DISK_CACHE_SUBDIR, DISK_CACHE_SIZE).execute();
	}
	
	public static BitmapCacheManager getBitmapCacheManagerInstance(Context context) {
		
		initBitmapChacheManager(context);
		
		return sSingleton;
	}
	
	public static void initBitmapChacheManager(Context context) {
		
		if(sSingleton == null) {
			
			sSingleton = new BitmapCacheManager(context);
		}
	}
	
	@TargetApi( Build.VERSION_CODES.HONEYCOMB_MR1 )
	private void initLruBitmapCache(Context ctx) {
		
        // maxMemory is in bytes, so dividing by 1024 gives kilobytes and then by 4 a quarter: a 64
        // MB heap, 67108864 bytes, yields 16384 KB.
        final int cacheSize = (int) ( Runtime.getRuntime().maxMemory() / 1024 ) / CACHE_SIZE_DIVIDER;
        
        mMemoryCache = new LruCache< String, Bitmap >( cacheSize ) {
            
			@Override
            protected int sizeOf(String key, Bitmap bitmap) {
                    // The cache size will be measured in kilobytes rather than number of items.
            		
            		int bitmapSize = 0;
    				
    				// Older APIs lack getByteCount, so size is row bytes times height; both
    				// branches round down, so a 100x100 ARGB_8888 bitmap of 40000 bytes counts as
    				// 39 KB.
    				if( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1 ) {
    					
    					bitmapSize = bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    					
    				} else {
    					
    					bitmapSize = bitmap.getByteCount() / 1024;
    				}
    				
    				return bitmapSize;
            }
			
    };
	}
	
	public void putBitmapToMemoryCache(String key, Bitmap bitmap) {
		
		
		final String eKey = EncoderUtils.encryptWithMD5( key );
		
		// Only the first bitmap stored under a key stays in memory; a second put with the same key
		// leaves the cached one in place.
		if(mMemoryCache.get( eKey ) == null)
			mMemoryCache.put( eKey, bitmap );
		
		synchronized (mDiskCacheLock) {
			
			// Skipped while the disk cache does not exist yet, so bitmaps cached before
			// initialization reach memory only.
			if(diskLruImageCache != null && !diskLruImageCache.containsKey(eKey)) {
				
				diskLruImageCache.put( eKey, bitmap );
			}
		}
	}
	
	public Bitmap getBitmapFromMemoryCache(String key) {
		
		final String eKey = EncoderUtils.encryptWithMD5( key );
		return mMemoryCache.get( eKey );
	}
	
	public Bitmap getBitmapFromDiskCache(String key) {
		
		final String eKey = EncoderUtils.encryptWithMD5( key );
		
		synchronized ( mDiskCacheLock ) {
			// Wait while disk cache is started from background thread
            while (mDiskCacheStarting) {
                try {
                    // Waits on the lock until InitDiskCacheTask calls notifyAll; an interrupted
                    // thread keeps its interrupt and stops waiting, with no bitmap.
                    mDiskCacheLock.wait();
                } catch (InterruptedException e) { Thread.currentThread().interrupt(); return null; }
            }
            
            Bitmap bmp = null;
            if (diskLruImageCache != null) {
                    bmp = diskLruImageCache.getBitmap(eKey);
            }
            return bmp;
		}
	}
	
	public void clearDiskCache() {
		
		synchronized ( mDiskCacheLock ) {
			// Wait while disk cache is started from background thread
            while (mDiskCacheStarting) {
                try {
                    mDiskCacheLock.wait();
                } catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
            }
            
            if(mDiskCacheLock != null) {
            	
            	diskLruImageCache.clearCache();
            }
		}
	}
	
	class InitDiskCacheTask extends AsyncTask<Void, Void, Void> {
		
		private Context context;
		private String storageSubDir;
		private int cacheSize;
		
		public InitDiskCacheTask(Context context, String storageSubDir, int cacheSize) {
			
			this.context = context;
			this.storageSubDir = storageSubDir;
			this.cacheSize = cacheSize;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			synchronized ( mDiskCacheLock ) {
				
				// Creation happens under the lock so readers never see a half-ready cache; the
				// flag and notifyAll below release every thread blocked in getBitmapFromDiskCache
				// or clearDiskCache.
				diskLruImageCache = new DiskLruImageCache(context, storageSubDir, cacheSize, Bitmap.CompressFormat.PNG, 90 );
				mDiskCacheStarting = false; // Finished initialization
                mDiskCacheLock.notifyAll(); // Wake any waiting threads
	            
	            return null;
			}
		}
	}
	
	
	
	
}
