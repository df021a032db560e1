/*
 * Pairs a texture filename with the bitmap the streamer decoded for it (possibly null), handing it
 * from the streamer thread to ResourceManager.update.
 */
package com.RalviTix;

import android.graphics.Bitmap;

public class StreamedTexture {

    private String _fileName;
    private Bitmap _bitmap;

    public StreamedTexture(String fileName, Bitmap bitmap) {
        this._fileName = fileName;
        this._bitmap = bitmap;
    }

    public String getFileName() {
        return _fileName;
    }

    public Bitmap getBitmap() {
        return _bitmap;
    }
}
