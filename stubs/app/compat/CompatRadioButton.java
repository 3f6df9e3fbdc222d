// Stand-in for appcompat's AppCompatRadioButton, as the callers name it: a RadioButton whose button tint,
// from API 21 on, is the framework's own.
package app.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class CompatRadioButton extends RadioButton {
    public CompatRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorStateList getSupportButtonTintList() {
        return getButtonTintList();
    }
}
