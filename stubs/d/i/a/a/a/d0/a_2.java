package d.i.a.a.a.d0;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import d.i.a.a.a.p;

/** Stand-in for android-file-chooser's permission check: granted goes on, else the permissions are asked. */
public class a_2 {
    public static void a(Context context, p listener, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (context instanceof Activity) {
                    ((Activity) context).requestPermissions(permissions, 0);
                }
                return;
            }
        }
        listener.onPermissionGranted();
    }
}
