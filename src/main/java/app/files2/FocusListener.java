/*
 * Click handler for two settings lists held by a SettingsFragment: kind 0 serves the adapterYs
 * list, and every other kind serves the adapter list. Each click looks up the item at the position
 * and launches its AppInfo or a settings target when one is present. Otherwise it matches the
 * item's title against fixed labels to open a dialog, a page or an action. Many actions first
 * check the adb connection, the overlay flag on ServerHolder.instance or
 * host.writeSecureSetting(), and stop with a toast when the check fails. The OTG action also keeps
 * an RSA key pair under the app's files directory and starts a UsbProbeThread for each permitted
 * USB device.
 */
package app.files2;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import app.adapter.BaseItemAdapter;
import adapter.ItemClickListener;
import app.adb.AdbHolder;
import app.adb.AdbServer;
import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.adb.ToastUtils;
import app.collections.ListUtil;
import app.devicelist.ListItem;
import app.devicelist.AppInfo;
import a2.DocumentTreeHelper;
import app.filecache.ActionDispatcher;
import app.ui.AdbPortDialog;
import app.ui.AppTaskCallback;
import app.ui.CleanModeDialog;
import app.ui.ConfirmDialog;
import app.ui.DesktopChooserDialog;
import app.ui.DeviceInfoDialog;
import app.ui.LoadingDialog;
import app.ui.PermissionListDialog;
import app.ui.RebootDialog;
import app.ui.ServiceListDialog;
import app.ui.SettingsMenuDialog;
import app.ui2.BaseActivity;
import h5.UsbCallback;

