package com.weltatro.appmanage.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.event.StorageEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltatro.appmanage.db.MyDb;

import event.DataEvent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.FileImageDecoderShadow;
import start.HomeScreen;

/**
 * The HTTP server other copies of the program talk to, on a free port: folder listings and
 * received files under the storage root, and remote commands handed to the shell screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi", shadows = FileImageDecoderShadow.class)
public class RemoteServerTest {
    private final OkHttpClient client = new OkHttpClient();
    /**
     * With EventBus's default thread mode, events are added on the thread that posts them.
     */
    private final List<Object> events = new ArrayList<>();
    private RemoteServer server;
    private String base;
    private File root;

    @Subscribe
    public void onDataEvent(DataEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onStorageEvent(StorageEvent event) {
        events.add(event);
    }

    @Before
    public void startServer() throws Exception {
        // A fresh process: no file index built yet, hidden files hidden.
        MyDb.instance = null;
        SharedHolder.helper.hideFiles = false;
        root = Environment.getExternalStorageDirectory();
        int port = HomeScreen.closedPort();
        // Listens on loopback; base is the address every request uses.
        server = new RemoteServer(port, RuntimeEnvironment.getApplication());
        server.start();
        base = "http://127.0.0.1:" + port;
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        // EventBus keeps registered subscribers, so unregister before the next test registers a
        // new one.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void listsFolder() throws Exception {
        File movies = new File(root, "Movies");
        new File(movies, "sub").mkdirs();
        Files.write(new File(movies, "b.mp4").toPath(), new byte[3]);
        Files.write(new File(movies, "A.mkv").toPath(), new byte[3]);
        Files.write(new File(movies, ".hidden").toPath(), new byte[3]);

        JsonObject listing = JsonParser.parseString(get("/file/Movies")).getAsJsonObject();
        // An empty parent means the storage root.
        assertEquals("", listing.get("parent").getAsString());
        assertEquals(1, listing.get("del").getAsInt());
        JsonArray files = listing.getAsJsonArray("files");
        // Three entries: .hidden is not listed.
        assertEquals(3, files.size());
        // Expected order, with dir "1" for a folder and "0" for a file.
        String[][] expected = {{"A.mkv", "Movies/A.mkv", "0"}, {"b.mp4", "Movies/b.mp4", "0"}, {"sub", "Movies/sub", "1"}};
        for (int i = 0; i < 3; i++) {
            JsonObject entry = files.get(i).getAsJsonObject();
            assertEquals(expected[i][0], entry.get("name").getAsString());
            assertEquals(expected[i][1], entry.get("path").getAsString());
            assertEquals(expected[i][2], entry.get("dir").getAsString());
            // Time as yyyy/MM/dd HH:mm:ss.
            assertTrue(entry.get("time").getAsString().matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
        JsonObject sub = JsonParser.parseString(get("/file/Movies/sub/")).getAsJsonObject();
        // A trailing slash gives the same parent.
        assertEquals("Movies", sub.get("parent").getAsString());
    }

    @Test
    public void receivesSentFile() throws Exception {
        // A non-ASCII name and content check that both keep their UTF-8 bytes.
        byte[] content = "送来的内容".getBytes(StandardCharsets.UTF_8);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("dir", "Download")
                .addFormDataPart("file", "报告.txt", RequestBody.create(content, MediaType.get("text/plain")))
                .build();
        try (Response response = client.newCall(new Request.Builder().url(base + "/upload").post(body).build()).execute()) {
            assertEquals(200, response.code());
            assertEquals("ok", response.body().string());
        }
        File received = new File(root, "Download/报告.txt");
        assertEquals(new String(content, StandardCharsets.UTF_8), new String(Files.readAllBytes(received.toPath()), StandardCharsets.UTF_8));
        StorageEvent event = (StorageEvent) events.get(0);
        assertEquals(8, event.type);
        assertEquals(received.getPath(), event.path);
    }

    @Test
    public void remoteCommandGoesToShellScreen() throws Exception {
        // "ls%20-l%20" is "ls -l " with a trailing space. The event data is the type followed by
        // the trimmed command: "1ls -l".
        assertEquals("ok", get("/cmd?type=1&cmd=" + "ls%20-l%20"));
        DataEvent event = (DataEvent) events.get(0);
        assertEquals(3, event.type);
        assertEquals("1ls -l", event.data);
    }

    /**
     * Paths that leave the storage root or the shared folder, the page while nothing is shared, a
     * send without a file, a command without its button.
     */
    @Test
    public void refusesBadRequests() throws Exception {
        new File(root.getParentFile(), "outside").mkdirs();
        // %2F keeps the client from folding the .. segments. Decoded, Download/../../outside
        // leaves the root.
        assertEquals(404, code(new Request.Builder().url(base + "/file/Download%2F..%2F..%2Foutside").build()));
        assertEquals(404, code(new Request.Builder().url(base + "/file/missing").build()));
        // An empty shared path means nothing is shared.
        ServerHolder.instance.sharedPath = "";
        assertEquals(404, code(new Request.Builder().url(base + "/").build()));
        ServerHolder.instance.sharedPath = new File(root, "Download").getPath();
        // With Download shared, ../../outside leads out of it.
        assertEquals(404, code(new Request.Builder().url(base + "/..%2F..%2Foutside").build()));
        RequestBody escape = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("dir", "../outside")
                .addFormDataPart("file", "x.txt", RequestBody.create(new byte[1], MediaType.get("text/plain")))
                .build();
        // An upload outside the root gets 403 and writes nothing.
        assertEquals(403, code(new Request.Builder().url(base + "/upload").post(escape).build()));
        assertFalse(new File(root.getParentFile(), "outside/x.txt").exists());
        // A form with a dir but no file part.
        RequestBody noFile = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("dir", "").build();
        assertEquals(400, code(new Request.Builder().url(base + "/upload").post(noFile).build()));
        // A command without its type gets 400; a bare GET /cmd returns the form.
        assertEquals(400, code(new Request.Builder().url(base + "/cmd?cmd=ls").build()));
        assertTrue(get("/cmd").contains("<form method=\"post\" action=\"/cmd\">"));
        // No refused request posts an event.
        assertTrue(events.isEmpty());
    }

    private String get(String path) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(base + path).build()).execute()) {
            // Callers only ever get the body of a 200 reply.
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    private int code(Request request) throws Exception {
        try (Response response = client.newCall(request).execute()) {
            return response.code();
        }
    }
}
