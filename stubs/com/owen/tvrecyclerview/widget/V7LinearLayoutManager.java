// Stand-in for the TV RecyclerView library's linear layout manager (no registry serves it under this name): the real
// LinearLayoutManager; TvRecyclerView applies its spacing fields between the items.
package com.owen.tvrecyclerview.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class V7LinearLayoutManager extends LinearLayoutManager {
    public V7LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
