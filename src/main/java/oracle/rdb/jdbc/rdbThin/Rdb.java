/*
 * Implements the thin-client Rdb interface by forwarding almost every database call to a Client
 * that works over the thinReceive and thinSend streams. InitWithDb or InitControl must run first:
 * they get a handle through the inherited setup, create or reuse the Client, and publish it as
 * baseClient together with its output stream. InitWithDb also follows a server redirect, signalled
 * by handle -3, by reading a new node and port and calling redirectServer. A few calls are
 * answered locally: GetStmtHandle and GetCurrentRecPos return 0, getJNI returns null, and the
 * inherited stmtTable maps cursor handles to statement handles.
 */
package oracle.rdb.jdbc.rdbThin;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.Vector;

import oracle.rdb.jdbc.common.AbstractThinRdb;
import oracle.rdb.jdbc.common.Client;
import oracle.rdb.jdbc.common.ClientInfo;
import oracle.rdb.jdbc.common.CommonConnect;
import oracle.rdb.jdbc.common.Cursor;
import oracle.rdb.jdbc.common.DatabaseMetaData;
import oracle.rdb.jdbc.common.Queue;
import oracle.rdb.jdbc.common.ServerInfo;
import oracle.rdb.jdbc.common.TableCursor;
import oracle.rdb.jdbc.common.ThinConnect;

import rdb.JNI;

//------------------------------------------------------------------------------
/** Thin-client Rdb access; calls are delegated to a Client.
 */
public class Rdb extends AbstractThinRdb {
  /**
   * Created by the first InitWithDb or InitControl and kept afterwards; every forwarding method
   * dereferences it, so calling one before initialization throws NullPointerException.
   */
  Client client     = null;
  /**
   * Kept from the last InitWithDb call; InitControl does not update it.
   */
  int [] initArray  = null;
  boolean fastInit  = false;
  DatabaseMetaData dmd = null;

  public Rdb(ThinConnect nc, int traceLevel) {
    // Only the connection and trace level are stored here; the Client is not created until
    // InitWithDb or InitControl runs.
    super(nc, traceLevel);
  }

  public oracle.rdb.jdbc.common.Rdb newInstance(CommonConnect nc, ClientInfo ci_in, int traceLev, boolean useMP, boolean RMUrequired) {
    // Only nc and traceLev are used; nc must really be a ThinConnect or the cast throws
    // ClassCastException, and the client info, multi-process and RMU flags are ignored.
    return new Rdb((ThinConnect)nc, traceLev);
  }

  public int InitWithDb(int [] initArray, String db, String url) throws Exception {
    this.initArray = initArray;
    // The inherited call yields the server's handle, and its value selects the branch taken below.
    rdbHandle = super.InitWithDb(initArray, db, url);
    // A repeat call keeps the same Client object and only points it at the current receive and
    // send streams instead of building a new one.
    if (client == null) {
      client = new Client(thinReceive, thinSend, traceLevelVal, this);
    } else {
      client.redirect(thinReceive, thinSend);
    }
    // Refreshed on every call so baseClient and outStream follow the streams of the latest
    // connection.
    baseClient = client;
    outStream = client.getOutStream();
    // -3: the server redirects to another node and port
    if (rdbHandle == -3) {
      // The node name is read as a UTF string and then the port as an int, in that order, straight
      // from the receive stream; redirectServer's result becomes this call's result, and
      // serverConnected is not set on this path.
      String snode = thinReceive.readUTF();
      int sport    = thinReceive.readInt();
      return redirectServer(snode, sport, initArray);
    } else if ((rdbHandle == -2) || (rdbHandle == -4)) {
      // Any handle other than -3, including -2 and -4 once noFreeServer returns, ends with
      // serverConnected set and the handle returned.
      noFreeServer();
    }
    serverConnected = true;
    return rdbHandle;
  }

