/*
 * Accepts sockets in a loop and gives every accepted connection a Session thread with its own
 * RdbSynch; the session first writes a greeting (driver version and instance, client id, client
 * limit, session count, process id), then reads one operation code after another. Init admits the
 * client or points it to a pool member with room, control checks the control password, and
 * passthru pipes bytes to another host. Other codes read their arguments, go to the server's own
 * operations, a block fetch or a reflective call on RdbSynch. Only when the client asks to wait is
 * a reply written: 0 with the result, changed arguments and last dbk, or 1 with the error.
 * Sessions and their ids live in one shared vector and counter.
 */
package rdb;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import oracle.rdb.jdbc.common.Client;
import oracle.rdb.jdbc.common.ConnectContext;
import oracle.rdb.jdbc.common.ConstantsImp;
import oracle.rdb.jdbc.common.IdentImp;
import oracle.rdb.jdbc.common.RdbException;
import oracle.rdb.jdbc.common.Security;
import oracle.rdb.jdbc.common.ServerInfo;
import oracle.rdb.jdbc.common.TableCursor;
import oracle.rdb.jdbc.rdbNative.RdbSynch;
import oracle.rdb.jdbc.util.Properties;
import oracle.rdb.jdbc.util.StreamRedirector;
import oracle.rdb.jdbc.util.Util;

/**
 * STAND-IN for the thin server (a separate server program that can't be had here). It listens
 * for the driver, sends each connection the welcome, answers its init, and then runs each request
 * of the driver's Client by calling the same operation on the connection's own RdbSynch, which
 * works on the database through rdb.JNI; the result, or the error, goes back on the wire.
 *
 * Start: java rdb.ThinServer -port 1701 -db DIR [-name NAME] [-password CONTROLPASS]
 *   [-pool node:port,..] [-ssl true -ssl.default false -ssl.context TLS -ssl.keyStore FILE ..]
 */
public class ThinServer extends Thread implements ConstantsImp {

  ServerInfo info;
  ServerSocket listener;
  Vector sessions = new Vector();
  int lastId = 0;
  boolean running = true;
  // the servers of a pool, to which it redirects its clients
  Vector pool = new Vector();
  static final String CONTROL_OPS =
      " getConnections getServerInfo getServers startServer setMaxClients stopClient stopServer ";

  public ThinServer(String name, String typeName, int port) {
    info = new ServerInfo(name, typeName, "localhost", port, 0);
    setDaemon(true);
  }

  public static void main(String[] args) throws Exception {
    ThinServer s = new ThinServer("RdbThinSrv", "RdbThinSrv", 1701);
    s.options(args);
    System.out.println(s.info.name + " listening on port " + s.open());
    s.run();
  }

  /**
   * The options of the command line (see above); -ssl* are ServerDef.addSSLInfo's properties.
   */
  public void options(String[] args) {
    Properties ssl = new Properties();
    for (int i = 0; i + 1 < args.length; i += 2) {
      String v = args[i + 1];
      if (args[i].equals("-port"))
        info.port = Integer.parseInt(v);
      else if (args[i].equals("-db"))
        JNI.root = new File(v).getAbsolutePath() + File.separator;
      else if (args[i].equals("-name"))
        info.name = v;
      else if (args[i].equals("-password"))
        info.setControlPass(v);
      else if (args[i].startsWith("-ssl"))
        ssl.put(args[i].substring(1), v);
      else if (args[i].equals("-pool")) {
        String[] m = v.split(",");
        for (int j = 0; j < m.length; j++) {
          int c = m[j].lastIndexOf(':');
          pool.addElement(new ServerInfo(m[j], "RdbThinSrv", m[j].substring(0, c),
              Integer.parseInt(m[j].substring(c + 1)), 0));
        }
        info.poolServer = true;
      }
    }
    info.addSSLInfo(ssl);
    // its type follows its options
    if (info.useSSL || info.poolServer)
      info.setType("RdbThinSrv" + (info.poolServer ? "Pool" : "") + (info.useSSL ? "SSL" : ""));
  }

