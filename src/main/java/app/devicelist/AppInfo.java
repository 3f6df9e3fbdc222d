/*
 * Describes one installed package and writes its icon and banner images to disk.
 * fromApplicationInfo reads an ApplicationInfo and loads the package's own resources to get its
 * label and icons. It calls saveIcons, which returns at once if the icon file already exists, and
 * then builds an AppInfo whose constructor derives folderName from sourceDir. saveIcons crops the
 * icon to a square, scales it by SharedHolder.helper.icoMode and saves it as a PNG, then builds a
 * banner from the declared banner, a stretched wide icon or the icon centred on a sampled colour.
 * composeIcon and stretchToBanner read the same icoMode size table at call time.
 */
package app.devicelist;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.cj888.top.R;
import com.weltatro.appmanage.base.App;

import androidx.activity.h_2;

import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.SharedHolder;
import app.text.StringUtil;

import java.io.File;
import java.io.FileOutputStream;

public final class AppInfo {
    public String label;
    public String packageName;
    public boolean enabled;
    public boolean system;
    public boolean launchable;
    //应用的UID
    public final int uid;
    public String sourceDir;
    public String dataDir;
    /**
     * This is the APK's directory including its install root, e.g. "/data/app/com.example-1". It
     * is empty when sourceDir lies outside the five known roots or sits directly inside one.
     */
    public String folderName;
    /**
     * True when the ApplicationInfo declares no icon resource (icon == 0).
     */
    public boolean noIcon;
    /**
     * Set by fromApplicationInfo when PackageManager.getPackageInfo throws for the package name.
     */
    public boolean missing;
    public boolean checked;
    public boolean userRemovable;
    /**
     * Both constructors set codeSize, dataSize, cacheSize and totalSize to 0; nothing in this
     * class fills them.
     */
    public long codeSize;
    public long dataSize;
    public long cacheSize;
    public long totalSize;

    /**
     * Leaves label, packageName, sourceDir and dataDir null and uid at -1; only folderName gets
     * "". Readers of these strings must therefore handle null.
     */
    public AppInfo() {
        this.folderName = "";
        this.uid = -1;
        this.missing = false;
        this.checked = false;
        this.userRemovable = false;
        this.codeSize = 0L;
        this.dataSize = 0L;
        this.cacheSize = 0L;
        this.totalSize = 0L;
    }

    /**
     * Stores the arguments, then derives folderName by stripping the first matching install root
     * from sourceDir and keeping that root plus the next path segment.
     */
    public AppInfo(String label, String packageName, boolean enabled, String sourceDir, String dataDir, int uid, boolean system, boolean launchable, boolean noIcon, boolean missing, boolean userRemovable) {
        this.folderName = "";
        this.checked = false;
        this.codeSize = 0L;
        this.dataSize = 0L;
        this.cacheSize = 0L;
        this.totalSize = 0L;
        this.label = label;
        this.packageName = packageName;
        this.enabled = enabled;
        this.dataDir = dataDir;
        this.sourceDir = sourceDir;
        this.uid = uid;
        this.system = system;
        this.launchable = launchable;
        this.noIcon = noIcon;
        this.missing = missing;
        this.userRemovable = userRemovable;
        String subFolder = "";
        String prefix = "";
        // The early return comes after every other field is assigned, so a null or empty sourceDir
        // ends with sourceDir "" and folderName "".
        if (sourceDir == null || sourceDir.isEmpty()) { this.sourceDir = ""; return;
        } else {
            // Roots are tried in order. A match leaves prefix set to that root so it can be put
            // back in front of the segment kept below.
            prefix = "/data/app/";
            if (sourceDir.startsWith("/data/app/")) {
                subFolder = sourceDir.substring(prefix.length());
            } else {
                prefix = "/system/app/";
                if (sourceDir.startsWith("/system/app/")) {
                    subFolder = sourceDir.substring(prefix.length());
                } else {
                    prefix = "/system/priv-app/";
                    if (sourceDir.startsWith("/system/priv-app/")) {
                        subFolder = sourceDir.substring(prefix.length());
                    } else {
                        prefix = "/system/product/app/";
                        if (sourceDir.startsWith("/system/product/app/")) {
                            subFolder = sourceDir.substring(prefix.length());
                        } else {
                            prefix = "/product/app/";
                            if (sourceDir.startsWith("/product/app/")) {
                                subFolder = sourceDir.substring(prefix.length());
                            } else prefix = "";
                        }
                    }
                }
            }
        }
        // Example: "/data/app/com.example-1/base.apk" leaves subFolder as
        // "com.example-1/base.apk", which becomes "/data/app/com.example-1". "/data/app/base.apk"
        // leaves "base.apk" with no slash, and an unknown root leaves "", so both end as "".
        if (subFolder.contains("/")) {
            subFolder = StringUtil.builderOf(prefix).append(subFolder.substring(0, subFolder.indexOf("/"))).toString();
        } else {
            subFolder = "";
        }
        folderName = subFolder;
    }

