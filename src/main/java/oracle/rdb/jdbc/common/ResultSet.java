/*
 * Presents a query's rows in one of two modes. In local mode the rows are a Vector of Object[]
 * held here, and every value getter reads them through local(col). In cursor mode, refresh binds
 * the statement's TableCursor, describes its columns through RL and opens it; each value getter
 * first calls isNull to point TC at the column and then asks RL for that column's value.
 * Forward-only cursors advance in next, through the row cache when RL keeps one; scrollable ones
 * move through scroll. rsRowNum is the shared position, with 0 meaning off the rows, and pending
 * updates collect in rsUpdate until SetRow sends them before UpdateRow or InsertRow, which name
 * the row by the hidden dbkey column.
 */
package oracle.rdb.jdbc.common;

import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;
import java.util.Vector;

import javax.sql.rowset.serial.SerialBlob;
import javax.sql.rowset.serial.SerialClob;

/**
 * The rows of a query. A result set either drives a cursor of the database layer (RL), reading
 * each value through RL's getters, or holds its rows itself (a local result set, built on the
 * client). When Statement added the dbkey column RDB$JDBC_ROW_ID to a single-table select, that
 * last column stays out of the user's columns and names the row for updating.
 */
public class ResultSet implements java.sql.ResultSet, ConstantsImp {

	/**
	 * The database layer behind every cursor call; the no-arg constructor leaves it null until a
	 * caller sets it.
	 */
	Rdb RL;
	Statement rsStmt;
	/**
	 * The statement's table cursor; fixupTC links its rset back to this object, and TC.cHandle 0
	 * means no cursor is declared.
	 */
	TableCursor TC;
	boolean rsLocal;
	/**
	 * Local rows only: row n is the Object[] at index n-1, holding one value per column.
	 */
	Vector rsRows;
	String[] rsColNames;
	int[] rsColTypes;
	/**
	 * The user's column count, one less than TC.numCols when the dbkey column is hidden, so bounds
	 * checks stop below the dbkey.
	 */
	int rsNumCols;
	boolean rsHasDbkey;
	int rsMaxRows;
	/**
	 * 1-based current row; 0 both before the first row and after the last.
	 */
	int rsRowNum;
	/**
	 * Tells the two meanings of row 0 apart: true after the last row, false before the first.
	 */
	boolean rsAfterLast;
	/**
	 * Set once a forward fetch finds no more rows or max rows is reached; next then returns false
	 * without calling RL.
	 */
	boolean rsEnd;
	boolean rsOpen;
	boolean rsWasNull;
	int rsType = TYPE_FORWARD_ONLY;
	int rsConcur = CONCUR_READ_ONLY;
	/**
	 * Rows asked for in each block fetch when the row cache is kept.
	 */
	int rsFetchSize;
	int rsFetchDirection = FETCH_FORWARD;
	/**
	 * Pending values of the row being changed, one for each user column; null when nothing is
	 * pending, and every move resets it.
	 */
	Object[] rsUpdate;
	/**
	 * True between moveToInsertRow and moveToCurrentRow; update then starts from nulls instead of
	 * the current row.
	 */
	boolean rsOnInsertRow;
	SQLWarning rsWarning;

	/**
	 * An empty result set held on the client.
	 */
	ResultSet() throws SQLException {
		// No columns, no rows and a null RL: next returns false at once. Callers such as
		// cloneForCache and copyToLocal overwrite these fields afterwards.
		setLocal(null, new String[0], new int[0], new Vector());
	}

	ResultSet(Rdb rl, Statement stmt, boolean local, int maxRows) throws SQLException {
		// rl must not be null, since refresh calls RL.tracing before anything else.
		refresh(rl, stmt, local, maxRows);
	}

	/**
	 * Makes this result set hold the given rows (Object[] each, one value a column) itself.
	 */
	void setLocal(Rdb rl, String[] names, int[] types, Vector rows) {
		RL = rl;
		rsLocal = true;
		rsColNames = names;
		rsColTypes = types;
		// The column count comes from the names, so types must be as long as names and each row
		// must hold at least that many values.
		rsNumCols = names.length;
		rsRows = rows;
		// Row 0 with rsAfterLast false is before the first row, so the first next moves to row 1.
		rsRowNum = 0;
		rsAfterLast = false;
		rsOpen = true;
	}

	/**
	 * Binds this result set to the statement's prepared cursor, describes its columns and opens
	 * the cursor.
	 */
	void refresh(Rdb rl, Statement stmt, boolean local, int maxRows) throws SQLException {
		RL = rl;
		if (RL.tracing(16)) {
			Object[] args = new Object[] { stmt, new Boolean(local), new Integer(maxRows) };
			Debug.method(RL, this, args);
		}
		rsStmt = stmt;
		rsMaxRows = maxRows;
		// Type, concurrency and fetch size are copied from the statement now; later changes on the
		// statement reach this result set only through another refresh.
		rsType = stmt.getResultSetType();
		rsConcur = stmt.getResultSetConcurrency();
		rsFetchSize = stmt.getActualFetchSize();
		// Sets TC, which every RL call below takes, and gives the cursor a row cache when RL keeps
		// one.
		fixupTC(stmt.getTableCursor());
		RL.DescribeSel(TC);
		// The type array is sized from the described column count so that GetColInfo can fill one
		// type per column while it returns the names.
		rsColTypes = new int[TC.numCols];
		rsColNames = RL.GetColInfo(TC, rsColTypes);
		rsNumCols = TC.numCols;
		// Hidden only when the statement says it appended a dbkey and the last name matches,
		// ignoring case; e.g. with 4 described columns ending in RDB$JDBC_ROW_ID, rsNumCols
		// becomes 3 and column 4 is read only by dbkey().
		rsHasDbkey = stmt.getReturnsDbkeyLast() && rsNumCols > 0
				&& rsColNames[rsNumCols - 1].equalsIgnoreCase("RDB$JDBC_ROW_ID");
		if (rsHasDbkey) {
			rsNumCols--;
		}
		// Opens the cursor, so the rows are ready for next or scroll.
		doStatement();
	}

