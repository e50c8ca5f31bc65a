/*
 * Stand-in for the OAID library com.github.gzuliyujiang.oaid (not served by any registry). It looks
 * for a vendor OAID service on the device; a host without one (as here) reports the failure.
 */
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public final class DeviceIdentifier {
    private static final String MSA_ACTION = "com.bun.msa.action.bindto.service";
    private static Application application;

    private DeviceIdentifier() {
    }

    public static void register(Application app) {
        application = app;
    }

    /** Reports the OAID or the reason there is none to the getter, on the calling thread. */
    public static void getOAID(Context context, IGetter getter) {
        Context ctx = application != null ? application : context.getApplicationContext();
        if (ctx.getPackageManager().resolveService(new Intent(MSA_ACTION), 0) == null) {
            getter.onOAIDGetError(new Exception("no OAID service on this device"));
        } else {
            getter.onOAIDGetError(new Exception("the OAID service's protocol is not spoken by this stand-in"));
        }
    }
}
