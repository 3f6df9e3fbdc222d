// Stand-in for Glide's MultiClassKey: a map key made of up to three classes.
package r2;

import java.util.Objects;

public final class MultiKey {
    public final Class first;
    public final Class second;
    public final Class third;

    public MultiKey(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MultiKey)) {
            return false;
        }
        MultiKey other = (MultiKey) o;
        return first.equals(other.first) && second.equals(other.second) && Objects.equals(third, other.third);
    }

    @Override
    public int hashCode() {
        return (first.hashCode() * 31 + second.hashCode()) * 31 + (third != null ? third.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MultiClassKey{first=" + first + ", second=" + second + '}';
    }
}
