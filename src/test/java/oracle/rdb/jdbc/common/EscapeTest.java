/*
 * Checks the escape translation done by makeNative. It covers date, time and timestamp literals,
 * nested function calls, outer joins, procedure calls and LIKE escapes, and text inside quotes
 * must be left untouched. Malformed escapes fail with an RdbException.
 */
package oracle.rdb.jdbc.common;

import static org.junit.Assert.*;

import java.sql.SQLException;
import org.junit.Test;

public class EscapeTest {

  static String nat(String s) throws SQLException {
    return Escape.getInstance().makeNative(null, s, null);
  }

  @Test
  public void convertsEscapes() throws SQLException {
    String plain = "SELECT 1 FROM t";
    // A string without escapes comes back as the very same object.
    assertSame(plain, nat(plain));
    assertEquals("SELECT DATE '2020-01-02', TIME '10:11:12',"
        + " TIMESTAMP '2020-01-02 10:11:12.5'",
        nat("SELECT {d '2020-01-02'}, {t '10:11:12'}, {ts '2020-01-02 10:11:12.5'}"));
    assertEquals("SELECT UCASE(CONCAT('a', DATE '2020-01-02'))",
        nat("SELECT {fn UCASE({fn CONCAT('a', {d '2020-01-02'})})}"));
    assertEquals("SELECT * FROM a LEFT OUTER JOIN b ON a.x = b.x",
        nat("SELECT * FROM {oj a LEFT OUTER JOIN b ON a.x = b.x}"));
    assertEquals("CALL p(?, ?)", nat("{call p(?, ?)}"));
    // The leading "? =" of a function call is dropped.
    assertEquals("CALL f(?)", nat("{ ? = call f(?)}"));
    assertEquals("SELECT x FROM t WHERE x LIKE 'a\\_%' ESCAPE '\\'",
        nat("SELECT x FROM t WHERE x LIKE 'a\\_%' {escape '\\'}"));
    // Braces inside single or double quotes are copied as-is, and a doubled quote does not end the
    // literal.
    assertEquals("SELECT '{d ''x}', \"{y}\" FROM t WHERE a = DATE '2020-01-02'",
        nat("SELECT '{d ''x}', \"{y}\" FROM t WHERE a = {d '2020-01-02'}"));
  }

  @Test
  public void rejectsBadEscapes() {
    // An unknown keyword and two strings whose braces don't balance.
    String[] bad = { "SELECT {xyz 1}", "SELECT {fn ABS(1)", "{fn ABS({d '2020-01-02')}" };
    for (int i = 0; i < bad.length; i++) {
      try {
        nat(bad[i]);
        fail(bad[i]);
      } catch (SQLException e) {
        assertTrue(e instanceof RdbException);
        assertEquals(99028, e.getErrorCode());
      }
    }
  }
}
