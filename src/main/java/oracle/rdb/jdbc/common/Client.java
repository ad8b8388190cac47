/*
 * Encodes driver operations as requests to the thin server and decodes the replies. Each public
 * operation boxes its arguments into an Object array and hands it to call, which writes them with
 * their tags into the buffer req. flush then sends any queued no-reply requests ahead of this one,
 * followed by this request's header and the buffered arguments, and reads the status. call next
 * reads the result, the new state of each argument that changes accepts, and the last dbkey,
 * copying changed arguments back into the caller's objects. The column getters answer from the
 * cursor's row cache without a round trip; FetchRow, FetchRowS and ExecuteInto fill that cache.
 */
package oracle.rdb.jdbc.common;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Vector;

import oracle.rdb.jdbc.util.Util;

/**
 * The thin client's end of the wire. A request is its operation code, the number of its
 * arguments, whether it wants a reply, and the arguments; a reply is a status (0 when the
 * operation worked), then the result, the arguments the operation changed (cursors and arrays)
 * and the last dbkey; a failed operation answers its error code, SQLState and message instead.
 * Values travel with a one-letter type tag (writeValue / readValue), which the thin server uses
 * as well.
 */
public class Client implements ConstantsImp {

  /**
   * Streams of the socket to the thin server; redirect replaces both, and every request and reply
   * after that uses the new pair.
   */
  DataInputStream receive;
  DataOutputStream send;
  int traceLevel;
  /**
   * The owning Rdb, whose send queue, statistics, server facts and lastDbk this class reads and
   * writes.
   */
  AbstractThinRdb RL;
  /**
   * Operation code of the request being built: call sets it and flush writes it. Both this field
   * and reqBytes belong to the Client as a whole, with no lock, so two calls at once on one Client
   * would mix their requests.
   */
  int reqOp;
  /**
   * Arguments of the pending request, written through req. flush copies them after the 9-byte
   * header and resets the buffer. call also resets it when encoding or the network fails, so stale
   * arguments never lead the next request.
   */
  ByteArrayOutputStream reqBytes = new ByteArrayOutputStream(256);
  DataOutputStream req = new DataOutputStream(reqBytes);

  public Client(DataInputStream in, DataOutputStream out, int traceLevel, AbstractThinRdb rl) {
    receive = in;
    send = out;
    this.traceLevel = traceLevel;
    RL = rl;
  }

  /**
   * Only the streams change; reqBytes, reqOp and RL stay as they were.
   */
  public void redirect(DataInputStream in, DataOutputStream out) throws Exception {
    receive = in;
    send = out;
  }

  public DataOutputStream getOutStream() throws Exception {
    return send;
  }

  public void cleanup() throws Exception {
    // The finally block closes receive even when closing send throws; that exception then still
    // propagates.
    try {
      send.close();
    } finally {
      receive.close();
    }
  }

  /**
   * Sends what the send queue holds, then the request built in req; with waitForReply the status
   * of the reply is read, and a failure is thrown as an RdbException.
   */
  public void flush(String caller, boolean waitForReply, int numArgs) throws Exception {
    // Bit 4096 of the trace level logs every request with its op code and argument count.
    if (RL.tracing(4096))
      Debug.method(RL, this, caller, new Object[] { new Integer(reqOp), new Integer(numArgs) });
    RL.getStats().startTimer(Statistics.STAT_NETWORK_TIME);
    // Queued no-reply requests go out first, on the same stream, so the server runs them before
    // this request and its reply is the next thing to read.
    sendQueue();
    send.writeInt(reqOp);
    send.writeInt(numArgs);
    send.writeBoolean(waitForReply);
    reqBytes.writeTo(send);
    // Header bytes are 4 for the op, 4 for the argument count and 1 for the boolean, hence the 9.
    // A request with a 24-byte argument buffer counts 33. Bytes written by sendQueue are not part
    // of this count.
    RL.getStats().incrStat(Statistics.STAT_NET_BYTES_SENT, reqBytes.size() + 9);
    // The buffer is emptied before the reply is read, so it is already clear when the failure
    // branch below throws.
    reqBytes.reset();
    send.flush();
    // A reply's leading int is the status, and only a nonzero status carries the error code,
    // SQLState and message. Without waitForReply nothing is read and the server's answer, if any,
    // stays unread.
    if (waitForReply && receive.readInt() != 0) {
      int code = receive.readInt();
      String state = receive.readUTF();
      String msg = receive.readUTF();
      RL.getStats().incrStat(Statistics.STAT_EXCEPTIONS, 1);
      // The network timer is closed here too, so a failing request still counts its time as well
      // as one exception.
      RL.getStats().endTimerAndIncrement(Statistics.STAT_NETWORK_TIME);
      throw new RdbException(msg, state, code);
    }
    RL.getStats().endTimerAndIncrement(Statistics.STAT_NETWORK_TIME);
  }

