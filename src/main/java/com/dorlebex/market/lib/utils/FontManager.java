package com.dorlebex.market.lib.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontManager {

	private static HashMap<String, Typeface> loadedFonts = new HashMap<String, Typeface>();
	
	/**
	 * Gets the font from the loaded fonts cache.
	 * @param cxt The Context to load assets.
	 * @param fontAssetPath The font's asset path.
	 * @return The loaded Typeface.
	 */
	public static Typeface getCachedFont(Context cxt, String fontAssetPath){
		
		Typeface tf;
		
		if (loadedFonts == null){
			loadedFonts = new HashMap<String, Typeface>();
		}
		
		// Caches by asset path, so each font file is created only once for the life of the
		// process. The map is not synchronized.
		if (loadedFonts.containsKey(fontAssetPath) && loadedFonts.get(fontAssetPath) != null){
			tf = loadedFonts.get(fontAssetPath); //Font already in the cache
		} else { //Font is not in the cache. Load it from assets.
			
			tf = Typeface.createFromAsset(cxt.getAssets(), fontAssetPath);
			
			if (tf != null){
				loadedFonts.put(fontAssetPath, tf); //Font loaded. Adding to the cache.
			}
			
		}
		
		return tf;
		
	}
	
}
