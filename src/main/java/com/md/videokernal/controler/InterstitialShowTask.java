/*
 * Runnable wrapper around the controller's startAnimator, so the opening animation can be run by
 * anything that runs a Runnable.
 */
package com.md.videokernal.controler;

/**
 * Plays the opening animation of the interstitial.
 */
final class InterstitialShowTask implements Runnable
{
    private InterstitialDisplayControler controler;

    InterstitialShowTask(InterstitialDisplayControler controler)
    {
        this.controler = controler;
    }

    @Override
    public void run()
    {
        controler.startAnimator();
    }
}
