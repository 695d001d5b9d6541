package com.galvotra.fisheye.util;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener whose callbacks do nothing unless overridden.
 */
public class AnimatorEndListener extends AnimatorListenerAdapter {
}
