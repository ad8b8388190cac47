/*
 * Static helpers for the Rdb JDBC drivers. They parse driver URLs into a keyword Properties set
 * and build "//node:port/db" strings back, and they format numbers, bytes, versions and process
 * ids as hex or display text. They also build platform-specific command lines to start servers and
 * executors or run CLI commands. These cover Windows NT/2000 through cmd.exe and OpenVMS through
 * DCL procedures; on OpenVMS a command file is written to disk before anything is run. A one-shot
 * socket probe checks or drives a running server, and further helpers cover serialization, file
 * I/O, node comparison and OS detection. The only shared state is the pair of replaceable static
 * print streams err and out.
 */
package oracle.rdb.jdbc.util;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.net.SocketFactory;

import oracle.rdb.jdbc.common.ConstantsImp;
import oracle.rdb.jdbc.common.Debug;
import oracle.rdb.jdbc.common.IdentImp;
import oracle.rdb.jdbc.common.RdbException;
import oracle.rdb.jdbc.common.ServerInfo;
import oracle.rdb.jdbc.common.ServerInfoContext;

/**
 * Implementing ConstantsImp lets the protocol codes OP_MAXCLIENTS and OP_CONTROL be used
 * unqualified in oneShotServer.
 */
public class Util implements ConstantsImp
{

  /**
   * Index-to-digit table for the hex encoders: entry n is the uppercase hex digit for a nibble
   * value n from 0 to 15.
   */
  public static final char nibChar[] =
  {
      '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
  };

   /**
    * Public, static and replaceable through setErr, so every user of Util shares one error stream
    * for the whole JVM.
    */
   public static PrintStream err = System.err; 
   /**
    * Shared output stream, replaceable through setOut in the same way as err.
    */
   public static PrintStream out = System.out; 

  /**
   * Written by toXMLDoc as the first length-prefixed string of the document.
   */
  public static final String XML_HEADER = "<?xml version = '1.0'?>";

  /**
   * Parses with no default properties, so only keys found in the URL plus the fixed keys are set.
   */
  public static Properties parseURL(String url) throws SQLException
  {
     return parseURL(url, null);
  }

  public static Properties parseURL(String url, Properties defInfo) throws SQLException
  {
    String prefix = "";
    String dbName = "";
    String passPort = null;
    String passNode = null;
    String sPort = "";
    String sNode = "";
    Properties info = null;
    // Passing defInfo to the Properties constructor lets keys missing from the URL fall back to
    // the caller's defaults.
    if (defInfo != null)
    {
      info = new Properties(defInfo);
    }
    else
      info = new Properties();
    int prefixLen = 0;
    String connType;
    String serverTypeName;

    // Each recognised prefix fixes the connection type code and the server type name. Thin and RMU
    // both use type 1, but only Thin names a server type.
    if (url.startsWith("jdbc:rdbThin:"))
    {
        prefix = "jdbc:rdbThin:";
        prefixLen = prefix.length();
        connType = String.valueOf(1);
        serverTypeName = "RdbThinSrv";
    }
    else if (url.startsWith("jdbc:rdbNative:"))
    {
        prefix = "jdbc:rdbNative:";
        prefixLen = prefix.length();
        connType = String.valueOf(0);
        serverTypeName = "";
    }
    else if (url.startsWith("jdbc:rdbRMU:"))
    {
        prefix = "jdbc:rdbRMU:";
        prefixLen = prefix.length();
        connType = String.valueOf(1);
        serverTypeName = "";
    }
    else
    {
     // default in case of no driver
     prefix = "jdbc:rdbNative:";
     // prefixLen stays 0 here, so an unprefixed string such as "//host:1701/db" is parsed whole as
     // the address part.
     connType = String.valueOf(0);
     serverTypeName = "";    
    }

    try
    {
      // After the prefix comes either "//node:port/database@k=v..." or a bare "database@k=v...".
      dbName = new String(url.substring(prefixLen));
      // Now parse the address info
      //
      if (dbName.startsWith("//"))
      {
        // Looks for the slash that ends the node:port part. If there is none, indexOf gives -1 and
        // substring throws, which the catch below reports as an invalid URL.
        int pos = dbName.indexOf("/", 2);
        String namePort = dbName.substring(2, pos); // everything from beginning until third "/"
        if (pos == dbName.length())
          dbName = new String(""); // db name is empty
        else
          dbName = dbName.substring(pos + 1);
        // Without a colon, node and port stay "". A '>' marks a pass-through hop. For
        // "pn:pp>node:9" the result is passNode "pn", passPort "pp", then a search for ':' after
        // the '>' gives sNode "node" and sPort "9".
        pos = namePort.indexOf(":");
        int pos2 = namePort.indexOf(">");
        if (pos != -1)
          if (pos2 == -1)
          {
            sPort = namePort.substring(pos + 1);
            sNode = namePort.substring(0, pos);
          }
          else
          {
            passPort = namePort.substring(pos + 1, pos2);
            passNode = namePort.substring(0, pos);
            pos = namePort.indexOf(":", pos2);
            sPort = namePort.substring(pos + 1);
            sNode = namePort.substring(pos2 + 1, pos);
          }
      }
      // Everything from the first '@' is a list of keyword settings. The database name is cut
      // before it.
      int pos = dbName.indexOf("@");
      if (pos != -1)
      {
        String dbInfo = dbName.substring(pos);
        dbName = dbName.substring(0, pos);
        // Both '@' and '=' delimit, so "@User=bob@trace" gives user=bob and trace="".
        // StringTokenizer skips empty tokens, so an empty value like "@a=@b=c" pairs a with "b"
        // and leaves c as "".
        StringTokenizer toks = new StringTokenizer(dbInfo, "@=");
        while (toks.hasMoreTokens())
        {
          String tokName = toks.nextToken().toLowerCase();
          if (toks.hasMoreTokens())
          {
            String tokValue = toks.nextToken();
            info.put(tokName, tokValue);
          }
          else
          {
            info.put(tokName, "");
          }
        }
      }
    }
    catch (Exception e)
    {
      // The original URL is quoted in the top-level error so the caller can see what failed to
      // parse.
      RdbException re = new RdbException(99024, "'" + url + "'");
      re.setNextException(new RdbException(99009, e));
      throw re;
    }
    try
    {
      // The fixed keys are written after the '@' settings, so a URL setting such as "@port=5" is
      // overwritten by the parsed port.
      info.put("prefix", prefix);
      info.put("conntype", connType);
      info.put("servertype", serverTypeName);
      info.put("database", dbName);
      info.put("port", sPort);
      info.put("node", sNode);
      if (passPort != null)
        info.put("passport", passPort);
      if (passNode != null)
        info.put("passthru", passNode);
    }
    catch (Exception e)
    {
      throw new RdbException(e);
    }
    return info;
  }

  /**
   * Same byte order as toHex(int), with the result passed through toUpperCase.
   */
  public static String toHexUpcase(int value)
  {
    String res = toHex(value);
    return res.toUpperCase();
  }