  /**
   * Writes the requests of the send queue, which want no reply, and empties it.
   */
  public void sendQueue() throws Exception {
    Queue q = RL.sendQueue;
    // Each entry goes out as a complete request with the reply flag false, its arguments written
    // straight to send rather than through reqBytes.
    for (int i = 0; i < q.size(); i++) {
      Object[] args = q.getArgs(i);
      send.writeInt(q.getOp(i));
      send.writeInt(args.length);
      send.writeBoolean(false);
      for (int j = 0; j < args.length; j++)
        writeValue(send, args[j]);
    }
    // The queue is cleared only after every entry has been written; if a write throws, the entries
    // stay queued.
    q.clear();
  }

  /**
   * Runs the named operation on the server and returns its result.
   */
  public Object call(String name, Object[] args) throws SQLException {
    // The name is mapped with opCode, and the reply is always awaited. An unknown name gives op
    // -1, which is still sent.
    return call(opCode(name), name, args, true);
  }

  public Object call(int op, String name, Object[] args, boolean waitForReply)
      throws SQLException {
    try {
      reqOp = op;
      for (int i = 0; i < args.length; i++)
        writeValue(req, args[i]);
      // flush throws RdbException on a failing status, and the first catch passes that
      // SQLException on unchanged.
      flush(name, waitForReply, args.length);
      if (!waitForReply)
        return null;
      // The reply has a fixed order: the result, then one value for each argument that changes
      // accepts, in argument order, then the dbkey. This loop reads exactly that count and order,
      // so the server must send the same.
      Object res = readValue(receive, RL);
      for (int i = 0; i < args.length; i++) {
        if (changes(args[i]))
          update(args[i], readValue(receive, RL));
      }
      // The trailing dbkey is read on every successful reply and replaces lastDbk. A null tag
      // ('N') sets it to null.
      RL.lastDbk = (byte[]) readValue(receive, RL);
      return res;
    } catch (SQLException se) {
      throw se;
    } catch (Exception e) {
      // Any other failure, such as an IOException or a bad tag, is wrapped as error 99009 after
      // the argument buffer is cleared.
      reqBytes.reset();
      throw new RdbException(99009, e);
    }
  }

  public static int opCode(String name) {
    // Three names have codes of their own. Every other name maps to OP_FIRST plus its index in
    // OP_NAMES, so the name at index 2 gets OP_FIRST + 2. The match is exact and case-sensitive,
    // and a name found nowhere gives -1.
    if (name.equals("Connect"))
      return OP_CONNECT;
    if (name.equals("ExecuteImmed"))
      return OP_IMMEDIATE;
    if (name.equals("ReleaseStmt"))
      return OP_RELEASE;
    for (int i = 0; i < OP_NAMES.length; i++) {
      if (OP_NAMES[i].equals(name))
        return OP_FIRST + i;
    }
    return -1;
  }

  public static String opName(int op) {
    // Inverse of opCode: the three special codes first, then codes in the range OP_FIRST up to
    // OP_FIRST + OP_NAMES.length - 1 by index. Anything else gives null.
    switch (op) {
    case OP_CONNECT:
      return "Connect";
    case OP_IMMEDIATE:
      return "ExecuteImmed";
    case OP_RELEASE:
      return "ReleaseStmt";
    }
    if (op >= OP_FIRST && op < OP_FIRST + OP_NAMES.length)
      return OP_NAMES[op - OP_FIRST];
    return null;
  }

  /**
   * Whether an operation may change this argument, so the reply carries it back.
   */
  public static boolean changes(Object o) {
    // A null argument and a boxed scalar are not carried back; cursors and int or long arrays are.
    return o instanceof Cursor || o instanceof int[] || o instanceof long[];
  }

  /**
   * Changes land in the caller's own objects, so references the caller holds see the new values.
   */
  static void update(Object orig, Object now) {
    if (orig instanceof int[]) {
      // arraycopy copies as many elements as the caller's array holds. A reply array shorter than
      // that makes arraycopy throw IndexOutOfBoundsException.
      System.arraycopy(now, 0, orig, 0, ((int[]) orig).length);
    } else if (orig instanceof long[]) {
      System.arraycopy(now, 0, orig, 0, ((long[]) orig).length);
    } else if (orig instanceof TableCursor) {
      // Only the handles, column count, null flags, cid and blob types come back. CTX, varNum,
      // dirIn, subType, tableName and the row cache stay as the client set them.
      TableCursor o = (TableCursor) orig;
      TableCursor n = (TableCursor) now;
      o.sHandle = n.sHandle;
      o.cHandle = n.cHandle;
      o.pHandle = n.pHandle;
      o.numCols = n.numCols;
      o.nulls = n.nulls;
      o.cid = n.cid;
      o.blobTypes = n.blobTypes;
    } else {
      ((Cursor) orig).cHandle = ((Cursor) now).cHandle;
    }
  }

