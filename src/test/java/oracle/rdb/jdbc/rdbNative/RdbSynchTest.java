/*
 * Drives RdbSynch directly on a fresh database name. It connects, creates a table immediately,
 * prepares statements whose descriptions land in vars, runs one through a TableCursor, releases
 * it, commits and disconnects. A second connection then shows which rows persisted.
 */
package oracle.rdb.jdbc.rdbNative;

import static org.junit.Assert.*;

import java.sql.SQLException;

import oracle.rdb.jdbc.ThinServerRule;
import oracle.rdb.jdbc.common.Statement;
import oracle.rdb.jdbc.common.TableCursor;
import org.junit.Test;

/** The native layer used directly, over rdb.JNI. */
public class RdbSynchTest {

  @Test
  public void nativeCalls() throws Exception {
    String db = ThinServerRule.newDb();
    RdbSynch r = new RdbSynch(false);
    assertTrue(r.inNative());
    assertFalse(r.keepingRowCache());
    int ctx = r.Connect(0, db, "sa", "pw", null, null, 0, 0, 0, 0);
    assertEquals(0, r.ExecuteImmed(ctx, Statement.STMT_TYPE_CREATE, "create table t (id int)"));
    int[] vars = new int[4];
    // vars gets the described counts: here 0 output columns and 1 parameter marker.
    int h = r.PrepareStmt(ctx, Statement.STMT_TYPE_INSERT, 0, "insert into t values (?)", "T", vars);
    assertEquals(0, vars[0]);
    assertEquals(1, vars[1]);
    h = r.PrepareStmt(ctx, Statement.STMT_TYPE_INSERT, 0, "insert into t values (1)", "T", vars);
    TableCursor tc = new TableCursor(r, ctx, h);
    assertEquals(1, r.ExecuteStmt(tc));
    // Each run inserts one row, so the table now has two.
    assertEquals(1, r.ExecuteStmt(tc));
    r.ReleaseStmt(tc);
    // After ReleaseStmt the cursor's statement can no longer run and must throw.
    try { r.ExecuteStmt(tc); fail(); } catch (SQLException e) { }
    r.CommitTrans(ctx);
    assertEquals(1, r.ExecuteImmed(ctx, Statement.STMT_TYPE_INSERT, "insert into t values (2)"));
    r.Disconnect(ctx, true);
    // commit kept two rows, disconnect dropped the third
    ctx = r.Connect(0, db, "sa", "pw", null, null, 0, 0, 0, 1);
    // The delete count of 2 shows that the committed rows survived and the third did not.
    assertEquals(2, r.ExecuteImmed(ctx, Statement.STMT_TYPE_DELETE, "delete from t"));
    r.Disconnect(ctx, true);
  }
}
