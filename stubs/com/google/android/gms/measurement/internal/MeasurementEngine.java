// Stand-in for the measurement engine of Google's analytics service; not Google's code.
package com.google.android.gms.measurement.internal;

public class MeasurementEngine {
    private final MeasurementStore store;
    private boolean started;

    public MeasurementEngine(MeasurementStore store) {
        this.store = store;
    }

    /** Starts the engine; its store can be read only after this. */
    public void e() {
        started = true;
    }

    public MeasurementStore zze() {
        if (!started) {
            throw new IllegalStateException("measurement engine not started");
        }
        return store;
    }
}
