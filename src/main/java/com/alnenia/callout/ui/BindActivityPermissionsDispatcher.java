/*
 * Routes a camera-scan request from BindActivity: if CAMERA is already granted it starts the scan
 * at once, otherwise it either asks the activity to show a rationale or requests the permission
 * with code 0. BindActivity forwards onRequestPermissionsResult here, which starts the scan on
 * grant or picks a denied or never-ask message. The rationale receives a request object whose
 * proceed and cancel lead back into the same paths.
 */
package com.alnenia.callout.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BindActivityPermissionsDispatcher {
    /**
     * The only request code handled in onRequestPermissionsResult; results with any other code are
     * ignored.
     */
    private static final int REQUEST_GRANTEDPERMISSIONCAMERA = 0;

    private static final String[] PERMISSION_GRANTEDPERMISSIONCAMERA = new String[]{"android.permission.CAMERA"};

    private BindActivityPermissionsDispatcher() {
    }

    /**
     * 申请权限 android.permission.CAMERA 在需要摄像头的主Activity处调用这个方法
     */
    static void grantedPermissionCAMERAWithCheck(BindActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, BindActivityPermissionsDispatcher.PERMISSION_GRANTEDPERMISSIONCAMERA)) {
            target.grantedPermissionCAMERA();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, BindActivityPermissionsDispatcher.PERMISSION_GRANTEDPERMISSIONCAMERA)) {
                target.showRationaleCAMERA(new GrantedPermissionCAMERAPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, BindActivityPermissionsDispatcher.PERMISSION_GRANTEDPERMISSIONCAMERA, REQUEST_GRANTEDPERMISSIONCAMERA);
            }
        }
    }

    static void onRequestPermissionsResult(BindActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GRANTEDPERMISSIONCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.grantedPermissionCAMERA();
                } else {
                    // After a denial, Android reports no rationale is needed when the user chose
                    // not to be asked again, so that case gets the message pointing to settings.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GRANTEDPERMISSIONCAMERA)) {
                        target.showNeverAskCAMERA();
                    } else {
                        target.showDeniedCAMERA();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class GrantedPermissionCAMERAPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep the activity alive; once it is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<BindActivity> weakTarget;

        private GrantedPermissionCAMERAPermissionRequest(BindActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            BindActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, BindActivityPermissionsDispatcher.PERMISSION_GRANTEDPERMISSIONCAMERA, REQUEST_GRANTEDPERMISSIONCAMERA);
            }

        }

        public void cancel() {
            BindActivity target = this.weakTarget.get();
            if (target != null) {
                target.showDeniedCAMERA();
            }

        }
    }
}
