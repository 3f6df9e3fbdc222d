// Stand-in for androidx core's first-strong text direction algorithm (private in core, so not usable as is): the
// direction of a text is that of its first strongly directional character.
package text;

public class DirectionAlgorithm {
    /** From start: 0 the first strong character is right-to-left, 1 left-to-right, 2 there is none. */
    public int check(int start, CharSequence text) {
        // Scans to the end; androidx's takes a count.
        for (int i = start; i < text.length(); i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    return 1;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    return 0;
                default:
                    break;
            }
        }
        return 2;
    }
}
