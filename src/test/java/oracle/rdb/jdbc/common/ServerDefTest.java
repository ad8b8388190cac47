/*
 * Tests ServerDef and ServerInfo as plain objects. It covers how a type code or name sets the MP,
 * SSL and pool flags, how a definition writes its config XML against a defaults definition, and
 * how it survives a toXML/fromXML round trip. Other tests cover pool members, the database list of
 * a restricted server, and the SSL, security and SQS settings merged in from Properties.
 */
package oracle.rdb.jdbc.common;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;
import oracle.rdb.jdbc.util.Properties;
import oracle.rdb.jdbc.util.Util;
import org.junit.Test;

public class ServerDefTest {

  /**
   * kv holds key, value pairs in turn, so its length must be even.
   */
  static Properties props(String[] kv) {
    Properties p = new Properties();
    for (int i = 0; i < kv.length; i += 2)
      p.put(kv[i], kv[i + 1]);
    return p;
  }

  /**
   * Each failure message names the fragment and the whole string.
   */
  static void has(String s, boolean expected, String... parts) {
    for (int i = 0; i < parts.length; i++)
      assertEquals(parts[i] + " in " + s, expected, s.indexOf(parts[i]) >= 0);
  }

  /** A definition, its config element against the defaults, and the bean XML round trip. */
  @Test
  public void definitionConfigXMLAndBeanXML() throws Exception {
    // Type 3 is the MP SSL type, so both of those flags are set and it is not a pool.
    ServerInfo si = new ServerInfo("S1", "RdbThinSrvMPSSL", "h", 1701, 3);
    assertEquals(3, si.getType());
    assertTrue(si.useMP && si.useSSL && !si.poolServer);
    assertEquals("//h:1701/", si.getURL());
    si.setMaxClients(10);
    // Against a default ServerDef, only settings that differ are written, so tracelevel and
    // srv.startup are left out. The call with null defaults and true writes them with their
    // values.
    String x = si.toConfigXML(new ServerDef(), null, "\n", false);
    assertTrue(x, x.startsWith("\n<server") && x.endsWith("\n/>"));
    has(x, true, "name = \"S1\"", "type = \"RdbThinSrvMPSSL\"", "url = \"//h:1701/\"",
        "maxclients = \"10\"", "ssl.default = \"true\"");
    has(x, false, "tracelevel", "srv.startup");
    has(si.toConfigXML(null, null, "", true), true, "tracelevel = \"0\"",
        "srv.startup = \"rdbjdbc_startsrv\"");

    ServerDef d = new ServerDef("S2", "RdbThinSrvPool", "h2", 1702);
    d.setControlPass("cp");
    d.addPooledServer("M1", new ServerDef("M1", "RdbThinSrv", "127.0.0.1", 2000));
    ServerDef b = ServerDef.fromXML(d.toXML());
    // toString gives the name, the type code in parentheses and the URL. The pool flag, control
    // password and member survive the round trip, and the member is found by name in any case.
    assertEquals("S2(4) //h2:1702/ )", b.toString());
    assertTrue(b.poolServer);
    assertEquals("cp", b.getControlPass());
    assertEquals("[M1]", Arrays.asList(b.getPoolNames()).toString());
    assertEquals(2000, ((ServerDef) ServerDef.getServerByName(b.pool, "m1")).port);
    // fromXML of a ServerInfo's XML gives back a ServerInfo.
    ServerDef i = ServerDef.fromXML(new ServerInfo("S3", "RdbThinSrvSSL", "h3", 3, 0).toXML());
    assertTrue(i instanceof ServerInfo && i.useSSL && i.port == 3);
  }

