/*
 * Collects readable storage roots from three sources in turn: the platform volume list read by
 * reflection, the output of the df shell command, and two fixed paths built from a /mnt/sda/sda
 * prefix. Every root is checked against SharedHolder.helper.collDirList, so a path seen by more
 * than one source or on a later run is added and indexed only once. Each newly added path gets a
 * FileIndexTask on the shared worker pool. After all three sources, a StorageEvent(1) is posted on
 * the default EventBus.
 */
package app.files2;

import android.content.Context;
import android.os.storage.StorageManager;
import android.util.Log;

import com.weltatro.appmanage.db.MyDb;

import app.adb.FileIndexTask;
import app.adb.AppConfig;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import shell.CommandOutput;
import app.event.StorageEvent;
import shell.ShellCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Mode 0 finds readable external storage and adds it to the shared directory list; any other mode
 * drops the database records of the owner's current file, once it has been deleted.
 */
public final class StorageScanTask implements Runnable {

    private final FileManagerFragment owner;
    private final int mode;

    public StorageScanTask(FileManagerFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            // 扫描可读的外部存储设备并加入目录列表
            case 0 -> {
                var context = owner.context;
                ArrayList<String> sdcardDir = new ArrayList<>();
                //获取StorageManager
                var mStorageManager = (StorageManager) context.getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
                //获取 类 VolumeInfo
                try {
                    // The volume class, methods and field are looked up by name. If any lookup
                    // fails, the outer catch logs it and the scan goes on with the df and
                    // fixed-path sources.
                    var elementTypeClass = Class.forName("android.os.storage.VolumeInfo");
                    //方法getType
                    var getType = elementTypeClass.getMethod("getType");
                    //方法getDisk
                    var getDisk = elementTypeClass.getMethod("getDisk");
                    //字段path
                    var getPath = elementTypeClass.getDeclaredField("path");
                    //List<VolumeInfo>
                    var getVolumes = mStorageManager.getClass().getMethod("getVolumes");
                    var list = (List<?>) getVolumes.invoke(mStorageManager);

                    for (int i = 0; i < list.size(); i++) {
                        Object volumeInfo = list.get(i);
                        // Each volume is read in its own try, so a volume that throws is skipped
                        // without ending the loop.
                        try {
                            var aInt = (int) getType.invoke(volumeInfo);
                            // Only volumes whose type is 0 and that have a disk are taken; paths
                            // containing emulated are then dropped as internal storage.
                            if (aInt == 0 && getDisk.invoke(volumeInfo) != null) {
                                var mountPointPath = (String) getPath.get(volumeInfo);
                                //内部存储emulated
                                if (!mountPointPath.contains("emulated")) {
                                    // A path stored without a leading slash, such as
                                    // mnt/media_rw/usb, becomes /mnt/media_rw/usb before the read
                                    // check.
                                    if (!mountPointPath.startsWith("/")) {
                                        mountPointPath = "/" + mountPointPath;
                                    }
                                    if (new File(mountPointPath).canRead()) {
                                        sdcardDir.add(mountPointPath);
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Exception e) {
                    Log.i("TAG", "sdcardDir e " + e.getMessage());
                    e.printStackTrace();
                }
                for (String path : sdcardDir) {
                    AppConfig appConfig = SharedHolder.helper;
                    if (!appConfig.collDirList.contains(path)) {
                        appConfig.collDirList.add(path);
                        ServerHolder.instance.workerPool.submit(new FileIndexTask(new File(path)));
                    }
                }
                // DF命令获取挂载磁盘信息
                CommandOutput commandOutput = ShellCommand.cmd("df").exec();
                // 筛选包含"/dev/fuse"和"%"的行(挂载点)
                for (int i = 0; i < commandOutput.getOut().size(); i++) {
                    var item = (String) commandOutput.getOut().get(i);
                    if (item.startsWith("/dev/fuse")
                            && !item.contains("emulated")
                            && item.contains("%")) {
                        // A df line like /dev/fuse 1000 500 500 50% /mnt/media_rw/usb is cut first
                        // to % /mnt/media_rw/usb and then to /mnt/media_rw/usb, the mount point
                        // after the usage column.
                        item = item.substring(item.indexOf("%"));
                        item = item.substring(item.indexOf("/"));
                        if (new File(item).canRead()) {
                            AppConfig appConfig = SharedHolder.helper;
                            if (!appConfig.collDirList.contains(item)) {
                                appConfig.collDirList.add(item);
                                ServerHolder.instance.workerPool.submit(new FileIndexTask(new File(item)));
                            }
                        }
                    }
                }
                // Tries i = 1 and 2. A candidate is added only if it can be read, exists and is a
                // directory; any exception from these checks skips it.
                for (int i = 1; i < 3; i++) {
                    var file = androidx.activity.result.StringJoins.withNumber(i, "/mnt/sda/sda");
                    var mFile = new File(file);
                    try {
                        if (mFile.canRead() && mFile.exists() && mFile.isDirectory()) {
                            AppConfig appConfig = SharedHolder.helper;
                            if (!appConfig.collDirList.contains(file)) {
                                appConfig.collDirList.add(file);
                                ServerHolder.instance.workerPool.submit(new FileIndexTask(new File(file)));
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new StorageEvent(1));
            }
            // 从数据库删除已删除文件（及其子项）的记录
            default -> MyDb.instance.getFileDao().deleteTree(owner.currentFile.path);
        }
    }
}
