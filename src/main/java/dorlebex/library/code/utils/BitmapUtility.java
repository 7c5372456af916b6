package dorlebex.library.code.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Static bitmap helpers. Each method returns a new bitmap except where noted, and none of them
 * recycles its input.
 */
public class BitmapUtility
{
	public static final String TAG = "BitmapUtility";
	
	//Get Bitmap from resource file
	public static Bitmap getBitmapFromDrawableResourceID(Context MyContext, int resourceID)
	{
		// Returns whatever BitmapFactory gives, which is null when the resource cannot be decoded
		// as an image.
		return BitmapFactory.decodeResource(MyContext.getResources(), resourceID);
	}
	
	/*
	Read a bitmap and return a rounded corners bitmap representation, using roundFactor as the corner radius.
	*/
	public static Bitmap getRoundedBitmap(final Bitmap SourceBitmap, final int roundFactor) {
		Bitmap returnBitmap = null;
		// A null source gives a null result instead of throwing.
		if (SourceBitmap != null)
		{
			int destWidth = 0;
			int destHeight = 0;
		         
			if (SourceBitmap.getWidth() > 0) 
			{
				destWidth = SourceBitmap.getWidth();
			}
			else
			{
				destWidth = SourceBitmap.getWidth();
			}

			if (SourceBitmap.getHeight() > 0) 
			{
				destHeight = SourceBitmap.getHeight();
			}
			else
			{
				destHeight = SourceBitmap.getHeight();
			}

			//Create new bitmap based off width and height
			Bitmap output = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			int color = 0xFF424242;
			Paint paint = new Paint();
			// The same rect is used as source and destination, so the image is copied 1:1 with no
			// scaling.
			Rect rect = new Rect(0, 0, SourceBitmap.getWidth(), SourceBitmap.getHeight());
			RectF rectF = new RectF(rect);

			// prepare canvas for transfer
			float roundPx = roundFactor;
			paint.setAntiAlias(true);
			// Clears the new bitmap to fully transparent, so everything outside the rounded shape
			// ends up with zero alpha.
			canvas.drawARGB(0, 0, 0, 0);
			// Only this color's alpha matters. SRC_IN below replaces the grey with the source
			// pixels wherever the shape was drawn.
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			// The transfer mode must be set after the mask is drawn. Set earlier, the round rect
			// itself would be drawn as SRC_IN onto the empty canvas.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(SourceBitmap, rect, rect, paint);

			returnBitmap = output;
		}
		return returnBitmap;
	}
	
	//Create circle bitmap
	public static Bitmap getCircleCroppedBitmap(final Bitmap SourceBitmap) 
	{
		// A null source throws here, unlike getRoundedBitmap.
		Bitmap output = Bitmap.createBitmap(SourceBitmap.getWidth(), SourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		int color = 0xFF424242;
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, SourceBitmap.getWidth(), SourceBitmap.getHeight());

		// prepare canvas for transfer
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// The circle is centered and its radius is half the width. On a non-square image the mask
		// follows the width only.
		canvas.drawCircle(SourceBitmap.getWidth() / 2, SourceBitmap.getHeight() / 2,	SourceBitmap.getWidth() / 2, paint);
		// SRC_IN keeps source pixels only inside the circle that was just drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(SourceBitmap, rect, rect, paint);

		return output;
	}

	//Scale a bitmap to new width and new height
	public static Bitmap scaleBitmap(final Bitmap SourceBitmap, final int newWidth, final int newHeight)
	{
		return Bitmap.createScaledBitmap(SourceBitmap, newWidth, newHeight, false);
	}
	
