package oracle.rdb.jdbc.common;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Vector;

/**
 * The thin client's end of the wire: each operation is sent to the thin server as a request and
 * its reply is read back.
 */
public class Client implements ConstantsImp {

  public Client(DataInputStream in, DataOutputStream out, int traceLevel, AbstractThinRdb rl) {
    throw new UnsupportedOperationException("[B]");
  }

  public void redirect(DataInputStream in, DataOutputStream out) throws Exception {
    throw new UnsupportedOperationException("[F]");
  }

  public DataOutputStream getOutStream() throws Exception {
    throw new UnsupportedOperationException("[B]");
  }

  public void cleanup() throws Exception {
    throw new UnsupportedOperationException("[B]");
  }

  public void flush(String caller, boolean waitForReply, int numArgs) throws Exception {
    throw new UnsupportedOperationException("[B]");
  }

  public int getDefaultFetchSize() {
    throw new UnsupportedOperationException("[C]");
  }

  public String getClientPID() {
    throw new UnsupportedOperationException("[B]");
  }

  public String getClientExecutorName() {
    throw new UnsupportedOperationException("[B]");
  }

  public String getServerTypeName() {
    throw new UnsupportedOperationException("[B]");
  }

  public String getServerName() {
    throw new UnsupportedOperationException("[B]");
  }

  public int PrepareStmt(int ctx, int ttype, int flags, String stmtStr, String tab, int[] vars) throws SQLException {
    throw new UnsupportedOperationException("[B]");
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
    throw new UnsupportedOperationException("[B]");
  }

  public int ExecuteImmed(int ctx, int stmtType, String stmtStr) throws SQLException {
    throw new UnsupportedOperationException("[B]");
  }

  public int[] ExecuteBatch(Queue q) throws SQLException {
    throw new UnsupportedOperationException("[D]");
  }

  public int ExecuteInto(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[D]");
  }

  public int ExecuteInsert(TableCursor tc) throws SQLException {
    throw new UnsupportedOperationException("[B]");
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

  public byte[] InsertRow(TableCursor tc) throws SQLException {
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
    throw new UnsupportedOperationException("[B]");
  }

  public int StartTrans(int ctx, int trans) throws SQLException {
    throw new UnsupportedOperationException("[B]");
  }

  public int SetDefTrans(int ctx, int autoCommit, int trans, int wait, int forceTT, int txAuto) throws SQLException {
    throw new UnsupportedOperationException("[B]");
  }

  public int CommitTrans(int ctx) throws SQLException {
    throw new UnsupportedOperationException("[B]");
  }

  public int RollTrans(int ctx) throws SQLException {
    throw new UnsupportedOperationException("[B]");
  }

  public int Disconnect(int ctx, boolean fin) throws SQLException {
    throw new UnsupportedOperationException("[B]");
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

  public boolean IsLast(TableCursor tc, int numRows) throws SQLException {
    throw new UnsupportedOperationException("[C]");
  }

  public int Select(TableCursor tc, String c_name, String t_name, boolean autoc, int numRows) throws SQLException {
    throw new UnsupportedOperationException("[G]");
  }

  public String GetLastError() throws SQLException {
    throw new UnsupportedOperationException("[B]");
  }

  public String GetDbInfo(int ctx, int[] cs) throws SQLException {
    throw new UnsupportedOperationException("[G]");
  }

  public Object[] GetConnections() throws SQLException {
    throw new UnsupportedOperationException("[F]");
  }

  public ServerInfo[] GetServerInfo() throws SQLException {
    throw new UnsupportedOperationException("[F]");
  }

  public String[] GetServers() throws SQLException {
    throw new UnsupportedOperationException("[F]");
  }

  public String[] StartServer(int snum) throws SQLException {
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

}
