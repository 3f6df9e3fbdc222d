package app.adb;

import android.os.Message;

import app.archive.MessageDispatcher;

import conn.SingleHolder;

/**
 * A job on the ADB connection; kind 1 runs a command and posts the result (what 100) to the
 * connection's handler, which passes it to the connection's callback.
 */
public final class AdbConnectTask implements Runnable {
    public final SingleHolder connection;
    public final String data;
    public final int kind;

    public AdbConnectTask(SingleHolder connection, String data, int kind) {
        this.connection = connection;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // The command runs on whatever thread runs this task and blocks it; only the
                // result goes through the handler.
                CommandResult result = connection.execute(data);
                Message message = Message.obtain();
                message.what = 100;
                message.obj = result;
                ((MessageDispatcher) connection.handler).sendMessage(message);
                return;
            }
            // Kinds other than 1 do nothing.
            default:
                return;
        }
    }
}
