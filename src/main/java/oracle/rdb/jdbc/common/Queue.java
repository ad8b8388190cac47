package oracle.rdb.jdbc.common;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Requests kept to be sent together; each entry is an operation code and its arguments. A batch
 * (Statement.addBatch) is run by Rdb.ExecuteBatch, which counts each entry; the send queue of an
 * Rdb goes out before its next request and wants no reply.
 */
public class Queue {

  Vector entries;
  Rdb RL;
  boolean sendQueue;

  public Queue(int size, Rdb rl, boolean sendQueue) {
    entries = new Vector(size);
    RL = rl;
    this.sendQueue = sendQueue;
  }

  public void addEntry(int op, Object[] args) throws SQLException {
    entries.addElement(new Object[] { new Integer(op), args });
  }

  void clear() throws SQLException {
    entries.removeAllElements();
  }

  public boolean isEmpty() throws SQLException {
    return entries.isEmpty();
  }

  public int size() {
    return entries.size();
  }

  public int getOp(int i) {
    return ((Integer) ((Object[]) entries.elementAt(i))[0]).intValue();
  }

  public Object[] getArgs(int i) {
    return (Object[]) ((Object[]) entries.elementAt(i))[1];
  }
}
