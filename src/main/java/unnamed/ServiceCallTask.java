/*
 * Callable that, when run, calls e() on zzgp.a(service) and then returns what zze().zza gives for
 * appMetadata.zza, appId and origin; all four fields are fixed at construction.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzgp;
import com.google.android.gms.measurement.internal.zzm;

import java.util.concurrent.Callable;

public final class ServiceCallTask implements Callable
{
    public final String appId;
    public final String origin;
    public final zzm appMetadata;
    public final zzgp service;
    
    public ServiceCallTask(final zzgp service, final zzm appMetadata, final String appId, final String origin) {
        this.service = service;
        this.appMetadata = appMetadata;
        this.appId = appId;
        this.origin = origin;
    }
    
    @Override
    public final Object call() {
        zzgp.a(this.service).e();
        return zzgp.a(this.service).zze().zza(this.appMetadata.zza, this.appId, this.origin);
    }
}
