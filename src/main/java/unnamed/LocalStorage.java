package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * A record store, opened by name and created if missing, that keeps one string record.
 */
public final class LocalStorage
{
  RecordStore recordStore;

  LocalStorage(String name)
  {
    try
    {
      recordStore = RecordStore.openRecordStore(name, true);
    }
    catch (RecordStoreException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * True when the store holds a record.
   */
  boolean hasRecord()
  {
    try
    {
      return recordStore.getNumRecords() > 0;
    }
    catch (RecordStoreException e)
    {
      return false;
    }
  }

  /**
   * Record 1, as written with DataOutputStream.writeUTF.
   */
  String readRecord()
  {
    try
    {
      byte[] record = recordStore.getRecord(1);
      return new DataInputStream(new ByteArrayInputStream(record)).readUTF();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return "";
    }
  }
}
