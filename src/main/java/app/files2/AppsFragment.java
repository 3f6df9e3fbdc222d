/*
 * Lazily builds the apps screen: a login panel and a three-column app grid, both hidden at first,
 * then lets refreshApps decide what appears. With no stored apps cookie the login panel becomes
 * visible. Otherwise a SingleTask runs on the IO scheduler and hands its result, on the main
 * thread, to a ProgressCallback bound to this fragment. The fragment subscribes to the default
 * EventBus in lazyLoad and unsubscribes in v, so the two calls pair up over the fragment's life.
 */
package app.files2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adb.SharedHolder;
import app.devicelist.AppInstallAdapter;
import app.ui.AppTaskCallback;
import app.ui.DownloadProgressDialog;
import app.ui2.LazyFragment;
import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import mainthread.MainThreadScheduler;
import org.greenrobot.eventbus.ThreadMode;
import schedulers.IoScheduler;
import task.SingleTask;

public class AppsFragment extends LazyFragment {
    /** The store page: it lists the app cards once the key's cookie is sent, else asks for the key. */
    public static final String STORE_PAGE = "https://appstore.example/index.php";
    public AppInstallAdapter appAdapter;
    public TvRecyclerView appList;
    public EditText passwordInput;
    public ConstraintLayout loginLayout;
    public TextView loginButton;
    public DownloadProgressDialog loader;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_apps;
    }

    @Override
    public final void lazyLoad() {
        // The isRegistered guard lets lazyLoad run again without EventBus rejecting a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.loader = new DownloadProgressDialog(activity, context);
        loginLayout = (ConstraintLayout) findView(R.id.v_lay_login);
        loginLayout.setVisibility(View.GONE);

        passwordInput = (EditText) findView(R.id.v_edit_password);
        // Pre-fills the field with the stored apps password, so a saved key need not be typed
        // again.
        passwordInput.setText(SharedHolder.helper.appsPassword);

        loginButton = (TextView) findView(R.id.v_btn_login);
        loginButton.setOnClickListener(new com.google.android.material.datepicker.ButtonClickListener(13, this));

        appList = (TvRecyclerView) findView(R.id.v_apps);
        appList.setVisibility(View.GONE);
        // 设置应用列表为3列网格布局
        appList.setLayoutManager(new V7GridLayoutManager(context,3));
        
        // 初始化适配器
        this.appAdapter = new AppInstallAdapter();
        
        appList.setAdapter(this.appAdapter);
        // 设置列表点击监听
        appAdapter.onItemClickListener=new androidx.fragment.app.ListItemClickListener(22, this);
        // Edge key presses go to MenuUpBorderKeyListener rather than the default behaviour.
        appList.setOnInBorderKeyEventListener(new MenuUpBorderKeyListener());
        // 初始加载应用数据
        refreshApps();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(String msg) {
    }

    @Override
    public final void B() {
        // 列表为空时重新加载应用数据
        if (appAdapter.getItemCount() == 0) {
            refreshApps();
        }
    }

    /**
     * 未登录时显示登录界面，否则在后台加载应用列表
     */
    public final void refreshApps() {
        if (SharedHolder.helper.appsCookie.isEmpty()) {
            loginLayout.setVisibility(View.VISIBLE);
            return;
        }
        
        new SingleTask(0, new AppTaskCallback( 4)).
                subscribeOn(IoScheduler.instance).observeOn(MainThreadScheduler.get()).
                subscribe(new ProgressCallback(this, 2));
    }

    @Override
    public final void v() {
        this.D = true;
        EventBus.getDefault().unregister(this);
    }

}
