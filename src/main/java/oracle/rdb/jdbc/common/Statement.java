/*
 * Implements the JDBC Statement interface on top of the RL layer. Each execute, executeUpdate or
 * executeQuery call trims the SQL, escape-translates it and classifies it by its first keyword.
 * SET, SHOW, STOP, COMMIT and ROLLBACK are handled locally where possible; anything else is either
 * run immediately or prepared into a statement handle held in the TableCursor TC. For single-table
 * queries and simple inserts or updates the SQL is rewritten to also return the row dbkey, and it
 * is retried without that rewrite when the server rejects it. When the connection keeps an SQL
 * cache, executed statements are copied into it and identical SQL is later served from the copy.
 * The stmt* fields carry state from prepare to execution and close, so StatementReset must run
 * before each new SQL string is parsed.
 */
package oracle.rdb.jdbc.common;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.rdb.jdbc.util.Util;

/*
**  This is the base class for JDBC statements.
*/

public class Statement implements java.sql.Statement, ConstantsImp {
	// package variables are avaiable to other SQL Classes
	static final int OUTPUT_VARS = 0;
	static final int INPUT_VARS = 1;
	static final int OUTPUT_BLOB_VARS = 2;
	static final int INPUT_BLOB_VARS = 3;	
	
	/**
	 * Statement kinds chosen by determineStmtType from the first keyword; the execute paths,
	 * getResultSet and getUpdateCount switch on them.
	 */
	public static final int STMT_TYPE_OTHER = 0;
	public static final int STMT_TYPE_SELECT = 1; // SELECT...
	public static final int STMT_TYPE_CALL = 2; // CALL...
	public static final int STMT_TYPE_INSERT = 3; // INSERT...
	public static final int STMT_TYPE_UPDATE = 4; // UPDATE...
	public static final int STMT_TYPE_DELETE = 5; // DELETE...
	public static final int STMT_TYPE_SYSTEM_QUERY = 6; // internal system query
	public static final int STMT_TYPE_COMMIT = 7; // commit
	public static final int STMT_TYPE_ROLLBACK = 8; // rollback
	public static final int STMT_TYPE_SET = 9; // set something 
	public static final int STMT_TYPE_SET_RW = 10;	// set transaction read write
	public static final int STMT_TYPE_SET_RO = 11;	// set transaction read only
	public static final int STMT_TYPE_CREATE = 12; // create
	public static final int STMT_TYPE_DECLARE = 13; // declare
	public static final int STMT_TYPE_DROP = 14; // drop 
	public static final int STMT_TYPE_SHOW = 15; // show something
	public static final int STMT_TYPE_GRANT = 16; // grant
	public static final int STMT_TYPE_STOP = 17; // stop (thin server control only)
	public static final int STMT_TYPE_COMMENT = 18; // comment
	public static final int STMT_TYPE_CONNECT = 19; // connect / attach
	public static final int STMT_TYPE_DISCONNECT = 20; // disconnect
	public static final int STMT_TYPE_SET_BU = 21; // set transaction batch
	public static final int STMT_TYPE_REVOKE = 22;
	public static final int STMT_TYPE_ALTER = 23;
	public static final int STMT_TYPE_TRUNCATE = 24;	
			
	// parse control values
	public static final int STMT_TRANS_NONE = 0;	// no transaction needed
	public static final int STMT_TRANS_READ_ONLY = 1;	// read only transaction
	public static final int STMT_TRANS_READ_WRITE = 2;	// read write transaction
	public static final int STMT_TRANS_UNKNOWN = -1;

	// flags used for prepares, declares etc 
	public static final int STMT_FLAGS_NONE = 0;
	/**
	 * Bit values OR-ed into the flags argument of RL.PrepareStmt; prepareRdbStmt sets
	 * ALLOW_DBKERR, FOR_PREPARED and CACHED.
	 */
	public static final int STMT_FLAGS_FOR_PREPARED = 1;
	public static final int STMT_FLAGS_CACHED = 2;
	public static final int STMT_FLAGS_RELEASE_ON_EOS = 4;
	public static final int STMT_FLAGS_ALLOW_DBKERR = 8;
	public static final int STMT_FLAGS_USE_CACHED_COPY = 16;
	public static final int STMT_FLAGS_GET_KEYINFO = 32;
	
	private static final String STMT_DELIMS = " \t\n\r\f()\'/+-*=|,";
	private static final String STMT_DELIMS2 = " \t\n\r\f()\',";
	
	/**
	 * RL receives every prepare, execute and release call. CTX is the connection's context from
	 * getRdbCtx, or 0 without a connection, and is passed along with those calls.
	 */
	protected Rdb RL;  // local sql layer object
	protected int CTX;  // context
	
	/**
	 * Holds the statement handle (sHandle), the cache handle (cHandle), the table name and the
	 * blob types. prepareRdbStmt replaces it for each new SQL string; copyFrom either shares it or
	 * builds a new one.
	 */
	protected TableCursor TC;
	/**
	 * Created by the first addBatch and emptied by clearBatch, close and executeBatch.
	 */
	protected Queue stmtBatch;
	protected Connection stmtConnection;
	protected ResultSet stmtResultSet;
	/**
	 * Further result sets, taken in order by getMoreResults and closed by clearResultSets.
	 */
	protected Vector stmtResultSets;
	protected SQLWarning stmtWarning;
	
	protected String stmtCursName;
	protected String stmtNativeSql;
	protected String stmtRdbSql;
	protected String stmtSql;
	protected String stmtTableName;
	protected String stmtAliasName;
	protected String stmtDialect;
	
	// active tables
	protected Vector stmtTableVector;
	protected Vector stmtAliasVector;
	
	protected int stmtConcurrency;
	protected int stmtFetchDirection;
	/**
	 * stmtFetchSize is the row count per fetch actually in force. stmtUserFetchSize keeps what
	 * setFetchSize was given, with 0 meaning the connection default, and is what getFetchSize
	 * reports.
	 */
	protected int stmtFetchSize;
	protected int stmtUserFetchSize;
	protected int stmtFetchType;
	protected int stmtMaxFldSize;
	protected int stmtMaxRows;
	protected int stmtNumIntos;
	/**
	 * Four counters indexed by OUTPUT_VARS, INPUT_VARS, OUTPUT_BLOB_VARS and INPUT_BLOB_VARS. The
	 * array is passed to RL.PrepareStmt, and the any*Vars methods read it afterwards.
	 */
	protected int stmtNumVars[];
	protected int stmtQueryTimeout;
	protected int stmtType;
	protected int stmtUpdateCount;
	protected int stmtNumPrimJoin;
	/**
	 * Offset of the FROM keyword within stmtNativeSql as found by getTableName, or -1 when none
	 * was found; prepareRdbStmt splits the SQL there to insert the dbkey column.
	 */
	protected int stmtFromOffset;
	protected int stmtHoldability;
	protected int stmtAutoGenKeys; 
	
	protected boolean stmtOpen;
	protected boolean stmtExecuted;
	protected boolean stmtUserClosed;
	protected boolean stmtEscapeProc;
	protected boolean stmtSystemQuery; // this statement is for a local system query
	protected boolean stmtSingleTableSelect; // there's just 1 primary table
	protected boolean stmtAggregate; // aggregate w/out group by present
	protected boolean stmtGroupBy; // group by present
	protected boolean stmtReturnDbkey; // add dbkey
	protected boolean stmtInsUpdDbkey; // add dbkey to return 
	protected boolean stmtTryToGetDbkey; // try to add dbkey   
	protected boolean stmtNeedsDbkey; // dbkey is really needed
	/**
	 * Set by execute(String, ResultSet) so that a query refreshes the given result set instead of
	 * building a new one.
	 */
	protected boolean stmtReuseRS; // reuse result set if open 
	protected boolean stmtImmediate; // execute immediate vs prepare execute
	protected boolean stmtIsPreparedStatement;
	protected boolean stmtReleaseOnEOS; //  release when end of statement reached
	protected boolean stmtReleased;
	protected boolean stmtConvertBlobs;
	protected boolean stmtAllowNulls; // allow null output 
	protected boolean stmtCached;  // this statement is cached
	/**
	 * True when the handles in TC belong to a cache entry or to the statement this one was copied
	 * from; close then does not release the statement handle.
	 */
	protected boolean stmtShareHandles; // this statement shares its handles.  
	protected boolean stmtKeepSQLCache;  // keep the sql cache
	protected boolean stmtSQLPrepared; // sql is already prepared
	/**
	 * Marks the copy stored in the connection's SQL cache; a batched release of it passes -1 as
	 * the cache handle.
	 */
	protected boolean stmtCacheMaster; // this statement is the one in the cache 
	protected boolean stmtMultipleSelect; // multi select insert etc 
	protected boolean stmtCurrentOf; // current of present in last usable clause
	protected boolean stmtLocal;
	protected boolean stmtNeedsTrans; // needs trans before
	protected boolean stmtNeedsRWTrans; // needs rw trans before
	
	/**
	 * Rejects any result set type, concurrency, holdability or key-generation mode outside the
	 * JDBC constants. For example, TYPE_SCROLL_SENSITIVE with CONCUR_UPDATABLE passes, while a
	 * type of 0 throws before StatementInit runs.
	 */
	Statement(Rdb rl, Connection conn, int ftype, int concur, int hold,
			int autogen) throws SQLException {

		if (rl.tracing(2)) {
			Object[] args = new Object[] { conn };
			Debug.method(rl, this, args);
		}

		// validate result set type, concurrency, holdability and key generation
		if (ftype != java.sql.ResultSet.TYPE_FORWARD_ONLY
				&& ftype != java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE
				&& ftype != java.sql.ResultSet.TYPE_SCROLL_SENSITIVE) {
			throw new RdbException(99043);
		}

		if (concur != java.sql.ResultSet.CONCUR_READ_ONLY
				&& concur != java.sql.ResultSet.CONCUR_UPDATABLE) {
			throw new RdbException(99044);
		}

		if (hold != java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT
				&& hold != java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT) {
			throw new RdbException(99042);
		}

		if (autogen != NO_GENERATED_KEYS
				&& autogen != RETURN_GENERATED_KEYS) {
			throw new RdbException(99045);
		}

		// StatementInit applies its defaults first; the validated arguments are assigned
		// afterwards so the defaults do not overwrite them.
		StatementInit(rl, conn);
		stmtConcurrency = concur;
		stmtFetchType = ftype;
		stmtHoldability = hold;
		stmtAutoGenKeys = autogen;
	}
	
	/**
	 * Builds a statement with the defaults from StatementInit: forward-only, read-only, no
	 * generated keys.
	 */
	Statement(Rdb rl, Connection conn) {
		if (rl.tracing(2)) {
			Object[] args = new Object[] { conn };
			Debug.method(rl, this, args);
		}
		StatementInit(rl, conn);
	}

	Statement() {
		StatementInit();
	}

	// copy of the statement passed as arg
	Statement(Statement s) throws SQLException {
		copyFrom(s,true);
	}
	
	// copy of the statement passed as arg, optionally with new handles
	Statement(Statement s,boolean newHandles) throws SQLException {
		copyFrom(s,newHandles);
	}

	/**
	 * Takes the context, fetch size, holdability and dialect from the connection when there is
	 * one. Without a connection it falls back to context 0, a fetch size of 100 and
	 * hold-over-commit; a failing getHoldability also leaves hold-over-commit. The SQLException
	 * from StatementReset is swallowed, and stmtOpen is still false in a new object, so close is
	 * not reached from here.
	 */
	private void StatementInit(Rdb rl, Connection conn) {
		RL = rl;
		stmtConnection = conn;
		stmtHoldability = java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT;
		if (stmtConnection != null) {
			CTX = stmtConnection.getRdbCtx();
			stmtFetchSize = stmtConnection.getFetchSize();
			try {
				stmtHoldability = stmtConnection.getHoldability();
			} catch (Exception e) {
			}
		} else {
			CTX = 0;
			stmtFetchSize = 100;
		}
		stmtUserFetchSize = 0;
		stmtConcurrency = java.sql.ResultSet.CONCUR_READ_ONLY;
		stmtFetchType = java.sql.ResultSet.TYPE_FORWARD_ONLY;
		stmtFetchDirection = java.sql.ResultSet.FETCH_FORWARD;
		stmtAutoGenKeys = NO_GENERATED_KEYS;
		stmtMaxRows = 0;
		stmtMaxFldSize = 0;
		stmtQueryTimeout = 0;
		stmtFromOffset = -1;
		// The counter array must exist before StatementReset, which zeroes its four slots.
		stmtNumVars = new int[4];
		stmtResultSets = new Vector();
		stmtKeepSQLCache = false;
		stmtShareHandles = false;
		stmtSystemQuery = false;
		stmtConvertBlobs = false;
		stmtAllowNulls = true;
		stmtEscapeProc = true;
		stmtTryToGetDbkey = false;
		if (stmtConnection != null) {
			stmtDialect = stmtConnection.getDialect();
		} else {
			stmtDialect = null;
		}
		try {
			StatementReset();
		} catch (SQLException e) {
		}
	}

	private void StatementInit() {
		StatementInit(null, null);
	}

