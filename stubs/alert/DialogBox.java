// Stand-in for appcompat's AlertDialog, as the callers name it: a dialog whose content
// its DialogController builds when it is first shown.
package alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public class DialogBox extends Dialog {
    public final DialogController controller;

    public DialogBox(ContextThemeWrapper context, int theme) {
        super(context, resolveTheme(context, theme));
        controller = new DialogController(this);
    }

    /** A theme resource as is; 0 (or an attribute) resolves to the context theme's alertDialogTheme. */
    public static int resolveTheme(Context context, int theme) {
        if (((theme >>> 24) & 0xFF) >= 1) {
            return theme;
        }
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.installContent();
    }
}
