/*
 * Runs a background thread that decodes texture bitmaps ahead of use. preloadTexture queues
 * filenames; run takes them one at a time, decodes each with ResourceManager.loadBitmap and puts
 * the result on a finished queue, which ResourceManager.update drains one per frame through
 * getFinishedTexture. mMemoryUsed counts the bytes of decoded bitmaps not yet taken, and loading
 * waits while it is over budget. Queue changes lock this object's monitor, and clear sets the exit
 * flag that ends run.
 */
package com.RalviTix;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

public class TextureStreamer extends Thread {

    private ResourceManager mResourceManager;
    private Deque<String> mLoadingQueue;
    private Deque<StreamedTexture> mFinishedQueue;
    private volatile int mMemoryUsed;
    /**
     * 8*1024*1024 = 8,388,608 bytes. The check runs before each decode, so one bitmap can exceed
     * it: at 7 MiB, a 4 MiB bitmap brings usage to 11 MiB, and loading then waits.
     */
    private final int MAX_MEMORY_USAGE = 8 * 1024 * 1024;
    private boolean mExitStreamer;
    private String mLoadingTexture;

    TextureStreamer(ResourceManager resourceManager) {
        mResourceManager = resourceManager;
        mLoadingQueue = new ArrayDeque<String>();
        mFinishedQueue = new ArrayDeque<StreamedTexture>();
    }

    /**
     * Drops pending names only; a texture already being decoded still finishes.
     */
    public void clearPreLoadList() {
        mLoadingQueue.clear();
    }

    /**
     * Stamps the resource as used this frame even when nothing is queued, which keeps it from
     * being freed. A name is queued only if it has no GL handle and is not being decoded, queued
     * or already finished, so repeated calls in one frame add it once; null or empty names are
     * ignored.
     */
    public synchronized void preloadTexture(String textureName) {
        if ((textureName != null) && (textureName.length() != 0)) {
            GLTextureResource textureResource = mResourceManager.getTexture(textureName);
            textureResource.setLastUsedFrame(mResourceManager.getFrameStamp());
            if (!textureResource.hasHandle()) {
                if ((mLoadingTexture == null) || (!mLoadingTexture.equals(textureName))) {
                    if (!mLoadingQueue.contains(textureName)) {
                        Iterator<StreamedTexture> itr = mFinishedQueue.iterator();
                        boolean found = false;
                        while (itr.hasNext()) {
                            if (itr.next().getFileName().equals(textureName)) {
                                found = true;
                                break;
                            }
                        }

                        if (!found) {
                            mLoadingQueue.addLast(textureName);
                        }
                    }
                }
            }
        }
    }

    /**
     * Recycles the bitmaps waiting in the finished queue; a bitmap still being decoded is recycled
     * by run once it sees the exit flag.
     */
    public void clear() {
        synchronized (this) {
            mExitStreamer = true;
            Iterator<StreamedTexture> itr = mFinishedQueue.iterator();
            while (itr.hasNext()) {
                Bitmap bmp = itr.next().getBitmap();
                if (bmp != null) {
                    bmp.recycle();
                }
            }

            mFinishedQueue.clear();
        }
    }

    @Override
    public void run() {
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        while (!mExitStreamer) {
            // Sleeps in 100 ms steps while over budget, until getFinishedTexture has released
            // enough bytes.
            if (mMemoryUsed > MAX_MEMORY_USAGE) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                }
            } else {
                mLoadingTexture = null;
                synchronized (this) {
                    if (mLoadingQueue.size() > 0) {
                        mLoadingTexture = mLoadingQueue.removeFirst();
                    }
                }

                if (mLoadingTexture == null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ie) {
                    }
                } else {
                    mResourceManager.logFileAction("preloading " + mLoadingTexture
                            + " memory used " + mMemoryUsed);
                    Bitmap bmp = mResourceManager.loadBitmap(mLoadingTexture);
                    if (bmp != null) {
                        synchronized (this) {
                            mMemoryUsed += bmp.getByteCount();
                        }
                    }
                    StreamedTexture finished = new StreamedTexture(mLoadingTexture, bmp);
                    synchronized (this) {
                        // Clearing the name under the same lock as the addLast means
                        // preloadTexture sees the texture either as loading or as finished, never
                        // as neither, so it cannot be queued twice.
                        mLoadingTexture = null;
                        if (mExitStreamer) {
                            if (bmp != null) {
                                bmp.recycle();
                            }
                        } else {
                            mFinishedQueue.addLast(finished);
                        }
                    }
                }
            }
        }
    }

    /**
     * ResourceManager.update calls this while holding this object's monitor, so the check and the
     * following getFinishedTexture see the same queue.
     */
    public boolean hasFinishedTextures() {
        return !mFinishedQueue.isEmpty();
    }

    /**
     * The caller must first check hasFinishedTextures, because removeFirst throws
     * NoSuchElementException on an empty deque. Subtracting the bytes here lets run resume
     * loading.
     */
    public synchronized StreamedTexture getFinishedTexture() {
        StreamedTexture result = mFinishedQueue.removeFirst();
        Bitmap bmp = result.getBitmap();
        if (bmp != null) {
            mMemoryUsed -= bmp.getByteCount();
        }
        return result;
    }
}
