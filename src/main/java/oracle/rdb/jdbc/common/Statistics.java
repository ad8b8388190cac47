package oracle.rdb.jdbc.common;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Hashtable;

import oracle.rdb.jdbc.util.Util;

/**
 * Holds fixed-index counters, timers and timestamps in arrays, plus named ones in the other*
 * tables. Timer and stats indexes overlap for 0..5, so stats slots 0..5 can collect the timers'
 * elapsed totals.
 */
public class Statistics  implements Serializable, ConstantsImp {

/*
** Indexes into the timers/stats arrays
*/
public final static int	STAT_CONNECT_TIME	= 0;
public final static int STAT_IN_DB_TIME		= STAT_CONNECT_TIME+1;
public final static int STAT_DB_OPER_TIME	= STAT_IN_DB_TIME+1;
public final static int STAT_NETWORK_TIME	= STAT_DB_OPER_TIME+1;
public final static int STAT_DRIVER_TIME	= STAT_NETWORK_TIME+1;
public final static int STAT_CLOSE_TIME		= STAT_DRIVER_TIME+1;
public final static int STAT_MAX_TIMERS 	= STAT_CLOSE_TIME+1;

/**
 * Counters start at STAT_MAX_TIMERS (6), giving STAT_CONNECTS = 6 through STAT_LAST_ACTION = 20
 * and a stats array of 21 slots.
 */
public final static int STAT_CONNECTS		= STAT_MAX_TIMERS;
public final static int STAT_DISCONNECTS	= STAT_CONNECTS+1;
public final static int STAT_PREPARES		= STAT_DISCONNECTS+1;
public final static int STAT_EXCEPTIONS		= STAT_PREPARES+1;
public final static int STAT_IMMEDIATES		= STAT_EXCEPTIONS+1;
public final static int STAT_EXP_TRANS		= STAT_IMMEDIATES+1;
public final static int STAT_EXP_COMMITS	= STAT_EXP_TRANS+1;
public final static int STAT_EXP_ROLLBACKS	= STAT_EXP_COMMITS+1;
public final static int STAT_FETCHES		= STAT_EXP_ROLLBACKS+1;
public final static int STAT_INSERTS		= STAT_FETCHES+1;
public final static int STAT_DELETES		= STAT_INSERTS+1;
public final static int STAT_UPDATES		= STAT_DELETES+1;
public final static int STAT_NET_BYTES_SENT	= STAT_UPDATES+1;
public final static int STAT_NET_BYTES_READ	= STAT_NET_BYTES_SENT+1;
public final static int STAT_LAST_ACTION	= STAT_NET_BYTES_READ+1;
public final static int STAT_MAX_ENTRIES	= STAT_LAST_ACTION+1;

public final static int STAT_TS_STARTUP		= 0;
public final static int STAT_TS_LAST_CON	= STAT_TS_STARTUP+1;
public final static int STAT_TS_LAST_DISC	= STAT_TS_LAST_CON+1;
public final static int	STAT_TS_LAST_RESET	= STAT_TS_LAST_DISC+1;
public final static int STAT_TS_LAST_ACT	= STAT_TS_LAST_RESET+1;
public final static int STAT_TS_MAX 		= STAT_TS_LAST_ACT+1;

/**
 * Transient, so it is not serialized and is null after deserializing.
 */
public transient Object 	statOwner	= null;		// Object which is logging stats
public String 		ident			= null;		// Statistics Id (Connect/Statement)
public long[]		stats;						// Array of statistics
public long[]		timers;						// Array of timers
public Hashtable	otherStats;					// Other Statistics
public Hashtable	otherTimers;				// Other Timers
public long[]		timestamps;					// Array of timestamps

/**
 * Public constructor
 */
public Statistics()  {
	stats		= new long[STAT_MAX_ENTRIES];
	timers		= new long[STAT_MAX_TIMERS];
	timestamps	= new long[STAT_TS_MAX];
	// reset() must run first: it sets STAT_TS_LAST_RESET, which is then copied so startup and last
	// reset start equal.
	reset();
	timestamps[STAT_TS_STARTUP] = timestamps[STAT_TS_LAST_RESET];
}

/**
 * Public constructor -- takes the owner and a string
 * identifying statistics
 */
public Statistics(Object owner, String named)  {
	// this() allocates the arrays and tables before the owner is set.
	this();
	statOwner	= owner;
	ident		= named;
}

/**
 * Resets the statistics
 */
public void reset() {
	// Only the last-reset timestamp changes; the other timestamps keep their values.
	timestamps[STAT_TS_LAST_RESET] = System.currentTimeMillis();

	// Reset all of the statistics to 0's
	for(int i=0; i<STAT_MAX_ENTRIES; i++) {
		stats[i] = 0;
	}

	for(int i=0; i<STAT_MAX_TIMERS; i++) {
		timers[i] = 0;
	}
	// The tables are replaced, not cleared, so a table obtained earlier from getOtherStats no
	// longer tracks this object.
	otherStats = new Hashtable(10);
	otherTimers = new Hashtable(10);
}

/**
 * Set a statistic -- No increments
 */
public void setStat(int idx, long val) {
	stats[idx] = val;
}
/**
 * Set a statistic -- No increments
 */
public void setStat(String name, long val) {
	otherStats.put(name, new Long(val));
}

/***
 * Get a statistic
 */
public long getStat(int idx) {
	return(stats[idx]);
}

/***
 * Get a statistic
 */
public long getStat(String name) {
	// An absent name reads as 0, the same as a stored 0.
	Long val = (Long)otherStats.get(name);
    if(val != null )
	return(val.longValue());
    return 0;
}

/**
 * Increment statistic
 */
public long incrStat(int idx, long addVal) {
	// Locks on the array itself; setStats() installs a different array and so a different lock.
	synchronized(stats){
		stats[idx] += addVal;
		return(stats[idx]);
	}
}
/**
 * Increment statistic
 */
public long incrStat(String name, long addVal) {
	// Only an existing entry is incremented; an unknown name creates nothing and returns 0, so
	// setStat must seed it first.
	long 	lval = 0;

	synchronized(otherStats) {
		Long val = (Long)otherStats.get(name);
		if(val != null) {
			lval = val.longValue() + addVal;
			setStat(name, lval);
		}
	}
	return lval;
}


/**
 * Start a timer
 */
public void startTimer(int idx) {
	// A timer slot holds the start time in milliseconds; 0 means not running.
	timers[idx] = System.currentTimeMillis();
}
/**
 * Start a timer
 */
public void startTimer(String name) {
	otherTimers.put(name, new Long(System.currentTimeMillis()));
}

/**
 * Get a timer value
 */
public long getTimer(int idx) {
	return(timers[idx]);
}

/**
 * Get a timer value
 */
public long getTimer(String name) {
	Long val = (Long) otherTimers.get(name);
	if(val != null )
		return(val.longValue());
	else
		return 0;
}
/**
 * End a timer
 */
public long endTimer(int idx) {
	// The slot is cleared, so a second endTimer, or one on a never-started timer, returns 0.
	// Started at 1000, ended at 1250: returns 250.
	long x= timers[idx];
	timers[idx] = 0;
	if(x > 0)
		return (System.currentTimeMillis()-x);
	else
		return(0);
}
/**
 * End a timer
 */
public long endTimer(String name) {
	// The named start time is kept, so repeated calls all measure from the same start; an unknown
	// name gives 0.
	Long val = (Long) otherTimers.get(name);

	if(val != null )
		return (System.currentTimeMillis()-val.longValue());
	else
     return 0;
}

/**
 * End a timer and increment a statistic
 */
public long endTimerAndIncrement(int idx, int idx2) {
	long 		val;

	val = endTimer(idx);
	synchronized(stats){
		stats[idx2] += val;
	}
	return val;
}

/**
 * End a timer and increment a statistic
 */
public long endTimerAndIncrement(int idx) {
	long 		val;

	// Uses idx in both arrays, so it works only for idx below STAT_MAX_TIMERS.
	val =  endTimer(idx);
	synchronized(stats){
		stats[idx] += val;
	}

	return val;

}

/**
 * End a timer and increment a statistic
 */
public long endTimerAndIncrement(String tName, String sName) {
	long 	val;

	val =  endTimer(tName);
	synchronized(otherStats) {
		// Unlike incrStat(String), this creates sName if it is absent.
		long old = getStat(sName);
		setStat(sName, val+old);
	}
	return val;
}

/**
 * End a timer and increment a statistic
 */
public long endTimerAndIncrement(String name) {
	long 	val;

	
	val =  endTimer(name);
	synchronized(otherStats) {
		// The timer and the stat share one key but live in separate tables.
		long old = getStat(name);
		setStat(name, val+old);
	}

	return val;
}

/**
 * End a timer and set a statistic
 */
public long endTimerAndSet(int idx, int idx2) {
	long 		val;

	val = endTimer(idx);
	stats[idx2] = val;
	return val;
}

/**
 * End a timer and set a statistic
 */
public long endTimerAndSet(int idx) {
	long 		val;

	val =  endTimer(idx);
	stats[idx] = val;
	return val;
}

/**
 * End a timer and set a statistic
 */
public long endTimerAndSet(String tName, String sName) {
	long 	val;

	val =  endTimer(tName);
	setStat(sName, val);
	return val;
}

/**
 * End a timer and set a statistic
 */
public long endTimerAndSet(String name) {
	long 	val;

	val =  endTimer(name);
	setStat(name, val);
	return val;
}


/**
 * Update last Connect
 */
public void setLastConnect() {
	timestamps[STAT_TS_LAST_CON] = System.currentTimeMillis();
}

/**
 * Update Last Connect
 */
public void setLastConnect(Timestamp lastConnect) {
	timestamps[STAT_TS_LAST_CON] = lastConnect.getTime();
}

/**
 * Update Last Connect
 */
public void setLastConnect(long lastConnect) {
	timestamps[STAT_TS_LAST_CON] = lastConnect;
}

/**
 * Get Last Connect
 */
public Timestamp getLastConnect() {
	// Before any set, this is the epoch, since the slot starts at 0.
	return(new java.sql.Timestamp(timestamps[STAT_TS_LAST_CON]));
}

/**
 * Update last disconnect
 */
public void setLastDisconnect(java.sql.Timestamp lastDisconnect) {
	timestamps[STAT_TS_LAST_DISC] = lastDisconnect.getTime();
}

/**
 * Update last disconnect
 */
public void setLastDisconnect(long lastDisconnect) {
	timestamps[STAT_TS_LAST_DISC] = lastDisconnect;
}
/**
 * Update last disconnect
 */
public void setLastDisconnect() {
	timestamps[STAT_TS_LAST_DISC] = System.currentTimeMillis();
}

/**
 * Get the last DISCONNECT time stamp
 */
public java.sql.Timestamp getLastDisconnect() {
	return(new java.sql.Timestamp(timestamps[STAT_TS_LAST_DISC]));
}

/**
 * Update last Action
 */
public void setLastAct(int act) {
	timestamps[STAT_TS_LAST_ACT] = System.currentTimeMillis();
	// The action code is kept as a long in stats; getLastActTtpe casts it back to int.
	stats[STAT_LAST_ACTION] = act;
}

/**
 * Update last Action
 */
public void setLastAct(Timestamp lastConnect, int act) {
	timestamps[STAT_TS_LAST_ACT] = lastConnect.getTime();
	stats[STAT_LAST_ACTION] = act;
}

/**
 * Update last Action
 */
public void setLastAct(long lastConnect, int act) {
	timestamps[STAT_TS_LAST_ACT] = lastConnect;
	stats[STAT_LAST_ACTION] = act;
}

/**
 * Get last action
 */
public Timestamp getLastAct() {
	return(new java.sql.Timestamp(timestamps[STAT_TS_LAST_ACT]));
}

/**
 * Get last action type
 */
public int getLastActTtpe() {
	return((int)stats[STAT_LAST_ACTION]);
}


/**
 * Update last reset
 */
public void setLastReset(Timestamp lastReset) {
	timestamps[STAT_TS_LAST_RESET] = lastReset.getTime();
}

/**
 * Update last reset
 */
public void setLastReset(long lastReset) {
	timestamps[STAT_TS_LAST_RESET] = lastReset;
}

/**
 * Update last reset
 */
public void setLastReset() {
	timestamps[STAT_TS_LAST_RESET] = System.currentTimeMillis();
}

/**
 * Get last reset
 */
public Timestamp getLastReset() {
	return(new java.sql.Timestamp(timestamps[STAT_TS_LAST_RESET]));
}

/**
 * Update Startup
 */
public void setStartup(Timestamp startup) {
	timestamps[STAT_TS_STARTUP] = startup.getTime();
}

/**
 * Update Startup
 */
public void setStartup(long startup) {
	timestamps[STAT_TS_STARTUP] = startup;
}

/**
 * Update Startup
 */
public void setStartup() {
	timestamps[STAT_TS_STARTUP] = System.currentTimeMillis();
}

/**
 * Get Startup
 */
public Timestamp getStartup() {
	return(new java.sql.Timestamp(timestamps[STAT_TS_STARTUP]));
}




/**
 * Set OtherStats
 */
public void setOtherStats(Hashtable otherStats) {
	// These setters store the given reference without copying; arrays shorter than the index
	// constants fail on access.
	this.otherStats = otherStats;
}

/**
 * Get OtherStats
 */
public Hashtable getOtherStats() {
	return(otherStats);
}

/**
 * Set OtherTimers
 */
public void setOtherTimers(Hashtable otherTimers) {
	this.otherTimers = otherTimers;
}

/**
 * Get OtherTimers
 */
public Hashtable getOtherTimers() {
	return(otherTimers);
}

/**
 * Set Stats
 */
public void setStats(long stats[]) {
	this.stats = stats;
}

/**
 * Get Stats
 */
public long[] getStats() {
	return(stats);
}


/**
 * Set Timers
 */
public void setTimers(long timers[]) {
	this.timers = timers;
}

/**
 * Get Timers
 */
public long[] getTimers() {
	return(timers);
}

/**
 * Set Ident
 */
public void setIdent(String ident) {
	this.ident = ident;
}

/**
 * Get Ident
 */
public String getIdent() {
	return(ident);
}

/**
 * Set Timestamps
 */
public void setTimestamps(long timestamps[]) {
	this.timestamps = timestamps;
}

/**
 * Get Timestamps
 */
public long[] getTimestamps() {
	return(timestamps);
}


/**
 * Convert "this" object to an XML formated byte array
 */
public byte[] toXML() throws Exception {
	return(Util.toXML(this));
}

/**
 * Convert a Statistics object to an XML formated byte array
 */
public static byte[] toXML(Statistics statis) throws Exception {
	return(Util.toXML(statis));
}

/**
 * Convert from XML back to an object
 */
public static Statistics fromXML(byte xmlRaw[]) throws Exception {
	return((Statistics)Util.fromXML(xmlRaw));
}
}
