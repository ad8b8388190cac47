package oracle.rdb.jdbc.common;

import java.sql.SQLException;

import oracle.rdb.jdbc.util.Properties;

/**
 * A connection to a database through the driver's database layer (RL).
 */
public class Connection implements java.sql.Connection, ConstantsImp {

	Rdb RL;
	boolean connOpen;
	boolean connIsControl;
	boolean connRollbackOnDeadlock;

	Connection() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	Connection(Rdb rl) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	Connection(Rdb rl, String database, String url, Properties info) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	int getRdbCtx() {
		throw new UnsupportedOperationException("[B]");
	}

	int getFetchSize() {
		throw new UnsupportedOperationException("[B]");
	}

	String getDialect() {
		throw new UnsupportedOperationException("[B]");
	}

	boolean keepingSQLCache() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	boolean keepingPSCache() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	boolean getUseHints() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	boolean isAutoCommit() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	boolean isInTrans() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	boolean isOpen() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	boolean isControl() throws SQLException {
		throw new UnsupportedOperationException("[F]");
	}

	void setInTrans(boolean inTrans) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	void setInRWTrans() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	void setInROTrans() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	void forceCommit() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	void forceRollback() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	void addToSQLCache(Statement s) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	void addToSQLCache(String id, Statement s) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	boolean alreadyInSQLCache(String id) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	Statement getFromSQLCache(String id) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	Statement getFromSQLCache(String id, boolean remove) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	void clearSQLCache() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	int getSQLCacheMax() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	int getSQLCacheSize() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	long getSQLCacheHits() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	long getSQLCacheMisses() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	void setSQLCacheMax(int max) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	boolean getSQLCachePS() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	void setSQLCachePS(boolean on) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	void setFetchSize(int rows) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	void stopClient(String id) throws SQLException {
		throw new UnsupportedOperationException("[F]");
	}

	void stopServer() throws SQLException {
		throw new UnsupportedOperationException("[F]");
	}

	String getDbspec() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	String getDbURL() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public void abort(java.util.concurrent.Executor executor) throws SQLException {
		throw new RdbException(17023, "<Connection.abort>");
	}

	public void clearWarnings() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public void close() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public void commit() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public java.sql.Array createArrayOf(String string, Object[] objects) throws SQLException {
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
		throw new UnsupportedOperationException("[B]");
	}

	public java.sql.Statement createStatement(int n, int n2, int n22) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public java.sql.Statement createStatement(int n, int n2) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public java.sql.Struct createStruct(String string, Object[] objects) throws SQLException {
		throw new RdbException(17023, "<Connection.createStruct>");
	}

	public boolean getAutoCommit() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public String getCatalog() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public java.util.Properties getClientInfo() throws SQLException {
		throw new RdbException(17023, "<Connection.getClientInfo>");
	}

	public String getClientInfo(String string) throws SQLException {
		throw new RdbException(17023, "<Connection.getClientInfo>");
	}

	public int getHoldability() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public java.sql.DatabaseMetaData getMetaData() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public int getNetworkTimeout() throws SQLException {
		throw new RdbException(17023, "<Connection.getNetworkTimeout>");
	}

	public String getSchema() throws SQLException {
		throw new RdbException(17023, "<Connection.getSchema>");
	}

	public int getTransactionIsolation() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public java.util.Map getTypeMap() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public java.sql.SQLWarning getWarnings() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public boolean isClosed() throws SQLException {
		throw new RdbException(17023, "<Connection.isClosed>");
	}

	public boolean isReadOnly() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public boolean isValid(int n) throws SQLException {
		throw new RdbException(17023, "<Connection.isValid>");
	}

	public boolean isWrapperFor(Class<?> type) throws SQLException {
		throw new RdbException(17023, "<Connection.isWrapperFor>");
	}

	public String nativeSQL(String string) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public java.sql.CallableStatement prepareCall(String string, int n, int n2, int n22) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public java.sql.CallableStatement prepareCall(String string, int n, int n2) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public java.sql.CallableStatement prepareCall(String string) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public java.sql.PreparedStatement prepareStatement(String string, int[] ints) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public java.sql.PreparedStatement prepareStatement(String string, String[] strings) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public java.sql.PreparedStatement prepareStatement(String string, int n, int n2, int n22) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public java.sql.PreparedStatement prepareStatement(String string, int n, int n2) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public java.sql.PreparedStatement prepareStatement(String string, int n) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public java.sql.PreparedStatement prepareStatement(String string) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public void releaseSavepoint(java.sql.Savepoint savepoint) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public void rollback() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public void rollback(java.sql.Savepoint savepoint) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public void setAutoCommit(boolean flag) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public void setCatalog(String string) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public void setClientInfo(String string, String x) throws java.sql.SQLClientInfoException {
		throw new java.sql.SQLClientInfoException(TextLiterals.getOraMsg(17023,
				new String[] { "<Connection.setClientInfo>" }), "0A000", 17023, null);
	}

	public void setClientInfo(java.util.Properties properties) throws java.sql.SQLClientInfoException {
		throw new java.sql.SQLClientInfoException(TextLiterals.getOraMsg(17023,
				new String[] { "<Connection.setClientInfo>" }), "0A000", 17023, null);
	}

	public void setHoldability(int parameterIndex) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public void setNetworkTimeout(java.util.concurrent.Executor executor, int x) throws SQLException {
		throw new RdbException(17023, "<Connection.setNetworkTimeout>");
	}

	public void setReadOnly(boolean flag) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public java.sql.Savepoint setSavepoint() throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public java.sql.Savepoint setSavepoint(String string) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public void setSchema(String string) throws SQLException {
		throw new RdbException(17023, "<Connection.setSchema>");
	}

	public void setTransactionIsolation(int parameterIndex) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public void setTypeMap(java.util.Map map) throws SQLException {
		throw new UnsupportedOperationException("[B]");
	}

	public <T> T unwrap(Class<T> type) throws SQLException {
		throw new RdbException(17023, "<Connection.unwrap>");
	}

}
