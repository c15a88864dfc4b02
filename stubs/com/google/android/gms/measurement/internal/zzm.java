// Stand-in for the app metadata of Google's analytics service; not Google's code.
package com.google.android.gms.measurement.internal;

public class zzm {
    /** The app's id. */
    public final String zza;

    public zzm(String appId) {
        this.zza = appId;
    }
}
