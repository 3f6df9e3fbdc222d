// Stand-in for a library class used only as kind 21, Room's MigrationContainer: the
// migrations by start version (the program adds none).
package a2;

import java.util.HashMap;
import java.util.Map;

public final class MigrationContainer {
    public final int kind;
    public final Map<Integer, Map<Integer, Object>> a = new HashMap<>();

    public MigrationContainer(int kind) {
        this.kind = kind;
    }
}
