package com.dorlebex.market.ui.custom_views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlebex.store.R;

/**
 * Coin plan tile: a picture of the plan, filled by the caller through getImageView().
 */
public class CoinsPurchaseItemView extends RelativeLayout {

	public CoinsPurchaseItemView(Context context) {
		super(context);
		// Inflated with this view as parent, so the layout's views become children of this tile.
		LayoutInflater.from(context)
				.inflate(R.layout.coin_purchase_item_layout, this);
	}

	public ImageView getImageView() {
		// Looked up on each call; null if the layout has no such id.
		return (ImageView) findViewById(R.id.ThumbImageView);
	}
}