  /**
   * Every value starts with a one-byte tag, so the reader can rebuild its type. For example
   * Integer 7 takes 5 bytes: 'I' then 00 00 00 07. The order of the instanceof checks matters:
   * TableCursor, Queue and String[] are tested before the general cases below them.
   */
  public static void writeValue(DataOutputStream out, Object o) throws IOException {
    if (o == null) {
      out.writeByte('N');
    } else if (o instanceof Integer) {
      out.writeByte('I');
      out.writeInt(((Integer) o).intValue());
    } else if (o instanceof Long) {
      out.writeByte('J');
      out.writeLong(((Long) o).longValue());
    } else if (o instanceof Boolean) {
      out.writeByte('Z');
      out.writeBoolean(((Boolean) o).booleanValue());
    } else if (o instanceof Byte) {
      out.writeByte('B');
      out.writeByte(((Byte) o).byteValue());
    } else if (o instanceof Short) {
      out.writeByte('S');
      out.writeShort(((Short) o).shortValue());
    } else if (o instanceof Float) {
      out.writeByte('F');
      out.writeFloat(((Float) o).floatValue());
    } else if (o instanceof Double) {
      out.writeByte('D');
      out.writeDouble(((Double) o).doubleValue());
    } else if (o instanceof String) {
      out.writeByte('T');
      // A String goes as UTF-8 bytes after an int length, so "ab" takes 7 bytes: 'T', the length 2
      // and the 2 bytes. Unlike writeUTF, this has no 65535-byte limit.
      writeBytes(out, ((String) o).getBytes("UTF-8"));
    } else if (o instanceof byte[]) {
      out.writeByte('[');
      writeBytes(out, (byte[]) o);
    } else if (o instanceof int[]) {
      int[] a = (int[]) o;
      out.writeByte('i');
      out.writeInt(a.length);
      for (int i = 0; i < a.length; i++)
        out.writeInt(a[i]);
    } else if (o instanceof long[]) {
      long[] a = (long[]) o;
      out.writeByte('l');
      out.writeInt(a.length);
      for (int i = 0; i < a.length; i++)
        out.writeLong(a[i]);
    } else if (o instanceof TableCursor) {
      TableCursor tc = (TableCursor) o;
      out.writeByte('C');
      // The cursor's fields go in a fixed order, which readValue's 'C' case reads back field for
      // field. Its nested values go with their own tags, so a null tableName becomes 'N'.
      out.writeInt(tc.CTX);
      out.writeInt(tc.sHandle);
      out.writeInt(tc.cHandle);
      out.writeInt(tc.pHandle);
      out.writeInt(tc.varNum);
      out.writeBoolean(tc.dirIn);
      out.writeInt(tc.subType);
      out.writeInt(tc.numCols);
      writeValue(out, tc.tableName);
      writeValue(out, tc.cid);
      writeValue(out, tc.blobTypes);
      writeValue(out, tc.nulls);
    } else if (o instanceof Queue) {
      Queue q = (Queue) o;
      out.writeByte('Q');
      out.writeInt(q.size());
      // Each queued entry is its op code followed by its argument array as a nested tagged value.
      for (int i = 0; i < q.size(); i++) {
        out.writeInt(q.getOp(i));
        writeValue(out, q.getArgs(i));
      }
    } else if (o instanceof String[]) {
      // String[] keeps its own tag so readValue can rebuild a String[], which callers such as
      // GetServers cast to.
      writeArray(out, 'A', (Object[]) o);
    } else if (o instanceof Object[] && o.getClass() == Object[].class) {
      writeArray(out, 'O', (Object[]) o);
    } else if (o instanceof Vector) {
      writeArray(out, 'V', ((Vector) o).toArray());
    } else {
      // Any type not handled above is sent as Java serialization bytes from Util.serializeObject,
      // read back with Util.deserializeObject.
      out.writeByte('R');
      writeBytes(out, Util.serializeObject(o));
    }
  }

  static void writeBytes(DataOutputStream out, byte[] b) throws IOException {
    out.writeInt(b.length);
    out.write(b);
  }

  static void writeArray(DataOutputStream out, char tag, Object[] a) throws IOException {
    out.writeByte(tag);
    out.writeInt(a.length);
    for (int i = 0; i < a.length; i++)
      writeValue(out, a[i]);
  }