import com.hjq.toast.Toaster;
import com.weltatro.appmanage.ui.AppStorageActivity;
import com.weltatro.appmanage.ui.ImmersiveActivity;
import com.weltatro.appmanage.ui.RunActivity;
import com.weltatro.appmanage.ui.ShellActivity;
import com.weltatro.appmanage.ui.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public final class FocusListener implements ItemClickListener {
   /**
    * Chooses the branch in onItemClick: 0 reads host.adapterYs, and any other value reads
    * host.adapter.
    */
   public final int kind;
   /**
    * Supplies the item lists, the activity and context passed to dialogs and pages, and helpers
    * such as getLauncherApps, launchSettings and writeSecureSetting.
    */
   public final SettingsFragment host;

   public FocusListener(SettingsFragment host, int kind) {
      this.kind = kind;
      this.host = host;
   }

   @Override
   public void onItemClick(BaseItemAdapter adapter, View view, int position) {
      SettingsFragment host = this.host;
      switch (this.kind) {
         case 0:
            // Both branches call disableClick and scaleBounce on the clicked view before they look
            // at the item.
            AppUtils.disableClick(view);
            AppUtils.scaleBounce(view);
            // This is an exact match, unlike the default branch, which uses contains for the same
            // label; here the label is tested before any appInfo or subtitle the item carries.
            if (((ListItem)ListUtil.get(position, host.adapterYs.items)).text.equals("默认桌面")) {
               // With a single launcher there is nothing to choose; otherwise confirming the
               // dialog hands off to ActionDispatcher kind 11.
               if (host.getLauncherApps().size() == 1) {
                  Toaster.show("只有一个桌面应用，无需设置");
               } else {
                  (new ConfirmDialog(host.activity, host.context, "此功能将消除默认桌面设置，然后弹出默认桌面选择器，请选中你需要的桌面应用！ \n\n然后第二次点击此按钮，点击【始终】即可设置为默认桌面！", "明白", "算了", new ActionDispatcher(11, host))).show();
               }
            } else if (((ListItem)ListUtil.get(position, host.adapterYs.items)).appInfo != null) {
               // After the label check comes an attached AppInfo, then a non-empty subtitle passed
               // with the description to launchSettings; an item with neither does nothing.
               AppUtils.launchApp(host.activity, host.context, ((ListItem)ListUtil.get(position, host.adapterYs.items)).appInfo);
            } else if (!((ListItem)ListUtil.get(position, host.adapterYs.items)).subtitle.isEmpty()) {
               host.launchSettings(((ListItem)ListUtil.get(position, host.adapterYs.items)).subtitle, ((ListItem)ListUtil.get(position, host.adapterYs.items)).description);
            }
            return;
         // Kind 1, kind 2 and every other non-zero kind land here.
         default:
            AppUtils.disableClick(view);
            AppUtils.scaleBounce(view);
            // The title is read once. appInfo and subtitle are checked before any title match, so
            // a labelled item that has an appInfo just launches the app.
            String title = ((ListItem)ListUtil.get(position, host.adapter.items)).text;
            if (((ListItem)ListUtil.get(position, host.adapter.items)).appInfo != null) {
               AppUtils.launchApp(host.activity, host.context, ((ListItem)ListUtil.get(position, host.adapter.items)).appInfo);
            } else if (!((ListItem)ListUtil.get(position, host.adapter.items)).subtitle.isEmpty()) {
               host.launchSettings(((ListItem)ListUtil.get(position, host.adapter.items)).subtitle, ((ListItem)ListUtil.get(position, host.adapter.items)).description);
            } else if (title.contains("内存清理")) {
               if (androidx.activity.result.PermissionUtils.isAdbConnected()) {
                  CleanModeDialog cleanModeDialog = new CleanModeDialog(host.activity, host.context);
                  // The listener given to the dialog has kind 2, which this switch handles in the
                  // default branch against host.adapter.
                  FocusListener listener = new FocusListener(host, 2);
                  cleanModeDialog.show();
                  cleanModeDialog.listener = listener;
               } else {
                  // Without adb, a LoadingDialog of kind 0 is shown instead of the clean dialog.
                  new LoadingDialog(host.activity, host.context, 0).show();
               }
            } else if (title.contains("设备信息")) {
               new DeviceInfoDialog(host.activity, host.context).show();
            } else if (title.contains("助手权限")) {
               // The package info is read through the server's own PackageManager and package
               // name.
               AdbServer server = ServerHolder.instance;
               // Without the overlay permission, the branch continues only when
               // androidx.activity.result.PermissionUtils.isAdbConnected() returns true.
               if (server.packageManager.checkPermission("android.permission.SYSTEM_ALERT_WINDOW", server.packageName) != 0) {
                  if (!androidx.activity.result.PermissionUtils.isAdbConnected()) {
                     ToastUtils.showError("需要adb");
                     return;
                  }
               }

               // Any exception from the package lookup or from building the dialog ends in the
               // generic error toast.
               try {
                  PackageInfo packageInfo = server.packageManager.getPackageInfo(server.packageName, 12292);
                  new PermissionListDialog(host.activity, host.context, packageInfo).show();
               } catch (Exception e) {
                  ToastUtils.showError("出错");
               }
            } else if (title.contains("执行命令")) {
               // A failure to open the page is swallowed, so the click then has no visible effect.
               try {
                  ((BaseActivity)host.activity).startPage(ShellActivity.class);
               } catch (Exception e) {
               }
            } else if (title.equals("助手设置")) {
               // This label and the next need an exact title match, while the other labels accept
               // any title that contains them.
               new AdbPortDialog(host.activity, host.context).show();
            } else if (title.equals("栏目设置")) {
               new SettingsMenuDialog(host.activity, host.context).show();
            } else if (title.contains("自启动管理")) {
               try {
                  ((BaseActivity)host.activity).startPage(StartActivity.class);
               } catch (Exception e) {
               }
            } else {
               // The remaining labels are accessibility services, device manager, default
               // launcher, immersive, running apps, storage analysis, OTG, and shutdown or
               // restart.
               boolean isAccessibility = title.contains("无障碍服务");
               // Only the OTG branch fills usbCallback and only the storage branch fills uuid, and
               // either can stay null.
               UsbCallback usbCallback = null;
               UUID uuid = null;
               if (isAccessibility) {
                  // Listing services needs the secure-settings capability reported by
                  // host.writeSecureSetting(); there is no adb fallback here.
                  if (host.writeSecureSetting()) {
                     List<AccessibilityServiceInfo> services = ((AccessibilityManager)host.context.getSystemService("accessibility")).getInstalledAccessibilityServiceList();
                     if (services.size() > 0) {
                        new ServiceListDialog(host.activity, host.context, services, null).show();
                     } else {
                        Toaster.show("没有安装无障碍服务的应用");
                     }
                  } else {
                     ToastUtils.warn("没有修改系统安全设置的权限，请用adb授权（WRITE_SECURE_SETTINGS）");
                  }
               } else if (title.contains("设备管理器")) {
                  if (!androidx.activity.result.PermissionUtils.isAdbConnected()) {
                     ToastUtils.show("需要 root 或 adb 方可使用此功能", false);
                  } else {
                     // Device admin candidates are the broadcast receivers for
                     // DEVICE_ADMIN_ENABLED; the dialog gets them in its receiver slot, with null
                     // services.
                     List<ResolveInfo> receivers = host.context.getPackageManager().queryBroadcastReceivers(new Intent("android.app.action.DEVICE_ADMIN_ENABLED"), 512);
                     if (receivers.size() > 0) {
                        new ServiceListDialog(host.activity, host.context, null, receivers).show();
                     } else {
                        Toaster.show("没有安装需要接管设备管理的应用");
                     }
                  }
               } else if (title.contains("默认桌面")) {
                  new DesktopChooserDialog(host.activity, host.context, host.getLauncherApps()).show();
               } else if (title.contains("沉浸")) {
                  // Either the secure-settings capability or an adb connection lets the page open.
                  if (!host.writeSecureSetting()) {
                     if (!androidx.activity.result.PermissionUtils.isAdbConnected()) {
                        Toaster.show("首次使用此功能需连接adb或root");
                        return;
                     }
                  }

                  try {
                     ((BaseActivity)host.activity).startPage(ImmersiveActivity.class);
                  } catch (Exception e) {
                  }
               } else if (title.contains("已运行应用")) {
                  // Either adb or the server's overlay flag is enough to open the page.
                  if (!androidx.activity.result.PermissionUtils.isAdbConnected()) {
                     if (!ServerHolder.instance.hasOverlayPermission) {
                        Toaster.show("使用此功能需连接adb或root");
                        return;
                     }
                  }

                  try {
                     ((BaseActivity)host.activity).startPage(RunActivity.class);
                  } catch (Exception e) {
                  }
               } else if (title.contains("存储分析")) {
                  AppConfig config = SharedHolder.helper;
                  Context context = host.context;
                  // Below API 26, uuid stays null, and that null is what gets stored in
                  // storageUuid.
                  if (Build.VERSION.SDK_INT >= 26) {
                     com.hjq.permissions.StorageStatsCompat.asStatsManager(context.getSystemService("storagestats"));
                     // Uses the first volume that reports a UUID
                     for (StorageVolume volume : ((StorageManager)context.getSystemService("storage")).getStorageVolumes()) {
                        // Volumes without a UUID are skipped, so the loop ends at the first volume
                        // that has one.
                        String volumeUuid = volume.getUuid();
                        if (volumeUuid == null) {
                           continue;
                        }

                        try {
                           uuid = UUID.fromString(volumeUuid);
                        } catch (Exception e) {
                           // Fallback for UUID text that is not in standard form. With exactly 32
                           // hex digits after the dashes are dropped, the first 16 become the high
                           // 64 bits and the rest the low 64 bits; longValue keeps the low 64
                           // bits, so ffffffffffffffff becomes -1. Text such as 1234-ABCD leaves 8
                           // digits and maps to UUID_DEFAULT.
                           String hex = volumeUuid.replace("-", "");
                           if (hex.length() == 32) {
                              uuid = new UUID(new BigInteger(hex.substring(0, 16), 16).longValue(), new BigInteger(hex.substring(16), 16).longValue());
                           } else {
                              uuid = StorageManager.UUID_DEFAULT;
                           }
                        }
                        break;
                     }

                     // When no volume reports a UUID, the default storage UUID is used.
                     if (uuid == null) {
                        uuid = StorageManager.UUID_DEFAULT;
                     }
                  }

                  config.storageUuid = uuid;
                  AppConfig sharedConfig = SharedHolder.helper;
                  // With adb, the page opens at once. Otherwise the first two wpList entries must
                  // both pass canQueryStats for the stored UUID, so wpList needs at least two
                  // elements.
                  if (androidx.activity.result.PermissionUtils.isAdbConnected()) {
                     try {
                        ((BaseActivity)host.activity).startPage(AppStorageActivity.class);
                     } catch (Exception e) {
                     }
                  } else {
                     Context hostContext = host.context;
                     UUID storageUuid = sharedConfig.storageUuid;
                     ArrayList permissionItems = sharedConfig.wpList;
                     if (AppUtils.canQueryStats(hostContext, storageUuid, (AppInfo)permissionItems.get(0)) && AppUtils.canQueryStats(host.context, sharedConfig.storageUuid, (AppInfo)permissionItems.get(1))) {
                        try {
                           ((BaseActivity)host.activity).startPage(AppStorageActivity.class);
                        } catch (Exception e) {
                        }
                     } else {
                        // When either check fails, the confirm dialog hands off to
                        // DocumentTreeHelper kind 27.
                        new ConfirmDialog(host.activity, host.context, "使用此功能需要允许访问应用详情信息权限", "确定", "取消", new DocumentTreeHelper(host, 27, host)).show();
                     }
                  }
               } else if (!title.contains("关机") && !title.contains("重启")) {
                  if (title.contains("OTG")) {
                     String filesPath = host.context.getFilesDir().getAbsolutePath();
                     // Ensures exactly one separator, so keyDir ends with files/key/.
                     if (!filesPath.endsWith("/")) {
                        filesPath = filesPath.concat("/");
                     }

                     String keyDir = androidx.activity.h_2.concat(filesPath, "key/");
                     if (!(new File(keyDir)).exists()) {
                        (new File(keyDir)).mkdirs();
                     }

                     File privateKeyFile = new File(androidx.activity.h_2.concat(keyDir, "privateKey"));
                     File publicKeyFile = new File(androidx.activity.h_2.concat(keyDir, "publicKey"));

                     try {
                        // Stored keys are reused only when both files exist and are non-empty.
                        // Otherwise a new 2048-bit RSA pair is generated, and its encoded private
                        // and public keys overwrite both files.
                        if (privateKeyFile.exists() && publicKeyFile.exists() && publicKeyFile.length() > 0L && privateKeyFile.length() > 0L) {
                           usbCallback = UsbCallback.fromKeyFiles(new AppTaskCallback(8), privateKeyFile, publicKeyFile);
                        } else {
                           AppTaskCallback callback = new AppTaskCallback(9);
                           UsbCallback generated = new UsbCallback();
                           KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                           generator.initialize(2048);
                           generated.keyPair = generator.genKeyPair();
                           generated.callback = callback;
                           FileOutputStream privateOut = new FileOutputStream(privateKeyFile);
                           FileOutputStream publicOut = new FileOutputStream(publicKeyFile);
                           privateOut.write(generated.keyPair.getPrivate().getEncoded());
                           publicOut.write(generated.keyPair.getPublic().getEncoded());
                           privateOut.close();
                           publicOut.close();
                           // Assigned only after both files are written and closed, so any failure
                           // in key loading or writing leaves usbCallback null.
                           usbCallback = generated;
                        }
                     } catch (Exception e) {
                     }

                     // Device probing goes ahead even when key setup failed, so UsbProbeThread can
                     // receive a null callback.
                     UsbManager usbManager = (UsbManager)host.context.getSystemService("usb");
                     HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
                     if (deviceList.isEmpty()) {
                        Toaster.show("请用OTG连接线连接其它安卓设备");
                     } else {
                        for (String deviceName : deviceList.keySet()) {
                           // Each device is fetched again from a fresh getDeviceList() rather than
                           // taken from the map being iterated.
                           UsbDevice device = (UsbDevice)usbManager.getDeviceList().get(deviceName);
                           if (usbManager.hasPermission(device)) {
                              if (device != null) {
                                 (new UsbProbeThread(host, device, usbManager, usbCallback)).start();
                              }
                              continue;
                           }

                           // A device without permission gets a toast and a permission request
                           // whose result is sent as an appmanage.usb.permission broadcast.
                           Toaster.show("请授权USB权限");
                           usbManager.requestPermission(device, PendingIntent.getBroadcast(host.context.getApplicationContext(), 0, new Intent("appmanage.usb.permission"), 67108864));
                        }
                     }
                  }
               } else {
                  // Shutdown and restart need adb or the server overlay flag before RebootDialog
                  // opens.
                  if (!androidx.activity.result.PermissionUtils.isAdbConnected()) {
                     if (!ServerHolder.instance.hasOverlayPermission) {
                        Toaster.show("使用此功能需连接adb或root");
                        return;
                     }
                  }

                  new RebootDialog(host.activity, host.context).show();
               }
            }
            return;
      }
   }
}
