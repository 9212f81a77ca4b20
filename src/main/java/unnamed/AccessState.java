package unnamed;

import migitalEngine.EngineMidlet;

/**
 * Holds the network access screens and moves on from them to the splash.
 */
public final class AccessState
{
  /**
   * Set after the first skip on the access screens.
   */
  static boolean skipped;

  private EngineMidlet midlet;

  private AppAccessList list;

  public AccessState(EngineMidlet midlet)
  {
    this.midlet = midlet;
    list = new AppAccessList(midlet, this, new InstructionTextBox(midlet));
  }

  /**
   * Shows the access list.
   */
  public void showList()
  {
    midlet.display.setCurrent(list);
  }

  /**
   * Moves on to the splash, which fetches the ads.
   */
  public void proceed()
  {
    ScreenManager manager = (ScreenManager) midlet;
    manager.show(new SplashCanvas(manager));
  }
}
