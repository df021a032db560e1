/*
 * Holds one GL texture handle, where 0 means none. freeTexture and shutDown release it at most
 * once, and finalize asserts it was released.
 */
package com.RalviTix;

public class GLTexture { 
	
	public GLTexture() {}
	public GLTexture(int handle) {
		mHandle = handle;
	}
	
	public int getHandle() { 
		return mHandle;
	}
	
	public void freeTexture()
	{
		if ( mHandle > 0 ) {
			HPSharedUtils.deleteTexture(mHandle);
			mHandle = 0;
		}
	}
	
	/**
	 * With ok false the handle is dropped without deleting the GL texture.
	 */
	public void shutDown(boolean ok) {
		if ( mHandle > 0 ) {
			if (ok) {
				HPSharedUtils.deleteTexture(mHandle);
			}
			mHandle = 0;
		}
	}
	
	protected void finalize() throws Throwable {
		super.finalize();
		HPSharedUtils.Assert(mHandle == 0, "Texture not freed");
	}

	protected int mHandle;
}
