/*
 * Binds AppInfo rows to item_app_more. Each row shows the app's label and a banner image read from
 * the shared icon folder. A badge and a state text are shown for the first of three conditions
 * that holds, or hidden when none holds.
 */
package app.devicelist;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;
import com.makeramen.roundedimageview.RoundedImageView;

import app.adb.SharedHolder;
import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class AppBannerAdapter extends BaseItemAdapter {
    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        AppInfo data = (AppInfo) item;
        holder.setText(R.id.v_name, data.label);
        ((RoundedImageView) holder.getView(R.id.v_ico)).setImageURI(Uri.parse("file://" + SharedHolder.helper.icoDir + data.packageName + "_banner.png"));
        TextView state = (TextView) holder.getView(R.id.v_state);
        RoundedImageView prohibit = (RoundedImageView) holder.getView(R.id.v_prohibit);
        // The tests run in order: userRemovable wins over missing, and missing wins over disabled.
        // An app that is both hidden and disabled shows only the hidden badge.
        if (data.userRemovable) {
            prohibit.setVisibility(View.VISIBLE);
            prohibit.setImageResource(R.drawable.tp_uninstall);
            state.setVisibility(View.VISIBLE);
            state.setText("已被卸载");
        } else if (data.missing) {
            prohibit.setVisibility(View.VISIBLE);
            prohibit.setImageResource(R.drawable.tp_hide1);
            state.setVisibility(View.VISIBLE);
            state.setText("已被隐藏");
        } else if (!data.enabled) {
            prohibit.setVisibility(View.VISIBLE);
            prohibit.setImageResource(R.drawable.tp_jy2);
            state.setVisibility(View.VISIBLE);
            state.setText("已被禁用");
        } else {
            prohibit.setVisibility(View.GONE);
            state.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder create(Context context, ViewGroup viewGroup, int viewType) {
        return new BaseHolder(R.layout.item_app_more, viewGroup);
    }
}
