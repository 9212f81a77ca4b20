package unnamed;

/**
 * Fetches the ads in a thread of its own; ready is set once the fetch is over.
 */
public final class AppConfig implements Runnable
{
  static boolean ready;

  AppConfig()
  {
    ready = false;
    new Thread(this).start();
  }

  public void run()
  {
    AppMain.adFetcher.fetchAds();
    ready = true;
  }
}
