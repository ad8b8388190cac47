package oracle.rdb.jdbc.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.net.Socket;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.rdb.jdbc.util.Util;

/**
 * The thin client's Rdb: the socket to the thin server, the welcome the server sends on it and
 * the init / attach handshake. The operations themselves go through the Client.
 */
public abstract class AbstractThinRdb extends CommonRdb {

  protected ThinConnect thinConnect;
  protected Socket socket;
  protected int rdbHandle;
  protected DataInputStream thinReceive;
  protected DataOutputStream thinSend;
  protected Client baseClient;
  protected DataOutputStream outStream;
  protected boolean serverConnected;
  // statement ids of cursors, kept by rdbThin.Rdb
  protected Hashtable stmtTable = new Hashtable();

  // what the server said of itself in its welcome and in its answer to the init
  protected int[] welcome;
  protected String serverClientId;
  String serverName;
  String serverTypeName;
  String clientPID;
  String executorName;
  int defaultFetchSize;
  // what the init asked for, sent again when a pool server redirects
  String initDb;
  String initUrl;

  protected AbstractThinRdb(ThinConnect nc, int traceLevel) {
    thinConnect = nc;
    traceLevelVal = traceLevel;
  }

  /**
   * Connects to the server at node:port, reads its welcome and sends the init for db.
   */
  public int InitRdb(String node, int port, String db, String url) throws Exception {
    if (tracing(16))
      Debug.method(this, this, new Object[] { node, new Integer(port), db, url });
    openSocket(node, port);
    return InitWithDb(welcome, db, url);
  }

  /**
   * Connects through the pass-through server at passNode:passPort, which relays the session to
   * the server at node:port: that server's welcome follows, and the init goes to it.
   */
  public int InitRdb(String passNode, int passPort, String node, int port, String db, String url)
      throws Exception {
    if (tracing(16))
      Debug.method(this, this, new Object[] { passNode, new Integer(passPort), node,
        new Integer(port), db, url });
    openSocket(passNode, passPort);
    thinSend.write(Util.packageAction(OP_PASSTHRU, node, port));
    thinSend.flush();
    readWelcome();
    return InitWithDb(welcome, db, url);
  }

  /**
   * Connects to the server at node:port as its controller; no database is attached.
   */
  public int InitControlRdb(String node, int port, String user, String pass, String oper)
      throws Exception {
    if (tracing(16))
      Debug.method(this, this, new Object[] { node, new Integer(port), user, oper });
    openSocket(node, port);
    return InitControl(user, pass, oper, welcome);
  }

  /**
   * Opens the socket (through the SSL socket factory, with the ssl.* properties, for an SSL
   * server) and reads the welcome.
   */
  protected void openSocket(String node, int port) throws Exception {
    getStats().startTimer(Statistics.STAT_CONNECT_TIME);
    ServerInfo si = (thinConnect == null) ? null : thinConnect.server;
    if (si != null && thinConnect.info != null)
      si.addSSLInfo(thinConnect.info);
    if (si != null && si.useSSL)
      socket = Security.getSocketFactory(new ConnectContext(si)).createSocket(node, port);
    else
      socket = new Socket(node, port);
    socket.setTcpNoDelay(true);
    // what comes from the server counts as bytes read
    thinReceive = new DataInputStream(new BufferedInputStream(
        new FilterInputStream(socket.getInputStream()) {
          public int read(byte[] b, int off, int len) throws IOException {
            int n = super.read(b, off, len);
            getStats().incrStat(Statistics.STAT_NET_BYTES_READ, Math.max(n, 0));
            return n;
          }
        }));
    thinSend = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    readWelcome();
    getStats().endTimerAndIncrement(Statistics.STAT_CONNECT_TIME);
  }

  /**
   * The welcome: welcome, instance, client id, max clients, number of clients and pid.
   */
  void readWelcome() throws Exception {
    welcome = new int[5];
    welcome[0] = thinReceive.readInt();
    welcome[1] = thinReceive.readInt();
    serverClientId = thinReceive.readUTF();
    welcome[2] = thinReceive.readInt();
    welcome[3] = thinReceive.readInt();
    welcome[4] = thinReceive.readInt();
  }

  /**
   * Sends the init for db and reads the handle the server answers. A server that takes the client
   * then tells its name and type, the client's pid and executor, and its default fetch size; a
   * pool server answers -3 followed by the node and port to go to, a busy one -2 or -4.
   */
  public int InitWithDb(int[] initArray, String db, String url) throws Exception {
    initDb = db;
    initUrl = url;
    thinSend.writeInt(OP_INIT);
    thinSend.writeUTF(db == null ? "" : db);
    thinSend.writeUTF(url == null ? "" : url);
    thinSend.writeInt(IdentImp.currentDriverVersion());
    thinSend.writeInt(IdentImp.currentDriverInstance());
    thinSend.flush();
    int handle = thinReceive.readInt();
    if (handle > 0)
      readFacts();
    return handle;
  }

