/*
 * Checks a set of runtime permissions and asks the user only for those not yet granted.
 * PER_GRANTED means every one was already held. PER_DENIED means a request was launched; its
 * outcome arrives later in the activity's permission-result callback under REQ_CODE.
 */
package com.ralvoria.base.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    public static final int REQ_CODE = 666;

    public static final int PER_GRANTED = 0;
    public static final int PER_DENIED = 1;

    public static int requestPermissions(Activity activity, String[] permissions) {
        List<String> requestPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(permission);
            }
        }

        String[] need = new String[requestPermissions.size()];
        for (int i = 0; i < need.length; i++) {
            need[i] = requestPermissions.get(i);
        }
        // An empty permissions array also ends here, without showing a dialog.
        if (need.length == 0) {
            return PER_GRANTED;
        }

        ActivityCompat.requestPermissions(activity, need, REQ_CODE);
        return PER_DENIED;

    }
}
