package oracle.rdb.jdbc.rdbNative;

import oracle.rdb.jdbc.common.ClientInfo;
import oracle.rdb.jdbc.common.CommonRdbSynch;
import oracle.rdb.jdbc.common.ConstantsImp;
import oracle.rdb.jdbc.common.NativeConnect;
import oracle.rdb.jdbc.common.Rdb;

import rdb.JNI;

/*
 * Native Rdb access built on CommonRdbSynch, using a JNI interface
 * created with the multi-process flag.
 */

public class RdbSynch extends CommonRdbSynch implements Rdb, ConstantsImp {

  /*
   * Construct minimal instance with the multi-process flag only.
   */
  public RdbSynch(boolean useMP) {
    // This constructor passes nothing to the superclass, so no connection, client info or trace
    // level is supplied.
    RJ    = new JNI(useMP, this);
    this.useMP = useMP;
  }
  
  /*
   * Construct full instance with the connection, client info, trace level
   * and the multi-process flag.
   */
  public RdbSynch(NativeConnect nc, ClientInfo ci_in, int traceLev, boolean useMP) {
    super(nc, ci_in, traceLev);
    RJ = new JNI(useMP, this);
    this.useMP = useMP;
  }

  /**
   * The native path keeps no row cache.
   */
  public boolean keepingRowCache() {
    return false;
  }
}
