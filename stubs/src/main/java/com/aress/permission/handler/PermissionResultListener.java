// Stand-in for the permission-handler library's listener (not served by a registry): the answer to a runtime
// permission request.
package com.aress.permission.handler;

public interface PermissionResultListener {
    void onAllPermissionsGranted(int requestCode, String[] permissions, int[] grantResults);

    void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults);
}
