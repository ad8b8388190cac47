package oracle.rdb.jdbc.common;

/**
 * Identifies this build of the driver: the version (VMMEE, as Util.prettyVersion reads it) and the
 * instance (the build date YYYYMMDD, as Util.toPCSIVersion reads it).
 */
public class IdentImp {

  static final int DRIVER_VERSION = 73210;
  static final int DRIVER_INSTANCE = 20261218;

  public static int currentDriverVersion() {
    return DRIVER_VERSION;
  }

  public static int currentDriverInstance() {
    return DRIVER_INSTANCE;
  }

  /**
   * A full version as Statement's SHOW VERSION reads it: the version, a separator, then from
   * index 6 the instance date.
   */
  static String fullVersion(int version, int instance) {
    return version + "-" + instance;
  }

  private IdentImp() {}
}
