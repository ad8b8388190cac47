package oracle.rdb.jdbc.common;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * The thin client's Rdb: the socket to the thin server, the welcome and the init / attach
 * handshake, and the state that both sides of the driver share.
 */
public abstract class AbstractThinRdb implements Rdb, ConstantsImp {

  protected int rdbHandle;
  protected DataInputStream thinReceive;
  protected DataOutputStream thinSend;
  protected int traceLevelVal;
  protected Client baseClient;
  protected DataOutputStream outStream;
  protected boolean serverConnected;
  protected byte[] lastDbk;
  protected Hashtable stmtTable = new Hashtable();

  protected AbstractThinRdb(ThinConnect nc, int traceLevel) {
    traceLevelVal = traceLevel;
  }

  public int InitWithDb(int[] initArray, String db, String url) throws Exception {
    throw new UnsupportedOperationException("[B]");
  }

  public int InitControl(String user, String pass, String oper, int[] initArray) throws Exception {
    throw new UnsupportedOperationException("[F]");
  }

  public void Cleanup(int rdbHandle) throws Exception {
    throw new UnsupportedOperationException("[B]");
  }

  protected int redirectServer(String node, int port, int[] initArray) throws Exception {
    throw new UnsupportedOperationException("[F]");
  }

  protected void noFreeServer() throws Exception {
    throw new UnsupportedOperationException("[F]");
  }

  public int Connect(int rdbHandle, String dbSpec, String dbUser, String dbPass, String dbFlags,
      String conName, int lev, int lw, int txType, int txAuto, boolean wait, int errCode)
      throws SQLException {
    throw new UnsupportedOperationException("[B]");
  }

  public int InitRdb(String node, int port, String db, String url) throws Exception {
    throw new UnsupportedOperationException("[B]");
  }

  public int InitRdb(String passNode, int passPort, String node, int port, String db, String url)
      throws Exception {
    throw new UnsupportedOperationException("[F]");
  }

  public int InitControlRdb(String node, int port, String user, String pass, String oper)
      throws Exception {
    throw new UnsupportedOperationException("[F]");
  }

  public void logDetails() throws Exception {
    throw new UnsupportedOperationException("[B]");
  }

  public boolean tracing(int level) {
    throw new UnsupportedOperationException("[B]");
  }

  public int traceLevel() {
    throw new UnsupportedOperationException("[B]");
  }

  public void setTraceLevel(int lev) throws SQLException {
    throw new UnsupportedOperationException("[B]");
  }

  public Statistics getStats() {
    throw new UnsupportedOperationException("[B]");
  }

  public boolean inNative() {
    return false;
  }

  public void executeQueue() throws SQLException {
    throw new UnsupportedOperationException("[B]");
  }

  public void addEntry(int op, int ctx, int sHandle, int cHandle) throws SQLException {
    throw new UnsupportedOperationException("[B]");
  }

  public boolean ignoreStatementCancel() throws SQLException {
    throw new UnsupportedOperationException("[B]");
  }

  public void setIgnoreStatementCancel(boolean ignore) {
    throw new UnsupportedOperationException("[B]");
  }

  public String getServerFullVersion() throws SQLException {
    throw new UnsupportedOperationException("[B]");
  }

  public int getServerPID() throws SQLException {
    throw new UnsupportedOperationException("[B]");
  }

  public String getServerClientId() throws SQLException {
    throw new UnsupportedOperationException("[B]");
  }

  public void setMaxClients(int max) throws SQLException {
    throw new UnsupportedOperationException("[F]");
  }
}
