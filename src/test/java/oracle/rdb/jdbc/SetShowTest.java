/*
 * Tests the SET and SHOW commands that the driver handles itself. SET changes fetch size,
 * autocommit, SQL cache and trace level, each read back through SHOW. SHOW also returns database,
 * user, version, connection, handle and table listings as result sets. rows joins one column of
 * all rows, and fails asserts an error code with the SQL as the failure message.
 */
package oracle.rdb.jdbc;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.rdb.jdbc.util.Util;
import org.junit.ClassRule;
import org.junit.Test;

/** Driver-side SET and SHOW. */
public class SetShowTest {

  @ClassRule
  public static ThinServerRule server = new ThinServerRule();

  /** column col of every row, each followed by '|' */
  static String rows(Statement s, String sql, String col) throws SQLException {
    // An empty result gives "", and the set is closed before returning.
    ResultSet rs = s.executeQuery(sql);
    StringBuffer sb = new StringBuffer();
    while (rs.next())
      sb.append(rs.getString(col)).append('|');
    rs.close();
    return sb.toString();
  }

  static void fails(Statement s, String sql, int code) {
    try { s.execute(sql); fail(sql); }
    catch (SQLException e) { assertEquals(sql, code, e.getErrorCode()); }
  }

  @Test
  public void set() throws Exception {
    Connection c = server.connect(ThinServerRule.newDb());
    Statement s = c.createStatement();
    s.executeUpdate("create table t (id int)");
    // Hex is accepted: 0x20 reads back as 32.
    s.executeUpdate("set fetchsize 0x20");
    assertEquals("32|", rows(s, "show fetchsize", "fetchsize"));
    s.executeUpdate("set autocommit off");
    assertEquals("false|", rows(s, "show autocommit", "autocommit"));
    s.executeUpdate("insert into t values (1)");
    // With autocommit off, rollback undoes the insert, so the select below returns nothing.
    c.rollback();
    assertEquals("", rows(s, "select id from t", "id"));
    s.executeUpdate("set autocommit on");
    s.executeUpdate("set sqlcache 5");
    // Two statements run the same query, a miss then a hit, giving 1 cached entry and 1 hit in 2
    // lookups.
    rows(c.createStatement(), "select id from t", "id");
    rows(c.createStatement(), "select id from t", "id");
    assertEquals("SQL cache size:max 1:5|SQL cache hits/lookups 1/2=50%|",
        rows(s, "show sqlcache stat", "sqlcache"));
    s.executeUpdate("set sqlcacheps on");
    // After sqlcacheps is turned on the cache reads back with 0 entries and the same max of 5.
    assertEquals("SQL cache size:max 0:5|", rows(s, "show sqlcache", "sqlcache"));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = Util.err;
    // Trace output goes to Util.err, so it is captured here and restored in finally even if an
    // assertion fails.
    Util.err = new PrintStream(out, true);
    try {
      // The words after the level appear in the trace as "[a:b]".
      s.executeUpdate("set tracelevel 5 a b");
      assertEquals("5 ( 0x5 ) |", rows(s, "show tracelevel", "tracelevel"));
      // tl is accepted as a short form, and level 0 turns tracing off before Util.err is restored.
      s.executeUpdate("set tl 0 ALL");
    } finally {
      Util.err = old;
    }
    assertTrue(out.toString(), out.toString().indexOf("[a:b]") != -1);
    // A SET without a value and a negative cache size are both refused with this code.
    fails(s, "set fetchsize", 99028);
    fails(s, "set sqlcache -2", 99028);
    // connect and disconnect are refused with a separate code.
    fails(s, "connect to 'x'", 99046);
    fails(s, "disconnect all", 99046);
    c.close();
  }

  @Test
  public void show() throws Exception {
    String db = ThinServerRule.newDb();
    Connection c = server.connect(db);
    Statement s = c.createStatement();
    s.executeUpdate("create table t1 (id int not null, name varchar(20))");
    s.executeUpdate("create view v1 as select id from t1");
    assertEquals(db + "|", rows(s, "show db", "database"));
    assertEquals("SA|", rows(s, "show user", "user"));
    String v = rows(s, "show version", "version information");
    // The version information spans five rows.
    assertEquals(v, 5, v.split("\\|").length);
    assertTrue(v, v.indexOf("V7.3-210 20261218 B") != -1);
    assertTrue(v, v.indexOf("Thin Server V7.3-210") != -1);
    v = rows(s, "show connection", "connection");
    // The connection row begins with the URL followed directly by the server's name.
    assertTrue(v, v.startsWith(server.url(db) + "|RdbThinSrv") && v.indexOf(" As SA ") != -1);
    assertEquals("true|", rows(s, "show autocommit", "autocommit"));
    assertEquals("0 ( 0x0 ) |", rows(s, "show tracelevel", "tracelevel"));
    v = rows(s, "show handle", "handle");
    // The handle row starts with a hex context and names the database and user.
    assertTrue(v, v.startsWith("context 0x") && v.indexOf(db + " as sa") != -1);
    assertEquals("SQL cache size:max 0:0|", rows(s, "show sqlcache", "sqlcache"));
    assertEquals("T1|", rows(s, "show tables", "TABLE_NAME"));
    assertEquals("V1|", rows(s, "show views", "TABLE_NAME"));
    // A pattern after show tables filters by name, and t% matches only T1, a table.
    assertEquals("TABLE|", rows(s, "show tables t%", "TABLE_TYPE"));
    assertEquals("ID|NAME|", rows(s, "show table t1", "COLUMN_NAME"));
    v = rows(s, "show system tables", "TABLE_TYPE");
    // System tables are listed with type SYSTEM and never as TABLE.
    assertTrue(v, v.startsWith("SYSTEM|") && v.indexOf("TABLE") == -1);
    v = rows(s, "show system views RDB$%", "TABLE_NAME");
    assertEquals("RDB$DATABASE|RDB$RELATIONS|RDB$RELATION_FIELDS|", v);
    v = rows(s, "show all tables", "TABLE_TYPE");
    assertTrue(v, v.indexOf("|SYSTEM|") != -1 && v.indexOf("|VIEW|") != -1);
    v = rows(s, "show all views", "TABLE_TYPE");
    // show all views lists system views first and the user view V1 last.
    assertTrue(v, v.indexOf("SYSTEM VIEW|") != -1 && v.endsWith("|VIEW|"));
    // An unknown SHOW target fails with the same code as the bad SET forms.
    fails(s, "show nothing", 99028);
    c.close();
  }
}
