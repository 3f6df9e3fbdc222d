/*
 * Binds FileItem rows to item_file. Each bind first clears the tick, the state label, the small
 * icon, the subsampling image and the main icon with its tag, so a reused row keeps nothing from
 * its previous item. Directories get a folder icon and an attribute line built from the date and a
 * size code. When enabled, they also get the icon and label of the first app whose package name or
 * folder matches. Files choose an icon by extension. Images go into the subsampling view, while
 * APK and video files start a thread that loads a thumbnail; the callback is stored as the icon
 * view's tag, so a late result for a recycled row can be recognised and dropped.
 */
package app.devicelist;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.makeramen.roundedimageview.RoundedImageView;
import com.weltatro.appmanage.base.App;
import com.weltatro.appmanage.ui.MySubsamplingScaleImageView;

import java.io.File;
import java.util.Iterator;

import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.ConfigHolder;
import app.adb.SharedHolder;
import app.adapter.BaseItemAdapter;
import app.archive.BackgroundTask;
import a2.DocumentTreeHelper;
import viewholder.BaseHolder;
import androidx.core.content.res.ResourcesCompat;

public final class FileListAdapter extends BaseItemAdapter {
    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        FileItem data = (FileItem) item;
        if (data.selected) {
            holder.setImageResource(R.id.v_select, R.drawable.tick0);
        } else {
            holder.setImageResource(R.id.v_select, 0);
        }
        
        File file = new File(data.path);
        // The readable check is made once per bind on the calling thread. It gates the image
        // preview and the APK and video thumbnail loads.
        boolean canRead = file.canRead();
        
        holder.setVisible(R.id.v_item_state, false);
        RoundedImageView fileIconSmall = (RoundedImageView) holder.getView(R.id.v_file_ico_xiao);
        fileIconSmall.setImageDrawable(null);
        MySubsamplingScaleImageView imageView = (MySubsamplingScaleImageView) holder.getView(R.id.v_file_image);
        // Releases any image the subsampling view held for the previous item before a new one may
        // be set.
        imageView.recycle();
        RoundedImageView fileIcon = (RoundedImageView) holder.getView(R.id.v_file_ico);
        fileIcon.setImageDrawable(null);
        // Clearing the tag detaches any pending thumbnail callback from an earlier bind. A
        // ThumbnailLoader compares getTag() with itself and skips its result once it no longer
        // matches.
        fileIcon.setTag(null);

        if (data.isDirectory) {
            fileIcon.setImageResource(R.drawable.folder1);
            holder.setText(R.id.v_file_name, data.name);
            String attribute = data.dateText;
            long size = data.size;
            // The size is a code: -2 adds the no-permission note, -1 adds nothing, and any other
            // value is formatted. For example, -1 leaves only dateText.
            if (size == -2) {
                attribute = attribute + "  无权查看";
            } else if (size != -1) {
                attribute = attribute + "  " + AppUtils.formatFileSize(data.size);
            }
            
            AppConfig config = SharedHolder.helper;
            // App matching runs only when both showIco and loaded are set; otherwise the attribute
            // line has no app label.
            if (config.showIco && config.loaded) {
                Iterator it = config.wpList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    AppInfo app = (AppInfo) it.next();
                    // The folder name is matched against the package name as a substring, so a
                    // folder called "a.b.c_backup" matches package "a.b.c". The first matching app
                    // ends the loop.
                    if (data.name.contains(app.packageName)) {
                        fileIconSmall.setImageURI(Uri.parse("file://" + SharedHolder.helper.icoDir + app.packageName + ".png"));
                        attribute = attribute + "    " + app.label;
                        break;
                    }
                    String appPath = app.folderName;
                    // The second test compares the whole path with the app's folderName. An empty
                    // folderName is skipped, so such an app can match only by package name.
                    if (!appPath.isEmpty() && data.path.equals(appPath)) {
                        fileIconSmall.setImageURI(Uri.parse("file://" + SharedHolder.helper.icoDir + app.packageName + ".png"));
                        attribute = attribute + "    " + app.label;
                        break;
                    }
                }
            }
            
