/*
 * Binds ListItem menu entries. Each row shows the item's text, a lock marker driven by locked, and
 * an icon picked by the first keyword found in the text. The keywords are Chinese action words
 * (open, install, delete, copy and so on) tested in a fixed if-else chain, so both the words
 * present and their place in the chain decide the icon.
 */
package app.devicelist;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;
import com.weltatro.appmanage.base.App;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class FileActionAdapter extends BaseItemAdapter {
    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, int viewType) {
       return new BaseHolder(R.layout.item_default, parent);
    }

    @Override
    public final void bind(RecyclerView.ViewHolder holder, int pos, Object obj) {
        // obj must be a ListItem; only text and locked are read here, not checked or appInfo.
        final ListItem listItem = (ListItem) obj;
        ((BaseHolder)holder).setVisible(R.id.v_suo, listItem.locked);
        TextView v_name = (TextView) ((BaseHolder)holder).getView(R.id.v_name);
        // A null text would throw at the first contains() check.
        String str = listItem.text;
        v_name.setText(str);
        ((BaseHolder)holder).setImageResource(R.id.v_ico, 0);
        v_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // The first contains() hit wins. For example, "批量删除" (batch delete) matches 删除 before 批量
        // and gets the delete icon, and "解压缩" matches 解压 before 压缩. The slash test also sits
        // before 卸载, 提取, 禁用 and the rest, so text holding "/" never reaches those icons.
        if (str.contains("打开")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.tp_open2);
        } else if (str.contains("安装") || str.contains("重装")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.open3);
        } else if (str.contains("删除") || str.contains("缓存")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.delete1);
        } else if (str.contains("复制")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.copy1);
        } else if (str.contains("剪切")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.shear3);
        } else if (str.contains("解压")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.tp_open2);
        } else if (str.contains("压缩")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.rar);
        } else if (str.contains("改名") || str.contains("描述")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.tp_rename1);
        } else if (str.contains("返回")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.tp_fh1);
        } else if (str.contains("路径")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.tf1);
        } else if (str.contains("权限")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.root2);
        } else if (str.contains("/")) {
            // Text holding "/" gets a larger font and no icon.
            v_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else if (str.contains("卸载")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.tp_delete1);
        } else if (str.contains("提取")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.tp_app4);
        } else if (str.contains("禁用") || str.contains("取消")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.tp_jy2);
        } else if (str.contains("解禁")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.tp_jj1);
        } else if (str.contains("重置")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.delete1);
        } else if (str.contains("样式")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.shezhi3);
        } else if (str.contains("详情") || str.contains("说明")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.fankui2);
        } else if (str.contains("批量")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.tp_app1);
        } else if (str.contains("下载")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.tp_xz1);
        } else if (str.contains("分享")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.share1);
        } else if (str.contains("全选")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.check2);
        } else if (str.contains("不选")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.check1);
        } else if (str.contains("启动")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.tp_start2);
        } else if (str.contains("扫码")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.tp_sm1);
        } else if (str.contains("历史")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.tp_ls1);
        } else if (str.contains("目录")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.folder1);
        } else if (str.contains("不建议")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.suo4);
        } else if (str.contains("改密")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.suo3);
        } else if (str.contains("移动")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.tp_yd2);
        } else if (str.contains("刷新")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.tp_sx1);
        } else if (str.contains("推送") || str.contains("传送")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.share3);
        } else if (str.contains("浏览")) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.tp_open2);
        }
    }
}
