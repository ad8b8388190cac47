package oracle.rdb.jdbc.common;

import java.sql.SQLException;

/**
 * The rows of a cursor held on the thin client, fetched in blocks of the fetch size.
 */
public class RowCache {

  void clear(int fetchSize) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }
}
