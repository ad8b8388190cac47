package oracle.rdb.jdbc.common;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.Vector;

import rdb.JNI;

/**
 * The common.Rdb operations carried out on the native database interface (RJ).
 */
public abstract class CommonRdbSynch extends CommonRdb {

  protected JNI RJ;
  protected boolean useMP;
  protected NativeConnect nativeConnect;
  protected ClientInfo clientInfo;

  public CommonRdbSynch() {
  }

  public CommonRdbSynch(NativeConnect nc, ClientInfo ci_in, int traceLev) {
    nativeConnect = nc;
    clientInfo = ci_in;
    traceLevelVal = traceLev;
  }

  /**
   * Statements of these types write to the database.
   */
  static boolean isWrite(int stmtType) {
    switch (stmtType) {
    case Statement.STMT_TYPE_INSERT:
    case Statement.STMT_TYPE_UPDATE:
    case Statement.STMT_TYPE_DELETE:
    case Statement.STMT_TYPE_CREATE:
    case Statement.STMT_TYPE_DROP:
    case Statement.STMT_TYPE_GRANT:
    case Statement.STMT_TYPE_REVOKE:
    case Statement.STMT_TYPE_ALTER:
    case Statement.STMT_TYPE_TRUNCATE:
      return true;
    }
    return false;
  }

  void trace(Object[] args) {
    if (tracing(4096))
      Debug.method(this, this, Debug.callerName(), args);
  }

  public boolean inNative() {
    return true;
  }

  public void executeQueue() throws SQLException {
    // the queued requests (statement releases) are run here at once
    for (int i = 0; i < sendQueue.size(); i++) {
      Object[] args = sendQueue.getArgs(i);
      if (sendQueue.getOp(i) == OP_RELEASE)
        RJ.release(((Integer) args[1]).intValue());
    }
    sendQueue.clear();
  }

  public String getServerFullVersion() throws SQLException {
    return IdentImp.currentDriverVersion() + "-" + IdentImp.currentDriverInstance();
  }

  public int getServerPID() throws SQLException {
    return (int) ProcessHandle.current().pid();
  }

  public String getServerClientId() throws SQLException {
    return "";
  }

  public void setMaxClients(int max) throws SQLException {
    throw new UnsupportedOperationException("[F]");
  }

  public int Connect(int rdbHandle, String dbSpec, String dbUser, String dbPass, String dbFlags, String conName, int lev, int lw, int txType, int txAuto) throws SQLException {
    trace(new Object[] { dbSpec, dbUser });
    getStats().incrStat(Statistics.STAT_CONNECTS, 1);
    getStats().setLastConnect();
    return RJ.attach(dbSpec, dbUser, dbPass, lev, lw, txAuto == 1);
  }

  public String getClientPID() {
    return String.valueOf(ProcessHandle.current().pid());
  }

  public String getClientExecutorName() {
    return "";
  }

  public String getServerTypeName() {
    return null;
  }

  public String getServerName() {
    return null;
  }

  public void Cleanup (int rdbHandle) throws Exception {
    RJ.detachAll();
  }

  public int PrepareStmt(int ctx, int ttype, int flags, String stmtStr, String tab, int[] vars) throws SQLException {
    trace(new Object[] { new Integer(ctx), new Integer(ttype), stmtStr });
    getStats().incrStat(Statistics.STAT_PREPARES, 1);
    return RJ.prepare(ctx, stmtStr, isWrite(ttype), tab, vars);
  }

  public int PrepareCachedStmt(TableCursor tc) throws SQLException {
    trace(new Object[] { new Integer(tc.pHandle) });
    return RJ.prepareCopy(tc.pHandle);
  }

  public int DescribeSel(TableCursor tc) throws SQLException {
    tc.numCols = RJ.columnCount(tc.sHandle);
    return tc.numCols;
  }

  public int DescribeParm(TableCursor tc) throws SQLException {
    return RJ.paramCount(tc.sHandle);
  }

  public int ExecuteStmt(TableCursor tc) throws SQLException {
    trace(new Object[] { new Integer(tc.sHandle) });
    return RJ.execute(tc.sHandle);
  }

