// Stand-in for AndroidAutoSize's conversion of a bare Resources (me.jessyan.autosize, served only by JCenter/JitPack).
package me.jessyan.autosize;

import android.content.res.Resources;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    /** Scales the resources to the design size the CustomAdapt gives (see AutoSize). */
    public static void autoConvertDensityOfCustomAdapt(Resources resources, CustomAdapt adapt) {
        AutoSize.convert(resources, adapt.getSizeInDp(), adapt.isBaseOnWidth());
    }
}
