/*
 * Wraps a statement prepared on the server. The constructor prepares it, or takes over a cached
 * handle, then counts its parameters and sizes the per-parameter arrays. Every typed setter
 * funnels through param(), which checks the index and selects the parameter's slot on TC before
 * the RL call that sends the value. Each run goes check(), then the server call, then ran() on
 * success, or failed() on an SQLException, which may roll back before the exception is rethrown.
 * Stream, LOB, decimal and URL setters reduce to setString or setBytes, and the kinds left
 * unsupported throw 17023.
 */
package oracle.rdb.jdbc.common;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

/**
 * A statement prepared once on the server and executed with parameters. Each setter sends its
 * value at once (RL.SetXVal on the parameter's cursor) and the server keeps it. addBatch asks
 * the server to keep the parameter set as well (SetNullInd of parameter 0 with bat), and
 * executeBatch has the server run the sets it holds (ExecuteBatch of this statement's cursor).
 *
 * A CallableStatement runs its CALL through ExecuteInto. The routine gives one row, and the
 * columns of that row, in order, are the values of the registered OUT parameters, in the order of
 * their numbers; a parameter given no value (an OUT one) goes in as NULL. Parameters are named P1
 * to Pn: until the call stmtResultSet is an empty result with one column a parameter, so a name
 * gives the parameter's number; after the call it holds the row of OUT values, each column named
 * for its parameter. clearParameters brings back the names of all parameters. In
 * {? = call f(..)} parameter 1 is the routine's value and the CALL's own markers follow it.
 */
public class PreparedStatement extends Statement implements java.sql.PreparedStatement {

	/**
	 * The number of CALL markers reported by DescribeParm plus retParams; valid user indexes run
	 * from retParams + 1 to numParams.
	 */
	int numParams;
	int retParams; // 1 for {? = call ..}, whose parameter 1 is not a marker of the CALL
	/**
	 * One flag per parameter, at index i - 1 for parameter i; runCall turns the flagged ones, in
	 * ascending order, into the columns of the OUT row.
	 */
	boolean[] outParams;
	short[] toIndex;

	/**
	 * Leaves numParams at 0 and the arrays null.
	 */
	PreparedStatement() throws SQLException {
	}

	PreparedStatement(Rdb rl, Connection conn, String sql, int ftype, int concur, int hold) throws SQLException {
		super(rl, conn, ftype, concur, hold, NO_GENERATED_KEYS);
		if (RL.tracing(2)) {
			Object[] args = new Object[] { sql };
			Debug.method(RL, this, args);
		}
		Statement s = null;
		if (conn.keepingPSCache()) {
			// The cache key is the trimmed SQL behind a "<PS>" prefix, so texts that differ only
			// in leading or trailing whitespace find the same handle.
			s = conn.getFromSQLCache("<PS>" + sql.trim(), true);
		}
		if (s != null) {
			// the handle a closed prepared statement left in the cache becomes this one's
			copyFrom(s, false);
			stmtShareHandles = false;
			stmtOpen = true;
		} else {
			// The first prepare asks for dbkey retrieval; if the server's error looks like a dbkey
			// syntax error, that is switched off and the statement prepared again, while any other
			// error propagates unchanged.
			stmtTryToGetDbkey = true;
			try {
				prepareRdbStmt(sql, 0, null, true, false);
			} catch (SQLException e) {
				if (!possibleDbkeySyntaxError(e)) {
					throw e;
				}
				stmtTryToGetDbkey = false;
				// Sends RL's queued requests before the second prepare.
				RL.executeQueue();
				prepareRdbStmt(sql, 0, null, true, false);
			}
		}
		// returnsValue skips whitespace, then needs '{' followed by '?', so " { ? = call f(?)}"
		// sets retParams to 1.
		if (this instanceof CallableStatement && Escape.returnsValue(sql)) {
			retParams = 1;
		}
		// Example: for {? = call f(?, ?)}, if DescribeParm gives 2, numParams is 3; parameter 1 is
		// the routine's value and parameters 2 and 3 map to markers 1 and 2.
		numParams = RL.DescribeParm(TC) + retParams;
		outParams = new boolean[numParams];
		toIndex = new short[numParams];
		// Only callables get the placeholder result set that maps parameter names to numbers.
		if (this instanceof CallableStatement) {
			paramNames();
		}
	}

