package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Focus changes of a text field (kind 1, AdbPortDialog's port field, the only one built): on focus
 * the cursor goes to the end of the text; on leaving, the soft keyboard is closed.
 */
public final class PortFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Context context;

    public PortFocusListener(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The view must be an EditText, or the cast throws.
            EditText field = (EditText) view;
            // With the cursor at the end, typed digits follow the existing text instead of going
            // before it.
            field.setSelection(field.getText().length());
        } else {
            // Hiding uses the leaving view's window token; flag 0 adds no extra hide conditions.
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
