// Stand-in for the item-click callback of the adapter/holder helper library (no registry serves it under this name).
package adapter;

import android.view.View;

import app.adapter.BaseItemAdapter;

public interface ItemClickListener {
    /** An item of the adapter was clicked; position is its adapter position. */
    void onItemClick(BaseItemAdapter adapter, View view, int position);
}
