/*
 * Requests Android runtime permissions and interprets the result. requestMissingPermissions asks
 * only for the permissions not yet granted, using request code 12. The activity's result handler
 * should then forward the grant results to onRequestPermissionsResult, which calls one of the
 * callback's methods.
 */
package com.brirator.common;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请系统权限的工具类
 */
public class PermissionUtils {

    /**
     * onSuccess when nothing was denied, onShouldShow when a denied permission needs a rationale,
     * onFailed when none of the denied ones does.
     */
    public interface PermissionCallback{
        void onSuccess();
        void onShouldShow();
        void onFailed();
    }

    /**
     * 向系统申请权限 比如sd卡读写 相机 短信</p>
     */
    public static boolean requestMissingPermissions(Activity activity, String... permissions) {

        List<String> missing = new ArrayList<>();
        boolean isPermissionGranted = true;
        for (String permission : permissions) {

            int granted = PermissionChecker.checkSelfPermission(activity, permission);
            if (granted != PackageManager.PERMISSION_GRANTED) {

                missing.add(permission);
                isPermissionGranted = false;
            }
        }

        if (!isPermissionGranted) {

            // Only the missing permissions are requested; the activity receives request code 12
            // with the result.
            requestPermissions(activity, 12,
                    missing.toArray(new String[missing.size()]));
        }

        // True means everything was already granted and no dialog was shown; false means the
        // result arrives later through the activity.
        return isPermissionGranted;
    }

    /**
     * 向系统发送权限申请
     */
    private static void requestPermissions(Activity activity, int requestCode, String... permissions) {

        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }


    /**
     * 根据权限申请结果做出相应的操作
     */
    public static void onRequestPermissionsResult(Activity activity, @NonNull String[] permissions
            , @NonNull int[] grantResults, PermissionCallback response) {

        final int length = grantResults.length;
        List<Integer> noPermissionIndex = new ArrayList<>();
        // An empty grantResults, as when the request is cancelled, leaves the list empty and takes
        // the onSuccess path below.
        if (length > 0) {

            for (int i = 0; i < length; i++) {

                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

                    noPermissionIndex.add(i);
                }
            }
        }

        if (noPermissionIndex.size() == 0) {

            response.onSuccess();
            return;
        }
        // The caller guarantees the list is not empty, so index 0 exists.
        dispatchRationaleResult(activity, response, permissions, noPermissionIndex, 0);

    }

    /**
     * 依次检查被拒绝的权限，判断是否需要向用户解释
     */
    private static void dispatchRationaleResult(Activity activity,PermissionCallback response, String[] permissions, List<Integer> noPermissionIndex, int i) {

        // Denied permissions are checked in order, and the first one needing a rationale wins.
        // E.g. with denied indices [1,3] where only index 3 needs one, index 1 fails the check,
        // the recursion reaches index 3, and onShouldShow runs. If neither needs one, the last
        // index ends in onFailed.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[noPermissionIndex.get(i)])) {

            response.onShouldShow();
            return;
        }
        if (i < noPermissionIndex.size() - 1) {

            dispatchRationaleResult(activity,response, permissions, noPermissionIndex, i + 1);
            return;

        }
        response.onFailed();
    }


}
