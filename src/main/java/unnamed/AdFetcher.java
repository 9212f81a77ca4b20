package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Random;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStoreException;

/**
 * fetch ads from server
 * 
 */
public final class AdFetcher implements CommandListener
{


  private AppMain midlet;

  private Command noteCommand;

  private String imei = "358584031043848";

  /**
   * The URL must end with "IMEI=", because the constructor appends the formatted device id to it
   * exactly once.
   */
  private String adUrl = "http://www.adserver.example/MAPS/Advert.aspx?Duc="
      + AppMain.ducCode + "&AppId=" + AppMain.appId + "&W="
      + SlideShowCanvas.BANNER_WIDTH + "&H=100&TotAds=2&IMEI="; 
  /**
   * Static so the splash screen can read it; set when the server answered "Nodata" or the fetch
   * failed.
   */
  public static boolean noDataFlag = false;

  private Random random;

  private String userAgent = "Nokia5800d-1b/20.2.014; Profile/MIDP-2.1 Configuration/CLDC-1.1";

  private boolean useUserAgent = true;

  /**
   * Becomes 1 with the retry without User-Agent that a 400 reply triggers, so that retry happens
   * at most once.
   */
  private int requestState = 0;

  /**
   * 0 means the response code is still read; -1 means reading it threw; 1 means it is no longer
   * checked.
   */
  private int responseState = 0 ;

  
  private LocalStorage imeiStore;
  

  /**
   * Uses the id kept in the "imAddImei" record store; if none exists, the current time in
   * milliseconds becomes the id and is saved.
   */
  public AdFetcher(AppMain midlet)
  {
    this.midlet = midlet;
    random = new Random();
    imeiStore = new LocalStorage("imAddImei");//getting an instance of the local storage 
    if(imeiStore.hasRecord())//checking if a record already exists 
      
      this.imei = imeiStore.readRecord();//getting the IMEI stored on the device 
    else
    {
      this.imei = String.valueOf(new Date().getTime());
      //adding the new IMEI if does not exists 
      System.out.println("Stirng add in db =" + imei);
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      try
      {
        out.writeUTF(imei);
        byte[] record = bytes.toByteArray();
        // An empty store gets a new record, which becomes record 1; otherwise record 1 is
        // overwritten, so the store holds one id.
        if (imeiStore.recordStore.getNumRecords() == 0)
          imeiStore.recordStore.addRecord(record, 0, record.length);
        else
        {
          System.out.println("set record name = " + imei);
          imeiStore.recordStore.setRecord(1, record, 0, record.length);
        }
      }
      catch (IOException e)
      {
        System.out.println(e);
        e.printStackTrace();
      }
      catch (RecordStoreException e)
      {
        System.out.println(e);
        e.printStackTrace();
      }
    }
    // The raw id is what gets stored; formatting is redone on every start.
    this.imei = formatImei(false , imei);
    adUrl = adUrl  + imei;
  }
  
  /**
   * Ids shorter than 15 characters first get the characters at odd indexes among the first (15 -
   * length) * 2 appended, then zeros. A 13-digit time such as "1234567890123" gains '2' and '4' to
   * give "123456789012324". Ids of 15 or more characters come back unchanged.
   */
  private static String formatImei(final boolean contextLess,
	       String id) {
	   String devId = id;
	   final int imeiLength = devId.length();
	   char[] ch = devId.toCharArray();
	   for (int i = 0; i < ((15 - imeiLength) << 1) && i <= ch.length - 1; i++) {
	    if (i % 2 != 0)
	     devId += ch[i];
	   }
	  
	    for (int i = 0; i < 15 - devId.length(); i++) {
	     devId += "0";
	   }
	    System.out.println("return time IMEI = "+devId+"devId len ="+devId.length());
	   return devId;
	  
	 }

  /**
   * fetch all the ads from server
   */
  final void fetchAds()
  {
    // A reply other than "Nodata" or one starting with "<Ads>" falls through to resetting the
    // banner positions.
    try
    {
      String data = getDataFromUrl(adUrl);
     
      // -1 means reading the response code threw; a body equal to this error page means the server
      // refused the User-Agent header, so the header is dropped and the request repeated once.
      if ( responseState  == -1){
    	  if(data.equals("<h1>Bad Request (Invalid Header Name)</h1>")){//Some servers does not handles UserAgent header , but if encountered then false the UseragentHeader 
    		  this.useUserAgent = false;
    		  if(this.requestState == 0){
    			  // request once more, now without the UserAgent header
    		   data = getDataFromUrl(adUrl);
    		   this.requestState = -1;
    		  }
    	  }
    	  // Set to 1 so the response code and this check are skipped on later fetches.
    	  responseState = 1;
      }
      if (data.equals("Nodata"))
      { 
    	 noDataFlag = true;
        showNoteForm();
        return;
      }
      if (data.startsWith("<Ads>"))
      {
        // Every '?' is turned into '*' before parsing.
        String text = data.replace('?', '*');
        midlet.parseAds(text);
        AppMain.adScreen.showAds();
        return;
      }

      if (data.startsWith("<Ads>"))
      { 
        return;
      }
  
      // starting positions of the banners
      Math.abs(random.nextInt());
      boolean noSlideEffect = false;
      if (noSlideEffect)
      {
	AppMain.firstBannerStart = AppMain.startPositionB;
	AppMain.secondBannerStart = AppMain.startPositionA;
      }
      else
      {
	AppMain.firstBannerStart = AppMain.startPositionA;
	AppMain.secondBannerStart = AppMain.startPositionB;
      }
      AppMain.firstBannerOffset = AppMain.defaultOffset;
      AppMain.secondBannerOffset = AppMain.defaultOffset;
    }
    catch (NullPointerException e)
    {
      showAlert("NullPointerException in getStream", e.toString());
      System.out.println("NullPointerException in getStream =" + e);
    }
    catch (Exception e)
    {
      showAlert("Exception in getStream", e.toString());
      System.out.println("NullPointerException in getStream =" + e);
    }
  }

