package oracle.rdb.jdbc.common;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * The state that both database layers keep, the thin one (AbstractThinRdb) and the native one
 * (CommonRdbSynch): the trace level, the statistics, the send queue of requests that want no
 * reply, the ignore-cancel setting and the statement ids of cursors.
 */
public abstract class CommonRdb implements Rdb, ConstantsImp {

  protected int traceLevelVal;
  protected Statistics stats = new Statistics(this, "Rdb");
  protected Queue sendQueue = new Queue(10, this, true);
  protected boolean ignoreCancel = false;
  protected Hashtable stmtTable = new Hashtable();
  protected byte[] lastDbk = null;

  public boolean tracing(int level) {
    return (traceLevelVal & level) != 0;
  }

  public int traceLevel() {
    return traceLevelVal;
  }

  public void setTraceLevel(int lev) throws SQLException {
    traceLevelVal = lev;
  }

  public Statistics getStats() {
    return stats;
  }

  /**
   * Queues a request that wants no reply; it goes out with the next executeQueue.
   */
  public void addEntry(int op, int ctx, int sHandle, int cHandle) throws SQLException {
    if (tracing(4096))
      Debug.method(this, this, new Object[] { new Integer(op), new Integer(ctx),
        new Integer(sHandle), new Integer(cHandle) });
    sendQueue.addEntry(op, new Object[] { new Integer(ctx), new Integer(sHandle),
      new Integer(cHandle) });
  }

  public boolean ignoreStatementCancel() throws SQLException {
    return ignoreCancel;
  }

  public void setIgnoreStatementCancel(boolean ignore) {
    ignoreCancel = ignore;
  }

  public Integer getStatementId(int cHandle) {
    return (Integer) stmtTable.get(new Integer(cHandle));
  }

  public void addStatementId(int cHandle, int sHandle) {
    stmtTable.put(new Integer(cHandle), new Integer(sHandle));
  }

  public void removeStatementId(int cHandle) {
    stmtTable.remove(new Integer(cHandle));
  }

  public byte[] getLastDbk() {
    return lastDbk;
  }
}