  /**
   * Binds the listening socket (port 0 takes a free one) and returns the port.
   */
  public int open() throws Exception {
    if (info.useSSL)
      listener = Security.getServerSocketFactory(new ConnectContext(info))
          .createServerSocket(info.port);
    else
      listener = new ServerSocket(info.port);
    info.port = listener.getLocalPort();
    return info.port;
  }

  public void run() {
    try {
      while (running) {
        Session s = new Session(listener.accept());
        s.start();
      }
    } catch (IOException e) {
      // the listener was closed
    }
  }

  /**
   * Stops listening and ends every session.
   */
  public void shutdown() {
    running = false;
    try {
      listener.close();
    } catch (IOException e) {
    }
    Object[] all = sessions.toArray();
    for (int i = 0; i < all.length; i++)
      ((Session) all[i]).end();
  }

  /**
   * This server, then the servers of its pool.
   */
  ServerInfo[] servers() {
    ServerInfo[] all = new ServerInfo[pool.size() + 1];
    all[0] = info;
    for (int i = 0; i < pool.size(); i++)
      all[i + 1] = (ServerInfo) pool.elementAt(i);
    return all;
  }

  /**
   * One client of the server, with its own RdbSynch.
   */
  class Session extends Thread {
    Socket sock;
    DataInputStream in;
    DataOutputStream out;
    RdbSynch rdb = new RdbSynch(false);
    int id;
    boolean ended = false;
    boolean control = false;
    boolean stopServer = false;
    String user = "";
    String db = "";
    long started = System.currentTimeMillis();
    ServerInfo redirect;

    Session(Socket s) {
      sock = s;
      setDaemon(true);
      synchronized (sessions) {
        id = ++lastId;
        sessions.addElement(this);
      }
    }

    String clientId() {
      return "CLIENT_" + id;
    }

    void end() {
      ended = true;
      sessions.removeElement(this);
      Util.closeSocket(sock);
    }

