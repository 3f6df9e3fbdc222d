// Stand-in for Room's RoomOpenHelper.ValidationResult: whether the schema found
// matches the expected one, with the expected/found text when it does not.
package i1;

public final class k_2 {
    public final String message;
    public final boolean valid;

    public k_2(String message, boolean valid) {
        this.message = message;
        this.valid = valid;
    }
}
