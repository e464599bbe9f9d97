/*
 * Gates PersonInfoActivity's camera action behind the CAMERA runtime permission.
 * doNextWithPermissionCheck runs doNext at once when granted; otherwise it shows the activity's
 * rationale or requests the permission under REQUEST_DONEXT. The activity forwards
 * onRequestPermissionsResult here, which maps the grant outcome to doNext or denied.
 */
package com.garneno.huyaobang.ui.person.info;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonInfoActivityPermissionsDispatcher {
    /**
     * The same code must be used when requesting and when matching results; results with any other
     * code are ignored.
     */
    private static final int REQUEST_DONEXT = 2;

    private static final String[] PERMISSION_DONEXT = new String[] {
            Manifest.permission.CAMERA
    };


    private PersonInfoActivityPermissionsDispatcher() {
    }

    static void doNextWithPermissionCheck(@NonNull PersonInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DONEXT)) {
            target.doNext();
        } else {
            // The rationale path hands the decision to the activity's dialog, which later calls
            // proceed or cancel.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DONEXT)) {
                target.showReason(new PersonInfoActivityDoNextPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_DONEXT, REQUEST_DONEXT);
            }
        }
    }

    static void onRequestPermissionsResult(@NonNull PersonInfoActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DONEXT:
                // Any refusal in grantResults routes to denied().
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.doNext();
                } else {
                    target.denied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending rationale dialog does not keep a destroyed activity
     * alive; once it is collected, proceed and cancel do nothing.
     */
    private static final class PersonInfoActivityDoNextPermissionRequest implements PermissionRequest {
        private final WeakReference<PersonInfoActivity> weakTarget;

        private PersonInfoActivityDoNextPermissionRequest(PersonInfoActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PersonInfoActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_DONEXT, REQUEST_DONEXT);
        }

        @Override
        public void cancel() {
            PersonInfoActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.denied();
        }
    }
}
