/*
 * Implements java.sql.Connection on top of a database layer, RL, and passes every transaction call
 * the context handle CTX that RL.Connect returned. The full constructor reads its settings from
 * the connection properties and then attaches, unless a control property is present. checkOpen
 * uses connOpen to guard commit, rollback, statement creation and metadata. setDefTrans sends each
 * transaction setting to the database before the fields change, and commit, rollback and close run
 * RL's queued requests first. A statement cache keyed by SQL closes its oldest entries once it
 * grows past connSQLCacheMax. Many of the java.sql.Connection methods just throw error 17023.
 */
package oracle.rdb.jdbc.common;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Hashtable;
import java.util.Vector;

import oracle.rdb.jdbc.util.Properties;
import oracle.rdb.jdbc.util.Util;

/**
 * A connection to a database through the driver's database layer (RL).
 */
public class Connection implements java.sql.Connection, ConstantsImp {

	/**
	 * The same layer goes to every Statement, PreparedStatement, CallableStatement and
	 * DatabaseMetaData this connection creates.
	 */
	Rdb RL;
	/**
	 * Stays 0 until an attach succeeds, and a control connection keeps 0.
	 */
	int CTX;
	boolean connOpen;
	boolean connIsControl;
	boolean connRollbackOnDeadlock;
	boolean connAutoCommit = true;
	boolean connReadOnly;
	boolean connUseHints;
	/**
	 * connInTrans is true during any transaction. The RW and RO flags say which kind it is and are
	 * cleared together with it.
	 */
	boolean connInTrans;
	boolean connInRWTrans;
	boolean connInROTrans;
	/**
	 * The full constructor replaces this with RL's default, or with the fetchsize property if one
	 * is given.
	 */
	int connFetchSize = 100;
	int connLockWait;
	/**
	 * Passed to RL.Connect as the level at attach time. setTransactionIsolation changes it only
	 * after RL has accepted the new level.
	 */
	int connIsolation = TRANSACTION_SERIALIZABLE;
	int connHoldability = java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT;
	String connDialect;
	String connDbspec;
	String connURL;
	Properties connInfo;
	SQLWarning connWarning;
	/**
	 * 0 turns the cache off, because addToSQLCache then does nothing; a negative value keeps every
	 * entry, because trimming happens only for max >= 0.
	 */
	int connSQLCacheMax;
	boolean connSQLCachePS;
	// the SQL cache: statements by their SQL (prepared statements under "<PS>" and the SQL),
	// the oldest first
	Hashtable connSQLCache = new Hashtable();
	/**
	 * Each id appears here once and matches a key of connSQLCache.
	 */
	Vector connSQLCacheOrder = new Vector();
	/**
	 * Both counters rise in getFromSQLCache, on every lookup.
	 */
	long connSQLCacheHits;
	long connSQLCacheMisses;
	DatabaseMetaData connMetaData;

	Connection() throws SQLException {
		this(null);
	}

	Connection(Rdb rl) throws SQLException {
		// nothing is attached, so the connection is not open
		RL = rl;
	}

	/**
	 * Properties are read before the attach. fetchsize and lockwait accept anything Integer.decode
	 * takes, so "0x20" gives 32, and a badly formed value throws NumberFormatException out of the
	 * constructor.
	 */
	Connection(Rdb rl, String database, String url, Properties info) throws SQLException {
		RL = rl;
		if (RL.tracing(2)) {
			Object[] args = new Object[] { database, url };
			Debug.method(RL, this, args);
		}
		connDbspec = database;
		connURL = url;
		connInfo = info;
		connFetchSize = RL.getDefaultFetchSize();
		if (property("fetchsize") != null) {
			connFetchSize = Integer.decode(property("fetchsize")).intValue();
		}
		if (property("lockwait") != null) {
			connLockWait = Integer.decode(property("lockwait")).intValue();
		}
		connUseHints = Util.toBoolean(property("usehints"));
		connRollbackOnDeadlock = Util.toBoolean(property("rollbackondeadlock"));
		connDialect = property("dialect");
		// Any value of control, even an empty one, makes this a control connection.
		connIsControl = (property("control") != null);
		// a control connection talks to the server alone and attaches no database
		if (!connIsControl) {
			try {
				// The attach gets the user, password and flags properties, the isolation and lock
				// wait set so far, a txType of 0, and a txAuto of 1, which matches connAutoCommit
				// starting as true.
				CTX = RL.Connect(0, database, property("user"), property("password"),
						property("flags"), null, connIsolation, connLockWait, 0, 1);
			} catch (SQLException se) {
				// a refused attach releases the socket and the server's session at once
				try {
					RL.Cleanup(0);
				} catch (Exception e) {
				}
				// Any failure in Cleanup is swallowed, so the caller always sees the attach error.
				throw se;
			}
		}
		// Reached only when the attach succeeded or was skipped, so a control connection also
		// counts as open.
		connOpen = true;
	}

