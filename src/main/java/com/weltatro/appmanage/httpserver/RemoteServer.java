package com.weltatro.appmanage.httpserver;

import android.content.Context;

import app.adb.AppUtils;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.event.StorageEvent;

import archive.ZipEntryWriter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weltatro.appmanage.db.MyDb;

import event.DataEvent;
import event.MessageEvent;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The HTTP server other copies of the program (and phones) on the LAN talk to. Paths are relative
 * to this device's internal-storage root.
 * <ul>
 * <li>GET /file/&lt;dir&gt;: the folder as JSON {"parent", "del", "files": [{"name", "path",
 * "dir", "time"}]}; parent and path are relative, "" is the root; del is 1 when the folder can be
 * written.</li>
 * <li>POST /upload, multipart/form-data with the field "dir" (the target folder) and the file in
 * the field "file" (its file name is kept): stores the file, overwriting one of the same name, and
 * posts StorageEvent(8, path).</li>
 * <li>/cmd?type=&lt;0|1&gt;&amp;cmd=&lt;command&gt;: hands "type + command" to the shell screen
 * (DataEvent 3); without cmd it answers a form to enter one.</li>
 * <li>文件互传, for a browser: any other GET /&lt;path&gt; is the path under the folder that the 互传
 * dialog shares (ServerHolder.instance.sharedPath); a folder is an HTML page with links to its
 * subfolders and files, a form that uploads a file into it (POST /upload) and a field for a URL
 * that the device downloads (POSTed here as "url": MessageEvent 2); a file is sent as is.</li>
 * </ul>
 */
public class RemoteServer extends NanoHTTPD {
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";

    public final Context context;

