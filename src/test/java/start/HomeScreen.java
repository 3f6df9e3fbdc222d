package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adb.AdbHolder;
import app.adb.CommandResult;
import app.adb.SharedHolder;
import app.devicelist.AppInfo;
import com.weltatro.appmanage.db.MyDb;
import com.weltatro.appmanage.ui.HomeActivity;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

/**
 * The steps the job tests share: installing apps, starting the home screen without adb (the ADB
 * port is a closed one) and opening one of its pages, clicking a list row by its text, waiting on
 * the program's threads, an adb connection to the adbd stand-in, and leaving the home screen so its
 * process-wide state (bus subscribers, server, adb connection) does not reach the next test.
 * The test classes that start the home screen all use one {@code @Config} (these qualifiers and
 * {@link FileImageDecoderShadow}) and so one Robolectric sandbox: the home screen loads
 * 7-Zip-JBinding's native library, and a JVM in which two sandboxes loaded it crashes on exit.
 */
public final class HomeScreen {
    private HomeScreen() {
    }

    /** An installed app with an APK file and a launcher activity. */
    public static void install(String pkg, String label) throws Exception {
        install(pkg, label, true);
    }

    /** An installed app with an APK file, with or without a launcher activity. */
    public static void install(String pkg, String label, boolean launchable) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The APK goes next to the files folder. It holds the label's bytes, so it is not empty.
        File apk = new File(app.getFilesDir().getParentFile(), pkg + ".apk");
        Files.write(apk.toPath(), label.getBytes());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.enabled = true;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        shadowOf(app.getPackageManager()).installPackage(info);
        // A non-launchable app is installed without a main activity or launcher filter.
        if (!launchable) {
            return;
        }
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Starts the launcher with the storage permissions granted and waits for its app scan. */
    public static HomeActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A closed port makes the startup connect fail, so the home screen starts without adb.
        SharedHolder.helper.adbPort = closedPort();
        // The list is process-wide. Without clearing it, a previous test's 其它应用 would end the wait
        // below at once.
        SharedHolder.helper.bdList.clear();
        MyDb.instance = null; // a fresh process
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = (HomeActivity) StartRun.launch(app);
        // No LAN broadcast from a test.
        home.mainHandler.removeMessages(10);
        // 其它应用 is added when the scan has listed the installed apps.
        until(() -> appNames().contains("其它应用"));
        idle();
        return home;
    }

    /** Clicks the page's name in the home menu; the page shown. */
    public static Object openPage(HomeActivity home, String name) {
        item(home.menuRecyclerView, name).performClick();
        idle();
        return home.pagerAdapter.fragments.get(home.viewPager.getCurrentItem());
    }

    /** The labels of the app grid's list. */
    public static List<String> appNames() {
        List<String> names = new ArrayList<>();
        // The list is copied first, so that changes made by the program's threads during the loop
        // do not break iteration.
        for (AppInfo info : new ArrayList<>(SharedHolder.helper.bdList)) {
            names.add(info.label);
        }
        return names;
    }

    /** Starts the adbd stand-in on the configured port and connects the program to it. */
    public static void connectAdb() throws Exception {
        StartRun.startAdbd(SharedHolder.helper.adbPort);
        reconnect();
        until(AdbHolder.connection::isConnected);
    }

    /**
     * The adbd stand-in in its own process on the configured port, as a device with the given
     * commands (name, then shell script body, first on that process's PATH), and the program
     * connected to it. {@link #leave} stops the process.
     */
    public static void connectDevice(String... commands) throws Exception {
        File bin = Files.createTempDirectory("device-bin").toFile();
        // Commands come as name and body pairs; an odd count throws on the missing body.
        for (int i = 0; i < commands.length; i += 2) {
            File command = new File(bin, commands[i]);
            Files.write(command.toPath(), ("#!/bin/sh\n" + commands[i + 1] + "\n").getBytes());
            command.setExecutable(true);
        }
        int port = SharedHolder.helper.adbPort;
        // The daemon runs on this JVM's java and class path. Its output is discarded, so no pipe
        // is left to fill up.
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "adbd.AdbDaemon", String.valueOf(port)).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD);
        // The bin folder goes first on PATH, so these scripts take the place of the host's
        // commands with the same names.
        builder.environment().put("PATH", bin + ":" + System.getenv("PATH"));
        device = builder.start();
        // This waits until the daemon's port accepts connections before connecting.
        until(() -> {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        reconnect();
        until(AdbHolder.connection::isConnected);
    }

    private static Process device;

    /**
     * Connects again with the port as set now and waits for this connect's own outcome: a connect
     * queued before it (the start's, which first makes the key) may connect in the meantime and is
     * then dropped by this one.
     */
    public static CommandResult reconnect() throws InterruptedException {
        CommandResult[] outcome = new CommandResult[1];
        // Each connect reports to its own callback, so an outcome from an earlier connect is not
        // mistaken for this one.
        AdbHolder.connection.connect(result -> outcome[0] = result);
        until(() -> outcome[0] != null);
        return outcome[0];
    }

    /** Drops the adb connection, stops the home screen's server and takes it and its pages off the bus. */
    public static void leave(HomeActivity home) throws Exception {
        if (device != null) {
            device.destroy();
            device = null;
        }
        // Reconnecting to a closed port drops the current connection. The wait then makes sure it
        // is inactive before the next test.
        SharedHolder.helper.adbPort = closedPort();
        reconnect();
        until(() -> !AdbHolder.connection.isActive());
        if (home == null) {
            return;
        }
        if (home.remoteServer != null) {
            home.remoteServer.stop();
        }
        // The pages and the home screen are taken off the bus, but only those still registered.
        List<Object> subscribers = new ArrayList<>(home.pagerAdapter.fragments);
        subscribers.add(home);
        for (Object subscriber : subscribers) {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /** A port nothing listens on. */
    public static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** The row of the list that shows the text. */
    public static View item(RecyclerView list, String text) {
        // Only the rows laid out as children are searched, so a row scrolled out of view is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartRun.texts(list.getChildAt(i), new ArrayList<>()).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text + " in " + StartRun.texts(list, new ArrayList<>()));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the program's threads work, until the condition holds (at most 10 s). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before the time limit, so one already true returns at once.
        // Each round moves the looper clock 50 ms and sleeps 20 ms so other threads can run.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
