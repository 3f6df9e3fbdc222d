/*
 * Binds text rows to item_list_v and picks an icon by matching the text. Most tests need the exact
 * text, but 文档, 搜索, ">" and 天内 match as substrings. Any text that matches nothing falls back to
 * search1.
 */
package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class PathIconAdapter extends BaseItemAdapter {
    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        String path = (String) item;
        holder.setText(R.id.v_pathName, path);
        if (path.equals("最新")) {
            holder.setImageResource(R.id.v_ico, R.drawable.newfile);
        } else if (path.equals("安装包")) {
            holder.setImageResource(R.id.v_ico, R.drawable.apk);
        } else if (path.equals("压缩包")) {
            holder.setImageResource(R.id.v_ico, R.drawable.rar);
        } else if (path.equals("图片")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp);
        } else if (path.equals("视频")) {
            holder.setImageResource(R.id.v_ico, R.drawable.mp4);
        } else if (path.equals("音乐")) {
            holder.setImageResource(R.id.v_ico, R.drawable.music);
        } else if (path.contains("文档")) {
            holder.setImageResource(R.id.v_ico, R.drawable.txt);
        } else if (path.contains("搜索")) {
            holder.setImageResource(R.id.v_ico, R.drawable.search1);
        } else if (path.equals("文件")) {
            holder.setImageResource(R.id.v_ico, R.drawable.wenhao);
        } else if (path.equals("文件夹")) {
            holder.setImageResource(R.id.v_ico, R.drawable.folder1);
        } else if (path.contains(">")) {
            holder.setImageResource(R.id.v_ico, R.drawable.search2);
        } else if (path.contains("天内")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_ls1);
        } else {
            holder.setImageResource(R.id.v_ico, R.drawable.search1);
        }
    }

    @Override
    public RecyclerView.ViewHolder create(Context context, ViewGroup viewGroup, int viewType) {
        return new BaseHolder(R.layout.item_list_v, viewGroup);
    }
}
