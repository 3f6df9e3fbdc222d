package app.archive;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.session.a_2;
import android.util.Log;
import android.view.View;

import androidx.activity.h_2;
import androidx.activity.result.PermissionUtils;
import androidx.emoji2.text.n_2;
import androidx.emoji2.text.o_2;
import androidx.emoji2.text.r_2;
import androidx.emoji2.text.s_2;
import androidx.fragment.app.e_2;
import androidx.fragment.app.j_2;
import androidx.fragment.app.w0_2;

import app.devicelist.AppInfo;
import app.devicelist.FileItem;

import app.adb.AppUtils;
import app.adb.ConfigHolder;
import app.adb.ServerHolder;
import app.adb.ShellHolder;
import app.adb.ShellResult;

import app.files2.FileManagerFragment;

import a2.DocumentTreeHelper;

import intrinsics.Preconditions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import net.sf.sevenzipjbinding.ExtractOperationResult;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.PropID;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;
import net.sf.sevenzipjbinding.impl.RandomAccessFileOutStream;
import net.sf.sevenzipjbinding.simple.ISimpleInArchiveItem;

/**
 * One runnable whose behaviour is chosen by kind; owner, arg1 and arg2 are cast to different types
 * per kind, so callers must pass exactly the types that case expects.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg1;
    public final Object arg2;

    /**
     * Note the crossover: the first string goes to arg2 and the second to arg1, so with kind 4 the
     * tree URI and with kind 5 the current path come first.
     */
    public BackgroundTask(Object owner, String arg2, String arg1, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg2 = arg2;
        this.arg1 = arg1;
    }

    public BackgroundTask(Object owner, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /** Wraps a value in single quotes so the shell treats it as one literal argument. */
    private static String quoteForShell(String value) {
        // Each embedded quote becomes close-quote, escaped quote, reopen-quote; for example it's
        // becomes 'it'\''s'.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /** Resolves an archive entry path below the given directory. */
    private static File resolveEntry(String baseDir, String entryPath) throws IOException {
        // Both paths are canonicalised before comparing, so entries containing ".." or reaching
        // out through symlinks are rejected instead of written outside baseDir.
        File base = new File(baseDir);
        File target = new File(base, entryPath);
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The separator suffix stops a sibling such as /out/a2 from passing as inside /out/a.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("存档条目路径无效：" + entryPath);
        }
        return target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Case 0 extracts the archive file in arg1 into a folder beside it; an empty
                // password means extract without one.
                String password = (String) this.arg2;
                DocumentTreeHelper documentTreeHelper = (DocumentTreeHelper) this.owner;
                documentTreeHelper.getClass();
                File file = (File) this.arg1;
                // The output folder is the path with the name's last extension removed, so a.zip
                // extracts to a; a name with no dot keeps its path, which mkdir then refuses.
                String outputDir = file.getPath().substring(0, file.getName().contains(".") ? file.getPath().lastIndexOf(".") : file.getPath().length());
                Log.e("解压到", outputDir);
                // mkdir fails when the folder already exists, so extraction never writes into an
                // existing directory.
                boolean created = new File(outputDir).mkdir();
                Handler handler = (MessageDispatcher) documentTreeHelper.target;
                if (!created) {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = new MessageData("创建目录失败", outputDir);
                    handler.sendMessage(message);
                    return;
                }
                if (!file.canRead()) {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = new MessageData("无法读取此文件", outputDir);
                    handler.sendMessage(message);
                    return;
                }
                IInArchive archive = null;
                RandomAccessFileInStream inStream = null;
                // An empty error at the end means success; any text is the failure reason sent to
                // the handler.
                String error = "";
                try {
                    try {
                        inStream = new RandomAccessFileInStream(new RandomAccessFile(file, "r"));
                        ISimpleInArchiveItem[] archiveItems;
                        if (password.isEmpty()) {
                            archive = SevenZip.openInArchive(null, inStream);
                            // Encryption is checked on the archive and then on each item so a
                            // password prompt is returned before any output is written.
                            if (Boolean.TRUE.equals(archive.getArchiveProperty(PropID.ENCRYPTED))) {
                                a_2.q(inStream);
                                a_2.q(archive);
                                // The freshly created output folder is passed to deleteFile here and on
                                // each later failure path, before the handler is told.
                                PermissionUtils.deleteFile(outputDir);
                                Message message = Message.obtain();
                                message.what = 0;
                                message.obj = new MessageData("需要密码", outputDir);
                                handler.sendMessage(message);
                                return;
                            }
                            for (int i = 0; i < archive.getNumberOfItems(); i++) {
                                if (Boolean.TRUE.equals(archive.getProperty(i, PropID.ENCRYPTED))) {
                                    a_2.q(inStream);
                                    a_2.q(archive);
                                    PermissionUtils.deleteFile(outputDir);
                                    Message message = Message.obtain();
                                    message.what = 0;
                                    message.obj = new MessageData("需要密码", outputDir);
                                    handler.sendMessage(message);
                                    return;
                                }
                            }
                            archiveItems = archive.getSimpleInterface().getArchiveItems();
                        } else {
                            archive = SevenZip.openInArchive(null, inStream, password);
                            archiveItems = archive.getSimpleInterface().getArchiveItems();
                            // The password is checked by test-extracting the first non-empty file under 1 MiB
                            for (ISimpleInArchiveItem item : archiveItems) {
                                File checkFile = new File(ServerHolder.instance.cachePath + "/压缩包密码验证");
                                // The check file is deleted first so its length reflects only this
                                // test extraction.
                                checkFile.delete();
                                RandomAccessFileOutStream checkStream = new RandomAccessFileOutStream(new RandomAccessFile(checkFile, "rw"));
                                // Folders, empty items and items of 1 MiB (1048576 bytes) or more
                                // are skipped; if every item is skipped the password is accepted
                                // untested.
                                if (item.isFolder() || item.getSize().longValue() <= 0 || item.getSize().longValue() >= 1048576) {
                                    a_2.q(checkStream);
                                    continue;
                                }
                                ExtractOperationResult checkResult;
                                try { checkResult = item.extractSlow(checkStream, password); } finally { a_2.q(checkStream); }
                                // A wrong password shows up as a result other than OK or as a written
                                // length different from the declared size, rather than as an exception.
                                if (checkResult != ExtractOperationResult.OK || checkFile.length() != item.getSize().longValue()) {
                                    a_2.q(checkStream);
                                    a_2.q(inStream);
                                    a_2.q(archive);
                                    PermissionUtils.deleteFile(outputDir);
                                    Message message = Message.obtain();
                                    message.what = 0;
                                    message.obj = new MessageData("密码错误", outputDir);
                                    handler.sendMessage(message);
                                    return;
                                }
                                // Only the first eligible item is tested.
                                break;
                            }
                        }
                        Log.e("开始解压", "存档数量：" + archiveItems.length);
                        int index = 0;
                        for (ISimpleInArchiveItem item : archiveItems) {
                            index++;
                            RandomAccessFileOutStream outStream = null;
                            try {
                                Message message = Message.obtain();
                                message.what = 1;
                                // what 1 is a progress update with total, 1-based index and entry
                                // path; what 0 is the final result.
                                message.obj = new MessageData(archiveItems.length, index, item.getPath());
                                handler.sendMessage(message);
                                Log.e("解压文件", "解压存档" + index + "  path：" + item.getPath() + "  size：" + item.getSize());
                                // An empty entry path is treated as a damaged or unsupported
                                // archive.
                                if (item.getPath().isEmpty()) {
                                    throw new Exception("无法解压此文件，已损坏 或 不支持此格式");
                                }
                                if (item.isFolder()) {
                                    resolveEntry(outputDir, item.getPath()).mkdirs();
                                } else {
                                    File target = resolveEntry(outputDir, item.getPath());
                                    if (!target.getParentFile().exists()) {
                                        target.getParentFile().mkdirs();
                                    }
                                    outStream = new RandomAccessFileOutStream(new RandomAccessFile(target, "rw"));
                                    if (password.isEmpty()) {
                                        item.extractSlow(outStream);
                                    } else {
                                        ExtractOperationResult result = item.extractSlow(outStream, password);
                                        // The same result and length check runs on every item with a
                                        // password; a failure stops the whole extraction.
                                        if (result != ExtractOperationResult.OK || target.length() != item.getSize().longValue()) {
                                            a_2.q(outStream);
                                            error = "密码错误";
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // An exception on one entry records its message and moves on to
                                // the next entry, so a later success does not clear an earlier
                                // error.
                                error = "" + e.getMessage();
                                if (error.isEmpty() || error.equals("null")) {
                                    error = "解压失败";
                                }
                                Log.e("解压出错", error);
                            } finally {
                                a_2.q(outStream);
                            }
                        }
                    } catch (Exception e) {
                        error = "" + e.getMessage();
                        if (error.isEmpty() || error.equals("null")) {
                            error = "解压失败";
                        }
                        Log.e("解压出错", error);
                    }
                } finally {
                    a_2.q(inStream);
                    a_2.q(archive);
                }
                // Any error leaves a partial output folder, so it is passed to deleteFile before the
                // result is reported.
                if (!error.isEmpty()) {
                    PermissionUtils.deleteFile(outputDir);
                }
                Message message = Message.obtain();
                message.what = 0;
                message.obj = new MessageData(error, outputDir);
                handler.sendMessage(message);
                return;
            }
            case 1: {
                o_2 loader = (o_2) this.owner;
                com.bumptech.glide.c loaderCallback = (com.bumptech.glide.c) this.arg1;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.arg2;
                loader.getClass();
                try {
                    // Case 1: a null result means no font provider, reported through the catch
                    // below like any other failure.
                    s_2 config = a_2.s(loader.b);
                    if (config != null) {
                        r_2 repoLoader = (r_2) config.a;
                        // The executor is set while holding repoLoader.d.
                        synchronized (repoLoader.d) {
                            repoLoader.f = executor;
                        }
                        config.a.a(new n_2(loaderCallback, executor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable t) {
                    loaderCallback.J(t);
                    // The executor is shut down only on failure; on success it is handed on to the
                    // n_2 callback.
                    executor.shutdown();
                    return;
                }
            }
            case 2: {
                List awaitingContainerChanges = (List) this.owner;
                Preconditions.checkNotNullParameter("$awaitingContainerChanges", awaitingContainerChanges);
                w0_2 operation = (w0_2) this.arg1;
                Preconditions.checkNotNullParameter("$operation", operation);
                j_2 controller = (j_2) this.arg2;
                Preconditions.checkNotNullParameter("this$0", controller);
                // Case 2 acts only if the operation is still awaiting its container change, so
                // running twice does nothing the second time.
                if (awaitingContainerChanges.contains(operation)) {
                    awaitingContainerChanges.remove(operation);
                    View view = operation.c.getView();
                    int state = operation.a;
                    Preconditions.checkNotNullExpressionValue("view", view);
                    h_2.applyViewState(state, view);
                    return;
                }
                return;
            }
            case 3: {
                j_2 controller = (j_2) this.owner;
                Preconditions.checkNotNullParameter("this$0", controller);
                e_2 animationInfo = (e_2) this.arg2;
                Preconditions.checkNotNullParameter("$animationInfo", animationInfo);
                // Case 3 ends the view transition before animationInfo.d().
                controller.a.endViewTransition((View) this.arg1);
                animationInfo.d();
                return;
            }
            case 4: {
                DocumentTreeHelper documentTreeHelper2 = (DocumentTreeHelper) this.owner;
                for (int i = 0; i < ((FileManagerFragment) documentTreeHelper2.target).selectedFiles.size(); i++) {
                    ((FileManagerFragment) documentTreeHelper2.target).collectFiles((String) this.arg2, (String) this.arg1, (FileItem) ((FileManagerFragment) documentTreeHelper2.target).selectedFiles.get(i));
                }
                return;
            }
            case 5: {
                PermissionUtils callback = (PermissionUtils) this.owner;
                callback.getClass();
                String path = (String) this.arg2;
                String error = "";
                // Case 5 renames only when the new name differs; an unchanged name reports success
                // without running a command.
                if (!new File(path).getName().equals((String) this.arg1)) {
                    String newPath = new File(path).getParent() + "/" + ((String) this.arg1);
                    String command = "mv " + quoteForShell(path) + " " + quoteForShell(newPath);
                    // runCommandLogged is used when the file is read-writable, otherwise runCommand.
                    ShellResult result = AppUtils.isReadWritable(new File(path)) ? PermissionUtils.runCommandLogged(command) : PermissionUtils.runCommand(command);
                    if (result.exitCode != 0) {
                        String output = result.getOutput();
                        // A read-only filesystem message is replaced with a permission message;
                        // empty output falls back to a generic failure.
                        if (output.contains("Read-only")) {
                            output = "无权限更改";
                        }
                        error = output.isEmpty() ? "更改失败" : output;
                    }
                }
                if (error.isEmpty()) {
                    // Code 100 means success and 101 means failure, carrying the error text.
                    callback.sendMessage(100, "更改成功");
                    return;
                } else {
                    callback.sendMessage(101, error);
                    return;
                }
            }
            case 6: {
                Context context = (Context) this.arg2;
                ((PermissionUtils) this.owner).getClass();
                AppInfo appInfo = (AppInfo) this.arg1;
                PermissionUtils.clearAppData(appInfo.packageName);
                if (Build.VERSION.SDK_INT >= 19) {
                    String sourceDir = appInfo.sourceDir;
                    String path = new File(sourceDir).getParentFile().getPath();
                    try {
                        // If the APK's folder is named after the package and has oat, the whole
                        // folder is deleted; otherwise only its oat and lib subfolders are.
                        if (path.contains(appInfo.packageName) && new File(path + "/oat/").exists()) {
                            ShellHolder.shell.deletePath(new File(sourceDir).getParentFile().getPath(), null);
                        } else {
                            if (new File(path + "/oat/").exists()) {
                                ShellHolder.shell.deletePath(path + "/oat", null);
                            }
                            if (new File(path + "/lib/").exists()) {
                                ShellHolder.shell.deletePath(path + "/lib", null);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                // The data directory is passed to deleteFile both as reported and under /data/data, in
                // case they differ.
                PermissionUtils.deleteFile(appInfo.dataDir);
                PermissionUtils.deleteFile("/data/data/" + appInfo.packageName);
                String externalDataDir = "";
                try {
                    // Going two levels above the external cache dir reaches the per-package
                    // external data root; any null on the way leaves the path empty and that step
                    // skipped.
                    externalDataDir = context.getExternalCacheDir().getParentFile().getParentFile().getPath() + "/" + appInfo.packageName;
                } catch (Exception ignored) {
                }
                if (!externalDataDir.isEmpty()) {
                    PermissionUtils.deleteFile(externalDataDir);
                    return;
                }
                return;
            }
            default: {
                ConfigHolder configHolder = (ConfigHolder) this.owner;
                configHolder.getClass();
                // The thumbnail is cached by source file name and path hash, so two videos with the
                // same name in different folders each get their own.
                String thumbnailPath = String.valueOf(((Context) this.arg1).getCacheDir()) + "/" + new File((String) this.arg2).getName() + ((String) this.arg2).hashCode() + ".jpeg";
                File thumbnailFile = new File(thumbnailPath);
                if (!thumbnailFile.exists()) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        try {
                            retriever.setDataSource((String) this.arg2);
                            Bitmap frameAtTime = retriever.getFrameAtTime();
                            try (FileOutputStream fileOutputStream = new FileOutputStream(thumbnailFile)) {
                                frameAtTime.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                                fileOutputStream.flush();
                            }
                        } catch (Exception ignored) {
                            // On failure an empty path is sent, telling the handler no thumbnail
                            // exists, and no half-written file is left to pass as one.
                            thumbnailFile.delete();
                            thumbnailPath = "";
                        }
                        try {
                            retriever.release();
                        } catch (Exception ignored) {
                        }
                    } catch (Throwable t) {
                        try {
                            retriever.release();
                        } catch (Exception ignored) {
                        }
                        throw t;
                    }
                }
                // what 100 carries the thumbnail path, which is also sent unchanged when a cached
                // file already exists.
                Message message = new Message();
                message.what = 100;
                message.obj = thumbnailPath;
                ((MessageDispatcher) configHolder.delegate).sendMessage(message);
                return;
            }
        }
    }
}
