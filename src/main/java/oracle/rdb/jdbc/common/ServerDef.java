/*
 * Holds one server definition for the thin JDBC server: its network address, limits, timeouts,
 * startup commands, credentials, SSL and security-algorithm settings, and pool membership. Each
 * constructor runs initServerDef for defaults, then the empty init hook, then fills in name, type
 * and address. setType keeps the numeric type and the type name in step and switches on the
 * matching MP, SSL or pool flags. The addSSLInfo, addSecAlg and addSQSInfo methods merge entries
 * from a Properties set into fixed-size string arrays. Static helpers find and add definitions in
 * Hashtable or Vector collections by name or by node and port, and toConfigXML writes the
 * definition as a server element, leaving out settings equal to a reference definition.
 */
package oracle.rdb.jdbc.common;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.rdb.jdbc.util.Properties;
import oracle.rdb.jdbc.util.Util;

/**
 * Class ServerDef RDB/JDBC Thin driver
 * server configuration properties. Server side 
 */
public class ServerDef implements Serializable, Cloneable, ConstantsImp {
  
  public String name; // unique server name
  public String typeName; // server type name
  public String node; // host name or IP address of the server
  public int port; // listen port for connections on the server
  public String persona; // logical name of the server instance
  public int type; // server Type
  public int maxClients; // max connections this server will handle
  public int maxFreeMPExecutors; // max executor number to stay free when all executors are in use
  public int prestartedMPExecutors; // number of executors the server starts initially
  public String defaultUser; // default user credential
  public String controlUser; // control user credential
  public String logFile; // server log file name
  public String cfg; // server config name
  public String sqlDialect; // name of SQL dialect
  public int maxSqlCache; // max SQL statemens cached per connection
  public int bindTimeout; // timeout associated with binding a port
  public int idleTimeout; // timeout of client inactivity, when the server closes the session.
  public int keepAliveTime; // time between checking expiration of client and server connections
  public int fetchSize; // default record buffer size for the score cursor
  public int lockWait; // default number of milliseconds the server waits for the Rdb engine to grant a lock in an Rdb database.
  public int maxTries; // maximum number of attempts to bind a server network listening port
  public int tryWait; // dalay between attepmts to bind listening port
  public int sharedMem; // Shared memory size in kilobytes, allocated for RPC communication between the SQS task and exec processes
  public int traceLevel; // controls server logging
  /**
   * Written by toConfigXML as the srv.showPoll attribute when it differs from the reference
   * definition; initServerDef does not reset it.
   */
  public boolean showPoll;
  public boolean autoStart; // start automatically when the server start
  public boolean autoRestart; // restart automatically
  public boolean allowAnonymousUser; // allow connections without user credentials
  public boolean allowBypass; // allow control connections without credentials authentication to support monitor activity of the deployed server
  public boolean traceLocal; // initialize tracing locally at server startup
  public boolean passThru; // if true then the statement is passed thoutgh to the shared process wo compile. 
  public boolean poolServer; // this server is a 'pool' server
  public boolean useSSL; // this serverDef is for a SSL connections
  public boolean useMP; // this server support multi process connections
  public boolean useSSLDefault; // use default keystore.
  public boolean restrictAccess; // restrict access to particular databases
  public boolean relay; // this server listens to the Multicast network
  /**
   * Both access flags start false, are carried over by copy, and are written by toConfigXML as
   * allowAccessToCL and allowAccessToRMU when they differ from the reference definition.
   */
  public boolean allowAccessToCL;  
  public boolean allowAccessToRMU;
  public String execStartupCmd; // specifies the command that the SQS runs to execute the executor startup program
  public String startupCmd; // specifies the command that the SQS runs upon startup to start the listener startup program
  public String onExecStartupCmd; // specifies the name of the script to exec startup time
  public String onStartupCmd; // specifies the name of the script to execute by the SQS at startup time
  /**
   * These three commands are held and exposed through accessors and copied by copy, but
   * toConfigXML does not write them.
   */
  public String onConnectCmd;
  public String onDisconnectCmd;
  public String onShutdownCmd;
  
  /**
   * Carried over by copy and written by toConfigXML as the controlpass attribute when it is
   * non-empty and differs from the reference definition.
   */
  protected String controlPass; // control user credentials
  protected String defaultPass;
  /**
   * Three slots in the order filled by addSecAlg: sec.agree, sec.cipher, sec.secretkey; null
   * whenever no agreement algorithm is set.
   */
  public String[] secAlg; // security agreement algorithm info
  /**
   * Seven slots in the order filled by addSSLInfo: context, keyManagerFactory, keyStoreType,
   * keyStore, keyStorePassword, trustStore, trustStorePassword; null while useSSLDefault holds.
   */
  public String[] SSLInfo;  // SSL socket information 
  /**
   * Three slots, filled by addSQSInfo from srv.sqsMemName, srv.sqsMemPtr and srv.sqsInstVer; copy
   * reads exactly three entries from a non-null source array.
   */
  public String[] SQSInfo;  // SQS information 
  /**
   * Being transient, Java serialization leaves it out, so a deserialized object has sec null;
   * initServerDef creates a fresh one and leaves it null if the constructor throws.
   */
  protected transient Security sec; // if authenticated then here's authentication info 
  /**
   * Keyed by lowercased server name; addPooledServer creates it lazily with capacity 5, and
   * getPoolServerNames and toConfigXML walk its values.
   */
  public Hashtable pool; // pool of servers 
  /**
   * A snapshot of the pool's member names that copy and toXML refresh from pool; setPoolNames
   * overwrites it without touching pool.
   */
  public String poolNames[]; // Names of 'pool' servers 
  /**
   * Filled lazily by getDbNames from the databases entry of prop, then kept; setDbNames replaces
   * it.
   */
  public String dbNames[]; // Names of allowed databases when the server is restricted to available database group
  /**
   * Multicast base port and group address, defaulted in initServerDef and written by toConfigXML
   * as srv.mcBasePort and srv.mcGroupIP when they differ from the reference.
   */
  public int mcBasePort;
  public String mcGroupIP;
  public String execPrefix;
  /**
   * Name-to-value map for settings that have no field of their own, filled through
   * addExtraAttribute; copy shares the same map object rather than building a new one.
   */
  public Hashtable attrs; // extra attributes
  /**
   * Besides arbitrary settings, it supplies the databases Vector read by getDbNames and the
   * allowDatabase_ keys checked by isAllowedDatabase.
   */
  public Properties prop; //  extra properties defined at server configurator
  public String visualizedImage;
  /**
   * Defaults are 500 and 10; copy carries both over, while toConfigXML does not write them.
   */
  public int MPHmaxTries;
  public int MPHtryWait;
  
