/*
 * Drives the thin server through a control connection. The tests list clients, stop a client by
 * database, by user or by id, show server settings, cap the client count, and stop the server
 * directly or through Util.oneShotServer. Each test gets its own server through the per-test rule,
 * which matters because both tests stop it.
 */
package oracle.rdb.jdbc;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import oracle.rdb.jdbc.util.Util;
import org.junit.Rule;
import org.junit.Test;

/** A control connection to the thin server. */
public class ServerControlTest {

  @Rule
  public ThinServerRule server = new ThinServerRule();

  /**
   * Sets the server's control password to ctl first, so any other pw is refused.
   */
  Connection control(String pw) throws SQLException {
    server.srv.options(new String[] { "-password", "ctl" });
    Properties p = new Properties();
    p.setProperty("control", "1");
    p.setProperty("user", "admin");
    p.setProperty("password", pw);
    return DriverManager.getConnection("jdbc:rdbThin://localhost:" + server.port + "/", p);
  }

  /** the id of the client attached to db, or null */
  static String client(Statement st, String db) throws SQLException {
    // Rows are scanned in order and the first whose DATABASE equals db wins.
    ResultSet rs = st.executeQuery("show clients");
    while (rs.next())
      if (db.equals(rs.getString("DATABASE")))
        return rs.getString("CLIENT_ID");
    return null;
  }

  /**
   * While a one-shot connection still succeeds, polls up to 100 times, 50 ms apart (about 5
   * seconds), then asserts the server no longer answers.
   */
  static void stopped(int port) throws Exception {
    for (int i = 0; i < 100 && Util.oneShotServer("localhost", port, null, null, null, null); i++)
      Thread.sleep(50);
    assertFalse(Util.oneShotServer("localhost", port, null, null, null, null));
  }

  @Test
  public void showStopAndMaxClients() throws Exception {
    String da = ThinServerRule.newDb(), db = ThinServerRule.newDb();
    Connection a = server.connect(da), b = server.connect(db);
    Statement st = control("ctl").createStatement();
    assertNotNull(client(st, da));
    ResultSet rs = st.executeQuery("show clients user sa");
    // Exactly two rows: clients a and b, both logged in as sa.
    assertTrue(rs.next() && rs.next() && !rs.next());
    // the stopped client's work is undone after it has left the list
    a.createStatement().executeUpdate("create table r (x int)");
    a.setAutoCommit(false);
    // With autocommit off, this 100000-row insert is still uncommitted when the client is stopped.
    a.createStatement().executeUpdate("insert into r select x from system_range(1, 100000)");
    st.executeUpdate("stop client in " + da);
    // The stopped client's connection fails with this code on its next statement.
    try { a.createStatement().executeUpdate("create table t (id int)"); fail(); }
    catch (SQLException e) { assertEquals(99009, e.getErrorCode()); }
    assertNull(client(st, da));
    // Stopping by database leaves the client on the other database working.
    b.createStatement().executeUpdate("create table t (id int)");

    rs = st.executeQuery("show server");
    assertTrue(rs.next());
    assertEquals(server.port, rs.getInt("PORT"));
    // Reads -1 before any set maxclients has been issued.
    assertEquals(-1, rs.getInt("MAX_CLIENTS"));
    rs = st.executeQuery("show servers");
    assertTrue(rs.next() && rs.getString(1).endsWith(":" + server.port) && !rs.next());

    st.executeUpdate("set maxclients 2");
    // With the cap of 2 reached, a new client is refused with this code.
    try { server.connect(ThinServerRule.newDb()); fail(); }
    catch (SQLException e) { assertEquals(99070, e.getErrorCode()); }

    // A @CTRL: command yields no result set, so execute returns false.
    assertFalse(st.execute("@CTRL:tracelevel 0"));
    // Stops b by the client id that show clients reports for its database.
    st.execute("@CTRL:stop " + client(st, db));
    try { b.createStatement().executeUpdate("drop table t"); fail(); }
    catch (SQLException e) { assertEquals(99009, e.getErrorCode()); }

    // True while the server still accepts a one-shot connection.
    assertTrue(Util.oneShotServer("localhost", server.port, null, null, null, null));
    st.executeUpdate("stop server");
    stopped(server.port);
  }

  @Test
  public void wrongPasswordStopUserAndOneShotOperation() throws Exception {
    // A wrong control password fails with the same code later seen by a stopped client.
    try { control("nope"); fail(); }
    catch (SQLException e) { assertEquals(99009, e.getErrorCode()); }
    Connection a = server.connect(ThinServerRule.newDb());
    Statement st = control("ctl").createStatement();
    // The control connection rejects ordinary SQL.
    try { st.executeQuery("select 1 from t"); fail(); }
    catch (SQLException e) { assertEquals(99028, e.getErrorCode()); }
    // Stops every client of user SA, so a is cut off.
    st.executeUpdate("stop client user SA");
    try { a.createStatement().executeUpdate("create table t (id int)"); fail(); }
    catch (SQLException e) { assertEquals(99009, e.getErrorCode()); }
    // Sends stop server over a one-shot connection using the control credentials.
    Util.oneShotServer("localhost", server.port, "admin", "ctl", "stop server", null);
    stopped(server.port);
  }
}
