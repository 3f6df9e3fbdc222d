/*
 * Lists files whose copy failed. Each row shows the file path and the item's tag as the failure
 * reason. The path is shortened by dropping a known storage prefix. create gives every row an
 * item_file_copy_error holder, whatever the view type.
 */
package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adb.AppUtils;
import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class CopyErrorItemAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder holder, int index, Object item) {
        BaseHolder holder2 = (BaseHolder) holder;
        FileItem item2 = (FileItem) item;

        // The root path is tested first; only the prefix is removed.
        if (item2.path.startsWith(AppUtils.rootState.getRootPath())) {
            holder2.setText(R.id.v_path, item2.path.substring(AppUtils.rootState.getRootPath().length()));
        }else  if (item2.path.startsWith("/storage/emulated/0")) {
            // Example: /storage/emulated/0/Download/a.zip is shown as /Download/a.zip.
            holder2.setText(R.id.v_path, item2.path.substring("/storage/emulated/0".length()));
        }else if (item2.path.startsWith("/sdcard")) {
            // Example: /sdcard/Music/b.mp3 is shown as /Music/b.mp3. A path matching none of the
            // prefixes is shown in full.
            holder2.setText(R.id.v_path, item2.path.substring("/sdcard".length()));
        } else {
            holder2.setText(R.id.v_path, item2.path);
        }

        // The tag is appended after a fixed failure-reason label.
        holder2.setText(R.id.v_state,"失败原因："+item2.tag);
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, final int viewType) {
        return new BaseHolder(R.layout.item_file_copy_error,parent);
    }
}
