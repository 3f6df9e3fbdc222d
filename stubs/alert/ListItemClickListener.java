// Stand-in for appcompat's alert list click listener, as the callers name it: a click
// on an item goes to the builder's listener; a plain list then closes the dialog.
package alert;

import android.view.View;
import android.widget.AdapterView;

public class ListItemClickListener implements AdapterView.OnItemClickListener {
    private final DialogParams params;
    private final DialogController controller;

    public ListItemClickListener(DialogParams params, DialogController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        params.itemClickListener.onClick(controller.dialog, position);
        if (!params.isSingleChoice) {
            controller.dialog.dismiss();
        }
    }
}
