/*
 * A delegate-based RecyclerView adapter. The constructor's mode decides which item delegates go
 * into the delegates map, and getItemCount(int, List) returns the map key for each position. In
 * mode 2 the five file delegates share one binder, bindFileItem, which puts a FileItem into
 * whichever holder layout the current file list style selects. bindDeviceItem and bindSectionItem
 * are static binders for app entries and ListEntry rows. Styles and icon settings are read from
 * SharedHolder.helper on every bind, so a changed style shows only when rows are bound again.
 */
package app.devicelist;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.cj888.top.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.makeramen.roundedimageview.RoundedImageView;
import com.weltatro.appmanage.base.App;
import com.weltatro.appmanage.ui.MySubsamplingScaleImageView;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import androidx.activity.h_2;
import app.adapter.DelegateAdapter;
import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.ConfigHolder;
import app.adb.SharedHolder;
import app.archive.BackgroundTask;
import a2.DocumentTreeHelper;
import viewholder.BaseHolder;
import app.text.StringUtil;

public final class FileListAdapter2 extends DelegateAdapter
{
    /**
     * Fixed at construction; it chooses both the delegate set and the way getItemCount derives
     * keys.
     */
    public final int mode;

    public FileListAdapter2(int mode)
    {
        this.mode = mode;
        switch(mode)
        {
            // Mode 1 lists ListEntry items, and keys 1 and 2 match the ListEntry.id values that
            // getItemCount returns.
            case 1:
                CleanItemDelegate cleanItemDelegate = new CleanItemDelegate(this);

                this.delegates.put(1, cleanItemDelegate);
                PresenterDelegate presenterDelegate = new PresenterDelegate(this);

                this.delegates.put(2, presenterDelegate);
                break;
            // Mode 2 lists files. Keys 1 to 5 match fileListStyle, with style 0 mapped to 1 in
            // getItemCount, so style 3, for example, uses BannerFileDelegate and File3Holder.
            case 2:
                FileItemDelegate fileItemDelegate = new FileItemDelegate(this);

                this.delegates.put(1, fileItemDelegate);
                GridFileDelegate gridFileDelegate = new GridFileDelegate(this);

                this.delegates.put(2, gridFileDelegate);
                BannerFileDelegate bannerFileDelegate = new BannerFileDelegate(this);

                this.delegates.put(3, bannerFileDelegate);
                PinnedFileDelegate pinnedFileDelegate = new PinnedFileDelegate(this);

                this.delegates.put(4, pinnedFileDelegate);
                SingleFileDelegate singleFileDelegate = new SingleFileDelegate(this);

                this.delegates.put(5, singleFileDelegate);
                break;
            // Any other mode, including 0, registers four app delegates keyed 1 to 4; in mode 0
            // getItemCount returns icoStyle as the key.
            default:
                AppItemDelegate appItemDelegate = new AppItemDelegate(this);

                this.delegates.put(1, appItemDelegate);
                ProcessItemDelegate processItemDelegate = new ProcessItemDelegate(this);

                this.delegates.put(2, processItemDelegate);
                AppListDelegate appListDelegate = new AppListDelegate(this);

                this.delegates.put(3, appListDelegate);
                AppGridDelegate appGridDelegate = new AppGridDelegate(this);

                this.delegates.put(4, appGridDelegate);
        }
    }

    /**
     * Binds one app entry: its label, then either the add tile at the last position or the app's
     * cached icon and a disabled marker.
     */
    public static void bindDeviceItem(FileListAdapter2 adapter, BaseHolder baseHolder, int i, AppInfo app)
    {
        baseHolder.setText(R.id.v_name, app.label);
        RoundedImageView roundedImageView = (RoundedImageView)baseHolder.getView(R.id.v_ico);
        AppConfig appConfig = SharedHolder.helper;
        String suffix;
        int icoStyle = appConfig.icoStyle;
        // Icon styles 2 and 3 use banner images, so icoStyle 3 gives the tp_add2 tile and a
        // "_banner.png" icon file; any other style uses tp_add1 and ".png".
        boolean banner = icoStyle > 1 && icoStyle < 4;
        // The last position is always the add tile, and only its label comes from app. With 6
        // items, position 5 shows it, with the prohibit marker hidden.
        if(i == adapter.getItemCount() - 1)
        {
            baseHolder.getView(R.id.v_prohibit).setVisibility(View.GONE);
            if(banner)
                roundedImageView.setImageResource(R.drawable.tp_add2);
            else
                roundedImageView.setImageResource(R.drawable.tp_add1);
        }
        else
        {
            // The marker is set in both directions because holders are reused.
            if(app.enabled)
                baseHolder.getView(R.id.v_prohibit).setVisibility(View.GONE);
            else
                baseHolder.getView(R.id.v_prohibit).setVisibility(View.VISIBLE);
            String icoDir = appConfig.icoDir;
            String packageName = app.packageName;
            if(banner)
                suffix = "_banner.png";
            else
                suffix = ".png";
            roundedImageView.setImageURI(Uri.parse("file://" + icoDir + packageName + suffix));
        }
    }

