/*
 * Builds a schema with a commented table, a table whose quoted name holds a quote character, a
 * view and a global temporary table, then checks what DatabaseMetaData reports for it. getTables
 * is checked for its filtering by name pattern and type and for its row order. getColumns is
 * checked for types, nullability, sizes, defaults and positions. The user name and the product and
 * driver names and versions are checked last.
 */
package oracle.rdb.jdbc;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;

import org.junit.ClassRule;
import org.junit.Test;

/** Database metadata. */
public class MetaDataTest {

  @ClassRule
  public static ThinServerRule server = new ThinServerRule();

  @Test
  public void tablesColumnsNames() throws Exception {
    Connection c = server.connect(ThinServerRule.newDb());
    Statement s = c.createStatement();
    s.executeUpdate("create table emp (id int not null, name varchar(20) default 'x')");
    s.executeUpdate("comment on table emp is 'staff'");
    s.executeUpdate("create table \"Q'T\" (id int, d date)");
    s.executeUpdate("create view emps as select id from emp");
    s.executeUpdate("create global temporary table empt (id int)");
    DatabaseMetaData md = c.getMetaData();
    // The metadata object is cached, so repeated calls return the same instance, and it points
    // back at its connection.
    assertSame(md, c.getMetaData());
    assertSame(c, md.getConnection());

    // With types limited to TABLE and VIEW, EMPT is left out even though it matches EMP%, leaving
    // EMP and then EMPS.
    ResultSet rs = md.getTables(null, null, "EMP%", new String[] { "TABLE", "VIEW" });
    assertTrue(rs.next());
    assertEquals("EMP", rs.getString(3));
    assertEquals("TABLE", rs.getString("TABLE_TYPE"));
    assertEquals("staff", rs.getString(5));
    assertTrue(rs.next());
    assertEquals("EMPS", rs.getString("TABLE_NAME"));
    assertEquals("VIEW", rs.getString(4));
    assertFalse(rs.next());
    // With null types every type is returned, ordered by type and then by name: GLOBAL TEMPORARY,
    // then TABLE, then VIEW.
    rs = md.getTables(null, null, "EMP%", null);
    String all = "";
    while (rs.next())
      all += rs.getString(3) + ":" + rs.getString(4) + "|";
    assertEquals("EMPT:GLOBAL TEMPORARY|EMP:TABLE|EMPS:VIEW|", all);
    // The quote inside the table name must not break the lookup, and since Q'T is a plain table,
    // the SYSTEM type filter yields no rows.
    assertFalse(md.getTables(null, null, "Q'T", new String[] { "SYSTEM" }).next());

    rs = md.getColumns(null, null, "EMP", null);
    assertTrue(rs.next());
    assertEquals("EMP", rs.getString("TABLE_NAME"));
    assertEquals("ID", rs.getString(4));
    assertEquals(Types.INTEGER, rs.getInt("DATA_TYPE"));
    assertEquals(DatabaseMetaData.columnNoNulls, rs.getInt("NULLABLE"));
    // Column 18 is IS_NULLABLE, which reads NO for the NOT NULL id column.
    assertEquals("NO", rs.getString(18));
    assertTrue(rs.next());
    assertEquals("NAME", rs.getString("COLUMN_NAME"));
    assertEquals(Types.VARCHAR, rs.getInt(5));
    assertEquals(20, rs.getInt("COLUMN_SIZE"));
    // The default comes back as its SQL literal, quotes included.
    assertEquals("'x'", rs.getString("COLUMN_DEF"));
    assertEquals(2, rs.getInt("ORDINAL_POSITION"));
    assertEquals("YES", rs.getString("IS_NULLABLE"));
    assertFalse(rs.next());
    // The column pattern I% matches only ID in Q'T.
    rs = md.getColumns(null, null, "Q'T", "I%");
    assertTrue(rs.next());
    assertEquals("Q'T", rs.getString(3));
    // sizes in the radix reported, 10, and a date's length
    assertEquals(10, rs.getInt("COLUMN_SIZE"));
    rs = md.getColumns(null, null, "Q'T", "D");
    assertTrue(rs.next() && rs.getInt("COLUMN_SIZE") == 10);

    assertEquals("SA", md.getUserName());
    assertEquals("H2", md.getDatabaseProductName());
    // The product version must look like V followed by two dot-separated numbers, for example
    // V1.4.
    assertTrue(md.getDatabaseProductVersion().matches("V\\d+\\.\\d+"));
    assertEquals("JDBC thin driver", md.getDriverName());
    assertEquals("V7.3-210", md.getDriverVersion());
    c.close();
  }
}
