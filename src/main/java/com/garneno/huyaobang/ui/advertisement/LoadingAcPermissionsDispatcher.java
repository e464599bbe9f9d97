/*
 * Routes LoadingAc.showToast through a runtime check for five location, phone-state and storage
 * permissions. showToastWithPermissionCheck calls the target at once when all five are held;
 * otherwise it shows a rationale or requests them with code 0. onRequestPermissionsResult then
 * picks showToast or denied for that code. The nested request object holds the activity weakly, so
 * a rationale answered after the activity is gone does nothing.
 */
package com.garneno.huyaobang.ui.advertisement;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LoadingAcPermissionsDispatcher {
    private static final int REQUEST_SHOWTOAST = 0;

    private static final String[] PERMISSION_SHOWTOAST = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private LoadingAcPermissionsDispatcher() {
    }

    static void showToastWithPermissionCheck(LoadingAc target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWTOAST)) {
            target.showToast();
        } else {
            // The rationale path is taken when the system suggests explaining the request before
            // asking again.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWTOAST)) {
                target.showReason(new LoadingAcShowToastPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWTOAST, REQUEST_SHOWTOAST);
            }
        }
    }

    static void onRequestPermissionsResult(LoadingAc target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWTOAST:
                // Every entry in grantResults must be granted for showToast to run; anything else
                // ends in denied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showToast();
                } else {
                    target.denied();
                }
                break;
            // Other request codes are ignored.
            default:
                break;
        }
    }

    private static final class LoadingAcShowToastPermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps the pending rationale dialog from holding the activity in memory.
         */
        private final WeakReference<LoadingAc> weakTarget;

        private LoadingAcShowToastPermissionRequest(LoadingAc target) {
            this.weakTarget = new WeakReference<LoadingAc>(target);
        }

        @Override
        public void proceed() {
            LoadingAc target = weakTarget.get();
            // Returns quietly if the activity was collected before the user answered.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWTOAST, REQUEST_SHOWTOAST);
        }

        @Override
        public void cancel() {
            LoadingAc target = weakTarget.get();
            if (target == null) return;
            target.denied();
        }
    }
}
