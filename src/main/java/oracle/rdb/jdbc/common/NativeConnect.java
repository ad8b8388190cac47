package oracle.rdb.jdbc.common;

/**
 * Connection maker of the native driver, the counterpart of ThinConnect.
 */
public class NativeConnect extends CommonConnect {
}
