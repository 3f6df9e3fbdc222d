/*
 * Bundles many unrelated helpers in one class: static shell helpers that clear app data or cache,
 * uninstall apps, copy files and delete paths through an ADB connection or the local shell, and
 * instance roles picked by the constructor and recorded in kind. Each instance keeps its state in
 * the three untyped slots first, second and third, and their meaning changes with the role, so an
 * instance method works only when the slots hold what it casts them to. The roles include a
 * document-tree node, an image type and orientation reader over a buffer, stream or file
 * descriptor, a QR segment list that picks a version, an emoji glyph checker, a constraint-layout
 * measurer, an ADB packet handler, a styled-attribute reader, an active-resource map and an object
 * pool. imageType, decodeBitmap, getOrientation, fixMarkLimit and toString switch on kind to
 * decide which slot holds what.
 */
package androidx.activity.result;

import androidx.core.content.ContextCompat;

import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;

import androidx.activity.DeferredTask;
import androidx.activity.TaskRunnable;
import androidx.emoji2.text.EmojiEntry;
import androidx.emoji2.text.SearchResultObserver;
import androidx.emoji2.text.GlyphChecker;
import androidx.emoji2.text.GlyphSpan;
import androidx.emoji2.text.PaintGlyphChecker;
import androidx.leanback.widget.ItemBuffer;

import app.archive.MessageDispatcher;

import app.adb.AdbHolder;
import app.adb.AppActionTask;
import app.adb.AppUtils;
import app.adb.CommandCallback;
import app.adb.CommandResult;
import app.adb.SharedHolder;
import app.adb.ShellHolder;
import app.adb.ShellResult;
import app.adb.StateListener;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.bumptech.glide.load.data.SourceRewinder;
import com.weltatro.appmanage.base.App;

import f.LocationState;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.ref.ReferenceQueue;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import javax.crypto.Cipher;

import k0.MetadataItem;

import androidx.core.content.res.ResourcesCompat.FontCallback;
import conn.SingleHolder;

import n0.InputContentSource;

import shell.CommandOutput;
import shell.ShellCommand;

import y1.CachedResource;
import y1.ReleaseListener;
import y1.ResourceEngine;
import engine.ResourceHolder;
import y1.ResourceReference;

/**
 * Implements a transcoder, an input content source and an instance pool at once; which of these
 * methods can run depends on what the constructor stored in the slots.
 */
public final class PermissionUtils implements k2.Transcoder, InputContentSource, j0.InstancePool {
    public static PermissionUtils instance;
    public Object first;
    public Object second;
    /**
     * Role selector, set once by every constructor and never changed; the kind-switching methods
     * rely on it matching the slot layout.
     */
    public final int kind;
    public Object third;

    /**
     * Generic constructor that stores its arguments in third, first, second order, unlike the
     * five-argument form below, so the two are easy to confuse.
     */
    public PermissionUtils(Object thirdValue, Object firstValue, Object secondValue, int kind) {
        super();
        this.kind = kind;
        this.third = thirdValue;
        this.first = firstValue;
        this.second = secondValue;
    }

    /**
     * Generic constructor storing its arguments in first, second, third order; the boolean only
     * tells this overload apart. fromTreeUri and listFiles build document nodes with it as kind
     * 17: first is the parent node or null, second the Context, third the document Uri.
     */
    public PermissionUtils(Object firstValue, Object secondValue, Object thirdValue, int kind, boolean unused) {
        super();
        this.kind = kind;
        this.first = firstValue;
        this.second = secondValue;
        this.third = thirdValue;
    }

    /**
     * Builds the roles that need no arguments; kind 20 leaves all three slots null, and any kind
     * not listed gets two ItemBuffers.
     */
    public PermissionUtils(int kind) {
        super();
        this.kind = kind;
        switch (kind) {
            case 13:
                // Kind 13 holds two separate object pools and a 32-entry array of q.Variable.
                this.first = new j0.ObjectPool();
                this.second = new j0.ObjectPool();
                this.third = new q.Variable[32];
                return;
            case 14:
                // Kind 14 wraps a dispatcher bound to the main looper; sendMessage casts first to
                // this dispatcher.
                this.first = new MessageDispatcher(this, Looper.getMainLooper(), 16);
                return;
            case 18: {
                // Kind 18 keeps the key-to-reference map in first and the ReferenceQueue that
                // activate registers references with in second, and runs a DeferredTask for this
                // object on a new single-thread executor.
                Executor executor = Executors.newSingleThreadExecutor(new h0.WorkerThreadFactory(1));
                this.first = new HashMap<>();
                this.second = new ReferenceQueue<>();
                // The task is queued only after first and second are assigned, so it sees both
                // slots filled.
                executor.execute(new DeferredTask(23, this));
                return;
            }
            case 20:
                return;
            default:
                this.first = new ItemBuffer(1);
                // Second and third point to the same buffer object, so a change made through
                // either slot shows in both.
                this.third = this.second = new ItemBuffer(0);
                return;
        }
    }

    /**
     * Kind 3 keeps the Context in first, the LocationManager in second and a fresh LocationState
     * in third.
     */
    public PermissionUtils(Context context, LocationManager locationManager) {
        super();
        this.kind = 3;
        this.third = new LocationState();
        this.first = context;
        this.second = locationManager;
    }

    /**
     * Kind 11 is the styled-attribute reader made by obtainStyledAttrs; the getters read first as
     * the Context and second as the TypedArray, and getFont lazily puts a TypedValue into third.
     */
    public PermissionUtils(Context context, TypedArray typedArray) {
        super();
        this.kind = 11;
        this.first = context;
        this.second = typedArray;
    }

    /**
     * Kind 7 handles ADB packets: first maps local stream ids to streams for handlePacket, second
     * is the connection and third a blocking queue. Building one starts a new thread running a
     * TaskRunnable for this object at once, so construction has that side effect.
     */
    public PermissionUtils(g5.AdbConnection connection) {
        super();
        this.kind = 7;
        this.first = new HashMap<>();
        this.second = connection;
        this.third = new LinkedBlockingQueue<>();
        new Thread(new TaskRunnable(9, this)).start();
    }

    /**
     * Kind 9 keeps the given runnable in first, a copy-on-write list in second and a map in third.
     */
    public PermissionUtils(Runnable runnable) {
        super();
        this.kind = 9;
        this.second = new CopyOnWriteArrayList<>();
        this.third = new HashMap<>();
        this.first = runnable;
    }

