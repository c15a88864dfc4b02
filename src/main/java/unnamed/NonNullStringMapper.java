/*
 * Wraps a String in a new zzczd and passes null through as null; non-String input throws
 * ClassCastException. INSTANCE is one shared, stateless mapper.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzczd;
import com.google.android.gms.internal.ads.zzdku;

public final class NonNullStringMapper implements zzdku
{
    public static final zzdku INSTANCE;
    
    @Override
    public final Object apply(final Object value) {
        if (value == null) {
            return null;
        }
        return new zzczd((String)value);
    }
    
    static {
        INSTANCE = new NonNullStringMapper();
    }
}
