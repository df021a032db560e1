// Stand-in for the permission-handler library's base activity (not served by a registry): asks the framework for
// runtime permissions and hands the result to the listener of that request.
package com.aress.permission.handler;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;

public class PermissionHandlerBaseAppCompatActivity extends AppCompatActivity implements PermissionHandlerConstants {

    private final SparseArray<PermissionResultListener> listeners = new SparseArray<>();

    public void requestListOfPermissions(String[] permissions, int requestCode, PermissionResultListener listener) {
        int[] results = new int[permissions.length];
        boolean all = true;
        for (int i = 0; i < permissions.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(this, permissions[i]);
            all &= results[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            listener.onAllPermissionsGranted(requestCode, permissions, results);
            return;
        }
        listeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    public void requestReadContactsPermission(int requestCode, PermissionResultListener listener) {
        requestListOfPermissions(new String[]{Manifest.permission.READ_CONTACTS}, requestCode, listener);
    }

    public void requestCallPhonePermission(int requestCode, PermissionResultListener listener) {
        requestListOfPermissions(new String[]{Manifest.permission.CALL_PHONE}, requestCode, listener);
    }

    public void requestCourseLocationPermission(int requestCode, PermissionResultListener listener) {
        requestListOfPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode, listener);
    }

    public void requestAccountsPermission(int requestCode, PermissionResultListener listener) {
        requestListOfPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, requestCode, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultListener listener = listeners.get(requestCode);
        if (listener == null) {
            return;
        }
        listeners.remove(requestCode);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionDenied(requestCode, permissions, grantResults);
                return;
            }
        }
        listener.onAllPermissionsGranted(requestCode, permissions, grantResults);
    }
}
