package app.filecache;

import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui2.BaseActivity;
import app.ui2.LazyFragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.toast.Toaster;
import com.weltatro.appmanage.ui.AppStorageActivity;
import com.weltatro.appmanage.ui.HomeActivity;
import com.weltatro.appmanage.ui.MoreAppActivity;

import app.ui.AppActionListener;
import app.ui.ConfirmListener;
import app.ui.SettingsMenuDialog;

import a2.DocumentTreeHelper;

import app.files2.SettingsFragment;

import i1.k_2;

import j1.TableInfo;


import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

import k0.d2_2;
import k0.f2_2;
import k0.g0_2;
import k0.w_2;
import k0.x0_2;

import k6.ListBuilder;
import k6.MapBuilder;
import k6.SetBuilder;

import app.devicelist.CheckItem;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.archive.MessageDispatcher;

import task.TaskCallback;

import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.SharedHolder;

import v0.h_2;

/**
 * Each interface method below switches on kind, or simply casts target. A kind with no case of its
 * own falls into that method's default branch, so the target's type must suit whichever branch the
 * kind reaches.
 */
public final class ActionDispatcher implements ConfirmListener, Callback, TaskCallback, OnPermissionCallback, AppActionListener, w_2, s2.InstanceFactory {
    /**
     * Values handled here are 3, 4, 7, 8, 10, 11, 18, 19 and 21; any other kind runs the default
     * branch of each switch. The non-generic constructors fix this value themselves.
     */
    public final int kind;
    /**
     * Its type depends on kind. A wrong pairing fails with ClassCastException at the first cast,
     * not at construction.
     */
    public final Object target;

    /**
     * General constructor: the caller must supply a target whose type matches the branches that
     * kind will reach.
     */
    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void handleGrantedList(List list, boolean z) {
    }

    private void reset() {
    }

    private void release() {
    }

    private void clearState() {
    }