  /**
   * Reads a value that writeValue wrote; a cursor is made over rl.
   */
  public static Object readValue(DataInputStream in, Rdb rl) throws Exception {
    // The tag is read as a signed byte; all the tags used are ASCII, so they compare directly with
    // the char cases.
    int tag = in.readByte();
    switch (tag) {
    case 'N':
      return null;
    case 'I':
      return new Integer(in.readInt());
    case 'J':
      return new Long(in.readLong());
    case 'Z':
      return new Boolean(in.readBoolean());
    case 'B':
      return new Byte(in.readByte());
    case 'S':
      return new Short(in.readShort());
    case 'F':
      return new Float(in.readFloat());
    case 'D':
      return new Double(in.readDouble());
    case 'T':
      return new String(readBytes(in), "UTF-8");
    case '[':
      return readBytes(in);
    case 'i': {
      int[] a = new int[in.readInt()];
      for (int i = 0; i < a.length; i++)
        a[i] = in.readInt();
      return a;
    }
    case 'l': {
      long[] a = new long[in.readInt()];
      for (int i = 0; i < a.length; i++)
        a[i] = in.readLong();
      return a;
    }
    case 'C': {
      int ctx = in.readInt();
      int sHandle = in.readInt();
      // The cursor is built over rl with the context and statement handle read first; the rest is
      // read in the order writeValue wrote it.
      TableCursor tc = new TableCursor(rl, ctx, sHandle);
      tc.cHandle = in.readInt();
      tc.pHandle = in.readInt();
      tc.varNum = in.readInt();
      tc.dirIn = in.readBoolean();
      tc.subType = in.readInt();
      tc.numCols = in.readInt();
      tc.tableName = (String) readValue(in, rl);
      tc.cid = (String) readValue(in, rl);
      tc.blobTypes = (byte[]) readValue(in, rl);
      tc.nulls = (byte[]) readValue(in, rl);
      return tc;
    }
    case 'Q': {
      int n = in.readInt();
      // The entry count sizes the rebuilt Queue, and each entry's argument array is read as a
      // nested tagged value and cast to Object[].
      Queue q = new Queue(n, rl, false);
      for (int i = 0; i < n; i++)
        q.addEntry(in.readInt(), (Object[]) readValue(in, rl));
      return q;
    }
    case 'A':
    case 'O':
    case 'V': {
      int n = in.readInt();
      // 'A' rebuilds a String[] and 'O' a plain Object[]. 'V' reads into an Object[] first and
      // then copies it into a Vector of the same size.
      Object[] a = (tag == 'A') ? new String[n] : new Object[n];
      for (int i = 0; i < n; i++)
        a[i] = readValue(in, rl);
      if (tag == 'V') {
        Vector v = new Vector(n);
        for (int i = 0; i < n; i++)
          v.addElement(a[i]);
        return v;
      }
      return a;
    }
    case 'R':
      return Util.deserializeObject(readBytes(in));
    }
    // An unknown tag ends the read with an IOException. call and fromBytes turn it into error
    // 99009.
    throw new IOException("bad value tag " + tag);
  }

  static byte[] readBytes(DataInputStream in) throws IOException {
    // readFully blocks until the whole length has arrived and throws EOFException if the stream
    // ends first.
    byte[] b = new byte[in.readInt()];
    in.readFully(b);
    return b;
  }

  /**
   * A value as bytes, the way it travels (a row, GetRow / SetRow).
   */
  public static byte[] toBytes(Object o) throws SQLException {
    // Uses the same tagged encoding as the wire, into memory, so the result can be decoded by
    // fromBytes or by the server.
    try {
      ByteArrayOutputStream bo = new ByteArrayOutputStream();
      writeValue(new DataOutputStream(bo), o);
      return bo.toByteArray();
    } catch (IOException e) {
      throw new RdbException(99009, e);
    }
  }

  public static Object fromBytes(byte[] b, Rdb rl) throws SQLException {
    try {
      return readValue(new DataInputStream(new java.io.ByteArrayInputStream(b)), rl);
    } catch (Exception e) {
      throw new RdbException(99009, e);
    }
  }

  /**
   * Reads the whole stream into memory in 4096-byte chunks until read reports no more bytes. The
   * stream is left open.
   */
  static byte[] readAll(InputStream x) throws SQLException {
    try {
      ByteArrayOutputStream bo = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      int n;
      while ((n = x.read(buf)) > 0)
        bo.write(buf, 0, n);
      return bo.toByteArray();
    } catch (IOException e) {
      throw new RdbException(99009, e);
    }
  }

