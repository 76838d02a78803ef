/*
 * Y-axis flip animation. On each frame a Camera rotates between the two angles and moves away
 * along z in proportion to progress. The resulting matrix is then shifted so the turn pivots on
 * the given center. initialize must run before the first frame because it creates the Camera.
 */
package com.zb.appupdate;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕Y轴的3D翻转动画,翻转时视图向远处退
 */
public class Rotate3dAnimation extends Animation {
	/**
	 * Depth reached at full progress, in Camera translate units.
	 */
	private static final float DEPTH_Z = 310.0F;
	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private Camera camera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix matrix = t.getMatrix();
		// save and restore make each frame start from the same untransformed camera.
		camera.save();
		camera.translate(0.0F, 0.0F, DEPTH_Z * interpolatedTime);
		// Linear in progress: from 270 to 360 at half time gives 315 degrees.
		camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * interpolatedTime);
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the center to the origin before the rotation and back after makes that point the
		// pivot.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
