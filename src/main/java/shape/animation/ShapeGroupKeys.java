/*
 * A single static field holds the key names "nm", "hd" and "it".
 */
package shape.animation;

import com.google.android.gms.internal.measurement.H1_2;

public abstract class ShapeGroupKeys {

    public static final H1_2 keys = H1_2.q("nm", "hd", "it");
}
