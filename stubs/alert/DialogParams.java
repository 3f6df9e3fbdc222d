// Stand-in for appcompat's AlertController.AlertParams, as the callers name it: what
// an alert dialog builder collects before the dialog is built.
package alert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/**
 * Unlike AlertParams, this keeps no message, buttons or view.
 */
public class DialogParams {
    public final Context context;
    public final LayoutInflater inflater;
    public View customTitleView;
    public CharSequence title;
    public Drawable icon;
    public ListAdapter adapter;
    public boolean isSingleChoice;
    public int checkedItem = -1;
    public DialogInterface.OnClickListener itemClickListener;
    public DialogInterface.OnKeyListener onKeyListener;

    public DialogParams(ContextThemeWrapper context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
