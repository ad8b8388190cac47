/*
 * Implements JDBC callable-statement parameter access on top of the driver's PreparedStatement.
 * Input values go through the inherited positional setters, and output values are read back from
 * the inherited stmtResultSet. registerOutParameter marks a 1-based parameter in outParams and
 * renumbers every parameter into toIndex, so the positional getters can turn a parameter number
 * into a column of stmtResultSet; a parameter should be registered before it is read by position.
 * Name-based setters and name-based registration first turn the name into a position with
 * stmtResultSet.findColumn, while name-based getters hand the name straight to stmtResultSet.
 * Traced methods build their argument array only when RL.tracing(1) is on, and the stream, NClob,
 * RowId, SQLXML, typed getObject and type-name registration methods throw RdbException with code
 * 17023.
 */
package oracle.rdb.jdbc.common;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Adds out-parameter bookkeeping to the prepared statement it extends; RL, outParams, toIndex,
 * numParams and stmtResultSet are not declared here, so every read and write of them touches state
 * inherited from the superclass chain.
 */
public class CallableStatement extends PreparedStatement implements java.sql.CallableStatement
{
    /**
     * Runs only the implicit superclass constructor, so inherited state is whatever that
     * constructor leaves, and no trace call is made.
     */
    CallableStatement () throws SQLException {}
    /**
     * Hands the Rdb handle, connection, SQL text and the three int options to the
     * PreparedStatement constructor unchanged, so all setup done there is complete before the
     * trace call below runs.
     */
    CallableStatement (Rdb rl, Connection conn, String sql, int ftype, int concur, int hold) throws SQLException
    {
	// do stuff common with Statement
	super(rl, conn, sql, ftype, concur, hold);

	// Construction is traced at level 2 through the rl argument, while every other traced method
	// here checks level 1 through the inherited RL.
	if (rl.tracing(2)) Debug.method(rl, this);
    }

    //
    // //////////////////////////////////////////
    // java.sql.CallableStatement implementation
    // //////////////////////////////////////////
    //
    public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException
    {
	// just pass the buck on this one
	registerOutParameter(parameterIndex, sqlType, 0);
    }

