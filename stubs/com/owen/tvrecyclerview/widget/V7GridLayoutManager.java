// Stand-in for the TV RecyclerView library's grid layout manager (no registry serves it under this name): the real
// GridLayoutManager (vertical, every item one span); TvRecyclerView applies its spacing fields between columns and rows.
package com.owen.tvrecyclerview.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class V7GridLayoutManager extends GridLayoutManager {
    /** A span count of 0 (an empty list) lays out one column. */
    public V7GridLayoutManager(Context context, int spanCount) {
        // Plain androidx GridLayoutManager throws for a span count below 1.
        super(context, Math.max(1, spanCount));
    }
}