            holder.setText(R.id.v_file_attribute, attribute);
        } else {
            holder.setText(R.id.v_file_name, data.name);
            holder.setText(R.id.v_file_attribute, data.dateText + "  " + AppUtils.formatFileSize(data.size));
            // getSuffix holds the text from the last dot onward, so "movie.final.mp4" gives
            // ".mp4". Without a dot it stays the whole name, but such names are already caught by
            // the next test. The endsWith tests below are case-sensitive, so ".PDF" does not match
            // ".pdf".
            String getSuffix = data.name;
            int lastIndexOf = getSuffix.lastIndexOf(".");
            if (lastIndexOf != -1) {
                getSuffix = data.name.substring(lastIndexOf);
            }
            
            // A name with no dot gets the unknown icon before any type test runs.
            if (!data.name.contains(".")) {
                fileIcon.setImageResource(R.drawable.wenhao);
            } else if (canRead && AppUtils.isImageFile(data.name)) {
                // With hideImage set, a fixed placeholder is shown instead of the file's content.
                if (SharedHolder.helper.hideImage) {
                    imageView.setImage(ImageSource.resource(R.drawable.tp));
                } else {
                    imageView.setImage(ImageSource.uri("file://" + data.path));
                }
            } else if (AppUtils.isApkFile(data.name)) {
                // An APK whose size is below 1 gets the unknown icon, and an unreadable one gets a
                // generic APK icon. Only a readable, non-empty APK shows the install label and
                // starts a thumbnail load.
                if (data.size < 1) {
                    fileIcon.setImageResource(R.drawable.wenhao);
                } else if (!canRead) {
                    fileIcon.setImageResource(R.drawable.tp_apk1);
                } else {
                    holder.setText(R.id.v_item_state, "安装");
                    holder.setVisible(R.id.v_item_state, true);
                    
                    // The ThumbnailLoader serves both as the helper's callback and as the icon's
                    // tag, so the loader can tell whether the row still shows this file when the
                    // result arrives.
                    DocumentTreeHelper documentTreeHelper = new DocumentTreeHelper(29);
                    File f = new File(data.path);
                    documentTreeHelper.callback = new ThumbnailLoader(fileIcon, 0);
                    fileIcon.setTag(documentTreeHelper.callback);
                    // A new thread is started for each such bind. When the row is recycled, the
                    // only link back to it is the tag cleared at the top of bind.
                    new Thread(new androidx.recyclerview.widget.JobRunnable(documentTreeHelper, 17, f)).start();
                }
            } else if (getSuffix.endsWith(".mp3")) {
                fileIcon.setImageResource(R.drawable.mp3);
            } else if (AppUtils.isAudioFile(data.name)) {
                fileIcon.setImageResource(R.drawable.music);
            } else if (AppUtils.isVideoFile(data.name)) {
                fileIcon.setImageResource(R.drawable.mp4);
                // Every video shows the play badge on the small icon, whether or not it is
                // readable; only the thumbnail load depends on canRead.
                fileIconSmall.setImageDrawable(ResourcesCompat.getDrawable(App.instance.getResources(), R.drawable.tp_bf3, null));
                if (canRead) {
                    ConfigHolder thumbnailTask = new ConfigHolder(1);
                    App application = App.instance;
                    String filePath = data.path;
                    // The ImageLoader gets both the subsampling view and the icon. It is also
                    // stored as the icon's tag, the same way as the APK path.
                    thumbnailTask.state = new ImageLoader(imageView, fileIcon,0);
                    fileIcon.setTag(thumbnailTask.state);
                    new Thread(new BackgroundTask(thumbnailTask, application, filePath, 7)).start();
                }
            } else if (DocumentTreeHelper.isArchive(getSuffix)) {
                fileIcon.setImageResource(R.drawable.rar);
            } else if (getSuffix.endsWith(".txt")) {
                fileIcon.setImageResource(R.drawable.txt);
            } else if (getSuffix.endsWith(".doc")) {
                fileIcon.setImageResource(R.drawable.doc);
            } else if (getSuffix.endsWith(".docx")) {
                fileIcon.setImageResource(R.drawable.docx);
            } else if (getSuffix.endsWith(".pdf")) {
                fileIcon.setImageResource(R.drawable.pdf);
            } else if (getSuffix.endsWith(".xls")) {
                fileIcon.setImageResource(R.drawable.xls);
            } else if (getSuffix.endsWith(".xlsx")) {
                fileIcon.setImageResource(R.drawable.xlsx);
            } else if (getSuffix.endsWith(".psd")) {
                fileIcon.setImageResource(R.drawable.psd);
            } else if (getSuffix.endsWith(".iso")) {
                fileIcon.setImageResource(R.drawable.iso);
            } else if (getSuffix.endsWith(".ttf")) {
                fileIcon.setImageResource(R.drawable.ttf);
            } else if (getSuffix.endsWith(".bat")) {
                fileIcon.setImageResource(R.drawable.bat);
            } else if (getSuffix.endsWith(".dll")) {
                fileIcon.setImageResource(R.drawable.dll);
            } else if (getSuffix.endsWith(".exe")) {
                fileIcon.setImageResource(R.drawable.exe);
            } else if (getSuffix.endsWith(".xml")) {
                fileIcon.setImageResource(R.drawable.xml);
            } else if (getSuffix.endsWith(".db")) {
                fileIcon.setImageResource(R.drawable.db);
            } else if (getSuffix.endsWith(".json")) {
                fileIcon.setImageResource(R.drawable.json);
            } else if (getSuffix.endsWith(".log")) {
                fileIcon.setImageResource(R.drawable.log);
            } else {
                fileIcon.setImageResource(R.drawable.wenhao);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder create(Context context, ViewGroup viewGroup, int viewType) {
        return new BaseHolder(R.layout.item_file, viewGroup);
    }
}