  /** Type codes and names agree; the codes raise the MP, SSL and pool flags and never lower them. */
  @Test
  public void typesAndFlags() {
    // Codes 0 to 5: 1 and 3 are MP; 2, 3 and 5 are SSL; 4 and 5 are pools. Each type name maps
    // back to its code.
    for (int t = 0; t <= 5; t++) {
      ServerDef d = new ServerDef();
      d.setType(t);
      assertEquals(t, Util.serverTypeNameToType(d.getTypeName()));
      assertEquals("mp" + t, t == 1 || t == 3, d.useMP);
      assertEquals("ssl" + t, t == 2 || t == 3 || t == 5, d.useSSL);
      assertEquals("pool" + t, t >= 4, d.poolServer);
    }
    assertEquals(-1, Util.serverTypeNameToType("bogus"));
    // setType only raises flags: after the MP name, setting code 0 still leaves useMP true.
    ServerDef d = new ServerDef();
    d.setType("rdbthinsrvmp");
    d.setType(0);
    assertTrue(d.useMP);
    // The type name is kept as given, lower case here, and still maps to code 2.
    d.setType("rdbthinsrvssl");
    assertEquals("rdbthinsrvssl", d.getTypeName());
    assertEquals(2, d.getType());
    assertTrue(ServerDef.isSSLTypeName("rdbthinsrvpoolssl"));
    // An RMU SSL name does not count as SSL here but does count as RMU; null is not SSL.
    assertFalse(ServerDef.isSSLTypeName("RdbThinSrvRMUSSL") || ServerDef.isSSLTypeName(null));
    assertTrue(ServerDef.isRMUTypeName("RdbThinSrvRMUSSL"));
    // URL form: node and port from the URL, a bad port leaves 0
    d = new ServerDef("U", "RdbThinSrvPool", "//x:12/");
    assertTrue(d.poolServer);
    assertEquals("x", d.getNode());
    assertEquals(12, d.getPort());
    assertEquals(0, new ServerDef("U", "RdbThinSrv", "//x:abc/").getPort());
    assertEquals("//localhost:0/", new ServerDef().getURL());
  }

  /** Pool members: unique by name (any case) and by node and port; listed in the config. */
  @Test
  public void pools() {
    ServerDef p = new ServerDef("P", "RdbThinSrvPool", "localhost", 1700);
    // A pool with no members gives null, not an empty array.
    assertNull(p.getPoolServerNames());
    assertTrue(p.addPooledServer("A", new ServerDef("A", "RdbThinSrv", "127.0.0.1", 2001)));
    // Rejected: name A again in lower case, and B on A's node and port. B on another port is
    // accepted.
    assertFalse(p.addPooledServer("a", new ServerDef("a", "RdbThinSrv", "127.0.0.1", 2009)));
    assertFalse(p.addPooledServer("B", new ServerDef("B", "RdbThinSrv", "127.0.0.1", 2001)));
    assertTrue(p.addPooledServer("B", new ServerDef("B", "RdbThinSrv", "127.0.0.1", 2002)));
    String[] names = p.getPoolServerNames();
    Arrays.sort(names);
    assertEquals("[A, B]", Arrays.asList(names).toString());
    ServerDef b = (ServerDef) ServerDef.getServerByNodePort(p.pool, "127.0.0.1", 2002);
    assertEquals("B", b.getName());
    String x = p.toConfigXML(null, null, "", false);
    has(x, true, "<pooledServer name = \"A\"/>", "<pooledServer name = \"B\"/>");
    assertTrue(x.endsWith("</server>"));
    // restricted to listed databases as well: the start tag is closed once
    p.setRestrictAccess(true);
    p.setDbNames(new String[] { "db1" });
    x = p.toConfigXML(null, null, "", false);
    // ' >' must appear exactly once, as one start tag closed before both the allowDatabase and
    // pooledServer lines.
    assertEquals(x, x.indexOf(" >"), x.lastIndexOf(" >"));
    has(x, true, "<allowDatabase name = \"db1\"/>", "<pooledServer name = \"A\"/>");
    // copy carries over the flags and the member names but not the pool map itself.
    ServerDef c = new ServerDef();
    c.copy(p);
    assertTrue(c.poolServer);
    assertEquals(2, c.getPoolNames().length);
    assertNull(c.pool);
  }