    /**
     * Besides building the AppInfo, this saves icon files and logs packages that the
     * PackageManager does not resolve. The Resources loaded from the APK may be null; every use
     * below checks for that.
     */
    public static AppInfo fromApplicationInfo(ApplicationInfo pkg) {
        CharSequence labelcs;
        String label="", packageName="";
        boolean enabled=false, launchable=false, system=false, missing=false, userRemovable=false;
        Resources res = AppUtils.loadResourcesFromApk(App.context, pkg.sourceDir);
        // Icon saving is best-effort: any exception is caught so the AppInfo is still built.
        try { saveIcons(res, pkg); } catch (Exception e) {} //刷新App图标到本地

        // Label order: the APK's string resource when both res and labelRes exist, else
        // nonLocalizedLabel, else the package name.
        if(res != null && pkg.labelRes != 0){
            labelcs = res.getString(pkg.labelRes);
            labelcs = labelcs.toString();
        } else labelcs = pkg.nonLocalizedLabel != null ? pkg.nonLocalizedLabel.toString() : pkg.packageName;//无label的使用包名
        // Closing the assets has to follow saveIcons and the label lookup, since both read from
        // res.
        if (res != null) { res.flushLayoutCache(); res.getAssets().close(); }
        label = labelcs.toString();
        packageName = pkg.packageName;
        enabled = pkg.enabled;
        system = (pkg.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        Intent launch = App.context.getPackageManager().getLaunchIntentForPackage(packageName);
        // launchable is true only if getLaunchIntentForPackage returns an intent.
        launchable = launch != null;
        userRemovable = (pkg.flags & ApplicationInfo.FLAG_INSTALLED) == 0;
        // Any exception from getPackageInfo marks the app missing and logs its label and package
        // name.
        try {
            App.context.getPackageManager().getPackageInfo(pkg.packageName, 0);
        } catch (Exception e) {
            Log.e("此应用已被隐藏", StringUtil.builder(labelcs.toString(), "    ").append(pkg.packageName).toString());
            missing = true;
        }
        return new AppInfo(label, packageName, enabled, pkg.sourceDir, pkg.dataDir, pkg.uid, system, launchable, pkg.icon == 0, missing, userRemovable);
    }

    /**
     * Writes two PNGs for the package: the scaled square icon and a banner. Banner choice, in
     * order: a declared banner at least 1/0.66 times as wide as it is tall, drawn on white; for
     * packages with no icon, the default banner; an icon with height/width below 0.66, stretched;
     * otherwise the icon centred on a colour sampled from it.
     */
    public static void saveIcons(Resources resources, ApplicationInfo applicationInfo) {
        Drawable banner = null;
        File file_ico = new File(h_2.appendAll(new StringBuilder().append(SharedHolder.helper.icoDir), applicationInfo.packageName, ".png"));
        // An existing icon file skips all work, so a banner is not regenerated for that package
        // either.
        if (file_ico.exists()) return;
        // 保存Icon
        Drawable icon = (resources != null) ?
                (applicationInfo.icon == 0) ?
                        App.context.getResources().getDrawable(R.drawable.tp_cj) :
                        resources.getDrawable(applicationInfo.icon)
                : applicationInfo.loadIcon(App.context.getPackageManager());
        // The icon comes from the APK's resources when they loaded (the app's tp_cj drawable if
        // none is declared); otherwise the PackageManager loads it.
        Bitmap iconBitmap = AppUtils.drawableToBitmap(icon);
        AppConfig appConfig = SharedHolder.helper;
        // finalSize by icoMode: 0 → 80, 1 → 120, 2 → 160, 3 → 240, 4 → 320 pixels; any other value
        // keeps 80.
        float finalSize = 80.0f;
        if (appConfig.icoMode != 0) {
            if (appConfig.icoMode == 1) {
                finalSize = 120.0f;
            } else if (appConfig.icoMode == 2) {
                finalSize = 160.0f;
            } else if (appConfig.icoMode == 3) {
                finalSize = 240.0f;
            } else if (appConfig.icoMode == 4) {
                finalSize = 320.0f;
            }
        }
        int width = iconBitmap.getWidth();
        int height = iconBitmap.getHeight();
        // Crops the centred square. A 200×100 icon gives x = 50, y = 0 and a 100×100 region; a
        // square icon keeps the whole bitmap.
        int x = 0, y = 0, p_x = width, p_y = height;
        if (width > height) {
            x = (width - height) / 2;
            p_x = p_y = height;
        } else if (height > width) {
            y = (height - width) / 2;
            p_x = p_y = width;
        }
        Bitmap roundBitmap = Bitmap.createBitmap(iconBitmap, x,y,p_x,p_y);
        Bitmap scaleBitmap = scaleBitmap(roundBitmap, finalSize, finalSize);
        try { roundBitmap.recycle(); } catch (Exception e) {}
        saveBitmap(scaleBitmap, file_ico);

        file_ico = new File(h_2.appendAll(new StringBuilder().append(SharedHolder.helper.icoDir), applicationInfo.packageName, "_banner.png"));
        // With neither a banner nor an icon, the default banner is saved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {//SDK_INT 20+才有横幅
            // A banner is looked for only when one is declared or no icon exists; packages with
            // only an icon go straight to the icon-based banners.
            if (applicationInfo.banner != 0 || applicationInfo.icon == 0) {
                if (resources == null) { banner = applicationInfo.loadBanner(App.context.getPackageManager());
                } else if (applicationInfo.banner != 0) banner = resources.getDrawable(applicationInfo.banner);
                else if (applicationInfo.icon == 0) {// 既没有banner，也没有icon，使用默认横幅
                    Bitmap defaultBanner = AppUtils.drawableToBitmap(App.context.getResources().getDrawable(R.drawable.tp_cj_banner));
                    saveBitmap(defaultBanner, file_ico);
                    return;
                }
            }
        }
        // Example: a 320×180 banner gives 0.5625 and is used, while a square banner gives 1.0 and
        // falls through to the icon-based paths.
        if (banner != null && ((float)banner.getIntrinsicHeight() / (float)banner.getIntrinsicWidth()) < 0.66) {// 带横幅的应用，把横幅画到白底上
            int bannerWidth, bannerHeight;
            // Banner size by icoMode: 0 → 160×90, 2 → 320×180, 3 → 480×270, 4 → 640×360; anything
            // else, including 1, gives 240×135.
            if (SharedHolder.helper.icoMode == 0) {
                bannerWidth = 160;
                bannerHeight = 90;
            } else if (SharedHolder.helper.icoMode == 2) {
                bannerWidth = 320;
                bannerHeight = 180;
            } else if (SharedHolder.helper.icoMode == 3) {
                bannerWidth = 480;
                bannerHeight = 270;
            } else if (SharedHolder.helper.icoMode == 4) {
                bannerWidth = 640;
                bannerHeight = 360;
            } else {
                bannerWidth = 240;
                bannerHeight = 135;
            }
            Bitmap bitmap2 = Bitmap.createBitmap(bannerWidth, bannerHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap2);
            // -1 is 0xFFFFFFFF, opaque white, so transparent parts of the banner show white.
            canvas.drawColor(-1);
            // setBounds stretches the drawable over the whole canvas, whatever its own aspect
            // ratio.
            banner.setBounds(0, 0, bannerWidth, bannerHeight);
            banner.draw(canvas);
            saveBitmap(bitmap2, file_ico);
            return;
        }
        // width and height are the uncropped icon's size. A 200×100 icon gives 0.5, so the whole
        // icon is stretched into the banner instead of being centred.
        if (width > height && ((float) height / width) < 0.66) {// 过宽的图标直接拉伸成横幅
            saveBitmap(stretchToBanner(iconBitmap), file_ico);
            return;
        }
        // 普通的应用，取图标上的颜色作底色，把图标放中间
        Bitmap bannerBitmap;
        // For an 80×80 scaled icon the sample is pixel (8, 20). composeIcon and stretchToBanner
        // use the same size table, so stretchToBanner redraws the composed bitmap at scale 1.
        try {
            // The background colour is sampled from a pixel left of centre, at width/10 and
            // height/4 of the scaled icon. If stretchToBanner or the sample fails, the composed banner
            // is saved without stretching over a transparent fill (-1 is white only when used as
            // a colour here).
            bannerBitmap = stretchToBanner(composeIcon(scaleBitmap != null
                    ? scaleBitmap.getPixel((int) (scaleBitmap.getWidth() / 2.0f / 2.0f / 2.5f),
                    (int) (scaleBitmap.getHeight() / 2.0f / 2.0f)) : -1, scaleBitmap));
        } catch (Exception e) {
            bannerBitmap = composeIcon(-1, scaleBitmap);
        }
        saveBitmap(bannerBitmap, file_ico);
    }

