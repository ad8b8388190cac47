package oracle.rdb.jdbc.common;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;

/**
 * The state that both database layers keep, the thin one (AbstractThinRdb) and the native one
 * (CommonRdbSynch): the trace level, the statistics, the send queue of requests that want no
 * reply and the ignore-cancel setting.
 */
public abstract class CommonRdb implements Rdb, ConstantsImp {

  protected int traceLevelVal;
  protected Statistics stats = new Statistics(this, "Rdb");
  protected Queue sendQueue = new Queue(10, this, true);
  protected boolean ignoreCancel = false;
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

  public byte[] getLastDbk() {
    return lastDbk;
  }

  /*
   * The value getters of both layers turn a column's value into the type asked for.
   */

  static String toStr(Object v) {
    if (v == null)
      return null;
    if (v instanceof byte[])
      return new String((byte[]) v);
    if (v instanceof java.math.BigDecimal)
      return ((java.math.BigDecimal) v).toPlainString();
    return v.toString();
  }

  static long toLong(Object v) throws SQLException {
    if (v == null)
      return 0;
    if (v instanceof Number)
      return ((Number) v).longValue();
    if (v instanceof Boolean)
      return ((Boolean) v).booleanValue() ? 1 : 0;
    if (v instanceof java.util.Date)
      return ((java.util.Date) v).getTime();
    try {
      return new java.math.BigDecimal(toStr(v).trim()).longValue();
    } catch (NumberFormatException e) {
      throw new RdbException(17059, toStr(v));
    }
  }

  static double toDouble(Object v) throws SQLException {
    if (v instanceof Number)
      return ((Number) v).doubleValue();
    if (v == null || v instanceof Boolean || v instanceof java.util.Date)
      return toLong(v);
    try {
      return Double.parseDouble(toStr(v).trim());
    } catch (NumberFormatException e) {
      throw new RdbException(17059, toStr(v));
    }
  }

  /**
   * Bytes as they are, text in UTF-8, and a number (a dbkey) as its 8 bytes.
   */
  static byte[] toBytes(Object v) throws SQLException {
    if (v == null || v instanceof byte[])
      return (byte[]) v;
    if (v instanceof Long || v instanceof Integer) {
      long n = ((Number) v).longValue();
      byte[] b = new byte[8];
      for (int i = 7; i >= 0; i--, n >>= 8)
        b[i] = (byte) n;
      return b;
    }
    try {
      return toStr(v).getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new RdbException(99064);
    }
  }

  static long toMillis(Object v) throws SQLException {
    if (v == null)
      return 0;
    if (v instanceof java.util.Date)
      return ((java.util.Date) v).getTime();
    if (v instanceof Number)
      return ((Number) v).longValue();
    String s = toStr(v).trim();
    try {
      if (s.indexOf(':') == -1)
        return java.sql.Date.valueOf(s).getTime();
      if (s.indexOf('-') == -1)
        return java.sql.Time.valueOf(s).getTime();
      return java.sql.Timestamp.valueOf(s).getTime();
    } catch (IllegalArgumentException e) {
      throw new RdbException(17059, s);
    }
  }

  /**
   * What GetNullInd answers: -1 for a null value, else 0.
   */
  static int nullInd(Object v) {
    return (v == null) ? -1 : 0;
  }

  /**
   * What GetVal does: the value's bytes into bytes, as many as fit; their whole length back.
   */
  static int copyVal(Object v, byte[] bytes) throws SQLException {
    byte[] b = toBytes(v);
    if (b == null)
      return -1;
    System.arraycopy(b, 0, bytes, 0, Math.min(b.length, bytes.length));
    return b.length;
  }
}
