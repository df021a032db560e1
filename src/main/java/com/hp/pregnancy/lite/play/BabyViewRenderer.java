/*
 * Renders an animated, layered week-by-week scene on an OpenGL ES 2.0 surface. Each layer is a
 * textured quad placed at its own depth, so moving the camera shifts near layers more than far
 * ones. Each animation step takes week, zoom, camera offset and play state from a shared-data
 * object under its lock, advances them, keeps the camera inside the current and next week's layer
 * bounds, and writes them back. Each drawn frame streams nearby weeks' textures, then draws
 * background, baby, foreground, particles and lens flare, crossfading into the next week near the
 * end of each week. GL resources are created in customSetupForRendering and released in
 * customShutDownForRendering.
 */
package com.hp.pregnancy.lite.play;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLES20;

import com.RalviTix.HPSharedUtils;
import com.RalviTix.Matrix4x4;
import com.RalviTix.RenderLibrary;
import com.RalviTix.Renderer;
import com.RalviTix.ResourceManager;
import com.RalviTix.ShaderProgram;
import com.RalviTix.TextureStreamer;
import com.RalviTix.VRect;
import com.RalviTix.Vector2;
import com.RalviTix.Vector3;
import com.RalviTix.Vector4;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
	In world space Z goes "into" the screen.
*/

public class BabyViewRenderer extends Renderer {
	/**
	 * View-space depth that the projection maps to clip-space z/w of -1; FAR_PLANE maps to 0 (see
	 * setupProjectionMatrix).
	 */
	private static final float NEAR_PLANE = 10;
	private static final float FAR_PLANE = 1010;
	/**
	 * Holds the week, zoom, camera offset, play and movement-lock state exchanged with the surface
	 * view; also used as the lock that animate(float) holds.
	 */
	private BabyViewRendererSharedData                 _sharedData;

	private final ResourceManager mResourceManager;
	private final RenderLibrary   mRenderLibrary;

	private int mFrameWidth;
	private int mFrameHeight;

	/**
	 * World-space camera position in X and Y; the view transform translates by its negative, so
	 * every layer shifts by the same world amount and nearer layers move further on screen.
	 */
	private Vector3 mCameraOffset = Vector3.zero();
	private Vector3 mCameraVelocity = Vector3.zero();
	private float mZoom;
	/**
	 * Fractional week: the integer part picks the week data (1-based), the fraction is progress
	 * through that week toward the next.
	 */
	private float mWeek = 1.0f;

	private BabyViewData mViewData;


	// Particle related:
	private final int NUM_PARTICLE_TYPES = 2;
	/**
	 * Size of the ring of particle vertex buffers; each particle draw uploads into the next one,
	 * so a buffer is written again only after eight further uploads.
	 */
	private final int NUM_PARTICLE_SYSTEM_BUFFERS = 8;
	private final int SIMPLE_VERTEX_POS_OFFSET = 0;
	/**
	 * 20 bytes is 5 floats of 4 bytes, matching the 5-floats-per-vertex stride written in
	 * drawParticles.
	 */
	private final int SIMPLE_VERTEX_SIZE = 20; // bytes per vertex: 3 position floats + 2 uv floats
	private final int SIMPLE_VERTEX_UV_OFFSET = 12; // byte offset of the uvs within a vertex
	private ShaderProgram mParticleShaderProgram;
	private int mParticleSystemIndexBuffer;
	/**
	 * Direct, native-order staging buffer that glBufferSubData reads from; it is sized to hold the
	 * whole mParticleWriteBuffer.
	 */
	private FloatBuffer mParticleSystemfloatBuffer;
	/**
	 * CPU-side vertex data for one particle draw: 4 vertices of 5 floats per particle, sized for
	 * the largest particle count of any week.
	 */
	private float[] mParticleWriteBuffer;

	private int[] mParticleSystemVertexBuffers;
	/**
	 * Ring position of the next vertex buffer to fill; advanced modulo NUM_PARTICLE_SYSTEM_BUFFERS
	 * in drawParticles.
	 */
	private int mNextFreeParticleSystemVertexBufferIndex;

	/**
	 * When true, animate advances mWeek on its own and eases the camera toward the next week's
	 * bounds.
	 */
	private boolean _playMode = false;

	/**
	 * Frame size is still 0 here, so the render library starts with an empty rectangle;
	 * setPixelBounds supplies the real size later.
	 */
	public BabyViewRenderer(Context context, BabyViewData viewData, BabySurfaceView parentSurfaceView) {
		super(parentSurfaceView, context);

		_sharedData = new BabyViewRendererSharedData( viewData );


		mViewData = viewData;

		mResourceManager = ResourceManager.getInstance(context);

		// Devices with less memory than the cutoff get downsampled textures.
        final long oneGigabyte = 1024 * 1024 * 1024;
        // 3 * 2^30 / 4 = 805306368 bytes. A memory read that fails returns 0, which also falls
        // below the cutoff and selects downsampling.
        final long threeQuartersOfAGigabyte = 3 * oneGigabyte / 4;
		if (GetTotalDeviceMemory(context) < threeQuartersOfAGigabyte)
			mResourceManager.setTextureDownsampleRatio(2);

		// The final argument 1.0f is passed as given; the bounds are replaced in setPixelBounds
		// once the surface size is known.
		mRenderLibrary = new RenderLibrary( new VRect( 0.0f, 0.0f, mFrameWidth, mFrameHeight ), mResourceManager, 1.0f );
	}

	/**
	 * Uses ActivityManager.MemoryInfo.totalMem, which exists only from API level 16, hence the
	 * annotation and the version check in GetTotalDeviceMemory.
	 */
	@TargetApi(16)
	private long GetTotalDeviceMemoryAPI16(Context context)
	{
		ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		actManager.getMemoryInfo( memInfo );
		return memInfo.totalMem;
	}

	/**
	 * Returns total device RAM in bytes, or 0 when the older fallback cannot read it.
	 */
	private long GetTotalDeviceMemory(Context context)
	{
		if(HPSharedUtils.getOSVersion() >= 16)
		{
			return GetTotalDeviceMemoryAPI16(context);
		}
		else
		{
			try
			{
				// Reads only the first line of /proc/meminfo, whose figure is given in kilobytes.
				RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
				String load = reader.readLine();
				Pattern p = Pattern.compile("(\\d+)");
				Matcher m = p.matcher(load);
				String value = "";

				// Keeps the last run of digits on the line; for a line such as "MemTotal: 1024000
				// kB" that gives 1024000, and then 1024000 * 1024 bytes.
				while (m.find())
				{
					value = m.group(1);
				}
				reader.close();
				return (long) (Double.parseDouble(value) * 1024);
			}
			catch (FileNotFoundException e)
			{
			}
			catch (IOException e)
			{
			}
			// Reached only after an IO failure; 0 makes the constructor choose downsampled
			// textures.
			return 0;
		}
	}

