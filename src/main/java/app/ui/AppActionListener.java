/*
 * Callbacks for the app action dialog: confirm, cancel and an active-state toggle.
 */
package app.ui;

/**
 * 应用操作对话框的回调接口
 */
public interface AppActionListener {
    void onConfirm();

    void onCancel();

    void onToggled(boolean active);
}
