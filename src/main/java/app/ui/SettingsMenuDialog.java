/*
 * Dialog for menu settings: two checkboxes seeded from touchMode and menuLeftMode, and a list of
 * menu entries from getMenuItems. Clicks on the direction checkbox and the confirm button go to
 * SettingsClickListener with actions 0 and 1, which reads directionCheckBox and adapter back from
 * this dialog. The dialog registers with EventBus in onCreate without a guard and unregisters in
 * dismiss, so each onCreate needs a dismiss before the next register.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import app.adb.AppConfig;
import app.adb.SharedHolder;
import app.devicelist.MenuMoveItemAdapter;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class SettingsMenuDialog extends PopupDialog {
    public TvRecyclerView list;
    public CheckBox gravityCheckBox;
    public CheckBox directionCheckBox;
    public TextView confirmButton;
    public MenuMoveItemAdapter adapter;


    public SettingsMenuDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_menu_set, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //接受别人发来的消息
        EventBus.getDefault().register(this);
        directionCheckBox = findViewById(R.id.v_checkBox_direction);
        gravityCheckBox = findViewById(R.id.v_checkBox_gravity);
        list = findViewById(R.id.v_list);
        confirmButton = findViewById(R.id.v_btn_yes);

        SettingsClickListener directionListener = new SettingsClickListener(this, 0);
        //方向改变回调
        directionCheckBox.setOnClickListener(directionListener);
        AppConfig sharedHolder = SharedHolder.helper;
        directionCheckBox.setChecked(sharedHolder.touchMode);
        //重力方向
        gravityCheckBox.setChecked(sharedHolder.menuLeftMode);

        adapter = new MenuMoveItemAdapter();
        // The adapter lists whatever getMenuItems returns; the confirm handler later scans these
        // items for at least one checked.
        adapter.setItems(sharedHolder.getMenuItems());
        list.setLayoutManager(new V7LinearLayoutManager(context, V7LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        //设置监听事件
        adapter.onItemClickListener = new androidx.fragment.app.ListItemClickListener(12, this);
        //确认按钮
        confirmButton.setOnClickListener(new SettingsClickListener(this, 1));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(final String msg) {

    }

    @Override
    public final void dismiss() {
        //取消消息注册
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }
}
