/*
 * Settings dialog that edits the saved ADB port and shows two single-choice rows of five toggles
 * plus a hidden check grid. onCreate reads current values from SharedHolder.helper, marks the
 * saved choice in each row and wires listeners; row clicks go to ThemeSelectListener, whose last
 * argument tells the rows apart (1 for the first, 0 for the second). dismiss writes the port back
 * and reconnects only when the text changed, then unregisters from EventBus.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import app.adb.AdbHolder;
import app.adb.AppConfig;
import app.adb.SharedHolder;
import app.devicelist.CheckItemAdapter;
import app.devicelist.NamedToggle;
import app.devicelist.SettingAdapter;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.collections.ListUtil;


import org.greenrobot.eventbus.ThreadMode;

import app.adapter.BaseItemAdapter;

public final class AdbPortDialog extends PopupDialog {
    public final Context dialogContext;
    public int directionIndex;
    public EditText portInput;
    public int gravityIndex;
    public final Activity hostActivity;
    public final Window window;

    public AdbPortDialog(Activity activity, Context context) {
        super(activity, context, 0, 1);
        setContentView(R.layout.dialog_set);
        this.dialogContext = context;
        this.hostActivity = activity;
        this.window = activity.getWindow();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard avoids a second register call, which EventBus rejects, if onCreate runs again
        // on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //adb端口输入框
        portInput = findViewById(R.id.et_adbPort);
        AppConfig sharedHolder = SharedHolder.helper;
        // Prefilled with the saved port, so closing without edits leaves dismiss nothing to save.
        portInput.setText("" + sharedHolder.adbPort);
        portInput.setOnFocusChangeListener(new PortFocusListener(1 ,dialogContext));
        portInput.setOnKeyListener(new PortKeyListener(this, 0));
        //设置方向
        TvRecyclerView directionRecyclerView = findViewById(R.id.v_list1);
        directionRecyclerView.setLayoutManager(new V7LinearLayoutManager(dialogContext, V7LinearLayoutManager.HORIZONTAL, false));
        SettingAdapter directionAdapter = new SettingAdapter();
        directionRecyclerView.setAdapter(directionAdapter);
        directionAdapter.add(new NamedToggle("一"));
        directionAdapter.add(new NamedToggle("二"));
        directionAdapter.add(new NamedToggle("三"));
        directionAdapter.add(new NamedToggle("四"));
        directionAdapter.add(new NamedToggle("五"));
        // appBackground is used directly as an index into the five toggles, 0 for the first and 4
        // for the last; the item is flagged enabled and written back with setItem.
        directionIndex = sharedHolder.appBackground;
        NamedToggle directionItem = (NamedToggle) ListUtil.get(directionIndex, directionAdapter.items);
        directionItem.enabled = true;
        directionAdapter.setItem(directionIndex, directionItem);
        //设置监听
        directionAdapter.onItemClickListener = new ThemeSelectListener(this, directionAdapter, 1);


        //设置沉浸式模式
        TvRecyclerView gravityRecyclerView = findViewById(R.id.v_list2);
        // Below API 21 the second row and the view v_ts_dhl are hidden, and gravityIndex stays at
        // its default.
        if (Build.VERSION.SDK_INT < 21) {
            //此功能只能用在5.0以上
            gravityRecyclerView.setVisibility(View.GONE);
            findViewById(R.id.v_ts_dhl).setVisibility(View.GONE);
        } else {
            gravityRecyclerView.setLayoutManager(new V7LinearLayoutManager(dialogContext, V7LinearLayoutManager.HORIZONTAL, false));
            SettingAdapter gravityAdapter = new SettingAdapter();
            gravityRecyclerView.setAdapter(gravityAdapter);
            gravityAdapter.add(new NamedToggle("全屏"));
            gravityAdapter.add(new NamedToggle("半透"));
            gravityAdapter.add(new NamedToggle("全透"));
            gravityAdapter.add(new NamedToggle("无状态"));
            gravityAdapter.add(new NamedToggle("全透2"));
            // barMode indexes these five toggles the same way appBackground does in the first row.
            gravityIndex = sharedHolder.barMode;
            NamedToggle gravityItem = (NamedToggle) ListUtil.get(gravityIndex, gravityAdapter.items);
            gravityItem.enabled = true;
            gravityAdapter.setItem(gravityIndex, gravityItem);
            //设置监听
            gravityAdapter.onItemClickListener = new ThemeSelectListener(this, gravityAdapter, 0);
        }
        TvRecyclerView checkRecyclerView = findViewById(R.id.v_list_check);
        checkRecyclerView.setLayoutManager(new V7GridLayoutManager(dialogContext, 3));
        BaseItemAdapter checkAdapter = new CheckItemAdapter();
        checkRecyclerView.setAdapter(checkAdapter);
        // The grid gets an adapter and a click listener but starts hidden.
        checkRecyclerView.setVisibility(View.GONE);
        //绑定监听事件
        checkAdapter.onItemClickListener = new androidx.fragment.app.ListItemClickListener(15, checkAdapter);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(final String msg) {

    }

    @Override
    public final void dismiss() {
        String adbPort = portInput.getText().toString().trim();
        // A blank field falls back to 5555, so clearing the box compares 5555 against the saved
        // port.
        if (adbPort.isEmpty()) adbPort = "5555";
        AppConfig sharedHolder = SharedHolder.helper;
        //保存
        if (!adbPort.equals(String.valueOf(sharedHolder.adbPort))) {
            try {
                // A non-numeric entry throws here and leaves adbPort and the settings unchanged;
                // the connect call below still runs because it is outside this try.
                int port = sharedHolder.adbPort = Integer.parseInt(adbPort);
                try {
                    // The port is written under mAdbPort in settings as well as into the field
                    // before save is called.
                    sharedHolder.settings.addProperty("mAdbPort", port);
                } catch (Exception ignored) {
                }
                sharedHolder.save();
            } catch (Exception ignored) {
            }
            AdbHolder.connection.connect(null);
        }
        // Pairs with the registration in onCreate and must come before super.dismiss.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }
}
