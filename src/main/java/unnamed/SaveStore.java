/*
 * Persists a fixed list of strings in a device record store, one writeUTF-encoded string per
 * record. The constructor opens or creates the store and seeds 13 default records when it is
 * empty; readAll decodes them in order, updateRecord replaces one by id, and close releases the
 * store. All methods except getStore and getRecordCount catch every exception and return quietly.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class SaveStore {
   private RecordStore store = null;
   RecordEnumeration records = null;

   public SaveStore() {
      try {
         this.store = RecordStore.openRecordStore("Big2RMS2", true);
         this.records = this.store.enumerateRecords(null, null, true);
         // Seeds only an empty store, so saved values survive reopening; in a new store the 13
         // records get ids 1 to 13.
         if (!this.records.hasNextElement()) {
            this.appendRecord("mBounce");
            this.appendRecord("mBounce");
            this.appendRecord("mBounce");
            this.appendRecord("000");
            this.appendRecord("000");
            this.appendRecord("000");
            this.appendRecord("100");
            this.appendRecord("100");
            this.appendRecord("100");
            this.appendRecord("100");
            this.appendRecord("1");
            this.appendRecord("0");
            this.appendRecord("0");
         }

      } catch (Exception e) {
      }
   }

   /**
    * Returns 14 strings, "" in any slot not read. The enumeration only counts records while each
    * value is fetched by id index + 1, so ids must run 1, 2, 3 without gaps. Any exception, such
    * as a null store or a fifteenth record, stops reading and returns what was filled.
    */
   public final String[] readAll() {
      String[] values = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
      int index = 0;

      try {
         for(RecordEnumeration enumeration = this.store.enumerateRecords(null, null, false); enumeration.hasNextElement(); ++index) {
            enumeration.nextRecord();
            DataInputStream dataStream = new DataInputStream(new ByteArrayInputStream(this.store.getRecord(index + 1)));
            values[index] = dataStream.readUTF();
         }

         return values;
      } catch (Exception e) {
         return values;
      }
   }

   /**
    * recordId is the 1-based record id; a missing id or closed store throws inside and is ignored,
    * leaving the record unchanged.
    */
   public final void updateRecord(String value, int recordId) {
      try {
         ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
         DataOutputStream dataStream = new DataOutputStream(byteStream);
         dataStream.writeUTF(value);
         byte[] bytes = byteStream.toByteArray();
         this.store.setRecord(recordId, bytes, 0, bytes.length);
         byteStream.close();
         dataStream.flush();
      } catch (Exception e) {
      }

   }

   private void appendRecord(String value) {
      try {
         ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
         DataOutputStream dataStream = new DataOutputStream(byteStream);
         dataStream.writeUTF(value);
         byte[] bytes = byteStream.toByteArray();
         this.store.addRecord(bytes, 0, bytes.length);
         byteStream.close();
         dataStream.flush();
      } catch (Exception e) {
      }

   }

   public final void close() {
      try {
         this.store.closeRecordStore();
      } catch (Exception e) {
      }

   }

   public final RecordStore getStore() {
      return this.store;
   }

   /**
    * Unlike the other methods, this passes RecordStoreNotOpenException to the caller.
    */
   public final int getRecordCount() throws RecordStoreNotOpenException {
      return this.store.getNumRecords();
   }
}
