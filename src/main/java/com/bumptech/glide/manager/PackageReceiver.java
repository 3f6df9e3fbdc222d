package com.bumptech.glide.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltatro.appmanage.ui.HomeActivity;

/**
 * A broadcast receiver whose kind picks what it does. Kind 2 (target HomeActivity) is the app's
 * package receiver: it passes each package change to HomeActivity.handlePackageChange.
 */
public final class PackageReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public PackageReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 2:
                String action = intent.getAction();
                // The scheme-specific part of the package URI is the bare package name. An intent
                // without data throws here.
                String packageName = intent.getData().getSchemeSpecificPart();
                // operate: 0 = added, 1 = removed or replaced, 2 = enabled state changed
                int operate;
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    operate = 0;
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                    // A replaced package is reported with the same code as a removed one.
                    operate = 1;
                } else if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                    operate = 2;
                } else {
                    return;
                }
                ((HomeActivity) this.target).handlePackageChange(operate, packageName);
                return;
            default:
                return;
        }
    }
}
