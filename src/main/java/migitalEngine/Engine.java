package migitalEngine;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Engine thread: about every 100 ms repaints the current screen when it is a game canvas.
 */
public final class Engine implements Runnable
{
  private static Thread thread;

  /**
   * Starts the engine thread; does nothing while it already runs.
   */
  public static synchronized void start()
  {
    if (thread == null)
    {
      thread = new Thread(new Engine());
      thread.start();
    }
  }

  public void run()
  {
    while (true)
    {
      Displayable current = EngineMidlet.instance.display.getCurrent();
      if (current instanceof GameCanvas)
        ((GameCanvas) current).repaint();
      try
      {
        Thread.sleep(100);
      }
      catch (InterruptedException e)
      {
        return;
      }
    }
  }
}