	/**
	 * Rounds to the week whose image dominates: it rounds up once the crossfade alpha reaches 0.5,
	 * then clamps to [1, week count]. Example: 5.9 with alpha 0.5 gives 6.
	 */
	public static int getRoundedWeek(float week, BabyViewData babyViewData) {
		int resultWeek = (int)week;
		float transitionAlpha = getTransitionAlpha(week, babyViewData);
		if (transitionAlpha >= 0.5f)
			resultWeek++;
		resultWeek = Math.max(1, resultWeek);
		resultWeek = Math.min(babyViewData.getWeekCount(), resultWeek);
		return resultWeek;

	}

	/**
	 * Crossfade amount toward the next week, 0 for most of the week and rising linearly to just
	 * under 1 during its last transitionBlendTime seconds of play. Example with playSecondsPerWeek
	 * 10 and transitionBlendTime 2: week 5.8 gives (5.8-6)/2*10+1 = 0, week 5.9 gives 0.5, week
	 * 5.0 gives -4 clamped to 0. The last week and weeks below 1 always return 0 because they have
	 * no following week.
	 */
	public static float getTransitionAlpha(float week, BabyViewData babyViewData) {
		int baseWeek = (int)week;
		if (baseWeek >= babyViewData.getWeekCount())
			return 0.0f;

		if (baseWeek < 1 )
			return 0.0f;

		BabyViewDataWeek babyViewDataWeek = babyViewData.getWeek(baseWeek, false);

		float	transitionBlendAmount = (week-(float)(baseWeek+1))/babyViewDataWeek.transitionBlendTime;
		return Math.max(transitionBlendAmount * babyViewData.playSecondsPerWeek + 1.0f, 0.0f);
	}

	/**
	 * Pixels per world unit at the baby (midground) plane of the week containing the given
	 * fractional week; returns 1 when that week has no data.
	 */
	public static float worldToScreenAtBabyPlane(float week, BabyViewData viewData, int frameWidth, int frameHeight, float zoom) {
		BabyViewDataWeek dataWeek = viewData.getWeek((int)week, false);
		if( dataWeek == null )
			return(1.0f);		// No data loaded

		return worldToScreenAtBabyPlane(dataWeek, frameWidth, frameHeight, zoom);
	}

	/**
	 * With the projection built in setupProjectionMatrix, a point at depth d moves on screen by
	 * fit/(2d) pixels per world unit, where fit is the larger frame side times zoom. Example:
	 * 1080x1920 at zoom 1 and midgroundDepth 100 gives 1920/2/100 = 9.6 pixels per unit.
	 */
	private static float worldToScreenAtBabyPlane(BabyViewDataWeek weekData, int frameWidth, int frameHeight, float zoom) {
		Vector2 frameSize = new Vector2(frameWidth*zoom, frameHeight*zoom);

		return Math.max(frameSize.X, frameSize.Y) / 2.0f / weekData.midgroundDepth;

	}

    public BabyViewRendererSharedData
    getSharedData() {
        return _sharedData;
    }

    /**
     * Called with the surface size; the render library bounds, the clamping maths and the
     * projection all read these dimensions.
     */
    @Override
    public void setPixelBounds(int width, int height) {
        mFrameWidth = width;
        mFrameHeight = height;
        mRenderLibrary.setbounds(new VRect(0,0, mFrameWidth, mFrameHeight));
        _sharedData.SetFrameSize( width, height );
    }

    /**
     * Needs a current GL context: it loads the particle shader and creates the particle buffers.
     * copySharedData then replaces mZoom, week and offset with the shared state, and animate(true,
     * 0) zeroes the camera velocity without moving the camera.
     */
    @Override
	protected void customSetupForRendering() {
		mZoom = mViewData.zoomMin;
		mParticleShaderProgram = mResourceManager.getShader("ParticleVertex","ParticleFragment");
		mRenderLibrary.setupForRendering();

		setupVBOs();

		copySharedData();
		animate(true, 0);
	}

	/**
	 * Every change to mWeek through this path is clamped to [1, week count].
	 */
	private void addToWeek(float delta) {
		mWeek += delta;
		clampWeek();
	}

	/**
	 * Moves the camera with damped random drift plus a spring toward offset zero, integrating
	 * velocity before position. pow(damping, dt) makes the decay independent of frame rate:
	 * damping 0.5 over dt 2 scales velocity by 0.25, the same as two steps of dt 1. A locked
	 * camera keeps its position and only loses its velocity.
	 */
	private void animate(boolean lockMovement, float dt) {
		Vector2 acceleration = Vector2.zero();

		boolean stopped = lockMovement;
		if (stopped) {
			// Resetting velocity stops any drift from carrying on once movement is unlocked again.
			mCameraVelocity = Vector3.zero();
		} else {
			// perturb the camera
			mCameraVelocity.multiplyBy(Math.pow(mViewData.cameraMovementDamping, dt));
			float acc = mViewData.randomMovementSpeed;
			mCameraVelocity.X += HPSharedUtils.randomFloat(-acc, acc)*dt;
			mCameraVelocity.Y += HPSharedUtils.randomFloat(-acc, acc)*dt;
			// Spring term: the pull grows with distance, so the drift stays centred on offset
			// zero.
			mCameraVelocity.subtract(mCameraOffset.times(mViewData.cameraCentringSpeed * dt));
			mCameraVelocity.X += acceleration.X*mViewData.tiltSpeed*dt;

			// Uses the velocity already updated in this step.
			mCameraOffset.Add(mCameraVelocity.times(dt));
		}

		// Play mode runs even while movement is locked, because the week and the next-week camera
		// easing are separate from the random drift.
		if(_playMode) {
			// autoplay the week
			addToWeek((1.0f/mViewData.playSecondsPerWeek)*dt);

			// advance camera offset
			clampCameraToNextWeek(false,dt);
		}
	}

