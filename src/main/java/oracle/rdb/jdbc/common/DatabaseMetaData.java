/*
 * Answers JDBC metadata calls for one connection in three ways: catalogue queries, server and
 * client listings, and driver facts. Catalogue calls (getColumns, getTables, and the one-value
 * calls through dbValue) build SQL over the RDB$ relations and run it through systemQuery, which
 * prepares a system statement on the owning connection and binds each parameter as a string.
 * Server calls ask the Rdb layer for its connections or server info and turn the rows into a
 * ResultSet filled in memory by setLocal, so they run no SQL. Driver facts come from IdentImp,
 * Util and fixed numbers. The remaining interface methods throw an RdbException with code 17023.
 */
package oracle.rdb.jdbc.common;

import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import oracle.rdb.jdbc.util.Util;

/**
 * What the driver tells of the database, the driver and, on a control connection, the server.
 */
public class DatabaseMetaData implements java.sql.DatabaseMetaData, ConstantsImp {

	// the catalogue's type names and their java.sql.Types
	static final String[] TYPE_NAMES = { "CHARACTER", "CHARACTER VARYING", "SMALLINT", "INTEGER",
			"BIGINT", "REAL", "DOUBLE PRECISION", "NUMERIC", "DECIMAL", "DATE", "TIME", "TIMESTAMP",
			"BINARY VARYING", "BINARY LARGE OBJECT", "CHARACTER LARGE OBJECT" };
	/**
	 * Parallel to TYPE_NAMES: entry i is the java.sql.Types code for the name at i. getColumns
	 * walks both arrays by the length of TYPE_NAMES to build its CASE. A type added to only one
	 * array would pair names with the wrong codes, or run past the end of a shorter TYPE_CODES.
	 */
	static final int[] TYPE_CODES = { Types.CHAR, Types.VARCHAR, Types.SMALLINT, Types.INTEGER,
			Types.BIGINT, Types.REAL, Types.DOUBLE, Types.NUMERIC, Types.DECIMAL, Types.DATE,
			Types.TIME, Types.TIMESTAMP, Types.VARBINARY, Types.BLOB, Types.CLOB };
	/**
	 * A typed null column for names the catalogue does not keep, such as catalog and schema. The
	 * trailing space lets the alias follow straight on, as in cast(null as varchar(31)) TABLE_CAT.
	 */
	static final String NONAME = "cast(null as varchar(31)) ";

	/**
	 * The database layer used to trace calls, bind parameter values and answer the server and
	 * client queries.
	 */
	Rdb RL;
	/**
	 * The connection whose statements run the catalogue queries; getConnection hands it back.
	 */
	Connection dmConn;

	/**
	 * Only keeps the two references; nothing is sent to the database until a method runs a query.
	 */
	DatabaseMetaData(Rdb rl, Connection conn) {
		RL = rl;
		dmConn = conn;
	}

	/**
	 * Runs a query on the database's catalogue as a system query of the connection, with the
	 * values as its parameters.
	 */
	ResultSet systemQuery(String sql, Vector values) throws SQLException {
		// Each call makes a fresh statement, which stays open behind the returned ResultSet.
		// Closing both falls to the caller, as dbValue does.
		Statement s = (Statement) dmConn.createStatement();
		s.setSystemQuery(true);
		// The parameter count comes from values, so the SQL must hold exactly one ? per element,
		// in the same order as the elements.
		s.prepareRdbStmt(sql, values.size(), null, true, false);
		for (int i = 0; i < values.size(); i++) {
			// Parameters are 1-based, hence i + 1. Each element is cast to String, so a non-String
			// element in values fails with ClassCastException.
			RL.SetStrVal(s.getTableCursor().set(i + 1, true), (String) values.elementAt(i), false);
		}
		return new ResultSet(RL, s, false, 0);
	}

	/**
	 * One value of the database's own row.
	 */
	String dbValue(String expr) throws SQLException {
		// The empty Vector binds nothing, as this SQL has no ?. Only the first row of RDB$DATABASE
		// is read.
		ResultSet rs = systemQuery("select " + expr + " from RDB$DATABASE", new Vector());
		rs.next();
		// trim removes leading and trailing blanks, so padded catalogue values come back without
		// them.
		String v = rs.getString(1).trim();
		// The result set is closed before its statement. Both are closed here because systemQuery
		// leaves the statement open.
		rs.close();
		rs.getStatementInternal().close();
		return v;
	}

