/*
 * Draws a download bar by stacking a front image, cut off at the current percentage, over a
 * background image. Each size change creates two off-screen bitmaps of the view's size and starts
 * a background task that scales both images to the view width, taking them from a shared memory
 * cache or decoding them on a miss. After the task returns on the UI thread, each draw builds the
 * picture in a buffer and copies it to the screen.
 */
package com.dorlebex.market.ui.custom_views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorlebex.store.R;

import dorlebex.library.code.utils.BitmapCacheManager;

public class CustomDownloadProgressBar extends ImageView {
  

    /**
     * Null until the loader task finishes, and onDraw draws nothing before then.
     */
    private ImgHolder holder;

    private int heightPadding;
    private int mHeight;
    private int mWidth;
    private Rect progressRect;
    /**
     * Percentage of the bar to fill; onDraw clamps values above 100 to the full width.
     */
    private int progress = 0;

    private Paint mPaint;
    private Paint erasePaint;
    /**
     * Off-screen buffer that each draw builds and then copies to the view.
     */
    private Bitmap drawBitmap;
    /**
     * Holds the front image with its unfilled part erased.
     */
    private Bitmap cuterBitmap;
    private Canvas drawCanvas;
    private Canvas cuterCanvas;

    public interface IonProgressBarReady {
        public void onDownloadProgressBarReady();
    }

    public CustomDownloadProgressBar(Context context) {
        super(context);
        initProgressVars();
    }

    public CustomDownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressVars();
    }

    public CustomDownloadProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initProgressVars();
    }

    private void initProgressVars() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        erasePaint = new Paint();
        erasePaint.setColor(0);
        // SRC_IN with a transparent color makes every pixel it covers transparent, which is how
        // the unfilled part of the front image is cut away.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        progress = 0;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (holder == null)
            return;

        if (drawCanvas != null && mPaint != null && holder.fullImage != null) {
            // Both buffers are cleared and redrawn from the source images on every draw, because
            // the previous draw erased part of the front copy.
            drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            drawCanvas.drawBitmap(holder.emptyImage, 0, 0, mPaint);

            cuterCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            cuterCanvas.drawBitmap(holder.fullImage, 0, 0, mPaint);
        }

        if (cuterCanvas != null && drawCanvas != null) {

            // Example: a 200 pixel wide view at progress 45 gives 200 / 100 * 45 = 90, so the
            // front image stays visible from x 0 to 90.
            int newWidth = Math.round(mWidth / 100f * progress);
            if (newWidth > mWidth) {
                newWidth = mWidth;
            }
            // The rect runs from the cut point to the right and bottom edges, so only that part
            // gets erased.
            progressRect.left = newWidth;

            cuterCanvas.drawRect(progressRect, erasePaint);
            drawCanvas.drawBitmap(cuterBitmap, 0, 0, mPaint);
        }

        if (canvas != null && drawBitmap != null) {
            canvas.drawBitmap(drawBitmap, 0, 0, mPaint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;
        // A bitmap can't be made with no width or height: a zero-sized view keeps what it has.
        if (w == 0 || h == 0) {
            return;
        }

        Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
        // Each size change makes new buffers and starts a new load task, so the images match the
        // current width.
        drawBitmap = Bitmap.createBitmap(w, h, conf); // this creates a MUTABLE
                                                      // bitmap
        cuterBitmap = Bitmap.createBitmap(w, h, conf);
        cuterCanvas = new Canvas(cuterBitmap);
        drawCanvas = new Canvas(drawBitmap);
        progressRect = new Rect(0, 0, mWidth, mHeight);
        new ImageLoaderAsynctask(getContext(), h, w).execute();

    }

    /**
     * Set the download into ProgressBar
     * 
     * @param downloaded
     */
    public void setDownloadProgress(int downloaded) {
        progress = downloaded;
        // postInvalidate works from any thread, so progress can be reported from off the UI
        // thread.
        postInvalidate();

    }

    class ImageLoaderAsynctask extends AsyncTask<String, Void, ImgHolder> {

        private Context context;
        private int viewHeight;
        private int viewWidth;

        public ImageLoaderAsynctask(Context context, int height, int width) {

            this.context = context;
            this.viewHeight = height;
            this.viewWidth = width;
        }

        @Override
        protected ImgHolder doInBackground(String... params) {

            ImgHolder holder = new ImgHolder();
            // The cache keeps the unscaled decoded image under the resource id as text, so every
            // bar reuses one decode and scales its own copy.
            holder.emptyImage = BitmapCacheManager.getBitmapCacheManagerInstance(context).getBitmapFromMemoryCache(
                    String.valueOf(R.drawable.progress_bar_bg));

            if (holder.emptyImage == null) {
                holder.emptyImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.progress_bar_bg);
                BitmapCacheManager.getBitmapCacheManagerInstance(context).putBitmapToMemoryCache(
                        String.valueOf(R.drawable.progress_bar_bg), holder.emptyImage);
            } 

            int origWidth = holder.emptyImage.getWidth();
            // Both images use one scale factor, taken from the background's width, which keeps
            // them aligned; a 400 pixel wide image in a 200 pixel view gives 0.5, so 400 by 40
            // becomes 200 by 20.
            float scale = viewWidth / (float) origWidth;
            holder.emptyImage = Bitmap.createScaledBitmap(holder.emptyImage,
                    (int) (holder.emptyImage.getWidth() * scale), (int) (holder.emptyImage.getHeight() * scale), true);

            holder.fullImage = BitmapCacheManager.getBitmapCacheManagerInstance(context).getBitmapFromMemoryCache(
                    String.valueOf(R.drawable.progress_bar_front));
            if (holder.fullImage == null) {
                holder.fullImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.progress_bar_front);
                BitmapCacheManager.getBitmapCacheManagerInstance(context).putBitmapToMemoryCache(
                        String.valueOf(R.drawable.progress_bar_front), holder.fullImage);
            } 

            holder.fullImage = Bitmap.createScaledBitmap(holder.fullImage, (int) (holder.fullImage.getWidth() * scale),
                    (int) (holder.fullImage.getHeight() * scale), true);
            return holder;
        }

        @Override
        protected void onPostExecute(ImgHolder result) {
            super.onPostExecute(result);

            // This runs on the UI thread, so swapping the holder cannot race with onDraw.
            holder = result;
            heightPadding = mHeight - holder.fullImage.getHeight();
            postInvalidate();
        }

    }

}
