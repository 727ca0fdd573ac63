/*
 * Six public String fields with matching getters and no constructor, so a new instance starts with
 * every field null until a caller sets them.
 */
package unnamed;

/**
 * One message of the student to the web service, with its reply.
 */
public class MessageResponse {

    public String sender;
    public String message;
    public String date;
    public String reply;
    public String replyDate;
    public String type;

    public String getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getReply() {
        return reply;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public String getType() {
        return type;
    }
}
