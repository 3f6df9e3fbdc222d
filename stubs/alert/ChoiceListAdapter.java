// Stand-in for appcompat's AlertController.CheckedItemAdapter, as the callers name it:
// the item list of an alert dialog, each item's text in the layout's text1.
package alert;

import android.view.ContextThemeWrapper;
import android.widget.ArrayAdapter;

public class ChoiceListAdapter extends ArrayAdapter<CharSequence> {
    public ChoiceListAdapter(ContextThemeWrapper context, int layout) {
        super(context, layout, android.R.id.text1);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
