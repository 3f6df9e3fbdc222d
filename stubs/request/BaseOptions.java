// Stand-in for Glide's BaseRequestOptions: option flags and the optional scaling transformation
// picked from an ImageView's scale type.
package request;

public class BaseOptions implements Cloneable {
    /** Flag set once a transformation is chosen. */
    public static final int TRANSFORMATION = 2048;
    public static final int NONE = 0;
    public static final int CENTER_CROP = 1;
    public static final int CENTER_INSIDE = 2;
    public static final int FIT_CENTER = 3;

    /** Option flags. */
    public int a;
    /** Whether a transformation may be applied. */
    public boolean n = true;
    /** The chosen transformation (NONE, CENTER_CROP, CENTER_INSIDE, FIT_CENTER). */
    public int transform = NONE;

    public static boolean isSet(int flags, int flag) {
        return (flags & flag) != 0;
    }

    /** A copy of these options. */
    public BaseOptions c_3() {
        try {
            // A shallow copy; Glide's clone also copies the option and transformation maps and
            // unlocks the copy.
            return (BaseOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Optional center-crop. */
    public BaseOptions j() {
        return transform(CENTER_CROP);
    }

    /** Optional center-inside. */
    public BaseOptions k() {
        return transform(CENTER_INSIDE);
    }

    /** Optional fit-center. */
    public BaseOptions l() {
        return transform(FIT_CENTER);
    }

    private BaseOptions transform(int mode) {
        this.transform = mode;
        this.a |= TRANSFORMATION;
        return this;
    }
}
