package dorlebex.library.code.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view about the Y axis through (centerX, centerY) while scaling it about the same
 * point.
 */
public class FlipAnimation extends Animation {

	/**
	 * Angles of a two-step flip: the first view turns away, then the second turns in.
	 */
	public enum FlipDirection {
		/**
		 * First view 0 to -90, second 90 to 0. Each view is edge-on at the switch, so neither is
		 * shown mirrored.
		 */
		RIGHT_LEFT;

		public float getStartDegreeForFirstView() {
			return 0;
		}

		public float getEndDegreeForFirstView() {
			return -90;
		}

		public float getStartDegreeForSecondView() {
			return 90;
		}

		public float getEndDegreeForSecondView() {
			return 0;
		}
	}

	/**
	 * SCALE_DOWN goes from full size to the given scale, SCALE_UP from the given scale back to
	 * full size.
	 */
	public enum ScaleUpDownEnum {
		SCALE_UP, SCALE_DOWN
	}

	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;
	private final float mScale;
	private final ScaleUpDownEnum mScaleUpDown;
	private Camera mCamera;

	public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
			float scale, ScaleUpDownEnum scaleUpDown) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		mScale = scale;
		mScaleUpDown = scaleUpDown;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// applyTransformation uses mCamera, so initialize must run first, as the framework does
		// before starting an animation.
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear in time: from 0 to -90, halfway gives -45.
		final float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
		final float scale;
		if (mScaleUpDown == ScaleUpDownEnum.SCALE_DOWN) {
			// With mScale 0.8: 1.0 at the start, 0.9 halfway, 0.8 at the end.
			scale = 1 + (mScale - 1) * interpolatedTime;
		} else {
			// With mScale 0.8: 0.8 at the start, back to 1.0 at the end.
			scale = mScale + (1 - mScale) * interpolatedTime;
		}

		final Matrix matrix = t.getMatrix();
		// save and restore leave the camera unrotated, so each frame rotates from zero rather than
		// adding to the last angle.
		mCamera.save();
		mCamera.rotateY(degrees);
		// This matrix rotates about the view's top-left corner. The translations below move the
		// pivot to the centre.
		mCamera.getMatrix(matrix);
		mCamera.restore();

		// Rotate about the centre, then scale about it.
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
		matrix.postScale(scale, scale, mCenterX, mCenterY);
	}
}
