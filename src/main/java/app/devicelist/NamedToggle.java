/*
 * Named on/off setting; SettingAdapter shows its icon while enabled is true.
 */
package app.devicelist;

public final class NamedToggle {
    public final String name;
    public boolean enabled;

    public NamedToggle(String name) {
        this.name = name;
        this.enabled = false;
    }
}
