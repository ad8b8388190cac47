package oracle.rdb.jdbc.common;

import java.sql.SQLException;

/**
 * Turns the JDBC escapes of a statement into the database's own SQL.
 */
public class Escape {

  static Escape getInstance() {
    throw new UnsupportedOperationException("[C]");
  }

  String makeNative(Rdb rl, String sql, String dialect) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }
}
