package net.duohuo.magappx.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限检查: asks for a missing permission.
 */
public class PermissionChecker {
    public static final int CAMERA_REQUEST_CODE = 0x2001;
    private final Activity activity;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    /** Whether the camera may be used; if not, it is asked for. */
    public boolean hasCameraPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        return false;
    }
}
