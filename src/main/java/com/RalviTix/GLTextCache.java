/*
 * Renders a text string in white onto a transparent bitmap, turns it into a GL texture, and caches
 * it by text, font name and font size, so repeated requests return the same Entry. Bitmaps are
 * drawn at fontSize times the resolution scale, while Entry.TextureSize reports the size divided
 * back by that scale. Nothing here removes entries or frees their textures.
 */
package com.RalviTix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

public class GLTextCache {

	public class Entry {
		public GLTexture Texture;
		public Vector2 TextureSize;
	}
	
	public GLTextCache(float resScale) {
		mResScale = resScale;
	}

	public Entry GetTexture(String text, String fontName, float fontSize) {
		Key key = new Key();
		key.Text = text; key.Font = fontName; key.FontSize = fontSize;
		Entry entry = mCache.get(key);
		if (entry != null) {
			return entry;
		}
		entry = new Entry();
				
		Paint textPaint = new Paint();
		// The font name goes only into the key; this Paint keeps its default typeface.
		textPaint.setTextSize(fontSize * mResScale);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.LEFT);
		// The baseline is placed at -ascent so the tallest glyphs start at row 0. The height adds
		// descent, and both sizes round to the nearest pixel; the width is at least one pixel.
		float space = -textPaint.ascent();
		int w = Math.max(1, (int)(textPaint.measureText(text)+0.5f));
		int h = (int)(space + textPaint.descent() + 0.5f);
		Bitmap textBitmapUnprem = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas textCanvas = new Canvas(textBitmapUnprem);

		textCanvas.drawText(text, 0, space, textPaint);
		
		entry.Texture = new GLTexture(HPSharedUtils.buildTextureFromBitmap(textBitmapUnprem));
		// Example: scale 2 and a 41 by 24 pixel bitmap give a size of 20.5 by 12.
		entry.TextureSize = new Vector2((float)w / mResScale, (float)h / mResScale);
		
		mCache.put(key, entry);
		
		return entry;
	}
	
	private class Key {
		public String Text;
		public String Font;
		public float FontSize;
		
		public boolean equals(Object obj) {
			Key rhs = (Key)obj;
			
			if (obj == this) {
				return true;
			}
			
			if (!Text.equals(rhs.Text)) {
				return false;
			}
			
			if (!Font.equals(rhs.Font)) {
				return false;
			}
			
			if (FontSize != rhs.FontSize) {
				return false;
			}
			
			return true;
		}
		
		/**
		 * Every key hashes to 0, so the map finds entries by equals alone.
		 */
		public int hashCode() {
			return 0;
		}
	};
	
	private Map<Key, Entry> mCache = new HashMap<Key, Entry>();
	private float mResScale;
}
