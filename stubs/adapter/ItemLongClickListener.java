// Stand-in for the item-long-click callback of the adapter/holder helper library (no registry serves it under this name).
package adapter;

import android.view.View;

import app.adapter.BaseItemAdapter;

public interface ItemLongClickListener {
    /** An item of the adapter was long-clicked; true means the long click is consumed. */
    boolean onItemLongClick(BaseItemAdapter adapter, View view, int position);
}
