/*
 * Screen that scans for and removes temporary and log files recorded in the fileList table of
 * MyDb. init registers with EventBus, wires the buttons and list, builds two spinning animators,
 * then runs CleanTask through SingleTask on the IO scheduler and passes its result to
 * CleanObserver on the main thread. Two static helpers query the table: queryJunkFiles selects
 * files by extension, and deleteEmptyFolder removes folders recursively and drops their rows.
 * onDestroy posts a StorageEvent and unregisters.
 */
package com.weltatro.appmanage.ui;

import android.animation.ObjectAnimator;
import android.database.Cursor;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.weltatro.appmanage.db.MyDb;

import app.adb.AppUtils;
import app.devicelist.FileListAdapter2;
import app.filecache.FileEntry;
import app.filecache.FileListDao;
import app.files2.CleanClickListener;
import app.files2.CleanObserver;
import app.files2.CleanTask;
import app.ui.CleanKeyListener;

import androidx.room.RoomSQLiteQuery;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui2.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import app.event.StorageEvent;

import archive.ZipEntryWriter;

import org.greenrobot.eventbus.ThreadMode;

import task.SingleTask;

import schedulers.IoScheduler;

import mainthread.MainThreadScheduler;

public class CleanActivity extends BaseActivity {

    public static final int DEFAULT_POS = 0;

    public TextView tipText, yesButton;
    public TvRecyclerView list;

