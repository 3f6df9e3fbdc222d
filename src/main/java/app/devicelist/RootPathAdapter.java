/*
 * Binds FileItem rows from item_root, choosing the icon only by matching the item's name against
 * fixed labels and substrings. The tests run in a fixed order and the first match wins, so moving
 * a branch can change the icon of any name that matches several tests. Rows named "展开" or "收起"
 * show no text, only their icon.
 */
package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class RootPathAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        FileItem fileItem = (FileItem) item;
        // Only the exact names "展开" and "收起" are blanked; a longer name containing them keeps its
        // text but still gets the matching icon below.
        if (!fileItem.name.equals("展开") && !fileItem.name.equals("收起")) {
            holder.setText(R.id.v_pathName, fileItem.name);
        } else {
            holder.setText(R.id.v_pathName, "");
        }
        // Tests that use equals need the whole name to match. For example, "设置页" fails the first
        // test, matches nothing else and falls through to folder1.
        if (fileItem.name.equals("设置")) {
            holder.setImageResource(R.id.v_ico, R.drawable.shezhi3);
        } else if (fileItem.name.equals("机型")) {
            holder.setImageResource(R.id.v_ico, R.drawable.suo4);
        } else if (fileItem.name.equals("反馈")) {
            holder.setImageResource(R.id.v_ico, R.drawable.fankui1);
        } else if (fileItem.name.equals("提权")) {
            holder.setImageResource(R.id.v_ico, R.drawable.suo4);
        } else if (fileItem.name.contains("搜索")) {
            holder.setImageResource(R.id.v_ico, R.drawable.search1);
        } else if (fileItem.name.equals("最新")) {
            holder.setImageResource(R.id.v_ico, R.drawable.newfile);
        } else if (fileItem.name.contains("互传")) {
            holder.setImageResource(R.id.v_ico, R.drawable.share1);
        } else if (fileItem.name.equals("新建")) {
            holder.setImageResource(R.id.v_ico, R.drawable.add1);
        } else if (fileItem.name.equals("根")) {
            holder.setImageResource(R.id.v_ico, R.drawable.root1);
        } else if (!fileItem.name.contains("TF") && !fileItem.name.equals("内部存储")) {
            // "拔出U盘" must be tested before the plain "盘" test, which would otherwise catch it. For
            // the same reason "清理U盘" hits the "盘" test first and gets upan1, not tp_cache3.
            if (fileItem.name.contains("拔出U盘")) {
                holder.setImageResource(R.id.v_ico, R.drawable.tp_close_usb);
            } else if (fileItem.name.contains("盘")) {
                holder.setImageResource(R.id.v_ico, R.drawable.upan1);
            } else if (fileItem.name.contains("展开")) {
                holder.setImageResource(R.id.v_ico, R.drawable.zhankai);
            } else if (fileItem.name.contains("收起")) {
                holder.setImageResource(R.id.v_ico, R.drawable.shouqi);
            } else if (fileItem.name.contains("批量")) {
                holder.setImageResource(R.id.v_ico, R.drawable.tp_pl1);
            } else if (fileItem.name.contains("清理")) {
                holder.setImageResource(R.id.v_ico, R.drawable.tp_cache3);
            } else if (!fileItem.name.contains("删除") && !fileItem.name.contains("空目录")) {
                // "Down" is case-sensitive, so "Download" gets tp_dir3 while "download" falls
                // through to folder1.
                if (fileItem.name.contains("Down")) {
                    holder.setImageResource(R.id.v_ico, R.drawable.tp_dir3);
                } else if (fileItem.name.contains("收藏")) {
                    holder.setImageResource(R.id.v_ico, R.drawable.tp_coll1);
                } else if (!fileItem.name.startsWith("扫描") && !fileItem.name.startsWith("刷新")
                        && !fileItem.name.startsWith("全盘")) {
                    holder.setImageResource(R.id.v_ico, R.drawable.folder1);
                } else {
                    holder.setImageResource(R.id.v_ico, R.drawable.tp_scan1);
                }
            } else {
                holder.setImageResource(R.id.v_ico, R.drawable.delete1);
            }
        } else {
            holder.setImageResource(R.id.v_ico, R.drawable.tf1);
        }
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, int viewType) {
        return new BaseHolder(R.layout.item_root, parent);
    }
}
