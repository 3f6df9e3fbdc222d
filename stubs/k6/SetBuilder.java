// Stand-in for k6.SetBuilder, Kotlin's set builder: elements keep their insertion order; build
// makes it read-only (a later add throws) and returns it.
package k6;

import java.util.LinkedHashSet;

public final class SetBuilder extends LinkedHashSet<Object> {
    private boolean readOnly;

    public SetBuilder() {
    }

    public SetBuilder build() {
        readOnly = true;
        return this;
    }

    @Override
    public boolean add(Object element) {
        check();
        return super.add(element);
    }

    /**
     * Only add checks this, so remove and clear still work after build, unlike Kotlin's
     * SetBuilder.
     */
    private void check() {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }
}
