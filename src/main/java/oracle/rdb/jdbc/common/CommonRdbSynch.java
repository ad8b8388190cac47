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
    throw new UnsupportedOperationException("[C]");
  }

  public int DescribeSel(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public int DescribeParm(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[D]");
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
    throw new UnsupportedOperationException("[C]");
  }

  public int DeclareCurs(TableCursor tc, String c_name, int insert) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public int OpenCurs(Cursor c) throws SQLException {
    throw new UnsupportedOperationException("[C]");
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
    throw new UnsupportedOperationException("[C]");
  }

  public int UpdateRow(TableCursor tc, byte[] dbk) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public int InsertRow(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public int RefreshRow(TableCursor tc, byte[] dbkey) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public int FetchRow(TableCursor tc, int fetchSize, int action) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public boolean IsEmpty(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public int GetStmtHandle(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public int PrefetchRow(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public int FetchRowS(TableCursor tc, boolean abs, int pos, boolean posOnly, int fetchSize) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public int FetchRowS(TableCursor tc, boolean abs, int pos) throws SQLException {
    throw new UnsupportedOperationException("[C]");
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
    throw new UnsupportedOperationException("[C]");
  }

  public void SetRow(TableCursor tc, int numCols, byte[] bb) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public int GetColCount(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public int GetParCount(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[D]");
  }

  public int CloseCurs(Cursor c, boolean release) throws SQLException {
    throw new UnsupportedOperationException("[C]");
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
    throw new UnsupportedOperationException("[C]");
  }

  public byte[] GetBinVal(TableCursor tc, String encName) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public byte GetByteVal(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public short GetShortVal(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public int GetIntVal(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public long GetLongVal(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public String GetDateVal(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public long GetDateValL(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public byte[] GetDateValB(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public float GetFloatVal(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public double GetDoubleVal(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[C]");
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
    throw new UnsupportedOperationException("[C]");
  }

  public void SetNullInd(TableCursor tc, boolean nulVal, boolean bat) throws SQLException {
    throw new UnsupportedOperationException("[D]");
  }

  public int GetVal(TableCursor tc, byte[] bytes) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public int GetCurrentRecPos(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public boolean IsLast(TableCursor tc, int numRows) throws SQLException {
    throw new UnsupportedOperationException("[C]");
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
    throw new UnsupportedOperationException("[C]");
  }

  public String[] GetInfo(TableCursor c, int type, int handle) throws SQLException {
    throw new UnsupportedOperationException("[E]");
  }

  public int getDefaultFetchSize() {
    throw new UnsupportedOperationException("[C]");
  }

}