    ///////////////
    // registerOutParameter
    // marks the parameter as an out param and rebuilds the index mapping
    public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException
    {
	// The boxed argument array is built only inside this check, so untraced calls allocate
	// nothing; sqlType and scale are used here and nowhere else in the method, so they change the
	// trace output but never the mapping.
	if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex), new Integer(sqlType), new Integer(scale)};
	        Debug.method (RL, this, parms);
	}
	// Separate counters number the out and in parameters independently, each starting at 1 because
	// the results are used as 1-based positions.
	short inparm = 1, outparm = 1;
	
	// Marking is cumulative and repeatable: marking an already-marked parameter changes nothing,
	// and no method here clears a mark. An index below 1 or above the outParams length fails in
	// the array access with ArrayIndexOutOfBoundsException, not an SQLException.
	outParams[parameterIndex - 1] = true;
	
	// build our toIndex translation array
	for (int i = 0; i < numParams; i++)
	{
	    // Every entry is renumbered on each call, so registering one parameter can shift the in
	    // numbers of the parameters after it. Example with numParams 4 and parameters 2 and 4
	    // registered: index 0 gets in 1, index 1 out 1, index 2 in 2, index 3 out 2, giving
	    // toIndex {1,1,2,2}.
	    if (outParams[i])
		toIndex[i] = outparm++;
	    else
		toIndex[i] = inparm++;
	}
    }

    ///////////////
    // wasNull
    public boolean wasNull() throws SQLException
    {
        // wasNull takes no parameter; it reports on whatever value stmtResultSet returned last, so
        // it has to follow the getter whose result it is checking.
        if (RL.tracing(1)) Debug.method (RL, this);
	return stmtResultSet.wasNull();
    }

    ///////////////
    // getString
    public String getString (int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	// toIndex turns the caller's 1-based parameter number into the out position computed by
	// registerOutParameter; with toIndex {1,1,2,2}, getString(4) reads column 2 of stmtResultSet.
	return stmtResultSet.getString(toIndex[parameterIndex - 1]);
    }

    ///////////////
    // getBoolean
    public boolean getBoolean (int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	// Conversion of the stored value to boolean is left entirely to stmtResultSet; this method
	// only translates the index.
	return stmtResultSet.getBoolean(toIndex[parameterIndex - 1]);
    }

    ///////////////
    // getByte
    public byte getByte (int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getByte(toIndex[parameterIndex - 1]);
    }

    ///////////////
    // getShort
    public short getShort (int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getShort(toIndex[parameterIndex - 1]);
    }

    ///////////////
    // getInt
    public int getInt (int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	// For a parameter that was not registered, toIndex holds its in number from the last rebuild,
	// and stmtResultSet is read at that position.
	return stmtResultSet.getInt(toIndex[parameterIndex - 1]);
    }

    ///////////////
    // getLong
    public long getLong (int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getLong(toIndex[parameterIndex - 1]);
    }

    ///////////////
    // getFloat
    public float getFloat (int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getFloat(toIndex[parameterIndex - 1]);
    }

    ///////////////
    // getDouble
    public double getDouble (int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getDouble(toIndex[parameterIndex - 1]);
    }

    ///////////////
    // getBigDecimal
    public BigDecimal getBigDecimal (int parameterIndex, int scale) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex), new Integer(scale)};
	    Debug.method (RL, this, parms);
	}
	// The scale argument is traced but not passed on, so the result keeps whatever scale
	// stmtResultSet.getBigDecimal gives the column.
	return stmtResultSet.getBigDecimal(toIndex[parameterIndex - 1]);
    }

    ///////////////
    // getBytes
    public byte[] getBytes (int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getBytes(toIndex[parameterIndex - 1]);
    }

    ///////////////
    // getDate
    public Date getDate (int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getDate(toIndex[parameterIndex - 1]);
    }

    ///////////////
    // getTime
    public Time getTime (int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getTime(toIndex[parameterIndex - 1]);
    }

    ///////////////
    // getTimestamp
    public Timestamp getTimestamp (int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getTimestamp(toIndex[parameterIndex - 1]);
    }

    ///////////////
    // getObject
    public Object getObject (int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getObject(toIndex[parameterIndex - 1]);
    }

    public BigDecimal getBigDecimal(int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	// Gives the same result as the scale-taking form above, since that one applies no scale
	// either.
	return stmtResultSet.getBigDecimal(toIndex[parameterIndex - 1]);
    }

    // getObject
    public Object getObject (int parameterIndex, Map map) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	// The type map is forwarded to stmtResultSet but left out of the trace array, which records
	// only the index.
	return stmtResultSet.getObject(toIndex[parameterIndex - 1], map);
    }

    // getRef
    public Ref getRef(int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getRef(toIndex[parameterIndex - 1]);
    }

    // getBlob
    public java.sql.Blob getBlob(int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getBlob(toIndex[parameterIndex - 1]);
    }

    // getClob
    public java.sql.Clob getClob(int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getClob(toIndex[parameterIndex - 1]);
    }

    // getArray
    public Array getArray(int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getArray(toIndex[parameterIndex - 1]);
    }

    // getDate
    public Date getDate (int parameterIndex, Calendar cal) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex), cal};
	    Debug.method (RL, this, parms);
	}
	// The Calendar is both traced and forwarded, so how it is applied to the date is decided by
	// stmtResultSet.getDate.
	return stmtResultSet.getDate(toIndex[parameterIndex - 1], cal);
    }

    // getTime
    public Time getTime(int parameterIndex, Calendar cal) throws SQLException
    {

        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex), cal};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getTime(toIndex[parameterIndex - 1], cal);
    }

    // getTimestamp
    public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex), cal};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getTimestamp(toIndex[parameterIndex - 1], cal);
    }

    // not supported
    public void registerOutParameter(int paramIndex, int sqlType, String typeName) throws SQLException
    {
	if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(paramIndex), new Integer(sqlType), typeName};
	    Debug.method (RL, this, parms);
	}
        // Registration by type name is refused after tracing but before outParams or toIndex are
        // touched, so a failed call leaves the earlier mapping intact.
        throw new RdbException(17023, "<CallableStatement.registerOutParameter(int, int, String)>");
    }

    public URL getURL(int parameterIndex) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {new Integer(parameterIndex)};
	    Debug.method (RL, this, parms);
	}
	// Building the URL from the column value is done by stmtResultSet; only the index is
	// translated here.
	return stmtResultSet.getURL(toIndex[parameterIndex - 1]);
    }

    /**
     * The name is resolved in the three-argument form, so this overload only supplies a scale of
     * 0.
     */
    public void registerOutParameter(String parameterName, int sqlType) throws SQLException
    {
	// just pass the buck on this one
	registerOutParameter(parameterName, sqlType, 0);
    }

    public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException
    {
	// As in the positional form, sqlType and scale reach only the trace.
	if (RL.tracing(1))
	{
	    Object parms[] = {parameterName, new Integer(sqlType), new Integer(scale)};
	        Debug.method (RL, this, parms);
	}
	short inparm = 1, outparm = 1;
	
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	
	// The number from stmtResultSet.findColumn, a column position in that result set, is used
	// directly as the 1-based parameter index into outParams.
	outParams[parameterIndex - 1] = true;
	
	// build our toIndex translation array
	for (int i = 0; i < numParams; i++)
	{
	    // Same renumbering as the positional registerOutParameter; keep the two loops in step,
	    // because either method may be called and each rewrites all numParams entries of toIndex.
	    if (outParams[i])
		toIndex[i] = outparm++;
	    else
		toIndex[i] = inparm++;
	}
    }

    // not supported
    public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException
    {
	if (RL.tracing(1))
	{
	    Object parms[] = {parameterName, new Integer(sqlType), typeName};
	    Debug.method (RL, this, parms);
	}
        // Refused like its positional counterpart, after tracing, with no change to the
        // registration state.
        throw new RdbException(17023, "<CallableStatement.registerOutParameter(String, int, String)>");
    }

    public String getString (String parameterName) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	// Named getters do not use toIndex: the name goes straight to stmtResultSet, so the lookup
	// depends on its column names rather than on which parameters were registered.
	return stmtResultSet.getString(parameterName);
    }

    public boolean getBoolean (String parameterName) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getBoolean(parameterName);
    }

    public byte getByte (String parameterName) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getByte(parameterName);
    }

    public short getShort (String parameterName) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getShort(parameterName);
    }

    public int getInt (String parameterName) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getInt(parameterName);
    }

    public long getLong (String parameterName) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getLong(parameterName);
    }

    public float getFloat (String parameterName) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getFloat(parameterName);
    }

    public double getDouble (String parameterName) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getDouble(parameterName);
    }

    public BigDecimal getBigDecimal (String parameterName, int scale) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName, new Integer(scale)};
	    Debug.method (RL, this, parms);
	}
	// As in the positional overload, scale is only traced.
	return stmtResultSet.getBigDecimal(parameterName);
    }

    public byte[] getBytes (String parameterName) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getBytes(parameterName);
    }

    public Date getDate (String parameterName) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getDate(parameterName);
    }

    public Time getTime (String parameterName) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getTime(parameterName);
    }

    public Timestamp getTimestamp (String parameterName) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getTimestamp(parameterName);
    }

    public Object getObject (String parameterName) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getObject(parameterName);
    }

    public BigDecimal getBigDecimal (String parameterName) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getBigDecimal(parameterName);
    }

    public Object getObject (String parameterName, Map map) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	// The map is forwarded but, unlike the Calendar overloads, not traced.
	return stmtResultSet.getObject(parameterName, map);
    }

    public Ref getRef (String parameterName) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getRef(parameterName);
    }

    public java.sql.Blob getBlob (String parameterName) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getBlob(parameterName);
    }

    public java.sql.Clob getClob (String parameterName) throws SQLException
    {

        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getClob(parameterName);
    }

    public Array getArray (String parameterName) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getArray(parameterName);
    }

    public Date getDate (String parameterName, Calendar cal) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName, cal};
	    Debug.method (RL, this, parms);
	}
	// The Calendar is traced and forwarded together with the name.
	return stmtResultSet.getDate(parameterName, cal);
    }

    public Time getTime (String parameterName, Calendar cal) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName, cal};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getTime(parameterName, cal);
    }

    public Timestamp getTimestamp (String parameterName, Calendar cal) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName, cal};
	    Debug.method (RL, this, parms);
	}
	return stmtResultSet.getTimestamp(parameterName, cal);
    }

    public URL getURL(String parameterName) throws SQLException
    {
        if (RL.tracing(1))
	{
	    Object parms[] = {parameterName};
	    Debug.method (RL, this, parms);
	}
	// Resolved by name in stmtResultSet, with no index translation, like the other named getters.
	return stmtResultSet.getURL(parameterName);
    }

    /**
     * Named setters take their position from stmtResultSet.findColumn, the same lookup named
     * registration uses, and pass it to the inherited positional setter without going through
     * toIndex; if findColumn throws, no value is set.
     */
    public void setNull (String parameterName, int sqlType) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	// The positional setNull is inherited; this class keeps no parameter values of its own.
	setNull (parameterIndex, sqlType);
    }
    
    public void setBoolean (String parameterName, boolean x) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setBoolean(parameterIndex, x);
    }
    
    public void setByte (String parameterName, byte x) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setByte (parameterIndex, x);
    }
    
    public void setShort (String parameterName, short x) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setShort (parameterIndex, x);
    }
    
    public void setInt (String parameterName, int x) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setInt (parameterIndex, x);
    }
    
    public void setLong (String parameterName, long x) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setLong (parameterIndex, x);
    }
    
    public void setFloat (String parameterName, float x) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setFloat (parameterIndex, x);
    }
    
    public void setDouble (String parameterName, double x) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setDouble (parameterIndex, x);
    }
    
    public void setBigDecimal (String parameterName, BigDecimal x) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setBigDecimal (parameterIndex, x);
    }
    
    public void setString (String parameterName, String x) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setString (parameterIndex, x);
    }
    
    public void setBytes (String parameterName, byte x[]) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setBytes (parameterIndex, x);
    }
    
    public void setDate (String parameterName, Date x) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setDate (parameterIndex, x);
    }
    
    public void setTime (String parameterName, Time x) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setTime (parameterIndex, x);
    }
    
    public void setTimestamp (String parameterName, Timestamp x) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setTimestamp (parameterIndex, x);
    }
    
    public void setAsciiStream (String parameterName, InputStream x, int length) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	// The int length passes through unchanged; the long-length and no-length setAsciiStream
	// overloads further down throw instead.
	setAsciiStream (parameterIndex, x, length);
    }
    
    public void setUnicodeStream (String parameterName, InputStream x, int length) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setUnicodeStream (parameterIndex, x, length);
    }
    
    public void setBinaryStream (String parameterName, InputStream x, int length) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setBinaryStream (parameterIndex, x, length);
    }
    
    public void setObject (String parameterName, Object x, int targetSqlType, int scale) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setObject (parameterIndex, x, targetSqlType, scale);
    }
    
    public void setObject (String parameterName, Object x, int targetSqlType) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	// With no scale given, 0 is passed to the four-argument positional setObject.
	setObject (parameterIndex, x, targetSqlType, 0);
    }

    public void setObject (String parameterName, Object x) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	// The two-argument positional setObject is called, so no target type or scale is chosen here.
	setObject (parameterIndex, x);
    }

    public void setCharacterStream (String parameterName, Reader reader, int length) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setCharacterStream (parameterIndex, reader, length);
    }

    public void setRef (String parameterName, Ref x) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setRef (parameterIndex, x);
    }

    public void setBlob (String parameterName, java.sql.Blob x) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setBlob (parameterIndex, x);
    }

    public void setClob (String parameterName, java.sql.Clob x) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setClob (parameterIndex, x);
    }

    public void setArray (String parameterName, java.sql.Array x) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setArray (parameterIndex, x);
    }

    public void setDate (String parameterName, java.sql.Date x, Calendar cal) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setDate (parameterIndex, x, cal);
    }

    public void setTime (String parameterName, java.sql.Time x, Calendar cal)
	throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setTime (parameterIndex, x, cal);
    }

    public void setTimestamp (String parameterName, java.sql.Timestamp x, Calendar cal)
	throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	setTimestamp (parameterIndex, x, cal);
    }

    public void setNull (String parameterName, int sqlType, String typeName)
	throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn (parameterName);
	// The type name is passed on to the positional setNull; in this class only
	// registerOutParameter refuses a typeName argument.
	setNull (parameterIndex, sqlType, typeName);
    }

    public void setURL(String parameterName, URL x) throws SQLException
    {
	// convert to positional
	int parameterIndex = stmtResultSet.findColumn(parameterName);
	// Last of the name-to-position setters; each one from setNull onward uses the same findColumn
	// lookup and adds no tracing of its own.
	setURL(parameterIndex, x);
    }

    /**
     * Character-stream reads are refused for both the name and the index form, before any lookup,
     * and without tracing.
     */
    public java.io.Reader getCharacterStream(String parameterName) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.getCharacterStream>");
    }

    public java.io.Reader getCharacterStream(int parameterIndex) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.getCharacterStream>");
    }

    /**
     * Each method from here to the end throws RdbException 17023 at once, with the method name in
     * the message; none of them traces or touches parameter state.
     */
    public java.io.Reader getNCharacterStream(String parameterName) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.getNCharacterStream>");
    }

    public java.io.Reader getNCharacterStream(int parameterIndex) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.getNCharacterStream>");
    }

    public java.sql.NClob getNClob(String parameterName) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.getNClob>");
    }

    public java.sql.NClob getNClob(int parameterIndex) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.getNClob>");
    }

    public String getNString(String parameterName) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.getNString>");
    }

    public String getNString(int parameterIndex) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.getNString>");
    }

    /**
     * Typed getObject is refused in both forms; the untyped and Map-taking getObject overloads
     * above still return values.
     */
    public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.getObject>");
    }

    public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.getObject>");
    }

    public java.sql.RowId getRowId(String parameterName) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.getRowId>");
    }

    public java.sql.RowId getRowId(int parameterIndex) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.getRowId>");
    }

    public java.sql.SQLXML getSQLXML(String parameterName) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.getSQLXML>");
    }

    public java.sql.SQLXML getSQLXML(int parameterIndex) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.getSQLXML>");
    }

    /**
     * The long-length and no-length ascii stream setters are refused, while the int-length form
     * above works through findColumn.
     */
    public void setAsciiStream(String parameterName, java.io.InputStream inputStream, long length) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.setAsciiStream>");
    }

    public void setAsciiStream(String parameterName, java.io.InputStream inputStream) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.setAsciiStream>");
    }

    /**
     * Same split for binary streams: only the int-length setBinaryStream above is supported by
     * name.
     */
    public void setBinaryStream(String parameterName, java.io.InputStream inputStream, long length) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.setBinaryStream>");
    }

    public void setBinaryStream(String parameterName, java.io.InputStream inputStream) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.setBinaryStream>");
    }

    /**
     * Setting a Blob from a stream is refused; the setBlob taking a java.sql.Blob above is
     * supported.
     */
    public void setBlob(String parameterName, java.io.InputStream inputStream, long length) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.setBlob>");
    }

    public void setBlob(String parameterName, java.io.InputStream inputStream) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.setBlob>");
    }

    /**
     * Only the int-length setCharacterStream above is supported by name; the long-length and
     * no-length forms throw.
     */
    public void setCharacterStream(String parameterName, java.io.Reader reader, long length) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.setCharacterStream>");
    }

    public void setCharacterStream(String parameterName, java.io.Reader reader) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.setCharacterStream>");
    }

    /**
     * Setting a Clob from a Reader is refused; the setClob taking a java.sql.Clob above is
     * supported.
     */
    public void setClob(String parameterName, java.io.Reader reader, long length) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.setClob>");
    }

    public void setClob(String parameterName, java.io.Reader reader) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.setClob>");
    }

    public void setNCharacterStream(String parameterName, java.io.Reader reader, long length) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.setNCharacterStream>");
    }

    public void setNCharacterStream(String parameterName, java.io.Reader reader) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.setNCharacterStream>");
    }

    public void setNClob(String parameterName, java.io.Reader reader, long length) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.setNClob>");
    }

    public void setNClob(String parameterName, java.io.Reader reader) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.setNClob>");
    }

    /**
     * NClob setting is refused in all three named forms, including the one that takes an NClob
     * object.
     */
    public void setNClob(String parameterName, java.sql.NClob nClob) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.setNClob>");
    }

    /**
     * Named national-character strings are refused; the setString overload above is the supported
     * named path for strings.
     */
    public void setNString(String parameterName, String x) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.setNString>");
    }

    public void setRowId(String parameterName, java.sql.RowId rowId) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.setRowId>");
    }

    /**
     * Last refused setter; setRowId and setSQLXML match the refused getRowId and getSQLXML getters
     * above.
     */
    public void setSQLXML(String parameterName, java.sql.SQLXML xmlObject) throws SQLException {
	throw new RdbException(17023, "<CallableStatement.setSQLXML>");
    }
};
