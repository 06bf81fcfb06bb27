/*
 * Checks which of the given permissions the activity lacks and requests only those. It returns
 * PER_GRANTED when none are missing and PER_DENIED after starting a request.
 */
package me.iwf.photopicker.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class PermissionUtils {
    public static final int PER_GRANTED = 0;
    public static final int PER_DENIED = 1;
    public static final int REQ_CODE = 666;

    public static int requestPermissions(Activity activity, String[] permissions) {
        ArrayList<String> request_perms = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                request_perms.add(permissions[i]);
            }
        }
        String[] perms = new String[request_perms.size()];
        for (int i = 0; i < perms.length; i++) {
            perms[i] = request_perms.get(i);
        }
        if (perms.length == 0) {
            return PER_GRANTED;
        } else {
            ActivityCompat.requestPermissions(activity, perms, REQ_CODE);
            // PER_DENIED only means a request was started; the user's answer arrives later in the
            // activity's permission result callback with request code REQ_CODE (666).
            return PER_DENIED;
        }
    }

}
