/*
 * Wraps a cursor with the statement, result set, row cache, column metadata and variable slot it
 * serves. Some constructors tie it to a raw statement handle, others to a statement or a result
 * set. The chainable set methods then pick the variable number, direction and subtype, and copy
 * clones one for reuse.
 */
package oracle.rdb.jdbc.common;

import java.sql.SQLException;

public final class 	TableCursor  extends  Cursor  implements 
                                   ConstantsImp {

public Statement stmt;
public ResultSet rset;

public String cid;			//Cursor Id
public RowCache cache;
public byte[] blobTypes;
public byte[] nulls;
public int numCols;
public int subType;
public int varNum;
public String tableName;
public boolean dirIn;		//Whether a IN or OUT buffer

public TableCursor() {}

public TableCursor(Rdb rl, 
	 int ctx, 
	 int sHandle,
	 int varNum,
	 boolean dirIn){
	  
	// The superclass gets a zero value and nulls here, so only the statement handle assigned below
	// identifies the target.
	super(rl, ctx, 0, null, null);
	stmt=null;
	rset=null;
    this.sHandle=sHandle;
    this.dirIn=dirIn;
    this.varNum = varNum;
	subType=0;
	blobTypes=null;
}

public TableCursor(Rdb rl, 
	 int ctx, 
	 int sHandle){
	  
	super(rl, ctx, 0, null, null);
	stmt=null;
	rset=null;
    this.sHandle=sHandle;
    dirIn=true;
    varNum = 0;
	subType=0;
	blobTypes=null;
}

public TableCursor(Rdb rl, 
	 int ctx, 
	 Statement s)throws SQLException{
	  
	super(rl, ctx, 0, null, null);
    stmt=s;
	rset=null;
    // A statement with an existing cursor passes on its handle and blob types, so both cursors
    // address the same server-side statement; otherwise the handle stays 0.
    if (s.TC!=null) {
      sHandle=s.TC.sHandle;
	  blobTypes=s.TC.blobTypes;
    }else {
      sHandle=0;	
	  blobTypes=null;
	}
    dirIn=true;
    varNum = 0;
	subType=0;
}

public TableCursor(Statement s, ResultSet rs, boolean allocateRowCache)throws SQLException{

	super(rs);
	// If no statement is given, it is taken from the result set, so stmt is set whenever rs is.
	if (s==null) s=rs.getStatementInternal();
    stmt=s;
	rset=rs;
	if (allocateRowCache)
	  cache = rset.createRowCache();
    dirIn=true;
    varNum = 0;
	subType=0;
	blobTypes=null;
}

public TableCursor set(int varNum, boolean in){
    this.varNum=varNum;
	dirIn=in;
	return this;
}

public TableCursor set(int varNum, boolean in, int subtype){
    this.varNum=varNum;
	dirIn=in;
	subType=subtype;
	return this;
}

/**
 * The clone gets its own new row cache when this one has a cache, rather than sharing the existing
 * cache. It shares blobTypes by reference and copies both inherited handles and the table name.
 */
TableCursor copy( ) throws SQLException {

	boolean allocRC = (cache != null);
	TableCursor tc = new TableCursor(stmt, rset, allocRC);
	tc.blobTypes = this.blobTypes;
	tc.cHandle = this.cHandle;
	tc.sHandle = this.sHandle;
	tc.tableName = this.tableName;
	return tc;
}


}
