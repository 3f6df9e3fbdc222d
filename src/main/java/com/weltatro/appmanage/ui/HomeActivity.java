/*
 * Builds the home screen from the config's checked menu entries: each known label adds a menu item
 * and its page fragment in the same branch, so a menu index and a pager index always name the same
 * page. init wires the views and listeners, then either requests storage permission or, if it is
 * already granted, calls registerReceivers, which hooks package and storage broadcasts, schedules
 * a delayed message and starts two HomeStartupTask threads. handlePackageChange edits the shared
 * lists bdList, menuList and wpList on SharedHolder.helper and posts ListChangeEvent on EventBus
 * so list views can redraw. String and MessageEvent posts are handled on the main thread, and
 * onDestroy stops the receivers, server and ADB connection, finishes the stacked activities and
 * ends the process.
 */
package com.weltatro.appmanage.ui;

import app.adb.AdbHolder;
import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.archive.MessageDispatcher;
import app.devicelist.AppInfo;
import app.devicelist.CheckItem;
import app.devicelist.FileItem;
import app.devicelist.FragmentListPagerAdapter;
import app.devicelist.MenuSelectAdapter;
import app.devicelist.SelectableItem;
import app.filecache.ActionDispatcher;
import app.files2.AppListFragment;
import app.files2.AppsFragment;
import app.files2.FileManagerFragment;
import app.files2.FixedSpeedScroller;
import app.files2.HomeItemListener;
import app.files2.HomeStartupTask;
import app.files2.SettingsFragment;
import app.files2.StorageReceiver;
import app.ui.AppTaskCallback;

import g5.AdbConnection;
import g5.AdbStream;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.ListItemClickListener;
import androidx.leanback.widget.FinishClickListener;
import androidx.viewpager.widget.ViewPager;

import app.ui2.BaseActivity;
import app.ui2.LazyFragment;

import com.bumptech.glide.manager.PackageReceiver;
import com.cj888.top.R;
import com.google.android.material.datepicker.ButtonClickListener;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.weltatro.appmanage.httpserver.RemoteServer;

import androidx.constraintlayout.widget.ConstraintLayout;

import uris.UriPermissions;

import event.ListChangeEvent;
import event.MessageEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import net.sf.sevenzipjbinding.SevenZip;

import pager.PagerCallback;

import app.collections.ListUtil;

public class HomeActivity extends BaseActivity {
    public static final int REQUEST_CODE = 0;

    public ImageView homeButton;
    public ImageView closeButton;
    public TvRecyclerView menuRecyclerView;
    public NoScrollViewPager viewPager;
    public MenuSelectAdapter menuAdapter;
    public FragmentListPagerAdapter pagerAdapter;
    public TextView adbTextView;
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * finishes the activity, and the close message resets it to 0.
     */
    public long lastBackPressTime;
    /**
     * Stays null unless set elsewhere; this class only stops it in onDestroy.
     */
    public RemoteServer remoteServer = null;
    public PackageReceiver packageReceiver;
    public StorageReceiver mediaReceiver;
    /**
     * A single worker thread, so jobs queued from MessageEvent type 2 run one at a time in the
     * order they were posted.
     */
    public final ExecutorService workExecutor = Executors.newFixedThreadPool(1);
    /**
     * Bound to the main looper; registerReceivers queues message 10 on it with a 2000 ms delay.
     */
    public final MessageDispatcher mainHandler = new MessageDispatcher(this, Looper.getMainLooper(), 11);

    @Override
    public final int getLayoutId() {
        // The same touchMode flag later picks a vertical or horizontal menu and decides whether
        // v_lay_left is hidden.
        return SharedHolder.helper.touchMode ? R.layout.activity_home2 : R.layout.activity_home1;
    }

