package com.velnevio.customframing.simplecropview.animation;

/**
 * Listeners for all animation updates.
 */
public interface AnimationListener {

  // Start
  void onStart();

  // Update while animating. Value is from 0.0f to 1.0f
  void onUpdate(float value);

  // End the animation. In case of canceling an animation, should call this method instead of Listener#onUpdate.
  void onEnd();
}
