// Stand-in for ConstraintLayout's ConstraintWidgetContainer: the root widget holding the children.
// This stand-in carries no constraint solver: layout() leaves the children as measured and only
// keeps the container's own size at least its minimum.
package s;

import java.util.ArrayList;

public class WidgetContainer extends Widget {
    /** Stand-in for the dependency graph; dirty means it must be rebuilt before the next layout. */
    public static final class Graph {
        public boolean dirty = true;
    }

    public final ArrayList children = new ArrayList();
    public final Graph graph = new Graph();
    public int optimizationLevel;

    public void layout() {
        setWidth(getWidth());
        setHeight(getHeight());
    }
}
