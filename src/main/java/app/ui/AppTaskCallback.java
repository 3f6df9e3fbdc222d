/*
 * Implements several callback interfaces in one class, and the constant mode set at construction
 * picks the behavior inside each method. onInBorderKeyEvent reacts to focus leaving a
 * TvRecyclerView edge by shaking the view or posting an event. d turns bytes into unwrapped
 * Base64. b fills a FileItem's size from a database sum and wraps the item in c6.SingleJust. a
 * either scrapes an app listing page (mode 4) or streams the current download task to a file, and
 * reports through the callback's onNext, onError and onComplete.
 */
package app.ui;

import android.util.Base64;
import android.util.Log;
import android.view.View;

import app.adb.AdbServer;
import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.devicelist.AppInfo2;
import app.devicelist.FileItem;
import app.download.DownloadProgress;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.db.MyDb;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 回调处理器，按 mode 区分行为
 */
public final class AppTaskCallback implements TvRecyclerView.OnInBorderKeyEventListener, u5.d_2, g5.Base64Encoder, x3.MapFunction {

    /**
     * Selects the branch in every switch; a value with no matching case takes that method's
     * default branch, so in a() every mode except 4 downloads.
     */
    public final int mode;

    public AppTaskCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onInBorderKeyEvent(int i, View rv) {
        // Returns true when the branch handled the direction and false otherwise; the shake
        // arguments differ from mode to mode.
        switch (mode) {
            case 0:
                if (i == View.FOCUS_RIGHT) {
                    AppUtils.shakeHorizontal(333, rv);
                } else if (i == View.FOCUS_LEFT) {
                    AppUtils.shakeHorizontal(322, rv);
                } else if (i == View.FOCUS_DOWN) {
                    AppUtils.shakeVertical(311, rv);
                } else {
                    return false;
                }
                return true;
            // Mode 1 returns true for every direction, even one that none of its four branches
            // matches.
            case 1:
                if (i == View.FOCUS_RIGHT) {
                    AppUtils.shakeHorizontal(300, rv);
                } else if (i == View.FOCUS_LEFT) {
                    AppUtils.shakeHorizontal(301, rv);
                } else if (i == View.FOCUS_UP) {
                    AppUtils.shakeVertical(302, rv);
                } else if (i == View.FOCUS_DOWN) {
                    AppUtils.shakeVertical(302, rv);
                }
                return true;
            case 2:
                if (i == View.FOCUS_LEFT || i == View.FOCUS_RIGHT) {
                    AppUtils.shakeHorizontal(555, rv);
                    return true;
                }
                if (i == View.FOCUS_DOWN) {
                    AppUtils.shakeVertical(555, rv);
                    return true;
                }
                return false;
            case 3:
                if (i == View.FOCUS_LEFT || i == View.FOCUS_RIGHT) {
                    AppUtils.shakeHorizontal(331, rv);
                    return true;
                }
                return false;
            case 6:
                if (i == View.FOCUS_LEFT || i == View.FOCUS_RIGHT) {
                    AppUtils.shakeHorizontal(333, rv);
                    return true;
                }
                return false;
            // Mode 7 posts the string "up" on the default EventBus instead of shaking when focus
            // leaves upward.
            case 7:
                if (i == View.FOCUS_LEFT || i == View.FOCUS_RIGHT) {
                    AppUtils.shakeHorizontal(555, rv);
                    return true;
                } else if (i == View.FOCUS_UP) {
                    org.greenrobot.eventbus.EventBus.getDefault().post("up");
                    return true;
                }
                return false;
            case 12:
                if (i == View.FOCUS_LEFT || i == View.FOCUS_RIGHT) {
                    AppUtils.shakeHorizontal(333, rv);
                    return true;
                } else if (i == View.FOCUS_UP) {
                    AppUtils.shakeVertical(333, rv);
                    return true;
                }
                return false;
            // Mode 13 consumes every direction without any shake.
            case 13:
                return true;
            // In the default mode, upward moves stay unhandled, while right, left and down shake
            // and return true.
            default:
                if (i == View.FOCUS_RIGHT) {
                    AppUtils.shakeHorizontal(333, rv);
                    return true;
                } else if (i == View.FOCUS_UP) {
                    return false;
                } else if (i == View.FOCUS_LEFT) {
                    AppUtils.shakeHorizontal(332, rv);
                    return true;
                } else if (i == View.FOCUS_DOWN) {
                    AppUtils.shakeVertical(331, rv);
                    return true;
                }
                return false;
        }

    }

