package app.adb;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * Lists one folder in parallel (DirectoryLoader hands each entry to a FileScanTask), and parses
 * "ls -l" output when the folder can only be listed through a shell.
 */
public final class FileScanner {
    /**
     * One "ls -l" line: 1 the type and permission column, 2 the columns up to the size (its last
     * token), 3 the date "yyyy-MM-dd HH:mm[:ss]", 4 the name, or "name -> target" for a link.
     */
    public static final Pattern lsPattern = Pattern.compile(
            "^([-dlcbps][-rwxsStT.+@]*)\\s+(.+?)\\s+(\\d{4}-\\d{2}-\\d{2}\\s+\\d{2}:\\d{2}(?::\\d{2})?)\\s(.+)$",
            Pattern.MULTILINE);

    /** Runs the FileScanTasks; the caller shuts it down. */
    public final ExecutorService threadPool = Executors.newFixedThreadPool(10);
    /** FileScanTasks submitted and not yet finished. */
    public final AtomicInteger pending = new AtomicInteger(0);
}
