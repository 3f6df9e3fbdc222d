// Stand-in for Room's ForeignKeyWithSequence: one row of PRAGMA foreign_key_list, ordered by key id
// then sequence.
package j1;

public final class c implements Comparable<c> {
    public final int a;
    public final int b;
    public final String c;
    public final String d;

    public c(String from, int id, int sequence, String to) {
        this.a = id;
        this.b = sequence;
        this.c = from;
        this.d = to;
    }

    @Override
    public int compareTo(c other) {
        int byId = Integer.compare(a, other.a);
        return byId != 0 ? byId : Integer.compare(b, other.b);
    }
}