    /**
     * Shared binder for every file layout. It first resets the reused views, then fills either a
     * folder or a file; which text views are written depends on fileListStyle.
     */
    public static void bindFileItem(BaseHolder baseHolder, int i, FileItem ficBean)
    {
        if(ficBean == null)
        {
            Log.e("出错了", "111111111111111111111111111111111   " + i);
        }
        else
        {
            // The tick is set in both cases so that a reused holder drops an earlier item's tick.
            if(ficBean.selected)
                baseHolder.setImageResource(R.id.v_select, R.drawable.tick0);
            else
                baseHolder.setImageResource(R.id.v_select, 0);
            // Read permission is checked once here and then gates image previews, APK thumbnails
            // and video frames below.
            boolean canRead = new File(ficBean.path).canRead();
            AppConfig appConfig = SharedHolder.helper;
            // In styles 0 and 1 the action label starts hidden, and only a readable, non-empty APK
            // shows it again below.
            if(appConfig.fileListStyle <= 1)
                baseHolder.setVisible(R.id.v_item_state, false);
            RoundedImageView roundedImageView = (RoundedImageView)baseHolder.getView(R.id.v_file_ico_xiao);
            // Both icons and the image view are cleared before branching, since any of them may
            // still hold content from the previous item.
            roundedImageView.setImageDrawable(null);
            MySubsamplingScaleImageView mySubsamplingScaleImageView = (MySubsamplingScaleImageView)baseHolder.getView(R.id.v_file_image);
            mySubsamplingScaleImageView.recycle();
            RoundedImageView roundedImageView2 = (RoundedImageView)baseHolder.getView(R.id.v_file_ico);
            roundedImageView2.setImageDrawable(null);
            // A null tag means no loader owns the icon, so a loader started by an earlier bind no
            // longer matches it.
            roundedImageView2.setTag(null);
            if(ficBean.isDirectory)
            {
                // The download icon is used only for a folder named exactly "Download" directly
                // under the root path; every other folder gets the plain folder icon.
                if(ficBean.name.equals("Download") && AppUtils.rootState.getRootPath().equals(ficBean.parentPath))
                    roundedImageView2.setImageResource(R.drawable.tp_download1);
                else
                    roundedImageView2.setImageResource(R.drawable.tp_dir1);
                baseHolder.setText(R.id.v_file_name, ficBean.name);
                String dateText = ficBean.dateText;
                // Size -2 appends the fixed note instead of a size, -1 appends nothing, and any
                // other value appends two spaces and AppUtils.formatFileSize of the size.
                if(ficBean.size == -2)
                    dateText = h_2.concat(dateText, "  无权查看");
                else if(ficBean.size != -1)
                    dateText = StringUtil.builder(dateText, "  ").append(AppUtils.formatFileSize(ficBean.size)).toString();

                // Show the icon and label of the first app whose package name is in the folder name or whose folder is this one
                findApp:
                {
                    // This runs only when icons are enabled and the app list has loaded. A name
                    // match also needs a dotted package, so folder "com.example.app_backup"
                    // matches package "com.example.app", while a package without a dot can match
                    // only through folderName.
                    if(appConfig.showIco && appConfig.loaded)
                    {
                        Iterator iterator = appConfig.wpList.iterator();
                        AppInfo appInfo;
                        String packageName;
                        String folderName;
                        do
                        {
                            if(!iterator.hasNext())
                            {
                                break findApp;
                            }
                            appInfo = (AppInfo)iterator.next();
                            boolean contains = ficBean.name.contains(appInfo.packageName);
                            packageName = appInfo.packageName;
                            if(contains && packageName.contains("."))
                            {
                                roundedImageView.setImageURI(Uri.parse("file://" + SharedHolder.helper.icoDir + packageName + ".png"));
                                dateText = dateText + "    " + appInfo.label;
                                break findApp;
                            }
                            folderName = appInfo.folderName;
                        }
                        while(folderName.isEmpty() || !ficBean.path.equals(folderName));
                        roundedImageView.setImageURI(Uri.parse("file://" + SharedHolder.helper.icoDir + packageName + ".png"));
                        dateText = dateText + "    " + appInfo.label;
                    }
                }

                int style = SharedHolder.helper.fileListStyle;
                // Styles above 1 other than 5 return here without writing the attribute text, so
                // the size and app label built above show only in styles 0, 1 and 5.
                if(style > 1 && style != 5)
                    return;
                baseHolder.setText(R.id.v_file_attribute, dateText);
            }
            else
            {
                baseHolder.setText(R.id.v_file_name, ficBean.name);
                int style = appConfig.fileListStyle;
                // The same style rule as for folders: date and size text is written only in styles
                // 0, 1 and 5.
                if(style <= 1 || style == 5)
                {
                    baseHolder.setText(R.id.v_file_attribute, ficBean.dateText + "  " + AppUtils.formatFileSize(ficBean.size));
                }
                // ds is the extension from the last dot, lowercased: "Report.Final.PDF" gives
                // ".pdf" and "a.tar.gz" gives ".gz". Each endsWith test below therefore matches
                // that whole extension.
                String s = ficBean.name.toLowerCase();
                int dotIndex = ficBean.name.lastIndexOf(".");
                String ds;
                if(dotIndex != -1)
                    ds = ficBean.name.substring(dotIndex).toLowerCase();
                else
                    ds = s;

                // A name with no dot gets the unknown icon before any type test.
                if(!ficBean.name.contains("."))
                {
                    roundedImageView2.setImageResource(R.drawable.wenhao);
                }
                else if(AppUtils.isImageFile(ficBean.name))
                {
                    // A readable image shows a preview in the subsampling view unless hideImage is
                    // set; otherwise it gets the generic image icon.
                    if(!appConfig.hideImage && canRead)
                        mySubsamplingScaleImageView.setImage(ImageSource.uri("file://" + ficBean.path));
                    else
                        roundedImageView2.setImageResource(R.drawable.tp);
                }
                else if(AppUtils.isApkFile(ficBean.name))
                {
                    // An empty APK gets the unknown icon and an unreadable one the generic APK
                    // icon. Only a readable, non-empty APK gets the install label (in styles 0 and
                    // 1) and a thumbnail thread.
                    if(ficBean.size < 1)
                        roundedImageView2.setImageResource(R.drawable.wenhao);
                    else if(!canRead)
                        roundedImageView2.setImageResource(R.drawable.tp_apk1);
                    else
                    {
                        if(appConfig.fileListStyle <= 1)
                        {
                            baseHolder.setText(R.id.v_item_state, "安装");
                            baseHolder.setVisible(R.id.v_item_state, true);
                        }
                        DocumentTreeHelper helper = new DocumentTreeHelper(29);
                        File file = new File(ficBean.path);
                        // The thumbnail loads on a new thread per bind; the icon's tag names the
                        // loader of its last bind, so a late image from an earlier item is dropped.
                        helper.callback = new ThumbnailLoader(roundedImageView2, 1);
                        roundedImageView2.setTag(helper.callback);
                        (new Thread(new androidx.recyclerview.widget.JobRunnable(helper, 17, file))).start();
                    }
                }
                else if(ds.endsWith(".mp3"))
                {
                    // .mp3 is tested before the general audio check so it keeps its own icon.
                    roundedImageView2.setImageResource(R.drawable.mp3);
                }
                else if(AppUtils.isAudioFile(ficBean.name))
                {
                    roundedImageView2.setImageResource(R.drawable.music);
                }
                else if(AppUtils.isVideoFile(ficBean.name))
                {
                    // Videos always get the video icon and the tp_bf6 image on the small icon. A
                    // frame loader starts only when the file is readable, using the same tag
                    // scheme as APK thumbnails.
                    roundedImageView2.setImageResource(R.drawable.mp4);
                    roundedImageView.setImageResource(R.drawable.tp_bf6);
                    if(canRead)
                    {
                        ConfigHolder configHolder = new ConfigHolder(1);
                        App app = App.instance;
                        configHolder.state = new ImageLoader(mySubsamplingScaleImageView, roundedImageView2, 1);
                        roundedImageView2.setTag(configHolder.state);
                        (new Thread(new BackgroundTask(configHolder, app, ficBean.path, 7))).start();
                    }
                }
                else if(DocumentTreeHelper.isArchive(ds))
                {
                    // Archive detection is left to DocumentTreeHelper.isArchive on the extension.
                    roundedImageView2.setImageResource(R.drawable.rar);
                }
                else if(ds.endsWith(".txt"))
                {
                    roundedImageView2.setImageResource(R.drawable.txt);
                }
                else if(ds.endsWith(".doc"))
                {
                    roundedImageView2.setImageResource(R.drawable.doc);
                }
                else if(ds.endsWith(".docx"))
                {
                    // ".docx" never matches the .doc test because ds is the whole last extension;
                    // the same holds for .xlsx, .aspx and .json.
                    roundedImageView2.setImageResource(R.drawable.docx);
                }
                else if(ds.endsWith(".pdf"))
                {
                    roundedImageView2.setImageResource(R.drawable.pdf);
                }
                else if(ds.endsWith(".xls"))
                {
                    roundedImageView2.setImageResource(R.drawable.xls);
                }
                else if(ds.endsWith(".xlsx"))
                {
                    roundedImageView2.setImageResource(R.drawable.xlsx);
                }
                else if(ds.endsWith(".psd"))
                {
                    roundedImageView2.setImageResource(R.drawable.psd);
                }
                else if(ds.endsWith(".iso"))
                {
                    roundedImageView2.setImageResource(R.drawable.iso);
                }
                else if(ds.endsWith(".ttf"))
                {
                    roundedImageView2.setImageResource(R.drawable.ttf);
                }
                else if(ds.endsWith(".bat"))
                {
                    roundedImageView2.setImageResource(R.drawable.bat);
                }
                else if(ds.endsWith(".dll"))
                {
                    roundedImageView2.setImageResource(R.drawable.dll);
                }
                else if(ds.endsWith(".exe"))
                {
                    roundedImageView2.setImageResource(R.drawable.exe);
                }
                else if(ds.endsWith(".xml"))
                {
                    roundedImageView2.setImageResource(R.drawable.xml);
                }
                else if(ds.endsWith(".db"))
                {
                    roundedImageView2.setImageResource(R.drawable.db);
                }
                else if(ds.endsWith(".json"))
                {
                    roundedImageView2.setImageResource(R.drawable.json);
                }
                else if(ds.endsWith(".log"))
                {
                    roundedImageView2.setImageResource(R.drawable.log);
                }
                else if(ds.endsWith(".asp"))
                {
                    roundedImageView2.setImageResource(R.drawable.tp_asp);
                }
                else if(ds.endsWith(".aspx"))
                {
                    roundedImageView2.setImageResource(R.drawable.tp_aspx);
                }
                else if(ds.endsWith(".class"))
                {
                    roundedImageView2.setImageResource(R.drawable.tp_class);
                }
                else if(ds.endsWith(".css"))
                {
                    roundedImageView2.setImageResource(R.drawable.tp_css);
                }
                else if(ds.endsWith(".dex"))
                {
                    roundedImageView2.setImageResource(R.drawable.tp_dex);
                }
                else if(ds.endsWith(".html"))
                {
                    roundedImageView2.setImageResource(R.drawable.tp_html);
                }
                else if(ds.endsWith(".jar"))
                {
                    roundedImageView2.setImageResource(R.drawable.tp_jar);
                }
                else if(ds.endsWith(".java"))
                {
                    roundedImageView2.setImageResource(R.drawable.tp_java);
                }
                else if(ds.endsWith(".js"))
                {
                    roundedImageView2.setImageResource(R.drawable.tp_js);
                }
                else if(ds.endsWith(".php"))
                {
                    roundedImageView2.setImageResource(R.drawable.tp_php);
                }
                else if(ds.endsWith(".py"))
                {
                    roundedImageView2.setImageResource(R.drawable.tp_py);
                }
                else
                {
                    // Any other extension falls back to the unknown icon.
                    roundedImageView2.setImageResource(R.drawable.wenhao);
                }
            }
        }
    }

