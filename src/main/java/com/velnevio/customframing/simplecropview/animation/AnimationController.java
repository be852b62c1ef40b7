package com.velnevio.customframing.simplecropview.animation;

/**
 * A simple controller for the animation. Does <b>not</b> depend on implementation.
 */
public interface AnimationController {

  // Start animation
  void start(long mDuration);

  // Animation should be canceled immediately!
  // Listener#onUpdate should not be called, but Listener#onEnd.
  void cancel();

  /**
   * Both controllers in this package ignore a null listener and keep the current one.
   */
  void setListener(AnimationListener listener);
}
