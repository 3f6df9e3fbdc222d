/*
 * Row model for the accessibility list, holding either a service info or a resolve info, with the
 * other left null; AccessibilityAdapter branches on which one is set. enabled starts false and
 * stays writable.
 */
package app.devicelist;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.pm.ResolveInfo;

public final class AccessibilityItem {
    public final AccessibilityServiceInfo serviceInfo;

    public final ResolveInfo resolveInfo;

    public boolean enabled;

    public AccessibilityItem(AccessibilityServiceInfo info) {
        this.resolveInfo = null;
        this.serviceInfo = info;
        this.enabled = false;
    }

    public AccessibilityItem(ResolveInfo resolveInfo) {
        this.serviceInfo = null;
        this.resolveInfo = resolveInfo;
        this.enabled = false;

    }

}
