// Stand-in for the update-check library: no update server is here; it logs the installed version.
package io.avm.r7;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

public final class s {
    public static void g(Activity activity) {
        try {
            String name = activity.getPackageName();
            Log.i("r7", activity.getPackageManager().getPackageInfo(name, 0).versionName);
        } catch (PackageManager.NameNotFoundException exception) {
            throw new RuntimeException(exception);
        }
    }
}
