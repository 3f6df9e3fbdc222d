package shell;

import android.os.Handler;
import android.os.Looper;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One command for the local shell: `sh -c <command>` as the app's own user.
 */
public final class ShellCommand {
    /**
     * The background thread for shell jobs. A single thread, because the shared shell holds one
     * pending listener at a time.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "shell");
        // Daemon, so a command that hangs does not keep the process from exiting.
        thread.setDaemon(true);
        return thread;
    });

    private final String command;

    private ShellCommand(String command) {
        this.command = command;
    }

    public static ShellCommand cmd(String command) {
        return new ShellCommand(command);
    }

    /**
     * Runs the command and waits for it. A shell that cannot start gives code -1 and the reason as
     * the error line.
     */
    public CommandOutput exec() {
        List<String> out = new ArrayList<>();
        List<String> err = new ArrayList<>();
        try {
            // sh -c passes the whole string through the shell, so pipes, quotes and redirects in
            // command are interpreted.
            Process process = new ProcessBuilder("sh", "-c", command).start();
            // stdin is closed at once, so a command that reads input sees end of file instead of
            // waiting forever.
            process.getOutputStream().close();
            // stderr is drained on its own thread so a full pipe cannot stall the command.
            Thread errReader = new Thread(() -> readLines(process.getErrorStream(), err), "shell-stderr");
            errReader.start();
            readLines(process.getInputStream(), out);
            int code = process.waitFor();
            // stderr is joined after waitFor, so err is complete before the result is built;
            // stdout has already ended by then.
            errReader.join();
            return new CommandOutput(code, out, err);
        } catch (IOException e) {
            err.add(e.toString());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            err.add(e.toString());
        }
        // Reached only on a failure; out and err keep whatever lines were read before it.
        return new CommandOutput(-1, out, err);
    }

    /**
     * Runs the command on the executor and hands the output to the listener on the main thread.
     */
    public void submit(ShellListener listener) {
        executor.execute(() -> {
            CommandOutput output = exec();
            // The output is built on the shell thread and only handed to the listener on the main
            // thread.
            new Handler(Looper.getMainLooper()).post(() -> listener.onShellOutput(output));
        });
    }

    /**
     * Lines are decoded as UTF-8; a read error ends the list early and is not reported.
     */
    private static void readLines(InputStream stream, List<String> lines) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException ignored) {
        }
    }
}
