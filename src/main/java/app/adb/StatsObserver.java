/*
 * Receives package size results through the IPackageStatsObserver binder interface and copies them
 * into the AppInfo given at construction.
 */
package app.adb;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import app.devicelist.AppInfo;

public final class StatsObserver extends IPackageStatsObserver.Stub {
    public final AppInfo info;

    public StatsObserver(AppInfo appInfo) {
        info = appInfo;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats packageStats, boolean succ) {
        // A failed or null result leaves all four size fields of info unchanged.
        if (succ) {
            if (packageStats != null) {
                long codeSize = packageStats.codeSize;
                long dataSize = packageStats.dataSize;
                long cacheSize = packageStats.cacheSize;

                info.codeSize = codeSize;

                info.dataSize = dataSize;

                info.cacheSize = cacheSize;

                // The total is the sum of the three sizes, e.g. code 10, data 5 and cache 2 give
                // 17.
                info.totalSize = codeSize + dataSize + cacheSize;
            }
        }
    }
}
