/*
 * Plain record for an installable app; extra and installPath start as empty strings, the other
 * fields as null.
 */
package app.devicelist;

public final class AppInfo2 {
    public String description;
    public String extra;
    public String iconUrl;
    public String installPath;
    public String name;
    public String version;

    public AppInfo2() {
        this.extra = "";
        this.installPath = "";
    }
}
