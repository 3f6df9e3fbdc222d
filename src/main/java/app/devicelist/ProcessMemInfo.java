package app.devicelist;

/**
 * One running app on the memory screen; memory is the PSS in kB. selected is set for system apps,
 * whose names are shown highlighted.
 */
public final class ProcessMemInfo {
    public final String name;
    public final String packageName;
    public final double memory;
    public final boolean selected;

    public ProcessMemInfo(String name, String packageName, double memory, boolean system) {
        this.name = name;
        this.packageName = packageName;
        this.memory = memory;
        this.selected = system;
    }
}
