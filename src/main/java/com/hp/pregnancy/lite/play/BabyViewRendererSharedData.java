/*
 * Holds the mutable view state (fractional week, zoom, camera offset, frame size, and the play and
 * movement-lock flags) that the renderer's callers share, starting at week 1, the minimum zoom and
 * a zero offset. Week rounding and screen scaling are delegated to static BabyViewRenderer methods
 * fed with this state.
 */
package com.hp.pregnancy.lite.play;

import com.RalviTix.Vector2;
import com.RalviTix.Vector3;

public class BabyViewRendererSharedData
{
	private BabyViewData _viewData;
	private float _week;
	private float _zoom;
	private Vector3 _cameraOffset;
	private int _frameWidth;
	private int _frameHeight;
	private boolean _playMode;
	
	private boolean _movementLocked;

	BabyViewRendererSharedData(BabyViewData viewData)
	{
		_viewData = viewData;

		_zoom = _viewData.zoomMin;
		_cameraOffset = Vector3.zero();

		_week = 1;
	}
	
	public void SetFrameSize(int width, int height)
	{
		_frameWidth = width;
		_frameHeight = height;
	}
	
	public boolean isPlaying()
	{
		return _playMode;
	}
	
	public int getCurrentWeek()
	{
		// Truncates rather than rounds: a week of 3.7 gives 3, whereas getRoundedWeek uses the
		// renderer's rounding.
		return (int)_week;
	}
	
	public void addToWeek(float inc)
	{
		_week += inc;
	}
	
	public float worldToScreenAtBabyPlane()
	{
		return BabyViewRenderer.worldToScreenAtBabyPlane(_week, _viewData, _frameWidth, _frameHeight, _zoom);
	}
	
	public void snapToWeek()
	{
		_week = BabyViewRenderer.getRoundedWeek(_week, _viewData);
	}
	
	public int getRoundedWeek()
	{
		return BabyViewRenderer.getRoundedWeek(_week, _viewData);
	}
	
	public void setPlayMode(boolean value)
	{
		if (_playMode == value)
			return;
				
		// Snapping before the flag flips means both starting and stopping playback leave the week
		// on a whole value.
		snapToWeek();

		_playMode = value;
		
		// restart from the first week if playback starts at the end
		if(_week >= _viewData.getWeekCount() && _playMode == true)
		{
			// Tested after snapping, so a week snapped to the count or beyond restarts here only
			// when play begins; stopping never resets it.
			_week = 1;
		}
	}
	
	void moveCamera(Vector2 value)
	{
		_cameraOffset.X += value.X;
		_cameraOffset.Y += value.Y;
	}
	
	float getZoom()
	{
		return _zoom;
	}
	
	void setZoom(float value)
	{
		_zoom = value;
	}

	public float getFloatWeek()
	{
		return _week;
	}

	public Vector3 getCameraOffset()
	{
		// Returns the stored vector, not a copy, so moveCamera's in-place edits show through it.
		return _cameraOffset;
	}
	
	public void setFloatWeek(float value)
	{
		_week = value;
	}

	public void setCameraOffset(Vector3 value)
	{
		_cameraOffset = value;
	}
	
	public boolean getMovementLocked()
	{
		return _movementLocked;
	}
	
	public boolean setMovementLocked(Boolean value)
	{
		return _movementLocked = value;
	}
	
	public BabyViewData getViewData()
	{
		return _viewData;
	}
}
