/*
 * Tests commit and rollback through Connection and through SQL, read-only transactions set in SQL
 * or by setReadOnly, recovery after a failed statement in autocommit, and how the isolation level
 * reaches the database. open creates t only when it is missing.
 */
package oracle.rdb.jdbc;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.ClassRule;
import org.junit.Test;

/** Transactions. */
public class TransactionTest {

  @ClassRule
  public static ThinServerRule server = new ThinServerRule();

  /**
   * JUnit creates a new instance for each test, so each test gets its own database, shared by all
   * its connections.
   */
  String db = ThinServerRule.newDb();

  Statement open(Connection c) throws SQLException {
    Statement s = c.createStatement();
    s.executeUpdate("create table if not exists t (id int)");
    return s;
  }

  @Test
  public void commitAndRollback() throws Exception {
    Connection c = server.connect(db);
    Statement s = open(c);
    c.setAutoCommit(false);
    s.executeUpdate("insert into t values (3)");
    c.rollback();
    // Deleting 0 rows proves the rollback removed the insert.
    assertEquals(0, s.executeUpdate("delete from t where id = 3"));
    s.executeUpdate("insert into t values (4)");
    // Rollback issued as SQL undoes the insert just as c.rollback did.
    s.executeUpdate("rollback");
    assertEquals(0, s.executeUpdate("delete from t where id = 4"));
    s.executeUpdate("insert into t values (5)");
    s.executeUpdate("set fetchsize 10"); // keeps the transaction
    c.commit();
    Connection c2 = server.connect(db);
    // A second connection finds row 5, so the commit still covered the insert made before the
    // driver-side SET.
    assertEquals(1, c2.createStatement().executeUpdate("delete from t where id = 5"));
    c2.close();
    c.close();
  }

  @Test
  public void sqlCommitInAutocommit() throws Exception {
    Connection c = server.connect(db);
    // A SQL commit while autocommit is on is refused with this code.
    try { c.createStatement().executeUpdate("commit"); fail(); }
    catch (SQLException e) { assertEquals(99001, e.getErrorCode()); }
    c.close();
  }

  @Test
  public void setTransactionReadOnly() throws Exception {
    Connection c = server.connect(db);
    Statement s = open(c);
    c.setAutoCommit(false);
    s.executeUpdate("set transaction read only");
    try { s.executeUpdate("insert into t values (1)"); fail(); }
    catch (SQLException e) { assertEquals("25006", e.getSQLState()); }
    c.close();
  }

  /** In autocommit a failed statement rolls back its (here read-only) transaction. */
  @Test
  public void usableAfterError() throws Exception {
    Connection c = server.connect(db);
    Statement s = open(c);
    s.executeUpdate("set transaction read only");
    try { s.executeUpdate("insert into t values (1)"); fail(); }
    catch (SQLException e) { assertEquals("25006", e.getSQLState()); }
    // The same insert now succeeds, so the read-only transaction did not outlive the error.
    assertEquals(1, s.executeUpdate("insert into t values (1)"));
    c.close();
  }

  @Test
  public void readOnlyWithHints() throws Exception {
    // With usehints the write is refused with a driver code, while without it state 25006 is
    // reported.
    Connection c = server.connect(db, "usehints", "true");
    Statement s = open(c);
    c.setReadOnly(true);
    try { s.executeUpdate("insert into t values (1)"); fail(); }
    catch (SQLException e) { assertEquals(99048, e.getErrorCode()); }
    c.close();
  }

  @Test
  public void readOnlyWithoutHints() throws Exception {
    Connection c = server.connect(db);
    Statement s = open(c);
    c.setReadOnly(true);
    try { s.executeUpdate("insert into t values (1)"); fail(); }
    catch (SQLException e) { assertEquals("25006", e.getSQLState()); }
    c.close();
  }

  /** The isolation level reaches the database as the connection's default transaction. */
  @Test
  public void isolation() throws Exception {
    Connection c = server.connect(db);
    // Set before any statement, so the session query below sees it.
    c.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
    java.sql.ResultSet rs = c.createStatement().executeQuery("select isolation_level from "
        + "information_schema.sessions where session_id = session_id()");
    assertTrue(rs.next());
    assertEquals("READ COMMITTED", rs.getString(1));
    assertEquals(Connection.TRANSACTION_READ_COMMITTED, c.getTransactionIsolation());
    // a level the database refuses leaves the connection as it was
    try { c.setTransactionIsolation(77); fail(); }
    catch (SQLException e) { assertEquals(90008, e.getErrorCode()); }
    // Turning autocommit off keeps the level.
    c.setAutoCommit(false);
    assertEquals(Connection.TRANSACTION_READ_COMMITTED, c.getTransactionIsolation());
    c.close();
  }
}
