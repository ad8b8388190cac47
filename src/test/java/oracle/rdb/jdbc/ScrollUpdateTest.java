/*
 * Tests cursor movement and row changes. A default statement refuses absolute. A
 * scroll-insensitive one is driven through every positioning method. An updatable forward-only one
 * updates, deletes, refreshes and inserts rows while fetching in blocks. table sets the shared
 * connection and fills t with ids 1 to 4, and all reads the table back as one string.
 */
package oracle.rdb.jdbc;

import static org.junit.Assert.*;

import java.sql.*;

import org.junit.ClassRule;
import org.junit.Test;

/** Scrolling and updating. */
public class ScrollUpdateTest {

  @ClassRule
  public static ThinServerRule server = new ThinServerRule();

  /**
   * Set by table, so a test must call table before using it.
   */
  Connection c;

  Statement table() throws SQLException {
    c = server.connect(ThinServerRule.newDb());
    Statement s = c.createStatement();
    s.executeUpdate("create table t (id int, s varchar(9))");
    for (int i = 1; i <= 4; i++)
      s.executeUpdate("insert into t values (" + i + ", 's" + i + "')");
    return s;
  }

  /**
   * Each row renders as id, then text, then a space, e.g. "1s1 2s2 ".
   */
  static String all(Statement s) throws SQLException {
    ResultSet rs = s.executeQuery("select id, s from t order by id");
    String r = "";
    while (rs.next())
      r += rs.getInt(1) + rs.getString(2) + " ";
    return r;
  }


  @Test
  public void scrolls() throws Exception {
    ResultSet rs = table().executeQuery("select id from t order by id");
    // The default forward-only set refuses absolute with this code.
    try { rs.absolute(1); fail(); } catch (SQLException e) { assertEquals(17075, e.getErrorCode()); }
    Statement s = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
    rs = s.executeQuery("select id from t order by id");
    assertTrue(rs.next());
    assertFalse(rs.isLast());
    // previous from row 1 moves before the first row and returns false.
    assertFalse(rs.previous());
    assertTrue(rs.isBeforeFirst());
    assertTrue(rs.last());
    assertEquals(4, rs.getInt(1));
    assertTrue(rs.isLast());
    assertTrue(rs.first());
    assertTrue(rs.isFirst());
    assertTrue(rs.absolute(3));
    assertEquals(3, rs.getInt(1));
    // Negative positions count from the end: -3 among 4 rows is row 2.
    assertTrue(rs.absolute(-3));
    assertEquals(2, rs.getRow());
    assertTrue(rs.relative(2));
    assertEquals(4, rs.getInt(1));
    assertTrue(rs.previous());
    assertEquals(3, rs.getInt(1));
    // From row 4 a move of 5 passes the end, leaves the cursor after the last row and returns
    // false.
    assertFalse(rs.relative(5));
    assertTrue(rs.isAfterLast());
    assertTrue(rs.previous());
    assertEquals(4, rs.getInt(1));
    rs.afterLast();
    assertTrue(rs.isAfterLast());
    // getRow is 0 when the cursor is not on a row.
    assertEquals(0, rs.getRow());
    rs.beforeFirst();
    assertTrue(rs.isBeforeFirst());
    // max rows holds for every move
    s.setMaxRows(3);
    rs = s.executeQuery("select id from t order by id");
    // With the cap of 3, last lands on row 3 and absolute(4) falls past the end. previous from
    // there goes back to row 3.
    assertTrue(rs.last() && rs.getInt(1) == 3 && !rs.absolute(4) && rs.previous());
    assertEquals(3, rs.getInt(1));
  }

  /** Updating a forward-only result set whose rows come in blocks. */
  @Test
  public void updates() throws Exception {
    Statement s = table();
    ResultSet rs = s.executeQuery("select id, s from t order by id");
    assertTrue(rs.next());
    // A read-only set refuses updates with this code.
    try { rs.updateInt(1, 9); fail(); } catch (SQLException e) { assertEquals(17076, e.getErrorCode()); }
    Statement u = c.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
    // Fetch size 2 makes the changed rows span more than one block.
    u.setFetchSize(2);
    rs = u.executeQuery("select id, s from t order by id");
    assertTrue(rs.next());
    rs.updateString("s", "x1");
    rs.updateInt(1, 10);
    // updateRow writes both changed columns, and the current row then shows the new values.
    rs.updateRow();
    assertEquals("x1", rs.getString(2));
    assertEquals(10, rs.getInt("id"));
    assertTrue(rs.next());
    // Deletes row 2, so "2s2" is missing from the final list.
    rs.deleteRow();
    assertTrue(rs.next());
    rs.updateString(2, "no");
    // Discards the pending change to row 3, so "no" never reaches the table.
    rs.cancelRowUpdates();
    s.executeUpdate("update t set s = 'y3' where id = 3");
    // Until refreshRow, the held row keeps the old value even though another statement changed the
    // table.
    assertEquals("s3", rs.getString(2));
    rs.refreshRow();
    assertEquals("y3", rs.getString(2));
    rs.moveToInsertRow();
    rs.updateInt(1, 5);
    rs.updateString(2, "s5");
    // Inserts id 5; moveToCurrentRow then returns to row 3, the row that was current before the
    // insert row.
    rs.insertRow();
    rs.moveToCurrentRow();
    assertEquals(3, rs.getInt(1));
    // Row 1 now has id 10 and sorts last, row 2 is gone, row 3 shows the outside update, and row 5
    // is new.
    assertEquals("3y3 4s4 5s5 10x1 ", all(s));
  }
}
