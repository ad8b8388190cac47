package oracle.rdb.jdbc.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Echoes each line read from a socket, after the prefix, to a PrintWriter, on its own thread;
 * the socket is closed when its peer ends.
 */
public class EchoLogger extends Thread {

  Socket sock;
  BufferedReader in;
  PrintWriter pw;
  String prefix;

  public EchoLogger(Socket s, PrintWriter w, String pre) throws IOException {
    sock = s;
    in = new BufferedReader(new InputStreamReader(s.getInputStream()));
    pw = w;
    prefix = (pre == null) ? "" : pre;
    setDaemon(true);
    start();
  }

  public void run() {
    String line;
    try {
      while ((line = in.readLine()) != null) {
        pw.println(prefix + line);
        pw.flush();
      }
    } catch (IOException e) {
    } finally {
      Util.closeSocket(sock);
    }
  }
}
