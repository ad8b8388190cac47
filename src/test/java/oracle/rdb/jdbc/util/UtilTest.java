/*
 * Unit tests for Util's static helpers: URL parsing into this package's Properties and back, hex,
 * version and PID formatting, and server start commands built under faked os.name values. They
 * also cover echoing a socket's lines and serialisation, XML, file, system-property and
 * stream-copy helpers. Files go in a temporary folder that JUnit removes after each test.
 */
package oracle.rdb.jdbc.util;

import static org.junit.Assert.*;

import java.io.*;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** ParseURL of a pass-through URL with attributes, a plain one, and a broken one. */
  @Test
  public void parseURL() throws Exception {
    // Host and port before ">" become passthru and passport, those after it node and port, and
    // each "@name=value" an attribute; "Password" is read back as "password".
    Properties p = Util.parseURL("jdbc:rdbThin://pass:1>node:2/db@user=u@Password=p");
    assertEquals("pass", p.getString("passthru"));
    assertEquals("1", p.getString("passport"));
    assertEquals("node", p.getString("node"));
    assertEquals("2", p.getString("port"));
    assertEquals("db", p.getString("database"));
    assertEquals("u", p.getString("user"));
    assertEquals("p", p.getString("password"));
    assertEquals("1", p.getString("conntype"));

    Properties def = new Properties();
    def.put("user", "dflt");
    // Defaults fill what the URL lacks, here user; toURL rebuilds "//host:port/db" without the
    // prefix.
    p = Util.parseURL("jdbc:rdbThin://h:1701/my_db", def);
    assertEquals("//h:1701/my_db", Util.toURL(p));
    assertEquals("dflt", p.getString("user"));
    // A native URL gives conntype "0", and an attribute with no value, such as "@ro", gives an
    // empty string.
    p = Util.parseURL("jdbc:rdbNative:mydb@ro");
    assertEquals("0", p.getString("conntype"));
    assertEquals("mydb", p.getString("database"));
    assertEquals("", p.getString("ro"));
    // Any other prefix comes back with "jdbc:rdbNative:" as its prefix.
    assertEquals("jdbc:rdbNative:", Util.parseURL("jdbc:other:x").getString("prefix"));
    try {
      // A thin URL with no database is refused with 99024, which quotes the URL and chains a
      // 99009.
      Util.parseURL("jdbc:rdbThin://h:1701");
      fail();
    } catch (SQLException e) {
      assertEquals(99024, e.getErrorCode());
      assertTrue(e.getMessage(), e.getMessage().indexOf("'jdbc:rdbThin://h:1701'") >= 0);
      assertEquals(99009, e.getNextException().getErrorCode());
    }
    // toIP_URL keeps host and port and drops the database.
    assertEquals("//127.0.0.1:5/", Util.toIP_URL("jdbc:rdbThin://127.0.0.1:5/db"));
  }

  /** Hex, PCSI, version and PID formatting. */
  @Test
  public void formatting() {
    // toHex of an int writes its bytes low first, so 0x12345678 gives "78563412"; with true,
    // toHexLittleEndian drops leading zeros, so 0x100 gives "100".
    assertEquals("78563412", Util.toHex(0x12345678));
    assertEquals("12345678", Util.toHexLittleEndian(0x12345678, false));
    assertEquals("100", Util.toHexLittleEndian(0x100, true));
    byte[] b = { 0, 1, 127, -128, -1 };
    // Each byte becomes two uppercase digits read unsigned, so -128 gives 80 and -1 gives FF;
    // fromHex reverses this.
    assertEquals("00017F80FF", Util.toHex(b));
    assertTrue(Arrays.equals(b, Util.fromHex(Util.toHex(b))));
    assertEquals("BQCI", Util.toPCSIVersion("20261218"));
    assertEquals("", Util.toPCSIVersion(32, 1, 1));
    // 73210 gives "V7.3-210", while the string "73211" gives "T7.3-210".
    assertEquals("V7.3-210", Util.prettyVersion(73210));
    assertEquals("T7.3-210", Util.prettyVersion("73211"));
    // PIDs are shown in hex with the decimal in parentheses, 0 gives an empty string, and each
    // part of "0x10:2" is converted on its own.
    assertEquals("0xFF(255)", Util.prettyPID(255));
    assertEquals("", Util.prettyPID(0));
    assertEquals("0x10:2(16:2)", Util.prettyPID("0x10:2"));
  }

  /** The start commands built for Windows and for OpenVMS, and an executor started on OpenVMS. */
  @Test
  public void serverStartCommands() throws Exception {
    String os = System.getProperty("os.name");
    File com = new File("rdb$jdbc_com:RdbThinSrvRMU1703.com");
    // Loading it before os.name is faked also leaves startExecutor below launching processes the
    // host's way.
    Class.forName("java.lang.ProcessImpl"); // it reads os.name once, when first loaded
    try {
      System.setProperty("os.name", "Windows NT");
      // On Windows a null script becomes rdbjdbc_startsrv, a null name becomes RdbThinSrvPool plus
      // the port, and the extra options follow the control URL, with the control password as its
      // own final entry.
      String[] c = Util.setupStartServer(null, "1701", "pw", 5, "//c:1/", null, "my.cfg", " -x", 0);
      assertEquals(Arrays.asList(new String[] { "cmd.exe", "/C", "rdbjdbc_startsrv", "Pool",
          "-cfg my.cfg", " -name RdbThinSrvPool1701 -port 1701 -type RdbThinSrvPoolSSL"
          + " -controlurl //c:1/ -x", " -controlpass pw" }), Arrays.asList(c));
      // A given name is used as it stands; type 0 gives Thin with type RdbThinSrv, and without a
      // control URL or a type there is no control entry.
      c = Util.setupStartServer("srvT", "1702", "pw", 0, null, "go.bat", null, null, 0);
      assertEquals("[cmd.exe, /C, go.bat, Thin,  -name srvT -port 1702 -type RdbThinSrv]",
          Arrays.asList(c).toString());

      System.setProperty("os.name", "OpenVMS");
      // On OpenVMS the command is only the path of a .com file named after the server, which holds
      // the PARAM lines and the call of go.com.
      c = Util.setupStartServer(null, "1703", "pw", 6, "//c:1/", "go.com", null, "-v", 0);
      assertEquals("[" + com.getPath() + "]", Arrays.asList(c).toString());
      String text = new String(Util.readFileIntoBytes(com.getPath()));
      String[] want = { "$ PARAM1 := Rmu", "$ PARAM2 := \"-name RdbThinSrvRMU1703\"",
          "$ PARAM3 := \"-port 1703\"", "$ PARAM4 := \"-type RdbThinSrvRMU\"",
          "$ PARAM5 := \"-controlurl //c:1/\"", "$ PARAM6 := \"-controlpass pw\"",
          "$ PARAM_STARTUP := \"-v\"", "$@ go.com RdbThinSrvRMU1703" };
      for (int i = 0; i < want.length; i++)
        assertTrue(text, text.indexOf(want[i]) >= 0);

      // echo shows the order of the arguments that startExecutor passes: "srv mem 0 x".
      Process p = Util.startExecutor("srv", "mem", "echo", "x");
      BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
      assertEquals("srv mem 0 x", r.readLine());
      assertEquals(0, p.waitFor());
    } finally {
      System.setProperty("os.name", os);
      // Restoring os.name and deleting the generated .com file keep other tests unaffected.
      com.delete();
    }
  }

  /** watchLog echoes each line a peer sends, after the prefix, and closes when the peer ends. */
  @Test
  public void watchLogEchoes() throws Exception {
    // A loopback pair: client writes, and the accepted socket is what watchLog reads.
    ServerSocket ss = new ServerSocket(0);
    Socket client = new Socket("127.0.0.1", ss.getLocalPort());
    Socket served = ss.accept();
    StringWriter sw = new StringWriter();
    // watchLog has to return at once, since the lines are only written after it.
    Util.watchLog(served, new PrintWriter(sw), "srv> ");
    Writer w = new OutputStreamWriter(client.getOutputStream());
    w.write("one\ntwo\n");
    w.close();
    // This polls for up to 5 s until watchLog closes the served socket once the client's end
    // reaches end of stream.
    for (int i = 0; i < 500 && !served.isClosed(); i++)
      Thread.sleep(10);
    assertTrue(served.isClosed());
    String nl = System.getProperty("line.separator");
    assertEquals("srv> one" + nl + "srv> two" + nl, sw.toString());
    ss.close();
  }

  /** Serialisation, XML, file helpers, system properties and StreamRedirector. */
  @Test
  public void helpersRoundTrip() throws Exception {
    Vector v = new Vector();
    v.add(new Integer(2));
    assertEquals(v, Util.deserializeObject(Util.serializeObject(v)));
    // null serialises and comes back as null.
    assertNull(Util.deserializeObject(Util.serializeObject(null)));
    Hashtable h = new Hashtable();
    h.put("k", v);
    assertEquals(h, Util.fromXML(Util.toXML(h)));
    // toXMLDoc writes the header and the comment as writeUTF strings, then the raw bytes, and
    // nothing after them.
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(
        Util.toXMLDoc("<!-- c -->", new byte[] { 7 })));
    assertEquals(Util.XML_HEADER, in.readUTF());
    assertEquals("<!-- c -->", in.readUTF());
    assertEquals(7, in.read());
    assertEquals(-1, in.read());

    File f = new File(tmp.getRoot(), "f.bin");
    Util.writeFile(f.getPath(), new byte[] { 1, 2, 3 });
    assertTrue(Arrays.equals(new byte[] { 1, 2, 3 }, Util.readFileIntoBytes(f.getPath())));
    Util.writeFile(f.getPath(), new byte[0]);
    // An empty file reads back as null, not as an empty array.
    assertNull(Util.readFileIntoBytes(f.getPath()));

    System.setProperty("oracle.rdb.jdbc.Foo", "bar");
    try {
      Properties p = Util.loadFromSystemProperties(new Properties());
      // The key after the "oracle.rdb.jdbc." prefix is lowercased by default, so Foo becomes foo;
      // with cli set, its canonical keyword is used instead, so here FOO.
      assertEquals("bar", p.getString("foo"));
      p = new Properties();
      p.cli = new Properties.Keywords() {
        public String getCanonicalKeyword(String k) {
          return k.toUpperCase();
        }
      };
      assertEquals("bar", Util.loadFromSystemProperties(p).getString("FOO"));
    } finally {
      // Cleared in finally so that the property never outlives this test.
      System.clearProperty("oracle.rdb.jdbc.Foo");
    }

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] data = new byte[3000]; // more than its 1024-byte buffer
    data[2999] = 9;
    StreamRedirector sr = new StreamRedirector(new ByteArrayInputStream(data), out);
    sr.start();
    // The copy runs on the redirector's own thread; join waits up to 5 s, and the 9 in the last
    // byte shows that the tail past the buffer fills arrived.
    sr.join(5000);
    assertTrue(Arrays.equals(data, out.toByteArray()));
  }
}