	/**
	 * Opens the cursor again, so the statement's query runs anew.
	 */
	void doStatement() throws SQLException {
		// A non-zero handle means a cursor is still declared from an earlier run, so it is closed
		// before being declared again.
		if (TC.cHandle != 0) {
			RL.CloseCurs(TC, false);
		}
		// Declared under the statement's cursor name, the same name getCursorName reports.
		RL.DeclareCurs(TC, rsStmt.stmtCursName, 0);
		RL.OpenCurs(TC);
		// Rows held from a previous run are dropped, so the cache is empty when the new run
		// starts; it is given the current fetch size.
		if (TC.cache != null) {
			TC.cache.clear(rsFetchSize);
		}
		// The reset puts the position before the first row, allows fetching again and drops
		// pending updates.
		rsRowNum = 0;
		rsAfterLast = false;
		rsEnd = false;
		rsUpdate = null;
		rsOpen = true;
	}

	void fixupTC(TableCursor tc) throws SQLException {
		TC = tc;
		// The back link lets the cursor object reach the result set that drives it.
		TC.rset = this;
		// An existing cache on the cursor is kept rather than replaced; doStatement empties it
		// when the cursor is opened again.
		if (RL.keepingRowCache() && TC.cache == null) {
			TC.cache = createRowCache();
		}
	}

	RowCache createRowCache() throws SQLException {
		return new RowCache();
	}

	Statement getStatementInternal() throws SQLException {
		return rsStmt;
	}

	/**
	 * A copy for the statement that a cached statement is copied into: same columns, driving that
	 * statement's cursor.
	 */
	ResultSet cloneForCache(Statement stmt) throws SQLException {
		// The no-arg constructor makes an open, empty, local object; the assignments below then
		// give it this result set's columns and mode.
		ResultSet rs = new ResultSet();
		rs.RL = RL;
		rs.rsLocal = rsLocal;
		rs.rsStmt = stmt;
		rs.rsColNames = rsColNames;
		rs.rsColTypes = rsColTypes;
		rs.rsNumCols = rsNumCols;
		rs.rsHasDbkey = rsHasDbkey;
		rs.rsMaxRows = rsMaxRows;
		rs.rsType = rsType;
		rs.rsConcur = rsConcur;
		rs.rsFetchSize = rsFetchSize;
		// The column arrays and the row Vector are shared by reference with this result set, so a
		// change to one shows in both.
		rs.rsRows = rsRows;
		// Only a cursor-mode copy is bound to the new statement's cursor; its position stays as
		// the no-arg constructor set it, before the first row.
		if (stmt.getTableCursor() != null && !rsLocal) {
			rs.fixupTC(stmt.getTableCursor());
		}
		return rs;
	}

	void setMaxRows(int max) throws SQLException {
		// 0 means no limit; next, scroll, isLast and setFetchSize apply it only when it is greater
		// than 0.
		rsMaxRows = max;
	}

	/**
	 * A result set held on the client with every row of this one, keeping only the given columns
	 * (1-based).
	 */
	ResultSet copyToLocal(byte[] cols) throws Exception {
		// cols holds 1-based column numbers as bytes, so only columns 1 to 127 can be named; e.g.
		// cols {3, 1} gives two columns, the third one first.
		String[] names = new String[cols.length];
		int[] types = new int[cols.length];
		for (int i = 0; i < cols.length; i++) {
			names[i] = rsColNames[cols[i] - 1];
			types[i] = rsColTypes[cols[i] - 1];
		}
		Vector rows = new Vector();
		// Reads from the current position to the end, so rows already passed by next are not
		// copied; this result set is then closed.
		while (next()) {
			Object[] row = new Object[cols.length];
			for (int i = 0; i < cols.length; i++) {
				// Each value is taken in the form getObject gives, so the copy holds Integer,
				// BigDecimal, Date and similar objects rather than raw bytes.
				row[i] = getObject(cols[i]);
			}
			rows.addElement(row);
		}
		close();
		ResultSet rs = new ResultSet();
		rs.setLocal(RL, names, types, rows);
		return rs;
	}

	void close(boolean batchIt, boolean release) throws SQLException {
		// RL is tested for null because a result set built by the no-arg constructor may have
		// none.
		if (RL != null && RL.tracing(1)) {
			Object[] args = new Object[] { new Boolean(batchIt), new Boolean(release) };
			Debug.method(RL, this, args);
		}
		// a batched close leaves the cursor to the statement's queued release
		if (rsOpen && !rsLocal && !batchIt && TC != null && TC.cHandle != 0) {
			RL.CloseCurs(TC, release);
			// Zeroing the handle lets a later doStatement skip its close and makes a second close
			// leave the cursor alone.
			TC.cHandle = 0;
		}
		// Marked closed in every case, batched or local included, so checkOpen raises 17010
		// afterwards.
		rsOpen = false;
	}

	void checkOpen() throws SQLException {
		if (!rsOpen) {
			throw new RdbException(17010);
		}
	}

	void checkScroll() throws SQLException {
		checkOpen();
		// Forward-only result sets refuse every scroll move, first, last and beforeFirst included,
		// with 17075.
		if (rsType == TYPE_FORWARD_ONLY) {
			throw new RdbException(17075);
		}
	}

	void checkUpdatable() throws SQLException {
		checkOpen();
		// Updating needs both updatable concurrency and the hidden dbkey, because updateRow,
		// deleteRow and refreshRow name the row by its dbkey; setLocal never sets rsHasDbkey.
		if (rsConcur != CONCUR_UPDATABLE || !rsHasDbkey) {
			throw new RdbException(17076);
		}
	}

	/**
	 * Points the cursor at column col of the current row and tells whether its value is null.
	 */
	boolean isNull(int col) throws SQLException {
		// Every value getter calls this first; in cursor mode it also points TC at the column, so
		// the RL getter that follows reads that column.
		checkOpen();
		// Checked against the user's columns, so with 3 user columns a request for column 4, the
		// dbkey, raises 17003.
		if (col < 1 || col > rsNumCols) {
			throw new RdbException(17003, "" + col);
		}
		// Row 0 is before the first row or after the last, so there is no value to read.
		if (rsRowNum == 0) {
			throw new RdbException(17011);
		}
		if (rsLocal) {
			rsWasNull = (local(col) == null);
		} else {
			TC.set(col, false);
			// A non-zero null indicator means null; the result is also kept for wasNull.
			rsWasNull = (RL.GetNullInd(TC) != 0);
		}
		return rsWasNull;
	}

	Object local(int col) {
		// Row n sits at index n-1 and column c at c-1; callers must already have checked both, as
		// isNull does.
		return ((Object[]) rsRows.elementAt(rsRowNum - 1))[col - 1];
	}

