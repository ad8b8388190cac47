package oracle.rdb.jdbc.common;

import java.sql.SQLException;

/**
 * A statement prepared once on the server and executed with parameters.
 */
public class PreparedStatement extends Statement implements java.sql.PreparedStatement {

	int numParams;
	boolean[] outParams;
	short[] toIndex;

	PreparedStatement() throws SQLException {
	}

	PreparedStatement(Rdb rl, Connection conn, String sql, int ftype, int concur, int hold) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void addBatch() throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void clearParameters() throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public boolean execute() throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public java.sql.ResultSet executeQuery() throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public int executeUpdate() throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public java.sql.ResultSetMetaData getMetaData() throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public java.sql.ParameterMetaData getParameterMetaData() throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setArray(int parameterIndex, java.sql.Array array) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setAsciiStream(int parameterIndex, java.io.InputStream inputStream, int n) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setAsciiStream(int parameterIndex, java.io.InputStream inputStream, long n) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setAsciiStream>");
	}

	public void setAsciiStream(int parameterIndex, java.io.InputStream inputStream) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setAsciiStream>");
	}

	public void setBigDecimal(int parameterIndex, java.math.BigDecimal bigDecimal) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setBinaryStream(int parameterIndex, java.io.InputStream inputStream, int n) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setBinaryStream(int parameterIndex, java.io.InputStream inputStream, long n) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setBinaryStream>");
	}

	public void setBinaryStream(int parameterIndex, java.io.InputStream inputStream) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setBinaryStream>");
	}

	public void setBlob(int parameterIndex, java.io.InputStream inputStream, long n) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setBlob>");
	}

	public void setBlob(int parameterIndex, java.io.InputStream inputStream) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setBlob>");
	}

	public void setBlob(int parameterIndex, java.sql.Blob blob) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setBoolean(int parameterIndex, boolean flag) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setByte(int parameterIndex, byte x) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setBytes(int parameterIndex, byte[] bytes) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setCharacterStream(int parameterIndex, java.io.Reader reader, int n) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setCharacterStream(int parameterIndex, java.io.Reader reader, long n) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setCharacterStream>");
	}

	public void setCharacterStream(int parameterIndex, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setCharacterStream>");
	}

	public void setClob(int parameterIndex, java.io.Reader reader, long n) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setClob>");
	}

	public void setClob(int parameterIndex, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setClob>");
	}

	public void setClob(int parameterIndex, java.sql.Clob clob) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setDate(int parameterIndex, java.sql.Date date, java.util.Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setDate(int parameterIndex, java.sql.Date date) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setDouble(int parameterIndex, double x) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setFloat(int parameterIndex, float x) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setInt(int parameterIndex, int x) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setLong(int parameterIndex, long x) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setNCharacterStream(int parameterIndex, java.io.Reader reader, long n) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setNCharacterStream>");
	}

	public void setNCharacterStream(int parameterIndex, java.io.Reader reader) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setNCharacterStream>");
	}

	public void setNClob(int parameterIndex, java.io.Reader reader, long n) throws SQLException {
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

	public void setNull(int parameterIndex, int x, String x2) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setNull(int parameterIndex, int x) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setObject(int parameterIndex, Object object, int n, int n2) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setObject(int parameterIndex, Object object, int n) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setObject(int parameterIndex, Object object) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setRef(int parameterIndex, java.sql.Ref ref) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setRowId(int parameterIndex, java.sql.RowId rowId) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setRowId>");
	}

	public void setSQLXML(int parameterIndex, java.sql.SQLXML sQLXML) throws SQLException {
		throw new RdbException(17023, "<PreparedStatement.setSQLXML>");
	}

	public void setShort(int parameterIndex, short x) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setString(int parameterIndex, String x) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setTime(int parameterIndex, java.sql.Time time, java.util.Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setTime(int parameterIndex, java.sql.Time time) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setTimestamp(int parameterIndex, java.sql.Timestamp timestamp, java.util.Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setTimestamp(int parameterIndex, java.sql.Timestamp timestamp) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setURL(int parameterIndex, java.net.URL uRL) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

	public void setUnicodeStream(int parameterIndex, java.io.InputStream inputStream, int n) throws SQLException {
		throw new UnsupportedOperationException("[D]");
	}

}
