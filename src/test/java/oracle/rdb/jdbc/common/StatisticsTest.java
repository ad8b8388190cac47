/*
 * Exercises Statistics in three tests. The first fills counters, timers, named stats and
 * timestamps on a fresh object and checks that they come back from toXML and fromXML. The second
 * reads the statistics of a live thin connection to the class rule's server while statements run.
 * The third pins the rules for unknown names, timers that are not running, and reset.
 */
package oracle.rdb.jdbc.common;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import oracle.rdb.jdbc.ThinServerRule;
import org.junit.ClassRule;
import org.junit.Test;

public class StatisticsTest {

  /**
   * One server serves the whole class; only thinSideFigures connects to it.
   */
  @ClassRule
  public static ThinServerRule server = new ThinServerRule();

  /** Counters, timers, timestamps and named stats survive the XML round trip. */
  @Test
  public void collectsAndRoundTripsThroughXML() throws Exception {
    Statistics st = new Statistics(this, "conn1");
    // A new object's last-reset time starts equal to its startup time.
    assertEquals(st.getStartup(), st.getLastReset());
    st.incrStat(Statistics.STAT_FETCHES, 3);
    // incrStat returns the new total: 3 and then 2 more gives 5.
    assertEquals(5, st.incrStat(Statistics.STAT_FETCHES, 2));
    st.startTimer(Statistics.STAT_DRIVER_TIME);
    // Sleeping 20 ms gives the timer a measurable span; the check allows down to 15 ms for clock
    // granularity.
    Thread.sleep(20);
    long t = st.endTimerAndIncrement(Statistics.STAT_DRIVER_TIME);
    assertTrue(t >= 15);
    assertEquals(t, st.getStat(Statistics.STAT_DRIVER_TIME));
    // Ending the timer adds the elapsed time to the stat and clears the timer itself to 0.
    assertEquals(0, st.getTimer(Statistics.STAT_DRIVER_TIME));
    st.setStat("hits", 4);
    assertEquals(6, st.incrStat("hits", 2));
    st.startTimer("q");
    Thread.sleep(20);
    // The timer "q" is ended into a stat of another name, "qtime", which the timer's time then
    // lands in.
    long q = st.endTimerAndIncrement("q", "qtime");
    assertTrue(q >= 15);
    assertEquals(q, st.getStat("qtime"));
    st.setLastConnect(new Timestamp(1000L));
    st.setLastAct(2000L, 7);

    Statistics back = Statistics.fromXML(st.toXML());
    assertEquals("conn1", back.getIdent());
    // The owner given to the constructor is not carried through XML and comes back null.
    assertNull(back.statOwner);
    assertEquals(5, back.getStat(Statistics.STAT_FETCHES));
    assertEquals(t, back.getStat(Statistics.STAT_DRIVER_TIME));
    assertEquals(6, back.getStat("hits"));
    assertEquals(q, back.getStat("qtime"));
    assertEquals(new Timestamp(1000L), back.getLastConnect());
    assertEquals(new Timestamp(2000L), back.getLastAct());
    assertEquals(7, back.getLastActTtpe());
    assertEquals(st.getStartup(), back.getStartup());
  }

  /** The thin side's figures follow what ran: network time, prepares, immediates, bytes read. */
  @Test
  public void thinSideFigures() throws Exception {
    java.sql.Connection c = server.connect(ThinServerRule.newDb());
    // The statistics are read through the driver's own Connection; the same object is read again
    // after the statements run, so it reflects them as they happen.
    Statistics st = ((Connection) c).RL.getStats();
    // Bytes read are sampled after connecting and before any statement, so the later check needs
    // both a nonzero start and growth.
    long read = st.getStat(Statistics.STAT_NET_BYTES_READ);
    c.createStatement().executeUpdate("create table t (id int)");
    // Only prepared, never run: this counts as one prepare, while the executeUpdate above counts
    // as one immediate.
    c.prepareStatement("insert into t values (?)");
    assertTrue(st.getStat(Statistics.STAT_NETWORK_TIME) > 0);
    assertEquals(1, st.getStat(Statistics.STAT_IMMEDIATES));
    assertEquals(1, st.getStat(Statistics.STAT_PREPARES));
    assertTrue(read > 0 && st.getStat(Statistics.STAT_NET_BYTES_READ) > read);
    c.close();
  }

  /** The rules the callers rely on: unseeded names, timers not running, reset. */
  @Test
  public void timerAndNamedStatRules() throws Exception {
    Statistics st = new Statistics();
    // incrStat on an unknown name creates nothing; endTimerAndIncrement does
    assertEquals(0, st.incrStat("none", 5));
    assertFalse(st.getOtherStats().containsKey("none"));
    assertEquals(0, st.endTimer("never"));
    // endTimerAndIncrement on a timer never started gives 0 but still creates the target stat.
    assertEquals(0, st.endTimerAndIncrement("never", "made"));
    assertTrue(st.getOtherStats().containsKey("made"));
    // a timer that is not running gives 0; ending clears it
    assertEquals(0, st.endTimer(Statistics.STAT_IN_DB_TIME));
    st.startTimer(Statistics.STAT_IN_DB_TIME);
    st.endTimer(Statistics.STAT_IN_DB_TIME);
    assertEquals(0, st.endTimer(Statistics.STAT_IN_DB_TIME));
    // reset zeroes counters and timers, keeps the startup time
    st.setStartup(123L);
    st.incrStat(Statistics.STAT_CONNECTS, 1);
    // Timers can also be started and read by index, as with index 0 here.
    st.startTimer(0);
    st.setStat("x", 1);
    Thread.sleep(2);
    st.reset();
    assertEquals(0, st.getStat(Statistics.STAT_CONNECTS));
    assertEquals(0, st.getTimer(0));
    assertEquals(0, st.getStat("x"));
    assertEquals(123L, st.getStartup().getTime());
    // reset stamps the last-reset time with the current clock, which is far past the startup of
    // 123 ms set above.
    assertTrue(st.getLastReset().getTime() > 123L);
  }
}
