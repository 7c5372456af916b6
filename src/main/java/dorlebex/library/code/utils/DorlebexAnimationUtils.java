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
		final ScaleAnimation scaleAnimation_1;
		final Animation scaleAnimation_2;
		
		// The pivot values are absolute pixels from the view's left and top edges, not fractions
		// of its size.
		scaleAnimation_1 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,50,50);
		scaleAnimation_1.setInterpolator(new AccelerateInterpolator());
		scaleAnimation_1.setDuration(100);
		
		scaleAnimation_2 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,50,50);
		scaleAnimation_2.setInterpolator(new BounceInterpolator());
		scaleAnimation_2.setDuration(500);
		// The second animation starts only once the first ends, so the view grows for 100 ms and
		// then bounces back over 500 ms.
		scaleAnimation_1.setAnimationListener(new Animation.AnimationListener() 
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
				// Starting this replaces the finished scale-up, so the view returns from 1.2 to
				// its normal size.
				view.startAnimation(scaleAnimation_2);
			}
		});
		
		view.startAnimation(scaleAnimation_1);
	}
}
