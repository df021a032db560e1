/*
 * Static helpers shared by the GL code. They cover buffer, texture and bitmap-upload wrappers that
 * act on the calling thread's current GL context, plus scalar and vector interpolation and
 * clamping. Random values come from one shared Random, and there is a seconds clock and a Halton
 * sequence. getOSVersion reports the platform version that GLView uses to pick its surface path.
 */
package com.RalviTix;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Build;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Random;

public class HPSharedUtils {
    private static final boolean DEBUG = false;

    /**
     * One generator shared by randomInt and randomFloat, so their values come from a single
     * sequence.
     */
    static Random sRng = new Random();

    public static void Assert(boolean result, String message)
    {
    }

    public static void CheckGLError() {
    }

    public static void CheckEGLError() {
    }

    public static int generateOpenGLBuffer() {
        int ret[] = new int[1];
        GLES20.glGenBuffers(1, ret, 0);
        return ret[0];
    }

    /**
     * Example: lerp(2, 10, 0.25) = 0.75*2 + 0.25*10 = 4; the interpolant is not clamped, so values
     * outside 0..1 extrapolate.
     */
    public static float lerp(float v0, float v1, float interpolant) {
        return (1.0f - interpolant) * v0 + (interpolant) * v1;
    }

    /**
     * When min exceeds max, the outer Math.min wins and max is returned.
     */
    public static float clamp(float value, float min, float max) {
        return Math.min(max, Math.max(min, value));
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(max, Math.max(min, value));
    }

    /**
     * The result lies in [minValue, maxValue); maxValue must exceed minValue, since Random.nextInt
     * throws for a bound of zero or less. Example: randomInt(3, 5) gives 3 or 4.
     */
    public static int randomInt(int minValue, int maxValue) {
        return sRng.nextInt(maxValue - minValue) + minValue;
    }

    /**
     * The result lies in [minValue, maxValue) because nextFloat stays below 1.
     */
    public static float randomFloat(float minValue, float maxValue) {
        return (sRng.nextFloat() * (maxValue - minValue)) + minValue;
    }

    /**
     * Seconds taken from System.nanoTime, which has an arbitrary origin, so only the difference
     * between two calls is meaningful.
     */
    public static double getTime() {
        return System.nanoTime() / 1e9;
    }

    public static Vector2 lerp(Vector2 l, Vector2 r, float a) {
        return new Vector2(lerp(l.X, r.X, a), lerp(l.Y, r.Y, a));
    }

    /**
     * Mirrors the base-`base` digits of index around the radix point. Example for index 6, base 2
     * (binary 110): the digits 0, 1, 1 add 0*0.5 + 1*0.25 + 1*0.125 = 0.375. An index of 0 or
     * below returns 0.
     */
    public static float haltonSequence(int index, int base) {
        float result = 0.0f;

        float fraction = 1.0f / (float)base;
        int i = index;

        while (i > 0) {
            result += (float)(i % base) * fraction;
            i = i / base;
            fraction /= (float)base;
        }

        return result;
    }

    public static void deleteBuffer(int bufferId) {
        int[] bufferIds = { bufferId };
        GLES20.glDeleteBuffers(1, bufferIds, 0);
    }

    public static int getOSVersion() {
        // Reporting 15 under the test hook sends GLView down its pre-16 fallback path on any
        // device.
        if (AutomatedTestHook.getInstance().forceOldAPI()) {
            return 15;
        }
        return Build.VERSION.SDK_INT;
    }

    public static void deleteTexture(int textureId) {
        int[] textureIds = { textureId };
        GLES20.glDeleteTextures(1, textureIds, 0);
    }

    public static Vector4 lerp(Vector4 v0, Vector4 v1, float interpolant) {
        return new Vector4(v0.X * (1.0f - interpolant) + v1.X * interpolant,
                           v0.Y * (1.0f - interpolant) + v1.Y * interpolant,
                           v0.Z * (1.0f - interpolant) + v1.Z * interpolant,
                           v0.W * (1.0f - interpolant) + v1.W * interpolant);
    }

    /**
     * Needs a current GL context on the calling thread; leaves the new texture bound to
     * GL_TEXTURE_2D and returns its name.
     */
    public static int buildTextureFromBitmap(Bitmap bitmap) {
        int[] textureIds = new int[1];

        HPSharedUtils.CheckGLError();

        GLES20.glGenTextures(1, textureIds, 0);

        HPSharedUtils.CheckGLError();

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);

        // A minifying filter that needs no mipmaps keeps this single-level texture complete
        // without generating any.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        double startTime = getTime();

        // A null bitmap yields a 4x4 RGBA texture of all-zero bytes, 4*4*4 = 64 bytes, which is
        // transparent black.
        if (bitmap == null) {
            int blankImageSide = 4;
            int blankImageSize = blankImageSide * blankImageSide * 4;

            byte[] tmpArray = new byte[blankImageSize];

            for (int i = 0; i < blankImageSize; i += 4) {

                tmpArray[i] = 0;
                tmpArray[i + 1] = 0;
                tmpArray[i + 2] = 0;
                tmpArray[i + 3] = 0;
            }

            ByteBuffer imageBuffer = ByteBuffer.allocate(blankImageSize);
            imageBuffer.put(tmpArray);
            // After put the position sits at 64; rewinding makes glTexImage2D read from the start
            // of the buffer.
            imageBuffer.rewind();

            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, blankImageSide, blankImageSide, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, imageBuffer);
        } else {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }

        double duration = getTime() - startTime;

        // Uploads slower than half a second are only logged; the texture is still returned.
        if (duration > 0.5) {
            Log.w("RM", "Took " + duration + " seconds to upload texture ");
        }

        HPSharedUtils.CheckGLError();

        return textureIds[0];
    }
}
