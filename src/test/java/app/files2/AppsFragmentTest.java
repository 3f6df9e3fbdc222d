package app.files2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.media.session.a_2;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.ui.AppTaskCallback;
import com.cj888.top.R;
import com.weltatro.appmanage.ui.HomeActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.FileImageDecoderShadow;
import start.StartRun;
import store.StoreServer;

/**
 * The store page against the store stand-in, which refuses every key: the key login is refused and
 * shown, and behind a cookie the test admits itself the page lists the stand-in's apps and a card's
 * download ends at the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi", shadows = FileImageDecoderShadow.class)
public class AppsFragmentTest {
    private static StoreServer store;
    private static byte[] apk;

    /** The JVM's one stand-in (see StartRun.startStore), serving one app. */
    @BeforeClass
    public static void startStore() throws Exception {
        store = StartRun.startStore();
        // Any bytes will do; the download is only compared with them byte for byte.
        apk = new byte[5000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        // The download test below fetches this file by its name, Demo-1.0.apk.
        Files.write(new File("target/store/apps/Demo-1.0.apk").toPath(), apk);
    }

    @Test
    public void keyLoginIsRefusedAndShown() throws Exception {
        AppsFragment page = openStore();
        // With no cookie stored, the page opens on the login form.
        assertEquals(View.VISIBLE, page.loginLayout.getVisibility());

        page.passwordInput.setText("ABCD-1234");
        page.loginButton.performClick();
        until(() -> "卡密错误或已过期，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // A refused key stores no cookie, and the list stays hidden.
        assertEquals("", SharedHolder.helper.appsCookie);
        assertEquals(View.VISIBLE, page.loginLayout.getVisibility());
        assertEquals(View.GONE, page.appList.getVisibility());
    }

    @Test
    public void behindKeyListsAppsAndInstallsDownload() throws Exception {
        // The same cookie is admitted by the server and set as the app's, so the page skips the
        // login.
        store.admit("PHPSESSID=test-session");
        SharedHolder.helper.appsCookie = "PHPSESSID=test-session";
        AppsFragment page = openStore();
        // Waits for the icon as well as the card before reading the card.
        until(() -> page.appList.getChildCount() == 1
                && ((ImageView) page.appList.getChildAt(0).findViewById(R.id.v_ico)).getDrawable() != null);
        View card = page.appList.getChildAt(0);
        assertEquals(View.GONE, page.loginLayout.getVisibility());
        assertEquals("Demo", ((TextView) card.findViewById(R.id.v_name)).getText().toString());
        assertEquals("1.0", ((TextView) card.findViewById(R.id.v_version)).getText().toString());
        assertTrue(((ImageView) card.findViewById(R.id.v_ico)).getDrawable() instanceof BitmapDrawable);

        Application app = RuntimeEnvironment.getApplication();
        card.performClick();
        Intent[] install = new Intent[1];
        // Every started activity is drained, since others may come first; either install action is
        // accepted.
        until(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction()) || Intent.ACTION_INSTALL_PACKAGE.equals(next.getAction())) {
                    install[0] = next;
                }
            }
            return install[0] != null;
        });
        // The download lands in the cache dir as name plus .apk: Demo.apk for Demo.
        File downloaded = new File(app.getCacheDir(), "Demo.apk");
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        Uri uri = install[0].getData();
        // The installer gets a fileProvider content URI with read permission on it.
        assertEquals("com.weltatro.appmanage.fileProvider", uri.getAuthority());
        // Only the end of the path is checked; the part before it comes from the provider's path
        // mapping.
        assertTrue(uri.getPath(), uri.getPath().endsWith(downloaded.getAbsolutePath()));
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** The download task: a file the store serves is written; one it answers with an error page fails and leaves no file. */
    @Test
    public void downloadWritesFileOrFails() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        assertNull(download("Demo-1.0.apk", new File(cache, "Demo.apk")));
        assertArrayEquals(apk, Files.readAllBytes(new File(cache, "Demo.apk").toPath()));
        File gone = new File(cache, "Gone.apk");
        // An error answer gives the message 下载失败 and leaves no file behind.
        assertEquals("下载失败", download("Gone-1.0.apk", gone).getMessage());
        assertFalse(gone.exists());
    }

    /** Runs the download task on the store's file into the target; the error it ends with, or null. */
    private static Throwable download(String name, File target) throws Exception {
        // These fields belong to the shared ServerHolder instance, so each call overwrites what
        // the previous one set.
        ServerHolder.instance.downloadTask.b = target.getPath();
        ServerHolder.instance.downloadTask.c_2 = "https://" + StoreServer.HOST + "/download/" + name;
        Throwable[] error = new Throwable[1];
        new AppTaskCallback(5).a(new c6.b_2(new a_2() {
            @Override
            public void g(Throwable e) {
                error[0] = e;
            }

            @Override
            public void onComplete() {
            }
        }));
        // Read right after the call above returns; the test takes that return as the end of the
        // task.
        return error[0];
    }

    /** Launches the program and clicks 应用商店 in the home menu; the page it shows. */
    private static AppsFragment openStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, so no permission request gets in the way.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = (HomeActivity) StartRun.launch(app);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < home.menuRecyclerView.getChildCount(); i++) {
            View item = home.menuRecyclerView.getChildAt(i);
            if (((TextView) item.findViewById(R.id.v_name)).getText().toString().equals("应用商店")) {
                item.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // The page is the fragment at the pager's current item after the click.
                return (AppsFragment) home.pagerAdapter.fragments.get(home.viewPager.getCurrentItem());
            }
        }
        throw new AssertionError("no 应用商店 in the menu");
    }

    /** Runs the main looper while the program's threads work, until the condition holds (at most 10 s). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); ) {
            // The condition is checked before each round, so one that already holds costs no wait.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the main looper's clock on by 50 ms so posted and delayed work runs;
            // the sleep gives the worker threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
