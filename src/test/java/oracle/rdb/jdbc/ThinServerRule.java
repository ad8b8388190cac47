/*
 * JUnit rule that starts an in-process thin server and shuts it down afterwards. Tests build URLs
 * and connections against the port that open returns. As a class rule the server spans all tests
 * of a class; as a per-test rule each test gets its own.
 */
package oracle.rdb.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.rules.ExternalResource;

/** The thin server stand-in on a free port (@ClassRule or @Rule); connects through DriverManager. */
public class ThinServerRule extends ExternalResource {

  public rdb.ThinServer srv;
  public int port;

  protected void before() throws Throwable {
    // Loads the driver class so DriverManager can find it; open must run before start so port is
    // known.
    Class.forName("oracle.rdb.jdbc.rdbThin.Driver");
    srv = new rdb.ThinServer("RdbThinSrv", "RdbThinSrv", 0);
    port = srv.open();
    srv.start();
  }

  protected void after() {
    srv.shutdown();
  }

  public static String newDb() {
    // nanoTime makes each returned name distinct, so tests share a database only by reusing a
    // name.
    return "db" + System.nanoTime();
  }

  public String url(String db) {
    return "jdbc:rdbThin://localhost:" + port + "/" + db;
  }

  /** as sa/pw, plus key=value unless key is null */
  public Connection connect(String db, String key, String value) throws SQLException {
    Properties p = new Properties();
    // Every connection logs in as sa, which the tests later see as user SA.
    p.setProperty("user", "sa");
    p.setProperty("password", "pw");
    if (key != null)
      p.setProperty(key, value);
    return DriverManager.getConnection(url(db), p);
  }

  public Connection connect(String db) throws SQLException {
    return connect(db, null, null);
  }
}
