/*
 * Binds ListItem menu rows to item_app_menu. Each row gets a lock marker from locked, the item's
 * text, and an icon chosen by the first keyword found in that text. The keywords are tested in a
 * fixed order and matched as substrings. A text that holds several keywords therefore takes the
 * icon of the earliest test, and a text that holds none keeps the cleared icon at the default 16sp
 * size.
 */
package app.devicelist;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class AppMenuAdapter extends BaseItemAdapter {
    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        ListItem data = (ListItem) item;
        holder.setVisible(R.id.v_suo, data.locked);
        TextView name = (TextView) holder.getView(R.id.v_name);
        String menuName = data.text;
        name.setText(menuName);
        // A reused row loses the icon and text size of its last item; a name matching no keyword
        // shows no icon.
        holder.setImageResource(R.id.v_ico, 0);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        // Test order decides the icon. "强制删除" matches the 卸载/强制删除 test before the plain 删除 test,
        // so it gets tp_delete1. "取消隐藏" hits 隐藏 first and gets tp_hide1, never the 取消 icon. "批量卸载"
        // gets the uninstall icon, not the batch icon.
        if (menuName.contains("打开")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_open2);
        } else if (menuName.contains("恢复")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_huifu);
        } else if (menuName.contains("安装")) {
            holder.setImageResource(R.id.v_ico, R.drawable.open3);
        } else if (menuName.contains("缓存")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_cache1);
        } else if (menuName.contains("重置")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_cache3);
        } else if (menuName.contains("隐藏")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_hide1);
        } else if (menuName.contains("卸载") || menuName.contains("强制删除")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_delete1);
        } else if (menuName.contains("删除")) {
            holder.setImageResource(R.id.v_ico, R.drawable.delete1);
        } else if (menuName.contains("剪切")) {
            holder.setImageResource(R.id.v_ico, R.drawable.shear3);
        } else if (menuName.contains("解压")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_open2);
        } else if (menuName.contains("改名") || menuName.contains("描述")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_rename1);
        } else if (menuName.contains("返回")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_fh1);
        } else if (menuName.contains("路径")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tf1);
        } else if (menuName.contains("权限")) {
            holder.setImageResource(R.id.v_ico, R.drawable.root2);
        } else if (menuName.contains("/")) {
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        } else if (menuName.contains("提取")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_apk1);
        } else if (menuName.contains("禁用") || menuName.contains("取消")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_jy2);
        } else if (menuName.contains("解禁")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_jj1);
        } else if (menuName.contains("样式")) {
            holder.setImageResource(R.id.v_ico, R.drawable.shezhi3);
        } else if (menuName.contains("详情") || menuName.contains("说明")) {
            holder.setImageResource(R.id.v_ico, R.drawable.fankui2);
        } else if (menuName.contains("批量")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_app1);
        } else if (menuName.contains("分享")) {
            holder.setImageResource(R.id.v_ico, R.drawable.share1);
        } else if (menuName.contains("启动")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_start2);
        } else if (menuName.contains("改密")) {
            holder.setImageResource(R.id.v_ico, R.drawable.suo3);
        } else if (menuName.contains("移位")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_yd2);
        } else if (menuName.contains("刷新")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_sx1);
        }
    }

    @Override
    public RecyclerView.ViewHolder create(Context context, ViewGroup viewGroup, int viewType) {
        return new BaseHolder(R.layout.item_app_menu, viewGroup);
    }
}
