package dorlebex.library.code.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dorlebex.stubs.host.StoreHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A loaded image reaches a view not yet measured and is cached under the caller's key. Native
 * graphics, as on a device, where a 0x0 bitmap is refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LazyBitmapDownloaderTest {

	@Rule
	public final StoreHost host = new StoreHost();

	@Test
	public void showsTheImageInANewViewAndCachesItUnderItsKey() {
		Context context = RuntimeEnvironment.getApplication();
		// The view is never laid out, so its size is 0x0.
		ImageView view = new ImageView(context);
		String url = StoreHost.server().getBaseUrl() + "/images/app_dinodraw.png";

		// The key "dino-thumb" differs from the URL, so the cache check below proves the caller's
		// key is used.
		LazyBitmapDownloader.loadImage(context, url, view, "dino-thumb", 0, 0, false);

		// The image arrives after loadImage returns, so the test pumps until it is shown.
		assertTrue(host.waitFor(() -> view.getDrawable() instanceof BitmapDrawable, 10000));
		assertNotNull(BitmapCacheManager.getBitmapCacheManagerInstance(context).getBitmapFromMemoryCache("dino-thumb"));
	}
}
