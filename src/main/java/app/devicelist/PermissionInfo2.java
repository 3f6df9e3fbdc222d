/*
 * Holds one permission row: the permission name, title, description, danger text, grant state,
 * selection and a count. The five-argument constructor copies display strings, one constructor
 * fills in a fixed notification-listener entry, and the no-argument form keeps every default.
 */
package app.devicelist;

public final class PermissionInfo2 {
    //默认值
    public String permission = "";
    public String title = "";
    public String description = "";
    public String danger = "";
    public boolean granted = false;
    public boolean selected = false;
    public int count = 0;
    public final String key;
    public String state = "";

    public PermissionInfo2(String permission, String title, String description, String danger, String granted) {
        this.key = "";
        this.permission = permission;
        this.title = title;
        this.description = description;
        this.danger = danger;
        this.state = granted;
        // granted becomes true only when the state text exactly equals the allowed label; any
        // other text leaves it false, while state keeps the raw text either way.
        if (granted.equals("已允许")) {
            this.granted = true;
        }
    }

    /**
     * Builds the fixed notification-access entry, preselected, with the given key and grant flag;
     * state stays empty.
     */
    public PermissionInfo2(String key, boolean granted) {
        permission = "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE";
        title = "监控通知栏 (通知使用权)";
        description = "允许监控通知栏，获取通知内容！例如：车机桌面获取歌词(监控音乐APP通知栏歌词)，抢红包(监控红包消息)，监控短信、电话、QQ消息、微信消息、各种消息等等用途，这是个非常涉及隐私的权限";
        danger = "危险权限、极度敏感权限、隐私权限";
        this.granted = granted;
        selected = true;
        this.key = key;
    }

    /**
     * key is final, so every constructor must assign it; here it is empty and all other fields
     * keep their defaults.
     */
    public PermissionInfo2() {
        key = "";
    }
}
