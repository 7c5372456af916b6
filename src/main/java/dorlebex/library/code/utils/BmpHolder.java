package dorlebex.library.code.utils;

import android.graphics.Bitmap;

//Holds a bitmap and whether it came from the disk cache
class BmpHolder 
{
	public Bitmap bitmap = null;
	public boolean isFromDiskCache = false;
}