	/**
	 * The dbkey of the current row.
	 */
	byte[] dbkey() throws SQLException {
		// The dbkey lies just past the user's columns at rsNumCols+1, outside the range isNull
		// allows, so it is positioned directly.
		TC.set(rsNumCols + 1, false);
		return RL.GetBinVal(TC, null);
	}

	/**
	 * Moves by the database layer for a scrollable result set; the row number comes back, 0 when
	 * the cursor is off the rows.
	 */
	boolean scroll(boolean abs, int pos) throws SQLException {
		checkScroll();
		if (RL.tracing(1)) {
			Object[] args = new Object[] { new Boolean(abs), new Integer(pos) };
			Debug.method(RL, this, args);
		}
		// Any move drops pending column updates.
		rsUpdate = null;
		if (rsLocal) {
			int n = rsRows.size();
			// Negative absolute positions count from the end: with 5 rows, -1 gives 5 and -5 gives
			// 1; a relative move adds to the current row. Any result outside 1 to n puts the
			// position at 0.
			int row = abs ? (pos < 0 ? n + 1 + pos : pos) : rsRowNum + pos;
			rsRowNum = (row >= 1 && row <= n) ? row : 0;
		} else {
			// with max rows, counting from the end starts at the last row within them
			if (rsMaxRows > 0 && abs && pos < 0 && RL.FetchRowS(TC, true, rsMaxRows + 1) != 0) {
				// E.g. with max rows 10, last() (pos -1) becomes absolute 10 when an 11th row
				// exists; pos -20 gives max(0, -9) = 0, before the first row. Without an 11th row
				// pos still counts from the real end.
				pos = Math.max(0, rsMaxRows + 1 + pos);
			}
			// The row number comes back from FetchRowS, 0 when the move leaves the rows.
			rsRowNum = RL.FetchRowS(TC, abs, pos);
			// past max rows is after the last row: the cursor waits on the row after them
			if (rsMaxRows > 0 && (rsRowNum > rsMaxRows || rsRowNum == 0 && pos > 0)) {
				// Row max+1 is fetched again so the database cursor rests just past the allowed
				// rows, and a later relative move counts from there.
				RL.FetchRowS(TC, true, rsMaxRows + 1);
				rsRowNum = 0;
			}
		}
		// Leaving the rows on a forward move means after the last; with pos 0 or a backward move,
		// e.g. beforeFirst or previous on row 1, it means before the first. A pos changed above is
		// the one tested here.
		rsAfterLast = (rsRowNum == 0 && pos > 0);
		return rsRowNum != 0;
	}

	public boolean next() throws SQLException {
		checkOpen();
		rsUpdate = null;
		if (rsLocal) {
			// Local rows advance to the last one; after that rsAfterLast stays set, so further
			// calls keep returning false instead of starting again at row 1.
			if (rsRowNum < rsRows.size() && !rsAfterLast) {
				rsRowNum++;
				return true;
			}
			rsRowNum = 0;
			rsAfterLast = true;
			return false;
		}
		// a scrollable cursor moves row by row, so the database layer stays on the current row
		if (rsType != TYPE_FORWARD_ONLY) {
			return scroll(false, 1);
		}
		// E.g. with max rows 10, the call made on row 10 stops here and never fetches row 11;
		// rsEnd keeps later calls from reaching RL.
		if (rsEnd || (rsMaxRows > 0 && rsRowNum >= rsMaxRows)) {
			rsEnd = true;
			rsRowNum = 0;
			rsAfterLast = true;
			return false;
		}
		// The row number before the fetch; it becomes row+1 only once a row has really arrived.
		int row = rsRowNum;
		if (RL.keepingRowCache()) {
			// the rows come in blocks of the fetch size, never beyond max rows
			if (!TC.cache.next()) {
				int n = rsFetchSize;
				// E.g. fetch size 50, max rows 120, on row 100: n becomes 20, so the block ends at
				// row 120.
				if (rsMaxRows > 0 && rsMaxRows - row < n) {
					n = rsMaxRows - row;
				}
				// Ends the rows when the fetch returns 0 or when the cache still yields no row
				// after it.
				if (RL.FetchRow(TC, n, 0) == 0 || !TC.cache.next()) {
					rsEnd = true;
				}
			}
		} else if (RL.FetchRow(TC, 1, 0) == 0) {
			rsEnd = true;
		}
		if (rsEnd) {
			rsRowNum = 0;
			rsAfterLast = true;
			return false;
		}
		// Counted once for each row this forward path returns; local rows and scrolling moves are
		// not counted.
		RL.getStats().incrStat(Statistics.STAT_FETCHES, 1);
		rsRowNum = row + 1;
		return true;
	}

	public void close() throws SQLException {
		// A plain close is neither batched nor released, so an open cursor is closed through RL at
		// once.
		close(false, false);
	}

	public boolean wasNull() throws SQLException {
		// Reports the null test of the last value read through isNull, whichever getter made it.
		return rsWasNull;
	}

	public int findColumn(String columnLabel) throws SQLException {
		String name = columnLabel;
		// A label in double quotes is matched without them, e.g. "\"Name\"" finds the column NAME;
		// matching ignores case either way.
		if (name.startsWith("\"")) {
			name = name.substring(1, name.length() - 1);
		}
		// Only user columns are searched and the first match wins, so the dbkey column cannot be
		// found by name.
		for (int i = 0; i < rsNumCols; i++) {
			if (rsColNames[i].equalsIgnoreCase(name)) {
				return i + 1;
			}
		}
		throw new RdbException(17006, columnLabel);
	}

	public String getString(int columnIndex) throws SQLException {
		if (isNull(columnIndex)) {
			return null;
		}
		// isNull has just pointed TC at this column, so GetStrVal needs no column argument.
		return rsLocal ? CommonRdb.toStr(local(columnIndex)) : RL.GetStrVal(TC);
	}

	public boolean getBoolean(int columnIndex) throws SQLException {
		if (isNull(columnIndex)) {
			return false;
		}
		// Boolean columns and every local value are read as text: "true" or "false", in any case
		// and trimmed, decide directly; other text goes through getDouble, so "1" gives true and
		// "0" gives false.
		if (rsColTypes[columnIndex - 1] == Types.BOOLEAN || rsLocal) {
			String s = getString(columnIndex).trim();
			return s.equalsIgnoreCase("true") || (!s.equalsIgnoreCase("false") && getDouble(columnIndex) != 0);
		}
		// Any other column type is true when its numeric value is not zero.
		return getDouble(columnIndex) != 0;
	}

