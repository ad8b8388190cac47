package oracle.rdb.jdbc.common;

import java.sql.SQLException;
import java.util.Vector;

import oracle.rdb.jdbc.util.Properties;
import oracle.rdb.jdbc.util.Util;

/**
 * What the driver's connection makers share: the properties of the URL being connected (info),
 * the database layer (RL) and the connections made through it (conn).
 */
public class CommonConnect {

  Vector conn;
  Rdb RL;
  int traceLevel;
  int rdbHandle;
  Properties info;

  CommonConnect() {
  }

  CommonConnect(Rdb rl) {
    conn = new Vector(2);
    RL = rl;
  }

  /**
   * Fills info from the URL and the given properties; the URL's own properties (db@user=..)
   * win, and a tracelevel property sets the trace level.
   */
  void parseURL(String url, Properties defInfo) throws SQLException {
    info = Util.parseURL(url, defInfo);
    String tl = getProperty("tracelevel");
    if (tl != null && tl.length() > 0)
      traceLevel = Integer.decode(tl).intValue();
  }

  /**
   * A property as given, or else in lower case, the way the URL gives it.
   */
  String getProperty(String name) {
    return info.findProperty(name);
  }

  boolean getBooleanProperty(String name) {
    return Util.toBoolean(getProperty(name));
  }

  void removeProperty(String name) {
    info.remove(name);
    info.remove(name.toLowerCase());
  }

  void setTraceLevel(int lev) throws Exception {
    traceLevel = lev;
    if (RL != null)
      RL.setTraceLevel(lev);
  }

  public Rdb getRdbLib() {
    return RL;
  }
}
