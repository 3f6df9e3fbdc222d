/*
 * Runs a TV-style file manager screen built from three TvRecyclerViews: a row of storage roots and
 * shortcuts, a breadcrumb of path entries, and the file grid, plus a fourth list for queued
 * install tasks. lazyLoad finds the views and wires their listeners once, and initData then fills
 * the roots and reopens the last breadcrumb entry or internal storage. Directory reads, searches
 * and directory statistics run on an IO scheduler and report back on the main thread, while
 * EventBus events for storage changes, received files and removals patch the adapters in place.
 * Several methods share state: pathAdapter, whose last entry is the open directory and whose first
 * entry marks favorites and search-result views, and currentFile and selectedFiles for menu
 * actions. v() unregisters from EventBus and releases the executor and sound pool.
 */
package app.files2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cj888.top.R;
import com.hjq.toast.Toaster;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.weltatro.appmanage.view.HiveProgressView;

import app.devicelist.ArchItem;
import app.devicelist.UploadItemAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.ui.ExtractFileDialog;
import app.ui.KeywordDialog;
import app.ui.InputDialog;
import app.ui.ConfirmDialog;
import app.ui.ApkInfoDialog;
import app.ui.ShareRequest;
import app.ui.AppTaskCallback;

import app.devicelist.FileItem;
import app.devicelist.RootFileItemAdapter;
import app.devicelist.DownloadPathAdapter;
import app.devicelist.RootPathAdapter;
import app.devicelist.FileListAdapter2;
import app.devicelist.ListItem;
import app.devicelist.UploadTask;
import app.devicelist.AppInfo;

import app.adb.AppUtils;
import app.adb.AppConfig;
import app.adb.SharedHolder;
import app.adb.ServerHolder;
import app.adb.AdbServer;
import app.adb.ToastUtils;
import app.adb.ConfigHolder;
import app.adb.StorageUriStore;
import app.adb.FileOperator;
import app.adb.FileOpTask;
import app.adb.RootState;
import app.adb.UriHelperHolder;

import app.archive.BackgroundTask;
import app.archive.BackgroundJob;
import app.archive.MessageDispatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import transfer.DirContents;

import app.text.StringUtil;

import app.collections.ListUtil;

import app.adapter.BaseItemAdapter;

import app.ui2.LazyFragment;

import a2.DocumentTreeHelper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import task.SingleTask;
import flow.ScalarFlow;
import flow.MapFlow;
import flow.EmptyFlow;
import scalar.ScalarCallable;

import schedulers.IoScheduler;
import mainthread.MainThreadScheduler;
import reactive.BufferConfig;
import reactive.Publisher;
import app.util.Preconditions;

import app.event.StorageEvent;
import app.event.FileEvent;
import events.FileTransfer;

import uris.UriPermissions;

import callbacks.DialogCallback;

// 文件管理器
public class FileManagerFragment extends LazyFragment {
    /**
     * Row of roots rebuilt by loadRootList; clearSelection puts rootAdapter back onto it after
     * multi-select.
     */
    public TvRecyclerView rootList;
    public RootPathAdapter rootAdapter;
    public boolean inSearch = false;
	
    /**
     * Breadcrumb list. Its last entry is treated as the open directory by initData, event type 10
     * and reloadAfterPaste, and an entry with an empty path stands for a virtual view such as
     * favorites or search results.
     */
    public TvRecyclerView pathList;
    public DownloadPathAdapter pathAdapter;

    /**
     * Shown with a status message by createDirectory, startStatistics, extractArchive and
     * searchFiles; reloadAfterPaste dismisses it.
     */
    public KeywordDialog loadingDialog;
	
    public TvRecyclerView fileList;
    public FileListAdapter2 fileAdapter;
	
    public TextView countText;
    public TextView pasteHintText;
    public LinearLayout pasteButton;
	
    public TextView storageInfoText;
	
    /**
     * Plays clickSoundId when a received file arrives (event type 8); it is created in lazyLoad
     * and released in v().
     */
    public SoundPool soundPool;
    public int clickSoundId = -1;
	
    public String lastPath = "";
    /**
     * When true and USB directories exist, loadRootList puts an eject entry at the front of the
     * roots instead of adding the Download shortcut.
     */
    public boolean showEject = false;
	
    public ConstraintLayout pathLayout;
	
    public HiveProgressView readProgressView;
    public LinearLayout readTsLayout;
    public ImageView readTsIcon;
    public TextView readTsText;
	
    public LinearLayout styleButton;
    public LinearLayout multiButton;
    public LinearLayout newButton;
    public LinearLayout lengthButton;
    public LinearLayout reloadButton;
    public LinearLayout collectButton;
    public LinearLayout dirScanLayout;
	
    public RootFileItemAdapter multiMenuAdapter;
	
    /**
     * Dispatcher bound to the main looper; lazyLoad posts message 0 to it and collectFiles posts
     * one message per file.
     */
    public final MessageDispatcher uiHandler = new MessageDispatcher(this, Looper.getMainLooper(), 10);
    /**
     * Runnable started on its own thread at the end of view setup in lazyLoad.
     */
    public final StorageScanTask scanTask = new StorageScanTask(this, 0);
	
    // 当前点击的文件
    public FileItem currentFile;
    /**
     * Multi-selected items; showCompressDialog reads its first element in multi mode, so it must
     * not be empty then.
     */
    public final ArrayList<FileItem> selectedFiles = new ArrayList<>();
    public final AtomicInteger pendingCount = new AtomicInteger(0);

    public List<FileItem> itemList = new ArrayList<>();
	
