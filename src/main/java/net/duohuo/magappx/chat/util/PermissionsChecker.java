/*
 * Checks permissions against the Activity it is given. Note that judgePermissions returns true
 * when something is missing, not when everything is granted.
 */
package net.duohuo.magappx.chat.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionsChecker {
    private final Activity activity;

    public PermissionsChecker(Activity activity) {
        this.activity = activity;
    }

    /** Whether any of the permissions is still missing. */
    public boolean judgePermissions(String[] permissions) {
        // It stops at the first permission not granted; an empty array returns false, meaning
        // nothing is missing.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
