/*
 * Connects through DriverManager to a thin server that a class rule starts once for all tests,
 * each test making its own database with newDb. The tests check that a closed connection refuses
 * further work with 17008, that the user and password can ride in the URL tail, and that a wrong
 * password is refused with SQLState 28000. They also check that a refused session leaves the
 * server's client list, that an unreachable or non-numeric port gives 99009, and that the driver
 * declines a URL of another prefix.
 */
package oracle.rdb.jdbc;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.junit.ClassRule;
import org.junit.Test;

/** Connecting through DriverManager and the thin server. */
public class ConnectTest {

  @ClassRule
  public static ThinServerRule server = new ThinServerRule();

  @Test
  public void connectAndClose() throws Exception {
    Connection c = server.connect(ThinServerRule.newDb());
    Statement s = c.createStatement();
    assertEquals(0, s.executeUpdate("create table t (id int)"));
    c.close();
    // Closing the connection also disables statements already made from it, so they fail with the
    // same 17008 code.
    try { s.executeUpdate("insert into t values (1)"); fail(); }
    catch (SQLException e) { assertEquals(17008, e.getErrorCode()); }
    try { c.createStatement(); fail(); }
    catch (SQLException e) { assertEquals(17008, e.getErrorCode()); }
  }

  /** the database is made with the URL's user and password, so only they attach it again */
  @Test
  public void userInUrlTailAndWrongPassword() throws Exception {
    String db = ThinServerRule.newDb();
    Connection c = DriverManager.getConnection(server.url(db) + "@user=sa@password=pw",
        new Properties());
    c.createStatement().executeUpdate("create table t (id int)");
    server.connect(db).close();
    Properties iv = new Properties();
    // The fetch size is given as an Integer, not a String, and the connect must still succeed with
    // such a value.
    iv.put("fetchsize", Integer.valueOf(10));
    DriverManager.getConnection(server.url(db) + "@user=sa@password=pw", iv).close();
    Properties p = new Properties();
    p.setProperty("user", "sa");
    p.setProperty("password", "wrong");
    try { DriverManager.getConnection(server.url(db), p); fail(); }
    catch (SQLException e) { assertEquals("28000", e.getSQLState()); }
    c.close();
    // the refused connect's session leaves the server's list with the others
    server.srv.options(new String[] { "-password", "ctl" });
    p.setProperty("control", "1");
    p.setProperty("password", "ctl");
    Statement st = DriverManager.getConnection(server.url(""), p).createStatement();
    // Polls at most 100 times at 50 ms, about five seconds, until the database has no client
    // entry, before the final assertion.
    for (int i = 0; i < 100 && ServerControlTest.client(st, db) != null; i++)
      Thread.sleep(50);
    assertNull(ServerControlTest.client(st, db));
  }

  @Test
  public void nothingListening() throws Exception {
    // Binding port 0 picks a free port, and closing it at once leaves nothing listening there.
    ServerSocket ss = new ServerSocket(0);
    int free = ss.getLocalPort();
    ss.close();
    try { DriverManager.getConnection("jdbc:rdbThin://localhost:" + free + "/db", new Properties()); fail(); }
    catch (SQLException e) { assertEquals(99009, e.getErrorCode()); }
  }

  @Test
  public void badPortAndOtherPrefix() throws Exception {
    // A non-numeric port fails with the same 99009 code as a port with nothing listening.
    try { DriverManager.getConnection("jdbc:rdbThin://localhost:abc/db", new Properties()); fail(); }
    catch (SQLException e) { assertEquals(99009, e.getErrorCode()); }
    java.sql.Driver d = DriverManager.getDriver(server.url("db"));
    // Following the JDBC Driver contract, connect returns null rather than throwing for a URL it
    // does not accept.
    assertNull(d.connect("jdbc:other:x", new Properties()));
  }
}