    /**
     * Binds a ListEntry: title, subtitle, and a check image chosen by selected. The detail is
     * written only for id 2, which is also the key that selects PresenterDelegate in mode 1.
     */
    public static void bindSectionItem(FileListAdapter2 adapter, BaseHolder baseHolder, ListEntry listBean)
    {
        baseHolder.setText(R.id.v_name, listBean.title);
        baseHolder.setText(R.id.v_str1, listBean.subtitle);
        int i = listBean.selected ? R.drawable.check2 : R.drawable.check1;
        baseHolder.setImageResource(R.id.v_ico, i);
        if(listBean.id == 2)
        {
            baseHolder.setText(R.id.v_str2, listBean.detail);
        }
    }

    /**
     * Despite its name, this returns the delegate key for position i, not a count, and each key
     * must be one the constructor registered for the same mode.
     */
    @Override
    public final int getItemCount(int i, List list)
    {
        switch(mode)
        {
            // Mode 0 uses the icon style as the key, so icoStyle 3 selects AppListDelegate.
            case 0:
                return SharedHolder.helper.icoStyle;
            case 1:
                // Mode 1 uses each entry's own id as the key, so rows with different ids can sit
                // in one list.
                return ((ListEntry)(list.get(i))).id;
            default:
                int fileListStyle = SharedHolder.helper.fileListStyle;
                // Style 0 shares key 1 with style 1, so both use FileItemDelegate; keys 2 to 5
                // select the grid, banner, pinned and single delegates.
                if(fileListStyle == 0)
                    fileListStyle = 1;
                return fileListStyle;
        }
    }
}
