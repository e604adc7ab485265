/*
 * Runtime permission helpers that take either an Activity or a support Fragment as a plain Object
 * and throw RuntimeException for anything else. requestPermissions filters the given permissions
 * down to those not yet granted and asks only for those; the answer arrives later in the caller's
 * onRequestPermissionsResult with the same request code, where isAllGranted checks the result
 * array.
 */
package com.qualatra.gw.base.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class PermissionUtils {

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean hasPermission(Object cxt,String permission) {
        boolean result = false;
        if (cxt instanceof Activity){
            result = ActivityCompat.checkSelfPermission((Activity)cxt, permission) == PackageManager.PERMISSION_GRANTED;
        } else if (cxt instanceof Fragment) {
            // The Fragment branch checks through its host Activity, so the fragment has to be
            // attached when this runs.
            result = ((Fragment)cxt).getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            throw new RuntimeException("cxt is net a activity or fragment");
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestPermissions(Object cxt,String[] permissions, int requestCode) {
        String[] deniedPermissions = filterDeniedPermissions(cxt,permissions);
        // True means everything was already granted; false means a request is now pending and its
        // result arrives asynchronously.
        if(deniedPermissions.length>0){
            dispatchPermissionRequest(cxt,deniedPermissions, requestCode);
            return false;
        }
        return true;
    }

    public static boolean isAllGranted(int[] grantResults){
        boolean result = false;
        // An empty array, which Android delivers when the request is cancelled, counts as not
        // granted; otherwise a single denied entry makes the result false.
        if(grantResults.length >= 1) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    private static String[] filterDeniedPermissions(Object cxt,String[] permissions) {
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for(String permission:permissions) {
            if (hasPermission(cxt,permission)==false) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    private static void dispatchPermissionRequest(Object cxt,String[] deniedPermissions, int requestCode) {
        if (cxt instanceof Activity) {
            // A Fragment's request delivers its result to the fragment's own
            // onRequestPermissionsResult rather than the Activity's.
            ActivityCompat.requestPermissions((Activity) cxt, deniedPermissions, requestCode);
        } else if (cxt instanceof Fragment) {
            ((Fragment) cxt).requestPermissions(deniedPermissions, requestCode);
        } else {
            throw new RuntimeException("cxt is net a activity or fragment");
        }
    }

}
