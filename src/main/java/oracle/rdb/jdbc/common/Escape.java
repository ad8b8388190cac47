package oracle.rdb.jdbc.common;

import java.sql.SQLException;

/**
 * Turns the JDBC escapes of a statement into the database's own SQL.
 */
public class Escape {

  static Escape instance = new Escape();

  static final String[] KEYS = { "d", "t", "ts", "fn", "oj", "call", "escape" };
  static final String[] HEADS = { "DATE ", "TIME ", "TIMESTAMP ", "", "", "CALL ", "ESCAPE " };

  static Escape getInstance() {
    return instance;
  }

  String makeNative(Rdb rl, String sql, String dialect) throws SQLException {
    if (rl != null && rl.tracing(16))
      Debug.method(rl, this, new Object[] { sql, dialect });
    if (sql.indexOf('{') == -1)
      return sql;
    return scan(sql, new int[1], false);
  }

  // Whether the statement is {? = call ..}, whose first marker stands for the routine's value.
  static boolean returnsValue(String sql) {
    int i = skip(sql, 0);
    return sql.startsWith("{", i) && sql.startsWith("?", skip(sql, i + 1));
  }

  // Copies text from p[0], converting escapes, up to the end or (inner) the closing brace.
  private String scan(String s, int[] p, boolean inner) throws SQLException {
    StringBuffer b = new StringBuffer();
    int n = s.length();
    while (p[0] < n) {
      char c = s.charAt(p[0]);
      if (c == '\'' || c == '"') {
        // a quoted literal or identifier; '' reads as two literals side by side
        int e = s.indexOf(c, p[0] + 1);
        e = e < 0 ? n : e + 1;
        b.append(s.substring(p[0], e));
        p[0] = e;
      } else if (c == '{') {
        p[0]++;
        b.append(escape(s, p));
      } else if (c == '}' && inner) {
        p[0]++;
        return b.toString();
      } else {
        b.append(c);
        p[0]++;
      }
    }
    if (inner)
      throw new RdbException(99028, new String[] { s });
    return b.toString();
  }

  // Converts one escape whose '{' has just been read.
  private String escape(String s, int[] p) throws SQLException {
    int n = s.length();
    int i = skip(s, p[0]);
    boolean ret = i < n && s.charAt(i) == '?';
    if (ret) {
      i = skip(s, i + 1);
      if (i >= n || s.charAt(i) != '=')
        throw new RdbException(99028, new String[] { s });
      i = skip(s, i + 1);
    }
    int k = i;
    while (i < n && Character.isLetter(s.charAt(i)))
      i++;
    String key = s.substring(k, i);
    p[0] = i;
    String body = scan(s, p, true).trim();
    for (int j = 0; j < KEYS.length; j++)
      if (KEYS[j].equalsIgnoreCase(key) && (!ret || j == 5))
        return HEADS[j] + body;
    throw new RdbException(99028, new String[] { s });
  }

  private static int skip(String s, int i) {
    while (i < s.length() && Character.isWhitespace(s.charAt(i)))
      i++;
    return i;
  }
}
