package oracle.rdb.jdbc.util;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A thread that copies one stream into another until the first one ends, e.g. the output of a
 * started process into the log.
 */
public class StreamRedirector extends Thread {

  InputStream in;
  OutputStream out;

  public StreamRedirector(InputStream is, OutputStream os) {
    in = is;
    out = os;
    setDaemon(true);
  }

  public void run() {
    byte[] buf = new byte[1024];
    int n;
    try {
      while ((n = in.read(buf)) != -1) {
        out.write(buf, 0, n);
        out.flush();
      }
    } catch (Exception e) {
    }
  }
}
