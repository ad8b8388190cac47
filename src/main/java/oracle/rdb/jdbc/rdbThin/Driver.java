/*
 * Registers a thin-client JDBC driver with DriverManager when the class loads and hands each
 * connect request to a new ThinConnect. The ThinConnect from the latest connect is kept, and the
 * package-level getRdbLib and setTraceLevel reach the Rdb library and trace level through it, so
 * they may only be called after a connect.
 */
package oracle.rdb.jdbc.rdbThin;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;

import oracle.rdb.jdbc.common.ConstantsImp;
import oracle.rdb.jdbc.common.TextLiterals;
import oracle.rdb.jdbc.common.ThinConnect;

public class Driver implements java.sql.Driver, ConstantsImp {

  /**
   * Null until connect runs; each connect replaces it with the ThinConnect created by that call.
   */
  protected ThinConnect drvConn = null;

  static {
    // Register the driver with DriverManager.
    try {
      // Runs once at class initialization; a failure is printed and swallowed, which leaves the
      // driver unregistered.
      DriverManager.registerDriver(new Driver());
    } catch (SQLException E) {
      E.printStackTrace();
    }
  }
//------------------------------------------------------------------------------
  public Connection connect(String url, Properties infoIn) throws SQLException {
    oracle.rdb.jdbc.util.Properties info = new oracle.rdb.jdbc.util.Properties(infoIn);
    ThinConnect tc = new ThinConnect();
    drvConn = tc;
    return tc.connect(url, info, 1);
  }
//------------------------------------------------------------------------------
  public boolean acceptsURL(String url) throws SQLException {
    // Only a case-sensitive prefix is tested, so any text after "jdbc:rdbThin:" is accepted.
    if (!url.startsWith("jdbc:rdbThin:")) {
      return false;
    }
    return true;
  }
//------------------------------------------------------------------------------
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    throws SQLException
  {
    // Ignores url and info: the same six entries come back each time, described by text literals 1
    // to 6 in order, and only tracelevel has a default.
    DriverPropertyInfo[] dpi = new DriverPropertyInfo[6];
    dpi[0] = new DriverPropertyInfo("user", null);
    dpi[0].description = new String(TextLiterals.getTextLiteral(1));
    dpi[1] = new DriverPropertyInfo("password", null);
    dpi[1].description = new String(TextLiterals.getTextLiteral(2));
    dpi[2] = new DriverPropertyInfo("flags", null);
    dpi[2].description = new String(TextLiterals.getTextLiteral(3));
    dpi[3] = new DriverPropertyInfo("tracelevel", "0");
    dpi[3].description = new String(TextLiterals.getTextLiteral(4));
    dpi[4] = new DriverPropertyInfo("encoding", null);
    dpi[4].description = new String(TextLiterals.getTextLiteral(5));
    dpi[5] = new DriverPropertyInfo("security", null);
    dpi[5].description = new String(TextLiterals.getTextLiteral(6));
    return dpi;
  }
//------------------------------------------------------------------------------
  public int getMajorVersion() {
    return 1;
  }
//------------------------------------------------------------------------------
  public int getMinorVersion() {
    return 0;
  }
//------------------------------------------------------------------------------
  public boolean jdbcCompliant() {
    return false;
  }

  Rdb getRdbLib() {
    // Valid only after connect has set drvConn.
    return (Rdb)drvConn.getRdbLib();
  }

  void setTraceLevel(int lev) throws Exception {
    drvConn.setTraceLevel(lev);
  }

  public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
    // Always throws, with SQLState 0A000 (feature not supported) and 17023 as the vendor code.
    throw new SQLFeatureNotSupportedException(
      TextLiterals.getOraMsg(17023, new String[] { "<Driver.getParentLogger>" }), "0A000", 17023);
  }

}
