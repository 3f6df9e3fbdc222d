package app.files2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseItemAdapter;
import app.adb.ConfigHolder;
import app.adb.DeviceEntry;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.devicelist.FileItem;
import app.devicelist.FileListAdapter;
import app.devicelist.FileListAdapter2;
import app.devicelist.SelectableItem;
import app.ui.ConflictDialog;
import app.ui.CopyErrorDialog;
import app.ui.DirListCallback;
import app.ui.FilePermissionDialog;
import app.ui.FileTypeSettingsDialog;
import app.ui.UnzipPasswordDialog;
import app.ui.WifiDirDialog;
import com.cj888.top.R;
import com.weltatro.appmanage.ui.HomeActivity;
import start.FileImageDecoderShadow;
import start.HomeScreen;
import start.StartRun;
import viewholder.BaseHolder;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The 文件管理 page driven as a user does: the page is picked in the home menu, rows are clicked and
 * long-pressed, toolbar buttons clicked, dialogs typed in. The storage root is Robolectric's external
 * storage directory, laid out fresh for each test as Movies/clip.txt and notes.txt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi", shadows = FileImageDecoderShadow.class)
public class FileManagerFragmentTest {

    private File root;
    private HomeActivity home;
    private FileManagerFragment page;

    @Before
    public void storage() throws Exception {
        // Robolectric gives each test a fresh external storage directory, so files never carry
        // over between tests.
        root = Environment.getExternalStorageDirectory();
        new File(root, "Movies").mkdirs();
        write(new File(root, "Movies/clip.txt"), "clip");
        write(new File(root, "notes.txt"), "hello notes");
    }

    @Test
    public void browseStorage() throws Exception {
        open();
        assertTrue(names(page.rootAdapter).contains("内部存储"));
        assertEquals("内部存储", last(page.pathAdapter).name);
        click(page.fileList, page.fileAdapter, "Movies");
        // The listing loads in the background, so tests wait for it instead of asserting straight
        // away.
        until(() -> names(page.fileAdapter).equals(List.of("clip.txt")));
        assertEquals("Movies", last(page.pathAdapter).name);
        // the path bar's first entry leads back up
        click(page.pathList, page.pathAdapter, "内部存储");
        until(() -> names(page.fileAdapter).contains("notes.txt"));
        assertEquals(1, page.pathAdapter.getItemCount());
    }

    @Test
    public void newFolder() throws Exception {
        open();
        page.newButton.performClick();
        clickText(latestDialog(), "文件夹");
        type(latestDialog(), "Albums");
        clickText(latestDialog(), "确定");
        until(() -> names(page.fileAdapter).contains("Albums"));
        assertTrue(new File(root, "Albums").isDirectory());
    }

    @Test
    public void rename() throws Exception {
        open();
        menu("notes.txt", "改名");
        type(latestDialog(), "memo.txt");
        clickText(latestDialog(), "确定");
        until(() -> names(page.fileAdapter).contains("memo.txt"));
        assertEquals("hello notes", read(new File(root, "memo.txt")));
        assertFalse(new File(root, "notes.txt").exists());
    }

    @Test
    public void delete() throws Exception {
        open();
        menu("Movies", "删除");
        until(() -> !names(page.fileAdapter).contains("Movies"));
        assertFalse(new File(root, "Movies").exists());
    }

    @Test
    public void copyAndPaste() throws Exception {
        open();
        menu("notes.txt", "复制");
        assertEquals(View.VISIBLE, page.pasteButton.getVisibility());
        openFolder("Movies");
        page.pasteButton.performClick();
        until(() -> names(page.fileAdapter).contains("notes.txt"));
        assertEquals("hello notes", read(new File(root, "Movies/notes.txt")));
        // A copy leaves its source in place.
        assertTrue(new File(root, "notes.txt").exists());
    }

