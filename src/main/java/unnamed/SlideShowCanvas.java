package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import migitalEngine.Engine;

/**
 * Slide show of the first two ads: two banners side by side that move left, each going back
 * behind the other once it has left the screen.
 */
public final class SlideShowCanvas extends GameCanvas
{
  static final int BANNER_WIDTH = 350;

  private static final int BANNER_HEIGHT = 100;

  public SlideShowCanvas(SplashCanvas splash)
  {
    super(false);
    AppMain.adScreen = this;
  }

  /**
   * Starts the engine, which repaints the slide show.
   */
  void showAds()
  {
    Engine.start();
  }

  public void paint(Graphics g)
  {
    g.setColor(0xffffff);
    g.fillRect(0, 0, getWidth(), getHeight());
    if (AppMain.ads.isEmpty())
      return;
    drawBanner(g, 0, AppMain.firstBannerStart);
    drawBanner(g, 1, AppMain.secondBannerStart);
    AppMain.firstBannerStart = slide(AppMain.firstBannerStart,
        AppMain.firstBannerOffset);
    AppMain.secondBannerStart = slide(AppMain.secondBannerStart,
        AppMain.secondBannerOffset);
  }

  private void drawBanner(Graphics g, int index, int x)
  {
    if (index < AppMain.ads.size())
    {
      g.setColor(0x000000);
      g.drawRect(x, 0, BANNER_WIDTH - 1, BANNER_HEIGHT - 1);
      g.drawString((String) AppMain.ads.elementAt(index), x + 5, 5,
          (Graphics.TOP | Graphics.LEFT));
    }
  }

  /**
   * Moves a banner left; once it has left the screen it goes back behind the other banner.
   */
  private static int slide(int x, int offset)
  {
    x -= offset;
    if (x <= -BANNER_WIDTH)
      x += 2 * BANNER_WIDTH;
    return x;
  }
}
