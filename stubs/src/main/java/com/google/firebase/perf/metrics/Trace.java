// Stand-in for Firebase Performance's trace (not served by a registry): counts locally and logs when stopped.
package com.google.firebase.perf.metrics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, Long> counters = new HashMap<>();
    private long started;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        started = System.currentTimeMillis();
    }

    public void stop() {
        // Without start, started is still 0, so this logs milliseconds since the epoch; the
        // library logs an error instead.
        Log.v("Trace", name + " " + (System.currentTimeMillis() - started) + " ms " + counters);
    }

    public void incrementCounter(String counter, long by) {
        Long now = counters.get(counter);
        counters.put(counter, (now == null ? 0 : now) + by);
    }
}
