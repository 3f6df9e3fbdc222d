// Stand-in for the device's adbd, for running the program off-device: listens on
// 127.0.0.1:<port> (main's argument, default 5555) and speaks the ADB wire protocol (CNXN, AUTH,
// OPEN, OKAY, WRTE, CLSE). Any key is accepted: a signature is taken once its public key was
// sent, as adbd does after the user allowed the key. Each "shell:<cmd>" service runs `sh -c <cmd>`
// on this machine (stdout and stderr merged), streams the output back and closes; each is logged on
// standard output, as adbd's trace would show it. It emulates no Android command (pm, am, dumpsys
// ... fail as on any machine without them); other services are refused. The device's power
// commands (reboot [-p|recovery|bootloader], svc power reboot|shutdown, shutdown, poweroff, halt)
// are never run here: a shell service that names one is answered as a device answers when it goes
// down, by printing the command it received and closing that connection.
package adbd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import g5.AdbMessage;
import g5.AdbProtocol;
import h5.UsbCallback;

public final class AdbDaemon implements Runnable {
    /** Public keys (modulus, exponent) accepted so far, as adbd keeps allowed keys. */
    private static final List<BigInteger[]> KEYS = new CopyOnWriteArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** A power command as a word of the shell text, wherever it stands in it. */
    private static final Pattern POWER = Pattern.compile("(?<![\\w.-])(reboot|shutdown|poweroff|halt)(?![\\w.-])");

    private final Socket socket;
    private final OutputStream out;
    private final HashMap<Integer, Service> services = new HashMap<>();
    private byte[] token;
    private boolean online;
    private int peerMaxPayload = 4096;
    private int lastId;

