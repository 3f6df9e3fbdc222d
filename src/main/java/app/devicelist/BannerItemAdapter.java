/*
 * Binds app rows that show a banner image read from a file, a selection marker, the app name and
 * an optional label for a display mode stored on the entry.
 */
package app.devicelist;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;
import com.makeramen.roundedimageview.RoundedImageView;

import app.files2.PathEntry;
import app.adb.SharedHolder;
import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class BannerItemAdapter extends BaseItemAdapter {
    @Override
    public RecyclerView.ViewHolder create(Context context, ViewGroup parent, int viewType) {
        return new BaseHolder(R.layout.item_applist, parent);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder0, int position, Object item0) {
        BaseHolder holder = (BaseHolder) holder0;
        PathEntry item = (PathEntry) item0;

        RoundedImageView ico = (RoundedImageView) holder.getView(R.id.v_ico);
        ico.setImageURI(Uri.parse("file://" + SharedHolder.helper.icoDir + item.packageName + "_banner.png"));

        RoundedImageView selected = (RoundedImageView) holder.getView(R.id.v_selected);
        if (item.selected) selected.setVisibility(View.VISIBLE);
        else selected.setVisibility(View.GONE);
        holder.setText(R.id.v_name, item.name);

        // item.position is a mode code on the entry, not the adapter position. Codes 1, 2 and 3
        // each pick a label, and any other value leaves state empty, so v_state is hidden below.
        String state = "";
        if (item.position == 1) state = "全屏模式";
        if (item.position == 2) state = "隐藏状态栏";
        if (item.position == 3) state = "隐藏导航栏";
        if (state.isEmpty()) {
            holder.setVisible(R.id.v_state, false);
        } else {
            holder.setVisible(R.id.v_state, true);
            holder.setText(R.id.v_state, state);
        }
    }
}
