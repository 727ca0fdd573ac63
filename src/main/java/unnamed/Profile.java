/*
 * Realm object with an int id and four text fields, all write-only here; nothing in this class
 * reads them back.
 */
package unnamed;

import io.realm.RealmObject;

// An exam kept out of the downloads.
public class Profile extends RealmObject {

    private int contactId;
    private String name;
    private String info;
    private String phone;
    private String details;

    public void setContactId(int contactId) { this.contactId = contactId; }

    public void setName(String name) { this.name = name; }

    public void setInfo(String info) { this.info = info; }

    public void setPhone(String phone) { this.phone = phone; }

    public void setDetails(String details) { this.details = details; }
}