	/**
	 * Keeps the visible frame inside each clamped layer of the current week. A layer's edges are
	 * taken as depth*(offset ± scale) in world units, and half the frame in pixels divided by that
	 * layer's pixels-per-unit gives the half-width of the view in world units. Foreground, baby
	 * and background are clamped in that order, so a later clamp overrides an earlier one where
	 * they conflict. Finally the next week's bounds are applied once the crossfade has begun.
	 */
	private void clampCamera() {
		int baseWeek = (int)mWeek;
		BabyViewDataWeek week = mViewData.getWeek(baseWeek,false);
		if( week == null )
			return;				// No data loaded

		float worldToScreenRatio = worldToScreenAtBabyPlane();

		float babyDepth = week.midgroundDepth;

		// clamp in foreground plane:
		float foregroundDepth = week.foregroundDepth;
		// Pixels per unit scale inversely with depth, so the baby-plane ratio is rescaled to the
		// layer's depth. Example: ratio 9.6 at baby depth 100 and foreground depth 50 gives 19.2.
		float foregroundWorldToScreenRatio = (worldToScreenRatio*babyDepth)/foregroundDepth;
		if(week.foregroundClampLeft) mCameraOffset.X = Math.max(mCameraOffset.X,		-foregroundDepth * week.foregroundScaleX + foregroundDepth*week.foregroundOffsetX + (mFrameWidth/2)/foregroundWorldToScreenRatio);
		if(week.foregroundClampRight) mCameraOffset.X = Math.min(mCameraOffset.X,		foregroundDepth * week.foregroundScaleX + foregroundDepth*week.foregroundOffsetX - (mFrameWidth/2)/foregroundWorldToScreenRatio);
		if(week.foregroundClampBottom) mCameraOffset.Y = Math.max(mCameraOffset.Y,		-foregroundDepth * week.foregroundScaleY + foregroundDepth*week.foregroundOffsetY + (mFrameHeight/2)/foregroundWorldToScreenRatio);
		if(week.foregroundClampTop) mCameraOffset.Y = Math.min(mCameraOffset.Y,			foregroundDepth * week.foregroundScaleY + foregroundDepth*week.foregroundOffsetY - (mFrameHeight/2)/foregroundWorldToScreenRatio);

		// clamp in baby plane:
		if(week.babyClampLeft) mCameraOffset.X = Math.max(mCameraOffset.X,		-babyDepth * week.babyScaleX + babyDepth*week.babyOffsetX + (mFrameWidth/2)/worldToScreenRatio);
		if(week.babyClampRight) mCameraOffset.X = Math.min(mCameraOffset.X,		babyDepth * week.babyScaleX + babyDepth*week.babyOffsetX - (mFrameWidth/2)/worldToScreenRatio);
		if(week.babyClampBottom) mCameraOffset.Y = Math.max(mCameraOffset.Y,	-babyDepth * week.babyScaleY + babyDepth*week.babyOffsetY + (mFrameHeight/2)/worldToScreenRatio);
		if(week.babyClampTop) mCameraOffset.Y = Math.min(mCameraOffset.Y,		babyDepth * week.babyScaleY + babyDepth*week.babyOffsetY - (mFrameHeight/2)/worldToScreenRatio);


		// clamp in background plane (always, on every side):
		float backgroundDepth = week.backgroundDepth;
		// Same rescaling for the background; a background further away than the baby plane gets a
		// smaller ratio and so a wider visible world span.
		float backgroundWorldToScreenRatio = (worldToScreenRatio*babyDepth)/backgroundDepth;
		mCameraOffset.X = Math.max(mCameraOffset.X,		-backgroundDepth * week.backgroundScaleX + backgroundDepth*week.backgroundOffsetX + (mFrameWidth/2)/backgroundWorldToScreenRatio);
		mCameraOffset.X = Math.min(mCameraOffset.X,		backgroundDepth * week.backgroundScaleX + backgroundDepth*week.backgroundOffsetX - (mFrameWidth/2)/backgroundWorldToScreenRatio);
		mCameraOffset.Y = Math.max(mCameraOffset.Y,		-backgroundDepth * week.backgroundScaleY + backgroundDepth*week.backgroundOffsetY + (mFrameHeight/2)/backgroundWorldToScreenRatio);
		mCameraOffset.Y = Math.min(mCameraOffset.Y,		backgroundDepth * week.backgroundScaleY + backgroundDepth*week.backgroundOffsetY - (mFrameHeight/2)/backgroundWorldToScreenRatio);

		// Snap mode only takes effect when the transition blend has reached 1, which keeps the
		// camera inside the next week's bounds during the crossfade.
		clampCameraToNextWeek(true,0.0f);
	}

	/**
	 * Blends the camera toward the next week's layer bounds. transitionBlend counts progress
	 * through the part of the week before the crossfade: with playSecondsPerWeek 10 and
	 * transitionBlendTime 2, week 5.4 gives 0.4*10/8 = 0.5, and the value reaches 1 at week 5.8,
	 * exactly where getTransitionAlpha starts to rise. Non-snap calls from play mode ease the
	 * offset while the blend is below 1; snap calls from clampCamera hard-clamp once it equals 1.
	 * The last week has no next week and returns early.
	 */
	private void clampCameraToNextWeek(boolean snapWhenTransitioning,float deltatime) {
		int baseWeek = (int)mWeek;
		if (baseWeek == mViewData.getWeekCount())
			return;

		BabyViewDataWeek nextWeek = mViewData.getWeek(baseWeek+1,false);
		BabyViewDataWeek currentWeek = mViewData.getWeek(baseWeek,false);

		float transitionBlend = (mWeek - baseWeek)*mViewData.playSecondsPerWeek/(mViewData.playSecondsPerWeek-currentWeek.transitionBlendTime);
		transitionBlend = Math.min(transitionBlend,1.0f);

		// Uses the next week's depths with the current zoom, so the bounds match how that week
		// will be framed once it is shown.
		float nextWorldToScreenRatio = worldToScreenAtBabyPlane(nextWeek,mFrameWidth,mFrameHeight,mZoom);

		// Note that we only care about the depth difference between the baby plane and its mask plane at some point - the choice of depth plane
		// to clamp against is otherwise arbitrary.
		float foregroundWorldToScreenRatio = (nextWorldToScreenRatio*nextWeek.midgroundDepth)/nextWeek.foregroundDepth;
		float backgroundWorldToScreenRatio = (nextWorldToScreenRatio*nextWeek.midgroundDepth)/nextWeek.backgroundDepth;


		if(nextWeek.foregroundClampLeft)	clampLayerToNextWeekLeft(snapWhenTransitioning,deltatime,transitionBlend,currentWeek.transitionBlendTime,nextWeek.foregroundDepth,nextWeek.foregroundScaleX,nextWeek.foregroundOffsetX,foregroundWorldToScreenRatio);
		if(nextWeek.foregroundClampRight)	clampLayerToNextWeekRight(snapWhenTransitioning,deltatime,transitionBlend,currentWeek.transitionBlendTime,nextWeek.foregroundDepth,nextWeek.foregroundScaleX,nextWeek.foregroundOffsetX,foregroundWorldToScreenRatio);
		if(nextWeek.foregroundClampTop)		clampLayerToNextWeekTop(snapWhenTransitioning,deltatime,transitionBlend,currentWeek.transitionBlendTime,nextWeek.foregroundDepth,nextWeek.foregroundScaleY,nextWeek.foregroundOffsetY,foregroundWorldToScreenRatio);
		if(nextWeek.foregroundClampBottom)	clampLayerToNextWeekBottom(snapWhenTransitioning,deltatime,transitionBlend,currentWeek.transitionBlendTime,nextWeek.foregroundDepth,nextWeek.foregroundScaleY,nextWeek.foregroundOffsetY,foregroundWorldToScreenRatio);

		if(nextWeek.babyClampLeft)			clampLayerToNextWeekLeft(snapWhenTransitioning,deltatime,transitionBlend,currentWeek.transitionBlendTime,nextWeek.midgroundDepth,nextWeek.babyScaleX,nextWeek.babyOffsetX,nextWorldToScreenRatio);
		if(nextWeek.babyClampRight)			clampLayerToNextWeekRight(snapWhenTransitioning,deltatime,transitionBlend,currentWeek.transitionBlendTime,nextWeek.midgroundDepth,nextWeek.babyScaleX,nextWeek.babyOffsetX,nextWorldToScreenRatio);
		if(nextWeek.babyClampTop)			clampLayerToNextWeekTop(snapWhenTransitioning,deltatime,transitionBlend,currentWeek.transitionBlendTime,nextWeek.midgroundDepth,nextWeek.babyScaleY,nextWeek.babyOffsetY,nextWorldToScreenRatio);
		if(nextWeek.babyClampBottom)		clampLayerToNextWeekBottom(snapWhenTransitioning,deltatime,transitionBlend,currentWeek.transitionBlendTime,nextWeek.midgroundDepth,nextWeek.babyScaleY,nextWeek.babyOffsetY,nextWorldToScreenRatio);


		// Background bounds apply on all four sides, as in clampCamera.
		clampLayerToNextWeekLeft(snapWhenTransitioning,deltatime,transitionBlend,currentWeek.transitionBlendTime,nextWeek.backgroundDepth,nextWeek.backgroundScaleX,nextWeek.backgroundOffsetX,backgroundWorldToScreenRatio);
		clampLayerToNextWeekRight(snapWhenTransitioning,deltatime,transitionBlend,currentWeek.transitionBlendTime,nextWeek.backgroundDepth,nextWeek.backgroundScaleX,nextWeek.backgroundOffsetX,backgroundWorldToScreenRatio);
		clampLayerToNextWeekTop(snapWhenTransitioning,deltatime,transitionBlend,currentWeek.transitionBlendTime,nextWeek.backgroundDepth,nextWeek.backgroundScaleY,nextWeek.backgroundOffsetY,backgroundWorldToScreenRatio);
		clampLayerToNextWeekBottom(snapWhenTransitioning,deltatime,transitionBlend,currentWeek.transitionBlendTime,nextWeek.backgroundDepth,nextWeek.backgroundScaleY,nextWeek.backgroundOffsetY,backgroundWorldToScreenRatio);
	}