  /**
   * Splits an address URL into its "//node:port/" head and the database tail. "//n:1/db" gives
   * {"//n:1/", "db"}. With no third slash it gives {whole, null}, and a string without "//" gives
   * {null, whole}. Null input gives {null, null}.
   */
  public static String[] stripNodePortFromURL(String fullURL)
  {
    String[] out = new String[2];
    out[0] = null;
    out[1] = null;
    if (fullURL == null)
      return out;
    if (fullURL.startsWith("//"))
    {
      int pos = fullURL.indexOf("/", 2);
      if (pos >= 0)
      {
        out[0] = fullURL.substring(0, pos + 1);
        out[1] = fullURL.substring(pos + 1);
      }
      else
      {
        out[0] = fullURL;
      }
    }
    else
    {
      out[1] = fullURL;
    }
    return out;
  }

  /**
   * Emits the four bytes of value lowest byte first, each as two digits. For example, 0x12345678
   * gives "78563412".
   */
  public static String toHex(int value)
  {
    StringBuffer b = new StringBuffer();
    int len = 4;
    int d, c;
    for (int j = 0; j < len; j++)
    {
      // The shift moves byte j into the low eight bits, and the masks below pick its two nibbles.
      d = value >> (j * 8);
      // high nibble
      c = (d & 0xf0) >> 4;
      b.append(nibChar[c]);
      // low nibble
      c = (d & 0x0f);
      b.append(nibChar[c]);
    }
    return b.toString();
  }

  /**
   * Two uppercase digits per byte in array order, so {0x0A, (byte)0xFF} gives "0AFF". Masking with
   * 0xf0 keeps the sign extension of negative bytes out of the index.
   */
  public static String toHex(byte[] bytes)
  {
    StringBuffer b = new StringBuffer();
    int len = bytes.length;
    int c;
    for (int j = 0; j < len; j++)
    {
      // high nibble
      c = (bytes[j] & 0xf0) >> 4;
      b.append(nibChar[c]);
      // low nibble
      c = (bytes[j] & 0x0f);
      b.append(nibChar[c]);
    }
    return b.toString();
  }

  // decode a hex string into a byte array.
  public static byte[] fromHex(String in)
  {
    byte bb[];
    int len = in.length();
    // Each pair of characters becomes one byte, so an odd trailing character is ignored. A non-hex
    // pair throws NumberFormatException from parseInt.
    int clen = len / 2;
    int j = 0;
    bb = new byte[clen];
    for (int i = 0; i < clen; i++)
    {
      bb[i] = (byte) Integer.parseInt(in.substring(j, j + 2), 16);
      j += 2;
    }
    return bb;
  }

  /**
   * Despite the name, bytes are emitted from most significant to least. With suppressZero, leading
   * zero bytes and a leading zero nibble are dropped. For example, 0x00000A1F gives "A1F", and 0
   * gives "".
   */
  public static String toHexLittleEndian(int value, boolean suppressZero)
  {
    StringBuffer b = new StringBuffer();
    int len = 4;
    int d, c;
    boolean lead = true;
    for (int j = (len - 1); j >= 0; j--)
    {
      d = value >> (j * 8);
      // While lead is true, a zero byte produces no output at all.
      if (suppressZero && lead && ((d & 0xff) == 0))
        continue;
      // high nibble
      c = (d & 0xf0) >> 4;
      // Only the high nibble of the first non-zero byte may be dropped. The low nibble is always
      // written, and after that lead is false.
      if (suppressZero && lead && (c == 0))
      {}
      else
        b.append(nibChar[c]);
      // low nibble
      c = (d & 0x0f);
      b.append(nibChar[c]);
      lead = false;
    }
    return b.toString();
  }
  // takes a YYYYMMDD date and converts it to a PCSI version code.

  public static String toPCSIVersion(String inVer)
  {
    // Requires at least eight characters in "YYYYMMDD" form. Years are counted from 2000, so
    // "20051231" becomes y=5, m=12, d=31.
    int y, m, d;
    String yy, mm, dd;
    yy = inVer.substring(0, 4);
    mm = inVer.substring(4, 6);
    dd = inVer.substring(6, 8);
    y = Integer.parseInt(yy) - 2000;
    m = Integer.parseInt(mm);
    d = Integer.parseInt(dd);
    return toPCSIVersion(y, m, d);
  }

  /**
   * Splits a yyyymmdd integer arithmetically. For example, 20051231 gives y=2005, md=1231, m=12,
   * d=31.
   */
  public static String toPCSIVersion(int si)
  {
    int y, m, d;
    y = si / 10000;
    int md = si - (y * 10000);
    m = md / 100;
    d = md - (m * 100);
    return toPCSIVersion(y - 2000, m, d);
  }

