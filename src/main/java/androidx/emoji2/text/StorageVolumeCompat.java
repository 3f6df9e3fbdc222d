package androidx.emoji2.text;

import android.content.Intent;
import android.os.Build;
import android.os.storage.StorageVolume;

/**
 * API-level helpers for storage volumes.
 */
public final class StorageVolumeCompat {
    private StorageVolumeCompat() {
    }

    /**
     * The intent that asks the user for access to the whole volume as a document tree; null where
     * the system offers none.
     */
    public static Intent openTreeIntent(StorageVolume volume) {
        if (Build.VERSION.SDK_INT >= 29) {
            return volume.createOpenDocumentTreeIntent();
        }
        // Older systems use the per-volume access request, where a null directory asks for the
        // whole volume.
        return volume.createAccessIntent(null);
    }
}