	public byte getByte(int columnIndex) throws SQLException {
		if (isNull(columnIndex)) {
			return 0;
		}
		// A local value is narrowed from long by a cast, so values out of range wrap, e.g. 300
		// gives 44.
		return rsLocal ? (byte) CommonRdb.toLong(local(columnIndex)) : RL.GetByteVal(TC);
	}

	public short getShort(int columnIndex) throws SQLException {
		if (isNull(columnIndex)) {
			return 0;
		}
		// The same narrowing as in getByte: a local 70000 gives 4464.
		return rsLocal ? (short) CommonRdb.toLong(local(columnIndex)) : RL.GetShortVal(TC);
	}

	public int getInt(int columnIndex) throws SQLException {
		if (isNull(columnIndex)) {
			return 0;
		}
		// The cast keeps the low 32 bits of the local long.
		return rsLocal ? (int) CommonRdb.toLong(local(columnIndex)) : RL.GetIntVal(TC);
	}

	public long getLong(int columnIndex) throws SQLException {
		if (isNull(columnIndex)) {
			return 0;
		}
		return rsLocal ? CommonRdb.toLong(local(columnIndex)) : RL.GetLongVal(TC);
	}

	public float getFloat(int columnIndex) throws SQLException {
		if (isNull(columnIndex)) {
			return 0;
		}
		// A local value is read as double and then narrowed to float.
		return rsLocal ? (float) CommonRdb.toDouble(local(columnIndex)) : RL.GetFloatVal(TC);
	}

