// Stand-in for androidx TraceCompat: begins and ends a systrace section.
package g0;

import android.os.Trace;

public final class j_2 {
    private j_2() {
    }

    public static void a(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void b() {
        Trace.endSection();
    }
}