  /**
   * The value of the cursor's column varNum in its current row, from the row cache.
   */
  Object value(TableCursor tc) throws SQLException {
    // Served from the row cache with no round trip, which is why every column getter below needs a
    // row already fetched into tc.cache.
    return tc.cache.value(tc.varNum);
  }

  public String getClientPID() {
    return RL.clientPID;
  }

  public String getClientExecutorName() {
    return RL.executorName;
  }

  public String getServerTypeName() {
    return RL.serverTypeName;
  }

  public String getServerName() {
    return RL.serverName;
  }

  public int getDefaultFetchSize() {
    return RL.defaultFetchSize;
  }

  /**
   * Prepares are counted in the statistics before the request is sent, so a failing prepare is
   * counted too. vars comes back updated through update.
   */
  public int PrepareStmt(int ctx, int ttype, int flags, String stmtStr, String tab, int[] vars) throws SQLException {
    RL.getStats().incrStat(Statistics.STAT_PREPARES, 1);
    return ((Integer) call("PrepareStmt", new Object[] { new Integer(ctx), new Integer(ttype), new Integer(flags), stmtStr, tab, vars })).intValue();
  }

  public int PrepareCachedStmt(TableCursor tc) throws SQLException {
    return ((Integer) call("PrepareCachedStmt", new Object[] { tc })).intValue();
  }

  public int DescribeSel(TableCursor tc) throws SQLException {
    return ((Integer) call("DescribeSel", new Object[] { tc })).intValue();
  }

  public int DescribeParm(TableCursor tc) throws SQLException {
    return ((Integer) call("DescribeParm", new Object[] { tc })).intValue();
  }

  public int ExecuteStmt(TableCursor tc) throws SQLException {
    return ((Integer) call("ExecuteStmt", new Object[] { tc })).intValue();
  }

  public int ExecuteImmed(int ctx, int stmtType, String stmtStr) throws SQLException {
    RL.getStats().incrStat(Statistics.STAT_IMMEDIATES, 1);
    return ((Integer) call("ExecuteImmed", new Object[] { new Integer(ctx), new Integer(stmtType), stmtStr })).intValue();
  }

  public int[] ExecuteBatch(Queue q) throws SQLException {
    return (int[]) call("ExecuteBatch", new Object[] { q });
  }

  /**
   * The row the statement gives comes along into the cursor's row cache, for GetRow.
   */
  public int ExecuteInto(TableCursor tc) throws SQLException {
    // An ExecuteInto that returns a row count above 0 costs a second round trip, GetRow, to bring
    // the row along. With 0 the cache is loaded with an empty Vector.
    int n = ((Integer) call("ExecuteInto", new Object[] { tc })).intValue();
    Vector rows = new Vector(1);
    if (n > 0)
      rows.addElement(call("GetRow", new Object[] { tc }));
    // The cache is created on first use and then kept, and next makes the loaded row current for
    // the getters.
    if (tc.cache == null)
      tc.cache = new RowCache();
    tc.cache.load(rows, RL);
    tc.cache.next();
    return n;
  }

  public int ExecuteInsert(TableCursor tc) throws SQLException {
    return ((Integer) call("ExecuteInsert", new Object[] { tc })).intValue();
  }

  public int DeclareCurs(int ctx, String c_name, int sHandle, int insert) throws SQLException {
    return ((Integer) call("DeclareCurs", new Object[] { new Integer(ctx), c_name, new Integer(sHandle), new Integer(insert) })).intValue();
  }

  public int DeclareCurs(TableCursor tc, String c_name, int insert) throws SQLException {
    return ((Integer) call("DeclareCurs", new Object[] { tc, c_name, new Integer(insert) })).intValue();
  }

  public int OpenCurs(Cursor c) throws SQLException {
    return ((Integer) call("OpenCurs", new Object[] { c })).intValue();
  }

  public long OpenBlobCurs(int ctx, int cHandle, byte [] dbkey, int[] counts) throws SQLException {
    return ((Long) call("OpenBlobCurs", new Object[] { new Integer(ctx), new Integer(cHandle), dbkey, counts })).longValue();
  }

  public int DecBlobCurs(int ctx, int cHandle, int varNum, int prefetched, int insert) throws SQLException {
    return ((Integer) call("DecBlobCurs", new Object[] { new Integer(ctx), new Integer(cHandle), new Integer(varNum), new Integer(prefetched), new Integer(insert) })).intValue();
  }

  public int DecBlobCursCol(int ctx, String tab, String col, int insert) throws SQLException {
    return ((Integer) call("DecBlobCursCol", new Object[] { new Integer(ctx), tab, col, new Integer(insert) })).intValue();
  }

