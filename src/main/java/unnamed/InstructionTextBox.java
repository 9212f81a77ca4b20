package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import migitalEngine.Engine;
import migitalEngine.EngineMidlet;

/**
 * Simple class used to display instructions on
 * how to enable/disable network access for a particular
 * application as that is usually set on platform basis
 *  
 */
public final class InstructionTextBox extends TextBox implements
    CommandListener
{
  private Command skipCommand = new Command("Skip", Command.BACK, 1);

  public InstructionTextBox(EngineMidlet midlet)
  {
    // The title, placeholder text and 20-character limit are replaced by AppAccessList before the
    // box is shown.
    super("Text title", "text", 20, TextField.UNEDITABLE);

    this.addCommand(skipCommand);
    setCommandListener(this);
  }

  public final void commandAction(Command c, Displayable d)
  {
    System.out.println("In command action");

    // Same rule as AppAccessList: the first skip proceeds through the access state, later ones
    // resume the application and start the engine.
    if (c == skipCommand)
    {
      if (!AccessState.skipped)
      {  
        EngineMidlet.instance.accessState.proceed();
      }
      else
      {
        
        EngineMidlet.instance.resumeApp();
       
        Engine.start();
       
      }
      AccessState.skipped = true;
    }
  }

}
