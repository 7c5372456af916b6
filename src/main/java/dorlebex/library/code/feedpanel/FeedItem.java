/*
 * Builds one card-style feed cell from an inflated layout and scales its parts to the width it is
 * given. The item starts invisible. Callers bind bitmaps, title text and colors through the
 * setters, then show it with setItemVisibility. fixItemLayout should run once, with a measured
 * item width, before the other sizing methods. It stores the scale ratio that the color setters,
 * setFeedThumbnail and getRoundValue reuse for stroke widths and corner radii. Each shaded part is
 * a GradientDrawable background from the layout. It is mutated in place and then reassigned, with
 * a runtime API check choosing the setter.
 */
package dorlebex.library.code.feedpanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dorlebex.library.code.R;
import dorlebex.library.code.views.AutofitTextView;

/**
 * The lint suppression covers setBackground, which is only reached on API 16 and up behind a
 * runtime version check.
 */
@SuppressLint("NewApi")
public class FeedItem extends RelativeLayout
{
	/**
	 * Parsed with Color.parseColor at each use. It fills the outer background and thumbnail and
	 * strokes the inner background and both icons until setThemeColor replaces them. It is also
	 * the fallback title text color.
	 */
	private final String DEFAULT_THEME_COLOR = "#ED8E21";
	private final String DEFAULT_FILL_COLOR = "#FFFFFF";
	/**
	 * The base sizes below are pixel values that fixItemLayout's ratio multiplies.
	 * BACKGROUND_WIDTH plus BACKGROUND_MARGIN equals the 460 divisor used there.
	 */
	private final int CORNER_RADIUS = 10;
	/**
	 * Also the minimum stroke width: a scaled stroke that truncates below this value is raised
	 * back to it.
	 */
	private final int STROKE = 2;
	private final int BACKGROUND_WIDTH = 450;
	private final int BACKGROUND_HEIGHT = 180;
	private final int BACKGROUND_MARGIN = 10;
	private final int INNER_BACKGROUND_WIDTH = 400;
	private final int INNER_BACKGROUND_HEIGHT = 180;
	private final int INNER_BACKGROUND_MARGIN = 10;

	private final int THUMBNAIL_WIDTH = 325;
	private final int THUMBNAIL_HEIGHT = 130;
	private final int THUMBNAIL_MARGIN_TOP = 20;

	private final int CONTENT_TYPE_ICON_PADDING_LEFT = 2;
	private final int CONTENT_TYPE_ICON_PADDING_RIGHT = 4;

	private final int FEED_ICON_WIDTH = 60;
	private final int FEED_ICON_HEIGHT = 60;
	private final int FEED_ICON_PADDING = 1;

	private final int AVATAR_ICON_WIDTH = 60;
	private final int AVATAR_ICON_HEIGHT = 60;
	private final int AVATAR_ICON_MARGIN_TOP = 40;
	private final int AVATAR_ICON_PADDING = 4;

	private final int ALREADY_SEEN_ICON_SIDE_PADDING = 10;
	private final int ALREADY_SEEN_ICON_PADDIN_BOTTOM = 10;

	/**
	 * Set on the first fixItemLayout call so later calls do nothing. _ratio stays 0 until then, so
	 * getRoundValue returns 0 and the color setters fall back to the minimum stroke.
	 */
	private boolean _isAlreadyFixed;
	private double _ratio = 0;
	private ImageView _backgroundImageView;
	private ImageView _innerBackgroundImageView;
	private ImageView _feedIconImageView;
	private ImageView _feedThumbnailImageView;
	private ImageView _contentIconImageView;
	private ImageView _avatarIconImageView;

	private ImageView _alreadySeenIndicationIconImageView;
	private ImageView _transparentWhiteCoverImageView;
	private AutofitTextView _feedTitleTextView;

