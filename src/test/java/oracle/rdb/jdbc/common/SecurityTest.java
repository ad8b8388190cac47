/*
 * Tests the Security helper without a server. Two instances agree on a key over piped streams, one
 * of them on a second thread, then read each other's encrypted text. The static helpers for
 * scrambling, digests, local password checks and Blowfish keys are checked by their results.
 * Socket factories are built from the defaults and from a PKCS12 key store made with the JDK's
 * keytool, then used for one TLS round trip.
 */
package oracle.rdb.jdbc.common;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SecurityTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** Two parties agree on a key over streams and read what the other encrypted. */
  @Test
  public void keyAgreementAndCipher() throws Exception {
    // The pipes are cross-wired: a writes into bIn and b writes into aIn.
    PipedInputStream aIn = new PipedInputStream(4096), bIn = new PipedInputStream(4096);
    final DataOutputStream aOut = new DataOutputStream(new PipedOutputStream(bIn));
    final DataOutputStream bOut = new DataOutputStream(new PipedOutputStream(aIn));
    final DataInputStream bData = new DataInputStream(bIn);
    // The thread hands back its Security, or any exception, through these one-element arrays.
    final Security[] b = new Security[1];
    final Exception[] err = new Exception[1];
    Thread t = new Thread() {
      public void run() {
        try {
          // b uses the same send-then-receive order as a.
          Security s = new Security(0, null, null, null, bOut, bData);
          s.sendPublicKey();
          s.receivePublicKey();
          b[0] = s;
        } catch (Exception e) {
          err[0] = e;
        }
      }
    };
    t.start();
    Security a = new Security(0, null, null, null, aOut, new DataInputStream(aIn));
    a.sendPublicKey();
    a.receivePublicKey();
    // Waits at most 20 seconds, then rethrows the thread's failure here so the test fails with it.
    t.join(20000);
    if (err[0] != null)
      throw err[0];
    // The agreed secret key is DES.
    assertEquals("DES", a.getSecretKeyAlgorithm());
    assertEquals("hello from a", new String(b[0].decrypt(a.encrypt("hello from a"))));
    byte[] fromB = b[0].encrypt("hello from b");
    assertEquals("hello from b", new String(a.decrypt(fromB)));
    // The String forms round trip as well.
    assertEquals("hello", b[0].decryptString(a.encryptString("hello")));
  }

  /** simpleCrypt, digests, the local password check and the Blowfish helpers. */
  @Test
  public void passwordsDigestsAndBlowfish() throws Exception {
    // null stays null and an empty string stays empty. Otherwise the result has the input's
    // length, changes with the seed and uses only the characters '@' to '_'.
    assertNull(Security.simpleCrypt(null, "s"));
    assertEquals("", Security.simpleCrypt("", "s"));
    String c = Security.simpleCrypt("secret", "seed");
    assertEquals(6, c.length());
    assertEquals(c, Security.simpleCrypt("secret", "seed"));
    assertFalse(c.equals("secret") || c.equals(Security.simpleCrypt("secret", "other")));
    for (int i = 0; i < c.length(); i++)
      assertTrue(c, c.charAt(i) >= '@' && c.charAt(i) <= '_');

    // Upper-case hex with a 0x prefix; the instance method gives the same result, so it digests
    // with MD5.
    String md5 = "0x900150983CD24FB0D6963F7D28E17F72";
    assertEquals(md5, Security.hexDigest("MD5", "abc"));
    assertEquals(md5, new Security().hexDigest("abc"));

    // Accepted cases: the same plain text, the stored value as the MD5 hex digest of the plain
    // text, a three-argument call whose third value matches the first, and a longer plain
    // password.
    Security.checkLocalPassword("secret", "secret");
    Security.checkLocalPassword("secret", Security.hexDigest("MD5", "secret"));
    Security.checkLocalPassword("secret", "wrong", "secret");
    String p34 = "a plain password of 34 characters";
    Security.checkLocalPassword(p34 + "!", p34 + "!");
    String[][] bad = { { "secret", "wrong" }, { "secret", null }, { null, "x" }, { "a", "b", "c" },
        { Security.hexDigest("MD5", "secret"), "secret" } };
    // Each rejected case throws RdbException with 99009, including the null cases and a digest
    // given in place of the plain text.
    for (int i = 0; i < bad.length; i++) {
      try {
        if (bad[i].length == 2)
          Security.checkLocalPassword(bad[i][0], bad[i][1]);
        else
          Security.checkLocalPassword(bad[i][0], bad[i][1], bad[i][2]);
        fail("accepted " + i);
      } catch (RdbException e) {
        assertEquals(99009, e.getErrorCode());
      }
    }

    // The encoded key is 32 characters long, and text encrypted with it decrypts back to the same
    // UTF-8 text.
    String key = Security.bfGenEncodedKey();
    assertEquals(32, key.length());
    byte[] enc = Security.bfEncrypt("plain text", key);
    assertEquals("plain text", new String(Security.bfDecrypt(enc, key), "UTF8"));
  }

  /** Socket factories: the default one, and a TLS pair from a key store made here. */
  @Test
  public void socketFactoriesFromKeyStore() throws Exception {
    // a server with no SSL settings of its own takes the defaults
    ConnectContext dflt = new ConnectContext(new ServerInfo("D", "RdbThinSrvSSL", "h", 0, 0));
    assertTrue(Security.getServerSocketFactory(dflt) instanceof SSLServerSocketFactory);
    assertTrue(Security.getSocketFactory(dflt) instanceof SSLSocketFactory);
    String ks = new File(tmp.getRoot(), "ks.p12").getPath();
    // keytool from the running JDK makes a new RSA key pair in a PKCS12 store under the temporary
    // folder; exit code 0 means the store was written.
    Process p = new ProcessBuilder(new String[] {
        new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
        "-alias", "srv", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
        "-validity", "2", "-storetype", "PKCS12", "-keystore", ks, "-storepass", "secret1",
        "-keypass", "secret1" }).redirectErrorStream(true).start();
    assertEquals(0, p.waitFor());
    ServerInfo si = new ServerInfo("S", "RdbThinSrvSSL", "localhost", 0, 0);
    si.useSSLDefault = false;
    // With the defaults turned off, SSLInfo gives, in order, the context, key manager algorithm,
    // store type, key store and its password, then the trust store and its password. One file
    // serves as both stores.
    si.SSLInfo = new String[] { "TLS", "SunX509", "PKCS12", ks, "secret1", ks, "secret1" };
    ConnectContext cc = new ConnectContext(si);
    final ServerSocket ss = Security.getServerSocketFactory(cc).createServerSocket(0);
    // Accepts one connection and answers the one byte it reads with that byte plus one.
    Thread echo = new Thread() {
      public void run() {
        try {
          Socket c = ss.accept();
          c.getOutputStream().write(c.getInputStream().read() + 1);
          c.getOutputStream().flush();
          c.close();
        } catch (Exception e) {
        }
      }
    };
    echo.start();
    // Sending 41 and reading 42 back shows the handshake worked both ways; the read gives up after
    // 20 seconds instead of hanging.
    Socket c = Security.getSocketFactory(cc).createSocket("localhost", ss.getLocalPort());
    c.setSoTimeout(20000);
    c.getOutputStream().write(41);
    c.getOutputStream().flush();
    assertEquals(42, c.getInputStream().read());
    c.close();
    ss.close();
  }
}