    private AdbDaemon(Socket socket) throws IOException {
        this.socket = socket;
        this.out = socket.getOutputStream();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 5555;
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
            System.out.println("adbd stand-in listening on 127.0.0.1:" + server.getLocalPort());
            while (true) {
                Thread thread = new Thread(new AdbDaemon(server.accept()), "adbd-connection");
                thread.setDaemon(true);
                thread.start();
            }
        }
    }

    @Override
    public void run() {
        try (Socket ignored = socket) {
            InputStream in = socket.getInputStream();
            while (true) {
                AdbMessage message = AdbMessage.parse(in);
                if (message.checksum == AdbProtocol.checksum(message.payload)) {
                    handle(message);
                }
            }
        } catch (Exception end) {
            // The host went away: stop what it started.
        } finally {
            synchronized (services) {
                for (Service service : services.values()) {
                    service.process.destroy();
                }
                services.clear();
            }
        }
    }

    private void handle(AdbMessage message) throws Exception {
        switch (message.command) {
            case AdbProtocol.CNXN:
                peerMaxPayload = Math.max(256, Math.min(message.arg1, AdbProtocol.MAX_PAYLOAD));
                sendToken();
                return;
            case AdbProtocol.AUTH:
                // Keys stay only in this JVM's memory, shared by all connections, while adbd keeps
                // allowed keys on disk across restarts.
                if (message.arg0 == AdbProtocol.AUTH_SIGNATURE && token != null && verifies(message.payload)) {
                    goOnline();
                } else if (message.arg0 == AdbProtocol.AUTH_RSAPUBLICKEY) {
                    KEYS.add(parseKey(message.payload));
                    goOnline();
                } else {
                    sendToken();
                }
                return;
            default:
                break;
        }
        if (!online) {
            return;
        }
        Service service;
        synchronized (services) {
            service = services.get(message.arg1);
        }
        switch (message.command) {
            case AdbProtocol.OPEN:
                open(message.arg0, new String(message.payload, StandardCharsets.UTF_8).replace("\0", ""));
                return;
            case AdbProtocol.OKAY:
                if (service != null) {
                    service.writable();
                }
                return;
            case AdbProtocol.WRTE:
                if (service != null) {
                    service.process.getOutputStream().write(message.payload);
                    service.process.getOutputStream().flush();
                    send(AdbProtocol.OKAY, service.id, service.peerId, null);
                }
                return;
            case AdbProtocol.CLSE:
                if (service != null) {
                    synchronized (services) {
                        services.remove(service.id);
                    }
                    service.process.destroy();
                }
                return;
            default:
        }
    }

    private void sendToken() throws IOException {
        token = new byte[20];
        RANDOM.nextBytes(token);
        send(AdbProtocol.AUTH, AdbProtocol.AUTH_TOKEN, 0, token);
    }

    private void goOnline() throws IOException {
        online = true;
        // The banner names only a product; adbd also sends model, device and a features list, so a
        // host finds no features here.
        send(AdbProtocol.CNXN, AdbProtocol.VERSION, AdbProtocol.MAX_PAYLOAD, "device::ro.product.name=adbd-stand-in;\0".getBytes(StandardCharsets.UTF_8));
    }

    /** The signature, raised to a known key's exponent, must give the padded token. */
    private boolean verifies(byte[] signature) {
        byte[] expected = new byte[UsbCallback.signaturePadding.length + token.length];
        System.arraycopy(UsbCallback.signaturePadding, 0, expected, 0, UsbCallback.signaturePadding.length);
        System.arraycopy(token, 0, expected, UsbCallback.signaturePadding.length, token.length);
        for (BigInteger[] key : KEYS) {
            byte[] block = new BigInteger(1, signature).modPow(key[1], key[0]).toByteArray();
            byte[] padded = new byte[expected.length];
            int length = Math.min(block.length, padded.length);
            System.arraycopy(block, block.length - length, padded, padded.length - length, length);
            if (Arrays.equals(padded, expected)) {
                return true;
            }
        }
        return false;
    }

    /** Android's adb key text: Base64 of (words, n0inv, modulus LE, rr LE, exponent), a name. */
    private static BigInteger[] parseKey(byte[] payload) {
        String text = new String(payload, StandardCharsets.UTF_8).replace("\0", "").trim();
        int space = text.indexOf(' ');
        byte[] struct = Base64.getDecoder().decode(space < 0 ? text : text.substring(0, space));
        ByteBuffer buffer = ByteBuffer.wrap(struct).order(ByteOrder.LITTLE_ENDIAN);
        int words = buffer.getInt();
        buffer.getInt();
        byte[] modulus = new byte[words * 4];
        buffer.get(modulus);
        buffer.position(buffer.position() + words * 4);
        int exponent = buffer.getInt();
        byte[] bigEndian = new byte[modulus.length];
        for (int i = 0; i < modulus.length; i++) {
            bigEndian[i] = modulus[modulus.length - 1 - i];
        }
        return new BigInteger[]{new BigInteger(1, bigEndian), BigInteger.valueOf(exponent & 0xffffffffL)};
    }

    private void open(int peerId, String destination) throws IOException {
        if (!destination.startsWith("shell:")) {
            send(AdbProtocol.CLSE, 0, peerId, null);
            return;
        }
        String command = destination.substring("shell:".length());
        if (POWER.matcher(command).find()) {
            System.out.println("adbd stand-in: the device goes down on " + command + " (not run here)");
            socket.close();
            return;
        }
        System.out.println("adbd stand-in: shell:" + command);
        // An empty command gets sh without a terminal, where adbd gives an interactive shell on a
        // pty.
        ProcessBuilder builder = command.isEmpty() ? new ProcessBuilder("sh") : new ProcessBuilder("sh", "-c", command);
        Process process;
        try {
            process = builder.redirectErrorStream(true).start();
        } catch (IOException e) {
            send(AdbProtocol.CLSE, 0, peerId, null);
            return;
        }
        Service service;
        synchronized (services) {
            service = new Service(++lastId, peerId, process);
            services.put(service.id, service);
        }
        send(AdbProtocol.OKAY, service.id, peerId, null);
        Thread thread = new Thread(service, "adbd-shell");
        thread.setDaemon(true);
        thread.start();
    }

    private void send(int command, int arg0, int arg1, byte[] payload) throws IOException {
        byte[] packet = AdbProtocol.buildMessage(command, arg0, arg1, payload);
        synchronized (out) {
            out.write(packet);
            out.flush();
        }
    }

    /** One running shell service: its output goes out one WRTE at a time, each acknowledged. */
    private final class Service implements Runnable {
        final int id;
        final int peerId;
        final Process process;
        private boolean canWrite = true;

        Service(int id, int peerId, Process process) {
            this.id = id;
            this.peerId = peerId;
            this.process = process;
        }

        synchronized void writable() {
            canWrite = true;
            notifyAll();
        }

        private synchronized boolean awaitWritable() throws InterruptedException {
            while (!canWrite) {
                synchronized (services) {
                    if (services.get(id) != this) {
                        return false;
                    }
                }
                wait(200);
            }
            canWrite = false;
            return true;
        }

        @Override
        public void run() {
            byte[] buffer = new byte[peerMaxPayload];
            try (InputStream output = process.getInputStream()) {
                int read;
                while ((read = output.read(buffer)) > 0) {
                    if (!awaitWritable()) {
                        return;
                    }
                    send(AdbProtocol.WRTE, id, peerId, Arrays.copyOf(buffer, read));
                }
                process.waitFor();
                boolean open;
                synchronized (services) {
                    open = services.remove(id) != null;
                }
                if (open) {
                    send(AdbProtocol.CLSE, id, peerId, null);
                }
            } catch (Exception ignored) {
                process.destroy();
            }
        }
    }
}
