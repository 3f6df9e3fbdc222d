// Stand-in for a helper that keeps access to a document-tree URI chosen by the user across
// restarts.
package uris;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

public final class UriPermissions {
    private UriPermissions() {
    }

    /** Takes the persistable read/write grant; a URI that offers none is left as it is. */
    public static void takePermission(ContentResolver resolver, Uri uri) {
        try {
            resolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException ignored) {
        }
    }
}