    @Override
    public final void init() {
        if (isFinishing()) {
            return;
        }
        // EventBus throws if an object that is already registered is registered again, hence the
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        homeButton = findViewById(R.id.v_btn_home);
        homeButton.setOnClickListener(new ButtonClickListener(14, this));
        ImageView v_btn_home = homeButton;
        v_btn_home.setVisibility(View.VISIBLE);
        closeButton = findViewById(R.id.v_btn_close);
        closeButton.setOnClickListener(new FinishClickListener(5, this));
        closeButton.setVisibility(View.VISIBLE);
        List<SelectableItem> menuItems = new ArrayList<>();
        List<LazyFragment> fragments = new ArrayList<>();
        AppConfig appConfig = SharedHolder.helper;
        List<CheckItem> menuFunctions = appConfig.getMenuItems();
        // i is the index in the full config list, not among the checked entries, so an item starts
        // selected only when it is config entry 0. With entries [A unchecked, B checked], B is
        // added unselected and no item starts selected. Checked entries whose label matches none
        // of the four branches add nothing.
        for (int i = 0; i < menuFunctions.size(); i++) {
            CheckItem menu = menuFunctions.get(i);
            if (menu.checked) {
                if (menu.label.equals("应用管理")) {
                    menuItems.add(new SelectableItem("应用管理", i == 0));
                    fragments.add(new AppListFragment());
                } else if (menu.label.equals("文件管理")) {
                    menuItems.add(new SelectableItem("文件管理", i == 0));
                    fragments.add(new FileManagerFragment());
                } else if (menu.label.equals("应用商店")) {
                    menuItems.add(new SelectableItem("应用商店", i == 0));
                    fragments.add(new AppsFragment());
                } else if (menu.label.equals("其它功能")) {
                    menuItems.add(new SelectableItem("其它功能", i == 0));
                    fragments.add(new SettingsFragment());
                }
            }
        }
        adbTextView = findViewById(R.id.v_adb_text);

        TextView versionText = findViewById(R.id.v_version);
        versionText.setText("v" + appConfig.versionName);
        menuRecyclerView = findViewById(R.id.v_menu);
        // With zero or one page there is nothing to switch between, so the menu, version and ADB
        // text are hidden.
        if (menuItems.size() < 2) {
            adbTextView.setVisibility(View.GONE);
            versionText.setVisibility(View.GONE);
            menuRecyclerView.setVisibility(View.GONE);
            if (appConfig.touchMode) {
                findViewById(R.id.v_lay_left).setVisibility(View.GONE);
            }
        }
        if (appConfig.touchMode) {
            menuRecyclerView.setLayoutManager(new V7LinearLayoutManager(this.activity, V7LinearLayoutManager.VERTICAL, false));
        } else {
            menuRecyclerView.setLayoutManager(new V7LinearLayoutManager(this.activity, V7LinearLayoutManager.HORIZONTAL, false));
        }

        // -1 is ConstraintLayout's UNSET value, which drops one constraint. The padding scales
        // with appConfig.scale and is truncated by the int cast: with scale 1.5 it is 45 px at the
        // bottom in touch mode, or 60 px on the left otherwise.
        if (appConfig.menuLeftMode) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) menuRecyclerView.getLayoutParams();
            if (layoutParams != null) {
                if (appConfig.touchMode) {
                    layoutParams.bottomToTop = -1;
                    menuRecyclerView.setPadding(menuRecyclerView.getPaddingLeft(), menuRecyclerView.getPaddingTop(), menuRecyclerView.getPaddingRight(), (int) (appConfig.scale * 30));
                } else {
                    layoutParams.leftToLeft = -1;
                    menuRecyclerView.setPadding((int) (appConfig.scale * 40), menuRecyclerView.getPaddingTop(), menuRecyclerView.getPaddingRight(), menuRecyclerView.getPaddingBottom());
                }
                menuRecyclerView.setLayoutParams(layoutParams);
            }
        }
        menuAdapter = new MenuSelectAdapter();
        menuRecyclerView.setAdapter(menuAdapter);
        menuAdapter.setItems(menuItems);
        viewPager = findViewById(R.id.v_Pager);
        // Swap the pager's scroller so page changes run at a fixed speed
        try {
            // mScroller is a private ViewPager field reached by reflection; if it cannot be found
            // or set, the exception is ignored and the pager keeps its default scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(activity, new AccelerateInterpolator());
            field.set(viewPager, scroller);
            // The duration is set on the scroller instance already installed, so it still applies
            // to the pager.
            scroller.duration = 111;
        } catch (Exception ignored) {
        }
        viewPager.addOnPageChangeListener(new PagerCallback(20));
        pagerAdapter = new FragmentListPagerAdapter(this.getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setCurrentItem(0, false);
        menuAdapter.onItemClickListener = new ListItemClickListener(24, this);
        menuRecyclerView.setOnItemListener(new HomeItemListener(this));
        menuRecyclerView.setOnInBorderKeyEventListener(new AppTaskCallback(12));
        // With a single page the menu is hidden, so focus is left to the page.
        if (pagerAdapter.fragments.size() > 1) {
            menuRecyclerView.requestFocus();
        }
        // Receivers are registered here only when both storage permissions are already held;
        // otherwise the request result goes to the ActionDispatcher callback.
        if (!XXPermissions.isGranted(activity, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)) {
            XXPermissions.with(this).permission(Permission.WRITE_EXTERNAL_STORAGE).permission(Permission.READ_EXTERNAL_STORAGE).request(new ActionDispatcher(14, this));
        } else {
            registerReceivers();
        }
    }

    public final void registerReceivers() {
        packageReceiver = new PackageReceiver(2, this);
        IntentFilter appFilter = new IntentFilter();
        // The "package" data scheme is required because package broadcasts carry package: URIs;
        // without it the filter would match none of them. The storage filter below needs "file"
        // for the same reason.
        appFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        appFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        appFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        appFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        appFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        appFilter.addDataScheme("package");
        registerReceiver(packageReceiver, appFilter);
        mediaReceiver = new StorageReceiver();
        IntentFilter storageFilter = new IntentFilter();
        storageFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        storageFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        storageFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        storageFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        storageFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        storageFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        storageFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        storageFilter.addAction(Intent.ACTION_MEDIA_SHARED);
        storageFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        storageFilter.addDataScheme("file");
        registerReceiver(mediaReceiver, storageFilter);
        // Message 10 is delivered to mainHandler two seconds after registration.
        mainHandler.sendEmptyMessageDelayed(10, 2000);
        // The two startup tasks run on separate threads, while 7-Zip is initialised on this thread
        // between their starts; an init failure is only logged.
        new Thread(new HomeStartupTask(this, 0)).start();
        try {
            SevenZip.initSevenZipFromPlatformJAR();
        } catch (Exception e) {
            Log.e("7z", e.getMessage());
        }
        new Thread(new HomeStartupTask(this, 1)).start();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {

        // Only the release of the MENU key is posted, as a plain string for EventBus subscribers.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
            EventBus.getDefault().post("放开菜单键");
        }
        return super.onKeyUp(keyCode, event);
    }

    // operate: 1 = package gone or replaced, 0 = package added, 2 = enabled state changed
    public final void handlePackageChange(int operate, String packageName) {
        // MATCH_UNINSTALLED_PACKAGES lets the lookup return info for packages the system still
        // keeps data for; if the lookup throws, newlyInstalledApp stays null.
        AppInfo newlyInstalledApp = null;
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            newlyInstalledApp = AppInfo.fromApplicationInfo(info);
        } catch (Exception ignored) {
        }

        // A package gone or replaced: bdList is scanned first, then menuList only if no match was
        // found, while wpList is always scanned. A match whose file at sourceDir still exists
        // keeps the entry with refreshed missing and userRemovable flags; otherwise the entry is
        // dropped.
        if (operate == 1) {
            boolean found = false;
            // The scan starts at size() - 2, so the last bdList entry is never matched; inserts
            // below go at size() - 1, which keeps that entry last.
            for (int i = SharedHolder.helper.bdList.size() - 2; i >= 0; i--) {
                if (packageName.equals(SharedHolder.helper.bdList.get(i).packageName)) {
                    if (new File(SharedHolder.helper.bdList.get(i).sourceDir).exists()) {
                        SharedHolder.helper.bdList.get(i).missing = newlyInstalledApp.missing;
                        SharedHolder.helper.bdList.get(i).userRemovable = newlyInstalledApp.userRemovable;
                        // A bdList entry that still has its file moves to the head of menuList,
                        // and the removal event carries its old index i.
                        SharedHolder.helper.menuList.add(0, SharedHolder.helper.bdList.get(i));
                        EventBus.getDefault().post(new ListChangeEvent());
                        SharedHolder.helper.bdList.remove(i);
                        EventBus.getDefault().post(new ListChangeEvent(10, i));
                    } else {
                        SharedHolder.helper.bdList.remove(i);
                        EventBus.getDefault().post(new ListChangeEvent(10, i));
                    }
                    found = true;
                    break;
                }
            }
            if (!found) {
                for (int i = SharedHolder.helper.menuList.size() - 1; i >= 0; i--) {

                    if (packageName.equals(SharedHolder.helper.menuList.get(i).packageName)) {
                        if (new File(SharedHolder.helper.menuList.get(i).sourceDir).exists()) {
                            SharedHolder.helper.menuList.get(i).missing = newlyInstalledApp.missing;
                            SharedHolder.helper.menuList.get(i).userRemovable = newlyInstalledApp.userRemovable;
                            EventBus.getDefault().post(new ListChangeEvent());
                        } else {
                            SharedHolder.helper.menuList.remove(i);
                            EventBus.getDefault().post(new ListChangeEvent());
                        }
                        break;
                    }
                }
            }
            for (int i = SharedHolder.helper.wpList.size() - 1; i >= 0; i--) {

                if (packageName.equals(SharedHolder.helper.wpList.get(i).packageName)) {
                    if (new File(SharedHolder.helper.wpList.get(i).sourceDir).exists()) {
                        SharedHolder.helper.wpList.get(i).missing = newlyInstalledApp.missing;
                        SharedHolder.helper.wpList.get(i).userRemovable = newlyInstalledApp.userRemovable;
                    } else {
                        SharedHolder.helper.wpList.remove(i);
                    }
                    break;
                }
            }
        } else {
            try {

                // Package added: every wpList entry with this name is replaced, with no break, and
                // isUpdate records that the package was already known.
                if (operate == 0) {
                    boolean isUpdate = false;
                    for (int i = SharedHolder.helper.wpList.size() - 1; i >= 0; i--) {
                        if (SharedHolder.helper.wpList.get(i).packageName.equals(newlyInstalledApp.packageName)) {
                            SharedHolder.helper.wpList.set(i, newlyInstalledApp);
                            isUpdate = true;
                        }
                    }
                    // For a known package, only a menuList match is acted on: if the app is now
                    // launchable it moves to bdList, otherwise it is replaced in place. A known
                    // package that is not in menuList changes nothing further.
                    if (isUpdate) {
                        for (int i = 0; i < SharedHolder.helper.menuList.size(); i++) {
                            if (newlyInstalledApp.packageName.equals(SharedHolder.helper.menuList.get(i).packageName)) {
                                Log.e("到这里了", "22222222222222222222222");
                                if (newlyInstalledApp.launchable) {
                                    SharedHolder.helper.menuList.remove(i);
                                    EventBus.getDefault().post(new ListChangeEvent());
                                    // Inserting at size() - 1 puts the app just before the final
                                    // entry, and size() - 2 after the insert is its index. For
                                    // example, with 5 entries it goes in at 4, the size becomes 6,
                                    // and the event carries 4.
                                    SharedHolder.helper.bdList.add(SharedHolder.helper.bdList.size() - 1, newlyInstalledApp);
                                    EventBus.getDefault().post(new ListChangeEvent(3, SharedHolder.helper.bdList.size() - 2));
                                } else {
                                    SharedHolder.helper.menuList.set(i, newlyInstalledApp);
                                    EventBus.getDefault().post(new ListChangeEvent());
                                }
                                break;
                            }
                        }
                    } else {
                        // A new package always joins wpList; launchable apps also go into bdList
                        // and the rest into menuList.
                        SharedHolder.helper.wpList.add(newlyInstalledApp);
                        if (newlyInstalledApp.launchable) {
                            SharedHolder.helper.bdList.add(SharedHolder.helper.bdList.size() - 1, newlyInstalledApp);
                            EventBus.getDefault().post(new ListChangeEvent(3, SharedHolder.helper.bdList.size() - 2));
                        } else {
                            SharedHolder.helper.menuList.add(newlyInstalledApp);
                            EventBus.getDefault().post(new ListChangeEvent());
                        }
                    }
                    return;
                }
                // Enabled-state change: wpList entries are replaced first, then bdList is searched
                // and menuList is searched only if no bdList entry matched. The null check skips
                // bdList entries that have no package name.
                if (operate == 2) {
                    for (int i = SharedHolder.helper.wpList.size() - 1; i >= 0; i--) {
                        if (SharedHolder.helper.wpList.get(i).packageName.equals(newlyInstalledApp.packageName)) {
                            SharedHolder.helper.wpList.set(i, newlyInstalledApp);
                        }
                    }
                    boolean isHandled = false;
                    for (int i = 0; i < SharedHolder.helper.bdList.size(); i++) {
                        if (SharedHolder.helper.bdList.get(i).packageName != null && newlyInstalledApp.packageName.equals(SharedHolder.helper.bdList.get(i).packageName)) {
                            SharedHolder.helper.bdList.get(i).enabled = newlyInstalledApp.enabled;
                            // A disabled app leaves bdList for the head of menuList and the loop
                            // stops. An enabled one only has its flag updated, and the scan goes
                            // on.
                            if (!newlyInstalledApp.enabled) {
                                SharedHolder.helper.menuList.add(0, SharedHolder.helper.bdList.get(i));
                                EventBus.getDefault().post(new ListChangeEvent());
                                SharedHolder.helper.bdList.remove(i);
                                EventBus.getDefault().post(new ListChangeEvent(10, i));
                                isHandled = true;
                                break;
                            }
                            isHandled = true;
                        }
                    }
                    if (!isHandled) {
                        for (int i = 0; i < SharedHolder.helper.menuList.size(); i++) {
                            if (newlyInstalledApp.packageName.equals(SharedHolder.helper.menuList.get(i).packageName)) {
                                SharedHolder.helper.menuList.get(i).enabled = newlyInstalledApp.enabled;
                                // A menuList app moves to bdList only if it is launchable, not
                                // missing, enabled, not user-removable and has an icon; the method
                                // then returns at once. Otherwise only a redraw is posted.
                                if (newlyInstalledApp.launchable && !newlyInstalledApp.missing && newlyInstalledApp.enabled && !newlyInstalledApp.userRemovable && !newlyInstalledApp.noIcon) {
                                    SharedHolder.helper.bdList.add(SharedHolder.helper.bdList.size() - 1, SharedHolder.helper.menuList.get(i));
                                    EventBus.getDefault().post(new ListChangeEvent(3, SharedHolder.helper.bdList.size() - 2));
                                    SharedHolder.helper.menuList.remove(i);
                                    EventBus.getDefault().post(new ListChangeEvent());
                                    return;
                                }
                                EventBus.getDefault().post(new ListChangeEvent());
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 only logs which result came back.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Log.d("TAG", "接受了");
            } else if (resultCode == RESULT_CANCELED) {
                Log.d("TAG", "取消了");
            } else if (resultCode == RESULT_FIRST_USER) {
                Log.d("TAG", "失败了");
            }
        } else if (requestCode == 1001) {
            // Below API 19 a 1001 result is not handled.
            if (Build.VERSION.SDK_INT >= 19) {
                // Result 1001 is forwarded to the file page, the one that made the request. The URI
                // permission is then taken so access lasts past this result.
                for (LazyFragment page : pagerAdapter.fragments) {
                    if (page instanceof FileManagerFragment) page.onActivityResult(requestCode, resultCode, data);
                }
                if (data != null && data.getData() != null) {
                    UriPermissions.takePermission(getContentResolver(), data.getData());
                }
            }
        }
    }

    /**
     * Runs on the main thread. "up" focuses the menu only when it is visible, which it is not with
     * fewer than two pages; strings other than the three handled ones are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(String msg) {
        if (msg.equals("up")) {
            if (menuRecyclerView.getVisibility() == View.VISIBLE) {
                menuRecyclerView.requestFocus();
            }
        }
        else if (msg.equals("主页键")) {
            ImageView v_btn_home = homeButton;
            v_btn_home.setVisibility(View.VISIBLE);
        }
        else if (msg.equals("关闭应用")) {
            // Resetting the time means a later back press cannot count as the second press of a
            // double press.
            lastBackPressTime = 0;
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first walks back inside the page, and does so only when focus is outside the menu
        // or the menu has a single item.
        if (menuAdapter.getItemCount() == 1 || !menuRecyclerView.hasFocus()) {
            int selectedIndex = menuAdapter.findSelectedIndex();
            if (((SelectableItem) ListUtil.get(selectedIndex, menuAdapter.items)).name.equals("文件管理")) {
                // The cast relies on menu index i and fragment index i naming the same page, as
                // init builds them together.
                FileManagerFragment fileFragment = (FileManagerFragment)pagerAdapter.fragments.get(selectedIndex);
                // If the path bar has more than one entry and no search is running, the last entry
                // is dropped and the new last one is reopened. For example, [root, A, B] selects
                // A, removes B and opens A.
                if (!fileFragment.inSearch && fileFragment.pathAdapter.getItemCount() > 1) {
                    fileFragment.pathList.setSelection(fileFragment.pathAdapter.getItemCount() - 2);
                    fileFragment.pathList.requestFocus();
                    fileFragment.pathAdapter.remove(fileFragment.pathAdapter.getItemCount() - 1);
                    FileItem path = (FileItem) ListUtil.get(fileFragment.pathAdapter.getItemCount() - 1, fileFragment.pathAdapter.items);
                    // An entry with no path is not a directory. "收藏栏" entries reload favourites
                    // and "搜索结果" entries restore the saved item list; any other name just stays
                    // selected.
                    if (path.path == null || path.path.isEmpty()) {
                        if (path.name.startsWith("收藏栏")) {
                            fileFragment.refreshFavorites(true);
                        }
                        else if (path.name.startsWith("搜索结果")) {
                            fileFragment.fileAdapter.setItems(fileFragment.itemList);
                        }
                    }
                    else {
                        fileFragment.openDirectory((FileItem) ListUtil.get(fileFragment.pathAdapter.getItemCount() - 1, fileFragment.pathAdapter.items), false);
                    }
                    return;
                }
            }
            // If the page has nothing left to go back through, focus moves to the menu, and the
            // press is consumed only if the focus request succeeds.
            if (menuAdapter.getItemCount() > 1 && menuRecyclerView.requestFocus()) {
                return;
            }
        }
        // In this mode back sends the task to the background; the double-press exit applies only
        // when moveTaskToBack returns false.
        if (SharedHolder.helper.mReturnKeyNoClose) {
            if (!moveTaskToBack(true)) {
                if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                    finish();
                } else {
                    lastBackPressTime = System.currentTimeMillis();
                    Toaster.show("(2)秒内再按一次返回键退出应用");
                }
            }
            return;
        }
        // Double press to exit. A press at t=10000 stores the time; a second press at 11500 is
        // 1500 ms later, under 2000, and finishes; a press at 12500 instead starts a new window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            finish();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toaster.show("(2)秒内再按一次返回键退出应用");
        }
    }

    @Override
    public final void onCreate(Bundle _savedInstanceState) {
        // A launcher relaunch into a task that already exists finishes here (init then sets nothing
        // up and onDestroy tears nothing down), so no second home screen is stacked on it.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    super.onCreate(_savedInstanceState);
                    return;
                }
            }
        }
        super.onCreate(_savedInstanceState);
        // Publishes this instance through the shared static holders, so code elsewhere can reach
        // the current activity and context.
        ServerHolder.instance.activity = this;
        SharedHolder.helper.context = this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        // Type 2 carries a URL string in data, and the job runs on the single worker thread; other
        // types are ignored.
        if (event.type == 2) {
            String url = (String) event.data;
            workExecutor.execute(new androidx.recyclerview.widget.JobRunnable(this, 16, url));
        }
    }

    @Override
    public final void onDestroy() {
        if (pagerAdapter == null) {
            super.onDestroy();
            return;
        }
        // The receivers are null if permission was never granted, so registerReceivers never ran.
        if (packageReceiver != null) unregisterReceiver(packageReceiver);
        if (mediaReceiver != null) unregisterReceiver(mediaReceiver);
        try {
            if (remoteServer != null) {
                remoteServer.stop();
            }
        } catch (Exception ignored) {
        }
        // The ADB parts are released only when the connection is active: the worker flag is
        // cleared and the stream, channel and socket are closed, each in its own try so that one
        // failure does not skip the rest.
        if (AdbHolder.connection.isActive()) {
            AdbConnection worker = (AdbConnection) AdbHolder.connection.worker;
            if (worker != null) {
                try {
                    worker.running = false;
                } catch (Exception ignored) {
                }
            }
            AdbStream stream = (AdbStream) AdbHolder.connection.stream;
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
            AdbConnection channel = (AdbConnection) AdbHolder.connection.channel;
            if (channel != null) {
                try {
                    channel.close();
                } catch (Exception ignored) {
                }
            }
            Socket socket = (Socket) AdbHolder.connection.socket;
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
            }
        }
        // This is always reached when pagerAdapter is set, because the earlier steps catch their
        // own exceptions.
        EventBus.getDefault().unregister(this);
        try {
            // The stack size is read once before the loop. Every listed activity that is not
            // already finishing is finished, the stack is cleared, and the process is killed; if
            // an exception is thrown along the way, the stack is cleared and the trace printed.
            if (AppUtils.stack != null && AppUtils.stack.size() > 0) {
                int size = AppUtils.stack.size();
                for (int i = 0; i < size; i++) {
                    Activity activity = AppUtils.stack.get(i);
                    if (AppUtils.stack.get(i) != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
                AppUtils.stack.clear();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        catch (Exception e) {
            AppUtils.stack.clear();
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