  public int InitControl(String user, String pass, String oper, int [] initArray) throws Exception {
    // Unlike InitWithDb, an existing Client is neither replaced nor redirected, and no redirect or
    // no-free-server handle is checked.
    rdbHandle = super.InitControl(user,pass, oper, initArray);
    if (client == null) {
      client = new Client(thinReceive, thinSend, traceLevelVal, this);
    }
    baseClient    = client;
    outStream     = client.getOutStream();
    serverConnected = true;
    return rdbHandle;
  }

  public int Connect(int rdbHandle, String dbSpec,
               String dbUser, String dbPass, String dbFlags, String conName,
               int lev, int lw, int txType, int txAuto) throws SQLException {
    // Forwards to the longer overload with the two trailing arguments fixed to true and OP_CONNECT.
    return Connect(rdbHandle, dbSpec,
               dbUser, dbPass, dbFlags, conName,
               lev, lw, txType, txAuto, true, OP_CONNECT);
  }

  public DatabaseMetaData getDatabaseMetaData() {
    return dmd;
  }

  /**
   * These four informational getters read from the Client, so they too need a completed Init call.
   */
  public String getClientPID() {
    return client.getClientPID();
  }

  public String getClientExecutorName() {
    return client.getClientExecutorName();
  }

  public String getServerTypeName() {
    return client.getServerTypeName();
  }

  public String getServerName() {
    return client.getServerName();
  }

  public void Cleanup (int rdbHandle) throws Exception {
    // The Client is cleaned up before the inherited cleanup runs; it must already exist, so this
    // is valid only after an Init call.
    client.cleanup();
    super.Cleanup(rdbHandle);
  }

  public int PrepareStmt(int ctx, int ttype, int flags,
                         String stmtStr, String tab, int[] vars) throws
      SQLException {
    // From here on, methods pass their arguments unchanged to the same-named Client method and
    // return its result; only the departures from that pattern are noted.
    return client.PrepareStmt(ctx, ttype, flags, stmtStr, tab, vars);
  }

  public int PrepareCachedStmt(TableCursor tc) throws SQLException {
    return client.PrepareCachedStmt(tc);
  }

  public int DescribeSel(TableCursor tc) throws SQLException {
    return client.DescribeSel(tc);
  }

  public int DescribeParm(TableCursor tc) throws SQLException {
    return client.DescribeParm(tc);
  }

  public int ExecuteStmt(TableCursor tc) throws SQLException {
    return client.ExecuteStmt(tc);
  }

  public int ExecuteImmed(int ctx, int stmtType, String stmtStr) throws SQLException {
    return client.ExecuteImmed(ctx, stmtType, stmtStr);
  }

  public int[] ExecuteBatch(Queue q) throws SQLException {
    return client.ExecuteBatch(q);
  }

  public int ExecuteInto(TableCursor tc) throws SQLException {
    return client.ExecuteInto(tc);
  }

  public int ExecuteInsert(TableCursor tc) throws SQLException {
    return client.ExecuteInsert(tc);
  }

  public int DeclareCurs(int ctx, String c_name, int sHandle, int insert) throws SQLException {
    return client.DeclareCurs(ctx, c_name, sHandle, insert);
  }

  public int DeclareCurs(TableCursor tc, String c_name, int insert) throws SQLException {
    return client.DeclareCurs(tc, c_name, insert);
  }

  public int OpenCurs(Cursor c) throws SQLException {
    return client.OpenCurs(c);
  }

  public long OpenBlobCurs(int ctx, int cHandle, byte [] dbkey, int[] counts) throws SQLException {
    return client.OpenBlobCurs(ctx, cHandle, dbkey, counts);
  }

  public int DecBlobCurs(int ctx, int cHandle, int varNum, int prefetched, int insert) throws SQLException {
    return client.DecBlobCurs(ctx, cHandle, varNum, prefetched, insert);
  }

