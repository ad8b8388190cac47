import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * The README's example: loads the driver, creates a table, inserts rows, reads them back.
 * Run against a thin server on node:port (default localhost:1701).
 */
public class Example {

  public static void main(String[] args) throws Exception {
    String server = (args.length > 0) ? args[0] : "localhost:1701";
    Class.forName("oracle.rdb.jdbc.rdbThin.Driver");
    Connection conn = DriverManager.getConnection(
        "jdbc:rdbThin://" + server + "/example@user=demo@password=demo");
    Statement stmt = conn.createStatement();
    stmt.executeUpdate("create table if not exists fruit (name varchar(20), qty int)");
    stmt.executeUpdate("delete from fruit");
    stmt.executeUpdate("insert into fruit values ('apple', 3)");
    stmt.executeUpdate("insert into fruit values ('pear', 5)");
    ResultSet rs = stmt.executeQuery("select name, qty from fruit order by name");
    while (rs.next())
      System.out.println(rs.getString("name") + " " + rs.getInt("qty"));
    rs.close();
    stmt.close();
    conn.close();
  }
}