  public int ExecuteImmed(int ctx, int stmtType, String stmtStr) throws SQLException {
    trace(new Object[] { new Integer(ctx), new Integer(stmtType), stmtStr });
    getStats().incrStat(Statistics.STAT_IMMEDIATES, 1);
    switch (stmtType) {
    case Statement.STMT_TYPE_SET_RO:
      return StartTrans(ctx, Statement.STMT_TRANS_READ_ONLY);
    case Statement.STMT_TYPE_SET_RW:
    case Statement.STMT_TYPE_SET_BU:
      return StartTrans(ctx, Statement.STMT_TRANS_READ_WRITE);
    }
    return RJ.executeImmediate(ctx, stmtStr, isWrite(stmtType));
  }

  public int[] ExecuteBatch(Queue q) throws SQLException {
    throw new UnsupportedOperationException("[D]");
  }

  public int ExecuteInto(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[D]");
  }

  public int ExecuteInsert(TableCursor tc) throws SQLException {
    trace(new Object[] { new Integer(tc.sHandle) });
    int n = RJ.executeInsert(tc.sHandle);
    lastDbk = RJ.lastDbk();
    return n;
  }

  public int DeclareCurs(int ctx, String c_name, int sHandle, int insert) throws SQLException {
    trace(new Object[] { c_name, new Integer(sHandle) });
    return RJ.declare(sHandle);
  }

  public int DeclareCurs(TableCursor tc, String c_name, int insert) throws SQLException {
    tc.cHandle = DeclareCurs(tc.CTX, c_name, tc.sHandle, insert);
    tc.cid = c_name;
    return tc.cHandle;
  }

  public int OpenCurs(Cursor c) throws SQLException {
    trace(new Object[] { new Integer(c.cHandle) });
    RJ.open(c.cHandle);
    return 0;
  }

  public long OpenBlobCurs(int ctx, int cHandle, byte [] dbkey, int[] counts) throws SQLException {
    throw new UnsupportedOperationException("[G]");
  }

  public int DecBlobCurs(int ctx, int cHandle, int varNum, int prefetched, int insert) throws SQLException {
    throw new UnsupportedOperationException("[G]");
  }

  public int DecBlobCursCol(int ctx, String tab, String col, int insert) throws SQLException {
    throw new UnsupportedOperationException("[G]");
  }

  public int DeleteRow(TableCursor tc, byte[] dbk) throws SQLException {
    return RJ.deleteRow(tc.cHandle, tc.tableName, dbk);
  }

  public int UpdateRow(TableCursor tc, byte[] dbk) throws SQLException {
    return RJ.updateRow(tc.cHandle, tc.tableName, dbk);
  }

  public int InsertRow(TableCursor tc) throws SQLException {
    lastDbk = RJ.insertRow(tc.cHandle, tc.tableName);
    return 1;
  }

  public int RefreshRow(TableCursor tc, byte[] dbkey) throws SQLException {
    RJ.refreshRow(tc.cHandle, tc.tableName, dbkey);
    return 0;
  }

  public int FetchRow(TableCursor tc, int fetchSize, int action) throws SQLException {
    return RJ.fetch(tc.cHandle) ? 1 : 0;
  }

  public boolean IsEmpty(TableCursor tc) throws SQLException {
    return RJ.isEmpty(tc.cHandle);
  }

  public int GetStmtHandle(TableCursor tc) throws SQLException {
    return tc.sHandle;
  }

  public int PrefetchRow(TableCursor tc) throws SQLException {
    return RJ.hasNext(tc.cHandle) ? 1 : 0;
  }

  public int FetchRowS(TableCursor tc, boolean abs, int pos, boolean posOnly, int fetchSize) throws SQLException {
    return RJ.position(tc.cHandle, abs, pos);
  }

  public int FetchRowS(TableCursor tc, boolean abs, int pos) throws SQLException {
    return RJ.position(tc.cHandle, abs, pos);
  }

  public byte[] FetchBlobSeg(int ctx, int cHandle, int segSize) throws SQLException {
    throw new UnsupportedOperationException("[G]");
  }

  public Vector FetchBlob(int ctx, int cHandle, byte [] dbkey, long[] counts) throws SQLException {
    throw new UnsupportedOperationException("[G]");
  }

  public byte[] ReadBlob(int ctx, int sHandle, String tableName, String colName, byte[] dbkey) throws SQLException {
    throw new UnsupportedOperationException("[G]");
  }

  public Object[] GetACL(int ctx, int sHandle, String tableName, String colName, byte[] dbkey) throws SQLException {
    throw new UnsupportedOperationException("[G]");
  }

