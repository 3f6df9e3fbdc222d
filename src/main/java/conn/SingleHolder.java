package conn;

import android.os.Handler;
import android.os.Looper;

import app.adb.CommandResult;
import app.adb.ResultCallback;
import app.adb.SharedHolder;
import app.archive.MessageDispatcher;
import app.ui.AppTaskCallback;

import g5.AdbConnection;
import g5.AdbStream;
import h5.UsbCallback;
import session.AdbConnector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;

/**
 * The app's ADB session to this device (127.0.0.1 at the configured port), authenticated with the
 * app's RSA key under the files directory. Commands run as `shell:` services; it is used from
 * worker threads.
 */
public final class SingleHolder {
    /** Ends each command's output: the exit code follows it on the last line. */
    private static final String EXIT_MARK = "__adb_exit_code__";

    /** Directory holding key/privateKey and key/publicKey; set to the files dir at startup. */
    public String filesDir;
    /** The ResultCallback for the results posted to handler; replaced before each run. */
    public Object callback;
    /** what 100 passes the CommandResult in obj to callback, on the main thread. */
    public Object handler = new MessageDispatcher(this, Looper.getMainLooper(), 15);
    /**
     * The parts closed one by one when the app ends: the read loop's owner and the transport are
     * both the connection, stream is the command stream in use, socket the TCP socket.
     */
    public volatile Object worker;
    public volatile Object stream;
    public volatile Object channel;
    public volatile Object socket;

    private final Object connectLock = new Object();

    public boolean isConnected() {
        AdbConnection connection = (AdbConnection) channel;
        return connection != null && connection.connected && connection.running && !connection.failed;
    }

    /** A connection object exists, connected or not. */
    public boolean isActive() {
        return channel != null;
    }

    /**
     * Drops the current connection and connects again on a background thread, with the port
     * setting as it is now. The listener, if any, gets the outcome on the main thread.
     */
    public void connect(ResultCallback listener) {
        Thread thread = new Thread(() -> {
            CommandResult result = new CommandResult();
            synchronized (connectLock) {
                disconnect();
                try {
                    AdbConnector.host = "127.0.0.1";
                    AdbConnector.port = SharedHolder.helper.adbPort;
                    AdbConnector.keys = loadKeys();
                    AdbConnection connection = AdbConnector.connect();
                    socket = connection.socket;
                    worker = connection;
                    channel = connection;
                    result.message = "adb已连接";
                } catch (Exception e) {
                    result.code = -1;
                    result.message = "adb连接失败：" + e.getMessage();
                }
            }
            result.lines.add(result.message);
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result));
            }
        }, "adb-connect");
        thread.setDaemon(true);
        thread.start();
    }

    private void disconnect() {
        AdbConnection connection = (AdbConnection) channel;
        channel = null;
        worker = null;
        stream = null;
        socket = null;
        if (connection != null) {
            connection.close();
        }
    }

    /**
     * The app's key pair from filesDir/key/, made and saved there (PKCS#8 and X.509, as the OTG tool
     * does) when missing.
     */
    private UsbCallback loadKeys() throws Exception {
        if (filesDir == null) {
            throw new IOException("no key directory");
        }
        File keyDir = new File(filesDir, "key");
        File privateKey = new File(keyDir, "privateKey");
        File publicKey = new File(keyDir, "publicKey");
        AppTaskCallback encoder = new AppTaskCallback(8);
        if (privateKey.length() > 0 && publicKey.length() > 0) {
            return UsbCallback.fromKeyFiles(encoder, privateKey, publicKey);
        }
        keyDir.mkdirs();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        UsbCallback keys = new UsbCallback();
        keys.keyPair = generator.genKeyPair();
        keys.callback = encoder;
        try (FileOutputStream out = new FileOutputStream(privateKey)) {
            out.write(keys.keyPair.getPrivate().getEncoded());
        }
        try (FileOutputStream out = new FileOutputStream(publicKey)) {
            out.write(keys.keyPair.getPublic().getEncoded());
        }
        return keys;
    }

    /**
     * Runs the command in the device's shell and waits for it: the output lines and the exit
     * code. A leading "adb shell " is dropped.
     */
    public CommandResult execute(String cmd) {
        CommandResult result = new CommandResult();
        AdbConnection connection = (AdbConnection) channel;
        if (connection == null || !isConnected()) {
            result.code = -1;
            result.message = "adb未连接";
            result.lines.add(result.message);
            return result;
        }
        String command = cmd.trim();
        if (command.startsWith("adb shell ")) {
            command = command.substring("adb shell ".length());
        }
        // `shell:` reports no exit code, so the command runs in its own sh and the code is echoed
        // after a line break that is not part of the output.
        String service = "shell:sh -c '" + command.replace("'", "'\\''") + "'; c=$?; echo; echo " + EXIT_MARK + "$c";
        try {
            AdbStream adbStream = connection.open(service);
            stream = adbStream;
            String text = new String(adbStream.readAll(), StandardCharsets.UTF_8).replace("\r\n", "\n");
            adbStream.close();
            int mark = text.lastIndexOf("\n" + EXIT_MARK);
            if (mark < 0) {
                throw new IOException("adb连接已断开");
            }
            result.code = Integer.parseInt(text.substring(mark + 1 + EXIT_MARK.length()).trim());
            text = text.substring(0, mark);
            if (!text.isEmpty()) {
                for (String line : text.split("\n", -1)) {
                    result.lines.add(line);
                }
                if (text.endsWith("\n")) {
                    result.lines.remove(result.lines.size() - 1);
                }
            }
        } catch (Exception e) {
            result.code = -1;
            result.message = isConnected() ? "adb命令执行失败：" + e.getMessage() : "adb未连接：" + e.getMessage();
            result.lines.add(result.message);
        }
        return result;
    }

    /**
     * Text that cannot go to the device's shell: blank, or an adb host command other than
     * "adb shell ...".
     */
    public static boolean isInvalid(String cmd) {
        String command = cmd == null ? "" : cmd.trim();
        if (command.isEmpty()) {
            return true;
        }
        return (command.equals("adb") || command.startsWith("adb ")) && !command.startsWith("adb shell ");
    }
}