	/**
	 * A property of the connection, looked up as given and in lower case (the URL gives its
	 * properties in lower case).
	 */
	String property(String name) {
		return connInfo.findProperty(name);
	}

	/**
	 * Passes the autocommit, isolation, lock wait and read-only settings to the database as its
	 * default transaction; the connection keeps them once the database has taken them.
	 */
	void setDefTrans(boolean autoCommit, int isolation, boolean readOnly) throws SQLException {
		// The trailing 1 is txAuto, and readOnly goes as forceTT. If RL throws, the three fields
		// keep their old values.
		RL.SetDefTrans(CTX, autoCommit ? 1 : 0, isolation, connLockWait, readOnly ? 1 : 0, 1);
		connAutoCommit = autoCommit;
		connIsolation = isolation;
		connReadOnly = readOnly;
	}

	/**
	 * Drops the oldest cached statements, releasing their handles, until at most max are left
	 * (-1 keeps every one).
	 */
	void trimSQLCache(int max) throws SQLException {
		// a statement closed here must not go back into the prepared statement cache
		boolean ps = connSQLCachePS;
		connSQLCachePS = false;
		try {
			// A negative max trims nothing. An entry is removed even when the connection is
			// closed, but its statement is closed only while the connection is open.
			while (max >= 0 && connSQLCacheOrder.size() > max) {
				String id = (String) connSQLCacheOrder.firstElement();
				connSQLCacheOrder.removeElementAt(0);
				Statement s = (Statement) connSQLCache.remove(id);
				if (connOpen) {
					s.setForcedClose();
					s.close(true);
				}
			}
		} finally {
			// The finally block restores the PS setting even when closing a statement throws.
			connSQLCachePS = ps;
		}
	}

	void checkOpen() throws SQLException {
		if (!connOpen) {
			throw new RdbException(17008);
		}
	}

	int getRdbCtx() {
		return CTX;
	}

	int getFetchSize() {
		return connFetchSize;
	}

	String getDialect() {
		return connDialect;
	}

	boolean keepingSQLCache() throws SQLException {
		return connSQLCacheMax != 0;
	}

	/**
	 * The PS cache needs both its own switch and a non-zero maximum.
	 */
	boolean keepingPSCache() throws SQLException {
		return connSQLCachePS && connSQLCacheMax != 0;
	}

	boolean getUseHints() throws SQLException {
		return connUseHints;
	}

	boolean isAutoCommit() throws SQLException {
		return connAutoCommit;
	}

	boolean isInTrans() throws SQLException {
		return connInTrans;
	}

	boolean isOpen() throws SQLException {
		return connOpen;
	}

	boolean isControl() throws SQLException {
		return connIsControl;
	}

	void setInTrans(boolean inTrans) throws SQLException {
		connInTrans = inTrans;
		// Clearing the flag also clears both kind flags, while setting it true leaves them as they
		// were.
		if (!inTrans) {
			connInRWTrans = false;
			connInROTrans = false;
		}
	}

	void setInRWTrans() throws SQLException {
		connInTrans = true;
		connInRWTrans = true;
	}

	void setInROTrans() throws SQLException {
		connInTrans = true;
		connInROTrans = true;
	}