	/**
	 * Each call moves the offset by the fraction dt/((1-blend)*transitionBlendTime) of its
	 * remaining gap to the bound, so steps grow as the blend approaches 1. Example: gap 10, dt
	 * 0.1, blend 0.5, time 2 gives a step of 10*0.1/1 = 1. The offset only moves when it lies
	 * outside the bound; the other three helpers do the same on their own side.
	 */
	private void clampLayerToNextWeekBottom(boolean snapWhenTransitioning,float deltatime,float transitionBlend,float transitionBlendTime,float layerDepth,float layerScaleY,float layerOffsetY,float worldToScreenRatio) {
		float clampValue = -layerDepth * layerScaleY+ layerDepth*layerOffsetY + (mFrameHeight/2)/worldToScreenRatio;
		if(snapWhenTransitioning && transitionBlend == 1.0)
			mCameraOffset.Y = Math.max(mCameraOffset.Y,	clampValue);
		else if(!snapWhenTransitioning && transitionBlend < 1.0f && mCameraOffset.Y < clampValue)
			mCameraOffset.Y += deltatime*(clampValue - mCameraOffset.Y)/((1.0f-transitionBlend)*transitionBlendTime);
	}

	private void clampLayerToNextWeekLeft(boolean snapWhenTransitioning, float deltatime,float transitionBlend,float transitionBlendTime,float layerDepth,float layerScaleX,float layerOffsetX,float worldToScreenRatio) {
		float clampValue = -layerDepth * layerScaleX + layerDepth*layerOffsetX + (mFrameWidth/2)/worldToScreenRatio;
		if(snapWhenTransitioning && transitionBlend == 1.0)
			mCameraOffset.X = Math.max(mCameraOffset.X,	clampValue);
		else if(!snapWhenTransitioning && transitionBlend < 1.0f && mCameraOffset.X < clampValue)
			mCameraOffset.X += deltatime*(clampValue - mCameraOffset.X)/((1.0f-transitionBlend)*transitionBlendTime);
	}

	private void clampLayerToNextWeekRight(boolean snapWhenTransitioning, float deltatime,float transitionBlend,float transitionBlendTime,float layerDepth,float layerScaleX,float layerOffsetX,float worldToScreenRatio) {
		float clampValue = layerDepth * layerScaleX + layerDepth*layerOffsetX			- (mFrameWidth/2)/worldToScreenRatio;
		if(snapWhenTransitioning && transitionBlend == 1.0)
			mCameraOffset.X = Math.min(mCameraOffset.X,	clampValue);
		else if(!snapWhenTransitioning && transitionBlend < 1.0f && mCameraOffset.X > clampValue)
			mCameraOffset.X += deltatime*(clampValue - mCameraOffset.X)/((1.0f-transitionBlend)*transitionBlendTime);
	}

	private void clampLayerToNextWeekTop(boolean snapWhenTransitioning, float deltatime,float transitionBlend,float transitionBlendTime,float layerDepth,float layerScaleY,float layerOffsetY,float worldToScreenRatio) {
		float clampValue = layerDepth * layerScaleY	+ layerDepth*layerOffsetY			- (mFrameHeight/2)/worldToScreenRatio;
		if(snapWhenTransitioning && transitionBlend == 1.0)
			mCameraOffset.Y = Math.min(mCameraOffset.Y,	clampValue);
		else if(!snapWhenTransitioning && transitionBlend < 1.0f && mCameraOffset.Y > clampValue)
			mCameraOffset.Y += deltatime*(clampValue - mCameraOffset.Y)/((1.0f-transitionBlend)*transitionBlendTime);
	}

	/**
	 * Order gives a result of 1 even if the week count is below 1.
	 */
	private void clampWeek() {
		mWeek = Math.min(mWeek, mViewData.getWeekCount());
		mWeek = Math.max(mWeek, 1);
	}

	/**
	 * Must run before clampCamera in the same step, because the clamp bounds depend on zoom
	 * through worldToScreenAtBabyPlane.
	 */
	private void clampZoom() {
		mZoom = Math.min(mZoom, mViewData.zoomMax);
		mZoom = Math.max(mZoom, mViewData.zoomMin);
	}

	/**
	 * Publishes the animated and clamped values so the surface view sees the state as this step
	 * left it.
	 */
	private void copyBackToSharedData() {
		_sharedData.setZoom(mZoom);
		_sharedData.setFloatWeek(mWeek);
		_sharedData.setCameraOffset(mCameraOffset);
	}

	/**
	 * Pulls the latest shared state; any change made by the surface view since the last step
	 * replaces the local values.
	 */
	private void copySharedData() {

		_playMode = _sharedData.isPlaying();
		mWeek = _sharedData.getFloatWeek();
		mCameraOffset = _sharedData.getCameraOffset();
		mZoom = _sharedData.getZoom();
	}

	/**
	 * The current week is drawn opaque and the next week is blended over it with the transition
	 * alpha, so the background never shows through to the clear colour during a crossfade.
	 */
	private void drawBackgroundLayer() {
		int baseWeek = (int)mWeek;
		BabyViewDataWeek week = mViewData.getWeek(baseWeek,false);
		float tAlpha = getTransitionAlpha();


		drawBackgroundLayer(week, 1.0f, RenderLibrary.BlendMode.BlendModeSolid);
		// Draws the next week only when one exists and the crossfade has started.
		if( baseWeek < mViewData.getWeekCount() && tAlpha > 0.0f ) {
			BabyViewDataWeek nextWeek = mViewData.getWeek((int)mWeek+1,false);
			drawBackgroundLayer(nextWeek, tAlpha, RenderLibrary.BlendMode.BlendModeAlpha);
		}
	}

