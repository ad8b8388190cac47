/*
 * Checks that the rdbThin Driver registers itself and gives the expected answers for URLs,
 * property info and versions, without a server. A per-test server then shows that setTraceLevel
 * starts tracing an already open connection. The trace is captured by swapping Util.err.
 */
package oracle.rdb.jdbc.rdbThin;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import oracle.rdb.jdbc.ThinServerRule;
import oracle.rdb.jdbc.common.TextLiterals;
import oracle.rdb.jdbc.util.Util;
import org.junit.Rule;
import org.junit.Test;

public class DriverTest {

  /** The driver registers itself and answers for its URLs, properties and versions. */
  @Test
  public void driverFacts() throws Exception {
    // Loading the class is what puts the driver into DriverManager.
    Class.forName("oracle.rdb.jdbc.rdbThin.Driver");
    java.sql.Driver d = DriverManager.getDriver("jdbc:rdbThin://h:1/db");
    assertTrue(d instanceof Driver);
    assertTrue(d.acceptsURL("jdbc:rdbThin://h:1/db"));
    assertFalse(d.acceptsURL("jdbc:other:x"));
    // The prefix match is case sensitive, so "rdbthin" is refused.
    assertFalse(d.acceptsURL("jdbc:rdbthin://h:1/db"));

    DriverPropertyInfo[] pi = d.getPropertyInfo("jdbc:rdbThin://h:1/db", null);
    String[] names = { "user", "password", "flags", "tracelevel", "encoding", "security" };
    assertEquals(6, pi.length);
    String missing = TextLiterals.getLiteral("LIT-10025");
    for (int i = 0; i < 6; i++) {
      assertEquals(names[i], pi[i].name);
      String text = pi[i].description;
      // Descriptions are text literals numbered from 1, so property i has literal i + 1.
      assertEquals(TextLiterals.getTextLiteral(i + 1), text);
      // A description that still starts with "LIT-" or with the literal LIT-10025 text counts as
      // unresolved; the text is the failure message.
      assertFalse(text, text.startsWith("LIT-") || text.startsWith(missing));
      // Only tracelevel, at index 3, has a default, "0".
      assertEquals(i == 3 ? "0" : null, pi[i].value);
    }
    assertEquals(1, d.getMajorVersion());
    assertEquals(0, d.getMinorVersion());
    assertFalse(d.jdbcCompliant());
  }

  /**
   * Unlike a class rule, this gives each test its own server; driverFacts ignores it.
   */
  @Rule
  public ThinServerRule server = new ThinServerRule();

  /** Driver.setTraceLevel traces the connection it made last, from then on. */
  @Test
  public void setTraceLevel() throws Exception {
    Driver d = (Driver) DriverManager.getDriver("jdbc:rdbThin:");
    java.util.Properties p = new java.util.Properties();
    p.setProperty("user", "sa");
    p.setProperty("password", "pw");
    java.sql.Connection c = d.connect(server.url(ThinServerRule.newDb()), p);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = Util.err;
    // Trace output goes to Util.err, so a buffer replaces it here, and the finally block restores
    // it for later tests.
    Util.err = new PrintStream(out, true);
    try {
      c.createStatement().executeUpdate("create table t (id int)");
      // Before setTraceLevel the connection writes no trace at all.
      assertEquals("", out.toString());
      d.setTraceLevel(0x10);
      c.createStatement().executeUpdate("drop table t");
      new oracle.rdb.jdbc.common.ThinConnect().setTraceLevel(0x10); // before any connect
    } finally {
      Util.err = old;
    }
    String t = out.toString();
    // The trace must carry the server instance text and the name of the traced call.
    assertTrue(t, t.indexOf("rdbServerInstance=73210-20261218") != -1);
    assertTrue(t, t.indexOf("executeUpdate") != -1);
    c.close();
  }
}