	/**
	 * Closes the previous statement without batching if it is still open, then clears every field
	 * that describes one SQL string, so prepareRdbStmt and useCachedCopy start from a blank
	 * statement. Settings kept across SQL strings, such as fetch size, max rows, dialect and
	 * stmtTryToGetDbkey, are left alone. stmtUpdateCount returns to -1, which the execute paths
	 * use to tell whether a cached copy ran.
	 */
	private void StatementReset() throws SQLException {
		if (stmtOpen)
			close(false);
		stmtUpdateCount = -1;
		stmtCursName = null;
		stmtNativeSql = null;
		stmtRdbSql = null;
		stmtResultSet = null;

		stmtSql = null;
		stmtTableName = null;
		stmtAliasName = null;
		stmtTableVector = null;
		stmtAliasVector = null;
		stmtWarning = null;
		stmtNumIntos = 0;
		stmtNumVars[OUTPUT_VARS] = 0;
		stmtNumVars[INPUT_VARS] = 0;
		stmtNumVars[OUTPUT_BLOB_VARS] = 0;
		stmtNumVars[INPUT_BLOB_VARS] = 0;
		stmtType = STMT_TYPE_OTHER;
		stmtNumPrimJoin = 0;
		stmtAggregate = false;
		stmtGroupBy = false;
		stmtImmediate = false;
		stmtOpen = false;
		stmtExecuted = false;
		stmtSQLPrepared = false;
		stmtIsPreparedStatement = false;
		stmtReleaseOnEOS = false;
		stmtReturnDbkey = false;
		stmtInsUpdDbkey = false;
		stmtNeedsDbkey = false;
		stmtReuseRS = false;
		stmtSingleTableSelect = false;
		stmtUserClosed = false;
		stmtReleased = false;
		stmtMultipleSelect = false;
		stmtCurrentOf = false;
		stmtCached = false;
		stmtCacheMaster = false;
		stmtLocal = false;
		stmtNeedsRWTrans = false;
		stmtNeedsTrans = false;
	}

	/**
	 * Always copies the connection, the context and the scalar parse results of s. newHandles
	 * decides whether the table cursor, result set, SQL strings and table vectors are duplicated
	 * or shared.
	 */
	void copyFrom(Statement s,boolean newHandles) throws SQLException {
		RL = s.RL;
		CTX = s.CTX;
		stmtKeepSQLCache = s.stmtKeepSQLCache;
		stmtConnection = s.stmtConnection;
		stmtFetchType = s.stmtFetchType;
		stmtMaxFldSize = s.stmtMaxFldSize;
		stmtNumIntos = s.stmtNumIntos;
		// A cloned counter array lets this copy's next prepare change the counts without touching
		// those of s.
		stmtNumVars = newHandles ? (int[]) s.stmtNumVars.clone() : s.stmtNumVars;
		stmtType = s.stmtType;
		stmtNumPrimJoin = s.stmtNumPrimJoin;
		stmtFromOffset = s.stmtFromOffset;
		stmtSystemQuery = s.stmtSystemQuery;
		stmtSingleTableSelect = s.stmtSingleTableSelect;
		stmtAggregate = s.stmtAggregate;
		stmtGroupBy = s.stmtGroupBy;
		stmtReturnDbkey = s.stmtReturnDbkey;
		stmtInsUpdDbkey = s.stmtInsUpdDbkey;
		stmtNeedsDbkey = s.stmtNeedsDbkey;
		stmtTryToGetDbkey = s.stmtTryToGetDbkey;
		stmtImmediate = s.stmtImmediate;
		stmtIsPreparedStatement = s.stmtIsPreparedStatement;
		stmtConvertBlobs = s.stmtConvertBlobs;

		if (newHandles) {
			
			// statement clones get their own table cursor
			TC = new TableCursor(RL, CTX, this);
			
			// The new cursor starts with the statement handle of s.
			if ( s.TC !=null ) {
				TC.sHandle = s.TC.sHandle;
				TC.pHandle = s.TC.sHandle;
			}
			
			if (s.stmtResultSet != null)
				stmtResultSet = s.stmtResultSet.cloneForCache(this);
			if (s.stmtNativeSql != null)
				stmtNativeSql = new String(s.stmtNativeSql);
			if (s.stmtRdbSql != null)
				stmtRdbSql = new String(s.stmtRdbSql);
			if (s.stmtSql != null)
				stmtSql = new String(s.stmtSql);

			if (s.stmtTableName != null) {
				stmtTableName = new String(s.stmtTableName);
				// Quoted table names keep their case and unquoted ones are upper-cased for the
				// cursor, the same rule getTableName applies.
				if ( stmtTableName.startsWith("\"") ) {
					TC.tableName = stmtTableName;
				} else {
					TC.tableName = stmtTableName.toUpperCase();
				}
				
			}

			if (s.stmtAliasName != null)
				stmtAliasName = new String(s.stmtAliasName);
			if (s.stmtDialect != null)
				stmtDialect = new String(s.stmtDialect);
			if (s.stmtTableVector != null) {
				stmtTableVector = (Vector) s.stmtTableVector.clone();
			}
			if (s.stmtAliasVector != null) {
				stmtAliasVector = (Vector) s.stmtAliasVector.clone();
			}
			
		} else {
			
			// share everything with the original statement
			TC = s.TC;
			stmtResultSet = s.stmtResultSet;
			stmtNativeSql = s.stmtNativeSql;
			stmtRdbSql = s.stmtRdbSql;
			stmtSql = s.stmtSql;
			stmtTableName = s.stmtTableName;
			stmtAliasName = s.stmtAliasName;
			stmtDialect = s.stmtDialect;
			stmtTableVector = s.stmtTableVector;
			stmtAliasVector = s.stmtAliasVector;
			// Marks the handles as borrowed so close skips releasing them.
			stmtShareHandles = true;
			
		}
	}

	/**
	 * When garbage collection finalizes a statement that is still open, it is closed with its
	 * release queued (batchIt true) rather than sent at once.
	 */
	protected void finalize() throws SQLException {

		if (RL.tracing(66))
			Debug.method(RL, this);
		if (stmtOpen)
			close(true);
	}

	// exec sequence for a query
	public java.sql.ResultSet executeQuery(String sql) throws SQLException {
		return executeQuery( sql, null );
    }
    
	/**
	 * Runs sql and returns its row count. It checks that the connection and statement are open,
	 * flushes queued requests and tries the SQL cache, then prepares and executes inside a loop.
	 * The loop runs again when the server rejects the added dbkey, this time without it, and when
	 * the error is only a class 01 warning, which is chained onto stmtWarning. Under autocommit,
	 * other errors roll back unless this is a control connection.
	 */
	public int executeUpdate(String sql) throws SQLException {
		if (RL.tracing(5)) {
			Object[] args = new Object[] { sql };
			Debug.method(RL, this, args);
		}
		 
		if (!stmtConnection.connOpen) {
			throw new RdbException(17008);
		}
		if (stmtUserClosed) {
			throw new RdbException(17009);
		}

		RL.getStats().startTimer(4);
		
		// clear the send queue
		RL.executeQueue();

		// On a cache hit, useCachedCopy runs the statement and leaves the count in
		// stmtUpdateCount. A value still at -1 means there was no hit and the SQL is prepared
		// normally.
		stmtKeepSQLCache = stmtConnection.keepingSQLCache();
		if (stmtKeepSQLCache) {
			stmtUpdateCount = -1;
			useCachedCopy(sql, true);
			if (stmtUpdateCount != -1) {
				RL.getStats().endTimerAndIncrement(4);
				return stmtUpdateCount;
			}
		}

		// Each fresh execution first tries to add the dbkey; the catch clears this flag to retry
		// without it.
		stmtTryToGetDbkey = true;

		for (;;) { // retry loop allows use to try again without DBKEY

			// an sqlerror is thrown when errors are detected
			try {
				// False means prepareRdbStmt already finished the work (a control command, COMMIT,
				// ROLLBACK or a handled SET), so 0 is returned, after a rollback under autocommit.
				if (!prepareRdbStmt(sql, 0, null, false, false)) {
					if (stmtConnection.isAutoCommit())
						stmtConnection.forceRollback();
					RL.getStats().endTimerAndIncrement(4);
					return 0;
				}

				// check trans if needed and output if todo
				if ( stmtNeedsRWTrans ) {
					// A statement that needs a read-write transaction is refused on a read-only
					// connection, but only when hints are in use.
					if ( stmtConnection.isReadOnly() && stmtConnection.getUseHints() ) {
						throw new RdbException(99048);
					}
				}
				
				// handleSpecial throws for CONNECT, DISCONNECT and SET CONNECT; for any other SET
				// it returns false and execution goes on.
				switch (stmtType) {
 				case STMT_TYPE_SET:
				case STMT_TYPE_CONNECT:
				case STMT_TYPE_DISCONNECT:
					if (handleSpecial(stmtRdbSql)) {
						RL.getStats().endTimerAndIncrement(4);
						return 0; // already handled
					}
					break;
				}
				// Immediate execution leaves no handle behind, so the statement counts as released
				// and close has nothing to free.
				if (stmtImmediate) {
					stmtUpdateCount = RL.ExecuteImmed(CTX, stmtType, stmtRdbSql);
					stmtReleased = true;

				} else if ((stmtType == STMT_TYPE_INSERT || stmtType == STMT_TYPE_UPDATE)
						&& stmtInsUpdDbkey) {
					// The added returning clause accounts for one output variable, so more than
					// one is refused; on the plain path below, any output variable is refused.
					if ( stmtNumVars[OUTPUT_VARS] > 1 ) {
						throw new RdbException(99002);
					}
					stmtUpdateCount = RL.ExecuteInsert(TC);
					
				} else {
					if (stmtNumVars[OUTPUT_VARS] > 0) {
						RL.getStats().endTimerAndIncrement(4);
						throw new RdbException(99002);
					}
					stmtUpdateCount = RL.ExecuteStmt(TC);
				}

				// A prepared statement stays open so that close releases its handle. When caching,
				// a full copy with its own cursor goes to the connection cache as cache master;
				// for statements other than queries, this statement then marks its handles as
				// shared.
				if (!stmtImmediate) {
					stmtOpen = true;
					if (stmtKeepSQLCache) {
						Statement s = new Statement(this);
						s.stmtCacheMaster = true;
						stmtConnection.addToSQLCache(s);
						stmtCached = true;
						if ( stmtType!=STMT_TYPE_SELECT && stmtType!=STMT_TYPE_SYSTEM_QUERY ) {
							stmtShareHandles = true;
						}
					}
				}
				
				// record the transaction state
				if (!stmtConnection.isAutoCommit() && stmtNeedsTrans) {
					// Outside autocommit, a statement that needs a transaction makes the
					// connection record one, read-write when determineStmtType flagged it; in
					// every other case no open transaction is recorded.
					if ( stmtNeedsRWTrans ) {
						stmtConnection.setInRWTrans();
					} else {
						stmtConnection.setInTrans(true);
					}
				} else {
					stmtConnection.setInTrans(false);
				}

			} catch (SQLException e) {

				// The dbkey is dropped only when it was optional (stmtNeedsDbkey false), was
				// actually added, and the error matches possibleDbkeySyntaxError. The queue is
				// then flushed and the loop prepares the SQL again without the dbkey.
				if (!stmtNeedsDbkey && stmtTryToGetDbkey
						&& (stmtReturnDbkey || stmtInsUpdDbkey)
						&& possibleDbkeySyntaxError(e)) {
					stmtReturnDbkey = false;
					stmtInsUpdDbkey = false;
					stmtTryToGetDbkey = false;
					// get another instance of sql since our instance is gone
					RL.executeQueue();
					if (RL.tracing(5)) {
						Debug.message(TextLiterals.getTextLiteral(49));
					}
					continue;
				}

				// SQLState class 01 is a warning: it is chained onto stmtWarning and the loop runs
				// the statement again from the prepare step.
				if (e.getSQLState().startsWith("01")) {
					SQLWarning warn = new SQLWarning(e.getMessage(), e
							.getSQLState(), e.getErrorCode());
					if (stmtWarning != null) {
						stmtWarning.setNextWarning(warn);
					} else {
						stmtWarning = warn;
					}
					continue; // just warning, keep executing
				}

				// Control connections never roll back here; other connections under autocommit
				// roll back before the error is rethrown.
				if (!stmtConnection.connIsControl && stmtConnection.isAutoCommit()) {
					stmtConnection.forceRollback();
				}
				RL.getStats().endTimerAndIncrement(4);
				throw e;

			} catch (Exception e) {
				// Any non-SQL exception is wrapped in an RdbException that names this method.
				RL.getStats().endTimerAndIncrement(4);
				throw new RdbException(99019,
						"@Statement.executeUpdate", e);
			}

			if (RL.traceLevel() > 0) {
				Object[] args = new Object[] { new Integer(stmtUpdateCount) };
				Debug.method(RL,this, "executeUpdate "
						+ TextLiterals.getTextLiteral(17), args);
			}
			// Reached only on success; marking the statement executed makes close clear its result
			// sets.
			stmtExecuted = true;
			RL.getStats().endTimerAndIncrement(4);
			return stmtUpdateCount;

		} // end of retry loop
	}

