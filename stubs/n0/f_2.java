// Stand-in for InputContentInfoCompat's API 25 implementation: the real InputContentInfoCompat.
package n0;

import android.content.ClipDescription;
import android.net.Uri;

import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class f_2 implements InputContentSource {
    private final InputContentInfoCompat info;

    public f_2(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfoCompat(contentUri, description, linkUri);
    }

    @Override
    public Uri getUri() {
        return info.getContentUri();
    }

    @Override
    public ClipDescription getDescription() {
        return info.getDescription();
    }

    @Override
    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    @Override
    public Object getInputContentInfo() {
        return info.unwrap();
    }

    @Override
    public void requestPermission() {
        info.requestPermission();
    }
}
