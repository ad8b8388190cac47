package oracle.rdb.jdbc.common;

/**
 * The server a connection is made to, as Security reads it for its socket factories.
 */
public class ConnectContext {

  ServerInfo SI;

  public ConnectContext(ServerInfo si) {
    SI = si;
  }
}
