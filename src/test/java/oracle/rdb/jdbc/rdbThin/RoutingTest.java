/*
 * Checks connections routed through a second ThinServer started in-process: pass-through to the
 * rule's server, a pool that hands out its one member and then refuses, and a TLS listener. The
 * srv field holds the server that start made last, so query can shut it down and check that the
 * next statement fails with 99009.
 */
package oracle.rdb.jdbc.rdbThin;

import static org.junit.Assert.*;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import oracle.rdb.jdbc.ThinServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import rdb.ThinServer;

/** Pass-through, pool redirect, no free server and SSL. */
public class RoutingTest {

  @Rule
  public ThinServerRule server = new ThinServerRule();
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  ThinServer srv;

  /** starts srv, returns its port */
  int start(String[] options) throws Exception {
    // The port is not known in advance; start returns the one that open reports.
    srv = new ThinServer("S", "RdbThinSrv", 0);
    srv.options(options);
    int port = srv.open();
    srv.start();
    return port;
  }

  static Connection connect(String hosts, Properties p) throws SQLException {
    p.setProperty("user", "sa");
    p.setProperty("password", "pw");
    // Each connection gets a fresh database name, so the table that query creates never clashes.
    return DriverManager.getConnection("jdbc:rdbThin://" + hosts + "/" + ThinServerRule.newDb(), p);
  }

  /** runs a query, and the next statement after stop.shutdown() fails */
  static void query(Connection c, ThinServer stop) throws Exception {
    Statement s = c.createStatement();
    s.executeUpdate("create table t (id int)");
    s.executeUpdate("insert into t values (7)");
    ResultSet rs = s.executeQuery("select id from t");
    assertTrue(rs.next());
    assertEquals(7, rs.getInt(1));
    if (stop != null) {
      // Shutting the server down mid-connection makes the next statement fail with 99009.
      stop.shutdown();
      try { s.executeUpdate("drop table t"); fail(); }
      catch (SQLException e) { assertEquals(99009, e.getErrorCode()); }
    }
  }

  @Test
  public void passThrough() throws Exception {
    int pass = start(new String[0]);
    // In "a>b" the host before ">" is the pass-through server and the one after is the
    // destination.
    query(connect("localhost:" + pass + ">localhost:" + server.port, new Properties()), srv);
  }

  @Test
  public void poolRedirectsRefusesAndStartsMember() throws Exception {
    // A pool whose one member is the rule's server, with "ctl" as its control password.
    String at = "localhost:" + start(new String[] { "-pool", "localhost:" + server.port,
      "-password", "ctl" });
    // The first client gets the only member, and query then shuts that member down.
    query(connect(at, new Properties()), server.srv);
    // With no free member left, the pool refuses with 99070.
    try { connect(at, new Properties()); fail(); }
    catch (SQLException e) { assertEquals(e.getMessage(), 99070, e.getErrorCode()); }

    Properties p = new Properties();
    p.setProperty("control", "1");
    // A control connection: the control property plus user and password attributes in the URL.
    Connection ctl = DriverManager.getConnection("jdbc:rdbThin://" + at + "/@user=admin@password=ctl", p);
    ResultSet rs = ctl.createStatement().executeQuery("show server");
    assertTrue(rs.next() && rs.getString("TYPE").equals("RdbThinSrvPool"));
    // startServer through the driver's RdbLib brings a member back; entry 1 of the result is its
    // address.
    String[] started = ((Driver) DriverManager.getDriver("jdbc:rdbThin:")).getRdbLib().startServer(1);
    assertEquals("localhost:" + server.port, started[1]);
    query(connect(at, new Properties()), null);
    ctl.createStatement().executeUpdate("stop server");
    // The pool is stopped over its control connection, and the restarted member directly by a
    // one-shot control command.
    oracle.rdb.jdbc.util.Util.oneShotServer("localhost", server.port, "admin", "ctl", "stop server", null);
  }

  @Test
  public void ssl() throws Exception {
    String ks = new File(tmp.getRoot(), "ks.p12").getPath();
    // keytool from the running JDK makes a self-signed key pair for localhost; the same file then
    // serves as both keystore and truststore.
    Process kt = new ProcessBuilder(new String[] {
        new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
        "-alias", "srv", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
        "-validity", "2", "-storetype", "PKCS12", "-keystore", ks, "-storepass", "secret1",
        "-keypass", "secret1" }).redirectErrorStream(true).start();
    assertEquals(0, kt.waitFor());
    String[] kv = { "ssl", "true", "ssl.default", "false", "ssl.context", "TLS",
      "ssl.keyManagerFactory", "SunX509", "ssl.keyStoreType", "PKCS12", "ssl.keyStore", ks,
      "ssl.keyStorePassword", "secret1", "ssl.trustStore", ks, "ssl.trustStorePassword", "secret1" };
    String[] options = new String[kv.length];
    Properties p = new Properties();
    // Each key and value goes to the server as "-key value" and to the client as a property, so
    // both sides use the same TLS settings.
    for (int i = 0; i < kv.length; i += 2) {
      options[i] = "-" + kv[i];
      options[i + 1] = kv[i + 1];
      p.setProperty(kv[i], kv[i + 1]);
    }
    Connection c = connect("localhost:" + start(options), p);
    ResultSet rs = c.createStatement().executeQuery("show version");
    String v = "";
    while (rs.next())
      v += rs.getString(1) + "|";
    // The version rows are joined with "|", and one of them must name the SSL server.
    assertTrue(v, v.indexOf("Thin SSL Server") != -1);
    query(c, srv);
  }
}
