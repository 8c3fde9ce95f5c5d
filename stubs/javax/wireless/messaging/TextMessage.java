// Stand-in for the WMA API (JSR 120) javax.wireless.messaging.TextMessage; only the members the
// game calls. Not part of the suite JAR.
package javax.wireless.messaging;

public interface TextMessage extends Message {
    void setPayloadText(String data);

    String getPayloadText();
}