    /**
     * Kind 8 turns the chain of encode edges ending at edge into an ordered segment list in first,
     * then stores in second the smallest version inside the requested version's size band that
     * still fits the data.
     */
    public PermissionUtils(app.ui.sheet.EncodeOptions options, i4.QrVersion version, j4.EncodeEdge edge) {
        super();
        this.kind = 8;
        this.third = options;
        ArrayList segments = new ArrayList<>();
        this.first = segments;
        boolean containsEci = false;
        int length = 0;
        i4.QrMode eci = i4.QrMode.ECI;
        j4.EncodeEdge current = edge;
        // Walk the edges backwards and build the segment list front to back
        while (current != null) {
            // length adds up the character counts of consecutive edges in the same run; it goes
            // back to 0 whenever a segment is emitted, so each segment carries only its own run.
            length += current.characterLength;
            int charsetIndex = current.charsetIndex;
            j4.EncodeEdge previous = current.previous;
            i4.QrMode mode = current.mode;
            boolean needsEci;
            // An ECI marker is needed when the first edge is BYTE with a charset index other than
            // 0, or when the charset changes from the earlier edge. Example: an edge with charset
            // 3 whose earlier edge has charset 0 gets an ECI segment in front of its data segment.
            if (mode == i4.QrMode.BYTE && previous == null && charsetIndex != 0
                    || previous != null && charsetIndex != previous.charsetIndex) {
                needsEci = true;
            } else {
                needsEci = false;
            }
            if (needsEci) {
                containsEci = true;
            }
            // A segment closes when there is no earlier edge, the earlier edge has another mode,
            // or an ECI splits the run; inserting at index 0 keeps the list in forward order even
            // though the walk runs backwards.
            if (previous == null || previous.mode != mode || needsEci) {
                ((ArrayList) this.first).add(0, new j4.Segment(this, mode, current.fromPosition, charsetIndex, length));
                length = 0;
            }
            // The ECI segment has length 0 and is inserted at index 0 after the data segment, so
            // it ends up just in front of it.
            if (needsEci) {
                ((ArrayList) this.first).add(0, new j4.Segment(this, eci, current.fromPosition, current.charsetIndex, 0));
            }
            current = previous;
        }
        // In GS1 mode an FNC1 first-position segment goes at the very front, or just after a
        // leading ECI; when some ECI was needed but the list does not start with one, a charset-0
        // ECI is put first.
        if (options.gs1) {
            j4.Segment head = (j4.Segment) ((ArrayList) this.first).get(0);
            // The null check is on the segment object; get(0) is called before it.
            if (head != null && head.mode != eci && containsEci) {
                ((ArrayList) this.first).add(0, new j4.Segment(this, eci, 0, 0, 0));
            }
            j4.Segment newHead = (j4.Segment) ((ArrayList) this.first).get(0);
            ((ArrayList) this.first).add(newHead.mode == eci ? 1 : 0, new j4.Segment(this, i4.QrMode.FNC1_FIRST_POSITION, 0, 0, 0));
        }
        // The starting version fixes the band the search may use; the three branches give bands
        // 1–9, 10–26 and 27–40, and the bit length is computed once for the starting version.
        int number = version.number;
        int lowerLimit = 1;
        int upperLimit = 26;
        int sizeClass = q.Ordinals.ordinalOf(number <= 9 ? 1 : number <= 26 ? 2 : 3);
        if (sizeClass != 0) {
            if (sizeClass != 1) {
                lowerLimit = 27;
                upperLimit = 40;
            } else {
                lowerLimit = 10;
            }
        } else {
            upperLimit = 9;
        }
        // computeEncodedLength reads the count-field widths from the starting version, and this
        // one total is reused for every candidate version below.
        int encodedLength = this.computeEncodedLength(version);
        int errorLevel = options.errorLevel;
        // The version grows until the data fits or the band's top is reached, then shrinks while
        // the next smaller one still fits. If nothing fits, the first loop stops at the top of the
        // band and the second loop does not move, so second holds the top version.
        while (number < upperLimit && !j4.EncoderUtil.willFit(encodedLength, i4.QrVersion.forNumber(number), errorLevel)) {
            ++number;
        }
        while (number > lowerLimit && j4.EncoderUtil.willFit(encodedLength, i4.QrVersion.forNumber(number - 1), errorLevel)) {
            --number;
        }
        // toString and any code that reads the chosen version use this field.
        this.second = i4.QrVersion.forNumber(number);
    }

    /**
     * Kind 21 keeps the job source in first, the pool source in second and the engine in third.
     */
    public PermissionUtils(ResourceEngine engine, n2.PoolSource poolSource, y1.JobSource jobSource) {
        super();
        this.kind = 21;
        this.third = engine;
        this.second = poolSource;
        this.first = jobSource;
    }

    /**
     * Kind 16: first holds the widgets gathered by collectMatchConstraintWidgets, second one
     * Measurement that measureWidget reuses on every call, and third the root container that
     * solveLayout lays out.
     */
    public PermissionUtils(s.WidgetContainer container) {
        super();
        this.kind = 16;
        this.first = new ArrayList<>();
        this.second = new t.Measurement();
        this.third = container;
    }

    /**
     * Kind 1: hasGlyph casts third to a PaintGlyphChecker and uses its paint; first holds the span
     * source and second the repository.
     */
    public PermissionUtils(SearchResultObserver repository, u3.SpanSource spanSource, GlyphChecker checker) {
        super();
        this.kind = 1;
        this.first = spanSource;
        this.second = repository;
        this.third = checker;
    }

    /**
     * Kind 5 wraps the stream and pool in a SourceRewinder; imageType, getOrientation and
     * decodeBitmap reset its buffered stream before every read so each one starts from the
     * beginning.
     */
    public PermissionUtils(r2.TrackedStream stream, ArrayList parsers, z1.BytePool pool) {
        super();
        this.kind = 5;
        app.util.Preconditions.checkNotNull("Argument must not be null", pool);
        this.second = pool;
        app.util.Preconditions.checkNotNull("Argument must not be null", parsers);
        this.third = parsers;
        this.first = new SourceRewinder(stream, pool);
    }

    /**
     * Kind 6 uses another slot order than kind 5: pool in first, parsers in second, and the
     * file-descriptor rewinder in third.
     */
    public PermissionUtils(ParcelFileDescriptor descriptor, ArrayList parsers, z1.BytePool pool) {
        super();
        this.kind = 6;
        app.util.Preconditions.checkNotNull("Argument must not be null", pool);
        this.first = pool;
        app.util.Preconditions.checkNotNull("Argument must not be null", parsers);
        this.second = parsers;
        this.third = new SourceRewinder(descriptor);
    }

