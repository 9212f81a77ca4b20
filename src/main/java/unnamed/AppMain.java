package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import migitalEngine.EngineMidlet;

/**
 * The MIDlet: makes the ad fetcher, shows the access list, and shows the screens the splash hands
 * on.
 */
public final class AppMain extends EngineMidlet implements ScreenManager
{
  /**
   * Placeholder codes that the ad URL carries.
   */
  static final String ducCode = "0";

  static final String appId = "0";

  static AdFetcher adFetcher;

  static SlideShowCanvas adScreen;

  /**
   * Text of each ad of the last reply, in order.
   */
  static Vector ads = new Vector();

  /**
   * Banner positions and the pixels a banner moves a tick.
   */
  static int startPositionA = 0;

  static int startPositionB = SlideShowCanvas.BANNER_WIDTH;

  static int defaultOffset = 5;

  static int firstBannerStart = startPositionA;

  static int secondBannerStart = startPositionB;

  static int firstBannerOffset = defaultOffset;

  static int secondBannerOffset = defaultOffset;

  protected void startApp()
  {
    if (adFetcher == null)
      adFetcher = new AdFetcher(this);
    super.startApp();
  }

  public void show(Displayable screen)
  {
    display.setCurrent(screen);
  }

  /**
   * Keeps the text of each &lt;Ad&gt;...&lt;/Ad&gt; of the reply.
   */
  void parseAds(String text)
  {
    ads.removeAllElements();
    int start = text.indexOf("<Ad>");
    int end;
    while (start != -1 && (end = text.indexOf("</Ad>", start)) != -1)
    {
      ads.addElement(text.substring(start + 4, end));
      start = text.indexOf("<Ad>", end);
    }
  }

  /**
   * Goes back to the first screen, the access list.
   */
  static void restart()
  {
    instance.accessState.showList();
  }

  /**
   * Tries again: a new splash, which fetches the ads anew.
   */
  public void resumeApp()
  {
    AdFetcher.noDataFlag = false;
    accessState.proceed();
  }
}
