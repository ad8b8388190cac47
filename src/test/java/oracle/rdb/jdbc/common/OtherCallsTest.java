/*
 * Drives the lower-level Rdb calls directly through a connection's RL field and its CTX context,
 * against databases served by one shared thin-server rule. Each test makes a fresh database with
 * newDb, so the table name t never clashes between tests. The XA test checks that a prepared
 * branch stays invisible to a second connection until commit, and that a rolled-back branch leaves
 * nothing behind. The ACL test reads grants back as formatted strings. The grouped test walks a
 * table cursor through select, prefetch, fetch and value reads, then prepared statements and
 * cursors.
 */
package oracle.rdb.jdbc.common;

import static org.junit.Assert.*;

import java.sql.SQLException;
import java.sql.Types;

import javax.transaction.xa.XAResource;

import oracle.rdb.jdbc.ThinServerRule;
import org.junit.ClassRule;
import org.junit.Test;
import rdb.JNI;

/** The other Rdb calls, through the thin server. */
public class OtherCallsTest {

  /**
   * One thin server serves the whole class; connect and newDb both go through it.
   */
  @ClassRule
  public static ThinServerRule server = new ThinServerRule();

  /**
   * Counts the rows of t as the given connection sees them. With a second connection this tells
   * committed rows from uncommitted ones.
   */
  static int count(java.sql.Connection c) throws SQLException {
    java.sql.ResultSet rs = c.createStatement().executeQuery("select count(*) from t");
    rs.next();
    return rs.getInt(1);
  }

  /**
   * Sends one XA operation for a branch. Format id 7 and the two-byte global id stay fixed, so
   * only bq tells branches apart, and the call's return code is passed back as it is.
   */
  static int xa(Connection c, int bq, int oper) throws SQLException {
    return c.RL.XAOperation(c.CTX, 7, new byte[] { 1, 2 }, new byte[] { (byte) bq }, oper, 0, 0);
  }

  @Test
  public void xaBranches() throws Exception {
    String db = ThinServerRule.newDb();
    Connection c = (Connection) server.connect(db);
    java.sql.Connection other = server.connect(db);
    java.sql.Statement s = c.createStatement();
    s.executeUpdate("create table t (id int)");
    // The insert falls inside branch 1, so after prepare the other connection still counts 0 rows;
    // only the commit makes it 1.
    xa(c, 1, JNI.XA_START);
    s.executeUpdate("insert into t values (1)");
    xa(c, 1, JNI.XA_END);
    assertEquals(XAResource.XA_OK, xa(c, 1, JNI.XA_PREPARE));
    assertEquals(0, count(other));
    xa(c, 1, JNI.XA_COMMIT);
    assertEquals(1, count(other));
    xa(c, 2, JNI.XA_START);
    s.executeUpdate("insert into t values (2)");
    // Inside the open branch this connection already sees both rows, while after the rollback the
    // other connection counts 1 again.
    assertEquals(2, count(c));
    xa(c, 2, JNI.XA_END);
    xa(c, 2, JNI.XA_ROLLBACK);
    assertEquals(1, count(other));
    // Ending branch 3, which was never started, must throw with a negative error code.
    try { xa(c, 3, JNI.XA_END); fail(); } catch (SQLException e) { assertTrue(e.getErrorCode() < 0); }
    c.close();
    other.close();
  }

  @Test
  public void acl() throws Exception {
    Connection c = (Connection) server.connect(ThinServerRule.newDb());
    java.sql.Statement s = c.createStatement();
    s.executeUpdate("create table t (id int, v int)");
    s.executeUpdate("create user bob password 'x'");
    s.executeUpdate("create user ann password 'x'");
    s.executeUpdate("grant select, insert on t to bob");
    s.executeUpdate("grant update on t to ann");
    // Expected entries, one per grantee, in the order GetACL returns them; several privileges in
    // one entry are joined with '+'.
    String[] e = { "(IDENTIFIER=ANN,ACCESS=UPDATE)", "(IDENTIFIER=BOB,ACCESS=INSERT+SELECT)" };
    // Element 0 of the result holds the raw ACL bytes and element 1 the formatted entries;
    // FormatAcl on the raw bytes must give the same strings.
    Object[] acl = c.RL.GetACL(c.CTX, 0, "t", null, null);
    assertArrayEquals(e, (Object[]) acl[1]);
    assertArrayEquals(e, c.RL.FormatAcl(c.CTX, (byte[]) acl[0]));
    s.executeUpdate("revoke update on t from ann");
    // After the revoke, asking for column v returns only the remaining grantee's entry, and empty
    // bytes format to an empty array.
    assertArrayEquals(new String[] { e[1] }, (Object[]) c.RL.GetACL(c.CTX, 0, "t", "v", null)[1]);
    assertEquals(0, c.RL.FormatAcl(c.CTX, new byte[0]).length);
    c.close();
  }