	void forceCommit() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		// Queued releases reach the database before the commit. The commit counter rises only
		// after CommitTrans returns.
		RL.executeQueue();
		RL.CommitTrans(CTX);
		RL.getStats().incrStat(Statistics.STAT_EXP_COMMITS, 1);
		setInTrans(false);
	}

	void forceRollback() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		RL.executeQueue();
		// a control connection has no database, so no transaction
		if (!connIsControl) {
			RL.RollTrans(CTX);
		}
		// Counted even on a control connection, where no rollback is sent.
		RL.getStats().incrStat(Statistics.STAT_EXP_ROLLBACKS, 1);
		setInTrans(false);
	}

	void addToSQLCache(Statement s) throws SQLException {
		addToSQLCache(s.getSql(), s);
	}

	/**
	 * An id added again moves to the newest end. Going past the maximum closes the oldest: with a
	 * maximum of 2 and A and B cached, adding C closes A's statement.
	 */
	void addToSQLCache(String id, Statement s) throws SQLException {
		if (connSQLCacheMax == 0) {
			return;
		}
		// The old position is removed first, so the id stays in the order list only once.
		if (connSQLCache.containsKey(id)) {
			connSQLCacheOrder.removeElement(id);
		}
		connSQLCache.put(id, s);
		connSQLCacheOrder.addElement(id);
		trimSQLCache(connSQLCacheMax);
	}

	boolean alreadyInSQLCache(String id) throws SQLException {
		return connSQLCache.containsKey(id);
	}

	Statement getFromSQLCache(String id) throws SQLException {
		return getFromSQLCache(id, false);
	}

	/**
	 * Hits and misses are counted on every lookup, whether or not the entry is removed.
	 */
	Statement getFromSQLCache(String id, boolean remove) throws SQLException {
		Statement s = (Statement) connSQLCache.get(id);
		if (s == null) {
			connSQLCacheMisses++;
			return null;
		}
		connSQLCacheHits++;
		// a statement taken out belongs to its user until it is closed and cached again
		if (remove) {
			connSQLCache.remove(id);
			connSQLCacheOrder.removeElement(id);
		}
		return s;
	}

	void clearSQLCache() throws SQLException {
		// Closes every cached statement if the connection is open, and empties the cache either
		// way.
		trimSQLCache(0);
	}

	int getSQLCacheMax() throws SQLException {
		return connSQLCacheMax;
	}

	int getSQLCacheSize() throws SQLException {
		return connSQLCache.size();
	}

	long getSQLCacheHits() throws SQLException {
		return connSQLCacheHits;
	}

	long getSQLCacheMisses() throws SQLException {
		return connSQLCacheMisses;
	}

	void setSQLCacheMax(int max) throws SQLException {
		connSQLCacheMax = max;
		// A negative maximum trims nothing. A maximum of 0 empties the cache and stops any further
		// adds.
		if (max >= 0) {
			trimSQLCache(max);
		}
	}

	boolean getSQLCachePS() throws SQLException {
		return connSQLCachePS;
	}

	void setSQLCachePS(boolean on) throws SQLException {
		connSQLCachePS = on;
	}

	void setFetchSize(int rows) throws SQLException {
		connFetchSize = rows;
	}

	/**
	 * Ends the server sessions of client id, of the clients of database x ("@x") or of user u
	 * ("$u").
	 */
	void stopClient(String id) throws SQLException {
		if (RL.tracing(2)) {
			Debug.method(RL, this, new Object[] { id });
		}
		control("stopClient", new Object[] { id });
	}

	void stopServer() throws SQLException {
		if (RL.tracing(2)) {
			Debug.method(RL, this);
		}
		control("stopServer", new Object[0]);
	}

	/**
	 * Only a thin layer takes control operations; any other RL gives error 99071 with the op name.
	 */
	Object control(String op, Object[] args) throws SQLException {
		if (!(RL instanceof AbstractThinRdb)) {
			throw new RdbException(99071, op);
		}
		return ((AbstractThinRdb) RL).control(op, args);
	}

	String getDbspec() throws SQLException {
		return connDbspec;
	}

	String getDbURL() throws SQLException {
		return connURL;
	}

	public void abort(java.util.concurrent.Executor executor) throws SQLException {
		throw new RdbException(17023, "<Connection.abort>");
	}

	public void clearWarnings() throws SQLException {
		connWarning = null;
	}

	/**
	 * connOpen goes false first, so a second close returns at once even if this one fails. Cleanup
	 * runs in finally even after Disconnect throws; an error from Cleanup then replaces the
	 * earlier one, and non-SQL errors are wrapped in RdbException.
	 */
	public void close() throws SQLException {
		if (!connOpen) {
			return;
		}
		if (RL.tracing(2)) {
			Debug.method(RL, this);
		}
		connOpen = false;
		try {
			RL.executeQueue();
			if (!connIsControl) {
				RL.Disconnect(CTX, true);
			}
		} finally {
			try {
				RL.Cleanup(0);
			} catch (SQLException se) {
				throw se;
			} catch (Exception e) {
				throw new RdbException(e);
			}
		}
	}

	public void commit() throws SQLException {
		checkOpen();
		forceCommit();
	}

	public java.sql.Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		throw new RdbException(17023, "<Connection.createArrayOf>");
	}

	public java.sql.Blob createBlob() throws SQLException {
		throw new RdbException(17023, "<Connection.createBlob>");
	}

	public java.sql.Clob createClob() throws SQLException {
		throw new RdbException(17023, "<Connection.createClob>");
	}

	public java.sql.NClob createNClob() throws SQLException {
		throw new RdbException(17023, "<Connection.createNClob>");
	}

	public java.sql.SQLXML createSQLXML() throws SQLException {
		throw new RdbException(17023, "<Connection.createSQLXML>");
	}

	public java.sql.Statement createStatement() throws SQLException {
		return createStatement(java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY, connHoldability);
	}

	public java.sql.Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		checkOpen();
		return new Statement(RL, this, resultSetType, resultSetConcurrency,
				resultSetHoldability, 2);
	}

	public java.sql.Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		return createStatement(resultSetType, resultSetConcurrency, connHoldability);
	}

	public java.sql.Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		throw new RdbException(17023, "<Connection.createStruct>");
	}

	public boolean getAutoCommit() throws SQLException {
		return connAutoCommit;
	}

	public String getCatalog() throws SQLException {
		throw new RdbException(17023, "<Connection.getCatalog>");
	}

	public java.util.Properties getClientInfo() throws SQLException {
		throw new RdbException(17023, "<Connection.getClientInfo>");
	}

	public String getClientInfo(String name) throws SQLException {
		throw new RdbException(17023, "<Connection.getClientInfo>");
	}

	public int getHoldability() throws SQLException {
		return connHoldability;
	}

	/**
	 * The trace comes before checkOpen. The metadata object is made once and reused by every later
	 * call.
	 */
	public java.sql.DatabaseMetaData getMetaData() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		checkOpen();
		if (connMetaData == null) {
			connMetaData = new DatabaseMetaData(RL, this);
		}
		return connMetaData;
	}

	public int getNetworkTimeout() throws SQLException {
		throw new RdbException(17023, "<Connection.getNetworkTimeout>");
	}

	public String getSchema() throws SQLException {
		throw new RdbException(17023, "<Connection.getSchema>");
	}

	public int getTransactionIsolation() throws SQLException {
		return connIsolation;
	}

	public java.util.Map getTypeMap() throws SQLException {
		throw new RdbException(17023, "<Connection.getTypeMap>");
	}

	public java.sql.SQLWarning getWarnings() throws SQLException {
		return connWarning;
	}

	public boolean isClosed() throws SQLException {
		throw new RdbException(17023, "<Connection.isClosed>");
	}

	public boolean isReadOnly() throws SQLException {
		return connReadOnly;
	}

	public boolean isValid(int timeout) throws SQLException {
		throw new RdbException(17023, "<Connection.isValid>");
	}

	public boolean isWrapperFor(Class<?> type) throws SQLException {
		throw new RdbException(17023, "<Connection.isWrapperFor>");
	}

	public String nativeSQL(String sql) throws SQLException {
		throw new RdbException(17023, "<Connection.nativeSQL>");
	}

	public java.sql.CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		checkOpen();
		return new CallableStatement(RL, this, sql, resultSetType, resultSetConcurrency,
				resultSetHoldability);
	}

	public java.sql.CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		return prepareCall(sql, resultSetType, resultSetConcurrency, connHoldability);
	}

	public java.sql.CallableStatement prepareCall(String sql) throws SQLException {
		return prepareCall(sql, java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY, connHoldability);
	}

	public java.sql.PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		throw new RdbException(17023, "<Connection.prepareStatement>");
	}

	public java.sql.PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		throw new RdbException(17023, "<Connection.prepareStatement>");
	}

	public java.sql.PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		checkOpen();
		return new PreparedStatement(RL, this, sql, resultSetType, resultSetConcurrency,
				resultSetHoldability);
	}

	public java.sql.PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		return prepareStatement(sql, resultSetType, resultSetConcurrency, connHoldability);
	}

	public java.sql.PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		throw new RdbException(17023, "<Connection.prepareStatement>");
	}

	public java.sql.PreparedStatement prepareStatement(String sql) throws SQLException {
		return prepareStatement(sql, java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY, connHoldability);
	}

	public void releaseSavepoint(java.sql.Savepoint savepoint) throws SQLException {
		throw new RdbException(17023, "<Connection.releaseSavepoint>");
	}

	public void rollback() throws SQLException {
		checkOpen();
		forceRollback();
	}

	public void rollback(java.sql.Savepoint savepoint) throws SQLException {
		throw new RdbException(17023, "<Connection.rollback>");
	}

	public void setAutoCommit(boolean autoCommit) throws SQLException {
		if (RL.tracing(1)) {
			Object[] args = new Object[] { new Boolean(autoCommit) };
			Debug.method(RL, this, args);
		}
		checkOpen();
		// Queued requests run before the default transaction changes.
		RL.executeQueue();
		setDefTrans(autoCommit, connIsolation, connReadOnly);
		// turning autocommit on commits the transaction in progress
		if (autoCommit) {
			setInTrans(false);
		}
	}

	public void setCatalog(String catalog) throws SQLException {
		throw new RdbException(17023, "<Connection.setCatalog>");
	}

	public void setClientInfo(String name, String value) throws java.sql.SQLClientInfoException {
		// The method may throw only SQLClientInfoException, so the 17023 message is built here
		// with SQLState 0A000.
		throw new java.sql.SQLClientInfoException(TextLiterals.getOraMsg(17023,
				new String[] { "<Connection.setClientInfo>" }), "0A000", 17023, null);
	}

	public void setClientInfo(java.util.Properties properties) throws java.sql.SQLClientInfoException {
		throw new java.sql.SQLClientInfoException(TextLiterals.getOraMsg(17023,
				new String[] { "<Connection.setClientInfo>" }), "0A000", 17023, null);
	}

	/**
	 * Only stored here; statements created later get it as their default holdability.
	 */
	public void setHoldability(int holdability) throws SQLException {
		connHoldability = holdability;
	}

	public void setNetworkTimeout(java.util.concurrent.Executor executor, int milliseconds) throws SQLException {
		throw new RdbException(17023, "<Connection.setNetworkTimeout>");
	}

	/**
	 * setReadOnly and setTransactionIsolation resend the other two settings as they stand,
	 * changing only their own.
	 */
	public void setReadOnly(boolean readOnly) throws SQLException {
		checkOpen();
		setDefTrans(connAutoCommit, connIsolation, readOnly);
	}

	public java.sql.Savepoint setSavepoint() throws SQLException {
		throw new RdbException(17023, "<Connection.setSavepoint>");
	}

	public java.sql.Savepoint setSavepoint(String name) throws SQLException {
		throw new RdbException(17023, "<Connection.setSavepoint>");
	}

	public void setSchema(String schema) throws SQLException {
		throw new RdbException(17023, "<Connection.setSchema>");
	}

	public void setTransactionIsolation(int level) throws SQLException {
		checkOpen();
		setDefTrans(connAutoCommit, level, connReadOnly);
	}

	public void setTypeMap(java.util.Map map) throws SQLException {
		throw new RdbException(17023, "<Connection.setTypeMap>");
	}

	public <T> T unwrap(Class<T> type) throws SQLException {
		throw new RdbException(17023, "<Connection.unwrap>");
	}

}