  public int DecBlobCursCol(int ctx, String tab, String col, int insert) throws SQLException {
    return client.DecBlobCursCol(ctx, tab, col, insert);
  }

  public int DeleteRow(TableCursor tc, byte[] dbk) throws SQLException {
    return client.DeleteRow(tc, dbk);
  }

  public int UpdateRow(TableCursor tc, byte[] dbk) throws SQLException {
    return client.UpdateRow(tc, dbk);
  }

  public int InsertRow(TableCursor tc) throws SQLException {
    // The dbkey of the new row is kept in lastDbk, readable later through getLastDbk; the int
    // result is 1 when a dbkey came back and 0 when the Client returned null.
    lastDbk = client.InsertRow(tc);
    if (lastDbk == null) {
      return 0;
    }
    return 1;
  }

  public int RefreshRow(TableCursor tc, byte[] dbkey) throws SQLException {
    return client.RefreshRow(tc, dbkey);
  }

  public int FetchRow(TableCursor tc, int fetchSize, int action) throws SQLException {
    return client.FetchRow(tc, fetchSize, action);
  }

  public boolean IsEmpty(TableCursor tc) throws SQLException {
    return client.IsEmpty(tc);
  }

  public int GetStmtHandle(TableCursor tc) throws SQLException {
    // Answered locally without contacting the server: always 0, whatever the cursor.
    return 0;
  }

  public int PrefetchRow(TableCursor tc) throws SQLException {
    return client.PrefetchRow(tc);
  }

  public int FetchRowS(TableCursor tc, boolean abs, int pos,
                     boolean posOnly, int fetchSize) throws SQLException {
    return client.FetchRowS(tc, abs, pos, posOnly, fetchSize);
  }

  public int FetchRowS(TableCursor tc, boolean abs, int pos) throws SQLException {
    return client.FetchRowS(tc, abs, pos);
  }

  public byte[] FetchBlobSeg(int ctx, int cHandle, int segSize) throws SQLException {
    return client.FetchBlobSeg(ctx, cHandle, segSize);
  }

  public Vector FetchBlob(int ctx, int cHandle, byte [] dbkey, long[] counts) throws SQLException {
    return client.FetchBlob(ctx, cHandle, dbkey, counts);
  }

  public byte[] ReadBlob(int ctx, int sHandle, String tableName,
                         String colName, byte[] dbkey) throws SQLException {
    return client.ReadBlob(ctx, sHandle, tableName, colName, dbkey);
  }

  public Object[] GetACL(int ctx, int sHandle, String tableName,
                         String colName, byte[] dbkey) throws SQLException {
    return client.GetACL(ctx, sHandle, tableName, colName, dbkey);
  }

  public int WriteBlobSeg(int ctx, int cHandle, String sep, byte[] seg) throws SQLException {
    return client.WriteBlobSeg(ctx, cHandle, sep, seg);
  }

  public int WriteBlob(int ctx, int sHandle, String tableName, String colName, byte [] dbkey, byte[] bb) throws SQLException {
    return client.WriteBlob(ctx, sHandle, tableName, colName, dbkey, bb);
  }

  public int WriteClob(int ctx, int sHandle, String tableName, String colName, byte [] dbkey, String str) throws SQLException {
    return client.WriteClob(ctx, sHandle, tableName, colName, dbkey, str);
  }

  public int GetRowCount() throws SQLException {
    return client.GetRowCount();
  }

  public byte[] GetRow(TableCursor tc) throws SQLException {
    return client.GetRow(tc);
  }

  public void SetRow(TableCursor tc, int numCols, byte[] bb) throws SQLException {
    client.SetRow(tc, numCols, bb);
  }

  public int GetColCount(TableCursor tc) throws SQLException {
    return client.GetColCount(tc);
  }

  public int GetParCount(TableCursor tc) throws SQLException  {
    return client.GetParCount(tc);
  }

  public int CloseCurs(Cursor c, boolean release) throws SQLException {
    return client.CloseCurs(c, release);
  }

