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
import java.util.Vector;

import oracle.rdb.jdbc.common.Client;
import oracle.rdb.jdbc.common.ConstantsImp;
import oracle.rdb.jdbc.common.IdentImp;
import oracle.rdb.jdbc.common.ServerInfo;
import oracle.rdb.jdbc.common.TableCursor;
import oracle.rdb.jdbc.rdbNative.RdbSynch;
import oracle.rdb.jdbc.util.Util;

/**
 * STAND-IN for the thin server (a separate server program that can't be had here). It listens
 * for the driver, sends each connection the welcome, answers its init, and then runs each request
 * of the driver's Client by calling the same operation on the connection's own RdbSynch, which
 * works on the database through rdb.JNI; the result, or the error, goes back on the wire.
 *
 * Start: java rdb.ThinServer -port 1701 -db DIR [-name NAME]
 */
public class ThinServer extends Thread implements ConstantsImp {

  ServerInfo info;
  ServerSocket listener;
  Vector sessions = new Vector();
  int lastId = 0;
  boolean running = true;

  public ThinServer(String name, String typeName, int port) {
    info = new ServerInfo(name, typeName, "localhost", port, 0);
    setDaemon(true);
  }

  public static void main(String[] args) throws Exception {
    int port = 1701;
    String name = "RdbThinSrv";
    for (int i = 0; i + 1 < args.length; i += 2) {
      if (args[i].equals("-port"))
        port = Integer.parseInt(args[i + 1]);
      else if (args[i].equals("-db"))
        JNI.root = new File(args[i + 1]).getAbsolutePath() + File.separator;
      else if (args[i].equals("-name"))
        name = args[i + 1];
    }
    ThinServer s = new ThinServer(name, "RdbThinSrv", port);
    System.out.println(name + " listening on port " + s.open());
    s.run();
  }

  /**
   * Binds the listening socket (port 0 takes a free one) and returns the port.
   */
  public int open() throws Exception {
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
   * One client of the server, with its own RdbSynch.
   */
  class Session extends Thread {
    Socket sock;
    DataInputStream in;
    DataOutputStream out;
    RdbSynch rdb = new RdbSynch(false);
    int id;
    boolean ended = false;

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
        while (!ended)
          request(in.readInt());
      } catch (IOException e) {
        // the client went away
      } finally {
        try {
          rdb.Cleanup(0);
        } catch (Exception e) {
        }
        sessions.removeElement(this);
        Util.closeSocket(sock);
      }
    }

    void request(int op) throws IOException {
      if (op == OP_INIT) {
        in.readUTF();
        in.readUTF();
        in.readInt();
        in.readInt();
        out.writeInt(id);
        out.writeUTF(info.name);
        out.writeUTF(info.typeName);
        out.writeUTF(ProcessHandle.current().pid() + ":" + getId());
        out.writeUTF("");
        out.writeInt(info.fetchSize);
        out.flush();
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
          out.writeInt(e.getErrorCode());
          out.writeUTF(e.getSQLState() == null ? "" : e.getSQLState());
          out.writeUTF(e.getMessage() == null ? e.toString() : e.getMessage());
        }
      }
      out.flush();
    }

    Object dispatch(int op, Object[] args) throws SQLException {
      String name = Client.opName(op);
      if (name == null)
        throw new SQLException("unknown operation " + op, "08S01", -1);
      if (op == OP_RELEASE && args.length == 3) {
        // a release from the send queue names the handles of the statement
        TableCursor tc = new TableCursor(rdb, ((Integer) args[0]).intValue(),
            ((Integer) args[1]).intValue());
        tc.cHandle = ((Integer) args[2]).intValue();
        args = new Object[] { tc };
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
