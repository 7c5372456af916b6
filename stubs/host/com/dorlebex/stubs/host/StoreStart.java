/*
 * The start: the parent app opens the store for a kid of the server's data file. It runs the store
 * until the lobby is shown, prints what the screen shows and writes target/store-start.png.
 * System properties: store.kid (default 201), store.guest (true/false), store.language (e.g. fr),
 * store.appItem (an ItemID to open straight away). Run: mvn -q test -Dtest=StoreStart
 */
package com.dorlebex.stubs.host;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.ui.custom_views.TopBarView;
import com.dorlebex.store.R;
import com.dorlebex.store.ui.activities.MarketLauncherActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class StoreStart {

	@Test
	public void start() throws IOException {
		StoreHost host = new StoreHost();
		host.installParentApp(300);
		Intent intent = host.sessionIntent(System.getProperty("store.kid", "201"), Boolean.getBoolean("store.guest"));
		if (System.getProperty("store.language") != null) {
			intent.putExtra(MarketLauncherActivity.SELECTED_LANGUAGE, System.getProperty("store.language"));
		}
		if (System.getProperty("store.appItem") != null) {
			intent.putExtra("GO_TO_APP_ITEM", Integer.parseInt(System.getProperty("store.appItem")));
		}
		final MarketLauncherActivity activity = host.launch(intent);
		final TopBarView topBar = (TopBarView) activity.findViewById(R.id.TopBarView);
		final ViewGroup categories = (ViewGroup) activity.findViewById(R.id.HorizontalScrollContainerLinearLayout);
		host.waitFor(() -> DataHolderSingletone.getHolder().getLobbyItems() != null
				&& topBar.getCurrentKidBalance() != null && !topBar.getCurrentKidBalance().isEmpty() && categories.getChildCount() > 0, 20000);
		host.waitFor(() -> false, 1500);
		View screen = activity.getWindow().getDecorView();
		System.out.println("Title:      " + topBar.getTopBarLable());
		System.out.println("Balance:    " + topBar.getCurrentKidBalance());
		System.out.println("Lobby apps: " + StoreHost.texts(screen, R.id.AppLableTextView));
		System.out.println("Categories: " + StoreHost.texts(categories, R.id.LableTextView));
		System.out.println("App shown:  " + StoreHost.texts(screen, R.id.AppNameTextView));
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// The first draw starts the images' fade-in; the second, a second later, shows them.
		screen.draw(new Canvas(bitmap));
		host.waitFor(() -> false, 1000);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/store-start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}
