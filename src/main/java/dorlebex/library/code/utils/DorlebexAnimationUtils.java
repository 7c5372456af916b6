/*
 * Plays a quick grow to 120 percent on a view, then a bouncing shrink back to normal size, chained
 * through the first animation's end callback.
 */
package dorlebex.library.code.utils;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;

public class DorlebexAnimationUtils 
{
	//Scale up and bounce back animation over any given view 
	public static void createAndSatartScaleBounceAnimation(final View view)
	{
		final ScaleAnimation scaleUpAnimation;
		final Animation bounceBackAnimation;
		
		// The last two arguments pivot on a fixed point 50 pixels right and down from the view's
		// top-left corner, not on its center.
		scaleUpAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,50,50);
		scaleUpAnimation.setInterpolator(new AccelerateInterpolator());
		scaleUpAnimation.setDuration(100);
		
		bounceBackAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,50,50);
		bounceBackAnimation.setInterpolator(new BounceInterpolator());
		bounceBackAnimation.setDuration(500);
		scaleUpAnimation.setAnimationListener(new Animation.AnimationListener() 
		{
			@Override
			public void onAnimationStart(Animation animation) 
			{				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) 
			{
				// Starting the bounce here, rather than beside the grow, keeps it from replacing
				// the grow before that finishes.
				view.startAnimation(bounceBackAnimation);
			}
		});
		
		view.startAnimation(scaleUpAnimation);
	}
}
