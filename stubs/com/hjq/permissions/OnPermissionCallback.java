// Stand-in for XXPermissions' result callback (com.hjq.permissions, served only by JitPack).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The permissions granted; all is true when every requested one was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions denied; never is true when the system will not ask again for one of them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
