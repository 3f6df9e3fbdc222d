package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

/**
 * Picks the row icon from words in the name, testing in order, so the first match wins.
 */
public final class RootFileItemAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder holder, int index, Object item) {
        BaseHolder holder2 = (BaseHolder) holder;
        FileItem item2 = (FileItem) item;
        holder2.setText(R.id.v_pathName,item2.name);
        // Only this check is an exact match; all the others test for a substring.
        if (item2.name.equals("全选")){
            holder2.setImageResource(R.id.v_ico,R.drawable.check2);
        }else if (item2.name.contains("不选")){
            holder2.setImageResource(R.id.v_ico,R.drawable.check1);
        }else if (item2.name.contains("文件")){
            holder2.setImageResource(R.id.v_ico,R.drawable.check2);
        }else if (item2.name.contains("目录")){
            holder2.setImageResource(R.id.v_ico,R.drawable.check2);
        }else if (item2.name.contains("应用")){
            holder2.setImageResource(R.id.v_ico,R.drawable.check2);
        }else if (item2.name.contains("删除")){
            holder2.setImageResource(R.id.v_ico,R.drawable.delete1);
        }else if (item2.name.contains("复制")){
            holder2.setImageResource(R.id.v_ico,R.drawable.copy1);
        }else if (item2.name.contains("剪切")){
            holder2.setImageResource(R.id.v_ico,R.drawable.shear3);
        }else if (item2.name.contains("安装")){
            holder2.setImageResource(R.id.v_ico,R.drawable.open3);
        }else if (item2.name.contains("退出")){
            holder2.setImageResource(R.id.v_ico,R.drawable.return2);
        }else if (item2.name.contains("传送")){
            holder2.setImageResource(R.id.v_ico,R.drawable.share3);
        }else if (item2.name.contains("压缩")){
            holder2.setImageResource(R.id.v_ico,R.drawable.rar);
        }else {
            holder2.setImageResource(R.id.v_ico,R.drawable.folder1);
        }
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, final int viewType) {
        return new BaseHolder(R.layout.item_root,parent);
    }
}
