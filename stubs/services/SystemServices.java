// Stand-in for a support-library system-service lookup (ContextCompat.getSystemService role):
// returns the platform's StorageManager for the context.
package services;

import android.content.Context;

public final class SystemServices {
    private SystemServices() {
    }

    public static Object getStorageManager(Context context) {
        return context.getSystemService(Context.STORAGE_SERVICE);
    }
}
