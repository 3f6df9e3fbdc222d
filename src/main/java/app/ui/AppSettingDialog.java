/*
 * Settings popup with two single-choice groups: an icon style from 1 to 4 and a true/false
 * mClickApp flag, both kept on the shared SharedHolder.helper config. onCreate wires every option
 * to onClick and syncs the check marks from the stored values. Each click updates the marks first
 * and then persists the choice. A style change is also posted as the string "style" on the default
 * EventBus, while the mClickApp choice is written into the settings object and saved.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cj888.top.R;

import app.adb.AppConfig;
import app.adb.SharedHolder;

public final class AppSettingDialog extends PopupDialog implements View.OnClickListener {
    public AppSettingDialog(Activity host, Context context) {
        super(host, context, 0, 1);
        setContentView(R.layout.dialog_appset);
    }

    /**
     * Only the six option ids are handled, and a click from any other view changes nothing. v_ys1
     * is handled in the final else branch rather than in the chain.
     */
    public final void onClick(View view) {
        int id = view.getId();
        if (id != R.id.v_ys1) {
            if (id == R.id.v_ys2) {
                updateStyleImages(2);
                SharedHolder.helper.setIcoStyle(2);
                org.greenrobot.eventbus.EventBus.getDefault().post("style");
            } else if (id == R.id.v_ys3) {
                updateStyleImages(3);
                SharedHolder.helper.setIcoStyle(3);
                org.greenrobot.eventbus.EventBus.getDefault().post("style");
            } else if (id == R.id.v_ys4) {
                updateStyleImages(4);
                SharedHolder.helper.setIcoStyle(4);
                org.greenrobot.eventbus.EventBus.getDefault().post("style");
            } else if (id == R.id.v_dj1) {
                // The flag is set on the field and mirrored into settings before save(). If
                // addProperty throws, the exception is swallowed and save() still runs with the
                // field already changed.
                AppConfig config = SharedHolder.helper;
                config.mClickApp = true;
                try {
                    config.settings.addProperty("mClickApp", Boolean.TRUE);
                } catch (Exception ignored) {
                }
                config.save();
                updateDjImages();
            } else if (id == R.id.v_dj2) {
                AppConfig config = SharedHolder.helper;
                config.mClickApp = false;
                try {
                    config.settings.addProperty("mClickApp", Boolean.FALSE);
                } catch (Exception ignored) {
                }
                config.save();
                updateDjImages();
            }
        } else {
            updateStyleImages(1);
            SharedHolder.helper.setIcoStyle(1);
            org.greenrobot.eventbus.EventBus.getDefault().post("style");
        }
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        findViewById(R.id.v_ys1).setOnClickListener(this);
        findViewById(R.id.v_ys2).setOnClickListener(this);
        findViewById(R.id.v_ys3).setOnClickListener(this);
        findViewById(R.id.v_ys4).setOnClickListener(this);
        // Marks the stored style before the user touches anything. A stored value outside 1 to 4
        // leaves all four marks as the layout defines them.
        updateStyleImages(SharedHolder.helper.icoStyle);
        findViewById(R.id.v_dj1).setOnClickListener(this);
        findViewById(R.id.v_dj2).setOnClickListener(this);
        updateDjImages();
    }

    /**
     * Exactly one of the four check images is shown, the one matching style; e.g. style 3 shows
     * v_ys3_image and hides the other three. Any other value is ignored.
     */
    public final void updateStyleImages(int style) {
        if (style == 1) {
            findViewById(R.id.v_ys1_image).setVisibility(View.VISIBLE);
            findViewById(R.id.v_ys2_image).setVisibility(View.GONE);
            findViewById(R.id.v_ys3_image).setVisibility(View.GONE);
            findViewById(R.id.v_ys4_image).setVisibility(View.GONE);
        } else if (style == 2) {
            findViewById(R.id.v_ys1_image).setVisibility(View.GONE);
            findViewById(R.id.v_ys2_image).setVisibility(View.VISIBLE);
            findViewById(R.id.v_ys3_image).setVisibility(View.GONE);
            findViewById(R.id.v_ys4_image).setVisibility(View.GONE);
        } else if (style == 3) {
            findViewById(R.id.v_ys1_image).setVisibility(View.GONE);
            findViewById(R.id.v_ys2_image).setVisibility(View.GONE);
            findViewById(R.id.v_ys3_image).setVisibility(View.VISIBLE);
            findViewById(R.id.v_ys4_image).setVisibility(View.GONE);
        } else if (style == 4) {
            findViewById(R.id.v_ys1_image).setVisibility(View.GONE);
            findViewById(R.id.v_ys2_image).setVisibility(View.GONE);
            findViewById(R.id.v_ys3_image).setVisibility(View.GONE);
            findViewById(R.id.v_ys4_image).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the flag straight from the shared config, so it must be called after mClickApp
     * changes. True marks v_dj1 and false marks v_dj2.
     */
    public final void updateDjImages() {
        if (SharedHolder.helper.mClickApp) {
            findViewById(R.id.v_dj1_image).setVisibility(View.VISIBLE);
            findViewById(R.id.v_dj2_image).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.v_dj1_image).setVisibility(View.GONE);
        findViewById(R.id.v_dj2_image).setVisibility(View.VISIBLE);
    }
}