    public void run() {
      try {
        in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
        out = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream()));
        out.writeInt(IdentImp.currentDriverVersion());
        out.writeInt(IdentImp.currentDriverInstance());
        out.writeUTF(clientId());
        out.writeInt(info.maxClients);
        out.writeInt(sessions.size());
        out.writeInt((int) ProcessHandle.current().pid());
        out.flush();
        while (!ended) {
          request(in.readInt());
          if (stopServer)
            shutdown();
        }
      } catch (IOException e) {
        // the client went away
      } finally {
        sessions.removeElement(this);
        try {
          rdb.Cleanup(0);
        } catch (Exception e) {
        }
        Util.closeSocket(sock);
      }
    }

    void request(int op) throws IOException {
      if (op == OP_INIT) {
        in.readUTF();
        in.readUTF();
        in.readInt();
        in.readInt();
        int h = admit();
        out.writeInt(h);
        if (h == -3) {
          out.writeUTF(redirect.node);
          out.writeInt(redirect.port);
        }
        if (h > 0)
          writeFacts();
        else
          ended = true;
        out.flush();
        return;
      }
      if (op == OP_MAXCLIENTS) {
        in.readInt();
        in.readBoolean();
        out.writeInt(IdentImp.currentDriverVersion());
        out.writeInt(IdentImp.currentDriverInstance());
        out.flush();
        return;
      }
      if (op == OP_CONTROL) {
        user = in.readUTF();
        String pw = in.readUTF();
        String oper = in.readUTF();
        in.readInt();
        in.readInt();
        in.readInt();
        try {
          Security.checkLocalPassword(pw, info.getControlPass());
          control = true;
          if (oper.length() > 0)
            operation(oper);
          out.writeInt(id);
          writeFacts();
        } catch (SQLException e) {
          out.writeInt(-1);
          writeError(e);
          ended = true;
        }
        out.flush();
        return;
      }
      if (op == OP_PASSTHRU) {
        Socket to = new Socket(in.readUTF(), in.readInt());
        new StreamRedirector(to.getInputStream(), out).start();
        new StreamRedirector(in, to.getOutputStream()).run();
        Util.closeSocket(to);
        ended = true;
        return;
      }
      int n = in.readInt();
      boolean wait = in.readBoolean();
      Object[] args = new Object[n];
      try {
        for (int i = 0; i < n; i++)
          args[i] = Client.readValue(in, rdb);
      } catch (IOException e) {
        throw e;
      } catch (Exception e) {
        throw new IOException(e.toString());
      }
      try {
        Object res = dispatch(op, args);
        if (wait) {
          out.writeInt(0);
          Client.writeValue(out, res);
          for (int i = 0; i < n; i++) {
            if (Client.changes(args[i]))
              Client.writeValue(out, args[i]);
          }
          Client.writeValue(out, rdb.getLastDbk());
        }
      } catch (SQLException e) {
        if (wait) {
          out.writeInt(1);
          writeError(e);
        }
      }
      out.flush();
    }

    void writeError(SQLException e) throws IOException {
      out.writeInt(e.getErrorCode());
      out.writeUTF(e.getSQLState() == null ? "" : e.getSQLState());
      out.writeUTF(e.getMessage() == null ? e.toString() : e.getMessage());
    }

    void writeFacts() throws IOException {
      out.writeUTF(info.name);
      out.writeUTF(info.typeName);
      out.writeUTF(ProcessHandle.current().pid() + ":" + getId());
      out.writeUTF("");
      out.writeInt(info.fetchSize);
    }

    /**
     * The handle of the session; -4 when the server has its maximum of clients; for a pool, -3
     * with the first server that has room (redirect), or -2 when none has.
     */
    int admit() {
      if (info.maxClients >= 0 && sessions.size() > info.maxClients)
        return -4;
      if (!info.poolServer)
        return id;
      for (int i = 0; i < pool.size(); i++) {
        redirect = (ServerInfo) pool.elementAt(i);
        try {
          if (Util.oneShotServer(redirect.node, redirect.port, null, null, "maxclients", null))
            return -3;
        } catch (Exception e) {
        }
      }
      return -2;
    }

    /**
     * The operation a control request names: stop server, or stop client ID.
     */
    void operation(String oper) throws SQLException {
      String[] w = oper.trim().toLowerCase().split("\\s+");
      if (w.length == 2 && w[0].equals("stop") && w[1].equals("server"))
        control("stopServer", new Object[0]);
      else if (w.length == 3 && w[0].equals("stop") && w[1].equals("client"))
        control("stopClient", new Object[] { w[2] });
      else
        throw new SQLException("unknown operation " + oper, "HY000", -1);
    }

    /**
     * The server's own operations, for control sessions only.
     */
    Object control(String name, Object[] args) throws SQLException {
      if (!control)
        throw new RdbException(99071, name);
      Object[] all = sessions.toArray();
      ServerInfo[] srv = servers();
      if (name.equals("getConnections")) {
        Object[] rows = new Object[all.length];
        for (int i = 0; i < all.length; i++) {
          Session s = (Session) all[i];
          rows[i] = new Object[] { s.clientId(), s.user, s.db,
            s.sock.getInetAddress().getHostAddress(), new Timestamp(s.started) };
        }
        return rows;
      }
      if (name.equals("getServerInfo")) {
        info.numClients = all.length;
        return srv;
      }
      if (name.equals("getServers")) {
        String[] r = new String[srv.length];
        for (int i = 0; i < srv.length; i++)
          r[i] = srv[i].name + " " + srv[i].node + ":" + srv[i].port;
        return r;
      }
      if (name.equals("setMaxClients")) {
        info.maxClients = ((Integer) args[0]).intValue();
        return null;
      }
      if (name.equals("stopServer")) {
        stopServer = true;
        return null;
      }
      if (name.equals("startServer"))
        return start(srv, ((Integer) args[0]).intValue());
      String id = (String) args[0];
      int n = 0;
      for (int i = 0; i < all.length; i++) {
        Session s = (Session) all[i];
        if (id.startsWith("@") ? s.db.equalsIgnoreCase(id.substring(1))
            : id.startsWith("$") ? s.user.equalsIgnoreCase(id.substring(1))
            : id.equalsIgnoreCase(s.clientId())) {
          s.end();
          n++;
        }
      }
      return new Integer(n);
    }

    /**
     * Starts server n of servers() in this process unless it answers already.
     */
    String[] start(ServerInfo[] srv, int n) throws SQLException {
      try {
        ServerInfo si = srv[n];
        if (!Util.oneShotServer(si.node, si.port, null, null, null, null)) {
          ThinServer s = new ThinServer(si.name, si.typeName, si.port);
          s.info.setControlPass(info.getControlPass());
          s.open();
          s.start();
        }
        return new String[] { si.name, si.node + ":" + si.port };
      } catch (Exception e) {
        throw new RdbException(99009, e);
      }
    }

    Object dispatch(int op, Object[] args) throws SQLException {
      String name = Client.opName(op);
      if (name == null)
        throw new SQLException("unknown operation " + op, "08S01", -1);
      if (op == OP_RELEASE && args.length == 3) {
        // a release from the client's send queue goes through this RdbSynch's own
        rdb.addEntry(op, ((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(),
            ((Integer) args[2]).intValue());
        rdb.executeQueue();
        return null;
      }
      if (CONTROL_OPS.indexOf(" " + name + " ") >= 0)
        return control(name, args);
      if (name.equals("Connect")) {
        db = (String) args[1];
        user = (args[2] == null) ? "" : (String) args[2];
      }
      if (name.equals("Disconnect") && ((Boolean) args[1]).booleanValue())
        ended = true;
      if (name.equals("FetchRow"))
        return fetchRows((TableCursor) args[0], ((Integer) args[1]).intValue(),
            ((Integer) args[2]).intValue());
      return invoke(name, args);
    }

    /**
     * A block of up to fetchSize rows for the client's row cache, each as GetRow gives it.
     */
    Vector fetchRows(TableCursor tc, int fetchSize, int action) throws SQLException {
      Vector rows = new Vector(fetchSize);
      while (rows.size() < fetchSize && rdb.FetchRow(tc, 1, action) != 0)
        rows.addElement(rdb.GetRow(tc));
      return rows;
    }

    /**
     * Calls the RdbSynch operation of that name whose parameters take the arguments.
     */
    Object invoke(String name, Object[] args) throws SQLException {
      Method[] ms = rdb.getClass().getMethods();
      for (int i = 0; i < ms.length; i++) {
        if (ms[i].getName().equals(name) && fits(ms[i].getParameterTypes(), args)) {
          try {
            return ms[i].invoke(rdb, args);
          } catch (InvocationTargetException e) {
            if (e.getCause() instanceof SQLException)
              throw (SQLException) e.getCause();
            throw new SQLException(String.valueOf(e.getCause()), "HY000", -1);
          } catch (IllegalAccessException e) {
            throw new SQLException(e.toString(), "HY000", -1);
          }
        }
      }
      throw new SQLException("no operation " + name, "08S01", -1);
    }
  }

  static boolean fits(Class[] types, Object[] args) {
    if (types.length != args.length)
      return false;
    for (int i = 0; i < types.length; i++) {
      Class t = types[i];
      if (t.isPrimitive()) {
        if (args[i] == null || !wrapper(t).isInstance(args[i]))
          return false;
      } else if (args[i] != null && !t.isInstance(args[i])) {
        return false;
      }
    }
    return true;
  }

  static Class wrapper(Class t) {
    if (t == int.class)
      return Integer.class;
    if (t == long.class)
      return Long.class;
    if (t == boolean.class)
      return Boolean.class;
    if (t == byte.class)
      return Byte.class;
    if (t == short.class)
      return Short.class;
    if (t == float.class)
      return Float.class;
    return Double.class;
  }
}