	/*
	 * ReColor bitmap 
	 * Can be used for bit masks / colored bitmaps / replacing colors
	 * Use like: myImageView.setImageBitmap(BitmapUtility.getReColoredBitmap(MyBitmap, "#FFE66800"));
	 * The alpha of each source pixel is kept and its color is replaced with the given color.
	 * */
	public static Bitmap getReColoredBitmap(Bitmap ImageToColor, String NewColorHEX)
	{
		// A mutable ARGB_8888 copy is needed so a Canvas can draw into it and so setPixels works.
		Bitmap ReturnBitmap = ImageToColor.copy(Bitmap.Config.ARGB_8888, true);
		//Mask bitmap
		Canvas canvas = new Canvas(ReturnBitmap);
        // Fills the whole copy with the new color. Color.parseColor throws
        // IllegalArgumentException on an unparsable string.
        canvas.drawColor(Color.parseColor(NewColorHEX));
        
        /*Replace image color to filtered bit mask color and return bitmap
        NOTE: The filter image alpha is kept, the color channels come from the new color. */       
        
        int[] filterArrayOfPixels  = new int[ImageToColor.getHeight() * ImageToColor.getWidth()];  
        ImageToColor.getPixels(filterArrayOfPixels, 0, ImageToColor.getWidth(), 0, 0, ImageToColor.getWidth(), ImageToColor.getHeight());

        int[] replacementArray  = new int[ReturnBitmap.getHeight() * ReturnBitmap.getWidth()];  
        ReturnBitmap.getPixels(replacementArray, 0, ReturnBitmap.getWidth(), 0, 0, ReturnBitmap.getWidth() , ReturnBitmap.getHeight());
         
        int[] resultArray = new int[filterArrayOfPixels.length];
         
        for(int index=0; index < filterArrayOfPixels.length; index++){
        	// Example: source pixel 0x80123456 with color #FFE66800 gives 0x80E66800. The alpha
        	// comes from the source and the RGB from the fill.
        	resultArray[index] = Color.argb(
        		Color.alpha(filterArrayOfPixels[index]), 
        		Color.red(replacementArray[index]),
        		Color.green(replacementArray[index]), 
        		Color.blue(replacementArray[index])
        		);
        }
         
        ReturnBitmap.setPixels(resultArray, 0, ReturnBitmap.getWidth(), 0, 0, ReturnBitmap.getWidth(), ReturnBitmap.getHeight());
      	return ReturnBitmap;
	}
	
	//Replace image color to filtered bit mask color and return bitmap
	public static Bitmap getReColoredBitmap(Bitmap ImageToColor, int NewColor)
	{
		Bitmap ReturnBitmap =  ImageToColor.copy(Bitmap.Config.ARGB_8888, true);
		//Mask bitmap
		Canvas canvas = new Canvas(ReturnBitmap);
        // Fills the whole copy with the new color, so every entry read back below holds that
        // color.
        canvas.drawColor(NewColor);
        
        /*Replace image color to filtered bit mask color and return bitmap
        NOTE: The filter image alpha is kept, the color channels come from the new color. */       
        
        int[] filterArrayOfPixels  = new int[ImageToColor.getHeight() * ImageToColor.getWidth()];  
        ImageToColor.getPixels(filterArrayOfPixels, 0, ImageToColor.getWidth(), 0, 0, ImageToColor.getWidth(), ImageToColor.getHeight());

        int[] replacementArray  = new int[ReturnBitmap.getHeight() * ReturnBitmap.getWidth()];  
        ReturnBitmap.getPixels(replacementArray, 0, ReturnBitmap.getWidth(), 0, 0, ReturnBitmap.getWidth() , ReturnBitmap.getHeight());
         
        int[] resultArray = new int[filterArrayOfPixels.length];
         
        for(int index=0; index < filterArrayOfPixels.length; index++){
        	// Alpha is taken from the original pixel and RGB from the filled copy, the same as the
        	// String overload.
        	resultArray[index] = Color.argb(
        		Color.alpha(filterArrayOfPixels[index]), 
        		Color.red(replacementArray[index]),
        		Color.green(replacementArray[index]), 
        		Color.blue(replacementArray[index])
        		);
        }
         
        ReturnBitmap.setPixels(resultArray, 0, ReturnBitmap.getWidth(), 0, 0, ReturnBitmap.getWidth(), ReturnBitmap.getHeight());
      	return ReturnBitmap;
	}
	
	//Load bitmap from URL
	public static Bitmap loadBitmapFromURL(String bitmapStringURL)
	{
		Bitmap returnBitmap = null;

		// A null URL, or any failure while connecting or decoding, yields null. Failures are
		// logged, never thrown.
		if (bitmapStringURL != null)
		{
			try
			{
				URL imageURL = new URL(bitmapStringURL);
				HttpURLConnection connection;
				connection = (HttpURLConnection) imageURL.openConnection();
				// Connect and read each time out after 20 seconds.
				connection.setConnectTimeout(20000);
				connection.setReadTimeout(20000);
				connection.setDoInput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.addRequestProperty("Accept", "*/*");
				InputStream in = new BufferedInputStream(connection.getInputStream()); //Connnection
				// decodeStream returns null when the response is not a decodable image.
				returnBitmap = BitmapFactory.decodeStream(in);
			}
			catch (Exception ex)
			{
				AppLogger.printErrorLog(TAG, "Can't load bitmap from url: "+ ex.getMessage());
			}
		}
		return returnBitmap;
	}


