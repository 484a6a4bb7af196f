// Stand-in for Fabric (io.fabric.sdk.android.Fabric), the crash-report service's start-up: with()
// starts nothing and sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
