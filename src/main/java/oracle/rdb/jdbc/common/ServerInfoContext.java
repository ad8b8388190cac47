package oracle.rdb.jdbc.common;

/**
 * Whatever can tell a server's definition and its control password.
 */
public interface ServerInfoContext {

  public ServerInfo getServerInfo() throws Exception;

  public String getControlPass() throws Exception;
}
