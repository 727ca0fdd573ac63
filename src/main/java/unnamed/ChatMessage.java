/*
 * The empty constructor lets Firebase's mapper create an instance from the node and fill the
 * public fields.
 */
package unnamed;

// One message of the discussion room: a row of ChatAdapter and the Firebase node it is read from.
public class ChatMessage {

    public String yazan;
    public String mesaj;

    public ChatMessage() {
    }

    public ChatMessage(String yazan, String mesaj) {
        this.yazan = yazan;
        this.mesaj = mesaj;
    }

    public String getYazan() { return yazan; }
    public String getMesaj() { return mesaj; }

    public static String decode(String s) {
        return s;
    }

}