  public int ReleaseStmt(TableCursor tc) throws SQLException {
    return client.ReleaseStmt(tc);
  }

  public int StartTrans(int ctx, int trans) throws SQLException {
    return client.StartTrans(ctx, trans);
  }

  public int SetDefTrans(int ctx, int autoCommit, int trans,
                       int wait, int forceTT, int txAuto) throws SQLException {
    return client.SetDefTrans(ctx, autoCommit, trans, wait, forceTT, txAuto);
  }

  public int CommitTrans(int ctx) throws SQLException {
    return client.CommitTrans(ctx);
  }

  public int RollTrans(int ctx) throws SQLException {
    return client.RollTrans(ctx);
  }

  public int Disconnect(int ctx, boolean fin) throws SQLException {
    return client.Disconnect(ctx, fin);
  }

  public String GetStrVal(TableCursor tc) throws SQLException {
    return client.GetStrVal(tc);
  }

  public byte[] GetBinVal(TableCursor tc, String encName) throws SQLException {
    return client.GetBinVal(tc, encName);
  }

  public byte GetByteVal(TableCursor tc) throws SQLException {
    return client.GetByteVal(tc);
  }

  public short GetShortVal(TableCursor tc) throws SQLException {
    return client.GetShortVal(tc);
  }

  public int GetIntVal(TableCursor tc) throws SQLException {
    return client.GetIntVal(tc);
  }

  public long GetLongVal(TableCursor tc) throws SQLException {
    return client.GetLongVal(tc);
  }

  public String GetDateVal(TableCursor tc) throws SQLException {
    return client.GetDateVal(tc);
  }

  public long GetDateValL(TableCursor tc) throws SQLException {
    return client.GetDateValL(tc);
  }

  public byte[] GetDateValB(TableCursor tc) throws SQLException {
    return client.GetDateValB(tc);
  }

  public float GetFloatVal(TableCursor tc) throws SQLException {
    return client.GetFloatVal(tc);
  }

  public double GetDoubleVal(TableCursor tc) throws SQLException {
    return client.GetDoubleVal(tc);
  }

  public void SetStrVal(TableCursor tc, String varVal, boolean bat) throws SQLException {
    client.SetStrVal(tc, varVal, bat);
  }

  public void SetBinVal(TableCursor tc, byte [] varVal, boolean bat) throws SQLException {
    // Same as the four-argument overload with more set to false.
    client.SetBinVal(tc, varVal, bat, false);
  }

  public void SetBinVal(TableCursor tc, byte [] varVal, boolean bat, boolean more) throws SQLException {
    client.SetBinVal(tc, varVal, bat, more);
  }

  public void SetBinVal(TableCursor tc, InputStream x, boolean bat) throws SQLException {
    client.SetBinVal(tc, x, bat);
  }

  public void SetByteVal(TableCursor tc, byte varVal, boolean bat ) throws SQLException {
    client.SetByteVal(tc, varVal, bat);
  }

  public void SetShortVal(TableCursor tc, short varVal, boolean bat) throws SQLException {
    client.SetShortVal(tc, varVal, bat);
  }

  public void SetIntVal(TableCursor tc, int varVal, boolean bat) throws SQLException {
    client.SetIntVal(tc, varVal, bat);
  }

  public void SetLongVal(TableCursor tc, long varVal, boolean bat) throws SQLException {
    client.SetLongVal(tc, varVal, bat);
  }

  public void SetDateValL(TableCursor tc, long varVal, boolean bat) throws SQLException {
    client.SetDateValL(tc, varVal, bat);
  }

  public void SetFloatVal(TableCursor tc, float varVal, boolean bat) throws SQLException {
    client.SetFloatVal(tc, varVal, bat);
  }

  public void SetDoubleVal(TableCursor tc, double varVal, boolean bat) throws SQLException {
    client.SetDoubleVal(tc, varVal, bat);
  }

