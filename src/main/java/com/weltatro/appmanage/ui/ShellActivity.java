/*
 * Terminal screen that runs a typed or received command either through the local shell or over the
 * adb connection. Commands are chosen from a horizontal button row whose entries depend on device
 * state. init loads an optional QR image, fills the buttons in a fixed order with optional entries
 * in between, and attaches the listeners. onCreate registers with EventBus and onDestroy
 * unregisters. onReceiveMsg reads a leading digit as the button position, shows the command in the
 * input and routes it. Both run methods first relabel that button as running.
 */
package com.weltatro.appmanage.ui;

import app.devicelist.ListItem;
import app.devicelist.ShellAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.BaseActivity;

import app.ui.sheet.ListCursor;

import com.cj888.top.R;
import com.google.android.material.datepicker.ButtonClickListener;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import conn.SingleHolder;

import app.adb.AdbConnectTask;
import app.adb.AdbHolder;
import app.adb.CommandResult;
import app.adb.SharedHolder;
import app.adb.ShellHolder;

import app.archive.MessageDispatcher;

import event.DataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import helper.CommandKeyListener;

import java.io.File;

import app.files2.DelegateCallback;
import app.files2.ShellBorderKeyListener;
import app.files2.ShellItemClickListener;
import app.files2.ShellItemListener;

import org.greenrobot.eventbus.ThreadMode;

import shell.ShellCommand;

public class ShellActivity extends BaseActivity {

    public TvRecyclerView buttonList;
    public ShellAdapter menuAdapter;
    public EditText cmdInput;
    public TextView outputView;
    public ImageView qrCodeView;
    public static final int DEFAULT_VALUE = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_shell;
    }

    @Override
    public void init() {

        qrCodeView = findViewById(R.id.v_qrCode);
        // The image is set only when a file named qrCode_cmd already exists in the app's files
        // directory; otherwise the view keeps its layout default.
        String path = this.activity.getFilesDir().getPath() + "/qrCode_cmd";
        File file = new File(path);
        if (file.exists()) {
            qrCodeView.setImageURI(Uri.parse("file://" + path));
        }
        cmdInput = (EditText) findViewById(R.id.v_edit_cmd);
        outputView = findViewById(R.id.v_output);
        buttonList = (TvRecyclerView) findViewById(R.id.v_list_btn);
        cmdInput.setOnKeyListener(new CommandKeyListener(this,3));
        outputView.setText(R.string.updateDetails);
        outputView.setOnClickListener(new ButtonClickListener(16,this));
        buttonList.setLayoutManager(new V7LinearLayoutManager(this.activity, V7LinearLayoutManager.HORIZONTAL, false));
        menuAdapter = new ShellAdapter();
        buttonList.setAdapter(menuAdapter);
        // Positions 0 and 1 always hold the Linux and adb entries. The optional push, scan,
        // activate and paste entries shift the positions of 清空 and 返回 that follow them.
        menuAdapter.add(new ListItem("Linux命令"));
        menuAdapter.add(new ListItem("adb命令"));
        if (SharedHolder.helper.extraList.size() > 0) {
            menuAdapter.add(new ListItem("推送"));
        }
        if (Build.VERSION.SDK_INT >= 19) {
            menuAdapter.add(new ListItem("扫码输入"));
        }

        if (!ShellHolder.shell.isAdbConnected()) {
            // 无权限
        } else {
            // 有权限
            for (int i = 0; i < SharedHolder.helper.wpList.size(); i++) {
                if (SharedHolder.helper.wpList.get(i).packageName != null)
                    if (SharedHolder.helper.wpList.get(i).packageName.equals("moe.shizuku.privileged.api")) {
                        menuAdapter.add(new ListItem("激活shizuku"));
                        break;
                    }
            }

        }
        String content = "";
        // Any failure while reading the clipboard, including a null service, is swallowed and
        // leaves content empty, so the paste entry is simply left out.
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
//          判断是否存在数据
            if (clipboard.hasPrimaryClip()) {
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    CharSequence text = clip.getItemAt(0).getText();
                    content = text != null ? text.toString() : "";
                }
            }
        } catch (Exception e) {
        }
        if (!content.isEmpty()) {
            menuAdapter.add(new ListItem("粘贴"));
        }

        menuAdapter.add(new ListItem("清空"));
        menuAdapter.add(new ListItem("返回"));

        buttonList.requestFocus();
        menuAdapter.onItemClickListener = new ShellItemClickListener(this);
        buttonList.setOnItemListener(new ShellItemListener(this));
        buttonList.setOnInBorderKeyEventListener(new ShellBorderKeyListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(DataEvent msg) {
        // Only type 3 is handled. The first character must be a digit naming a button position,
        // e.g. "1 ls /sdcard" selects position 1 and sends "ls /sdcard" through runCommand.
        switch (msg.type) {
            case 3:
                qrCodeView.setVisibility(View.GONE);
                String command = ((String) msg.data).trim();
                // Empty or whitespace-only data returns after hiding the QR image, without
                // selecting anything.
                if (command.isEmpty()) return;
                // A non-digit first character makes Integer.valueOf throw NumberFormatException,
                // and nothing here catches it.
                int position = Integer.valueOf(command.substring(0, 1));
                buttonList.setSelection(position);
                command = command.substring(1).trim();
                // The input shows the command before the prefix is stripped, so "adb shell ls"
                // stays visible while only "ls" runs; the prefix with its trailing space is 10
                // characters.
                cmdInput.setText(command);
                if (command.startsWith("adb shell ")) {
                    // 清空abd shell前缀命令，避免出错
                    command = command.substring(10);
                }
                if (position == 0) {
                    runShellCommand(position, command);
                } else if (position == 1) {
                    runCommand(position, command);
                } else {
                    // Positions above 1 go over adb while AdbHolder.connection reports connected,
                    // otherwise through the local shell.
                    if (AdbHolder.connection.isConnected()) {
                        runCommand(position, command);
                    } else {
                        runShellCommand(position, command);
                    }
                }
                break;
        }
    }

    /**
     * 用本地shell执行命令
     */
    public void runShellCommand(int position, String command) {
        menuAdapter.setItem(position, new ListItem("执行中"));
        ShellCommand.cmd(command).submit(new ListCursor(this, position, 8));
    }

    /**
     * 执行adb shell命令
     */
    public void runCommand(int position, String command) {
        menuAdapter.setItem(position, new ListItem("执行中"));
        SingleHolder connection = AdbHolder.connection;
        // The callback on the shared connection is replaced before the branch, so the
        // invalid-command path and the queued task both use a connection that carries a
        // DelegateCallback for this position.
        connection.callback = new DelegateCallback(position, this);
        // A command rejected by SingleHolder.isInvalid never reaches the connection's task.
        // Instead, a result with code 404 and the error text in both message and lines is posted
        // as message 100 to the connection's handler.
        if (SingleHolder.isInvalid(command)) {
            CommandResult result = new CommandResult();
            result.code = 404;
            result.message = "输入的命令格式有错";
            result.lines.add("输入的命令格式有错");
            // 直接返回
            Message msg = Message.obtain();
            msg.what = 100;
            msg.obj = result;
            ((MessageDispatcher) connection.handler).sendMessage(msg);
        } else {
            ShellCommand.executor.execute(new AdbConnectTask(connection, command, 1));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