  /**
   * Only sets defaults; unlike the other constructors it does not call init.
   */
  public ServerDef () {
    // default constructor
    initServerDef();
  }

  /**
   * Called by each argument-taking constructor right after the defaults are set and before name,
   * node and port are assigned, so an override in a subclass runs at that point; here it does
   * nothing.
   */
  public void init() {
    
  }
  
  /**
   * Resets the fields to their starting values and creates a fresh attrs table and Security
   * object, so calling it on a used object drops any extra attributes and authentication info it
   * held.
   */
  public void initServerDef() {
    name = null;
    typeName = null;
    
    node = null;
    persona = null; 
    defaultUser = null; 
    defaultPass = null;  
    controlUser = null; 
    controlPass = null; 
    logFile = null; 
    cfg = null;
    sqlDialect = null; 
    prop = null;
    
    execPrefix = null;
    // Only these two commands have non-null defaults; toConfigXML skips them when they equal the
    // reference definition's, and the executor command also needs useMP to be written against a
    // separate reference.
    execStartupCmd = "rdbjdbc_startexec";
    startupCmd = "rdbjdbc_startsrv"; 
    onExecStartupCmd = null; 
    onStartupCmd = null; 
    onConnectCmd = null; 
    onDisconnectCmd = null; 
    onShutdownCmd = null; 
    dbNames = null;
    // Multicast defaults; copy and toConfigXML treat them like any other setting.
    mcGroupIP = "239.192.1.1";
    mcBasePort = 5517;
    
    
    type = 0; 
    port = 0;
    maxClients = -1; 
    maxFreeMPExecutors = 0; 
    prestartedMPExecutors = 0; 
    
    maxSqlCache = 0; 
    keepAliveTime = 60;
    bindTimeout = 1000;  // defaut is 1 second waiting for port to be released for binding
    idleTimeout = 0; // by default the session never times out  
    fetchSize = 100;  
    lockWait = -1; 
    maxTries = 10;
    tryWait = 100;
    MPHmaxTries = 500;
    MPHtryWait = 10;
    
    sharedMem = 0; 
    
    autoStart = false;
    autoRestart = false;
    allowAnonymousUser = false;
    allowBypass = false;
    traceLocal = false;
    passThru = false;
    restrictAccess= false;
    relay = false;
    allowAccessToCL = false;
    allowAccessToRMU = false;
    
    useMP = false;
    useSSL = false;
    // With the default keystore selected, addSSLInfo leaves SSLInfo untouched and toConfigXML
    // writes only ssl.default.
    useSSLDefault = true;
    
    secAlg = null;
    SSLInfo = null;
    SQSInfo = null;
    
    visualizedImage = null;
    
    poolServer = false;
    poolNames = null;
    
   
    // attrs ends up null only if this creation throws; addExtraAttribute and both
    // getExtraAttributes variants dereference it.
    try {
      attrs = new Hashtable();
    } catch (Exception e) {
      attrs = null;
    }
    
    // A failing Security constructor leaves sec null instead of failing the whole ServerDef.
    try {
      sec = new Security();
    } catch (Exception e) {
      sec = null;
    }
    
  }
  
  /**
   * Order matters: this() runs initServerDef first, so the assignments below override defaults and
   * are not reset afterwards.
   */
  public ServerDef (String sname, String stype, String snode, int sport) {
    // constructor for 'standard' type server info
    this();
    init();
    name = sname;
    typeName = stype;
    // Overwrites the typeName just set with the same name and derives the numeric type and flags;
    // for example a type name that maps to 3 turns on both useSSL and useMP.
    setType(stype);
    node = snode;
    port = sport;
  }
  
  /**
   * Uses the fixed name and type name RdbThinSrv with type 0 and does not call setType, so no MP,
   * SSL or pool flag is switched on.
   */
  public ServerDef (String snode, int sport) {
    // constructor for 'standard' type server info with default name 
    this();
    init();
    name = "RdbThinSrv"; 
    typeName = "RdbThinSrv";
    type = 0;
    node = snode;
    port = sport;
  }

  /**
   * Takes the address from a URL string instead of separate node and port values.
   */
  public ServerDef (String sname, String stype,  String url) {
    // constructor for url type scpecifier 
    this();
    init();
    name = sname;
    typeName = stype;
    setType(stype);
    // A parse failure is swallowed: node and port keep whatever setURL assigned before the
    // exception, initially null and 0, and the object is still built.
    try {
      setURL(url);
    } catch (Exception e) {
      url = null;
    }
  }

  /**
   * Copies most settings field by field; strings and the prop and attrs objects are shared by
   * reference, while SQSInfo gets its own array and the pool table itself is not carried over,
   * only its member names.
   */
  public void copy(ServerDef si) {
    name = si.name;
    type = si.type;
    typeName = si.typeName;
    node = si.node; 
    port = si.port;
    maxClients = si.maxClients; 
    
    maxSqlCache = si.maxSqlCache;
    bindTimeout = si.bindTimeout;
    idleTimeout = si.idleTimeout;
    keepAliveTime = si.keepAliveTime; 
    traceLevel = si.traceLevel;
    restrictAccess = si.restrictAccess;
    relay = si.relay;
    allowAccessToCL = si.allowAccessToCL;
    allowAccessToRMU = si.allowAccessToRMU;
    autoStart = si.autoStart;
    autoRestart = si.autoRestart;     
    controlPass = si.controlPass;
    controlUser = si.controlUser;
    defaultUser = si.defaultUser;
    defaultPass = si.defaultPass;
    logFile = si.logFile;
    // After this, changes made through either object's prop or attrs are seen by both, since the
    // same objects are referenced.
    prop = si.prop;
    attrs = si.attrs;
    execStartupCmd = si.execStartupCmd;
    startupCmd = si.startupCmd;
    onExecStartupCmd = si.onExecStartupCmd;
    onStartupCmd = si.onStartupCmd;
    onConnectCmd = si.onConnectCmd;
    onDisconnectCmd = si.onDisconnectCmd;
    onShutdownCmd = si.onShutdownCmd;
    visualizedImage = si.visualizedImage;
    useMP = si.useMP;
    useSSL = si.useSSL;
    useSSLDefault = si.useSSLDefault;
    mcBasePort = si.mcBasePort;
    mcGroupIP = si.mcGroupIP;
    MPHmaxTries = si.MPHmaxTries;
    MPHtryWait = si.MPHtryWait;
    
    // Copies exactly three entries, so a non-null source SQSInfo must have at least three slots.
    if (si.SQSInfo != null) {
      SQSInfo = new String[3];
      for (int i=0; i < 3; i++)
        SQSInfo[i] = si.SQSInfo[i];
    }
    
    // Names come from si's pool table, so poolNames is null when si has no pooled servers even if
    // poolServer is true.
    poolServer = si.poolServer;
    if (poolServer) {
      poolNames = si.getPoolServerNames();
    }
    
  }
  
