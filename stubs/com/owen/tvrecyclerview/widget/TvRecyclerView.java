// Stand-in for the TV (D-pad) RecyclerView library class (no registry serves it under this name), built on the real
// RecyclerView: remembers the selected item, reports focus moves and clicks, reports D-pad moves that would leave
// the list at its edge, and applies the item spacing fields.
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TvRecyclerView extends RecyclerView {

    public interface OnItemListener {
        /** The item that is losing the selection. */
        void onItemPreSelected(TvRecyclerView parent, View itemView, int position);

        /** The item that gains the selection (focus). */
        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        void onItemClick(TvRecyclerView parent, View itemView, int position);
    }

    public interface OnInBorderKeyEventListener {
        /**
         * A D-pad move in direction (View.FOCUS_LEFT/UP/RIGHT/DOWN) would leave the list; focused is the focused
         * item view. true = consumed, the focus stays.
         */
        boolean onInBorderKeyEvent(int direction, View focused);
    }

    /** Gap in px between columns / between rows, applied by the V7 layout managers. */
    public int mHorizontalSpacingWithMargins;
    public int mVerticalSpacingWithMargins;

    private OnItemListener mOnItemListener;
    private OnInBorderKeyEventListener mOnInBorderKeyEventListener;
    private int mSelectedPosition = 0;
    private View mSelectedItem;

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addItemDecoration(new SpacingDecoration());
    }

    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    public void setOnInBorderKeyEventListener(OnInBorderKeyEventListener listener) {
        mOnInBorderKeyEventListener = listener;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout != null && !isComputingLayout()) invalidateItemDecorations();
    }

    /** Scrolls to position and makes it the selected item; it takes the focus if the list has it. */
    public void setSelection(int position) {
        mSelectedPosition = position;
        scrollToPosition(position);
        post(this::focusSelected);
    }

    /** As setSelection, with a smooth scroll. */
    public void setSelectionWithSmooth(int position) {
        mSelectedPosition = position;
        smoothScrollToPosition(position);
        post(this::focusSelected);
    }

    /** The position that gets the focus the next time the list is focused; the focus is not taken now. */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    private View itemAt(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private void focusSelected() {
        View item = itemAt(mSelectedPosition);
        if (item != null && hasFocus() && !item.hasFocus()) item.requestFocus();
    }

    /** Called by the adapter when an item is clicked. */
    public void performItemClick(View itemView, int position) {
        if (mOnItemListener != null) mOnItemListener.onItemClick(this, itemView, position);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child == mSelectedItem) return;
        int position = getChildAdapterPosition(child);
        View previous = mSelectedItem;
        int previousPosition = mSelectedPosition;
        mSelectedItem = child;
        if (position != NO_POSITION) mSelectedPosition = position;
        if (mOnItemListener != null) {
            if (previous != null && previous.getParent() == this) {
                mOnItemListener.onItemPreSelected(this, previous, previousPosition);
            }
            mOnItemListener.onItemSelected(this, child, mSelectedPosition);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean focusedItself = isFocused();
        int selected = mSelectedPosition;
        super.onLayout(changed, l, t, r, b);
        // The list took the focus itself before its items existed: hand it to the selected item.
        if (focusedItself) {
            View item = itemAt(selected);
            if (item != null && !item.hasFocus()) item.requestFocus();
        }
    }

    @Override
    public int getDescendantFocusability() {
        // A list focused before its items exist keeps the focus until onLayout hands it on: a window leaving
        // touch mode on its first traversal moves the focus off a focused group that prefers its descendants.
        if (isFocused() && getChildCount() == 0) return FOCUS_BEFORE_DESCENDANTS;
        return super.getDescendantFocusability();
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View item = itemAt(mSelectedPosition);
        if (item != null && item.requestFocus(direction, previouslyFocusedRect)) return true;
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Entering the list lands on the selected item.
        if (!hasFocus()) {
            View item = itemAt(mSelectedPosition);
            if (item != null && item.isFocusable() && item.getVisibility() == VISIBLE) {
                views.add(item);
                return;
            }
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && mOnInBorderKeyEventListener != null) {
            int direction = 0;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
                case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
                case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
                case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
            }
            View focused = findFocus();
            if (direction != 0 && focused != null) {
                View next = focusSearch(focused, direction);
                if (next == null || next == focused || !isInside(next)) {
                    View item = findContainingItemView(focused);
                    if (mOnInBorderKeyEventListener.onInBorderKeyEvent(direction, item != null ? item : focused)) {
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean isInside(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == this) return true;
        }
        return false;
    }

    /** Spreads the spacing fields between the columns and rows of the V7 layouts. */
    private final class SpacingDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == NO_POSITION) return;
            LayoutManager layout = getLayoutManager();
            int h = mHorizontalSpacingWithMargins;
            int v = mVerticalSpacingWithMargins;
            if (layout instanceof GridLayoutManager) {
                int spans = ((GridLayoutManager) layout).getSpanCount();
                int column = position % spans;
                if (((GridLayoutManager) layout).getOrientation() == VERTICAL) {
                    outRect.left = column * h / spans;
                    outRect.right = h - (column + 1) * h / spans;
                    outRect.top = position >= spans ? v : 0;
                } else {
                    outRect.top = column * v / spans;
                    outRect.bottom = v - (column + 1) * v / spans;
                    outRect.left = position >= spans ? h : 0;
                }
            } else if (layout instanceof LinearLayoutManager) {
                if (((LinearLayoutManager) layout).getOrientation() == HORIZONTAL) {
                    outRect.left = position > 0 ? h : 0;
                } else {
                    outRect.top = position > 0 ? v : 0;
                }
            }
        }
    }
}
