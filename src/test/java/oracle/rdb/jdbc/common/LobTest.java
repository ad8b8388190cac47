package oracle.rdb.jdbc.common;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.sql.SQLException;
import java.util.Vector;

import oracle.rdb.jdbc.ThinServerRule;
import org.junit.ClassRule;
import org.junit.Test;
import rdb.JNI;

/** A blob and a clob written by dbkey, read back whole and by segment. */
public class LobTest {

  @ClassRule
  public static ThinServerRule server = new ThinServerRule();

  @Test
  public void blobAndClob() throws Exception {
    Connection c = (Connection) server.connect(ThinServerRule.newDb());
    Statement s = (Statement) c.createStatement();
    s.executeUpdate("create table t (id int, b blob, c clob)");
    s.executeUpdate("insert into t (id) values (1)");
    byte[] dbk = c.RL.getLastDbk();
    byte[] blob = new byte[150000];
    for (int i = 0; i < blob.length; i++)
      blob[i] = (byte) (i % 251);
    String clob = "first segment\nsecond segment\nthird";
    assertEquals(1, s.WriteBlob("t", "b", dbk, blob));
    assertEquals(1, s.WriteClob("t", "c", dbk, clob));
    ResultSet rs = (ResultSet) s.executeQuery("select b, c from t");
    assertTrue(rs.next());
    assertArrayEquals(blob, rs.getBytes(1));
    assertArrayEquals(blob, rs.getBlob(1).getBytes(1, blob.length));
    assertEquals(clob, rs.getString(2));
    assertEquals(clob, rs.getClob(2).getSubString(1, clob.length()));
    assertArrayEquals(blob, c.RL.ReadBlob(c.CTX, 0, "t", "b", dbk));

    // the blob in segments of JNI.SEGMENT bytes
    int h = c.RL.DecBlobCursCol(c.CTX, "t", "b", 0);
    long[] n = new long[2];
    Vector segs = c.RL.FetchBlob(c.CTX, h, dbk, n);
    assertEquals(3, n[0]);
    assertEquals(blob.length, n[1]);
    ByteArrayOutputStream all = new ByteArrayOutputStream();
    for (int i = 0; i < segs.size(); i++)
      all.write((byte[]) segs.get(i));
    assertEquals(JNI.SEGMENT, ((byte[]) segs.get(0)).length);
    assertArrayEquals(blob, all.toByteArray());

    // the clob, through a blob cursor on column 2 of the query's cursor, in segments of 10
    int hc = c.RL.DecBlobCurs(c.CTX, rs.TC.cHandle, 2, 1, 0);
    int[] counts = new int[2];
    assertEquals(clob.length(), c.RL.OpenBlobCurs(c.CTX, hc, dbk, counts));
    assertEquals(1, counts[0]);
    StringBuffer got = new StringBuffer();
    for (byte[] seg; (seg = c.RL.FetchBlobSeg(c.CTX, hc, 10)) != null; got.append(new String(seg)))
      assertTrue(seg.length <= 10);
    assertEquals(clob, got.toString());

    // a clob written by segments into a new row
    s.executeUpdate("insert into t (id) values (2)");
    int hw = c.RL.DecBlobCursCol(c.CTX, "t", "c", 1);
    assertEquals(0, c.RL.OpenBlobCurs(c.CTX, hw, c.RL.getLastDbk(), counts));
    assertEquals(5, c.RL.WriteBlobSeg(c.CTX, hw, "\n", "line1".getBytes()));
    assertEquals(11, c.RL.WriteBlobSeg(c.CTX, hw, "\n", "line2".getBytes()));
    rs = (ResultSet) s.executeQuery("select c from t where id = 2");
    assertTrue(rs.next());
    assertEquals("line1\nline2", rs.getString(1));

    // closing the blob cursor ends it on the server too
    TableCursor tc = new TableCursor(c.RL, c.CTX, 0);
    tc.cHandle = hc;
    c.RL.CloseCurs(tc, false);
    try { c.RL.FetchBlobSeg(c.CTX, hc, 10); fail(); }
    catch (SQLException e) { assertEquals("24000", e.getSQLState()); }
    // a column that isn't there is no fault of the dbkey
    try { s.WriteBlob("t", "photo", dbk, blob); fail(); }
    catch (SQLException e) { assertEquals(-1, e.getMessage().indexOf("NODBKDRVTBL")); }
    // an update of a blob, prepared again to return its dbkey, leaves no statement behind
    String before = c.RL.GetInfo(tc, 0, 0)[0];
    java.sql.PreparedStatement p = c.prepareStatement("update t set b = ? where id = 2");
    p.setBytes(1, blob);
    assertEquals(1, p.executeUpdate());
    p.close();
    assertEquals(before, c.RL.GetInfo(tc, 0, 0)[0]);
    c.close();
  }
}