  public boolean getAllowAccessToCL() {
    return allowAccessToCL;
  }

  public void setAllowAccessToCL(boolean v) {
    allowAccessToCL = v;
  }

  public boolean getAllowAccessToRMU() {
    return allowAccessToRMU;
  }

  public void setAllowAccessToRMU(boolean v) {
    allowAccessToRMU = v;
  }

  public boolean getAllowAnonymousUser() {
    return allowAnonymousUser;
  }

  public void setAllowAnonymousUser(boolean v) {
    allowAnonymousUser = v;
  }
  
  public boolean getAllowBypass() {
    return allowBypass;
  }

  public void setAllowBypass(boolean v) {
    allowBypass = v;
  }


  public boolean getAutoRestart() {
    return autoRestart;
  }

  public void setAutoRestart(boolean v) {
    autoRestart = v;
  }

  public boolean getAutoStart() {
    return autoStart;
  }

  public void setAutoStart(boolean v) {
    autoStart = v;
  }

  public int getBindTimeout() {
    return bindTimeout;
  }

  public void setBindTimeout(int v) {
    bindTimeout = v;
  }

  public String getCfg() {
    return cfg;
  }

  public void setCfg(String v) {
    cfg = v;
  }

  public String getControlPass() {
    return controlPass;
  }

  public void setControlPass(String v) {
    controlPass = v;
  }

  public String getControlUser() {
    return controlUser;
  }

  public void setControlUser(String v) {
    controlUser = v;
  }

  public String getDefaultPass() {
    return defaultPass;
  }

  public void setDefaultPass(String v) {
    defaultPass = v;
  }

  public String getDefaultUser() {
    return defaultUser;
  }

  public void setDefaultUser (String v) {
    defaultUser = v;
  }

  public String getExecStartupCmd() {
    return execStartupCmd;
  }

  public void setExecStartupCmd (String v) {
    execStartupCmd = v;
  }

  public int getFetchSize() {
    return fetchSize;
  }

  public void setFetchSize(int v) {
    fetchSize = v;
  }

  public int getIdleTimeout() {
    return idleTimeout;
  }

  public void setIdleTimeout (int v) {
    idleTimeout = v;
  }

  public int getKeepAliveTime() {
    return keepAliveTime;
  }

  public void setKeepAliveTime (int v) {
    keepAliveTime = v;
  }

  public int getLockWait() {
    return lockWait;
  }

  public void setLockWait( int v) {
    lockWait = v;
  }

  public String getLogFile() {
    return logFile;
  }

  public void setLogFile( String v) {
    logFile = v;
  }

  public int getMaxClients() {
    return maxClients;
  }

  public void setMaxClients (int v) {
    maxClients = v;
  }

  public void setMaxFreeMPExecutors(int maxFreeMPExecutors) {
    this.maxFreeMPExecutors = maxFreeMPExecutors;
  }

  public int getMaxFreeMPExecutors() {
    return maxFreeMPExecutors;
  }

  public int getMaxSqlCache() {
    return maxSqlCache;
  }

  public void setMaxSqlCache (int v) {
    maxSqlCache = v;
  }

  public int getMaxTries() {
    return maxTries;
  }

  public void setMaxTries (int v) {
    maxTries = v;
  }

  public void setMcBasePort(int mcBasePort) {
    this.mcBasePort = mcBasePort;
  }
  
  public int getMcBasePort() {
    return mcBasePort;
  }


  public void setMcGroupIP(String mcGroupIP) {
    this.mcGroupIP = mcGroupIP;
  }
  
  public String getMcGroupIP() {
    return mcGroupIP;
  }

  
  public String getName() {
    return name;
  }

  public void setName(String v) {
    name = v;
  }
 
  public String getNode() {
    return node;
  }

  /**
   * Alias of getNode; getNodeName, getNode, setNode and setNodeName all read or write the same
   * node field.
   */
  public String getNodeName() {
    return node;
  }

  public void setNode (String v) {
    node = v;
  }
  
  public void setNodeName (String v) {
    node = v;
  }

  
  public String getOnConnectCmd() {
    return onConnectCmd;
  }

  public void setOnConnectCmd(String v) {
    onConnectCmd = v;
  }

  public String getOnDisconnectCmd() {
    return onDisconnectCmd;
  }

  public void setOnDisconnectCmd(String v) {
    onDisconnectCmd = v;
  }

  public String getOnExecStartupCmd() {
    return onExecStartupCmd;
  }

  public void setOnExecStartupCmd(String v) {
    onExecStartupCmd = v;
  }

  public String getOnShutdownCmd() {
    return onShutdownCmd;
  }

  public void setOnShutdownCmd (String v) {
    onShutdownCmd = v;
  }

  public String getOnStartupCmd() {
    return onStartupCmd;
  }

  public void setOnStartupCmd (String v) {
    onStartupCmd = v;
  }

  public boolean getPassThru() {
    return passThru;
  }

  public void setPassThru(boolean v) {
    passThru = v;
  }

  public void setPersona(String persona) {
    this.persona = persona;
  }
  
  public String getPersona() {
    return persona;
  }

  public void setPoolNames (String[] poolNames) {
    this.poolNames = poolNames;
  }

  public String[] getPoolNames() {
    return poolNames;
  }

  public boolean getPoolServer() {
    return poolServer;
  }

  public void setPoolServer(boolean v) {
    poolServer = v;
  }

  public int getPort() {
    return port;
  }