  /**
   * showAlert
   * 
   * @param title
   *                String
   * @param message
   *                string
   */
  public final void showAlert(String title, String message)
  {
    try
    {
      if (message == null)
      {
        message = "serVer Responce is Null";
      }
      
      System.out.println("show Alert = " + message);
      Alert myAlert = new Alert(title, message, null,
          AlertType.CONFIRMATION);
      // With FOREVER the alert stays until dismissed, hence the explicit dismiss command.
      myAlert.setTimeout(Alert.FOREVER);
      myAlert.addCommand(Alert.DISMISS_COMMAND);
      midlet.display.setCurrent(myAlert);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command,
   *      javax.microedition.lcdui.Displayable)
   */
  public final void commandAction(Command c, Displayable disp)
  {
    // The OK command on the no-connection note restarts the application.
    if (c == noteCommand)
      AppMain.restart();
  }

  /**
   * Shows a note that no connection could be made.
   */
  public final void showNoteForm()
  {
    try
    {
      Form addNoteFrm = new Form("Note");
      noteCommand = new Command("Ok", Command.OK, 5);
      addNoteFrm.addCommand(noteCommand);

      addNoteFrm.append("Unable to Connect, Please Check your Connection Settings");

      addNoteFrm.setCommandListener(this);
      midlet.display.setCurrent(addNoteFrm);
    }
    catch (Exception e)
    {
      System.out.println("Exception in  showAddNote= " + e);
    }
  }

  /**
   * getDataFromUrl
   * 
   * @param url
   *                string
   * @return the response body as a String
   */
  private String getDataFromUrl(String url)
  {
    // Failures return the marker string "Nodata" instead of throwing, so callers compare strings.
    try
    {
      System.out.println("getDataFromUrl =  " + url);
      HttpConnection hc = null;
      InputStream is = null;
      StringBuffer body = new StringBuffer();
      int responseCode = 0;
      try
      {
      try
      {
        hc = (HttpConnection) Connector.open(url);
      }
      catch (Exception ex)
      {
        return "Nodata";
      }

      try
      {
        // Built from the device's MIDP system properties; the fixed string is used only if
        // building it throws.
        userAgent = System.getProperty("microedition.platform")
            + ";" + "Profile/"
            + System.getProperty("microedition.profiles")
            + " Configuration/"
            + System.getProperty("microedition.configuration");
      }
      catch (Exception ex)
      {
        userAgent = "Nokia5800d-1b/20.2.014; Profile/MIDP-2.1 Configuration/CLDC-1.1";
      }
      
        if(useUserAgent)
        hc.setRequestProperty("User-Agent", userAgent);

      try
      {
    	  // Read only while responseState is 0; otherwise responseCode stays 0 and neither branch
    	  // below runs.
    	  if ( responseState == 0)
    		  responseCode = hc.getResponseCode();
      }
      catch (Exception ex)
      {
    	  responseState = -1 ;
      }
      // A 400 reply is taken to mean the User-Agent header was refused: the header is dropped and
      // the request repeated once, as requestState goes from 0 to 1; the repeat's reply is returned.
      if (responseCode == HttpConnection.HTTP_BAD_REQUEST )
      {// Check weather UserAgent request property return Bad Request message
    		  useUserAgent = false;

          if(requestState == 0)
        	  {
        	      requestState = 1; 
        	  	// request once more, now without the UserAgent header, and answer with its reply
        	    hc.close();
        	    return getDataFromUrl(adUrl);
        	  }
        }
      else if (responseCode == HttpConnection.HTTP_OK )
		{
		    responseState = 1 ; 
		}//Response code is OK
      
      
    } catch (Exception ce) {
    	
    	if (hc != null)
            hc.close();
          return "Nodata";
    }

      System.out.println("getDataFromUrl 4=  " + responseCode);
      try
      {
        is = hc.openInputStream();
      }
      catch (IOException e)
      {
        if (hc != null)
          hc.close();
        return "Nodata";
      }

      long length = hc.getLength();

      System.out.println("getDataFromUrl 5=  " + length);

      int ch;
      // With a known Content-Length exactly that many reads are made, and a stream ending early
      // adds nothing more. Each byte becomes one char, so multi-byte UTF-8 text is not decoded.
      if (length != -1)
      {
        for (int i = 0; i < length; i++)
        {
          if ((ch = is.read()) != -1)
          {
            body.append((char) ch);

          }

        }
      }
      else
        while ((ch = is.read()) != -1)
        {
          is.available();
          body.append((char) ch);
        }
      is.close();
      hc.close();
      return body.toString();
    }
    catch (ConnectionNotFoundException cnfe)
    {
      return "Nodata";
    }
    catch (SecurityException se)
    {
      return "Nodata";
    }
    catch (IOException ioe)
    {
      return "Nodata";
    }
    catch (Exception e)
    {
      return "Nodata";
    }
  }

}
