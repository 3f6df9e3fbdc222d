// Stand-in for androidx ActivityResultRegistry (as androidx.activity.SavedStateProvider saves it): b maps registered keys to
// request codes, d holds the keys launched and not yet answered, g the results still pending delivery.
package androidx.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public class j_2 {
    public final HashMap<String, Integer> b = new HashMap<>();
    public final ArrayList<String> d = new ArrayList<>();
    public final Bundle g = new Bundle();
}