  public void setPort (int v) {
    port = v;
  }

  public void setPrestartedMPExecutors (int prestartedMPExecutors) {
    this.prestartedMPExecutors = prestartedMPExecutors;
  }
 
  public int getPrestartedMPExecutors() {
    return prestartedMPExecutors;
  }

  public boolean getRelay() {
    return relay;
  }

  public void setRelay(boolean v) {
    relay = v;
  }

  public boolean getRestrictAccess() {
    return restrictAccess;
  }

  public void setRestrictAccess(boolean v) {
    restrictAccess = v;
  }

  public String[] getSecAlg() {
    return secAlg;
  }

  public void setSecAlg(String[] v) {
    secAlg = v;
  }

  public int getSharedMem() {
    return sharedMem;
  }

  public void setSharedMem(int v) {
    sharedMem = v;
  }
  
  public void setShowPoll(boolean showPoll) {
    this.showPoll = showPoll;
  }
  
  public boolean getShowPoll() {
    return showPoll;
  }
  
  public String[] getSSLInfo() {
    return SSLInfo;
  }

  public void setSSLInfo(String[] v) {
    SSLInfo = v;
  }

  public String getSqlDialect() {
    return sqlDialect;
  }

  public void setSqlDialect(String v) {
    sqlDialect = v;
  }

  public String[] getSQSInfo() {
    return SQSInfo;
  }

  public void setSQSInfo(String[] v) {
    SQSInfo = v;
  }

  public String getStartupCmd() {
    return startupCmd;
  }

  public void setStartupCmd (String v) {
    startupCmd = v;
  }
  
  public int getTraceLevel() {
    return traceLevel;
  }
  
  public void setTraceLevel (int v) {
    traceLevel = v;
  }

  public boolean getTraceLocal() {
    return traceLocal;
  }

  public void setTraceLocal(boolean v) {
    traceLocal = v;
  }

  public int getTryWait() {
    return tryWait;
  }

  public void setTryWait(int v) {
    tryWait = v;
  }

  public String getTypeName() {
    return typeName;
  }

  public void setTypeName(String v) {
    typeName = v;
  }

  public boolean getUseMP() {
    return useMP;
  }

  public void setUseMP(boolean v) {
    useMP = v;
  }

  public boolean getUseSSL() {
    return useSSL;
  }

  public void setUseSSL(boolean v) {
    useSSL = v;
  }

  public boolean getUseSSLDefault() {
    return useSSLDefault;
  }

  public void setUseSSLDefault(boolean v) {
    useSSLDefault = v;
  }

  /**
   * Hashtable rejects a null name or value with a NullPointerException, and a repeated name
   * replaces the earlier value.
   */
  public void addExtraAttribute (String nam, Object attrVal) throws Exception {
    attrs.put(nam, attrVal);
  }

  public Hashtable getExtraAttributes () {
    return attrs;
  }

  /**
   * Returns null when no attribute has this exact name; the lookup is case-sensitive.
   */
  public Object getExtraAttributes (String nam) throws Exception {
    return attrs.get(nam);
  }
    
  /**
   * A null or empty node falls back to localhost, so a definition with node null and port 1701
   * yields the URL built by Util.toURL for localhost and 1701.
   */
  public String getURL() 
  { 
    return (node != null && !node.equals("")) ? Util.toURL(node, port) : Util.toURL("localhost", port); 
  }
  
  /**
   * Only node and port are taken from the parsed properties; a port that Util.toInt cannot convert
   * throws after node has already been replaced.
   */
  public void setURL(String url) throws Exception
  { 
    Properties p = Util.parseURL(url, null);
    node = p.getProperty("node");
    port = Util.toInt(p.getProperty("port"));
  }
  
  public int getType() { return type;};
  /**
   * Sets the number first and derives the name from it, then raises the flags for that number.
   */
  public void setType(int typeIn) { 
    type = typeIn;
    typeName = Util.serverTypeToTypeName(typeIn);
    setTypeFlags();
  };
  /**
   * The reverse of the int overload: the name is stored as given and the number is derived from it
   * before the flags are set.
   */
  public void setType(String typeIn) { 
    typeName = typeIn;
    type = Util.serverTypeNameToType(typeIn);
    setTypeFlags();
  };
  
  /**
   * Only ever switches flags on and never clears them, so changing from type 3 to type 0 leaves
   * useSSL and useMP set; values outside 0 to 5 change nothing.
   */
  public void setTypeFlags() { 
    switch (type) {
      case 0:
        break;
      case 1:
        useMP = true;
        break;
      case 2:
        useSSL = true;
        break;
      case 3:
        useSSL = true;
        useMP = true;
        break;
      case 4:
        poolServer = true;
        break;
      case 5:
        poolServer = true;
        useSSL = true;
        break;
    }
  }
  
  /**
   * Example: name srv1, type 2, node host, port 1701 gives "srv1(2) //host:1701/ )"; a null name
   * gives an empty prefix, while a null node prints as null.
   */
  public String toString() {
    // Format of the SI is 
    // name(type) //node:port/ )
    StringBuffer sb = new StringBuffer (name == null ? "" : name);
    sb.append("(");
    sb.append(type);
    sb.append(") //");
    sb.append(node);
    sb.append(":");
    sb.append(port);
    sb.append("/ )");
    return sb.toString();
  }
  
 /**
  * Example: name srv1, node host, port 1701 gives "srv1_host_1701"; only a null name is replaced
  * by an empty string.
  */
 public String toLocalId() {
   // Format of th LocalId is 
   // name_node_port
    StringBuffer sb = new StringBuffer (name == null ? "" : name);
    sb.append("_");
    sb.append(node);
    sb.append("_");
    sb.append(port);
    return sb.toString();
  }
  
  
  /**
   * Duplicates are refused by addServer, so a second member with the same lowercased name or the
   * same node and port returns false and leaves the pool unchanged.
   */
  public boolean addPooledServer(String snam, ServerDef si) {
    if (pool == null) {
      pool = new Hashtable(5);
    }
    return addServer(pool,snam,si);
  }
    
  /**
   * Lowercases the query to match keys stored by addServer, so "SRV1" finds an entry added as
   * "Srv1"; a null name throws.
   */
  public static Object getServerByName (Hashtable servers, String sname) {
    // search
    return servers.get(sname.toLowerCase());
  }