	public FeedItem(Context context)
	{
		super(context);

		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null root means the root element's own layout_ attributes are not
		// applied. The views found below are then sized by the fix methods and added to this
		// layout.
		View feedItemView = inflate.inflate(R.layout.feed_item_layout, null);
		_backgroundImageView = (ImageView) feedItemView.findViewById(R.id.FeedItemBackgroundImageView);
		_innerBackgroundImageView = (ImageView) feedItemView.findViewById(R.id.FeedItemInnerBackgroundImageView);
		_feedIconImageView = (ImageView) feedItemView.findViewById(R.id.FeedIconImageView);
		_feedThumbnailImageView = (ImageView) feedItemView.findViewById(R.id.FeedThumbnailImageView);
		_contentIconImageView = (ImageView) feedItemView.findViewById(R.id.ContentIconImageView);
		_avatarIconImageView = (ImageView) feedItemView.findViewById(R.id.AvatarIconImageView);
		_alreadySeenIndicationIconImageView = (ImageView) feedItemView.findViewById(R.id.AlreadySeenIndicationIconImageView);
		_transparentWhiteCoverImageView = (ImageView) feedItemView.findViewById(R.id.TranparentWhiteCoverImageView);

		_feedTitleTextView = (AutofitTextView) feedItemView.findViewById(R.id.FeedTitleTextView);

		// AbsListView params are the type list and grid views expect on their children. Gravity
		// centers the inflated card inside this layout.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT);
		this.setLayoutParams(lp);
		this.setGravity(Gravity.CENTER);
		this.addView(feedItemView);
		// Stays hidden until setItemVisibility is called.
		this.setVisibility(View.INVISIBLE);
	}

	/**
	 * Scales every part once, from the first width passed in. A caller with a different width
	 * later gets no change, because _isAlreadyFixed blocks the body.
	 */
	public void fixItemLayout(int firstItemWidth)
	{
		if (!_isAlreadyFixed)
		{
			_isAlreadyFixed = true;
			// For example, firstItemWidth 920 gives a ratio of 2.0. The background then becomes
			// 900 by 360 with margins of 20, and the thumbnail becomes 650 by 260.
			_ratio = firstItemWidth / 460.0;

			fixBackground(_ratio);
			fixInnerBackground(_ratio);
			fixFeedIcon(_ratio);
			fixFeedThumbnail(_ratio);
			fixContentIcon(_ratio);
			fixAvatarIcon(_ratio);
			fixAlreadySeenIcon(_ratio);
		}
	}

	private void fixBackground(double ratio)
	{
		// mutate() gives this view its own drawable state, so recoloring does not leak to other
		// views sharing the same resource. The casts require the layout's background to be a
		// GradientDrawable.
		Drawable backgroundDrawable = _backgroundImageView.getBackground().mutate();
		((GradientDrawable)backgroundDrawable.mutate()).setGradientType(GradientDrawable.RECTANGLE);
		((GradientDrawable)backgroundDrawable.mutate()).setColor(Color.parseColor(DEFAULT_THEME_COLOR));
		((GradientDrawable)backgroundDrawable.mutate()).setCornerRadius((float)(CORNER_RADIUS * ratio));
		// setBackground exists only from API 16, so older versions use the deprecated
		// setBackgroundDrawable with the same drawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) // API level 16
		{
			_backgroundImageView.setBackground(backgroundDrawable);
		}
		else
		{
			_backgroundImageView.setBackgroundDrawable(backgroundDrawable);
		}

		// The cast assumes the view's parent in the inflated layout is a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)_backgroundImageView.getLayoutParams();
		params.height = (int)(BACKGROUND_HEIGHT * ratio);
		params.width = (int)(BACKGROUND_WIDTH * ratio);
		// setMargins replaces all four margins, so any right or bottom margin from the layout is
		// reset to 0.
		params.setMargins((int)(BACKGROUND_MARGIN * ratio), (int)(BACKGROUND_MARGIN * ratio), 0, 0);
		_backgroundImageView.setLayoutParams(params);
	}

