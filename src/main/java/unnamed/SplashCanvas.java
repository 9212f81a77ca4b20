package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen splash: logo for frames 0-4, notice text for frames 5-9, then it waits for
 * AppConfig.ready before switching screens.
 */
public final class SplashCanvas extends Canvas
{

  ScreenManager controller;

  private Timer timer;

  /**
   * Declation for Image logoImage
   */
  private Image logoImage;

  /**
   * Declaration for String array
   */
  private String[] messages = { "This is free application",
      "it can run only when a", " proper connectivity", "is found." };

  /**
   * Declaration for Font class object
   */
  private Font font;

  private int frameCounter = 0;

  public SlideShowCanvas adView;

  /**
   * SplashCanvas
   * 
   * @param controller
   *                ScreenManager
   */
  public SplashCanvas(ScreenManager controller)
  {
    this.controller = controller;
    font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
        Font.SIZE_SMALL);
    setFullScreenMode(true);

    // Load Image
    try
    {
      logoImage = Image.createImage("/logo.png");
    }
    catch (Exception E)
    {
      System.out.println(" prob in welcome ImageLoading");
    }

    timer = new Timer();

    /** Initializing view of slide show. */
    adView = new SlideShowCanvas(this);
    new AppConfig();

    if (timer == null)
      timer = new Timer();

    // First repaint after 100 ms, then every 500 ms; each paint advances frameCounter, so the logo
    // shows roughly 2.5 s and the notice as long.
    timer.schedule(new RepaintTask(this), 100, 500);
  }

  /**
   * P a i n t ! ! ! ! ! !
   * 
   * @param g
   *                Graphics instance
   */
  public void paint(Graphics g)
  {
    g.setColor(0x000000);
    g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
    if (frameCounter < 5)
      g.drawImage(logoImage, g.getClipWidth() / 2, g
          .getClipHeight() / 2, (Graphics.HCENTER | Graphics.VCENTER));

    else if (frameCounter >= 5 && frameCounter < 10)
    {

      int y = 0;
      g.setColor(0xffffff);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setFont(font);
      for (int i = 0; i < messages.length; i++)
      {
        g.setColor(0x0);
        // Lines start at the vertical centre and move down one font height each.
        g.drawString(messages[i], getWidth() / 2 - 5,
            getHeight() / 2 + y,
            (Graphics.BOTTOM | Graphics.HCENTER));
        y = y + font.getHeight();
      }

    }

    else if (AppConfig.ready)
    {

      // The timer is cancelled before switching screens so no further repaints run for this
      // canvas.
      if (timer != null)
      {
        timer.cancel();
        timer = null;
      }

      // When no ad data could be loaded, the note form lets the user
      // retry; otherwise the slide show is shown.

      if (AdFetcher.noDataFlag)
        AppMain.adFetcher.showNoteForm();
      else
        controller.show(adView);

    }
    frameCounter++;

  }
}
