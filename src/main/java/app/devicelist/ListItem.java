/*
 * Row model for menu and list adapters; every field is final except checked. Each constructor
 * fills the fields it does not take with "", false or null, so subtitle and description are never
 * null.
 */
package app.devicelist;

public final class ListItem {
    public final AppInfo appInfo;
    public final String description;
    public final String subtitle;
    public final String text;
    public final boolean locked;
    public boolean checked;

    /**
     * The only constructor that sets appInfo.
     */
    public ListItem(AppInfo appInfo, String text) {
        subtitle = "";
        description = "";
        checked = false;
        locked = false;
        this.text = text;
        this.appInfo = appInfo;
    }

    // 子标题用的
    public ListItem(String text, String subtitle, String description) {
        appInfo = null;
        checked = false;
        locked = false;
        this.text = text;
        this.subtitle = subtitle;
        this.description = description;
    }

    public ListItem(String text, boolean checked) {
        subtitle = "";
        description = "";
        appInfo = null;
        locked = false;
        this.text = text;
        this.checked = checked;
    }

    /**
     * The only constructor that can set locked to true; FileActionAdapter shows a lock marker from
     * it.
     */
    public ListItem(String text, boolean checked, boolean locked) {
        subtitle = "";
        description = "";
        appInfo = null;
        this.text = text;
        this.checked = checked;
        this.locked = locked;
    }

    public ListItem(String text) {
        subtitle = "";
        description = "";
        appInfo = null;
        checked = false;
        locked = false;
        this.text = text;
    }
}
