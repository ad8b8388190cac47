package oracle.rdb.jdbc.common;

import java.util.Date;

import oracle.rdb.jdbc.util.Util;

/**
 * Trace output. Callers test RL.tracing(n) before they call; a call without an Rdb (null) always
 * writes, a call with one writes while its trace level is set. Output goes to Util.err.
 */
public class Debug {

  /** what trace selection was last asked for, e.g. "ALL" */
  static String traceSelection = "ALL";

  static void trace(String what) {
    traceSelection = what;
  }

  static void method(Rdb rl, Object obj) {
    method(rl, obj, callerName(), null);
  }

  static void method(Rdb rl, Object obj, Object[] args) {
    method(rl, obj, callerName(), args);
  }

  static void method(Rdb rl, Object obj, String name, Object[] args) {
    if (!writing(rl))
      return;
    StringBuffer sb = new StringBuffer(className(obj)).append('.').append(name).append('(');
    for (int i = 0; args != null && i < args.length; i++) {
      if (i > 0)
        sb.append(", ");
      sb.append(args[i]);
    }
    log(sb.append(')').toString());
  }

  static void message(String msg) {
    log(msg);
  }

  static void message(Rdb rl, Object obj, String msg) {
    if (writing(rl))
      log(className(obj) + ": " + msg);
  }

  static String hexDump(int val) {
    return "0x" + Integer.toHexString(val);
  }

  public static void log(String msg) {
    Util.err.println(new Date() + " [" + traceSelection + "] " + msg);
    Util.err.flush();
  }

  static boolean writing(Rdb rl) {
    return rl == null || rl.traceLevel() != 0;
  }

  static String className(Object obj) {
    if (obj == null)
      return "";
    if (obj instanceof String)
      return (String) obj;
    String n = obj.getClass().getName();
    return n.substring(n.lastIndexOf('.') + 1);
  }

  static String callerName() {
    StackTraceElement[] st = new Throwable().getStackTrace();
    return st.length > 2 ? st[2].getMethodName() : "";
  }

  private Debug() {}
}
