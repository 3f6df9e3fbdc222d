// Stand-in for a library ViewGroup whose children are iterated by the program's
// dead layout code; no behaviour beyond a plain FrameLayout.
package t1;

import android.content.Context;
import android.widget.FrameLayout;

public class g extends FrameLayout {
    public g(Context context) {
        super(context);
    }
}
