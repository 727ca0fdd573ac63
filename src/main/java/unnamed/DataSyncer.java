/*
 * Writes lesson and chapter lists fetched from the cloud database into the local store through
 * RealmManager, and answers one lookup against stored Contact rows. saveLessons first deletes
 * every stored Group through clearLessons, then creates one Group per dersler entry, each in its
 * own transaction. saveChapters appends one Category per bolumler entry without clearing first.
 * All methods use the RealmManager singleton taken in the constructor.
 */
package unnamed;

import com.alreria.ataaof2.cloudDB.bolumler;
import com.alreria.ataaof2.cloudDB.dersler;

import io.realm.RealmQuery;

import java.util.List;

public class DataSyncer {

        public RealmManager realm;

        public DataSyncer(){
            realm = RealmManager.getInstance();
        }

    public void clearLessons(){
        // The query runs outside the transaction, and the callback captures the results and
        // deletes them inside it.
        final RealmResults results = realm.where(Group.class).findAll();
        realm.executeTransaction(new RealmManager.RealmTransaction() {
            @Override
            public void execute(RealmManager realm) {
                results.deleteAllFromRealm();
            }
        });
    }


    public void saveLessons(List<dersler> lessonsFromCloud){
        // Because the old rows are cleared first, an empty input list leaves no Group rows at all.
        clearLessons();
        // size holds the last index, so the <= loop visits every element; an empty list gives -1
        // and no iterations.
        final int size = lessonsFromCloud.size() - 1;
        for (int counterLessons = 0; counterLessons <= size; counterLessons++) {
            // Values are copied into finals so the anonymous transaction can capture them.
            final String name = lessonsFromCloud.get(counterLessons).getDersadi();
            final int semester = lessonsFromCloud.get(counterLessons).getYariyil();
            final int chapterNo = lessonsFromCloud.get(counterLessons).getBolumno();
            final int id = lessonsFromCloud.get(counterLessons).getDersid();

            realm.executeTransaction(new RealmManager.RealmTransaction() {

                @Override
                public void execute(RealmManager realm) {
                    Group lesson = realm.createObject(Group.class);
                    lesson.setName(name);
                    lesson.setSemester(semester);
                    lesson.setId(id);
                    lesson.setDepartmentNo(chapterNo);
                }
            });

        }
    }

    /**
     * Each chapter gets its own transaction; a list of 5 entries runs 5 transactions and adds 5
     * Category rows to those already stored.
     */
    public void saveChapters(List<bolumler> chaptersfromCloud){
        final int size = chaptersfromCloud.size() - 1;
        for (int counterChapters = 0; counterChapters <= size; counterChapters++) {
            final Integer id = chaptersfromCloud.get(counterChapters).getId();
            final String name = chaptersfromCloud.get(counterChapters).getBolumadi();

            realm.executeTransaction(new RealmManager.RealmTransaction() {

                @Override
                public void execute(RealmManager realm) {
                    Category chapter = realm.createObject(Category.class);
                    chapter.setName(name);
                    chapter.setId(id);
                }
            });

        }
    }

    public int getLessonIdOfExam(int examId) {

        RealmQuery<Contact> query = realm.where(Contact.class);

        // Add query conditions:
        query.equalTo(ColumnKeys.decode(""), examId);

        // findFirst yields null when no Contact matches; the return maps that case to 0 and
        // otherwise gives the match's lesson id.
        Contact result = query.findFirst();

        return result == null ? 0 : result.getLessonId();
    }

}
