package oracle.rdb.jdbc.common;

/**
 * What a server knows of one of its clients; handed to the native layer when it is created.
 */
public class ClientInfo {
}
