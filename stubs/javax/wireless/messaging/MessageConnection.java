// Stand-in for the WMA API (JSR 120) javax.wireless.messaging.MessageConnection, which no
// served artifact supplies; only the members the game calls. Not part of the suite JAR.
package javax.wireless.messaging;

import java.io.IOException;
import java.io.InterruptedIOException;

public interface MessageConnection extends javax.microedition.io.Connection {
    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message msg) throws IOException, InterruptedIOException;
}