    @Test
    public void cutAndPasteMoves() throws Exception {
        open();
        menu("notes.txt", "剪切");
        openFolder("Movies");
        page.pasteButton.performClick();
        until(() -> names(page.fileAdapter).contains("notes.txt"));
        assertEquals("hello notes", read(new File(root, "Movies/notes.txt")));
        // A cut removes the source, possibly after the copy appears, so this waits instead of
        // asserting.
        until(() -> !new File(root, "notes.txt").exists());
    }

    @Test
    public void favourites() throws Exception {
        open();
        openFolder("Movies");
        page.collectButton.performClick();
        type(latestDialog(), "My films");
        clickText(latestDialog(), "确定");
        until(() -> names(page.rootAdapter).contains("收藏栏"));
        click(page.rootList, page.rootAdapter, "收藏栏");
        until(() -> names(page.fileAdapter).equals(List.of("My films")));
        // The favourite row carries the collected folder's path, not the name it was given.
        assertEquals(new File(root, "Movies").getPath(), ((FileItem) page.fileAdapter.items.get(0)).path);
        // a click on the favourite opens its folder
        click(page.fileList, page.fileAdapter, "My films");
        until(() -> names(page.fileAdapter).equals(List.of("clip.txt")));
    }

    @Test
    public void searchTheIndex() throws Exception {
        open();
        search("clip");
        until(() -> names(page.fileAdapter).equals(List.of("clip.txt")));
        // In search mode the path bar's first entry is a results label, not a folder.
        assertTrue(((FileItem) page.pathAdapter.items.get(0)).name.startsWith("搜索结果"));
        // Back in the storage, a folder opens on a click (no multi-select left on).
        click(page.rootList, page.rootAdapter, "内部存储");
        until(() -> names(page.fileAdapter).contains("Movies"));
        click(page.fileList, page.fileAdapter, "Movies");
        until(() -> names(page.fileAdapter).equals(List.of("clip.txt")) && last(page.pathAdapter).name.equals("Movies"));
    }

    @Test
    public void sevenZipArchiveAndExtract() throws Exception {
        open();
        compress7z("Movies", "");
        until(() -> names(page.fileAdapter).contains("Movies.7z"));
        menu("Movies", "删除");
        until(() -> !new File(root, "Movies").exists());
        menu("Movies.7z", "解压");
        until(() -> new File(root, "Movies/clip.txt").isFile());
        assertEquals("clip", read(new File(root, "Movies/clip.txt")));
        until(() -> names(page.fileAdapter).contains("Movies"));
    }