	private void fixInnerBackground(double ratio)
	{
		Drawable innerBackgroundDrawable = _innerBackgroundImageView.getBackground().mutate();
		((GradientDrawable)innerBackgroundDrawable.mutate()).setGradientType(GradientDrawable.RECTANGLE);
		((GradientDrawable)innerBackgroundDrawable.mutate()).setColor(Color.parseColor(DEFAULT_FILL_COLOR));
		// The cast truncates before the clamp. A ratio of 0.8 gives 1, which is raised to 2. A
		// ratio of 1.4 gives 2, and 1.6 gives 3.
		int stroke = (int)(STROKE * ratio);
		if (stroke < STROKE)
		{
			stroke = STROKE;
		}
		((GradientDrawable)innerBackgroundDrawable.mutate()).setStroke(stroke, Color.parseColor(DEFAULT_THEME_COLOR));
		float innerRadius = (float)(CORNER_RADIUS * ratio);
		// GradientDrawable reads the radii as x/y pairs for the top-left, top-right, bottom-right
		// and bottom-left corners. Only the two left corners are rounded here.
		float[] innerRadii = { innerRadius, innerRadius, 0, 0, 0, 0, innerRadius, innerRadius };
		((GradientDrawable)innerBackgroundDrawable.mutate()).setCornerRadii(innerRadii);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) // API level 16
		{
			_innerBackgroundImageView.setBackground(innerBackgroundDrawable);
		}
		else
		{
			_innerBackgroundImageView.setBackgroundDrawable(innerBackgroundDrawable);
		}

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)_innerBackgroundImageView.getLayoutParams();
		params.height = (int)(INNER_BACKGROUND_HEIGHT * ratio);
		params.width = (int)(INNER_BACKGROUND_WIDTH * ratio);
		params.setMargins((int)(INNER_BACKGROUND_MARGIN * ratio), (int)(INNER_BACKGROUND_MARGIN * ratio), 0, 0);
		_innerBackgroundImageView.setLayoutParams(params);
	}

	private void fixFeedIcon(double ratio)
	{
		Drawable feedIconBackgroundDrawable = _feedIconImageView.getBackground().mutate();
		((GradientDrawable)feedIconBackgroundDrawable.mutate()).setGradientType(GradientDrawable.OVAL);
		int stroke = (int)(STROKE * ratio);
		if (stroke < STROKE)
		{
			stroke = STROKE;
		}
		((GradientDrawable)feedIconBackgroundDrawable.mutate()).setStroke(stroke, Color.parseColor(DEFAULT_THEME_COLOR));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) // API level 16
		{
			_feedIconImageView.setBackground(feedIconBackgroundDrawable);
		}
		else
		{
			_feedIconImageView.setBackgroundDrawable(feedIconBackgroundDrawable);
		}

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)_feedIconImageView.getLayoutParams();

		params.height = (int)(FEED_ICON_HEIGHT * ratio);
		params.width = (int)(FEED_ICON_WIDTH * ratio);

		_feedIconImageView.setLayoutParams(params);
		// Padding scales without a floor. A ratio below 1.0 truncates FEED_ICON_PADDING to 0, so
		// the image then touches the stroke.
		_feedIconImageView.setPadding((int)(FEED_ICON_PADDING * ratio), (int)(FEED_ICON_PADDING * ratio), (int)(FEED_ICON_PADDING * ratio), (int)(FEED_ICON_PADDING * ratio));
	}

	private void fixFeedThumbnail(double ratio)
	{
		Drawable feedThumbnailBackgroundDrawable = _feedThumbnailImageView.getBackground().mutate();
		((GradientDrawable)feedThumbnailBackgroundDrawable.mutate()).setGradientType(GradientDrawable.RECTANGLE);
		((GradientDrawable)feedThumbnailBackgroundDrawable.mutate()).setColor(Color.parseColor(DEFAULT_THEME_COLOR));
		((GradientDrawable)feedThumbnailBackgroundDrawable.mutate()).setCornerRadius((float)(CORNER_RADIUS * ratio));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) // API level 16
		{
			_feedThumbnailImageView.setBackground(feedThumbnailBackgroundDrawable);
		}
		else
		{
			_feedThumbnailImageView.setBackgroundDrawable(feedThumbnailBackgroundDrawable);
		}

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)_feedThumbnailImageView.getLayoutParams();

		params.height = (int)(THUMBNAIL_HEIGHT * ratio);
		params.width = (int)(THUMBNAIL_WIDTH * ratio);
		// Only the top margin is scaled. The other three are set to 0, replacing whatever the
		// layout had.
		params.setMargins(0, (int)(THUMBNAIL_MARGIN_TOP * ratio), 0, 0);

		_feedThumbnailImageView.setLayoutParams(params);
	}

	private void fixContentIcon(double ratio)
	{
		// Margins change only when both scaled values strictly exceed their base values. Otherwise
		// the layout's own margins stay. A ratio of 1.5 gives 3 and 6, so they are applied. A
		// ratio of 1.2 gives 2, which is not above 2, so nothing changes.
		if ((int)(CONTENT_TYPE_ICON_PADDING_LEFT * ratio) > CONTENT_TYPE_ICON_PADDING_LEFT && (int)(CONTENT_TYPE_ICON_PADDING_RIGHT * ratio) > CONTENT_TYPE_ICON_PADDING_RIGHT)
		{
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)_contentIconImageView.getLayoutParams();
			params.setMargins((int)(CONTENT_TYPE_ICON_PADDING_LEFT * ratio), 0, (int)(CONTENT_TYPE_ICON_PADDING_RIGHT * ratio), 0);

			_contentIconImageView.setLayoutParams(params);
		}
	}

	private void fixAvatarIcon(double ratio)
	{
		Drawable avatarIconBackgroundDrawable = _avatarIconImageView.getBackground().mutate();
		((GradientDrawable)avatarIconBackgroundDrawable.mutate()).setGradientType(GradientDrawable.OVAL);
		int stroke = (int)(STROKE * ratio);
		if (stroke < STROKE)
		{
			stroke = STROKE;
		}
		((GradientDrawable)avatarIconBackgroundDrawable.mutate()).setStroke(stroke, Color.parseColor(DEFAULT_THEME_COLOR));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) // API level 16
		{
			_avatarIconImageView.setBackground(avatarIconBackgroundDrawable);
		}
		else
		{
			_avatarIconImageView.setBackgroundDrawable(avatarIconBackgroundDrawable);
		}

		// Width, height and top margin scale together. A ratio of 2.0 gives an 120 by 120 avatar
		// pushed down 80.
		int margin = (int)(AVATAR_ICON_MARGIN_TOP * ratio);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)_avatarIconImageView.getLayoutParams();
		params.height = (int)(AVATAR_ICON_HEIGHT * ratio);
		params.width = (int)(AVATAR_ICON_WIDTH * ratio);
		params.setMargins(0, margin, 0, 0);

		_avatarIconImageView.setLayoutParams(params);
		_avatarIconImageView.setPadding((int)(AVATAR_ICON_PADDING * ratio), (int)(AVATAR_ICON_PADDING * ratio), (int)(AVATAR_ICON_PADDING * ratio), (int)(AVATAR_ICON_PADDING * ratio));
	}

	private void fixAlreadySeenIcon(double ratio)
	{
		 // Only padding is scaled here, leaving the already-seen icon's size as the layout gives
		 // it. The top padding is set to 0.
		 _alreadySeenIndicationIconImageView.setPadding((int) (ALREADY_SEEN_ICON_SIDE_PADDING * ratio), 0, (int) (ALREADY_SEEN_ICON_SIDE_PADDING * ratio), (int) (ALREADY_SEEN_ICON_PADDIN_BOTTOM  * ratio));
	}

	private void fixTitle()
	{
		float adaptedTextSize = getFixedTextSize("Ruby loved this video", _feedTitleTextView.getMeasuredWidth(), _feedTitleTextView.getMeasuredHeight());
		_feedTitleTextView.setTextSize(adaptedTextSize);
	}

	/**
	 * Finds a text size that makes the text span cellWidth, then shrinks it if the line is taller
	 * than cellHeight. The Paint uses its default typeface, not the text view's.
	 */
	private float getFixedTextSize(String text, int cellWidth, int cellHeight)
	{
		Paint textPaint = new Paint();
		float size = 0;
		float width = textPaint.measureText(text);
		float textSize = textPaint.getTextSize();
		// Width is linear in text size, so scaling by cellWidth/width estimates the fitting size.
		// For example, at size 12 with a measured width of 100 and cellWidth 300, the result is
		// (int)(3 * 12) = 36. The second pass re-measures at that size to correct rounding and
		// non-linear glyph spacing.
		size = (int)((cellWidth / width) * textSize);
		textPaint.setTextSize(size);
		width = textPaint.measureText(text);
		textSize = textPaint.getTextSize();
		size = (int)((cellWidth / width) * textSize);
		textPaint.setTextSize(size);
				
		FontMetricsInt fmi = textPaint.getFontMetricsInt();
		float height = fmi.descent - fmi.ascent;
		// ascent is negative, so descent - ascent is the full line height. If it is 50 at size 36
		// and cellHeight is 40, the size becomes (int)(0.8 * 36) = 28. A cell width or height of 0
		// gives a size of 0.
		if (height > cellHeight)
		{
			size = (int)((cellHeight / height) * size);
			textPaint.setTextSize(size);
		}

		return size;
	}

	public void setItemVisibility(int visibility)
	{
		this.setVisibility(visibility);
	}

	/**
	 * Recolors every themed part without resizing. Before fixItemLayout, _ratio is 0, so the
	 * strokes drawn are the 2-pixel minimum.
	 */
	public void setThemeColor(int themeColor)
	{
		//set theme colors & details
		//background
		setFeedBackgroundColor(themeColor);
		//innerBackground
		setFeedInnerBackgroundColor(themeColor);
		//thumbnailImageView
		setFeedThumbnailColor(themeColor);
		//feed icon
		setFeedIconColor(themeColor);
		//avatar icon
		setFeedAvatarColor(themeColor);
	}

	private void setFeedBackgroundColor(int color)
	{
		//background
		Drawable backgroundDrawable = _backgroundImageView.getBackground().mutate();
		((GradientDrawable)backgroundDrawable.mutate()).setColor(color);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) // API level 16
		{
			_backgroundImageView.setBackground(backgroundDrawable);
		}
		else
		{
			_backgroundImageView.setBackgroundDrawable(backgroundDrawable);
		}
	}

	private void setFeedInnerBackgroundColor(int color)
	{
		//inner background stroke
		Drawable innerBackgroundDrawable = _innerBackgroundImageView.getBackground().mutate();
		// The stroke width is recomputed from _ratio because setStroke sets width and color
		// together. Otherwise this would undo the width chosen in fixInnerBackground.
		int stroke = (int)(STROKE * _ratio);
		if (stroke < STROKE)
		{
			stroke = STROKE;
		}
		((GradientDrawable)innerBackgroundDrawable.mutate()).setStroke(stroke, color);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) // API level 16
		{
			_innerBackgroundImageView.setBackground(innerBackgroundDrawable);
		}
		else
		{
			_innerBackgroundImageView.setBackgroundDrawable(innerBackgroundDrawable);
		}
	}

	private void setFeedThumbnailColor(int color)
	{
		Drawable feedThumbnailBackgroundDrawable = _feedThumbnailImageView.getBackground().mutate();
		((GradientDrawable)feedThumbnailBackgroundDrawable.mutate()).setColor(color);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) // API level 16
		{
			_feedThumbnailImageView.setBackground(feedThumbnailBackgroundDrawable);
		}
		else
		{
			_feedThumbnailImageView.setBackgroundDrawable(feedThumbnailBackgroundDrawable);
		}
	}

	private void setFeedIconColor(int color)
	{
		Drawable feedIconBackgroundDrawable = _feedIconImageView.getBackground().mutate();
		int stroke = (int)(STROKE * _ratio);
		if (stroke < STROKE)
		{
			stroke = STROKE;
		}
		((GradientDrawable)feedIconBackgroundDrawable.mutate()).setStroke(stroke, color);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) // API level 16
		{
			_feedIconImageView.setBackground(feedIconBackgroundDrawable);
		}
		else
		{
			_feedIconImageView.setBackgroundDrawable(feedIconBackgroundDrawable);
		}
	}

	private void setFeedAvatarColor(int color)
	{
		Drawable avatarIconBackgroundDrawable = _avatarIconImageView.getBackground().mutate();
		int stroke = (int)(STROKE * _ratio);
		if (stroke < STROKE)
		{
			stroke = STROKE;
		}
		((GradientDrawable)avatarIconBackgroundDrawable.mutate()).setStroke(stroke, color);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) // API level 16
		{
			_avatarIconImageView.setBackground(avatarIconBackgroundDrawable);
		}
		else
		{
			_avatarIconImageView.setBackgroundDrawable(avatarIconBackgroundDrawable);
		}
	}

	public void setContentIconBitmap(Bitmap iconBitmap)
	{
		_contentIconImageView.setImageBitmap(iconBitmap);
	}

	public void setFeedIcon(Bitmap iconBitmap)
	{
		_feedIconImageView.setImageBitmap(iconBitmap);
	}

	public int[] getFeedIconSize()
	{
		// Measures with unspecified specs, so the returned size is the size the icon asks for.
		_feedIconImageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int[] feedIconSize = new int[2];

		feedIconSize[0] = _feedIconImageView.getMeasuredWidth();
		feedIconSize[1] = _feedIconImageView.getMeasuredHeight();
		return feedIconSize;
	}

	public void setAvatarIcon(Bitmap avatarBitmap)
	{
		_avatarIconImageView.setImageBitmap(avatarBitmap);
	}
	
	/**
	 * Reads the last measured size without measuring. It returns 0 by 0 until a layout pass has
	 * measured the avatar. This also holds for the thumbnail and already-seen getters below.
	 */
	public int[] getAvatarIconSize()
	{
		int[] avatarIconSize = new int[2];
		
		avatarIconSize[0] = _avatarIconImageView.getMeasuredWidth();
		avatarIconSize[1] = _avatarIconImageView.getMeasuredHeight();
		return avatarIconSize;
	}

	public void setFeedThumbnail(Bitmap previewBitmap)
	{
		// A null bitmap clears the image and resets the thumbnail fill to DEFAULT_THEME_COLOR with
		// the scaled corner radius. That replaces any color given earlier through setThemeColor.
		if (previewBitmap != null)
		{
			_feedThumbnailImageView.setImageBitmap(previewBitmap);
		}
		else
		{
			_feedThumbnailImageView.setImageBitmap(null);

			Drawable feedThumbnailBackgroundDrawable = _feedThumbnailImageView.getBackground().mutate();
			((GradientDrawable)feedThumbnailBackgroundDrawable.mutate()).setGradientType(GradientDrawable.RECTANGLE);
			((GradientDrawable)feedThumbnailBackgroundDrawable.mutate()).setColor(Color.parseColor(DEFAULT_THEME_COLOR));
			((GradientDrawable)feedThumbnailBackgroundDrawable.mutate()).setCornerRadius((float)(CORNER_RADIUS * _ratio));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) // API level 16
			{
				_feedThumbnailImageView.setBackground(feedThumbnailBackgroundDrawable);
			}
			else
			{
				_feedThumbnailImageView.setBackgroundDrawable(feedThumbnailBackgroundDrawable);
			}
		}
	}

	public int[] getFeedThumbnailSize()
	{
		int[] thumbnailIconSize = new int[2];
		
		thumbnailIconSize[0] = _feedThumbnailImageView.getMeasuredWidth();
		thumbnailIconSize[1] = _feedThumbnailImageView.getMeasuredHeight();
		
		return thumbnailIconSize;
	}

	public void setAlreadySeenIcon(Bitmap iconBitmap)
	{
		_alreadySeenIndicationIconImageView.setImageBitmap(iconBitmap);
	}
	
	public int[] getAlreadySeenIconSize()
	{
		int[] thumbnailIconSize = new int[2];
		
		thumbnailIconSize[0] = _alreadySeenIndicationIconImageView.getMeasuredWidth();
		thumbnailIconSize[1] = _alreadySeenIndicationIconImageView.getMeasuredHeight();
		
		return thumbnailIconSize;
	}

	/**
	 * The same scaled radius the rounded backgrounds use, truncated. A ratio of 2.0 gives 20.
	 * Before fixItemLayout it gives 0.
	 */
	public int getRoundValue()
	{
		return (int) (CORNER_RADIUS * _ratio);
	}

	public void setFeedTitleText(String text)
	{
		// A null title is shown as empty text instead of being passed to the view.
		if (text != null)
		{
			_feedTitleTextView.setText(text);
		}
		else
		{
			_feedTitleTextView.setText("");
		}
	}

	public void setFeedMessageTextSize(float textSize)
	{
		_feedTitleTextView.setTextSize(textSize);
	}

	public void setFeedMessageTextColor(String textColor)
	{
		// null marks a missing or failed parse, so opaque white (-1 as an int) is kept.
		Integer messageColor = null;
		// A null color string skips parsing. A string Color.parseColor rejects throws, and the
		// catch logs it and leaves messageColor null.
		if (textColor != null)
		{
			try
			{
				messageColor = Color.parseColor(textColor);
			}
			catch (Exception e)
			{
				Log.e("Can't parse color", e.getMessage());

			}
		}

		if (messageColor != null)
		{
			_feedTitleTextView.setTextColor(messageColor);
		}
		else
		{
			// Null or unparseable input sets the text to DEFAULT_THEME_COLOR, not to the color
			// last passed to setThemeColor.
			_feedTitleTextView.setTextColor(Color.parseColor(DEFAULT_THEME_COLOR));
		}

	}

	public void setFeedItemOnClickListener(View.OnClickListener clickListener)
	{
		// A null listener is ignored, so an existing listener cannot be cleared through this
		// method.
		if (clickListener != null)
		{
			this.setOnClickListener(clickListener);
		}
	}
	
	public ImageView getFeedThumbnailImageView()
	{
		return _feedThumbnailImageView;
	}

	public ImageView getFeedIconImageView()
	{
		return _feedIconImageView;
	}
	
	public ImageView getAvatarIconImageView()
	{
		return _avatarIconImageView;
	}
	
	/**
	 * The already-seen icon and the transparent white cover always change visibility together.
	 */
	public void setAlreadySeenIndicationIconVisibility(int visibility)
	{
		_alreadySeenIndicationIconImageView.setVisibility(visibility);
		_transparentWhiteCoverImageView.setVisibility(visibility);
	}
	
	public void setAvatarIconVisibility(int visibility)
	{
		_avatarIconImageView.setVisibility(visibility);
	}
}
