package oracle.rdb.jdbc.common;

import java.sql.SQLException;
import java.util.Vector;

import oracle.rdb.jdbc.util.Properties;

/**
 * What the driver's connection makers share: the properties of the URL being connected, the
 * database layer (RL) and the connections made through it.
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
    throw new UnsupportedOperationException("[B]");
  }

  void parseURL(String url, Properties defInfo) throws SQLException {
    throw new UnsupportedOperationException("[B]");
  }

  String getProperty(String name) {
    throw new UnsupportedOperationException("[B]");
  }

  boolean getBooleanProperty(String name) {
    throw new UnsupportedOperationException("[B]");
  }

  void removeProperty(String name) {
    throw new UnsupportedOperationException("[B]");
  }

  void setTraceLevel(int lev) throws Exception {
    throw new UnsupportedOperationException("[B]");
  }

  public Rdb getRdbLib() {
    return RL;
  }
}