  public int WriteBlobSeg(int ctx, int cHandle, String sep, byte[] seg) throws SQLException {
    throw new UnsupportedOperationException("[G]");
  }

  public int WriteBlob(int ctx, int sHandle, String tableName, String colName, byte [] dbkey, byte[] bb) throws SQLException {
    throw new UnsupportedOperationException("[G]");
  }

  public int WriteClob(int ctx, int sHandle, String tableName, String colName, byte [] dbkey, String str) throws SQLException {
    throw new UnsupportedOperationException("[G]");
  }

  public int GetRowCount() throws SQLException {
    throw new UnsupportedOperationException("[G]");
  }

  public byte[] GetRow(TableCursor tc) throws SQLException {
    return Client.toBytes(RJ.row(tc.cHandle));
  }

  public void SetRow(TableCursor tc, int numCols, byte[] bb) throws SQLException {
    RJ.setRow(tc.cHandle, (Object[]) Client.fromBytes(bb, this));
  }

  public int GetColCount(TableCursor tc) throws SQLException {
    return RJ.columnCount(tc.sHandle);
  }

  public int GetParCount(TableCursor tc) throws SQLException {
    return RJ.paramCount(tc.sHandle);
  }

  public int CloseCurs(Cursor c, boolean release) throws SQLException {
    trace(new Object[] { new Integer(c.cHandle), new Boolean(release) });
    RJ.close(c.cHandle);
    return 0;
  }

  public int ReleaseStmt(TableCursor tc) throws SQLException {
    trace(new Object[] { new Integer(tc.sHandle) });
    RJ.release(tc.sHandle);
    return 0;
  }

  public int StartTrans(int ctx, int trans) throws SQLException {
    trace(new Object[] { new Integer(ctx), new Integer(trans) });
    getStats().incrStat(Statistics.STAT_EXP_TRANS, 1);
    RJ.startTrans(ctx, trans == Statement.STMT_TRANS_READ_ONLY);
    return 0;
  }

  public int SetDefTrans(int ctx, int autoCommit, int trans, int wait, int forceTT, int txAuto) throws SQLException {
    trace(new Object[] { new Integer(ctx), new Integer(autoCommit), new Integer(trans) });
    RJ.setDefTrans(ctx, autoCommit == 1, trans, wait, forceTT == 1);
    return 0;
  }

  public int CommitTrans(int ctx) throws SQLException {
    trace(new Object[] { new Integer(ctx) });
    RJ.commit(ctx);
    return 0;
  }

  public int RollTrans(int ctx) throws SQLException {
    trace(new Object[] { new Integer(ctx) });
    RJ.rollback(ctx);
    return 0;
  }

  public int Disconnect(int ctx, boolean fin) throws SQLException {
    trace(new Object[] { new Integer(ctx), new Boolean(fin) });
    getStats().incrStat(Statistics.STAT_DISCONNECTS, 1);
    getStats().setLastDisconnect();
    RJ.detach(ctx);
    return 0;
  }

  public String GetStrVal(TableCursor tc) throws SQLException {
    return toStr(RJ.value(tc.cHandle, tc.varNum));
  }

  public byte[] GetBinVal(TableCursor tc, String encName) throws SQLException {
    return toBytes(RJ.value(tc.cHandle, tc.varNum));
  }

  public byte GetByteVal(TableCursor tc) throws SQLException {
    return (byte) toLong(RJ.value(tc.cHandle, tc.varNum));
  }

  public short GetShortVal(TableCursor tc) throws SQLException {
    return (short) toLong(RJ.value(tc.cHandle, tc.varNum));
  }

  public int GetIntVal(TableCursor tc) throws SQLException {
    return (int) toLong(RJ.value(tc.cHandle, tc.varNum));
  }

  public long GetLongVal(TableCursor tc) throws SQLException {
    return toLong(RJ.value(tc.cHandle, tc.varNum));
  }

  public String GetDateVal(TableCursor tc) throws SQLException {
    return toStr(RJ.value(tc.cHandle, tc.varNum));
  }

  public long GetDateValL(TableCursor tc) throws SQLException {
    return toMillis(RJ.value(tc.cHandle, tc.varNum));
  }

  public byte[] GetDateValB(TableCursor tc) throws SQLException {
    return toBytes(new Long(toMillis(RJ.value(tc.cHandle, tc.varNum))));
  }