  public int DeleteRow(TableCursor tc, byte[] dbk) throws SQLException {
    return ((Integer) call("DeleteRow", new Object[] { tc, dbk })).intValue();
  }

  public int UpdateRow(TableCursor tc, byte[] dbk) throws SQLException {
    return ((Integer) call("UpdateRow", new Object[] { tc, dbk })).intValue();
  }

  public byte[] InsertRow(TableCursor tc) throws SQLException {
    call("InsertRow", new Object[] { tc });
    // The new row's dbkey is the trailing dbkey of the InsertRow reply, which call has just stored
    // in lastDbk.
    return RL.lastDbk;
  }

  public int RefreshRow(TableCursor tc, byte[] dbkey) throws SQLException {
    call("RefreshRow", new Object[] { tc, dbkey });
    // Two round trips: RefreshRow rereads the row on the server, then GetRow's answer is decoded
    // with fromBytes into an Object[] and made the current cache row. The method always returns 0.
    tc.cache.setCurrent((Object[]) fromBytes((byte[]) call("GetRow", new Object[] { tc }), RL));
    return 0;
  }

  public int FetchRow(TableCursor tc, int fetchSize, int action) throws SQLException {
    // The server answers with a Vector of rows, which replaces what the cursor's cache holds. The
    // count returned is the number of rows in that batch, and tc.cache must already exist.
    Vector rows = (Vector) call("FetchRow", new Object[] { tc, new Integer(fetchSize),
      new Integer(action) });
    tc.cache.load(rows, RL);
    return rows.size();
  }

  public boolean IsEmpty(TableCursor tc) throws SQLException {
    return ((Boolean) call("IsEmpty", new Object[] { tc })).booleanValue();
  }

  public int PrefetchRow(TableCursor tc) throws SQLException {
    return ((Integer) call("PrefetchRow", new Object[] { tc })).intValue();
  }

  public int FetchRowS(TableCursor tc, boolean abs, int pos, boolean posOnly, int fetchSize) throws SQLException {
    // The server positions the cursor (absolute or relative to pos) and answers the row number.
    // Only when that number is above 0 is the row fetched with a second call.
    int row = ((Integer) call("FetchRowS", new Object[] { tc, new Boolean(abs), new Integer(pos),
      new Boolean(posOnly), new Integer(fetchSize) })).intValue();
    Vector rows = new Vector(1);
    if (row > 0)
      rows.addElement(call("GetRow", new Object[] { tc }));
    // The cache must already exist here, unlike in ExecuteInto. With row 0 an empty Vector is
    // loaded, so the cache holds no row.
    tc.cache.load(rows, RL);
    tc.cache.next();
    return row;
  }

  public int FetchRowS(TableCursor tc, boolean abs, int pos) throws SQLException {
    // Shorthand for a full fetch of one row, not only a positioning.
    return FetchRowS(tc, abs, pos, false, 1);
  }

  public byte[] FetchBlobSeg(int ctx, int cHandle, int segSize) throws SQLException {
    return (byte[]) call("FetchBlobSeg", new Object[] { new Integer(ctx), new Integer(cHandle), new Integer(segSize) });
  }

  public Vector FetchBlob(int ctx, int cHandle, byte [] dbkey, long[] counts) throws SQLException {
    return (Vector) call("FetchBlob", new Object[] { new Integer(ctx), new Integer(cHandle), dbkey, counts });
  }

  public byte[] ReadBlob(int ctx, int sHandle, String tableName, String colName, byte[] dbkey) throws SQLException {
    return (byte[]) call("ReadBlob", new Object[] { new Integer(ctx), new Integer(sHandle), tableName, colName, dbkey });
  }

  public Object[] GetACL(int ctx, int sHandle, String tableName, String colName, byte[] dbkey) throws SQLException {
    return (Object[]) call("GetACL", new Object[] { new Integer(ctx), new Integer(sHandle), tableName, colName, dbkey });
  }

  public int WriteBlobSeg(int ctx, int cHandle, String sep, byte[] seg) throws SQLException {
    return ((Integer) call("WriteBlobSeg", new Object[] { new Integer(ctx), new Integer(cHandle), sep, seg })).intValue();
  }

  public int WriteBlob(int ctx, int sHandle, String tableName, String colName, byte [] dbkey, byte[] bb) throws SQLException {
    return ((Integer) call("WriteBlob", new Object[] { new Integer(ctx), new Integer(sHandle), tableName, colName, dbkey, bb })).intValue();
  }

  public int WriteClob(int ctx, int sHandle, String tableName, String colName, byte [] dbkey, String str) throws SQLException {
    return ((Integer) call("WriteClob", new Object[] { new Integer(ctx), new Integer(sHandle), tableName, colName, dbkey, str })).intValue();
  }

