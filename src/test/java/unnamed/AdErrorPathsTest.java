/*
 * Runs AppMain in the emulator against one TestAdServer that all four tests share, changing the
 * server's reply or refusal flags before each skip. State carries over between tests:
 * refuseCodeUserAgent stays set after the first test, and the ads parsed in one test are what a
 * later "hello" reply leaves in place.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Commands;
import javax.microedition.lcdui.Form;

import migitalEngine.EngineMidlet;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Replies other than ads. The methods run in name order, as a user would meet them: AdFetcher
 * reads the response code on its first fetch only, and parsed ads stay until the next ones.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public final class AdErrorPathsTest
{
  private static final String ADS = "<Ads><Ad>One</Ad><Ad>Two</Ad></Ads>";

  private static TestAdServer server;

  @BeforeClass
  public static void startWithAdServer() throws Exception
  {
    server = new TestAdServer();
    Emulator.start(server.port());
  }

  @Test
  public void firstFetchRefusingUserAgentIsRepeatedWithoutIt() throws Exception
  {
    // The first request names the configuration in its User-Agent, so it gets 400; exactly one
    // repeat without it is expected, and that repeat's ads are parsed.
    server.refuseCodeUserAgent = true;
    server.body = ADS;
    skip();
    Emulator.waitFor(SlideShowCanvas.class);
    assertEquals("the repeat's ads are shown", 2, AppMain.ads.size());
    assertEquals(2, server.userAgents.size());
    assertTrue(server.userAgents.get(0).contains("Configuration/"));
    assertFalse(server.userAgents.get(1).contains("Configuration/"));

    // Another fetch on the same fetcher is expected to send the plain User-Agent from the start,
    // so the third recorded request also lacks the configuration.
    server.body = "hello";
    AppMain.adFetcher.fetchAds();
    assertFalse(server.userAgents.get(2).contains("Configuration/"));
  }

  @Test
  public void laterOtherReplyResetsBannersOfEarlierAds() throws Exception
  {
    server.body = "hello";
    // These odd values mean the checks below pass only if the "hello" reply sets the banners back
    // to 0 and 350 and the offsets back to 5.
    AppMain.firstBannerStart = 123;
    AppMain.secondBannerStart = 45;
    AppMain.firstBannerOffset = 9;
    AppMain.secondBannerOffset = 9;
    skip();
    // Checked while the splash still shows, before the slide show moves the banners.
    for (int i = 0; i < 50 && !AppConfig.ready; i++)
      Thread.sleep(100);
    assertEquals(0, AppMain.firstBannerStart);
    assertEquals(350, AppMain.secondBannerStart);
    assertEquals(AppMain.defaultOffset, AppMain.firstBannerOffset);
    assertEquals(AppMain.defaultOffset, AppMain.secondBannerOffset);
    assertEquals(AppMain.adScreen, Emulator.waitFor(SlideShowCanvas.class));
    assertEquals("the earlier ads stay", Arrays.asList("One", "Two"), AppMain.ads);
  }

  @Test
  public void noDataShowsNoteAndRetryReachesSlideShow() throws Exception
  {
    server.body = "Nodata";
    skip();
    Form note = Emulator.waitFor(Form.class);

    server.body = ADS;
    // Ok leads back to the access list, and this Skip is a later one, so a new splash fetches
    // again and now gets ADS.
    Commands.press(note, "Ok");
    Commands.press(Emulator.waitFor(AppAccessList.class), "Skip");
    assertEquals(AppMain.adScreen, Emulator.waitFor(SlideShowCanvas.class));
    assertEquals(2, AppMain.ads.size());
  }

  @Test
  public void refusedEveryRequestShowsNote() throws Exception
  {
    // A fresh fetcher makes this a first fetch again, so with every request refused the test
    // expects the first try and one repeat, then the note.
    AppMain.adFetcher = new AdFetcher((AppMain) EngineMidlet.instance);
    server.refuseEveryRequest = true;
    int before = server.urls.size();
    skip();
    Emulator.waitFor(Form.class);
    assertEquals("asked once more, then no more", before + 2, server.urls.size());
  }

  /**
   * Goes back to the access list and presses its Skip.
   */
  private static void skip() throws Exception
  {
    AppMain.restart();
    Commands.press(Emulator.waitFor(AppAccessList.class), "Skip");
  }
}
