package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

/**
 * Timer task that repaints its canvas.
 */
public final class RepaintTask extends TimerTask
{
  private Canvas canvas;

  RepaintTask(Canvas canvas)
  {
    this.canvas = canvas;
  }

  public void run()
  {
    canvas.repaint();
  }
}
