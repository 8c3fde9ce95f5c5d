// Stand-in for the WMA API (JSR 120) javax.wireless.messaging.Message; only the members the
// game calls. Not part of the suite JAR.
package javax.wireless.messaging;

public interface Message {
    void setAddress(String addr);

    String getAddress();
}
