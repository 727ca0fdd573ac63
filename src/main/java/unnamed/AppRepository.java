/*
 * Provides local data access over a Realm-style store reached through RealmManager, plus Firebase
 * sign-in state and one Realtime Database write. Most methods either read with a RealmQuery or
 * change data inside realm.executeTransaction through a RealmTransaction callback. Each query
 * filters on a field name returned by KeyStrings.decode or StringKeys.decode. Settings live in one
 * FilterFlags row, picked by equality with 1: getters go through getSettings, and each setter
 * repeats that lookup before writing. The per-entity delete helpers are combined by
 * deleteAllDataFor, copyContactToProfile and clearAll, and a few string helpers need no instance
 * state.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import io.realm.Case;
import io.realm.RealmQuery;
import unnamed.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmError;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AppRepository {

    /**
     * Set only by the two Context constructors and stays null otherwise; getDeviceId passes it to
     * ExamContentManager on every call.
     */
    public Context context;
    /**
     * Every query and transaction in this class goes through this handle, so on an instance built
     * with the String constructor any data method throws NullPointerException.
     */
    public RealmManager realm;
    public FirebaseAuth auth;
    /**
     * Read only by uploadRecord, which takes the root reference from it on every call.
     */
    public FirebaseDatabase database;
    /**
     * Filled once by onUserChanged during construction and never changed afterwards here, so a
     * sign-in or sign-out after construction is not reflected by getFirebaseId on that instance.
     */
    public FirebaseUser currentUser;

    /**
     * Leaves every field null; only members that touch no field, such as unscrambleText,
     * extractCode, nullToEmpty, currentTimestamp, getStatusLabel, getKeyName and buildMessage, can
     * be used on such an instance.
     */
    public AppRepository(String test) {
    }

    /**
     * auth must be assigned before onUserChanged runs, because the current user is read from it on
     * the next line.
     */
    public AppRepository(Context context) {
        this.context = context;
        realm = RealmManager.getDefaultInstance();
        database = FirebaseDatabase.getInstance();
        auth = FirebaseAuth.getInstance();
        onUserChanged(auth.getCurrentUser());

    }

    /**
     * Looks up the settings row outside the transaction and writes inside it; findFirst returns
     * null when no FilterFlags row matches, and the setter call inside the transaction then throws
     * NullPointerException, so the row must exist before any setter runs.
     */
    public void setFinalEnabled(boolean b) {
        RealmQuery<FilterFlags> q = realm.where(FilterFlags.class);
        // The filter picks the row whose decoded key field equals 1, the same selection
        // getSettings makes.
        q.equalTo(KeyStrings.decode(""), 1);
        final FilterFlags f = q.findFirst();
        // The change is made inside executeTransaction because Realm only accepts changes to a
        // managed object within a write transaction.
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                f.setFinalEnabled(b);
            }
        });
    }

    /**
     * Follows the same lookup-then-write steps as setFinalEnabled, with the row found through a
     * StringKeys-decoded field name.
     */
    public void setPracticeEnabled(boolean b) {


        RealmQuery<FilterFlags> q = realm.where(FilterFlags.class);
        q.equalTo(StringKeys.decode(""), 1);
        final FilterFlags f = q.findFirst();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                f.setPracticeEnabled(b);
            }
        });
    }

    /**
     * Stores the flag on the settings row; isNightMode reads it back through getSettings.
     */
    public void setNightMode(boolean b) {


        RealmQuery<FilterFlags> q = realm.where(FilterFlags.class);
        q.equalTo(KeyStrings.decode(""), 1);
        final FilterFlags f = q.findFirst();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                f.setNightMode(b);
            }
        });
    }

    /**
     * The value is stored exactly as given, with no range check here, and getFontSize returns it
     * unchanged.
     */
    public void setFontSize(int value) {


        RealmQuery<FilterFlags> q = realm.where(FilterFlags.class);
        q.equalTo(KeyStrings.decode(""), 1);
        final FilterFlags f = q.findFirst();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                f.setFontSize(value);
            }
        });
    }

    /**
     * Same shape as the other boolean setters: a query outside the transaction, then one field
     * write inside it.
     */
    public void setAutoSync(boolean b) {


        RealmQuery<FilterFlags> q = realm.where(FilterFlags.class);
        q.equalTo(StringKeys.decode(""), 1);
        final FilterFlags f = q.findFirst();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                f.setAutoSync(b);
            }
        });
    }

    /**
     * Writes a single boolean on the settings row and leaves every other setting as it is.
     */
    public void setOtherEnabled(boolean b) {


        RealmQuery<FilterFlags> q = realm.where(FilterFlags.class);
        q.equalTo(StringKeys.decode(""), 1);
        final FilterFlags f = q.findFirst();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                f.setOtherEnabled(b);
            }
        });
    }

    /**
     * Same lookup and transaction pattern; the boolean is stored as passed.
     */
    public void setVibrate(boolean b) {


        RealmQuery<FilterFlags> q = realm.where(FilterFlags.class);
        q.equalTo(StringKeys.decode(""), 1);
        final FilterFlags f = q.findFirst();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                f.setVibrate(b);
            }
        });
    }

    /**
     * The theme number is stored without validation, so any int is accepted.
     */
    public void setTheme(int theme) {


        RealmQuery<FilterFlags> q = realm.where(FilterFlags.class);
        q.equalTo(KeyStrings.decode(""), 1);
        final FilterFlags f = q.findFirst();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                f.setTheme(theme);
            }
        });
    }

    /**
     * Same pattern as setPracticeEnabled, through a StringKeys-decoded field name.
     */
    public void setMidtermEnabled(boolean b) {


        RealmQuery<FilterFlags> q = realm.where(FilterFlags.class);
        q.equalTo(StringKeys.decode(""), 1);
        final FilterFlags f = q.findFirst();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                f.setMidtermEnabled(b);
            }
        });
    }

    /**
     * The priority int is written unchanged, with no bounds enforced here.
     */
    public void setPriority(int priority) {


        RealmQuery<FilterFlags> q = realm.where(FilterFlags.class);
        q.equalTo(KeyStrings.decode(""), 1);
        final FilterFlags f = q.findFirst();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                f.setPriority(priority);
            }
        });
    }

    /**
     * The language code is stored as given; nothing here maps it to a locale.
     */
    public void setLanguage(int lang) {


        RealmQuery<FilterFlags> q = realm.where(FilterFlags.class);
        q.equalTo(StringKeys.decode(""), 1);
        final FilterFlags f = q.findFirst();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                f.setLanguage(lang);
            }
        });
    }

    /**
     * Same query-then-transaction pattern; a missing settings row makes the write throw.
     */
    public void setWrongEnabled(boolean b) {


        RealmQuery<FilterFlags> q = realm.where(FilterFlags.class);
        q.equalTo(StringKeys.decode(""), 1);
        final FilterFlags f = q.findFirst();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                f.setWrongEnabled(b);
            }
        });
    }

    /**
     * Performs the same initialisation as AppRepository(Context), in the same order.
     */
    public AppRepository(Context context, String category, String exam) {
        this.context = context;
        realm = RealmManager.getDefaultInstance();
        database = FirebaseDatabase.getInstance();
        auth = FirebaseAuth.getInstance();
        onUserChanged(auth.getCurrentUser());
        ProgressDialog progress = new ProgressDialog(context);
    }

    // Reverses the XOR scrambling, walking from the end with alternating keys.
    public static String unscrambleText(Object text) {
        // The cast throws ClassCastException for a non-String argument and NullPointerException
        // for null; the result is always as long as the input.
        String s = (String) text;
        char[] r = new char[s.length()];
        // Indices are filled from the end: the last character is XORed with 0x1A, the one before
        // it with 0x51, and so on alternately. For a 3-character input, indices 2 and 0 use 0x1A
        // and index 1 uses 0x51; for a 4-character input, index 0 uses 0x51. XOR with the same key
        // twice gives back the character.
        int i = s.length() - 1;
        while (i >= 0) {
            r[i] = (char) (s.charAt(i) ^ 0x1A);
            i--;
            // Exits after a 0x1A step when the length is odd, so the 0x51 step never writes index
            // -1.
            if (i < 0) break;
            r[i] = (char) (s.charAt(i) ^ 0x51);
            i--;
        }
        return new String(r);
    }

    /**
     * Only caches the user; callers pass auth.getCurrentUser(), which is null when nobody is
     * signed in.
     */
    private void onUserChanged(FirebaseUser user) {
        currentUser = user;
    }

    /**
     * Returns null rather than throwing when no user was signed in at construction time.
     */
    public String getFirebaseId() {
        return currentUser == null ? null : currentUser.getUid();
    }

    /**
     * getSettings returns null when no settings row exists, so this throws NullPointerException in
     * that case; every settings reader below shares this precondition.
     */
    public int getYear() {

        FilterFlags f = getSettings();
        return f.getYear();
    }

    /**
     * Decodes the key again on each call instead of caching it.
     */
    public String getKeyName() {
        return StringKeys.decode("");
    }

    public boolean isFinalEnabled() {
        FilterFlags f = getSettings();
        return f.isFinalEnabled();
    }

    public int getFontSize() {
        FilterFlags f = getSettings();
        return f.getFontSize();
    }

    /**
     * Statuses share labels in pairs: 1 and 3 give the first label, 2 and 4 the second, 5 and 6
     * the third, 7 its own, and any other value, including 0 or negatives, the fallback. For
     * example, status 4 returns the same label as 2.
     */
    public String getStatusLabel(int status) {
        switch (status) {
            case 1:
            case 3:
                return KeyStrings.decode("");
            case 2:
            case 4:
                return StringKeys.decode("");
            case 5:
            case 6:
                return KeyStrings.decode("");
            case 7:
                return StringKeys.decode("");
            default:
                return KeyStrings.decode("");
        }
    }


    /**
     * Chains straight onto getSettings with no null check.
     */
    public int getLevel() {
        return getSettings().getLevel();
    }

    /**
     * The result set is fetched before the transaction and deleted inside it; if no Contact rows
     * exist, there is nothing to remove.
     */
    public void deleteAllContacts() {
        final RealmResults<Contact> contacts = realm.where(Contact.class).findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                contacts.deleteAllFromRealm();
            }
        });
    }

    /**
     * Creates a new FavoriteRecord on every call without looking for an existing one, so calling
     * twice with the same pair leaves two rows, and deleteOrders or deleteAllOrders remove them.
     */
    public void addOrder(int lessonId, int questionId) {
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                // createObject must run inside the transaction, which is why the whole record is
                // built in the callback.
                FavoriteRecord f = realm.createObject(FavoriteRecord.class);
                f.setQuestionId(questionId);
                f.setLessonId(lessonId);
            }
        });
    }

    /**
     * Like addOrder, this always inserts a new LessonRecord, storing the note text through
     * setLessonName and the code as its lesson id.
     */
    public void addNote(int code, String note) {
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                LessonRecord ln = realm.createObject(LessonRecord.class);
                ln.setLessonName(note);
                ln.setLessonId(code);
            }
        });
    }

    /**
     * Throws NullPointerException when no Group matches the id, because findFirst then returns
     * null.
     */
    public String getGroupName(int id) {
        final String rowLesson = StringKeys.decode("");
        RealmQuery<Group> query = realm.where(Group.class);
        query.equalTo(rowLesson, id);
        Group g = query.findFirst();
        return g.getName();
    }

    /**
     * ln2 exists only so the anonymous transaction can capture a final reference; if no
     * LessonRecord matches, the null surfaces as NullPointerException inside the transaction.
     */
    public void completeNote(int id) {
        final String rowId = KeyStrings.decode("");
        RealmQuery<LessonRecord> query = realm.where(LessonRecord.class);
        query.equalTo(rowId, id);
        LessonRecord ln = query.findFirst();
        final LessonRecord ln2 = ln;
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                ln2.complete();
            }
        });
    }

    /**
     * A new ExamContentManager is built on every call from the stored context, and the
     * empty-string concatenation turns whatever getDeviceId returns into a String, so a null
     * object becomes the text "null".
     */
    public String getDeviceId() {
        ExamContentManager manager = new ExamContentManager(context);
        FirebaseAuth.getInstance().getCurrentUser();
        return "" + manager.getDeviceId();
    }

    /**
     * Each replace runs on the output of the previous one, so order matters: text inserted by an
     * earlier replacement can be matched by a later one. A null domain throws NullPointerException
     * at the first call.
     */
    public String buildMessage(String domain, String username) {
        String body = domain.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        body = body.replace(KeyStrings.decode(""), StringKeys.decode(""));
        // The final message is a decoded prefix, then username, then a decoded separator, then the
        // rewritten body; a null username is concatenated as "null".
        String out = KeyStrings.decode("");
        return out + username + StringKeys.decode("") + body;
    }

    /**
     * The contact is read before any write, because deleteAllDataFor at the end removes the
     * Contact rows this copy depends on.
     */
    public void copyContactToProfile(final int fromContact) {
        final Contact c = getContact(fromContact);
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                // The Profile takes its name and phone from getName, its info from getYear, its
                // details from getVersion and its contactId from the argument; a missing contact
                // makes c null and this transaction throws before anything is deleted.
                Profile p = realm.createObject(Profile.class);
                p.setName(c.getName());
                p.setInfo(c.getYear());
                p.setPhone(c.getName());
                p.setContactId(fromContact);
                p.setDetails(c.getVersion());
            }
        });
        // Runs only after the profile transaction returns, so the copy exists before the source
        // contact, its tags and its answer records are removed.
        deleteAllDataFor(fromContact);
    }

    /**
     * Deletes every Tag row in one transaction; deleteTags removes only one contact's tags.
     */
    public void deleteAllTags() {
        final RealmResults<Tag> tags = realm.where(Tag.class).findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                tags.deleteAllFromRealm();
            }
        });
    }

    /**
     * Runs in two separate transactions, so between them there are no User rows; if the second one
     * fails, none remain.
     */
    public void replaceUser(String userId) {
        final RealmResults<User> users = realm.where(User.class).findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                users.deleteAllFromRealm();
            }
        });
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                // The new row stores the argument through setName, and getUserName returns it.
                User u = realm.createObject(User.class);
                u.setName(userId);
            }
        });
    }

    /**
     * Deletes only the Tag rows whose decoded field equals contactId; deleteAllDataFor calls this
     * as its second step.
     */
    public void deleteTags(int contactId) {
        RealmQuery<Tag> q = realm.where(Tag.class);
        q.equalTo(StringKeys.decode(""), contactId);
        final RealmResults<Tag> bodies = q.findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                bodies.deleteAllFromRealm();
            }
        });
    }

    /**
     * Returns the name of the first row the query yields, or null when the table is empty, so
     * callers must handle null.
     */
    public String getUserName() {
        User u = realm.where(User.class).findFirst();
        if (u == null) return null;
        return u.getName();
    }

    /**
     * Returns null when no FilterFlags row has the decoded key equal to 1; the settings getters in
     * this class dereference the result without checking.
     */
    public FilterFlags getSettings() {
        RealmQuery<FilterFlags> q = realm.where(FilterFlags.class);
        q.equalTo(KeyStrings.decode(""), 1);
        return q.findFirst();
    }

    public boolean isNightMode() {
        return getSettings().isNightMode();
    }

    /**
     * Deletes every Item row; deleteContacts deletes only the Items for one id.
     */
    public void deleteAllItems() {
        final RealmResults<Item> orders = realm.where(Item.class).findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                orders.deleteAllFromRealm();
            }
        });
    }

    /**
     * The target path is a decoded prefix, then the id, then a decoded suffix, for example prefix
     * + 42 + suffix when id is 42.
     */
    public void uploadRecord(int id, final String data) {
        String dataPath = KeyStrings.decode("");
        String path = dataPath + id + StringKeys.decode("");
        DatabaseReference ref = database.getReference();
        // push() creates a new unique child key locally, without a network round trip, so each
        // call writes a new entry rather than overwriting an earlier one.
        String key = ref.child(path).push().getKey();
        Map entries = new HashMap<>();
        entries.put(KeyStrings.decode(""), data);
        entries.put(StringKeys.decode(""), getDeviceId());
        // The third field always starts at 0 for a new entry, whatever data holds.
        entries.put(KeyStrings.decode(""), 0);
        Map<String, Object> child = new HashMap<>();
        child.put(path + key, entries);
        // updateChildren writes the whole entry map at path + key in one update and returns before
        // the server confirms it, so this method finishes before the write does.
        ref.updateChildren(child, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
            }
        });
    }

    /**
     * Counts by loading every matching Message2 and taking the size, so an unknown code gives 0,
     * not an error.
     */
    public int countMessages(int code) {
        RealmQuery<Message2> q = realm.where(Message2.class);
        q.equalTo(StringKeys.decode(""), code);
        return q.findAll().size();
    }

    public int countItems(int category) {
        RealmQuery<Item> q = realm.where(Item.class);
        q.equalTo(KeyStrings.decode(""), category);
        return q.findAll().size();
    }

    /**
     * Both equality filters are combined with AND; returns null when no Item matches both values.
     */
    public Item getItem(int code, int type) {
        RealmQuery<Item> q = realm.where(Item.class);
        q.equalTo(KeyStrings.decode(""), code);
        q.equalTo(StringKeys.decode(""), type);
        return q.findFirst();
    }

    /**
     * Removes the FavoriteRecord rows matching code on one decoded field, the same filter
     * getOrders uses.
     */
    public void deleteOrders(int code) {
        RealmQuery<FavoriteRecord> q = realm.where(FavoriteRecord.class);
        q.equalTo(StringKeys.decode(""), code);
        final RealmResults<FavoriteRecord> bodies = q.findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                bodies.deleteAllFromRealm();
            }
        });
    }

    /**
     * Any exception from the transaction is caught and dropped, so clearAll, which calls this
     * last, finishes even if the notes cannot be deleted.
     */
    public void deleteAllNotes() {
        final RealmResults<LessonRecord> messages = getNotes();
        try {
            realm.executeTransaction(new RealmManager.RealmTransaction() {
                @Override
                public void execute(RealmManager realm) {
                    messages.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Counts AnswerRecord rows whose decoded boolean field is false, across all codes.
     */
    public int countOpenTickets() {
        RealmQuery q = realm.where(AnswerRecord.class);
        q.equalTo(KeyStrings.decode(""), false);
        return q.findAll().size();
    }

    /**
     * Clears every FavoriteRecord; clearAll calls this second.
     */
    public void deleteAllOrders() {
        final RealmResults<FavoriteRecord> rows = realm.where(FavoriteRecord.class).findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                rows.deleteAllFromRealm();
            }
        });
    }

    public RealmResults<Message2> getMessages(int contactId) {
        RealmQuery<Message2> q = realm.where(Message2.class);
        q.equalTo(KeyStrings.decode(""), contactId);
        return q.findAll();
    }

    /**
     * The contact filter is ANDed with a grouped OR, giving contact AND (value 1 OR value 3); with
     * rows of values 1, 2 and 3 for the contact, the result is 2.
     */
    public int countUnread(int contactId) {
        RealmQuery<Message2> q = realm.where(Message2.class);
        q.equalTo(StringKeys.decode(""), contactId);
        q.beginGroup();
        q.equalTo(KeyStrings.decode(""), 1);
        q.or();
        q.equalTo(StringKeys.decode(""), 3);
        q.endGroup();
        return q.findAll().size();
    }

    /**
     * Deletes every User row; replaceUser does the same before inserting a new one.
     */
    public void deleteAllUsers() {
        final RealmResults<User> users = realm.where(User.class).findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                users.deleteAllFromRealm();
            }
        });
    }

    /**
     * Runs the same unfiltered query as getNotes.
     */
    public RealmResults<LessonRecord> getAllNotes() {
        return realm.where(LessonRecord.class).findAll();
    }

    /**
     * Returns every LessonRecord; deleteAllNotes uses these results as its delete set.
     */
    public RealmResults<LessonRecord> getNotes() {
        return realm.where(LessonRecord.class).findAll();
    }

    /**
     * Clears the contact and its messages, then its tags, then its answer records; each step runs
     * its own transaction, so a failure partway leaves the earlier deletions done.
     */
    public void deleteAllDataFor(int contactId) {
        deleteContactData(contactId);
        deleteTags(contactId);
        deleteTicketsByCode(contactId);
    }

    public void deleteAllGroups() {
        final RealmResults<Group> groups = realm.where(Group.class).findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                groups.deleteAllFromRealm();
            }
        });
    }

    /**
     * Returns null when no Contact matches; copyContactToProfile relies on a non-null result.
     */
    public Contact getContact(int contactId) {
        RealmQuery<Contact> q = realm.where(Contact.class);
        q.equalTo(KeyStrings.decode(""), contactId);
        return q.findFirst();
    }

    /**
     * Calls each bulk delete in turn, each with its own transaction, so an exception in one stops
     * the ones after it except in deleteAllNotes, which swallows its own errors. Profile rows are
     * not removed here; deleteAllProfiles does that separately.
     */
    public void clearAll() {
        deleteAllCategories();
        deleteAllOrders();
        deleteAllTickets();
        deleteAllGroups();
        deleteAllContacts();
        deleteAllMessages();
        deleteAllTags();
        deleteAllItems();
        deleteAllUsers();
        deleteAllNotes();
    }

    /**
     * Matches messages for the contact where either decoded text field contains the query,
     * ignoring case, for example "ab" matches "xAbz"; at most 30 rows are returned. A null query
     * is not guarded here.
     */
    public RealmResults<Message2> searchMessages(int contactId, String query) {
        RealmQuery<Message2> q = realm.where(Message2.class);
        q.equalTo(StringKeys.decode(""), contactId);
        q.beginGroup();
        q.contains(KeyStrings.decode(""), query, Case.INSENSITIVE);
        q.or();
        q.contains(StringKeys.decode(""), query, Case.INSENSITIVE);
        q.endGroup();
        q.limit(30);
        return q.findAll();
    }

    /**
     * The name is written through setDescription on the first matching group, which
     * getGroupDescription then returns; no match leaves g null and the transaction throws.
     */
    public void setGroupName(int groupId, final String name) {
        RealmQuery<Group> q = realm.where(Group.class);
        q.equalTo(StringKeys.decode(""), groupId);
        final Group g = q.findFirst();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                g.setDescription(name);
            }
        });
    }

    /**
     * Returns the matching contact's getName value and throws NullPointerException when no Contact
     * matches.
     */
    public String getContactPhone(int contactId) {
        RealmQuery<Contact> q = realm.where(Contact.class);
        q.equalTo(StringKeys.decode(""), contactId);
        return q.findFirst().getName();
    }

    /**
     * Counts every Contact whose decoded field equals the id, so duplicate rows each count.
     */
    public int countContacts(int contactId) {
        RealmQuery<Contact> q = realm.where(Contact.class);
        q.equalTo(KeyStrings.decode(""), contactId);
        return q.findAll().size();
    }

    /**
     * Removes every Profile row, the records copyContactToProfile creates; clearAll does not call
     * this.
     */
    public void deleteAllProfiles() {
        final RealmResults<Profile> profiles = realm.where(Profile.class).findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                profiles.deleteAllFromRealm();
            }
        });
    }

    /**
     * Same count-by-size approach as the other counters, written as one chained query.
     */
    public int countNotes(int contactId) {
        return realm.where(LessonRecord.class).equalTo(KeyStrings.decode(""), contactId).findAll().size();
    }

    /**
     * Returns getVersion of the first matching contact; a missing contact throws
     * NullPointerException.
     */
    public String getContactEmail(int contactId) {
        RealmQuery<Contact> q = realm.where(Contact.class);
        q.equalTo(StringKeys.decode(""), contactId);
        return q.findFirst().getVersion();
    }

    /**
     * Leaves context null, so getDeviceId on such an instance hands a null Context to
     * ExamContentManager.
     */
    public AppRepository() {
        realm = RealmManager.getDefaultInstance();
        database = FirebaseDatabase.getInstance();
        auth = FirebaseAuth.getInstance();
        onUserChanged(auth.getCurrentUser());
    }

    /**
     * Deletes every AnswerRecord regardless of code or flags; clearAll calls this third.
     */
    public void deleteAllTickets() {
        final RealmResults<AnswerRecord> rows = realm.where(AnswerRecord.class).findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                rows.deleteAllFromRealm();
            }
        });
    }

    /**
     * Deletes every Category row; clearAll calls this first.
     */
    public void deleteAllCategories() {
        final RealmResults<Category> categories = realm.where(Category.class).findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                categories.deleteAllFromRealm();
            }
        });
    }

    /**
     * Returns null when no message has the given id.
     */
    public Message2 getMessage(int id) {
        RealmQuery<Message2> q = realm.where(Message2.class);
        q.equalTo(StringKeys.decode(""), id);
        return q.findFirst();
    }

    /**
     * Throws NullPointerException when no Group matches, as getGroupName does.
     */
    public String getGroupDescription(int id) {
        final String rowLesson = KeyStrings.decode("");
        RealmQuery<Group> query = realm.where(Group.class);
        query.equalTo(rowLesson, id);
        Group g = query.findFirst();
        return g.getDescription();
    }

    /**
     * Two equality filters ANDed: decoded code field equal to code and decoded boolean field
     * false.
     */
    public int countTicketsOpen(int code) {
        RealmQuery q = realm.where(AnswerRecord.class);
        q.equalTo(StringKeys.decode(""), code);
        q.equalTo(KeyStrings.decode(""), false);
        return q.findAll().size();
    }

    /**
     * Combines code, a false flag and a status group: code AND false AND (2 OR 4 OR 5), the same
     * status set countMessagesFiltered uses; a row with status 5 counts, one with 3 does not.
     */
    public int countTicketsAnswered(int code) {
        RealmQuery q = realm.where(AnswerRecord.class);
        q.equalTo(KeyStrings.decode(""), code);
        q.equalTo(StringKeys.decode(""), false);
        q.beginGroup();
        q.equalTo(KeyStrings.decode(""), 2);
        q.or();
        q.equalTo(StringKeys.decode(""), 4);
        q.or();
        q.equalTo(KeyStrings.decode(""), 5);
        q.endGroup();
        return q.findAll().size();
    }

    /**
     * Deletes Item rows for the id; only RealmError is caught, so other exceptions from the
     * transaction still reach the caller.
     */
    public void deleteContacts(int contactId) {
        RealmQuery<Item> query = realm.where(Item.class);
        query.equalTo(StringKeys.decode(""), contactId);
        final RealmResults<Item> rows = query.findAll();
        try {
            realm.executeTransaction(new RealmManager.RealmTransaction() {
                @Override
                public void execute(RealmManager realm) {
                    rows.deleteAllFromRealm();
                }
            });
        } catch (RealmError e) {
        }
    }

    /**
     * Maps null, or a value equal to the decoded string, to the empty string and returns every
     * other value unchanged.
     */
    public String nullToEmpty(String s) {
        return (s == null || s.equals(StringKeys.decode(""))) ? "" : s;
    }

    /**
     * A new SimpleDateFormat is built on each call from a decoded pattern, using the default
     * locale and time zone, so each call works on its own formatter.
     */
    public String currentTimestamp() {
        String format = KeyStrings.decode("");
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(cal.getTime());
    }

    /**
     * Same filter shape as countTicketsOpen: code AND a false boolean field.
     */
    public int countTickets(int id) {
        RealmQuery<AnswerRecord> q = realm.where(AnswerRecord.class);
        q.equalTo(StringKeys.decode(""), id);
        q.equalTo(KeyStrings.decode(""), false);
        return q.findAll().size();
    }

    /**
     * Returns 1 if at least one User row exists and 0 otherwise, rather than a boolean.
     */
    public int hasUser() {
        User u = realm.where(User.class).findFirst();
        if (u == null) return 0;
        return 1;
    }

    /**
     * code AND false AND (1 OR 3), the same status pair countUnread and getStatusLabel's first
     * branch use.
     */
    public int countTicketsOther(int code) {
        RealmQuery q = realm.where(AnswerRecord.class);
        q.equalTo(KeyStrings.decode(""), code);
        q.equalTo(StringKeys.decode(""), false);
        q.beginGroup();
        q.equalTo(KeyStrings.decode(""), 1);
        q.or();
        q.equalTo(StringKeys.decode(""), 3);
        q.endGroup();
        return q.findAll().size();
    }

    /**
     * Returns a boxed Boolean: true when at least one User has the decoded field equal to userId,
     * false otherwise, never null.
     */
    public Boolean userExists(String userId) {
        RealmQuery<User> query = realm.where(User.class);
        query.equalTo(StringKeys.decode(""), userId);
        if (query.findAll().size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The contact delete runs first with only RealmError caught; the message delete then runs in
     * its own unguarded transaction, so its failures reach the caller.
     */
    public void deleteContactAndMessages(int userId) {
        RealmQuery<Contact> q = realm.where(Contact.class);
        q.equalTo(StringKeys.decode(""), userId);
        final RealmResults<Contact> users = q.findAll();
        try {
            realm.executeTransaction(new RealmManager.RealmTransaction() {
                @Override
                public void execute(RealmManager realm) {
                    users.deleteAllFromRealm();
                }
            });
        } catch (RealmError e) {
        }
        RealmQuery<Message2> q2 = realm.where(Message2.class);
        q2.equalTo(KeyStrings.decode(""), userId);
        final RealmResults<Message2> msgs = q2.findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                msgs.deleteAllFromRealm();
            }
        });
    }

    /**
     * Deletes every AnswerRecord whose decoded field equals userId.
     */
    public void deleteTicketsByUser(int userId) {
        RealmQuery q = realm.where(AnswerRecord.class);
        q.equalTo(KeyStrings.decode(""), userId);
        final RealmResults<AnswerRecord> bodies = q.findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                bodies.deleteAllFromRealm();
            }
        });
    }

    /**
     * Same two deletions as deleteContactAndMessages, contacts first and then messages, but
     * neither transaction is guarded; deleteAllDataFor calls this first.
     */
    public void deleteContactData(int userId) {
        RealmQuery<Contact> q = realm.where(Contact.class);
        q.equalTo(KeyStrings.decode(""), userId);
        final RealmResults<Contact> users = q.findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                users.deleteAllFromRealm();
            }
        });
        RealmQuery<Message2> q2 = realm.where(Message2.class);
        q2.equalTo(StringKeys.decode(""), userId);
        final RealmResults<Message2> msgs = q2.findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                msgs.deleteAllFromRealm();
            }
        });
    }

    /**
     * Private, called only from deleteAllDataFor as its last step.
     */
    private void deleteTicketsByCode(int code) {
        RealmQuery q = realm.where(AnswerRecord.class);
        q.equalTo(KeyStrings.decode(""), code);
        final RealmResults<AnswerRecord> bodies = q.findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                bodies.deleteAllFromRealm();
            }
        });
    }

    /**
     * Returns the first matching AnswerRecord or null; with several matches, which one comes first
     * follows query order.
     */
    public AnswerRecord getAnswer(int code) {
        RealmQuery<AnswerRecord> q = realm.where(AnswerRecord.class);
        q.equalTo(KeyStrings.decode(""), code);
        AnswerRecord body = q.findFirst();
        return body;
    }

    /**
     * Returns all FavoriteRecord rows for the id, or an empty result when none match.
     */
    public RealmResults<FavoriteRecord> getOrdersForUser(int _id) {
        RealmQuery<FavoriteRecord> q = realm.where(FavoriteRecord.class);
        q.equalTo(KeyStrings.decode(""), _id);
        return q.findAll();
    }

    /**
     * Deletes every Message2 row; clearAll runs this after deleteAllContacts.
     */
    public void deleteAllMessages() {
        final RealmResults<Message2> messages = realm.where(Message2.class).findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                messages.deleteAllFromRealm();
            }
        });
    }

    /**
     * Joins characters 3–6 with characters 8–11 and skips index 7: "ABC1234-5678X" gives
     * "12345678". Input shorter than 12 characters throws StringIndexOutOfBoundsException, and
     * null throws NullPointerException.
     */
    public String extractCode(String code) {
        String s = code.substring(3, 7);
        String s2 = code.substring(8, 12);
        s = s + s2;
        return s;
    }

    /**
     * Both filters must match; returns null when the pair is absent.
     */
    public Message2 getMessageByPair(int contactId, int sortOrder) {
        RealmQuery<Message2> q = realm.where(Message2.class);
        q.equalTo(StringKeys.decode(""), contactId);
        q.equalTo(KeyStrings.decode(""), sortOrder);
        return q.findFirst();
    }

    /**
     * Sorted in descending order on one decoded field, so the largest value comes first.
     */
    public RealmResults<AnswerRecord> getTicketsSortedDesc(int code) {
        RealmQuery q = realm.where(AnswerRecord.class);
        q.equalTo(KeyStrings.decode(""), code);
        q.sort(StringKeys.decode(""), Sort.DESCENDING);
        return q.findAll();
    }

    /**
     * contact AND (2 OR 4 OR 5), the same shape countMessagesFiltered counts.
     */
    public RealmResults<Message2> getMessagesByStatus(int _id) {
        RealmQuery<Message2> q = realm.where(Message2.class);
        q.equalTo(KeyStrings.decode(""), _id);
        q.beginGroup();
        q.equalTo(StringKeys.decode(""), 2);
        q.or();
        q.equalTo(KeyStrings.decode(""), 4);
        q.or();
        q.equalTo(StringKeys.decode(""), 5);
        q.endGroup();
        return q.findAll();
    }

    /**
     * contact AND (1 OR 3), the same shape countUnread counts.
     */
    public RealmResults<Message2> getUnreadMessages(int _id) {
        RealmQuery<Message2> q = realm.where(Message2.class);
        q.equalTo(KeyStrings.decode(""), _id);
        q.beginGroup();
        q.equalTo(StringKeys.decode(""), 1);
        q.or();
        q.equalTo(KeyStrings.decode(""), 3);
        q.endGroup();
        return q.findAll();
    }

    /**
     * Deletes every AnswerRecord whose decoded field equals code, with no status filter.
     */
    public void deleteTicketsByStatus(int code) {
        RealmQuery q = realm.where(AnswerRecord.class);
        q.equalTo(KeyStrings.decode(""), code);
        final RealmResults<AnswerRecord> bodies = q.findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                bodies.deleteAllFromRealm();
            }
        });
    }

    /**
     * The substring match ignores case, and the category filter is ANDed with it; results are
     * sorted ascending on one decoded field. Unlike searchGroups, the query is not passed through
     * normalizeText.
     */
    public RealmResults<Item> searchItems(String q, int category) {
        RealmQuery<Item> query = realm.where(Item.class);
        query.contains(StringKeys.decode(""), q, Case.INSENSITIVE);
        query.equalTo(KeyStrings.decode(""), category);
        query.sort(StringKeys.decode(""));
        return query.findAll();
    }

    /**
     * The query is normalised first, so matching runs on the upper-cased, rewritten text; results
     * sort on two decoded fields, the second breaking ties in the first.
     */
    public RealmResults<Group> searchGroups(String q) {
        q = normalizeText(q);
        RealmQuery<Group> query = realm.where(Group.class);
        query.contains(StringKeys.decode(""), q, Case.INSENSITIVE);
        query.sort(KeyStrings.decode(""), Sort.ASCENDING, StringKeys.decode(""), Sort.ASCENDING);
        return query.findAll();
    }

    /**
     * Normalises the query like searchGroups and sorts ascending on one decoded field.
     */
    public RealmResults<Category> searchCategories(String q) {
        q = normalizeText(q);
        RealmQuery<Category> query = realm.where(Category.class);
        query.contains(StringKeys.decode(""), q, Case.INSENSITIVE);
        query.sort(KeyStrings.decode(""), Sort.ASCENDING);
        return query.findAll();
    }

    /**
     * Upper-cases with the default locale before the six replacements, so each target is searched
     * in the upper-cased string and lower-case forms no longer appear; a null argument throws
     * NullPointerException.
     */
    private String normalizeText(String s) {
        s = s.toUpperCase();
        s = s.replace(StringKeys.decode(""), KeyStrings.decode(""));
        s = s.replace(StringKeys.decode(""), KeyStrings.decode(""));
        s = s.replace(StringKeys.decode(""), KeyStrings.decode(""));
        s = s.replace(StringKeys.decode(""), KeyStrings.decode(""));
        s = s.replace(StringKeys.decode(""), KeyStrings.decode(""));
        s = s.replace(StringKeys.decode(""), KeyStrings.decode(""));
        return s;
    }

    /**
     * Filters on a false boolean field AND the code, the same conditions as countTickets in
     * reverse order.
     */
    public RealmResults<AnswerRecord> getClosedTickets(int code) {
        RealmQuery q = realm.where(AnswerRecord.class);
        q.equalTo(KeyStrings.decode(""), false);
        q.equalTo(StringKeys.decode(""), code);
        return q.findAll();
    }

    /**
     * Returns every Group sorted on two ascending keys, the same order searchGroups uses.
     */
    public RealmResults<Group> getGroups() {
        RealmQuery<Group> query = realm.where(Group.class);
        query.sort(KeyStrings.decode(""), Sort.ASCENDING, StringKeys.decode(""), Sort.ASCENDING);
        return query.findAll();
    }

    /**
     * Counts rows matching contact AND (2 OR 4 OR 5), for example 3 when the contact has messages
     * with values 2, 5 and 5.
     */
    public int countMessagesFiltered(int contactId) {
        RealmQuery<Message2> q = realm.where(Message2.class);
        q.equalTo(StringKeys.decode(""), contactId);
        q.beginGroup();
        q.equalTo(KeyStrings.decode(""), 2);
        q.or();
        q.equalTo(StringKeys.decode(""), 4);
        q.or();
        q.equalTo(KeyStrings.decode(""), 5);
        q.endGroup();
        return q.findAll().size();
    }

    /**
     * All categories in ascending order on one decoded field; with no filter, an empty table gives
     * an empty result.
     */
    public RealmResults<Category> getCategoriesSorted() {
        RealmQuery<Category> q = realm.where(Category.class);
        q.sort(KeyStrings.decode(""));
        return q.findAll();
    }

    /**
     * Deletes every AnswerRecord whose StringKeys-decoded field equals code.
     */
    public void deleteTickets(int code) {
        RealmQuery q = realm.where(AnswerRecord.class);
        q.equalTo(StringKeys.decode(""), code);
        final RealmResults<AnswerRecord> bodies = q.findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                bodies.deleteAllFromRealm();
            }
        });
    }

    /**
     * Counts rows for the code whose decoded boolean field is true, the counterpart of
     * countTickets.
     */
    public int countFlaggedTicketsFor(int code) {
        RealmQuery q = realm.where(AnswerRecord.class);
        q.equalTo(StringKeys.decode(""), code);
        q.equalTo(KeyStrings.decode(""), true);
        return q.findAll().size();
    }

    /**
     * code AND true AND (2 OR 4 OR 5), the flagged counterpart of countTicketsAnswered.
     */
    public int countTicketsFlaggedAnswered(int code) {
        RealmQuery q = realm.where(AnswerRecord.class);
        q.equalTo(KeyStrings.decode(""), code);
        q.equalTo(StringKeys.decode(""), true);
        q.beginGroup();
        q.equalTo(KeyStrings.decode(""), 2);
        q.or();
        q.equalTo(StringKeys.decode(""), 4);
        q.or();
        q.equalTo(KeyStrings.decode(""), 5);
        q.endGroup();
        return q.findAll().size();
    }

    /**
     * Deletes every AnswerRecord whose decoded boolean field is false, across all codes.
     */
    public void deleteClosedTickets() {
        RealmQuery q = realm.where(AnswerRecord.class);
        q.equalTo(StringKeys.decode(""), false);
        final RealmResults<AnswerRecord> bodies = q.findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                bodies.deleteAllFromRealm();
            }
        });
    }

    /**
     * Counts rows whose decoded boolean field is true, across all codes.
     */
    public int countFlaggedTickets() {
        RealmQuery q = realm.where(AnswerRecord.class);
        q.equalTo(KeyStrings.decode(""), true);
        return q.findAll().size();
    }

    /**
     * Counts groups whose decoded field equals contactCode; an unknown value gives 0.
     */
    public int countGroups(int contactCode) {
        RealmQuery<Group> query = realm.where(Group.class);
        query.equalTo(KeyStrings.decode(""), contactCode);
        return query.findAll().size();
    }

    /**
     * Unfiltered; deleteAllTickets removes this same set.
     */
    public RealmResults<AnswerRecord> getAllTickets() {
        return realm.where(AnswerRecord.class).findAll();
    }

    /**
     * Returns every AnswerRecord for the code in query order, with no sort applied.
     */
    public RealmResults<AnswerRecord> getTicketsByCode(int code) {
        RealmQuery q = realm.where(AnswerRecord.class);
        q.equalTo(KeyStrings.decode(""), code);
        return q.findAll();
    }

    /**
     * The timestamp is taken inside the transaction through currentTimestamp; a missing group
     * leaves g null and the transaction throws.
     */
    public void updateGroupTime(final int groupId) {
        RealmQuery<Group> query = realm.where(Group.class);
        query.equalTo(KeyStrings.decode(""), groupId);
        final Group g = query.findFirst();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                g.setUpdatedAt(currentTimestamp());
            }
        });
    }

    /**
     * Counts Profile rows whose decoded field equals userId.
     */
    public int countProfiles(int userId) {
        RealmQuery<Profile> q = realm.where(Profile.class);
        q.equalTo(KeyStrings.decode(""), userId);
        return q.findAll().size();
    }

    /**
     * Same filter shape as countFlaggedTicketsFor: code AND a true boolean field.
     */
    public int countTicketsFlagged(int code) {
        RealmQuery q = realm.where(AnswerRecord.class);
        q.equalTo(StringKeys.decode(""), code);
        q.equalTo(KeyStrings.decode(""), true);
        return q.findAll().size();
    }

    /**
     * Counts every Category row by loading the full result.
     */
    public int countCategories() {
        RealmQuery<Category> q = realm.where(Category.class);
        return q.findAll().size();
    }

    /**
     * Chains onto getSettings, so a missing settings row throws NullPointerException.
     */
    public boolean isShuffle() {
        return getSettings().isShuffle();
    }

    /**
     * Returns the rows deleteOrders would remove for the same code.
     */
    public RealmResults<FavoriteRecord> getOrders(int code) {
        RealmQuery<FavoriteRecord> q = realm.where(FavoriteRecord.class);
        q.equalTo(StringKeys.decode(""), code);
        return q.findAll();
    }

    /**
     * Every FavoriteRecord, with no filter or sort.
     */
    public RealmResults<FavoriteRecord> getAllOrders() {
        RealmQuery<FavoriteRecord> query = realm.where(FavoriteRecord.class);
        return query.findAll();
    }

    /**
     * Every AnswerRecord whose decoded boolean field is false, the set deleteClosedTickets
     * removes.
     */
    public RealmResults<AnswerRecord> getOpenTickets() {
        RealmQuery q = realm.where(AnswerRecord.class);
        q.equalTo(StringKeys.decode(""), false);
        return q.findAll();
    }

    /**
     * code AND true AND (1 OR 3), the flagged counterpart of countTicketsOther.
     */
    public int countTicketsFlaggedOther(int code) {
        RealmQuery q = realm.where(AnswerRecord.class);
        q.equalTo(StringKeys.decode(""), code);
        q.equalTo(KeyStrings.decode(""), true);
        q.beginGroup();
        q.equalTo(StringKeys.decode(""), 1);
        q.or();
        q.equalTo(KeyStrings.decode(""), 3);
        q.endGroup();
        return q.findAll().size();
    }
}