	/**
	 * Builds a result set with columns P1 to Pn, each given type 0, and no rows, so looking up a
	 * name yields its column number, which equals the parameter number; it replaces whatever
	 * stmtResultSet held, including a previous call's OUT row.
	 */
	void paramNames() throws SQLException {
		String[] names = new String[numParams];
		for (int i = 0; i < numParams; i++) {
			names[i] = "P" + (i + 1);
		}
		stmtResultSet = new ResultSet();
		stmtResultSet.setLocal(null, names, new int[numParams], new Vector());
	}

	/**
	 * The cursor of parameter i, after the checks; traced as the setter that asked for it.
	 */
	TableCursor param(int i, Object x) throws SQLException {
		// callerName reads two frames above itself, which is param's caller; a setter that
		// delegates, such as setURL through setString, is therefore traced under the name of the
		// setter that called param.
		if (RL.tracing(1)) {
			Object[] args = new Object[] { new Integer(i), x };
			Debug.method(RL, this, Debug.callerName(), args);
		}
		if (stmtUserClosed) {
			throw new RdbException(17009);
		}
		// With retParams 1 and numParams 3, index 1 (the routine's value) and index 4 throw 17003,
		// while 2 and 3 pass.
		if (i <= retParams || i > numParams) {
			throw new RdbException(17003, String.valueOf(i));
		}
		// Shifts past the return-value parameter, so parameter 2 of a {? = call ..} selects marker
		// 1 on TC.
		return TC.set(i - retParams, true);
	}

	/**
	 * Checks before a run: open connection and statement, no write on a read-only connection.
	 */
	void check() throws SQLException {
		// The order matters: the connection is checked first, then the statement, and only then is
		// RL's queue sent, so a closed connection or statement fails before any queued request
		// goes out.
		if (!stmtConnection.connOpen) {
			throw new RdbException(17008);
		}
		if (stmtUserClosed) {
			throw new RdbException(17009);
		}
		RL.executeQueue();
		// Rejection needs all three: the statement needs a read-write transaction, the connection
		// is read-only, and hints are in use.
		if (stmtNeedsRWTrans && stmtConnection.isReadOnly() && stmtConnection.getUseHints()) {
			throw new RdbException(99048);
		}
	}

	/**
	 * A failed run rolls back in autocommit mode, as Statement's do.
	 */
	SQLException failed(SQLException e) throws SQLException {
		// Rolls back only for a non-control connection in autocommit mode; e is returned so
		// callers can write throw failed(e), and if forceRollback itself throws, that exception
		// replaces e.
		if (!stmtConnection.connIsControl && stmtConnection.isAutoCommit()) {
			stmtConnection.forceRollback();
		}
		return e;
	}

	/**
	 * Records the transaction state after a successful run. In manual-commit mode a statement that
	 * needs a transaction marks the connection as in a read-write or a plain transaction; in
	 * autocommit mode, or when no transaction is needed, the connection is marked as not in one.
	 */
	void ran() throws SQLException {
		stmtExecuted = true;
		if (!stmtConnection.isAutoCommit() && stmtNeedsTrans) {
			if (stmtNeedsRWTrans) {
				stmtConnection.setInRWTrans();
			} else {
				stmtConnection.setInTrans(true);
			}
		} else {
			stmtConnection.setInTrans(false);
		}
	}

