// Stand-in for XXPermissions (com.hjq.permissions, served only by JitPack): checks runtime permissions and requests
// the missing ones through a headless fragment of the activity. Special permissions (usage access, all files access)
// are checked as Android does and requested on their settings page; the result goes to an OnPermissionCallback.
package com.hjq.permissions;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private final Activity activity;
    private final ArrayList<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    /** Answers at once when everything is held; otherwise asks the user and answers when the user is done. */
    public void request(OnPermissionCallback callback) {
        if (isGranted(activity, permissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        switch (permission) {
            case Permission.PACKAGE_USAGE_STATS: {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = Build.VERSION.SDK_INT >= 29
                        ? appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                        : appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
                // MODE_DEFAULT leaves the answer to the permission itself.
                if (mode == AppOpsManager.MODE_DEFAULT) {
                    return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                }
                return mode == AppOpsManager.MODE_ALLOWED;
            }
            case Permission.MANAGE_EXTERNAL_STORAGE:
                return Build.VERSION.SDK_INT >= 30 ? Environment.isExternalStorageManager()
                        : isGranted(context, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
            default:
                // Runtime permissions exist from API 23; before that the install granted them.
                return Build.VERSION.SDK_INT < 23 || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /** The settings page where the user grants a special permission, or null for a runtime permission. */
    private static String settingsAction(String permission) {
        switch (permission) {
            case Permission.PACKAGE_USAGE_STATS:
                return Settings.ACTION_USAGE_ACCESS_SETTINGS;
            case Permission.MANAGE_EXTERNAL_STORAGE:
                return Build.VERSION.SDK_INT >= 30 ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION : null;
            default:
                return null;
        }
    }

    /**
     * Asks for the special permissions one by one on their settings pages, then for the runtime ones in one
     * system dialog, then reports and removes itself.
     */
    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 1025;
        ArrayList<String> permissions;
        OnPermissionCallback callback;
        private int nextSpecial;
        private boolean asked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment restored without its request has no one to answer.
            if (callback == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            next();
        }

        private void next() {
            Activity activity = getActivity();
            while (nextSpecial < permissions.size()) {
                String permission = permissions.get(nextSpecial++);
                String action = settingsAction(permission);
                if (action == null || isGranted(activity, permission)) {
                    continue;
                }
                Intent intent = new Intent(action, Uri.parse("package:" + activity.getPackageName()));
                // Some devices take the page only without the package, some lack it: then the app's details page.
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    intent = new Intent(action);
                }
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
                }
                try {
                    startActivityForResult(intent, REQUEST_CODE);
                    return;
                } catch (ActivityNotFoundException e) {
                    // No page to grant it on: it stays denied.
                }
            }
            ArrayList<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (settingsAction(permission) == null && !isGranted(activity, permission)) {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty() && Build.VERSION.SDK_INT >= 23) {
                asked = true;
                requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
                return;
            }
            finish();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) {
                next();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (requestCode == REQUEST_CODE) {
                finish();
            }
        }

        private void finish() {
            Activity activity = getActivity();
            ArrayList<String> granted = new ArrayList<>();
            ArrayList<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : permissions) {
                if (isGranted(activity, permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    // After the system dialog, a denied runtime permission without a rationale is denied for good.
                    if (asked && settingsAction(permission) == null && !activity.shouldShowRequestPermissionRationale(permission)) {
                        never = true;
                    }
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
        }
    }
}
