package migitalEngine;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AccessState;

/**
 * Base MIDlet: keeps the running instance, its display and the access state, and shows the access
 * list when first started.
 */
public abstract class EngineMidlet extends MIDlet
{
  public static EngineMidlet instance;

  public Display display;

  public AccessState accessState;

  protected void startApp()
  {
    if (instance == null)
    {
      instance = this;
      display = Display.getDisplay(this);
      accessState = new AccessState(this);
      accessState.showList();
    }
  }

  protected void pauseApp()
  {
  }

  protected void destroyApp(boolean unconditional)
  {
  }

  /**
   * Called by a later skip on the access screens.
   */
  public abstract void resumeApp();
}
