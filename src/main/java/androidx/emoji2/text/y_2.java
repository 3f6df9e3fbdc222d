package androidx.emoji2.text;

import android.content.Intent;
import android.os.Build;
import android.os.storage.StorageVolume;

/**
 * API-level helpers for storage volumes.
 */
public final class y_2 {
    private y_2() {
    }

    /**
     * The intent that asks the user for access to the whole volume as a document tree; null where
     * the system offers none.
     */
    public static Intent d(StorageVolume volume) {
        if (Build.VERSION.SDK_INT >= 29) {
            return volume.createOpenDocumentTreeIntent();
        }
        return volume.createAccessIntent(null);
    }
}