	public double getDouble(int columnIndex) throws SQLException {
		if (isNull(columnIndex)) {
			// Null reads as 0 in each numeric getter; only wasNull tells it apart from a stored
			// zero.
			return 0;
		}
		return rsLocal ? CommonRdb.toDouble(local(columnIndex)) : RL.GetDoubleVal(TC);
	}

	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		// Built from the trimmed text instead of a numeric read, so " 12.50 " gives 12.50 with
		// scale 2; text that is not a decimal number raises 17059 naming it.
		String s = getString(columnIndex);
		try {
			return (s == null) ? null : new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			throw new RdbException(17059, s);
		}
	}

	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		BigDecimal d = getBigDecimal(columnIndex);
		// Rounds half up to the scale asked: 2.345 at scale 2 gives 2.35.
		return (d == null) ? null : d.setScale(scale, BigDecimal.ROUND_HALF_UP);
	}

	public byte[] getBytes(int columnIndex) throws SQLException {
		if (isNull(columnIndex)) {
			return null;
		}
		return rsLocal ? CommonRdb.toBytes(local(columnIndex)) : RL.GetBinVal(TC, null);
	}

	/**
	 * The value as milliseconds, for the date, time and timestamp getters.
	 */
	long millis(int columnIndex) throws SQLException {
		// Callers must run isNull first, since in cursor mode that is what points TC at the
		// column.
		return rsLocal ? CommonRdb.toMillis(local(columnIndex)) : RL.GetDateValL(TC);
	}

	public java.sql.Date getDate(int columnIndex) throws SQLException {
		// getDate, getTime and getTimestamp use the same milliseconds; only the wrapper class
		// differs.
		return isNull(columnIndex) ? null : new java.sql.Date(millis(columnIndex));
	}

	public java.sql.Time getTime(int columnIndex) throws SQLException {
		return isNull(columnIndex) ? null : new java.sql.Time(millis(columnIndex));
	}

	public java.sql.Timestamp getTimestamp(int columnIndex) throws SQLException {
		if (isNull(columnIndex)) {
			return null;
		}
		java.sql.Timestamp t = new java.sql.Timestamp(millis(columnIndex));
		// a timestamp's text keeps what lies below the millisecond
		String s = getString(columnIndex).trim();
		// Only text holding both a '-' and a ':' is parsed for its fraction; a fraction of .123456
		// sets 123456000 nanoseconds, and any other text keeps the millisecond value.
		if (s.indexOf('-') != -1 && s.indexOf(':') != -1) {
			t.setNanos(java.sql.Timestamp.valueOf(s).getNanos());
		}
		return t;
	}

	public java.sql.Date getDate(int columnIndex, java.util.Calendar cal) throws SQLException {
		// The result is the same as getDate(columnIndex); cal is not used. The time and timestamp
		// forms below work the same way.
		return getDate(columnIndex);
	}

	public java.sql.Time getTime(int columnIndex, java.util.Calendar cal) throws SQLException {
		return getTime(columnIndex);
	}

	public java.sql.Timestamp getTimestamp(int columnIndex, java.util.Calendar cal) throws SQLException {
		return getTimestamp(columnIndex);
	}

	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		// The whole value is read into memory by getBytes before the stream is made.
		byte[] b = getBytes(columnIndex);
		return (b == null) ? null : new ByteArrayInputStream(b);
	}

	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		// Both this and getBinaryStream give the same bytes as getAsciiStream.
		return getAsciiStream(columnIndex);
	}

	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		return getAsciiStream(columnIndex);
	}

	public Reader getCharacterStream(int columnIndex) throws SQLException {
		String s = getString(columnIndex);
		// Reads from a copy of the string's characters taken when called.
		return (s == null) ? null : new CharArrayReader(s.toCharArray());
	}

	/**
	 * The value as the Java type of its column.
	 */
	public Object getObject(int columnIndex) throws SQLException {
		if (isNull(columnIndex)) {
			return null;
		}
		if (rsLocal) {
			// A local value comes back as stored, whatever type its column lists.
			return local(columnIndex);
		}
		// A cursor value maps by the JDBC type GetColInfo gave: TINYINT and SMALLINT widen to
		// Integer, REAL and FLOAT become Double, DECIMAL and NUMERIC go through text to
		// BigDecimal.
		switch (rsColTypes[columnIndex - 1]) {
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.INTEGER:
			return new Integer(getInt(columnIndex));
		case Types.BIGINT:
			return new Long(getLong(columnIndex));
		case Types.DECIMAL:
		case Types.NUMERIC:
			return getBigDecimal(columnIndex);
		case Types.REAL:
		case Types.FLOAT:
		case Types.DOUBLE:
			return new Double(getDouble(columnIndex));
		case Types.BOOLEAN:
			return new Boolean(getBoolean(columnIndex));
		case Types.DATE:
			return getDate(columnIndex);
		case Types.TIME:
			return getTime(columnIndex);
		case Types.TIMESTAMP:
			return getTimestamp(columnIndex);
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
		case Types.BLOB:
			return getBytes(columnIndex);
		}
		// Any type not listed, such as CHAR or VARCHAR, comes back as a String.
		return getString(columnIndex);
	}

	public Object getObject(int columnIndex, java.util.Map map) throws SQLException {
		return getObject(columnIndex);
	}

	public java.net.URL getURL(int columnIndex) throws SQLException {
		String s = getString(columnIndex);
		try {
			// Text that is not a valid URL raises the same 17059 as a bad number.
			return (s == null) ? null : new java.net.URL(s);
		} catch (java.net.MalformedURLException e) {
			throw new RdbException(17059, s);
		}
	}

	public java.sql.Blob getBlob(int columnIndex) throws SQLException {
		byte[] b = getBytes(columnIndex);
		// The whole value is read into memory before it is wrapped, so the Blob holds the bytes as
		// they were when read.
		return (b == null) ? null : new SerialBlob(b);
	}

	public java.sql.Clob getClob(int columnIndex) throws SQLException {
		String s = getString(columnIndex);
		return (s == null) ? null : new SerialClob(s.toCharArray());
	}

	public SQLWarning getWarnings() throws SQLException {
		return rsWarning;
	}

	public void clearWarnings() throws SQLException {
		rsWarning = null;
	}

	public String getCursorName() throws SQLException {
		// Null for a result set with no statement, as ones built by setLocal alone have.
		return rsStmt == null ? null : rsStmt.stmtCursName;
	}

	public java.sql.Statement getStatement() throws SQLException {
		return rsStmt;
	}

	public int getType() throws SQLException {
		return rsType;
	}

	public int getConcurrency() throws SQLException {
		return rsConcur;
	}

	public void setFetchSize(int rows) throws SQLException {
		// Negative sizes raise 17020, as do sizes above a set max rows; e.g. with max rows 100,
		// 150 fails, while 0 is accepted and leaves the size unchanged.
		if (rows < 0 || (rsMaxRows > 0 && rows > rsMaxRows)) {
			throw new RdbException(17020);
		}
		if (rows > 0) {
			rsFetchSize = rows;
		}
	}

	public int getFetchSize() throws SQLException {
		return rsFetchSize;
	}

	public void setFetchDirection(int direction) throws SQLException {
		if (direction != FETCH_FORWARD && direction != FETCH_REVERSE && direction != FETCH_UNKNOWN) {
			throw new RdbException(99003);
		}
		// Only recorded for getFetchDirection; the move methods do not read it.
		rsFetchDirection = direction;
	}

	public int getFetchDirection() throws SQLException {
		return rsFetchDirection;
	}

	public int getRow() throws SQLException {
		checkOpen();
		// 0 when off the rows, whether before the first or after the last.
		return rsRowNum;
	}

	public boolean isBeforeFirst() throws SQLException {
		// An empty result set answers false here and in isAfterLast; isEmpty also raises 17010
		// when the result set is closed.
		return rsRowNum == 0 && !rsAfterLast && !isEmpty();
	}

	public boolean isAfterLast() throws SQLException {
		return rsAfterLast && !isEmpty();
	}

	public boolean isFirst() throws SQLException {
		// Reads only the row number, with no open check.
		return rsRowNum == 1;
	}

	/**
	 * On the last row: for a cursor of the database layer it says, counting the rows already
	 * brought to the client and not yet read.
	 */
	public boolean isLast() throws SQLException {
		checkOpen();
		if (rsRowNum == 0) {
			return false;
		}
		if (rsLocal) {
			return rsRowNum == rsRows.size();
		}
		// With max rows, the row at the limit is the last one the caller can see, e.g. row 10 when
		// max rows is 10.
		if (rsMaxRows > 0 && rsRowNum >= rsMaxRows) {
			return true;
		}
		// Rows fetched into the cache but not yet returned by next are passed as ahead; a
		// scrollable cursor, which does not read through the cache, passes 0.
		int ahead = (TC.cache == null || rsType != TYPE_FORWARD_ONLY) ? 0 : TC.cache.ahead();
		return RL.IsLast(TC, ahead);
	}

	boolean isEmpty() throws SQLException {
		checkOpen();
		return rsLocal ? rsRows.isEmpty() : RL.IsEmpty(TC);
	}

	public boolean absolute(int row) throws SQLException {
		// Negative rows count from the end and 0 moves before the first row; all of the moves
		// below go through scroll and need a scrollable type.
		return scroll(true, row);
	}

	public boolean relative(int rows) throws SQLException {
		return scroll(false, rows);
	}

	public boolean first() throws SQLException {
		return scroll(true, 1);
	}

	public boolean last() throws SQLException {
		// Absolute -1 is the last row, or the last one within max rows when an extra row exists.
		return scroll(true, -1);
	}

	public boolean previous() throws SQLException {
		return scroll(false, -1);
	}

	public void beforeFirst() throws SQLException {
		// Absolute 0 with pos 0 leaves the rows, and scroll treats that as before the first row.
		scroll(true, 0);
	}

	public void afterLast() throws SQLException {
		// Integer.MAX_VALUE is past any row, so the position ends after the last; in local mode it
		// is above n and gives row 0.
		scroll(true, Integer.MAX_VALUE);
	}

	/**
	 * Keeps a new value of a column of the current row (or of the insert row) until updateRow or
	 * insertRow.
	 */
	void update(int col, Object x) throws SQLException {
		checkUpdatable();
		if (col < 1 || col > rsNumCols) {
			throw new RdbException(17003, "" + col);
		}
		// The first change copies every user column of the current row, so updateRow sends
		// unchanged values too; on the insert row all start null. Off the rows getObject raises
		// 17011, so a current row is needed.
		if (rsUpdate == null) {
			rsUpdate = new Object[rsNumCols];
			for (int i = 0; i < rsNumCols; i++) {
				rsUpdate[i] = rsOnInsertRow ? null : getObject(i + 1);
			}
		}
		// Later changes to the same column replace earlier ones until the row is sent or
		// cancelled.
		rsUpdate[col - 1] = x;
	}

	/**
	 * Hands the row being updated or inserted to the database layer.
	 */
	void setRow() throws SQLException {
		if (rsUpdate == null) {
			// With nothing pending, column 1 is set to its own value (or null on the insert row)
			// so rsUpdate exists and the whole row is sent.
			update(1, rsOnInsertRow ? null : getObject(1));
		}
		// The values are turned into bytes by Client.toBytes and handed over with the user column
		// count.
		RL.SetRow(TC, rsNumCols, Client.toBytes(rsUpdate));
		// Cleared after sending, so the next change starts again from the row's values.
		rsUpdate = null;
	}

	public void updateRow() throws SQLException {
		checkUpdatable();
		if (rsOnInsertRow || rsRowNum == 0) {
			throw new RdbException(17011);
		}
		// The dbkey is read once and then used twice: to update the row and to read it back with
		// RefreshRow.
		byte[] dbk = dbkey();
		setRow();
		RL.UpdateRow(TC, dbk);
		RL.getStats().incrStat(Statistics.STAT_UPDATES, 1);
		RL.RefreshRow(TC, dbk);
	}

	public void deleteRow() throws SQLException {
		checkUpdatable();
		if (rsOnInsertRow || rsRowNum == 0) {
			throw new RdbException(17011);
		}
		// The position is left as it was after the delete.
		RL.DeleteRow(TC, dbkey());
		RL.getStats().incrStat(Statistics.STAT_DELETES, 1);
	}

	public void refreshRow() throws SQLException {
		checkUpdatable();
		if (rsRowNum == 0) {
			throw new RdbException(17011);
		}
		// Pending changes are dropped before the row is read again by its dbkey.
		rsUpdate = null;
		RL.RefreshRow(TC, dbkey());
	}

	public void moveToInsertRow() throws SQLException {
		checkUpdatable();
		// Pending changes are dropped, but rsRowNum stays, so moveToCurrentRow goes back to the
		// same row.
		rsOnInsertRow = true;
		rsUpdate = null;
	}

	public void moveToCurrentRow() throws SQLException {
		checkUpdatable();
		rsOnInsertRow = false;
		rsUpdate = null;
	}

	public void insertRow() throws SQLException {
		checkUpdatable();
		if (!rsOnInsertRow) {
			throw new RdbException(17011);
		}
		setRow();
		// The result set stays on the insert row with rsUpdate cleared, so the next update starts
		// from all nulls.
		RL.InsertRow(TC);
		RL.getStats().incrStat(Statistics.STAT_INSERTS, 1);
	}

	public void cancelRowUpdates() throws SQLException {
		checkUpdatable();
		rsUpdate = null;
	}

	public void updateNull(int columnIndex) throws SQLException {
		update(columnIndex, null);
	}

	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		update(columnIndex, new Boolean(x));
	}

	public void updateByte(int columnIndex, byte x) throws SQLException {
		// Byte and short values are kept as Integer and float as Double, so the pending row holds
		// only a few boxed types.
		update(columnIndex, new Integer(x));
	}

	public void updateShort(int columnIndex, short x) throws SQLException {
		update(columnIndex, new Integer(x));
	}

	public void updateInt(int columnIndex, int x) throws SQLException {
		update(columnIndex, new Integer(x));
	}

	public void updateLong(int columnIndex, long x) throws SQLException {
		update(columnIndex, new Long(x));
	}

	public void updateFloat(int columnIndex, float x) throws SQLException {
		update(columnIndex, new Double(x));
	}

	public void updateDouble(int columnIndex, double x) throws SQLException {
		update(columnIndex, new Double(x));
	}

	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
		update(columnIndex, x);
	}

	public void updateString(int columnIndex, String x) throws SQLException {
		update(columnIndex, x);
	}

	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		update(columnIndex, x);
	}

	public void updateDate(int columnIndex, java.sql.Date x) throws SQLException {
		update(columnIndex, x);
	}

	public void updateTime(int columnIndex, java.sql.Time x) throws SQLException {
		update(columnIndex, x);
	}

	public void updateTimestamp(int columnIndex, java.sql.Timestamp x) throws SQLException {
		update(columnIndex, x);
	}

	public void updateObject(int columnIndex, Object x) throws SQLException {
		update(columnIndex, x);
	}

	public void updateObject(int columnIndex, Object x, int scale) throws SQLException {
		// The scale plays no part; x is kept as given.
		update(columnIndex, x);
	}

	public String getString(String columnLabel) throws SQLException {
		// Label getters resolve the label with findColumn first, so an unknown name raises 17006
		// before any open or row check.
		return getString(findColumn(columnLabel));
	}

	public boolean getBoolean(String columnLabel) throws SQLException {
		return getBoolean(findColumn(columnLabel));
	}

	public byte getByte(String columnLabel) throws SQLException {
		return getByte(findColumn(columnLabel));
	}

	public short getShort(String columnLabel) throws SQLException {
		return getShort(findColumn(columnLabel));
	}

	public int getInt(String columnLabel) throws SQLException {
		return getInt(findColumn(columnLabel));
	}

	public long getLong(String columnLabel) throws SQLException {
		return getLong(findColumn(columnLabel));
	}

	public float getFloat(String columnLabel) throws SQLException {
		return getFloat(findColumn(columnLabel));
	}

	public double getDouble(String columnLabel) throws SQLException {
		return getDouble(findColumn(columnLabel));
	}

	public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
		return getBigDecimal(findColumn(columnLabel));
	}

	public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException {
		return getBigDecimal(findColumn(columnLabel), scale);
	}

	public byte[] getBytes(String columnLabel) throws SQLException {
		return getBytes(findColumn(columnLabel));
	}

	public java.sql.Date getDate(String columnLabel) throws SQLException {
		return getDate(findColumn(columnLabel));
	}

	public java.sql.Time getTime(String columnLabel) throws SQLException {
		return getTime(findColumn(columnLabel));
	}

	public java.sql.Timestamp getTimestamp(String columnLabel) throws SQLException {
		return getTimestamp(findColumn(columnLabel));
	}

	public java.sql.Date getDate(String columnLabel, java.util.Calendar cal) throws SQLException {
		return getDate(findColumn(columnLabel), cal);
	}

	public java.sql.Time getTime(String columnLabel, java.util.Calendar cal) throws SQLException {
		return getTime(findColumn(columnLabel), cal);
	}

	public java.sql.Timestamp getTimestamp(String columnLabel, java.util.Calendar cal) throws SQLException {
		return getTimestamp(findColumn(columnLabel), cal);
	}

	public InputStream getAsciiStream(String columnLabel) throws SQLException {
		return getAsciiStream(findColumn(columnLabel));
	}

	public InputStream getUnicodeStream(String columnLabel) throws SQLException {
		return getUnicodeStream(findColumn(columnLabel));
	}

	public InputStream getBinaryStream(String columnLabel) throws SQLException {
		return getBinaryStream(findColumn(columnLabel));
	}

	public Reader getCharacterStream(String columnLabel) throws SQLException {
		return getCharacterStream(findColumn(columnLabel));
	}

	public Object getObject(String columnLabel) throws SQLException {
		return getObject(findColumn(columnLabel));
	}

	public Object getObject(String columnLabel, java.util.Map map) throws SQLException {
		return getObject(findColumn(columnLabel), map);
	}

	public java.net.URL getURL(String columnLabel) throws SQLException {
		return getURL(findColumn(columnLabel));
	}

	public java.sql.Blob getBlob(String columnLabel) throws SQLException {
		return getBlob(findColumn(columnLabel));
	}

	public java.sql.Clob getClob(String columnLabel) throws SQLException {
		return getClob(findColumn(columnLabel));
	}

	public void updateNull(String columnLabel) throws SQLException {
		// Label updaters likewise resolve the label before update checks that the result set can
		// be updated.
		updateNull(findColumn(columnLabel));
	}

	public void updateBoolean(String columnLabel, boolean x) throws SQLException {
		updateBoolean(findColumn(columnLabel), x);
	}

	public void updateByte(String columnLabel, byte x) throws SQLException {
		updateByte(findColumn(columnLabel), x);
	}

	public void updateShort(String columnLabel, short x) throws SQLException {
		updateShort(findColumn(columnLabel), x);
	}

	public void updateInt(String columnLabel, int x) throws SQLException {
		updateInt(findColumn(columnLabel), x);
	}

	public void updateLong(String columnLabel, long x) throws SQLException {
		updateLong(findColumn(columnLabel), x);
	}

	public void updateFloat(String columnLabel, float x) throws SQLException {
		updateFloat(findColumn(columnLabel), x);
	}

	public void updateDouble(String columnLabel, double x) throws SQLException {
		updateDouble(findColumn(columnLabel), x);
	}

	public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException {
		updateBigDecimal(findColumn(columnLabel), x);
	}

	public void updateString(String columnLabel, String x) throws SQLException {
		updateString(findColumn(columnLabel), x);
	}

	public void updateBytes(String columnLabel, byte[] x) throws SQLException {
		updateBytes(findColumn(columnLabel), x);
	}

	public void updateDate(String columnLabel, java.sql.Date x) throws SQLException {
		updateDate(findColumn(columnLabel), x);
	}

	public void updateTime(String columnLabel, java.sql.Time x) throws SQLException {
		updateTime(findColumn(columnLabel), x);
	}

	public void updateTimestamp(String columnLabel, java.sql.Timestamp x) throws SQLException {
		updateTimestamp(findColumn(columnLabel), x);
	}

	public void updateObject(String columnLabel, Object x) throws SQLException {
		updateObject(findColumn(columnLabel), x);
	}

	public void updateObject(String columnLabel, Object x, int scale) throws SQLException {
		updateObject(findColumn(columnLabel), x, scale);
	}

	public java.sql.Array getArray(String columnLabel) throws SQLException {
		// Each feature in this group raises 17023, which RdbException maps to SQLState 0A000.
		throw new RdbException(17023, "<ResultSet.getArray>");
	}

	public java.sql.Array getArray(int columnIndex) throws SQLException {
		throw new RdbException(17023, "<ResultSet.getArray>");
	}

	public int getHoldability() throws SQLException {
		throw new RdbException(17023, "<ResultSet.getHoldability>");
	}

	public java.sql.ResultSetMetaData getMetaData() throws SQLException {
		// The column names and types are held in rsColNames and rsColTypes but are not given out
		// through metadata.
		throw new RdbException(17023, "<ResultSet.getMetaData>");
	}

	public java.io.Reader getNCharacterStream(String columnLabel) throws SQLException {
		throw new RdbException(17023, "<ResultSet.getNCharacterStream>");
	}

	public java.io.Reader getNCharacterStream(int columnIndex) throws SQLException {
		throw new RdbException(17023, "<ResultSet.getNCharacterStream>");
	}

	public java.sql.NClob getNClob(String columnLabel) throws SQLException {
		throw new RdbException(17023, "<ResultSet.getNClob>");
	}

	public java.sql.NClob getNClob(int columnIndex) throws SQLException {
		throw new RdbException(17023, "<ResultSet.getNClob>");
	}

	public String getNString(String columnLabel) throws SQLException {
		throw new RdbException(17023, "<ResultSet.getNString>");
	}

	public String getNString(int columnIndex) throws SQLException {
		throw new RdbException(17023, "<ResultSet.getNString>");
	}

	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		throw new RdbException(17023, "<ResultSet.getObject>");
	}

	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		throw new RdbException(17023, "<ResultSet.getObject>");
	}

	public java.sql.Ref getRef(String columnLabel) throws SQLException {
		throw new RdbException(17023, "<ResultSet.getRef>");
	}

	public java.sql.Ref getRef(int columnIndex) throws SQLException {
		throw new RdbException(17023, "<ResultSet.getRef>");
	}

	public java.sql.RowId getRowId(String columnLabel) throws SQLException {
		throw new RdbException(17023, "<ResultSet.getRowId>");
	}

	public java.sql.RowId getRowId(int columnIndex) throws SQLException {
		throw new RdbException(17023, "<ResultSet.getRowId>");
	}

	public java.sql.SQLXML getSQLXML(String columnLabel) throws SQLException {
		throw new RdbException(17023, "<ResultSet.getSQLXML>");
	}

	public java.sql.SQLXML getSQLXML(int columnIndex) throws SQLException {
		throw new RdbException(17023, "<ResultSet.getSQLXML>");
	}

	public boolean isClosed() throws SQLException {
		// Raises 17023 as well; the open state lives only in rsOpen, which checkOpen tests.
		throw new RdbException(17023, "<ResultSet.isClosed>");
	}

	public boolean isWrapperFor(Class<?> type) throws SQLException {
		throw new RdbException(17023, "<ResultSet.isWrapperFor>");
	}

	public boolean rowDeleted() throws SQLException {
		// rowDeleted, rowInserted and rowUpdated raise 17023, so the effect of deleteRow,
		// insertRow or updateRow is not reported here.
		throw new RdbException(17023, "<ResultSet.rowDeleted>");
	}

	public boolean rowInserted() throws SQLException {
		throw new RdbException(17023, "<ResultSet.rowInserted>");
	}

	public boolean rowUpdated() throws SQLException {
		throw new RdbException(17023, "<ResultSet.rowUpdated>");
	}

	public <T> T unwrap(Class<T> type) throws SQLException {
		throw new RdbException(17023, "<ResultSet.unwrap>");
	}

	public void updateArray(String columnLabel, java.sql.Array array) throws SQLException {
		// Array, stream, LOB, national and ref updates all raise 17023; columns change only
		// through the typed update methods above, which take whole values.
		throw new RdbException(17023, "<ResultSet.updateArray>");
	}

	public void updateArray(int columnIndex, java.sql.Array array) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateArray>");
	}

	public void updateAsciiStream(String columnLabel, java.io.InputStream inputStream, int length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateAsciiStream>");
	}

	public void updateAsciiStream(String columnLabel, java.io.InputStream inputStream, long length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateAsciiStream>");
	}

	public void updateAsciiStream(String columnLabel, java.io.InputStream inputStream) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateAsciiStream>");
	}

	public void updateAsciiStream(int columnIndex, java.io.InputStream inputStream, int length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateAsciiStream>");
	}

	public void updateAsciiStream(int columnIndex, java.io.InputStream inputStream, long length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateAsciiStream>");
	}

	public void updateAsciiStream(int columnIndex, java.io.InputStream inputStream) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateAsciiStream>");
	}

	public void updateBinaryStream(String columnLabel, java.io.InputStream inputStream, int length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBinaryStream>");
	}

	public void updateBinaryStream(String columnLabel, java.io.InputStream inputStream, long length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBinaryStream>");
	}

	public void updateBinaryStream(String columnLabel, java.io.InputStream inputStream) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBinaryStream>");
	}

	public void updateBinaryStream(int columnIndex, java.io.InputStream inputStream, int length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBinaryStream>");
	}

	public void updateBinaryStream(int columnIndex, java.io.InputStream inputStream, long length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBinaryStream>");
	}

	public void updateBinaryStream(int columnIndex, java.io.InputStream inputStream) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBinaryStream>");
	}

	public void updateBlob(String columnLabel, java.io.InputStream inputStream, long length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBlob>");
	}

	public void updateBlob(String columnLabel, java.io.InputStream inputStream) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBlob>");
	}

	public void updateBlob(String columnLabel, java.sql.Blob blob) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBlob>");
	}

	public void updateBlob(int columnIndex, java.io.InputStream inputStream, long length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBlob>");
	}

	public void updateBlob(int columnIndex, java.io.InputStream inputStream) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBlob>");
	}

	public void updateBlob(int columnIndex, java.sql.Blob blob) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBlob>");
	}

	public void updateCharacterStream(String columnLabel, java.io.Reader reader, int length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateCharacterStream>");
	}

	public void updateCharacterStream(String columnLabel, java.io.Reader reader, long length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateCharacterStream>");
	}

	public void updateCharacterStream(String columnLabel, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateCharacterStream>");
	}

	public void updateCharacterStream(int columnIndex, java.io.Reader reader, int length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateCharacterStream>");
	}

	public void updateCharacterStream(int columnIndex, java.io.Reader reader, long length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateCharacterStream>");
	}

	public void updateCharacterStream(int columnIndex, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateCharacterStream>");
	}

	public void updateClob(String columnLabel, java.io.Reader reader, long length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateClob>");
	}

	public void updateClob(String columnLabel, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateClob>");
	}

	public void updateClob(String columnLabel, java.sql.Clob clob) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateClob>");
	}

	public void updateClob(int columnIndex, java.io.Reader reader, long length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateClob>");
	}

	public void updateClob(int columnIndex, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateClob>");
	}

	public void updateClob(int columnIndex, java.sql.Clob clob) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateClob>");
	}

	public void updateNCharacterStream(String columnLabel, java.io.Reader reader, long length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNCharacterStream>");
	}

	public void updateNCharacterStream(String columnLabel, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNCharacterStream>");
	}

	public void updateNCharacterStream(int columnIndex, java.io.Reader reader, long length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNCharacterStream>");
	}

	public void updateNCharacterStream(int columnIndex, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNCharacterStream>");
	}

	public void updateNClob(String columnLabel, java.io.Reader reader, long length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNClob>");
	}

	public void updateNClob(String columnLabel, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNClob>");
	}

	public void updateNClob(String columnLabel, java.sql.NClob nClob) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNClob>");
	}

	public void updateNClob(int columnIndex, java.io.Reader reader, long length) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNClob>");
	}

	public void updateNClob(int columnIndex, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNClob>");
	}

	public void updateNClob(int columnIndex, java.sql.NClob nClob) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNClob>");
	}

	public void updateNString(String columnLabel, String x) throws SQLException {
		// National strings raise 17023 too; updateString takes plain strings.
		throw new RdbException(17023, "<ResultSet.updateNString>");
	}

	public void updateNString(int columnIndex, String x) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNString>");
	}

	public void updateRef(String columnLabel, java.sql.Ref ref) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateRef>");
	}

	public void updateRef(int columnIndex, java.sql.Ref ref) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateRef>");
	}

	public void updateRowId(String columnLabel, java.sql.RowId rowId) throws SQLException {
		// Row ids cannot be set; the row is named only by the hidden dbkey column that updateRow
		// and deleteRow read.
		throw new RdbException(17023, "<ResultSet.updateRowId>");
	}

	public void updateRowId(int columnIndex, java.sql.RowId rowId) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateRowId>");
	}

	public void updateSQLXML(String columnLabel, java.sql.SQLXML xmlObject) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateSQLXML>");
	}

	public void updateSQLXML(int columnIndex, java.sql.SQLXML xmlObject) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateSQLXML>");
	}
}
