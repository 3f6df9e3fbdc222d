// Stand-in for the external-IP service at http://myip.ipip.net that 设备信息 asks (DocumentTreeHelper
// kind 17). It answers every GET with one plain line in that service's form,
// "当前 IP：<ip>  来自于：<place>", where ip is the caller's own address as this server sees it and
// place is 局域网 for a loopback or LAN caller; it has no address database, so any other caller's
// place is 未知.
//
// It listens on 127.0.0.1 at the given port (default 80, the URL's port). A JVM is pointed at it by
// the hosts file that its -Djdk.net.hosts.file names (the store stand-in's, target/store/hosts):
// start() adds "127.0.0.1 myip.ipip.net" to that file when the line is missing (the file is read at
// each look-up).
// Run: java -cp <classpath> ipip.IpServer [port] [hostsFile, default target/store/hosts]
package ipip;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import fi.iki.elonen.NanoHTTPD;

public final class IpServer extends NanoHTTPD {
    public static final String HOST = "myip.ipip.net";

    private IpServer(int port) {
        super("127.0.0.1", port);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        start(port, new File(args.length > 1 ? args[1] : "target/store/hosts"));
        System.out.println("IP service stand-in on http://" + HOST + ":" + port);
        Thread.currentThread().join();
    }

    /** Points the hosts file at this machine and serves on port. */
    public static IpServer start(int port, File hostsFile) throws IOException {
        String line = "127.0.0.1 " + HOST;
        hostsFile.getParentFile().mkdirs();
        if (!hostsFile.exists() || !Files.readAllLines(hostsFile.toPath()).contains(line)) {
            Files.write(hostsFile.toPath(), (line + "\n").getBytes(StandardCharsets.US_ASCII), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        IpServer server = new IpServer(port);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return server;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String ip = session.getRemoteIpAddress();
        String place = "未知";
        try {
            InetAddress address = InetAddress.getByName(ip);
            if (address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress()) {
                place = "局域网";
            }
        } catch (IOException ignored) {
        }
        return newFixedLengthResponse(Response.Status.OK, "text/plain; charset=utf-8", "当前 IP：" + ip + "  来自于：" + place + "\n");
    }
}
