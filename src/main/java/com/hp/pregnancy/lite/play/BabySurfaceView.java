package com.hp.pregnancy.lite.play;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.RalviTix.GLView;
import com.RalviTix.HPSharedUtils;
import com.RalviTix.Vector2;
import com.hp.pregnancy.util.AlertDialogStub;

import java.util.HashMap;
import java.util.Map;

/**
 * This class handles touch events for scrubbing the selected week and panning and zooming to view the
 * baby from different views and angles.
 */
public class BabySurfaceView extends GLView {
	/**
	 * mScrubBarRectInPixels - Bounds of the pregnancy week slider that can be tapped & dragged.
	 * mProgressBar	- ProgressBar being tracked and updated as the selected week is changed
	 * 				 in case moving along the scrub bar.
	 */
	private Rect mScrubBarRectInPixels;
	private ProgressBar mProgressBar;
	private Map<Integer, Vector2> mLastTouchPos = new HashMap<>();
	private boolean mProcessingScrub;
	private final BabyViewRenderer mRenderer;
	/**
	 * Both static fields are shared by every instance. The XML is parsed only on the first
	 * construction in the process.
	 */
	private static BabyViewData sLandscapeViewData=null;
	private static BabyViewData sBabyViewData=null;
	private Context mContext;
	private BabyViewData mCurrentViewData;

	public BabySurfaceView(Context context, AttributeSet attrs) {

        super(context, attrs);

        if (isInEditMode()) {
        	// Don't run anything else, or init the renderer, or the layout editor will fail!
        	mRenderer = null;
        	return;
        }
		mContext = context;

		if (sBabyViewData == null)
			sBabyViewData = new BabyViewData("BabyViewData.xml", getContext());

		mCurrentViewData = sBabyViewData;

		mRenderer = new BabyViewRenderer(getContext(), mCurrentViewData, this);

		SetRenderer(mRenderer);

	}

	public BabyViewRendererSharedData getSharedData() {
		return mRenderer.getSharedData();
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer index bits, so ACTION_POINTER_DOWN/UP match for any finger.
		int event_action = event.getAction() & MotionEvent.ACTION_MASK;

		switch(event_action) {
			// Falls through, so first and additional fingers both go to touchesBegan.
			case MotionEvent.ACTION_DOWN:
				//single-finger down
			case MotionEvent.ACTION_POINTER_DOWN:
				//further finger down
				touchesBegan(event);
				break;

			case MotionEvent.ACTION_MOVE:
				touchesMoved(event);
				break;

			case MotionEvent.ACTION_UP:
				//Last touch ended
			case MotionEvent.ACTION_POINTER_UP:
				//A non-primary finger was lifted
				touchesEnded();
				break;
		}

		// Always return true to say you consumed something even if you didn't while we're using the GLSurfaceView
		return true;
	}

	public void setScrubBar(View scrubBar) {
		// The bounds are copied at call time, so later layout changes to the scrub bar are not
		// tracked until this is called again.
		mScrubBarRectInPixels = new Rect(scrubBar.getLeft(), scrubBar.getTop(), scrubBar.getRight(), scrubBar.getBottom());
	}

	public void setProgressBar(ProgressBar progressbar)
	{
		mProgressBar = progressbar;
		BabyViewRendererSharedData sharedData = mRenderer.getSharedData();
		// Needs mRenderer, so this must not be called on an edit-mode instance, where the renderer
		// is null.
		UpdateProgressBar(sharedData);
	}

    public void cancelScrubbing() {
        mProcessingScrub = false;
    }

    private void endScrubbing(BabyViewRendererSharedData sharedData)
	{
		mProcessingScrub = false;
		// Releasing the scrub snaps the fractional week to a whole week.
		sharedData.snapToWeek();
	}

    private void processPan(MotionEvent event, BabyViewRendererSharedData sharedData) {
        float touched_x = event.getX();
        float touched_y = event.getY();

        if (event.getPointerCount() == 1) {
            Vector2 lastPos = mLastTouchPos.get(event.getPointerId(0));

            if (lastPos != null) {
                Vector2 touchVec = new Vector2(touched_x, touched_y);
                Vector2 offset = touchVec.minus(lastPos);

                // Pixels are converted to world co-ordinates along the plane of the baby.
                float scale = sharedData.worldToScreenAtBabyPlane();

                // Offset values are pixels.
                // If the user drags by X, the camera moves by -X so the world follows the finger.
                offset.X /= -scale;
                offset.Y /= scale;

                sharedData.moveCamera(offset);
            }
        }
    }

