// Stands in for io.fabric.sdk.android.Fabric of the Fabric SDK.
// Local stand-in: Fabric and Crashlytics are not served here. It only keeps the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    /**
     * Only the first call sets Fabric up; later calls return that instance.
     */
    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            // Kits are kept but never initialised, unlike the Fabric SDK.
            singleton = new Fabric(kits);
        }
        return singleton;
    }
}
