/*
 * Checks a plain Statement against one shared thin server. The tests cover update counts returned
 * by executeUpdate and by execute followed by getUpdateCount, the driver error after close, a
 * database error's code, state and message, and the argument checks on statement settings. Each
 * test opens a fresh database through newDb, so tables from one test never meet another's.
 */
package oracle.rdb.jdbc;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.ClassRule;
import org.junit.Test;

/** Plain statements. */
public class PlainStatementTest {

  /**
   * One server for the whole class, started before the first test and shut down after the last.
   */
  @ClassRule
  public static ThinServerRule server = new ThinServerRule();

  @Test
  public void updateCounts() throws Exception {
    Connection c = server.connect(ThinServerRule.newDb());
    Statement s = c.createStatement();
    // A table definition changes no rows, so its count is 0.
    assertEquals(0, s.executeUpdate("create table t (id int, v int)"));
    assertEquals(1, s.executeUpdate("insert into t values (1, 0)"));
    // execute returns false because an insert yields an update count, not a result set; the count
    // is then read separately through getUpdateCount.
    assertFalse(s.execute("insert into t values (2, 0)"));
    assertEquals(1, s.getUpdateCount());
    // Both rows inserted above have v = 0, so the update touches 2 rows.
    assertEquals(2, s.executeUpdate("update t set v = 5"));
    assertFalse(s.execute("delete from t where v = 5"));
    assertEquals(2, s.getUpdateCount());
    s.close();
    // Using the statement after close must fail with this driver error code.
    try { s.executeUpdate("delete from t"); fail(); }
    catch (SQLException e) { assertEquals(17009, e.getErrorCode()); }
    c.close();
  }

  @Test
  public void databaseError() throws Exception {
    Connection c = server.connect(ThinServerRule.newDb());
    Statement s = c.createStatement();
    s.executeUpdate("create table t (id int)");
    try { s.executeUpdate("insert into nosuch values (1)"); fail(); }
    catch (SQLException e) {
      assertEquals(42102, e.getErrorCode());
      assertEquals("42S02", e.getSQLState());
      // The message doubles as assertion text, so it is shown if the table name is missing; the
      // name appears upper-cased.
      assertTrue(e.getMessage(), e.getMessage().indexOf("NOSUCH") != -1);
    }
    c.close();
  }

  @Test
  public void checks() throws Exception {
    Connection c = server.connect(ThinServerRule.newDb());
    Statement s = c.createStatement();
    try { s.setMaxRows(-1); fail(); } catch (SQLException e) { assertEquals(99020, e.getErrorCode()); }
    try { s.setMaxFieldSize(-1); fail(); } catch (SQLException e) { assertEquals(99020, e.getErrorCode()); }
    try { s.setFetchSize(-1); fail(); } catch (SQLException e) { assertEquals(17020, e.getErrorCode()); }
    // After max rows 10, a fetch size of 10 is accepted while 11 is refused.
    s.setMaxRows(10);
    s.setFetchSize(10);
    try { s.setFetchSize(11); fail(); } catch (SQLException e) { assertEquals(17020, e.getErrorCode()); }
    try { s.setFetchDirection(5); fail(); } catch (SQLException e) { assertEquals(99003, e.getErrorCode()); }
    // Only a zero timeout is accepted; a nonzero timeout and cancel share the same error code.
    s.setQueryTimeout(0);
    try { s.setQueryTimeout(5); fail(); } catch (SQLException e) { assertEquals(17023, e.getErrorCode()); }
    try { s.cancel(); fail(); } catch (SQLException e) { assertEquals(17023, e.getErrorCode()); }
    try { c.createStatement(999, 1007); fail(); } catch (SQLException e) { assertEquals(99043, e.getErrorCode()); }
    c.close();
  }

  @Test
  public void ignoredCancel() throws Exception {
    // With ignoreStatementCancel set, cancel returns without error, unlike in checks.
    Connection c = server.connect(ThinServerRule.newDb(), "ignoreStatementCancel", "true");
    c.createStatement().cancel();
    c.close();
  }
}
