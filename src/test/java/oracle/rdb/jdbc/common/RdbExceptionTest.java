/*
 * Checks how RdbException builds its message from the driver's text bundle: the code picks the
 * text, the arguments fill its placeholders, and the code also gives the SQLState. The second test
 * runs through each code the driver throws and makes sure none falls back to the unknown-code text
 * or leaves a placeholder unfilled.
 */
package oracle.rdb.jdbc.common;

import static org.junit.Assert.*;

import java.io.IOException;
import org.junit.Test;

public class RdbExceptionTest {

  /** Text from the bundle with the arguments filled in, SQLState and code. */
  @Test
  public void messagesFromTheBundle() {
    // The single argument string fills the one placeholder.
    RdbException e = new RdbException(17023, "Statement.getMoreResults(int)");
    assertEquals("Unsupported feature: Statement.getMoreResults(int)", e.getMessage());
    assertEquals("0A000", e.getSQLState());
    assertEquals(17023, e.getErrorCode());
    e = new RdbException(99028, new String[] { "COMMIT" });
    assertEquals("Statement not allowed here: COMMIT", e.getMessage());
    assertEquals("HY000", e.getSQLState());
    assertEquals("08003", new RdbException(17008).getSQLState());
    assertEquals("Closed connection", new RdbException(17008).getMessage());
    // two placeholders, and the cause kept
    IOException io = new IOException("boom");
    e = new RdbException(99019, "fetch", io);
    assertEquals("Unexpected error in fetch: " + io, e.getMessage());
    assertSame(io, e.getCause());
    // Wrapping a bare exception uses code 99009 and puts the cause's toString into the text.
    e = new RdbException(io);
    assertEquals(99009, e.getErrorCode());
    assertEquals("Unexpected error: " + io, e.getMessage());
    assertSame(io, e.getCause());
  }

  /** Every code the driver throws has its own text; unknown codes still name the number. */
  @Test
  public void everyThrownCodeHasText() {
    int[] codes = { 17008, 17009, 17020, 17023, 17089, 99001, 99002, 99003, 99009, 99019, 99020,
        99024, 99028, 99042, 99043, 99044, 99045, 99046, 99048, 99064, 99068 };
    String fallback = TextLiterals.getLiteral("ORA-17034");
    for (int i = 0; i < codes.length; i++) {
      RdbException e = new RdbException(codes[i], new String[] { "A1", "A2" });
      String m = e.getMessage();
      // Codes below 99000 use an ORA- key and the rest an RDB- key. A message that starts with its
      // own key or with the fallback, or that still holds a brace, counts as a missing text.
      String key = (codes[i] < 99000 ? "ORA-" : "RDB-") + codes[i];
      assertFalse(key, m.startsWith(key) || m.startsWith(fallback) || m.indexOf('{') >= 0);
      assertNotNull(key, e.getSQLState());
      assertEquals(codes[i], e.getErrorCode());
    }
    // An unknown code gives the fallback text with the number appended, and it still has a
    // SQLState.
    RdbException u = new RdbException(12345);
    assertEquals(fallback + "12345", u.getMessage());
    assertNotNull(u.getSQLState());
    assertNotNull(new RdbException(99999).getSQLState());
    assertEquals(fallback + "99999", new RdbException(99999).getMessage());
  }
}
