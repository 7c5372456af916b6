/*
 * An ImageView that shows a spinning loading icon: it starts invisible, and the show and hide
 * calls switch a rotate animation and visibility together, with a flag making repeated calls do
 * nothing. The icon bitmap is looked up in a shared memory cache keyed by its resource id as a
 * string, and decoded and cached only on a miss.
 */
package com.dorlebex.market.ui.custom_views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.dorlebex.store.R;

import dorlebex.library.code.utils.BitmapCacheManager;

public class PreLoadingProgressImageView extends ImageView {

    /**
     * Set only by the show and hide methods, so each acts just when the state changes.
     */
    private boolean isAnimationOn = false;

    private RotateAnimation rotateAnimation;

    public PreLoadingProgressImageView(Context context) {
        super(context);

        initInnerAnimation(context);
    }

    public PreLoadingProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initInnerAnimation(context);
    }

    public PreLoadingProgressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initInnerAnimation(context);
    }

    public void showLoadingProgressAnimation() {
        if (!isAnimationOn) {
            // Repeated calls return early, so the running rotation is not restarted from its first
            // frame.
            setVisibility(View.VISIBLE);
            startAnimation(rotateAnimation);
            isAnimationOn = true;
        }
    }

    public void hideLoadingProgressAnimation() {
        if (isAnimationOn) {
            clearAnimation();
            // GONE rather than the initial INVISIBLE, so once hidden the view also stops taking
            // layout space.
            setVisibility(View.GONE);
            isAnimationOn = false;
        }
    }

    private void initInnerAnimation(Context context) {
        setVisibility(View.INVISIBLE);
        Bitmap loadingIndicatorIcon = BitmapCacheManager.getBitmapCacheManagerInstance(context).getBitmapFromMemoryCache(String.valueOf(R.drawable.loading_for_green_btn));
        if (loadingIndicatorIcon == null) {
            loadingIndicatorIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.loading_for_green_btn);
            BitmapCacheManager.getBitmapCacheManagerInstance(context).putBitmapToMemoryCache(String.valueOf(R.drawable.loading_for_green_btn), loadingIndicatorIcon);
        }
        setImageBitmap(loadingIndicatorIcon);

        // The cast requires the animation resource's root to be a rotate element, or construction
        // throws ClassCastException.
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.progress_loading_dialog_rotate_animation);
    }
}