    /**
     * Returns the shared ADB connection's own connected state; the getClass call only forces a
     * NullPointerException when the shared helper is not set.
     */
    public static boolean isAdbConnected() {
        SharedHolder.helper.getClass();
        if (AdbHolder.connection.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Wraps the result as a kind 11 reader, with the context in first and the array in second.
     */
    public static PermissionUtils obtainStyledAttrs(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        // The TypedArray stays open until recycle is called.
        return new PermissionUtils(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    /** Escapes single quotes so the value stays one single-quoted shell argument. */
    private static String escapeQuotes(String value) {
        // Each quote becomes '\'' so the value stays one single-quoted shell argument: the pattern
        // closes the quote, adds an escaped quote and reopens it, so it's becomes it'\''s.
        // String.valueOf turns a null id into the text null.
        return String.valueOf(value).replace("'", "'\\''");
    }

    /**
     * 清理应用数据
     *
     * @param appId 应用包名
     */
    public static String clearAppData(String appId) {
        // Tries plain pm clear first and retries with --user 0 when the exit code is nonzero or
        // the output has Error:; only the last attempt's result is judged after that.
        ShellResult runCommand = runCommand("pm clear '" + escapeQuotes(appId) + "'");
        String output = runCommand.getOutput();
        if (runCommand.exitCode != 0 || output.contains("Error:")) {
            runCommand = runCommand("pm clear --user 0 '" + escapeQuotes(appId) + "'");
            output = runCommand.getOutput();
        }
        // ailure and rror: match both cases of Failure and Error; success needs neither of them
        // plus either exit code 0 or Success in the output, and then a fixed success message is
        // returned.
        if (!output.contains("ailure") && !output.contains("rror:") && (runCommand.exitCode == 0 || output.contains("Success"))) {
            return "\u6e05\u7406\u6210\u529f";
        }
        // On failure, known output patterns become fixed messages, and the first match wins: text
        // with known package, a missing command, permission or Killed text, a protected package,
        // pm disabled by the system; output containing [][] gets the exit code put in front, and
        // anything else is returned as it is.
        if (output.contains("known package")) {
            output = "\u6b64\u5e94\u7528\u4e0d\u5b58\u5728";
        } else if (!output.contains("not found") && !output.contains("known command")) {
            if (!output.contains("android.permission.MANAGE_USERS") && !output.contains("Neither user 2000") && !output.contains("Permission") && !output.contains("Killed")) {
                if (output.contains("Cannot clear data for a protected package")) {
                    output = "\u6b64\u5e94\u7528\u662f\u8bbe\u5907\u7ba1\u7406\u5458\uff0c\u65e0\u6cd5\u8fdb\u884c\u6b64\u64cd\u4f5c";
                } else if (output.contains("pm by system default")) {
                    output = "\u6b64\u7cfb\u7edf\u628apm\u547d\u4ee4\u7981\u7528\u4e86";
                } else if (output.contains("[][]")) {
                    output = "Error:" + runCommand.exitCode + " " + output;
                }
            } else {
                output = "\u65e0\u6743\u9650\uff0c\u6b64\u529f\u80fd\u9700\u8981root\u6743\u9650";
            }
        } else {
            output = "\u547d\u4ee4\u4e0d\u5b58\u5728\uff0c\u65e0\u6cd5\u4f7f\u7528\u6b64\u529f\u80fd";
        }
        return output;
    }

    /**
     * 卸载应用
     *
     * @param appId 应用包名
     */
    public static String uninstallApp(String appId) {
        // Starts with --user 0 and falls back to the plain form on a nonzero exit code or Error:
        // output, the opposite order to clearAppData.
        ShellResult runCommand = runCommand("pm uninstall --user 0 '" + escapeQuotes(appId) + "'");
        String output = runCommand.getOutput();
        if (runCommand.exitCode != 0 || output.contains("Error:")) {
            runCommand = runCommand("pm uninstall '" + escapeQuotes(appId) + "'");
            output = runCommand.getOutput();
        }
        // Unlike clearAppData these checks are case-sensitive, so lowercase failure or error: text
        // does not block success.
        if (!output.contains("Failure") && !output.contains("Error:") && (runCommand.exitCode == 0 || output.contains("Success"))) {
            return "\u5378\u8f7d\u6210\u529f";
        }
        // Failure output becomes a fixed message, first match wins: known package, not found,
        // permission or killed text, pm disabled, owner-blocked, device-policy or internal-error
        // delete codes; other output is returned as it is.
        if (output.contains("known package")) {
            output = "\u6b64\u5e94\u7528\u4e0d\u5b58\u5728";
        } else if (output.contains("not found")) {
            output = "\u6b64\u547d\u4ee4\u4e0d\u5b58\u5728";
        } else if (output.contains("ermission") || output.contains("illed") || output.contains("android.permission.MANAGE_USERS") || output.contains("Neither user 2000")) {
            output = "\u65e0\u6743\u9650\uff0c\u6b64\u529f\u80fd\u9700\u8981root\u6743\u9650";
        } else if (output.contains("pm by system default")) {
            output = "\u5378\u8f7d\u5931\u8d25\uff1a\u7cfb\u7edf\u628apm\u547d\u4ee4\u7981\u7528\u4e86\uff01";
        } else if (output.contains("DELETE_FAILED_OWNER_BLOCKED")) {
            output = "\u52a0\u9501\u4e86\uff0c\u8bf7\u5148\u89e3\u9501\u518d\u5378\u8f7d";
        } else if (output.contains("DELETE_FAILED_DEVICE_POLICY_MANAGER")) {
            output = "\u6b64\u5e94\u7528\u662f\u8bbe\u5907\u7ba1\u7406\u5458\uff0c\u9700\u81ea\u8eab\u53d6\u6d88\u8bbe\u5907\u7ba1\u7406\u5668\u6743\u9650\u65b9\u53ef\u5378\u8f7d";
        } else if (output.contains("DELETE_FAILED_INTERNAL_ERROR")) {
            output = "\u7cfb\u7edf\u7981\u6b62\u5378\u8f7d\u6b64\u5e94\u7528";
        }
        return output;
    }

    private final void noOpP() {
    }

    private final void noOpQ() {
    }

    /**
     * 清理应用缓存
     *
     * @param appId 应用包名
     */
    public static void clearAppCache(String appId) {
        // Each path goes two levels up from this app's cache directory and adds the target package
        // and /cache; a cache dir /data/user/0/self/cache gives /data/user/0/appId/cache. The
        // external path is guarded because getExternalCacheDir can return null when storage is
        // unavailable, and any failure there is ignored so the internal path is still tried.
        try {
            String path = SharedHolder.helper.context.getExternalCacheDir().getParentFile().getParent() + "/" + appId + "/cache";
            ShellHolder.shell.getClass();
            // The message deleteFile returns is dropped, so this method reports nothing to its
            // caller.
            deleteFile(path);
        } catch (Exception unused) {
        }
        String path2 = SharedHolder.helper.context.getCacheDir().getParentFile().getParent() + "/" + appId + "/cache";
        ShellHolder.shell.getClass();
        deleteFile(path2);
        SharedHolder.helper.getClass();
    }

    /**
     * 执行命令（带日志）
     *
     * @param command shell命令
     * @return 结果
     */
    public static ShellResult runCommandLogged(String command) {
        // Prints the command and its result to standard output and runs it through the local shell
        // every time, never over ADB, unlike runCommand.
        PrintStream printStream = System.out;
        printStream.println(command);
        ShellResult shellResult = new ShellResult();
        CommandOutput output = ShellCommand.cmd(command).exec();
        List<String> lines = output.getOut();
        lines.addAll(output.getErr());
        shellResult.exitCode = output.code;
        shellResult.lines = output.getOut();
        printStream.println("\u7ed3\u679c\u4ee3\u7801\uff1a" + shellResult.exitCode + "\n" + shellResult.getOutput());
        return shellResult;
    }

    /**
     * 执行命令
     *
     * @param command shell命令
     * @return 结果
     */
    public static ShellResult runCommand(String command) {
        // Uses the ADB connection when it reports connected and the local shell otherwise; both
        // paths fill the same exitCode and lines fields, so callers cannot tell which one ran.
        ShellResult shellResult = new ShellResult();
        SingleHolder connection = AdbHolder.connection;
        if (connection.isConnected()) {
            SharedHolder.helper.getClass();
            CommandResult execute = connection.execute(command);
            shellResult.exitCode = execute.code;
            shellResult.lines = execute.lines;
        } else {
            CommandOutput output = ShellCommand.cmd(command).exec();
            List<String> lines = output.getOut();
            lines.addAll(output.getErr());
            shellResult.exitCode = output.code;
            shellResult.lines = output.getOut();
        }
        // The exit code and output are printed on both paths.
        System.out.println("\u7ed3\u679c\u4ee3\u7801\uff1a" + shellResult.exitCode + "\n" + shellResult.getOutput());
        return shellResult;
    }

    /** Deletes the whole glyph span around the cursor when a delete key reaches it. */
    public static boolean handleDelete(Editable editable, KeyEvent event, boolean forward) {
        // Any modifier key on the event leaves the key to normal handling by returning false.
        if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // Only a collapsed cursor qualifies; no selection (-1) or a selected range returns false.
        if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
            GlyphSpan[] spans = editable.getSpans(selectionStart, selectionEnd, GlyphSpan.class);
            if (spans != null && spans.length > 0) {
                for (GlyphSpan span : spans) {
                    int spanStart = editable.getSpanStart(span);
                    int spanEnd = editable.getSpanEnd(span);
                    // A span is removed when forward delete sits at its start, backspace sits at
                    // its end, or the cursor is strictly inside it. Example: span 4..6 with the
                    // cursor at 6 — backspace matches through spanEnd, forward delete does not,
                    // since 6 is not inside 4..6. Only the first matching span is deleted.
                    if (forward && spanStart == selectionStart || !forward && spanEnd == selectionStart
                            || selectionStart > spanStart && selectionStart < spanEnd) {
                        editable.delete(spanStart, spanEnd);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Deletes children depth first, ignoring their results, then retries the file itself; returns
     * true as soon as the file no longer exists, and false on any exception.
     */
    public static boolean deleteRecursive(File file) {
        try {
            Log.e("\u666e\u901a\u5220\u9664", file.getPath());
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File file2 : listFiles) {
                    deleteRecursive(file2);
                }
            }
            // Three delete attempts with 100 ms pauses give a file still held open time to be
            // released.
            for (int i2 = 0; i2 < 3; i2++) {
                file.delete();
                if (!AppUtils.fileExists(file)) {
                    return true;
                }
                try {
                    Thread.sleep(100);
                } catch (Exception unused) {
                }
            }
            // As a last resort the entry is renamed by adding delete to its path, so /a/b becomes
            // /a/bdelete, and that name gets three more attempts; a failed rename returns false at
            // once.
            File file3 = new File(file.getPath() + "delete");
            if (!file.renameTo(file3)) {
                return false;
            }
            for (int i3 = 0; i3 < 3; i3++) {
                file3.delete();
                if (!AppUtils.fileExists(file3)) {
                    return true;
                }
                try {
                    Thread.sleep(100);
                } catch (Exception unused2) {
                }
            }
            return false;
        } catch (Exception unused3) {
            return false;
        }
    }

    /**
     * Copies recursively; the leading backslash makes the shell skip any alias for cp. The monitor
     * interval is raised to 666 ms for the copy and set to 40 ms afterwards. Returns an empty
     * string on success, or a message on failure: known cp errors become fixed messages and empty
     * output a fixed copy-failed text.
     */
    public static String copyFile(String source, String target) {
        App.instance.monitor.setInterval(666L);
        ShellResult runCommand = runCommand("\\cp -R '" + escapeQuotes(source) + "' '" + escapeQuotes(target) + "'");
        App.instance.monitor.setInterval(40L);
        String output = runCommand.getOutput();
        if (runCommand.exitCode != 0) {
            if (output.contains("No space left on device")) {
                output = "\u7a7a\u95f4\u5b58\u50a8\u4e0d\u8db3";
            } else if (output.contains("permission") || output.contains("Permission denied")) {
                output = "\u65e0\u6743\u9650\u5199\u5165\u6587\u4ef6\u5230\u6b64\u76ee\u5f55";
            } else if (output.contains("Read-only file system")) {
                output = "\u6b64\u76ee\u5f55\u65e0\u6743\u9650\u5199\u5165\u6587\u4ef6";
            } else if (output.contains("such file or directory")) {
                output = "\u6587\u4ef6\u4e0d\u5b58\u5728";
            }
            return output.isEmpty() ? "\u62f7\u8d1d\u5931\u8d25" : output;
        }
        SharedHolder.helper.getClass();
        return "";
    }

    /**
     * An entry that exists and is readable and writable here goes through rm -rf with logging,
     * then Java recursive deletion, then a rename with deletion; anything else goes through rm -rf
     * by runCommand, then rmdir. No such file output counts as success, since the path is gone
     * either way.
     */
    public static String deleteFile(String path) {
        File file = new File(path);
        boolean exists = AppUtils.fileExists(file);
        String noPermission = "\u65e0\u6743\u9650\u5220\u9664";
        String output;
        if (exists && AppUtils.isReadWritable(file)) {
            ShellResult runCommandLogged = runCommandLogged("rm -rf '" + escapeQuotes(file.getPath()) + "'");
            output = runCommandLogged.getOutput();
            if (runCommandLogged.exitCode == 0 || output.contains("such file or directory")) {
                return "\u5220\u9664\u6210\u529f";
            }
            if (output.contains("ermission denied")) {
                return noPermission;
            }
            if (deleteRecursive(file) && !AppUtils.fileExists(file)) {
                return "\u5220\u9664\u6210\u529f";
            }
            try {
                Log.e("\u5220\u9664\u6587\u4ef6", "22222222222");
                // The entry is renamed to .delete123 in its parent; success is judged only by the
                // original path being gone, and cleanup of the renamed entry is attempted by both
                // Java and rm.
                File renamed = new File(file.getParent() + "/.delete123");
                file.renameTo(renamed);
                if (!AppUtils.fileExists(file)) {
                    deleteRecursive(renamed);
                    runCommand("rm -rf '" + escapeQuotes(renamed.getPath()) + "'");
                    return "\u5220\u9664\u6210\u529f";
                }
            } catch (Exception unused) {
            }
        } else {
            ShellResult runCommand = runCommand("rm -rf '" + escapeQuotes(file.getPath()) + "'");
            output = runCommand.getOutput();
            if (runCommand.exitCode == 0 || output.contains("such file or directory")) {
                return "\u5220\u9664\u6210\u529f";
            }
            if (output.contains("ermission denied")) {
                return noPermission;
            }
            // rmdir is a second try for a directory that rm -rf left behind; its permission-denied
            // case returns its own fixed message.
            ShellResult runCommand2 = runCommand("rmdir '" + escapeQuotes(file.getPath()) + "'");
            String rmdirOutput = runCommand2.getOutput();
            if (runCommand2.exitCode == 0 || rmdirOutput.contains("such file or directory")) {
                return "\u5220\u9664\u6210\u529f";
            }
            if (rmdirOutput.contains("ermission denied")) {
                return "\u65e0\u6743\u9650\u5220\u9664\u6b64\u6587\u4ef6";
            }
            rmdirOutput.contains("not empty");
        }
        // The final mapping reads the output of the first rm -rf, not rmdir's. Text file busy
        // gives a failure message; Read-only or Device or resource busy gives the system-forbids
        // message; not empty, permission denied, missing file and the confirmation prompt each get
        // fixed replies; empty output gives failure; and anything else is returned as it is.
        if (!output.contains("Text file busy")) {
            if (!output.contains("Read-only")) {
                if (output.contains("not empty")) {
                    return "\u5220\u9664\u5931\u8d25";
                }
                if (output.contains("ermission denied")) {
                    return noPermission;
                }
                if (output.contains("such file or directory")) {
                    return "\u5220\u9664\u6210\u529f";
                }
                if (output.contains("if you mean it")) {
                    return "\u4f60\u662f\u8ba4\u771f\u7684\u5417";
                }
                if (!output.contains("Device or resource busy")) {
                    if (output.trim().isEmpty()) {
                        return "\u5220\u9664\u5931\u8d25";
                    }
                    return output;
                }
            }
            return "\u7cfb\u7edf\u7981\u6b62\u5220\u9664\u6b64\u6587\u4ef6";
        }
        return "\u5220\u9664\u5931\u8d25";
    }

    /**
     * Returns null below API 21; otherwise a kind 17 node for the tree's root document, with no
     * parent.
     */
    public static PermissionUtils fromTreeUri(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new PermissionUtils(null, context,
                    DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri)), 17, false);
        }
        return null;
    }

    /**
     * Kind 4 rewinds the ByteBuffer in first and kind 5 resets the buffered stream before handing
     * them to HeaderParsers. Kind 6 asks each parser in turn and returns the first type that is
     * not UNKNOWN, or UNKNOWN when none knows it.
     */
    public ImageHeaderParser$ImageType imageType() throws IOException {
        switch (this.kind) {
            case 4: {
                ByteBuffer buffer = r2.BufferUtils.rewind((ByteBuffer) this.first);
                return com.bumptech.glide.HeaderParsers.getType((List) this.second, buffer);
            }
            case 5: {
                f2.BufferedStream stream = ((SourceRewinder) this.first).stream;
                stream.reset();
                z1.BytePool pool = (z1.BytePool) this.second;
                return com.bumptech.glide.HeaderParsers.getType((List) this.third, stream, pool);
            }
            default: {
                SourceRewinder rewinder = (SourceRewinder) this.third;
                z1.BytePool pool = (z1.BytePool) this.first;
                List parsers = (List) this.second;
                int size = parsers.size();
                for (int i = 0; i < size; i++) {
                    w1.HeaderParser parser = (w1.HeaderParser) parsers.get(i);
                    f2.BufferedStream stream = null;
                    ImageHeaderParser$ImageType type;
                    try {
                        // Each parser gets its own stream over the rewound descriptor; the stream
                        // is released and the rewinder rewound whether or not the parser throws,
                        // so the next parser and later callers start at offset zero.
                        stream = new f2.BufferedStream(new FileInputStream(rewinder.rewind().getFileDescriptor()), pool);
                        type = parser.getType(stream);
                    } catch (Throwable error) {
                        if (stream != null) {
                            stream.release();
                        }
                        rewinder.rewind();
                        throw error;
                    }
                    stream.release();
                    rewinder.rewind();
                    if (type != ImageHeaderParser$ImageType.UNKNOWN) {
                        return type;
                    }
                }
                return ImageHeaderParser$ImageType.UNKNOWN;
            }
        }
    }

    /** Sums the bit size of all segments for the given version. */
    public int computeEncodedLength(i4.QrVersion version) {
        // Each segment costs its mode indicator plus its count field (4 + countBits bits) before
        // the data bits are added by mode ordinal.
        int total = 0;
        for (j4.Segment segment : (ArrayList<j4.Segment>) this.first) {
            i4.QrMode mode = segment.mode;
            int countBits = mode.getCountBits(version);
            int size = countBits + 4;
            int ordinal = mode.ordinal();
            int characterLength = segment.characterLength;
            switch (ordinal) {
                case 1: {
                    // Three characters pack into 10 bits, with 4 or 7 bits for a remainder of 1 or
                    // 2. Example: 7 characters and 10 count bits give 2×10 + 4 + 14 = 38 bits.
                    int remainder = characterLength % 3;
                    int remainderBits = remainder == 1 ? 4 : remainder == 2 ? 7 : 0;
                    size = characterLength / 3 * 10 + size + remainderBits;
                    break;
                }
                case 2:
                    // Pairs pack into 11 bits and an odd last character adds 6; 5 characters with
                    // 9 count bits give 22 + 6 + 13 = 41 bits.
                    size = characterLength / 2 * 11 + size + (characterLength % 2 == 1 ? 6 : 0);
                    break;
                case 4:
                    size += segment.byteLength() * 8;
                    break;
                case 5:
                    // Ordinal 5 replaces the indicator with a fixed 12 bits plus the count bits,
                    // whatever the length; other ordinals not listed cost only the header.
                    size = countBits + 12;
                    break;
                case 6:
                    size += characterLength * 13;
                    break;
                default:
                    break;
            }
            total += size;
        }
        return total;
    }

    /** Checks once whether the paint can draw the emoji and caches the answer in the entry. */
    public boolean hasGlyph(CharSequence sequence, int start, int end, EmojiEntry entry) {
        // hasGlyphState 0 means not yet checked, 1 missing and 2 present, so only the first call
        // for an entry measures anything.
        if (entry.hasGlyphState == 0) {
            MetadataItem item = entry.getMetadataItem();
            // Reads a short from the metadata at field offset 8, or 0 when the field is absent,
            // and compares it below with the running SDK level.
            int offset = item.offset(8);
            short sdkAdded = offset != 0 ? item.buffer.getShort(offset + item.position) : (short) 0;
            PaintGlyphChecker checker = (PaintGlyphChecker) (GlyphChecker) this.third;
            int sdk = Build.VERSION.SDK_INT;
            boolean found;
            check: {
                // From API 23 the check always runs; below it, an emoji whose stored value is
                // above the running level is marked missing without measuring.
                if (sdk >= 23 || sdkAdded <= sdk) {
                    // A per-thread StringBuilder is reused to copy characters start..end, so no
                    // builder is allocated on each call.
                    ThreadLocal builderCache = PaintGlyphChecker.builderCache;
                    if (builderCache.get() == null) {
                        builderCache.set(new StringBuilder());
                    }
                    StringBuilder builder = (StringBuilder) builderCache.get();
                    builder.setLength(0);
                    for (int i = start; i < end; i++) {
                        builder.append(sequence.charAt(i));
                    }
                    Paint paint = checker.paint;
                    String text = builder.toString();
                    ThreadLocal rectCache = c0.PaintHelper.rectCache;
                    // API 23 and later use the platform glyph query; older releases rely on the
                    // width heuristics below.
                    if (Build.VERSION.SDK_INT >= 23) {
                        found = androidx.core.graphics.PaintCompat.hasGlyph(paint, text);
                    } else {
                        int length = text.length();
                        // A single whitespace character counts as present without measuring.
                        if (length != 1 || !Character.isWhitespace(text.charAt(0))) {
                            // The width and bounds of this fixed reference string serve as the
                            // baseline for a glyph the font lacks.
                            float missingWidth = paint.measureText("\udb3f\udffd");
                            float mWidth = paint.measureText("m");
                            float width = paint.measureText(text);
                            float sum = 0.0F;
                            if (width == 0.0F) {
                                found = false;
                            } else {
                                // For several code points, a width above twice that of m, or not
                                // smaller than the sum of the parts, means the parts were drawn
                                // one by one and not as one combined glyph. Example: parts 20 + 20
                                // with a whole of 40 means missing; a whole of 22 passes on.
                                if (text.codePointCount(0, text.length()) > 1) {
                                    if (width > mWidth * 2.0F) {
                                        found = false;
                                        break check;
                                    }
                                    int next;
                                    for (int i = 0; i < length; i = next) {
                                        next = Character.charCount(text.codePointAt(i)) + i;
                                        sum += paint.measureText(text, i, next);
                                    }
                                    if (width >= sum) {
                                        found = false;
                                        break check;
                                    }
                                }
                                // A width equal to the reference is ambiguous, so the text bounds
                                // are compared with the reference bounds; differing bounds mean a
                                // real glyph.
                                if (width == missingWidth) {
                                    // A per-thread pair of Rects is reused and emptied before each
                                    // measurement.
                                    j0.ValuePair bounds = (j0.ValuePair) rectCache.get();
                                    if (bounds == null) {
                                        bounds = new j0.ValuePair(new Rect(), new Rect());
                                        rectCache.set(bounds);
                                    } else {
                                        ((Rect) bounds.first).setEmpty();
                                        ((Rect) bounds.second).setEmpty();
                                    }
                                    Rect missingBounds = (Rect) bounds.first;
                                    paint.getTextBounds("\udb3f\udffd", 0, 2, missingBounds);
                                    Object textBounds = bounds.second;
                                    paint.getTextBounds(text, 0, length, (Rect) textBounds);
                                    found = !missingBounds.equals(textBounds);
                                } else {
                                    found = true;
                                }
                            }
                        } else {
                            found = true;
                        }
                    }
                } else {
                    found = false;
                }
            }
            // The result is cached in the entry, so later calls return it without measuring again.
            entry.hasGlyphState = found ? 2 : 1;
        }
        return entry.hasGlyphState == 2;
    }

    public boolean isDirectory() {
        // True when the value fetched for the mime_type column equals the DocumentsContract
        // directory type; second is the Context and third this document's Uri.
        return "vnd.android.document/directory".equals(com.bumptech.glide.c.R((Context) this.second, (Uri) this.third, "mime_type"));
    }

    /**
     * Queries the provider for the document ids of this document's children and wraps each one as
     * a kind 17 node with this node as parent. A failed query is logged and returns whatever
     * children were read before it, possibly none.
     */
    public PermissionUtils[] listFiles() {
        Context context = (Context) this.second;
        ContentResolver contentResolver = context.getContentResolver();
        Uri self = (Uri) this.third;
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(self, DocumentsContract.getDocumentId(self));
        ArrayList<Uri> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(childrenUri, new String[]{"document_id"}, null, null, null);
            while (cursor.moveToNext()) {
                results.add(DocumentsContract.buildDocumentUriUsingTree(self, cursor.getString(0)));
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (RuntimeException rethrown) {
                    throw rethrown;
                } catch (Exception ignored) {
                }
            }
        }
        Uri[] uris = results.toArray(new Uri[results.size()]);
        PermissionUtils[] files = new PermissionUtils[uris.length];
        for (int i = 0; i < uris.length; i++) {
            files[i] = new PermissionUtils(this, context, uris[i], 17, false);
        }
        return files;
    }

    /**
     * Copies the widget's behaviors and current size into the shared Measurement in second, lets
     * the measurer fill in the measured values, writes them back to the widget, and returns the
     * measurer's needsSolverPass flag.
     */
    public boolean measureWidget(int strategy, s.Widget widget, v.WidgetMeasurer measurer) {
        int[] behaviors = widget.dimensionBehaviors;
        t.Measurement measure = (t.Measurement) this.second;
        measure.horizontalBehavior = behaviors[0];
        measure.verticalBehavior = behaviors[1];
        measure.horizontalDimension = widget.getWidth();
        measure.verticalDimension = widget.getHeight();
        measure.needsSolverPass = false;
        measure.measureStrategy = strategy;
        // A dimension with behavior 3, a positive ratio and a default of 4 is measured as behavior
        // 1 instead.
        boolean horizontalMatch = measure.horizontalBehavior == 3;
        boolean verticalMatch = measure.verticalBehavior == 3;
        boolean horizontalUseRatio = horizontalMatch && widget.dimensionRatio > 0.0F;
        boolean verticalUseRatio = verticalMatch && widget.dimensionRatio > 0.0F;
        int[] defaults = widget.matchConstraintDefaults;
        if (horizontalUseRatio && defaults[0] == 4) {
            measure.horizontalBehavior = 1;
        }
        if (verticalUseRatio && defaults[1] == 4) {
            measure.verticalBehavior = 1;
        }
        measurer.measure(widget, measure);
        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        widget.hasBaseline = measure.measuredHasBaseline;
        widget.setBaselineDistance(measure.measuredBaseline);
        // The strategy is set back to 0 so the shared Measurement does not carry it into the next
        // call.
        measure.measureStrategy = 0;
        return measure.needsSolverPass;
    }

    public void handlePacket(g5.AdbMessage message) {
        // Packets whose command is not the bitwise complement of the magic field are dropped
        // without any reply.
        if (message.command == ~message.magic) {
            // Payload bytes are summed as unsigned values and compared with the checksum
            if (message.payloadLength != 0) {
                byte[] payload = message.payload;
                int length = payload.length;
                int checksum = 0;
                for (int i = 0; i < length; i++) {
                    int value = payload[i];
                    // Java bytes are signed, so negative values get 256 added: byte -1 counts as
                    // 255.
                    if (value >= 0) {
                        checksum += value;
                    } else {
                        value += 256;
                        checksum = value + checksum;
                    }
                }
                if (checksum != message.checksum) {
                    return;
                }
            }
            // Any exception while handling a packet sets the connection's failed flag instead of
            // propagating out of this method.
            try {
                switch (message.command) {
                    case 1163086915:
                    case 1163154007:
                    case 1497451343: {
                        // These three codes act only on a connected link, and only on a stream
                        // found by arg1 in first; packets for unknown ids are ignored.
                        if (!((g5.AdbConnection) this.second).connected) {
                            return;
                        }
                        g5.AdbStream stream = (g5.AdbStream) ((HashMap) this.first).get(message.arg1);
                        if (stream == null) {
                            return;
                        }
                        synchronized (stream) {
                            int command = message.command;
                            // This code stores the peer's id in remoteId and wakes one thread
                            // waiting on the stream for write readiness.
                            if (command == 1497451343) {
                                stream.remoteId = message.arg0;
                                stream.writeReady.set(true);
                                stream.notify();
                            } else if (command == 1163154007) {
                                byte[] payload = message.payload;
                                stream.readBuffer.chunks.add(payload);
                                int remoteId = stream.remoteId;
                                byte[] packet = g5.AdbProtocol.buildMessage(1497451343, stream.localId, remoteId, null);
                                g5.AdbConnection streamConnection = stream.connection;
                                streamConnection.outputStream.write(packet);
                                streamConnection.outputStream.flush();
                            } else if (command == 1163086915) {
                                ((HashMap) this.first).remove(Integer.valueOf(message.arg1));
                                stream.onClosed();
                            }
                        }
                        break;
                    }
                    case 1213486401:
                        // With arg0 equal to 1, the first request is answered by signing the
                        // received token with the private key, using raw RSA after the fixed
                        // padding prefix; once a signature has been sent, later requests get the
                        // public key payload.
                        if (message.arg0 == 1) {
                            g5.AdbConnection authConnection = (g5.AdbConnection) this.second;
                            byte[] packet;
                            if (authConnection.sentSignature) {
                                packet = g5.AdbProtocol.buildMessage(1213486401, 3, 0, authConnection.keys.getPublicKeyPayload());
                            } else {
                                h5.UsbCallback keys = authConnection.keys;
                                byte[] token = message.payload;
                                Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
                                cipher.init(1, keys.keyPair.getPrivate());
                                cipher.update(h5.UsbCallback.signaturePadding);
                                packet = g5.AdbProtocol.buildMessage(1213486401, 2, 0, cipher.doFinal(token));
                                ((g5.AdbConnection) this.second).sentSignature = true;
                            }
                            ((g5.AdbConnection) this.second).outputStream.write(packet);
                            ((g5.AdbConnection) this.second).outputStream.flush();
                        }
                        break;
                    case 1314410051: {
                        g5.AdbConnection lock = (g5.AdbConnection) this.second;
                        // Marks the connection connected under its own lock and wakes every thread
                        // waiting on it.
                        synchronized (lock) {
                            g5.AdbConnection current = (g5.AdbConnection) this.second;
                            current.connected = true;
                            current.notifyAll();
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                ((g5.AdbConnection) this.second).failed = true;
            }
        }
    }

    /**
     * After recycle the TypedArray must not be used, so the kind 11 getters cannot run again on
     * this object.
     */
    public void recycle() {
        ((TypedArray) this.second).recycle();
    }

    /**
     * Takes a pooled Message and posts it through the kind 14 dispatcher in first.
     */
    public void sendMessage(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        ((MessageDispatcher) this.first).sendMessage(message);
    }

    /** Lays out the container at the given size while the minimum size is lifted. */
    public void solveLayout(s.WidgetContainer container, int optimizationLevel, int width, int height) {
        // The saved minimums are set to 0 while the size is applied and restored afterwards, with
        // negative saved values restored as 0.
        int minWidth = container.minWidth;
        int minHeight = container.minHeight;
        container.minWidth = 0;
        container.minHeight = 0;
        container.setWidth(width);
        container.setHeight(height);
        if (minWidth < 0) {
            container.minWidth = 0;
        } else {
            container.minWidth = minWidth;
        }
        if (minHeight < 0) {
            container.minHeight = 0;
        } else {
            container.minHeight = minHeight;
        }
        // Layout runs on the root held in third, which may be a different object from the
        // container argument.
        s.WidgetContainer root = (s.WidgetContainer) this.third;
        root.optimizationLevel = optimizationLevel;
        root.layout();
    }

    /**
     * Only kind 5 acts: it sets the buffered stream's mark limit to its current buffer length,
     * holding the stream's lock.
     */
    public void fixMarkLimit() {
        switch (this.kind) {
            case 4:
                return;
            case 5: {
                f2.BufferedStream stream = ((SourceRewinder) this.first).stream;
                synchronized (stream) {
                    stream.markLimit = stream.buffer.length;
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Refills first with the container's direct children that have behavior 3 in either dimension,
     * dropping any earlier contents, then sets the container graph's dirty flag.
     */
    public void collectMatchConstraintWidgets(s.WidgetContainer container) {
        ArrayList widgets = (ArrayList) this.first;
        widgets.clear();
        int size = container.children.size();
        for (int i = 0; i < size; i++) {
            s.Widget widget = (s.Widget) container.children.get(i);
            int[] behaviors = widget.dimensionBehaviors;
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                widgets.add(widget);
            }
        }
        container.graph.dirty = true;
    }

    @Override
    public void requestPermission() {
    }

    @Override
    public Uri getUri() {
        // For document nodes third is the document Uri.
        return (Uri) this.third;
    }

    @Override
    public ResourceHolder transcode(ResourceHolder resource, load.LoadOptions options) {
        // A bitmap drawable is wrapped as a bitmap resource using the store in first and passed to
        // the transcoder in second; an animated drawable goes unchanged to the transcoder in
        // third; any other drawable gives null.
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            f2.BitmapHolder bitmapResource = f2.BitmapHolder.obtain(((BitmapDrawable) drawable).getBitmap(), (z1.BitmapStore) this.first);
            return ((k2.Transcoder) this.second).transcode(bitmapResource, options);
        }
        if (drawable instanceof j2.AnimatedDrawable) {
            return ((k2.Transcoder) this.third).transcode(resource, options);
        }
        return null;
    }

    @Override
    public boolean release(Object object) {
        // The released flag is set and the object reset before it goes back to the pool in third,
        // so no later acquirer gets stale state; the pool's answer is returned.
        if (object instanceof s2.PooledObject) {
            ((s2.PooledObject) object).getVerifier().released = true;
        }
        ((g1.Resetter) this.second).reset(object);
        return ((j0.InstancePool) this.third).release(object);
    }

    @Override
    public Object getInputContentInfo() {
        return null;
    }

    @Override
    public Uri getLinkUri() {
        return (Uri) this.first;
    }

    @Override
    public Object acquire() {
        // Takes from the pool in third and creates a new object through the factory in first only
        // when the pool is empty, logging that at verbose level.
        Object object = ((j0.InstancePool) this.third).acquire();
        if (object == null) {
            object = ((s2.InstanceFactory) this.first).create();
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + String.valueOf(object.getClass()));
            }
        }
        // The released flag is cleared so the verifier sees the object as in use again.
        if (object instanceof s2.PooledObject) {
            ((s2.PooledObject) object).getVerifier().released = false;
        }
        return object;
    }

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) this.second;
    }

    public synchronized void activate(app.load.CacheKey key, CachedResource resource) {
        // The new reference is registered with the queue in second; a previous reference for the
        // same key loses its resource and is cleared, so only the newest one stays live.
        ResourceReference reference = new ResourceReference(key, resource, (ReferenceQueue) this.second);
        ResourceReference previous = (ResourceReference) ((HashMap) this.first).put(key, reference);
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }

    public boolean hasWritePermission() {
        Context context = (Context) this.second;
        Uri self = (Uri) this.third;
        // Requires write URI permission (mode 2) for the caller or this app, then a non-empty MIME
        // type plus flag bit 4, bit 8 on a directory, or bit 2. Example: a file with flags 6
        // passes through bit 4.
        int permission = context.checkCallingOrSelfUriPermission(self, 2);
        boolean writable = false;
        if (permission == 0) {
            String type = com.bumptech.glide.c.R(context, self, "mime_type");
            int flags = (int) com.bumptech.glide.c.Q(context, self, "flags", 0);
            if (!TextUtils.isEmpty(type) && ((flags & 4) != 0 || "vnd.android.document/directory".equals(type) && (flags & 8) != 0
                    || !TextUtils.isEmpty(type) && (flags & 2) != 0)) {
                writable = true;
            }
        }
        return writable;
    }

    /**
     * Removes the key's entry under this object's lock; only a cacheable reference that still
     * holds its resource is rewrapped as a CachedResource and handed to the engine in third, and
     * that call runs after the lock is released.
     */
    public void onResourceReleased(ResourceReference reference) {
        ResourceHolder resource;
        synchronized (this) {
            ((HashMap) this.first).remove(reference.key);
            if (!reference.cacheable) {
                return;
            }
            resource = reference.resource;
            if (resource == null) {
                return;
            }
        }
        CachedResource cached = new CachedResource(resource, true, false, reference.key, (ReleaseListener) this.third);
        ReleaseListener listener = (ReleaseListener) this.third;
        app.load.CacheKey key = reference.key;
        ((ResourceEngine) listener).onResourceReleased(key, cached);
    }

    /**
     * Stores the listener in second, then queues an AppActionTask in mode 0 on the shell executor.
     */
    public void deletePath(String command, StateListener listener) {
        this.second = listener;
        ShellCommand.executor.execute(new AppActionTask(this, command, 0));
    }

    /**
     * Kind 4 decodes from the rewound buffer, kind 5 from the reset stream, and kind 6 from the
     * rewound file descriptor, so every decode starts at the beginning of the data.
     */
    public Bitmap decodeBitmap(BitmapFactory.Options options) {
        switch (this.kind) {
            case 4: {
                ByteBuffer buffer = r2.BufferUtils.rewind((ByteBuffer) this.first);
                return BitmapFactory.decodeStream(new r2.BufferInputStream(buffer), null, options);
            }
            case 5: {
                f2.BufferedStream stream = ((SourceRewinder) this.first).stream;
                stream.reset();
                return BitmapFactory.decodeStream(stream, null, options);
            }
            default:
                return BitmapFactory.decodeFileDescriptor(((SourceRewinder) this.third).rewind().getFileDescriptor(),
                        null, options);
        }
    }

    /**
     * Stores the callback in third, a different slot from deletePath's listener, then queues an
     * AppActionTask in mode 1 on the shell executor.
     */
    public void execAsync(String command, CommandCallback shellCallback) {
        this.third = shellCallback;
        ShellCommand.executor.execute(new AppActionTask(this, command, 1));
    }

    @Override
    public String toString() {
        // Kind 8 joins the segments' own strings with commas and no spaces; every other kind uses
        // Object's default.
        switch (this.kind) {
            case 8: {
                StringBuilder builder = new StringBuilder();
                j4.Segment previous = null;
                for (j4.Segment segment : (ArrayList<j4.Segment>) this.first) {
                    if (previous != null) {
                        builder.append(",");
                    }
                    builder.append(segment.toString());
                    previous = segment;
                }
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * A resource id is resolved through ContextCompat first; the array's own value is used when
     * there is no id or that lookup returns null.
     */
    public ColorStateList getColorStateList(int index) {
        TypedArray typedArray = (TypedArray) this.second;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = ContextCompat.getColorStateList((Context) this.first, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * A non-zero resource id is loaded through o5.DrawableLoader; otherwise the array's own
     * drawable is returned.
     */
    public Drawable getDrawable(int index) {
        TypedArray typedArray = (TypedArray) this.second;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return o5.DrawableLoader.load((Context) this.first, resourceId);
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Unlike getDrawable this never falls back to the array, returning null when there is no value
     * or no resource id; the lookup runs under the app.util2.s_2 instance's lock.
     */
    public Drawable getDrawableIfKnown(int index) {
        if (((TypedArray) this.second).hasValue(index)) {
            int resourceId = ((TypedArray) this.second).getResourceId(index, 0);
            if (resourceId != 0) {
                app.util2.s_2 manager = app.util2.s_2.a();
                Context context = (Context) this.first;
                Drawable drawable;
                synchronized (manager) {
                    drawable = manager.a.getDrawable(context, resourceId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * Returns null for a missing font id or a restricted context; the TypedValue in third is
     * created on first use and reused on later calls.
     */
    public Typeface getFont(int index, int style, FontCallback callback) {
        int resourceId = ((TypedArray) this.second).getResourceId(index, 0);
        Typeface typeface = null;
        if (resourceId == 0) {
            return null;
        }
        if (this.third == null) {
            this.third = new TypedValue();
        }
        TypedValue value = (TypedValue) this.third;
        Context context = (Context) this.first;
        return !context.isRestricted() ? androidx.core.content.res.ResourcesCompat.getFont(context, resourceId, value, style, callback) : typeface;
    }

    /**
     * Returns the first orientation other than -1, or -1 when no parser finds one. Kind 4 rewinds
     * the buffer after each parser even when it throws, and a null buffer gives -1; kind 5 resets
     * the stream and hands it to HeaderParsers; kind 6 opens a new stream for each parser, as
     * imageType does.
     */
    public int getOrientation() throws IOException {
        switch (this.kind) {
            case 4: {
                ByteBuffer buffer = r2.BufferUtils.rewind((ByteBuffer) this.first);
                z1.BytePool pool = (z1.BytePool) this.third;
                if (buffer != null) {
                    List parsers = (List) this.second;
                    int size = parsers.size();
                    for (int i = 0; i < size; i++) {
                        w1.HeaderParser parser = (w1.HeaderParser) parsers.get(i);
                        int orientation;
                        try {
                            orientation = parser.getOrientation(buffer, pool);
                        } finally {
                            r2.BufferUtils.rewind(buffer);
                        }
                        if (orientation != -1) {
                            return orientation;
                        }
                    }
                    return -1;
                }
                return -1;
            }
            case 5: {
                f2.BufferedStream stream = ((SourceRewinder) this.first).stream;
                stream.reset();
                return com.bumptech.glide.HeaderParsers.getOrientation((ArrayList) this.third, stream, (z1.BytePool) this.second);
            }
            default: {
                SourceRewinder rewinder = (SourceRewinder) this.third;
                z1.BytePool pool = (z1.BytePool) this.first;
                ArrayList parsers = (ArrayList) this.second;
                int size = parsers.size();
                for (int i = 0; i < size; i++) {
                    w1.HeaderParser parser = (w1.HeaderParser) parsers.get(i);
                    f2.BufferedStream stream = null;
                    int orientation;
                    try {
                        // The stream is released and the descriptor rewound after each parser,
                        // also when it throws, so the next parser reads from offset zero.
                        stream = new f2.BufferedStream(new FileInputStream(rewinder.rewind().getFileDescriptor()), pool);
                        orientation = parser.getOrientation(stream, pool);
                    } catch (Throwable error) {
                        if (stream != null) {
                            stream.release();
                        }
                        rewinder.rewind();
                        throw error;
                    }
                    stream.release();
                    rewinder.rewind();
                    if (orientation != -1) {
                        return orientation;
                    }
                }
                return -1;
            }
        }
    }
}
