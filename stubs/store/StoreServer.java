// Stand-in for the app store's key-licence server at https://appstore.example/index.php (AppsFragment,
// AppTaskCallback kind 4 and its download branch, the login of m_2 kind 13). It ALWAYS REFUSES
// keys: a POSTed key gets the key page (holding "请输入卡密", no "download-button"), and so does a
// list request whose cookie was not admitted. Nothing here admits a cookie; only a caller's own
// admit(cookie) does (a test). With an admitted cookie the list request gets one app card per file
// of the folder given at start, in the markup AppTaskCallback kind 4 reads; the card's link
// (/download/<file>) serves that file and its icon (/icon.png) is a PNG drawn at start.
//
// It listens with TLS on 127.0.0.1 at the given port (default 443, the URL's port) under a
// self-signed certificate for appstore.example made at start with the JDK's keytool. In its work
// folder it writes store.p12 (its key), truststore.p12 (the certificate) and hosts
// ("127.0.0.1 appstore.example localhost"). A JVM is pointed at it with:
//   -Djdk.net.hosts.file=<work>/hosts -Djavax.net.ssl.trustStore=<work>/truststore.p12
//   -Djavax.net.ssl.trustStorePassword=changeit
// (the hosts file is read at each look-up, the trust store when that JVM first makes its default
// trust manager, so both may be written after it starts, before its first HTTPS call.)
// Run: java -cp <classpath> store.StoreServer <appsDir> [port] [workDir, default target/store]
package store;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;

import fi.iki.elonen.NanoHTTPD;

public final class StoreServer extends NanoHTTPD {
    public static final String HOST = "appstore.example";
    public static final String PASSWORD = "changeit";

    /** "name-1.2.apk" or "name_v1.2.apk": the name, then the version after the last separator. */
    private static final Pattern NAME_VERSION = Pattern.compile("^(.+?)[-_ ]v?(\\d+(?:\\.\\d+)*)$");

    private final File appsDir;
    private final File workDir;
    private final int port;
    private final byte[] icon;
    private final Set<String> admitted = new CopyOnWriteArraySet<>();

    private StoreServer(File appsDir, int port, File workDir, byte[] icon) {
        super("127.0.0.1", port);
        this.appsDir = appsDir;
        this.port = port;
        this.workDir = workDir;
        this.icon = icon;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StoreServer <appsDir> [port] [workDir]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        File workDir = new File(args.length > 2 ? args[2] : "target/store");
        StoreServer server = start(new File(args[0]), port, workDir);
        System.out.println("store stand-in on https://" + HOST + ":" + port + "/index.php; point a JVM at it with"
                + " -Djdk.net.hosts.file=" + server.hostsFilePath()
                + " -Djavax.net.ssl.trustStore=" + server.trustStorePath()
                + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD);
        Thread.currentThread().join();
    }

