package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.ListItemClickListener;

import app.devicelist.FileListAdapter;
import app.http.HttpClientManager;
import app.http.HttpHolder;
import a2.DocumentTreeHelper;
import app.util.Preconditions;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import java.util.ArrayList;

import okhttp3.Call;

public final class WifiDirDialog extends BaseDialog {

    public FileListAdapter adapter;
    public ProgressBar loadingBar;
    public TextView pathText;
    public TextView confirmButton;

    public final String host;
    public final DocumentTreeHelper callback;

    public WifiDirDialog(Activity activity, Context context, String _host, DocumentTreeHelper _callback) {
        super(activity, context, R.layout.dialog_wifi_dir);

        host = _host;
        callback = _callback;
    }

    /**
     * dirName is the remote path, empty for the root: "DCIM" shows "内部存储/DCIM" and requests
     * host:9898/file/DCIM.
     */
    public final void loadDirectory(String dirName) {

        confirmButton.requestFocus();

        loadingBar.setVisibility(View.VISIBLE);
        // Clearing before the request keeps rows of the previous directory from mixing with the
        // new listing.
        adapter.setItems(new ArrayList<>());
        pathText.setText("内部存储" + "/" + dirName);

        String url = "http://" + host + ":9898/file/" + dirName;

        Log.e("远程获取目录", url);

        // cancel earlier requests tagged with this dialog
        HttpClientManager client = HttpHolder.instance;
        Preconditions.checkNotNull("please call OkGo.getInstance().setOkHttpClient() first in application!", client.okHttpClient);
        // Queued and running calls are checked separately; any whose tag equals this dialog is
        // cancelled, so a new load replaces one still in flight.
        for (Call call : client.okHttpClient.dispatcher().queuedCalls()) {
            if (equals(call.request().tag())) {
                call.cancel();
            }
        }
        Preconditions.checkNotNull("please call OkGo.getInstance().setOkHttpClient() first in application!", client.okHttpClient);
        for (Call call : client.okHttpClient.dispatcher().runningCalls()) {
            if (equals(call.request().tag())) {
                call.cancel();
            }
        }

        x4.e_2 request = new w4.a_2(url);
        // The tag must be this dialog for the cancellation loops above to find the call on the
        // next load.
        request.tag = this;
        request.i.b("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/118.0.0.0 Safari/537.36 Edg/118.0.2088.76");
        request.execute(new DirListCallback(this, dirName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        loadingBar = findViewById(R.id.v_loading);

        pathText = findViewById(R.id.v_text_dir);
        confirmButton = findViewById(R.id.v_btn_yes);
        // All three buttons share WifiDirClickListener, told apart by 0 for confirm, 1 for cancel
        // and 2 for refresh.
        confirmButton.setOnClickListener(new WifiDirClickListener(this, 0));

        View cancelButton = findViewById(R.id.v_btn_no);
        cancelButton.setOnClickListener(new WifiDirClickListener(this, 1));

        View refreshBtn = findViewById(R.id.v_btn_refresh);
        refreshBtn.setOnClickListener(new WifiDirClickListener(this, 2));

        TvRecyclerView recyclerView = this.findViewById(R.id.v_list);
        // Four columns; WifiDirFocusScaleListener keeps the zoom small enough for this grid.
        recyclerView.setLayoutManager(new V7GridLayoutManager(context, 4));
        recyclerView.setFocusableInTouchMode(true);

        adapter = new FileListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemListener(new WifiDirFocusScaleListener());
        adapter.onItemClickListener = new ListItemClickListener(16, this);

        // Runs last because it needs loadingBar, pathText, confirmButton and adapter already set.
        loadDirectory("");
    }
}