  public int GetRowCount() throws SQLException {
    return ((Integer) call("GetRowCount", new Object[0])).intValue();
  }

  public byte[] GetRow(TableCursor tc) throws SQLException {
    // Answers locally: the cache's current row is encoded with toBytes, the same form RefreshRow
    // decodes from the server's GetRow.
    return toBytes(tc.cache.current());
  }

  public void SetRow(TableCursor tc, int numCols, byte[] bb) throws SQLException {
    // The row bytes travel as a byte array ('['), so the server decodes them itself.
    call("SetRow", new Object[] { tc, new Integer(numCols), bb });
  }

  public int GetColCount(TableCursor tc) throws SQLException {
    return ((Integer) call("GetColCount", new Object[] { tc })).intValue();
  }

  public int GetParCount(TableCursor tc) throws SQLException {
    return ((Integer) call("GetParCount", new Object[] { tc })).intValue();
  }

  public int CloseCurs(Cursor c, boolean release) throws SQLException {
    return ((Integer) call("CloseCurs", new Object[] { c, new Boolean(release) })).intValue();
  }

  public int ReleaseStmt(TableCursor tc) throws SQLException {
    return ((Integer) call("ReleaseStmt", new Object[] { tc })).intValue();
  }

  public int StartTrans(int ctx, int trans) throws SQLException {
    return ((Integer) call("StartTrans", new Object[] { new Integer(ctx), new Integer(trans) })).intValue();
  }

  public int SetDefTrans(int ctx, int autoCommit, int trans, int wait, int forceTT, int txAuto) throws SQLException {
    return ((Integer) call("SetDefTrans", new Object[] { new Integer(ctx), new Integer(autoCommit), new Integer(trans), new Integer(wait), new Integer(forceTT), new Integer(txAuto) })).intValue();
  }

  public int CommitTrans(int ctx) throws SQLException {
    return ((Integer) call("CommitTrans", new Object[] { new Integer(ctx) })).intValue();
  }

  public int RollTrans(int ctx) throws SQLException {
    return ((Integer) call("RollTrans", new Object[] { new Integer(ctx) })).intValue();
  }

  public int Disconnect(int ctx, boolean fin) throws SQLException {
    // Disconnects are counted only after a successful reply, since a failing call throws before
    // these lines.
    int n = ((Integer) call("Disconnect", new Object[] { new Integer(ctx), new Boolean(fin) })).intValue();
    RL.getStats().incrStat(Statistics.STAT_DISCONNECTS, 1);
    RL.getStats().setLastDisconnect();
    return n;
  }

  public String GetStrVal(TableCursor tc) throws SQLException {
    return CommonRdb.toStr(value(tc));
  }

  public byte[] GetBinVal(TableCursor tc, String encName) throws SQLException {
    return CommonRdb.toBytes(value(tc));
  }

  public byte GetByteVal(TableCursor tc) throws SQLException {
    // The value is taken as a long and narrowed, so the high bits are lost: 300 becomes 44, the
    // low byte of 300. The short and int getters narrow in the same way.
    return (byte) CommonRdb.toLong(value(tc));
  }

  public short GetShortVal(TableCursor tc) throws SQLException {
    return (short) CommonRdb.toLong(value(tc));
  }

  public int GetIntVal(TableCursor tc) throws SQLException {
    return (int) CommonRdb.toLong(value(tc));
  }

  public long GetLongVal(TableCursor tc) throws SQLException {
    return CommonRdb.toLong(value(tc));
  }

  public String GetDateVal(TableCursor tc) throws SQLException {
    return CommonRdb.toStr(value(tc));
  }

  public long GetDateValL(TableCursor tc) throws SQLException {
    return CommonRdb.toMillis(value(tc));
  }

  public byte[] GetDateValB(TableCursor tc) throws SQLException {
    return CommonRdb.toBytes(new Long(CommonRdb.toMillis(value(tc))));
  }

  public float GetFloatVal(TableCursor tc) throws SQLException {
    return (float) CommonRdb.toDouble(value(tc));
  }

  public double GetDoubleVal(TableCursor tc) throws SQLException {
    return CommonRdb.toDouble(value(tc));
  }

  public void SetStrVal(TableCursor tc, String varVal, boolean bat) throws SQLException {
    call("SetStrVal", new Object[] { tc, varVal, new Boolean(bat) });
  }

  public void SetBinVal(TableCursor tc, byte [] varVal, boolean bat, boolean more) throws SQLException {
    call("SetBinVal", new Object[] { tc, varVal, new Boolean(bat), new Boolean(more) });
  }