    /** Makes the certificate, trust store and hosts file in workDir and serves appsDir on port. */
    public static StoreServer start(File appsDir, int port, File workDir) throws IOException {
        workDir.mkdirs();
        File keyStore = new File(workDir, "store.p12");
        File cert = new File(workDir, "store.cer");
        File trustStore = new File(workDir, "truststore.p12");
        keyStore.delete();
        cert.delete();
        trustStore.delete();
        keytool("-genkeypair", "-alias", "store", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=" + HOST, "-ext", "san=dns:" + HOST,
                "-keystore", keyStore.getPath(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-alias", "store", "-keystore", keyStore.getPath(),
                "-storetype", "PKCS12", "-storepass", PASSWORD, "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", HOST, "-file", cert.getPath(),
                "-keystore", trustStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
        try (FileOutputStream out = new FileOutputStream(new File(workDir, "hosts"))) {
            out.write(("127.0.0.1 " + HOST + " localhost\n").getBytes(StandardCharsets.US_ASCII));
        }
        StoreServer server = new StoreServer(appsDir, port, workDir, drawIcon());
        try (InputStream in = new FileInputStream(keyStore)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD.toCharArray());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD.toCharArray());
            server.makeSecure(NanoHTTPD.makeSSLSocketFactory(keys, keyManagers), null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return server;
    }

    public String trustStorePath() {
        return new File(workDir, "truststore.p12").getAbsolutePath();
    }

    public String hostsFilePath() {
        return new File(workDir, "hosts").getAbsolutePath();
    }

    /**
     * Accepts the cookie ("name=value; ..."): a list request carrying all of its pairs gets the
     * app cards. Only a caller's own call does this; the server never admits one.
     */
    public void admit(String cookie) {
        admitted.add(cookie.trim());
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (uri.equals("/index.php")) {
            if (session.getMethod() == Method.POST) {
                // The key is read off the connection and refused, whatever it is.
                try {
                    session.parseBody(new HashMap<>());
                } catch (IOException | ResponseException ignored) {
                }
                return page(keyPage());
            }
            return page(isAdmitted(session.getHeaders().get("cookie")) ? cardsPage(session) : keyPage());
        }
        if (uri.equals("/icon.png")) {
            return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(icon), icon.length);
        }
        if (uri.startsWith("/download/")) {
            File file = appFile(uri.substring("/download/".length()));
            if (file != null) {
                try {
                    return newFixedLengthResponse(Response.Status.OK, "application/vnd.android.package-archive",
                            new FileInputStream(file), file.length());
                } catch (IOException ignored) {
                }
            }
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
    }

    private boolean isAdmitted(String cookieHeader) {
        if (cookieHeader == null) {
            return false;
        }
        List<String> sent = pairs(cookieHeader);
        for (String cookie : admitted) {
            List<String> needed = pairs(cookie);
            if (!needed.isEmpty() && sent.containsAll(needed)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> pairs(String cookie) {
        return Arrays.stream(cookie.split(";")).map(String::trim).filter(s -> !s.isEmpty()).toList();
    }

    private static Response page(String html) {
        return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", html);
    }

    private static String keyPage() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>应用商店</title></head><body>\n"
                + "<form method=\"post\" action=\"index.php\">\n"
                + "<input type=\"password\" name=\"password\" placeholder=\"请输入卡密\">\n"
                + "<button type=\"submit\">登录</button>\n"
                + "</form>\n</body></html>\n";
    }

    private String cardsPage(IHTTPSession session) {
        String host = session.getHeaders().get("host");
        String base = "https://" + (host != null ? host : HOST + (port == 443 ? "" : ":" + port));
        StringBuilder html = new StringBuilder(
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>应用商店</title></head><body>\n");
        for (File file : appFiles()) {
            String stem = file.getName().replaceFirst("\\.[^.]*$", "");
            Matcher m = NAME_VERSION.matcher(stem);
            String name = m.matches() ? m.group(1) : stem;
            String version = m.matches() ? m.group(2) : "";
            String link = base + "/download/" + URLEncoder.encode(file.getName(), StandardCharsets.UTF_8).replace("+", "%20");
            html.append("<div class=\"app-card\">\n")
                    .append("<img src=\"").append(base).append("/icon.png\" alt=\"\">\n")
                    .append("<div class=\"app-name\">").append(escape(name)).append("</div>\n")
                    .append("<div class=\"app-version\">").append(escape(version)).append("</div>\n")
                    .append("<div class=\"app-description\">").append(escape(file.getName()))
                    .append("<br>").append(file.length()).append(" 字节</div>\n")
                    .append("<button class=\"download-button\" onclick=\"window.location.href = '")
                    .append(link).append("'\">下载</button>\n</div>\n");
        }
        return html.append("</body></html>\n").toString();
    }

    private File[] appFiles() {
        File[] files = appsDir.listFiles(File::isFile);
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /** The offered file of that name; nothing outside the folder. */
    private File appFile(String name) {
        for (File file : appFiles()) {
            if (file.getName().equals(name)) {
                return file;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** A plain 48x48 PNG: a green square with a lighter inner square. */
    private static byte[] drawIcon() throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x3D, 0xDC, 0x84));
        g.fillRect(0, 0, 48, 48);
        g.setColor(Color.WHITE);
        g.fillRect(14, 14, 20, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void keytool(String... args) throws IOException {
        String[] command = new String[args.length + 1];
        command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool " + args[0] + " failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }
}
