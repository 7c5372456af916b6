/*
 * Pairs the background and front images that a progress bar draws.
 */
package com.dorlebex.market.ui.custom_views;

import android.graphics.Bitmap;

class ImgHolder {

    public Bitmap emptyImage;
    public Bitmap fullImage;
}
