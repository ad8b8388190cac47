package oracle.rdb.jdbc.common;

/**
 * Result sets that the driver builds on the client.
 */
public class RdbResultSet {

  static ResultSet getTextRS(Rdb rl, String title, String[] lines) throws Exception {
    throw new UnsupportedOperationException("[E]");
  }
}