  public static String toPCSIVersion(int y, int m, int d)
  {
    // Each field is used as an index into the 32-character table, so any value outside 0..31
    // yields "" instead of an exception.
    if ( (y < 0 || y > 31) ||
        (m < 0 || m > 31) ||
        (d < 0 || d > 31) )
    {
      return "";
    }
    // Index 0 is '$', 1-9 are digits and 10 onward are letters. So y=5, m=12, d=31 gives "B5CV".
    String rad32 = "$123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    return new StringBuffer("B").append(rad32.charAt(y)).append(rad32.charAt(m)).append(rad32.
        charAt(d)).toString();
  }

  /**
   * Formats the decimal digits of si, so the number needs at least five digits.
   */
  public static String prettyVersion(int si)
  {
    return prettyVersion(Integer.toString(si));
  }

  public static String prettyVersion(String si)
  {
    String v;
    // The fifth character picks the letter: '0' gives "V", anything else gives "T". For example,
    // "72310" becomes "V7.2-310". Fewer than five characters throws
    // StringIndexOutOfBoundsException.
    if ( (si.substring(4, 5).equals("0")))
      v = "V";
    else
      v = "T";
    v += si.substring(0, 1) + "." +
        si.substring(1, 2) + "-" +
        si.substring(2, 4) + "0";
    return v;
  }

  /**
   * Pulls port, control password, type, command file, config and on-startup command from the
   * context. The on-startup command is passed as the extra args.
   */
  public static Process startServer(String name,
                                    ServerInfoContext sic, String thisUrl, String args, int tl) throws Exception
  {
    ServerInfo si = sic.getServerInfo();
    String port = String.valueOf(si.getPort());
    String startup = si.getOnStartupCmd();
    return startServer(name, port, sic.getControlPass(), 
                       si.getType(), thisUrl, si.getStartupCmd(), si.getCfg(), startup, tl);
  }

  /**
     @param name - the managed server name. if null a new one will be created.
     @param port - the port of the server to start.
     @param type - server type - should come from the SI anyway
     @param thisUrl - the URL to connect to the cpp server once it's started.
     @param cmdFileIn - the startserver.bat/.com  file
     @param cfgIn - the config string for the drivers.
     @param args - extra startup arguments passed to the server.
     @param tl - trace level.
   */
  public static Process startServer(String name, String port, String pass, int type, String thisUrl,
                                    String cmdFileIn,
                                    String cfgIn, String args, int tl) throws Exception
  {
    Runtime rt = Runtime.getRuntime();
    // Builds the argument vector first, including the DCL file on OpenVMS, then runs it directly
    // with Runtime.exec.
    String cmds[] = setupStartServer(name, port, pass, type, thisUrl, cmdFileIn, cfgIn, args, tl);
    int maxi = cmds.length;
    if (tl != 0)
    {
      Debug.log(" Trying to start process .... ");
      for (int i = 0; i < maxi; i++)
      {
        Debug.log(cmds[i]);
      }
    }
    // A non-zero trace level logs each argument before the launch and the Process after it.
    Process p = rt.exec(cmds);
    if (tl != 0)
    {
      if (p == null)
        Debug.log(" failed to start process ");
      else
        Debug.log(" started " + p.toString());
    }
    return p;

  }

  /**
   * Same lookups as startServer(name, sic, ...) but only returns the argument vector, without
   * running it.
   */
  public static String[] setupStartServer(String name,
                                          ServerInfoContext sic, String thisUrl, String args, int tl) throws Exception
  {
    ServerInfo si = sic.getServerInfo();    
    String port = String.valueOf(si.getPort());
    String startup = si.getOnStartupCmd();
    return setupStartServer(name, port, sic.getControlPass(), si.getType(), 
        thisUrl, si.getStartupCmd(), si.getCfg(), startup, tl);
  }

  /**
     @param name - the managed server name. if null a new one will be created.
     @param port - the port of the server to start.
     @param type - server type - should come from the SI anyway
     @param thisUrl - the URL to connect to the cpp server once it's started.
     @param cmdFileIn - the startserver.bat/.com  file
     @param cfgIn - the config string for the drivers.
     @param args - extra startup arguments passed to the server.
     @param tl - trace level.
   */
  public static String[] setupStartServer(String name, String port, String pass, int type, String thisUrl,
                                          String cmdFileIn,
                                          String cfgIn, String args, int tl) throws Exception
  {
    // Fills a ten-slot scratch array and copies out only the slots used. Only Windows NT/2000 and
    // OpenVMS add elements, so any other OS gets an empty array.
    String osName = System.getProperty("os.name");
    String cmd[] = new String[10];
    StringBuffer tmp = new StringBuffer("");
    String cmdFile = cmdFileIn;
    String cfgFile = cfgIn;
    String srvName = name;
    boolean vms = false;
    boolean nameCreated = false;
    int i = 0;
    String srvTypeGroup;

    // Types 4-5 form the Pool group and 6-7 the Rmu group; every other value falls to Thin. A
    // missing name is made from the group's base name plus the port. For example, type 4 with port
    // "1701" gives "RdbThinSrvPool1701", and nameCreated is set.
    switch (type)
    {
      case 4:
      case 5:
        // pooled servers
        if (srvName == null)
        {
          srvName = "RdbThinSrvPool" + port;
          nameCreated = true;
        }
        srvTypeGroup = "Pool";
        break;
      case 6:
      case 7:
        if (srvName == null)
        {
          srvName = "RdbThinSrvRMU" + port;
          nameCreated = true;
        }
        srvTypeGroup = "Rmu";
        break;
        
      default: // other
        // assume normal Thin
        if (srvName == null)
        {
          srvName = "RdbThinSrv" + port;
          nameCreated = true;
        }
        srvTypeGroup = "Thin";
        break;
    }

    // Without a caller command file, the default start procedure name is used.
    if (cmdFileIn == null)
      cmdFile = "rdbjdbc_startsrv";

    // On Windows, cmd.exe /C runs the command file with the group as its first argument and an
    // optional "-cfg file" element.
    if (osName.equals("Windows NT") || osName.equals("Windows 2000"))
    {
      cmd[i++] = "cmd.exe";
      cmd[i++] = "/C";
      // Call the user-specified .bat command
      cmd[i++] = cmdFile;
      // Type, un-labled - identifies this as a Thin (or itme started by the thin driver)
      cmd[i++] = srvTypeGroup;
      // args: -cfg $PARAM1
      if (cfgFile != null && !cfgFile.trim().equals(""))
      {
        // Pass the config file in 
        cmd[i++] = "-cfg " + cfgFile;
      }
      // args: -name PMS<n>
      if (srvName != null && !srvName.trim().equals(""))
      {
        // The name, port, type and control URL options are joined into one argument string, each
        // beginning with " -".
        tmp.append(" -");
        tmp.append("name");
        tmp.append(" ");
        tmp.append(srvName);
      }
      // port
      if (port != null && !port.trim().equals(""))
      {
        tmp.append(" -");
        tmp.append("port");
        tmp.append(" ");
        tmp.append(port);
      }
      // -type 
      if (type >= 0)
      {
        // Maps the numeric type to a server type name as serverTypeToTypeName does, except that 0
        // and unknown values both give "RdbThinSrv". A negative type omits -type.
        tmp.append(" -");
        tmp.append("type");
        tmp.append(" ");
        switch (type)
        {
          case 1:
            tmp.append("RdbThinSrvMP");
            break;
          case 2:
            tmp.append("RdbThinSrvSSL");
            break;
          case 3:
            tmp.append("RdbThinSrvMPSSL");
            break;
          case 4:
            tmp.append("RdbThinSrvPool");
            break;
          case 5:
            tmp.append("RdbThinSrvPoolSSL");
            break;
          case 6:
            tmp.append("RdbThinSrvRMU");
            break;
          case 7:
            tmp.append("RdbThinSrvRMUSSL");
            break;
          default:
            tmp.append("RdbThinSrv");
            break;
        }
      }

      if (thisUrl != null && !thisUrl.trim().equals(""))
      {
        tmp.append(" -");
        tmp.append("controlurl");
        tmp.append(" ");
        tmp.append(thisUrl);
      }
      // added to the command....
      if (args != null)
        tmp.append(args);
      // args is appended to the joined options with no separating space, so it should start with
      // its own space.
      cmd[i++] = tmp.toString();
      // The control password is passed only when the server name was generated here, not for a
      // caller-named server.
      if (nameCreated && (pass != null && !pass.trim().equals("")))
      {
        tmp = new StringBuffer(" -");
        tmp.append("controlpass");
        tmp.append(" ");
        tmp.append(pass);
        cmd[i++] = tmp.toString();
      }

    }

    // Now for vms - the same parameters are written to a generated command file
    // looks like "RDBJDBC_STARTSRV aaabbb ccc dddd" for command and args
    if (osName.equals("OpenVMS"))
    {
      // On OpenVMS, each option becomes a DCL symbol assignment in a generated .com file named
      // after the server. That file path is the only element returned.
      vms = true;
      int j = 1;
      // Placing the file under the rdb$jdbc_com: logical ties one file to each server name, so
      // starting the same server again overwrites it.
      String newCmdFile = "rdb$jdbc_com:" + srvName + ".com";
      PrintWriter pw = new PrintWriter(new FileOutputStream(newCmdFile));
      pw.println("$! generated by Rdb Native JDBC Drivers - ");
      pw.println("$!");
      // PARAM numbering counts only the options present. For example, with no cfg the name option
      // becomes PARAM2 instead of PARAM3.
      tmp.append("$ PARAM");
      tmp.append(j++);
      tmp.append(" := ");
      tmp.append(srvTypeGroup);
      pw.println(tmp.toString());
      tmp = new StringBuffer("");
      if (cfgFile != null && !cfgFile.trim().equals(""))
      {
        tmp.append("$ PARAM");
        tmp.append(j++);
        tmp.append(" := \"-");
        tmp.append("cfg");
        tmp.append(" ");
        tmp.append(cfgFile);
        tmp.append("\"");
        pw.println(tmp.toString());
        tmp = new StringBuffer("");
      }
      // args: -name PMS<n>
      if (srvName != null && !srvName.trim().equals(""))
      {
        tmp.append("$ PARAM");
        tmp.append(j++);
        tmp.append(" := \"-");
        tmp.append("name");
        tmp.append(" ");
        tmp.append(srvName);
        tmp.append("\"");
        pw.println(tmp.toString());
        tmp = new StringBuffer("");
      }
      // port
      if (port != null && !port.trim().equals(""))
      {
        tmp.append("$ PARAM");
        tmp.append(j++);
        tmp.append(" := \"-");
        tmp.append("port");
        tmp.append(" ");
        tmp.append(port);
        tmp.append("\"");
        pw.println(tmp.toString());
        tmp = new StringBuffer("");
      }
      // -type 
      if (type >= 0)
      {
        tmp.append("$ PARAM");
        tmp.append(j++);
        tmp.append(" := \"-");
        tmp.append("type");
        tmp.append(" ");
        switch (type)
        {
          case 1:
            tmp.append("RdbThinSrvMP");
            break;
          case 2:
            tmp.append("RdbThinSrvSSL");
            break;
          case 3:
            tmp.append("RdbThinSrvMPSSL");
            break;
          case 4:
            tmp.append("RdbThinSrvPool");
            break;
          case 5:
            tmp.append("RdbThinSrvPoolSSL");
            break;
          case 6:
            tmp.append("RdbThinSrvRMU");
            break;
          case 7:
            tmp.append("RdbThinSrvRMUSSL");
            break;
          default:
            tmp.append("RdbThinSrv");
            break;
        }
        tmp.append("\"");
        pw.println(tmp.toString());
        tmp = new StringBuffer("");
      }

      if (thisUrl != null && !thisUrl.trim().equals(""))
      {
        tmp.append("$ PARAM");
        tmp.append(j++);
        tmp.append(" := \"-");
        tmp.append("controlurl");
        tmp.append(" ");
        tmp.append(thisUrl);
        tmp.append("\"");
        pw.println(tmp.toString());
        tmp = new StringBuffer("");
      }
      if (nameCreated && (pass != null && !pass.trim().equals("")))
      {
        tmp.append("$ PARAM");
        tmp.append(j++);
        tmp.append(" := \"-");
        tmp.append("controlpass");
        tmp.append(" ");
        tmp.append(pass);
        tmp.append("\"");
        pw.println(tmp.toString());
        tmp = new StringBuffer("");
      }
      // added to the command....
      if (args != null)
      {
        tmp.append("$ PARAM_STARTUP := \"");
        tmp.append(args);
        tmp.append("\"");
        pw.println(tmp.toString());
        tmp = new StringBuffer("");
      }
      // The last line invokes the real start procedure with the server name, after all PARAMn
      // symbols are defined.
      pw.println("$@ " + cmdFile + " " + srvName);
      pw.flush();
      pw.close();
      cmd[i++] = newCmdFile;
    }

    // Copies the used slots so Runtime.exec receives no trailing null elements.
    int maxi = i;
    String cmds[] = new String[maxi];
    for (i = 0; i < maxi; i++)
      cmds[i] = cmd[i];
    return cmds;
  }

  /**
   * Runs synchronously and returns stdout followed by stderr, as lines in the platform charset.
   */
  public static byte[] executeCLICommand(String command) throws Exception
  {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    executeCLICommand(command, bos, false);
    return bos.toByteArray();
  }

  /**
   * Runs command through exec and sends its output to os, then returns the exit value. os is
   * flushed and closed at the end, so the caller's stream cannot be reused.
   */
  public static int executeCLICommand(String command, OutputStream os, boolean async) throws Exception
  {
    Process proc = exec(command);
    // In async mode, two StreamRedirector threads take stdout and stderr into os concurrently, so
    // their output may interleave. Both are joined before waitFor.
    if (async)
    {
      StreamRedirector errorRD = new StreamRedirector(proc.getErrorStream(), os);
      StreamRedirector outputRD = new StreamRedirector(proc.getInputStream(), os);
      errorRD.start();
      outputRD.start();
      errorRD.join();
      outputRD.join();
    }
    else
    {
      // Set up some streams
      BufferedReader br = new BufferedReader(new InputStreamReader(proc.getInputStream()));
      ByteArrayOutputStream errors = new ByteArrayOutputStream();
      // Stderr goes to a background StreamRedirector into a buffer while this thread reads stdout.
      // The child cannot then stall on a full error pipe while stdout is still being read.
      StreamRedirector errorRD = new StreamRedirector(proc.getErrorStream(), errors);
      errorRD.start();
      PrintWriter out_pw = new PrintWriter(new OutputStreamWriter(os));
      String line;

      // Stdout is copied line by line, and line endings become the platform separator through
      // println.
      while ( (line = br.readLine()) != null)
        out_pw.println(line);
      br.close();
      out_pw.flush();
      errorRD.join();
      // After the error thread is joined, the buffered stderr lines are appended after all of
      // stdout.
      BufferedReader error_br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(errors.toByteArray())));
      while ( (line = error_br.readLine()) != null)
        out_pw.println(line);
      error_br.close();
      out_pw.flush();
    }
    // The exit code is read after both streams are drained. Then the process streams are closed.
    int exitVal = proc.waitFor();
    proc.getInputStream().close();
    proc.getErrorStream().close();
    os.flush();
    os.close();
    return exitVal;
  }

  /**
     to start the thread comming back from the cpp package.
     on nt the /C means - do the command and then kill the cmd.exe.
   */
  public static Process startExecutor(String srvName, String sharedMemName, String startup, String startupArg) throws Exception
  {
    // just call with the args with debug off
    return startExecutor(srvName, sharedMemName, startup, startupArg, 0);
  }

  /**
   * Runs the executor at shared-memory offset 0 without output redirection.
   */
  public static Process startExecutor(String srvName, String sharedMemName, String startup, String startupArg, int tl) throws
      Exception
  {
    return startExecutor(srvName, sharedMemName, 0, startup, startupArg, null, tl);
  }

  /**
   * Starts an executor process for srvName and sharedMemName and returns without waiting. The
   * array has four slots, or five when startupArg is given.
   */
  public static Process startExecutor(String srvName, String sharedMemName, int offset, String startup, String startupArg,
                                      OutputStream outStream, int tl) throws
      Exception
  {
    Runtime rt = Runtime.getRuntime();
    String osName = System.getProperty("os.name");
    String cmd[] = null;
    if (startupArg == null)
      cmd = new String[4];
    else
      cmd = new String[5];
    // On Windows, startup, name, memory name and offset form one string for cmd.exe /C, and slot 3
    // is an empty argument.
    if (osName.equals("Windows NT") || osName.equals("Windows 2000"))
    {
      cmd[0] = "cmd.exe";
      cmd[1] = "/C";
      cmd[2] = startup + " " + srvName + " " + sharedMemName + " " + offset;
      cmd[3] = "";
    }
    // On OpenVMS, each value is a separate argument, with the offset as a decimal string.
    if (osName.equals("OpenVMS"))
    {
      cmd[0] = startup;
      cmd[1] = srvName;
      cmd[2] = sharedMemName;
      cmd[3] = String.valueOf(offset);
    }
    // startupArg always goes in slot 4, on either OS.
    if (startupArg != null)
      cmd[4] = startupArg;
    if (tl != 0)
    {
      Debug.log(" Trying to start executor process .... ");
      Debug.log(cmd[0]);
      Debug.log(cmd[1]);
      Debug.log(cmd[2]);
      Debug.log(cmd[3]);
      if (startupArg != null)
        Debug.log(cmd[4]);
    }
    Process proc = rt.exec(cmd);
    if (tl != 0)
      Debug.log(" started " + proc.toString());
    // now set up output streams to handle the output if it's Windows
    if ( (osName.equals("Windows NT") || osName.equals("Windows 2000")) && outStream != null)
    {
      // Output is redirected only on Windows and only when a stream is given. The threads are not
      // joined, so they keep running after this method returns.
      StreamRedirector errorRD = new StreamRedirector(proc.getErrorStream(), outStream);
      StreamRedirector outputRD = new StreamRedirector(proc.getInputStream(), outStream);
      errorRD.start();
      outputRD.start();
    }
    return proc;
  }

  /**
   * Wraps command for the local shell: "cmd /C" on Windows NT/2000, or a fixed DCL procedure that
   * gets the command as its one argument on OpenVMS. Other systems leave the array null.
   */
  public static Process exec(String command) throws Exception
  {
    Runtime rt = Runtime.getRuntime();
    String osName = System.getProperty("os.name");
    String[] cmd = null;
    if (osName.equals("Windows NT") || osName.equals("Windows 2000"))
    {
      cmd = new String[3];
      cmd[0] = "cmd";
      cmd[1] = "/C";
      cmd[2] = command;
    }
    else if (osName.equals("OpenVMS"))
    {
      cmd = new String[2];
      cmd[0] = "rdb$jdbc_com:rdbjdbc_execcli.com";
      cmd[1] = command;
    }
    return rt.exec(cmd);
  }

  /**
   * Null-tolerant close that ignores any exception, for use in cleanup paths.
   */
  public static void closeSocket(Socket s)
  {
    try
    {
      if (s != null)
      {
        s.close();
      }
    }
    catch (Exception ex)
    {
    }
  }

  /**
   * Same null-tolerant, exception-ignoring close for datagram sockets.
   */
  public static void closeSocket(DatagramSocket s)
  {
    try
    {
      if (s != null)
      {
        s.close();
      }
    }
    catch (Exception ex)
    {
    }
  }

  /**
   * Same close for multicast sockets. A MulticastSocket argument binds here at compile time rather
   * than to the DatagramSocket overload.
   */
  public static void closeSocket(MulticastSocket s)
  {
    try
    {
      if (s != null)
      {
        s.close();
      }
    }
    catch (Exception ex)
    {}
  }

  /**
   * Builds the "//node:port/" address form that parseURL's "//" branch reads back.
   */
  public static String toURL(String nd, String p)
  {
    return "//" + nd + ":" + p + "/";
  }

  public static String toURL(String nd, int p)
  {
    return "//" + nd + ":" + p + "/";
  }

  public static String toURL(String nd, String p, String d)
  {
    return "//" + nd + ":" + p + "/" + d;
  }

  /**
   * Rebuilds the address from the node, port and database keys that parseURL stores.
   */
  public static String toURL(Properties p)
  {
    return "//" + p.getString("node") + ":" +
        p.getString("port") + "/" + p.getString("database");
  }

  /**
   * Integer.decode accepts decimal, "0x" or "#" hex and leading-zero octal. For example, "0x10"
   * gives 16 and "010" gives 8. Bad text throws NumberFormatException.
   */
  public static int toInt(String str)
  {
    return Integer.decode(str).intValue();
  }
    
  /**
   * True only for "true" in any case; null and any other text give false.
   */
  public static boolean toBoolean(String str)
  {
      return Boolean.valueOf(str).booleanValue();
  }

  /**
   * Maps server type codes 0-7 to their names. Any other code gives "".
   */
  public static String serverTypeToTypeName(int st)
  {
    String res = "";
    switch (st)
    {
      case 0:
        res = "RdbThinSrv";
        break;
      case 1:
        res = "RdbThinSrvMP";
        break;
      case 2:
        res = "RdbThinSrvSSL";
        break;
      case 3:
        res = "RdbThinSrvMPSSL";
        break;
      case 6:
        res = "RdbThinSrvRMU";
        break;
      case 7:
        res = "RdbThinSrvRMUSSL";
        break;
      case 4:
        res = "RdbThinSrvPool";
        break;
      case 5:
        res = "RdbThinSrvPoolSSL";
        break;
      default:
        break;
    }
    return res;
  }

  /**
   * Case-insensitive inverse of serverTypeToTypeName; unknown names give -1.
   */
  public static int serverTypeNameToType(String sn)
  {
    int res = -1;
    if (sn.equalsIgnoreCase("RdbThinSrv"))
      res = 0;
    else if (sn.equalsIgnoreCase("RdbThinSrvMP"))
      res = 1;
    else if (sn.equalsIgnoreCase("RdbThinSrvSSL"))
      res = 2;
    else if (sn.equalsIgnoreCase("RdbThinSrvMPSSL"))
      res = 3;
    else if (sn.equalsIgnoreCase("RdbThinSrvPool"))
      res = 4;
    else if (sn.equalsIgnoreCase("RdbThinSrvPoolSSL"))
      res = 5;
    else if (sn.equalsIgnoreCase("RdbThinSrvRMU"))
      res = 6;
    else if (sn.equalsIgnoreCase("RdbThinSrvRMUSSL"))
      res = 7;
    return res;
  }

  // Assign a unique server name
  public static String getUniqueName(Hashtable h, String prefix)
  {
    int i;
    // Tries suffixes from 1 upward and returns the first key not in h. With "Srv1" and "Srv2"
    // present, prefix "Srv" gives "Srv3".
    for (i = 1; h.get(prefix + i) != null; i++)
    {}
    return prefix + i;
  }

  public static String getUniqueName(Vector h, String prefix)
  {
    int i;
    // Same search, with the lookup done through ServerInfo.getServerByName over the vector.
    for (i = 1; ServerInfo.getServerByName(h, prefix + i) != null; i++)
    {}
    return prefix + i;
  }

  /**
   * Resolves a host name to its address text, or returns null on any failure, including a null
   * node.
   */
  public static String toIP(String node)
  {
    String ip = null;
    try
    {
      // "localhost" in any case resolves to the local host's address rather than the loopback
      // name.
      if (node.equalsIgnoreCase("localhost"))
      {
        ip = java.net.InetAddress.getLocalHost().getHostAddress();
      }
      else
      {
        InetAddress inetAdd =
            java.net.InetAddress.getByName(node);
        if (inetAdd != null)
          ip = inetAdd.getHostAddress();
      }
    }
    catch (UnknownHostException ex)
    {
    }
    catch (Exception e)
    {
    }

    return ip;
  }

  /**
   * Gives the remote "address:port" of a connected socket.
   */
  public static String toIP(Socket sock) {
    return sock.getInetAddress().getHostAddress() + ":" + sock.getPort();
  }
  
  /**
   * Turns a driver URL into "//ip:port/" with the node resolved to an address, or returns null if
   * parsing or resolution fails.
   */
  public static String toIP_URL(String url)
  {
    String ip = null;
    String port = null;
    String node = null;
    try
    {
      Properties p = parseURL(url);
      // The defaults "localhost" and "1701" are passed to getString for when node or port are not
      // found.
      node = p.getString("node", "localhost");
      port = p.getString("port", "1701");
      if (node.equalsIgnoreCase("localhost"))
      {
        ip = java.net.InetAddress.getLocalHost().getHostAddress();
      }
      else
      {
        InetAddress inetAdd =
            java.net.InetAddress.getByName(node);
        if (inetAdd != null)
          ip = inetAdd.getHostAddress();
      }
    }
    catch (UnknownHostException ex)
    {
    }
    catch (Exception e)
    {
    }
    if (ip != null)
      return toURL(ip, port);
    return null;
  }

  /**
   * Uses java.beans XMLEncoder, so o is written as bean properties through its getters rather than
   * its fields.
   */
  public static byte[] toXML(Object o) throws Exception
  {
    java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream(100);
    XMLEncoder encoder = new XMLEncoder(buf);
    encoder.writeObject(o);
    encoder.close();
    return buf.toByteArray();
  }

  /**
   * Reads only the first object of the XMLEncoder document.
   */
  public static Object fromXML(byte[] bb) throws Exception
  {
    java.io.ByteArrayInputStream buf = new java.io.ByteArrayInputStream(bb);
    XMLDecoder decoder = new XMLDecoder(buf);
    Object o = decoder.readObject();
    decoder.close();
    return o;
  }

  /**
   * Uses DataOutputStream.writeUTF, so the header and the comments are each preceded by a two-byte
   * length. The result must be read back with readUTF before the raw bytes of in.
   */
  public static byte[] toXMLDoc(String comments, byte[] in) throws IOException
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
    DataOutputStream dos = new DataOutputStream(baos);
    dos.writeUTF(XML_HEADER);
    dos.writeUTF(comments);
    dos.write(in);
    dos.flush();
    baos.flush();
    return baos.toByteArray();
  }

  /**
   * Positive PIDs show as hex plus decimal. For example, 2748 gives "0xABC(2748)"; zero or
   * negative gives "".
   */
  public static String prettyPID(int PID)
  {
    if (PID > 0)
    {
      String spid = "0x" + toHexLittleEndian(PID, true);
      spid += "(" + PID + ")";
      return spid;
    }
    return "";
  }

  public static String prettyPID(String PID)
  {
    if (PID != null)
    {
      int pos = PID.indexOf(":");
      int intPID = 0;
      int intThread = 0;
      // "pid:thread" is split at the colon and each part decoded. For example, "0x1F:2" gives
      // "0x1F:2(31:2)". Non-numeric parts throw NumberFormatException.
      if (pos == -1)
      {
        // then no thread is do it like normal
        intPID = Integer.decode(PID).intValue();
      }
      else
      {
        intPID = Integer.decode(PID.substring(0, pos)).intValue();
        intThread = Integer.decode(PID.substring(pos + 1)).intValue();
      }
      return prettyPID(intPID, intThread);
    }
    return "";
  }

  public static String prettyPID(int PID, int threadId)
  {
    // A thread id of 0 or less falls back to the PID-only form.
    if (threadId > 0)
    {
      String s = "0x" + toHexLittleEndian(PID, true);
      s += ":";
      s += toHexLittleEndian(threadId, true);
      s += "(" + PID + ":" + threadId + ")";
      return s;
    }
    return prettyPID(PID);
  }

  /**
   * Maps java.version prefixes to a code: "1.1" or "1.2" give 120, "1.3" gives 130, and anything
   * else gives 140.
   */
  public static int getJDKVersion()
  {
    String vmversion = java.lang.System.getProperty("java.version");
    int jv = 140;
    if (vmversion.startsWith("1.1") || vmversion.startsWith("1.2")){
        jv = 120;
    }else if(vmversion.startsWith("1.3")) {
        jv = 130;
    } 
    return jv;
  }

  /*
     Watch log methods
   */
  public static void watchLog(int port, PrintWriter pw, String prefix) throws Exception
  {
    ServerSocket servsock;
    try
    {
      // Binds a listening socket on port and serves log connections forever. A bind failure is
      // printed instead of thrown.
      servsock = new ServerSocket(port);
      watchLog(servsock, pw, prefix);
    }
    catch (IOException exception)
    {
      exception.printStackTrace();
    }
  }

  public static void watchLog(ServerSocket servsock, PrintWriter pw, String prefix) throws Exception
  {
    Socket socket;
    while (true)
    {
      // Each accepted connection gets an EchoLogger. accept blocks, and the loop has no exit, so
      // this call returns only by exception.
      socket = servsock.accept();
      watchLog(socket, pw, prefix);
    }

  }

  /**
   * Connects out to host:port and hands the socket to an EchoLogger. Connection errors are
   * printed, not thrown.
   */
  public static void watchLog(String host, int port, PrintWriter pw, String prefix)
  {
    Socket sock;
    try
    {
      sock = new Socket(host, port);
      watchLog(sock, pw, prefix);
    }
    catch (IOException exception)
    {
      exception.printStackTrace();
    }
  }

  /**
   * Creates the EchoLogger and keeps no reference to it.
   */
  public static void watchLog(Socket sock, PrintWriter pw, String prefix) throws IOException
  {
    new EchoLogger(sock, pw, prefix);
  }

  /*
     OS misc methods methods
   */

  public static String getOS()
  {
    return System.getProperty("os.name");
  }

  /**
   * Matches only the exact os.name values "Windows NT" and "Windows 2000", the same names the
   * command builders test.
   */
  public static boolean onNT()
  {
    String osName = getOS();
    if (osName.equals("Windows NT") || osName.equals("Windows 2000"))
      return true;
    return false;
  }

  /**
   * Case-sensitive substring test on os.name. onMAC and onXP below test the same way.
   */
  public static boolean onVMS()
  {
    String osName = getOS();
    if (osName.indexOf("VMS") != -1)
      return true;
    return false;
  }

  public static boolean onMAC()
  {
    String osName = getOS();
    if (osName.indexOf("MAC") != -1)
      return true;
    return false;
  }

  public static boolean onXP()
  {
    String osName = getOS();
    if (osName.indexOf("XP") != -1)
      return true;
    return false;
  }

  /**
   * Non-VMS systems always count as installed. On OpenVMS the start procedure must exist under
   * rdb$jdbc_home:.
   */
  public static boolean frameworkInstalled()
  {
    if (!onVMS())
      return true;
    File f = new File("rdb$jdbc_home:RDBJDBC_STARTSRV.COM");
    if (f.exists())
      return true;
    return false;
  }

  /**
     try to open up a connection to the server and then do the operation, close.
   */
  public static boolean oneShotServer(String serverNode, int serverPort, String user, String pw, String oper,
                        SocketFactory sf) throws Exception
  {
    // Returns false when the connection or any exchange fails. With oper null, reaching the server
    // and reading its welcome is enough. "maxclients" checks the client limit, and any other oper
    // is sent as a control request with the user and password.
    int serverWelcome = 0;
    int serverInstance = 0;
    String serverClientId = null;
    int serverMaxClients;
    int serverNumClients;

    Socket srvSocket = null;
    DataInputStream srvReceive = null;
    DataOutputStream srvSend = null;
    // Requests are built in this buffer and sent with flush, so each leaves as a single write on
    // the no-delay socket.
    ByteArrayOutputStream baos = new ByteArrayOutputStream(10000);
    DataOutputStream dos = new DataOutputStream(baos);
    int serverPid;
    boolean serverOK = false;
    try {
    try
    {
      if (sf != null)
        srvSocket = sf.createSocket(serverNode, serverPort);
      else
        srvSocket = new Socket(serverNode, serverPort);
      srvSocket.setTcpNoDelay(true);
    }
    catch (Exception e)
    {
      return false;
    }

    try
    {
      srvReceive = new DataInputStream(srvSocket.getInputStream());
      srvSend = new DataOutputStream(srvSocket.getOutputStream());
      // read welcome level info
      serverWelcome = srvReceive.readInt();
      // Server welcome order: welcome int, instance int, client id UTF, max clients, current
      // clients, pid.
      serverInstance = srvReceive.readInt();
      serverClientId = srvReceive.readUTF();
      serverMaxClients = srvReceive.readInt();
      serverNumClients = srvReceive.readInt();
      serverPid = srvReceive.readInt();

      // With oper null, the probe succeeds without sending anything.
      if (oper != null)
      {
        //
        //   "maxclients" - Test to see if the max number
        //                  of clients has been exceeded.
        //   otherwise    - Execute the named operation with
        //                  the server.
        //
        if (oper.equalsIgnoreCase("maxclients"))
        {
          //
          //  Check to see if we have reached the maximum
          // number of clients
          //
          if (serverMaxClients == -1 || serverMaxClients >= serverNumClients)
          {
            // -1 means no client limit. If the server is full, nothing is sent and the result
            // stays false.
            serverOK = true;
            dos.writeInt(OP_MAXCLIENTS);
            dos.writeInt(0);
            dos.writeBoolean(false);
            dos.flush();
            flush(srvSend, baos);
            serverWelcome = srvReceive.readInt();
            serverInstance = srvReceive.readInt();
          }
        }
        else
        {
          //
          //  Execute the requested operation
          //
          dos.writeInt(OP_CONTROL);
          // writeUTF throws on a null user or password, which the catch turns into false.
          dos.writeUTF(user);
          dos.writeUTF(pw);
          dos.writeUTF(oper);
          dos.writeInt(IdentImp.currentDriverVersion());
          dos.writeInt(IdentImp.currentDriverInstance());
          dos.writeInt(0);
          dos.flush();
          flush(srvSend, baos);
          // the server answers with the session's handle, or -1 and the error when it refuses
          serverOK = srvReceive.readInt() >= 0;
        }
      }
      else serverOK = true;
    }
    catch (Exception e)
    {
      return false;
    }
    }
    finally {
     
    // Runs on every path, including the early returns, so the streams and socket are always
    // released.
    if (srvReceive != null)
    {
      srvReceive.close();
    }

    if (srvSend != null)
    {
      srvSend.close();
    }
    if (srvSocket != null)
    {
     closeSocket(srvSocket);
    }        
    }
    return serverOK;
  }

  /**
   * Packs act, node as UTF and port into one message buffer.
   */
  public static byte[] packageAction(int act, String node, int port) throws Exception
  {
    ByteArrayOutputStream baOutStream = new ByteArrayOutputStream(123);
    DataOutputStream outStream = new DataOutputStream(baOutStream);
    outStream.writeInt(act);
    outStream.writeUTF(node);
    outStream.writeInt(port);
    outStream.flush();
    byte bb[] = baOutStream.toByteArray();
    baOutStream.reset();
    return bb;
  }

  // static data flushing method
  public static void flush(DataOutputStream srvSend, ByteArrayOutputStream baOutStream) throws IOException
  {
    // Sends the buffered message in one write, then resets the buffer so the caller can reuse it
    // for the next message.
    byte bb[] = baOutStream.toByteArray();
    srvSend.write(bb);
    srvSend.flush();
    baOutStream.reset();
  }

  /**
   * Replaces the stream used by all readers of Util.err.
   */
  public static void setErr(PrintStream errIn)
  {  
   err = errIn;
  }
  
  /**
   * Wraps the file stream; output goes to that file from then on.
   */
  static
  public void setErr(FileOutputStream fout)
  {
    err = new PrintStream(fout);
  }
  
  static
  public PrintStream getErr()
  {
   return err;
  }
  
  /**
   * Replaces the shared Util.out stream.
   */
  public static void setOut(PrintStream outIn)
  {
    out = outIn;
  }

  
  static
  public void setOut(FileOutputStream fout)
  {
    out = new PrintStream(fout);
  }
  
  public PrintStream getOut()
  {
    return out;
  }
    
  /**
   * Creates or truncates the file and writes data in one call.
   */
  public static void writeFile(String fileSpec, byte[] data) throws Exception
  {
    FileOutputStream fs = new FileOutputStream(fileSpec);
    fs.write(data);
    fs.flush();
    fs.close();
  }

  /**
   * Returns null for a null or empty name, a missing or unreadable file, or an empty file.
   * Otherwise it returns a buffer the size of the file.
   */
  public static byte[] readFileIntoBytes(String fileSpec) throws Exception
  {
    byte[] out;
    int siz;
    int totalSiz = 0;
    // A Java byte array holds at most Integer.MAX_VALUE elements, so a file at or above that size
    // is rejected with RdbException 99068.
    long maxSize = Integer.MAX_VALUE;  // the most a byte array holds

    if (fileSpec == null || fileSpec.equals(""))
      return null;
    File fl = new File(fileSpec);
    if (!fl.exists() || !fl.canRead())
      return null;
    long fileSiz = fl.length();
    if (fileSiz == 0)
      return null;
    if (fileSiz >= maxSize)
      throw new RdbException(99068, new String[]{"FileTooLarge : " + fileSiz});
    out = new byte[(int) fileSiz];
    FileInputStream fs = new FileInputStream(fl);
    // Reads in chunks sized by available() and stops when the array is full or available() reports
    // 0.
    while (totalSiz < out.length && (siz = fs.available()) > 0)
    {
      siz = fs.read(out, totalSiz, Math.min(siz, out.length - totalSiz));
      totalSiz += siz;
    }
    fs.close();
    return out;
  }

  /**
   * Java serialization of obj; null gives null. obj and its fields must be Serializable, or
   * NotSerializableException is thrown.
   */
  public static byte[] serializeObject(Object obj) throws IOException
  {
    if (obj == null) {
        return null;
    }
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    ObjectOutputStream objStream = new ObjectOutputStream(byteStream);  
    objStream.writeObject(obj);
    objStream.flush();
    return byteStream.toByteArray();
  }
  
  /**
   * Rebuilds an object from serializeObject's bytes; null gives null. Missing classes throw
   * ClassNotFoundException.
   */
  public static Object deserializeObject(byte[] bytes) throws ClassNotFoundException, IOException 
  {
    if (bytes == null) {
        return null;
    }
    ByteArrayInputStream byteInput = new ByteArrayInputStream(bytes);
    return new ObjectInputStream(byteInput).readObject();
  }

  /**
     strips all whitespace characters from a string.
   */
  public static String removeWhitespace(String in)
  {
    // Drops every character for which Character.isWhitespace is true. For example, " a b\t" gives
    // "ab".
    if ( in == null )
      return null;
    int len = in.length();
    if (len == 0)  return ""; 
    char inB[] = in.toCharArray();
    StringBuffer sb2 = new StringBuffer(len);
    for ( int i=0; i < len; i++ )
    {
      if ( !Character.isWhitespace(inB[i]) )
        sb2.append(inB[i]);
    }
    return sb2.toString();
  }
  
  
  /**
   * ISO-8859-1 maps chars 0-255 one-to-one onto bytes, so a dbkey carried in a String converts to
   * its raw bytes without loss.
   */
  public static byte[] getDbkeyBytes(String dbk) throws SQLException
  {
    try {
       return dbk.getBytes("ISO-8859-1");
    }catch(UnsupportedEncodingException e){
      throw new RdbException(99064);
    }
  }
  
  /**
   * The inverse of getDbkeyBytes: each byte becomes one char 0-255.
   */
  public static String putDbkeyBytes(byte[] dbkBytes) throws SQLException
  {
    try {
       return new String(dbkBytes, "ISO-8859-1");
    }catch(UnsupportedEncodingException e){
      throw new RdbException(99064);
    }
  }
  
  
  /**
   * Copies every system property whose name starts with "oracle.rdb.jdbc.", in any case, into p.
   * For example, -Doracle.rdb.jdbc.Port=1701 puts port=1701. p is returned to allow chaining.
   */
  public static Properties loadFromSystemProperties(Properties p)
  {
    int numFound = 0;
    java.util.Properties sys = java.lang.System.getProperties();
    Enumeration e = sys.propertyNames();
    while (e.hasMoreElements())
    {
      String nam = (String) e.nextElement();
      String lcnam = nam.toLowerCase();
      if (lcnam.startsWith("oracle.rdb.jdbc."))
      {
        String prop = sys.getProperty(nam);
        // 16 is the length of "oracle.rdb.jdbc.", so this keeps the lowercase suffix as the
        // keyword.
        String lc = lcnam.substring(16);
        // When p has a cli, the keyword is replaced by the form getCanonicalKeyword returns, so
        // aliases land on one key.
        if (p.cli != null)
          lc = p.cli.getCanonicalKeyword(lc);
        p.put(lc, prop);
        numFound++;
      }
    }
    return p;
  }

  
  public static String getSystemProperty(String nam) 
  {
    java.util.Properties sys = java.lang.System.getProperties();
    return sys.getProperty(nam);
  }
    

  /**
   * Unlike loadFromSystemProperties, this lookup is case-sensitive on both the prefix and nam.
   */
  public static String getRdbSystemProperty(String nam) 
  {
    java.util.Properties sys = java.lang.System.getProperties();
    return sys.getProperty("oracle.rdb.jdbc." + nam);
  }
  
  /**
   * Compares against "localhost", which toIP resolves to this host's address.
   */
  public static boolean sameAsThisNode(String node1, String node1IPIn) 
  {
    return sameNode(node1, node1IPIn, "localhost");
  }
  
  /**
   * True if the names match, or if node2's address equals either the supplied IP for node1 or
   * node1's resolved address.
   */
  public static boolean sameNode(String node1, String node1IPIn, String node2) 
  {
    /*
       the use logic - is to see if the input node (DNS or IP,)
       is the same as the local host or local IP
     */
    String nodeIP1_1 = node1IPIn;
    String nodeIP1_2 = toIP(node1);
    String nodeIP2 = toIP(node2);

    // Each unresolved address gets a different placeholder, so two failed lookups never compare
    // equal.
    if ( nodeIP1_1 == null) nodeIP1_1 = "1<<UNKNOWN>>";
    if ( nodeIP1_2 == null) nodeIP1_2 = "2<<UNKNOWN>>";
    if ( nodeIP2 == null) nodeIP2 = "3<<UNKNOWN>>";
    
    if (
        (node1 != null && node2 != null && node1.equals(node2) ) ||
        nodeIP1_1.equals(nodeIP2) ||
        nodeIP1_2.equals(nodeIP2))
        return true;
    return false;
  }
  
  /**
   * A new BitSet starts with every bit clear; siz only sizes it, and a negative siz throws.
   */
  public static BitSet allClearBitSet(int siz)
  {
    return new BitSet(siz);
  }
  
  /**
   * set(0, siz) sets bits 0 through siz-1. For example, siz 3 gives {0, 1, 2}.
   */
  public static BitSet allSetBitSet(int siz)
  {
    BitSet bs = new BitSet(siz);
    bs.set(0,siz);
    return bs;
  }
  
}
