/*
 * Measures per-fragment rendering with Firebase Performance: when a fragment resumes, a trace
 * named after its class starts and, on Android N and later, a window frame-metrics listener counts
 * every frame and tallies slow and frozen ones. When the fragment stops, the slow and frozen
 * tallies are added to its trace, the listener is removed and the trace is stopped. The frame
 * counters are instance fields shared by all tracked fragments, so each stop resets them for
 * whichever fragment resumes next. Traces are keyed by fragment instance and listeners by the
 * fragment's simple class name.
 */
package com.hp.pregnancy.push_services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.FrameMetrics;
import android.view.Window;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.hp.pregnancy.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class FragmentLifeCycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

	/**
	 * Frames seen by any registered listener since the last stop; zeroed in onFragmentStopped.
	 */
	private long allFrames;
	private float totalDurationMs;

	private long slowFrames;
	private long frozenFrames;
	private static final float SLOW_FRAMES_CONST = (float) 16;
	private static final float FROZEN_FRAMES_CONST = (float) 700;
	/**
	 * Keyed by simple class name, so a second fragment of the same class replaces the earlier
	 * listener's entry.
	 */
	private Map<String ,Window.OnFrameMetricsAvailableListener> frameMetricsAvailableListenerMap = new HashMap<>();
	private final HashMap<Fragment, Trace> traces = new HashMap<>();
	/**
	 * Shared instance returned by getInstance, so every registration using it shares one set of
	 * counters and maps.
	 */
	private static final FragmentLifeCycleCallbacks instance = new FragmentLifeCycleCallbacks();

	@Override
	public void onFragmentStopped(FragmentManager fm, Fragment f) {
		super.onFragmentStopped(fm, f);
		final String name = f.getClass().getSimpleName();
		// Fragments of class "zzbeo" are not tracked.
		if (fm == null || name.equalsIgnoreCase("zzbeo")) {
			return;
		}

		// Must run before the trace is removed below, because stopFrameMetrics looks the trace up
		// through getTrace to add the slow and frozen counts to it.
		stopFrameMetrics(f.getActivity(), f);
		Trace trace = traces.remove(f);
		if (trace != null) {
			trace.stop();
		}

		allFrames = 0;
	}

	@Override
	public void onFragmentResumed(FragmentManager fm, Fragment f) {
		super.onFragmentResumed(fm, f);
		final String name = f.getClass().getSimpleName();
		// Fragments of class "zzbeo" are not tracked.
		if (fm == null || name.equalsIgnoreCase("zzbeo")) {
			return;
		}

		// The trace name is the class's simple name, so every instance of one class reports under
		// the same trace name.
		Trace trace = FirebasePerformance.startTrace(name);
		traces.put(f, trace);
		startFrameMetrics(f.getActivity(), f);
	}

	public static FragmentLifeCycleCallbacks getInstance() {
		return instance;
	}

	@Nullable
	private Trace getTrace(Fragment fragment) {
		return traces.get(fragment);
	}

	@TargetApi(Build.VERSION_CODES.N)
	private void startFrameMetrics(Activity activity, final Fragment fragment) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			final String fragmentName = fragment.getClass().getSimpleName();
			Window.OnFrameMetricsAvailableListener onFrameMetricsAvailableListener = new Window.OnFrameMetricsAvailableListener() {
				@Override
				@SuppressLint("DefaultLocale")
				public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
					// Works on a copy of the metrics object handed to the callback.
					frameMetrics = new FrameMetrics(frameMetrics);
					allFrames++;

					Trace trace = getTrace(fragment);
					if (trace != null) {
						// Adds one per rendered frame.
						trace.incrementCounter("frames", 1);
					}

					// TOTAL_DURATION is in nanoseconds, and scaling by 0.000001 gives
					// milliseconds: 20,000,000 ns becomes 20 ms and counts as slow, while 800 ms
					// counts as frozen.
					totalDurationMs = (float) (frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION) * 0.000001);
					if (totalDurationMs > SLOW_FRAMES_CONST && totalDurationMs < FROZEN_FRAMES_CONST) {
						slowFrames++;
					} else if (totalDurationMs > FROZEN_FRAMES_CONST) {
						frozenFrames++;
					}
				}
			};

			// The new Handler binds to the looper of the calling thread, and the listener
			// callbacks are delivered there.
			activity.getWindow().addOnFrameMetricsAvailableListener(onFrameMetricsAvailableListener, new Handler());
			frameMetricsAvailableListenerMap.put(fragmentName, onFrameMetricsAvailableListener);
		} else {
			LogUtils.w("FrameMetrics", "FrameMetrics can work only with Android SDK 24 (Nougat) and higher");
		}
	}

	@TargetApi(Build.VERSION_CODES.N)
	private void stopFrameMetrics(Activity activity, Fragment fragment) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			String fragmentName = fragment.getClass().getSimpleName();
			Trace trace = getTrace(fragment);

			// Every frame is classified as it arrives (above SLOW_FRAMES_CONST and below
			// FROZEN_FRAMES_CONST is slow, above FROZEN_FRAMES_CONST is frozen); the counts are
			// recorded here and then reset for the next fragment.
			if (trace != null) {
				trace.incrementCounter("slow_frames", slowFrames);
				trace.incrementCounter("frozen_frames", frozenFrames);
			}
			frozenFrames = 0;
			slowFrames = 0;

			Window.OnFrameMetricsAvailableListener onFrameMetricsAvailableListener = frameMetricsAvailableListenerMap.get(fragmentName);
			if (onFrameMetricsAvailableListener != null) {
				// removeOnFrameMetricsAvailableListener throws IllegalArgumentException when the
				// listener is not registered on that window; in that case the map entry is kept.
				try {
					activity.getWindow().removeOnFrameMetricsAvailableListener(onFrameMetricsAvailableListener);
					frameMetricsAvailableListenerMap.remove(fragmentName);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