	/**
	 * Offset and scale are multiplied by depth, so a layer configured with unit offsets and scales
	 * covers the same screen area whatever its depth. Rotation is given in degrees and converted
	 * to radians here.
	 */
	private void drawBackgroundLayer( BabyViewDataWeek weekData, float opacity, RenderLibrary.BlendMode blend ) {
		float backgroundDepth = weekData.backgroundDepth;
		int backgroundTextureHandle = mResourceManager.getTexture(weekData.backgroundImage).getHandle();
		Vector3 backgroundOffset = new Vector3(weekData.backgroundOffsetX*backgroundDepth, weekData.backgroundOffsetY*backgroundDepth, backgroundDepth);
		Vector3 backgroundScale = new Vector3(weekData.backgroundScaleX*backgroundDepth, weekData.backgroundScaleY*backgroundDepth, 1);
		float radians = (float)(weekData.backgroundRotation * Math.PI / 180.0f);

		mRenderLibrary.drawRotatedQuad(backgroundTextureHandle, backgroundOffset, backgroundScale, mRenderLibrary.getTexturedShaderRef(),
				radians, new Vector4(opacity, opacity, opacity, opacity), blend);
	}

	private void drawForegroundLayer() {
		int baseWeek = (int) mWeek;
		BabyViewDataWeek week = mViewData.getWeek(baseWeek, false);
		float tAlpha = getTransitionAlpha();
		// Shared zoom factor: the incoming week grows from transitionScale to 1 while the outgoing
		// week is drawn at scalingFactor/transitionScale, growing from 1 to 1/transitionScale.
		// Example: transitionScale 0.5 and alpha 0.5 give 0.75 for the next week and 1.5 for the
		// current week. Both use the current week's transitionScale.
		float scalingFactor = HPSharedUtils.lerp(week.transitionScale,1.0f, tAlpha);

		drawForegroundLayer(week, 1.0f - tAlpha, (scalingFactor)/week.transitionScale);
		if (baseWeek < mViewData.getWeekCount() && tAlpha > 0.0f) {
			BabyViewDataWeek nextWeek = mViewData.getWeek((int) mWeek + 1, false);
			drawForegroundLayer(nextWeek, tAlpha, scalingFactor);
		}
	}

	/**
	 * An empty image name means the week has no foreground, and nothing is drawn.
	 */
	private void drawForegroundLayer(BabyViewDataWeek weekData, float opacity, float scalingFactor)
	{
		float foregroundDepth = weekData.foregroundDepth;
		RenderLibrary.BlendMode blend = RenderLibrary.BlendMode.BlendModeAlpha;

		if (weekData.foregroundImage.length() > 0)
		{
			Vector3 offset = new Vector3(weekData.foregroundOffsetX*foregroundDepth,weekData.foregroundOffsetY*foregroundDepth,foregroundDepth);		// In world units
			Vector3 scale = new Vector3(weekData.foregroundScaleX*foregroundDepth*scalingFactor,weekData.foregroundScaleY*foregroundDepth*scalingFactor,1);

			int foregroundTextureHandle = mResourceManager.getTexture(weekData.foregroundImage).getHandle();

			mRenderLibrary.drawQuad( foregroundTextureHandle, offset, scale, mRenderLibrary.getTexturedShaderRef(),new Vector4(opacity,opacity,opacity,opacity),blend);
		}
	}

	/**
	 * Per frame: stream textures for nearby weeks, let the resource manager update, clamp the
	 * camera, clear, set viewport, projection and view, then draw back to front so the blended
	 * layers composite over what is behind them.
	 */
	@Override
	protected void customDrawFrame() {

        updatePreloading();
		mResourceManager.update();
		clampCamera();

		GLES20.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		if (mViewData != null) {
			HPSharedUtils.CheckGLError();
			mRenderLibrary.setupViewport();
			setupProjectionMatrix();

			// The view transform is only a translation by the negative camera offset; zoom lives
			// in the projection matrix.
			Matrix4x4 viewTransform = Matrix4x4.BuildTranslation(mCameraOffset.negative());
			mRenderLibrary.setViewTransform(viewTransform);

			drawBackgroundLayer();
			drawMidgroundLayer();
			HPSharedUtils.CheckGLError();
			drawForegroundLayer();
			HPSharedUtils.CheckGLError();
			drawParticles();
			// Draws flare element 0 first, then the other elements on top of it.
			drawLensFlare(true);
			drawLensFlare(false);
			HPSharedUtils.CheckGLError();
		}
	}

	/**
	 * Called once per animation tick with elapsed seconds. Everything runs under the shared-data
	 * lock, so the surface view never sees a half-updated week, zoom or offset. Week and zoom are
	 * clamped before clampCamera because the camera bounds are computed from both.
	 */
	@Override
	protected void animate(float deltaSeconds)
	{
		synchronized(_sharedData)
		{
			copySharedData();       // Do this before we animate, or else you get a subtle but noticeable jump if a parameter changes in the shared state between the last
			// render animate and when the surfaceView copies data into the shared state.
			animate(_sharedData.getMovementLocked(), deltaSeconds);

			clampZoom();
			clampWeek();
			clampCamera();
			copyBackToSharedData();
		}
	}

	/**
	 * Draws flare elements along the line from a light source to the screen centre. Unlike the
	 * image layers, it blends the next week's values with the raw week fraction rather than the
	 * crossfade alpha, so the flare changes smoothly across the whole week. bDrawPrimary true
	 * draws only element 0; false draws elements 1 to 3.
	 */
	private void drawLensFlare(Boolean bDrawPrimary) {
		// Since the view is a pure translation, the point at the screen centre has the camera's X
		// and Y at every depth.
		Vector2 screenCentreOnFlarePlane = mCameraOffset.toVector2();

		int baseWeek = (int) mWeek;
		BabyViewDataWeek week = mViewData.getWeek(baseWeek, false);

		float tAlpha = mWeek - baseWeek;
		BabyViewDataWeek nextWeek = null;

		Vector2 offset = new Vector2(week.lensFlareOffsetX, week.lensFlareOffsetY);
		float depth = week.lensFlareDepth;
		if (baseWeek < mViewData.getWeekCount()) {
			nextWeek = mViewData.getWeek(baseWeek + 1, false);

			Vector2 nextOffset = new Vector2(nextWeek.lensFlareOffsetX, nextWeek.lensFlareOffsetY);

			offset = HPSharedUtils.lerp(offset, nextOffset, tAlpha);
			depth = HPSharedUtils.lerp(depth, nextWeek.lensFlareDepth, tAlpha);
		}

		// Offsets are given per unit depth, so the light source in world units is offset times
		// depth.
		Vector2 lightSource = offset.times(depth);

		for (int i = 0; i < 4; i++) {
			if ((i == 0) == bDrawPrimary) {
					BabyViewDataWeek.LensFlareElement element = week.getLensFlareElement(i);

					int textureHandle = mResourceManager.getTexture(element.image).getHandle();
					float offsetFactor = element.offset;
					float scale = element.scale;
					float alpha = element.alpha;

					if (nextWeek != null) {
						BabyViewDataWeek.LensFlareElement nextElement = nextWeek.getLensFlareElement(i);

						offsetFactor = HPSharedUtils.lerp(offsetFactor, nextElement.offset, tAlpha);
						scale = HPSharedUtils.lerp(scale, nextElement.scale, tAlpha);
						alpha = HPSharedUtils.lerp(alpha, nextElement.alpha, tAlpha);
					}

					// Calculate a sensible offset and scale for the element
					Vector2 pos = lightSource.times(offsetFactor).plus(screenCentreOnFlarePlane.times(1.0f - offsetFactor));
					// Scaling by depth cancels the perspective divide, and dividing by zoom
					// cancels the zoom in the projection, so an element's on-screen size does not
					// depend on its depth or on the zoom.
					Vector3 s = new Vector3(depth,depth,1.0f).times(scale);
					s.divideBy(mZoom);
					mRenderLibrary.drawQuad(textureHandle, new Vector3(pos, depth), s, mRenderLibrary.getTexturedShaderRef(), new Vector4(alpha, alpha, alpha, alpha), RenderLibrary.BlendMode.BlendModeAlpha);
			}
		}
	}

