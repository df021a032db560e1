/*
 * Texture tied to a file name that loads lazily: getHandle asks ResourceManager to load it while
 * the handle is 0. Each access is stamped with the current frame stamp, which getLastUsedFrame
 * exposes.
 */
package com.RalviTix;

public class GLTextureResource extends GLTexture {

	private String mFileName;
	private int mLastUsedFrame;

	public GLTextureResource(String fileName) {
		super();
		mFileName = fileName;
	}
	public int getLastUsedFrame() {
		return mLastUsedFrame;
	}

	public void setLastUsedFrame(int lastUsedFrame) {
		mLastUsedFrame = lastUsedFrame;
	}

	public int getHandle(){

		// Load the texture on demand
		ResourceManager resourceManger = ResourceManager.getInstance();
		if (mHandle == 0) {
			resourceManger.loadTexture(this);
		}

		mLastUsedFrame = resourceManger.getFrameStamp();
		return mHandle;
	}

	public void setHandle(int handle) {

		// Expects no handle yet, so the old one must be freed before loading again.
		HPSharedUtils.Assert(mHandle == 0, "Texture not freed");
		mHandle = handle;
	}

	public boolean isLoaded() {

		return mHandle != 0;
	}

	public String getFileName() {
		return mFileName;
	}

	/**
	 * Differs from isLoaded only for negative handles.
	 */
	public boolean hasHandle() {
		return mHandle > 0;
	}
}
