/*
 * Copies a short array into a new GL buffer object as static data and keeps its handle and element
 * count. shutDown releases it, and finalize asserts that this happened first.
 */
package com.RalviTix;

import android.opengl.GLES20;

import java.nio.ShortBuffer;

public class GLShortIndexBuffer {
	public GLShortIndexBuffer(short [] indexData) {
		mElementCount = indexData.length;
		
		ShortBuffer intBuffer = ShortBuffer.allocate(indexData.length);
		intBuffer.put(indexData);
		intBuffer.position(0);
		
		mIndexBuffer = HPSharedUtils.generateOpenGLBuffer();

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mIndexBuffer);
		HPSharedUtils.Assert(mIndexBuffer > 0,"Cannot create buffer");
		
		// Size is in bytes, two per short, so 6 indices upload 12 bytes.
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, mElementCount * 2, 
				intBuffer, GLES20.GL_STATIC_DRAW);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}
	
	/**
	 * With ok false the handle is only forgotten, with no GL delete call.
	 */
	public void shutDown(boolean ok) {
		if (mIndexBuffer > 0) {
			if (ok) {
				HPSharedUtils.deleteBuffer(mIndexBuffer);
			}
			mIndexBuffer = 0;
		}
	}
	
	protected void finalize() throws Throwable {
		super.finalize();
		HPSharedUtils.Assert(mIndexBuffer == 0, "index buffer not shutdown");
	}
	
	public int GetHandle() {
		return mIndexBuffer;
	}
	
	public int GetElementCount() {
		return mElementCount;
	}

	private int mIndexBuffer;
	private final int mElementCount;
}