	/**
	 * Same crossfade and shared scaling factor as drawForegroundLayer, applied to the baby image.
	 */
	private void drawMidgroundLayer() {
		int baseWeek = (int)mWeek;
		BabyViewDataWeek week = mViewData.getWeek(baseWeek,false);
		float tAlpha = getTransitionAlpha();
		float scalingFactor = HPSharedUtils.lerp(week.transitionScale,1.0f, tAlpha);

		drawMidgroundLayer(week, 1.0f - tAlpha, (scalingFactor)/week.transitionScale);
		if( baseWeek < mViewData.getWeekCount() && tAlpha > 0.0f ) {
			BabyViewDataWeek nextWeek = mViewData.getWeek((int)mWeek+1,false);
			drawMidgroundLayer(nextWeek, tAlpha, scalingFactor);
		}
	}

	/**
	 * An empty babyImage skips the draw.
	 */
	private void drawMidgroundLayer(BabyViewDataWeek weekData, float opacity, float scalingFactor)
	{
		float midgroundDepth = weekData.midgroundDepth;

		if(weekData.babyImage.length() > 0)
		{
			int babyTextureHandle = mResourceManager.getTexture(weekData.babyImage).getHandle();

			Vector3 babyOffset = new Vector3(weekData.babyOffsetX * midgroundDepth, weekData.babyOffsetY * midgroundDepth, midgroundDepth);        // In world units
			Vector3 babyScale = new Vector3(weekData.babyScaleX * midgroundDepth * scalingFactor, weekData.babyScaleY * midgroundDepth * scalingFactor, 1);
			mRenderLibrary.drawQuad(babyTextureHandle, babyOffset, babyScale, mRenderLibrary.getTexturedShaderRef(), new Vector4(opacity, opacity, opacity, opacity), RenderLibrary.BlendMode.BlendModeAlpha);
		}
	}

	/**
	 * Draws the current week's particles fading out and the next week's fading in, using the same
	 * scaling factor as the image layers.
	 */
	private void drawParticles() {
		mRenderLibrary.setBlendMode( RenderLibrary.BlendMode.BlendModeAlpha);

		int baseWeek = (int)mWeek;
		BabyViewDataWeek week = mViewData.getWeek(baseWeek,false);
		float tAlpha = getTransitionAlpha();
		float scalingFactor = HPSharedUtils.lerp(week.transitionScale,1.0f, tAlpha);

		drawParticles(week,1.0f-tAlpha, (scalingFactor)/week.transitionScale);
		if( baseWeek < mViewData.getWeekCount() && tAlpha > 0.0f ) {
			BabyViewDataWeek nextWeek = mViewData.getWeek(baseWeek+1,false);
			drawParticles(nextWeek,tAlpha,scalingFactor);
		}
	}

