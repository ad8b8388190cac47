/*
 * Client-side network driver entry point that turns a thin URL into a Connection. It merges system
 * and caller properties and parses the URL. It strips thin-only options, and reuses the server
 * handle while node and port stay the same. Otherwise it creates a new ServerInfo and protocol
 * object before opening the database or a control session. Each fully created connection is
 * recorded in conn.
 */
package oracle.rdb.jdbc.common;

import java.sql.SQLException;
import java.util.Vector;

import oracle.rdb.jdbc.util.Properties;
import oracle.rdb.jdbc.util.Util;

/**
 * This class implements the client side network JDBC driver
 */

public  class  ThinConnect  extends  CommonConnect {

protected ServerInfo server;
/**
 * Public constructor
 */

public ThinConnect(){
   super(null);
    server = null;
  }

/**
 * Public constructor
 */
public ThinConnect(String sNode, 
				   String sPort)    {
  // Integer.decode accepts decimal, hex or octal, so "1701" and "0x6A5" both give port 1701.
  this(sNode, Integer.decode(sPort).intValue());
}

/**
 * Public constructor
 */
public ThinConnect(String sNode, 
				   int sPort)    {

   conn = new Vector(2);
   RL = null;
   traceLevel = 0;
   Debug.trace("ALL");

   rdbHandle = 0;
   server = new ServerInfo(sNode, sPort);
}


public java.sql.Connection connect(String url, Properties defInfo, int conType) 
        throws SQLException {

  String passThru=null;	  
  // Default port for the pass-through hop, replaced by any non-empty "passport" property.
  int passPort=1701;
  String controlOperation=null;
  String controlUser=null;
  String controlPass=null;
  Connection newCnx=null;
  boolean useSSL = false;
  Properties pl = Util.loadFromSystemProperties(defInfo);
  parseURL(url, pl);

  // Process any Thin specific properties
  passThru = getProperty("passthru");
  useSSL = getBooleanProperty("ssl");
  if(passThru != null) {
  	removeProperty("passthru");
  }
  String tstr = getProperty("passport");
  if(tstr != null) {
  	if(tstr.length() > 0)
  		passPort=Integer.parseInt(tstr);
  	removeProperty("passport");
  }
  tstr = getProperty("control");
  // When "control" is present, user, operation and password fall back to "" instead of null. This
  // sends the conType 1 path to InitControlRdb instead of InitRdb.
  if (tstr!=null) {
    controlUser=getProperty("user");
    controlOperation=getProperty("operation");
    if (controlUser==null) controlUser=""; 
    controlPass=getProperty("password");
    if (controlPass==null) controlPass="";
    if (controlOperation==null)  controlOperation="";
  }
  String prefix = "jdbc:rdbThin:";

  //
  // Check that the url's prefix is the thin driver's
  //
  
  try {
    String urlStr = getProperty("prefix");
    
    // Returning null rather than throwing lets other drivers claim URLs whose prefix is absent or
    // not "jdbc:rdbThin:".
    if (urlStr==null) return null;

    if (!urlStr.equals(prefix)) return null; 

    String sNode = getProperty("node");
    int sPort = Integer.decode(info.getProperty("port")).intValue();
    // A new handle is made only on the first call or when node (case-insensitive) or port changes.
    // Otherwise the existing RL and rdbHandle are reused.
    if((RL == null) || !sNode.equalsIgnoreCase(server.node) || (sPort != server.port)) {
		// either the server or the node are different,
		// need a new database handle
		String sType = useSSL?"RdbThinSrvSSL":"RdbThinSrv";
		server= new ServerInfo(sType, sType, sNode, sPort, 0); 
		if((traceLevel&0x10) != 0) {
			Object []args = new Object[2];
			args[0] = sNode;
			args[1] = new Integer(sPort);
			Debug.method(RL, this, args);
		}
		switch (conType) {
		case 1:
			oracle.rdb.jdbc.rdbThin.Rdb rl;
			rl = new oracle.rdb.jdbc.rdbThin.Rdb(this, traceLevel);
			RL = rl;
			RL.setIgnoreStatementCancel(getBooleanProperty("ignoreStatementCancel"));
			if(passThru == null) {
				if(controlPass == null && controlOperation == null) {
					rdbHandle = rl.InitRdb(server.node, server.port, 
								getProperty("database"), url);
				} else {
					rdbHandle = rl.InitControlRdb(server.node, server.port, 
						controlUser, controlPass, controlOperation);
				}
			} else {
                if((tstr=getProperty("passport")) != null)
					passPort = Integer.decode(tstr).intValue();
				rdbHandle = rl.InitRdb(passThru, passPort, 
							server.node, server.port, getProperty("database"), url);
            }
            // A handle of 0 or -2 returns a Connection built only from rl. It gets no database or
            // URL, is not added to conn, and skips the sqlcache setting.
            if ((rdbHandle==0) || (rdbHandle ==-2))
                return new Connection(rl);
            if(traceLevel!=0) rl.logDetails();
	    break;

        default:
		    oracle.rdb.jdbc.rdbThin.Rdb frl;
		    frl = new oracle.rdb.jdbc.rdbThin.Rdb(this, traceLevel);
		    RL = frl;
            rdbHandle = frl.InitRdb(server.node, server.port, 
		      	getProperty("database"), url);
	        // The default connection type treats only 0 as failure and returns an empty
	        // Connection.
	        if (rdbHandle ==0)
			    return new Connection();

		    break;
		}
	}
	
	if(RL.tracing(16)) {
		Object []args = new Object[2];
		args[0] = url;
		args[1] = info;
		Debug.method(RL, this, args);
	}
	  
    // Create the connection
	newCnx = new Connection(RL, getProperty("database"), url, info);
	String cs = getProperty("sqlcache");
	// An empty or missing "sqlcache" keeps the connection's default SQL cache limit.
	if (cs!=null && !cs.equals("")) {
	    int csi= Integer.decode(cs).intValue();
		newCnx.setSQLCacheMax(csi);
	}
    // Add it to the list of currently open connections
    conn.addElement(newCnx);

    return newCnx;
  
  } catch (SQLException se) {
      throw se;
  } catch (Exception e) {
      throw new RdbException(99009, e);
  }

}

public java.sql.Connection connect(String url, Properties info) 
					throws SQLException {
	// Plain JDBC connects always use connection type 1, the path that supports pass-through and
	// control sessions.
	return connect(url, info, 1);
}

/**
 * Sets the trace level
 */
public void setTraceLevel(int lev) throws Exception {
	// Tracing happens if bit 0x10 is set in either the old or the new level, so switching method
	// tracing off is itself logged.
	if((0x10&(lev | traceLevel)) != 0) {
		Object []args = new Object[1]; 
		args[0] = new Integer(lev);
		Debug.method(RL, this, args);
		Debug.message(RL, this, "rdbNativeInstance="+IdentImp.currentDriverVersion()+":"
			+IdentImp.currentDriverInstance());
		if (RL != null)
			Debug.message(RL, this, "rdbServerInstance="+RL.getServerFullVersion());
	}
	super.setTraceLevel(lev);
}

public String getServerNode() {
	return(server.node);
}

public int getServerPort() {
	return(server.port);
}

}
