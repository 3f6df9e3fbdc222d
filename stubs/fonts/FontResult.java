// Stand-in for FontsContractCompat.FontInfo: one font a provider returned, its file uri and its
// status (0 ok, 1 not found, 2 unavailable, 3 malformed query).
package fonts;

import android.net.Uri;

public final class FontResult {
    public final Uri uri;
    public final int statusCode;

    public FontResult(Uri uri, int statusCode) {
        this.uri = uri;
        this.statusCode = statusCode;
    }
}
