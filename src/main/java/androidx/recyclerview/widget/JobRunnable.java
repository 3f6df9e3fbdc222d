package androidx.recyclerview.widget;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weltatro.appmanage.db.MyDb;
import com.weltatro.appmanage.ui.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import a2.DocumentTreeHelper;
import app.adb.FileIndexTask;
import app.adb.ConfigHolder;
import app.devicelist.FileItem;
import app.devicelist.ThumbnailLoader;
import app.filecache.FileEntry;
import compat.RecreateCallbacks;

/**
 * Background and posted jobs chosen by kind. What owner and arg hold depends on kind:
 * 6 hands the result arg to the reply callback owner; 16 downloads the url arg for the home screen owner;
 * 17 makes the icon of the package file arg for the row loader of owner; 18 reads the native ABIs of
 * the package file arg and sends them to the handler of owner; 19 inserts the collected entries arg into
 * the file index for the scan owner; 20 scans the directory arg for the scan owner; 22 stores the token arg in
 * the recreate callbacks owner; 23 unregisters the callbacks arg from the application owner.
 */
public final class JobRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public JobRunnable(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    /**
     * Holds the same fields, taking owner, arg and kind in another order; the boolean is not read.
     */
    public JobRunnable(Object owner, Object arg, int kind, boolean unused) {
        this.owner = owner;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                ((h0.Consumer) owner).accept(arg);
                return;
            case 16:
                download((HomeActivity) owner, (String) arg);
                return;
            case 17:
                loadPackageIcon((ThumbnailLoader) ((DocumentTreeHelper) owner).callback, (File) arg);
                return;
            case 18:
                readAbis((Handler) ((ConfigHolder) owner).delegate, (File) arg);
                return;
            case 19: {
                FileIndexTask task = (FileIndexTask) owner;
                try {
                    MyDb.instance.insertFiles((List) arg);
                } finally {
                    // The insert count drops even when the insert throws.
                    task.insertCount.decrementAndGet();
                }
                return;
            }
            case 20:
                scanDirectory((FileIndexTask) owner, (File) arg);
                return;
            case 22:
                ((RecreateCallbacks) owner).token = arg;
                return;
            case 23:
                ((Application) owner).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) arg);
                return;
        }
    }

    /**
     * Downloads url into the Download folder of the storage root; the result is shown as a toast
     * through the home screen's handler (what 100).
     */
    private static void download(HomeActivity home, String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) name = name.substring(0, query);
        if (name.isEmpty()) name = "download";
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        File out = new File(dir, name);
        home.mainHandler.obtainMessage(100, "开始下载：" + name).sendToTarget();
        try {
            dir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) os.write(buffer, 0, n);
            } finally {
                connection.disconnect();
            }
            home.mainHandler.obtainMessage(100, "下载完成：" + out.getPath()).sendToTarget();
        } catch (Exception e) {
            // A partly written file is removed, so a failed download leaves no file behind.
            out.delete();
            home.mainHandler.obtainMessage(100, "下载失败：" + name).sendToTarget();
        }
    }

    /**
     * Draws the icon of the package file into a png in the cache and hands its path to the loader
     * on the main thread; a file without a readable icon gets the default image.
     */
    private static void loadPackageIcon(ThumbnailLoader loader, File file) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            Context context = loader.imageView.getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
            if (info == null || info.applicationInfo == null) {
                main.post(loader::setDefaultImage);
                return;
            }
            // loadIcon reads from these paths; the info of an uninstalled archive is pointed at
            // the file so its icon resources can be found.
            info.applicationInfo.sourceDir = file.getPath();
            info.applicationInfo.publicSourceDir = file.getPath();
            Drawable icon = info.applicationInfo.loadIcon(pm);
            // A drawable without its own size reports -1, and createBitmap needs at least 1x1, so
            // the size is clamped to 1.
            int width = Math.max(1, icon.getIntrinsicWidth());
            int height = Math.max(1, icon.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, width, height);
            icon.draw(new Canvas(bitmap));
            File dir = new File(context.getCacheDir(), "apk_icon");
            dir.mkdirs();
            // The name comes from the hash of the path, so the same package file always maps to
            // the same png.
            File png = new File(dir, Integer.toHexString(file.getPath().hashCode()) + ".png");
            try (OutputStream os = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            String path = png.getPath();
            main.post(() -> loader.loadImage(path));
        } catch (Exception e) {
            main.post(loader::setDefaultImage);
        }
    }

    /**
     * Sends the package's native ABIs as a comma-terminated list of short names (arm64-v8a gives
     * "v8a,", armeabi-v7a "v7a,", x86 "x86,", x86_64 "x86_64,") with what 0, or "all" when the
     * package has no native code; a file that cannot be read sends what 1.
     */
    private static void readAbis(Handler handler, File file) {
        try (ZipFile zip = new ZipFile(file)) {
            ArrayList<String> abis = new ArrayList<>();
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (!name.startsWith("lib/")) continue;
                // The ABI is the folder between "lib/" and the next '/'. "lib/arm64-v8a/libx.so"
                // gives end 13 and "arm64-v8a". Entries without a second slash (-1) or with an
                // empty folder (4) are skipped.
                int end = name.indexOf('/', 4);
                if (end <= 4) continue;
                String abi = name.substring(4, end);
                if (!abis.contains(abi)) abis.add(abi);
            }
            StringBuilder arch = new StringBuilder();
            for (String abi : abis) {
                // Only the part after the last '-' is kept; "x86_64" has no '-' and stays whole.
                arch.append(abi.substring(abi.lastIndexOf('-') + 1)).append(',');
            }
            handler.sendMessage(Message.obtain(handler, 0, abis.isEmpty() ? "all" : arch.toString()));
        } catch (Exception e) {
            handler.sendMessage(Message.obtain(handler, 1, null));
        }
    }

    /**
     * Adds an index entry for every child of dir to the task's pending list and scans each
     * subdirectory as a further job of the same pool; the task's scan count drops when done.
     */
    private static void scanDirectory(FileIndexTask task, File dir) {
        try {
            File[] children = dir.listFiles();
            if (children == null) return;
            for (File child : children) {
                FileItem item = new FileItem(child);
                FileEntry entry = new FileEntry(item.path, item.name, item.parentPath, item.size, item.linkPath, item.lastModified, item.isDirectory);
                // Scan jobs run on several pool threads at once and share this list.
                synchronized (task.pendingDirs) {
                    task.pendingDirs.add(entry);
                }
                if (child.isDirectory()) {
                    // The count rises before the child job is queued, so it cannot reach zero
                    // while that job is still pending.
                    task.scanCount.incrementAndGet();
                    task.scanPool.execute(new JobRunnable(task, 20, child));
                }
            }
        } finally {
            // Each job lowers the count exactly once, also when listFiles gives null and the
            // method returns early.
            task.scanCount.decrementAndGet();
        }
    }
}
