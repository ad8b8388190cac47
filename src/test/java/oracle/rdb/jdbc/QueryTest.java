/*
 * Reads query results through ResultSet. The tests cover each column type by index and by name,
 * nulls and wasNull, errors for bad columns and closed sets, rows fetched in blocks, the max-rows
 * cap, reuse of a result set passed back to execute, and that no column beyond the selected ones
 * is visible. tables builds the shared rows and check asserts a two-column, single-row result.
 */
package oracle.rdb.jdbc;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.*;

import org.junit.ClassRule;
import org.junit.Test;

/** Queries. */
public class QueryTest {

  @ClassRule
  public static ThinServerRule server = new ThinServerRule();

  /**
   * Asserts that reading column col fails with the given code; if getString succeeds instead, its
   * value becomes the failure message.
   */
  static void fails(ResultSet rs, int col, int code) {
    try { fail(rs.getString(col)); } catch (SQLException e) { assertEquals(code, e.getErrorCode()); }
  }

  @Test
  public void readsTypesByIndexAndName() throws Exception {
    Statement s = server.connect(ThinServerRule.newDb()).createStatement();
    // Thirteen columns, so the indexes 1 to 13 used below follow this order.
    s.executeUpdate("create table t (id int, s varchar(9), l bigint, sm smallint, ti tinyint,"
        + " r real, d double, b boolean, n decimal(9,3), bin varbinary(4), dt date, tm time,"
        + " ts timestamp)");
    s.executeUpdate("insert into t values (1, 'one', 12345678901, 7, 8, 1.5, 2.25, true, 12.345,"
        + " X'0102', DATE '2020-01-02', TIME '10:11:12', TIMESTAMP '2020-01-02 10:11:12.5')");
    // Row 2 sets only id, leaving every other column null for the checks after the second next.
    s.executeUpdate("insert into t (id) values (2)");
    ResultSet rs = s.executeQuery("select * from t order by id");
    assertTrue(rs.next());
    assertEquals(1, rs.getInt(1));
    // Column names match regardless of case: "S" and "sm" both resolve.
    assertEquals("one", rs.getString("S"));
    assertEquals(12345678901L, rs.getLong(3));
    assertEquals(7, rs.getShort("sm"));
    assertEquals(8, rs.getByte(5));
    assertEquals(1.5f, rs.getFloat("r"), 0);
    assertEquals(2.25, rs.getDouble(7), 0);
    assertTrue(rs.getBoolean("b"));
    assertFalse(rs.wasNull());
    assertEquals(new BigDecimal("12.345"), rs.getBigDecimal(9));
    // The two-argument getBigDecimal rounds to the given scale, so 12.345 becomes 12.35.
    assertEquals(new BigDecimal("12.35"), rs.getBigDecimal("n", 2));
    assertArrayEquals(new byte[] { 1, 2 }, rs.getBytes("bin"));
    assertEquals(Date.valueOf("2020-01-02"), rs.getDate(11));
    assertEquals(Time.valueOf("10:11:12"), rs.getTime("tm"));
    assertEquals(Timestamp.valueOf("2020-01-02 10:11:12.5"), rs.getTimestamp(13));
    assertEquals(1, rs.getObject("id"));
    assertEquals(new BigDecimal("12.345"), rs.getObject(9));
    // A quoted name resolves too, here to the 13th column.
    assertEquals(13, rs.findColumn("\"TS\""));
    try { rs.findColumn("nosuch"); fail(); } catch (SQLException e) { assertEquals(17006, e.getErrorCode()); }
    // Column indexes start at 1, so 0 is out of range.
    fails(rs, 0, 17003);
    assertTrue(rs.next());
    assertNull(rs.getString(2));
    assertTrue(rs.wasNull());
    // A null read as int gives 0, and only wasNull tells it apart from a stored zero.
    assertEquals(0, rs.getInt("l"));
    assertTrue(rs.wasNull());
    assertNull(rs.getObject(13));
    assertFalse(rs.next());
    // Once next has returned false there is no current row to read.
    fails(rs, 1, 17011);
    rs.close();
    fails(rs, 1, 17010);
  }

  @Test
  public void blocksMaxRowsAndResults() throws Exception {
    Statement s = server.connect(ThinServerRule.newDb()).createStatement();
    s.executeUpdate("create table t (id int)");
    for (int i = 1; i <= 5; i++)
      s.executeUpdate("insert into t values (" + i + ")");
    // With fetch size 2 the five rows arrive as blocks of 2, 2 and 1; isLast must still be true
    // only at row 5.
    s.setFetchSize(2);
    ResultSet rs = s.executeQuery("select id from t order by id");
    for (int i = 1; i <= 5; i++) {
      assertTrue(rs.next());
      assertEquals(i, rs.getInt(1));
      assertEquals(i == 5, rs.isLast());
    }
    assertFalse(rs.next());
    // The cap of 3 makes the set end after row 3 although the table holds 5 rows.
    s.setMaxRows(3);
    assertTrue(s.execute("select id from t order by id"));
    assertEquals(-1, s.getUpdateCount());
    rs = s.getResultSet();
    for (int i = 1; i <= 3; i++) {
      assertTrue(rs.next());
      assertEquals(i, rs.getInt("id"));
    }
    assertTrue(rs.isLast());
    assertFalse(rs.next());
    // Moving past the only result closes it, so the old set then fails as closed.
    assertFalse(s.getMoreResults());
    assertEquals(-1, s.getUpdateCount());
    fails(rs, 1, 17010);
    // a result set given back to execute is refreshed with the new query
    ((oracle.rdb.jdbc.common.Statement) s).execute("select id from t where id = 4",
        (oracle.rdb.jdbc.common.ResultSet) rs);
    assertSame(rs, s.getResultSet());
    assertTrue(rs.next());
    assertEquals(4, rs.getInt(1));
  }

  /**
   * Creates two tables and a view over the first, each holding one row with id 1, and returns the
   * statement on that database.
   */
  Statement tables() throws SQLException {
    Statement s = server.connect(ThinServerRule.newDb()).createStatement();
    s.executeUpdate("create table t (id int, s varchar(9))");
    s.executeUpdate("create table u (id int, x int)");
    s.executeUpdate("create view v as select id, s from t");
    s.executeUpdate("insert into t values (1, 'a')");
    s.executeUpdate("insert into u values (1, 5)");
    return s;
  }

  /**
   * When hidden is true, column 3 must be out of range, proving nothing is exposed beyond the two
   * selected columns.
   */
  static void check(Statement s, String sql, String second, boolean hidden) throws SQLException {
    ResultSet rs = s.executeQuery(sql);
    assertTrue(sql, rs.next());
    assertEquals("1", rs.getString(1));
    assertEquals(second, rs.getString(2));
    if (hidden)
      fails(rs, 3, 17003);
    assertFalse(rs.next());
  }

  @Test
  public void dbkeyRetry() throws Exception {
    Statement s = tables();
    // A view and an aggregate query must each expose only their two columns.
    check(s, "select id, s from v", "a", true);
    check(s, "select count(*), max(s) from t", "a", true);
  }

  @Test
  public void dbkeyStaysHidden() throws Exception {
    Statement s = tables();
    check(s, "select id, s from t", "a", true);
    // In the join the second column comes from u, so the expected value is 5.
    check(s, "select t.id, u.x from t, u where t.id = u.id", "5", true);
  }
}
