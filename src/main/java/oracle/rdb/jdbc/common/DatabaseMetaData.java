package oracle.rdb.jdbc.common;

import java.sql.SQLException;

/**
 * What the driver tells of the database, the driver and, on a control connection, the server.
 */
public class DatabaseMetaData implements java.sql.DatabaseMetaData, ConstantsImp {

	java.sql.ResultSet getClients(String user, boolean byUser) throws SQLException {
		throw new UnsupportedOperationException("[F]");
	}

	java.sql.ResultSet getClients(String id) throws SQLException {
		throw new UnsupportedOperationException("[F]");
	}

	java.sql.ResultSet getServerStatus() throws SQLException {
		throw new UnsupportedOperationException("[F]");
	}

	java.sql.ResultSet getServers() throws SQLException {
		throw new UnsupportedOperationException("[F]");
	}

	String getDbInstance() throws SQLException {
		throw new UnsupportedOperationException("[E]");
	}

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

	public boolean deletesAreDetected(int n) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.deletesAreDetected>");
	}

	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.doesMaxRowSizeIncludeBlobs>");
	}

	public boolean generatedKeyAlwaysReturned() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.generatedKeyAlwaysReturned>");
	}

	public java.sql.ResultSet getAttributes(String string, String string2, String string22, String string222) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getAttributes>");
	}

	public java.sql.ResultSet getBestRowIdentifier(String string, String string2, String string22, int n, boolean flag) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getBestRowIdentifier>");
	}

	public String getCatalogSeparator() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getCatalogSeparator>");
	}

	public String getCatalogTerm() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getCatalogTerm>");
	}

	public java.sql.ResultSet getCatalogs() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getCatalogs>");
	}

	public java.sql.ResultSet getClientInfoProperties() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getClientInfoProperties>");
	}

	public java.sql.ResultSet getColumnPrivileges(String string, String string2, String string22, String string222) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getColumnPrivileges>");
	}

	public java.sql.ResultSet getColumns(String string, String string2, String string22, String string222) throws SQLException {
		throw new UnsupportedOperationException("[E]");
	}

	public java.sql.Connection getConnection() throws SQLException {
		throw new UnsupportedOperationException("[E]");
	}

	public java.sql.ResultSet getCrossReference(String string, String string2, String string22, String string222, String string2222, String string22222) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getCrossReference>");
	}

	public int getDatabaseMajorVersion() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getDatabaseMajorVersion>");
	}

	public int getDatabaseMinorVersion() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getDatabaseMinorVersion>");
	}

	public String getDatabaseProductName() throws SQLException {
		throw new UnsupportedOperationException("[E]");
	}

	public String getDatabaseProductVersion() throws SQLException {
		throw new UnsupportedOperationException("[E]");
	}

	public int getDefaultTransactionIsolation() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getDefaultTransactionIsolation>");
	}

	public int getDriverMajorVersion() {
		return 1;
	}

	public int getDriverMinorVersion() {
		return 0;
	}

	public String getDriverName() throws SQLException {
		throw new UnsupportedOperationException("[E]");
	}

	public String getDriverVersion() throws SQLException {
		throw new UnsupportedOperationException("[E]");
	}

	public java.sql.ResultSet getExportedKeys(String string, String string2, String string22) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getExportedKeys>");
	}

	public String getExtraNameCharacters() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getExtraNameCharacters>");
	}

	public java.sql.ResultSet getFunctionColumns(String string, String string2, String string22, String string222) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getFunctionColumns>");
	}

	public java.sql.ResultSet getFunctions(String string, String string2, String string22) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getFunctions>");
	}

	public String getIdentifierQuoteString() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getIdentifierQuoteString>");
	}

	public java.sql.ResultSet getImportedKeys(String string, String string2, String string22) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getImportedKeys>");
	}

	public java.sql.ResultSet getIndexInfo(String string, String string2, String string22, boolean flag, boolean flag2) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getIndexInfo>");
	}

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

	public java.sql.ResultSet getPrimaryKeys(String string, String string2, String string22) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getPrimaryKeys>");
	}

	public java.sql.ResultSet getProcedureColumns(String string, String string2, String string22, String string222) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getProcedureColumns>");
	}

	public String getProcedureTerm() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getProcedureTerm>");
	}

	public java.sql.ResultSet getProcedures(String string, String string2, String string22) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getProcedures>");
	}

	public java.sql.ResultSet getPseudoColumns(String string, String string2, String string22, String string222) throws SQLException {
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

	public java.sql.ResultSet getSchemas(String string, String string2) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getSchemas>");
	}

	public String getSearchStringEscape() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getSearchStringEscape>");
	}

	public String getStringFunctions() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getStringFunctions>");
	}

	public java.sql.ResultSet getSuperTables(String string, String string2, String string22) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getSuperTables>");
	}

	public java.sql.ResultSet getSuperTypes(String string, String string2, String string22) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getSuperTypes>");
	}

	public String getSystemFunctions() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getSystemFunctions>");
	}

	public java.sql.ResultSet getTablePrivileges(String string, String string2, String string22) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getTablePrivileges>");
	}

	public java.sql.ResultSet getTableTypes() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getTableTypes>");
	}

	public java.sql.ResultSet getTables(String string, String string2, String string22, String[] strings) throws SQLException {
		throw new UnsupportedOperationException("[E]");
	}

	public String getTimeDateFunctions() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getTimeDateFunctions>");
	}

	public java.sql.ResultSet getTypeInfo() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getTypeInfo>");
	}

	public java.sql.ResultSet getUDTs(String string, String string2, String string22, int[] ints) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getUDTs>");
	}

	public String getURL() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getURL>");
	}

	public String getUserName() throws SQLException {
		throw new UnsupportedOperationException("[E]");
	}

	public java.sql.ResultSet getVersionColumns(String string, String string2, String string22) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.getVersionColumns>");
	}

	public boolean insertsAreDetected(int n) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.insertsAreDetected>");
	}

	public boolean isCatalogAtStart() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.isCatalogAtStart>");
	}

	public boolean isReadOnly() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.isReadOnly>");
	}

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

	public boolean othersDeletesAreVisible(int n) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.othersDeletesAreVisible>");
	}

	public boolean othersInsertsAreVisible(int n) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.othersInsertsAreVisible>");
	}

	public boolean othersUpdatesAreVisible(int n) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.othersUpdatesAreVisible>");
	}

	public boolean ownDeletesAreVisible(int n) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.ownDeletesAreVisible>");
	}

	public boolean ownInsertsAreVisible(int n) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.ownInsertsAreVisible>");
	}

	public boolean ownUpdatesAreVisible(int n) throws SQLException {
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

	public boolean supportsConvert(int n, int n2) throws SQLException {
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

	public boolean supportsResultSetConcurrency(int n, int n2) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsResultSetConcurrency>");
	}

	public boolean supportsResultSetHoldability(int n) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.supportsResultSetHoldability>");
	}

	public boolean supportsResultSetType(int n) throws SQLException {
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

	public boolean supportsTransactionIsolationLevel(int n) throws SQLException {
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

	public boolean updatesAreDetected(int parameterIndex) throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.updatesAreDetected>");
	}

	public boolean usesLocalFilePerTable() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.usesLocalFilePerTable>");
	}

	public boolean usesLocalFiles() throws SQLException {
		throw new RdbException(17023, "<DatabaseMetaData.usesLocalFiles>");
	}

}