  void readFacts() throws Exception {
    serverName = thinReceive.readUTF();
    serverTypeName = thinReceive.readUTF();
    clientPID = thinReceive.readUTF();
    executorName = thinReceive.readUTF();
    defaultFetchSize = thinReceive.readInt();
  }

  /**
   * Sends the control request in the layout of Util.oneShotServer (user, password, operation,
   * driver version and instance, 0) and reads the handle; the server's facts follow it, as after
   * the init, or -1 and the error that refused the request.
   */
  public int InitControl(String user, String pass, String oper, int[] initArray) throws Exception {
    thinSend.writeInt(OP_CONTROL);
    thinSend.writeUTF(user);
    thinSend.writeUTF(pass);
    thinSend.writeUTF(oper);
    thinSend.writeInt(IdentImp.currentDriverVersion());
    thinSend.writeInt(IdentImp.currentDriverInstance());
    thinSend.writeInt(0);
    thinSend.flush();
    int handle = thinReceive.readInt();
    if (handle < 0) {
      int code = thinReceive.readInt();
      String state = thinReceive.readUTF();
      String msg = thinReceive.readUTF();
      Util.closeSocket(socket);
      throw new RdbException(msg, state, code);
    }
    readFacts();
    return handle;
  }

  public void Cleanup(int rdbHandle) throws Exception {
    serverConnected = false;
    Util.closeSocket(socket);
  }

  /**
   * Follows a pool server to the server at node:port and sends the init there again.
   */
  protected int redirectServer(String node, int port, int[] initArray) throws Exception {
    if (tracing(16))
      Debug.method(this, this, new Object[] { node, new Integer(port) });
    Util.closeSocket(socket);
    openSocket(node, port);
    return InitWithDb(welcome, initDb, initUrl);
  }

  protected void noFreeServer() throws Exception {
    Util.closeSocket(socket);
    throw new RdbException(99070, socket.getInetAddress().getHostName() + ":" + socket.getPort());
  }

  /**
   * A control operation of the server that the Rdb interface does not name.
   */
  Object control(String op, Object[] args) throws SQLException {
    return baseClient.call(op, args);
  }

  /**
   * Attaches the database; op is the operation code the request goes out with, and without
   * waitForReply no answer is read (0 is returned).
   */
  public int Connect(int rdbHandle, String dbSpec, String dbUser, String dbPass, String dbFlags,
      String conName, int lev, int lw, int txType, int txAuto, boolean waitForReply, int op)
      throws SQLException {
    Object res = baseClient.call(op, "Connect", new Object[] { new Integer(rdbHandle), dbSpec,
      dbUser, dbPass, dbFlags, conName, new Integer(lev), new Integer(lw), new Integer(txType),
      new Integer(txAuto) }, waitForReply);
    getStats().incrStat(Statistics.STAT_CONNECTS, 1);
    getStats().setLastConnect();
    return (res == null) ? 0 : ((Integer) res).intValue();
  }

  public void logDetails() throws Exception {
    Debug.message(this, this, "server " + getServerName() + " (" + getServerTypeName()
        + ") version " + getServerFullVersion() + " pid " + Util.prettyPID(getServerPID())
        + " client " + serverClientId + " pid " + Util.prettyPID(getClientPID()));
  }

  public void setTraceLevel(int lev) throws SQLException {
    super.setTraceLevel(lev);
    if (serverConnected)
      baseClient.call("setTraceLevel", new Object[] { new Integer(lev) });
  }

  public boolean inNative() {
    return false;
  }

  /**
   * Sends the queued requests, which want no reply.
   */
  public void executeQueue() throws SQLException {
    try {
      if (serverConnected && !sendQueue.isEmpty()) {
        baseClient.sendQueue();
        outStream.flush();
      }
    } catch (SQLException se) {
      throw se;
    } catch (Exception e) {
      throw new RdbException(99009, e);
    }
  }

  /**
   * The server's version as the welcome gave it.
   */
  public String getServerFullVersion() throws SQLException {
    return IdentImp.fullVersion(welcome[0], welcome[1]);
  }

  public int getServerPID() throws SQLException {
    return welcome[4];
  }

  public String getServerClientId() throws SQLException {
    return serverClientId;
  }

  public void setMaxClients(int max) throws SQLException {
    if (tracing(16))
      Debug.method(this, this, new Object[] { new Integer(max) });
    baseClient.call("setMaxClients", new Object[] { new Integer(max) });
  }
}