  /**
   * Linear scan returning the first element whose name matches ignoring case; every element must
   * be a ServerDef with a non-null name.
   */
  public static Object getServerByName (Vector servers, String sname) {
    // search
    ServerDef si = null;
    Enumeration e = servers.elements();
    while (e.hasMoreElements()) {
      si = (ServerDef)e.nextElement();
      if (si.getName().equalsIgnoreCase(sname)) return si;
    }
    return null;
  }
    
  /**
   * Both this and the Hashtable overload delegate to the Enumeration version, which walks the
   * collection's values.
   */
  public static Object getServerByNodePort (Vector sh, String snode, int sport) {
    // search by node name and port in table
    return getServerByNodePort(sh.elements(), snode, sport);
  }
 
  public static Object getServerByNodePort (Hashtable sh, String snode, int sport) {
    // search by node name and port in table
    return getServerByNodePort(sh.elements(), snode, sport);
  }
  
  /**
   * An unresolvable node returns null at once. An entry matches on the port and on its node
   * string, compared case-insensitively, or on its node's IP address, so a host name and its IP
   * address are the same server. Every entry must have a non-null node.
   */
  public static Object getServerByNodePort (Enumeration e, String snode, int sport) {
    // search by node name and port in table
    ServerDef si = null;
    // The query node is resolved once before the loop, while each entry's node is resolved only
    // when its port matches and its name string differs.
    String ip1 = Util.toIP(snode);
    if (ip1 == null) return null;
    while (e.hasMoreElements()) {
      si = (ServerDef)e.nextElement();
      if ((sport == si.port) && (si.node.equalsIgnoreCase(snode) || ip1.equals(Util.toIP(si.node))))
          return si;
    } 
    return null;
  }
  
  /**
   * Refuses a name already present after lowercasing and refuses a second entry with the same node
   * and port, so both names and addresses stay unique in the table; for example adding "Srv1" when
   * "srv1" exists returns false.
   */
  static boolean addServer(Hashtable sh, String snam, ServerDef si) {
    // add server to the list
    String lnam = snam.toLowerCase();
    if (sh.get(lnam) != null) 
      return false;
    else if (getServerByNodePort(sh, si.node, si.port) != null) 
      return false;
    else {
      sh.put(lnam,si);
      return true;
    }
  }
  
  /**
   * The Vector form checks only node and port; names are not compared, so two entries may share a
   * name.
   */
  static boolean addServer(Vector sh, String snam, ServerDef si) {
    // add server to the list
    if (getServerByNodePort(sh, si.node, si.port) != null) 
      return false;
    else {
      sh.add(si);
      return true;
    }
  }
  
  /**
   * The ssl and ssl.default entries fall back to the current values when absent, and the seven SSL
   * settings are read only when the default keystore is not used.
   */
  public void addSSLInfo (Properties p) {
    useSSL = p.getBoolean("ssl", useSSL);
    useSSLDefault = p.getBoolean("ssl.default", useSSLDefault);
    
    // When SSLInfo already exists, each missing property keeps its old value; otherwise missing
    // properties come back as whatever p.getString returns for an absent key.
    if (!useSSLDefault) {
        String[] newSSLInfo =  new String[7];
      if (SSLInfo != null) {
        newSSLInfo[0] = p.getString("ssl.context", SSLInfo[0]);
        newSSLInfo[1] = p.getString("ssl.keyManagerFactory", SSLInfo[1]);
        newSSLInfo[2] = p.getString("ssl.keyStoreType", SSLInfo[2]);
        newSSLInfo[3] = p.getString("ssl.keyStore", SSLInfo[3]);
        newSSLInfo[4] = p.getString("ssl.keyStorePassword", SSLInfo[4]);
        newSSLInfo[5] = p.getString("ssl.trustStore", SSLInfo[5]);
        newSSLInfo[6] = p.getString("ssl.trustStorePassword", SSLInfo[6]);
      } else {
        newSSLInfo[0] = p.getString("ssl.context");
        newSSLInfo[1] = p.getString("ssl.keyManagerFactory");
        newSSLInfo[2] = p.getString("ssl.keyStoreType");
        newSSLInfo[3] = p.getString("ssl.keyStore");
        newSSLInfo[4] = p.getString("ssl.keyStorePassword");
        newSSLInfo[5] = p.getString("ssl.trustStore");
        newSSLInfo[6] = p.getString("ssl.trustStorePassword");
      }
      
      // Without a context name the custom settings are dropped and the definition falls back to
      // the default keystore, so useSSLDefault and a null SSLInfo stay in step.
      if ((newSSLInfo[0] == null) || (newSSLInfo[0].equals(""))) {
         useSSLDefault = true;
         SSLInfo = null;
      } else {
         SSLInfo = newSSLInfo;
      }
    }
  }
  
  /**
   * Merges the three security settings, using current values as fallbacks; a missing or empty
   * sec.agree clears secAlg entirely, even if cipher and secret key were given.
   */
  public void addSecAlg(Properties p) {
    String[] newSecAlg = new String[3];
    if (secAlg != null) {
      newSecAlg[0] = p.getString("sec.agree", secAlg[0]);
      newSecAlg[1] = p.getString("sec.cipher", secAlg[1]);
      newSecAlg[2] = p.getString("sec.secretkey", secAlg[2]);
    } else {
        newSecAlg[0] = p.getString("sec.agree");
        newSecAlg[1] = p.getString("sec.cipher");
        newSecAlg[2] = p.getString("sec.secretkey");
     }
    if ((newSecAlg[0] == null) || (newSecAlg[0].equals(""))) {
      secAlg = null;
    } else {
      secAlg = newSecAlg;
    }
  }

  /**
   * Unlike the SSL and security merges there is no fallback: every call rebuilds the array from p
   * alone, and an absent or empty srv.sqsMemName sets SQSInfo to null.
   */
  public void addSQSInfo(Properties p) {
    String[] newSQSInfo = new String[3];
    newSQSInfo[0] = p.getString("srv.sqsMemName");
    newSQSInfo[1] = p.getString("srv.sqsMemPtr");
    newSQSInfo[2] = p.getString("srv.sqsInstVer");
      
    if ((newSQSInfo[0] == null) || (newSQSInfo[0].equals(""))) {
      SQSInfo = null;
    } else {
      SQSInfo = newSQSInfo;
    }
  }
  
