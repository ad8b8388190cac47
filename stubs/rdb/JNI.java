package rdb;

import java.sql.Connection;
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
  /** the rows of the last statement: those it changed, or those fetched from its cursor */
  int rowCount;
  Hashtable lobs = new Hashtable();

  /** an attached database */
  static class Ctx {
    Connection conn;
    String db;
    String user;
    String url;
    String pass;
    javax.sql.XAConnection xa;
    Connection xaConn;
    Connection base;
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
    boolean cached;
    /** the parameters given a value, and the dbkey given to one */
    java.util.BitSet given = new java.util.BitSet();
    byte[] dbkey;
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
    c.pass = (pass == null) ? "" : pass;
    c.url = "jdbc:h2:" + root + db + (root.startsWith("mem:") ? ";DB_CLOSE_DELAY=-1" : "");
    java.util.Properties login = new java.util.Properties();
    login.put("user", c.user);
    login.put("password", c.pass);
    try {
      // straight to H2: DriverManager would first offer the URL to every driver registered
      c.conn = org.h2.Driver.load().connect(c.url, login);
    } catch (SQLException e) {
      throw error(e);
    }
    catalogue(c.conn);
    int ctx = ++lastHandle;
    ctxs.put(new Integer(ctx), c);
    setDefTrans(ctx, autoCommit, isolation, lockWait, false);
    return ctx;
  }

  /**
   * The database's own catalogue, as views over H2's: the database (its format version), its
   * relations (system flag, type 0 table, 1 view, 2 global and 3 local temporary) and their
   * fields (type name, length, scale, null flag, default).
   */
  void catalogue(Connection conn) throws SQLException {
    java.sql.DatabaseMetaData md = conn.getMetaData();
    String[] views = {
      "RDB$DATABASE as select '" + md.getDatabaseProductName() + "' RDB$PRODUCT, "
          + md.getDatabaseMajorVersion() + " RDB$MAJ_VER, "
          + md.getDatabaseMinorVersion() + " RDB$MIN_VER",
      "RDB$RELATIONS as select TABLE_NAME RDB$RELATION_NAME, case when TABLE_SCHEMA = "
          + "'INFORMATION_SCHEMA' or TABLE_NAME like 'RDB$%' then 1 else 0 end RDB$SYSTEM_FLAG, "
          + "case TABLE_TYPE when 'VIEW' then 1 when 'GLOBAL TEMPORARY' then 2 when "
          + "'LOCAL TEMPORARY' then 3 else 0 end RDB$RELATION_TYPE, REMARKS RDB$DESCRIPTION "
          + "from INFORMATION_SCHEMA.TABLES",
      "RDB$RELATION_FIELDS as select TABLE_NAME RDB$RELATION_NAME, COLUMN_NAME RDB$FIELD_NAME, "
          + "ORDINAL_POSITION RDB$FIELD_POSITION, DATA_TYPE RDB$FIELD_TYPE, "
          // a length in decimal digits, and a date-time's in the characters it is written in
          + "case when NUMERIC_PRECISION_RADIX = 2 then "
          + "cast(ceiling((NUMERIC_PRECISION - 1) * log10(2)) as int) "
          + "when DATA_TYPE in ('DATE', 'TIME', 'TIMESTAMP') then case DATA_TYPE when 'DATE' "
          + "then 10 when 'TIME' then 8 else 19 end + case DATETIME_PRECISION when 0 then 0 "
          + "else DATETIME_PRECISION + 1 end "
          + "else coalesce(CHARACTER_MAXIMUM_LENGTH, NUMERIC_PRECISION, DATETIME_PRECISION) end "
          + "RDB$FIELD_LENGTH, NUMERIC_SCALE RDB$FIELD_SCALE, case IS_NULLABLE when 'NO' then 1 "
          + "else 0 end RDB$NULL_FLAG, COLUMN_DEFAULT RDB$DEFAULT_VALUE, REMARKS RDB$DESCRIPTION "
          + "from INFORMATION_SCHEMA.COLUMNS" };
    try {
      java.sql.Statement st = conn.createStatement();
      for (int i = 0; i < views.length; i++)
        st.execute("create view if not exists " + views[i]);
      st.close();
    } catch (SQLException e) {
      throw error(e);
    }
  }

  /**
   * What this interface holds for a context: the database and user it attached, and its
   * prepared statements and open cursors.
   */
  public String info(int ctx) throws SQLException {
    Ctx c = ctx(ctx);
    int ns = 0, nc = 0;
    for (java.util.Enumeration e = stmts.elements(); e.hasMoreElements();)
      if (((Stmt) e.nextElement()).ctx == ctx)
        ns++;
    for (java.util.Enumeration e = curs.elements(); e.hasMoreElements();)
      if (((Cur) e.nextElement()).s.ctx == ctx)
        nc++;
    return c.db + " as " + c.user + ", " + ns + " statements, " + nc + " cursors";
  }

  public void detach(int ctx) throws SQLException {
    Ctx c = (Ctx) ctxs.remove(new Integer(ctx));
    if (c != null) {
      try {
        if (c.xa != null) {
          c.xa.close();
          c.conn = c.base;
        }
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
      s.ps = s.returnsDbkey ? keyed(ctx, s.sql, table) : c.conn.prepareStatement(s.sql,
          ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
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
        return rowCount = 0;
      return rowCount = s.ps.getUpdateCount();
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
      lastDbk = newDbkey(s.ps, s.ctx, s.table);
    else if (s.returnsDbkey)
      lastDbk = s.dbkey; // an update of the row whose dbkey it was given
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
          return rowCount = 0;
        return rowCount = st.getUpdateCount();
      } finally {
        st.close();
      }
    } catch (SQLException e) {
      throw error(e);
    }
  }

  /**
   * A statement of the SQL cache (setCached) is released only by the cache's own release
   * (master), not by the statements that share its handle.
   */
  public void release(int sHandle, boolean master) throws SQLException {
    Stmt s = (Stmt) stmts.get(new Integer(sHandle));
    if (s != null && (master || !s.cached)) {
      stmts.remove(new Integer(sHandle));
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
        PreparedStatement st = c.conn.prepareStatement("set lock_timeout ?");
        st.setInt(1, lockWait);
        st.execute();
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
      rowCount = 0;
    } catch (SQLException e) {
      throw error(e);
    }
  }

  public boolean fetch(int cHandle) throws SQLException {
    Cur c = cur(cHandle);
    c.current = null;
    try {
      boolean on = c.rs.next();
      if (on)
        rowCount++;
      return on;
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

  /**
   * The current row's values, each as value(rs, col) gives it.
   */
  public Object[] row(int cHandle) throws SQLException {
    Cur c = cur(cHandle);
    if (c.current != null)
      return c.current;
    try {
      Object[] row = new Object[c.rs.getMetaData().getColumnCount()];
      for (int i = 0; i < row.length; i++)
        row[i] = value(c.rs, i + 1);
      return row;
    } catch (SQLException e) {
      throw error(e);
    }
  }

  /**
   * A column's value as rows give it out: numbers, strings, bytes and dates as H2 gives them,
   * large objects read whole, other date-time values as text.
   */
  static Object value(ResultSet rs, int col) throws SQLException {
    Object v = rs.getObject(col);
    if (v instanceof java.sql.Blob)
      return rs.getBytes(col);
    if (v instanceof java.sql.Clob)
      return rs.getString(col);
    if (v instanceof java.time.temporal.Temporal)
      return v.toString();
    return v;
  }

  public Object value(int cHandle, int col) throws SQLException {
    Object[] row = row(cHandle);
    if (col < 1 || col > row.length)
      throw fail("no column " + col, "07009", -1);
    return row[col - 1];
  }

  public void close(int cHandle) throws SQLException {
    lobs.remove(new Integer(cHandle));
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
   * Gives parameter index (1-based) its value; a dbkey (8 bytes) given to a BIGINT parameter
   * (the row id) is that number.
   */
  public void setParam(int sHandle, int index, Object value) throws SQLException {
    Stmt s = stmt(sHandle);
    try {
      if (value instanceof byte[] && ((byte[]) value).length == 8
          && s.ps.getParameterMetaData().getParameterType(index) == java.sql.Types.BIGINT)
        value = new Long(fromDbkey(s.dbkey = (byte[]) value));
      s.ps.setObject(index, value);
      s.given.set(index);
    } catch (SQLException e) {
      throw error(e);
    }
  }

  /**
   * The parameter set as a whole: add makes it join the statement's batch; else clear drops
   * its values, and otherwise the batch is emptied.
   */
  public void params(int sHandle, boolean add, boolean clear) throws SQLException {
    Stmt s = stmt(sHandle);
    try {
      if (add) {
        s.ps.addBatch();
      } else if (clear) {
        s.ps.clearParameters();
        s.given.clear();
      } else {
        s.ps.clearBatch();
      }
    } catch (SQLException e) {
      throw error(e);
    }
  }

  /**
   * Runs the statement once for each parameter set of its batch; the count of each.
   */
  public int[] executeBatch(int sHandle) throws SQLException {
    Stmt s = stmt(sHandle);
    checkWrite(ctx(s.ctx), s.write);
    try {
      return s.ps.executeBatch();
    } catch (SQLException e) {
      throw error(e);
    }
  }

  /**
   * Opens a cursor on the statement's result, every parameter given no value (an OUT parameter
   * of a CALL) set to NULL.
   */
  public int executeInto(int sHandle) throws SQLException {
    Stmt s = stmt(sHandle);
    try {
      for (int i = 1; i <= s.ps.getParameterMetaData().getParameterCount(); i++)
        if (!s.given.get(i))
          s.ps.setNull(i, java.sql.Types.NULL);
    } catch (SQLException e) {
      throw error(e);
    }
    int h = declare(sHandle);
    open(h);
    return h;
  }

  /**
   * A new handle on the same statement, prepared again.
   */
  public void setCached(int sHandle) throws SQLException {
    stmt(sHandle).cached = true;
  }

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
    checkWrite(ctx(c.s.ctx), true);
    try {
      PreparedStatement ps = keyed(c.s.ctx,
          sql.append(") values (").append(marks).append(")").toString(), table);
      for (int i = 0; i < cols.length; i++)
        ps.setObject(i + 1, c.newRow[i]);
      ps.executeUpdate();
      byte[] dbk = newDbkey(ps, c.s.ctx, table);
      ps.close();
      return dbk;
    } catch (SQLException e) {
      throw error(e);
    }
  }

  /**
   * Reads the row of that dbkey again into the cursor's current row.
   */
  public void refreshRow(int cHandle, String table, byte[] dbk) throws SQLException {
    Cur c = cur(cHandle);
    String[] cols;
    try {
      cols = columns(c, c.rs.getMetaData().getColumnCount());
    } catch (SQLException e) {
      throw error(e);
    }
    Object[] row = new Object[cols.length];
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
          row[i] = value(rs, i + 1);
      }
      ps.close();
    } catch (SQLException e) {
      throw error(e);
    }
    c.current = row;
  }

  /**
   * sql prepared to give back the value of table's row id column, where it has one: H2 keys the
   * rows of a table whose primary key is one integer column by that key.
   */
  PreparedStatement keyed(int ctx, String sql, String table) throws SQLException {
    Connection conn = ctx(ctx).conn;
    PreparedStatement ps = conn.prepareStatement("select k.column_name"
        + " from information_schema.indexes i join information_schema.index_columns k"
        + " on k.index_schema = i.index_schema and k.index_name = i.index_name"
        + " where i.table_schema = current_schema and upper(i.table_name) = upper(?)"
        + " and i.index_class = 'org.h2.mvstore.db.MVDelegateIndex'");
    ps.setString(1, table);
    ResultSet rs = ps.executeQuery();
    String key = rs.next() ? rs.getString(1) : null;
    ps.close();
    return (key == null) ? conn.prepareStatement(sql) : conn.prepareStatement(sql, new String[] { key });
  }

  /** the dbkey of the row that ps, from keyed, has just inserted into table */
  byte[] newDbkey(PreparedStatement ps, int ctx, String table) throws SQLException {
    try {
      ResultSet rs = ps.getGeneratedKeys();
      if (!rs.next()) {
        // without a key column, rows get rising row ids, so the newest row has the highest
        rs = ctx(ctx).conn.createStatement().executeQuery("select max(_ROWID_) from " + table);
        rs.next();
      }
      byte[] dbk = toDbkey(rs.getLong(1));
      rs.close();
      return dbk;
    } catch (SQLException e) {
      throw error(e);
    }
  }

  public int rowCount() {
    return rowCount;
  }

  /** the value of table.col in the row of that dbkey: bytes, or a string for a clob */
  public Object readLob(int ctx, String table, String col, byte[] dbk) throws SQLException {
    Object v;
    boolean found;
    try {
      PreparedStatement ps = ctx(ctx).conn.prepareStatement(
          "select " + col + " from " + table + " where _ROWID_ = ?");
      ps.setLong(1, fromDbkey(dbk));
      ResultSet rs = ps.executeQuery();
      found = rs.next();
      v = found ? value(rs, 1) : null;
      ps.close();
    } catch (SQLException e) {
      throw error(e);
    }
    if (!found)
      throw fail("no row of that dbkey in " + table, "02000", 100);
    return v;
  }

  public int writeLob(int ctx, String table, String col, byte[] dbk, Object v)
      throws SQLException {
    Ctx c = ctx(ctx);
    checkWrite(c, true);
    try {
      PreparedStatement ps = c.conn.prepareStatement(
          "update " + table + " set " + col + " = ? where _ROWID_ = ?");
      ps.setObject(1, v);
      ps.setLong(2, fromDbkey(dbk));
      rowCount = ps.executeUpdate();
      ps.close();
      return rowCount;
    } catch (SQLException e) {
      throw error(e);
    }
  }

  /*
   * Blob cursors. One is declared on table.col, or on column n of a row cursor's query, and
   * opened on the row of a dbkey. Opened for reading it holds the value and gives it out by
   * segments from where it is; opened for insert it starts empty, and each segment appended
   * (after sep, if given) writes the whole value so far into the row. Its handle is closed as a
   * cursor's.
   */

  /** the segment size of FetchBlob */
  public static final int SEGMENT = 65535;

  static class Lob {
    int ctx;
    String table;
    String col;
    boolean clob;
    boolean insert;
    byte[] dbk;
    byte[] data;
    int pos;
  }

  int lob(int ctx, String table, String col, int type, boolean insert) {
    Lob b = new Lob();
    b.ctx = ctx;
    b.table = table;
    b.col = col;
    b.clob = type == java.sql.Types.CLOB;
    b.insert = insert;
    int h = ++lastHandle;
    lobs.put(new Integer(h), b);
    return h;
  }

  Lob lob(int h, boolean open) throws SQLException {
    Lob b = (Lob) lobs.get(new Integer(h));
    if (b == null || open && b.data == null)
      throw fail("no open blob cursor with handle " + h, "24000", -1);
    return b;
  }

  public int declareLob(int ctx, String table, String col, boolean insert) throws SQLException {
    try {
      PreparedStatement ps = ctx(ctx).conn.prepareStatement(
          "select " + col + " from " + table + " where 1 = 0");
      int type = ps.getMetaData().getColumnType(1);
      ps.close();
      return lob(ctx, table, col, type, insert);
    } catch (SQLException e) {
      throw error(e);
    }
  }

  public int declareLob(int cHandle, int col, boolean insert) throws SQLException {
    Stmt s = cur(cHandle).s;
    try {
      java.sql.ResultSetMetaData md = s.ps.getMetaData();
      return lob(s.ctx, "\"" + md.getSchemaName(col) + "\".\"" + md.getTableName(col) + "\"",
          "\"" + md.getColumnName(col) + "\"", md.getColumnType(col), insert);
    } catch (SQLException e) {
      throw error(e);
    }
  }

  /** opens the blob cursor on the row of dbk and gives the length of its value */
  public int openLob(int h, byte[] dbk) throws SQLException {
    Lob b = lob(h, false);
    Object v = b.insert ? null : readLob(b.ctx, b.table, b.col, dbk);
    b.data = (v instanceof String) ? ((String) v).getBytes(java.nio.charset.StandardCharsets.UTF_8)
        : (v == null) ? new byte[0] : (byte[]) v;
    b.dbk = dbk;
    b.pos = 0;
    return b.data.length;
  }

  /** the next size bytes, null at the end */
  public byte[] readLobSeg(int h, int size) throws SQLException {
    Lob b = lob(h, true);
    if (b.pos >= b.data.length)
      return null;
    int from = b.pos;
    b.pos = Math.min(b.data.length, from + size);
    return java.util.Arrays.copyOfRange(b.data, from, b.pos);
  }

  public int appendLob(int h, String sep, byte[] seg) throws SQLException {
    Lob b = lob(h, true);
    if (!b.insert)
      throw fail("blob cursor " + h + " is not open for insert", "24000", -1);
    java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
    o.write(b.data, 0, b.data.length);
    if (sep != null && b.data.length > 0)
      o.writeBytes(sep.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    o.write(seg, 0, seg.length);
    b.data = o.toByteArray();
    writeLob(b.ctx, b.table, b.col, b.dbk,
        b.clob ? (Object) new String(b.data, java.nio.charset.StandardCharsets.UTF_8) : b.data);
    return b.data.length;
  }

  /**
   * The privileges on a table, or on one of its columns, as the database keeps them: one entry
   * a grantee, (IDENTIFIER=grantee,ACCESS=privilege+privilege...).
   */
  public String[] acl(int ctx, String table, String col) throws SQLException {
    java.util.Vector v = new java.util.Vector();
    try {
      PreparedStatement ps = ctx(ctx).conn.prepareStatement("select '(IDENTIFIER=' || grantee"
          + " || ',ACCESS=' || listagg(privilege_type, '+') within group (order by privilege_type)"
          + " || ')' from information_schema." + (col == null ? "table" : "column")
          + "_privileges where upper(table_name) = upper(?)"
          + (col == null ? "" : " and upper(column_name) = upper(?)")
          + " group by grantee order by grantee");
      ps.setString(1, table);
      if (col != null)
        ps.setString(2, col);
      ResultSet rs = ps.executeQuery();
      while (rs.next())
        v.addElement(rs.getString(1));
      ps.close();
    } catch (SQLException e) {
      throw error(e);
    }
    return (String[]) v.toArray(new String[v.size()]);
  }

  /**
   * The attached database's name and version; facts gets its number of tables in the current
   * schema and its transaction isolation.
   */
  public String dbInfo(int ctx, int[] facts) throws SQLException {
    Connection c = ctx(ctx).conn;
    try {
      java.sql.Statement st = c.createStatement();
      ResultSet rs = st.executeQuery("select count(*) from information_schema.tables"
          + " where table_schema = current_schema and table_type = 'BASE TABLE'");
      rs.next();
      facts[0] = rs.getInt(1);
      st.close();
      facts[1] = c.getTransactionIsolation();
      java.sql.DatabaseMetaData md = c.getMetaData();
      return ctx(ctx).db + " " + md.getDatabaseProductName() + " " + md.getDatabaseProductVersion();
    } catch (SQLException e) {
      throw error(e);
    }
  }

  /** the operations of xa */
  public static final int XA_START = 1, XA_END = 2, XA_PREPARE = 3, XA_COMMIT = 4,
      XA_ROLLBACK = 5;

  /** a transaction branch: format, global transaction id and branch qualifier */
  static class Xid implements javax.transaction.xa.Xid {
    int fx;
    byte[] gt;
    byte[] bq;

    public int getFormatId() {
      return fx;
    }

    public byte[] getGlobalTransactionId() {
      return gt;
    }

    public byte[] getBranchQualifier() {
      return bq;
    }

    public boolean equals(Object o) {
      return o instanceof Xid && ((Xid) o).fx == fx && java.util.Arrays.equals(((Xid) o).gt, gt)
          && java.util.Arrays.equals(((Xid) o).bq, bq);
    }

    public int hashCode() {
      return fx + java.util.Arrays.hashCode(gt) + java.util.Arrays.hashCode(bq);
    }
  }

  /**
   * An operation on a transaction branch, through an XA connection of the context made on the
   * same database and user. From start to end the context's new statements run in the branch.
   * flags are XAResource's; the result is prepare's vote, else 0.
   */
  public int xa(int ctx, int fx, byte[] gt, byte[] bq, int oper, int flags, boolean onePhase)
      throws SQLException {
    Ctx c = ctx(ctx);
    Xid x = new Xid();
    x.fx = fx;
    x.gt = gt;
    x.bq = bq;
    try {
      if (c.xa == null) {
        org.h2.jdbcx.JdbcDataSource ds = new org.h2.jdbcx.JdbcDataSource();
        ds.setURL(c.url);
        ds.setUser(c.user);
        ds.setPassword(c.pass);
        c.xa = ds.getXAConnection();
        c.xaConn = c.xa.getConnection();
        c.base = c.conn;
      }
      javax.transaction.xa.XAResource r = c.xa.getXAResource();
      switch (oper) {
      case XA_START:
        r.start(x, flags);
        c.conn = c.xaConn;
        return 0;
      case XA_END:
        r.end(x, (flags == javax.transaction.xa.XAResource.TMNOFLAGS) ? javax.transaction.xa.XAResource.TMSUCCESS : flags);
        c.conn = c.base;
        return 0;
      case XA_PREPARE:
        return r.prepare(x);
      case XA_COMMIT:
        r.commit(x, onePhase);
        return 0;
      case XA_ROLLBACK:
        r.rollback(x);
        return 0;
      }
    } catch (javax.transaction.xa.XAException e) {
      throw fail("XA operation " + oper + ": " + e.getMessage(), "HY000", e.errorCode);
    } catch (SQLException e) {
      throw error(e);
    }
    throw fail("no XA operation " + oper, "HY000", -1);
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
    case org.h2.api.ErrorCode.SYNTAX_ERROR_1:
    case org.h2.api.ErrorCode.SYNTAX_ERROR_2:
      word = "SYNTAX_ERR";
      break;
    case org.h2.api.ErrorCode.COLUMN_NOT_FOUND_1:
      if (msg.matches("(?s)Column \"([^\"]*\\.)?_ROWID_\" not found.*"))
        word = "NODBKDRVTBL";
      break;
    case org.h2.api.ErrorCode.AMBIGUOUS_COLUMN_NAME_1:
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
