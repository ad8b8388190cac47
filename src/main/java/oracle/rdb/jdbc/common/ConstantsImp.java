package oracle.rdb.jdbc.common;

/**
 * Constants shared by the driver's classes: the operation codes of the thin wire.
 */
public interface ConstantsImp {

  /** attach to a database (Rdb.Connect) */
  public static final int OP_CONNECT = 99002;
  /** an immediate statement, as Statement.addBatch queues it (Rdb.ExecuteImmed) */
  public static final int OP_IMMEDIATE = 99007;
  /** a statement release, as Statement.close(true) queues it (Rdb.ReleaseStmt) */
  public static final int OP_RELEASE = 99019;
  /** the probe of Util.oneShotServer: may one more client connect? */
  public static final int OP_MAXCLIENTS = 99023;
  /** a control operation, as Util.oneShotServer and InitControl send it */
  public static final int OP_CONTROL = 99991;
  /** relay the rest of the session to the node and port that follow (Util.packageAction) */
  public static final int OP_PASSTHRU = 99990;
  /** the init / attach a client sends after the welcome */
  public static final int OP_INIT = 99100;
  /** the other operations have the code OP_FIRST plus their place in OP_NAMES */
  public static final int OP_FIRST = 99101;
  public static final String[] OP_NAMES = {
    "Disconnect", "PrepareStmt", "PrepareCachedStmt", "DescribeSel", "DescribeParm",
    "ExecuteStmt", "ExecuteBatch", "ExecuteInto", "ExecuteInsert", "DeclareCurs", "OpenCurs",
    "OpenBlobCurs", "DecBlobCurs", "DecBlobCursCol", "DeleteRow", "UpdateRow", "InsertRow",
    "RefreshRow", "FetchRow", "IsEmpty", "PrefetchRow", "FetchRowS", "FetchBlobSeg",
    "FetchBlob", "ReadBlob", "GetACL", "WriteBlobSeg", "WriteBlob", "WriteClob", "GetRowCount",
    "SetRow", "GetColCount", "GetParCount", "CloseCurs", "StartTrans", "SetDefTrans",
    "CommitTrans", "RollTrans", "GetVal", "IsLast", "Select", "GetLastError", "GetDbInfo",
    "getConnections", "getServerInfo", "getServers", "startServer", "FormatAcl", "XAOperation",
    "GetColInfo", "GetInfo", "setMaxClients", "SetStrVal", "SetBinVal", "SetByteVal",
    "SetShortVal", "SetIntVal", "SetLongVal", "SetDateValL", "SetFloatVal", "SetDoubleVal",
    "SetNullInd", "setTraceLevel", "GetRow", "stopClient", "stopServer"
  };
}