	/**
	 * Builds camera-facing quads for up to particleCount particles at deterministic Halton
	 * positions, so every frame produces the same layout and nothing flickers. Particle z values
	 * lie in [0,1) and worldMat maps them to [particleDepthMin, particleDepthMax). Size, spread
	 * and offsets are multiplied by the far depth. The particles are split into two types by a
	 * further Halton value, and each type gets its own upload and draw.
	 */
	private void drawParticles(BabyViewDataWeek currentWeek,float opacity,float scalingFactor)
	{
		HPSharedUtils.CheckGLError();
		float zNear = currentWeek.particleDepthMin;
		float zFar = currentWeek.particleDepthMax;
		float size = currentWeek.particleScale * zFar;
		float spreadX = currentWeek.particleSpreadX * zFar;
		float spreadY = currentWeek.particleSpreadY * zFar;
		float offsetX = currentWeek.particleOffsetX * zFar;
		float offsetY = currentWeek.particleOffsetY * zFar;
		int particleCount = currentWeek.particleCount;

		// Set up the particle shader program & uniforms
		GLES20.glUseProgram(mParticleShaderProgram.programHandle);
		// The projection is passed on its own here, while the model-view combines the library's
		// view transform with this draw's world matrix.
		HPSharedUtils.CheckGLError();
		GLES20.glUniformMatrix4fv(mParticleShaderProgram.uniformProjection,1,false,mRenderLibrary.getProjectionMatrix().elementData(),0);
		HPSharedUtils.CheckGLError();
		RenderLibrary.setVector4UniformConstant(mParticleShaderProgram.uniformColour, new Vector4(opacity, opacity, opacity, opacity));

		// Scale z layers into world space
		Matrix4x4 worldMat = Matrix4x4.BuildTranslation(new Vector3(0, 0, zNear)).times(Matrix4x4.BuildScale(new Vector3(1.0f, 1.0f, (zFar-zNear))));

		// Apply a parallax shift:
		worldMat = Matrix4x4.BuildTranslation(new Vector3(mCameraOffset.X, mCameraOffset.Y, 0)).times(Matrix4x4.BuildScale(new Vector3(scalingFactor,scalingFactor,1.0f)).times(Matrix4x4.BuildTranslation(new Vector3(-mCameraOffset.X, -mCameraOffset.Y, 0)).times(worldMat)));

		// The parallax matrix scales about the camera offset: translate by -offset, scale X and Y,
		// translate back. The screen centre stays fixed while the particles zoom with the other
		// layers.
		GLES20.glUniformMatrix4fv(mParticleShaderProgram.uniformModelView,1,false,mRenderLibrary.getViewTransform().times(worldMat).elementData(),0);
		HPSharedUtils.CheckGLError();
		GLES20.glUniform1i(mParticleShaderProgram.uniformTexture,0);
		HPSharedUtils.CheckGLError();

		for(int particleTypeIndex = 0; particleTypeIndex < NUM_PARTICLE_TYPES; particleTypeIndex++)
		{
			String imageName;
			// Type 1 draws with particleImage1, type 0 with particleImage2.
			if(particleTypeIndex == 1)
				imageName = currentWeek.particleImage1;
			else
				imageName = currentWeek.particleImage2;
			HPSharedUtils.CheckGLError();

			int particleTexture = mResourceManager.getTexture(imageName).getHandle();

			// Set up the verts & uvs.
			int vertexArrayBuffer = mParticleSystemVertexBuffers[mNextFreeParticleSystemVertexBufferIndex];
			// Claims one ring slot per type per call, so a frame with a crossfade uses four slots.
			mNextFreeParticleSystemVertexBufferIndex = (mNextFreeParticleSystemVertexBufferIndex + 1) % NUM_PARTICLE_SYSTEM_BUFFERS;

			int writeIndex = 0;
			for( int i=0; i<particleCount; ++i )
			{
				// Split the particles between the two particle types
				boolean isRight = HPSharedUtils.haltonSequence(i, 7) > 0.5;

				if (isRight == (particleTypeIndex == 1))
					continue;

				// (h - 0.5) * 2 maps a Halton value in [0,1) to [-1,1), so X spans offsetX ±
				// spreadX; bases 2, 3 and 5 give X, Y and Z independent low-discrepancy values.
				Vector3 c = new Vector3((HPSharedUtils.haltonSequence(i, 2) - .5f) * 2.0f * spreadX + offsetX, (HPSharedUtils.haltonSequence(i, 3) - .5f) * 2.0f * spreadY + offsetY, HPSharedUtils.haltonSequence(i, 5));

				// Vertex v of quad k starts at float (k*4 + v)*5: three position floats, then u
				// and v. The corners go (+,-), (+,+), (-,+), (-,-) with uvs (1,1), (1,0), (0,0),
				// (0,1), matching the 0-1-2 and 2-3-0 triangles of the index buffer.
				mParticleWriteBuffer[(writeIndex * 4 + 0) * 5 + 0] = c.X + size;
				mParticleWriteBuffer[(writeIndex * 4 + 0) * 5 + 1] = -size + c.Y;
				mParticleWriteBuffer[(writeIndex * 4 + 0) * 5 + 2] = c.Z;
				mParticleWriteBuffer[(writeIndex * 4 + 0) * 5 + 3] = 1.0f;
				mParticleWriteBuffer[(writeIndex * 4 + 0) * 5 + 4] = 1.0f;

				mParticleWriteBuffer[(writeIndex * 4 + 1) * 5 + 0] = c.X + size;
				mParticleWriteBuffer[(writeIndex * 4 + 1) * 5 + 1] = c.Y + size;
				mParticleWriteBuffer[(writeIndex * 4 + 1) * 5 + 2] = c.Z;
				mParticleWriteBuffer[(writeIndex * 4 + 1) * 5 + 3] = 1.0f;
				mParticleWriteBuffer[(writeIndex * 4 + 1) * 5 + 4] = 0.0f;

				mParticleWriteBuffer[(writeIndex * 4 + 2) * 5 + 0] = -size + c.X;
				mParticleWriteBuffer[(writeIndex * 4 + 2) * 5 + 1] = c.Y + size;
				mParticleWriteBuffer[(writeIndex * 4 + 2) * 5 + 2] = c.Z;
				mParticleWriteBuffer[(writeIndex * 4 + 2) * 5 + 3] = 0.0f;
				mParticleWriteBuffer[(writeIndex * 4 + 2) * 5 + 4] = 0.0f;

				mParticleWriteBuffer[(writeIndex * 4 + 3) * 5 + 0] = -size + c.X;
				mParticleWriteBuffer[(writeIndex * 4 + 3) * 5 + 1] = -size + c.Y;
				mParticleWriteBuffer[(writeIndex * 4 + 3) * 5 + 2] = c.Z;
				mParticleWriteBuffer[(writeIndex * 4 + 3) * 5 + 3] = 0.0f;
				mParticleWriteBuffer[(writeIndex * 4 + 3) * 5 + 4] = 1.0f;

				writeIndex++;
			}

			// The whole write array is copied, but only the part for this draw is uploaded below.
			mParticleSystemfloatBuffer.position(0);
			mParticleSystemfloatBuffer.put(mParticleWriteBuffer);

			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexArrayBuffer);
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mParticleSystemIndexBuffer);

