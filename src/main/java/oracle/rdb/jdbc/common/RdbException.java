package oracle.rdb.jdbc.common;

import java.sql.SQLException;

/**
 * An error of the driver or of the database. Driver errors take their text from the literals
 * bundle: 17xxx codes under the ORA- keys, 99xxx codes under the RDB- keys, with {1}.. filled from
 * the arguments. Database errors carry the code, SQLState and text the database gave.
 */
public class RdbException extends SQLException {

  public RdbException(int code) {
    this(code, (String[]) null);
  }

  public RdbException(int code, String arg) {
    this(code, new String[] { arg });
  }

  public RdbException(int code, String[] args) {
    super(driverMessage(code, args), driverState(code), code);
  }

  public RdbException(int code, Exception e) {
    this(code, new String[] { String.valueOf(e) });
    initCause(e);
  }

  public RdbException(int code, String arg, Exception e) {
    this(code, new String[] { arg, String.valueOf(e) });
    initCause(e);
  }

  public RdbException(Exception e) {
    this(99009, e);
  }

  /**
   * An error reported by the database, as the server hands it on.
   */
  public RdbException(String message, String state, int code) {
    super(message, state == null ? driverState(code) : state, code);
  }

  static String driverMessage(int code, String[] args) {
    if (code >= TextLiterals.RDB_ERROR)
      return TextLiterals.getRdbJMsg(code, args);
    return TextLiterals.getOraMsg(code, args);
  }

  /**
   * Unsupported features are SQLState 0A000, a connection that is not open 08003, and every other
   * driver error the general HY000.
   */
  static String driverState(int code) {
    switch (code) {
    case 17023:
      return "0A000";
    case 17008:
      return "08003";
    default:
      return "HY000";
    }
  }
}
