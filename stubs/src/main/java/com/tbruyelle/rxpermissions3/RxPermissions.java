// Stand-in for RxPermissions (com.tbruyelle.rxpermissions3), not served here: answers from the real permission state (RxJava 3).
package com.tbruyelle.rxpermissions3;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {
    private final Context context;

    public RxPermissions(Activity activity) {
        this.context = activity;
    }

    /**
     * Emits once, when subscribed: true only if every permission is granted right now.
     * No system dialog is shown; the grant state is whatever the device (or Robolectric) holds.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> Observable.just(allGranted(permissions)));
    }

    private boolean allGranted(String... permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    private boolean isGranted(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
