// Stand-in for the maker's permission helper library (com.dratetor.sdkpermission): asks for runtime permissions.
// When all are granted already the callback hears success at once; otherwise the Activity asks the system, and
// handleResult (called from onRequestPermissionsResult) reports success, failure, or failure where the system would
// show a rationale. Without an Activity to ask through, missing permissions are reported as a failure.
package com.dratetor.sdkpermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class EasyPermission {
    private static final int DEFAULT_REQUEST_CODE = 1000;

    private final Context context;
    private final PermissionResultCallBack callBack;
    private String[] permissions = new String[0];
    private int requestCode = DEFAULT_REQUEST_CODE;

    private EasyPermission(Context context, PermissionResultCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public static EasyPermission with(Context context, PermissionResultCallBack callBack) {
        return new EasyPermission(context, callBack);
    }

    public EasyPermission code(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission permissions(String... permissions) {
        this.permissions = permissions != null ? permissions : new String[0];
        return this;
    }

    public EasyPermission request() {
        ask(context instanceof Activity ? (Activity) context : null);
        return this;
    }

    public void requestPermissions(Activity activity, String[] permissions) {
        requestPermissions(activity, permissions, DEFAULT_REQUEST_CODE);
    }

    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        permissions(permissions);
        code(requestCode);
        ask(activity);
    }

    public void handleResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || callBack == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty result is a request Android cancelled (another was pending): a failure.
        if (denied.isEmpty() && permissions.length > 0) {
            callBack.onBasicPermissionSuccess();
            return;
        }
        for (String permission : denied) {
            if (activity != null && activity.shouldShowRequestPermissionRationale(permission)) {
                callBack.onBasicPermissionFailedNeedRational();
                return;
            }
        }
        callBack.onBasicPermissionFailed();
    }

    private void ask(Activity activity) {
        Context checker = activity != null ? activity : context;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (checker == null || checker.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callBack != null) {
                callBack.onBasicPermissionSuccess();
            }
            return;
        }
        if (activity == null) {
            if (callBack != null) {
                callBack.onBasicPermissionFailed();
            }
            return;
        }
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
    }
}
