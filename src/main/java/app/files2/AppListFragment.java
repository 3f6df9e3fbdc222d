/*
 * Shows a grid of AppInfo entries in a TvRecyclerView and keeps it in step with shared app data
 * and EventBus messages. lazyLoad builds everything: it registers for events, sizes the grid,
 * creates the adapter, binds a drag helper, and sets the focus, border-key and click listeners.
 * initData fills the adapter from SharedHolder.helper.bdList when it is empty and redraws the tail
 * of the list. String messages restyle the grid or open the action dialog for the focused item.
 * ListChangeEvent messages turn into single-item insert or remove notifications. v() unregisters
 * from EventBus, so events stop reaching the fragment after it.
 */
package app.files2;

import android.content.res.Resources;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import app.adb.AppConfig;
import app.adb.SharedHolder;
import app.adb.ToastUtils;
import app.ui2.LazyFragment;
import app.ui.sheet.ListCursor;
import app.collections.ListUtil;
import app.devicelist.AppInfo;
import app.devicelist.FileListAdapter2;
import app.drag.DragSwipeHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import intrinsics.Preconditions;
import event.ListChangeEvent;
import androidx.core.view.GestureDetectorCompat;
import app.ui.AppActionDialog;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class AppListFragment extends LazyFragment {

    public TvRecyclerView recyclerView;
    public FileListAdapter2 adapter;
    /**
     * Position of the focused item, with -1 meaning none. onReceiveMsg opens the menu only when
     * this lies inside the adapter and is not its last item.
     */
    public int selectedPosition = -1;

    /**
     * Runs the inherited step first and then initData, so every call also refreshes the adapter
     * contents.
     */
    @Override
    public final void B() {
        super.B();
        initData();
    }

    @Override
    public final int getLayoutId() {
        return com.cj888.top.R.layout.fragment_app;
    }

    /**
     * Must run before initData can do anything, because adapter and recyclerView stay null until
     * this method assigns them.
     */
    @Override
    public final void lazyLoad() {
        // The guard matters because EventBus throws if the same subscriber registers twice, and
        // this method can run again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        recyclerView = (TvRecyclerView) findView(com.cj888.top.R.id.v_geren_appList);
        recyclerView.setHasFixedSize(true);
        // The layout manager and spacing are set before the adapter is attached, so the first
        // layout pass already uses the configured column count.
        applyLayoutStyle();
        adapter = new FileListAdapter2(0);
        recyclerView.setAdapter(adapter);
        // The helper is configured for drag moves only; swiping is switched off.
        DragSwipeHelper factory = new DragSwipeHelper();
        factory.dragMoveFlags = 15;
        factory.swipeEnabled = false;
        TvRecyclerView target = recyclerView;
        Preconditions.checkNotNullParameter("recyclerView", target);
        // Rewiring happens only when the helper is not already bound to this list, so repeated
        // calls do not stack decorations or listeners.
        if (!Preconditions.areEqual(factory.recyclerView, target)) {
            factory.recyclerView = target;
            androidx.recyclerview.widget.r0_2 touchHelper = factory.touchHelper;
            RecyclerView attached = touchHelper.r;
            // Before binding to the new list, the helper is detached from any previously attached
            // list.
            if (attached != target) {
                androidx.recyclerview.widget.h0_2 itemTouchListener = touchHelper.B;
                // detach from the previously attached list first
                if (attached != null) {
                    attached.removeItemDecoration(touchHelper);
                    touchHelper.r.removeOnItemTouchListener(itemTouchListener);
                    touchHelper.r.removeOnChildAttachStateChangeListener(touchHelper);
                    ArrayList recoverAnimations = touchHelper.p;
                    for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
                        androidx.recyclerview.widget.p0_2 animation = (androidx.recyclerview.widget.p0_2) recoverAnimations.get(0);
                        animation.g.cancel();
                        RecyclerView list = touchHelper.r;
                        RecyclerView.ViewHolder holder = animation.e;
                        touchHelper.m.clearView(list, holder);
                    }
                    // After the animations are cancelled, the helper's gesture state, velocity
                    // tracker and gesture detector are released, so nothing keeps a reference to
                    // the old list.
                    recoverAnimations.clear();
                    touchHelper.x = null;
                    touchHelper.y = -1;
                    VelocityTracker tracker = touchHelper.t;
                    if (tracker != null) {
                        tracker.recycle();
                        touchHelper.t = null;
                    }
                    androidx.recyclerview.widget.n0_2 gestureListener = touchHelper.A;
                    if (gestureListener != null) {
                        gestureListener.a = false;
                        touchHelper.A = null;
                    }
                    if (touchHelper.z != null) {
                        touchHelper.z = null;
                    }
                }
                // For the new list, the helper reads the swipe escape-velocity dimensions and the
                // scaled touch slop from that list's resources. It then registers itself as item
                // decoration, item touch listener and child attach listener, and builds a fresh
                // gesture detector.
                touchHelper.r = target;
                Resources resources = target.getResources();
                touchHelper.f = resources.getDimension(com.cj888.top.R.dimen.item_touch_helper_swipe_escape_velocity);
                touchHelper.g = resources.getDimension(com.cj888.top.R.dimen.item_touch_helper_swipe_escape_max_velocity);
                touchHelper.q = ViewConfiguration.get(touchHelper.r.getContext()).getScaledTouchSlop();
                touchHelper.r.addItemDecoration(touchHelper);
                touchHelper.r.addOnItemTouchListener(itemTouchListener);
                touchHelper.r.addOnChildAttachStateChangeListener(touchHelper);
                touchHelper.A = new androidx.recyclerview.widget.n0_2(touchHelper);
                touchHelper.z = new GestureDetectorCompat(touchHelper.r.getContext(), touchHelper.A);
            }
        }
        // The adapter doubles as the drag callback, so item moves are applied to its data.
        FileListAdapter2 ano = adapter;
        Preconditions.checkNotNullParameter("callback", ano);
        factory.callback = ano;
        factory.dragListener = new NoOpCallback();
        factory.swipeListener = new PlaceholderCallback();
        recyclerView.setOnItemListener(new FocusIndexListener(this));
        recyclerView.setOnInBorderKeyEventListener(new MenuUpBorderKeyListener());
        // Long click and plain click each get their own MoreAppClickListener bound to this
        // fragment.
        adapter.onItemLongClickListener = new MoreAppClickListener(this);
        adapter.onItemClickListener = new MoreAppClickListener(this);
    }

    /**
     * Fills the list from shared data and asks the adapter to redraw it.
     */
    @Override
    public final void initData() {
        int count;
        // Before lazyLoad runs, adapter is null and getItemCount throws; the catch turns that into
        // a silent return.
        try {
            count = adapter.getItemCount();
        } catch (Exception e1) {
            return;
        }
        // An empty adapter is loaded from the shared bdList, and count is read again so the
        // refresh below sees the new size.
        if (count == 0) {
            adapter.setItems(SharedHolder.helper.bdList);
            count = adapter.getItemCount();
        }
        // With more than three items, only the last four positions are redrawn. For example, with
        // 10 items, positions 6, 7, 8 and 9 are redrawn. Lists of one to three items are redrawn
        // completely, and an empty list triggers nothing.
        if (count > 3) {
            adapter.notifyItemChanged(count - 4);
            adapter.notifyItemChanged(count - 3);
            adapter.notifyItemChanged(count - 2);
            adapter.notifyItemChanged(count - 1);
        } else if (count > 0)
            adapter.notifyDataSetChanged();
    }

    /**
     * Picks the column count and item spacing from prefs.icoStyle and scales the spacing by
     * prefs.scale, truncating to int. For example, style 2 with scale 1.5 gives horizontal
     * (int)39.0 = 39 and vertical (int)22.5 = 22, in a 5-column grid.
     */
    public final void applyLayoutStyle() {
        AppConfig prefs = SharedHolder.helper;
        int style = prefs.icoStyle;
        if (style == 1) {
            TvRecyclerView tvRecyclerView = recyclerView;
            float density = prefs.scale;
            tvRecyclerView.mHorizontalSpacingWithMargins = (int) (18f * density);
            tvRecyclerView.mVerticalSpacingWithMargins = (int) (18f * density);
            tvRecyclerView.setLayoutManager(new V7GridLayoutManager(context, 7));
        } else if (style == 2) {
            TvRecyclerView tvRecyclerView = recyclerView;
            float density = prefs.scale;
            tvRecyclerView.mHorizontalSpacingWithMargins = (int) (26f * density);
            tvRecyclerView.mVerticalSpacingWithMargins = (int) (15f * density);
            tvRecyclerView.setLayoutManager(new V7GridLayoutManager(context, 5));
        } else if (style == 3) {
            TvRecyclerView tvRecyclerView = recyclerView;
            float density = prefs.scale;
            tvRecyclerView.mHorizontalSpacingWithMargins = (int) (21f * density);
            tvRecyclerView.mVerticalSpacingWithMargins = (int) (16f * density);
            tvRecyclerView.setLayoutManager(new V7GridLayoutManager(context, 5));
        } else {
            // Any style value other than 1, 2 or 3 lands here and gets the widest spacing with 7
            // columns.
            TvRecyclerView tvRecyclerView = recyclerView;
            float density = prefs.scale;
            tvRecyclerView.mHorizontalSpacingWithMargins = (int) (31f * density);
            tvRecyclerView.mVerticalSpacingWithMargins = (int) (25f * density);
            tvRecyclerView.setLayoutManager(new V7GridLayoutManager(context, 7));
        }
    }

    /**
     * Opens the action dialog for the AppInfo at index and hands it a ListCursor built from this
     * fragment and the same index.
     */
    public final void showMenu(int index) {
        AppActionDialog dialog = new AppActionDialog(activity, context, index, (AppInfo) ListUtil.get(index, adapter.items), 0, new ListCursor(this, index, 6));
        dialog.show();
        // Selection and focus are applied after show, so the dialog's first row takes focus once
        // the dialog is visible.
        dialog.appList.setSelection(0);
        dialog.appList.requestFocus();
    }

    /**
     * "style" re-applies the grid layout. The menu-key-release message opens the action menu for
     * selectedPosition, but only when that position is a valid adapter index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(String msg) {
        if (msg.equals("style")) applyLayoutStyle();
        else if (msg.equals("放开菜单键") && selectedPosition > -1 && selectedPosition < adapter.getItemCount()) {
            // The last item never opens the menu.
            if (selectedPosition == adapter.getItemCount() - 1) return;
            showMenu(selectedPosition);
        }
    }

    /**
     * Unregistering here pairs with the conditional register in lazyLoad. After this call, neither
     * onReceiveMsg overload is called.
     */
    @Override
    public final void v() {
        D = true;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Type 10 becomes a one-item removal at position, and type 3 a one-item insertion there. Other
     * types change nothing in the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(ListChangeEvent event) {
        int type = event.type;
        int position = event.position;
        if (type == 10) {
            adapter.notifyItemRemoved(position);
        } else if (type == 3) {
            adapter.notifyItemRangeInserted(position, 1);
        }
        // The toast is hidden for every event type, including ones that cause no list change.
        ToastUtils.instance.hide();
    }
}
