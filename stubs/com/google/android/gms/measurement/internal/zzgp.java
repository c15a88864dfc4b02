// Stand-in for Google's analytics (measurement) service, written for ServiceCallTask; not Google's code.
package com.google.android.gms.measurement.internal;

public class zzgp {
    private final MeasurementEngine engine;

    public zzgp(MeasurementEngine engine) {
        this.engine = engine;
    }

    /** Gives the service's measurement engine. */
    public static MeasurementEngine a(zzgp service) {
        return service.engine;
    }
}
