package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.ads.zzcyb;

import java.util.ArrayList;

public final class PermissionsBundleWriter implements zzcyb
{
    public final ArrayList permissions;
    
    public PermissionsBundleWriter(final ArrayList permissions) {
        this.permissions = permissions;
    }
    
    /**
     * bundle must be a Bundle or the cast throws ClassCastException; the raw list must hold only
     * Strings.
     */
    @Override
    public final void zzs(final Object bundle) {
        ((Bundle)bundle).putStringArrayList("android_permissions", this.permissions);
    }
}
