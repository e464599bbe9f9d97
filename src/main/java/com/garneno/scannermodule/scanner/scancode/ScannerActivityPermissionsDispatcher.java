/*
 * Gates ScannerActivity.showToast behind the camera permission. showToastWithPermissionCheck calls
 * it directly when the permission is granted. Otherwise it either hands showReason a request
 * object that can resume or cancel, or it asks the system at once. The activity's
 * permission-result callback must forward to onRequestPermissionsResult, which runs showToast on a
 * grant and denied on a refusal.
 */
package com.garneno.scannermodule.scanner.scancode;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ScannerActivityPermissionsDispatcher {
  /**
   * The same one-permission array is used both to check and to request, so the two stay in step.
   */
  private static final String[] PERMISSION_SHOWTOAST = new String[] {"android.permission.CAMERA"};

  /**
   * Request code 0 marks this request, and results carrying any other code are ignored.
   */
  private static final int REQUEST_SHOWTOAST = 0;

  private ScannerActivityPermissionsDispatcher() {
  }

  static void showToastWithPermissionCheck(ScannerActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWTOAST)) {
      target.showToast();
    } else {
      // When the system advises a rationale, the activity explains first and then continues
      // through proceed or cancel on the request object.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWTOAST)) {
        target.showReason(new ScannerActivityShowToastPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWTOAST, REQUEST_SHOWTOAST);
      }
    }
  }

  static void onRequestPermissionsResult(ScannerActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWTOAST:
      // A grant runs the guarded action, and anything else routes to denied.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showToast();
      } else {
        target.denied();
      }
      break;
      default:
      break;
    }
  }

  private static final class ScannerActivityShowToastPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep a destroyed activity alive. proceed and
     * cancel do nothing once it has been collected.
     */
    private final WeakReference<ScannerActivity> weakTarget;

    private ScannerActivityShowToastPermissionRequest(ScannerActivity target) {
      this.weakTarget = new WeakReference<ScannerActivity>(target);
    }

    @Override
    public void proceed() {
      ScannerActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWTOAST, REQUEST_SHOWTOAST);
    }

    @Override
    public void cancel() {
      ScannerActivity target = weakTarget.get();
      if (target == null) return;
      target.denied();
    }
  }
}
