package oracle.rdb.jdbc.common;

import java.sql.SQLException;
import java.util.Vector;

/**
 * The rows of a cursor held on the thin client: FetchRow brings a block of up to the fetch size
 * rows, and the value getters read the current one. Each row is an Object[] of its values.
 */
public class RowCache {

  Vector rows = new Vector();
  int pos = -1;

  /**
   * Empties the cache; the size of the blocks to come is the result set's (ResultSet.next).
   */
  void clear(int fetchSize) throws SQLException {
    rows.removeAllElements();
    pos = -1;
  }

  /**
   * Takes the rows as the server sent them (GetRow's bytes each), before the first of them.
   */
  void load(Vector encoded, Rdb rl) throws SQLException {
    rows.removeAllElements();
    for (int i = 0; i < encoded.size(); i++)
      rows.addElement(Client.fromBytes((byte[]) encoded.elementAt(i), rl));
    pos = -1;
  }

  boolean next() {
    if (pos + 1 >= rows.size())
      return false;
    pos++;
    return true;
  }

  /** the rows brought and not yet read */
  int ahead() {
    return rows.size() - pos - 1;
  }

  Object[] current() throws SQLException {
    if (pos < 0 || pos >= rows.size())
      throw new RdbException(17011);
    return (Object[]) rows.elementAt(pos);
  }

  void setCurrent(Object[] row) throws SQLException {
    current();
    rows.setElementAt(row, pos);
  }

  Object value(int col) throws SQLException {
    return current()[col - 1];
  }
}
