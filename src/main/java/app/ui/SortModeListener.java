/*
 * Stores the search sort choice whenever the radio group changes: the name button sets searchSort
 * true, any other checked id sets it false, then the mFile_search_sort property is updated and the
 * config saved.
 */
package app.ui;

import android.widget.RadioGroup;

import app.adb.AppConfig;
import app.adb.SharedHolder;

import com.cj888.top.R;

public final class SortModeListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.v_radio_name) {
            AppConfig config = SharedHolder.helper;
            config.searchSort = true;
            // A failing addProperty is ignored, so the in-memory flag and the save still take
            // effect.
            try {
                config.settings.addProperty("mFile_search_sort", Boolean.TRUE);
            } catch (Exception e) {
            }
            config.save();
        } else {
            AppConfig config = SharedHolder.helper;
            config.searchSort = false;
            try {
                config.settings.addProperty("mFile_search_sort", Boolean.FALSE);
            } catch (Exception e) {
            }
            config.save();
        }
    }
}