  /**
   * Refreshes poolNames from the pool before serializing, so the output carries the names of the
   * current members.
   */
  public byte[] toXML() throws Exception {
    if (poolServer) 
        poolNames = getPoolServerNames();
    
    return Util.toXML(this);
  }
 
  /**
   * Static twin of the instance method, with the same refresh of poolNames on the given
   * definition.
   */
  public static byte[] toXML(ServerDef si) throws Exception {
    if (si.poolServer) 
        si.poolNames = si.getPoolServerNames();
    
    return Util.toXML(si);
  }
  
  /**
   * The bytes must decode to a ServerDef; any other object makes the cast throw a
   * ClassCastException.
   */
  public static ServerDef fromXML(byte[] bb) throws Exception { 
   return (ServerDef) Util.fromXML(bb); 
  }
  
  /**
   * Unrestricted servers allow every database; a restricted one allows only names that have an
   * allowDatabase_ key in prop, so "Sales" is checked as allowDatabase_sales, and an empty or
   * missing prop allows none.
   */
  public boolean isAllowedDatabase (String dbIn) { 
    // verifies whether the database name is allowed by this server
    if (!restrictAccess)
      return true;
    else if (prop == null || prop.isEmpty())
      return false;
    else if (prop.getProperty("allowDatabase_" + dbIn.toLowerCase()) == null)
      return false; 
    else 
      return true;
     
  }

