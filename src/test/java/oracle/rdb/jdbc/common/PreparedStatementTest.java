/*
 * Exercises prepared statements, callable statements and statement batches over the thin server,
 * each test on a fresh database. One test binds every setter type into a 14-column table and reads
 * the rows back. It then uses the dbkeys the driver reports to find and update rows. Other tests
 * run parameter batches and check the error code for each misuse. The call test registers two
 * static methods here, addUp and totalAbove, as aliases that the server invokes while the
 * statement runs.
 */
package oracle.rdb.jdbc.common;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;
import org.junit.ClassRule;
import org.junit.Test;

import oracle.rdb.jdbc.ThinServerRule;

/** Prepared statements, callable statements and statement batches. */
public class PreparedStatementTest {

  @ClassRule
  public static ThinServerRule server = new ThinServerRule();

  /** the routine the callable statements call: a and b in, their sum and a text out */
  public static ResultSet addUp(Integer a, Integer b, Integer sum, String text) {
    // Two columns, SUM and TEXT. With a null a the result stays empty; otherwise it has one row,
    // e.g. 2 and 3 give 5 and '2+3', which the call test reads back as out parameters 3 and 4.
    SimpleResultSet rs = new SimpleResultSet();
    rs.addColumn("SUM", Types.INTEGER, 10, 0);
    rs.addColumn("TEXT", Types.VARCHAR, 20, 0);
    if (a != null)
      rs.addRow(a + b, a + "+" + b);
    return rs;
  }

  /**
   * Expects an SQLException with the given code. With sql null it runs executeUpdate; otherwise it
   * tries addBatch(sql).
   */
  static void fails(int code, String sql, java.sql.PreparedStatement ps) {
    try {
      if (sql == null) ps.executeUpdate(); else ps.addBatch(sql);
      fail();
    } catch (SQLException e) { assertEquals(code, e.getErrorCode()); }
  }

  /** the function the callable statements call: the sum of t's values above x */
  public static int totalAbove(java.sql.Connection conn, int x) throws SQLException {
    // Runs inside the server on the connection it is handed. With t holding 1 to 4 and x = 2 it
    // returns 3 + 4 = 7.
    java.sql.PreparedStatement ps = conn.prepareStatement("select sum(v) from t where v > ?");
    ps.setInt(1, x);
    ResultSet rs = ps.executeQuery();
    rs.next();
    return rs.getInt(1);
  }

