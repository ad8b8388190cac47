/*
 * Connects with the tracelevel property and captures Util.err while a table is created. At 0x10
 * the trace names the call and the server; at 0 nothing is written.
 */
package oracle.rdb.jdbc;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;

import oracle.rdb.jdbc.util.Util;
import org.junit.ClassRule;
import org.junit.Test;

/** The tracelevel property sends Debug output to Util.err. */
public class TracingTest {

  @ClassRule
  public static ThinServerRule server = new ThinServerRule();

  String traced(String level) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = Util.err;
    // Swapped in so trace lines land in the buffer, and restored in finally even if connecting
    // fails.
    Util.err = new PrintStream(out, true);
    try {
      Connection c = server.connect(ThinServerRule.newDb(), "tracelevel", level);
      c.createStatement().executeUpdate("create table t (id int)");
      c.close();
    } finally {
      Util.err = old;
    }
    return out.toString();
  }

  @Test
  public void traceOn() throws Exception {
    String out = traced("0x10");
    assertTrue(out, out.indexOf("executeUpdate") != -1);
    assertTrue(out, out.indexOf("RdbThinSrv") != -1);
  }

  @Test
  public void traceOff() throws Exception {
    assertEquals("", traced("0"));
  }
}
