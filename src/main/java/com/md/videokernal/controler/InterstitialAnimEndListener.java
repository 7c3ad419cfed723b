/*
 * Animator listener that dismisses the controller's floating window when the animation it listens
 * to ends, and does nothing when there is no window.
 */
package com.md.videokernal.controler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Dismisses the floating window once the closing animation has ended.
 */
final class InterstitialAnimEndListener extends AnimatorListenerAdapter
{
    private InterstitialDisplayControler controler;

    InterstitialAnimEndListener(InterstitialDisplayControler controler)
    {
        this.controler = controler;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        if (null != controler.mFloatView)
            controler.mFloatView.dismiss();
    }
}
