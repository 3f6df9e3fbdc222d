// Stand-in for the emoji2 EditText helper (API 19+): holds the EditText it serves.
package v0;

import android.widget.EditText;

public final class a_2 {
    public final EditText editText;

    public a_2(EditText editText) {
        this.editText = editText;
    }
}
