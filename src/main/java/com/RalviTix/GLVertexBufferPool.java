/*
 * Hands out same-sized dynamic vertex buffers round-robin, growing the pool until it holds at
 * least twice the number used in one frame; StartFrame resets the per-frame count.
 */
package com.RalviTix;

import java.util.ArrayList;
import java.util.List;

public class GLVertexBufferPool {

	public GLVertexBufferPool(int vertexCount, int vertexSize) {
		mVertexSize = vertexSize;
		mVertexCount = vertexCount;
		
		mNextFreeBuffer = 0;
		mUsedThisFrame = 0;
	}
	
	public GLVertexBuffer GetBuffer() {
		// Grows while the pool is smaller than twice this frame's count including this request. At
		// two per frame, new buffers are added until four exist, then frames alternate between
		// slots 0 and 1 and slots 2 and 3.
		if (((mUsedThisFrame + 1) * 2) > mPool.size()) {
			GLVertexBuffer pBuff = new GLVertexBuffer(mVertexCount, mVertexSize);
			mPool.add(pBuff);
			// A new buffer restarts the round-robin cursor at slot 0.
			mNextFreeBuffer = 0;
			mUsedThisFrame++;
			return pBuff;
		} else {
			GLVertexBuffer pBuff = mPool.get(mNextFreeBuffer++);
			if (mNextFreeBuffer == mPool.size()) {
				mNextFreeBuffer = 0;
			}
			mUsedThisFrame++;
			return pBuff;
		}		
	}
	
	public void StartFrame() {
		mUsedThisFrame = 0;
	}
	
	int mVertexSize;
	int mVertexCount;
	int mNextFreeBuffer;
	int mUsedThisFrame;
	
	List<GLVertexBuffer> mPool = new ArrayList<GLVertexBuffer>();
}
