package net.duohuo.magappx.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;

/**
 * 权限检查: asks for a missing permission.
 */
public class PermissionChecker {
    public static final int CAMERA_REQUEST_CODE = 0x2001;
    public static final int STORAGE_REQUEST_CODE = 0x2002;
    public static final int AUDIO_REQUEST_CODE = 0x2003;
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface IPermissionCallback {
        void onGranted();

        void onDenied();
    }
    private final Activity activity;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    /** Whether storage may be read; if not, it is asked for. */
    public boolean isStoragePermissionOK() {
        if (ContextCompat.checkSelfPermission(activity, STORAGE[0]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, STORAGE, STORAGE_REQUEST_CODE);
        return false;
    }

    /** Whether storage may be read; if not, the fragment asks for it. */
    public boolean isStoragePermissionOK(Fragment fragment) {
        if (ContextCompat.checkSelfPermission(activity, STORAGE[0]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        fragment.requestPermissions(STORAGE, STORAGE_REQUEST_CODE);
        return false;
    }

    /** Tells the callback whether the storage permission asked for was granted. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, IPermissionCallback callback) {
        if (requestCode != STORAGE_REQUEST_CODE) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        callback.onGranted();
    }

    /** Whether the microphone may be used; if not, it is asked for, or once refused, a dialog tells where to allow it. */
    public boolean hasAudioPermission(Activity activity) {
        String permission = Manifest.permission.RECORD_AUDIO;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Ioc.get(IDialog.class).showDialog(activity, "权限申请", "在设置-应用-" + activity.getString(R.string.app_name)
                    + "-权限中开启麦克风的权限,以正常使用录音功能", null);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, AUDIO_REQUEST_CODE);
        }
        return false;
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