			mParticleSystemfloatBuffer.position(0);
			// Size in bytes: 4 verts per particle
			GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER,0,(4*SIMPLE_VERTEX_SIZE)*writeIndex, mParticleSystemfloatBuffer);
			// Rewinding leaves the buffer ready for the next put.
			mParticleSystemfloatBuffer.position(0);

			HPSharedUtils.CheckGLError();

			// Bind the verts (in a buffer) & uvs
			GLES20.glEnableVertexAttribArray(mParticleShaderProgram.vertexPosition);
			GLES20.glEnableVertexAttribArray(mParticleShaderProgram.vertexTextureCoord);
			GLES20.glVertexAttribPointer(mParticleShaderProgram.vertexPosition,3,GLES20.GL_FLOAT,false,SIMPLE_VERTEX_SIZE,SIMPLE_VERTEX_POS_OFFSET);
			GLES20.glVertexAttribPointer(mParticleShaderProgram.vertexTextureCoord,2,GLES20.GL_FLOAT,false,SIMPLE_VERTEX_SIZE,SIMPLE_VERTEX_UV_OFFSET);

			// Bind the texture
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,particleTexture);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

			// & render
			GLES20.glDrawElements(GLES20.GL_TRIANGLES,6*writeIndex,GLES20.GL_UNSIGNED_SHORT,0);
			HPSharedUtils.CheckGLError();
		}
	}

	/**
	 * Crossfade alpha for the renderer's own current week.
	 */
	private float getTransitionAlpha() {
		return getTransitionAlpha(mWeek, mViewData);
	}

	/**
	 * Builds one static index buffer covering the largest particle count, two triangles per quad.
	 * GL reads the indices as unsigned shorts, so 4 * particleCount must not exceed 65536. Zero
	 * particles give an empty buffer.
	 */
	private void setupParticleIndexBuffer(int particleCount)
	{
		// NB. this could use way less memory, by just repeating the data.
		final int VERTS_PER_QUAD = 4;
		final int INDICES_PER_QUAD = 6;
		final int SHORT_SIZE = 2;

		// Set up the initial index buffer for rendering quads

		ByteBuffer ibyteBuffer = ByteBuffer.allocateDirect(particleCount * INDICES_PER_QUAD * SHORT_SIZE);
		ibyteBuffer.order(ByteOrder.nativeOrder());
		ShortBuffer ishortBuffer = ibyteBuffer.asShortBuffer();

		short[] buf = new short[particleCount * INDICES_PER_QUAD];

		for (int i = 0; i < particleCount; i++) {
			// Quad i uses vertices 4i..4i+3; the triangles are (0,1,2) and (2,3,0) relative to 4i.
			buf[i * INDICES_PER_QUAD] = (short) (i * VERTS_PER_QUAD);
			buf[i * INDICES_PER_QUAD + 1] = (short) (i * VERTS_PER_QUAD + 1);
			buf[i * INDICES_PER_QUAD + 2] = (short) (i * VERTS_PER_QUAD + 2);

			buf[i * INDICES_PER_QUAD + 3] = (short) (i * VERTS_PER_QUAD + 2);
			buf[i * INDICES_PER_QUAD + 4] = (short) (i * VERTS_PER_QUAD + 3);
			buf[i * INDICES_PER_QUAD + 5] = (short) (i * VERTS_PER_QUAD);
		}

		ishortBuffer.put(buf);
		ishortBuffer.position(0);

		mParticleSystemIndexBuffer = HPSharedUtils.generateOpenGLBuffer();
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mParticleSystemIndexBuffer);
		// capacity() counts shorts, so multiplying by 2 gives the size in bytes.
		GLES20.glBufferData( GLES20.GL_ELEMENT_ARRAY_BUFFER,ishortBuffer.capacity()*2,ishortBuffer,GLES20.GL_STATIC_DRAW);
		GLES20.glBindBuffer( GLES20.GL_ELEMENT_ARRAY_BUFFER, 0 );
	}

	/**
	 * Allocates the CPU write array, the direct staging buffer and eight GL vertex buffers, all
	 * sized for maxParticleCount quads. Both CPU buffers hold maxParticleCount*20 floats.
	 */
	private void setupParticleVertexBuffers(int maxParticleCount)
	{
		final int VERTS_PER_QUAD = 4;
		final int FLOATS_PER_VERTEX = 5;
		final int BYTE_SIZE = 4;

		mParticleSystemVertexBuffers = new int[NUM_PARTICLE_SYSTEM_BUFFERS];

		// Allocate a FloatBuffer for rendering sprites:
		mParticleWriteBuffer = new float[maxParticleCount*SIMPLE_VERTEX_SIZE/BYTE_SIZE*VERTS_PER_QUAD];

		ByteBuffer bbyteBuffer = ByteBuffer.allocateDirect(maxParticleCount*FLOATS_PER_VERTEX*VERTS_PER_QUAD*BYTE_SIZE);
		bbyteBuffer.order(ByteOrder.nativeOrder());
		mParticleSystemfloatBuffer = bbyteBuffer.asFloatBuffer();

		for( int i=0; i<NUM_PARTICLE_SYSTEM_BUFFERS; ++i )
		{
			mParticleSystemVertexBuffers[i] = HPSharedUtils.generateOpenGLBuffer();
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mParticleSystemVertexBuffers[i]);
			// Full-size initial upload reserves each buffer's storage, so later glBufferSubData
			// calls can write into it.
			GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, mParticleSystemfloatBuffer.capacity()*4, mParticleSystemfloatBuffer, GLES20.GL_STATIC_DRAW);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		}
	}

	/**
	 * Perspective projection where w equals view-space z. X and Y are scaled by (larger frame side
	 * * zoom) / that axis's size, which keeps world units square in pixels and makes zoom a
	 * uniform magnification. The z row sends the near plane to -1 and the far plane to 0 after the
	 * divide: at z = 10, (10/1000*10 - 1010*10/1000)/10 = -1; at z = 1010 it gives 0.
	 */
	private void setupProjectionMatrix() {
		Vector2 frameSize = new Vector2(mFrameWidth, mFrameHeight);

		float fit = Math.max(frameSize.X, frameSize.Y) * mZoom;
		float farMinusNear = FAR_PLANE - NEAR_PLANE;

		// Perspective projection with w taken from the view-space z
		Matrix4x4 projection = new Matrix4x4(
				fit / frameSize.X, 0.0f, 0.0f, 0.0f,
				0.0f, fit / frameSize.Y, 0.0f, 0.0f,
				0.0f, 0.0f, NEAR_PLANE / farMinusNear, -FAR_PLANE * NEAR_PLANE / farMinusNear,
				0.0f, 0.0f, 1.0f, 0.0f);
		mRenderLibrary.setProjectionMatrix(projection);
	}

	/**
	 * Must run with a GL context current. Weeks are indexed 1..week count, so every week's data
	 * must already be loaded here.
	 */
	private void setupVBOs() {
		HPSharedUtils.CheckGLError();

		int maxParticleCount = 0;
		for (int i = 1; i <= mViewData.getWeekCount(); i++) {
			maxParticleCount = Math.max(maxParticleCount, mViewData.getWeek(i,false).particleCount);
		}

		setupParticleVertexBuffers(maxParticleCount);
		setupParticleIndexBuffer(maxParticleCount);
	}

	/**
	 * GL buffers are deleted only when a context is current; otherwise only the handles are
	 * forgotten. Either way the fields are zeroed so later setup starts from empty.
	 */
	@Override
	protected void customShutDownForRendering(boolean bGLContextSet) {
		mRenderLibrary.shutDown(bGLContextSet);

		if(bGLContextSet)
		{
			HPSharedUtils.deleteBuffer(mParticleSystemIndexBuffer);
			for( int i=0; i<NUM_PARTICLE_SYSTEM_BUFFERS; ++i )
			{
				HPSharedUtils.deleteBuffer(mParticleSystemVertexBuffers[i]);
			}
		}
		mParticleShaderProgram = null;
		mParticleSystemIndexBuffer = 0;
		for( int i=0; i<NUM_PARTICLE_SYSTEM_BUFFERS; ++i )
		{
			mParticleSystemVertexBuffers[i] = 0;
		}
	}

    /**
     * Rebuilds the preload list for weeks from five below to five above the current week, clamped
     * to [1, week count], then asks the resource manager to free unused textures. Example: week
     * 3.7 with 40 weeks gives start max(1, -2) = 1 and end min(41, 9) = 9, so weeks 1 through 8.
     * The streamer is locked while its list is cleared and refilled.
     */
    private void updatePreloading() {
        TextureStreamer streamer = mResourceManager.getStreamer();
		synchronized (streamer) {
			streamer.clearPreLoadList();

			int startWeek = Math.max(1, (int)mWeek-5);
			int endWeek = Math.min(mViewData.getWeekCount()+1, (int)mWeek + 5 + 1);
			for (int i = startWeek; i < endWeek; i++) {
				BabyViewDataWeek week = mViewData.getWeek( i,false );
				streamer.preloadTexture(week.backgroundImage);
				streamer.preloadTexture(week.babyImage);
				streamer.preloadTexture(week.foregroundImage);
				streamer.preloadTexture(week.particleImage1);
				streamer.preloadTexture(week.particleImage2);
			}
		}
		mResourceManager.freeUnusedTextures( false );

    }

    /**
     * Pixels per world unit at the current week's baby plane, using the current frame size and
     * zoom.
     */
    private float worldToScreenAtBabyPlane() {
		return worldToScreenAtBabyPlane(mWeek, mViewData, mFrameWidth, mFrameHeight, mZoom);
	}
}
