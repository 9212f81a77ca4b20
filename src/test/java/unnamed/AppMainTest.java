/*
 * Every ad fetch here fails to connect, so each skip ends on the connection note. The tests check
 * the access list, the instruction box for each platform, and the note after a first and a later
 * skip. Each test sets the skip flag it needs or calls restart itself.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Arrays;

import javax.microedition.lcdui.Commands;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The access screens and the first and later skips, with no ad server listening.
 */
public final class AppMainTest
{
  private static List firstScreen;

  @BeforeClass
  public static void startWithoutAdServer() throws Exception
  {
    int closedPort;
    // Binding port 0 takes a free port, and closing the socket at once leaves nothing listening
    // there, so requests through that proxy are refused.
    try (ServerSocket socket = new ServerSocket(0))
    {
      closedPort = socket.getLocalPort();
    }
    firstScreen = Emulator.start(closedPort);
  }

  @Test
  public void startShowsAccessList() throws Exception
  {
    List list = firstScreen;
    assertEquals("Application Access For Nokia", list.getTitle());
    String[] platforms = new String[list.size()];
    for (int i = 0; i < platforms.length; i++)
      platforms[i] = list.getString(i);
    assertEquals(Arrays.asList("Series 40", "S60 1st Edition", "S60 3rd Edition",
        "S60 5th Edition"), Arrays.asList(platforms));
    assertEquals(Arrays.asList("Select", "Skip"), Commands.labels(list));
  }

  @Test
  public void selectShowsThatPlatformsInstructions() throws Exception
  {
    String[] marks = { "Gallery", "Tools -> Manager", "Applications", "Go to Settings" };
    for (int i = 0; i < marks.length; i++)
    {
      AppMain.restart();
      List list = Emulator.waitFor(AppAccessList.class);
      // Each platform's row is selected before Select, so the box shown must carry that row's
      // title and its mark text.
      list.setSelectedIndex(i, true);
      Commands.press(list, "Select");
      InstructionTextBox box = Emulator.waitFor(InstructionTextBox.class);
      assertEquals(list.getString(i), box.getTitle());
      assertTrue(box.getString(), box.getString().contains(marks[i]));
      assertEquals(Arrays.asList("Skip"), Commands.labels(box));
    }
  }

  @Test
  public void firstSkipShowsSplashThenNote() throws Exception
  {
    // Cleared so that this Skip, made from an instruction box, counts as the first one and then
    // sets the flag.
    AccessState.skipped = false;
    AppMain.restart();
    List list = Emulator.waitFor(AppAccessList.class);
    list.setSelectedIndex(0, true);
    Commands.press(list, "Select");
    SlideShowCanvas before = AppMain.adScreen;
    Commands.press(Emulator.waitFor(InstructionTextBox.class), "Skip");
    assertNotSame("a new splash makes a new slide show", before, AppMain.adScreen);
    assertNote(Emulator.waitFor(Form.class));
    assertTrue(AccessState.skipped);
  }

  @Test
  public void okThenLaterSkipFetchesAnew() throws Exception
  {
    // Set so the Skip below counts as a later one; the note is raised directly rather than by a
    // failed fetch.
    AccessState.skipped = true;
    AppMain.adFetcher.showNoteForm();
    Form note = Emulator.waitFor(Form.class);
    Commands.press(note, "Ok");
    SlideShowCanvas before = AppMain.adScreen;
    Commands.press(Emulator.waitFor(AppAccessList.class), "Skip");
    assertNotSame("a new splash makes a new slide show", before, AppMain.adScreen);
    Form again = Emulator.waitFor(Form.class);
    // The retry's failure must raise a new note form, not bring back the earlier one.
    assertNotSame(note, again);
    assertNote(again);
  }

  private static void assertNote(Form note)
  {
    assertEquals("Note", note.getTitle());
    assertEquals("Unable to Connect, Please Check your Connection Settings",
        ((StringItem) note.get(0)).getText());
  }
}