    public final FileListAdapter2 adapter = new FileListAdapter2(1);
    public ImageView loadingImage1, loadingImage2;
    public ObjectAnimator rotateAnim1, rotateAnim2;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_clean;
    }

    @Override
    public final void init() {

        EventBus.getDefault().register(this);

        //返回按钮
        TextView back = findViewById(R.id.v_btn_return);
        back.setOnClickListener(new CleanClickListener(this, 0));
        //提示文本
        tipText = findViewById(R.id.v_text_ts);
        //确定按钮
        yesButton = findViewById(R.id.v_btn_yes);
        // The confirm button takes first focus; below, CleanTask is built with code 0 for border
        // keys, 1 for item clicks and 2 for the scan.
        yesButton.requestFocus();
        yesButton.setOnClickListener(new CleanClickListener(this, 1));
        yesButton.setOnKeyListener(new CleanKeyListener(this, 2));
        //垃圾文件列表
        list = findViewById(R.id.v_list);
        list.setLayoutManager(new V7LinearLayoutManager(activity, V7LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        list.setOnInBorderKeyEventListener(new CleanTask(this,0));
        adapter.onItemClickListener = new CleanTask(this,1);
        // 加载动画图片
        loadingImage1 = findViewById(R.id.v_dh_bj1);
        loadingImage2 = findViewById(R.id.v_dh_bj2);

        // Each animator turns its image 0 to 360 degrees every 700 ms; the linear interpolator
        // keeps the speed even across the endless repeats.
        rotateAnim1 = ObjectAnimator.ofFloat(loadingImage1, "rotation", 0f, 360f);
        rotateAnim1.setDuration(700);
        rotateAnim1.setInterpolator(new LinearInterpolator());
        rotateAnim1.setRepeatCount(ObjectAnimator.INFINITE);

        rotateAnim2 = ObjectAnimator.ofFloat(loadingImage2, "rotation", 0f, 360f);
        rotateAnim2.setDuration(700);
        rotateAnim2.setInterpolator(new LinearInterpolator());
        rotateAnim2.setRepeatCount(ObjectAnimator.INFINITE);
        //扫描线程
        CleanTask cleanTask=new CleanTask(this,2);

        new SingleTask(0, cleanTask)
                .subscribeOn(IoScheduler.instance)
                .observeOn(MainThreadScheduler.get()).subscribe(new CleanObserver(this,0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(String msg) {

    }

    @Override
    public final void onDestroy() {
        // A StorageEvent with code 10 is posted on every destroy, before this activity stops
        // listening.
        EventBus.getDefault().post(new StorageEvent(10));
        EventBus.getDefault().unregister(this);//解除订阅者
        super.onDestroy();
    }

    // Recursively deletes folders whose recorded children are all removable, keeping the file index in sync
    public static  boolean deleteEmptyFolder(String folderPath) {

        // Reads every row whose parent equals folderPath; a null path is bound as SQL NULL, which
        // the = comparison never matches, so it yields no children.
        FileListDao fileDao = MyDb.instance.getFileDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.g(1, "select * from fileList where `parent`=?");
        if (folderPath == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, folderPath);
        }
        MyDb db = (MyDb) fileDao.__db;
        // Room's assertNotMainThread throws on the UI thread, so this helper must be called from a
        // background thread.
        db.assertNotMainThread();
        Cursor cursor = db.query(query, null);
        ArrayList<FileEntry> children;
        try {
            // Column positions are looked up once by name; text columns are checked with isNull,
            // and any nonzero isDir means a directory.
            int pathIndex = ZipEntryWriter.getColumnIndex(cursor, "path");
            int nameIndex = ZipEntryWriter.getColumnIndex(cursor, "name");
            int parentIndex = ZipEntryWriter.getColumnIndex(cursor, "parent");
            int sizeIndex = ZipEntryWriter.getColumnIndex(cursor, "size");
            int linkIndex = ZipEntryWriter.getColumnIndex(cursor, "link");
            int lastModifiedIndex = ZipEntryWriter.getColumnIndex(cursor, "lastModified");
            int isDirIndex = ZipEntryWriter.getColumnIndex(cursor, "isDir");
            children = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String parent = cursor.isNull(parentIndex) ? null : cursor.getString(parentIndex);
                long size = cursor.getLong(sizeIndex);
                String link = cursor.isNull(linkIndex) ? null : cursor.getString(linkIndex);
                long lastModified = cursor.getLong(lastModifiedIndex);
                boolean isDir = cursor.getInt(isDirIndex) != 0;
                children.add(new FileEntry(path, name, parent, size, link, lastModified, isDir));
            }
        } finally {
            // Runs even when reading a row throws, so the cursor and query are always released.
            cursor.close();
            query.release();
        }

        // Files count as removable untouched, and a subfolder counts only if its own call deleted
        // it. Every child is visited, so empty subtrees are removed bottom-up even when a sibling
        // stays. Example: two files plus a subfolder that remains gives count 2 of 3, so this
        // folder is kept.
        int count=0;
        for(FileEntry entry:children){
            if(entry.isDir&&!deleteEmptyFolder(entry.path)){continue;}
            count++;
        }
        // File.delete removes a directory only when it is empty on disk, so a folder still holding
        // files survives; the row goes only after isPathExisting confirms removal, and true lets
        // the parent count it.
        if (count==children.size()) {
            new File(folderPath).delete();

            if(!AppUtils.isPathExisting(folderPath)){
                MyDb.instance.getFileDao().deleteByPath(folderPath);
                return true;
            }
        }
        return false;
    }

    public static  ArrayList<FileEntry> queryJunkFiles() {

        // Matches non-directory rows whose lower-cased name ends in .tmp, .temp, .log or .cache,
        // so A.LOG qualifies while a folder named x.log does not.
        String sql = "SELECT * FROM fileList WHERE isDir=0 and (LOWER(name) LIKE '%.tmp' or LOWER(name) LIKE '%.temp' or LOWER(name) LIKE '%.log' or LOWER(name) LIKE '%.cache')";

        FileListDao fileDao = MyDb.instance.getFileDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.g(0, sql);
        MyDb db = (MyDb) fileDao.__db;
        // Same row mapping and main-thread check as deleteEmptyFolder.
        db.assertNotMainThread();
        Cursor cursor = db.query(query, null);
        ArrayList<FileEntry> files;
        try {
            int pathIndex = ZipEntryWriter.getColumnIndex(cursor, "path");
            int nameIndex = ZipEntryWriter.getColumnIndex(cursor, "name");
            int parentIndex = ZipEntryWriter.getColumnIndex(cursor, "parent");
            int sizeIndex = ZipEntryWriter.getColumnIndex(cursor, "size");
            int linkIndex = ZipEntryWriter.getColumnIndex(cursor, "link");
            int lastModifiedIndex = ZipEntryWriter.getColumnIndex(cursor, "lastModified");
            int isDirIndex = ZipEntryWriter.getColumnIndex(cursor, "isDir");
            files = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String parent = cursor.isNull(parentIndex) ? null : cursor.getString(parentIndex);
                long size = cursor.getLong(sizeIndex);
                String link = cursor.isNull(linkIndex) ? null : cursor.getString(linkIndex);
                long lastModified = cursor.getLong(lastModifiedIndex);
                boolean isDir = cursor.getInt(isDirIndex) != 0;
                files.add(new FileEntry(path, name, parent, size, link, lastModified, isDir));
            }
        } finally {
            cursor.close();
            query.release();
        }

        return files;
    }

}