  public float GetFloatVal(TableCursor tc) throws SQLException {
    return (float) toDouble(RJ.value(tc.cHandle, tc.varNum));
  }

  public double GetDoubleVal(TableCursor tc) throws SQLException {
    return toDouble(RJ.value(tc.cHandle, tc.varNum));
  }

  public void SetStrVal(TableCursor tc, String varVal, boolean bat) throws SQLException {
    throw new UnsupportedOperationException("[D]");
  }

  public void SetBinVal(TableCursor tc, byte [] varVal, boolean bat) throws SQLException {
    throw new UnsupportedOperationException("[D]");
  }

  public void SetBinVal(TableCursor tc, byte [] varVal, boolean bat, boolean more) throws SQLException {
    throw new UnsupportedOperationException("[D]");
  }

  public void SetBinVal(TableCursor tc, InputStream x, boolean bat) throws SQLException {
    throw new UnsupportedOperationException("[D]");
  }

  public void SetByteVal(TableCursor tc, byte varVal, boolean bat ) throws SQLException {
    throw new UnsupportedOperationException("[D]");
  }

  public void SetShortVal(TableCursor tc, short varVal, boolean bat) throws SQLException {
    throw new UnsupportedOperationException("[D]");
  }

  public void SetIntVal(TableCursor tc, int varVal, boolean bat) throws SQLException {
    throw new UnsupportedOperationException("[D]");
  }

  public void SetLongVal(TableCursor tc, long varVal, boolean bat) throws SQLException {
    throw new UnsupportedOperationException("[D]");
  }

  public void SetDateValL(TableCursor tc, long varVal, boolean bat) throws SQLException {
    throw new UnsupportedOperationException("[D]");
  }

  public void SetFloatVal(TableCursor tc, float varVal, boolean bat) throws SQLException {
    throw new UnsupportedOperationException("[D]");
  }

  public void SetDoubleVal(TableCursor tc, double varVal, boolean bat) throws SQLException {
    throw new UnsupportedOperationException("[D]");
  }

  public int GetNullInd(TableCursor tc) throws SQLException {
    return nullInd(RJ.value(tc.cHandle, tc.varNum));
  }

  public void SetNullInd(TableCursor tc, boolean nulVal, boolean bat) throws SQLException {
    throw new UnsupportedOperationException("[D]");
  }

  public int GetVal(TableCursor tc, byte[] bytes) throws SQLException {
    return copyVal(RJ.value(tc.cHandle, tc.varNum), bytes);
  }

  public int GetCurrentRecPos(TableCursor tc) throws SQLException {
    return RJ.rowNumber(tc.cHandle);
  }

  public boolean IsLast(TableCursor tc, int numRows) throws SQLException {
    return numRows == 0 && RJ.isLast(tc.cHandle);
  }

  public int Select(TableCursor tc, String c_name, String t_name, boolean autoc, int numRows) throws SQLException {
    throw new UnsupportedOperationException("[G]");
  }

  public String GetLastError() throws SQLException {
    return RJ.lastError();
  }

  public String GetDbInfo(int ctx, int[] cs) throws SQLException {
    throw new UnsupportedOperationException("[G]");
  }

  public Object[] getConnections() throws SQLException {
    throw new UnsupportedOperationException("[F]");
  }

  public ServerInfo[] getServerInfo() throws SQLException {
    throw new UnsupportedOperationException("[F]");
  }

  public String[] getServers() throws SQLException {
    throw new UnsupportedOperationException("[F]");
  }

  public String[] startServer(int snum) throws SQLException {
    throw new UnsupportedOperationException("[F]");
  }

  public Object[] FormatAcl(int ctx, byte[] sbinACL) throws SQLException {
    throw new UnsupportedOperationException("[G]");
  }

  public int XAOperation(int ctx, int fx, byte[] gt, byte[] bq, int oper, int val, int flags) throws SQLException {
    throw new UnsupportedOperationException("[G]");
  }

  public String[] GetColInfo(TableCursor c, int [] arr) throws SQLException {
    return RJ.columnInfo(c.sHandle, arr);
  }

  public String[] GetInfo(TableCursor c, int type, int handle) throws SQLException {
    throw new UnsupportedOperationException("[E]");
  }

  public int getDefaultFetchSize() {
    return 100;
  }

}
