/*
 * Runs a combined scale and alpha animation on a view, loading both animations from resources on
 * the first call and reusing them afterwards.
 */
package dorlebex.library.code.utils;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

public class AppAnimationManager {

	private Context context;
	
	private Animation feedItemScaleAnimation;
	private Animation feedItemAlphaAnimation;
	private AnimationSet animationSet;
	private Animator mCurrentAnimator;
	
	
	public AppAnimationManager(Context context) {
		this.context = context;
	}
	
	public void startFeedItemClickAnimation(int scaleAnimRes, int alphaAnimRes, View view, Animation.AnimationListener animationListener) {
		
		// Only the first call's resource IDs take effect; later IDs are ignored once the
		// animations are cached.
		if(feedItemScaleAnimation == null)
			feedItemScaleAnimation = AnimationUtils.loadAnimation( context, scaleAnimRes );
		
		// The cached scale animation gets the new listener on every call, replacing the one set
		// before.
		feedItemScaleAnimation.setAnimationListener( animationListener );
		
		if(feedItemAlphaAnimation == null) 
			feedItemAlphaAnimation = AnimationUtils.loadAnimation( context, alphaAnimRes);
		
		if(animationSet == null) {
			
			animationSet = new AnimationSet( true );
			animationSet.addAnimation( feedItemScaleAnimation );
			animationSet.addAnimation( feedItemAlphaAnimation );
		}
		
		view.startAnimation( animationSet );
	}
}
