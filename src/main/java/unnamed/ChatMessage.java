package unnamed;

public class ChatMessage {

    public String author;
    public String text;

    public ChatMessage(String author, String text) {
        this.author = author;
        this.text = text;
    }

    public String getAuthor() { return author; }
    public String getText() { return text; }

    public static String decode(String s) {
        return s;
    }

}
