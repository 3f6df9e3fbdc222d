package com.google.android.material.datepicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.adb.AppConfig;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.devicelist.AppInfo;
import app.files2.AppsFragment;
import app.http.HttpHolder;
import app.ui.AppActionDialog;
import app.ui.BatchAppDialog;
import app.ui.InputDialog;
import app.ui.MultiFileDialog;

import com.cj888.top.R;
import com.hjq.toast.Toaster;
import com.weltatro.appmanage.ui.AppStorageActivity;
import com.weltatro.appmanage.ui.ShellActivity;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The click listener of many buttons; the kind code picks the action and target is the dialog,
 * activity or fragment it acts on.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each kind casts target to a different type, so a kind paired with the wrong target
        // throws ClassCastException on click.
        switch (this.kind) {
            case 1: {
                AppActionDialog dialog = (AppActionDialog) this.target;
                copyText(dialog.context, dialog.appInfo.packageName);
                Toaster.show("已复制包名：" + dialog.appInfo.packageName);
                return;
            }
            case 4:
                // The dialog's own dismiss() is blocked while the batch runs.
                MultiFileDialog.dismissFromCallback((MultiFileDialog) this.target);
                return;
            case 5: {
                // The second button answers "no" to the callback, which in the favourites view
                // means "移除收藏".
                InputDialog dialog = (InputDialog) this.target;
                // The text is trimmed and read before dismiss(), so surrounding spaces never reach
                // the callback.
                String text = ((EditText) dialog.findViewById(R.id.v_edit)).getText().toString().trim();
                dialog.dismiss();
                dialog.callback.onResult(text, false);
                return;
            }
            case 6:
                BatchAppDialog.closeDialog((BatchAppDialog) this.target);
                return;
            case 12: {
                AppStorageActivity activity = (AppStorageActivity) this.target;
                // Largest cache first, like the other size columns.
                Collections.sort(activity.dataList, (first, second) -> Long.compare(((AppInfo) second).cacheSize, ((AppInfo) first).cacheSize));
                // Collections.sort has already reordered dataList in place, and Long.compare
                // avoids the overflow that subtracting sizes could cause.
                activity.adapter.setItems(activity.dataList);
                return;
            }
            case 13:
                login((AppsFragment) this.target);
                return;
            case 14: {
                Activity activity = (Activity) this.target;
                // This opens the home screen in a new task. If no activity can take the intent,
                // the task moves to the back instead.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    activity.moveTaskToBack(true);
                }
                return;
            }
            case 15:
                ((Activity) this.target).finish();
                return;
            case 16: {
                ShellActivity activity = (ShellActivity) this.target;
                copyText(activity, activity.outputView.getText().toString());
                Toaster.show("已复制输出内容");
                return;
            }
            default:
                // 2, 3, 7, 10 and 11: the button closes its dialog.
                ((Dialog) this.target).dismiss();
        }
    }

    private static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Saves the entered key as appsPassword and sends it to the store page. The cookie the page
     * sets is kept as appsCookie only when the page then answers with the app list; any other
     * answer is a refusal and is shown. The store view is refreshed either way.
     */
    private static void login(AppsFragment fragment) {
        String key = fragment.passwordInput.getText().toString().trim();
        AppConfig config = SharedHolder.helper;
        // The key is saved before the server checks it, so a rejected key still stays stored.
        config.appsPassword = key;
        try {
            // A failure writing into settings is ignored, and the field and save() below still
            // apply.
            config.settings.addProperty("appsPassword", key);
        } catch (Exception ignored) {
        }
        config.save();
        // Read on the clicking thread and captured, so the worker thread uses the value from the
        // time of the click.
        String userAgent = ServerHolder.instance.userAgent;
        // Network calls run on this new thread, and all UI changes go back through mainHandler.
        new Thread(() -> {
            String cookie = "";
            // This text is shown when the server answers without the app list.
            String refusal = "卡密错误或已过期，请重新输入";
            try {
                Request post = new Request.Builder().url(AppsFragment.STORE_PAGE)
                        .header("User-Agent", userAgent)
                        .header("Referer", AppsFragment.STORE_PAGE)
                        .post(new FormBody.Builder().add("password", key).build())
                        .build();
                String page;
                String setCookies;
                try (Response response = HttpHolder.instance.okHttpClient.newCall(post).execute()) {
                    setCookies = cookiesOf(response);
                    page = bodyOf(response);
                }
                // A page that answers the login with a redirect loses the cookie on the way, so
                // the app list is asked for again with it.
                if (!page.contains("download-button") && !setCookies.isEmpty()) {
                    Request get = new Request.Builder().url(AppsFragment.STORE_PAGE)
                            .header("User-Agent", userAgent)
                            .header("Cookie", setCookies)
                            .header("Referer", AppsFragment.STORE_PAGE)
                            .build();
                    try (Response response = HttpHolder.instance.okHttpClient.newCall(get).execute()) {
                        page = bodyOf(response);
                    }
                }
                // A cookie is kept only when the page contains the app list marker and the cookie
                // string is not empty.
                if (page.contains("download-button") && !setCookies.isEmpty()) {
                    cookie = setCookies;
                }
            } catch (Exception e) {
                // Any network or read error replaces the refusal text, and cookie stays empty.
                refusal = "登录失败：" + e.getMessage();
            }
            // Copied into final locals so the lambda can capture them.
            String accepted = cookie;
            String message = refusal;
            HttpHolder.instance.mainHandler.post(() -> {
                if (accepted.isEmpty()) {
                    Toaster.show(message);
                } else {
                    config.appsCookie = accepted;
                    try {
                        config.settings.addProperty("appsCookie", accepted);
                    } catch (Exception ignored) {
                    }
                    config.save();
                    fragment.loginLayout.setVisibility(View.GONE);
                }
                // The store view is refreshed on both the accepted and the refused branch.
                fragment.refreshApps();
            });
        }).start();
    }

    /** The name=value pairs of every Set-Cookie along the response and its redirects, joined by "; ". */
    private static String cookiesOf(Response response) {
        StringBuilder cookies = new StringBuilder();
        // Walks back through priorResponse so cookies set during redirect hops are kept too. For
        // example, "sid=1; Path=/" contributes "sid=1".
        for (Response step = response; step != null; step = step.priorResponse()) {
            List<String> headers = step.headers("Set-Cookie");
            for (String header : headers) {
                // The split limit of 2 keeps only the part before the first semicolon. A header
                // without attributes is used whole.
                String pair = header.split(";", 2)[0].trim();
                if (pair.isEmpty()) {
                    continue;
                }
                if (cookies.length() > 0) {
                    cookies.append("; ");
                }
                cookies.append(pair);
            }
        }
        return cookies.toString();
    }

    private static String bodyOf(Response response) throws IOException {
        ResponseBody body = response.body();
        // body.string() reads the whole body. A null body gives "", which never contains the app
        // list marker.
        return body == null ? "" : body.string();
    }
}
