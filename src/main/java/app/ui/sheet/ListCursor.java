/*
 * Packs several unrelated callbacks into one class: type selects the behaviour, data holds the
 * object it works on and value its number. The Context constructor prepares dialog parameters and
 * a theme for buildDialog, the no-argument one sets JPEG at quality 100 for transcode, and the
 * others store their arguments as given. Every callback casts data to one fixed type, so a cursor
 * works only for the callbacks matching the data it was built with; value is often a list
 * position.
 */
package app.ui.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.activity.h_2;
import androidx.appcompat.app.AlertController$RecycleListView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.weltatro.appmanage.ui.AppStorageActivity;
import com.weltatro.appmanage.ui.ShellActivity;
import com.weltatro.appmanage.ui.StartActivity;

import app.devicelist.ListItem;
import app.devicelist.AppInfo;

import app.collections.ListUtil;

import java.io.ByteArrayOutputStream;
import java.util.List;

import k2.Transcoder;

import app.accessibility.ViewCommand;

import app.ui.AppActionListener;
import app.ui.AppLocationDialog;

import app.text.StringUtil;

import app.files2.AppListFragment;
import app.files2.DelegateCallback;

import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.SharedHolder;
import app.adb.StateListener;
import app.adb.ToastUtils;

import load.LoadOptions;

import engine.ResourceHolder;

import shell.CommandOutput;

import shell.ShellListener;

import bytes.BytesHolder;

import app.adapter.BaseItemAdapter;

import alert.ChoiceListAdapter;
import alert.DialogBox;
import alert.DialogController;
import alert.DialogParams;
import alert.ListItemClickListener;

