/*
 * A category tile holding a thumbnail and a text label, inflated from one layout; each setter and
 * the getter look the child up by id on every call instead of keeping a reference.
 */
package com.dorlebex.market.ui.custom_views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlebex.store.R;

public class CategoryItemView extends RelativeLayout {

	public CategoryItemView(Context context) {
		super(context);
		initView(context);
	}

	public CategoryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context)
				.inflate(R.layout.category_item_view_layout, this);
	}

	public void setLable(String lable) {
		TextView lableTextView = (TextView) findViewById(R.id.LableTextView);
		lableTextView.setText(lable);
	}

	public void setCategoryBitmap(Bitmap bitmap) {
		
		ImageView imageView = (ImageView) findViewById(R.id.ThumbImageView);
		imageView.setImageBitmap(bitmap);		
	}

	public void setTextColor(int color) {
		
	    TextView lableTextView = (TextView) findViewById(R.id.LableTextView);
	    lableTextView.setTextColor(color);
	}
	
	/**
	 * Returns the same ThumbImageView that setCategoryBitmap fills, so callers can load an image
	 * into it directly.
	 */
	public ImageView getImageView(){
	    return (ImageView) findViewById(R.id.ThumbImageView);
		
	}
}
