/*
 * Rotates and saves the image currently selected in the shared session, where session.data is the
 * file list and session.value is the index, and updates state after a delete. The mode given at
 * construction picks the work done in a(). Any mode other than 1 writes a rotated copy to
 * rotation.ming in the cache directory, and mode 1 copies that file over the image, so the
 * rotating call must come first. Both branches finish through the b_2 callback, and notifyState
 * reacts to the result of a delete.
 */
package app.files2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import app.adb.AppUtils;
import app.adb.ServerHolder;
import app.adb.StateListener;
import app.devicelist.FileItem;
import shell.ShellCommand;
import c6.b_2;
import com.hjq.toast.Toaster;
import com.weltatro.appmanage.db.MyDb;
import com.weltatro.appmanage.ui.ActivityImage;
import org.greenrobot.eventbus.EventBus;
import app.event.FileEvent;
import u5.d_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public final class ImageEditor implements StateListener, d_2 {
    public final int mode;
    public final ActivityImage image;

    public ImageEditor(ActivityImage image, int mode) {
        this.mode = mode;
        this.image = image;
    }

    @Override
    public void a(b_2 callback) throws IOException {
        ActivityImage si = image;
        switch (mode) {
            default -> {
                String imagePath = ((FileItem) ((List) ServerHolder.instance.session.data).get(ServerHolder.instance.session.value)).path;
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                Matrix matrix = new Matrix();
                // postRotate takes degrees, so for 90 or 270 the new bitmap's width and height
                // swap. Passing filter as true smooths the result.
                matrix.postRotate(si.rotation);
                Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                FileOutputStream stream = new FileOutputStream(new File(si.activity.getCacheDir() + "/rotation.ming"));
                String name = ((FileItem) ((List) ServerHolder.instance.session.data).get(ServerHolder.instance.session.value)).name.toLowerCase();
                // JPEG is used for .jpg and .jpeg names and PNG for every other name, both at
                // quality 100, which PNG ignores.
                if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                } else {
                    bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }
                stream.flush();
                stream.close();
                callback.onComplete();
            }
            case 1 -> {
                StringBuilder name = new StringBuilder(((FileItem) ((List) ServerHolder.instance.session.data).get(ServerHolder.instance.session.value)).name.toLowerCase());
                String imagePath = ((FileItem) ((List) ServerHolder.instance.session.data).get(ServerHolder.instance.session.value)).path;
                // The extension is cut at the last dot of the file name; a name without a dot keeps
                // the whole path.
                String pathWithoutExtension = imagePath.replaceFirst("\\.[^./]*$", "");
                // For example, /x/Pic.JPEG is lowercased only for this test, so h_2.concat gets
                // the stripped /x/Pic with .jpg, while /x/pic.gif gets .png. A dot in a directory
                // name, as in /a.b/pic, is not cut.
                if (name.toString().endsWith(".jpg") || name.toString().endsWith(".jpeg")) {
                    name = new StringBuilder(androidx.activity.h_2.concat(pathWithoutExtension, ".jpg"));
                } else {
                    name = new StringBuilder(androidx.activity.h_2.concat(pathWithoutExtension, ".png"));
                }
                // Single quotes in the target path are escaped so it stays one shell argument
                ShellCommand shellCommand = ShellCommand.cmd("\\cp -R '" + si.activity.getCacheDir() + "/rotation.ming" + "' '" + name.toString().replace("'", "'\\''") + "'");
                // Success means a zero exit code. The backslash in \cp skips any shell alias of
                // cp.
                boolean copied = shellCommand.exec().code == 0;
                final String target = name.toString();
                // Success needs both a clean exit of the shell copy and the target existing
                // afterwards.
                if (copied && AppUtils.isPathExisting(name.toString())) {
                    MyDb.importIfMatchingPath(target);
                    // An unchanged path means the file was overwritten in place, so subscribers
                    // get only the path.
                    if (target.equals(((FileItem) ((List) ServerHolder.instance.session.data).get(ServerHolder.instance.session.value)).path)) {
                        EventBus.getDefault().post(new FileEvent(target));
                    } else {
                        // Otherwise the extension changed, so the old file and its database row
                        // are removed. The event is posted before the list entry is replaced so it
                        // can still read the old path.
                        androidx.activity.result.PermissionUtils.deleteFile(((FileItem) ((List) ServerHolder.instance.session.data).get(ServerHolder.instance.session.value)).path);
                        MyDb.instance.getFileDao().deleteByPath(((FileItem) ((List) ServerHolder.instance.session.data).get(ServerHolder.instance.session.value)).path);
                        FileItem fileItem = new FileItem(target);
                        EventBus.getDefault().post(new FileEvent(((FileItem) ((List) ServerHolder.instance.session.data).get(ServerHolder.instance.session.value)).path, fileItem));
                        ((List) ServerHolder.instance.session.data).set(ServerHolder.instance.session.value, fileItem);
                    }
                    callback.onComplete();
                } else {
                    // A failed copy or a missing target is reported through onError rather than
                    // thrown.
                    callback.onError(new Throwable("保存失败"));
                }
            }
        }
    }

    @Override
    public void notifyState(String path, boolean z) {
        ActivityImage si = image;
        if (z) {
            EventBus eventBus = EventBus.getDefault();
            // The event reads the path at the current index, so it must be posted before that
            // entry is removed.
            eventBus.post(new FileEvent(((FileItem) ((List) ServerHolder.instance.session.data).get(ServerHolder.instance.session.value)).path, null));
            Toaster.show("删除成功");
            // With one image left the activity is finished, but the entry is still removed and
            // showImage still runs.
            if (((List) ServerHolder.instance.session.data).size() == 1) {
                si.finish();
            }
            ((List) ServerHolder.instance.session.data).remove(ServerHolder.instance.session.value);
            si.showImage();
            return;
        }
        Toaster.show("删除失败");
    }
}
