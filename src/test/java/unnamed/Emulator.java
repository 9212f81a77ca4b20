package unnamed;

import javax.microedition.lcdui.Displayable;

import migitalEngine.EngineMidlet;
import org.microemu.app.Headless;

/**
 * Test helper: starts AppMain in headless MicroEmulator, with the JVM's HTTP proxy pointed at a
 * port of this machine, and waits for its screens.
 */
final class Emulator
{
  /**
   * Returns the first screen shown.
   */
  static AppAccessList start(int proxyPort) throws Exception
  {
    System.setProperty("java.awt.headless", "true");
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(proxyPort));
    Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
        "unnamed.AppMain" });
    return waitFor(AppAccessList.class);
  }

  static Displayable current()
  {
    return EngineMidlet.instance == null ? null : EngineMidlet.instance.display.getCurrent();
  }

  /**
   * Waits up to 15 s (the splash takes about 5 s) for a screen of that class.
   */
  static <T extends Displayable> T waitFor(Class<T> type) throws InterruptedException
  {
    for (int i = 0; i < 150 && !type.isInstance(current()); i++)
      Thread.sleep(100);
    if (!type.isInstance(current()))
      throw new AssertionError("expected " + type.getSimpleName() + " but showing " + current());
    return type.cast(current());
  }
}
