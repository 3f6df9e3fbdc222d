/*
 * Serves two unrelated roles, chosen by constructor: a 7-Zip-JBinding create callback that feeds
 * FileItem entries into a new archive, and a helper that tints a View's background. The shared
 * Object fields hold different types in each role, so an instance may only be used through the
 * methods of its own role. When archiving, the library asks for item information and a stream per
 * index, and each stream request raises a progress event. When tinting, every setter stores a k3
 * holder and then calls applyBackgroundTint.
 */
package app.archive;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import app.devicelist.FileItem;

import c6.b_2;

import k0.a0_2;
import k0.g0_2;
import k0.m0_2;
import k0.x0_2;

import app.util2.k3;
import app.util2.q1_2;
import app.util2.s_2;

import net.sf.sevenzipjbinding.ICryptoGetTextPassword;
import net.sf.sevenzipjbinding.IOutCreateCallback;
import net.sf.sevenzipjbinding.IOutItemBase;
import net.sf.sevenzipjbinding.ISequentialInStream;
import net.sf.sevenzipjbinding.impl.OutItem;
import net.sf.sevenzipjbinding.impl.OutItemFactory;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;

/**
 * 压缩回调，同时也用作 View 背景着色的辅助类
 */
public final class ArchiveUpdateCallback implements IOutCreateCallback, ICryptoGetTextPassword {

    // 压缩时为基础路径，着色时为宿主 View
    public final Object view;
    // 压缩时为文件列表，着色时为内部背景色调
    public Object entries;
    // 压缩时为密码，着色时为 s_2 实例
    public Object tintManager;
    // 压缩时为进度回调，着色时为背景色调
    public Object tintInfo;
    // 压缩时为当前输入流，着色时为临时色调
    public Object currentStream;
    /**
     * In the archive role this counts the streams requested so far, starting at 0. In the tint
     * role it holds the background resource id, with -1 meaning none.
     */
    public int itemIndex = 0;

    /**
     * A null or whitespace-only password leaves tintManager null, so cryptoGetTextPassword then
     * returns null.
     */
    public ArchiveUpdateCallback(String basePath, ArrayList<FileItem> entries, String password,b_2 progressCallback) {
        this.view = basePath;

        this.entries = entries;
        if (password != null && !password.trim().isEmpty()) {
            this.tintManager = password;
        }
        this.tintInfo = progressCallback;
    }

    /**
     * Starts with no background resource and keeps the manager from s_2.a() for looking up default
     * tint lists by resource id.
     */
    public ArchiveUpdateCallback(View view) {
        this.view = view;
        itemIndex = -1;
        tintManager = s_2.a();
    }

    public void applyBackgroundTint() {
        View view = (View) this.view;
        Drawable background = view.getBackground();
        if (background != null) {
            // The view's own tint is tried through updateTintInfo on API 21, or above 21 only when
            // an internal tint exists, and never below 21. If that step is skipped or finds
            // nothing, the support tint in tintInfo wins over the internal tint in entries. For
            // example, on API 23 with entries null, only tintInfo can apply, and with neither set
            // the background is left as it is.
            if (!(Build.VERSION.SDK_INT > 21 ? entries != null : Build.VERSION.SDK_INT == 21)
                    || !updateTintInfo(background)) {
                if (tintInfo != null) {
                    s_2.e(background, (k3) tintInfo, view.getDrawableState());
                } else if (entries != null) {
                    s_2.e(background, (k3) entries, view.getDrawableState());
                }
            }
        }
    }

    /**
     * Reports the support tint only, never the internal tint derived from the background resource.
     */
    public ColorStateList getSupportBackgroundTintList() {
        return tintInfo != null ? ((k3) tintInfo).a : null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return tintInfo != null ? ((k3) tintInfo).b : null;
    }

    @Override
    public String cryptoGetTextPassword() {
        return (String) tintManager;
    }

