package oracle.rdb.jdbc.common;

import java.util.Date;

import oracle.rdb.jdbc.util.Util;

/**
 * Trace output, to Util.err. Callers decide whether to trace (RL.tracing(n) and the like) before
 * they call; the Rdb they pass may be null.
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
    log(className(obj) + ": " + msg);
  }

  static String hexDump(int val) {
    return "0x" + Integer.toHexString(val);
  }

  public static void log(String msg) {
    Util.err.println(new Date() + " [" + traceSelection + "] " + msg);
    Util.err.flush();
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
