/*
 * Pairs an app with a mutable path string; TaskAdapter shows both in each row.
 */
package app.devicelist;

public final class AppPathItem {
    public final AppInfo app;
    public String path;

    public AppPathItem(AppInfo app, String path) {
        this.app = app;
        this.path = path;
    }
}
