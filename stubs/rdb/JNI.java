package rdb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * STAND-IN for the native database interface (a JNI library over the database engine, which
 * can't be had here). It does the real work on an embedded H2 database: a database is attached
 * by name (under root), statements are prepared, described and run, transactions kept, and the
 * database's dbkey is H2's _ROWID_. The database's errors come back with their code and SQLState;
 * the ones the driver looks for carry its words (SYNTAX_ERR, NODBKDRVTBL, DBKAMBIG).
 */
public class JNI {

  /** where databases are attached: "mem:" for in-memory ones, else a directory ending in '/' */
  public static String root = "mem:";

  Object owner;
  boolean useMP;
  Hashtable ctxs = new Hashtable();
  Hashtable stmts = new Hashtable();
  Hashtable curs = new Hashtable();
  int lastHandle = 0;
  String lastError = "";
  byte[] lastDbk;

  /** an attached database */
  static class Ctx {
    Connection conn;
    String db;
    String user;
    boolean readOnly;
    boolean readOnlyTrans;
  }

  /** an open cursor of a prepared query */
  static class Cur {
    Stmt s;
    ResultSet rs;
    Object[] current;
    Object[] newRow;
  }

  /** a prepared statement */
  static class Stmt {
    int ctx;
    String sql;
    String table;
    PreparedStatement ps;
    boolean write;
    boolean returnsDbkey;
  }

  public JNI(boolean useMP, Object owner) {
    this.useMP = useMP;
    this.owner = owner;
  }

  public int attach(String db, String user, String pass, int isolation, int lockWait,
      boolean autoCommit) throws SQLException {
    Ctx c = new Ctx();
    c.db = db;
    c.user = (user == null) ? "" : user;
    String url = "jdbc:h2:" + root + db + (root.startsWith("mem:") ? ";DB_CLOSE_DELAY=-1" : "");
    try {
      c.conn = DriverManager.getConnection(url, c.user, (pass == null) ? "" : pass);
    } catch (SQLException e) {
      throw error(e);
    }
    int ctx = ++lastHandle;
    ctxs.put(new Integer(ctx), c);
    setDefTrans(ctx, autoCommit, isolation, lockWait, false);
    return ctx;
  }

  public void detach(int ctx) throws SQLException {
    Ctx c = (Ctx) ctxs.remove(new Integer(ctx));
    if (c != null) {
      try {
        if (!c.conn.getAutoCommit())
          c.conn.rollback();
        c.conn.close();
      } catch (SQLException e) {
        throw error(e);
      }
    }
  }

  /**
   * Detaches every database still attached, as when the owner goes away.
   */
  public void detachAll() {
    Object[] keys = ctxs.keySet().toArray();
    for (int i = 0; i < keys.length; i++) {
      try {
        detach(((Integer) keys[i]).intValue());
      } catch (SQLException e) {
      }
    }
  }

  Ctx ctx(int ctx) throws SQLException {
    Ctx c = (Ctx) ctxs.get(new Integer(ctx));
    if (c == null)
      throw fail("no database attached for context " + ctx, "08003", -1);
    return c;
  }

  Stmt stmt(int sHandle) throws SQLException {
    Stmt s = (Stmt) stmts.get(new Integer(sHandle));
    if (s == null)
      throw fail("no statement with handle " + sHandle, "HY000", -1);
    return s;
  }

  /**
   * Prepares sql and describes it into vars: output columns, parameter markers, output blob
   * columns and input blob markers. An insert ending in "returning dbkey into ?" gives the
   * dbkey of its new row as its one output.
   */
  public int prepare(int ctx, String sql, boolean write, String table, int[] vars)
      throws SQLException {
    Ctx c = ctx(ctx);
    Stmt s = new Stmt();
    s.ctx = ctx;
    s.write = write;
    s.table = table;
    s.sql = toH2(sql);
    String low = s.sql.toLowerCase();
    int r = low.lastIndexOf(" returning _rowid_ into ?");
    if (r > 0 && low.substring(r).trim().equals("returning _rowid_ into ?")) {
      s.sql = s.sql.substring(0, r);
      s.returnsDbkey = true;
    }
    try {
      s.ps = c.conn.prepareStatement(s.sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_READ_ONLY);
      java.sql.ResultSetMetaData md = s.ps.getMetaData();
      java.sql.ParameterMetaData pm = s.ps.getParameterMetaData();
      vars[0] = s.returnsDbkey ? 1 : (md == null ? 0 : md.getColumnCount());
      vars[1] = pm.getParameterCount();
      vars[2] = 0;
      vars[3] = 0;
      for (int i = 1; md != null && i <= md.getColumnCount(); i++)
        if (isBlob(md.getColumnType(i)))
          vars[2]++;
      for (int i = 1; i <= vars[1]; i++)
        if (isBlob(pm.getParameterType(i)))
          vars[3]++;
    } catch (SQLException e) {
      throw error(e);
    }
    int h = ++lastHandle;
    stmts.put(new Integer(h), s);
    return h;
  }

  static boolean isBlob(int type) {
    return type == java.sql.Types.BLOB || type == java.sql.Types.CLOB;
  }

  public int execute(int sHandle) throws SQLException {
    Stmt s = stmt(sHandle);
    checkWrite(ctx(s.ctx), s.write);
    try {
      if (s.ps.execute())
        return 0;
      return s.ps.getUpdateCount();
    } catch (SQLException e) {
      throw error(e);
    }
  }

  /**
   * Runs an insert or update; an insert that returns its dbkey leaves it in lastDbk.
   */
  public int executeInsert(int sHandle) throws SQLException {
    Stmt s = stmt(sHandle);
    int n = execute(sHandle);
    lastDbk = null;
    if (s.returnsDbkey && s.table != null && s.sql.trim().toLowerCase().startsWith("insert"))
      lastDbk = maxDbkey(s.ctx, s.table);
    return n;
  }

  public byte[] lastDbk() {
    return lastDbk;
  }

  public int executeImmediate(int ctx, String sql, boolean write) throws SQLException {
    Ctx c = ctx(ctx);
    checkWrite(c, write);
    try {
      java.sql.Statement st = c.conn.createStatement();
      try {
        if (st.execute(toH2(sql)))
          return 0;
        return st.getUpdateCount();
      } finally {
        st.close();
      }
    } catch (SQLException e) {
      throw error(e);
    }
  }

  public void release(int sHandle) throws SQLException {
    Stmt s = (Stmt) stmts.remove(new Integer(sHandle));
    if (s != null) {
      try {
        s.ps.close();
      } catch (SQLException e) {
        throw error(e);
      }
    }
  }

  public void commit(int ctx) throws SQLException {
    Ctx c = ctx(ctx);
    try {
      if (!c.conn.getAutoCommit())
        c.conn.commit();
    } catch (SQLException e) {
      throw error(e);
    }
    c.readOnlyTrans = c.readOnly;
  }

  public void rollback(int ctx) throws SQLException {
    Ctx c = ctx(ctx);
    try {
      if (!c.conn.getAutoCommit())
        c.conn.rollback();
    } catch (SQLException e) {
      throw error(e);
    }
    c.readOnlyTrans = c.readOnly;
  }

  /**
   * The default transaction: autocommit, isolation (a java.sql level, 0 keeps it), lock wait
   * in milliseconds (0 keeps it) and read only.
   */
  public void setDefTrans(int ctx, boolean autoCommit, int isolation, int lockWait,
      boolean readOnly) throws SQLException {
    Ctx c = ctx(ctx);
    try {
      c.conn.setAutoCommit(autoCommit);
      if (isolation != 0)
        c.conn.setTransactionIsolation(isolation);
      if (lockWait > 0) {
        java.sql.Statement st = c.conn.createStatement();
        st.execute("set lock_timeout " + lockWait);
        st.close();
      }
    } catch (SQLException e) {
      throw error(e);
    }
    c.readOnly = readOnly;
    c.readOnlyTrans = readOnly;
  }

  /**
   * Starts a transaction, read only or read write, that lasts to the next commit or rollback.
   */
  public void startTrans(int ctx, boolean readOnly) throws SQLException {
    ctx(ctx).readOnlyTrans = readOnly;
  }

  void checkWrite(Ctx c, boolean write) throws SQLException {
    if (write && c.readOnlyTrans)
      throw fail("attempt to write during a read-only transaction (READ_ONLY_TRANS)", "25006",
          -817);
  }

  /*
   * Cursors: declared on a prepared query, opened (the query runs), moved, read and closed.
   * Updating goes through the row's dbkey in the cursor's table.
   */

  public int declare(int sHandle) throws SQLException {
    Cur c = new Cur();
    c.s = stmt(sHandle);
    int h = ++lastHandle;
    curs.put(new Integer(h), c);
    return h;
  }

  Cur cur(int cHandle) throws SQLException {
    Cur c = (Cur) curs.get(new Integer(cHandle));
    if (c == null)
      throw fail("no cursor with handle " + cHandle, "24000", -1);
    return c;
  }

  public void open(int cHandle) throws SQLException {
    Cur c = cur(cHandle);
    try {
      if (c.rs != null)
        c.rs.close();
      c.rs = c.s.ps.executeQuery();
    } catch (SQLException e) {
      throw error(e);
    }
  }

  public boolean fetch(int cHandle) throws SQLException {
    Cur c = cur(cHandle);
    c.current = null;
    try {
      return c.rs.next();
    } catch (SQLException e) {
      throw error(e);
    }
  }

  /**
   * Moves to a row (absolute, or relative to the current one) and gives its number, 0 when the
   * cursor ends off the rows.
   */
  public int position(int cHandle, boolean abs, int pos) throws SQLException {
    Cur c = cur(cHandle);
    c.current = null;
    try {
      boolean on = abs ? c.rs.absolute(pos) : c.rs.relative(pos);
      return on ? c.rs.getRow() : 0;
    } catch (SQLException e) {
      throw error(e);
    }
  }

  public boolean hasNext(int cHandle) throws SQLException {
    ResultSet rs = cur(cHandle).rs;
    try {
      return !rs.isLast() && !rs.isAfterLast() && (rs.getRow() > 0 || rs.isBeforeFirst());
    } catch (SQLException e) {
      throw error(e);
    }
  }

  public boolean isEmpty(int cHandle) throws SQLException {
    ResultSet rs = cur(cHandle).rs;
    try {
      return !rs.isBeforeFirst() && !rs.isAfterLast() && rs.getRow() == 0;
    } catch (SQLException e) {
      throw error(e);
    }
  }

  public boolean isLast(int cHandle) throws SQLException {
    try {
      // a cursor that went past its last row was on it before
      ResultSet rs = cur(cHandle).rs;
      return rs.isLast() || rs.isAfterLast();
    } catch (SQLException e) {
      throw error(e);
    }
  }

  public int rowNumber(int cHandle) throws SQLException {
    try {
      return cur(cHandle).rs.getRow();
    } catch (SQLException e) {
      throw error(e);
    }
  }

  /**
   * The current row's values: numbers, strings, bytes, dates as H2 gives them, large objects
   * read whole.
   */
  public Object[] row(int cHandle) throws SQLException {
    Cur c = cur(cHandle);
    if (c.current != null)
      return c.current;
    try {
      Object[] row = new Object[c.rs.getMetaData().getColumnCount()];
      for (int i = 0; i < row.length; i++) {
        Object v = c.rs.getObject(i + 1);
        if (v instanceof java.sql.Blob)
          v = c.rs.getBytes(i + 1);
        else if (v instanceof java.sql.Clob)
          v = c.rs.getString(i + 1);
        else if (v instanceof java.time.temporal.Temporal)
          v = v.toString();
        row[i] = v;
      }
      return row;
    } catch (SQLException e) {
      throw error(e);
    }
  }

  public Object value(int cHandle, int col) throws SQLException {
    Object[] row = row(cHandle);
    if (col < 1 || col > row.length)
      throw fail("no column " + col, "07009", -1);
    return row[col - 1];
  }

  public void close(int cHandle) throws SQLException {
    Cur c = (Cur) curs.remove(new Integer(cHandle));
    try {
      if (c != null && c.rs != null)
        c.rs.close();
    } catch (SQLException e) {
      throw error(e);
    }
  }

  public int columnCount(int sHandle) throws SQLException {
    try {
      java.sql.ResultSetMetaData md = stmt(sHandle).ps.getMetaData();
      return (md == null) ? 0 : md.getColumnCount();
    } catch (SQLException e) {
      throw error(e);
    }
  }

  /**
   * The names (labels) of the statement's columns; types gets their java.sql.Types.
   */
  public String[] columnInfo(int sHandle, int[] types) throws SQLException {
    try {
      java.sql.ResultSetMetaData md = stmt(sHandle).ps.getMetaData();
      String[] names = new String[(md == null) ? 0 : md.getColumnCount()];
      for (int i = 0; i < names.length; i++) {
        names[i] = md.getColumnLabel(i + 1);
        if (types != null && i < types.length)
          types[i] = md.getColumnType(i + 1);
      }
      return names;
    } catch (SQLException e) {
      throw error(e);
    }
  }

  public int paramCount(int sHandle) throws SQLException {
    try {
      return stmt(sHandle).ps.getParameterMetaData().getParameterCount();
    } catch (SQLException e) {
      throw error(e);
    }
  }

  /**
   * A new handle on the same statement, prepared again.
   */
  public int prepareCopy(int sHandle) throws SQLException {
    Stmt s = stmt(sHandle);
    int[] vars = new int[4];
    int h = prepare(s.ctx, s.sql, s.write, s.table, vars);
    stmt(h).returnsDbkey = s.returnsDbkey;
    return h;
  }

  /**
   * The values the next updateRow or insertRow writes, one for each of the cursor's columns.
   */
  public void setRow(int cHandle, Object[] values) throws SQLException {
    cur(cHandle).newRow = values;
  }

  /**
   * The names of the first n columns of the cursor, quoted.
   */
  String[] columns(Cur c, int n) throws SQLException {
    String[] cols = new String[n];
    try {
      for (int i = 0; i < n; i++)
        cols[i] = "\"" + c.rs.getMetaData().getColumnName(i + 1) + "\"";
    } catch (SQLException e) {
      throw error(e);
    }
    return cols;
  }

  int run(Cur c, String sql, Object[] values, byte[] dbk) throws SQLException {
    checkWrite(ctx(c.s.ctx), true);
    try {
      PreparedStatement ps = ctx(c.s.ctx).conn.prepareStatement(sql);
      int n = (values == null) ? 0 : values.length;
      for (int i = 0; i < n; i++)
        ps.setObject(i + 1, values[i]);
      if (dbk != null)
        ps.setLong(n + 1, fromDbkey(dbk));
      int count = ps.executeUpdate();
      ps.close();
      return count;
    } catch (SQLException e) {
      throw error(e);
    }
  }

  public int updateRow(int cHandle, String table, byte[] dbk) throws SQLException {
    Cur c = cur(cHandle);
    String[] cols = columns(c, c.newRow.length);
    StringBuffer sql = new StringBuffer("update ").append(table).append(" set ");
    for (int i = 0; i < cols.length; i++)
      sql.append(i > 0 ? ", " : "").append(cols[i]).append(" = ?");
    return run(c, sql.append(" where _ROWID_ = ?").toString(), c.newRow, dbk);
  }

  public int deleteRow(int cHandle, String table, byte[] dbk) throws SQLException {
    return run(cur(cHandle), "delete from " + table + " where _ROWID_ = ?", null, dbk);
  }

  /**
   * Inserts the row set by setRow and gives the new row's dbkey.
   */
  public byte[] insertRow(int cHandle, String table) throws SQLException {
    Cur c = cur(cHandle);
    String[] cols = columns(c, c.newRow.length);
    StringBuffer sql = new StringBuffer("insert into ").append(table).append(" (");
    StringBuffer marks = new StringBuffer();
    for (int i = 0; i < cols.length; i++) {
      sql.append(i > 0 ? ", " : "").append(cols[i]);
      marks.append(i > 0 ? ", ?" : "?");
    }
    run(c, sql.append(") values (").append(marks).append(")").toString(), c.newRow, null);
    return maxDbkey(c.s.ctx, table);
  }

  /**
   * Reads the row of that dbkey again into the cursor's current row.
   */
  public void refreshRow(int cHandle, String table, byte[] dbk) throws SQLException {
    Cur c = cur(cHandle);
    Object[] row = (Object[]) row(cHandle).clone();
    String[] cols = columns(c, row.length);
    StringBuffer sql = new StringBuffer("select ");
    for (int i = 0; i < cols.length; i++)
      sql.append(i > 0 ? ", " : "").append(cols[i].equals("\"_ROWID_\"") ? "_ROWID_" : cols[i]);
    try {
      PreparedStatement ps = ctx(c.s.ctx).conn.prepareStatement(
          sql.append(" from ").append(table).append(" where _ROWID_ = ?").toString());
      ps.setLong(1, fromDbkey(dbk));
      ResultSet rs = ps.executeQuery();
      if (rs.next()) {
        for (int i = 0; i < row.length; i++)
          row[i] = rs.getObject(i + 1);
      }
      ps.close();
    } catch (SQLException e) {
      throw error(e);
    }
    c.current = row;
  }

  byte[] maxDbkey(int ctx, String table) throws SQLException {
    try {
      // rows get rising row ids, so the newest row has the highest
      ResultSet rs = ctx(ctx).conn.createStatement().executeQuery(
          "select max(_ROWID_) from " + table);
      byte[] dbk = rs.next() ? toDbkey(rs.getLong(1)) : null;
      rs.close();
      return dbk;
    } catch (SQLException e) {
      throw error(e);
    }
  }

  public String lastError() {
    return lastError;
  }

  /**
   * The database's dbkey is the row id, written as 8 bytes.
   */
  public static byte[] toDbkey(long rowId) {
    byte[] b = new byte[8];
    for (int i = 7; i >= 0; i--) {
      b[i] = (byte) rowId;
      rowId >>= 8;
    }
    return b;
  }

  public static long fromDbkey(byte[] b) {
    long v = 0;
    for (int i = 0; i < b.length; i++)
      v = (v << 8) | (b[i] & 0xff);
    return v;
  }

  /**
   * The database's words for the driver's dbkey are H2's for its row id.
   */
  static String toH2(String sql) {
    return sql.replaceAll("(?i)\\bdbkey\\b", "_ROWID_");
  }

  SQLException fail(String msg, String state, int code) {
    lastError = msg;
    return new SQLException(msg, state, code);
  }

  /**
   * The database's error, with the driver's word for the errors it looks for.
   */
  SQLException error(SQLException e) {
    String word = null;
    String msg = e.getMessage();
    switch (e.getErrorCode()) {
    case 42000:
    case 42001:
      word = "SYNTAX_ERR";
      break;
    case 42122:
      if (msg.indexOf("_ROWID_") != -1)
        word = "NODBKDRVTBL";
      break;
    case 90059:
      if (msg.indexOf("_ROWID_") != -1)
        word = "DBKAMBIG";
      break;
    }
    if (word != null)
      msg = "%SQL-F-" + word + ", " + msg;
    lastError = msg;
    SQLException se = new SQLException(msg, e.getSQLState(), e.getErrorCode());
    se.initCause(e);
    return se;
  }
}
