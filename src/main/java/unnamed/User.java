/*
 * Realm record with one stored name. getDate and setDate read and write that same name field, so
 * both accessor pairs act on one value.
 */
package unnamed;

import io.realm.RealmObject;

// The user's chosen department, by name.
public class User extends RealmObject {

    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    // the accessors the generated proxy (UserRealmProxy) overrides
    public String getDate() { return name; }
    public void setDate(String name) { this.name = name; }
}
