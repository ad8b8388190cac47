package oracle.rdb.jdbc.common;

import java.sql.SQLException;

/**
 * The rows of a query, read through the driver's database layer (RL).
 */
public class ResultSet implements java.sql.ResultSet, ConstantsImp {

	ResultSet() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	ResultSet(Rdb rl, Statement stmt, boolean local, int maxRows) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	void refresh(Rdb rl, Statement stmt, boolean local, int maxRows) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	void close(boolean batchIt, boolean release) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	void setMaxRows(int max) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	ResultSet cloneForCache(Statement stmt) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	void fixupTC(TableCursor tc) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	void doStatement() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	ResultSet copyToLocal(byte[] cols) throws Exception {
		throw new UnsupportedOperationException("[E]");
	}

	Statement getStatementInternal() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	RowCache createRowCache() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public boolean absolute(int n) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void afterLast() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void beforeFirst() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void cancelRowUpdates() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void clearWarnings() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void close() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void deleteRow() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public int findColumn(String string) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public boolean first() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Array getArray(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Array getArray(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.io.InputStream getAsciiStream(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.io.InputStream getAsciiStream(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.math.BigDecimal getBigDecimal(String columnLabel, int n) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.math.BigDecimal getBigDecimal(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.math.BigDecimal getBigDecimal(int columnIndex, int n) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.math.BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.io.InputStream getBinaryStream(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.io.InputStream getBinaryStream(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Blob getBlob(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Blob getBlob(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public boolean getBoolean(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public boolean getBoolean(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public byte getByte(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public byte getByte(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public byte[] getBytes(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public byte[] getBytes(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.io.Reader getCharacterStream(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.io.Reader getCharacterStream(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Clob getClob(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Clob getClob(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public int getConcurrency() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public String getCursorName() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Date getDate(String columnLabel, java.util.Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Date getDate(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Date getDate(int columnIndex, java.util.Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Date getDate(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public double getDouble(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public double getDouble(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public int getFetchDirection() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public int getFetchSize() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public float getFloat(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public float getFloat(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public int getHoldability() throws SQLException {
		throw new RdbException(17023, "<ResultSet.getHoldability>");
	}

	public int getInt(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public int getInt(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public long getLong(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public long getLong(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.ResultSetMetaData getMetaData() throws SQLException {
		throw new UnsupportedOperationException("[C]");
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

	public Object getObject(String columnLabel, java.util.Map map) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public Object getObject(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		throw new RdbException(17023, "<ResultSet.getObject>");
	}

	public Object getObject(int columnIndex, java.util.Map map) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public Object getObject(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Ref getRef(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Ref getRef(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public int getRow() throws SQLException {
		throw new UnsupportedOperationException("[C]");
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

	public short getShort(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public short getShort(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Statement getStatement() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public String getString(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public String getString(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Time getTime(String columnLabel, java.util.Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Time getTime(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Time getTime(int columnIndex, java.util.Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Time getTime(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Timestamp getTimestamp(String columnLabel, java.util.Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Timestamp getTimestamp(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Timestamp getTimestamp(int columnIndex, java.util.Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.Timestamp getTimestamp(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public int getType() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.net.URL getURL(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.net.URL getURL(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.io.InputStream getUnicodeStream(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.io.InputStream getUnicodeStream(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public java.sql.SQLWarning getWarnings() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void insertRow() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public boolean isAfterLast() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public boolean isBeforeFirst() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public boolean isClosed() throws SQLException {
		throw new RdbException(17023, "<ResultSet.isClosed>");
	}

	public boolean isFirst() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public boolean isLast() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public boolean isWrapperFor(Class<?> type) throws SQLException {
		throw new RdbException(17023, "<ResultSet.isWrapperFor>");
	}

	public boolean last() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void moveToCurrentRow() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void moveToInsertRow() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public boolean next() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public boolean previous() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void refreshRow() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public boolean relative(int n) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public boolean rowDeleted() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public boolean rowInserted() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public boolean rowUpdated() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void setFetchDirection(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void setFetchSize(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public <T> T unwrap(Class<T> type) throws SQLException {
		throw new RdbException(17023, "<ResultSet.unwrap>");
	}

	public void updateArray(String columnLabel, java.sql.Array array) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateArray(int columnIndex, java.sql.Array array) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateAsciiStream(String columnLabel, java.io.InputStream inputStream, int n) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateAsciiStream(String columnLabel, java.io.InputStream inputStream, long n) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateAsciiStream>");
	}

	public void updateAsciiStream(String columnLabel, java.io.InputStream inputStream) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateAsciiStream>");
	}

	public void updateAsciiStream(int columnIndex, java.io.InputStream inputStream, int n) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateAsciiStream(int columnIndex, java.io.InputStream inputStream, long n) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateAsciiStream>");
	}

	public void updateAsciiStream(int columnIndex, java.io.InputStream inputStream) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateAsciiStream>");
	}

	public void updateBigDecimal(String columnLabel, java.math.BigDecimal bigDecimal) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateBigDecimal(int columnIndex, java.math.BigDecimal bigDecimal) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateBinaryStream(String columnLabel, java.io.InputStream inputStream, int n) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateBinaryStream(String columnLabel, java.io.InputStream inputStream, long n) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBinaryStream>");
	}

	public void updateBinaryStream(String columnLabel, java.io.InputStream inputStream) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBinaryStream>");
	}

	public void updateBinaryStream(int columnIndex, java.io.InputStream inputStream, int n) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateBinaryStream(int columnIndex, java.io.InputStream inputStream, long n) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBinaryStream>");
	}

	public void updateBinaryStream(int columnIndex, java.io.InputStream inputStream) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBinaryStream>");
	}

	public void updateBlob(String columnLabel, java.io.InputStream inputStream, long n) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBlob>");
	}

	public void updateBlob(String columnLabel, java.io.InputStream inputStream) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBlob>");
	}

	public void updateBlob(String columnLabel, java.sql.Blob blob) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateBlob(int columnIndex, java.io.InputStream inputStream, long n) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBlob>");
	}

	public void updateBlob(int columnIndex, java.io.InputStream inputStream) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateBlob>");
	}

	public void updateBlob(int columnIndex, java.sql.Blob blob) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateBoolean(String columnLabel, boolean flag) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateBoolean(int columnIndex, boolean flag) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateByte(String columnLabel, byte x) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateByte(int columnIndex, byte x) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateBytes(String columnLabel, byte[] bytes) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateBytes(int columnIndex, byte[] bytes) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateCharacterStream(String columnLabel, java.io.Reader reader, int n) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateCharacterStream(String columnLabel, java.io.Reader reader, long n) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateCharacterStream>");
	}

	public void updateCharacterStream(String columnLabel, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateCharacterStream>");
	}

	public void updateCharacterStream(int columnIndex, java.io.Reader reader, int n) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateCharacterStream(int columnIndex, java.io.Reader reader, long n) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateCharacterStream>");
	}

	public void updateCharacterStream(int columnIndex, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateCharacterStream>");
	}

	public void updateClob(String columnLabel, java.io.Reader reader, long n) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateClob>");
	}

	public void updateClob(String columnLabel, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateClob>");
	}

	public void updateClob(String columnLabel, java.sql.Clob clob) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateClob(int columnIndex, java.io.Reader reader, long n) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateClob>");
	}

	public void updateClob(int columnIndex, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateClob>");
	}

	public void updateClob(int columnIndex, java.sql.Clob clob) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateDate(String columnLabel, java.sql.Date date) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateDate(int columnIndex, java.sql.Date date) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateDouble(String columnLabel, double x) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateDouble(int columnIndex, double x) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateFloat(String columnLabel, float x) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateFloat(int columnIndex, float x) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateInt(String columnLabel, int x) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateInt(int columnIndex, int x) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateLong(String columnLabel, long x) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateLong(int columnIndex, long x) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateNCharacterStream(String columnLabel, java.io.Reader reader, long n) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNCharacterStream>");
	}

	public void updateNCharacterStream(String columnLabel, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNCharacterStream>");
	}

	public void updateNCharacterStream(int columnIndex, java.io.Reader reader, long n) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNCharacterStream>");
	}

	public void updateNCharacterStream(int columnIndex, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNCharacterStream>");
	}

	public void updateNClob(String columnLabel, java.io.Reader reader, long n) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNClob>");
	}

	public void updateNClob(String columnLabel, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNClob>");
	}

	public void updateNClob(String columnLabel, java.sql.NClob nClob) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNClob>");
	}

	public void updateNClob(int columnIndex, java.io.Reader reader, long n) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNClob>");
	}

	public void updateNClob(int columnIndex, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNClob>");
	}

	public void updateNClob(int columnIndex, java.sql.NClob nClob) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNClob>");
	}

	public void updateNString(String columnLabel, String x) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNString>");
	}

	public void updateNString(int columnIndex, String x) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateNString>");
	}

	public void updateNull(String columnLabel) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateNull(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateObject(String columnLabel, Object object, int n) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateObject(String columnLabel, Object object) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateObject(int columnIndex, Object object, int n) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateObject(int columnIndex, Object object) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateRef(String columnLabel, java.sql.Ref ref) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateRef(int columnIndex, java.sql.Ref ref) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateRow() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateRowId(String columnLabel, java.sql.RowId rowId) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateRowId>");
	}

	public void updateRowId(int columnIndex, java.sql.RowId rowId) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateRowId>");
	}

	public void updateSQLXML(String columnLabel, java.sql.SQLXML sQLXML) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateSQLXML>");
	}

	public void updateSQLXML(int columnIndex, java.sql.SQLXML sQLXML) throws SQLException {
		throw new RdbException(17023, "<ResultSet.updateSQLXML>");
	}

	public void updateShort(String columnLabel, short x) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateShort(int columnIndex, short x) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateString(String columnLabel, String x) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateString(int columnIndex, String x) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateTime(String columnLabel, java.sql.Time time) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateTime(int columnIndex, java.sql.Time time) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateTimestamp(String columnLabel, java.sql.Timestamp timestamp) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public void updateTimestamp(int columnIndex, java.sql.Timestamp timestamp) throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

	public boolean wasNull() throws SQLException {
		throw new UnsupportedOperationException("[C]");
	}

}