public final class ListCursor implements ViewCommand, Transcoder, AppActionListener, ShellListener,
                                         StateListener {
    /**
     * Holds a dialog theme, a compression quality or a list position, depending on the
     * constructor.
     */
    public int value;

    public final Object data;
    public final int type;

    public ListCursor(Context context) {
        this.type = 1;
        // The theme resolved from 0 is resolved once more for the themed context, while value
        // keeps the first result for buildDialog.
        int theme = DialogBox.resolveTheme(context, 0);
        this.data = new DialogParams(new ContextThemeWrapper(context, DialogBox.resolveTheme(context, theme)));
        this.value = theme;
    }

    public ListCursor(Object data, int value, int type) {
        this.type = type;
        this.data = data;
        this.value = value;
    }

    public ListCursor(int value, Object data, int type) {
        this.type = type;
        this.value = value;
        this.data = data;
    }

    public ListCursor() {
        this.type = 4;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        this.data = format;
        this.value = 100;
    }

    /**
     * Needs the Context constructor's data and theme. A custom title view takes the place of both
     * title and icon; otherwise each is copied only when set and shown in its view only once that
     * view exists.
     */
    public DialogBox buildDialog() {
        DialogParams params = (DialogParams) data;
        ContextThemeWrapper themedContext = (ContextThemeWrapper) params.context;
        int theme = value;
        DialogBox dialog = new DialogBox(themedContext, theme);
        DialogController controller = dialog.controller;
        View customTitle = params.customTitleView;
        if (customTitle != null) {
            controller.customTitleView = customTitle;
        } else {
            CharSequence title = params.title;
            if (title != null) {
                controller.title = title;
                TextView titleView = controller.titleView;
                if (titleView != null) {
                    titleView.setText(title);
                }
            }

            Drawable icon = params.icon;
            if (icon != null) {
                controller.icon = icon;
                controller.iconId = 0;
                ImageView iconView = controller.iconView;
                if (iconView != null) {
                    iconView.setVisibility(0);
                    controller.iconView.setImageDrawable(icon);
                }
            }
        }

        // A list view is inflated only when an adapter is supplied; the single-choice flag picks
        // the row layout and sets choice mode 1, ListView.CHOICE_MODE_SINGLE.
        if (params.adapter != null) {
            AlertController$RecycleListView listView = (AlertController$RecycleListView) params.inflater.inflate(controller.listLayout, null);
            int itemLayout;
            if (params.isSingleChoice) {
                itemLayout = controller.singleChoiceItemLayout;
            } else {
                itemLayout = controller.listItemLayout;
            }

            ListAdapter adapter = params.adapter;
            if (adapter == null) {
                adapter = new ChoiceListAdapter((ContextThemeWrapper) params.context, itemLayout);
            }

            controller.adapter = adapter;
            controller.checkedItem = params.checkedItem;
            if (params.itemClickListener != null) {
                ListItemClickListener clickListener = new ListItemClickListener(params, controller);
                listView.setOnItemClickListener(clickListener);
            }

            if (params.isSingleChoice) {
                listView.setChoiceMode(1);
            }

            controller.listView = listView;
        }

        // Every built dialog is cancelable, also by an outside touch, with no cancel or dismiss
        // listener; only a key listener is taken from the parameters.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener keyListener = params.onKeyListener;
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }

        return dialog;
    }

    @Override
    public ResourceHolder transcode(ResourceHolder originalResource, LoadOptions options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap bitmap = (Bitmap) originalResource.get();
        bitmap.compress((Bitmap.CompressFormat) data, value, stream);
        originalResource.recycle();
        return new BytesHolder(stream.toByteArray());
    }

    @Override
    public void onCancel() {
        switch (type) {
            case 6:
                AppListFragment fragment = (AppListFragment) data;
                Activity activity = fragment.activity;
                Context context = fragment.context;
                int lastIndex = fragment.adapter.getItemCount() - 1;
                int mode = SharedHolder.helper.icoStyle;
                byte variant = 7;
                if (mode == 2 || mode == 3) {
                    variant = 5;
                }

                DelegateCallback callback = new DelegateCallback(value, this);
                (new AppLocationDialog(activity, context, lastIndex, value, variant, callback)).show();
            default:
        }
    }

    @Override
    public void onConfirm() {
        switch (type) {
            case 6:

                break;
            default:
                AppStorageActivity activity = (AppStorageActivity) data;
                List items = activity.adapter.items;
                int index = value;
                AppInfo info = (AppInfo) ListUtil.get(index, items);
                if (Build.VERSION.SDK_INT >= 26) {
                    AppConfig holder = SharedHolder.helper;
                    AppUtils.fillStorageStats(activity.activity, holder.storageUuid, info);
                } else {
                    AppUtils.queryPackageSize(activity.activity, info);
                }

                activity.adapter.setItem(index, info);
        }

    }

    @Override
    public boolean perform(View v) {
        ((BottomSheetBehavior) data).B(value);
        return true;
    }

    @Override
    public void notifyState(String s, boolean success) {
        if (success) {
            ToastUtils.showSuccess("更改成功", true);
            ((StartActivity) data).adapter.notifyItemChanged(value);
        } else {
            ToastUtils.showError("更改失败：" + s, false);
        }
    }

    @Override
    public void onShellOutput(CommandOutput output) {
        output.getOut().addAll(output.getErr());
        String joined = "";

        // Each pass joins the running text, the next line and a newline; the result code label and
        // number follow all lines.
        for (int i = 0; i < output.getOut().size(); ++i) {
            joined =
                    h_2.appendAll(StringUtil.builderOf(joined), (String) output.getOut().get(i), "\n");
        }

        String result = StringUtil.builder(joined, "返回结果代码：").append(output.code).append("\n").toString();
        TextView outputView = ((ShellActivity) data).outputView;
        outputView.setText(result);
        BaseItemAdapter menuAdapter = ((ShellActivity) data).menuAdapter;
        // Resets the menu row at value to a new item with the fixed command label.
        ListItem item = new ListItem("Linux命令");
        menuAdapter.setItem(value, item);
    }

    @Override
    public void onToggled(boolean on) {
        switch (this.type) {
            case 6:
                if (on) {
                    AppListFragment fragment = (AppListFragment) this.data;
                    AppConfig holder = SharedHolder.helper;
                    fragment.adapter.setItems(holder.bdList);
                }

                return;
            default:
                ((AppStorageActivity) this.data).dataList.remove(value);
                ((AppStorageActivity) this.data).adapter.notifyItemRemoved(value);
        }

    }
}
