/*
 * Caches GL resources by name: shader programs built from GLSL asset files, and texture resource
 * objects keyed by image filename, with bitmaps decoded from assets. A background TextureStreamer
 * thread decodes bitmaps ahead of use. update(), called once per frame on the GL thread, uploads
 * finished bitmaps and advances the frame stamp that freeUnusedTexturesInternal compares against
 * to drop stale textures. Context-destroyed and memory-trim callbacks from GLDeviceManager clear
 * or free resources, making the device context current around GL deletes and restoring the
 * caller's context afterwards.
 */
package com.RalviTix;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResourceManager implements
        IGLContextDestroyedCallback, IMemoryTrimCallback {

    /**
     * Shader object handles from every successful compile, kept so that clearAll can delete them.
     */
    private List<Integer> mShaderHandles = new ArrayList<Integer>();
    /**
     * Keyed by asset filename and guarded by locking the map itself, because the streamer thread
     * reaches it through preloadTexture while the GL thread also uses it.
     */
    private Map<String, GLTextureResource> mTextures = new HashMap<String, GLTextureResource>();
    /**
     * Keyed by the vertex and fragment names joined together; only successfully linked programs
     * are stored.
     */
    private Map<String, ShaderProgram> mShaderPrograms = new HashMap<String, ShaderProgram>();

    private Context mContext;
    private Boolean mDidGetOutOfMemoryError = false;
    private final GLDeviceManager mDeviceManager;
    /**
     * Used as BitmapFactory inSampleSize: 1 decodes at full size, and it becomes 2 after an
     * out-of-memory error.
     */
    private int _downsampleRatio = 1;
    private TextureStreamer mStreamer;
    /**
     * Frame counter advanced by update; textures are stamped with it when preloaded and compared
     * with it when freeing.
     */
    private int mFrameStamp;
    static final boolean enableFileLogging = false;
    private static ResourceManager sResourceManager;

    /**
     * Reads the whole stream line by line with the platform default charset, ending every line
     * (the last one too) with "\n", and closes the stream; an empty stream gives "".
     */
    public static String convertStreamToString(InputStream is)
            throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line + "\n");
        }
        is.close();
        return sb.toString();
    }

    /**
     * Lazily creates the shared instance on the first call; later calls return it and ignore the
     * context passed in.
     */
    public static ResourceManager getInstance(Context inMContext) {
        if (sResourceManager == null) {
            sResourceManager = new ResourceManager(inMContext);
        }
        return sResourceManager;
    }

    /**
     * Returns null until the one-argument overload has created the instance.
     */
    public static ResourceManager getInstance() {
        return sResourceManager;
    }

    /**
     * Registers for context and memory callbacks and starts the streamer thread at once, so the
     * streamer may call back into getTexture, loadBitmap and getFrameStamp as soon as construction
     * ends.
     */
    public ResourceManager(Context inMContext) {
        mDeviceManager = GLDeviceManager.getInstance();
        mDeviceManager.AddOnContextDestroyedCallback(this);
        mDeviceManager.AddMemoryTrimCallback(this);

        this.mContext = inMContext;
        mFrameStamp = 0;
        mStreamer = new TextureStreamer(this);
        mStreamer.start();
    }

    /**
     * Becomes true once loadBitmap catches an OutOfMemoryError; nothing in this class sets it back
     * to false.
     */
    public Boolean didGetOutOfMemoryError(){
        return mDidGetOutOfMemoryError;
    }

    /**
     * Must run with the GL context current, because it compiles and links on a cache miss. On a
     * link failure it returns null and caches nothing, so the next call with the same pair tries
     * again.
     */
    public ShaderProgram getShader(String vertex, String fragment) {
        String shaderPairName = vertex + fragment;
        ShaderProgram desc = mShaderPrograms.get(shaderPairName);
        if (desc == null) {
            int vertexHandle = compileShader(vertex, GLES20.GL_VERTEX_SHADER);
            int fragmentHandle = compileShader(fragment,
                    GLES20.GL_FRAGMENT_SHADER);

            int programHandle = GLES20.glCreateProgram();
            GLES20.glAttachShader(programHandle, vertexHandle);
            HPSharedUtils.CheckGLError();
            GLES20.glAttachShader(programHandle, fragmentHandle);
            GLES20.glLinkProgram(programHandle);

            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS,
                    linkStatus, 0);
            // A failed program is deleted, but its two shader handles stay in mShaderHandles until
            // clearAll runs.
            if (linkStatus[0] != GLES20.GL_TRUE) {
                Log.e("ResourceManager", "Could not link program: ");
                Log.e("ResourceManager",
                        GLES20.glGetProgramInfoLog(programHandle));
                GLES20.glDeleteProgram(programHandle);
                HPSharedUtils.Assert(false, "");
                desc = null;
            } else {
                HPSharedUtils.CheckGLError();
                // ShaderProgram queries attribute and uniform locations in its constructor, so the
                // program must already be linked here.
                desc = new ShaderProgram(programHandle);
                mShaderPrograms.put(shaderPairName, desc);
                HPSharedUtils.CheckGLError();
            }
        }
        return desc;
    }

    /**
     * Loads "Shaders/<name>.glsl" from assets and returns the shader handle, or 0 if reading or
     * compiling fails.
     */
    private int compileShader(String shaderFile, int shaderType) {
        AssetManager assetManager = mContext.getAssets();
        try {
            InputStream inputStream = assetManager.open("Shaders/" + shaderFile
                    + ".glsl");
            String shaderCode = convertStreamToString(inputStream);
            inputStream.close();

            int shaderHandle = GLES20.glCreateShader(shaderType);
            GLES20.glShaderSource(shaderHandle, shaderCode);
            GLES20.glCompileShader(shaderHandle);

            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS,
                    compiled, 0);
            if (compiled[0] == 0) {
                Log.e("ResourceManager", "Failed to compile shader "
                        + shaderFile);
                Log.e("ResourceManager", shaderCode);
                GLES20.glDeleteShader(shaderHandle);
                HPSharedUtils.Assert(false, "");
                shaderHandle = 0;
            } else {
                mShaderHandles.add(shaderHandle);
            }

            return shaderHandle;

        } catch (IOException e) {
            Log.e("ResourceManager", "Failed to load shader " + shaderFile);
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the cached resource for a filename, creating an empty one on the first request; no
     * pixels are loaded here.
     */
    public GLTextureResource getTexture(String textureFile) {
        GLTextureResource texture;
        synchronized (mTextures) {
            texture = mTextures.get(textureFile);
            if (texture != null) {
                return texture;
            } else {
                texture = new GLTextureResource(textureFile);
                mTextures.put(textureFile, texture);
                return texture;
            }
        }
    }

    /**
     * Decodes "OpenGLImages/<name>" into a mutable bitmap at the current sample size. It returns
     * null when opening, decoding or allocating fails, and it runs both on the streamer thread and
     * in loadTexture.
     */
    public Bitmap loadBitmap(String textureFile) {
        Bitmap bitmap = null;
        Bitmap requestBitmap = null;
        AssetManager assetManager = mContext.getAssets();
        try {
            InputStream inputStream = assetManager.open("OpenGLImages/"
                    + textureFile);
            HPSharedUtils.Assert(inputStream != null,
                    "Failed to load texture " + textureFile);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inMutable = true;
            // requestBitmap is always null here, so every decode allocates a new bitmap.
            options.inBitmap = requestBitmap;

            // With ratio 2 each side is halved, so a 1024x512 image decodes to 512x256 and uses a
            // quarter of the memory.
            options.inSampleSize = _downsampleRatio;
            inputStream.reset();
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            HPSharedUtils.Assert(bitmap != null,
                    "Failed to decode texture " + textureFile);
        } catch (OutOfMemoryError ex) {
            HPSharedUtils.Assert(false, "Out of memory loading texture "
                    + textureFile);
            // After an out-of-memory error, later loads decode at half width and height until
            // setTextureDownsampleRatio changes the ratio.
            _downsampleRatio = 2;
            mDidGetOutOfMemoryError = true;
        } catch (IOException e) {
            HPSharedUtils.Assert(false, "Failed to load texture " + textureFile);
        }
        return bitmap;
    }

    /**
     * Clears the streamer first: it drops the finished bitmaps and sets the streamer's exit flag,
     * which ends its run loop. GL objects are deleted only if the device context can be made
     * current; otherwise textures are shut down with false. In both cases all caches are emptied,
     * so later getShader and getTexture calls rebuild from scratch.
     */
    public void clearAll() {
        logFileAction("clear all resources");
        synchronized (mStreamer) {
            mStreamer.clear();
        }
        GLDeviceManager.ContextDesc callerContext = mDeviceManager
                .saveContext();
        if (mDeviceManager.makeContextCurrent()) {
            for (Integer shaderHandle : mShaderHandles) {
                GLES20.glDeleteShader(shaderHandle);
            }
            synchronized (mTextures) {
                for (GLTextureResource texture : mTextures.values()) {
                    texture.shutDown(true);
                }
            }
            for (ShaderProgram shader : mShaderPrograms.values()) {
                GLES20.glDeleteProgram(shader.programHandle);
            }
            mDeviceManager.clearCurrentContext();
        } else {
            synchronized (mTextures) {
                for (GLTextureResource texture : mTextures.values()) {
                    texture.shutDown(false);
                }
            }
        }
        // The caller's context is restored in both branches, after any GL work has been done.
        callerContext.restore();
        mShaderHandles.clear();
        synchronized (mTextures) {
            mTextures.clear();
        }
        mShaderPrograms.clear();
    }

    @Override
    public void onGLContextDestroyed() {
        clearAll();
    }

    @Override
    public void onPreTrimMemory() {
    }

    @Override
    public void onPostTrimMemory() {
    }

    /**
     * Holds the streamer's lock while it uploads at most one finished bitmap and increments
     * mFrameStamp, so finished textures arrive one per frame.
     */
    public void update() {
        synchronized (mStreamer) {
            if (mStreamer.hasFinishedTextures()) {
                StreamedTexture finished = mStreamer.getFinishedTexture();
                String textureName = finished.getFileName();
                GLTextureResource resource = getTexture(textureName);
                Bitmap bmp = finished.getBitmap();

                // in case the main thread has already loaded this texture resource
                if (!resource.hasHandle()) {
                    resource.setHandle(HPSharedUtils.buildTextureFromBitmap(bmp));
                    logFileAction("finished preload " + textureName);
                }
                // The bitmap is recycled whether or not it was uploaded; getFinishedTexture has
                // already taken its bytes off the streamer's budget.
                if (bmp != null) {
                    bmp.recycle();
                }
            }
            mFrameStamp++;
        }
    }

    public TextureStreamer getStreamer() {
        return mStreamer;
    }

    /**
     * Affects only bitmaps decoded after this call; 1 means full size and 2 halves each side.
     */
    public void setTextureDownsampleRatio(int ratio) {
        this._downsampleRatio = ratio;
    }

    /**
     * The severe levels set freeAll and fall through into the shared block, while the two running
     * levels free only textures not used in the current or previous frame. Any other level does
     * nothing. If the context cannot be made current, everything is cleared through clearAll
     * instead.
     */
    @Override
    public void onTrimMemory(int level) {
        logFileAction("onTrimMemory " + level);
        Boolean freeAll = false;
        switch (level) {
        case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
        case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
        case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
        case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
            // severe levels free every texture, then fall through
            freeAll = true;
        case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
        case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW: {
            GLDeviceManager.ContextDesc callerContext = mDeviceManager
                    .saveContext();
            if (mDeviceManager.makeContextCurrent()) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

                ActivityManager activityManager = (ActivityManager) mContext
                        .getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.getMemoryInfo(mi);
                logFileAction("Pre system memory avail " + mi.availMem);
                freeUnusedTextures(freeAll);
                activityManager.getMemoryInfo(mi);
                logFileAction("Pre system memory avail " + mi.availMem);
                mDeviceManager.clearCurrentContext();
                callerContext.restore();
            } else {
                clearAll();
                callerContext.restore();
            }
        }
            break;
        default:
            break;
        }
    }

    /**
     * Wraps the internal pass by making the device context current; if that fails, nothing is
     * freed.
     */
    public void freeUnusedTextures(Boolean freeAll) {
        GLDeviceManager.ContextDesc callerContext = mDeviceManager
                .saveContext();
        if (mDeviceManager.makeContextCurrent()) {
            freeUnusedTexturesInternal(freeAll);
            callerContext.restore();
        }
    }

    /**
     * Loads synchronously on the calling thread, which must have a GL context because it builds
     * the texture there. A failed decode is logged, and the null bitmap is still passed on to
     * buildTextureFromBitmap.
     */
    void loadTexture(GLTextureResource meshBuilderTexture) {
        String resourceName = meshBuilderTexture.getFileName();
        logFileAction("Syncronous Texture Load" + resourceName);

        Bitmap bmp = loadBitmap(resourceName);
        if (bmp == null) {
            Log.e("ResourceManager", "Cannot load " + resourceName);
        }
        int handle = HPSharedUtils.buildTextureFromBitmap(bmp);
        meshBuilderTexture.setHandle(handle);
        if (bmp != null) {
            bmp.recycle();
        }
    }

    /**
     * The caller must have the GL context current. A texture is freed when freeAll is set
     * or when it was not marked in the current or previous frame. With mFrameStamp 10, a texture
     * last used at 8 is freed and one at 9 is kept. Removal goes through the iterator so the map
     * can change while it is walked.
     */
    public void freeUnusedTexturesInternal(Boolean freeAll) {
        synchronized (mTextures) {
            Iterator<Map.Entry<String, GLTextureResource>> iterator = mTextures
                    .entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, GLTextureResource> element = iterator.next();
                GLTextureResource resource = element.getValue();
                if (freeAll
                        || resource.getLastUsedFrame() < mFrameStamp - 1) {
                    logFileAction("freeing texture " + resource.getFileName());
                    resource.freeTexture();
                    HPSharedUtils.CheckGLError();
                    iterator.remove();
                }
            }
        }
    }

    void logFileAction(String action) {
    }

    /**
     * Read by TextureStreamer.preloadTexture to stamp a texture as used in the current frame.
     */
    int getFrameStamp() {
        return mFrameStamp;
    }
}
