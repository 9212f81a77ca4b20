/*
 * Lists four phone platforms and, on selection, fills the shared InstructionTextBox with that
 * platform's steps for granting network access and shows it. Each list index is used as an index
 * into both platforms and instructions, so the two arrays must stay aligned. Skip here and Skip in
 * InstructionTextBox share the static AccessState.skipped flag: the first skip from either screen
 * calls proceed, and every later one resumes the app and starts the engine.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import migitalEngine.Engine;
import migitalEngine.EngineMidlet;

public final class AppAccessList extends List implements CommandListener
{

  private Command selectCommand;

  private Command skipCommand;
  
  
  /**
   * Position matters: Series 40 maps to the gallery steps, S60 1st Edition to tools, S60 3rd
   * Edition to applications and S60 5th Edition to settings.
   */
  private String[] platforms = { "Series 40", "S60 1st Edition",
      "S60 3rd Edition", "S60 5th Edition" };

   private String galleryInstructions =  "Go to Menu -> Apps/Applications -> "
                                             +"Games/Collections -> Highlight over the 'Application Name'! \n "
                                         + "OR Go to Menu -> Gallery"
                                             +"-> Highlight over the 'Application Name'! \n"
                                          + "Select 'Options' -> 'Application access'. "
                                              + "Select 'Communication' -> Select 'Network Access'. \n"
                                          + " Set the settings to 'Always  allowed'! \n \n "; 
  
   /*
   * Instructions on changing the interner access rights  for different platforms
   */
  private String applicationsInstructions =  "*Go to Applications/Installed Applications -> Application Manager. " +
                                              "Select the desired Application \n"+
                                          " Select 'Options' ->  'Open/Suite Settings'!\n" +
                                           "Select 'Network Access'. " +
                                           "Set the settings to 'Always   allowed'! \n  \n "; 
  
   /*
   * Instructions on changing the interner access rights  for different platforms
   * 
   */
  private String settingsInstructions =  "*Go to Settings -> Application Manager -> Installed Apps -> " +
                                              "Select the desired Application \n"+
                                          " Select 'Options' ->  'Suite Settings/Open'!\n" +
                                          "Select 'Network Access'. " +
                                          "Set the settings to 'Always   allowed'! \n  \n "; 
  
   /*
   * Instructions on changing the interner access rights  for different platforms
   */
  private String toolsInstructions = "*Go to Menu -> Tools -> Manager. " +
                                              "Select the desired Application \n"+
                                          " Select 'Options' ->  'Suite Settings'!\n" +
                                          "Select 'Network Access'. " +
                                          "Set the settings to 'Always   allowed'! \n  \n "; 
 
  /**
   * Field initializers run in textual order, so the four instruction strings it copies must stay
   * declared above this line.
   */
  private String[] instructions =  {galleryInstructions,  toolsInstructions, applicationsInstructions, settingsInstructions  } ; 
  private InstructionTextBox textBox;
  
                                          private EngineMidlet midlet;

  AppAccessList(EngineMidlet midlet, AccessState accessState, InstructionTextBox tb) 
  {
    super("Application Access For Nokia", Choice.IMPLICIT);
    
    this.midlet = midlet;
    
    this.textBox = tb;

    for (int i = 0; i < platforms.length; i++) {
      this.append(platforms[i], null);
    }         
    
    
    selectCommand  = new Command("Select", Command.OK,1);
    skipCommand  = new Command("Skip", Command.BACK,2);
    
    // Making selectCommand the select command means choosing an item in this implicit list
    // delivers selectCommand to commandAction.
    setSelectCommand(selectCommand);
    addCommand(skipCommand);
    
    setCommandListener(this); 
  }
  
  public final void commandAction(Command c, Displayable d)
  {
    if (c == selectCommand)
    {
      // An empty selection gives -1; only indexes 0 to 3, the four platforms, match a case, so any
      // other value does nothing.
      int platform = getSelectedIndex();
      switch (platform)
      {
        case 0:
        case 1:
        case 2:
        case 3:
        {
          System.out.println(instructions[platform]);
          // The maximum size is raised before setString, because setString rejects text longer
          // than the current maximum, and the box starts with a maximum of 20.
          textBox.setMaxSize(instructions[platform].length());
          textBox.setTitle(platforms[platform]);
          textBox.setString(instructions[platform]);
          midlet.display.setCurrent(textBox);
          break;
        }
      }
    }
    else if (c == skipCommand)
    {
      if(c == skipCommand)
      {
        // Not yet skipped, so control passes to the access check's next step; otherwise the app
        // resumes and the engine starts.
        if(!AccessState.skipped)
          EngineMidlet.instance.accessState.proceed();
        else
        {
          EngineMidlet.instance.resumeApp();
         
          Engine.start();
         
        }
        // Set after either branch, so only the first Skip from this list or the text box takes the
        // proceed path.
        AccessState.skipped = true;
      }
    }
    
  }
  
}
