/*
 * Carries out the database layer's operations by calling a native interface object, RJ, directly.
 * The handles RJ returns are kept in the TableCursor and handed back on later calls, so a query
 * goes through PrepareStmt, DescribeSel, DeclareCurs, OpenCurs, FetchRow and the getters, then
 * CloseCurs and ReleaseStmt; Select chains the first four steps. Column getters read the value at
 * tc.varNum on the current row and convert it with the CommonRdb helpers, while setters pass typed
 * objects to RJ.setParam. Requests queued with addEntry reach RJ only when executeQueue runs. The
 * server-management calls here throw error 99071 instead of doing work.
 */
package oracle.rdb.jdbc.common;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.Vector;

import rdb.JNI;

/**
 * The common.Rdb operations carried out on the native database interface (RJ).
 */
public abstract class CommonRdbSynch extends CommonRdb {

  /**
   * Most operations below go through RJ, and neither constructor here assigns it, so it must be
   * set before any of them is called.
   */
  protected JNI RJ;
  protected boolean useMP;
  protected NativeConnect nativeConnect;
  protected ClientInfo clientInfo;

  public CommonRdbSynch() {
  }

  /**
   * The trace level goes straight into traceLevelVal, so tracing(...) answers from it without any
   * call to setTraceLevel.
   */
  public CommonRdbSynch(NativeConnect nc, ClientInfo ci_in, int traceLev) {
    nativeConnect = nc;
    clientInfo = ci_in;
    traceLevelVal = traceLev;
  }

