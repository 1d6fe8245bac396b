/*
 * Runs MainActivity's grantedPermissionCallPhone only when ten runtime permissions are all held,
 * from phone calls and call log to camera and SMS. grantedPermissionCallPhoneWithCheck runs it at
 * once when they are all granted. Otherwise it shows the activity's rationale or asks the system
 * directly. The activity must pass its permission results to onRequestPermissionsResult, which
 * picks grantedPermissionCallPhone, showNeverAskCallPhone or showDeniedCallPhone. The rationale
 * request object lets the activity continue or cancel later.
 */
package com.alnenia.callout.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  /**
   * Matches the system's answer in onRequestPermissionsResult; results with other request codes
   * are ignored.
   */
  private static final int REQUEST_GRANTEDPERMISSIONCALLPHONE = 1;

  /**
   * All ten must be granted together; a single missing permission sends the flow to the rationale
   * or the request.
   */
  private static final String[] PERMISSION_GRANTEDPERMISSIONCALLPHONE = new String[] {"android.permission.CALL_PHONE", "android.permission.READ_CALL_LOG", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.RECORD_AUDIO", "android.permission.READ_CONTACTS", "android.permission.CAMERA", "android.permission.SEND_SMS"};

  private MainActivityPermissionsDispatcher() {
  }

  static void grantedPermissionCallPhoneWithCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTEDPERMISSIONCALLPHONE)) {
      target.grantedPermissionCallPhone();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GRANTEDPERMISSIONCALLPHONE)) {
      target.showRationaleCallPhone(new GrantedPermissionCallPhonePermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GRANTEDPERMISSIONCALLPHONE, REQUEST_GRANTEDPERMISSIONCALLPHONE);
    }
  }

  static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GRANTEDPERMISSIONCALLPHONE:
      {
      // Succeeds only when every returned result is granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.grantedPermissionCallPhone();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GRANTEDPERMISSIONCALLPHONE)) {
        target.showNeverAskCallPhone();
      } else {
        target.showDeniedCallPhone();
      }
      break;
      }
      default:
      break;
    }
  }

  private static final class GrantedPermissionCallPhonePermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep a destroyed activity alive; if the activity
     * was collected, proceed and cancel do nothing.
     */
    private final WeakReference<MainActivity> weakTarget;

    private GrantedPermissionCallPhonePermissionRequest(MainActivity target) {
      this.weakTarget = new WeakReference<MainActivity>(target);
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GRANTEDPERMISSIONCALLPHONE, REQUEST_GRANTEDPERMISSIONCALLPHONE);
    }

    @Override
    public void cancel() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedCallPhone();
    }
  }
}
