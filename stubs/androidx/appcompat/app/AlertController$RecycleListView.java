// Stand-in for appcompat's AlertController.RecycleListView. The callers import it as
// a top-level class whose name holds the '$', so it is one: the list view of an alert dialog's items.
package androidx.appcompat.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AlertController$RecycleListView extends ListView {
    public AlertController$RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
