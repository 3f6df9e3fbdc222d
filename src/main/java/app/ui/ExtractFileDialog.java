/*
 * Collects archive options for filePath: output name, format, compression level and password, in a
 * popup. Format items go to ArchiveTask, which gets the password and level rows, so it can show or
 * hide them; level items go to a ChoiceListener. The confirm button hands the name and password
 * fields to ActionClickListener, and the cancel button uses ButtonClickListener code 10.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.io.File;

import app.adapter.BaseItemAdapter;
import app.archive.ArchiveTask;
import app.devicelist.ActionClickListener;
import app.devicelist.ArchItem;
import app.devicelist.UninstallAdapter;
import app.files2.FragmentConfig;

public final class ExtractFileDialog extends PopupDialog {

    public final String filePath;
    public final FragmentConfig callback;

    /**
     * The starting values match the items that start selected in the lists below: ".zip(推荐)" and
     * "标准".
     */
    public String defaultExt = ".zip";
    public String defaultLevel = "标准";

    public ExtractFileDialog(Activity activity, Context context, String path, FragmentConfig listener) {
        super(activity, context);
        // The content view is set in the constructor, so the findViewById calls in onCreate find
        // the dialog_unfile views.
        setContentView(R.layout.dialog_unfile);
        callback = listener;
        filePath = path;
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        LinearLayout passwordLinear = findViewById(R.id.v_ll_passWord);
        LinearLayout levelLinear = findViewById(R.id.v_ll_Level);
        TvRecyclerView typeRecycler = findViewById(R.id.v_review_gs);
        TvRecyclerView levelRecycler = findViewById(R.id.v_review_Level);
        EditText nameEdit = findViewById(R.id.v_edit);

        // The extension is cut only from a file whose last dot is past index 2: "backup.tar"
        // becomes "backup", but "ab.zip" (dot at 2), a name with no dot (-1) and any directory
        // keep their full name.
        String fullName = new File(filePath).getName();
        int extPos = fullName.lastIndexOf(".");
        nameEdit.setText(new File(filePath).isFile() && extPos > 2
                ? fullName.substring(0, extPos)
                : fullName);
        // The name field hands focus on to the format list; the password field's listener is given
        // the level list.
        nameEdit.setOnKeyListener(new NextFocusKeyListener(typeRecycler, 1));
        EditText passwordEdit = findViewById(R.id.v_password);
        passwordEdit.setOnKeyListener(new DialogKeyListener(this, levelRecycler));

        // Both optional rows start hidden; ArchiveTask receives them and decides when they appear.
        levelLinear.setVisibility(View.GONE);
        passwordLinear.setVisibility(View.GONE);

        // 格式选择
        typeRecycler.setLayoutManager(new V7LinearLayoutManager(context, 0, false));
        BaseItemAdapter typeAdapter = new UninstallAdapter();
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.add(new ArchItem(".zip(推荐)", "", true));
        typeAdapter.add(new ArchItem(".tar", "", false));
        typeAdapter.add(new ArchItem(".7z", "", false));
        // ArchiveTask gets the adapter and both hidden rows, so a format click can update the
        // selection and the visible rows.
        typeAdapter.onItemClickListener = new ArchiveTask(this, typeAdapter, passwordLinear, levelLinear);

        // 压缩等级选择
        levelRecycler.setLayoutManager(new V7LinearLayoutManager(context, 0, false));
        BaseItemAdapter levelAdapter = new UninstallAdapter();
        levelRecycler.setAdapter(levelAdapter);
        // Each level item carries its numeric level as a string, from "0" for store-only up to "7"
        // for maximum.
        levelAdapter.add(new ArchItem("仅存储", "0", false));
        levelAdapter.add(new ArchItem("极速", "1", false));
        levelAdapter.add(new ArchItem("快速", "3", false));
        levelAdapter.add(new ArchItem("标准", "5", true));
        levelAdapter.add(new ArchItem("最大", "7", false));
        // ChoiceListener mode 3 records the chosen level on this dialog.
        levelAdapter.onItemClickListener = new androidx.fragment.app.ChoiceListener(this, 3, levelAdapter);

        findViewById(R.id.v_btn_yes).setOnClickListener(
                new ActionClickListener(this, nameEdit, passwordEdit, 1));
        findViewById(R.id.v_btn_no).setOnClickListener(new com.google.android.material.datepicker.ButtonClickListener(10, this));
    }
}
