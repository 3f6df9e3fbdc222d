// Stand-in for AndroidAutoSize's per-page design size (me.jessyan.autosize, served only by JCenter/JitPack).
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    /** true: the design size is a width; false: a height. */
    boolean isBaseOnWidth();

    /** The design width or height in dp that the screen is scaled to. */
    float getSizeInDp();
}