    public RemoteServer(int port, Context context) {
        super(port);
        this.context = context;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (uri.equals("/file") || uri.startsWith("/file/")) {
                return listFolder(uri.length() > 6 ? uri.substring(6) : "");
            }
            if (uri.equals("/upload") && session.getMethod() == Method.POST) {
                return receiveFile(session);
            }
            if (uri.equals("/cmd")) {
                return remoteCommand(session);
            }
            File shared = resolve(ServerHolder.instance.sharedPath, trimSlashes(uri));
            if (shared != null && shared.exists()) {
                return sharedPage(session, shared, trimSlashes(uri));
            }
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, TEXT, String.valueOf(e.getMessage()));
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, TEXT, "not found");
    }

    /** The file at the relative path under root, or null outside it or without a root. */
    private static File resolve(String root, String relative) throws IOException {
        if (root.isEmpty()) {
            return null;
        }
        File rootFile = new File(root).getCanonicalFile();
        File file = new File(rootFile, relative).getCanonicalFile();
        if (!file.equals(rootFile) && !file.getPath().startsWith(rootFile.getPath() + "/")) {
            return null;
        }
        return file;
    }

    private static String trimSlashes(String path) {
        int start = 0;
        int end = path.length();
        while (start < end && path.charAt(start) == '/') start++;
        while (end > start && path.charAt(end - 1) == '/') end--;
        return path.substring(start, end);
    }

    private Response listFolder(String relative) throws IOException {
        relative = trimSlashes(relative);
        File dir = resolve(AppUtils.rootState.getRootPath(), relative);
        if (dir == null || !dir.isDirectory()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, TEXT, "no such folder");
        }
        int slash = relative.lastIndexOf('/');
        JsonObject body = new JsonObject();
        body.addProperty("parent", slash < 0 ? "" : relative.substring(0, slash));
        body.addProperty("del", dir.canWrite() ? 1 : 0);
        JsonArray files = new JsonArray();
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // Same rule as the local listing: hideFiles set means hidden files are shown.
            boolean showHidden = SharedHolder.helper.hideFiles;
            for (File child : children) {
                if (!showHidden && child.getName().startsWith(".")) {
                    continue;
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("name", child.getName());
                entry.addProperty("path", relative.isEmpty() ? child.getName() : relative + "/" + child.getName());
                entry.addProperty("dir", child.isDirectory() ? 1 : 0);
                entry.addProperty("time", format.format(new Date(child.lastModified())));
                files.add(entry);
            }
        }
        body.add("files", files);
        return newFixedLengthResponse(Response.Status.OK, JSON, body.toString());
    }

    /**
     * Reads the request body; without a charset in its type, form values and file names are read
     * as UTF-8 (as senders write them) instead of ASCII.
     */
    private static void parseBody(IHTTPSession session, Map<String, String> uploads) throws Exception {
        String type = session.getHeaders().get("content-type");
        if (type != null && !type.toLowerCase().contains("charset")) {
            session.getHeaders().put("content-type", type + "; charset=UTF-8");
        }
        session.parseBody(uploads);
    }

    private Response receiveFile(IHTTPSession session) throws Exception {
        Map<String, String> uploads = new HashMap<>();
        parseBody(session, uploads);
        String temp = uploads.get("file");
        String name = session.getParms().get("file");
        if (temp == null || name == null || new File(name).getName().isEmpty()) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, TEXT, "no file");
        }
        String dirParam = session.getParms().get("dir");
        // Without a storage root, the folder that 文件互传 shares takes its place.
        String root = AppUtils.rootState.getRootPath();
        File dir = resolve(root.isEmpty() ? ServerHolder.instance.sharedPath : root, trimSlashes(dirParam == null ? "" : dirParam));
        if (dir == null) {
            return newFixedLengthResponse(Response.Status.FORBIDDEN, TEXT, "no storage");
        }
        dir.mkdirs();
        File target = new File(dir, new File(name).getName());
        // The temporary upload is removed once this response is sent, so it is moved or copied now.
        if (!new File(temp).renameTo(target)) {
            String error = ZipEntryWriter.copyFile(new File(temp), target);
            if (!error.isEmpty()) {
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, TEXT, error);
            }
        }
        MyDb.importIfMatchingPath(target.getPath());
        EventBus.getDefault().post(new StorageEvent(8, target.getPath()));
        return newFixedLengthResponse(Response.Status.OK, TEXT, "ok");
    }

    private Response remoteCommand(IHTTPSession session) throws Exception {
        if (session.getMethod() == Method.POST) {
            parseBody(session, new HashMap<>());
        }
        String command = session.getParms().get("cmd");
        if (command == null) {
            return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8",
                    "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                            + "<form method=\"post\" action=\"/cmd\"><select name=\"type\">"
                            + "<option value=\"0\">Linux命令</option><option value=\"1\">adb命令</option></select>"
                            + "<input name=\"cmd\"><input type=\"submit\" value=\"执行\"></form></body></html>");
        }
        String type = session.getParms().get("type");
        String data = (type == null ? "" : type) + command.trim();
        // The shell screen reads the first character as the button number.
        if (data.isEmpty() || !Character.isDigit(data.charAt(0))) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, TEXT, "type missing");
        }
        EventBus.getDefault().post(new DataEvent(3, data));
        return newFixedLengthResponse(Response.Status.OK, TEXT, "ok");
    }

    /** 文件互传: the shared folder's page (after a URL sent from it is handed on), or the shared file. */
    private Response sharedPage(IHTTPSession session, File file, String relative) throws Exception {
        if (file.isFile()) {
            Response response = newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new FileInputStream(file), file.length());
            response.addHeader("Content-Disposition", "attachment; filename*=UTF-8''" + encode(file.getName()));
            return response;
        }
        String note = "";
        if (session.getMethod() == Method.POST) {
            parseBody(session, new HashMap<>());
            String url = session.getParms().get("url");
            if (url != null && !url.trim().isEmpty()) {
                EventBus.getDefault().post(new MessageEvent(2, url.trim()));
                note = "<p>已交给设备下载：" + html(url.trim()) + "</p>";
            }
        }
        String self = relative.isEmpty() ? "/" : "/" + encodePath(relative) + "/";
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>")
                .append("<h3>").append(html(ServerHolder.instance.sharedLabel + "/" + relative)).append("</h3>").append(note);
        if (!relative.isEmpty()) {
            page.append("<a href=\"").append(self).append("..\">..</a><br>");
        }
        File[] children = file.listFiles();
        if (children != null) {
            Arrays.sort(children, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            for (File child : children) {
                if (SharedHolder.helper.hideFiles || !child.getName().startsWith(".")) {
                    page.append("<a href=\"").append(self).append(encode(child.getName())).append(child.isDirectory() ? "/\">" : "\" download>")
                            .append(html(child.getName())).append(child.isDirectory() ? "/" : "").append("</a><br>");
                }
            }
        }
        page.append("<form method=\"post\" action=\"/upload\" enctype=\"multipart/form-data\"><input type=\"hidden\" name=\"dir\" value=\"")
                .append(html(relative)).append("\"><input type=\"file\" name=\"file\"><input type=\"submit\" value=\"上传\"></form>")
                .append("<form method=\"post\" action=\"").append(self).append("\"><input name=\"url\" placeholder=\"http://\"><input type=\"submit\" value=\"设备下载\"></form></body></html>");
        return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", page.toString());
    }

    private static String encode(String name) throws IOException {
        return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
    }

    private static String encodePath(String relative) throws IOException {
        StringBuilder path = new StringBuilder();
        for (String part : relative.split("/")) {
            path.append(path.length() == 0 ? "" : "/").append(encode(part));
        }
        return path.toString();
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
