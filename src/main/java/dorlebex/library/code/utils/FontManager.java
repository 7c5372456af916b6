/*
 * Loads typefaces from the app's assets and keeps each one in a static map keyed by asset path, so
 * repeated requests for one path reuse the same object.
 */
package dorlebex.library.code.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontManager
{	
	//Loaded typefaces cached by asset path
	private static HashMap<String, Typeface> loadedFonts = new HashMap<String, Typeface>();
		
	public static Typeface getCachedFont(Context myContext, String assetsRelativeFontAddress)
	{
		if(loadedFonts == null)
		{
			loadedFonts = new HashMap<String, Typeface>();
		}
			
		Typeface returnFont;
		
		// A key that maps to null counts as missing, so the font is loaded again.
		if(loadedFonts.containsKey(assetsRelativeFontAddress) && (loadedFonts.get(assetsRelativeFontAddress) != null))
		{
			returnFont = loadedFonts.get(assetsRelativeFontAddress);
		}
		else
		{
			returnFont = Typeface.createFromAsset(myContext.getAssets(), assetsRelativeFontAddress);
			if(returnFont != null)
			{
				loadedFonts.put(assetsRelativeFontAddress, returnFont);
			}
		}
		return returnFont; 
	}
}
