package oracle.rdb.jdbc.common;

import java.sql.SQLException;

/**
 * Turns the JDBC escapes of a statement into the database's own SQL.
 */
public class Escape {

  static Escape instance = new Escape();

  static Escape getInstance() {
    return instance;
  }

  String makeNative(Rdb rl, String sql, String dialect) throws SQLException {
    if (sql.indexOf('{') == -1)
      return sql;
    throw new UnsupportedOperationException("[C]");
  }
}
