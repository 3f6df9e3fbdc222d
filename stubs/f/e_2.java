// Stand-in for appcompat's AlertController piece: the dialog's scrolling content view (e_3) and
// showing the top/bottom scroll indicators.
package f;

import android.view.View;

public class e_2 {
    /** The scrolling content of the dialog. */
    public View e_3;

    /** Shows each indicator only while the content can still scroll that way. */
    public static void a(View content, View top, View bottom) {
        if (top != null) {
            top.setVisibility(content.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (bottom != null) {
            bottom.setVisibility(content.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
