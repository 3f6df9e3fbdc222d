// Stand-in for Glide's Options: the option values of one load, by name.
package load;

import java.util.HashMap;

public final class LoadOptions {
    public final HashMap<String, Object> values = new HashMap<>();
}
