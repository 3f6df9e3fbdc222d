// Stand-in for the drag/swipe helper of the adapter/holder helper library (no registry serves it under this name):
// owns an ItemTouchHelper (r0_2) whose callback takes the drag flags from here and moves the items of `callback`.
package app.drag;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.r0_2;

import app.adapter.BaseItemAdapter;

public class DragSwipeHelper {
    /** ItemTouchHelper direction flags for dragging. */
    public int dragMoveFlags;
    public boolean swipeEnabled;
    public RecyclerView recyclerView;
    /** The adapter whose items are moved. */
    public BaseItemAdapter callback;
    public Object dragListener;
    public Object swipeListener;
    public final r0_2 touchHelper = new r0_2(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView list, RecyclerView.ViewHolder holder) {
            return makeMovementFlags(dragMoveFlags,
                    swipeEnabled ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0);
        }

        @Override
        public boolean onMove(RecyclerView list, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
            int from = holder.getAdapterPosition();
            int to = target.getAdapterPosition();
            if (callback == null || from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false;
            callback.items.add(to, callback.items.remove(from));
            callback.notifyItemMoved(from, to);
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return swipeEnabled;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            // Swiping is off in every caller (swipeEnabled = false).
        }
    });
}