	public void addBatch() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		check();
		// Slot 0 stands for the whole parameter set; the third flag true asks the server to keep
		// the current values as one more batch entry.
		RL.SetNullInd(TC.set(0, true), false, true);
		if (stmtBatch == null) {
			stmtBatch = new Queue(1, RL, false);
		}
		// Only one ExecuteStmt entry is ever queued, however many sets are added, since the server
		// itself holds the sets and runs them all from that one request.
		if (stmtBatch.isEmpty()) {
			stmtBatch.addEntry(Client.opCode("ExecuteStmt"), new Object[] { TC });
		}
	}

	public void addBatch(String sql) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.addBatch(String)>");
	}

	public int[] executeBatch() throws SQLException {
		int[] counts = super.executeBatch();
		// the server empties its batch as it runs it
		super.clearBatch();
		return counts;
	}

	public void clearBatch() throws SQLException {
		// Asks the server to discard its kept sets only when something was queued and TC and the
		// connection are still usable; the client queue is cleared in every case.
		if (stmtBatch != null && !stmtBatch.isEmpty() && TC != null && stmtConnection.isOpen()) {
			RL.SetNullInd(TC.set(0, true), false, false);
		}
		super.clearBatch();
	}

	public void clearParameters() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		check();
		// The same set-level request on slot 0 as addBatch, but with the second flag set instead
		// of the third.
		RL.SetNullInd(TC.set(0, true), true, false);
		if (this instanceof CallableStatement) {
			paramNames();
		}
	}

	public boolean execute() throws SQLException {
		if (RL.tracing(5)) {
			Debug.method(RL, this);
		}
		// A callable always takes the executeUpdate path and so returns false, even though its OUT
		// values end up in stmtResultSet.
		if (!(this instanceof CallableStatement)
				&& (stmtType == STMT_TYPE_SELECT || stmtType == STMT_TYPE_SYSTEM_QUERY)) {
			executeQuery();
			return true;
		}
		executeUpdate();
		return false;
	}

	public java.sql.ResultSet executeQuery() throws SQLException {
		if (RL.tracing(5)) {
			Debug.method(RL, this);
		}
		check();
		// The previous result set is closed first, and a failure while opening the new one counts
		// as a failed run.
		if (stmtResultSet != null) {
			stmtResultSet.close();
		}
		try {
			stmtResultSet = new ResultSet(RL, this, false, stmtMaxRows);
		} catch (SQLException e) {
			throw failed(e);
		}
		ran();
		return stmtResultSet;
	}

	public int executeUpdate() throws SQLException {
		if (RL.tracing(5)) {
			Debug.method(RL, this);
		}
		check();
		try {
			// Callables go first, then inserts or updates that return a dbkey through
			// ExecuteInsert; statements with output variables are refused with 99002, and
			// everything else runs through ExecuteStmt.
			if (this instanceof CallableStatement) {
				runCall();
			} else if (stmtInsUpdDbkey) {
				stmtUpdateCount = RL.ExecuteInsert(TC);
			} else if (stmtNumVars[OUTPUT_VARS] > 0) {
				throw new RdbException(99002);
			} else {
				stmtUpdateCount = RL.ExecuteStmt(TC);
			}
		} catch (SQLException e) {
			throw failed(e);
		}
		ran();
		return stmtUpdateCount;
	}

	/**
	 * Example: numParams 4 with outParams {false, true, false, true} gives n = 2 and columns P2
	 * and P4. When ExecuteInto reports a row, its first two values are copied, and any the row
	 * lacks stay null. With no row, the result set is empty and next() finds nothing. The cursor
	 * is closed, its handle zeroed and the update count set to 0.
	 */
	void runCall() throws SQLException {
		int n = 0;
		for (int i = 0; i < numParams; i++) {
			if (outParams[i]) {
				n++;
			}
		}
		String[] names = new String[n];
		for (int i = 0, k = 0; i < numParams; i++) {
			if (outParams[i]) {
				names[k++] = "P" + (i + 1);
			}
		}
		Vector rows = new Vector(1);
		if (RL.ExecuteInto(TC) > 0) {
			Object[] row = (Object[]) Client.fromBytes(RL.GetRow(TC), RL);
			Object[] outs = new Object[n];
			System.arraycopy(row, 0, outs, 0, Math.min(n, row.length));
			rows.addElement(outs);
		}
		RL.CloseCurs(TC, false);
		TC.cHandle = 0;
		stmtResultSet = new ResultSet();
		stmtResultSet.setLocal(null, names, new int[n], rows);
		// Positions on the single row so OUT values can be read without the caller stepping.
		stmtResultSet.next();
		stmtUpdateCount = 0;
	}

	public java.sql.ResultSetMetaData getMetaData() throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.getMetaData>");
	}

	public java.sql.ParameterMetaData getParameterMetaData() throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.getParameterMetaData>");
	}

	public void setArray(int parameterIndex, java.sql.Array array) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setArray>");
	}

	/**
	 * A stream of text in that encoding, read to its end.
	 */
	void setText(int parameterIndex, InputStream x, String enc) throws SQLException {
		try {
			// The whole stream is read, so the length argument of setAsciiStream is never used; an
			// unknown encoding becomes 99009.
			setString(parameterIndex, (x == null) ? null : new String(Client.readAll(x), enc));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RdbException(99009, e);
		}
	}

	public void setAsciiStream(int parameterIndex, java.io.InputStream inputStream, int length) throws SQLException {
		setText(parameterIndex, inputStream, "ISO-8859-1");
	}

	public void setAsciiStream(int parameterIndex, java.io.InputStream inputStream, long length) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setAsciiStream>");
	}

	public void setAsciiStream(int parameterIndex, java.io.InputStream inputStream) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setAsciiStream>");
	}

	public void setBigDecimal(int parameterIndex, java.math.BigDecimal bigDecimal) throws SQLException {
		// toPlainString avoids exponent notation: new BigDecimal("1E+3") is sent as "1000".
		setString(parameterIndex, (bigDecimal == null) ? null : bigDecimal.toPlainString());
	}

	public void setBinaryStream(int parameterIndex, java.io.InputStream inputStream, int length) throws SQLException {
		if (inputStream == null) {
			setNull(parameterIndex, Types.VARBINARY);
		} else {
			// The length argument is not used; the stream itself goes to SetBinVal.
			RL.SetBinVal(param(parameterIndex, inputStream), inputStream, false);
		}
	}

	public void setBinaryStream(int parameterIndex, java.io.InputStream inputStream, long length) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setBinaryStream>");
	}

	public void setBinaryStream(int parameterIndex, java.io.InputStream inputStream) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setBinaryStream>");
	}

	public void setBlob(int parameterIndex, java.io.InputStream inputStream, long length) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setBlob>");
	}

	public void setBlob(int parameterIndex, java.io.InputStream inputStream) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setBlob>");
	}

	public void setBlob(int parameterIndex, java.sql.Blob blob) throws SQLException {
		// Reads the whole blob, from position 1 since Blob positions start at 1, into memory and
		// sends it as bytes.
		setBytes(parameterIndex, (blob == null) ? null : blob.getBytes(1, (int) blob.length()));
	}

	public void setBoolean(int parameterIndex, boolean flag) throws SQLException {
		// A boolean is sent as the byte 1 or 0.
		RL.SetByteVal(param(parameterIndex, new Boolean(flag)), (byte) (flag ? 1 : 0), false);
	}

	public void setByte(int parameterIndex, byte x) throws SQLException {
		RL.SetByteVal(param(parameterIndex, new Byte(x)), x, false);
	}

	public void setBytes(int parameterIndex, byte[] bytes) throws SQLException {
		if (bytes == null) {
			setNull(parameterIndex, Types.VARBINARY);
		} else {
			RL.SetBinVal(param(parameterIndex, bytes), bytes, false);
		}
	}

	public void setCharacterStream(int parameterIndex, java.io.Reader reader, int length) throws SQLException {
		if (reader == null) {
			setNull(parameterIndex, Types.VARCHAR);
			return;
		}
		// Reads at most length characters and stops early when read returns 0 or -1; with length
		// 10 and a four-character reader, "abcd" is sent.
		char[] c = new char[length];
		int k = 0;
		try {
			for (int r; k < length && (r = reader.read(c, k, length - k)) > 0; k += r) {
			}
		} catch (IOException e) {
			throw new RdbException(99009, e);
		}
		setString(parameterIndex, new String(c, 0, k));
	}

	public void setCharacterStream(int parameterIndex, java.io.Reader reader, long length) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setCharacterStream>");
	}

	public void setCharacterStream(int parameterIndex, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setCharacterStream>");
	}

	public void setClob(int parameterIndex, java.io.Reader reader, long length) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setClob>");
	}

	public void setClob(int parameterIndex, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setClob>");
	}

	public void setClob(int parameterIndex, java.sql.Clob clob) throws SQLException {
		setString(parameterIndex, (clob == null) ? null : clob.getSubString(1, (int) clob.length()));
	}

	/**
	 * A date, time or timestamp (type) as milliseconds, a Timestamp as its text; a calendar gives
	 * the zone the value is read in.
	 */
	void setMillis(int parameterIndex, java.util.Date x, int type, java.util.Calendar cal) throws SQLException {
		if (x == null) {
			setNull(parameterIndex, type);
			return;
		}
		long m = x.getTime();
		if (cal != null) {
			// Moves the instant by the difference of the two zones' offsets; with a UTC default
			// zone and a calendar at UTC+2, m grows by 7,200,000 ms.
			m += cal.getTimeZone().getOffset(m) - java.util.TimeZone.getDefault().getOffset(m);
		}
		if (x instanceof java.sql.Timestamp) {
			// as text, which keeps what lies below the millisecond
			java.sql.Timestamp t = new java.sql.Timestamp(m);
			t.setNanos(((java.sql.Timestamp) x).getNanos());
			// On this path the type argument is not used, and the original x is the value traced.
			RL.SetStrVal(param(parameterIndex, x), t.toString(), false);
			return;
		}
		// After param's checks, the same slot is selected again on the returned cursor, this time
		// passing the SQL type as well.
		RL.SetDateValL(param(parameterIndex, x).set(parameterIndex - retParams, true, type), m, false);
	}

	public void setDate(int parameterIndex, java.sql.Date date, java.util.Calendar cal) throws SQLException {
		setMillis(parameterIndex, date, Types.DATE, cal);
	}

	public void setDate(int parameterIndex, java.sql.Date date) throws SQLException {
		setMillis(parameterIndex, date, Types.DATE, null);
	}

	public void setDouble(int parameterIndex, double x) throws SQLException {
		RL.SetDoubleVal(param(parameterIndex, new Double(x)), x, false);
	}

	public void setFloat(int parameterIndex, float x) throws SQLException {
		RL.SetFloatVal(param(parameterIndex, new Float(x)), x, false);
	}

	public void setInt(int parameterIndex, int x) throws SQLException {
		RL.SetIntVal(param(parameterIndex, new Integer(x)), x, false);
	}

	public void setLong(int parameterIndex, long x) throws SQLException {
		RL.SetLongVal(param(parameterIndex, new Long(x)), x, false);
	}

	public void setNCharacterStream(int parameterIndex, java.io.Reader reader, long length) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setNCharacterStream>");
	}

	public void setNCharacterStream(int parameterIndex, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setNCharacterStream>");
	}

	public void setNClob(int parameterIndex, java.io.Reader reader, long length) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setNClob>");
	}

	public void setNClob(int parameterIndex, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setNClob>");
	}

	public void setNClob(int parameterIndex, java.sql.NClob nClob) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setNClob>");
	}

	public void setNString(int parameterIndex, String x) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setNString>");
	}

	public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
		setNull(parameterIndex, sqlType);
	}

	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		// sqlType is not used, so every null, of any type, becomes the same null-indicator
		// request.
		RL.SetNullInd(param(parameterIndex, null), true, false);
	}

	/**
	 * The value goes as its own type; the database converts it to the parameter's.
	 */
	public void setObject(int parameterIndex, Object object, int targetSqlType, int scale) throws SQLException {
		setObject(parameterIndex, object);
	}

	public void setObject(int parameterIndex, Object object, int targetSqlType) throws SQLException {
		setObject(parameterIndex, object);
	}

	/**
	 * Short and Byte widen to int and go through setInt. java.sql.Date and Time are tested before
	 * java.util.Date, which they extend; a Timestamp, also a java.util.Date, reaches setMillis as
	 * TIMESTAMP and takes the text path. Any other class throws 17059 with its name.
	 */
	public void setObject(int parameterIndex, Object x) throws SQLException {
		if (x == null) {
			setNull(parameterIndex, Types.NULL);
		} else if (x instanceof String) {
			setString(parameterIndex, (String) x);
		} else if (x instanceof Integer || x instanceof Short || x instanceof Byte) {
			setInt(parameterIndex, ((Number) x).intValue());
		} else if (x instanceof Long) {
			setLong(parameterIndex, ((Long) x).longValue());
		} else if (x instanceof Float) {
			setFloat(parameterIndex, ((Float) x).floatValue());
		} else if (x instanceof Double) {
			setDouble(parameterIndex, ((Double) x).doubleValue());
		} else if (x instanceof java.math.BigDecimal) {
			setBigDecimal(parameterIndex, (java.math.BigDecimal) x);
		} else if (x instanceof Boolean) {
			setBoolean(parameterIndex, ((Boolean) x).booleanValue());
		} else if (x instanceof byte[]) {
			setBytes(parameterIndex, (byte[]) x);
		} else if (x instanceof java.sql.Date) {
			setDate(parameterIndex, (java.sql.Date) x);
		} else if (x instanceof java.sql.Time) {
			setTime(parameterIndex, (java.sql.Time) x);
		} else if (x instanceof java.util.Date) {
			setMillis(parameterIndex, (java.util.Date) x, Types.TIMESTAMP, null);
		} else if (x instanceof java.sql.Blob) {
			setBlob(parameterIndex, (java.sql.Blob) x);
		} else if (x instanceof java.sql.Clob) {
			setClob(parameterIndex, (java.sql.Clob) x);
		} else if (x instanceof java.net.URL) {
			setURL(parameterIndex, (java.net.URL) x);
		} else {
			throw new RdbException(17059, x.getClass().getName());
		}
	}

	public void setRef(int parameterIndex, java.sql.Ref ref) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setRef>");
	}

	public void setRowId(int parameterIndex, java.sql.RowId rowId) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setRowId>");
	}

	public void setSQLXML(int parameterIndex, java.sql.SQLXML xmlObject) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setSQLXML>");
	}

	public void setShort(int parameterIndex, short x) throws SQLException {
		RL.SetShortVal(param(parameterIndex, new Short(x)), x, false);
	}

	public void setString(int parameterIndex, String x) throws SQLException {
		if (x == null) {
			setNull(parameterIndex, Types.VARCHAR);
		} else {
			RL.SetStrVal(param(parameterIndex, x), x, false);
		}
	}

	public void setTime(int parameterIndex, java.sql.Time time, java.util.Calendar cal) throws SQLException {
		setMillis(parameterIndex, time, Types.TIME, cal);
	}

	public void setTime(int parameterIndex, java.sql.Time time) throws SQLException {
		setMillis(parameterIndex, time, Types.TIME, null);
	}

	public void setTimestamp(int parameterIndex, java.sql.Timestamp timestamp, java.util.Calendar cal) throws SQLException {
		setMillis(parameterIndex, timestamp, Types.TIMESTAMP, cal);
	}

	public void setTimestamp(int parameterIndex, java.sql.Timestamp timestamp) throws SQLException {
		setMillis(parameterIndex, timestamp, Types.TIMESTAMP, null);
	}

	public void setURL(int parameterIndex, java.net.URL x) throws SQLException {
		setString(parameterIndex, (x == null) ? null : x.toString());
	}

	public void setUnicodeStream(int parameterIndex, java.io.InputStream inputStream, int length) throws SQLException {
		// The whole stream is decoded as UTF-8 text, and the length argument is not used.
		setText(parameterIndex, inputStream, "UTF-8");
	}

}
