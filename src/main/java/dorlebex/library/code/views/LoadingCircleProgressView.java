package dorlebex.library.code.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import dorlebex.library.code.R;

/**
 * View used as a rotating circle animation used to indicate data retrieval
 * from server
 * 
 */
public class LoadingCircleProgressView extends ImageView {

	//rotation animation
	private RotateAnimation rotateAnimation;
	/**
	 * Guards start and stop, so repeated calls neither restart the rotation nor toggle visibility
	 * again.
	 */
	private boolean isAnimationOn = false;

	/**
	 * constructor of the circular progress view
	 * 
	 * @param context
	 */
	public LoadingCircleProgressView(Context context) {
		super(context);
		// Every constructor loads the animation, so start works whether the view is created in
		// code or from XML.
		initInnerAnimation(context);
	}

	/**
	 * constructor of the circular progress view
	 * 
	 * @param context
	 * @param attrs
	 */
	public LoadingCircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initInnerAnimation(context);
	}

	/**
	 * constructor of the circular progress view
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public LoadingCircleProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initInnerAnimation(context);
	}

	/**
	 * starts animation by setting visibility and starting the dedicated animation
	 * resource file
	 */
	public void startLoadingViewAnimation() {
		if (!isAnimationOn) {
			setVisibility(View.VISIBLE);
			startAnimation(rotateAnimation);
			isAnimationOn = true;
		}
	}
	
	/**
	 * stops the loading circle progress animation view
	 */
	public void stopLoadingViewAnimation() {
		if (isAnimationOn) {
			clearAnimation();
			// INVISIBLE rather than GONE, so the stopped view keeps its space in the layout.
			setVisibility(View.INVISIBLE);
			isAnimationOn = false;
		}
	}

	/**
	 * inits the initial animation by loading it from animation resources
	 * 
	 * @param context
	 */
	private void initInnerAnimation(Context context) {
		// setup the animation
		rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context,
				R.anim.progress_loading_dialog_rotate_animation);
	}
}
