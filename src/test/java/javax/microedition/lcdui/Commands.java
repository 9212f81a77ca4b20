package javax.microedition.lcdui;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * Test helper: reaches MicroEmulator's package-private command list and listener, to press a
 * screen's command as its key would.
 */
public final class Commands
{
  /**
   * The labels of the screen's commands, an implicit list's select command first.
   */
  public static Vector labels(Displayable screen) throws Exception
  {
    Vector labels = new Vector();
    for (Command c : all(screen))
      labels.addElement(c.getLabel());
    return labels;
  }

  /**
   * Calls the screen's listener with the command of that label.
   */
  public static void press(Displayable screen, String label) throws Exception
  {
    for (Command c : all(screen))
      if (c.getLabel().equals(label))
      {
        screen.getCommandListener().commandAction(c, screen);
        return;
      }
    throw new AssertionError("no command " + label + " on " + screen);
  }

  private static java.util.List<Command> all(Displayable screen) throws Exception
  {
    java.util.List<Command> commands = new java.util.ArrayList<>();
    if (screen instanceof List)
    {
      Field select = List.class.getDeclaredField("selCommand");
      select.setAccessible(true);
      commands.add((Command) select.get(screen));
    }
    for (Object c : screen.getCommands())
      commands.add((Command) c);
    return commands;
  }
}
