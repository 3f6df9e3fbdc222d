// Stand-in for androidx's Pair: two values.
package j0;

/**
 * Unlike androidx's Pair, this has no equals or hashCode, so two pairs match only when they are
 * the same object.
 */
public class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
