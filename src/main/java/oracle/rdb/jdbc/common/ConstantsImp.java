package oracle.rdb.jdbc.common;

/**
 * Marker interface shared by the driver's classes.
 */
public interface ConstantsImp {
}
