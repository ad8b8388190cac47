package oracle.rdb.jdbc.util;

/**
 * Connection and server properties. Values are mostly strings, but a property may hold any
 * object (the allowed databases are a Vector).
 */
public class Properties extends java.util.Properties {

  /**
   * Turns a keyword into its canonical spelling, e.g. for a command line that accepts
   * abbreviations.
   */
  public interface Keywords {
    public String getCanonicalKeyword(String keyword);
  }

  /** the keywords of the command line these properties came from, if any */
  public Keywords cli = null;

  public Properties() {
    super();
  }

  /**
   * A copy of the given properties, their defaults included.
   */
  public Properties(java.util.Properties p) {
    super();
    if (p != null) {
      java.util.Enumeration e = p.propertyNames();
      while (e.hasMoreElements()) {
        String key = (String) e.nextElement();
        // a value that is no String is not a property; putAll copies it as it is
        if (p.getProperty(key) != null)
          put(key, p.getProperty(key));
      }
      putAll(p);
      if (p instanceof Properties)
        cli = ((Properties) p).cli;
    }
  }

  /**
   * A property as given, or else in lower case, the way a URL gives it.
   */
  public String findProperty(String key) {
    String v = getProperty(key);
    if (v == null)
      v = getProperty(key.toLowerCase());
    return v;
  }

  public String getString(String key) {
    Object o = get(key);
    if (o == null)
      return null;
    return o.toString();
  }

  public String getString(String key, String def) {
    String s = getString(key);
    if (s == null)
      return def;
    return s;
  }

  public boolean getBoolean(String key, boolean def) {
    String s = getString(key);
    if (s == null)
      return def;
    return Util.toBoolean(s);
  }

  public Object getPropertyObject(String key) {
    return get(key);
  }
}
