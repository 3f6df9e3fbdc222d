// Stand-in for the emoji2 TextView helper (API 19+): holds the TextView it serves.
package v0;

import android.widget.TextView;

public final class h_2 {
    public final TextView textView;

    public h_2(TextView textView) {
        this.textView = textView;
    }
}