	/**
	 * A name pattern as a value: null stands for every name.
	 */
	static String pattern(String p) {
		// Null becomes "%", which LIKE matches against any name. Any other value, the empty string
		// included, is passed on unchanged. No ESCAPE clause is added to the queries, so _ and %
		// inside a name act as wildcards.
		return (p == null) ? "%" : p;
	}

	/**
	 * The server's clients (id, user, database, address, start time): all of them for "", else
	 * those of the user, or (byUser false) of that client id or database.
	 */
	java.sql.ResultSet getClients(String user, boolean byUser) throws SQLException {
		// The trace call, and the argument array it needs, are only built when RL.tracing(16) is
		// true.
		if (RL.tracing(16)) {
			Debug.method(RL, this, new Object[] { user, new Boolean(byUser) });
		}
		// Each element is one client's row, an Object[] whose first three entries are read below
		// as id, user name and database, in the order of the column names given to setLocal.
		Object[] all = RL.getConnections();
		java.util.Vector rows = new java.util.Vector();
		for (int i = 0; i < all.length; i++) {
			Object[] r = (Object[]) all[i];
			// && binds before ||, so the database test applies only when byUser is false. Example:
			// getClients("SMITH", true) keeps rows whose r[1] is smith in any case.
			// getClients("DB1", false) keeps rows whose r[0] or r[2] equals DB1, ignoring case. An
			// empty string keeps every row.
			if (user.length() == 0 || user.equalsIgnoreCase((String) r[byUser ? 1 : 0])
					|| !byUser && user.equalsIgnoreCase((String) r[2])) {
				// The row array itself is added, not a copy, and becomes one row of the result
				// set.
				rows.addElement(r);
			}
		}
		// Built without a statement: setLocal supplies the names, types and the rows gathered
		// above.
		ResultSet rs = new ResultSet();
		// Names and types go by position. Each row's five entries must follow this order, with the
		// start time typed as TIMESTAMP.
		rs.setLocal(RL, new String[] { "CLIENT_ID", "USER_NAME", "DATABASE", "ADDRESS", "STARTED" },
				new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
						Types.TIMESTAMP }, rows);
		return rs;
	}

	/**
	 * Matches by client id or database, never by user name, because it passes byUser false.
	 */
	java.sql.ResultSet getClients(String id) throws SQLException {
		return getClients(id, false);
	}

	/**
	 * The server and the servers of its pool: name, type, node, port, clients, max clients.
	 */
	java.sql.ResultSet getServerStatus() throws SQLException {
		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}
		// An empty array gives a result set with the six columns and no rows.
		ServerInfo[] si = RL.getServerInfo();
		java.util.Vector rows = new java.util.Vector();
		for (int i = 0; i < si.length; i++) {
			// The three int fields are boxed so that each row is an Object[] alongside the
			// strings. The entry order must match the six names given to setLocal.
			rows.addElement(new Object[] { si[i].name, si[i].typeName, si[i].node,
					new Integer(si[i].port), new Integer(si[i].numClients),
					new Integer(si[i].maxClients) });
		}
		ResultSet rs = new ResultSet();
		rs.setLocal(RL, new String[] { "NAME", "TYPE", "NODE", "PORT", "CLIENTS", "MAX_CLIENTS" },
				new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.INTEGER,
						Types.INTEGER, Types.INTEGER }, rows);
		return rs;
	}

	/**
	 * Returns a one-column text result set, with the column SERVER, over what RL.getServers
	 * returns.
	 */
	java.sql.ResultSet getServers() throws SQLException {
		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}
		try {
			return RdbResultSet.getTextRS(RL, "SERVER", RL.getServers());
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new RdbException(e);
		}
	}

	/**
	 * Joins the current driver version and driver instance into one string through
	 * IdentImp.fullVersion; no query is run.
	 */
	String getDbInstance() throws SQLException {
		return IdentImp.fullVersion(IdentImp.currentDriverVersion(), IdentImp.currentDriverInstance());
	}

	/**
	 * This method, and each method below whose body is a single throw, raises RdbException with
	 * code 17023 and a tag of the form <DatabaseMetaData.name>. It does this without contacting
	 * the database, and the tag tells the caller which call raised it.
	 */
	public boolean allProceduresAreCallable() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.allProceduresAreCallable>");
	}

	public boolean allTablesAreSelectable() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.allTablesAreSelectable>");
	}

	public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.autoCommitFailureClosesAllResultSets>");
	}

	public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.dataDefinitionCausesTransactionCommit>");
	}

	public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.dataDefinitionIgnoredInTransactions>");
	}

	public boolean deletesAreDetected(int type) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.deletesAreDetected>");
	}

	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.doesMaxRowSizeIncludeBlobs>");
	}

	public boolean generatedKeyAlwaysReturned() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.generatedKeyAlwaysReturned>");
	}

	public java.sql.ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getAttributes>");
	}

	public java.sql.ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getBestRowIdentifier>");
	}

	public String getCatalogSeparator() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getCatalogSeparator>");
	}

	public String getCatalogTerm() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getCatalogTerm>");
	}

	/**
	 * Throws like the others. Catalog names appear elsewhere only as the null TABLE_CAT column of
	 * getColumns and getTables.
	 */
	public java.sql.ResultSet getCatalogs() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getCatalogs>");
	}

	public java.sql.ResultSet getClientInfoProperties() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getClientInfoProperties>");
	}

	public java.sql.ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getColumnPrivileges>");
	}

	/**
	 * catalog and schemaPattern take no part in the query. Only the two name patterns are bound,
	 * the table pattern first, to match the order of the two ? in the WHERE clause.
	 */
	public java.sql.ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		// Only the two patterns that shape the result are traced.
		if (RL.tracing(1)) {
			Object[] args = new Object[] { tableNamePattern, columnNamePattern };
			Debug.method(RL, this, args);
		}
		Vector values = new Vector();
		values.addElement(pattern(tableNamePattern));
		values.addElement(pattern(columnNamePattern));
		// Builds a CASE over the catalogue's type name. With the first two entries it reads case
		// RDB$FIELD_TYPE when 'CHARACTER' then 1 when 'CHARACTER VARYING' then 12, since
		// Types.CHAR is 1 and Types.VARCHAR is 12. A name not in the list falls to the else
		// branch.
		StringBuffer type = new StringBuffer("case RDB$FIELD_TYPE");
		for (int i = 0; i < TYPE_NAMES.length; i++) {
			type.append(" when '").append(TYPE_NAMES[i]).append("' then ").append(TYPE_CODES[i]);
		}
		// NULLABLE is 1 - RDB$NULL_FLAG: a flag of 1 gives 0 (columnNoNulls) and a flag of 0 gives
		// 1 (columnNullable). IS_NULLABLE maps 1 to 'NO' and anything else, null included, to
		// 'YES'. Unknown types get Types.OTHER (1111). NUM_PREC_RADIX is always 10, and
		// CHAR_OCTET_LENGTH repeats the field length. Rows come ordered by table, then column
		// position.
		return systemQuery("select " + NONAME + "TABLE_CAT, " + NONAME + "TABLE_SCHEM, "
				+ "RDB$RELATION_NAME TABLE_NAME, RDB$FIELD_NAME COLUMN_NAME, " + type
				+ " else " + Types.OTHER + " end DATA_TYPE, RDB$FIELD_TYPE TYPE_NAME, "
				+ "RDB$FIELD_LENGTH COLUMN_SIZE, cast(null as integer) BUFFER_LENGTH, "
				+ "RDB$FIELD_SCALE DECIMAL_DIGITS, 10 NUM_PREC_RADIX, 1 - RDB$NULL_FLAG NULLABLE, "
				+ "RDB$DESCRIPTION REMARKS, RDB$DEFAULT_VALUE COLUMN_DEF, "
				+ "cast(null as integer) SQL_DATA_TYPE, cast(null as integer) SQL_DATETIME_SUB, "
				+ "RDB$FIELD_LENGTH CHAR_OCTET_LENGTH, RDB$FIELD_POSITION ORDINAL_POSITION, "
				+ "case RDB$NULL_FLAG when 1 then 'NO' else 'YES' end IS_NULLABLE "
				+ "from RDB$RELATION_FIELDS where RDB$RELATION_NAME like ? and RDB$FIELD_NAME like ? "
				+ "order by RDB$RELATION_NAME, RDB$FIELD_POSITION", values);
	}

	public java.sql.Connection getConnection() throws SQLException {
		return dmConn;
	}

	public java.sql.ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getCrossReference>");
	}

	/**
	 * The major and minor numbers are only read, as text, by getDatabaseProductVersion. This call
	 * throws like the others.
	 */
	public int getDatabaseMajorVersion() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getDatabaseMajorVersion>");
	}

	public int getDatabaseMinorVersion() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getDatabaseMinorVersion>");
	}

	public String getDatabaseProductName() throws SQLException {
		// The product name is read from the single database row and trimmed.
		return dbValue("RDB$PRODUCT");
	}

	public String getDatabaseProductVersion() throws SQLException {
		// The concatenation happens in SQL: with RDB$MAJ_VER 7 and RDB$MIN_VER 2, the value comes
		// back as V7.2.
		return dbValue("'V' || RDB$MAJ_VER || '.' || RDB$MIN_VER");
	}

	public int getDefaultTransactionIsolation() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getDefaultTransactionIsolation>");
	}

	/**
	 * Fixed values, independent of the version string that getDriverVersion builds from IdentImp.
	 */
	public int getDriverMajorVersion() {
		return 1;
	}

	public int getDriverMinorVersion() {
		return 0;
	}

	public String getDriverName() throws SQLException {
		// The name follows RL.inNative(), so the same class reports the native or the thin driver
		// depending on the layer it was given.
		return RL.inNative() ? "JDBC native driver" : "JDBC thin driver";
	}

	public String getDriverVersion() throws SQLException {
		// Formats the current driver version with Util.prettyVersion. getDbInstance starts from
		// the same version and adds the instance.
		return Util.prettyVersion(IdentImp.currentDriverVersion());
	}

	public java.sql.ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getExportedKeys>");
	}

	public String getExtraNameCharacters() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getExtraNameCharacters>");
	}

	public java.sql.ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getFunctionColumns>");
	}

	public java.sql.ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getFunctions>");
	}

	public String getIdentifierQuoteString() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getIdentifierQuoteString>");
	}

	public java.sql.ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getImportedKeys>");
	}

	public java.sql.ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getIndexInfo>");
	}

	/**
	 * The JDBC version numbers throw, while getDriverMajorVersion and getDriverMinorVersion answer
	 * 1 and 0 without a query.
	 */
	public int getJDBCMajorVersion() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getJDBCMajorVersion>");
	}

	public int getJDBCMinorVersion() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getJDBCMinorVersion>");
	}

	public int getMaxBinaryLiteralLength() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxBinaryLiteralLength>");
	}

	public int getMaxCatalogNameLength() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxCatalogNameLength>");
	}

	public int getMaxCharLiteralLength() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxCharLiteralLength>");
	}

	public int getMaxColumnNameLength() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxColumnNameLength>");
	}

	public int getMaxColumnsInGroupBy() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxColumnsInGroupBy>");
	}

	public int getMaxColumnsInIndex() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxColumnsInIndex>");
	}

	public int getMaxColumnsInOrderBy() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxColumnsInOrderBy>");
	}

	public int getMaxColumnsInSelect() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxColumnsInSelect>");
	}

	public int getMaxColumnsInTable() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxColumnsInTable>");
	}

	/**
	 * Throws. Client limits are reported per server instead, as MAX_CLIENTS, by getServerStatus.
	 */
	public int getMaxConnections() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxConnections>");
	}

	public int getMaxCursorNameLength() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxCursorNameLength>");
	}

	public int getMaxIndexLength() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxIndexLength>");
	}

	public int getMaxProcedureNameLength() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxProcedureNameLength>");
	}

	public int getMaxRowSize() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxRowSize>");
	}

	public int getMaxSchemaNameLength() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxSchemaNameLength>");
	}

	public int getMaxStatementLength() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxStatementLength>");
	}

	public int getMaxStatements() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxStatements>");
	}

	public int getMaxTableNameLength() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxTableNameLength>");
	}

	public int getMaxTablesInSelect() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxTablesInSelect>");
	}

	public int getMaxUserNameLength() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getMaxUserNameLength>");
	}

	public String getNumericFunctions() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getNumericFunctions>");
	}

	public java.sql.ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getPrimaryKeys>");
	}

	public java.sql.ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getProcedureColumns>");
	}

	public String getProcedureTerm() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getProcedureTerm>");
	}

	public java.sql.ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getProcedures>");
	}

	public java.sql.ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getPseudoColumns>");
	}

	public int getResultSetHoldability() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getResultSetHoldability>");
	}

	public java.sql.RowIdLifetime getRowIdLifetime() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getRowIdLifetime>");
	}

	public String getSQLKeywords() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getSQLKeywords>");
	}

	public int getSQLStateType() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getSQLStateType>");
	}

	public String getSchemaTerm() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getSchemaTerm>");
	}

	public java.sql.ResultSet getSchemas() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getSchemas>");
	}

	/**
	 * Shares its tag with the no-argument getSchemas, so the message does not tell the two
	 * overloads apart.
	 */
	public java.sql.ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getSchemas>");
	}

	/**
	 * Throws. The LIKE clauses built by getColumns and getTables carry no ESCAPE, so _ and % in a
	 * name pattern always act as wildcards.
	 */
	public String getSearchStringEscape() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getSearchStringEscape>");
	}

	public String getStringFunctions() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getStringFunctions>");
	}

	public java.sql.ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getSuperTables>");
	}

	public java.sql.ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getSuperTypes>");
	}

	public String getSystemFunctions() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getSystemFunctions>");
	}

	public java.sql.ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getTablePrivileges>");
	}

	/**
	 * Throws. The type names that getTables produces, and so the ones worth passing in its types
	 * array, are TABLE, VIEW, GLOBAL TEMPORARY, LOCAL TEMPORARY, SYSTEM VIEW and SYSTEM.
	 */
	public java.sql.ResultSet getTableTypes() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getTableTypes>");
	}

	/**
	 * catalog and schemaPattern are not used. The table pattern and any type names are bound as
	 * strings, in the order their ? appear.
	 */
	public java.sql.ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
		if (RL.tracing(1)) {
			Object[] args = new Object[] { tableNamePattern, types };
			Debug.method(RL, this, args);
		}
		// The CASE sits in an inner select so the outer WHERE can filter on its TABLE_TYPE alias,
		// which a WHERE at the same level as the alias could not use. Non-system relations
		// (RDB$SYSTEM_FLAG 0) map RDB$RELATION_TYPE 1, 2 and 3 to VIEW, GLOBAL TEMPORARY and LOCAL
		// TEMPORARY, and any other value to TABLE. System relations are SYSTEM VIEW for type 1,
		// else SYSTEM.
		StringBuffer sql = new StringBuffer("select * from (select ").append(NONAME)
			.append("TABLE_CAT, ").append(NONAME).append("TABLE_SCHEM, ")
			.append("RDB$RELATION_NAME TABLE_NAME, case when RDB$SYSTEM_FLAG = 0 then ")
			.append("case RDB$RELATION_TYPE when 1 then 'VIEW' when 2 then 'GLOBAL TEMPORARY' ")
			.append("when 3 then 'LOCAL TEMPORARY' else 'TABLE' end when RDB$RELATION_TYPE = 1 ")
			.append("then 'SYSTEM VIEW' else 'SYSTEM' end TABLE_TYPE, RDB$DESCRIPTION REMARKS, ")
			.append(NONAME).append("TYPE_CAT, ").append(NONAME).append("TYPE_SCHEM, ")
			.append(NONAME).append("TYPE_NAME, ").append(NONAME)
			.append("SELF_REFERENCING_COL_NAME, ").append(NONAME)
			.append("REF_GENERATION from RDB$RELATIONS) where TABLE_NAME like ?");
		Vector values = new Vector();
		values.addElement(pattern(tableNamePattern));
		// Example: types {"TABLE", "VIEW"} appends and TABLE_TYPE in (?, ?), and values becomes
		// the pattern, TABLE, VIEW. The names are compared with the CASE output, so they must
		// match one of its six values.
		for (int i = 0; types != null && i < types.length; i++) {
			sql.append(i == 0 ? " and TABLE_TYPE in (?" : ", ?");
			values.addElement(types[i]);
		}
		// The closing parenthesis is only added when the loop opened the list. A null or empty
		// array leaves no type filter, so every type is returned.
		if (types != null && types.length > 0) {
			sql.append(")");
		}
		// The ORDER BY goes on the outer select, after any type list, so it sorts by the derived
		// TABLE_TYPE and then by name.
		return systemQuery(sql.append(" order by TABLE_TYPE, TABLE_NAME").toString(), values);
	}

	public String getTimeDateFunctions() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getTimeDateFunctions>");
	}

	/**
	 * Throws. The type names the driver maps are those of TYPE_NAMES, reported per column by
	 * getColumns.
	 */
	public java.sql.ResultSet getTypeInfo() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getTypeInfo>");
	}

	public java.sql.ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getUDTs>");
	}

	public String getURL() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getURL>");
	}

	public String getUserName() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		// current_user is evaluated by the database for the session of this connection and read
		// from the single RDB$DATABASE row.
		return dbValue("current_user");
	}

	public java.sql.ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getVersionColumns>");
	}

	public boolean insertsAreDetected(int type) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.insertsAreDetected>");
	}

	public boolean isCatalogAtStart() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.isCatalogAtStart>");
	}

	public boolean isReadOnly() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.isReadOnly>");
	}

	/**
	 * Wrapper checks throw as well, so a caller that tests isWrapperFor before unwrap gets the
	 * exception at the test.
	 */
	public boolean isWrapperFor(Class<?> type) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.isWrapperFor>");
	}

	public boolean locatorsUpdateCopy() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.locatorsUpdateCopy>");
	}

	public boolean nullPlusNonNullIsNull() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.nullPlusNonNullIsNull>");
	}

	public boolean nullsAreSortedAtEnd() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.nullsAreSortedAtEnd>");
	}

	public boolean nullsAreSortedAtStart() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.nullsAreSortedAtStart>");
	}

	public boolean nullsAreSortedHigh() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.nullsAreSortedHigh>");
	}

	public boolean nullsAreSortedLow() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.nullsAreSortedLow>");
	}

	public boolean othersDeletesAreVisible(int type) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.othersDeletesAreVisible>");
	}

	public boolean othersInsertsAreVisible(int type) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.othersInsertsAreVisible>");
	}

	public boolean othersUpdatesAreVisible(int type) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.othersUpdatesAreVisible>");
	}

	public boolean ownDeletesAreVisible(int type) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.ownDeletesAreVisible>");
	}

	public boolean ownInsertsAreVisible(int type) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.ownInsertsAreVisible>");
	}

	public boolean ownUpdatesAreVisible(int type) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.ownUpdatesAreVisible>");
	}

	public boolean storesLowerCaseIdentifiers() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.storesLowerCaseIdentifiers>");
	}

	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.storesLowerCaseQuotedIdentifiers>");
	}

	public boolean storesMixedCaseIdentifiers() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.storesMixedCaseIdentifiers>");
	}

	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.storesMixedCaseQuotedIdentifiers>");
	}

	public boolean storesUpperCaseIdentifiers() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.storesUpperCaseIdentifiers>");
	}

	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.storesUpperCaseQuotedIdentifiers>");
	}

	public boolean supportsANSI92EntryLevelSQL() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsANSI92EntryLevelSQL>");
	}

	public boolean supportsANSI92FullSQL() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsANSI92FullSQL>");
	}

	public boolean supportsANSI92IntermediateSQL() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsANSI92IntermediateSQL>");
	}

	public boolean supportsAlterTableWithAddColumn() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsAlterTableWithAddColumn>");
	}

	public boolean supportsAlterTableWithDropColumn() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsAlterTableWithDropColumn>");
	}

	public boolean supportsBatchUpdates() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsBatchUpdates>");
	}

	public boolean supportsCatalogsInDataManipulation() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsCatalogsInDataManipulation>");
	}

	public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsCatalogsInIndexDefinitions>");
	}

	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsCatalogsInPrivilegeDefinitions>");
	}

	public boolean supportsCatalogsInProcedureCalls() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsCatalogsInProcedureCalls>");
	}

	public boolean supportsCatalogsInTableDefinitions() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsCatalogsInTableDefinitions>");
	}

	public boolean supportsColumnAliasing() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsColumnAliasing>");
	}

	public boolean supportsConvert() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsConvert>");
	}

	/**
	 * Shares its tag with the no-argument supportsConvert, so the message does not tell the two
	 * apart.
	 */
	public boolean supportsConvert(int fromType, int toType) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsConvert>");
	}

	public boolean supportsCoreSQLGrammar() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsCoreSQLGrammar>");
	}

	public boolean supportsCorrelatedSubqueries() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsCorrelatedSubqueries>");
	}

	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsDataDefinitionAndDataManipulationTransactions>");
	}

	public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsDataManipulationTransactionsOnly>");
	}

	public boolean supportsDifferentTableCorrelationNames() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsDifferentTableCorrelationNames>");
	}

	public boolean supportsExpressionsInOrderBy() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsExpressionsInOrderBy>");
	}

	public boolean supportsExtendedSQLGrammar() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsExtendedSQLGrammar>");
	}

	public boolean supportsFullOuterJoins() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsFullOuterJoins>");
	}

	public boolean supportsGetGeneratedKeys() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsGetGeneratedKeys>");
	}

	public boolean supportsGroupBy() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsGroupBy>");
	}

	public boolean supportsGroupByBeyondSelect() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsGroupByBeyondSelect>");
	}

	public boolean supportsGroupByUnrelated() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsGroupByUnrelated>");
	}

	public boolean supportsIntegrityEnhancementFacility() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsIntegrityEnhancementFacility>");
	}

	public boolean supportsLikeEscapeClause() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsLikeEscapeClause>");
	}

	public boolean supportsLimitedOuterJoins() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsLimitedOuterJoins>");
	}

	public boolean supportsMinimumSQLGrammar() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsMinimumSQLGrammar>");
	}

	public boolean supportsMixedCaseIdentifiers() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsMixedCaseIdentifiers>");
	}

	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsMixedCaseQuotedIdentifiers>");
	}

	public boolean supportsMultipleOpenResults() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsMultipleOpenResults>");
	}

	public boolean supportsMultipleResultSets() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsMultipleResultSets>");
	}

	public boolean supportsMultipleTransactions() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsMultipleTransactions>");
	}

	public boolean supportsNamedParameters() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsNamedParameters>");
	}

	public boolean supportsNonNullableColumns() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsNonNullableColumns>");
	}

	public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsOpenCursorsAcrossCommit>");
	}

	public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsOpenCursorsAcrossRollback>");
	}

	public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsOpenStatementsAcrossCommit>");
	}

	public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsOpenStatementsAcrossRollback>");
	}

	public boolean supportsOrderByUnrelated() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsOrderByUnrelated>");
	}

	public boolean supportsOuterJoins() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsOuterJoins>");
	}

	public boolean supportsPositionedDelete() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsPositionedDelete>");
	}

	public boolean supportsPositionedUpdate() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsPositionedUpdate>");
	}

	/**
	 * Result set type and concurrency checks throw, so a caller cannot use them to choose settings
	 * before creating a statement.
	 */
	public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsResultSetConcurrency>");
	}

	public boolean supportsResultSetHoldability(int holdability) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsResultSetHoldability>");
	}

	public boolean supportsResultSetType(int type) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsResultSetType>");
	}

	public boolean supportsSavepoints() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsSavepoints>");
	}

	public boolean supportsSchemasInDataManipulation() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsSchemasInDataManipulation>");
	}

	public boolean supportsSchemasInIndexDefinitions() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsSchemasInIndexDefinitions>");
	}

	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsSchemasInPrivilegeDefinitions>");
	}

	public boolean supportsSchemasInProcedureCalls() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsSchemasInProcedureCalls>");
	}

	public boolean supportsSchemasInTableDefinitions() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsSchemasInTableDefinitions>");
	}

	public boolean supportsSelectForUpdate() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsSelectForUpdate>");
	}

	public boolean supportsStatementPooling() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsStatementPooling>");
	}

	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsStoredFunctionsUsingCallSyntax>");
	}

	public boolean supportsStoredProcedures() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsStoredProcedures>");
	}

	public boolean supportsSubqueriesInComparisons() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsSubqueriesInComparisons>");
	}

	public boolean supportsSubqueriesInExists() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsSubqueriesInExists>");
	}

	public boolean supportsSubqueriesInIns() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsSubqueriesInIns>");
	}

	public boolean supportsSubqueriesInQuantifieds() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsSubqueriesInQuantifieds>");
	}

	public boolean supportsTableCorrelationNames() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsTableCorrelationNames>");
	}

	public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsTransactionIsolationLevel>");
	}

	public boolean supportsTransactions() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsTransactions>");
	}

	public boolean supportsUnion() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsUnion>");
	}

	public boolean supportsUnionAll() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsUnionAll>");
	}

	public <T> T unwrap(Class<T> type) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.unwrap>");
	}

	public boolean updatesAreDetected(int type) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.updatesAreDetected>");
	}

	public boolean usesLocalFilePerTable() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.usesLocalFilePerTable>");
	}

	/**
	 * Like every single-throw method here, this touches neither RL nor dmConn, so it behaves the
	 * same whatever state the connection is in.
	 */
	public boolean usesLocalFiles() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.usesLocalFiles>");
	}

}
