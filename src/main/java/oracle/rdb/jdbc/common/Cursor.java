package oracle.rdb.jdbc.common;

import java.sql.SQLException;

/**
 * A cursor of the database layer: its statement handle, cursor handle and the handle of the
 * statement it was prepared from.
 */
public class Cursor {

  public int sHandle;
  public int cHandle;
  public int pHandle;
  Rdb RL;
  int CTX;

  Cursor() {
  }

  Cursor(Rdb rl, int ctx, int cHandle, String name, ResultSet rs) {
    RL = rl;
    CTX = ctx;
    this.cHandle = cHandle;
  }

  Cursor(ResultSet rs) throws SQLException {
    RL = rs.RL;
    if (rs.TC != null) {
      CTX = rs.TC.CTX;
      sHandle = rs.TC.sHandle;
      cHandle = rs.TC.cHandle;
    }
  }
}