  /**
   * When defSI is null or this object, every attribute is written; otherwise a setting is written
   * only if it differs from defSI's, and defSSLSI plays the same role for the SSL store settings.
   * Example: maxClients 10 against a reference holding -1 adds maxclients = "10", while equal
   * values are left out.
   */
  public String toConfigXML(ServerDef defSI, ServerDef defSSLSI, String indent, boolean supressLeader) {
    boolean fullClose = false;
    String indent2 = indent + "    ";
    StringBuffer sb = new StringBuffer(200);
    // With supressLeader the opening tag starts right where the caller's text ends instead of
    // after indent.
    if (!supressLeader) sb.append(indent);
    sb.append("<");
    sb.append("server");
    
    sb.append(indent2);
    sb.append("name");
    sb.append(" = "); 
    sb.append("\"");
    sb.append(name);
    sb.append("\"");
    
    sb.append(indent2);
    sb.append("type");
    sb.append(" = \"");
    sb.append(getTypeName());
    sb.append("\"");
    
    sb.append(indent2);
    sb.append("url");
    sb.append(" = \"");
    sb.append(getURL());
    sb.append("\"");
    
    // String settings follow one rule: skipped when null or empty, otherwise written when there is
    // no separate reference or the reference value is null or different.
    if ((controlUser != null) && !controlUser.equals("")) {
      if ((defSI == this) || 
          (defSI == null) || 
          (defSI.controlUser == null) ||
          !controlUser.equals(defSI.controlUser)) {
        sb.append(indent2);
        sb.append("controluser");
        sb.append(" = \"");
        sb.append(controlUser);
        sb.append("\"");
      }
    }
    
    if ((controlPass != null) && !controlPass.equals("")) {
      if ((defSI == this) || 
          (defSI == null) || 
          (defSI.controlPass == null) ||
          !controlPass.equals(defSI.controlPass)) {
        sb.append(indent2);
        sb.append("controlpass");
        sb.append(" = \"");
        sb.append(controlPass);
        sb.append("\"");
      }
    }
    
    if ((cfg != null) && !cfg.equals("")) {
      if ((defSI == this) || 
          (defSI == null) || 
          (defSI.cfg == null) ||
          !cfg.equals(defSI.cfg)) {
        sb.append(indent2);
        sb.append("configfile");
        sb.append(" = \"");
        sb.append(cfg);
        sb.append("\"");
      }
    }
    
    if ((logFile != null) && !logFile.equals("")) {
      if ((defSI == this) || 
          (defSI == null) || 
          (defSI.logFile == null) ||
          !logFile.equals(defSI.logFile)) {
        sb.append(indent2);
        sb.append("logfile");
        sb.append(" = \"");
        sb.append(logFile);
        sb.append("\"");
      }
    }
    
    // Numeric and boolean settings have no emptiness test, so they are written whenever the
    // reference is missing, is this object, or holds a different value.
    if ((defSI == this) || 
        (defSI == null) ||
        (maxClients != defSI.maxClients)) {
      sb.append(indent2);
      sb.append("maxclients");
      sb.append(" = \"");
      sb.append(maxClients);
      sb.append("\"");
    }
    
    if ((defSI == this) || 
        (defSI == null) ||
        (traceLevel != defSI.traceLevel)) {
      sb.append(indent2);
      sb.append("tracelevel");
      sb.append(" = \"");
      sb.append(traceLevel);
      sb.append("\"");
    }
    
    // Executor counts are written only for multi-process servers, whatever the reference holds.
    if (useMP) {
      if ((defSI == this) || 
          (defSI == null) ||
          (prestartedMPExecutors != defSI.prestartedMPExecutors)) {
        sb.append(indent2);
        sb.append("prestartedexecutors");
        sb.append(" = \"");
        sb.append(prestartedMPExecutors);
        sb.append("\"");
      }
    }
    
    if (useMP) {
      if ((defSI == this) || 
          (defSI == null) ||
          (maxFreeMPExecutors != defSI.maxFreeMPExecutors)) {
        sb.append(indent2);
        sb.append("maxfreeexecutors");
        sb.append(" = \"");
        sb.append(maxFreeMPExecutors);
        sb.append("\"");
      }
    }
    
    if ((defSI == this) || 
        (defSI == null) ||
        (autoStart != defSI.autoStart)) {
      sb.append(indent2);
      sb.append("autostart");
      sb.append(" = \"");
      sb.append(autoStart);
      sb.append("\"");
    }
    
    
    if ((defSI == this) || 
        (defSI == null) ||
        (autoRestart != defSI.autoRestart)) {
      sb.append(indent2);
      sb.append("autorestart");
      sb.append(" = \"");
      sb.append(autoRestart);
      sb.append("\"");
    }
    
    if ((defSI == this) || 
        (defSI == null) ||
        (restrictAccess != defSI.restrictAccess)) {
      sb.append(indent2);
      sb.append("restrictAccess");
      sb.append(" = \"");
      sb.append(restrictAccess);
      sb.append("\"");
    }
    
    if ((defSI == this) || 
        (defSI == null) ||
        (allowAnonymousUser != defSI.allowAnonymousUser)) {
      sb.append(indent2);
      sb.append("anonymous");
      sb.append(" = \"");
      sb.append(allowAnonymousUser);
      sb.append("\"");
    }
    
    if ((defSI == this) || 
        (defSI == null) ||
        (allowBypass != defSI.allowBypass)) {
      sb.append(indent2);
      sb.append("bypass");
      sb.append(" = \"");
      sb.append(allowBypass);
      sb.append("\"");
    }
    
    if ((defSI == this) || 
        (defSI == null) ||
        (traceLocal != defSI.traceLocal)) {
      sb.append(indent2);
      sb.append("tracelocal");
      sb.append(" = \"");
      sb.append(traceLocal);
      sb.append("\"");
    }
    
    if ((defSI == this) || 
        (defSI == null) ||
        (relay != defSI.relay)) {
      sb.append(indent2);
      sb.append("relay");
      sb.append(" = \"");
      sb.append(relay);
      sb.append("\"");
    }
    
    if ((defSI == this) || 
        (defSI == null) ||
        (showPoll != defSI.showPoll)) {
      sb.append(indent2);
      sb.append("srv.showPoll");
      sb.append(" = \"");
      sb.append(showPoll);
      sb.append("\"");
    }
    
    if ((defSI == this) || 
        (defSI == null) ||
        (allowAccessToCL != defSI.allowAccessToCL)) {
      sb.append(indent2);
      sb.append("allowAccessToCL");
      sb.append(" = \"");
      sb.append(allowAccessToCL);
      sb.append("\"");
    }
    
    if ((defSI == this) || 
        (defSI == null) ||
        (allowAccessToRMU != defSI.allowAccessToRMU)) {
      sb.append(indent2);
      sb.append("allowAccessToRMU");
      sb.append(" = \"");
      sb.append(allowAccessToRMU);
      sb.append("\"");
    }
    
   
    if ((defSI == this) || 
        (defSI == null) ||
        (bindTimeout != defSI.bindTimeout)) {
      sb.append(indent2);
      sb.append("srv.bindTimeout");
      sb.append(" = \"");
      sb.append(bindTimeout);
      sb.append("\"");
    }
    
    if ((defSI == this) || 
        (defSI == null) ||
        (idleTimeout != defSI.idleTimeout)) {
      sb.append(indent2);
      sb.append("srv.idleTimeout");
      sb.append(" = \"");
      sb.append(idleTimeout);
      sb.append("\"");
    }
    
    if ((defSI == this) || 
        (defSI == null) ||
        (mcBasePort != defSI.mcBasePort)) {
      sb.append(indent2);
      sb.append("srv.mcBasePort");
      sb.append(" = \"");
      sb.append(mcBasePort);
      sb.append("\"");
    }
    
    if ((mcGroupIP != null) && !mcGroupIP.equals("")) {
      if ((defSI == this) || 
          (defSI == null) || 
          (defSI.mcGroupIP == null) ||
          !mcGroupIP.equals(defSI.mcGroupIP)) {
        sb.append(indent2);
        sb.append("srv.mcGroupIP");
        sb.append(" = \"");
        sb.append(mcGroupIP);
        sb.append("\"");
      }
    }
    
    if ((startupCmd != null) && !startupCmd.equals("")) {
      if ((defSI == this) || 
          (defSI == null) || 
          (defSI.startupCmd == null) ||
          !startupCmd.equals(defSI.startupCmd)) {
        sb.append(indent2);
        sb.append("srv.startup");
        sb.append(" = \"");
        sb.append(startupCmd);
        sb.append("\"");
      }
    }
    
    if ((onStartupCmd != null) && !onStartupCmd.equals("")) {
      if ((defSI == this) || 
          (defSI == null) || 
          (defSI.onStartupCmd == null) ||
          !onStartupCmd.equals(defSI.onStartupCmd)) {
        sb.append(indent2);
        sb.append("srv.onStartCmd");
        sb.append(" = \"");
        sb.append(onStartupCmd);
        sb.append("\"");
      }
    }
    
    // Against a separate reference, the executor commands are written only when useMP is set and
    // they differ, so a non-MP server never repeats them.
    if ((execStartupCmd != null) && !execStartupCmd.equals("")) {
      if ((defSI == this) || 
          (defSI == null) || 
          (useMP && 
              ((defSI.execStartupCmd == null) ||
              !execStartupCmd.equals(defSI.execStartupCmd)))) {
        sb.append(indent2);
        sb.append("srv.execStartup");
        sb.append(" = \"");
        sb.append(execStartupCmd);
        sb.append("\"");
      }
    }
    
    if ((onExecStartupCmd != null) && !onExecStartupCmd.equals("")) {
      if ((defSI == this) || 
          (defSI == null) || 
          (useMP && ((defSI.onExecStartupCmd == null) ||
              !onExecStartupCmd.equals(defSI.onExecStartupCmd)))) {
        sb.append(indent2);
        sb.append("srv.onExecStartCmd");
        sb.append(" = \"");
        sb.append(onExecStartupCmd);
        sb.append("\"");
      }
    }
    
    // Written unconditionally when there is no separate reference; against one, only for MP
    // servers with a different size.
    if ((defSI == this) || 
        (defSI == null) ||
        (useMP && (sharedMem != defSI.sharedMem))) {
      sb.append(indent2);
      sb.append("sharedmem");
      sb.append(" = \"");
      sb.append(sharedMem);
      sb.append("\"");
    }
    
    // ssl.default is always written for SSL servers, with no comparison against the reference.
    if (useSSL) {
      sb.append(indent2);
      sb.append("ssl.default");
      sb.append(" = \"");
      sb.append(useSSLDefault);
      sb.append("\"");

      // Store details are written only when custom settings exist; each slot is skipped when null
      // or equal to the same slot of defSSLSI.
      if ((SSLInfo != null) && !useSSLDefault) {
        
        // A separate non-null defSSLSI must have a non-null SSLInfo of seven slots, since its
        // entries are read here directly.
        if ((SSLInfo[0] != null) &&
            ((defSSLSI== this) || 
            (defSSLSI== null) ||
            !SSLInfo[0].equals(defSSLSI.SSLInfo[0]))) {
          sb.append(indent2);
          sb.append("ssl.context");
          sb.append(" = \"");
          sb.append(SSLInfo[0]);
          sb.append("\"");
        }
        
        if ((SSLInfo[1] != null) &&
            ((defSSLSI== this) || 
            (defSSLSI== null) ||
            !SSLInfo[1].equals(defSSLSI.SSLInfo[1]))) {
          sb.append(indent2);
          sb.append("ssl.keyManagerFactory");
          sb.append(" = \"");
          sb.append(SSLInfo[1]);
          sb.append("\"");
        }
        
        
        if ((SSLInfo[2] != null) &&
            ((defSSLSI== this) || 
            (defSSLSI== null) ||
            !SSLInfo[2].equals(defSSLSI.SSLInfo[2]))) {
          sb.append(indent2);
          sb.append("ssl.keyStoreType");
          sb.append(" = \"");
          sb.append(SSLInfo[2]);
          sb.append("\"");
        }
        
        if ((SSLInfo[3] != null) &&
            ((defSSLSI== this) || 
            (defSSLSI== null) ||
            !SSLInfo[3].equals(defSSLSI.SSLInfo[3]))) {
          sb.append(indent2);
          sb.append("ssl.keyStore");
          sb.append(" = \"");
          sb.append(SSLInfo[3]);
          sb.append("\"");
        }
        
        if ((SSLInfo[4] != null) &&
            ((defSSLSI== this) || 
            (defSSLSI== null) ||
            !SSLInfo[4].equals(defSSLSI.SSLInfo[4]))) {
          sb.append(indent2);
          sb.append("ssl.keyStorePassword");
          sb.append(" = \"");
          sb.append(SSLInfo[4]);
          sb.append("\"");
        }
        
        if ((SSLInfo[5] != null) &&
            ((defSSLSI== this) || 
            (defSSLSI== null) ||
            !SSLInfo[5].equals(defSSLSI.SSLInfo[5]))) {
          sb.append(indent2);
          sb.append("ssl.trustStore");
          sb.append(" = \"");
          sb.append(SSLInfo[5]);
          sb.append("\"");
        }
        
        if ((SSLInfo[6] != null) &&
            ((defSSLSI== this) || 
            (defSSLSI== null) ||
            !SSLInfo[6].equals(defSSLSI.SSLInfo[6]))) {
          sb.append(indent2);
          sb.append("ssl.trustStorePassword");
          sb.append(" = \"");
          sb.append(SSLInfo[6]);
          sb.append("\"");
        }
      }
    }
    
    // getDbNames is called for its side effect of filling dbNames from prop; any names turn the
    // element into an open tag with one allowDatabase child per name.
    if (restrictAccess) {
      getDbNames();
      if ((dbNames != null) && (dbNames.length > 0)) {
        sb.append(" >");
        for (int i=0; i < dbNames.length; i++) {
          sb.append(indent2);
          sb.append("<");
          sb.append("allowDatabase");
          sb.append(" name = ");
          sb.append("\"");
          sb.append(dbNames[i]);
          sb.append("\"");
          sb.append("/>");
        }
        fullClose = true;
      }
    }
    
    // A pool server always gets an open tag, even with no members, and the " >" is added only if
    // the database list has not already opened it.
    if (poolServer) {
      if (!fullClose) sb.append(" >");
      // serialize servers from the pool 
      if ((pool != null) && (pool.size() > 0)) {
        Enumeration ps = pool.elements();
        while (ps.hasMoreElements()) {
          ServerDef sib = (ServerDef)ps.nextElement();
          String sibnam = sib.getName();
          sb.append(indent2);
          sb.append("<");
          sb.append("pooledServer");
          sb.append(" name = ");
          sb.append("\"");
          sb.append(sibnam);
          sb.append("\"");
          sb.append("/>");
        }
      }
      fullClose = true;
    }
    
    // Elements opened for children need a closing server tag; all others close themselves with
    // "/>".
    if (fullClose) {
      sb.append(indent);
      sb.append("</");
      sb.append("server");
      sb.append(">");
    } else {
      sb.append(indent);
      sb.append("/>");
    }
    return sb.toString();
  }
  
