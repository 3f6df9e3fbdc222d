package app.adb;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;

import a2.DocumentTreeHelper;
import app.ui.sheet.ListCursor;

/**
 * App-wide runtime state (held by ServerHolder.instance): the app's context and package, the
 * worker pools, this device's LAN address and HTTP port, the storage flags found at startup, the
 * image viewer's list, the running download and the file-type extension lists.
 */
public final class AdbServer {
    /** Read by callers only to touch this class before they use ServerHolder.instance. */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Must be set before onServerStarted; while it is null, getFilesDir throws and the QR file is
     * silently not written.
     */
    public Context context;
    /** The home screen, set by HomeActivity.onCreate. */
    public Activity activity;
    public PackageManager packageManager;
    public String packageName = "";
    /** User-Agent of the app-store requests. */
    public String userAgent = "";
    /** The target SDK of the app; AppUtils picks the APK install route by it. */
    public int sdkVersion;

    /** Indexes storage roots into MyDb, one root at a time (FileIndexTask). */
    public ExecutorService workerPool;
    /** Small background jobs. */
    public ExecutorService cmdPool;

    /** The port RemoteServer listens on (9898 unless that one was taken). */
    public int port;
    /**
     * "" means not looked up yet, or nothing found; getLocalIp repeats the lookup on every call
     * while it stays "".
     */
    private String localIp = "";

    /** True when the external cache's parent folder exists. */
    public boolean enabled;
    /** Name of the folder that holds "data" above the external cache ("Android"). */
    public String androidDirName = "";
    /** True when that "<androidDirName>/data" folder can be listed. */
    public boolean androidDataListable;
    /** Private cache folder of the app, for temporary files. */
    public String cachePath = "";

    /** The folder shared by the "互传" dialog and its label. */
    public String sharedPath = "";
    public String sharedLabel = "";

    /** The image viewer's list (data) and the shown position (value). */
    public ListCursor session;
    /** The app-store download: b is the target path, c_2 the URL; a changed b stops it. */
    public DocumentTreeHelper downloadTask = new DocumentTreeHelper(-1);

    public boolean hasOverlayPermission;
    public boolean inBackground;
    /** Set while FileIndexTask indexes the internal storage, or another root. */
    public boolean scanningPrimary;
    public boolean scanningSecondary;
    /** Offers the "扫描" entry (re-index) in the file manager's root list. */
    public boolean scanning;

    /**
     * File-type extension lists, lower case, from the "|"-separated settings; apkExtensions is
     * the installable-package list.
     */
    public final ArrayList<String> apkExtensions = new ArrayList<>();
    public final ArrayList<String> imageExtensions = new ArrayList<>();
    public final ArrayList<String> videoExtensions = new ArrayList<>();
    public final ArrayList<String> musicExtensions = new ArrayList<>();
    public final ArrayList<String> docExtensions = new ArrayList<>();
    public final ArrayList<String> archiveExtensions = new ArrayList<>();

    /**
     * Package-private, so only code in app.adb creates it; ServerHolder.instance holds the one
     * copy. b starts as "" before any download sets a target path.
     */
    AdbServer() {
        downloadTask.b = "";
    }

    /**
     * Broadcasts this device's presence on the LAN: "0" announces (and clears the known list), "1"
     * answers an announcement, "2" says goodbye.
     */
    public static void broadcastPresence(String type) {
        // Each call starts its own thread, so the caller never waits for the send.
        new Thread(new androidx.activity.TaskRunnable(17, type)).start();
    }

    /** Whether path lies in an indexed root, the internal storage or a collected folder. */
    public static boolean isIndexedPath(String path) {
        // The isEmpty test is needed because every path starts with "". Without it, all paths
        // would count as indexed when no storage root can be read.
        String root = AppUtils.rootState.getRootPath();
        if (!root.isEmpty() && path.startsWith(root)) {
            return true;
        }
        // Reached only when the storage root did not match; each entry is cast to String.
        for (Object dir : SharedHolder.helper.collDirList) {
            if (path.startsWith((String) dir)) {
                return true;
            }
        }
        return false;
    }

    /** Rebuilds the extension lists from the settings. */
    public void loadLists() {
        // Settings and lists are paired by position: textExtensions feeds docExtensions, and
        // zipExtensions feeds archiveExtensions.
        AppConfig config = SharedHolder.helper;
        split(config.apkExtensions, apkExtensions);
        split(config.imageExtensions, imageExtensions);
        split(config.videoExtensions, videoExtensions);
        split(config.musicExtensions, musicExtensions);
        split(config.textExtensions, docExtensions);
        split(config.zipExtensions, archiveExtensions);
    }

    /**
     * Example: " APK | xapk||" gives ["apk", "xapk"]; blank parts are dropped. The new list is
     * built before the lock, so the lock is held only for the swap.
     */
    private static void split(String value, ArrayList<String> list) {
        ArrayList<String> parts = new ArrayList<>();
        for (String part : value.split("\\|")) {
            part = part.trim().toLowerCase();
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        // Readers on other threads iterate the list, so it is swapped in one locked step.
        synchronized (list) {
            list.clear();
            list.addAll(parts);
        }
    }

    /** This device's IPv4 address on the LAN, "" when there is none. */
    public String getLocalIp() {
        if (localIp.isEmpty()) {
            refreshAddress();
        }
        return localIp;
    }

    /** Looks the LAN address up again (after the network may have changed). */
    public void refreshAddress() {
        // Keeps the last non-loopback IPv4 address seen; it is used only when no site-local one
        // turns up.
        String found = "";
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!network.isUp() || network.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        found = address.getHostAddress();
                        // A private LAN address wins over any other one.
                        if (address.isSiteLocalAddress()) {
                            // Site-local means 10.x, 172.16–31.x or 192.168.x; the first such
                            // address ends the search.
                            localIp = found;
                            return;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Any exception ends the scan early, and whatever was found until then is still stored.
        localIp = found;
    }

    /**
     * After RemoteServer started: listen for the other devices' broadcasts (HomeActivity announces
     * this device 2 s after startup), and write the QR code of the server's /cmd address to
     * filesDir/qrCode_cmd, which 扫码输入 on the shell screen shows for a phone to scan.
     */
    public void onServerStarted() {
        // Started on its own thread, so this method returns while the listener keeps running.
        new Thread(new androidx.activity.TaskRunnable(18, this)).start();
        try {
            BitMatrix matrix = new QRCodeWriter().encode("http://" + getLocalIp() + ":" + port + "/cmd", BarcodeFormat.QR_CODE, 300, 300);
            // Row-major: pixel i sits at x = i % width, y = i / width, the layout createBitmap
            // expects when the stride equals the width.
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = matrix.get(i % matrix.getWidth(), i / matrix.getWidth()) ? Color.BLACK : Color.WHITE;
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            // Overwrites the file on each start; any failure is swallowed, leaving the older file
            // or none.
            try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "qrCode_cmd"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception ignored) {
        }
    }
}
