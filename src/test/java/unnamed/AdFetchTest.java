/*
 * Starts the emulator against a TestAdServer that serves two ads. The tests check the path from
 * splash to slide show, how the served text is parsed, and the banner wrap. They also check the
 * device id kept in the record store and sent on each ad URL.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;

import javax.microedition.lcdui.Commands;
import javax.microedition.rms.RecordStore;

import migitalEngine.EngineMidlet;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Ads from the server: the slide show, and the device id the requests carry.
 */
public final class AdFetchTest
{
  private static TestAdServer server;

  private static long startTime;

  @BeforeClass
  public static void startWithAdServer() throws Exception
  {
    server = new TestAdServer();
    server.body = "<Ads><Ad>First? ad</Ad><Ad>Second ad</Ad></Ads>";
    startTime = System.currentTimeMillis();
    Emulator.start(server.port());
  }

  @Test
  public void adsSlideThroughInTurnAfterSplash() throws Exception
  {
    AppMain.restart();
    Commands.press(Emulator.waitFor(AppAccessList.class), "Skip");
    Thread.sleep(3000);
    assertTrue("the splash lasts about 5 s", Emulator.current() instanceof SplashCanvas);
    assertEquals(AppMain.adScreen, Emulator.waitFor(SlideShowCanvas.class));
    // The question mark served in the first ad is expected back as an asterisk.
    assertEquals(Arrays.asList("First* ad", "Second ad"), AppMain.ads);
    // The first banner leaves the screen on the left and goes back behind the second.
    for (int i = 0; i < 150 && AppMain.firstBannerStart <= AppMain.secondBannerStart; i++)
      Thread.sleep(100);
    // After the wrap, the first banner sits one banner width (350) to the right of the second. The
    // tolerance of one offset covers a read made while the repaint thread has moved only one of
    // the two banners.
    int gap = AppMain.firstBannerStart - AppMain.secondBannerStart;
    assertTrue("gap " + gap, Math.abs(gap - 350) <= AppMain.defaultOffset);
  }

  @Test
  public void deviceIdIsSavedAndSentAgain() throws Exception
  {
    RecordStore store = RecordStore.openRecordStore("imAddImei", false);
    assertEquals(1, store.getNumRecords());
    String id = new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readUTF();
    long time = Long.parseLong(id);
    // The id must be a millisecond time from this run; for an id of 1234567890123, the expected
    // IMEI would be 123456789012324.
    assertTrue(time >= startTime && time <= System.currentTimeMillis());
    // A 13-digit id gains its characters at indexes 1 and 3.
    String imei = id + id.charAt(1) + id.charAt(3);

    // Both the running fetcher and a new one must send the same IMEI, and the store must still
    // hold one record, so a new fetcher reuses the saved id.
    AppMain.adFetcher.fetchAds();
    new AdFetcher((AppMain) EngineMidlet.instance).fetchAds();
    int last = server.urls.size() - 1;
    assertTrue(server.urls.get(last - 1), server.urls.get(last - 1).endsWith("&IMEI=" + imei));
    assertTrue(server.urls.get(last), server.urls.get(last).endsWith("&IMEI=" + imei));
    assertEquals(1, store.getNumRecords());
  }
}
