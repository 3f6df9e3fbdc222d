// Stand-in for androidx RecyclerView.Adapter under the name the callers use: bridges the short-named
// count/bind/create hooks to the real Adapter.
package androidx.recyclerview.widget;

import android.view.ViewGroup;

public abstract class y0_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Item count. */
    public abstract int a();

    /** Binds the row at position. */
    public abstract void f(RecyclerView.ViewHolder holder, int position);

    /** Creates a row of viewType. */
    public abstract RecyclerView.ViewHolder h(int viewType, ViewGroup parent);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        f(holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return h(viewType, parent);
    }
}