	/**
	 * Runs any statement and returns true when a result set is available through getResultSet. The
	 * flow matches executeUpdate with four differences: queries build a ResultSet here, SHOW
	 * builds a local one through handleShow, SET TRANSACTION updates the connection's transaction
	 * state, and a warning under autocommit commits before the retry. SQLState R1001 also forces a
	 * rollback when connRollbackOnDeadlock is set.
	 */
	public boolean execute(String sql) throws SQLException {
		if (RL.tracing(5)) {
			Object[] args = new Object[] { sql };
			Debug.method(RL, this, args);
		}
		if (!stmtConnection.connOpen) {
			throw new RdbException(17008);
		}
		if (stmtUserClosed) {
			throw new RdbException(17009);
		}

		RL.getStats().startTimer(4);  // restart the timer
		// the result set passed to execute(String, ResultSet), taken before the resets clear it
		ResultSet reuseRS = stmtReuseRS ? stmtResultSet : null;
		
		// clear the send queue
		RL.executeQueue();

		stmtKeepSQLCache = stmtConnection.keepingSQLCache();
		if (stmtKeepSQLCache) {
			stmtUpdateCount = -1;
			// A cached query returns true at once. A cached non-query leaves its count in
			// stmtUpdateCount, no longer -1, and returns false.
			ResultSet rs = useCachedCopy(sql, true);
			if (rs != null) {
				RL.getStats().endTimerAndIncrement(4);
				return true;
			}
			if (stmtUpdateCount != -1) {
				RL.getStats().endTimerAndIncrement(4);
				return false;
			}
			
		}
		stmtTryToGetDbkey = true;

		for (;;) { // retry loop allows use to try again without DBKEY

			// an sqlerror is thrown when errors are detected
			try {
				if (!prepareRdbStmt(sql, 0, null, false, false)) {
					RL.getStats().endTimerAndIncrement(4);
					return false;
				}

				// check trans if needed and output if todo
				if ( stmtNeedsRWTrans ) {
					if ( stmtConnection.isReadOnly() && stmtConnection.getUseHints() ) {
						RL.getStats().endTimerAndIncrement(4);
						throw new RdbException(99048);
					}
				}

				switch (stmtType) {
 				// SHOW is answered locally; when handleShow returns null, the statement falls
 				// through to normal execution.
 				case STMT_TYPE_SHOW:
					stmtImmediate = true;
					stmtResultSet = handleShow(stmtRdbSql);
					if ( stmtResultSet != null ) {
						RL.getStats().endTimerAndIncrement(4);
						return true;
					}
					break;
				case STMT_TYPE_SET:
				case STMT_TYPE_CONNECT:
				case STMT_TYPE_DISCONNECT:
					handleSpecial(stmtRdbSql);
					break;
				// Queries get their ResultSet here from the prepared statement and return true
				// without reaching the ExecuteImmed or ExecuteStmt calls below.
				case STMT_TYPE_SYSTEM_QUERY:
				case STMT_TYPE_SELECT:
					// The result set passed to execute(String, ResultSet) is refreshed instead of
					// building a new one.
					if (reuseRS == null) {
						stmtResultSet = new ResultSet(RL, this, false, stmtMaxRows);
					} else {
						stmtResultSet = reuseRS;
						stmtResultSet.refresh(RL, this, false, stmtMaxRows);
					}
					stmtUpdateCount = -1;
					if (stmtKeepSQLCache) {
						Statement s = new Statement(this);
						s.stmtCacheMaster = true;
						stmtConnection.addToSQLCache(s);
						stmtCached = true;
					}

					stmtExecuted = true;
					if (!stmtConnection.isAutoCommit()) {
						stmtConnection.setInTrans(true);
					} else {
						stmtConnection.setInTrans(false);
					}
					RL.getStats().endTimerAndIncrement(4);
					return true;

				// Inserts and updates that carry the returning-dbkey clause run through
				// ExecuteInsert and, outside autocommit, leave a read-write transaction recorded.
				case STMT_TYPE_INSERT:
				case STMT_TYPE_UPDATE:
					if (stmtInsUpdDbkey) {
						stmtUpdateCount = RL.ExecuteInsert(TC);
						stmtExecuted = true;
						stmtOpen = true;
						if (stmtKeepSQLCache) {
							Statement s = new Statement(this);
							s.stmtCacheMaster = true;
							stmtConnection.addToSQLCache(s);
							stmtCached = true;
							stmtShareHandles = true;
						}
						if (!stmtConnection.isAutoCommit()) {
							stmtConnection.setInRWTrans();
						} else {
							stmtConnection.setInTrans(false);
						}
						RL.getStats().endTimerAndIncrement(4);
						return false;
					}
				}

				// All other statements run either immediately or through their prepared handle; a
				// prepared one is cached as in executeUpdate.
				if (stmtImmediate) {
					stmtUpdateCount = RL.ExecuteImmed(CTX, stmtType, stmtRdbSql);
					stmtReleased = true;
				} else {
					stmtUpdateCount = RL.ExecuteStmt(TC);
					stmtOpen = true;
					if (stmtKeepSQLCache) {
						Statement s = new Statement(this);
						s.stmtCacheMaster = true;
						stmtConnection.addToSQLCache(s);
						stmtCached = true;
						stmtShareHandles = true;
					}
				}

				stmtExecuted = true;
				// manage trans needs here 
				switch (stmtType) {
				// Transaction-control statements set the connection's transaction state directly.
				// Any other statement records a transaction only outside autocommit, and only when
				// determineStmtType said it needs one.
				case STMT_TYPE_COMMIT:
				case STMT_TYPE_ROLLBACK:
					stmtConnection.setInTrans(false);
					break;
				case STMT_TYPE_SET_RW:
					stmtConnection.setInRWTrans();
					break;
				case STMT_TYPE_SET_RO:
					stmtConnection.setInROTrans();
					break;
				default:
					if (!stmtConnection.isAutoCommit() && stmtNeedsTrans) {
						if ( stmtNeedsRWTrans ) {
							stmtConnection.setInRWTrans();
						} else {
							stmtConnection.setInTrans(true);
						}
					} else {
						stmtConnection.setInTrans(false);
					}
				}
				RL.getStats().endTimerAndIncrement(4);
				return false;

			} catch (SQLException e) {

				if (!stmtNeedsDbkey && stmtTryToGetDbkey
						&& (stmtReturnDbkey || stmtInsUpdDbkey)
						&& possibleDbkeySyntaxError(e)) {
					stmtReturnDbkey = false;
					stmtInsUpdDbkey = false;
					stmtTryToGetDbkey = false;
					// get another instance of sql since our instance
					// is gone
					RL.executeQueue();
					if (RL.tracing(5)) {
						Debug.message(TextLiterals.getTextLiteral(49));
					}
					continue;
				}

				if (e.getSQLState().startsWith("01")) {
					SQLWarning warn = new SQLWarning(e.getMessage(), e
							.getSQLState(), e.getErrorCode());
					if (stmtWarning != null) {
						stmtWarning.setNextWarning(warn);
					} else {
						stmtWarning = warn;
					}
					// A warning under autocommit commits before the loop runs the statement again.
					if (!stmtConnection.connIsControl
							&& stmtConnection.isAutoCommit()) {
						stmtConnection.forceCommit();
					}
					continue; // just warning, keep executing
				}

				if (!stmtConnection.connIsControl
						&& (stmtConnection.isAutoCommit() || (stmtConnection.connRollbackOnDeadlock && e.getSQLState().equals("R1001"))) ){
					stmtConnection.forceRollback();
				}
				
				RL.getStats().endTimerAndIncrement(4);
				throw e;

			} catch (Exception e) {
				RL.getStats().endTimerAndIncrement(4);
				throw new RdbException(99019,
						"@Statement.execute", e);
			}

		} // end of retry loop
	}

	/**
	 * Marks the statement as closed by the user, so later execute, getResultSet and getUpdateCount
	 * calls throw, then releases it without batching.
	 */
	public void close() throws SQLException {
		stmtUserClosed = true;
		close(false);
	}

	/**
	 * Frees the statement's server resources. With batchIt false, queued requests are sent first
	 * and the handle is released at once. With batchIt true, an OP_RELEASE entry is queued instead
	 * and the method returns early, skipping the autocommit commit and cache clearing below. If
	 * the connection keeps prepared-statement entries, an unreleased statement whose "<PS>" key is
	 * not cached yet is handed to the cache instead of being released.
	 */
	public void close(boolean batchIt) throws SQLException {
		if (RL.tracing(1)) {
			Object[] args = new Object[] { new Boolean(batchIt) };
			Debug.method(RL, this, args);
		}


		boolean connOpen=false;
		// The connection state is read once; with the connection closed, nothing is sent and the
		// handle is only marked released.
		if ( stmtConnection != null ) {
			connOpen = stmtConnection.isOpen();
		}
		
		// flush any queued requests
		if (!batchIt && connOpen) {
			RL.executeQueue();
		}

		// The cache entry shares this statement's handles, so this statement drops its cursor and
		// counts itself released rather than freeing them.
		if (!stmtReleased && stmtConnection.keepingPSCache()) {
			String id = new String(new StringBuffer("<PS>").append(stmtSql));
			if (!stmtConnection.alreadyInSQLCache(id)) {
				Statement s = new Statement(this, false);
				s.stmtExecuted = false;
				s.stmtCacheMaster = true;
				stmtConnection.addToSQLCache(id, s);
				stmtReleased = true; // not really but we will consider it so
				clearResultSets(batchIt, false);
				TC = null;
				stmtExecuted = false;
			}
		}
		
		
		if (stmtExecuted) {
			clearResultSets(batchIt, true);
		}
		// Local statements, which were answered without the server, and statements never opened
		// have no handle to free.
		if (!stmtLocal && stmtOpen) {
			clearBatch();
			if ( !stmtReleased ) {
				if ( connOpen  ) {
					// Only a non-zero handle this statement owns is released; shared handles
					// belong to the cache or to the statement they were copied from.
					if ( TC!=null && TC.sHandle!=0 && !stmtShareHandles) {
						if ( RL.tracing(4096) ) {
							Debug.message(
									RL, 
									this, 
									" stmt handle : " + 
									Util.toHexLittleEndian(TC.sHandle, false) +
									( batchIt?" batched":"" )
								);
						}
						if (batchIt) {
							// Cache handle sent with the release: -1 for the cache master, the
							// cursor's own cache handle for a statement served from the cache, 0
							// otherwise.
							int cHandle = 0; 
							if (stmtCacheMaster) {
								cHandle = -1;
							} else if (stmtCached) {
								cHandle = TC.cHandle;
							} 
							RL.addEntry( OP_RELEASE, CTX, TC.sHandle, cHandle);
							stmtOpen = false;
							stmtExecuted = false;
							stmtReleased = true;
							TC.cHandle = 0;
							TC.sHandle = 0;
							// The release now waits in the queue; the handle fields are zeroed so
							// a later close cannot queue it twice.
							return;
						} else {
							RL.ReleaseStmt(TC);
						}
					}
				}
				// Marked released even when the connection was closed and nothing was sent.
				stmtReleased = true;
			}
		
			// Under autocommit, closing the statement commits the transaction it left open.
			if (!batchIt && stmtConnection!=null && connOpen ) {
				if ( stmtConnection.isAutoCommit() && stmtConnection.isInTrans() ) {
						stmtConnection.forceCommit();
				}
			}
		}
		// Empties the cursor's row cache, passing the fetch size.
		if ( TC!= null && TC.cache != null ) {
			TC.cache.clear(stmtFetchSize);
		}
		
		stmtOpen = false;
		stmtExecuted = false;
	}

