/*
 * Runnable that has the interstitial controller play its close button animation through
 * closeAnimator.
 */
package com.md.videokernal.controler;

/**
 * Plays the close button's animation.
 */
final class InterstitialDelayTask implements Runnable
{
    private InterstitialDisplayControler controler;

    InterstitialDelayTask(InterstitialDisplayControler controler)
    {
        this.controler = controler;
    }

    @Override
    public void run()
    {
        controler.closeAnimator();
    }
}
