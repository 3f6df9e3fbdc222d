/*
 * Click handler shared by two SettingsMenuDialog controls, selected by action: 0 for the direction
 * checkbox, any other value for the confirm button, reading state back from the dialog's fields.
 */
package app.ui;

import android.view.View;

import app.adb.ToastUtils;
import app.devicelist.CheckItem;
import app.filecache.ActionDispatcher;

import com.hjq.toast.Toaster;

import java.util.List;

public final class SettingsClickListener  implements View.OnClickListener {
    public final SettingsMenuDialog owner;
    public final int action;


    public SettingsClickListener(SettingsMenuDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }


    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                SettingsMenuDialog dialog0 = owner;
                // The change is reverted only when the checkbox holds focus at click time; a click
                // without focus keeps the new state.
                if (dialog0.directionCheckBox.hasFocus()) {
                    dialog0.directionCheckBox.setChecked(false);
                    Toaster.show("此模式不支持电视使用");
                }
                break;
            default:
                SettingsMenuDialog dialog = owner;
                // One checked item is enough: the dialog closes and a restart confirmation opens;
                // with none checked only a warning is shown and the dialog stays open.
                for (CheckItem checkItem : (List<CheckItem>) dialog.adapter.items) {
                    if (checkItem.checked) {
                        //关闭弹窗
                        dialog.dismiss();
                        //弹出询问选择框
                        ActionDispatcher actionDispatcher = new ActionDispatcher(3, dialog);
                        new ConfirmDialog(dialog.activity, dialog.context, "您好！修改此配置需要重启应用，是否继续？", "确定并关闭", "", actionDispatcher).show();
                        return;
                    }
                }
                ToastUtils.warn("您好！至少需要显示一个栏目");
        }
    }
}