    @Override
    public String d(byte[] data) {
        // All three branches produce the same NO_WRAP Base64, which has no line breaks, so mode
        // has no effect on the output.
        switch (mode) {
            case 8:
                return Base64.encodeToString(data, Base64.NO_WRAP);
            case 9:
                return Base64.encodeToString(data, Base64.NO_WRAP);
            default:
                return Base64.encodeToString(data, Base64.NO_WRAP);
        }
    }

    public Object b(Object obj) {
        FileItem item = (FileItem) obj;
        try {
            // Passes the folder path with a trailing slash to sumSize, so /sdcard/Download is
            // queried as /sdcard/Download/.
            item.size = MyDb.instance.getFileDao().sumSize(item.path + "/");
            System.out.println("查询(" + item.index + "): " + item.name + "  " + item.size);
        } catch (Exception e) {
            // 查询失败时保留原值
        }
        app.util.Preconditions.checkNotNull("item is null", item);
        // The same item, changed in place, is returned inside a single-value wrapper.
        return new c6.SingleJust(item);
    }

    /**
     * Every failure path returns right after onError, so onComplete is never sent as well; in mode
     * 4, exceptions from the request or the body read leave through the throws clause.
     */
    @Override
    public void a(c6.b_2 callback) throws Exception {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        InputStream is = null;
        switch (mode) {
            case 4:
                // Mode 4 requests the listing page with the shared user agent, the stored apps
                // cookie and the same page as Referer.
                x4.e_2 request2 = new w4.a_2("https://appstore.example/index.php");
                v4.HttpHeaders headers = request2.i;
                String userAgent = ServerHolder.instance.userAgent;
                headers.b("User-Agent", userAgent);
                AppConfig helper = SharedHolder.helper;
                headers.b("Cookie", helper.appsCookie);
                headers.b("Referer", "https://appstore.example/index.php");
                Response response2 = request2.a();
                if (!response2.isSuccessful()) {
                    response2.close();
                    callback.onError(new Exception("获取失败"));
                    return;
                }

                ResponseBody body2 = response2.body();
                if (body2 == null) {
                    callback.onError(new Exception("获取失败"));
                    return;
                }
                // Reads the whole body as one string, which is logged and then parsed by text
                // markers rather than as HTML.
                final String contentStr = body2.string();
                Log.e("RxCcc获取", contentStr);
                // A page without the download-button marker counts as a failure; text asking for
                // the card key maps to an expired-key message, and anything else maps to a generic
                // failure.
                if (!contentStr.contains("download-button")) {
                    if (contentStr.contains("请输入卡密")) {
                        callback.onError(new Exception("卡密已过期，请重新输入"));
                    } else {
                        callback.onError(new Exception("获取失败"));
                    }
                    return;
                }
                // Keeps the text between the script markers; the else branch below searches it for
                // each card's onclick call.
                String scripts = AppUtils.substringBetween(contentStr, "<script>", "</script>");
                List<String> divs = AppUtils.parseAppCards(contentStr);
                List<AppInfo2> results = new ArrayList<>();
                // Each card string becomes one AppInfo2, so results keeps the order parseAppCards
                // returned.
                for (String item : divs) {
                    Log.e("item", item);
                    AppInfo2 appInfo = new AppInfo2();
                    appInfo.name = AppUtils.substringBetween(item, "<div class=\"app-name\">", "</div>");
                    appInfo.version = AppUtils.substringBetween(item, "<div class=\"app-version\">", "</div>");
                    // Both <br> and </br> become newlines, so the description reads as plain
                    // multi-line text.
                    appInfo.description = AppUtils.substringBetween(item, "<div class=\"app-description\">", "</div>").replace("<br>", "\n").replace("</br>", "\n");
                    appInfo.iconUrl = AppUtils.substringBetween(item, "<img src=\"", "\"");
                    // A card with an inline redirect gets installPath from the quoted URL;
                    // otherwise only extra is set.
                    if (item.contains("window.location.href = '")) {
                        appInfo.installPath = AppUtils.substringBetween(item, "window.location.href = '", "'");
                    } else {
                        // 按 onclick 中的函数调用在脚本里找到对应的 text 值
                        String str = AppUtils.substringBetween(item, "onclick=\"", "\"");
                        // The onclick text serves as the start marker, so the slice runs from that
                        // call in the script to the next closing brace, and the var text value is
                        // read from that slice.
                        String divArr = AppUtils.substringBetween(scripts, str, "}");
                        String putext = AppUtils.substringBetween(divArr, "var text = '", "'");
                        appInfo.extra = putext;
                    }
                    results.add(appInfo);
                }
                // The whole list goes out in a single onNext, followed by onComplete.
                callback.onNext(results);
                callback.onComplete();
                break;
            default:
                try {
                    long contentLength;
                    final AdbServer server = ServerHolder.instance;
                    final a2.DocumentTreeHelper task = server.downloadTask;
                    // Takes the task's target path and source URI; path is kept so the loop can
                    // detect that the task was switched.
                    String path = (String) task.b;
                    String uriString = (String) task.c_2;
                    final x4.e_2 request = new w4.a_2(uriString);
                    v4.HttpHeaders requestHeaders = request.i;
                    requestHeaders.b("User-Agent", server.userAgent);
                    requestHeaders.b("Referer", "https://appstore.example/index.php");
                    final Response response = request.a();
                    final ResponseBody body = response.body();
                    // A missing body and a failed status give the same error; returning here still
                    // runs the finally block, where all four streams are still null.
                    if (body == null || !response.isSuccessful()) {
                        android.support.v4.media.session.a_2.q(body);
                        callback.onError(new Exception("下载失败"));
                        return;
                    }
                    is = body.byteStream();
                    fos = new FileOutputStream((String) server.downloadTask.b);
                    bis = new BufferedInputStream(is);
                    bos = new BufferedOutputStream(fos);
                    contentLength = body.contentLength();
                    // Reads in 1 MiB chunks; each chunk is flushed to the file and reported as
                    // progress before the next read.
                    final byte[] bytes = new byte[1024 * 1024];
                    int len = 0;
                    long total = 0L;
                    // read returns -1 only at the end of the stream; a short read still writes
                    // exactly len bytes.
                    while ((len = bis.read(bytes)) != -1) {
                        // 下载目标已切换时结束当前下载
                        if (!path.equals((String) ServerHolder.instance.downloadTask.b)) {
                            callback.onComplete();
                            return;
                        }
                        // total counts the bytes written so far and feeds both the percent and the
                        // formatted size text.
                        total += len;
                        bos.write(bytes, 0, len);
                        bos.flush();
                        // The percent comes from the server's declared length (0 without one). For
                        // example, 524288 of 2097152 bytes gives floor(25.0) = 25.
                        final double percent = contentLength > 0 ? (double) total / contentLength * 100.0 : 0;
                        callback.onNext(new DownloadProgress(
                                (int) Math.floor(percent),
                                "已下载：" + AppUtils.formatFileSize(total)));
                    }
                    // Pauses 100 ms after the last chunk and before the final report; an interrupt
                    // during the pause is ignored.
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {

                    }
                    // The final progress is 100 whatever contentLength was, so a download without
                    // a declared length jumps from 0 straight to 100.
                    callback.onNext(new DownloadProgress(100, "完成"));
                } catch (Exception error) {
                    // Any failure in the request, file open or copy becomes the same
                    // download-failed error, and the return skips the onComplete after the finally
                    // block.
                    callback.onError(new Exception("下载失败"));
                    return;
                } finally {
                    // Runs on every exit from the try, including the early returns and the
                    // task-switch return, and passes each stream, null or not, to a_2.q.
                    android.support.v4.media.session.a_2.q(bis);
                    android.support.v4.media.session.a_2.q(bos);
                    android.support.v4.media.session.a_2.q(fos);
                    android.support.v4.media.session.a_2.q(is);
                }
                // Reached only after the loop ends normally and the 100 progress has been sent.
                callback.onComplete();
                break;
        }
    }
}
