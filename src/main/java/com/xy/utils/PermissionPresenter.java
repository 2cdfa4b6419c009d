/*
 * Collects permission names through chained init and addPermission calls, then asks the Activity
 * only for those not yet granted. For its own request code, it turns the system's answer into
 * success or a list of denied names on the current view. A single shared instance holds the view
 * and the list, so init must come before addPermission for each request. The Activity has to pass
 * its onRequestPermissionsResult on to this class. destroy drops the view, after which results are
 * ignored.
 */
package com.xy.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions that are not granted yet and reports the outcome to one view.
 */
public class PermissionPresenter {

    /**
     * Used both to make the request and to recognise its answer; answers with other codes are
     * ignored.
     */
    private static final int REQUEST_CODE = 1001;
    private static PermissionPresenter instance;
    private PermissionView view;
    /**
     * Kept until the next init, and duplicates are kept too.
     */
    private final List<String> permissions = new ArrayList<>();

    public static PermissionPresenter getInstance() {
        if (instance == null) {
            instance = new PermissionPresenter();
        }
        return instance;
    }

    /**
     * Starts a fresh request for the given view.
     */
    public PermissionPresenter init(PermissionView view) {
        this.view = view;
        // Without clearing, names from an earlier request would be asked for again.
        permissions.clear();
        return this;
    }

    public PermissionPresenter addPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void requestPermissions(Activity activity) {
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        // When everything is already granted, success is reported at once with no system dialog.
        // Without a view, nothing is reported.
        if (needed.isEmpty()) {
            if (view != null) {
                view.onAuthSuccess();
            }
            return;
        }
        // The outcome comes later through onRequestPermissionsResult with this code.
        activity.requestPermissions(needed.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || view == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // The two arrays run in parallel. Empty arrays leave denied empty, so they are reported as
        // success.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            view.onAuthSuccess();
        } else {
            view.onAuthFailure(denied.toArray(new String[0]));
        }
    }

    public void destroy() {
        view = null;
    }

    public interface PermissionView {
        void onAuthSuccess();

        void onAuthFailure(String[] deniedPermissions);
    }
}
