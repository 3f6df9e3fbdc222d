package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adb.SharedHolder;

import ipip.IpServer;
import store.StoreServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as a user does: the adbd stand-in on the port the settings give, the store
 * stand-in on the store URL's port and the IP service stand-in on port 80 (the JVM is pointed at
 * them by pom.xml's store.settings), then the
 * launcher activity of the manifest; lets the startup work run, saves target/start.png and prints
 * the texts on the screen. Not a test (surefire doesn't pick it): {@link StartApp} runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startAdbd(SharedHolder.helper.adbPort);
        startStore();
        IpServer.start(80, new File("target/store/hosts"));
        // The user grants the storage permissions that the home screen asks for.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = launch(app);
        settle(8000);
        View screen = home.getWindow().getDecorView();
        // The decor view has its size only after setup() laid it out; createBitmap throws on a
        // zero width.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + home.getClass().getSimpleName() + " (screenshot: target/start.png) ==");
        for (String text : texts(screen, new ArrayList<>())) {
            System.out.println(text);
        }
    }

    /**
     * Starts the adbd stand-in of stubs/ on 127.0.0.1 at port (0: a free one) and returns the port
     * once it listens.
     */
    public static int startAdbd(int port) throws Exception {
        if (port == 0) {
            // Port 0 lets the system pick a free port; closing the socket frees that number for
            // adbd.
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
        }
        String arg = String.valueOf(port);
        // AdbDaemon.main loops for as long as it listens, so it runs on a daemon thread that
        // doesn't hold the JVM open.
        Thread daemon = new Thread(() -> {
            try {
                adbd.AdbDaemon.main(new String[] {arg});
            } catch (Exception e) {
                System.out.println("adbd stand-in: " + e);
            }
        });
        daemon.setDaemon(true);
        daemon.start();
        // Up to 50 tries, 100 ms apart (about 5 s); the 50th failure is rethrown. Each probe is
        // one short adbd connection.
        for (int tries = 1; ; tries++) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                return port;
            } catch (IOException e) {
                if (tries == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /** Launches the activity that the manifest gives for MAIN/LAUNCHER. */
    /**
     * The store stand-in of this JVM, serving target/store/apps. It starts before the first launch:
     * each start makes a new certificate, and the program's HTTP client trusts the one it first read.
     */
    public static StoreServer store;

    public static StoreServer startStore() throws Exception {
        if (store == null) {
            File apps = new File("target/store/apps");
            apps.mkdirs();
            store = StoreServer.start(apps, 443, new File("target/store"));
        }
        return store;
    }

    public static Activity launch(Application app) throws Exception {
        startStore();
        // setPackage limits the match to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        // This needs a MAIN/LAUNCHER activity in the manifest; resolveActivity gives null without
        // one.
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(cls, main.setClassName(app, cls.getName())).setup().get();
    }

    /** Runs the main looper while the startup threads work, for about {@code ms} milliseconds. */
    public static void settle(long ms) throws InterruptedException {
        // The end is wall-clock time and each round sleeps 100 ms, so 8000 ms gives at most 80
        // rounds.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            // idleFor advances the main looper's clock by 100 ms and runs what falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(View view, List<String> out) {
        // This is false when this view or an ancestor is not VISIBLE, so hidden subtrees add
        // nothing.
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
