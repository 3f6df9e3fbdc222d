/*
 * One click listener class serves many screens. actionId picks a branch in onClick, and each
 * branch casts owner and view to the types it needs. Cases cover swapping list items, checking
 * names typed into dialogs, toggling an open-with checkbox, starting background work, searching,
 * unzipping with a password, and forwarding row clicks to an adapter's item listener. The
 * constructor arguments must match the branch: a mismatch throws ClassCastException on the first
 * click.
 */
package app.devicelist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;

import app.adb.AppShellTask;
import app.adb.AppUtils;
import app.adb.ShellHolder;
import app.adb.ToastUtils;
import app.archive.BackgroundTask;
import app.files2.ExtractCallback;
import app.files2.SearchParams;
import app.ui.BatchAppDialog;
import app.ui.FileNameDialog;
import app.ui.InputDialog;
import app.ui.KeywordDialog;
import app.ui.OpenWithDialog;
import app.ui.UnzipPasswordDialog;

import shell.ShellCommand;
import app.adapter.BaseItemAdapter;
import adapter.ItemClickListener;
import viewholder.BaseHolder;

public final class DialogActionListener implements View.OnClickListener {
    /**
     * Branch selector. 0 to 6 are the named cases; any other value is a row click handled by the
     * default branch.
     */
    public final int actionId;
    /**
     * The dialog, adapter or holder the branch acts on; in the default branch this is the
     * ViewHolder.
     */
    public final Object owner;
    /**
     * The extra widget the branch reads, such as an EditText, CheckBox or LinearLayout; in the
     * default branch this is the adapter.
     */
    public final Object view;
    public DialogActionListener(Object owner, int actionId, Object view) {
        this.actionId = actionId;
        this.owner = owner;
        this.view = view;
    }
    @Override
    public final void onClick(View view) {
        int next = 0;
        switch (this.actionId) {
            case 0:
                BaseHolder item = (BaseHolder) this.view;
                MenuMoveItemAdapter move = (MenuMoveItemAdapter) this.owner;
                int position = item.getAdapterPosition();
                // Moves the row one step down, and the last row wraps to the top. With 5 items,
                // position 2 gives next 3, while position 4 gives next 0 and is swapped with the
                // first row.
                next = (position+1) >= move.getItemCount() ? 0 :position+1;
                move.swap(position, next);
                break;
            case 1:
                InputDialog dialog = (InputDialog) this.owner;
                // Called before validation, so it runs even when the input is rejected below.
                AppUtils.disableClick(view);
                EditText editText = (EditText) this.view;
                String input = editText.getText().toString().trim();
                if (input.isEmpty()) {
                    ToastUtils.show("不能为空");
                    return;
                }
                // Any listed character rejects the input and the dialog stays open for another
                // try.
                if(input.contains("\u0661") || input.contains("/") || input.contains(":") || input.contains("*") || input.contains("?") || input.contains("\\")||input.contains("\"")||input.contains("<")||input.contains("|")||input.contains(">")){
                    ToastUtils.show("不能带有特殊符号");
                    return;
                }
                // The dialog is dismissed before the callback gets the trimmed text and true.
                dialog.dismiss();
                dialog.callback.onResult(input,true);
                break;
            case 2:
                CheckBox checkBox = (CheckBox) this.view;
                OpenWithDialog openWithDialog = (OpenWithDialog) this.owner;
                // Checking the box with an empty suffix is undone at once, so the box can only
                // stay checked for a file that has an extension. Each state sets its own label.
                if(checkBox.isChecked()){
                    if(openWithDialog.suffix.isEmpty()){
                        ToastUtils.show("此文件无后缀，无法设默认");
                        checkBox.setChecked(false);
                    }else {
                       checkBox.setText("设为默认打开");
                    }
                }else {
                    checkBox.setText("选择打开方式");
                }
                break;
            case 3:
                BatchAppDialog batchAppDialog = (BatchAppDialog) this.owner;
                ((LinearLayout) this.view).setVisibility(View.GONE);
                // The layout is hidden before a new thread runs TaskRunnable with code 14 on the
                // dialog.
                new Thread(new androidx.activity.TaskRunnable(14, batchAppDialog)).start();
                break;
            case 4:
                FileNameDialog fileNameDialog = (FileNameDialog) this.owner;
                AppUtils.disableClick(view);
                EditText editText2 = (EditText) this.view;
                String input2 = editText2.getText().toString().trim();

                if (input2.isEmpty()) {
                    ToastUtils.show("文件名不能为空");
                    return;
                }
                FileItem file = fileNameDialog.file;
                // An unchanged name on a rename only closes the dialog; a new item may share
                // the name of the folder it is made in.
                if (fileNameDialog.action == 2 && file.name.equals(input2)) {
                    fileNameDialog.dismiss();
                    return;
                }
                // Checked after the unchanged-name exit, so keeping a name that holds these
                // characters still just closes the dialog.
                if(input2.contains("\u0661") || input2.contains("/") || input2.contains(":") || input2.contains("*") || input2.contains("?") || input2.contains("\\")||input2.contains("\"")||input2.contains("<")||input2.contains("|")||input2.contains(">")){
                    ToastUtils.show("文件名不能带有特殊符号");
                    return;
                }
                // For actions 0 and 1, file is the parent folder: the new path is file.path plus
                // "/" plus the name, and the flag is true only for action 1. Every other action
                // goes to BackgroundTask with the old path, the new name and code 5.
                if(fileNameDialog.action==0||fileNameDialog.action==1){

                    androidx.activity.result.PermissionUtils shell2 = ShellHolder.shell;
                    String path = file.path+"/"+input2;
                    boolean bl = fileNameDialog.action==1;
                    // ShellHolder.shell is a single shared object, so each submit overwrites its
                    // second field; it is set before the task is queued.
                    shell2.second = new androidx.fragment.app.ListItemClickListener(14,fileNameDialog);
                    ShellCommand.executor.execute(new AppShellTask(shell2,path,bl,0));

                }else {
                    androidx.activity.result.PermissionUtils shell2 = ShellHolder.shell;
                    shell2.second = new androidx.fragment.app.ChoiceListener(fileNameDialog,2, input2);
                    ShellCommand.executor.execute(new BackgroundTask(shell2,file.path,input2,5));
                }
                break;
            case 5:
                KeywordDialog keywordDialog = (KeywordDialog)this.owner;
                AppUtils.disableClick(view);
                EditText keywordEditText = (EditText)this.view;
                String keyword = keywordEditText.getText().toString().trim();
                if (keyword.isEmpty()) {
                    Toaster.show("关键字不能为空");
                    return;
                }
                if(keyword.contains("\u0661") || keyword.contains("/") || keyword.contains(":") || keyword.contains("*") || keyword.contains("?") || keyword.contains("\\")||keyword.contains("\"")||keyword.contains("<")||keyword.contains("|")||keyword.contains(">")){
                    Toaster.show("关键字不能带有特殊符号！");
                    return;
                }
                // The dialog closes before the search starts. The trimmed keyword replaces only
                // the text, while root, filter, case and recursion come from the stored
                // SearchParams.
                keywordDialog.dismiss();
                SearchParams searchParams = (SearchParams)keywordDialog.params;
                searchParams.fragment.searchFiles(true,searchParams.root,keyword,searchParams.filter,searchParams.caseSensitive,searchParams.recursive);
                break;
            case 6:
                UnzipPasswordDialog unzipPasswordDialog = (UnzipPasswordDialog)this.owner;
                AppUtils.disableClick(view);
                EditText editText3 = (EditText)this.view;
                // Not trimmed, unlike the other inputs, so leading or trailing spaces stay part of
                // the password.
                String codeStr = editText3.getText().toString();
                if (codeStr.isEmpty()) {
                    ToastUtils.show("密码不能为空");
                    return;
                }
                ((ExtractCallback)unzipPasswordDialog.callback.target).activity.extractArchive(codeStr);
                unzipPasswordDialog.dismiss();
                break;
            default:
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.owner;
                BaseItemAdapter adapter = (BaseItemAdapter) this.view;
                // -1 is RecyclerView.NO_POSITION, returned when the holder has no current adapter
                // position; such a click is ignored.
                int bindingAdapterPosition = holder.getAdapterPosition();
                if (bindingAdapterPosition != -1) {
                    ItemClickListener itemClickListener = adapter.onItemClickListener;
                    // The listener is optional; with none set, the click does nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(adapter, view, bindingAdapterPosition);
                    }
                }
                break;
        }
    }
}
