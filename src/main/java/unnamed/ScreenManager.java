package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Shows the screens that the splash hands on.
 */
public interface ScreenManager
{
  void show(Displayable screen);
}
