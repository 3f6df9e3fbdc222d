// Stand-in for Room's SupportSQLiteQuery (androidx.sqlite): a query that gives its SQL and binds its
// own arguments to Android's SQLiteProgram. Implemented by RoomSQLiteQuery and by the SQL role of
// the program's DocumentTreeHelper (a2.d_2).
package sqlite;

import android.database.sqlite.SQLiteProgram;

public interface SqlQuery {
    String getSql();

    void bindTo(SQLiteProgram program);
}
