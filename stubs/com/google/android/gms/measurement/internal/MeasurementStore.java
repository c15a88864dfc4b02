// Stand-in for the store of Google's analytics service; not Google's code.
package com.google.android.gms.measurement.internal;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MeasurementStore {
    /** Records keyed by app id, appId and origin. */
    private final Map<List<String>, List<String>> records;

    public MeasurementStore(Map<List<String>, List<String>> records) {
        this.records = records;
    }

    /** The records held for the three keys, or an empty list. */
    public List<String> zza(String appMetadataId, String appId, String origin) {
        return records.getOrDefault(Arrays.asList(appMetadataId, appId, origin), Collections.emptyList());
    }
}