    /**
     * Single-thread pool, so install tasks queued by installFile run one at a time in the order
     * they were added.
     */
    public ExecutorService executor;
    public TvRecyclerView tasksList;
    public UploadItemAdapter taskAdapter;
	
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_file;
    }

    /**
     * Runs once when the page is first shown: registers for events, finds and configures every
     * view, starts the storage scan and attaches all listeners. initData relies on the adapters
     * created here.
     */
    @Override
    public final void lazyLoad() {
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
		
        AppConfig config = SharedHolder.helper;
        // In touch mode with barMode 0 the root row is moved down by 16 scaled units; with scale
        // 1.5 the top margin becomes 24 pixels.
        if (config.touchMode && config.barMode == 0) {
            View statusBar = findView(R.id.v_file_root);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) statusBar.getLayoutParams();
            params.topMargin = (int) (config.scale * 16.0f);
            statusBar.setLayoutParams(params);
        }

        // Kept until v() shuts it down; installFile submits every install task here.
        executor = Executors.newFixedThreadPool(1);
		
        loadingDialog = new KeywordDialog(activity, context);
        // Up to five simultaneous streams, stream type 3 (the music stream), default quality.
        soundPool = new SoundPool(5, 3, 0);
        clickSoundId = soundPool.load(context, R.raw.sound1, 1);
		
        countText = (TextView) findView(R.id.v_count);
        countText.setText("如有建议或者BUG请到QQ频道反馈");

        pasteHintText = (TextView) findView(R.id.v_tile_paste_text);
        // The paste hint and button start hidden; other handlers show them when there is something
        // to paste.
        pasteHintText.setVisibility(View.GONE);
		
        pasteButton = (LinearLayout) findView(R.id.v_file_btn_paste);
        pasteButton.setVisibility(View.GONE);
        pasteButton.setOnKeyListener(new KeyNavigationListener(this, 6));
        pasteButton.setOnLongClickListener(new ToolbarHideLongClickListener(this));
        pasteButton.setOnClickListener(new FileActionClickListener(this, 6));
		
        storageInfoText = (TextView) findView(R.id.v_filePath);
        storageInfoText.setText("");
		
        readTsLayout = (LinearLayout) findView(R.id.v_read_ts_lay);
        readTsIcon = (ImageView) findView(R.id.v_read_ts_ico);
        readTsText = (TextView) findView(R.id.v_read_ts_text);
        // The read status row and progress view start hidden; openDirectory shows the progress
        // view and showReadProgress shows the status row.
        readTsLayout.setVisibility(View.GONE);
		
        readProgressView = (HiveProgressView) findView(R.id.v_readProgress);
        readProgressView.setVisibility(View.GONE);
		
        dirScanLayout = (LinearLayout) findView(R.id.v_lay_dirScan);
        dirScanLayout.setVisibility(View.GONE);
		
        // Posted rather than run directly, so the dispatcher handles it on the main looper after
        // this method returns.
        uiHandler.sendEmptyMessage(0);
		
        rootList = (TvRecyclerView) findView(R.id.v_file_root);
        // Orientation 0 is horizontal, so roots scroll sideways; the breadcrumb and task lists
        // below use the same setup.
        rootList.setLayoutManager(new V7LinearLayoutManager(context, 0, false));
        rootAdapter = new RootPathAdapter();
        rootList.setAdapter(rootAdapter);
		
        pathList = (TvRecyclerView) findView(R.id.v_file_path);
        pathList.setLayoutManager(new V7LinearLayoutManager(context, 0, false));
        pathAdapter = new DownloadPathAdapter();
        pathList.setAdapter(pathAdapter);
		
        fileList = (TvRecyclerView) findView(R.id.v_file_file);
        fileList.setFocusableInTouchMode(true);
        fileList.hasFixedSize();
        // Installs the grid layout manager for the configured style; it needs fileList assigned
        // just above.
        updateGridLayout();
        fileAdapter = new FileListAdapter2(2);
        fileList.setAdapter(fileAdapter);
		
        pathLayout = (ConstraintLayout) findView(R.id.v_lay_path);
		
        styleButton = (LinearLayout) findView(R.id.v_btn_style);
        // Each toolbar button gets a click listener, a focus listener that is handed the button's
        // label view, and a key listener, each with its own integer code.
        styleButton.setOnClickListener(new FileActionClickListener(this, 0));
        TextView styleText = (TextView) findView(R.id.v_btn_style_text);
        styleButton.setOnFocusChangeListener(new FocusVisibilityListener(styleText, 3));
        styleButton.setOnKeyListener(new KeyNavigationListener(this, 3));
		
        multiButton = (LinearLayout) findView(R.id.v_btn_multi);
        multiButton.setOnClickListener(new FileActionClickListener(this, 3));
        TextView multiText = (TextView) findView(R.id.v_btn_multi_text);
        multiButton.setOnFocusChangeListener(new FocusVisibilityListener(multiText, 4));
        multiButton.setOnKeyListener(new KeyNavigationListener(this, 4));

        newButton = (LinearLayout) findView(R.id.v_btn_new);
		newButton.setOnClickListener(new FileActionClickListener(this, 4));
        TextView newText = (TextView) findView(R.id.v_btn_new_text);
        newButton.setOnFocusChangeListener(new FocusVisibilityListener(newText, 5));
        newButton.setOnKeyListener(new KeyNavigationListener(this, 5));
        
        lengthButton = (LinearLayout) findView(R.id.v_btn_length);
        lengthButton.setOnClickListener(new FileActionClickListener(this, 5));
        TextView lengthText = (TextView) findView(R.id.v_btn_length_text);
        lengthButton.setOnFocusChangeListener(new FocusVisibilityListener(lengthText, 0));
        lengthButton.setOnKeyListener(new KeyNavigationListener(this, 0));
		
        reloadButton = (LinearLayout) findView(R.id.v_btn_reload);
        reloadButton.setOnClickListener(new FileActionClickListener(this, 1));
        TextView reloadText = (TextView) findView(R.id.v_btn_reload_text);
        reloadButton.setOnFocusChangeListener(new FocusVisibilityListener(reloadText, 1));
        reloadButton.setOnKeyListener(new KeyNavigationListener(this, 1));
		
		collectButton = (LinearLayout) findView(R.id.v_btn_coll);
        TextView collText = (TextView) findView(R.id.v_btn_coll_text);
        collectButton.setOnClickListener(new FileActionClickListener(this, 2));
        collectButton.setOnFocusChangeListener(new FocusVisibilityListener(collText, 2));
        collectButton.setOnKeyListener(new KeyNavigationListener(this, 2));
		
        // Runs on a dedicated thread rather than the executor, so a long scan never delays queued
        // installs.
        new Thread(scanTask).start();
		
        // Multi-select actions are built once here in a fixed order; their clicks go to
        // FileListListener with code 4, set below.
        multiMenuAdapter = new RootFileItemAdapter();
		
        multiMenuAdapter.add(new FileItem("退出多选", ""));
        multiMenuAdapter.add(new FileItem("全选", ""));
        multiMenuAdapter.add(new FileItem("不选", ""));
        multiMenuAdapter.add(new FileItem("删除", ""));
        multiMenuAdapter.add(new FileItem("复制", ""));
        multiMenuAdapter.add(new FileItem("剪切", ""));
        multiMenuAdapter.add(new FileItem("安装", ""));
        multiMenuAdapter.add(new FileItem("压缩", ""));
        multiMenuAdapter.add(new FileItem("文件", ""));
        multiMenuAdapter.add(new FileItem("应用", ""));
		
        // One FileListListener class serves all lists, told apart by code: 1 file click, 2 file
        // long click, 3 file list border key, 4 multi-select menu, 5 root click, 6 breadcrumb
        // click, 7 breadcrumb border key.
        rootList.setOnItemListener(new SlowItemScaleListener());
		multiMenuAdapter.onItemClickListener = new FileListListener(this, 4);
        rootAdapter.onItemClickListener = new FileListListener(this, 5);
        rootList.setOnInBorderKeyEventListener(new AppsBorderKeyListener(this));
		
        pathList.setOnItemListener(new ItemFocusListener());
        pathAdapter.onItemClickListener = new FileListListener(this, 6);
		pathList.setOnInBorderKeyEventListener(new FileListListener(this, 7));
		
        fileList.setOnItemListener(new SelectedItemListener(this));
		fileAdapter.onItemClickListener = new FileListListener(this, 1);
        fileAdapter.onItemLongClickListener = new FileListListener(this, 2);
        fileList.setOnInBorderKeyEventListener(new FileListListener(this, 3));
		
		// Hidden until installFile adds a task, and hidden again by checkInstallTasks once every
		// task has finished.
		tasksList = (TvRecyclerView) findView(R.id.v_tasks_list);
        tasksList.setLayoutManager(new V7LinearLayoutManager(context, 0, false));
        taskAdapter = new UploadItemAdapter();
        tasksList.setAdapter(taskAdapter);
        tasksList.setVisibility(View.GONE);
    }

    @Override
    public final void initData() {
        System.gc();
        loadRootList();
		
        if (pathAdapter.getItemCount() > 0) {
            FileItem fileItem = (FileItem) ListUtil.get(pathAdapter.getItemCount() - 1, pathAdapter.items);
            if (fileItem.path != null && !fileItem.path.isEmpty()) {
                openDirectory(fileItem, false);
            }
        } else {
            RootState rootState = AppUtils.rootState;
            if (!rootState.getRootPath().isEmpty()) {
                FileItem item = new FileItem("内部存储", rootState.getRootPath(), true);
                pathAdapter.setItems(new ArrayList<FileItem>());
                pathAdapter.add(item);
                openDirectory(item, false);
            }
        }
    }
	
    /**
     * Converts a byte count with binary steps of 1024. Below 1024 the double is printed without
     * DecimalFormat, so 512 gives "512.0B". Above that two decimals are kept: 1536 gives "1.50KB"
     * and 1073741824 gives "1.00GB".
     */
    public static String formatSize(long bytes) {
        NumberFormat format = new DecimalFormat("#0.00");
        double spaceSize = bytes;
        if (spaceSize < 1024.0) {
            return spaceSize + "B";
        } else if (spaceSize < 1048576.0) {
            return format.format(spaceSize / 1024.0) + "KB";
        } else if (spaceSize < 1.073741824E9) {
            return format.format(spaceSize / 1048576.0) + "MB";
        } else {
            return format.format(spaceSize / 1.073741824E9) + "GB";
        }
    }
	
    /**
     * True when the path begins with the internal root path or with any stored USB directory. The
     * match is a plain string prefix, so with the root at "/storage/emulated/0" the path
     * "/storage/emulated/0x" also counts.
     */
    public static boolean isProtectedPath(String path) {
        RootState rootState = AppUtils.rootState;
        if (!rootState.getRootPath().isEmpty() && path.startsWith(rootState.getRootPath())) {
            return true;
        }
        AppConfig config = SharedHolder.helper;
        if (config.collDirList.size() > 0) {
            Iterator<String> iterator = ((ArrayList<String>) config.collDirList).iterator();
            while (iterator.hasNext()) {
                if (path.startsWith(iterator.next())) {
                    return true;
                }
            }
        }
        return false;
    }
	
    /**
     * Rebuilds the root row from the current storage state. If the breadcrumb starts at a USB
     * entry whose path is no longer stored, that breadcrumb and the file list are cleared first,
     * and focus moves to the roots so it does not stay on emptied lists.
     */
    public final void loadRootList() {
        if (pathAdapter.getItemCount() > 0) {
            FileItem fileItem = (FileItem) ListUtil.get(0, pathAdapter.items);
            if (fileItem.name.startsWith("U盘") && !SharedHolder.helper.collDirList.contains(fileItem.path)) {
                if (fileList.hasFocus() || pathList.hasFocus()) {
                    rootList.requestFocus();
                }
                pathAdapter.setItems(new ArrayList<FileItem>());
                fileList.stopScroll();
                fileAdapter.setItems(new ArrayList<FileItem>());
            }
        }
		
        // Order with internal storage, one USB path and showEject false: transfer, internal, USB,
        // Download, search, favorites if any, root "/", scan while the server is scanning, clean,
        // settings.
        ArrayList<FileItem> rootItems = new ArrayList<>();
        rootItems.add(new FileItem("文件互传", "", true));
        RootState rootState = AppUtils.rootState;
        if (!rootState.getRootPath().isEmpty()) {
            rootItems.add(new FileItem("内部存储", rootState.getRootPath(), true));
        }
		
        // Every stored USB path gets the same name "U盘", which is what the startsWith check above
        // matches.
        for (String path : (ArrayList<String>) SharedHolder.helper.collDirList) {
            rootItems.add(new FileItem("U盘", path, true));
        }

        AppConfig config = SharedHolder.helper;
        if (!config.collDirList.isEmpty() && showEject) {
            // Inserted at index 0, ahead of the transfer entry, and replaces the Download shortcut
            // in this case.
            rootItems.add(0, new FileItem("拔出U盘", "", false));
        } else if (!rootState.getRootPath().isEmpty()) {
            rootItems.add(new FileItem("Download", rootState.getRootPath() + "/Download", true));
        }
		
        rootItems.add(new FileItem("文件搜索", "", true));
		
        if (!config.loadCollDirs().isEmpty()) {
            rootItems.add(new FileItem("收藏栏", "", true));
        }
        rootItems.add(new FileItem("根", "/", true));

        int docStatus = AdbServer.DEFAULT_FLAG;
        if (ServerHolder.instance.scanning) {
            rootItems.add(new FileItem("扫描", "", true));
        }
		
        rootItems.add(new FileItem("清理", "", true));
        rootItems.add(new FileItem("设置", "", true));
        rootAdapter.setItems(rootItems);
    }
	
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StorageEvent event) {
        int type = event.type;
        if (type == 1 || type == -1 || type == -2) {
            if (type == -2) {
                Toaster.show("U盘已拔出");
            } else if (type == -1) {
                Toaster.show("U盘已插入");
            } else if (type == 1 && AppUtils.rootState.getRootPath().isEmpty() && SharedHolder.helper.collDirList.size() == 0) {
				new ConfirmDialog(activity, activity,
							"此设备没有内置SD卡，也没有插入U盘、TF卡\n将无法使用【文件管理】【文件下载】等功能", "知道了", "",
							new DialogCallback(21)).show();
            }
			
            loadRootList();
        } else if (type == 8) {
            // The received file is split into its parent directory and name so it can be matched
            // against the open directory.
            File tempFile = new File(event.path);
            String tempPath = tempFile.getParentFile().getPath();
            String tempName = tempFile.getName();
            Log.e("接收文件", tempFile.getPath());
            soundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            // The file is shown in the list when the view is the single-entry APK search result
            // and the file is an APK, or when the open directory equals the file's parent;
            // otherwise only a toast names the destination directory.
            if (this.pathAdapter.getItemCount() != 1 || !((FileItem) ListUtil.get(0, this.pathAdapter.items)).name.contains("搜索结果：安装包") || !AppUtils.isApkFile(tempName)) {
                if (this.pathAdapter.getItemCount() > 0 && ((FileItem) ListUtil.get(pathAdapter.getItemCount() - 1, pathAdapter.items)).path.equals(tempPath)) {
                    // Focus is parked on the breadcrumb while rows change and then returned to the
                    // new first row. Existing rows with the same name are removed first so an
                    // overwrite does not leave a duplicate, walking backwards so removals do not
                    // shift indexes still to be checked.
                    fileList.stopScroll();
                    pathList.requestFocus();
                    for (int i = fileAdapter.getItemCount() - 1; i >= 0; i--) {
                        if (((FileItem) ListUtil.get(i, fileAdapter.items)).name.equals(tempName)) {
                            fileAdapter.remove(i);
                        }
                    }
                    ToastUtils.show("接到文件：" + tempName, false);
					
                    fileAdapter.insert(0, new FileItem(tempFile));
                    fileList.requestFocus();
                    fileList.setSelection(0);
                } else {
                    ToastUtils.show("接到文件：" + tempName + "\n传到目录：" + tempPath, false);
                }
            } else {
                fileList.stopScroll();
                pathList.requestFocus();
                for (int i2 = fileAdapter.getItemCount() - 1; i2 >= 0; i2--) {
                    if (((FileItem) ListUtil.get(i2, fileAdapter.items)).name.equals(tempName)) {
                        fileAdapter.remove(i2);
                    }
                }
                ToastUtils.show("接到文件：" + tempName, false);

                fileAdapter.insert(0, new FileItem(tempFile));
                fileList.requestFocus();
                fileList.setSelection(0);
            }
        } else if (type == 9) {
            rootList.requestFocus();
            fileList.stopScroll();
			
            // Progress is hidden because the list arrives complete; an empty list shows the
            // no-files notice instead of a blank grid.
            readProgressView.setVisibility(View.GONE);
            ArrayList<FileItem> items = event.files;
            if (items.isEmpty()) {
                showReadProgress(R.drawable.tp_nofile, "无文件", true);
            } else {
                showReadProgress(0, null, false);
            }
			
            pathAdapter.setItems(event.pathItems);
            fileAdapter.setItems(items);
        } else if (type == 10) {
            // The breadcrumb must be non-empty here; a last entry with an empty path is a virtual
            // view and is not reloaded.
            FileItem fileItem = (FileItem) ListUtil.get(pathAdapter.getItemCount() - 1, pathAdapter.items);
            if (!fileItem.path.isEmpty()) {
                openDirectory((FileItem) ListUtil.get(pathAdapter.getItemCount() - 1, pathAdapter.items), false);
            }
        } else if (type == 12) {
            // Walks backwards so removals keep the remaining indexes valid; a failure on one row
            // is swallowed so the rest are still checked.
            for (int i3 = fileAdapter.getItemCount() - 1; i3 >= 0; i3--) {
                try {
                    if (!new File(((FileItem) ListUtil.get(i3, fileAdapter.items)).path).exists()) {
                        fileAdapter.remove(i3);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
	
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(FileEvent event) {
        if (!event.removedPath.isEmpty()) {
            for (int i = 0; i < fileAdapter.getItemCount(); i++) {
                String str = ((FileItem) ListUtil.get(i, fileAdapter.items)).path;
                if (event.removedPath.equals(str)) {
                    // When the last remaining row is removed, focus moves to the breadcrumb so it
                    // does not disappear with the row.
                    if (fileAdapter.getItemCount() == 1) {
                        pathList.requestFocus();
                    }
                    fileAdapter.remove(i);
                    break;
                }
            }
        }

        if (event.addedItem != null) {
            fileAdapter.add(event.addedItem);
            fileList.setSelectionWithSmooth(fileAdapter.getItemCount() - 1);
            // A list that was empty had no focus, so the first added row takes it.
            if (fileAdapter.getItemCount() == 1) {
                fileList.requestFocus();
            }
        }
		
        String str2 = event.selectPath;
        if (!str2.isEmpty()) {
            for (int i2 = 0; i2 < fileAdapter.getItemCount(); i2++) {
                if (str2.equals(((FileItem) ListUtil.get(i2, fileAdapter.items)).path)) {
                    fileAdapter.select(i2);
                    return;
                }
            }
        }
    }
    
    /**
     * Row whose menu is waiting for the menu key release; -1 means none, and onReceiveMsg(String)
     * opens it only while it still lies within the list.
     */
    public int pendingMenuPos = -1;
    /**
     * Clears the grid, shows progress, and reads the directory on the IO scheduler.
     * DirectoryLoader fills dirList and fileList there, and DirectoryLoadCallback receives the
     * same two lists on the main thread to show them; isRefresh is passed on to the loader.
     */
    public final void openDirectory(FileItem directory, boolean isRefresh) {
		fileList.stopScroll();
        fileAdapter.setItems(new ArrayList<FileItem>());
		
        readProgressView.setVisibility(View.VISIBLE);
        showReadProgress(0, null, false);
		
        final ArrayList<FileItem> dirList = new ArrayList<>();
        // This local shadows the fileList view field, so within this method the name refers to the
        // list of files, not the view.
        final ArrayList<FileItem> fileList = new ArrayList<>();
		
        final Publisher loaderFlow = new SingleTask(0,
				new DirectoryLoader(this, isRefresh, directory, dirList, fileList))
            .subscribeOn(IoScheduler.instance) // 在IO线程读取目录
            .observeOn(MainThreadScheduler.get()); // 切换到主线程处理回调
		
		loaderFlow.subscribe(new DirectoryLoadCallback(this, directory, dirList, fileList));
    }
	
    /**
     * Icon and text are only applied when showing; hiding keeps the old values, so callers pass 0
     * and null when they only want to hide the row.
     */
    public final void showReadProgress(int iconRes, String message, boolean show) {
        readTsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            readTsIcon.setImageResource(iconRes);
            readTsText.setText(message);
        }
    }

    // 显示文件操作菜单
    public final void showFileMenu(int position) {
        currentFile = (FileItem) ListUtil.get(position, fileAdapter.items);
		
        // The favorites view is recognised by a single breadcrumb entry named "收藏栏" with an empty
        // path, as set by refreshFavorites.
        if (pathAdapter.getItemCount() == 1
				&& ((FileItem) ListUtil.get(0, pathAdapter.items)).name.equals("收藏栏")
				&& ((FileItem) ListUtil.get(0, pathAdapter.items)).path.isEmpty()) {
            final FileActionListener callback = new FileActionListener(this, position);
            new InputDialog(activity,
					context,
					"修改备注 或 移除收藏",
					currentFile.name,
					"请输入备注",
					"修改备注",
					"移除收藏",
					callback).show();
            return;
        }
		
        boolean isSearchResult = ((FileItem) ListUtil.get(0, pathAdapter.items)).name
			.startsWith("搜索结果：");
        if (isSearchResult && !new File(currentFile.path).exists()) {
            fileAdapter.remove(position);
            Toaster.show("此文件不存在");
            return;
        }
		
        AppConfig config = SharedHolder.helper;
        int menuLayoutId;
        // Menu gravity 1 uses the left layout, 2 the right one, and any other value the centered
        // one.
        if (config.fileMenuGravity == 1) {
            menuLayoutId = R.layout.dialog_file_menu_left;
        } else if (config.fileMenuGravity == 2) {
            menuLayoutId = R.layout.dialog_file_menu_right;
        } else {
            menuLayoutId = R.layout.dialog_file_menu_center;
        }
		
        ApkInfoDialog menuDialog = new ApkInfoDialog(activity, context, menuLayoutId);
        // Local copy of the field with the same value; it is used for the rest of the menu setup.
        FileItem currentFile = this.currentFile;
        FileActionListener callback = new FileActionListener(this, position);
        // The dialog is shown first and filled afterwards; its views and adapters are only
        // accessed after this call.
        menuDialog.show();
		
        menuDialog.file = currentFile;
        menuDialog.actionListener = callback;
        menuDialog.cancelText.setVisibility(View.GONE);
        menuDialog.apkLayout.setVisibility(View.GONE);
		
        BaseItemAdapter menuAdapter = menuDialog.listAdapter;
        menuAdapter.setItems(new ArrayList<ListItem>());
		
        BaseItemAdapter infoAdapter = menuDialog.infoAdapter;
        infoAdapter.setItems(new ArrayList<ArchItem>());
		
        // Only one type-specific action is added, checked in this order: directory, archive,
        // non-empty APK, image, anything else. It always lands at index 0, which the reinstall
        // replacement below relies on.
        if (currentFile.isDirectory) {
            menuAdapter.add(new ListItem("打开", false));
        } else if (DocumentTreeHelper.isArchive(currentFile.name)) {
            menuAdapter.add(new ListItem("解压", false));
        } else if (currentFile.size > 0L && AppUtils.isApkFile(currentFile.name)) {
            menuAdapter.add(new ListItem("安装", false));
            File apkFile = new File(menuDialog.file.path);
			
            String parentDir;
            try {
                parentDir = apkFile.getParentFile().getName();
            } catch (Exception e) {
                parentDir = "";
            }
			
            String cleanParentDir = StringUtil.sanitize(parentDir);
            Context context = menuDialog.context;
            // Cached info is looked up under cacheDir/apkico by sanitized parent name, file name
            // and "_info.json"; for /sdcard/Download/a.apk, assuming sanitize leaves "Download"
            // unchanged, the file is "Downloada.apk_info.json". The icon below uses the
            // unsanitized parent name.
            File file = new File(context.getCacheDir() + "/apkico/",
					androidx.activity.h_2.concat(cleanParentDir, menuDialog.file.name, "_info.json"));
			
            // Without a cache file the menu just offers install, with no info panel.
            if (file.exists()) {
                StringBuilder content = new StringBuilder();
                try {
                    BufferedReader reader = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        content.append(line).append("\n");
                    }
                    reader.close();
					
                    String response = content.toString();
                    if (!response.isEmpty()) {
                        menuDialog.icon.setImageURI(Uri.fromFile(
									new File(context.getCacheDir() + "/apkico/",
										parentDir + menuDialog.file.name + ".png")));
						
                        // A missing key or a malformed file throws and is swallowed by the outer
                        // catch, leaving whatever info rows were already added.
                        JsonObject jsonObject = com.google.gson.JsonParser.parseString(response).getAsJsonObject();
                        menuDialog.apkLayout.setVisibility(View.VISIBLE);
						
                        String packageName = jsonObject.get("包名").getAsString();
                        int version = jsonObject.get("版本").getAsInt();
                        int minSdk = jsonObject.get("minsdk").getAsInt();
						
                        infoAdapter.add(new ArchItem("名称",
									jsonObject.get("名称").getAsString(),
									false));
                        infoAdapter.add(new ArchItem("包名", packageName, false));
                        infoAdapter.add(new ArchItem("代号",
									jsonObject.get("代号").getAsString(),
									false));
                        infoAdapter.add(new ArchItem("版本", version + "", false));
						
                        if (minSdk > 0) {
                            infoAdapter.add(new ArchItem("适配",
										"android " + AppUtils.androidVersionName(minSdk) + " 以上",
										false));
                        }
						
                        // Starts as not installed. An APK whose minSdk is above the device's SDK
                        // level is marked incompatible in red and the installed-app check is
                        // skipped.
                        menuDialog.stateText.setText("未安装");
                        if (minSdk > 0 && minSdk > Build.VERSION.SDK_INT) {
                            menuDialog.stateText.setText("不兼容");
                            menuDialog.stateText.setTextColor(Color.RED);
                        } else {
                            // 与已安装的应用比较版本
                            Iterator iterator = SharedHolder.helper.wpList.iterator();
                            while (iterator.hasNext()) {
                                AppInfo appPackageInfo = (AppInfo) iterator.next();
                                String packageName2 = appPackageInfo.packageName;
                                String apkPath = appPackageInfo.sourceDir;
                                // Only the first entry with the same package is compared, and
                                // every outcome ends the loop. With APK version 120 against an
                                // installed 110 the state is newer (yellow); against 130 it is
                                // older (cyan); a failed lookup leaves the state as not installed.
                                if (packageName2.equals(packageName)) {
                                    try {
                                        PackageInfo packageInfo = context.getPackageManager()
											.getPackageInfo(packageName, 8192);
                                        if (version == packageInfo.versionCode) {
                                            // Equal version codes count as installed when the
                                            // installed APK reports length 0 or both files have
                                            // the same length; then the first action becomes
                                            // reinstall and installedApp is set, otherwise the
                                            // state reads different version.
                                            if (new File(apkPath).length() == 0L
													|| apkFile.length() == new File(apkPath).length()) {
                                                menuDialog.stateText.setText("已安装");
                                                menuDialog.stateText.setTextColor(Color.GREEN);
                                                menuAdapter.setItem(0, new ListItem("重装", true));
                                                menuDialog.installedApp = appPackageInfo;
                                            } else {
                                                menuDialog.stateText.setText("不同版本");
                                            }
                                            break;
                                        } else if (packageInfo.versionCode < version) {
                                            menuDialog.stateText.setText("新版本");
                                            menuDialog.stateText.setTextColor(Color.YELLOW);
                                            break;
                                        } else {
                                            menuDialog.stateText.setText("旧版本");
                                            menuDialog.stateText.setTextColor(Color.CYAN);
                                            break;
                                        }
                                    } catch (Exception e2) {
                                        break;
                                    }
                                }
                            }
                        }
								
                        try {
                            JsonElement archJson = jsonObject.get("架构");
                            if (archJson != null) {
                                String archStr = archJson.getAsString();
                                // All four ABI tokens, each with its trailing comma, or the word
                                // "all" count as universal. Any other value is shown as is, and
                                // only the exact strings "v8a," or "x86_64," on a device lacking
                                // that ABI mark the APK incompatible; "v7a,v8a," is shown but
                                // leaves the state unchanged.
                                if (archStr.contains("v8a,")
										&& archStr.contains("v7a,")
										&& archStr.contains("x86,")
										&& archStr.contains("x86_64,")) {
                                    infoAdapter.add(new ArchItem("架构", "通用", false));
                                } else if (archStr.contains("all")) {
                                    infoAdapter.add(new ArchItem("架构", "通用", false));
                                } else {
                                    infoAdapter.add(new ArchItem("架构", archStr, false));
                                    if (archStr.equals("v8a,")
											&& !ApkInfoDialog.getSupportedAbis().contains("v8a")) {
                                        menuDialog.stateText.setText("不兼容");
                                    } else if (archStr.equals("x86_64,")
											&& !ApkInfoDialog.getSupportedAbis().contains("x86_64")) {
                                        menuDialog.stateText.setText("不兼容");
                                    }
                                }
                            } else if (apkFile.length() < 314572800L) {
                                // 缓存中没有架构信息时，后台读取安装包
                                ConfigHolder configHolder = new ConfigHolder(0);
                                String path = menuDialog.file.path;
                                ShareRequest callback2 = new ShareRequest(
										menuDialog,
										jsonObject,
										file);
                                File targetFile = new File(path);
                                configHolder.state = callback2;
                                new Thread(new androidx.recyclerview.widget.JobRunnable(configHolder, 18, targetFile)).start();
                            }
                        } catch (Exception e3) {
                        }
                    }
                } catch (Exception e5) {
                }
            }
        } else if (AppUtils.isImageFile(currentFile.name)) {
            menuAdapter.add(new ListItem("浏览", false));
        } else {
            menuAdapter.add(new ListItem("打开", false));
            // An extension is only taken after a dot past the first character of the name. For
            // example, "b.TXT" gives ".txt", and a dot at index 0 is ignored.
            int extIndex = currentFile.name.lastIndexOf(".");
            if (extIndex > 0) {
                menuDialog.extension = currentFile.name.substring(extIndex)
					.toLowerCase(Locale.getDefault());
            }
			
            // The cancel option appears only when a non-empty value is stored in the config under
            // that extension key, such as ".txt".
            if (!menuDialog.extension.isEmpty() && !config.getString(menuDialog.extension).isEmpty()) {
                menuDialog.cancelText.setVisibility(View.VISIBLE);
            }
        }
		
        // Common actions follow the type-specific one for every kind of file.
        menuAdapter.add(new ListItem("删除", false));
        menuAdapter.add(new ListItem("复制", false));
        menuAdapter.add(new ListItem("剪切", false));
        menuAdapter.add(new ListItem("压缩", false));
        menuAdapter.add(new ListItem("改名", false));
        menuAdapter.add(new ListItem("传送", false));
		
        // Search results get a directory action in place of the permissions action.
        if (isSearchResult) {
            menuAdapter.add(new ListItem("目录", false));
        } else {
            menuAdapter.add(new ListItem("权限", false));
        }
		
        menuDialog.list.setSelection(0);
        menuDialog.list.requestFocus();
    }
	
    // 添加任务并交给线程池执行
    public final void installFile(String filePath) {
        // Finished tasks are cleared first so the task list does not keep growing. The new task's
        // index is its position after adding, which lets the worker update its own row; the task
        // takes its name and path from currentFile, so a file must have been chosen first.
        checkInstallTasks();
        UploadTask task = new UploadTask(currentFile.name, currentFile.path, filePath);
        tasksList.setVisibility(View.VISIBLE);
        taskAdapter.add(task);
        executor.execute(new androidx.activity.SendFileTask(this, taskAdapter.getItemCount() - 1, task, 4));
    }
	
    public final void checkInstallTasks() {
        // Tasks with status "完成" or "失败" count as finished; one task in any other state keeps the
        // whole list. An empty list counts as finished and is simply hidden, and if a status
        // cannot be read the method returns without changing anything.
        int taskCount = taskAdapter.getItemCount();
        boolean allCompleted = true;
		
        for (int i = 0; taskCount > i; i++) {
            String status;
            try {
                status = ((UploadTask) ListUtil.get(i, taskAdapter.items)).status;
            } catch (Exception e) {
                return;
            }
			
            if (!status.equals("完成") && !status.equals("失败")) {
                allCompleted = false;
            }
        }
		
        if (allCompleted) {
            taskAdapter.setItems(new ArrayList<UploadTask>());
            tasksList.setVisibility(View.GONE);
        }
    }

	// 创建目录
    public final void createDirectory(DirContents parentDir) {
        loadingDialog.show("创建目录中");
		
        // The operator runs the task on its own cached pool, and SkipFilter gets the parent
        // directory to act on when the operation reports back.
        FileOperator operator = new FileOperator();
        SkipFilter listener = new SkipFilter(this, parentDir);
        operator.listener = listener;
		
        FileOpTask task = new FileOpTask(operator, parentDir, 1);
		operator.cachedPool.execute(task);
    }
	
    public final void startStatistics() {
        // Collects the directories in the grid and records each one's adapter position in index,
        // so results can be matched back to their rows.
        ArrayList<FileItem> dirList = new ArrayList<>();

        for (int i = 0; i < fileAdapter.getItemCount(); i++) {
            FileItem item = ((FileItem) ListUtil.get(i, fileAdapter.items));

            if (item.isDirectory) {
                item.index = i;
                dirList.add(item);
            }
        }
		
        if (dirList.isEmpty()) {
            Toaster.show("没有目录无需统计");
            return;
        }
        loadingDialog.show("统计中");
		
		// Task type 1 takes the directory list; AppTaskCallback with code 10 goes along as the
		// flow's mapper.
		SingleTask task = new SingleTask(1, dirList);
		AppTaskCallback error = new AppTaskCallback(10);
		int bufferSize = BufferConfig.size;
        // Concurrency is unbounded and the buffer size comes from BufferConfig; both must be
        // positive.
        Preconditions.checkPositive(Integer.MAX_VALUE, "maxConcurrency");
		Preconditions.checkPositive(bufferSize, "bufferSize");

        Publisher publisher;
        // A task that is a ScalarCallable is called right here on the calling thread: a null
        // result gives an empty flow, anything else a single-value flow. Other tasks go through
        // MapFlow with the buffer size.
        if ((Object) task instanceof ScalarCallable) {
            Object scalar = ((ScalarCallable) (Object) task).call();
            publisher = scalar == null
				? EmptyFlow.instance
				: new ScalarFlow(scalar, error);
        } else {
            publisher = new MapFlow(task, error, bufferSize);
        }
		
		Publisher s2 = publisher.subscribeOn(IoScheduler.instance);
		Publisher s3 = s2.observeOn(MainThreadScheduler.get());
		
		// Subscribing starts the work on the IO scheduler; ExtractCallback with code 2 gets the
		// results on the main thread.
		s3.subscribe(new ExtractCallback(this, 2));
    }

	// 解压文件
    public final void extractArchive(String password) {
		loadingDialog.show("解压中");
		// When the archive's directory cannot be written directly but the item has a source and
		// ends in ".zip", extraction goes through DocumentTreeHelper on a BackgroundJob and
		// reports to ExtractCallback code 0.
		if (!new File(currentFile.path).getParentFile().canWrite()) {
			if (currentFile.source != null && currentFile.path.endsWith(".zip")) {
				DocumentTreeHelper helper = new DocumentTreeHelper(3);
				FileItem fileItem = currentFile;
				helper.callback = new ExtractCallback(this, 0);

				Executors.newCachedThreadPool()
					.execute(new BackgroundJob(helper, 0, fileItem));
				return;
			}
		}
		
		// Normal path: a BackgroundTask unpacks the file with the password and reports to
		// ExtractCallback code 1; the password reaches only this path.
		DocumentTreeHelper helper = new DocumentTreeHelper(3);
		File file = new File(currentFile.path);
		helper.callback = new ExtractCallback(this, 1);
		Executors.newCachedThreadPool()
			.execute(new BackgroundTask(helper, file, password, 0));
	}

    // 显示压缩对话框
    public final void showCompressDialog(boolean isMultiCompress) {
        // In multi mode the target is a "压缩包" folder beside the first selected item, so
        // /sdcard/Music/a.mp3 gives /sdcard/Music/压缩包; otherwise it is the current file's own
        // path.
        String compressPath = isMultiCompress
			? new File(((FileItem) selectedFiles.get(0)).path).getParent() + "/压缩包"
			: currentFile.path;
		
		new ExtractFileDialog(activity, context, compressPath, new FragmentConfig(this, isMultiCompress)).show();
    }

    // 刷新收藏列表
    public final void refreshFavorites(boolean isFromCollect) {
        fileList.stopScroll();
		
        fileAdapter.setItems(new ArrayList<FileItem>());
        showReadProgress(0, null, false);
		
        // Called without isFromCollect, the breadcrumb is reset to a single favorites entry with
        // an empty path, which showFileMenu detects and which initData and event type 10 do not
        // try to reopen.
        if (!isFromCollect) {
            ArrayList<FileItem> pathItems = new ArrayList<>();
            pathItems.add(new FileItem("收藏栏", "", true));
            pathAdapter.setItems(pathItems);
        }
		
        fileAdapter.setItems(SharedHolder.helper.loadCollDirs());
    }

    /**
     * Style codes 0 to 5 give 2, 3, 7, 4, 7 and 4 columns with scaled spacing; style 2 at scale
     * 1.5 uses 30 pixels in both directions. Any other code leaves the current layout manager
     * unchanged.
     */
    public final void updateGridLayout() {
        AppConfig config = SharedHolder.helper;
        switch (config.fileListStyle) {
            case 0:
                fileList.mHorizontalSpacingWithMargins = (int) (20.0f * config.scale);
                fileList.mVerticalSpacingWithMargins = (int) (config.scale * 10.0f);
                fileList.setLayoutManager(new V7GridLayoutManager(context, 2));
                break;
            case 1:
                fileList.mHorizontalSpacingWithMargins = (int) (20.0f * config.scale);
                fileList.mVerticalSpacingWithMargins = (int) (config.scale * 10.0f);
                fileList.setLayoutManager(new V7GridLayoutManager(context, 3));
                break;
            case 2:
                fileList.mHorizontalSpacingWithMargins = (int) (config.scale * 20.0f);
                fileList.mVerticalSpacingWithMargins = (int) (config.scale * 20.0f);
                fileList.setLayoutManager(new V7GridLayoutManager(context, 7));
                break;
            case 3:
                fileList.mHorizontalSpacingWithMargins = (int) (20.0f * config.scale);
                fileList.mVerticalSpacingWithMargins = (int) (config.scale * 10.0f);
                fileList.setLayoutManager(new V7GridLayoutManager(context, 4));
                break;
            case 4:
                fileList.mHorizontalSpacingWithMargins = (int) (20.0f * config.scale);
                fileList.mVerticalSpacingWithMargins = (int) (config.scale * 8.0f);
                fileList.setLayoutManager(new V7GridLayoutManager(context, 7));
                break;
            case 5:
                fileList.mHorizontalSpacingWithMargins = (int) (20.0f * config.scale);
                fileList.mVerticalSpacingWithMargins = (int) (config.scale * 10.0f);
                fileList.setLayoutManager(new V7GridLayoutManager(context, 4));
                break;
        }
    }

    /**
     * FileSearchTask fills resultItems on the IO scheduler from the given options;
     * SearchResultObserver then gets the keyword, those results and a new, empty path list on the
     * main thread. Progress is hidden and the loading dialog is shown first.
     */
    public final void searchFiles(boolean searchFiles, ArrayList<FileItem> customsPaths, String keyword, boolean isVolume, boolean isRoot, boolean isDistin) {
        showReadProgress(0, "", false);
        loadingDialog.show("搜索中");
		
        ArrayList<String> resultPaths = new ArrayList<>();
        final ArrayList<FileItem> resultItems = new ArrayList<>();
		
        final Publisher searchFlow = new SingleTask(0,
				new FileSearchTask(customsPaths, isRoot, isDistin, keyword,
					searchFiles, isVolume, resultItems))
            .subscribeOn(IoScheduler.instance)
            .observeOn(MainThreadScheduler.get());
		
		searchFlow.subscribe(new androidx.emoji2.text.SearchResultObserver(this, keyword, resultItems, resultPaths));
    }

    /**
     * Clears every selected flag and writes each changed item back so its row is redrawn, then
     * shows the path bar again, focuses the breadcrumb and puts the root adapter back on the root
     * row.
     */
    public final void clearSelection() {
        inSearch = false;
        for (int i = 0; i < fileAdapter.getItemCount(); i++) {
            FileItem fileItem = (FileItem) ListUtil.get(i, fileAdapter.items);
            if (fileItem.selected) {
                fileItem.selected = false;
                fileAdapter.setItem(i, fileItem);
            }
        }
        pathLayout.setVisibility(View.VISIBLE);
        pathList.requestFocus();
        rootList.setAdapter(rootAdapter);
    }

    // 显示存储的总空间和剩余空间
    public final void updateStorageInfo(FileItem item) {
        // StatFs's long-returning block methods exist from API level 18, so older devices show no
        // storage line.
        if (Build.VERSION.SDK_INT >= 18) {
            String path = item.path;
            // Only TF card, USB and internal storage entries are measured; internal storage is
            // measured at the external storage directory.
            if (item.name.equals("TF卡") || item.name.startsWith("U盘") || item.name.equals("内部存储")) {
                if (item.name.equals("内部存储")) {
                    path = Environment.getExternalStorageDirectory().getAbsolutePath();
                }
                try {
                    StatFs totalStat = new StatFs(path);
                    // Total is block count times block size and free is available blocks times
                    // block size; 1000000 blocks of 4096 bytes is 4096000000 bytes, shown as
                    // "3.81GB". Any failure leaves the previous text.
                    String total = formatSize(totalStat.getBlockCountLong() * totalStat.getBlockSizeLong());
                    StatFs freeStat = new StatFs(path);
                    String free = formatSize(freeStat.getAvailableBlocksLong() * freeStat.getBlockSizeLong());
                    storageInfoText.setText(item.name + "：" + total + "   剩余：" + free);
                } catch (Exception e) {
                }
            }
        }
    }

    // 递归收集文件并逐个发送给消息处理器
    public final void collectFiles(String url, String targetDir, FileItem fileItem) {
        // A directory adds its own name to the target and recurses into each child: targetDir
        // "/up" and directory "pics" holding a.jpg give a.jpg with target "/up/pics". Missing or
        // unlistable directories add nothing, and empty directories post no message.
        if (fileItem.isDirectory) {
            File dir = new File(fileItem.path);
            String childTargetDir = StringUtil.builder(targetDir, "/").append(fileItem.name).toString();
            if (dir.exists()) {
                File[] listFiles = dir.listFiles();
                if (listFiles != null) {
                    for (int i = 0; i < listFiles.length; i++) {
                        collectFiles(url, childTargetDir, new FileItem(listFiles[i].getName(), listFiles[i].getPath(), listFiles[i].isDirectory()));
                    }
                }
            }
            return;
        }
        // Each plain file becomes one message to the main-looper dispatcher, so the transfers are
        // handled there one at a time, in the order the walk reaches them.
        FileTransfer fileOperation = new FileTransfer(url, fileItem.name, fileItem.path, targetDir);
        Message obtain = Message.obtain();
        obtain.what = 1000;
        obtain.obj = fileOperation;
        uiHandler.sendMessage(obtain);
    }
	
    /**
     * Finishes a paste: dismisses the loading dialog, focuses the breadcrumb and refreshes the
     * view. In a virtual view with an empty path, rows whose files no longer exist are dropped
     * instead of reloading.
     */
    public static void reloadAfterPaste(FileManagerFragment fileManagerActivity) {
        fileManagerActivity.loadingDialog.dismiss();
        fileManagerActivity.pathList.requestFocus();
		
        FileItem fileItem = (FileItem) ListUtil.get(fileManagerActivity.pathAdapter.getItemCount() - 1, 
				fileManagerActivity.pathAdapter.items);
        if (fileItem.path.isEmpty()) {
            for (int i = fileManagerActivity.fileAdapter.getItemCount() - 1; i >= 0; i--) {
                if (!new File(((FileItem) ListUtil.get(i, fileManagerActivity.fileAdapter.items)).path).exists()) {
                    fileManagerActivity.fileAdapter.remove(i);
                }
            }
        } else {
			fileManagerActivity.openDirectory(fileItem, true);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1) {
            if (requestCode == 1001) {
                if (Build.VERSION.SDK_INT >= 30 && data != null && data.getData() != null) {
                    UriPermissions.takePermission(getContext().getContentResolver(), data.getData());
                }
            } else if (requestCode == 8000 && data != null && data.getData() != null && Build.VERSION.SDK_INT >= 19) {
                StorageUriStore fileUriManager = UriHelperHolder.instance;
                String str = ((FileItem) ListUtil.get(0, pathAdapter.items)).path;
                String uri = data.getData().toString();
                // The store's config maps a storage path to its granted tree URI; the whole config
                // is written back to its file each time.
                fileUriManager.config.addProperty(str, uri);
                try {
                    FileWriter fileWriter = new FileWriter(fileUriManager.file);
                    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                    bufferedWriter.write(fileUriManager.config.toString());
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("TAG", "save tree uri = " + data.getData().toString());
                UriPermissions.takePermission(context.getContentResolver(), data.getData());
                openDirectory(new FileItem(androidx.activity.result.PermissionUtils.fromTreeUri(context, Uri.parse(data.getData().toString())), ((FileItem) ListUtil.get(0, pathAdapter.items)).path), false);
            }
        }
    }

    @Override
    public final void v() {
        // D marks the hook as run, as the other v() overrides do, before unregistering.
        this.D = true;
        EventBus.getDefault().unregister(this);
        // The pool and the sounds exist once the page was first shown.
        if (executor != null) {
            // shutdown lets queued install tasks finish but accepts no new ones.
            executor.shutdown();
            soundPool.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(String msg) {
        if(msg.equals("放开菜单键")) {
            if (this.pendingMenuPos > -1 && this.pendingMenuPos < this.fileAdapter.getItemCount()) {
                this.showFileMenu(this.pendingMenuPos);
            }
        }
    }
}