  /**
   * Returns null unless this is a pool server with at least one member; names come out in the
   * Hashtable's enumeration order, not insertion order.
   */
  public String[] getPoolServerNames() {
    // get names of ServerDefs associated with this one as a pooled server
   String[] res = null;
   int i=0;
    if (poolServer) {
      if ((pool != null) && (pool.size() > 0)) {
        res = new String[pool.size()];
        Enumeration ps = pool.elements();
        while (ps.hasMoreElements()) {
          ServerDef sib = (ServerDef)ps.nextElement();
          res[i++] = sib.getName();
        }
      }
    }
    return res;
  }
  
  /**
   * Builds the array once from the databases Vector in prop and caches it; an absent or empty
   * Vector leaves dbNames null, so the next call reads prop again.
   */
  public String[] getDbNames() {
   if ((dbNames == null) && (prop != null)) {
      int i=0;
      Vector dbs = (Vector) prop.getPropertyObject("databases");
      if ((dbs != null) && (dbs.size() > 0)) {
        dbNames = new String[dbs.size()];
        Enumeration db = dbs.elements();
        while (db.hasMoreElements()) {
          String dbnam = (String) db.nextElement();
          dbNames[i++] = new String(dbnam);
        }
      }
    }
    
    return dbNames;
  }
  
  /**
   * Replacing the cache means getDbNames returns this array and no longer reads prop while it is
   * non-null.
   */
  public void setDbNames(String[] dbNames) {
    this.dbNames = dbNames;
  }
  
  /**
   * Matches the three SSL type names ignoring case; null gives false.
   */
  public static boolean isSSLTypeName(String tn) {
    if ((tn != null) && 
        (tn.equalsIgnoreCase("RdbThinSrvSSL") 
      || (tn.equalsIgnoreCase("RdbThinSrvMPSSL"))
      || (tn.equalsIgnoreCase("RdbThinSrvPoolSSL")))) 
        return true;
    else
      return false;
  }
  
  /**
   * Matches the two RMU type names ignoring case; null gives false.
   */
  public static boolean isRMUTypeName(String tn) {
    if ((tn != null) && 
        (tn.equalsIgnoreCase("RdbThinSrvRMU") 
      || (tn.equalsIgnoreCase("RdbThinSrvRMUSSL"))))
        return true;
    else
      return false;
  }
  

}
