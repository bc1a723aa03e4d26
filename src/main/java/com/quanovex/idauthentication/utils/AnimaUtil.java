package com.quanovex.idauthentication.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Loads a view animation from resources and forwards its events to the three abstract methods.
 */
public abstract class AnimaUtil {

    private final Animation animation;

    /**
     * @param fillAfter   1 keeps the end state of the animation on the view, 0 does not
     * @param repeatCount how many times the animation is played again after the first run
     * @param animRes     the anim resource to load
     */
    public AnimaUtil(Context context, int fillAfter, int repeatCount, int animRes) {
        animation = AnimationUtils.loadAnimation(context, animRes);
        // Any value other than 1 means false.
        animation.setFillAfter(fillAfter == 1);
        // Animation.INFINITE repeats without end.
        animation.setRepeatCount(repeatCount);
        // Forwards every event unchanged to the subclass. Subclasses must implement all three
        // methods, even if they leave some empty.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                onAnimationstart(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onAnimationend(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                onAnimationrepeat(animation);
            }
        });
    }

    /**
     * Always the same instance, so the listener fires for whichever view it is started on.
     */
    public Animation getAnimaTion() {
        return animation;
    }

    public abstract void onAnimationstart(Animation animation);

    public abstract void onAnimationend(Animation animation);

    public abstract void onAnimationrepeat(Animation animation);
}