    /**
     * x and y are scaled by separate factors, so the aspect ratio changes unless the target
     * matches it. For example, 100×50 to 80×80 uses 0.8 and 1.6. The true flag enables bilinear
     * filtering.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float newW, float newH) {
        Matrix matrix = new Matrix();
        matrix.postScale(newW / (bitmap.getWidth()), newH / (bitmap.getHeight()));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes a lossless PNG. Failures are silent, so callers cannot tell whether the file exists.
     */
    public final static void saveBitmap(Bitmap bitmap, File file) {
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // Quality 100 has no effect here, since the platform ignores the quality value for
            // PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {}
    }

    /**
     * Builds a 16:9 canvas for the icoMode, fills it with backgroundColor and draws the icon
     * centred at 7/9 of the canvas height. At mode 0 that is 70×70 at (45, 10) on 160×90, since
     * (160−70)/2 = 45 and (90−70)/2 = 10.
     */
    public static Bitmap composeIcon(int backgroundColor, Bitmap iconBitmap) {
        Bitmap bitmap;
        if (SharedHolder.helper.icoMode == 0) {
            bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        } else if (SharedHolder.helper.icoMode == 1) {
            bitmap = Bitmap.createBitmap(240, 135, Bitmap.Config.ARGB_8888);
        } else if (SharedHolder.helper.icoMode == 2) {
            bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        } else if (SharedHolder.helper.icoMode == 3) {
            bitmap = Bitmap.createBitmap(480, 270, Bitmap.Config.ARGB_8888);
        } else if (SharedHolder.helper.icoMode == 4) {
            bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(240, 135, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        if (SharedHolder.helper.icoMode == 0) {
            canvas.drawBitmap(scaleBitmap(iconBitmap, 70, 70), 45, 10, null);
        } else if (SharedHolder.helper.icoMode == 1) {
            // Mode 1 needs a fractional left offset: (240−105)/2 = 67.5.
            canvas.drawBitmap(scaleBitmap(iconBitmap, 105, 105), 67.5f, 15, null);
        } else if (SharedHolder.helper.icoMode == 2) {
            canvas.drawBitmap(scaleBitmap(iconBitmap, 140, 140), 90, 20, null);
        } else if (SharedHolder.helper.icoMode == 3) {
            canvas.drawBitmap(scaleBitmap(iconBitmap, 210, 210), 135, 30, null);
        } else if (SharedHolder.helper.icoMode == 4) {
            canvas.drawBitmap(scaleBitmap(iconBitmap, 280, 280), 180, 40, null);
        }
        return bitmap;
    }

    /**
     * Stretches the icon to fill the whole 16:9 canvas; the white fill
     * shows only through transparent pixels.
     */
    public static Bitmap stretchToBanner(Bitmap iconBitmap) {
        int width, height;
        if (SharedHolder.helper.icoMode == 0) {
            width = 160;
            height = 90;
        } else if (SharedHolder.helper.icoMode == 1) {
            width = 240;
            height = 135;
        } else if (SharedHolder.helper.icoMode == 2) {
            width = 320;
            height = 180;
        } else if (SharedHolder.helper.icoMode == 3) {
            width = 480;
            height = 270;
        } else if (SharedHolder.helper.icoMode == 4) {
            width = 640;
            height = 360;
        } else {
            width = 240;
            height = 135;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(-1);
        // Non-16:9 input is distorted; for example, a 100×100 icon at mode 0 is scaled by 1.6
        // across and 0.9 down.
        canvas.drawBitmap(scaleBitmap(iconBitmap, width, height), 0, 0, null);
        return bitmap;
    }
}
