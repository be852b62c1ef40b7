/*
 * Drives the animation with a ValueAnimator running from 0 to 1, acting as its listener and update
 * listener and forwarding its callbacks to the AnimationListener. Animation start becomes onStart,
 * each frame's fraction becomes onUpdate, and cancel or end becomes onEnd. One animator is built
 * in the constructor and reused by every start.
 */
package com.velnevio.customframing.simplecropview.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Interpolator;

/**
 * Animation controller which depends on android version 14 or higher.
 */

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH) public class ValueAnimatorController
    implements AnimationController, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

  /**
   * A no-op default, so callbacks made before setListener need no checks; setListener ignores
   * null.
   */
  private AnimationListener listener = new AnimationListener() {
    @Override public void onStart() {

    }

    @Override public void onUpdate(float value) {

    }

    @Override public void onEnd() {

    }
  };

  private ValueAnimator animator;

  public ValueAnimatorController(Interpolator interpolator) {
    animator = ValueAnimator.ofFloat(0f, 1f);

    animator.addListener(this);
    animator.addUpdateListener(this);

    animator.setInterpolator(interpolator);
  }

  @Override public void start(long duration) {
    if (duration >= 0) {
      animator.setDuration(duration);
    } else {
      // A negative duration falls back to 150 ms, as in ScheduledAnimationController.
      animator.setDuration(150);
    }
    animator.start();
  }

  @Override public void onAnimationCancel(Animator animation) {
    // ValueAnimator.cancel also calls onAnimationEnd after this, so a cancel reaches the
    // listener's onEnd twice.
    listener.onEnd();
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    listener.onEnd();
  }

  @Override public void onAnimationRepeat(Animator animation) {

  }

  @Override public void onAnimationStart(Animator animation) {
    listener.onStart();
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    // getAnimatedFraction already includes the interpolator set in the constructor.
    listener.onUpdate(animation.getAnimatedFraction());
  }

  @Override public void cancel() {
    animator.cancel();
  }

  @Override public void setListener(AnimationListener l) {
    if (l != null) {
      listener = l;
    }
  }
}