  /**
   * Statements of these types write to the database.
   */
  static boolean isWrite(int stmtType) {
    // The answer becomes the write flag of RJ.prepare and RJ.executeImmediate; any type not
    // listed, a select for one, counts as a read.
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

  /**
   * Logs only when bit 4096 of the trace level is set, but every caller still builds its args
   * array whether or not tracing is on.
   */
  void trace(Object[] args) {
    if (tracing(4096))
      Debug.method(this, this, Debug.callerName(), args);
  }

  public boolean inNative() {
    return true;
  }

  /**
   * Only OP_RELEASE entries reach RJ, with args[1] as the statement handle and args[2] as the
   * cursor handle, the order addEntry stores them in after the context; release gets true when the
   * cursor handle is -1, the same test ReleaseStmt makes. clear then empties the queue whatever
   * the ops were.
   */
  public void executeQueue() throws SQLException {
    // the queued requests (statement releases) are run here at once
    for (int i = 0; i < sendQueue.size(); i++) {
      Object[] args = sendQueue.getArgs(i);
      if (sendQueue.getOp(i) == OP_RELEASE)
        RJ.release(((Integer) args[1]).intValue(), ((Integer) args[2]).intValue() == -1);
    }
    sendQueue.clear();
  }

  public String getServerFullVersion() throws SQLException {
    // The version reported is the driver's own, built by IdentImp from its version and instance.
    return IdentImp.fullVersion(IdentImp.currentDriverVersion(), IdentImp.currentDriverInstance());
  }

  public int getServerPID() throws SQLException {
    // Gives the same number as getClientPID, because both read the current JVM process.
    return (int) ProcessHandle.current().pid();
  }

  public String getServerClientId() throws SQLException {
    return "";
  }

  public void setMaxClients(int max) throws SQLException {
    throw new RdbException(99071, "<Rdb.setMaxClients>");
  }

  /**
   * rdbHandle, dbFlags, conName and txType are not passed on. Connection passes its isolation and
   * lock wait as lev and lw, and txAuto reaches attach as true only when it is 1. Both statistics
   * are updated before attach runs, so an attach that fails is still counted as a connect.
   */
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

  /**
   * Detaches every attachment RJ holds, whatever rdbHandle is. Connection.close calls it after
   * Disconnect.
   */
  public void Cleanup (int rdbHandle) throws Exception {
    RJ.detachAll();
  }

  /**
   * Callers such as Select store the handle h as tc.sHandle. When flags has STMT_FLAGS_CACHED, RJ
   * is told to keep the statement cached.
   */
  public int PrepareStmt(int ctx, int ttype, int flags, String stmtStr, String tab, int[] vars) throws SQLException {
    trace(new Object[] { new Integer(ctx), new Integer(ttype), stmtStr });
    getStats().incrStat(Statistics.STAT_PREPARES, 1);
    int h = RJ.prepare(ctx, stmtStr, isWrite(ttype), tab, vars);
    if ((flags & Statement.STMT_FLAGS_CACHED) != 0)
      RJ.setCached(h);
    return h;
  }

  /**
   * Makes a new statement handle from tc.pHandle through RJ.prepareCopy. Unlike PrepareStmt, it
   * does not count a prepare in the statistics.
   */
  public int PrepareCachedStmt(TableCursor tc) throws SQLException {
    trace(new Object[] { new Integer(tc.pHandle) });
    return RJ.prepareCopy(tc.pHandle);
  }

  /**
   * The count is also stored in tc.numCols, which Select returns as its result.
   */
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

  /**
   * The SET_RO, SET_RW and SET_BU types are not sent as SQL. Each starts a transaction through
   * StartTrans: read-only for SET_RO and read-write for the other two, and StartTrans also counts
   * an explicit transaction. Every other type runs through executeImmediate, with its write flag
   * taken from isWrite.
   */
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

  /**
   * Runs the entries of a batch in turn: an immediate statement (OP_IMMEDIATE: context, type,
   * SQL) gives its count, a prepared statement (any other op: its cursor) runs the parameter
   * sets it was given and gives their counts.
   */
  public int[] ExecuteBatch(Queue q) throws SQLException {
    trace(new Object[] { new Integer(q.size()) });
    Vector v = new Vector();
    // The counts are flattened in queue order. An immediate entry followed by a prepared entry
    // with three parameter sets gives four counts, and the first comes from ExecuteImmed.
    for (int i = 0; i < q.size(); i++) {
      Object[] a = q.getArgs(i);
      if (q.getOp(i) == OP_IMMEDIATE) {
        v.addElement(new Integer(ExecuteImmed(((Integer) a[0]).intValue(),
            ((Integer) a[1]).intValue(), (String) a[2])));
      } else {
        // A single entry can add several counts here, one for each parameter set SetNullInd added
        // with bat on parameter 0.
        int[] c = RJ.executeBatch(((TableCursor) a[0]).sHandle);
        for (int j = 0; j < c.length; j++)
          v.addElement(new Integer(c[j]));
      }
    }
    int[] counts = new int[v.size()];
    for (int i = 0; i < counts.length; i++)
      counts[i] = ((Integer) v.elementAt(i)).intValue();
    return counts;
  }

  /**
   * Runs a statement that gives one row (a CALL and its OUT values): the row is the current one
   * of a new cursor, tc.cHandle. The number of its values comes back, 0 when there is no row.
   */
  public int ExecuteInto(TableCursor tc) throws SQLException {
    trace(new Object[] { new Integer(tc.sHandle) });
    tc.cHandle = RJ.executeInto(tc.sHandle);
    // The cursor handle is kept in tc even when fetch finds no row, so the values of a found row
    // can later be read through the getters.
    return RJ.fetch(tc.cHandle) ? RJ.row(tc.cHandle).length : 0;
  }

  public int ExecuteInsert(TableCursor tc) throws SQLException {
    trace(new Object[] { new Integer(tc.sHandle) });
    // lastDbk is read right after the insert, so getLastDbk gives what RJ reports for this insert;
    // each insert overwrites it.
    int n = RJ.executeInsert(tc.sHandle);
    lastDbk = RJ.lastDbk();
    return n;
  }

  /**
   * c_name is used only in the trace, while ctx and insert are not used at all. RJ.declare needs
   * only the statement handle.
   */
  public int DeclareCurs(int ctx, String c_name, int sHandle, int insert) throws SQLException {
    trace(new Object[] { c_name, new Integer(sHandle) });
    return RJ.declare(sHandle);
  }

  /**
   * Stores the new cursor handle and its name in tc; OpenCurs, FetchRow and the getters then read
   * tc.cHandle.
   */
  public int DeclareCurs(TableCursor tc, String c_name, int insert) throws SQLException {
    tc.cHandle = DeclareCurs(tc.CTX, c_name, tc.sHandle, insert);
    tc.cid = c_name;
    return tc.cHandle;
  }

  /**
   * Errors from RJ come back as exceptions, so like the other transaction and cursor calls below,
   * this method always returns 0.
   */
  public int OpenCurs(Cursor c) throws SQLException {
    trace(new Object[] { new Integer(c.cHandle) });
    RJ.open(c.cHandle);
    return 0;
  }

  /*
   * Blob cursors (see JNI): counts get the number of segments of JNI.SEGMENT bytes and the length.
   */
  public long OpenBlobCurs(int ctx, int cHandle, byte [] dbkey, int[] counts) throws SQLException {
    trace(new Object[] { new Integer(cHandle) });
    int len = RJ.openLob(cHandle, dbkey);
    // Segment count rounds up: if JNI.SEGMENT is 1000, a length of 2500 gives (2500+999)/1000 = 3,
    // and a length of 0 gives 0.
    counts[0] = (len + JNI.SEGMENT - 1) / JNI.SEGMENT;
    counts[1] = len;
    return len;
  }

  /**
   * prefetched is not used. insert reaches RJ as true for any non-zero value.
   */
  public int DecBlobCurs(int ctx, int cHandle, int varNum, int prefetched, int insert) throws SQLException {
    trace(new Object[] { new Integer(cHandle), new Integer(varNum) });
    return RJ.declareLob(cHandle, varNum, insert != 0);
  }

  /**
   * Declares the blob cursor from a table and column name on the context, rather than from a
   * column of an open cursor.
   */
  public int DecBlobCursCol(int ctx, String tab, String col, int insert) throws SQLException {
    trace(new Object[] { tab, col });
    return RJ.declareLob(ctx, tab, col, insert != 0);
  }

  /**
   * DeleteRow and UpdateRow pass the cursor, tc.tableName and the row's dbkey to RJ and return
   * RJ's result as it is.
   */
  public int DeleteRow(TableCursor tc, byte[] dbk) throws SQLException {
    return RJ.deleteRow(tc.cHandle, tc.tableName, dbk);
  }

  public int UpdateRow(TableCursor tc, byte[] dbk) throws SQLException {
    return RJ.updateRow(tc.cHandle, tc.tableName, dbk);
  }

  public int InsertRow(TableCursor tc) throws SQLException {
    // The new row's dbkey becomes lastDbk, and the result is always 1.
    lastDbk = RJ.insertRow(tc.cHandle, tc.tableName);
    return 1;
  }

  public int RefreshRow(TableCursor tc, byte[] dbkey) throws SQLException {
    RJ.refreshRow(tc.cHandle, tc.tableName, dbkey);
    return 0;
  }

  /**
   * fetchSize and action are not used; the result is 1 when RJ.fetch found a row, else 0.
   */
  public int FetchRow(TableCursor tc, int fetchSize, int action) throws SQLException {
    return RJ.fetch(tc.cHandle) ? 1 : 0;
  }

  public boolean IsEmpty(TableCursor tc) throws SQLException {
    return RJ.isEmpty(tc.cHandle);
  }

  public int PrefetchRow(TableCursor tc) throws SQLException {
    return RJ.hasNext(tc.cHandle) ? 1 : 0;
  }

  /**
   * posOnly and fetchSize are not used, so this does the same as the three-argument form: abs and
   * pos go to RJ.position as given.
   */
  public int FetchRowS(TableCursor tc, boolean abs, int pos, boolean posOnly, int fetchSize) throws SQLException {
    return RJ.position(tc.cHandle, abs, pos);
  }

  public int FetchRowS(TableCursor tc, boolean abs, int pos) throws SQLException {
    return RJ.position(tc.cHandle, abs, pos);
  }

  public byte[] FetchBlobSeg(int ctx, int cHandle, int segSize) throws SQLException {
    return RJ.readLobSeg(cHandle, segSize);
  }

  /**
   * The rest of the value in segments of JNI.SEGMENT bytes (from the start on the row of dbkey,
   * if given); counts get the number of segments and of bytes.
   */
  public Vector FetchBlob(int ctx, int cHandle, byte [] dbkey, long[] counts) throws SQLException {
    // Without a dbkey, reading goes on from wherever the blob cursor already is.
    if (dbkey != null)
      RJ.openLob(cHandle, dbkey);
    Vector segs = new Vector();
    counts[1] = 0;
    // readLobSeg returns null at the end. counts[1] adds up the segment lengths, so segments of
    // 1000, 1000 and 200 bytes give counts 3 and 2200.
    for (byte[] seg; (seg = RJ.readLobSeg(cHandle, JNI.SEGMENT)) != null; counts[1] += seg.length)
      segs.addElement(seg);
    counts[0] = segs.size();
    return segs;
  }

  public byte[] ReadBlob(int ctx, int sHandle, String tableName, String colName, byte[] dbkey) throws SQLException {
    trace(new Object[] { tableName, colName });
    // sHandle and dbkey's role are left to RJ. Whatever type readLob returns goes through toBytes,
    // which keeps bytes as they are and turns text into UTF-8.
    return toBytes(RJ.readLob(ctx, tableName, colName, dbkey));
  }

  /**
   * The ACL of the table, or of its column colName (a row, dbkey, has none of its own): the
   * binary form, which is the entries one a line in UTF-8, and the entries.
   */
  public Object[] GetACL(int ctx, int sHandle, String tableName, String colName, byte[] dbkey) throws SQLException {
    trace(new Object[] { tableName, colName });
    String[] entries = RJ.acl(ctx, tableName, colName);
    StringBuffer bin = new StringBuffer();
    for (int i = 0; i < entries.length; i++)
      bin.append(i > 0 ? "\n" : "").append(entries[i]);
    return new Object[] { toBytes(bin.toString()), entries };
  }

  public int WriteBlobSeg(int ctx, int cHandle, String sep, byte[] seg) throws SQLException {
    return RJ.appendLob(cHandle, sep, seg);
  }

  public int WriteBlob(int ctx, int sHandle, String tableName, String colName, byte [] dbkey, byte[] bb) throws SQLException {
    trace(new Object[] { tableName, colName });
    return RJ.writeLob(ctx, tableName, colName, dbkey, bb);
  }

  public int WriteClob(int ctx, int sHandle, String tableName, String colName, byte [] dbkey, String str) throws SQLException {
    trace(new Object[] { tableName, colName });
    return RJ.writeLob(ctx, tableName, colName, dbkey, str);
  }

  public int GetRowCount() throws SQLException {
    return RJ.rowCount();
  }

  /**
   * The row array is turned into bytes by Client.toBytes. SetRow takes bytes in the same form back
   * through Client.fromBytes.
   */
  public byte[] GetRow(TableCursor tc) throws SQLException {
    return Client.toBytes(RJ.row(tc.cHandle));
  }

  /**
   * numCols is not used; the column count comes from the decoded array.
   */
  public void SetRow(TableCursor tc, int numCols, byte[] bb) throws SQLException {
    RJ.setRow(tc.cHandle, (Object[]) Client.fromBytes(bb, this));
  }

  public int GetColCount(TableCursor tc) throws SQLException {
    return RJ.columnCount(tc.sHandle);
  }

  public int GetParCount(TableCursor tc) throws SQLException {
    return RJ.paramCount(tc.sHandle);
  }

  /**
   * release appears only in the trace; the statement handle stays valid until ReleaseStmt.
   */
  public int CloseCurs(Cursor c, boolean release) throws SQLException {
    trace(new Object[] { new Integer(c.cHandle), new Boolean(release) });
    RJ.close(c.cHandle);
    return 0;
  }

  public int ReleaseStmt(TableCursor tc) throws SQLException {
    trace(new Object[] { new Integer(tc.sHandle) });
    // true is passed when tc.cHandle is -1, the same test executeQueue makes for queued releases.
    RJ.release(tc.sHandle, tc.cHandle == -1);
    return 0;
  }

  public int StartTrans(int ctx, int trans) throws SQLException {
    trace(new Object[] { new Integer(ctx), new Integer(trans) });
    getStats().incrStat(Statistics.STAT_EXP_TRANS, 1);
    // Any trans other than STMT_TRANS_READ_ONLY starts a read-write transaction.
    RJ.startTrans(ctx, trans == Statement.STMT_TRANS_READ_ONLY);
    return 0;
  }

  public int SetDefTrans(int ctx, int autoCommit, int trans, int wait, int forceTT, int txAuto) throws SQLException {
    trace(new Object[] { new Integer(ctx), new Integer(autoCommit), new Integer(trans) });
    // txAuto is not passed on. autoCommit and forceTT count as true only when they are 1, and
    // Connection.setDefTrans sends its read-only flag as forceTT.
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
    // fin appears only in the trace; the detach of ctx happens in every case.
    trace(new Object[] { new Integer(ctx), new Boolean(fin) });
    getStats().incrStat(Statistics.STAT_DISCONNECTS, 1);
    getStats().setLastDisconnect();
    RJ.detach(ctx);
    return 0;
  }

  public String GetStrVal(TableCursor tc) throws SQLException {
    // Each getter reads column tc.varNum of the current row of tc.cHandle and converts it. A null
    // value gives null for strings and bytes and 0 for numbers and times. The narrowing casts cut
    // values that are too large, so 300 read as a byte gives 44.
    return toStr(RJ.value(tc.cHandle, tc.varNum));
  }

  public byte[] GetBinVal(TableCursor tc, String encName) throws SQLException {
    // encName is not used; text comes back as UTF-8 through toBytes.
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
    // A string with no ':' is parsed as a date, one with no '-' as a time, and any other as a
    // timestamp.
    return toMillis(RJ.value(tc.cHandle, tc.varNum));
  }

  public byte[] GetDateValB(TableCursor tc) throws SQLException {
    // The milliseconds go out as 8 big-endian bytes through the Long case of toBytes: 1000 gives
    // six zero bytes followed by 0x03 and 0xE8.
    return toBytes(new Long(toMillis(RJ.value(tc.cHandle, tc.varNum))));
  }

  public float GetFloatVal(TableCursor tc) throws SQLException {
    return (float) toDouble(RJ.value(tc.cHandle, tc.varNum));
  }

  public double GetDoubleVal(TableCursor tc) throws SQLException {
    return toDouble(RJ.value(tc.cHandle, tc.varNum));
  }

  /*
   * The setters give parameter tc.varNum of statement tc.sHandle its value.
   */

  public void SetStrVal(TableCursor tc, String varVal, boolean bat) throws SQLException {
    // bat is not used by any of the setters; batching is done by SetNullInd on parameter 0.
    RJ.setParam(tc.sHandle, tc.varNum, varVal);
  }

  public void SetBinVal(TableCursor tc, byte [] varVal, boolean bat) throws SQLException {
    RJ.setParam(tc.sHandle, tc.varNum, varVal);
  }

  public void SetBinVal(TableCursor tc, byte [] varVal, boolean bat, boolean more) throws SQLException {
    RJ.setParam(tc.sHandle, tc.varNum, varVal);
  }

  public void SetBinVal(TableCursor tc, InputStream x, boolean bat) throws SQLException {
    // The whole stream is read into memory before the parameter is set.
    RJ.setParam(tc.sHandle, tc.varNum, Client.readAll(x));
  }

  public void SetByteVal(TableCursor tc, byte varVal, boolean bat ) throws SQLException {
    RJ.setParam(tc.sHandle, tc.varNum, new Byte(varVal));
  }

  public void SetShortVal(TableCursor tc, short varVal, boolean bat) throws SQLException {
    RJ.setParam(tc.sHandle, tc.varNum, new Short(varVal));
  }

  public void SetIntVal(TableCursor tc, int varVal, boolean bat) throws SQLException {
    RJ.setParam(tc.sHandle, tc.varNum, new Integer(varVal));
  }

  public void SetLongVal(TableCursor tc, long varVal, boolean bat) throws SQLException {
    RJ.setParam(tc.sHandle, tc.varNum, new Long(varVal));
  }

  /**
   * tc.subType says what the milliseconds are: Types.DATE, Types.TIME, else a timestamp.
   */
  public void SetDateValL(TableCursor tc, long varVal, boolean bat) throws SQLException {
    Object v = new java.sql.Timestamp(varVal);
    if (tc.subType == java.sql.Types.DATE)
      v = new java.sql.Date(varVal);
    else if (tc.subType == java.sql.Types.TIME)
      v = new java.sql.Time(varVal);
    RJ.setParam(tc.sHandle, tc.varNum, v);
  }

  public void SetFloatVal(TableCursor tc, float varVal, boolean bat) throws SQLException {
    RJ.setParam(tc.sHandle, tc.varNum, new Float(varVal));
  }

  public void SetDoubleVal(TableCursor tc, double varVal, boolean bat) throws SQLException {
    RJ.setParam(tc.sHandle, tc.varNum, new Double(varVal));
  }

  public int GetNullInd(TableCursor tc) throws SQLException {
    return nullInd(RJ.value(tc.cHandle, tc.varNum));
  }

  /**
   * Parameter 0 stands for the whole parameter set: with bat the set joins the statement's
   * batch, else with nulVal its values are dropped, and otherwise its batch is.
   */
  public void SetNullInd(TableCursor tc, boolean nulVal, boolean bat) throws SQLException {
    // Any other parameter is set to null only when nulVal is true. With nulVal false, nothing
    // happens and the value from its setter stands.
    if (tc.varNum == 0)
      RJ.params(tc.sHandle, bat, nulVal);
    else if (nulVal)
      RJ.setParam(tc.sHandle, tc.varNum, null);
  }

  public int GetVal(TableCursor tc, byte[] bytes) throws SQLException {
    // -1 means the value is null. A value longer than bytes is cut short, but its full length
    // still comes back, so a result of 12 for an 8-byte buffer shows that 4 bytes were left out.
    return copyVal(RJ.value(tc.cHandle, tc.varNum), bytes);
  }

  public boolean IsLast(TableCursor tc, int numRows) throws SQLException {
    // RJ is asked only when numRows is 0; any other numRows gives false.
    return numRows == 0 && RJ.isLast(tc.cHandle);
  }

  /**
   * Prepares "select * from t_name", declares it as cursor c_name of tc and opens it; gives the
   * number of its columns. autoc and numRows ask nothing more of the database here.
   */
  public int Select(TableCursor tc, String c_name, String t_name, boolean autoc, int numRows) throws SQLException {
    // new int[4] is passed to prepare as vars, and this method does not read it afterwards.
    tc.sHandle = PrepareStmt(tc.CTX, Statement.STMT_TYPE_SELECT, Statement.STMT_FLAGS_NONE, "select * from " + t_name,
        t_name, new int[4]);
    DescribeSel(tc);
    DeclareCurs(tc, c_name, 0);
    OpenCurs(tc);
    return tc.numCols;
  }

  public String GetLastError() throws SQLException {
    return RJ.lastError();
  }

  public String GetDbInfo(int ctx, int[] cs) throws SQLException {
    return RJ.dbInfo(ctx, cs);
  }

  public Object[] getConnections() throws SQLException {
    throw new RdbException(99071, "<Rdb.getConnections>");
  }

  public ServerInfo[] getServerInfo() throws SQLException {
    throw new RdbException(99071, "<Rdb.getServerInfo>");
  }

  public String[] getServers() throws SQLException {
    throw new RdbException(99071, "<Rdb.getServers>");
  }

  public String[] startServer(int snum) throws SQLException {
    throw new RdbException(99071, "<Rdb.startServer>");
  }

  public Object[] FormatAcl(int ctx, byte[] sbinACL) throws SQLException {
    // An empty array gives no entries. Splitting an empty string would give one empty entry
    // instead.
    if (sbinACL.length == 0)
      return new String[0];
    return new String(sbinACL, java.nio.charset.StandardCharsets.UTF_8).split("\n");
  }

  /**
   * oper is one of JNI.XA_START ... XA_ROLLBACK; val, when not 0, makes a commit one-phase.
   */
  public int XAOperation(int ctx, int fx, byte[] gt, byte[] bq, int oper, int val, int flags) throws SQLException {
    trace(new Object[] { new Integer(ctx), new Integer(oper), new Integer(flags) });
    // flags goes to RJ before the one-phase flag, which is the reverse of the order in which this
    // method takes val and flags.
    return RJ.xa(ctx, fx, gt, bq, oper, flags, val != 0);
  }

  public String[] GetColInfo(TableCursor c, int [] arr) throws SQLException {
    return RJ.columnInfo(c.sHandle, arr);
  }

  public String[] GetInfo(TableCursor c, int type, int handle) throws SQLException {
    trace(new Object[] { new Integer(type), new Integer(handle) });
    // type and handle appear only in the trace. The three lines show tc's context, statement and
    // cursor handles through Debug.hexDump, and only the context line asks RJ for more.
    return new String[] { "context " + Debug.hexDump(c.CTX) + ": " + RJ.info(c.CTX),
        "statement " + Debug.hexDump(c.sHandle), "cursor " + Debug.hexDump(c.cHandle) };
  }

  public int getDefaultFetchSize() {
    // Connection starts connFetchSize from this value unless a fetchsize property is given.
    return 100;
  }

}
