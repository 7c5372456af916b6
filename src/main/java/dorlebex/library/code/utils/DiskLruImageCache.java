package dorlebex.library.code.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.OutputStream;

/**
 * Bitmap cache in a folder of the app's cache dir, backed by DiskLruCache. Keys must be legal
 * DiskLruCache entry names; BitmapCacheManager passes the lowercase MD5 hex of each key. The
 * constructor never throws: when the cache cannot be opened every method is a no-op and getBitmap returns null.
 */
public class DiskLruImageCache {

	/**
	 * DiskLruCache writes this into its journal. A journal with another version is discarded on
	 * open, so raising it empties the cache.
	 */
	private static final int APP_VERSION = 1;
	/**
	 * One value per entry: index 0 holds the compressed bitmap.
	 */
	private static final int VALUE_COUNT = 1;

	private final File mCacheDir;
	private final int mMaxBytes;
	private final Bitmap.CompressFormat mCompressFormat;
	private final int mQuality;
	private DiskLruCache mDiskCache;

	public DiskLruImageCache(Context context, String uniqueName, int maxBytes,
			Bitmap.CompressFormat compressFormat, int quality) {

		mCacheDir = getCacheDir(context, uniqueName);
		mMaxBytes = maxBytes;
		mCompressFormat = compressFormat;
		mQuality = quality;
		openCache();
	}

	/**
	 * Returns null when no folder can be made. openCache then leaves the cache closed.
	 */
	private static File getCacheDir(Context context, String uniqueName) {

		try {
			return new File(context.getCacheDir(), uniqueName);
		} catch (Exception e) {
			AppLogger.printErrorLog("No cache dir for " + uniqueName + ": " + e.getMessage());
			return null;
		}
	}

	private void openCache() {

		// Reset first so a failed open leaves null, which every method treats as a closed cache.
		mDiskCache = null;
		if (mCacheDir == null)
			return;
		try {
			mDiskCache = DiskLruCache.open(mCacheDir, APP_VERSION, VALUE_COUNT, mMaxBytes);
		} catch (Exception e) {
			AppLogger.printErrorLog("Can't open disk cache: " + e.getMessage());
		}
	}

	/**
	 * Every public method locks this instance, so a put and a get never interleave.
	 */
	public synchronized boolean containsKey(String key) {

		if (mDiskCache == null || key == null)
			return false;

		DiskLruCache.Snapshot snapshot = null;
		try {
			snapshot = mDiskCache.get(key);
			return snapshot != null;
		} catch (Exception e) {
			return false;
		} finally {
			// The snapshot holds open file streams and is closed on every path.
			if (snapshot != null)
				snapshot.close();
		}
	}

	public synchronized void put(String key, Bitmap bitmap) {

		if (mDiskCache == null || key == null || bitmap == null)
			return;

		DiskLruCache.Editor editor = null;
		try {
			// Null while another edit of the same entry is open.
			editor = mDiskCache.edit(key);
			if (editor == null)
				return;

			OutputStream out = new BufferedOutputStream(editor.newOutputStream(0));
			boolean written;
			try {
				written = bitmap.compress(mCompressFormat, mQuality, out);
			} finally {
				// Closed before commit so the buffered bytes reach the file that commit publishes.
				out.close();
			}

			if (written) {
				editor.commit();
				// Writes the journal now, so the new entry is recorded on disk before put returns.
				mDiskCache.flush();
			} else {
				// compress failed; aborting keeps a partial file from becoming an entry.
				editor.abort();
			}
		} catch (Exception e) {
			AppLogger.printErrorLog("Can't write to disk cache: " + e.getMessage());
			// Without an abort the entry stays locked, and later edit calls for this key return
			// null.
			if (editor != null) {
				try {
					editor.abort();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * @return The stored bitmap, or null when absent or unreadable.
	 */
	public synchronized Bitmap getBitmap(String key) {

		if (mDiskCache == null || key == null)
			return null;

		DiskLruCache.Snapshot snapshot = null;
		try {
			snapshot = mDiskCache.get(key);
			if (snapshot == null)
				return null;
			// Decoding finishes before the finally block closes the snapshot. decodeStream returns
			// null for data it cannot decode, which the caller sees as a miss.
			return BitmapFactory.decodeStream(new BufferedInputStream(snapshot.getInputStream(0)));
		} catch (Exception e) {
			AppLogger.printErrorLog("Can't read from disk cache: " + e.getMessage());
			return null;
		} finally {
			if (snapshot != null)
				snapshot.close();
		}
	}

	/**
	 * Deletes every entry and opens the cache again, empty.
	 */
	public synchronized void clearCache() {

		if (mDiskCache != null) {
			try {
				// delete closes the cache and removes its files, so it must be opened again.
				mDiskCache.delete();
			} catch (Exception e) {
				AppLogger.printErrorLog("Can't clear disk cache: " + e.getMessage());
			}
		}
		// Runs even when delete failed or the cache was never open, so this also retries a failed
		// open.
		openCache();
	}
}
