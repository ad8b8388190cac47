package oracle.rdb.jdbc.common;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Requests kept to be sent together: each entry is an operation code and its arguments.
 */
public class Queue {

  Vector entries;
  Rdb RL;
  boolean sendOnFull;

  Queue(int size, Rdb rl, boolean sendOnFull) {
    entries = new Vector(size);
    RL = rl;
    this.sendOnFull = sendOnFull;
  }

  void addEntry(int op, Object[] args) throws SQLException {
    entries.addElement(new Object[] { new Integer(op), args });
  }

  void clear() throws SQLException {
    entries.removeAllElements();
  }

  boolean isEmpty() throws SQLException {
    return entries.isEmpty();
  }
}
