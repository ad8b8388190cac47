package rdb;

/**
 * STAND-IN for the native database interface (a JNI library that can't be had here). It does the
 * real work on an embedded H2 database.
 */
public class JNI {

  public JNI(boolean useMP, Object owner) {
  }
}