    /**
     * Style indices 0, 1 and 2 hold the background resource, the tint list and the tint mode. A
     * resource id is kept in itemIndex, and its default tint list, looked up under the manager's
     * lock, becomes the internal tint.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        View view = (View) this.view;
        Context context = view.getContext();
        androidx.activity.result.PermissionUtils a = androidx.activity.result.PermissionUtils.obtainStyledAttrs(context, attrs, e.a_2.z, defStyleAttr, 0);
        TypedArray ta = (TypedArray) a.second;
        x0_2.w(view, view.getContext(), e.a_2.z, attrs, (TypedArray) a.second, defStyleAttr);
        try {
            if (ta.hasValue(0)) {
                itemIndex = ta.getResourceId(0, -1);
                s_2 drawableManager = (s_2) tintManager;
                Context tintContext = view.getContext();
                ColorStateList tintId;
                synchronized (drawableManager) {
                    tintId = drawableManager.a.i(tintContext, itemIndex);
                }
                if (tintId != null) {
                    setInternalBackgroundTint(tintId);
                }
            }
            if (ta.hasValue(1)) {
                x0_2.A(view, a.getColorStateList(1));
            }
            if (ta.hasValue(2)) {
                PorterDuff.Mode tintMode = q1_2.b(ta.getInt(2, -1), null);
                if (Build.VERSION.SDK_INT >= 21) {
                    m0_2.r(view, tintMode);
                    // On API 21 alone, when a background exists and the view has a tint list or
                    // mode, the background takes the current drawable state and is set on the view
                    // again.
                    if (Build.VERSION.SDK_INT == 21) {
                        Drawable background = view.getBackground();
                        boolean hasTint = m0_2.g(view) != null || m0_2.h(view) != null;
                        if (background != null && hasTint) {
                            if (background.isStateful()) {
                                background.setState(view.getDrawableState());
                            }

                            g0_2.q(view, background);
                        }
                    }
                } else if (view instanceof a0_2) {
                    ((a0_2) view).setSupportBackgroundTintMode(tintMode);
                }

                // Returning here still recycles the attributes through the finally block.
                return;
            }
        } finally {
            a.recycle();
        }

    }

    /**
     * Only the support tint, if any, remains on the background afterwards.
     */
    public void reset() {
        itemIndex = -1;
        setInternalBackgroundTint(null);
        applyBackgroundTint();
    }

    /**
     * Replaces the internal tint with the new resource's default tint list, or clears it when
     * there is no manager or no default.
     */
    public void setBackgroundResource(int resId) {
        itemIndex = resId;
        // Update the default tint list for the new background resource
        final ColorStateList tintId;
        if (tintManager != null) {
            s_2 drawableManager = (s_2) tintManager;
            Context context = ((View) view).getContext();
            synchronized (drawableManager) {
                tintId = drawableManager.a.i(context, resId);
            }
        } else {
            tintId = null;
        }

        setInternalBackgroundTint(tintId);
        applyBackgroundTint();
    }

    /**
     * A non-null tint reuses or creates the internal holder and leaves its mode fields untouched.
     * Null discards the holder entirely.
     */
    public void setInternalBackgroundTint(ColorStateList tint) {
        if (tint != null) {
            if (entries == null) {
                entries = new k3();
            }
            k3 tintInfo = (k3) entries;
            tintInfo.a = tint;
            tintInfo.d = true;
        } else {
            entries = null;
        }
        applyBackgroundTint();
    }

