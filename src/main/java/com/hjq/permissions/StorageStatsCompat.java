package com.hjq.permissions;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;

import java.io.IOException;
import java.util.UUID;

/**
 * API 26 storage-statistics calls kept apart from their callers.
 */
public final class StorageStatsCompat {
    private StorageStatsCompat() {
    }

    /** The storage use of the app with this uid on the volume; throws when access is not granted. */
    public static StorageStats queryStatsForUid(StorageStatsManager manager, UUID volume, int uid) throws IOException {
        return manager.queryStatsForUid(volume, uid);
    }

    /** The "storagestats" system service as a StorageStatsManager. */
    public static StorageStatsManager asStatsManager(Object service) {
        return (StorageStatsManager) service;
    }
}
