// Stand-in for profileinstaller's delayed task (kind 1: write the app's baseline profile after start).
// This build ships no baseline profile, so there is nothing to write.
package common;

import android.content.Context;

public final class AppMenuDialog implements Runnable {
    public AppMenuDialog(Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