    /**
     * The list flag is set even for a null tint, so a null list still counts as given.
     */
    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (tintInfo == null) {
            tintInfo = new k3();
        }
        k3 tintInfo = (k3) this.tintInfo;
        tintInfo.a = tint;
        tintInfo.d = true;
        applyBackgroundTint();
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (tintInfo == null) {
            tintInfo = new k3();
        }
        k3 tintInfo = (k3) this.tintInfo;
        tintInfo.b = tintMode;
        tintInfo.c = true;
        applyBackgroundTint();
    }

    // 将 View 自身的背景色调写入临时色调并应用，成功时返回 true
    private boolean updateTintInfo(Drawable drawable) {
        View view = (View) this.view;
        if (currentStream == null) {
            currentStream = new k3();
        }
        k3 tintInfo = (k3) currentStream;
        // The scratch holder is cleared on each call so values from an earlier call cannot carry
        // over.
        tintInfo.a = null;
        tintInfo.d = false;
        tintInfo.b = null;
        tintInfo.c = false;

        final ColorStateList tintList;
        // On older releases a tint exists only when the view implements a0_2.
        if (Build.VERSION.SDK_INT >= 21) {
            tintList = m0_2.g(view);
        } else if (view instanceof a0_2) {
            tintList = ((a0_2) view).getSupportBackgroundTintList();
        } else {
            tintList = null;
        }

        if (tintList != null) {
            tintInfo.d = true;
            tintInfo.a = tintList;
        }

        final PorterDuff.Mode tintMode;
        if (Build.VERSION.SDK_INT >= 21) {
            tintMode = m0_2.h(view);
        } else if (view instanceof a0_2) {
            tintMode = ((a0_2) view).getSupportBackgroundTintMode();
        } else {
            tintMode = null;
        }

        if (tintMode != null) {
            tintInfo.c = true;
            tintInfo.b = tintMode;
        }

        if (tintInfo.d || tintInfo.c) {
            s_2.e(drawable, tintInfo, view.getDrawableState());
            return true;
        }
        return false;
    }

    /**
     * @param index 压缩包内文件索引
     */
    @Override
    public ISequentialInStream getStream(int index) {
        List<FileItem> items = (List<FileItem>) entries;
        FileItem item = items.get(index);
        // itemIndex is advanced before reporting, so events carry a 1-based count. With three
        // entries, the first request sends MessageData(3, 1, name).
        itemIndex++;
        MessageData messageData = new MessageData(items.size(), itemIndex, item.name);
        ((b_2) tintInfo).onNext(messageData);
        // Directories get a null stream. A file is opened read-only and kept in currentStream for
        // setOperationResult to close. A missing file is rethrown as a RuntimeException.
        if (!item.isDirectory) {
            try {
                currentStream = new RandomAccessFileInStream(new RandomAccessFile(new File(item.path), "r"));
                return (RandomAccessFileInStream) currentStream;
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    @Override
    public IOutItemBase getItemInformation(int index, OutItemFactory outItemFactory) {
        List<FileItem> item = (List<FileItem>) entries;
        FileItem fileItem = item.get(index); // 根据索引获取文件对象
        String path = fileItem.path; // 文件绝对路径
        // The archive path is whatever follows the first occurrence of base path plus separator.
        // With base /sdcard/docs, the path /sdcard/docs/a/b.txt becomes a/b.txt. If the base is
        // absent, the entry's plain name is used.
        String basePath = this.view + File.separator;
        // 取基础路径之后的部分，找不到基础路径时为空
        String relativePath = path;
        if (relativePath != null && relativePath.length() != 0) {
            int position = relativePath.indexOf(basePath);
            relativePath = position != -1 ? relativePath.substring(basePath.length() + position) : "";
        }
        String name = !relativePath.isEmpty() ? relativePath : fileItem.name;
        // 替换系统分隔符
        name = name.replace("/", File.separator);
        OutItem out = (OutItem) outItemFactory.createOutItem();
        Log.e("压缩文件", name);
        out.setPropertyPath(name); // in archive's file paths
        // Directories carry no size; files declare fileItem.size as their data size.
        if (fileItem.isDirectory) {
            out.setPropertyIsDir(Boolean.TRUE);
        } else {
            out.setDataSize(fileItem.size);
        }
        return out;
    }

    /**
     * Closes the stream last opened by getStream. Any exception, including the one thrown when no
     * stream was opened yet, is ignored.
     */
    @Override
    public void setOperationResult(boolean operationOK) {

        Log.e("释放内存", "归档：" + operationOK);
        try {
            ((RandomAccessFileInStream) currentStream).close();
        } catch (Exception e) {
        }
    }

    /**
     * Byte-level totals go unused; progress is reported per item from getStream.
     */
    @Override
    public void setTotal(long total) {
    }

    @Override
    public void setCompleted(long complete) {
    }

}
