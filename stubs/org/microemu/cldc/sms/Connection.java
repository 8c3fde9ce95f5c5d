// Stand-in for the phone's SMS service (the "sms://" protocol of WMA), which MicroEmulator does
// not have: Connector.open("sms://<number>") finds this class by MicroEmulator's naming scheme
// org.microemu.cldc.<scheme>.Connection. Each sent message is appended to an outbox file
// (system property sms.outbox, default sms-outbox.txt) as "address<TAB>text"; then, as there is
// no operator behind it, send() throws IOException("not delivered") unless a test has called
// setDelivering(true). Not part of the suite JAR.
package org.microemu.cldc.sms;

import java.io.FileWriter;
import java.io.IOException;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;
import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
    private static boolean delivering;
    private String address;

    /** For tests only: true makes send() succeed (the message is still recorded). */
    public static void setDelivering(boolean on) {
        delivering = on;
    }

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection c = new Connection();
        c.address = name.startsWith("sms:") ? name : "sms://" + name;
        return c;
    }

    /**
     * The type is ignored: this stub always gives a text message, unlike WMA, which gives the
     * requested type and throws on an unknown one.
     */
    public Message newMessage(String type) {
        Text m = new Text();
        m.setAddress(address);
        return m;
    }

    public void send(Message msg) throws IOException {
        String text = msg instanceof TextMessage ? ((TextMessage) msg).getPayloadText() : null;
        FileWriter w = new FileWriter(System.getProperty("sms.outbox", "sms-outbox.txt"), true);
        try {
            w.write(msg.getAddress() + "\t" + String.valueOf(text).replace("\n", "\\n") + "\n");
        } finally {
            w.close();
        }
        if (!delivering) {
            throw new IOException("not delivered");
        }
    }

    public void close() {
    }

    static class Text implements TextMessage {
        private String address;
        private String text;

        public void setAddress(String addr) {
            address = addr;
        }

        public String getAddress() {
            return address;
        }

        public void setPayloadText(String data) {
            text = data;
        }

        public String getPayloadText() {
            return text;
        }
    }
}