    // Compares the fileList table found in the database with the schema the app expects.
    public static k_2 validateFileInfoSchema(m1.c database) {
        // Expected layout: seven columns. path is the only primary-key column (position 1), and
        // link is the only nullable one. The empty sets at construction mean no foreign keys and
        // no indices are expected.
        HashMap hashMap = new HashMap(7);
        hashMap.put("path", new j1.a_2("path", "TEXT", true, 1, null, 1));
        hashMap.put("name", new j1.a_2("name", "TEXT", true, 0, null, 1));
        hashMap.put("parent", new j1.a_2("parent", "TEXT", true, 0, null, 1));
        hashMap.put("size", new j1.a_2("size", "INTEGER", true, 0, null, 1));
        hashMap.put("link", new j1.a_2("link", "TEXT", false, 0, null, 1));
        hashMap.put("lastModified", new j1.a_2("lastModified", "INTEGER", true, 0, null, 1));
        hashMap.put("isDir", new j1.a_2("isDir", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo = new TableInfo(hashMap, new HashSet(0), new HashSet(0));
        // table_info gives one row per column. A cursor with no columns yields an empty column
        // map, which can never equal the expected seven columns.
        Cursor query = database.query("PRAGMA table_info(`fileList`)");
        Map columns;
        try {
            if (query.getColumnCount() <= 0) {
                columns = kotlin.collections.MapsKt.emptyMap();
            } else {
                int nameIndex = query.getColumnIndex("name");
                int typeIndex = query.getColumnIndex("type");
                int notNullIndex = query.getColumnIndex("notnull");
                int primaryKeyIndex = query.getColumnIndex("pk");
                int defaultValueIndex = query.getColumnIndex("dflt_value");
                MapBuilder mapBuilder = new MapBuilder();
                while (query.moveToNext()) {
                    String name = query.getString(nameIndex);
                    String type = query.getString(typeIndex);
                    boolean notNull = query.getInt(notNullIndex) != 0;
                    int primaryKeyPosition = query.getInt(primaryKeyIndex);
                    String defaultValue = query.getString(defaultValueIndex);
                    mapBuilder.put(name, new j1.a_2(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                }
                columns = mapBuilder.build();
            }
        } catch (Throwable th) {
            com.bumptech.glide.c.j(query, th);
            throw th;
        }
        com.bumptech.glide.c.j(query, null);

        // foreign_key_list gives one row per column pair, and the pairs of one key share an id
        // with increasing seq. The first pass collects every (id, seq, from, to) entry; the second
        // pass builds one ForeignKey per key from those entries.
        Cursor foreignKeyQuery = database.query("PRAGMA foreign_key_list(`fileList`)");
        SetBuilder foreignKeys;
        try {
            int idIndex = foreignKeyQuery.getColumnIndex("id");
            int seqIndex = foreignKeyQuery.getColumnIndex("seq");
            int tableIndex = foreignKeyQuery.getColumnIndex("table");
            int onDeleteIndex = foreignKeyQuery.getColumnIndex("on_delete");
            int onUpdateIndex = foreignKeyQuery.getColumnIndex("on_update");
            int entryIdIndex = foreignKeyQuery.getColumnIndex("id");
            int entrySeqIndex = foreignKeyQuery.getColumnIndex("seq");
            int fromIndex = foreignKeyQuery.getColumnIndex("from");
            int toIndex = foreignKeyQuery.getColumnIndex("to");
            ListBuilder listBuilder = new ListBuilder(10);
            while (foreignKeyQuery.moveToNext()) {
                int id = foreignKeyQuery.getInt(entryIdIndex);
                int sequence = foreignKeyQuery.getInt(entrySeqIndex);
                String fromColumn = foreignKeyQuery.getString(fromIndex);
                String toColumn = foreignKeyQuery.getString(toIndex);
                listBuilder.add(new j1.c(fromColumn, id, sequence, toColumn));
            }
            listBuilder.f();
            listBuilder.c_2 = true;
            // An empty list is swapped for the shared ListBuilder.d instance, not kept as a new
            // empty builder.
            if (listBuilder.b <= 0) {
                listBuilder = ListBuilder.d;
            }
            Iterable sortedEntries;
            // Zero or one entry needs no sorting. Larger lists are sorted with Arrays.sort using
            // the entries' own ordering, so column pairs come out in that order.
            if (listBuilder.a() <= 1) {
                sortedEntries = app.collections.ListUtil.toList(listBuilder);
            } else {
                Object[] entryArray = listBuilder.toArray(new Comparable[0]);
                if (entryArray.length > 1) {
                    Arrays.sort(entryArray);
                }
                sortedEntries = Arrays.asList(entryArray);
            }
            // Rewinds to before the first row so the second pass sees every row again; without it,
            // moveToNext would return false at once.
            foreignKeyQuery.moveToPosition(-1);
            SetBuilder setBuilder = new SetBuilder();
            while (foreignKeyQuery.moveToNext()) {
                // Only the seq 0 row of each key creates a ForeignKey, so a key is not added once
                // per column. Example: key id 0 over two columns has rows with seq 0 and 1, and
                // only the first is used; both of its column pairs are gathered from the sorted
                // entries.
                if (foreignKeyQuery.getInt(seqIndex) != 0) {
                    continue;
                }
                int id = foreignKeyQuery.getInt(idIndex);
                ArrayList fromColumns = new ArrayList();
                ArrayList toColumns = new ArrayList();
                ArrayList<j1.c> matchingEntries = new ArrayList<>();
                for (Object next : sortedEntries) {
                    if (((j1.c) next).a == id) {
                        matchingEntries.add((j1.c) next);
                    }
                }
                for (j1.c entry : matchingEntries) {
                    fromColumns.add(entry.c);
                    toColumns.add(entry.d);
                }
                String table = foreignKeyQuery.getString(tableIndex);
                String onDelete = foreignKeyQuery.getString(onDeleteIndex);
                String onUpdate = foreignKeyQuery.getString(onUpdateIndex);
                setBuilder.add(new j1.ForeignKey(table, onDelete, onUpdate, fromColumns, toColumns));
            }
            foreignKeys = com.bumptech.glide.c.c(setBuilder);
        } catch (Throwable th) {
            com.bumptech.glide.c.j(foreignKeyQuery, th);
            throw th;
        }
        com.bumptech.glide.c.j(foreignKeyQuery, null);

        // index_list lists the table's indices; only origin "c" rows, indices made by CREATE
        // INDEX, are compared. Automatic indices from UNIQUE or PRIMARY KEY constraints are
        // skipped.
        Cursor indexListQuery = database.query("PRAGMA index_list(`fileList`)");
        SetBuilder indices = null;
        try {
            int nameIndex = indexListQuery.getColumnIndex("name");
            int originIndex = indexListQuery.getColumnIndex("origin");
            int uniqueIndex = indexListQuery.getColumnIndex("unique");
            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                indices = null;
            } else {
                SetBuilder indexSet = new SetBuilder();
                boolean complete = true;
                while (indexListQuery.moveToNext()) {
                    if (!"c".equals(indexListQuery.getString(originIndex))) {
                        continue;
                    }
                    String indexName = indexListQuery.getString(nameIndex);
                    boolean unique = indexListQuery.getInt(uniqueIndex) == 1;
                    Cursor indexInfoQuery = database.query("PRAGMA index_xinfo(`" + indexName + "`)");
                    j1.Index index;
                    try {
                        int seqnoIndex = indexInfoQuery.getColumnIndex("seqno");
                        int cidIndex = indexInfoQuery.getColumnIndex("cid");
                        int columnNameIndex = indexInfoQuery.getColumnIndex("name");
                        int descIndex = indexInfoQuery.getColumnIndex("desc");
                        if (seqnoIndex == -1 || cidIndex == -1 || columnNameIndex == -1 || descIndex == -1) {
                            index = null;
                        } else {
                            TreeMap columnsMap = new TreeMap();
                            TreeMap ordersMap = new TreeMap();
                            while (indexInfoQuery.moveToNext()) {
                                // Rows with a negative cid stand for the rowid or an expression,
                                // not a table column, so they are left out.
                                if (indexInfoQuery.getInt(cidIndex) < 0) {
                                    continue;
                                }
                                int seqno = indexInfoQuery.getInt(seqnoIndex);
                                String columnName = indexInfoQuery.getString(columnNameIndex);
                                String order = indexInfoQuery.getInt(descIndex) > 0 ? "DESC" : "ASC";
                                // Keying by seqno in TreeMaps lists columns and orders in index
                                // position order whatever the row order. Example: rows with seqno
                                // 1 then 0 give columns [col0, col1].
                                columnsMap.put(seqno, columnName);
                                ordersMap.put(seqno, order);
                            }
                            index = new j1.Index(indexName, unique, app.collections.ListUtil.toList(columnsMap.values()), app.collections.ListUtil.toList(ordersMap.values()));
                        }
                    } catch (Throwable th) {
                        com.bumptech.glide.c.j(indexInfoQuery, th);
                        throw th;
                    }
                    com.bumptech.glide.c.j(indexInfoQuery, null);
                    // One index whose details cannot be read stops the loop, and indices stays
                    // null rather than holding a partial set.
                    if (index == null) {
                        complete = false;
                        break;
                    }
                    indexSet.add(index);
                }
                if (complete) {
                    indices = com.bumptech.glide.c.c(indexSet);
                }
            }
        } catch (Throwable th) {
            com.bumptech.glide.c.j(indexListQuery, th);
            throw th;
        }
        com.bumptech.glide.c.j(indexListQuery, null);

        TableInfo existingTableInfo = new TableInfo(columns, foreignKeys, indices);
        // On mismatch, the returned message names the table and prints both the expected and the
        // found layout; a match returns a null message with true.
        return !tableInfo.equals(existingTableInfo) ? new k_2("fileList(com.weltatro.appmanage.db.FileInfo).\n Expected:\n" + tableInfo + "\n Found:\n" + existingTableInfo, false) : new k_2(null, true);
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onToggled(boolean checked) {
        // Only a checked toggle acts: the adapter is reloaded from the shared menuList. Unchecking
        // changes nothing.
        if (checked) {
            ((MoreAppActivity) this.target).adapter.setItems(SharedHolder.helper.menuList);
        }
    }

    @Override
    public void onNo() {
    }

    @Override
    public void onYes() {
        // Kind 3 expects a SettingsMenuDialog and kind 11 a SettingsFragment. Every other kind
        // expects a MessageDispatcher whose own target is a HomeActivity.
        switch (this.kind) {
            case 3: {
                AppConfig config = SharedHolder.helper;
                boolean touchMode = config.touchMode;
                SettingsMenuDialog dialog = (SettingsMenuDialog) this.target;
                // Writes and saves only when the checkbox differs from the stored flag. A failed
                // addProperty is ignored, and save still runs with the field already updated.
                if (touchMode != dialog.directionCheckBox.isChecked()) {
                    boolean checked = config.touchMode = dialog.directionCheckBox.isChecked();
                    try {
                        config.settings.addProperty("mTouchMode", checked);
                    } catch (Exception e) {
                    }
                    config.save();
                }
                AppConfig menuConfig = SharedHolder.helper;
                // Same pattern for the gravity checkbox and mMenuLeftMode, each with its own save
                // call.
                if (menuConfig.menuLeftMode != dialog.gravityCheckBox.isChecked()) {
                    boolean checked = menuConfig.menuLeftMode = dialog.gravityCheckBox.isChecked();
                    try {
                        menuConfig.settings.addProperty("mMenuLeftMode", checked);
                    } catch (Exception e) {
                    }
                    menuConfig.save();
                }
                AppConfig listConfig = SharedHolder.helper;
                // The menu list is rewritten on every confirm, changed or not. Each CheckItem
                // becomes a name/isSelected object, kept in adapter order.
                List menuItems = dialog.adapter.items;
                com.google.gson.JsonArray menuArray = new com.google.gson.JsonArray();
                for (CheckItem entry : (List<CheckItem>) menuItems) {
                    com.google.gson.JsonObject item = new com.google.gson.JsonObject();
                    item.addProperty("name", entry.label);
                    item.addProperty("isSelected", entry.checked);
                    menuArray.add(item);
                }
                listConfig.settings.add("MenuList", menuArray);
                listConfig.save();
                // Posted only after all three saves, so subscribers to this fixed string on the
                // default EventBus run after the settings are stored.
                org.greenrobot.eventbus.EventBus.getDefault().post("\u5173\u95ed\u5e94\u7528");
                return;
            }
            case 11: {
                LazyFragment fragment = (SettingsFragment) this.target;
                // The fragment's context supplies both the PackageManager and the package name, so
                // the component refers to this app's HomeActivity.
                Context context = fragment.context;
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                String homeClassName = HomeActivity.class.getName();
                ComponentName homeComponent = new ComponentName(packageName, homeClassName);
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setFlags(268435456);
                // Enable the home component while the home intent is sent, then restore its default state
                packageManager.setComponentEnabledSetting(homeComponent, 1, 1);
                context.startActivity(intent);
                // Runs right after startActivity returns, so the component is enabled only around
                // the start call.
                packageManager.setComponentEnabledSetting(homeComponent, 0, 1);
                Context resolverContext = fragment.context;
                Intent homeIntent = new Intent("android.intent.action.MAIN");
                homeIntent.addCategory("android.intent.category.HOME");
                // Open the launcher chooser, falling back to the vendor chooser and then to settings
                try {
                    homeIntent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
                    resolverContext.startActivity(homeIntent);
                } catch (Exception e) {
                    try {
                        homeIntent.setComponent(new ComponentName("com.huawei.android.internal.app",
                                "com.huawei.android.internal.app.HwResolverActivity"));
                        resolverContext.startActivity(homeIntent);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        try {
                            AppUtils.openDefaultHomeSettings(resolverContext);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            // Last fallback; if opening the application settings also throws, the
                            // exception leaves onYes.
                            resolverContext.startActivity(new Intent("android.settings.APPLICATION_SETTINGS"));
                        }
                    }
                }
                return;
            }
            default:
                // Below API level 23 this branch does nothing.
                if (Build.VERSION.SDK_INT >= 23) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    MessageDispatcher helper = (MessageDispatcher) this.target;
                    // Targets the details page of this app's own package, built as a package URI
                    // from HomeActivity's package name.
                    intent.setData(Uri.fromParts("package", ((HomeActivity) helper.target).getPackageName(), null));
                    try {
                        ((HomeActivity) helper.target).startActivity(intent);
                    } catch (Exception e) {
                        // A failed start is not rethrown; a short toast with a fixed message is
                        // shown instead.
                        Toaster.showShort("\u65e0\u6cd5\u83b7\u53d6\u6388\u6743");
                    }
                }
                return;
        }
    }

    @Override
    public Object create() {
        // Kind 21 builds a DecodeJob from the target's b and c_2 fields. Every other kind casts
        // target to l5.c and passes its fields a, b, c_2, d, e, f and g to EngineJob in that
        // order.
        switch (this.kind) {
            case 21: {
                b0.DecodeJobFactory pair = (b0.DecodeJobFactory) this.target;
                b.DiskCacheProvider first = (b.DiskCacheProvider) pair.b;
                androidx.activity.result.PermissionUtils second = (androidx.activity.result.PermissionUtils) pair.c_2;
                return new y1.DecodeJob(first, second);
            }
            default: {
                l5.c providers = (l5.c) this.target;
                sources.Source first = (sources.Source) providers.a;
                y1.q_2 fifth = (y1.q_2) providers.e;
                y1.s_2 sixth = (y1.s_2) providers.f;
                sources.Source second = (sources.Source) providers.b;
                sources.Source third = (sources.Source) providers.c_2;
                sources.Source fourth = (sources.Source) providers.d;
                androidx.activity.result.PermissionUtils seventh = (androidx.activity.result.PermissionUtils) providers.g;
                return new y1.EngineJob(first, second, third, fourth, fifth, sixth, seventh);
            }
        }
    }

    @Override
    public void onStart() {
    }

    public void attachOverlayView(View view) {
        // Kind 7 uses the q1.w_2 built by the three-argument constructor. Every other kind expects
        // the ViewGroupOverlay stored by the one-argument constructor.
        switch (this.kind) {
            case 7: {
                q1.w_2 overlay = (q1.w_2) this.target;
                // The e flag is set by detachOverlayView once the overlay empties, so a disposed
                // overlay cannot be filled again.
                if (overlay.e) {
                    throw new IllegalStateException("This overlay was disposed already. Please use a new one via ViewGroupUtils.getOverlay()");
                }
                if (view.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    View host = overlay.a;
                    // The offsets are differences of screen positions. Example: parent at (100,
                    // 200) and host at (40, 50) give 60 and 150, passed to x0_2.o and x0_2.p with
                    // the view.
                    if (parent != host && parent.getParent() != null && x0_2.l(parent)) {
                        int[] parentLocation = new int[2];
                        int[] hostLocation = new int[2];
                        parent.getLocationOnScreen(parentLocation);
                        host.getLocationOnScreen(hostLocation);
                        x0_2.o(parentLocation[0] - hostLocation[0], view);
                        x0_2.p(parentLocation[1] - hostLocation[1], view);
                    }
                    // A view may have only one parent, and adding it to the overlay while it still
                    // has one would throw, so it is removed first.
                    parent.removeView(view);
                    if (view.getParent() != null) {
                        parent.removeView(view);
                    }
                }
                overlay.addView(view);
                return;
            }
            default:
                ((ViewGroupOverlay) this.target).add(view);
                return;
        }
    }

    @Override
    public f2_2 f(View view, f2_2 insets) {
        // Acts only when the new insets differ from those stored in n, so repeated identical
        // insets cause no redraw or layout.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        if (!com.bumptech.glide.c.t(coordinatorLayout.n, insets)) {
            coordinatorLayout.n = insets;
            // o is true when insets.d() is positive. setWillNotDraw(true) is passed only when o is
            // false and there is no background.
            coordinatorLayout.o = insets.d() > 0;
            coordinatorLayout.setWillNotDraw(!coordinatorLayout.o && coordinatorLayout.getBackground() == null);
            d2_2 insetsImpl = insets.a;
            if (!insetsImpl.m()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    WeakHashMap weakHashMap = x0_2.a;
                    if (g0_2.b(childAt) && ((x.d_2) childAt.getLayoutParams()).a != null && insetsImpl.m()) {
                        break;
                    }
                }
            }
            // Requested only after n and o are updated, so the next layout pass sees the new
            // insets. The same insets object is returned unchanged.
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public void onFinish() {
    }

    public void detachOverlayView(View view) {
        // Kind 7 removes the view from the q1.w_2 overlay. Every other kind removes it from the
        // stored ViewGroupOverlay.
        switch (this.kind) {
            case 7: {
                q1.w_2 overlay = (q1.w_2) this.target;
                overlay.removeView(view);
                // Once it has no child views and its list c is null or empty, the overlay is
                // marked disposed and removed from host a. Later attach calls for it then throw.
                if (overlay.getChildCount() == 0) {
                    ArrayList children = overlay.c;
                    if (children == null || children.size() == 0) {
                        overlay.e = true;
                        overlay.a.removeView(overlay);
                    }
                }
                return;
            }
            default:
                ((ViewGroupOverlay) this.target).remove(view);
                return;
        }
    }

    @Override
    public void onDenied(List list, boolean z) {
        // Kind 10 ignores a denial. Every other kind registers the HomeActivity receivers, just as
        // onGranted does, so they are registered either way.
        switch (this.kind) {
            case 10:
                break;
            default: {
                ((HomeActivity) this.target).registerReceivers();
                break;
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        // Only socket timeouts are retried; any other failure goes straight to the error path
        // below.
        if (iOException instanceof SocketTimeoutException) {
            int retryCount = ((o4.b_2) this.target).b;
            o4.b_2 policy = (o4.b_2) this.target;
            // Retry timed-out requests until the configured retry count is reached
            if (retryCount < policy.a.e) {
                policy.b++;
                o4.b_2 retryPolicy = (o4.b_2) this.target;
                // A fresh call from a.e() replaces d before enqueueing, since an OkHttp Call can
                // be executed only once. Passing this keeps the same callback for the retry.
                retryPolicy.d = retryPolicy.a.e();
                ((o4.b_2) this.target).d.enqueue(this);
                return;
            }
        }
        // A cancelled call reports nothing; other failures are wrapped with a null response and
        // passed to d.
        if (!call.isCanceled()) {
            app.adb.ConfigHolder error = app.adb.ConfigHolder.wrapCall(call, null);
            ((o4.b_2) this.target).d(error);
        }
    }

    @Override
    public void onGranted(List list, boolean z) {
        Object source = this.target;
        switch (this.kind) {
            case 10:
                try {
                    ((BaseActivity) ((SettingsFragment) ((DocumentTreeHelper) source).target).activity).startPage(AppStorageActivity.class);
                } catch (Exception e) {
                }
                return;
            default: {
                ((HomeActivity) source).registerReceivers();
                return;
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        int code = response.code();
        o4.b_2 policy = (o4.b_2) this.target;
        // 404 and any 5xx skip processing and go to d with the response wrapped. Other codes go to
        // b first, and a true result from b ends handling here.
        if (code != 404 && code < 500) {
            if (policy.b(call, response)) {
                return;
            }
            try {
                x4.e_2 request = policy.a;
                // If l is unset, it takes k; the null check then fails with the given message when
                // both are missing.
                if (request.l == null) {
                    request.l = request.k;
                }
                app.util.Preconditions.checkNotNull("converter == null, do you forget to call Request#converter(Converter<T>) ?", request.l);
                ResponseBody body = response.body();
                String string;
                if (body == null) {
                    string = null;
                } else {
                    // string() reads the whole body before the response is closed. A null body
                    // gives a null string, which is still passed on.
                    string = body.string();
                }
                response.close();
                // Headers and the body text go to o4.b_2.a before the result is built. The result
                // is a ConfigHolder(4) carrying the text as state and the call as delegate, handed
                // to e.
                o4.b_2.a(policy, response.headers(), string);
                app.adb.ConfigHolder result = new app.adb.ConfigHolder(4);
                result.state = string;
                result.delegate = call;
                policy.e(result);
            } catch (Throwable th) {
                // Any throwable while reading, converting or delivering the result is reported
                // through d with the call and response wrapped.
                policy.d(app.adb.ConfigHolder.wrapCall(call, response));
            }
            return;
        }
        new a4.HttpException("network error! http response code is 404 or 5xx!", 6);
        policy.d(app.adb.ConfigHolder.wrapCall(call, response));
    }

    /**
     * Kind 8: target is the parent's ViewGroupOverlay, used by the default branches of the attach
     * and detach methods.
     */
    public ActionDispatcher(ViewGroup viewParent) {
        this.kind = 8;
        this.target = viewParent.getOverlay();
    }

    /**
     * Kind 7: builds a q1.w_2 with this dispatcher passed in, for the kind 7 branches of the
     * overlay methods.
     */
    public ActionDispatcher(Context context, ViewGroup viewParent, View pView) {
        this.kind = 7;
        this.target = new q1.w_2(context, viewParent, pView, this);
    }

    public ActionDispatcher(TextView textView) {
        this.kind = 19;
        // Null input fails the check with the given message before any target is chosen.
        com.bumptech.glide.d_2.h("textView cannot be null", textView);
        // Below API level 19, target is a u0.c(4); otherwise it is an h_2 wrapping the text view.
        if (Build.VERSION.SDK_INT < 19) {
            this.target = new u0.c(4);
        } else {
            this.target = new h_2(textView);
        }
    }

    public ActionDispatcher(EditText editText) {
        this.kind = 18;
        com.bumptech.glide.d_2.h("editText cannot be null", editText);
        // Same split for edit text: u0.c(1) below API level 19, otherwise a v0.a_2 wrapping the
        // field.
        if (Build.VERSION.SDK_INT < 19) {
            this.target = new u0.c(1);
        } else {
            this.target = new v0.a_2(editText);
        }
    }

    public ActionDispatcher(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = 4;
        // API level 25 and up get an n0.f_2. Older levels get a PermissionUtils built from the
        // same three values plus 12 and false.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new n0.f_2(contentUri, description, linkUri);
        } else {
            this.target = new androidx.activity.result.PermissionUtils(contentUri, description, linkUri, 12, false);
        }
    }
}