  /** A restricted server: its database list and which names it lets in. */
  @Test
  public void allowedDatabases() {
    ServerDef d = new ServerDef("R", "RdbThinSrv", "h", 1);
    // Unrestricted, any name is allowed; once restricted, a name must be listed.
    assertTrue(d.isAllowedDatabase("any"));
    d.setRestrictAccess(true);
    assertFalse(d.isAllowedDatabase("any"));
    // An allowDatabase_ property lets in its name in any case. This is apart from the databases
    // Vector, which getDbNames and the config read.
    Properties p = props(new String[] { "allowDatabase_personnel", "y" });
    Vector v = new Vector();
    p.put("databases", v);
    d.prop = p;
    // With an empty Vector there are no names and the element closes itself with '/>'; once names
    // are added it gets a closing tag.
    assertNull(d.getDbNames());
    assertTrue(d.toConfigXML(null, null, "", false).endsWith("/>"));
    v.add("db1");
    v.add("db2");
    assertEquals("[db1, db2]", Arrays.asList(d.getDbNames()).toString());
    String x = d.toConfigXML(null, null, "", false);
    has(x, true, "<allowDatabase name = \"db2\"/>");
    assertTrue(x.endsWith("</server>"));
    assertTrue(d.isAllowedDatabase("Personnel"));
    assertFalse(d.isAllowedDatabase("other"));
  }

  /** SSL, security and SQS settings taken from properties: merged, replaced or cleared. */
  @Test
  public void sslSecAndSqsInfo() {
    ServerDef d = new ServerDef();
    d.addSSLInfo(props(new String[] { "ssl", "true", "ssl.default", "false", "ssl.context", "TLS",
        "ssl.keyManagerFactory", "SunX509", "ssl.keyStoreType", "JKS", "ssl.keyStore", "ks",
        "ssl.keyStorePassword", "pw", "ssl.trustStore", "ts", "ssl.trustStorePassword", "tpw" }));
    assertTrue(d.useSSL && !d.useSSLDefault);
    // A later call with one key replaces only that entry. The array keeps the order context, key
    // manager, store type, key store, password, trust store, trust password.
    d.addSSLInfo(props(new String[] { "ssl.keyStore", "ks2" }));
    assertEquals("[TLS, SunX509, JKS, ks2, pw, ts, tpw]", Arrays.asList(d.SSLInfo).toString());
    String x = d.toConfigXML(null, null, "", false);
    has(x, true, "ssl.default = \"false\"", "ssl.context = \"TLS\"", "ssl.keyStore = \"ks2\"",
        "ssl.trustStorePassword = \"tpw\"");
    // An empty ssl.context clears SSLInfo and turns the defaults back on. Setting only a context
    // afterwards writes no key manager or key store settings.
    d.addSSLInfo(props(new String[] { "ssl.context", "" }));
    assertTrue(d.useSSLDefault);
    assertNull(d.SSLInfo);
    has(d.toConfigXML(null, null, "", false), false, "ssl.context");
    d.addSSLInfo(props(new String[] { "ssl.default", "false", "ssl.context", "TLS" }));
    has(d.toConfigXML(null, null, "", false), false, "ssl.keyManagerFactory", "ssl.keyStore");

    // Security algorithms merge across calls in the order agree, cipher, secret key, and an empty
    // agree value clears them all.
    d.addSecAlg(props(new String[] { "sec.agree", "DH", "sec.cipher", "DES" }));
    d.addSecAlg(props(new String[] { "sec.secretkey", "DES" }));
    assertEquals("[DH, DES, DES]", Arrays.asList(d.getSecAlg()).toString());
    d.addSecAlg(props(new String[] { "sec.agree", "" }));
    assertNull(d.getSecAlg());

    // Missing SQS keys show as null, and a call that gives only srv.sqsInstVer leaves getSQSInfo
    // null.
    d.addSQSInfo(props(new String[] { "srv.sqsMemName", "m", "srv.sqsMemPtr", "1" }));
    assertEquals("[m, 1, null]", Arrays.asList(d.getSQSInfo()).toString());
    d.addSQSInfo(props(new String[] { "srv.sqsInstVer", "7" }));
    assertNull(d.getSQSInfo());
  }
}