  @Test
  public void grouped() throws Exception {
    String db = ThinServerRule.newDb();
    Connection c = (Connection) server.connect(db);
    Rdb rl = c.RL;
    java.sql.Statement s = c.createStatement();
    s.executeUpdate("create table t (id int, name varchar(10))");
    s.executeUpdate("insert into t values (1, 'one')");
    // Taken right after the first insert, before the second insert replaces the last dbkey.
    byte[] dbk = rl.getLastDbk();
    s.executeUpdate("insert into t values (2, 'two')");
    java.sql.ResultSet rs = s.executeQuery("select dbkey from t where id = 1");
    assertTrue(rs.next());
    assertArrayEquals(rs.getBytes(1), dbk);
    assertEquals(2, s.executeUpdate("update t set name = name || '!'"));
    // GetRowCount reports the count of the last update, 2 here.
    assertEquals(2, rl.GetRowCount());
    int[] cs = new int[2];
    // GetDbInfo fills cs: slot 0 is expected to be 1 and slot 1 the connection's isolation level,
    // and the returned text starts with the database name.
    String info = rl.GetDbInfo(c.CTX, cs);
    assertTrue(info, info.startsWith(db + " H2 "));
    assertEquals(1, cs[0]);
    assertEquals(c.getTransactionIsolation(), cs[1]);
    assertEquals(new ServerInfo("a", "b", "localhost", 0, 0).fetchSize, rl.getDefaultFetchSize());

    // Built with handle 0 and a new RowCache; Select sets the cursor id, and fetched rows land in
    // the cache.
    TableCursor tc = new TableCursor(rl, c.CTX, 0);
    tc.cache = new RowCache();
    assertEquals(2, rl.Select(tc, "C1", "t", false, 0));
    assertEquals("C1", tc.cid);
    // PrefetchRow returns 1 while rows remain and 0 once FetchRow has taken both rows.
    assertEquals(1, rl.PrefetchRow(tc));
    assertEquals(2, rl.GetColCount(tc));
    int[] types = new int[2];
    assertArrayEquals(new String[] { "ID", "NAME" }, rl.GetColInfo(tc, types));
    assertEquals(Types.VARCHAR, types[1]);
    assertEquals(2, rl.FetchRow(tc, 10, 0));
    assertEquals(2, rl.GetRowCount());
    assertEquals(0, rl.PrefetchRow(tc));
    assertTrue(tc.cache.next());
    byte[] val = new byte[10];
    // set(2, false) points the cursor at column 2; GetVal copies its value into val and returns
    // the length, 4 for 'one!'.
    assertEquals(4, rl.GetVal(tc.set(2, false), val));
    assertEquals("one!", new String(val, 0, 4));

    int[] vars = new int[4];
    // vars is an out array for PrepareStmt; h is the statement handle that the cursors below are
    // built on.
    int h = rl.PrepareStmt(c.CTX, Statement.STMT_TYPE_SELECT, 0, "select id from t where id > ?", "t", vars);
    TableCursor p = new TableCursor(rl, c.CTX, h);
    assertEquals(1, rl.GetParCount(p));
    assertEquals(1, rl.GetColCount(p));
    // Declares cursors on one statement in two ways, by context and handle or through a
    // TableCursor that keeps the returned handle and id; the two handles must differ.
    int ch = rl.DeclareCurs(c.CTX, "C2", h, 0);
    assertEquals(rl.DeclareCurs(p, "C3", 0), p.cHandle);
    assertEquals("C3", p.cid);
    assertTrue(ch > 0 && p.cHandle != ch);
    h = rl.PrepareStmt(c.CTX, Statement.STMT_TYPE_SELECT, 0, "select name from t where id = 2", "t", vars);
    p = new TableCursor(rl, c.CTX, h);
    assertEquals(1, rl.ExecuteInto(p));
    // GetRow gives the row as bytes, and Client.fromBytes turns them into an Object array whose
    // first element is the name.
    assertEquals("two!", ((Object[]) Client.fromBytes(rl.GetRow(p), rl))[0]);
    assertTrue(rl.GetInfo(p, 0, 0)[0].startsWith("context " + Debug.hexDump(c.CTX) + ": " + db));

    // GetLastError keeps the failed statement's message, which names the unknown table.
    try { s.executeUpdate("insert into nosuch values (1)"); fail(); }
    catch (SQLException e) { assertTrue(rl.GetLastError().indexOf("NOSUCH") != -1); }
    c.close();
  }
}