    @Test
    public void chmod() throws Exception {
        open();
        File notes = new File(root, "notes.txt");
        // Setting the mode first gives a known starting point, shown as 644.
        Files.setPosixFilePermissions(notes.toPath(), PosixFilePermissions.fromString("rw-r--r--"));
        menu("notes.txt", "权限");
        until(() -> ShadowDialog.getLatestDialog() instanceof FilePermissionDialog);
        Dialog dialog = latestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.v_text)).getText().toString().startsWith("-rw-r--r--(644)"));
        ((CheckBox) dialog.findViewById(R.id.v_other_w)).setChecked(true);
        dialog.findViewById(R.id.v_btn_yes).performClick();
        // Ticking other-write turns 644 into 646, that is rw-r--rw-.
        until(() -> mode(notes).equals("rw-r--rw-"));
    }

    // ---- rules and error paths the jobs rest on

    /** Without the key no row or storage entry reacts to a click. */
    @Test
    public void clicksNeedTheKey() throws Exception {
        open();
        // An empty cookie counts as no key.
        SharedHolder.helper.appsCookie = "";
        click(page.fileList, page.fileAdapter, "Movies");
        assertEquals("请先激活APP", ShadowToast.getTextOfLatestToast());
        // The path bar still has only its root entry, so no folder was opened.
        assertEquals(1, page.pathAdapter.getItemCount());
        assertTrue(names(page.fileAdapter).contains("notes.txt"));
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        click(page.rootList, page.rootAdapter, "文件搜索");
        assertEquals("请先激活APP", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the same object as before, so the search dialog never opened.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /** A link whose target is gone is listed as a folder. */
    @Test
    public void brokenLinkIsAFolder() throws Exception {
        Files.createSymbolicLink(new File(root, "gone").toPath(), new File(root, "nowhere").toPath());
        open();
        until(() -> names(page.fileAdapter).contains("gone"));
        assertTrue(((FileItem) page.fileAdapter.items.get(names(page.fileAdapter).indexOf("gone"))).isDirectory);
    }

    /**
     * A row bound to another file before the thumbnail of its last file is ready keeps the other
     * file's icon, in the page's list and in the send dialog's list; a control row shows when the
     * thumbnail came.
     */
    @Test
    public void lateThumbnailsSkipReusedRows() throws Exception {
        write(new File(root, "a.apk"), "no package");
        open();
        write(new File(root, "v.mp4"), "no video"); // only after the list has loaded: its own bind would fail to make a frame and delete the one below
        // The cached frame is named from the file name plus the hash of its full path. It is left
        // empty, so the icon it brings differs from the first one without being a real image.
        write(new File(home.getCacheDir(), "v.mp4" + new File(root, "v.mp4").getPath().hashCode() + ".jpeg"), ""); // a frame made before comes back at once
        FileItem notes = new FileItem(new File(root, "notes.txt"));
        FileListAdapter send = new FileListAdapter();
        for (String name : List.of("a.apk", "v.mp4")) {
            FileItem item = new FileItem(new File(root, name));
            // Per file: row and other are rebound to notes before the file's thumbnail can arrive,
            // and control stays bound to the file and shows when the thumbnail has come.
            BaseHolder row = fileRow(), other = (BaseHolder) send.create(home, page.fileList, 0), control = fileRow();
            FileListAdapter2.bindFileItem(row, 0, item);
            send.bind(other, 0, item);
            FileListAdapter2.bindFileItem(row, 0, notes);
            send.bind(other, 0, notes);
            // These are notes' icons. The late thumbnail must not replace them.
            Drawable rowIcon = icon(row), otherIcon = icon(other);
            FileListAdapter2.bindFileItem(control, 0, item);
            Drawable first = icon(control);
            // The control row's icon changes only once the file's thumbnail is delivered. Only
            // after that can the reused rows be checked for a stray late update.
            until(() -> icon(control) != first);
            assertSame(name, rowIcon, icon(row));
            assertSame(name, otherIcon, icon(other));
        }
    }

    /** A new name must not be empty, hold a path character or be taken. */
    @Test
    public void newNameRules() throws Exception {
        open();
        page.newButton.performClick();
        clickText(latestDialog(), "文件夹");
        Dialog dialog = latestDialog();
        type(dialog, "  ");
        clickText(dialog, "确定");
        assertEquals("文件名不能为空", ShadowToast.getTextOfLatestToast());
        type(dialog, "a/b");
        clickText(dialog, "确定");
        assertEquals("文件名不能带有特殊符号", ShadowToast.getTextOfLatestToast());
        type(dialog, "Movies");
        clickText(dialog, "确定");
        until(() -> "已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertFalse(new File(root, "a").exists());
        assertEquals(List.of("clip.txt"), List.of(new File(root, "Movies").list()));
    }

    /** Pasting over a name that exists asks: skip keeps the old file, cover replaces it. */
    @Test
    public void pasteConflict() throws Exception {
        write(new File(root, "Movies/notes.txt"), "old");
        open();
        menu("notes.txt", "复制");
        openFolder("Movies");
        page.pasteButton.performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof ConflictDialog);
        clickText(latestDialog(), "全部跳过");
        // The paste must be finished before the file is read, or the read could see a copy still
        // in progress.
        until(this::idle);
        assertEquals("old", read(new File(root, "Movies/notes.txt")));
        // the paste used up the clipboard: copy again, and cover this time
        click(page.pathList, page.pathAdapter, "内部存储");
        until(() -> names(page.fileAdapter).contains("Movies"));
        menu("notes.txt", "复制");
        openFolder("Movies");
        page.pasteButton.performClick();
        // The earlier ConflictDialog may still be the latest one. Checking isShowing makes the
        // wait end only on the new dialog.
        until(() -> ShadowDialog.getLatestDialog() instanceof ConflictDialog && ShadowDialog.getLatestDialog().isShowing());
        clickText(latestDialog(), "全部覆盖");
        until(() -> "hello notes".equals(readQuietly(new File(root, "Movies/notes.txt"))));
    }

    /** A copied file that is gone by the paste is reported with its cause, and no empty file takes its place. */
    @Test
    public void pasteOfGoneFile() throws Exception {
        write(new File(root, "zz.txt"), "zz");
        open();
        page.multiButton.performClick();
        click(page.fileList, page.fileAdapter, "notes.txt");
        click(page.fileList, page.fileAdapter, "zz.txt");
        click(page.rootList, page.multiMenuAdapter, "复制");
        // The file is removed after it is on the clipboard and before the paste, so the paste
        // meets a missing source.
        new File(root, "zz.txt").delete();
        openFolder("Movies");
        page.pasteButton.performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof CopyErrorDialog);
        assertTrue(StartRun.texts(latestDialog().getWindow().getDecorView(), new ArrayList<>()).toString().contains("No such file"));
        assertFalse(new File(root, "Movies/zz.txt").exists());
    }

    /** Another copy of the program whose address begins with this device's address is found on the LAN. */
    @Test
    public void findsDeviceWithLongerAddress() throws Exception {
        open();
        // Appending a digit gives an address that begins with this device's own, e.g. a.b.c.d
        // becomes a.b.c.d5.
        String other = ServerHolder.instance.getLocalIp() + "5";
        byte[] answer = URLEncoder.encode("1," + other + ",,,TV Box", "UTF-8").getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket()) {
            until(() -> {
                try {
                    // The packet is sent again on each pass, because the listener on port 9001 may
                    // not be bound yet when waiting starts.
                    socket.send(new DatagramPacket(answer, answer.length, InetAddress.getLoopbackAddress(), 9001));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                return SharedHolder.helper.extraList.stream().anyMatch(device -> ((DeviceEntry) device).address.equals(other));
            });
        } finally {
            // The fake device is removed so later tests never find it in the shared list.
            SharedHolder.helper.extraList.clear();
        }
    }

    /**
     * Extraction refuses an existing output folder, and asks for the password of an encrypted archive.
     * Clips.7z (7zAES, password secret) decodes under "wrong" to the right length but fails its CRC.
     */
    @Test
    public void extractErrors() throws Exception {
        Files.copy(getClass().getResourceAsStream("/Clips.7z"), new File(root, "Clips.7z").toPath());
        open();
        menu("Clips.7z", "解压");
        until(() -> ShadowDialog.getLatestDialog() instanceof UnzipPasswordDialog);
        type(latestDialog(), "wrong");
        clickText(latestDialog(), "确定");
        // A wrong password leaves no output folder behind.
        until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(root, "Clips").exists());
        compress7z("Movies", "secret");
        until(() -> names(page.fileAdapter).contains("Movies.7z"));
        menu("Movies.7z", "解压");
        // Movies still exists, so extracting Movies.7z into it is refused.
        until(() -> "创建目录失败".equals(ShadowToast.getTextOfLatestToast()));
        menu("Movies", "删除");
        until(() -> !new File(root, "Movies").exists());
        menu("Movies.7z", "解压");
        until(() -> ShadowDialog.getLatestDialog() instanceof UnzipPasswordDialog);
        // The toast comes with the password dialog when the archive turns out to be encrypted.
        assertEquals("需要密码", ShadowToast.getTextOfLatestToast());
        type(latestDialog(), "wrong");
        clickText(latestDialog(), "确定");
        until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(root, "Movies").exists());
        // The same dialog stays open after a wrong password, and the right one is typed into it.
        type(latestDialog(), "secret");
        clickText(latestDialog(), "确定");
        until(() -> new File(root, "Movies/clip.txt").isFile());
        assertEquals("clip", read(new File(root, "Movies/clip.txt")));
    }

    /** Search leaves hidden files out, and a found file that has gone is dropped when picked. */
    @Test
    public void searchRules() throws Exception {
        new File(root, ".hidden").mkdirs();
        write(new File(root, ".hidden/clip2.txt"), "hidden");
        write(new File(root, "clip3.txt"), "three");
        open();
        search("clip");
        // Only two results are expected: clip2.txt sits in a hidden folder.
        until(() -> names(page.fileAdapter).size() == 2);
        assertEquals(List.of("clip.txt", "clip3.txt"), sorted(names(page.fileAdapter)));
        new File(root, "clip3.txt").delete();
        // The long-press, not a refresh, is what finds the file gone and drops its row.
        row(page.fileList, page.fileAdapter, "clip3.txt").performLongClick();
        assertEquals("此文件不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("clip.txt"), names(page.fileAdapter));
    }

    /** The favourites view is no folder: nothing is made there; a folder is kept once; removing the last empties it. */
    @Test
    public void favouritesRules() throws Exception {
        open();
        openFolder("Movies");
        page.collectButton.performClick();
        // No name is typed, so the favourite takes the folder's own name, Movies.
        clickText(latestDialog(), "确定");
        until(() -> names(page.rootAdapter).contains("收藏栏"));
        page.collectButton.performClick();
        // Collecting the same folder a second time is refused at once, with no dialog.
        assertEquals("已存在", ShadowToast.getTextOfLatestToast());
        click(page.rootList, page.rootAdapter, "收藏栏");
        until(() -> names(page.fileAdapter).equals(List.of("Movies")));
        page.newButton.performClick();
        assertEquals("当前目录是临时目录，无法在这新建文件或目录", ShadowToast.getTextOfLatestToast());
        row(page.fileList, page.fileAdapter, "Movies").performLongClick();
        clickText(latestDialog(), "移除收藏");
        assertEquals(0, page.fileAdapter.getItemCount());
        assertEquals("收藏栏为空", page.readTsText.getText().toString());
        assertTrue(SharedHolder.helper.loadCollDirs().isEmpty());
    }

    /** 文件互传: a browser on the LAN browses the shared storage, downloads a file and uploads one through the page's form. */
    @Test
    public void shareWithBrowser() throws Exception {
        String site = share();
        String top = get(site + "/");
        assertTrue(top, top.contains("<a href=\"/Movies/\">Movies/</a>") && top.contains("<a href=\"/notes.txt\" download>notes.txt</a>"));
        assertEquals("clip", get(site + "/Movies/clip.txt"));
        // Group 1 is the form's action and group 2 the hidden dir value, which the upload below
        // sends back unchanged.
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\" enctype=\"multipart/form-data\"><input type=\"hidden\" name=\"dir\" value=\"([^\"]*)\">").matcher(get(site + "/Movies/"));
        assertTrue(form.find());
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("dir", form.group(2))
                .addFormDataPart("file", "来自手机.txt", RequestBody.create("phone".getBytes(StandardCharsets.UTF_8), MediaType.get("text/plain"))).build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(site + form.group(1)).post(upload).build()).execute()) {
            assertEquals(200, response.code());
        }
        assertEquals("phone", read(new File(root, "Movies/来自手机.txt")));
    }

    /** A URL sent from the 文件互传 page is downloaded into Download; one that answers 404 is reported. */
    @Test
    public void urlFromBrowserDownloaded() throws Exception {
        String site = share();
        post(site + "/", site + "/Movies/clip.txt");
        // The download lands in Download under the shared root. The read gives "" until the file
        // can be read.
        until(() -> readQuietly(new File(root, "Download/clip.txt")).equals("clip"));
        post(site + "/", site + "/missing.txt");
        until(() -> "下载失败：missing.txt".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(root, "Download/missing.txt").exists());
    }

    /** 设置 in a dialog 300 px high: a field focused after scrolling down is scrolled to the middle. */
    @Test
    public void settingsFieldScrolledToMiddle() throws Exception {
        open();
        int contentHeight = SharedHolder.helper.contentHeight;
        // The settings dialog takes this height, so 300 px forces it to scroll. The old value is
        // put back before measuring.
        SharedHolder.helper.contentHeight = 300;
        click(page.rootList, page.rootAdapter, "设置");
        FileTypeSettingsDialog dialog = (FileTypeSettingsDialog) latestDialog();
        // Scrolling down first ensures that focusing the field has to move the view.
        dialog.rootScroll.scrollTo(0, 200);
        dialog.videoEdit.requestFocus();
        // A full second gives any animated scroll time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll applies the scroller's current position to the scroll view.
        dialog.rootScroll.computeScroll();
        SharedHolder.helper.contentHeight = contentHeight;
        int[] field = new int[2];
        int[] frame = new int[2];
        dialog.videoEdit.getLocationOnScreen(field);
        dialog.rootScroll.getLocationOnScreen(frame);
        // The field's vertical centre must match the scroll view's centre on screen.
        assertEquals(frame[1] + dialog.rootScroll.getHeight() / 2, field[1] + dialog.videoEdit.getHeight() / 2);
    }

    /** 传送 to a device that answers with no folder listing: the dialog closes and says so. */
    @Test
    public void sendToDeviceWithoutListing() throws Exception {
        open();
        WifiDirDialog dialog = new WifiDirDialog(home, home, "127.0.0.1", null);
        dialog.show();
        ConfigHolder answer = new ConfigHolder(4);
        // The reply body is HTML, not a folder listing.
        answer.state = "<html>Not Found</html>";
        new DirListCallback(dialog, "").onSuccess(answer);
        assertFalse(dialog.isShowing());
        assertEquals("读取目录失败，请先确保对面设备已开启管家", ShadowToast.getTextOfLatestToast());
    }

    @After
    public void leave() throws Exception {
        HomeScreen.leave(home);
    }

    // ---- helpers

    /** Opens 文件互传 in the root list; the address of the server its dialog names, on this machine. */
    private String share() throws Exception {
        open();
        click(page.rootList, page.rootAdapter, "文件互传");
        String port = ":" + ServerHolder.instance.port;
        // The server's port must appear in the dialog's text, and the test reaches it through
        // loopback.
        assertTrue(StartRun.texts(latestDialog().getWindow().getDecorView(), new ArrayList<>()).toString().contains(port));
        return "http://127.0.0.1" + port;
    }

    private static String get(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    private static void post(String page, String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(page).post(new FormBody.Builder().add("url", url).build()).build()).execute()) {
            // This text in the reply means the page accepted the URL. The download itself runs
            // later.
            assertTrue(response.body().string().contains("已交给设备下载"));
        }
    }

    /**
     * Starts the program and switches to the 文件管理 page with the key set. ADB is pointed at a closed
     * port so that commands run in the local shell, as on a device without adb.
     */
    private void open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The socket is closed when this block ends, before the port is used, so nothing listens
        // there and connections to the adb port are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            SharedHolder.helper.adbPort = closed.getLocalPort();
        }
        home = (HomeActivity) StartRun.launch(app);
        SharedHolder.helper.appsCookie = "test-key";
        // If no entry is named 文件管理, index stays -1 and the view holder lookup below gives null.
        // When names repeat, the last match wins.
        int index = -1;
        for (int i = 0; i < home.menuAdapter.getItemCount(); i++) {
            if (((SelectableItem) home.menuAdapter.items.get(i)).name.equals("文件管理")) index = i;
        }
        home.menuRecyclerView.findViewHolderForAdapterPosition(index).itemView.performClick();
        // The fragment is taken from the pager at the same index as its menu entry.
        page = (FileManagerFragment) home.pagerAdapter.fragments.get(index);
        until(() -> names(page.fileAdapter).contains("notes.txt"));
    }

    private void openFolder(String name) throws Exception {
        click(page.fileList, page.fileAdapter, name);
        until(() -> last(page.pathAdapter).name.equals(name) && page.fileAdapter.getItemCount() > 0);
    }

    /** No work is shown running: the loading dialog is gone and the listing has been read. */
    private boolean idle() {
        // Both the loading dialog and the listing's progress view must be gone.
        return !page.loadingDialog.isShowing() && page.readProgressView.getVisibility() != View.VISIBLE;
    }

    /** Long-presses the file row and picks the action in its menu. */
    private void menu(String name, String action) {
        row(page.fileList, page.fileAdapter, name).performLongClick();
        clickText(latestDialog(), action);
    }

    /** 文件搜索 → 关键字 → the keyword → 搜索. */
    private void search(String keyword) {
        click(page.rootList, page.rootAdapter, "文件搜索");
        clickText(latestDialog(), "关键字");
        type(latestDialog(), keyword);
        clickText(latestDialog(), "搜索");
    }

    /** 压缩 on the row, the .7z format, the password if any, 确定. */
    private void compress7z(String name, String password) {
        menu(name, "压缩");
        Dialog dialog = latestDialog();
        clickText(dialog, ".7z");
        ((EditText) dialog.findViewById(R.id.v_password)).setText(password);
        clickText(dialog, "确定");
    }

    static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static String readQuietly(File file) {
        try {
            return read(file);
        } catch (Exception e) {
            // Any failure, such as a missing file, gives "", so waits that compare content keep
            // polling.
            return "";
        }
    }

    static String mode(File file) {
        try {
            return PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath()));
        } catch (Exception e) {
            // As with readQuietly, a failure gives "" and never matches a real mode.
            return "";
        }
    }

    static List<String> sorted(List<String> names) {
        List<String> out = new ArrayList<>(names);
        // A null comparator sorts the names in natural String order.
        out.sort(null);
        return out;
    }

    static List<String> names(BaseItemAdapter adapter) {
        List<String> out = new ArrayList<>();
        // Every item must be a FileItem, or the cast throws.
        for (Object item : adapter.items) out.add(((FileItem) item).name);
        return out;
    }

    private BaseHolder fileRow() {
        // The view type of position 0 is used, so the list must hold at least one item.
        return (BaseHolder) page.fileAdapter.onCreateViewHolder(page.fileList, page.fileAdapter.getItemViewType(0));
    }

    static Drawable icon(BaseHolder row) {
        return ((ImageView) row.getView(R.id.v_file_ico)).getDrawable();
    }

    static FileItem last(BaseItemAdapter adapter) {
        // Throws on an empty adapter.
        return (FileItem) adapter.items.get(adapter.getItemCount() - 1);
    }

    /** Scrolls the list to the row named so and returns its view. */
    static View row(RecyclerView list, BaseItemAdapter adapter, String name) {
        int position = names(adapter).indexOf(name);
        assertTrue(name + " in " + names(adapter), position >= 0);
        // Rows off screen have no view holder until the list scrolls and lays out, which the idle
        // below runs.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(RecyclerView list, BaseItemAdapter adapter, String name) {
        row(list, adapter, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog latestDialog() {
        // Idling first lets a dialog whose show was posted to the main looper become the latest
        // one.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is shown", dialog != null && dialog.isShowing());
        return dialog;
    }

    static void type(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.v_edit)).setText(text);
    }

    /** Clicks the shown view whose text is so: a row of a dialog's list, or a button. */
    static void clickText(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text + " shown in " + StartRun.texts(dialog.getWindow().getDecorView(), new ArrayList<>()), view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        // Hidden subtrees are skipped, so a view with the same text that is not on screen is never
        // matched. The search is depth-first, and the first match in child order wins.
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (the page's background work posts back to it), at most 10 s. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each idle, so a condition that already holds returns
        // without running the looper. The 20 ms sleep gives background threads time to post their
        // results.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
