/*
 * Callbacks with empty defaults, so subclasses override only the events they need.
 */
package com.app.animation;

public abstract class AnimationListener {
    protected void onStart(){};
    protected void onFinish(){};
}