  public int GetNullInd(TableCursor tc) throws SQLException {
    return client.GetNullInd(tc);
  }

  public void SetNullInd(TableCursor tc, boolean nulVal, boolean bat) throws SQLException {
    client.SetNullInd(tc, nulVal, bat);
  }

  public int GetVal(TableCursor tc, byte[] bytes) throws SQLException {
    return client.GetVal(tc, bytes);
  }

  public int GetCurrentRecPos(TableCursor tc) throws SQLException {
    // Also answered locally and always 0.
    return 0;
  }

  public boolean IsLast(TableCursor tc, int numRows) throws SQLException {
    return client.IsLast(tc, numRows);
  }

  public int Select(TableCursor tc, String c_name, String t_name, boolean autoc, int numRows) throws SQLException {
    return client.Select(tc, c_name, t_name, autoc, numRows);
  }

  public String GetLastError() throws SQLException {
    return client.GetLastError();
  }

  public String GetDbInfo(int ctx, int[] cs) throws SQLException {
    return client.GetDbInfo(ctx, cs);
  }

  public Object[] getConnections() throws SQLException {
    return client.GetConnections();
  }

  public ServerInfo[]  getServerInfo() throws SQLException {
    return client.GetServerInfo();
  }

  public String[] getServers() throws SQLException {
    return client.GetServers();
  }

  public String[] startServer(int snum) throws SQLException {
    return client.StartServer(snum);
  }

  public Object[] FormatAcl(int ctx, byte[] sbinACL) throws SQLException {
    return client.FormatAcl(ctx, sbinACL);
  }

  public int XAOperation(int ctx, int fx, byte[] gt, byte[] bq, int oper,
    int val, int flags) throws SQLException
  {
    return client.XAOperation(ctx, fx, gt, bq, oper, val, flags);
  }

  public String[]  GetColInfo(TableCursor c, int [] arr) throws SQLException {
    return client.GetColInfo(c, arr);
  }

  public String[] GetInfo(TableCursor c, int type, int handle) throws SQLException {
    return client.GetInfo(c, type, handle);
  }

  protected void flush(String caller, int numArgs) throws Exception {
    // The two-argument form always asks the Client to wait for the server's reply.
    client.flush(caller, true, numArgs);
  }
  protected void flush(String caller, boolean waitForReply, int numArgs) throws Exception {
    client.flush(caller, waitForReply, numArgs);
  }
  public boolean keepingRowCache() {
    return true;
  }

  //
  // Statement handling for a thin client.
  //

  //
  // Retrieve a stmtId for a cursor
  //
  public Integer getStatementId( int cHandle ){
    // Cursor handles are boxed into Integer keys, which compare by value, so any later lookup with
    // the same number finds the entry stored by addStatementId.
    Integer hashId = new Integer(cHandle);
    return (Integer) stmtTable.get(hashId);
  }

  //
  // Stores a stmtId against a cursor
  //
  public void addStatementId( int cHandle, int sHandle){
    Integer hashId = new Integer(cHandle);
    Integer sid = new Integer(sHandle);
    // The statement handle is stored boxed under the cursor handle, so getStatementId can find it
    // and removeStatementId can drop it by the same cursor number.
    stmtTable.put(hashId, sid );
  }

  //
  // Removes a stmtId from the map.
  //
  public void removeStatementId(int cHandle ){
    Integer hashId = new Integer(cHandle);
    stmtTable.remove(hashId);
  }

  public int getDefaultFetchSize(){
    // Taken from the Client, so it also needs an initialized connection.
    return client.getDefaultFetchSize();
  }

  public byte [] getLastDbk() {
    // In this class only InsertRow sets it, and it holds null when the last insert returned no
    // dbkey.
    return lastDbk;
  }
  public JNI getJNI() {
    // Always null: this class exposes no JNI interface.
    return null;
  }
}
//------------------------------------------------------------------------------
