/*
 * Tests a per-connection cache of SQL statements, sized by '@sqlcache=5' on the database name,
 * whose hit and miss counters the connection exposes. Each test calls table() first, which sets
 * the shared field c to a fresh connection with one row in t. The helpers then either run queries
 * on c and sum the first column, or read 'show' output as one string with each row followed by
 * '|'.
 */
package oracle.rdb.jdbc.common;

import static org.junit.Assert.*;

import java.sql.ResultSet;

import oracle.rdb.jdbc.ThinServerRule;

import org.junit.ClassRule;
import org.junit.Test;

/** The SQL cache. */
public class SQLCacheTest {

  @ClassRule
  public static ThinServerRule server = new ThinServerRule();

  /**
   * Adds up column 1 over all rows, so a count query gives its count and q gives the sum of the
   * ids.
   */
  static int sum(java.sql.Statement s, String sql) throws Exception {
    ResultSet rs = s.executeQuery(sql);
    int n = 0;
    while (rs.next())
      n += rs.getInt(1);
    return n;
  }

  String show(String what) throws Exception {
    ResultSet rs = c.createStatement().executeQuery("show " + what);
    String r = "";
    while (rs.next())
      r += rs.getString(1) + "|";
    return r;
  }

  Connection c;
  String q = "select id from t";

  int sum(String sql) throws Exception {
    return sum(c.createStatement(), sql);
  }

  void table() throws Exception {
    c = (Connection) server.connect(ThinServerRule.newDb() + "@sqlcache=5");
    c.createStatement().executeUpdate("create table t (id int)");
    c.createStatement().executeUpdate("insert into t values (1)");
  }

  @Test
  public void repeatedQueryComesFromCache() throws Exception {
    table();
    assertEquals(5, c.getSQLCacheMax());
    // The first run puts q in the cache. After the insert, q runs twice from the cache for two
    // hits and still sees the new row: 1 + 2 = 3.
    assertEquals(1, sum(q));
    long hits = c.getSQLCacheHits();
    c.createStatement().executeUpdate("insert into t values (2)");
    assertEquals(3, sum(q));
    assertEquals(3, sum(q));
    assertEquals(hits + 2, c.getSQLCacheHits());
    long h = c.getSQLCacheHits(), t = h + c.getSQLCacheMisses();
    // The stat line ends in hits/total=percent with integer division; e.g. 2 hits in 8 runs gives
    // '2/8=25%'.
    assertTrue(show("sqlcache stat").endsWith(h + "/" + t + "=" + (h * 100 / t) + "%|"));
    // Six new texts go into a cache of 5, and count plus i minus 2 gives i. q is pushed out, so
    // its next run is a miss and the hits stay at h.
    for (int i = 0; i < 6; i++)
      assertEquals(i, sum("select count(*) + " + i + " - 2 from t"));
    assertEquals(5, c.getSQLCacheSize());
    assertTrue(show("sqlcache").endsWith("5:5|"));
    assertEquals(3, sum(q));
    assertEquals(h, c.getSQLCacheHits());
    // After the shrink to 2, the i = 5 query and q, re-added by the run above, both hit.
    c.createStatement().execute("set sqlcache 2");
    assertEquals(2, c.getSQLCacheSize());
    assertEquals(5, sum("select count(*) + 5 - 2 from t"));
    assertEquals(3, sum(q));
    assertEquals(h + 2, c.getSQLCacheHits());
  }

  @Test
  public void sameStatementRunsFromCache() throws Exception {
    table();
    java.sql.Statement s = c.createStatement();
    assertEquals(1, sum(s, q));
    assertEquals(1, sum(s, "select count(*) from t"));
    long h = c.getSQLCacheHits();
    // Running the same text again on the same Statement counts one hit.
    assertEquals(1, sum(s, q));
    assertEquals(h + 1, c.getSQLCacheHits());
    // an insert run again from the cache
    assertEquals(1, s.executeUpdate("insert into t values (1)"));
    assertEquals(2, sum(s, q));
  }

  @Test
  public void closedPreparedStatementIsReused() throws Exception {
    table();
    java.sql.Statement s = c.createStatement();
    // With 'sqlcacheps on', closing a prepared statement keeps it in the cache, and preparing the
    // same text again counts as a hit. The reused statement still sees the row inserted
    // afterwards.
    s.execute("set sqlcacheps on");
    java.sql.PreparedStatement p = c.prepareStatement("select id from t where id > ?");
    p.setInt(1, 0);
    ResultSet rs = p.executeQuery();
    assertTrue(rs.next());
    p.close();
    long h = c.getSQLCacheHits();
    p = c.prepareStatement("select id from t where id > ?");
    assertEquals(h + 1, c.getSQLCacheHits());
    s.executeUpdate("insert into t values (5)");
    p.setInt(1, 4);
    rs = p.executeQuery();
    assertTrue(rs.next());
    assertEquals(5, rs.getInt(1));
    assertFalse(rs.next());
  }
}
