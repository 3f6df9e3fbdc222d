// Stand-in for material's MaterialShapeDrawable state, as the callers name it: the fill colour, the corner
// radius and how far the corners are rounded (fraction 1 = fully, 0 = square, as a sheet reaching the top).
package shape;

public final class ShapeState {
    public int color;
    public float cornerRadius;
    public float fraction = 1f;
}