  public void SetBinVal(TableCursor tc, InputStream x, boolean bat) throws SQLException {
    // The whole stream is read into memory first, then sent as one byte array with more set to
    // false.
    call("SetBinVal", new Object[] { tc, readAll(x), new Boolean(bat), new Boolean(false) });
  }

  public void SetByteVal(TableCursor tc, byte varVal, boolean bat ) throws SQLException {
    call("SetByteVal", new Object[] { tc, new Byte(varVal), new Boolean(bat) });
  }

  public void SetShortVal(TableCursor tc, short varVal, boolean bat) throws SQLException {
    call("SetShortVal", new Object[] { tc, new Short(varVal), new Boolean(bat) });
  }

  public void SetIntVal(TableCursor tc, int varVal, boolean bat) throws SQLException {
    call("SetIntVal", new Object[] { tc, new Integer(varVal), new Boolean(bat) });
  }

  public void SetLongVal(TableCursor tc, long varVal, boolean bat) throws SQLException {
    call("SetLongVal", new Object[] { tc, new Long(varVal), new Boolean(bat) });
  }

  public void SetDateValL(TableCursor tc, long varVal, boolean bat) throws SQLException {
    call("SetDateValL", new Object[] { tc, new Long(varVal), new Boolean(bat) });
  }

  public void SetFloatVal(TableCursor tc, float varVal, boolean bat) throws SQLException {
    call("SetFloatVal", new Object[] { tc, new Float(varVal), new Boolean(bat) });
  }

  public void SetDoubleVal(TableCursor tc, double varVal, boolean bat) throws SQLException {
    call("SetDoubleVal", new Object[] { tc, new Double(varVal), new Boolean(bat) });
  }

  public int GetNullInd(TableCursor tc) throws SQLException {
    // The null indicator comes from the cached value, not from the server.
    return CommonRdb.nullInd(value(tc));
  }

  public void SetNullInd(TableCursor tc, boolean nulVal, boolean bat) throws SQLException {
    call("SetNullInd", new Object[] { tc, new Boolean(nulVal), new Boolean(bat) });
  }

  public int GetVal(TableCursor tc, byte[] bytes) throws SQLException {
    // Copies the cached value into the caller's buffer through CommonRdb.copyVal and returns what
    // that method returns.
    return CommonRdb.copyVal(value(tc), bytes);
  }

  public boolean IsLast(TableCursor tc, int numRows) throws SQLException {
    return ((Boolean) call("IsLast", new Object[] { tc, new Integer(numRows) })).booleanValue();
  }

  public int Select(TableCursor tc, String c_name, String t_name, boolean autoc, int numRows) throws SQLException {
    return ((Integer) call("Select", new Object[] { tc, c_name, t_name, new Boolean(autoc), new Integer(numRows) })).intValue();
  }

  public String GetLastError() throws SQLException {
    return (String) call("GetLastError", new Object[0]);
  }

  public String GetDbInfo(int ctx, int[] cs) throws SQLException {
    return (String) call("GetDbInfo", new Object[] { new Integer(ctx), cs });
  }

  public Object[] GetConnections() throws SQLException {
    // These server operations use lower-case names, so opCode finds them only if OP_NAMES holds
    // exactly those spellings; otherwise the request goes out as op -1.
    return (Object[]) call("getConnections", new Object[0]);
  }

  public ServerInfo[] GetServerInfo() throws SQLException {
    // The result must decode as a ServerInfo[], which writeValue can only carry in the serialized
    // form 'R'.
    return (ServerInfo[]) call("getServerInfo", new Object[0]);
  }

  public String[] GetServers() throws SQLException {
    return (String[]) call("getServers", new Object[0]);
  }

  public String[] StartServer(int snum) throws SQLException {
    return (String[]) call("startServer", new Object[] { new Integer(snum) });
  }

  public Object[] FormatAcl(int ctx, byte[] sbinACL) throws SQLException {
    return (Object[]) call("FormatAcl", new Object[] { new Integer(ctx), sbinACL });
  }

  public int XAOperation(int ctx, int fx, byte[] gt, byte[] bq, int oper, int val, int flags) throws SQLException {
    return ((Integer) call("XAOperation", new Object[] { new Integer(ctx), new Integer(fx), gt, bq, new Integer(oper), new Integer(val), new Integer(flags) })).intValue();
  }

  public String[] GetColInfo(TableCursor c, int [] arr) throws SQLException {
    // arr is an int[], so the server's changed copy is written back into it before the String[]
    // result is returned.
    return (String[]) call("GetColInfo", new Object[] { c, arr });
  }

  public String[] GetInfo(TableCursor c, int type, int handle) throws SQLException {
    return (String[]) call("GetInfo", new Object[] { c, new Integer(type), new Integer(handle) });
  }
}
