/*
 * Static helpers for button feedback: a preset particle burst centred on a button, a view's centre
 * in window coordinates, and one-shot sound playback.
 */
package com.hp.pregnancy.Effects;

import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

public class EffectHelpers {
    /**
     * Sets a fixed preset of 18 particles with speed, life, damping, size and spin ranges, then
     * bursts them from the button's centre in the button's top layout.
     */
    public static void playLikeParticleAnimation(View button, int imageRsrcId, Context context)
    {
        ButtonParticleEffect beautifulEffect = new ButtonParticleEffect(context);
        beautifulEffect.particleCount = 18;
        beautifulEffect.minSpeed = 20.f;
        beautifulEffect.maxSpeed = 50.f;
        beautifulEffect.minLife = 0.41f;
        beautifulEffect.maxLife = 2.81f;
        beautifulEffect.damping = 0.50f;
        beautifulEffect.particleSize = 21.52f;
        beautifulEffect.initalDisplacement = 0.42f;
        beautifulEffect.minRotateSpeed = -0.18f;
        beautifulEffect.maxRotateSpeed = 0.33f;
        beautifulEffect.image = imageRsrcId;
        beautifulEffect.startAnimationAtPoint(getViewCentre(button), button);
    }

    /**
     * Returns window coordinates, the same space startAnimationAtPoint subtracts its overlay's
     * location from.
     */
    public static Point getViewCentre(View button) {
        int[] buttonLocation = new int[2];
        button.getLocationInWindow(buttonLocation);
        return new Point(buttonLocation[0] + button.getWidth() / 2, buttonLocation[1] + button.getHeight() / 2);
    }

    /**
     * Each call makes its own MediaPlayer, released when playback completes; a null from create is
     * skipped without playing.
     */
    public static void playSoundEffect(Context context, int resid) {
        if (context != null) {
            MediaPlayer player = MediaPlayer.create(context, resid);
            if (player != null) {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.start();
            }
        }
    }
}
