// Stand-in for appcompat's menu drop-down list view, as the callers name it: the list
// showing a submenu's items.
package widget;

import android.content.Context;
import android.widget.ListView;

public class MenuView extends ListView {
    public MenuView(Context context) {
        super(context);
    }
}
