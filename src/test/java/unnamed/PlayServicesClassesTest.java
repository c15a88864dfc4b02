/*
 * Tests three small classes of the unnamed package against the Play services stubs:
 * NonNullStringMapper, PermissionsBundleWriter and ServiceCallTask. ServiceCallTask is checked
 * through a zzg whose MeasurementEngine holds a store of records, each keyed by app id, appId and
 * origin. The call must start the engine before reading the store, since the stub engine throws
 * otherwise.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.internal.ads.zzcyb;
import com.google.android.gms.internal.ads.zzczd;
import com.google.android.gms.measurement.internal.MeasurementEngine;
import com.google.android.gms.measurement.internal.MeasurementStore;
import com.google.android.gms.measurement.internal.zzgp;
import com.google.android.gms.measurement.internal.zzm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesClassesTest {

    @Test
    public void nonNullStringMapperWrapsAStringAndKeepsNull() {
        JSONObject json = new JSONObject();
        // apply turns a non-null string into a writer that puts the string into a JSON object when
        // zzs runs, and the cast checks that type.
        zzcyb<JSONObject> writer = (zzczd) NonNullStringMapper.INSTANCE.apply("ad-request-7");
        writer.zzs(json);
        assertTrue(json.toString(), json.toString().contains("ad-request-7"));
        // A null string gives null rather than a writer.
        assertNull(NonNullStringMapper.INSTANCE.apply(null));
    }

    @Test
    public void permissionsBundleWriterPutsThePermissions() {
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList("android.permission.INTERNET", "android.permission.CAMERA"));
        Bundle bundle = new Bundle();
        new PermissionsBundleWriter(permissions).zzs(bundle);
        // The list must land under the key "android_permissions", unchanged and in order.
        assertEquals(permissions, bundle.getStringArrayList("android_permissions"));
    }

    @Test
    public void serviceCallTaskStartsTheEngineAndReadsTheStore() {
        Map<List<String>, List<String>> records = new HashMap<>();
        records.put(Arrays.asList("com.talrevo.helper", "app-1", "auto"), Arrays.asList("first_open"));
        // A second record under origin "app" proves that the origin takes part in the lookup.
        records.put(Arrays.asList("com.talrevo.helper", "app-1", "app"), Arrays.asList("purchase"));
        zzgp service = new zzgp(new MeasurementEngine(new MeasurementStore(records)));
        // The zzm's id supplies the first key, so only the "auto" record for "app-1" matches.
        Object answer = new ServiceCallTask(service, new zzm("com.talrevo.helper"), "app-1", "auto").call();
        assertEquals(Arrays.asList("first_open"), answer);
    }
}
