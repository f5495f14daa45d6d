/*
 * Checks each entry of PERMISSIONS and asks the user only for those not yet granted, all in one
 * request under REQUEST_CODE.
 */
package com.valdarix.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求SDK用到的运行时权限
 */
public class PermissionHelper {
    private static final int REQUEST_CODE = 1001;
    //读取设备信息(IMEI)
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted no request is made, so no permission result comes
        // back to the activity.
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