	private void processZoom(MotionEvent event, BabyViewRendererSharedData sharedData)
    {
        if (event.getPointerCount() == 2) {
            Vector2 lastPos0 = mLastTouchPos.get(event.getPointerId(0));
            Vector2 lastPos1 = mLastTouchPos.get(event.getPointerId(1));

            if (lastPos0 != null && lastPos1 != null) {
                Vector2 touchVec0 = new Vector2(event.getX(0), event.getY(0));
                Vector2 touchVec1 = new Vector2(event.getX(1), event.getY(1));

                float distance = touchVec1.minus(touchVec0).length();
                float prevDistance = lastPos1.minus(lastPos0).length();

                // Don't process if the two fingers were in the same place as it
                // will cause weird jumps.
                if (distance < 1 || prevDistance < 1) {
                    return;
                }

                float zoom = sharedData.getZoom();
                // Zoom scales by the change in finger spread. Fingers moving from 100 to 150 px
                // apart multiply the zoom by 1.5. No clamp is applied here.
                zoom *= distance / prevDistance;
                sharedData.setZoom(zoom);
            }
        }
    }

    private void touchesBegan(MotionEvent event) {
		if (AlertDialogStub.isShowing())
            return;

        HPSharedUtils.getTime();

        if (!mProcessingScrub) {
            float touched_x = event.getX();
            float touched_y = event.getY();

            BabyViewRendererSharedData sharedData = mRenderer.getSharedData();

            // Make sure only handle touch events handled when shared data is not locked
            synchronized (sharedData) {

                // Movement stays locked from the first touch until touchesEnded releases it.
                sharedData.setMovementLocked(true);

                sharedData.getCurrentWeek();

                // If the touch is inside the scrub bar, start scrubbing.
                if (mScrubBarRectInPixels != null) {
                    // Scrubbing starts only when a touch begins inside the bar. Later moves keep
                    // scrubbing even outside it, because the week is clamped.
                    if (mScrubBarRectInPixels.contains((int) touched_x, (int) touched_y)) {
                        UpdateProgressBar(sharedData);
                        mProcessingScrub = true;
                    }
                }

                // Remember the touch position for every pointer.
                for (int i = 0; i < event.getPointerCount(); ++i) {
                    mLastTouchPos.put(event.getPointerId(i), new Vector2(event.getX(i), event.getY(i)));
                }
            }
        }
    }

    private void touchesEnded() {
        BabyViewRendererSharedData sharedData = mRenderer.getSharedData();

        synchronized (sharedData) {

            // Any finger lifting unlocks movement and ends a scrub, even while other fingers
            // remain down.
            sharedData.setMovementLocked(false);
            if (mProcessingScrub) {
                endScrubbing(sharedData);
            }
        }
    }


    void UpdateProgressBar(BabyViewRendererSharedData sharedData) {
        if (sharedData != null) {
        	// Progress is scaled to 0..1000 across the whole week range.
        	mProgressBar.setProgress((int)( ( (sharedData.getFloatWeek()-1.0f) * 1000.0f) / (mCurrentViewData.getWeekCount()-1) ) );
        }
	}

	private void touchesMoved(MotionEvent event)
    {
        if (AlertDialogStub.isShowing())
            return;

        BabyViewRendererSharedData sharedData = mRenderer.getSharedData();

        // Only process if shared data is free to move, i.e. not transitioning, etc.
        synchronized (sharedData) {
            // Pan and Zoom
            if (event.getPointerCount() == 1) {
                float touched_x = event.getX();
                event.getY();
                Vector2 lastPos = mLastTouchPos.get(event.getPointerId(0));

                if (lastPos == null) {
                    return;
                }

                // Only a single finger scrubs. A second finger sends the move to processZoom, even
                // while mProcessingScrub is set.
                if (mProcessingScrub) {
                    // Map the x position inside the padded scrub bar onto the week range.
                    float scrubRangePad = mScrubBarRectInPixels.width() * 0.1f;
                    float scrubDistancePixels = touched_x - scrubRangePad;

                    sharedData.setFloatWeek(
                            HPSharedUtils.clamp(
                                    1 + (scrubDistancePixels * (mCurrentViewData.getWeekCount() - 1)) / (mScrubBarRectInPixels.width() - (scrubRangePad * 2)),
                                    1,
                                    mCurrentViewData.getWeekCount()
                            )
                    );

                    UpdateProgressBar(sharedData);

                } else if (event.getPointerCount() == 1) {
                    processPan(event, sharedData);
                }
            } else {
                // process zooming
                processZoom(event, sharedData);
            }

            // Store the latest position of every pointer.
            for (int i = 0; i < event.getPointerCount(); ++i) {
                // Positions are stored after processing, so the next pan or zoom measures against
                // this event.
                mLastTouchPos.put(event.getPointerId(i), new Vector2(event.getX(i), event.getY(i)));
            }
        }
    }

}
