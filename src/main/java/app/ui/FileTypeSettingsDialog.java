/*
 * Edits file-list options and the extension lists kept in SharedHolder.helper. onCreate builds a
 * three-column check grid from the stored flags and fills six edit boxes from the stored extension
 * strings. Every control shares a FocusChangeHandler of type 0 that scrolls it to the middle of
 * rootScroll, and FocusNavKeyListener moves focus up and down through the chain of edit boxes.
 * dismiss normalises each box with joinFileTypes, writes it to the config fields and settings,
 * saves, and calls loadLists before closing.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import app.adb.AppConfig;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.devicelist.CheckItem;
import app.devicelist.CheckItemAdapter;
import app.files2.FileListListener;

/// 文件格式设置对话框，配置可识别的文件扩展名
public final class FileTypeSettingsDialog extends BaseDialog {

    public final FileListListener settings;
    public NestedScrollView rootScroll;
    public TvRecyclerView checkList;
    /**
     * The up/down order is apk, zip, image, video, music, txt, matching FocusNavKeyListener
     * indices 0 to 5.
     */
    public EditText apkEdit, zipEdit, imageEdit, videoEdit, musicEdit, txtEdit;
    public CheckItemAdapter checkAdapter;

    public FileTypeSettingsDialog(Activity act, Context ctx, FileListListener cb) {
        super(act, ctx, R.layout.dialog_file_set);
        settings = cb;
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        checkList = findViewById(R.id.v_list_check);
        checkList.setLayoutManager(new V7GridLayoutManager(context, 3));
        checkAdapter = new CheckItemAdapter();
        checkList.setAdapter(checkAdapter);

        // 复选列表：排序、隐藏文件、图标、粘贴、预览、菜单位置
        AppConfig prefs = SharedHolder.helper;
        checkAdapter.add(new CheckItem("按名称来排序", prefs.sortFiles));
        checkAdapter.add(new CheckItem("显示隐藏文件", prefs.hideFiles));
        checkAdapter.add(new CheckItem("应用关联图标", prefs.showIco));
        checkAdapter.add(new CheckItem("允许多次粘贴", prefs.copyMulti));
        checkAdapter.add(new CheckItem("关闭图片预览", prefs.hideImage));
        String menuPos;
        // 1 means left, 2 means right, and any other value shows the centred label; this item
        // always starts unchecked.
        if (prefs.fileMenuGravity == 1) {
            menuPos = "文件菜单靠左";
        } else if (prefs.fileMenuGravity == 2) {
            menuPos = "文件菜单靠右";
        } else {
            menuPos = "文件菜单居中";
        }
        checkAdapter.add(new CheckItem(menuPos, false));
        // Starting the selection at the first check item gives keyboard focus a defined entry
        // point.
        checkList.setSelection(0);
        // ListItemClickListener mode 8 handles toggling the check items.
        checkAdapter.onItemClickListener = new androidx.fragment.app.ListItemClickListener(8, this);
        // 文件格式输入框
        rootScroll = findViewById(R.id.v_root);
        apkEdit = findViewById(R.id.v_edit_apk);
        zipEdit = findViewById(R.id.v_edit_zip);
        imageEdit = findViewById(R.id.v_edit_image);
        videoEdit = findViewById(R.id.v_edit_video);
        musicEdit = findViewById(R.id.v_edit_music);
        txtEdit = findViewById(R.id.v_edit_txt);
        // 焦点监听：获焦时自动滚动到可视区域
        bindFocusListener(checkList);
        bindFocusListener(apkEdit);
        bindFocusListener(imageEdit);
        bindFocusListener(videoEdit);
        bindFocusListener(txtEdit);
        bindFocusListener(musicEdit);
        bindFocusListener(zipEdit);
        // 加载格式
        apkEdit.setText(prefs.apkExtensions);
        zipEdit.setText(prefs.zipExtensions);
        imageEdit.setText(prefs.imageExtensions);
        videoEdit.setText(prefs.videoExtensions);
        musicEdit.setText(prefs.musicExtensions);
        txtEdit.setText(prefs.textExtensions);
        // 上下键导航监听
        apkEdit.setOnKeyListener(new FocusNavKeyListener(this, 0));
        zipEdit.setOnKeyListener(new FocusNavKeyListener(this, 1));
        imageEdit.setOnKeyListener(new FocusNavKeyListener(this, 2));
        videoEdit.setOnKeyListener(new FocusNavKeyListener(this, 3));
        musicEdit.setOnKeyListener(new FocusNavKeyListener(this, 4));
        txtEdit.setOnKeyListener(new FocusNavKeyListener(this, 5));
    }

    @Override
    public final void dismiss() {
        // 保存格式
        AppConfig cfg = SharedHolder.helper;
        String ext;
        ext = joinFileTypes(apkEdit);
        cfg.apkExtensions = ext;
        // A failure in addProperty is ignored; the field is still updated and save still runs.
        try { cfg.settings.addProperty("mFileType_apk", ext); } catch (Exception e) { }
        cfg.save();
        ext = joinFileTypes(zipEdit);
        cfg.zipExtensions = ext;
        try { cfg.settings.addProperty("mFileType_zip", ext); } catch (Exception e) { }
        cfg.save();
        ext = joinFileTypes(imageEdit);
        cfg.imageExtensions = ext;
        try { cfg.settings.addProperty("mFileType_image", ext); } catch (Exception e) { }
        cfg.save();
        ext = joinFileTypes(videoEdit);
        cfg.videoExtensions = ext;
        try { cfg.settings.addProperty("mFileType_video", ext); } catch (Exception e) { }
        cfg.save();
        ext = joinFileTypes(musicEdit);
        cfg.musicExtensions = ext;
        try { cfg.settings.addProperty("mFileType_music", ext); } catch (Exception e) { }
        cfg.save();
        ext = joinFileTypes(txtEdit);
        cfg.textExtensions = ext;
        try { cfg.settings.addProperty("mFileType_txt", ext); } catch (Exception e) { }
        cfg.save();
        // 刷新列表
        ServerHolder.instance.loadLists();
        super.dismiss();
    }

    /**
     * Turns spaces, ASCII and full-width commas into "|", removes a dot after a separator and
     * collapses doubled separators; "apk, .xapk，apks" passes through "apk||.xapk|apks" and
     * "apk||xapk|apks" to "apk|xapk|apks".
     */
    public static String joinFileTypes(EditText input) {
        String result = input.getText().toString();
        if (result.contains(" "))  result = result.replace(" ", "|");
        if (result.contains(","))  result = result.replace(",", "|");
        if (result.contains("，")) result = result.replace("，", "|");
        if (result.contains("|.")) result = result.replace("|.", "|");
        if (result.contains("||")) result = result.replace("||", "|");
        return result;
    }

    /**
     * Type 0 makes the handler centre the focused view inside rootScroll.
     */
    public final void bindFocusListener(View view) {
        view.setOnFocusChangeListener(new FocusChangeHandler(0, this));
    }
}
