// Stand-in for ConstraintLayout's ConstraintWidget: a widget's size and how it is sized on each axis
// (dimensionBehaviors: 0 fixed, 1 wrap content, 2 match parent, 3 match constraint). A size below the
// minimum is raised to it.
package s;

public class Widget {
    public final int[] dimensionBehaviors = {0, 0};
    public final int[] matchConstraintDefaults = {0, 0};
    public float dimensionRatio;
    public boolean hasBaseline;
    public int minWidth;
    public int minHeight;
    private int width;
    private int height;
    private int baselineDistance;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = Math.max(width, minWidth);
    }

    public void setHeight(int height) {
        this.height = Math.max(height, minHeight);
    }

    public void setBaselineDistance(int baselineDistance) {
        this.baselineDistance = baselineDistance;
    }
}
