/*
 * Full-screen image viewer that steps through the list in ServerHolder.instance.session, where
 * data is a List of FileItem and value is the current index. init binds the views, registers with
 * EventBus, restores the auto flag and interval from SharedHolder.helper, shows the current image
 * and attaches listeners. showImage wraps the index, loads the file, fills the labels and, in auto
 * mode, schedules message 0 on the handler. The bars start hidden, and back hides them before it
 * leaves; onDestroy cancels message 0 and unregisters.
 */
package com.weltatro.appmanage.ui;

import app.adb.AdbServer;
import app.adb.AppUtils;
import app.devicelist.FileItem;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.archive.MessageDispatcher;
import app.filecache.ActionDispatcher;
import app.files2.AutoRotateListener;
import app.files2.ImageViewerListener;
import app.files2.ImageKeyListener;
import app.ui.FocusChangeHandler;

import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cj888.top.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.weltatro.appmanage.view.MyImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui2.BaseActivity;

import app.event.FileEvent;

import org.greenrobot.eventbus.ThreadMode;

public class ActivityImage extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Bound to the main looper; message 0 is the only one this class touches, cancelled in
     * showImage and onDestroy and rescheduled after each image when auto mode is on.
     */
    public final MessageDispatcher handler=new MessageDispatcher(this,Looper.getMainLooper(),8);

    public TextView backButton, deleteButton, rotationButton, saveButton, autoButton, timeAddButton,
            timeReduceButton, timeText, fileCountText, fileInfoText, fileNameText;
    public MyImageView imageView;
    public ConstraintLayout topLayout, bottomLayout, autoLayout, timeLayout;
    public CheckBox autoCheckBox;

    public float rotation=0.0F;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    public final void init() {

        EventBus.getDefault().register(this);

        //初始化组件变量
        imageView = findViewById(R.id.v_image);

        topLayout = findViewById(R.id.v_lay_top);
        backButton = findViewById(R.id.v_btn_return);
        fileCountText = findViewById(R.id.v_file_count);
        fileInfoText = findViewById(R.id.v_file_info);
        fileNameText = findViewById(R.id.v_file_name);

        bottomLayout = findViewById(R.id.v_lay_bottom);
        deleteButton = findViewById(R.id.v_btn_delete);
        rotationButton = findViewById(R.id.v_btn_rotation);
        saveButton = findViewById(R.id.v_btn_save);

        autoButton = findViewById(R.id.v_btn_auto);
        autoLayout = findViewById(R.id.v_lay_auto);
        autoCheckBox = findViewById(R.id.v_checkBox_auto);

        timeLayout = findViewById(R.id.v_btn_time);
        timeAddButton = findViewById(R.id.v_btn_time_add);
        timeText = findViewById(R.id.v_text_time);
        timeReduceButton = findViewById(R.id.v_btn_time_reduce);

        //初始化一些组件属性
        backButton.setOnClickListener(new ImageViewerListener(this,0));
        hideControls();

        // The stored interval is shown in whole seconds, the same value showImage multiplies by
        // 1000 for its delay.
        autoCheckBox.setChecked(SharedHolder.helper.imageAuto);
        timeText.setText(SharedHolder.helper.imageTime + "");
        autoCheckBox.setOnCheckedChangeListener(new AutoRotateListener(this));

        // Each listener gets this activity plus a code: ImageViewerListener uses 0 to 7 across the
        // back, image, auto, delete, rotate, save and time buttons, and ImageKeyListener uses 0 to
        // 6.
        timeLayout.setOnKeyListener(new ImageKeyListener(this,6));
        timeReduceButton.setOnClickListener(new ImageViewerListener(this,6));
        timeAddButton.setOnClickListener(new ImageViewerListener(this,7));

        //显示图片
        showImage();

        //设置图片功能
        imageView.setOnClickListener(new ImageViewerListener(this,1));
        imageView.setOnKeyListener(new ImageKeyListener(this,0));
        imageView.setOnTouchDirection(new ActionDispatcher(9,this));
        deleteButton.setOnKeyListener(new ImageKeyListener(this,1));
        rotationButton.setOnKeyListener(new ImageKeyListener(this,2));
        saveButton.setOnKeyListener(new ImageKeyListener(this,3));
        autoButton.setOnKeyListener(new ImageKeyListener(this,4));
        autoButton.setOnClickListener(new ImageViewerListener(this,2));
        autoButton.setOnFocusChangeListener(new FocusChangeHandler(1,this));
        autoCheckBox.setOnKeyListener(new ImageKeyListener(this,5));
        deleteButton.setOnClickListener(new ImageViewerListener(this,3));
        rotationButton.setOnClickListener(new ImageViewerListener(this,4));
        saveButton.setOnClickListener(new ImageViewerListener(this,5));
    }

    //隐藏控制布局
    public final void hideControls() {
        // Focus goes back to the image view so its key listener receives D-pad input while the
        // bars are gone.
        imageView.requestFocus();
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        autoLayout.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
    }

    //显示图片
    public final void showImage() {

        // Leaves at most one pending message 0, timed from this image rather than an earlier one.
        handler.removeMessages(0);

        int width, height;

        AdbServer adb = ServerHolder.instance;

        // Wraps the index at both ends: with five images, value 5 becomes 0 and value -1 becomes
        // 4. The list is expected to hold at least one item, since the lookups below read the
        // element at that index.
        if (adb.session.value >= ((List<FileItem>) adb.session.data).size()) {
            adb.session.value = 0;
        }
        if (adb.session.value < 0) {
            adb.session.value = ((List<FileItem>) adb.session.data).size() - 1;
        }

        hideControls();
        // Resets rotation state for the new image; the save button appears only once rotation is above
        // zero.
        rotation=0;

        //回收图片
        imageView.recycle();

        //显示图片

        imageView.setImage(ImageSource.uri("file://" +((List<FileItem>) adb.session.data).get(adb.session.value).path));

        // Shows a one-based position, so value 2 of 5 reads as image 3 of 5.
        fileCountText.setText("第 " + (adb.session.value + 1)  + " 张，共 " + ((List<FileItem>) adb.session.data).size() + " 张");
        fileNameText.setText(((List<FileItem>) adb.session.data).get(adb.session.value).name);

        // inJustDecodeBounds makes decodeFile read only the size into outWidth and outHeight
        // without building a bitmap; the label then reads like 1920*1080 followed by the formatted
        // file size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(((List<FileItem>) adb.session.data).get(adb.session.value).path, options);
        width = options.outWidth;
        height = options.outHeight;
        fileInfoText.setText(width + "*" + height + "   " + AppUtils.formatFileSize(((List<FileItem>) adb.session.data).get(adb.session.value).size));

        // A setting of 5 seconds gives a 5000 ms delay.
        if(SharedHolder.helper.imageAuto){
            handler.sendEmptyMessageDelayed(0,SharedHolder.helper.imageTime*1000);
        }
    }

    //显示控制布局
    public final void showControls() {
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        // The save button is shown only after the image has a positive rotation; hideControls always
        // hides it again.
        if(rotation>0)saveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBackPressed() {

        // The bottom bar's visibility acts as the open-controls flag: one back press hides the
        // bars, the next closes the activity.
        if(bottomLayout.getVisibility()==View.VISIBLE){
            hideControls();
            return;
        }
        super.onBackPressed();
    }


    @Override
    public final void onDestroy() {

        handler.removeMessages(0);

        EventBus.getDefault().unregister(this);//解除订阅者
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(FileEvent message) {

    }
}
