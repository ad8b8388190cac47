package oracle.rdb.jdbc.common;

/**
 * A server definition as a client or a server holds it at run time.
 */
public class ServerInfo extends ServerDef {

  /** the number of clients the server has, as it last said */
  public int numClients;

  public ServerInfo() {
    super();
  }

  public ServerInfo(String snode, int sport) {
    super(snode, sport);
  }

  public ServerInfo(String sname, String stype, String snode, int sport, int clients) {
    super(sname, stype, snode, sport);
    numClients = clients;
  }
}
