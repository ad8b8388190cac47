package oracle.rdb.jdbc.common;

import java.sql.Types;
import java.util.Vector;

/**
 * Result sets that the driver builds on the client.
 */
public class RdbResultSet {

  /**
   * A result set with one column, named by the title, and one row for each line.
   */
  static ResultSet getTextRS(Rdb rl, String title, String[] lines) throws Exception {
    Vector rows = new Vector(lines.length);
    for (int i = 0; i < lines.length; i++)
      rows.addElement(new Object[] { lines[i] });
    ResultSet rs = new ResultSet();
    rs.setLocal(rl, new String[] { title }, new int[] { Types.VARCHAR }, rows);
    return rs;
  }
}
