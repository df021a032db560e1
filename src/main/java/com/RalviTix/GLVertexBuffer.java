/*
 * Wraps one GL array buffer. The float-array constructor uploads fixed static data once. The
 * count-and-size constructor allocates a CPU-side FloatBuffer that callers fill through
 * getFloatArray and send again with upload as dynamic data. shutDown drops both the GL buffer and
 * the CPU copy, and finalize asserts that it ran.
 */
package com.RalviTix;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class GLVertexBuffer { 
	public GLVertexBuffer(float[] points) {
		mVertexCount = 0;
		mVertexSize = 0;
		mFloatBuffer = null;
		FloatBuffer fltBuffer = FloatBuffer.allocate(points.length);

		fltBuffer.put(points);
		fltBuffer.position(0);

		mVertexBuffer = HPSharedUtils.generateOpenGLBuffer();
		HPSharedUtils.Assert(mVertexBuffer > 0, "Cannot create buffer");
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVertexBuffer);

		// Four bytes per float, so 12 floats upload 48 bytes.
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, points.length * 4,
				fltBuffer, GLES20.GL_STATIC_DRAW);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}

	/**
	 * vertexSize is in bytes: 100 vertices of 20 bytes give 2000 bytes, held as 500 floats.
	 */
	public GLVertexBuffer(int vertexCount, int vertexSize) {
		mVertexCount = vertexCount;
		mVertexSize = vertexSize;
		mFloatBuffer = FloatBuffer.allocate((vertexCount * vertexSize) / 4);
		mFloatBuffer.position(0);

		mVertexBuffer = HPSharedUtils.generateOpenGLBuffer();
		HPSharedUtils.Assert(mVertexBuffer > 0, "Cannot create buffer");
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVertexBuffer);

		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexCount * vertexSize,
				mFloatBuffer, GLES20.GL_DYNAMIC_DRAW);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}

	public int GetHandle() {
		return mVertexBuffer;
	}

	/**
	 * Returns the FloatBuffer's backing array, so writes to it reach the next upload directly.
	 */
	public float[] getFloatArray() {
		return mFloatBuffer.array();
	}

	/**
	 * Re-sends the whole buffer, mVertexCount times mVertexSize bytes, from mFloatBuffer.
	 */
	public void upload() {
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVertexBuffer);

		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, mVertexCount * mVertexSize,
				mFloatBuffer, GLES20.GL_DYNAMIC_DRAW);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}

	public void shutDown(boolean ok) {
		if (mVertexBuffer > 0) {
			if (ok) {
				HPSharedUtils.deleteBuffer(mVertexBuffer);
			}
			mVertexBuffer = 0;
		}

		mFloatBuffer = null;
	}

	protected void finalize() throws Throwable {
		super.finalize();
		HPSharedUtils.Assert(mVertexBuffer == 0, "index buffer not shutdown");
	}

	private int mVertexBuffer;

	private final int mVertexCount;
	private final int mVertexSize;
	private FloatBuffer mFloatBuffer;
}