	/*
	Scales the bitmap so it covers the target width and height, then crops the overflowing side around the center.
	*/
	public static Bitmap scaleAndCropBitmapToFitTarget(Bitmap SourceBitmap, int targetWidth, int targetHeight) 
	{
		Bitmap returnBitmap = null;
		// A null source or a non-positive target returns null.
		if ((SourceBitmap != null) && (targetWidth > 0) && (targetHeight > 0))
		{
			//Bitmap actual sizes
			int originalWidth = SourceBitmap.getWidth();
		    int originalHeight = SourceBitmap.getHeight();
		    int howMuchToReduceBitmapWidth = 0;
		    int howMuchToReduceBitmapHeight = 0;
		    float howMuchToScale = 0;
		    //Check on which origin are we going to scale the image
		    howMuchToScale = calculateHowMuchToScale(originalWidth, originalHeight, targetWidth, targetHeight);
		    // With a scale of exactly 1 the source instance itself is returned, not a copy.
		    if(howMuchToScale == 1)
		    {
		    	return (SourceBitmap);
		    }
		    else
		    {
		    	// Example: 400x200 into 100x100 gives a scale of 0.5, so the image becomes
		    	// 200x100.
		    	originalWidth = Math.round(originalWidth * howMuchToScale);
		    	originalHeight = Math.round(originalHeight * howMuchToScale);
		    	//Scale
		    	Bitmap scaledBitmap = Bitmap.createScaledBitmap(SourceBitmap, originalWidth, originalHeight, true);
		    		    	
		    	if(scaledBitmap != null)
		    	{
		    		returnBitmap = scaledBitmap;
		    		
		    		// A crop happens only when one scaled side equals the target exactly. If
		    		// rounding misses it, the scaled bitmap is returned uncropped.
		    		if((originalWidth == targetWidth) && (originalHeight > targetHeight))
		    		{
		    			howMuchToReduceBitmapHeight = originalHeight - targetHeight;
		    			returnBitmap = Bitmap.createBitmap(scaledBitmap, 0, howMuchToReduceBitmapHeight/2, originalWidth, (originalHeight - howMuchToReduceBitmapHeight));
		    		}
		    		else if((originalHeight == targetHeight) && (originalWidth > targetWidth))
		    		{
		    			howMuchToReduceBitmapWidth = originalWidth - targetWidth;
		    			// Continuing the example: 100 extra pixels of width, so the crop starts at
		    			// x=50 and is 100 wide.
		    			returnBitmap = Bitmap.createBitmap(scaledBitmap, howMuchToReduceBitmapWidth/2, 0, (originalWidth - howMuchToReduceBitmapWidth), originalHeight);
		    		}
		    	}
		    	else
		    	{
		    		returnBitmap = SourceBitmap;
		    	}		    	
		    }
		}
	    return returnBitmap;
	}
	
	//Check on which origin are we going to scale the image
	private static float calculateHowMuchToScale(int originalWidth, int originalHeight, int targetWidth, int targetHeight)
	{
		float howMuchToScale = 0;
		float xScale = ((float) targetWidth) / originalWidth;
	    float yScale = ((float) targetHeight) / originalHeight;
	    
    	 // When one axis must shrink and the other grow, the growing factor is used so that both
    	 // sides cover the target.
    	 if((xScale <= 1) && (yScale >= 1))
    	 {
    		 howMuchToScale = yScale;
    	 }
    	 else if((xScale >= 1 ) && (yScale <= 1))
    	 {
    		 howMuchToScale = xScale;
    	 }
    	 else if(xScale > yScale)//Otherwise use the larger of the two scales
    	 {
    		 howMuchToScale = xScale;
    	 }
    	 else
    	 {
    		 howMuchToScale = yScale;
    	 }
    	 
    	 return howMuchToScale;
	}
	
	 /** Resizes the bitmap to newWidth x newHeight. */
	  public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) 
	  {
		  Bitmap resizedBitmap = null;
		  
		  if ((newHeight > 0) && (newWidth > 0))
		  {
			  int width = bm.getWidth();
			  int height = bm.getHeight();
			  float scaleWidth = ((float) newWidth) / width;//Int rounding can occur if cast to int before division
			  float scaleHeight = ((float) newHeight) / height;
			  Matrix matrix = new Matrix();
			  // Example: 200x100 into 50x50 scales by 0.25 horizontally and 0.5 vertically.
			  // Filtering is off.
			  matrix.postScale(scaleWidth, scaleHeight);
			  resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
		  }
		  else
		  {
			  resizedBitmap = bm;
		  }
		
	    return resizedBitmap;
	}
}