	public int getMaxFieldSize() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		return stmtMaxFldSize;
	}

	public void setMaxFieldSize(int max) throws SQLException {
		if (RL.tracing(1)) {
			Object[] args = new Object[] { new Integer(max) };
			Debug.method(RL, this, args);
		}

		if (max < 0) {
			throw new RdbException(99020, ""
					+ max);
		}
		stmtMaxFldSize = max;
	}

	public int getMaxRows() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		return stmtMaxRows;
	}

	public void setMaxRows(int max) throws SQLException {
		if (RL.tracing(1)) {
			Object[] args = new Object[] { new Integer(max) };
			Debug.method(RL, this, args);
		}

		if (max < 0) {
			throw new RdbException(99020, ""
					+ max);
		}
		// An open result set takes the new row limit as well.
		stmtMaxRows = max;
		if (stmtResultSet != null) {
			stmtResultSet.setMaxRows(max);
		}
	}

	public void setEscapeProcessing(boolean enable) throws SQLException {
		if (RL.tracing(1)) {
			Object[] args = new Object[] { new Boolean(enable) };
			Debug.method(RL, this, args);
		}
		stmtEscapeProc = enable;
	}

	public int getQueryTimeout() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		return stmtQueryTimeout;
	}

	public void setQueryTimeout(int seconds) throws SQLException {
		if (RL.tracing(1)) {
			Object[] args = new Object[] { new Integer(seconds) };
			Debug.method(RL, this, args);
		}
		// Only 0 is accepted: the value is stored first, and any other value then throws.
		stmtQueryTimeout = seconds;
		if (stmtQueryTimeout != 0) {
			throw new RdbException(17023,
					"<Statement.setQueryTimeout>");
		}
	}

	public void cancel() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		// cancel does nothing when the RL layer ignores cancels and throws otherwise.
		if (!RL.ignoreStatementCancel()) {
			throw new RdbException(17023,
					"<Statement.cancel>");
		}
	}

	public SQLWarning getWarnings() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		return stmtWarning;
	}

	public void clearWarnings() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		stmtWarning = null;
	}

	public void setCursorName(String name) throws SQLException {
		if (RL.tracing(1)) {
			Object[] args = new Object[] { name };
			Debug.method(RL, this, args);
		}
		stmtCursName = name;
	}

	public java.sql.ResultSet getResultSet() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		if (stmtUserClosed) {
			throw new RdbException(17009);
		}
		// Only query-type statements report their result set; others return null even when the
		// result set field is set.
		if (stmtType == STMT_TYPE_SELECT 
				|| stmtType == STMT_TYPE_SHOW
				|| stmtType == STMT_TYPE_SYSTEM_QUERY ) {
			return stmtResultSet;
		} else {
			return null;
		}
	}

	public int getUpdateCount() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		if (stmtUserClosed) {
			throw new RdbException(17009);
		}
		// Query-type statements report -1, since their result is a result set rather than a count.
		if (stmtType == STMT_TYPE_SELECT 
				|| stmtType == STMT_TYPE_SHOW
				|| stmtType == STMT_TYPE_SYSTEM_QUERY ) {
			return -1;
		}
		return stmtUpdateCount;
	}

	public boolean getMoreResults() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		if (stmtUserClosed) {
			throw new RdbException(17009);
		}
		// Closes the current result set and moves to the next queued one. With none left, the
		// update count becomes -1 and false is returned.
		if (stmtResultSet != null) {
			stmtResultSet.close();
		}
		if (stmtResultSets == null || stmtResultSets.isEmpty()) {
			stmtUpdateCount = -1;
			return false;
		}
		stmtResultSet = (ResultSet) stmtResultSets.firstElement();
		stmtResultSets.removeElement(stmtResultSet);
		return true;
	}

	public void setFetchDirection(int direction) throws SQLException {
		if (RL.tracing(1)) {
			Object[] args = new Object[] { new Integer(direction) };
			Debug.method(RL, this, args);
		}
		if (direction != java.sql.ResultSet.FETCH_FORWARD
				&& direction != java.sql.ResultSet.FETCH_REVERSE
				&& direction != java.sql.ResultSet.FETCH_UNKNOWN) {
			throw new RdbException(99003);
		}
		stmtFetchDirection = direction;
	}

	public int getFetchDirection() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		return stmtFetchDirection;
	}

	public void setFetchSize(int rows) throws SQLException {
		if (RL.tracing(1)) {
			Object[] args = new Object[] { new Integer(rows) };
			Debug.method(RL, this, args);
		}
		// Accepts 0 up to stmtMaxRows when a row limit is set. With max rows 50, setFetchSize(20)
		// sets both sizes to 20 and setFetchSize(100) throws. setFetchSize(0) records 0 and
		// restores the connection's fetch size, or 100 without a connection.
		if (rows >= 0 && (stmtMaxRows <= 0 || rows <= stmtMaxRows)) {
			stmtUserFetchSize = rows;
			if ( rows > 0 ) {
				stmtFetchSize = rows;
			} else if ( stmtConnection != null ) {
				stmtFetchSize = stmtConnection.getFetchSize();
			} else { // final default
				stmtFetchSize = 100;
			}
		} else {
			throw new RdbException(17020);
		}
	}

	public int getFetchSize() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		return stmtUserFetchSize;
	}

	public int getResultSetConcurrency() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		return stmtConcurrency;
	}

	public int getResultSetType() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		return stmtFetchType;
	}

	public void addBatch(String sql) throws SQLException {
		if (RL.tracing(1)) {
			Object[] args = new Object[] { sql };
			Debug.method(RL, this, args);
		}

		if (stmtBatch == null) {
			stmtBatch = new Queue(10, RL, false);
		}

		// A temporary statement does the parse, so this statement's parse state survives. Its
		// stmtTryToGetDbkey is false from StatementInit, so no dbkey text is added. The queued
		// OP_IMMEDIATE entry holds the context, statement type and rewritten SQL.
		Statement temp = new Statement(RL, stmtConnection);
		// we don't want to use the main prepared statement as that will
		// wipe data
		temp.prepareRdbStmt(sql, 0, null, false, true);

		Object[] args = new Object[] { new Integer(CTX),
				new Integer(temp.stmtType), new String(temp.stmtRdbSql) };
		stmtBatch.addEntry(OP_IMMEDIATE, args);
	}

	public void clearBatch() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		if (stmtBatch != null) {
			stmtBatch.clear();
		}
	}

	public int[] executeBatch() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}

		int counts[];

		// A batch that was never created and an empty one both give a zero-length array; otherwise
		// RL.ExecuteBatch supplies the counts.
		if (stmtBatch == null) {
			return new int[0];
		}

		if (stmtBatch.isEmpty()) {
			return new int[0];
		}

		try {
			counts = RL.ExecuteBatch(stmtBatch);
		} finally {
			// JDBC empties the batch once it has run, whatever its outcome
			stmtBatch.clear();
		}
		return counts;
	}

	public java.sql.Connection getConnection() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		return stmtConnection;
	}

	/*
	 * jdk14 methods
	 */
	public boolean getMoreResults(int current) throws SQLException
	{
		if (RL.tracing(1))
		{ Object[] args = new Object[] { new Integer(current) };
		  Debug.method(RL, this, args);
		}

		throw new RdbException(17023, "<Statement.getMoreResults(int)>");
	}

	public java.sql.ResultSet getGeneratedKeys() throws SQLException
	{
		if (RL.tracing(1))
		{ Debug.method(RL, this);
		}

		// Returns a ResultSet made by its no-argument constructor, whatever the last statement
		// was; a construction failure is wrapped in an RdbException.
		ResultSet rs=null;

		try
		{ rs = new ResultSet();
		} catch (Exception e)
		{ throw new RdbException(e);
		}

		return rs;
	}

	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException
	{
		// This method and the five execute variants after it trace their arguments and throw
		// RdbException 17023 without running the SQL.
		if (RL.tracing(1))
		{ Object[] args = new Object[] { sql, new Integer(autoGeneratedKeys) };
		  Debug.method(RL, this, args);
		}

		throw new RdbException(17023, "<Statement.executeUpdate(String, int)>");
	}

	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException
	{
		if (RL.tracing(1))
		{ Object[] args = new Object[] { sql };
		  Debug.method(RL, this, args);
		}

		throw new RdbException(17023, "<Statement.executeUpdate(String, int[])>");
	}

	public int executeUpdate(String sql, String[] columnNames) throws SQLException
	{
		if (RL.tracing(1))
		{ Object[] args = new Object[] { sql };
		  Debug.method(RL, this, args);
		}

		throw new RdbException(17023, "<Statement.executeUpdate(String, String[])>");
	}

	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException
	{
		if (RL.tracing(1))
		{ Object[] args = new Object[] { sql, new Integer(autoGeneratedKeys) };
		  Debug.method(RL, this, args);
		}

		throw new RdbException(17023, "<Statement.execute(String, int)>");
	}

	public boolean execute(String sql, int[] columnIndexes) throws SQLException
	{
		if (RL.tracing(1))
		{ Object[] args = new Object[] { sql };
		  Debug.method(RL, this, args);
		}

		throw new RdbException(17023, "<Statement.execute(String, int[])>");
	}

	public boolean execute(String sql, String[] columnNames) throws SQLException
	{
		if (RL.tracing(1))
		{ Object[] args = new Object[] { sql };
		  Debug.method(RL, this, args);
		}

		throw new RdbException(17023, "<Statement.execute(String, String[])>");
	}

	public int getResultSetHoldability() throws SQLException
	{
		if (RL.tracing(1))
		{ Debug.method(RL, this);
		}

		return stmtHoldability;
	}

    /*
       RDB send operations
    */

	public java.sql.ResultSet executeQuery(String sql, byte[] blobTypes)
			throws SQLException {

		// Runs a query and returns its result set; prepareRdbStmt stores blobTypes in the new
		// table cursor. It follows executeUpdate's checks, cache lookup and retry loop, but SHOW,
		// SET, CONNECT and DISCONNECT may be answered locally; otherwise a new ResultSet is built
		// on the prepared statement. Other errors are rethrown without a rollback, and null is
		// returned when prepareRdbStmt had nothing left to run.
		if (RL.tracing(5)) {
			Object[] args = new Object[] { sql,
					blobTypes };
			Debug.method(RL, this, args);
		}
		if (!stmtConnection.connOpen) {
			throw new RdbException(17008);
		}
		if (stmtUserClosed) {
			throw new RdbException(17009);
		}

		RL.getStats().startTimer(4);  // restart the timer
		
		// clear the send queue
		RL.executeQueue();

		stmtKeepSQLCache = stmtConnection.keepingSQLCache();
		if (stmtKeepSQLCache) {
			ResultSet rs = useCachedCopy(sql, true);
			if (rs != null) {
				RL.getStats().endTimerAndIncrement(4);
				return rs;
			}
		}
		stmtTryToGetDbkey = true;

		for (;;) { // retry loop allows use to try again without DBKEY

			// an sqlerror is thrown when errors are detected
			try {

			// True when a SHOW or SET was answered locally, so no server result set is built.
			boolean queryHandled=false;
				if (!prepareRdbStmt(sql, 0, blobTypes, false, false)) {
					RL.getStats().endTimerAndIncrement(4);
					return null;
				}
				// Cleared so that the value returned below can only be a result set built for this
				// SQL.
				stmtResultSet = null;

				// check trans if needed and output if todo
				if ( stmtNeedsRWTrans ) {
					if ( stmtConnection.isReadOnly() && stmtConnection.getUseHints() ) {
						RL.getStats().endTimerAndIncrement(4);
						throw new RdbException(99048);
					}
				}
				
				switch (stmtType) {
  				case STMT_TYPE_SHOW:
					stmtImmediate = true;
					stmtResultSet = handleShow(stmtRdbSql);
					if ( stmtResultSet != null ) {
						queryHandled=true;
					}
					break;
				case STMT_TYPE_SET:
					// handleSet returns true for settings it applies itself; false lets the
					// statement run on the server.
					queryHandled = handleSet(stmtRdbSql);
					break;
				case STMT_TYPE_CONNECT:
				case STMT_TYPE_DISCONNECT:
					queryHandled = handleSpecial(stmtRdbSql);
					break;
				default:
					break;
				}
				// handleShow provides a locally created result set 
				// that is already set up and ready for use 

				if (!queryHandled) {
					stmtResultSet = new ResultSet(RL, this, false, stmtMaxRows); 
					if (stmtKeepSQLCache) {
						Statement s = new Statement(this);
						s.stmtCacheMaster = true;
						// The cached copy's cursor starts with a cache handle of 0.
						s.TC.cHandle=0;
						stmtConnection.addToSQLCache(s);
						stmtCached = true;
						if ( stmtType!=STMT_TYPE_SELECT && stmtType!=STMT_TYPE_SYSTEM_QUERY ) {
							stmtShareHandles = true;
						}
					}
					stmtExecuted = true;
				}

				if (!stmtConnection.isAutoCommit() && stmtNeedsTrans) {
					if (stmtNeedsRWTrans) {
						stmtConnection.setInRWTrans();
					} else {
						stmtConnection.setInTrans(true);
					}
				}

			} catch (SQLException e) {
				if (!stmtNeedsDbkey && stmtTryToGetDbkey
						&& (stmtReturnDbkey || stmtInsUpdDbkey)
						&& possibleDbkeySyntaxError(e)) {
					stmtReturnDbkey = false;
					stmtInsUpdDbkey = false;
					stmtTryToGetDbkey = false;
					// get another instance of sql since our instance is gone
					RL.executeQueue();
					if (RL.tracing(5)) {
						Debug.message(TextLiterals.getTextLiteral(49));
					}
					continue;
				}

				if (e.getSQLState().startsWith("01")) {
					SQLWarning warn = new SQLWarning(e.getMessage(), e
							.getSQLState(), e.getErrorCode());
					if (stmtWarning != null) {
						stmtWarning.setNextWarning(warn);
					} else {
						stmtWarning = warn;
					}
					continue; // just warning, keep executing
				}
				RL.getStats().endTimerAndIncrement(4);
				
				throw e;
			} catch (Exception e) {
				RL.getStats().endTimerAndIncrement(4);
				throw new RdbException(99019,
						"@Statement.executeQuery", e);
			}

			if (RL.tracing(1)) {
				Debug.message(RL, "executeQuery "
						+ TextLiterals.getTextLiteral(17), stmtResultSet
						.toString());
			}

			RL.getStats().endTimerAndIncrement(4);
			return stmtResultSet;

		} // end of retry loop
	}


    public boolean execute( String sql, ResultSet rs ) throws SQLException {
		// Stores rs and sets stmtReuseRS; execute captures rs before the resets clear it and, for
		// a query, refreshes it instead of building a new ResultSet.
		stmtResultSet = rs;
		stmtReuseRS = true;
		return execute( sql );
    }
    
	public int getActualFetchSize() throws SQLException {
		if (RL.tracing(1)) {
			Debug.method(RL, this);
		}
		// Returns the fetch size in force, unlike getFetchSize, which returns only what the caller
		// set.
		return stmtFetchSize;
	}

	int getNumOutputVars() {
		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}
		return stmtNumVars[OUTPUT_VARS];
	}

	int getNumParamMarks() {
		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}
		return stmtNumVars[INPUT_VARS];
	}

	boolean getSystemQuery() {
		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}
		return stmtSystemQuery;
	}

	boolean getSingleTableSelect() {
		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}
		return stmtSingleTableSelect;
	}

	public boolean getReleaseOnEOS() {
		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}
		return stmtReleaseOnEOS;
	}

	boolean getReturnsDbkeyLast() {
		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}
		// True when the SQL was rewritten to return a dbkey, either as an added last select column
		// or through the returning clause.
		return (stmtInsUpdDbkey || stmtReturnDbkey);
	}

	public void setReleaseOnEOS(boolean boolVal) {
		if (RL.tracing(16)) {
			Object[] args = new Object[] { new Boolean(boolVal) };
			Debug.method(RL, this, args);
		}
		stmtReleaseOnEOS = boolVal;
	}

	void setSystemQuery(boolean boolVal) {
		if (RL.tracing(16)) {
			Object[] args = new Object[] { new Boolean(boolVal) };
			Debug.method(RL, this, args);
		}
		// Marking a system query also turns on blob conversion, so one call sets both flags.
		stmtSystemQuery = boolVal;
		stmtConvertBlobs = boolVal;
	}

	void setConvertBlobs(boolean boolVal) {
		if (RL.tracing(16)) {
			Object[] args = new Object[] { new Boolean(boolVal) };
			Debug.method(RL, this, args);
		}
		stmtConvertBlobs = boolVal;
	}

	int getStmtType() {
		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}
		return stmtType;
	}

	void setStmtHandle(int han) {
		if (RL.tracing(16)) {
			Object[] args = new Object[] { new Integer(han) };
			Debug.method(RL, this, args);
		}
		// Replaces the handle in the current cursor, so TC must already exist.
		TC.sHandle = han;
	}

	void setStmtOpen(boolean val) {
		stmtOpen = val;
	}

	void setForcedClose(){
		// mark open and owning its handles so that close releases them
		stmtOpen = true;
		stmtShareHandles = false;
	}
	
	int getStmtHandle() {
		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}
		return TC.sHandle;
	}

	/*******************************************************************************
	 ** local, general functions
	 ******************************************************************************/
	protected boolean prepareRdbStmt(String sqlIn, int numMarkers, byte[] bt,
			boolean forPS, boolean forBatch) throws SQLException {
		// Parses sqlIn and prepares it, returning false when nothing is left to execute and true
		// when the caller must run it. The steps are, in order: reset, new cursor, control-command
		// check, escape translation, classification, local handling of COMMIT, ROLLBACK, SET and
		// SHOW, the INTO count and table scan, the dbkey rewrite, then either marking it immediate
		// or preparing a handle. forPS and forBatch skip the local handling; forPS always
		// prepares, and forBatch stops after the rewrite without calling the server.
		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}

		Escape esc = Escape.getInstance();
		
		//  make sure our environment is clear 
		StatementReset();
		// Each SQL string gets a new cursor; StatementReset above has already closed the previous
		// one if it was open.
		TC = new TableCursor(RL,CTX,this);
		
		stmtSql = sqlIn.trim();

		// SQL starting with text literal 18 is a driver control command. The text after its first
		// six characters goes to controlStmt, failures are only logged, and false tells callers
		// nothing is left to run.
		if (stmtSql.startsWith( TextLiterals.getTextLiteral(18) ) ) {
			try {
				controlStmt(stmtSql.substring(6));
			} catch (Exception e) {
				Debug.message(RL,this,TextLiterals.getTextLiteral(13) + sqlIn);
			}
			return false;
		}

		// With escape processing on, Escape.makeNative translates the SQL for the connection's
		// dialect; with it off, the trimmed SQL is used as is.
		if (stmtEscapeProc) {
			stmtNativeSql = esc.makeNative(RL, stmtSql, stmtDialect);
			if (RL.tracing(5)) {
				Object[] args = new Object[] { "NativeSQL", stmtNativeSql };
				Debug.method(RL, this, args);
			}
		} else {
			stmtNativeSql = stmtSql;
		}

		stmtRdbSql = stmtNativeSql;
		stmtIsPreparedStatement = forPS;
		// Prepared statements never keep release-on-end-of-statement, whatever an earlier
		// setReleaseOnEOS set.
		if (forPS) {
			stmtReleaseOnEOS = false;  // turn off
		}

		stmtType = determineStmtType(stmtNativeSql);

		// A control connection accepts only SET, SHOW and STOP, and only for direct execution;
		// anything else throws with the SQL in the message. A SET that handleSet applies returns
		// false with an update count of 1, SHOW returns true for the caller to answer through
		// handleShow, and STOP runs handleStop here.
		if ( stmtConnection.connIsControl && !forBatch && !forPS ) {
			if ( stmtType!=STMT_TYPE_SET && 
				 stmtType!=STMT_TYPE_SHOW && 
				 stmtType!=STMT_TYPE_STOP ) {
				throw new RdbException(99028, new String[]{ stmtRdbSql });
			}
			
			// connect and disconnect are NOT allowed themselves 
 			
			switch (stmtType) {
			case STMT_TYPE_SET:
				if (handleSet(stmtRdbSql)) {
					stmtResultSet = null;
					stmtUpdateCount = 1;
					return false;
				}
				break;
			case STMT_TYPE_SHOW:
				return true;
				
			case STMT_TYPE_STOP:
				handleStop(stmtRdbSql);
				stmtResultSet = null;
				stmtUpdateCount = 1;
				return false;
			}
		
		} else if ( !forBatch && !forPS) {
		
			// On other connections, COMMIT and ROLLBACK are done here through the connection and
			// are refused under autocommit. A SET that handleSet applies ends here with an update
			// count of 1, and SHOW returns true before any table scan or prepare.
			switch (stmtType) {
			case STMT_TYPE_COMMIT:
				if (stmtConnection.isAutoCommit()) {
					throw new RdbException(99001);
				}
				stmtConnection.forceCommit();
				return false;
			case STMT_TYPE_ROLLBACK:
				if (stmtConnection.isAutoCommit()) {
					throw new RdbException(99001);
				}
				stmtConnection.forceRollback();
				return false;
			
			// these are the executable / nonexecutable statements
			case STMT_TYPE_SET:
				if (handleSet(stmtRdbSql)) {
					stmtResultSet = null;
					stmtUpdateCount = 1;
					return false;
				}
				break;
			case STMT_TYPE_SHOW:
				return true;
				
			default:
				break;
			}
		}

		countIntos(stmtNativeSql);
		
		// Starts as true. getTableName clears it only for an INSERT without a SELECT, or an UPDATE
		// that mentions DBKEY after WHERE; while it is true, the returning-dbkey rewrite is not
		// applied.
		stmtMultipleSelect = true;
		getTableName(stmtNativeSql);

		// add the dbkey to the statement according to its syntax;
		// aggregates and group by make dbkey not applicable
		int stmtFlags = STMT_FLAGS_NONE; // 0 == default flags

		// The dbkey goes in one of two places. A plain SELECT that names a table, with no
		// aggregate and no GROUP BY, gets an extra select column. An INSERT or UPDATE on at most
		// one table, with stmtMultipleSelect cleared, gets a returning clause.
		if (stmtTryToGetDbkey) {
			// choose dbkey type
			if (!stmtSystemQuery && stmtType == STMT_TYPE_SELECT
					&& stmtTableName != null && !stmtAggregate && !stmtGroupBy ) {
				stmtReturnDbkey = true;
			}

			// For "select a, b from t" the FROM offset is 12, so the SQL becomes "select a, b ,
			// dbkey as RDB$JDBC_ROW_ID from t". Slot 0 of stmtNumVars gets 12 and slot 1 gets 27,
			// the length of the inserted text, before the array goes to PrepareStmt. ALLOW_DBKERR
			// is added to the flags.
			if (stmtReturnDbkey && stmtFromOffset != -1) {
				stmtFlags |= STMT_FLAGS_ALLOW_DBKERR; 
				StringBuffer sqlBuf = new StringBuffer();
				sqlBuf.append(stmtNativeSql.substring(0, stmtFromOffset));
				stmtNumVars[OUTPUT_VARS] = sqlBuf.length();
				
				// With several tables, the dbkey is qualified by the first alias, or by the first
				// table name when that table had no alias.
				if (stmtNumPrimJoin <= 1) {
					stmtSingleTableSelect = true;
					// single table name
					sqlBuf.append(", dbkey as RDB$JDBC_ROW_ID ");
				} else {
					// mark the dbkeys as for this table
					sqlBuf.append(", ");
					// multiple tables
					if (stmtAliasName != null) {
						if (!stmtAliasName.equals("")) {
							sqlBuf.append(stmtAliasName);
						} else {
							sqlBuf.append(stmtTableName);
						}
						sqlBuf.append(".dbkey as RDB$JDBC_ROW_ID ");
					} else {
						sqlBuf.append(stmtTableName);
						sqlBuf.append(".dbkey as RDB$JDBC_ROW_ID ");
					}
				}
				stmtNumVars[OUTPUT_VARS + 1] = sqlBuf.length()
						- stmtNumVars[OUTPUT_VARS];
				// set up rest of from clause
				sqlBuf.append(stmtNativeSql.substring(stmtFromOffset));
				stmtRdbSql = sqlBuf.toString();
				if (RL.tracing(5)) {
					Object[] args = new Object[] { "RdbSQL", stmtRdbSql };
					Debug.method(RL, this, args);
				}
			} else if ((stmtType == STMT_TYPE_INSERT || stmtType == STMT_TYPE_UPDATE)
					&& stmtTableVector.size() <= 1 && !stmtMultipleSelect ) {
				// For example, "insert into t values (1)" becomes "insert into t values (1)
				// returning DBKEY into ?".
				stmtInsUpdDbkey = true;
				stmtRdbSql = new StringBuffer(stmtRdbSql).
						append(" returning DBKEY into ?").toString();
				if (RL.tracing(5)) {
					Object[] args = new Object[] { "RdbSQL", stmtRdbSql };
					Debug.method(RL, this, args);
				}
			}
		}

		// Batch entries stop here: they run later as immediate SQL, so no result set is closed and
		// no handle is prepared.
		if (forBatch)
			return false;

		// Any earlier result set is closed; under autocommit with no transaction open, the
		// connection is then marked as in a read-only transaction.
		if (stmtResultSet != null) {
			boolean inTrans = true;
			if (stmtConnection.isAutoCommit()) {
				inTrans = stmtConnection.isInTrans();
			}
			stmtResultSet.close();
			stmtResultSet = null;
			if (!inTrans) {
				stmtConnection.setInROTrans();
			}
		}

		// The count stays -1 until execution sets it. Immediate execution is chosen for direct
		// execution with no markers, no returning clause and no result rows; everything else gets
		// a handle prepared here and is run later by the caller.
		stmtUpdateCount = -1;

		// choose prepare or immediate
		if (!forPS && numMarkers <= 0 && !stmtInsUpdDbkey
				&& stmtType != STMT_TYPE_SELECT
				&& stmtType != STMT_TYPE_SYSTEM_QUERY)
		{
			stmtImmediate = true;
		} else { // queries with markers or needing dbkeys return for later exec

			boolean tryAgain = true;
			boolean altTried = false;

			if (stmtIsPreparedStatement) {
				stmtFlags |= STMT_FLAGS_FOR_PREPARED;
			}
			if (stmtKeepSQLCache) {
				stmtFlags |= STMT_FLAGS_CACHED;
			}

			stmtImmediate = false;
			while (tryAgain) {
				try {
					TC.sHandle = RL.PrepareStmt(CTX, stmtType, stmtFlags,
							stmtRdbSql, stmtTableName, stmtNumVars);
				} catch (SQLException e) {
					throw e;
				}
				// A handle of 0 or below is treated as a failed prepare.
				if (TC.sHandle <= 0) {
					throw new RdbException(17089,
							"<Statement.prepareRdbStmt>");
				}

				if (RL.tracing(4096)) {
					Debug.message(
							RL, 
							this, 
							" stmt handle : " + 
							Util.toHexLittleEndian(TC.sHandle, false)
					 );
				}

				// an update with blobs is prepared again returning the dbkey
				if (stmtTryToGetDbkey && !altTried &&
						stmtType == STMT_TYPE_UPDATE &&
						stmtTableVector.size() <= 1 &&
						anyBlobVars())
				{
					// An update with blob columns needs its dbkey, so it is prepared a second time
					// with the returning clause, its first handle released. altTried limits this to
					// one extra prepare, and stmtNeedsDbkey stops the retry loops from dropping it.
					stmtInsUpdDbkey = true;
					stmtNeedsDbkey = true;
					RL.ReleaseStmt(TC);
					stmtRdbSql = new StringBuffer(stmtNativeSql).
							append(" returning DBKEY into ?").toString();
					if (RL.tracing(5)) {
						Object[] args = new Object[] { "RdbSQL", stmtRdbSql };
						Debug.method(RL, this, args);
					}
					altTried = true;
				}
				else
				{
					tryAgain = false;
				}
			}
			// Stores the caller's blob types on the new cursor; executeQuery passes them and the
			// other callers pass null.
			TC.blobTypes = bt;
		}
		// Marks the statement open so close releases what was prepared.
		stmtOpen = true;
		return true;
	}

	/*
	 * Find the table names, aliases and the offset of the FROM clause in the
	 * SQL string.
	 */
	private void getTableName(String sqlStr) {
		// Scans the SQL word by word for the tables and aliases, the FROM offset, aggregates in
		// the select list and GROUP BY. Literals and anything inside parentheses are skipped,
		// except that a SELECT one level inside an INSERT ... INTO sets stmtMultipleSelect and
		// ends the scan. GROUP sets stmtGroupBy and ends the scan, and many clause keywords end it
		// for inserts and updates.
		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}

		boolean inSelectList = false;
		boolean inSelect = false;
		boolean inInsert = false;
		boolean inUpdate = false;
		boolean insertInto = false;
		boolean updateSet = false;
		boolean fromFound = false;
		boolean selectFrom = false;
		boolean selectJoin = false;
		boolean lookingForAlias = false;
		boolean nonWhiteSpaceFound = false;
		boolean lookingForGroupBy = false;
		boolean lookingForDBkey = false;
		boolean inLiteral = false; // in middle of literal
		int selectCount = 0;
		int subqueryCount = 0; // subquery count

		int offset = -1;
		stmtFromOffset = offset;
		if (sqlStr == null)
			return;

		// The leading "=" keeps the offset arithmetic simple. offset starts at -1 and each step
		// adds the previous token's length, so after "=" it is 0 and each later token's offset is
		// its index in sqlStr; in "select a, b from t", FROM is at 12.
		StringTokenizer st = new StringTokenizer(new String("=") + sqlStr,
				STMT_DELIMS, true); // note the rv is true
		String name = null;
		stmtTableVector = new Vector();
		stmtAliasVector = new Vector();
		stmtTableName = null;
		stmtAliasName = null;
		stmtAggregate = false;
		stmtGroupBy = false;

		// offset is the position of the current token in sqlStr; starting at
		// -1 accounts for the "=" put in front of it
		String nt = "";

		while (st.hasMoreTokens()) {
			offset += nt.length();
			nt = st.nextToken();
			if (isDelimiter(nt, STMT_DELIMS)) {
				String delim = nt;

				/*
				 * Don't care about delimeters in literals
				 */
				if (delim.equals("\'")) {
					// A quote toggles literal mode; every delimiter and word inside a literal is
					// ignored.
					if (inLiteral) {
						inLiteral = false;
						continue;
					} else	{
						inLiteral = true;	
						continue;	
					}
				} else if (inLiteral) {
					continue;
				} else if (delim.equals("(")) {
					subqueryCount++;
				} else if (delim.equals(")")) {
					subqueryCount--;
				} else if (delim.equals(",")) {
					// After FROM, a comma at nesting level 0 means another table follows, as in
					// "from a, b"; commas inside the select list are ignored.
					if (subqueryCount == 0 && inSelect && !inSelectList) {
						selectFrom = true; // the select is done
					}
				} else if (delim.equals("\'") && inLiteral) {
					inLiteral = false;
				}

				// Any delimiter other than a space, tab or newline after a table name means the
				// table has no alias.
				if (!delim.equals(" ") && !delim.equals("\t")
						&& !delim.equals("\n")) {
					nonWhiteSpaceFound = true;
				}

				continue;
			}

			// a non white space delimiter after a table name means no alias
			if (lookingForAlias && nonWhiteSpaceFound) {
				stmtAliasVector.add("");
				lookingForAlias = false;
				if (stmtAliasName == null)
					stmtAliasName = "";
			}
			nonWhiteSpaceFound = false;
			// Don't care about stuff in the literal
			if (inLiteral)	{
				continue;
			}

			// case where we are in subquery and simply looking for select stmt
			// within select
			if (subqueryCount > 0) {
				// Only a SELECT directly inside the parentheses of an INSERT ... INTO is noticed,
				// as in "insert into t (select ...)"; the scan ends there with stmtMultipleSelect
				// true.
				if (insertInto && subqueryCount == 1) {
					String uc = nt.toUpperCase();
					if (uc.equals("SELECT")) {
						stmtMultipleSelect = true;
						return;
					}
				}
				continue;
			}

			// no subquery here
			// case insensitive matching
			String uc = nt.toUpperCase();

			// case where group by has occured.
			if (uc.equals("GROUP")) {
				// GROUP ends the scan with stmtGroupBy set, which rules out the dbkey column.
				stmtGroupBy = true;
				return;
			}

			// Aggregate check
			if (lookingForGroupBy) {
				// Once WHERE or a clause keyword such as ORDER has been seen in a query, only
				// GROUP is still looked for.
				continue;
			}

			if (uc.equals("INSERT")) {
				inInsert = true;
				stmtMultipleSelect = false;
				continue;
			} else if (uc.equals("UPDATE")) {
				inUpdate = true;
				continue;
			} else if (uc.equals("INTO") ) {
				if (inInsert) {
					insertInto = true;
				}
				continue;
			} else if (uc.equals("SET") ) {
				if (inUpdate) {
					updateSet = true;
				}
				continue;
			} else if (uc.equals("DBKEY")) {
				// DBKEY after WHERE in an UPDATE ... SET clears stmtMultipleSelect, which allows
				// the returning-dbkey rewrite; elsewhere it is ignored.
				if (lookingForDBkey) {

					// "dbkey" found after "where"
					if (updateSet) {
						stmtMultipleSelect = false;
					}

					return;
				} else {
					continue;
				}
				
			} else if (uc.equals("SELECT")) {
				inSelect = true;
				inSelectList = true;
				selectCount++;
				if (insertInto)
					stmtMultipleSelect = true;
				continue;
			} else if (uc.equals("FROM")) {
				// In a query, FROM records its offset for the dbkey insertion; outside a SELECT,
				// as in DELETE FROM, the scan stops.
				inSelectList = false;
				if (inSelect) {
					selectFrom = true;
					stmtFromOffset = offset;
					continue;
				} else {
					return; // insert from ..
				}
			} else if (uc.equals("JOIN")) {
				if (inSelect) {
					selectJoin = true;
					continue;
				} else {
					return; // done not single stmt
				}
			}

			// DISTINCT or an aggregate function in the select list sets stmtAggregate, which also
			// rules out the dbkey column.
			if (inSelectList) {
				if (uc.equals("DISTINCT") || uc.equals("COUNT")
						|| uc.equals("SUM") || uc.equals("AVG")
						|| uc.equals("MAX") || uc.equals("MIN")) {
					stmtAggregate = true;
				}
			}
			if (uc.equals("WHERE")) {
				if (insertInto) {
					return; // insert into select from where : no updatable RS
				} else if (updateSet) {
					lookingForDBkey = true;
					continue;
				} else {
					lookingForGroupBy = true; // we have a where but not before
												// group by... we may have one
												// later.
					continue;
				}
			}

			if (uc.equals("CURRENT")) {
				// CURRENT, as in WHERE CURRENT OF, sets stmtCurrentOf; for inserts and updates the
				// scan ends there.
				stmtCurrentOf = true;
				if (insertInto || updateSet) {
					return;
				} else {
					continue;
				}
			}
			if (uc.equals("UNION") || uc.equals("HAVING") ||
					uc.equals("ORDER") || uc.equals("LIMIT") ||
					uc.equals("FOR") || uc.equals("OPTIMIZE") ||
					uc.equals("ON") || uc.equals("USING") || uc.equals("VALUES")) {
				if (insertInto || updateSet) {
					return;
				} else {
					// just fall through until there is no more or we get to
					// group by
					lookingForGroupBy = true;
					continue;
				}
			}

			// others not handled
			if (uc.equals("CROSS") || uc.equals("NATURAL") || uc.equals("INNER")
					|| uc.equals("LEFT") || uc.equals("RIGHT")
					|| uc.equals("FULL")) {
				if (insertInto || updateSet)
					return;
				lookingForAlias = false;
				continue;
			}

			// A word after INSERT INTO, UPDATE, FROM, a FROM-list comma or JOIN is a table name.
			// The word after a table name, with only white space between, is its alias. Each table
			// adds to stmtNumPrimJoin, and the first becomes stmtTableName; words after UPDATE ...
			// SET are never recorded as tables.
			if (insertInto || inUpdate || selectFrom || selectJoin ||
					lookingForAlias) {

				name = nt;

				if (lookingForAlias) {
					lookingForAlias = false;
					stmtAliasVector.add(new String(name));
					if (stmtAliasName == null) {
						stmtAliasName = new String(name);
					}
				} else if (!updateSet) {
					lookingForAlias = true;
					stmtNumPrimJoin++;
					stmtTableVector.add(new String(name));
					
					// keep all the table names and alias names
					if (stmtTableName == null && subqueryCount == 0) {
						stmtTableName = new String(name);
					}
				}

				selectFrom = false;
				selectJoin = false;
			}
		}

		// set table cursor name only when we have a simple select
		if ( stmtTableName != null && stmtNumPrimJoin == 1 ) {
			// The cursor gets a table name only when exactly one table was found: quoted names
			// keep their case and others are upper-cased.
			if ( stmtTableName.startsWith("\"") ) {
				TC.tableName = stmtTableName; 
			} else {
				TC.tableName = stmtTableName.toUpperCase();
			}
		}
	}

	/*
	 * Counts the INTO keywords in the statement.
	 */
	private int countIntos(String sqlStr) {
		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}

		// Counts INTO words separated by spaces or commas; anyOutVars treats a positive count as
		// output, so "select a into :x from t" counts 1.
		stmtNumIntos = 0; // reset
		if (sqlStr == null)
			return 0;

		StringTokenizer st = new StringTokenizer(sqlStr, " ,", true);

		while (st.hasMoreTokens()) {
			String nt = st.nextToken();
			if (nt.equalsIgnoreCase("INTO"))
				stmtNumIntos++;
		}
		return stmtNumIntos;
	}

	private void controlStmt(String cstr) throws Exception {

		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}

		// Applies a driver control command. "tracelevel N" sets the RL trace level (N is read by
		// Integer.decode, -1 when missing) and passes any further words, joined by ':', to
		// Debug.trace. "stop ID" on a control connection stops that client and throws when no ID
		// follows; words matching neither are skipped.
		Object[] args = new Object[] { cstr, };
		Debug.method(RL, this, args);

		StringTokenizer st = new StringTokenizer(cstr);
		while (st.hasMoreTokens()) {
			String ctoken = st.nextToken();

			if (ctoken.equalsIgnoreCase("tracelevel")) {
				int ival = -1;
				if (st.hasMoreTokens()) {
					String sval = st.nextToken();
					ival = Integer.decode(sval).intValue();
				}
				RL.setTraceLevel(ival);
				if (st.hasMoreTokens()) {
					// collect the rest of this into a string
					String sval = st.nextToken();
					while (st.hasMoreTokens()) {
						sval = new StringBuffer(sval).append(":").append(
								st.nextToken()).toString();
					}
					Debug.trace(sval);
				}
				return;
			}

			if (ctoken.equalsIgnoreCase("stop")) {
				if (stmtConnection.isControl()) {
					if (st.hasMoreTokens()) {
						String sval = st.nextToken();
						stmtConnection.stopClient(sval);
						return;
					} else {
						// client id needed
						throw new RdbException(99028,
								new String[] { cstr });
					}
				}
			}
		}
	}

	boolean anyVars() {
		// Reads the counters that RL.PrepareStmt filled in.
		if (stmtNumVars[OUTPUT_VARS] > 0 || stmtNumVars[INPUT_VARS] > 0) {
			return true;
		}
		return false;
	}

	boolean anyBlobVars() {
		if( stmtNumVars[OUTPUT_BLOB_VARS] > 0 ||
			stmtNumVars[INPUT_BLOB_VARS] > 0) {
			return true;
		}
		return false;
	}
	
	boolean anyInVars() {
		if (stmtNumVars[INPUT_VARS] > 0) {
			return true;
		}
		return false;
	}

	boolean anyOutVars() {
		if (stmtNumVars[OUTPUT_VARS] > 0 || stmtNumIntos > 0) {
			return true;
		}
		return false;
	}

	String getTableName() {
		return stmtTableName;
	}

	int determineStmtType(String sql) {
		// in order to handle sql that begins with comments
		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}

		if (stmtSystemQuery)
			return STMT_TYPE_SYSTEM_QUERY;

		//clear the stmtNeedsRWTrans
		StringTokenizer st = new StringTokenizer(stmtNativeSql, STMT_DELIMS2);
		String testSql = stmtNativeSql;
		stmtNeedsRWTrans = false;
		stmtNeedsTrans = true;
		
		while (st.hasMoreTokens()) {
			String firstToken = st.nextToken().toLowerCase();

			// A -- token restarts tokenizing after the first newline of the remaining text; with
			// no newline the whole statement is a comment and is classed as OTHER.
			if (firstToken.startsWith("--")) {
				// Ignore to the end of the line
				int pos1 = testSql.indexOf("\n");
				if (pos1 >= 0) {
					testSql = testSql.substring(pos1 + 1);
					st = new StringTokenizer(testSql, STMT_DELIMS2);
					continue;
				} else {
					return STMT_TYPE_OTHER;
				}
			}

			if (firstToken.startsWith("/*")) {
				// Ignore to the next */
				int pos1 = testSql.indexOf("*/");
				if (pos1 >= 0) {
					testSql = testSql.substring(pos1 + 2);
					st = new StringTokenizer(testSql, STMT_DELIMS2);
					continue;
				} else {
					return STMT_TYPE_OTHER;
				}
			}

			if (firstToken.equals("rollback")) {
				return STMT_TYPE_ROLLBACK;
			}
			if (firstToken.equals("commit")) {
				return STMT_TYPE_COMMIT;
			}
			if (firstToken.equals("connect")) {
				return STMT_TYPE_CONNECT;
			}
			if (firstToken.equals("attach")) {
				return STMT_TYPE_CONNECT;
			}
			if (firstToken.equals("disconnect")) {
				return STMT_TYPE_DISCONNECT;
			}
			if (firstToken.equals("declare")) {
				return STMT_TYPE_DECLARE;
			}
			if (firstToken.equals("stop")) {
				return STMT_TYPE_STOP;
			}

			if (firstToken.equals("set")) {
				// read the next tokens to find out what is being set
				String[] tokens = { "", "", "" };
				// Reads up to three more words. "set transaction read write" is SET_RW, "read"
				// followed by anything else is SET_RO, "batch" is SET_BU, and any other word after
				// "transaction" is SET_RW; every other SET is STMT_TYPE_SET.
				for (int i = 0; st.hasMoreTokens() && i < tokens.length; i++) {
					tokens[i] = st.nextToken().toLowerCase();
				}

				stmtNeedsTrans = false;
				if (tokens[0].equals("transaction")) {
					if (tokens[1].equals("read")) {
						if (tokens[2].equals("write")) {
							return STMT_TYPE_SET_RW;
						} else {
							return STMT_TYPE_SET_RO;
						}
					} else if (tokens[1].equals("batch")) {
						return STMT_TYPE_SET_BU;
					} else { // default is read write
						return STMT_TYPE_SET_RW;
					}
				} else {
					return STMT_TYPE_SET;
				}
			}
			
			// select 
			if (firstToken.equals("select")) {
				return STMT_TYPE_SELECT;
			}
			
			// show
			if (firstToken.equals("show")) {
				return STMT_TYPE_SHOW;
			}

			// updateable operations mark as read write 
			stmtNeedsRWTrans = true; 
			
			// Every keyword matched from here on needs a read-write transaction; the flag is
			// cleared again below when none matches.
			if (firstToken.equals("delete")) {
				return STMT_TYPE_DELETE;
			}
			if (firstToken.equals("update")) {
				return STMT_TYPE_UPDATE;
			}
			if (firstToken.equals("insert")) {
				return STMT_TYPE_INSERT;
			}
			if (firstToken.equals("create")) {
				return STMT_TYPE_CREATE;
			}
			if (firstToken.equals("drop")) {
				return STMT_TYPE_DROP;
			}
			if (firstToken.equals("grant")) {
				return STMT_TYPE_GRANT;
			}
			if (firstToken.equals("revoke")) {
				return STMT_TYPE_REVOKE;
			}
			if (firstToken.equals("alter")) {
				return STMT_TYPE_ALTER;
			}
			if (firstToken.equals("truncate")) {
				return STMT_TYPE_TRUNCATE;
			}
			if (firstToken.equals("comment")) {
				return STMT_TYPE_COMMENT;
			}
			if (firstToken.equals("call")) {
				return STMT_TYPE_CALL;
			}
			// break out of here 
			break;
		}
		stmtNeedsRWTrans = false;
		return STMT_TYPE_OTHER;
	}

	ResultSet handleShow(String sql) throws SQLException {
		// Answers SHOW locally with a result set. On a control connection only CLIENTS or
		// CONNECTIONS, SERVER and SERVERS are served, from the metadata object. Elsewhere an
		// optional SYSTEM or ALL word may precede the subject. Informational subjects return text
		// result sets from RdbResultSet.getTextRS and set stmtLocal, so close sends no release;
		// TABLE(S) and VIEW(S) query the metadata, and any other subject throws.
		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}

		StringTokenizer st = new StringTokenizer(sql, STMT_DELIMS2);
		String[] tokens = { "", "", "" };
		String[] tabTypes=null;
		int i = 0;

		boolean systemFound = false;
		boolean allFound = false;
		ResultSet rs=null;
		
		if (!st.hasMoreTokens()) {
			throw new RdbException(99028, new String[] {
					sql });
		} 
		
		// strip the actual "show" from the query sql 
		st.nextToken();

		// Keeps at most three words after SHOW, and missing ones stay "", so later checks need no
		// bounds test; for "show system tables emp" they are system, tables and emp.
		while (st.hasMoreTokens() && i < tokens.length) {
			tokens[i] = st.nextToken();
			i++;
		}
		
		i=0;
		String showType = tokens[i++].toLowerCase();

		if ( stmtConnection.connIsControl ) {
			try {
				if ( showType.equals("clients") || showType.equals("connections") ) {

					DatabaseMetaData dbmd = (DatabaseMetaData) stmtConnection.getMetaData();
					// "show clients user NAME" calls getClients with the name and true; otherwise
					// the third word goes to getClients on its own.
					if ( tokens[1].equalsIgnoreCase("user") ) {
						rs = (ResultSet)dbmd.getClients(tokens[2], true);
					} else {	
						rs = (ResultSet)dbmd.getClients(tokens[2]);
					}
					
					return rs;
				} else if ( showType.equalsIgnoreCase("server") ) {
					DatabaseMetaData dbmd = (DatabaseMetaData) stmtConnection.getMetaData();
					rs = (ResultSet)dbmd.getServerStatus();
					return rs;
				} else if ( showType.equalsIgnoreCase("servers") ) {
					DatabaseMetaData dbmd = (DatabaseMetaData) stmtConnection.getMetaData();
					rs = (ResultSet)dbmd.getServers();
					return rs;
				} else {
					throw new RdbException(99028, new String[] { sql }); 	
				}
				
			} catch ( SQLException se ) {
				throw se;
			} catch ( Exception e ) {
				throw new RdbException(e);
			}
		} 
			
		// optional system table flag 
		if (showType.equalsIgnoreCase("system")) {
			// SYSTEM or ALL shifts the subject to the next word, so the optional table name
			// becomes the word after that.
			systemFound = true;
			showType = tokens[i++].toLowerCase();	
		}else if (showType.equalsIgnoreCase("all")) {
			allFound = true;
			showType = tokens[i++].toLowerCase();	
		}

		// database name 
		if (showType.equals("database") || showType.equals("db")) {
			String[] strs = new String[1];
			strs[0] = stmtConnection.getDbspec();
						
			try {
				rs = RdbResultSet.getTextRS(RL, "database", strs);
			} catch ( SQLException se ) {
				throw se;
			} catch ( Exception e ) {
				throw new RdbException(e);
			}
			
			stmtLocal = true;
			return rs;

			// user name 	
		} else if ( showType.equals("user") ) {
			DatabaseMetaData dbmd = (DatabaseMetaData) stmtConnection.getMetaData();

			String[] strs = new String[1];
			strs[0] = dbmd.getUserName();
			
			try {
				rs = RdbResultSet.getTextRS(RL, "user", strs);
			} catch ( SQLException se ) {
				throw se;
			} catch ( Exception e ) {
				throw new RdbException(e);
			}
			
			stmtLocal = true;
			return rs;
			
		} else if ( showType.startsWith("version") ) {
			DatabaseMetaData dbmd = (DatabaseMetaData) stmtConnection.getMetaData();
			String[] strs ;
			int k=0;
			String inst, v; // instance name , version
			boolean isThin = !RL.inNative();
			
			// the thin server adds a line
			int numCols = (isThin)?5:4;
			String pi = Util.toPCSIVersion(
					new String(new StringBuffer(""+IdentImp.currentDriverInstance())) 
					);


			strs = new String[ numCols ];

			String dbInst = dbmd.getDbInstance();
			String drvVers = dbmd.getDriverVersion();
			
			// db server information
			strs[k++] =  new String( 
					new StringBuffer(dbmd.getDatabaseProductName())
					.append(" ").append( dbmd.getDatabaseProductVersion()) 
					);

			// jdbc driver information 
			strs[k++] = new String( 
					new StringBuffer(dbmd.getDriverName())
						.append(" ").append( drvVers )
						.append(" ").append( IdentImp.currentDriverInstance() )
						.append(" ").append( pi )
			);

			// client information 
			inst = dbInst.substring(6);
			v = new StringBuffer(Util.prettyVersion(dbInst))
							.append(" ").append(inst)
							.append(" ").append(Util.toPCSIVersion(inst)).toString();

			strs[k++] =  new String(
					new StringBuffer("Oracle JDBC for Rdb Share ").append(v) 
					);

			// server information when needed 
			if ( isThin ) {
				String si = RL.getServerFullVersion();
				String stn = RL.getServerTypeName();
				String pid = RL.getClientPID();
				
				inst = si.substring(6);
				v = new StringBuffer(Util.prettyVersion(si))
					.append(" ").append(inst)
					.append(" ").append(Util.toPCSIVersion(inst)).toString();

					String pnam = "Oracle JDBC for Rdb Thin Server";
					// The server type name selects the product text for the server line; an
					// unknown name keeps the default text.
					if ( stn!=null ) {
						if( stn.equals("RdbThinSrvMP") ) {
							pnam = "Oracle JDBC for Rdb Multi-Process Server";
						} else if ( stn.equals("RdbThinSrvSSL") ) {
							pnam = "Oracle JDBC for Rdb Thin SSL Server";
						} else if ( stn.equals("RdbThinSrvMPSSL") ) {
							pnam = "Oracle JDBC for Rdb Multi-Process SSL Server";
						} else if ( stn.equals("RdbThinSrvPool") ) {
							pnam = "Oracle JDBC for Rdb Pool Server";
						} else if ( stn.equals("RdbThinSrvPoolSSL") ) {
							pnam = "Oracle JDBC for Rdb Pool SSL Server";
						}
					}
				strs[k++] = new String(
					new StringBuffer(pnam).append(" ").append(v) 
					);
			}

			// language 
			strs[k++] = new String( 
					new StringBuffer("JDK V")
						.append(System.getProperty("java.version"))
					);	
				
			try {
				rs = RdbResultSet.getTextRS(RL, "version information", strs);
			} catch ( SQLException se ) {
				throw se;
			} catch ( Exception e ) {
				throw new RdbException( e );
			}
			
			stmtLocal = true;
			return rs;

		} else if ( showType.startsWith("connection") ) {
			DatabaseMetaData dbmd = (DatabaseMetaData) stmtConnection.getMetaData();
			String[] strs = new String[4];
			// Four lines: the URL, the server description (or a native marker), the user with the
			// client id, and the executor when one is named.
			strs[0] = stmtConnection.getDbURL();
            if( RL.inNative() ) {
                strs[1] = "<native connection>";
            }
            else
            {
			strs[1] = 
					new StringBuffer( RL.getServerName() + " ( ") 
						.append( RL.getServerTypeName())
						.append(" 0x").append(Util.toHexLittleEndian(RL.getServerPID(),true))
						.append( "(" ).append( RL.getServerPID())
						.append( ") )" )
					.toString();
            }
			strs[2] = new String(
					new StringBuffer(" As ") 
					.append( dbmd.getUserName() )
					.append("  (" ).append( RL.getServerClientId() )
					.append( ")" )
			);
			
			String execname = RL.getClientExecutorName();
			if( execname!=null && !execname.equals("") ) {
				strs[3] = new String(" Using executor " + execname);
			} else {
				strs[3] = "";
			}
				
			try {
				rs = RdbResultSet.getTextRS(RL, "connection", strs);
			} catch ( SQLException se ) {
				throw se;
			} catch ( Exception e ) {
				throw new RdbException(e);
			}
			
			stmtLocal = true;
			return rs;

		} else if ( showType.startsWith("autocommit") ) {
			
			String[] strs = new String[1];
			strs[0] = String.valueOf(stmtConnection.getAutoCommit());		
				
			try {
				rs = RdbResultSet.getTextRS(RL, "autocommit", strs);
			} catch ( SQLException se ) {
				throw se;
			} catch ( Exception e ) {
				throw new RdbException( e );
			}
			
			stmtLocal = true;
			return rs;
			
		} else if ( showType.startsWith("fetchsize") ) {
			String[] strs = new String[1];	
			strs[0] = String.valueOf(stmtConnection.getFetchSize());
			
			try {
				rs = RdbResultSet.getTextRS(RL, "fetchsize", strs);
			} catch ( SQLException se ) {
				throw se;
			} catch ( Exception e ) {
				throw new RdbException( e );
			}
			
			stmtLocal = true;
			return rs;
			
		} else if ( showType.startsWith("tracelevel") ) {
			String[] strs = new String[1];
			int tl = RL.traceLevel();

			// Shows the trace level in decimal followed by its Debug.hexDump form.
			strs[0] = 
					new StringBuffer( String.valueOf(tl) + " ( ") 
						.append( Debug.hexDump(tl))
					    .append(" ) ").toString();
			
			try {
				rs = RdbResultSet.getTextRS(RL, "tracelevel", strs);
			} catch ( SQLException se ) {
				throw se;
			} catch ( Exception e ) {
				throw new RdbException( e );
			}

			stmtLocal = true;
			return rs;
			
		} else if ( showType.startsWith("handle") ) {
			String[] strs = RL.GetInfo(TC, 0,0);
			
			try {
				rs = RdbResultSet.getTextRS(RL, "handle", strs);
			} catch ( SQLException se ) {
				throw se;
			} catch ( Exception e ) {
				throw new RdbException( e );
			}

			stmtLocal = true;
			return rs;
			
		} else if ( showType.startsWith("sqlcache") ) {
			String qual = tokens[i].toLowerCase();
			int cmax = stmtConnection.getSQLCacheMax();
			int csiz = stmtConnection.getSQLCacheSize();
			String strs[];

			// strs[0] shows the cache size and maximum as size:max. A qualifier starting with
			// "stat" adds hits/total and a truncated percentage: 30 hits and 10 misses show
			// 30/40=75%, and with no lookups yet it shows 0/0=100%.
			if ( qual.startsWith("stat") ) {
				strs = new String[2];
				// let's show everything
				long chit = stmtConnection.getSQLCacheHits(); 
				long cmis = stmtConnection.getSQLCacheMisses(); 
				long ctot = chit + cmis;
				if ( ctot == 0 ) {
					strs[1] = 
						new StringBuffer(TextLiterals.getTextLiteral(45))
						.append("0/0=100%").toString();
				} else {
					long crat = (chit*100)/ctot;
					strs[1] = 
						new StringBuffer(TextLiterals.getTextLiteral(45))
						.append(String.valueOf(chit)).append("/")
						.append(String.valueOf(ctot)).append("=")
						.append(String.valueOf(crat)).append("%")
						.toString();
				}
			} else {
				strs = new String[1];
			}
			
			strs[0] =
				new StringBuffer(TextLiterals.getTextLiteral(43))
				.append(String.valueOf(csiz)).append(":").append(String.valueOf(cmax))
				.toString();

			
			try {
				rs = RdbResultSet.getTextRS(RL, "sqlcache", strs);
			} catch ( SQLException se ) {
				throw se;
			} catch ( Exception e ) {
				throw new RdbException( e );
			}

			stmtLocal = true;
			return rs;
			
		} else if ( showType.equals("table") || showType.equals("tables") ) {
			// Tables default to TABLE and both temporary types, SYSTEM selects SYSTEM, and ALL
			// leaves the filter null. Views use VIEW, SYSTEM VIEW, or both with ALL.
			if ( !allFound ) {
				if ( systemFound ) {
					String[] types = { "SYSTEM" };
					tabTypes = types;
				} else {
					String[] types = { "TABLE", "GLOBAL TEMPORARY", "LOCAL TEMPORARY" };
					tabTypes = types;
				}
			}

			
		} else if ( showType.equals("view") || showType.equals("views") ) {
			if ( !allFound ) {
				if ( systemFound ) {
					String[] types = { "SYSTEM VIEW" };
					tabTypes = types;
				} else {
					String[] types = { "VIEW" };
					tabTypes = types;
				}
			} else {
				String[] types = { "SYSTEM VIEW", "VIEW" };
				tabTypes = types;
			} 
				
		} else {
			throw new RdbException(99028, new String[] {
					sql });
		}

		DatabaseMetaData dbmd = (DatabaseMetaData) stmtConnection.getMetaData();
		String tabnam;

		// table name optional last 
		if ( tokens[i].equals("") ) {
			tabnam = new String("%");
		} else { 
			tabnam = tokens[i];
		}

		if ( tabnam.startsWith("\"") ) {
			tabnam = tabnam.substring(1,tabnam.length()-1);
		} else {
			tabnam = tabnam.toUpperCase();
		}
		
		// lookup table names with % only return cols with tabnam
		if ( tabnam.indexOf("%") != -1 ) {
			rs = (ResultSet)dbmd.getTables(null, null, tabnam,tabTypes);
			
			byte[] cols = { 3,4,5 }; 
	
			try {
				rs = rs.copyToLocal(cols);
			} catch( SQLException se ) {
				throw se;
			} catch ( Exception e ) {
				throw new RdbException(e);
			} 
		} else {
			rs = (ResultSet)dbmd.getColumns(null, null, tabnam, "%");
		}
		
		return rs;

	} // end of show..

	boolean handleSet(String sql) throws SQLException {
		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}
		// Scans the words of a SET statement for a driver setting it can apply itself, and returns
		// true with stmtLocal set when one was applied. Numbers are read with Integer.decode, so
		// 0x20 means 32, and a missing required value throws. Unknown settings give false and then
		// run on the server.
		boolean handled = false;

		String ctoken;
		StringTokenizer st = new StringTokenizer(sql);
		while (st.hasMoreTokens()) {
			ctoken = st.nextToken().toLowerCase();

			if (ctoken.equals("fetchsize") || ctoken.equals("fs") ) {
				if (st.hasMoreTokens()) {
					String sval = st.nextToken();
					int ival = Integer.decode(sval).intValue();
					// "set fetchsize 50" changes both this statement and the connection;
					// setFetchSize throws first when the value exceeds this statement's max rows.
					setFetchSize(ival);
					stmtConnection.setFetchSize(ival);
					handled = true;
					stmtLocal = true;
					break;
				} else {
					throw new RdbException(99028,
							new String[] { sql });
				}

			} else if (ctoken.equals("autocommit")) {
				// Only off, false or 0 turn autocommit off; any other word, or none, turns it on.
				boolean autoc = true;
				if (st.hasMoreTokens()) {
					String sval = (st.nextToken()).toLowerCase();
					if (sval.equals("off") || sval.equals("false")
							|| sval.equals("0")) {
						autoc = false;
					}
				}
				stmtConnection.setAutoCommit(autoc);
				handled = true;
				stmtLocal = true;
				break;

			} else if (ctoken.equals("sqlcache")) {
				if (st.hasMoreTokens()) {
					String sval = st.nextToken();
					int ival = Integer.decode(sval).intValue();
					// Values below -1 are refused; -1 and above go to the connection as the cache
					// maximum.
					if (ival < -1) {
						throw new RdbException(99028,
								new String[] { sql });
					}
					stmtConnection.setSQLCacheMax(ival);
					handled = true;
					stmtLocal = true;
					break;
				} else {
					throw new RdbException(99028,
							new String[] { sql });
				}
			} else if ( ctoken.equals("sqlcacheps")) {
				boolean cachePS = false;
				if ( st.hasMoreTokens() ) {
					String sval = (st.nextToken()).toLowerCase();
					if ( sval.equals("on") || sval.equals("true")
							|| sval.equals("1")) {
						cachePS = true;
					}
				}
				// Nothing changes when the requested setting equals the current one.
				if ( cachePS != stmtConnection.getSQLCachePS() ) {
					stmtConnection.setSQLCachePS(cachePS);
					if ( cachePS ) { // clear out other handles now so that we create PS
						stmtConnection.clearSQLCache();
					}
				}
				handled = true;
				stmtLocal = true;
				break;
			} else if ( ctoken.equals("tracelevel") || ctoken.equals("tl") ) {
				int ival = -1;
				if (st.hasMoreTokens()) {
					String sval = st.nextToken();
					ival = Integer.decode(sval).intValue();
				}
				RL.setTraceLevel(ival);
				// Remaining words are joined with ':' and passed to Debug.trace, so "set
				// tracelevel 5 a b" traces "a:b".
				if (st.hasMoreTokens()) {
					// collect the rest of this into a string
					String sval = st.nextToken();
					while (st.hasMoreTokens()) {
						sval = new StringBuffer(sval).append(":").append(
								st.nextToken()).toString();
					}
					Debug.trace(sval);
				}
				handled = true;
				stmtLocal = true;
				break; 
			} else if (ctoken.equals("maxclients") & stmtConnection.connIsControl) {
				int ival = -1;
				if (st.hasMoreTokens()) {
					String sval = st.nextToken();
					ival = Integer.decode(sval).intValue();
					RL.setMaxClients(ival);
					handled = true;
					stmtLocal = true;
				}
				
			} else if (ctoken.equals("connect")) {
				handleSpecial(sql);
			}
		}
		return handled;
	}

	/*
	 * Rejects connect, disconnect and set connect statements.
	 */
	boolean handleSpecial(String sql) throws SQLException {
		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}

		// Reads up to three lowercase words. CONNECT, DISCONNECT and SET CONNECT throw
		// RdbException 99046; any other statement returns false.
		int maxI = 3;
		boolean handled = false;
		String ctoken[] = new String[maxI];
		StringTokenizer st = new StringTokenizer(sql);

		for (int i = 0; st.hasMoreTokens() && i < maxI; i++) {
			ctoken[i] = (st.nextToken()).toLowerCase();
		}

		switch (stmtType) {
		case STMT_TYPE_CONNECT: // same as attach in rdb
			throw new RdbException(99046);
		case STMT_TYPE_SET:
			if (ctoken[1].equals("connect")) {
				throw new RdbException(99046);
			}
			break;
		case STMT_TYPE_DISCONNECT: {
			String clientId = RL.getServerClientId().toUpperCase();
			throw new RdbException(99046);
		}
		}
		return handled;
	}

	void handleStop(String sql) throws SQLException {
		if (RL.tracing(16)) {
			Debug.method(RL, this);
		}

		// Runs STOP on a control connection. "stop client ID" stops that client, "stop client in
		// X" passes "@X", "stop client user U" passes "$U", and "stop server" stops the server.
		// Anything else, a missing second word, or a non-control connection throws with the SQL in
		// the message.
		StringTokenizer st = new StringTokenizer(sql, STMT_DELIMS2);
		boolean clientFound = false;

		st.nextToken(); // strip "stop"

		// valid second token required
		if (!st.hasMoreTokens()) {
			throw new RdbException(99028, new String[] { sql });
		}

		String token = st.nextToken();

		if (stmtConnection.isControl()) {
			String what = token.toLowerCase();
			if (what.startsWith("client")) {
				clientFound = true;
				String sval = st.nextToken();
				if (sval.equalsIgnoreCase("in")) {
					sval = new StringBuffer("@").append(st.nextToken())
							.toString();
				} else if (sval.equalsIgnoreCase("user")) {
					sval = new StringBuffer("$").append(st.nextToken())
							.toString(); // get the user name
				}
				stmtConnection.stopClient(sval);
				return;

			} else if (token.equalsIgnoreCase("server")) {
				stmtConnection.stopServer();
				return;
			}
		}
		throw new RdbException(99028, new String[] { sql });
	}

	/*
	 * This stuff adds onto the stmt's rdb cursor
	 */
	public int WriteBlob(String tableName, String colName, byte[] dbkey, byte[] bb)
			throws SQLException {
		// Writes through the statement handle in the current cursor, for the row given by dbkey;
		// TC must exist, which prepareRdbStmt or copyFrom ensures.
		return RL.WriteBlob(CTX, TC.sHandle, tableName, colName, dbkey, bb);
	}

	public int WriteClob(String tableName, String colName, byte[] dbkey,
			String str) throws SQLException {
		return RL.WriteClob(CTX, TC.sHandle, tableName, colName, dbkey, str);
	}

	void hasBeenReleased() {
		stmtReleased = true;
	}

	int getRdbCtx() {
		return CTX;
	}

	public String getSql() {
		return stmtSql;
	}

	boolean getConvertBlobs() {
		return stmtConvertBlobs;
	}

	boolean getAllowNulls() {
		return stmtAllowNulls;
	}

	void clearResultSets(boolean batchIt, boolean releaseStmt)
			throws SQLException {
		// Does nothing unless the statement ran. Queued result sets are closed with their
		// statements released and the queue is emptied. The current one is closed with releaseStmt
		// and dropped only once this statement is released, so a statement that is still open
		// keeps it.
		if (stmtExecuted) {
			if (!stmtResultSets.isEmpty()) {
				int s = stmtResultSets.size();
				for (int i = 0; i < s; i++) {
					ResultSet rs = (ResultSet) stmtResultSets.elementAt(i);
					rs.close(batchIt, true);
				}
				stmtResultSets.clear();
			}
			if (stmtResultSet != null) {
				stmtResultSet.close(batchIt, releaseStmt);
				if (stmtReleased) {
					stmtResultSet = null;
				}
			}
		}
	}

	ResultSet useCachedCopy(String sql, boolean doIt) throws SQLException {
		// Tries to serve sql from the connection's SQL cache. An entry under "<PS>" plus the SQL
		// is shared outright; otherwise a plain entry is copied with new handles and prepared
		// again through PrepareCachedStmt. With doIt true a hit is executed: a query runs through
		// its result set and is returned, a returning-dbkey insert or update returns null with its
		// count set, and other statements return stmtResultSet with the count set. A miss returns
		// null and leaves stmtUpdateCount at -1.
		StatementReset();
		if (stmtKeepSQLCache) {
			boolean usedPSFromCache = false;
			Statement s = null;
			// Only the first four characters are compared, lower-cased.
			String sql2 = sql.substring(0, 4).toLowerCase();
			if (sql2.startsWith("set") || sql2.startsWith("show")) {
				// set and show statements are not cached
				return null;
			}
			if ( stmtConnection.keepingPSCache() ) {
				String id = new String( new StringBuffer("<PS>").append(sql) );
				s = stmtConnection.getFromSQLCache(id, true);
				if (s != null) {
					copyFrom(s, false);
					usedPSFromCache = true ;
					if (RL.tracing(128)) {
						Debug.message(new StringBuffer(TextLiterals.getTextLiteral(40)).append(id).toString() ); 
					}

				}
						
			} 
			if ( s == null ) {
				s = stmtConnection.getFromSQLCache(sql);
				if (s != null ) {
					copyFrom(s, true);
					// A plain cache hit needs a new statement handle prepared from the cached
					// cursor, and a query's copied result set is pointed at the new cursor.
					TC.sHandle = RL.PrepareCachedStmt(TC);
					if (stmtResultSet != null)
						stmtResultSet.fixupTC(TC);
					stmtOpen = true;
					stmtSQLPrepared = true;
					if (stmtType != STMT_TYPE_SELECT && stmtType != STMT_TYPE_SYSTEM_QUERY) {
						stmtShareHandles = true;
					}
					stmtCached = true;

					if (RL.tracing(128)) {
						Debug.message(new StringBuffer(TextLiterals
								.getTextLiteral(40)).append(sql).toString());
					}
				}
			}

			if ((s != null) && doIt) {
				switch (stmtType) {
				case STMT_TYPE_SELECT:
				case STMT_TYPE_SYSTEM_QUERY:
					// A query from a plain cache hit owns its new handles, so any share flag left
					// from earlier use is cleared; a shared "<PS>" entry stays marked as sharing.
					if (!usedPSFromCache) {
						stmtShareHandles = false;
					}
					stmtResultSet.doStatement(); // do it yourself
					stmtExecuted = true;
					stmtUpdateCount = -1;
					return stmtResultSet;

				case STMT_TYPE_UPDATE:
				case STMT_TYPE_INSERT:
					if (stmtInsUpdDbkey) {
						stmtUpdateCount = RL.ExecuteInsert(TC);
						stmtExecuted = true;
						return null;
					}
				}
				stmtUpdateCount = RL.ExecuteStmt(TC);
			}
			return stmtResultSet;

		} else {
			if (RL.tracing(128)) {
				Debug.message(new StringBuffer(TextLiterals
						.getTextLiteral(46)).append(sql).toString());
			}
		}
		return null;
	}

	boolean isDelimiter(String var, String delim) {
		// True only for a one-character string found in delim; null and longer tokens give false,
		// so "from" is never a delimiter.
		if (var  == null) {
			return false;
		}
		// this function needs to know if a string is a delimiter
		if (var.length() != 1) {
			return false;
		}
		char vc = var.charAt(0);
		int dlen = delim.length();
		for (int i = 0; i < dlen; i++) {
			if (vc == delim.charAt(i))
				return true;
		}
		return false;
	}

	boolean isCached() {
		return stmtCached;
	}

	boolean sharesHandles() {
		return stmtShareHandles;
	}

	void setStmtCached(boolean val) {
		stmtCached = val;
	}

	void setBlobTypes(byte[] bt) {
		TC.blobTypes = bt;
	}
	byte[] getBlobTypes() {
		return TC.blobTypes;
	}
	
	TableCursor getTableCursor() {
		return TC;
	}
	

	static boolean possibleDbkeySyntaxError( SQLException e )
	{
		// Recognizes server errors that may come from the added dbkey: error code -811, or a
		// message containing one of the listed condition names. A match lets the execute loops
		// retry without the dbkey.
		String msg = e.getMessage();
		if (e.getErrorCode()==-811) return true;
		
		if ( ( msg!=null ) &&
			(	msg.indexOf ("MULTIPLE_MATCH", 0) != -1
			||	msg.indexOf ("VIEWNORET", 0) != -1
			||	msg.indexOf ("NODBKDRVTBL", 0) != -1
			||	msg.indexOf ("SYNTAX_ERR", 0) != -1
			||	msg.indexOf("INVSELLIS", 0) != -1
			||	msg.indexOf ("DBKAMBIG", 0) != -1 ))
			return true;
		return false;
	}

	public void closeOnCompletion() throws SQLException {
		// This method and each one after it throw RdbException 17023 with the method's name
		// instead of acting.
		throw new RdbException(17023, "<Statement.closeOnCompletion>");
	}

	public boolean isCloseOnCompletion() throws SQLException {
		throw new RdbException(17023, "<Statement.isCloseOnCompletion>");
	}

	public boolean isClosed() throws SQLException {
		throw new RdbException(17023, "<Statement.isClosed>");
	}

	public boolean isPoolable() throws SQLException {
		throw new RdbException(17023, "<Statement.isPoolable>");
	}

	public boolean isWrapperFor(Class<?> type) throws SQLException {
		throw new RdbException(17023, "<Statement.isWrapperFor>");
	}

	public void setPoolable(boolean flag) throws SQLException {
		throw new RdbException(17023, "<Statement.setPoolable>");
	}

	public <T> T unwrap(Class<T> type) throws SQLException {
		throw new RdbException(17023, "<Statement.unwrap>");
	}
	
}
