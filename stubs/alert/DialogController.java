// Stand-in for appcompat's AlertController, as the callers name it: the parts of an
// alert dialog (title or custom title, icon, item list) and the content it builds from them.
package alert;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cj888.top.R;

public class DialogController {
    public final Dialog dialog;
    public View customTitleView;
    public CharSequence title;
    /** Made when the content is built. */
    public TextView titleView;
    public Drawable icon;
    public int iconId;
    public ImageView iconView;
    /** Layouts: the item list (an AlertController$RecycleListView), single-choice and plain items. */
    public int listLayout = R.layout.alert_select_dialog;
    public int singleChoiceItemLayout = android.R.layout.select_dialog_singlechoice;
    public int listItemLayout = android.R.layout.select_dialog_item;
    public ListAdapter adapter;
    public int checkedItem = -1;
    public ListView listView;

    public DialogController(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Builds the dialog's content: the title row (custom view, or icon and title) above the item list. */
    public void installContent() {
        // Unlike appcompat's AlertController, which inflates its dialog layout, this builds only a
        // title row and the list, with no message, buttons or custom view.
        LinearLayout content = new LinearLayout(dialog.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        if (customTitleView != null) {
            content.addView(customTitleView);
        } else if (title != null || icon != null || iconId != 0) {
            LinearLayout titleRow = new LinearLayout(dialog.getContext());
            iconView = new ImageView(dialog.getContext());
            if (iconId != 0) {
                iconView.setImageResource(iconId);
            } else if (icon != null) {
                iconView.setImageDrawable(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }
            titleView = new TextView(dialog.getContext());
            titleView.setText(title);
            titleRow.addView(iconView);
            titleRow.addView(titleView);
            content.addView(titleRow);
        }
        if (listView != null) {
            listView.setAdapter(adapter);
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
            content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        dialog.setContentView(content);
    }
}
