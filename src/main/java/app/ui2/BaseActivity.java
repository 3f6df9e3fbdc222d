/*
 * Base screen for the app's activities. On creation it measures the display's aspect ratio once,
 * inflates the subclass layout, pushes itself onto a shared activity stack, applies the status bar
 * style and calls init(). On resume it sets the window background, preferring a wallpaper file
 * decoded once and cached in a static field, otherwise one of five built-in drawables picked by a
 * stored setting. Resource density is adapted through AutoSize, with a design size that depends on
 * the measured ratio.
 */
package app.ui2;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.cj888.top.R;

import compat.CompatActivity;

import java.io.File;
import java.util.Stack;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.internal.CustomAdapt;

import app.adb.AppUtils;
import app.adb.SharedHolder;

public abstract class BaseActivity extends CompatActivity implements CustomAdapt {
    /**
     * Negative until the first onCreate measures it; static, so the display is measured once for
     * every activity.
     */
    public static float aspectRatio = -100.0f;
    /**
     * Decoded wallpaper shared by all activities; null means no wallpaper is loaded.
     */
    public static BitmapDrawable wallpaper;
    public BaseActivity activity;

    public final void startPage(Class cls) {
        Intent intent = new Intent(this.activity, (Class<?>) cls);
        startActivity(intent);
    }

    @Override
    public final Resources getResources() {
        // Density is only adapted on the main thread; other threads get the resources as they are.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeConfig.getInstance().setExcludeFontScale(true);
            AutoSizeCompat.autoConvertDensityOfCustomAdapt(super.getResources(), this);
        }
        return super.getResources();
    }

    @Override // me.jessyan.autosize.internal.CustomAdapt
    public final float getSizeInDp() {
        // Design size: 1280 dp across the width normally, 720 dp across the height on very wide
        // screens.
        return isBaseOnWidth() ? 1280.0f : 720.0f;
    }

    @Override // me.jessyan.autosize.internal.CustomAdapt
    public final boolean isBaseOnWidth() {
        // Screens whose long side is at least four times the short side adapt by height; e.g.
        // 1920x1080 gives 1.78, so width is used.
        return !(aspectRatio >= 4.0f);
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            if (aspectRatio < 0.0f) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                // Long side over short side, so the ratio is at least 1 in either orientation.
                aspectRatio = (float) Math.max(width, height) / Math.min(width, height);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        super.onCreate(bundle);
        setContentView(getLayoutId());
        this.activity = this;
        // The stack is created on first use; each activity adds itself here and removes itself in
        // onDestroy.
        if (AppUtils.stack == null) {
            AppUtils.stack = new Stack();
        }
        AppUtils.stack.add(this);
        AutoSizeConfig.getInstance().setCustomFragment(true);
        AppUtils.setStatusBarStyle(getWindow(), this, SharedHolder.helper.barMode, false);
        init();
        // Flag 128 is FLAG_KEEP_SCREEN_ON, keeping the screen on while this window is shown.
        getWindow().addFlags(128);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.stack.remove(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A wallpaper decoded earlier is reused without reading the file again.
        if (wallpaper != null) {
            getWindow().setBackgroundDrawable(wallpaper);
            return;
        }
        try {
            File file = new File(getFilesDir().getAbsolutePath() + "/wp");
            if (file.exists()) {
                // Sample the custom wallpaper down to roughly 1080x720.
                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass reads only the image size, without decoding pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                // Sample size is the larger per-axis ratio, at least 1; e.g. 4320x2880 gives
                // max(4, 4) = 4, decoding at 1080x720.
                int max = Math.max(Math.max(options.outWidth / 1080, options.outHeight / 720), 1);
                options.inJustDecodeBounds = false;
                options.inSampleSize = max;
                // A failed decode returns null, which requireNonNull turns into an exception; the
                // catch then leaves wallpaper null and a built-in background is used.
                wallpaper = new BitmapDrawable(java.util.Objects.requireNonNull(BitmapFactory.decodeFile(file.getAbsolutePath(), options)));
            } else {
                wallpaper = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            wallpaper = null;
        }
        if (wallpaper != null) {
            getWindow().setBackgroundDrawable(wallpaper);
        } else {
            // Setting values 0 to 3 pick their own drawable; any other value falls back to the
            // fifth.
            int backgroundIndex = SharedHolder.helper.appBackground;
            if (backgroundIndex == 0) {
                getWindow().setBackgroundDrawableResource(R.drawable.bj_0);
            } else if (backgroundIndex == 1) {
                getWindow().setBackgroundDrawableResource(R.drawable.bj_1);
            } else if (backgroundIndex == 2) {
                getWindow().setBackgroundDrawableResource(R.drawable.bj_2);
            } else if (backgroundIndex == 3) {
                getWindow().setBackgroundDrawableResource(R.drawable.bj_3);
            } else {
                getWindow().setBackgroundDrawableResource(R.drawable.bj_4);
            }
        }
    }

    public abstract int getLayoutId();

    public abstract void init();
}
