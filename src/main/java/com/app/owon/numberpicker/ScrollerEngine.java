/*
 * Animates a scroll position frame by frame in one of two modes. startScroll moves by a fixed
 * delta over a fixed duration, shaped by the given interpolator or by viscousFluid. fling starts
 * from a velocity, derives both its duration and its distance, clamps the end point to bounds, and
 * follows a precomputed deceleration curve. The caller must start one of these and then call
 * computeScrollOffset each frame before reading getCurrY. Each new start overwrites the shared
 * position and time fields, and the static spline table is built once for all instances.
 */
package com.app.owon.numberpicker;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class ScrollerEngine {

	/**
	 * 101 samples of normalized fling distance, where index i is time i/100; fling mode
	 * interpolates linearly between neighbouring samples.
	 */
	private static final float[] splinePositions;
	
	private static float viscousFluidScale = 8.0f;
	
	private static float splineNormalizer = 1.0f;
	private static float splineDistanceScale = 800f;
	
	private static float inflexion = 0.4f;
	
	/**
	 * ln 0.75 / ln 0.9 gives about 2.73. fling derives duration and distance from the speed using
	 * this exponent.
	 */
	private static float decelerationExponent = 
			(float)(Math.log(0.75d) / Math.log(0.9d));
	
	private static float tensionRange = 1.0f-inflexion; 

	// 0: plain scroll, 1: fling
	private int mode;
	private int startX;
	private int startY;
	private int finalX;
	private int finalY;
	private int minX;
	private int maxX;
	private int minY;
	private int maxY;
	private int currX;
	private int currY;
	private long startTime;
	private int duration;
	private float durationReciprocal;
	private float deltaX;
	private float deltaY;
	private float velocity;
	private boolean finished = true;
	private Interpolator interpolator;
	private final float ppi;
	private float deceleration;
	private boolean flywheel;
	
	static {
        splinePositions = new float[101];
        float x_min = 0.0f;
        // For each time sample alpha, bisection finds the curve parameter x whose time coordinate
        // tx is within 1e-5 of alpha. The distance coordinate at that x is then stored. x_min is
        // not reset between samples, so each search starts from the previous sample's last lower
        // bound.
        for (int i = 0; i <= 100; i++) {
            float alpha = i / 100.0f;

            float x_max = 1.0f;
            float x, tx, coef, cube;
            while (true) {
                x = (x_max - x_min) / 2.0f + x_min;
                float oneMinusX = 1.0f - x;
                coef = 3.0f * x * oneMinusX;
                cube = x * x * x;
                tx = (oneMinusX * inflexion + tensionRange * x) * coef + cube;
                if (Math.abs(tx - alpha) < 1E-5) break;
                if (tx > alpha) x_max = x;
                else x_min = x;
            }
            splinePositions[i] = coef + cube;
        }
        // The last sample is forced to exactly 1, so the curve ends at the full fling distance.
        splinePositions[100] = 1.0f;
        // splineNormalizer is still 1 during this call, so the new value scales viscousFluid to
        // give exactly 1 at input 1.
        splineNormalizer = 1.0f / viscousFluid(1.0f);
	}

	public ScrollerEngine(Context context, Interpolator interpolator) {
		this(context, interpolator, true);
	}

	public ScrollerEngine(Context context, Interpolator interpolator, boolean flywheel) {
		this.interpolator = interpolator;
		// Pixels per inch from screen density; for example, density 2 gives 320.
		ppi = context.getResources().getDisplayMetrics().density * 160.0f;
		deceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
		this.flywheel = flywheel;
	}

	private float computeDeceleration(float friction) {
		return 386.0878f * ppi * friction;
	}

	public final boolean isFinished() {
		return finished;
	}

	public final void forceFinished(boolean finished) {
		this.finished = finished;
	}

	public final int getCurrY() {
		return currY;
	}

	/**
	 * Speed falls linearly with elapsed time from the fling's starting speed.
	 */
	public float getCurrVelocity() {
		return velocity - deceleration * timePassed() / 2000.0f;
	}

	public final int getStartY() {
		return startY;
	}

	public final int getFinalY() {
		return finalY;
	}

	/**
	 * Updates the current position; returns false once the animation has finished.
	 */
	public boolean computeScrollOffset() {
		if (finished) {
			return false;
		}
		// Elapsed time uses the same animation clock as startTime.
		int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
		if (timePassed < duration) {
			switch (mode) {
				case 0: {
					// Fraction of the duration elapsed; for example, 100 ms into a 250 ms scroll
					// gives 0.4.
					float progress = timePassed * durationReciprocal;
					float value;
					if (interpolator == null) {
						value = viscousFluid(progress);
					} else {
						value = interpolator.getInterpolation(progress);
					}
					currX = startX + Math.round(deltaX * value);
					currY = startY + Math.round(value * deltaY);
					break;
				}
				case 1: {
					// t stays below 1 here, so index is at most 99 and nextIndex at most 100, both
					// inside the table. For example, t = 0.374 gives index 37 and interpolates 40%
					// of the way from sample 37 to sample 38.
					float t = (float) timePassed / duration;
					int index = (int) (100.0f * t);
					float tInf = index / 100.0f;
					int nextIndex = index + 1;
					float dInf = splinePositions[index];
					float distanceCoef = dInf + (t - tInf) / (nextIndex / 100.0f - tInf) * (splinePositions[nextIndex] - dInf);
					currX = startX + Math.round((finalX - startX) * distanceCoef);
					currX = Math.min(currX, maxX);
					currX = Math.max(currX, minX);
					currY = startY + Math.round(distanceCoef * (finalY - startY));
					currY = Math.min(currY, maxY);
					currY = Math.max(currY, minY);
					// A fling can finish before its duration once the clamped position reaches the
					// end point.
					if (currX == finalX && currY == finalY) {
						finished = true;
					}
					break;
				}
				default:
					break;
			}
		} else {
			// On the first call after the duration, the position snaps to the end and still
			// returns true, so the caller draws that final frame.
			currX = finalX;
			currY = finalY;
			finished = true;
		}
		return true;
	}

	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		mode = 0;
		finished = false;
		this.duration = duration;
		startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startX = startX;
		this.startY = startY;
		finalX = startX + dx;
		finalY = startY + dy;
		deltaX = dx;
		deltaY = dy;
		// With duration 0 the reciprocal is infinite, but that branch is never reached: timePassed
		// < 0 fails, so the next call snaps to the end.
		durationReciprocal = 1.0f / this.duration;
	}

	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
		// keep the momentum of a running fling that goes the same way
		if (flywheel && !finished) {
			float oldVelocity = getCurrVelocity();
			float dx = finalX - this.startX;
			float dy = finalY - this.startY;
			float distance = (float) Math.sqrt(dx * dx + dy * dy);
			float oldVelocityX = dx / distance * oldVelocity;
			float oldVelocityY = dy / distance * oldVelocity;
			float newVelocityX = velocityX;
			if (Math.signum(newVelocityX) == Math.signum(oldVelocityX)) {
				float newVelocityY = velocityY;
				if (Math.signum(newVelocityY) == Math.signum(oldVelocityY)) {
					velocityX = (int) (newVelocityX + oldVelocityX);
					velocityY = (int) (newVelocityY + oldVelocityY);
				}
			}
		}
		mode = 1;
		finished = false;
		float speed = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
		velocity = speed;
		double log = Math.log(inflexion * speed / splineDistanceScale);
		// For example, speed 2000 gives log(0.4 × 2000 / 800) = 0, so the duration is 1000 ms and
		// the distance is 800. Speed 0 drives log to minus infinity, which makes both the duration
		// and the distance 0.
		duration = (int) (1000.0 * Math.exp(log / (decelerationExponent - 1.0)));
		startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startX = startX;
		this.startY = startY;
		float coeffX = speed == 0.0f ? 1.0f : velocityX / speed;
		float coeffY = speed != 0.0f ? velocityY / speed : 1.0f;
		int totalDistance = (int) (splineDistanceScale * Math.exp(decelerationExponent / (decelerationExponent - 1.0) * log));
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
		float distance = totalDistance;
		// Clamping can shorten the distance while the duration stays as computed.
		finalX = startX + Math.round(coeffX * distance);
		finalX = Math.min(finalX, this.maxX);
		finalX = Math.max(finalX, this.minX);
		finalY = Math.round(distance * coeffY) + startY;
		finalY = Math.min(finalY, this.maxY);
		finalY = Math.max(finalY, this.minY);
	}

	/**
	 * Below a scaled input of 1 the curve rises slowly; above it, it approaches its limit
	 * exponentially. The result is multiplied by splineNormalizer so that input 1 yields 1.
	 */
	static float viscousFluid(float x) {
		float scaled = x * viscousFluidScale;
		return (scaled < 1.0f ? scaled - (1.0f - (float) Math.exp(-scaled))
				: 0.36787945f + (1.0f - (float) Math.exp(1.0f - scaled)) * 0.63212055f) * splineNormalizer;
	}

	public int timePassed() {
		// Milliseconds since the latest startScroll or fling.
		return (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
	}
	
}
