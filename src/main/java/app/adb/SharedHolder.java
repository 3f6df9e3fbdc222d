/*
 * Keeps one shared AppConfig instance, created when the class loads.
 */
package app.adb;

public abstract class SharedHolder {
    public static final AppConfig helper = new AppConfig();
}
