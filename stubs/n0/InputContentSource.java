// Stand-in for InputContentInfoCompat's implementation interface: content an input method commits.
package n0;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentSource {
    Uri getUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    Object getInputContentInfo();

    void requestPermission();
}