  @Test
  public void preparedInsertsSelectsAndDbkeys() throws Exception {
    Connection c = server.connect(ThinServerRule.newDb());
    c.createStatement().executeUpdate("create table t (id int, s varchar(20), l bigint,"
        + " sm smallint, ti tinyint, r real, d double, b boolean, n decimal(9,3), bin varbinary(8),"
        + " dt date, tm time, ts timestamp, tx varchar(20))");
    java.sql.PreparedStatement ins = c.prepareStatement("insert into t values (?, ?, ?, ?, ?, ?,"
        + " ?, ?, ?, ?, ?, ?, ?, ?)");
    // The driver's RL, read after each insert for that row's dbkey.
    Rdb rl = ((PreparedStatement) ins).RL;
    // Indexed 1 and 2 by the loop counter; slot 0 is not used.
    byte[][] dbk = new byte[3][];
    for (int i = 1; i <= 2; i++) {
      ins.setInt(1, i);
      ins.setString(2, "s" + i);
      ins.setLong(3, 12345678901L * i);
      ins.setShort(4, (short) (7 * i));
      ins.setByte(5, (byte) i);
      ins.setFloat(6, 1.5f * i);
      ins.setDouble(7, 2.25 * i);
      ins.setBoolean(8, i == 1);
      // 12.345 times i; for i = 2 this is 24.690, which comes back at scale 3.
      ins.setBigDecimal(9, new BigDecimal("12.345").multiply(new BigDecimal(i)));
      ins.setBytes(10, new byte[] { 1, (byte) i });
      ins.setDate(11, Date.valueOf("2020-01-0" + i));
      ins.setTime(12, Time.valueOf("10:11:1" + i));
      ins.setTimestamp(13, Timestamp.valueOf("2020-01-02 10:11:12.123456"));
      // Only 6 characters are taken from the reader, so the column holds 'chars1' or 'chars2'.
      ins.setCharacterStream(14, new StringReader("chars" + i + "and more"), 6);
      assertEquals(1, ins.executeUpdate());
      // Each insert leaves an 8-byte dbkey for its row.
      dbk[i] = rl.getLastDbk();
      assertEquals(8, dbk[i].length);
    }
    // Row 3 gets its id through setObject and every other column set to null; setObject(2, null)
    // and the ASCII stream on column 14 then replace two of those nulls.
    ins.setObject(1, new Integer(3));
    for (int i = 2; i <= 14; i++)
      ins.setNull(i, Types.VARCHAR);
    ins.setObject(2, null);
    ins.setAsciiStream(14, new ByteArrayInputStream("asc".getBytes()), 3);
    // execute returns false because an insert gives no result set.
    assertFalse(ins.execute());
    java.sql.PreparedStatement sel = c.prepareStatement("select * from t where id >= ? order by id");
    sel.setInt(1, 2);
    ResultSet rs = sel.executeQuery();
    assertTrue(rs.next());
    assertEquals("s2", rs.getString(2));
    // 12345678901 times 2; likewise the short is 7 times 2 and the float 1.5 times 2.
    assertEquals(24691357802L, rs.getLong(3));
    assertEquals(14, rs.getShort(4));
    assertEquals(3.0f, rs.getFloat(6), 0);
    assertFalse(rs.getBoolean(8));
    assertEquals(new BigDecimal("24.690"), rs.getBigDecimal(9));
    assertArrayEquals(new byte[] { 1, 2 }, rs.getBytes(10));
    assertEquals(Date.valueOf("2020-01-02"), rs.getDate(11));
    assertEquals(Time.valueOf("10:11:12"), rs.getTime(12));
    assertEquals(Timestamp.valueOf("2020-01-02 10:11:12.123456"), rs.getTimestamp(13));
    assertEquals("chars2", rs.getString(14));
    assertTrue(rs.next());
    assertNull(rs.getString(2));
    assertNull(rs.getObject(13));
    assertEquals("asc", rs.getString(14));
    assertFalse(rs.next());
    sel.setInt(1, 1);
    rs = sel.executeQuery();
    assertTrue(rs.next());
    assertTrue(rs.getBoolean("b"));
    // the dbkey that came back names the row, and an update through it gives it back
    java.sql.PreparedStatement upd = c.prepareStatement("update t set s = ? where dbkey = ?");
    upd.setString(1, "new");
    upd.setBytes(2, dbk[1]);
    assertEquals(1, upd.executeUpdate());
    // After the update, the last dbkey is the updated row's, the same bytes its insert gave.
    assertArrayEquals(dbk[1], rl.getLastDbk());
    rs = c.createStatement().executeQuery("select s from t where id = 1");
    assertTrue(rs.next());
    assertEquals("new", rs.getString(1));
    // where the integer key is the row id, a row inserted below the highest key, by a statement
    // or by an updatable result set, gives its own dbkey
    c.createStatement().executeUpdate("create table k (id int primary key, s varchar(9))");
    // Key 8000 goes in first, so the later keys 12 and 13 lie below the highest key.
    c.createStatement().executeUpdate("insert into k values (8000, 'high')");
    java.sql.PreparedStatement insk = c.prepareStatement("insert into k values (?, 'low')");
    insk.setInt(1, 12);
    insk.executeUpdate();
    dbk[1] = rl.getLastDbk();
    rs = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE)
        .executeQuery("select id, s from k");
    rs.moveToInsertRow();
    rs.updateInt(1, 13);
    rs.updateString(2, "ins");
    rs.insertRow();
    // An insert through the updatable result set also sets the last dbkey.
    dbk[2] = rl.getLastDbk();
    java.sql.PreparedStatement byDbk = c.prepareStatement("select s from k where dbkey = ?");
    // Looks up each dbkey: the first must find 'low' and the second 'ins'.
    for (int i = 1; i <= 2; i++) {
      byDbk.setBytes(1, dbk[i]);
      rs = byDbk.executeQuery();
      assertTrue(rs.next());
      assertEquals(i == 1 ? "low" : "ins", rs.getString(1));
    }
    c.close();
  }

  @Test
  public void batchesOfParameterSets() throws Exception {
    Connection c = server.connect(ThinServerRule.newDb());
    c.createStatement().executeUpdate("create table t (id int, s varchar(9))");
    java.sql.PreparedStatement ps = c.prepareStatement("insert into t values (?, ?)");
    // An empty batch returns an empty array. executeBatch also empties the batch, so a second call
    // gives 0 entries.
    assertEquals(0, ps.executeBatch().length);
    for (int i = 1; i <= 3; i++) {
      ps.setInt(1, i);
      ps.setString(2, "v" + i);
      ps.addBatch();
    }
    assertArrayEquals(new int[] { 1, 1, 1 }, ps.executeBatch());
    assertEquals(0, ps.executeBatch().length);
    ps.setInt(1, 9);
    ps.addBatch();
    // clearBatch drops the added set, so the next executeBatch runs nothing.
    ps.clearBatch();
    assertEquals(0, ps.executeBatch().length);
    java.sql.PreparedStatement upd = c.prepareStatement("update t set s = ? where id <= ?");
    upd.setString(1, "x");
    upd.setInt(2, 1);
    upd.addBatch();
    upd.setInt(2, 3);
    upd.addBatch();
    // One parameter set per addBatch. The first set updates id <= 1 (1 row); the second, with s
    // still bound to 'x', updates id <= 3 (3 rows).
    assertArrayEquals(new int[] { 1, 3 }, upd.executeBatch());
    ResultSet rs = c.createStatement().executeQuery("select count(*) from t where s = 'x'");
    assertTrue(rs.next());
    assertEquals(3, rs.getInt(1));
    c.close();
  }

  @Test
  public void preparedErrors() throws Exception {
    Connection c = server.connect(ThinServerRule.newDb());
    c.createStatement().executeUpdate("create table t (id int)");
    java.sql.PreparedStatement ps = c.prepareStatement("insert into t values (?)");
    // Indexes 0 and 2 both lie outside the statement's single parameter.
    for (int i = 0; i <= 2; i += 2) {
      try { ps.setInt(i, 1); fail(); } catch (SQLException e) { assertEquals(17003, e.getErrorCode()); }
    }
    try { ps.setRef(1, null); fail(); } catch (SQLException e) { assertEquals(17023, e.getErrorCode()); }
    try { ps.setObject(1, new Object()); fail(); } catch (SQLException e) { assertEquals(17059, e.getErrorCode()); }
    // addBatch with an SQL string on a prepared statement gives the unsupported-feature code.
    fails(17023, "delete from t", ps);
    fails(90012, null, ps); // no value for the parameter
    ps.setInt(1, 1);
    // clearParameters drops the bound value, so the next run fails just as when none was set.
    ps.clearParameters();
    fails(90012, null, ps);
    // A query run through executeUpdate fails with its own code.
    fails(99002, null, c.prepareStatement("select id from t where id = ?"));
    try { c.prepareStatement("insert into nosuch values (?)"); fail(); }
    catch (SQLException e) { assertEquals(42102, e.getErrorCode()); }
    // Once the statement is closed, running it fails. Once the connection is closed, preparing
    // fails with the closed-connection code 17008.
    ps.close();
    fails(17009, null, ps);
    c.close();
    try { c.prepareStatement("select id from t"); fail(); }
    catch (SQLException e) { assertEquals(17008, e.getErrorCode()); }
  }

  @Test
  public void callWithOutParameters() throws Exception {
    Connection c = server.connect(ThinServerRule.newDb());
    c.createStatement().executeUpdate("create alias addup for '"
        + PreparedStatementTest.class.getName() + ".addUp'");
    CallableStatement cs = c.prepareCall("{call addup(?, ?, ?, ?)}");
    cs.setInt(1, 2);
    // Parameters can also be named P1 to P4 by position, and names match in any case, as 'p4'
    // below shows.
    cs.setInt("P2", 3);
    cs.registerOutParameter(3, Types.INTEGER);
    cs.registerOutParameter("P4", Types.VARCHAR);
    assertFalse(cs.execute());
    assertEquals(5, cs.getInt(3));
    assertEquals(5, cs.getInt("P3"));
    assertEquals("2+3", cs.getString(4));
    assertEquals("2+3", cs.getString("p4"));
    assertFalse(cs.wasNull());
    // Reading P1, which was never registered as an out parameter, throws 17006.
    try { cs.getInt("P1"); fail(); } catch (SQLException e) { assertEquals(17006, e.getErrorCode()); }
    // Only the inputs are cleared: new inputs 10 and 1 give 11 and '10+1' without registering the
    // out parameters again.
    cs.clearParameters();
    cs.setInt("P1", 10);
    cs.setInt(2, 1);
    cs.executeUpdate();
    assertEquals(11, cs.getLong(3));
    assertEquals("10+1", cs.getObject("P4"));
    // {? = call f(?)}: parameter 1 is the function's value, its own marker parameter 2
    c.createStatement().executeUpdate("create table t (v int)");
    c.createStatement().executeUpdate("insert into t values (1), (2), (3), (4)");
    c.createStatement().executeUpdate("create alias total_above for '"
        + PreparedStatementTest.class.getName() + ".totalAbove'");
    cs = c.prepareCall("{? = call total_above(?)}");
    cs.registerOutParameter(1, Types.INTEGER);
    cs.setInt(2, 2);
    cs.execute();
    assertEquals(7, cs.getInt(1));
    c.close();
  }

  @Test
  public void statementBatches() throws Exception {
    Connection c = server.connect(ThinServerRule.newDb());
    Statement s = c.createStatement();
    // An empty batch on a plain statement also returns an empty array.
    assertEquals(0, s.executeBatch().length);
    s.executeUpdate("create table t (id int, s varchar(9))");
    s.addBatch("insert into t values (1, 'a')");
    s.addBatch("insert into t values (2, 'b')");
    s.addBatch("update t set s = 'c'");
    s.addBatch("delete from t where id = 9");
    // One count per statement, in order: two one-row inserts, an update of both rows and a delete
    // that matches none.
    assertArrayEquals(new int[] { 1, 1, 2, 0 }, s.executeBatch());
    s.clearBatch();
    assertEquals(0, s.executeBatch().length);
    s.addBatch("delete from t");
    s.clearBatch();
    assertEquals(0, s.executeBatch().length);
    // A failing batch throws that statement's error, and the batch is empty afterwards.
    s.addBatch("insert into nosuch values (1)");
    try { s.executeBatch(); fail(); } catch (SQLException e) { assertEquals(42102, e.getErrorCode()); }
    assertEquals(0, s.executeBatch().length);
    ResultSet rs = s.executeQuery("select count(*) from t where s = 'c'");
    assertTrue(rs.next());
    // Both rows still hold 'c' after the failed batch.
    assertEquals(2, rs.getInt(1));
    c.close();
  }
}
