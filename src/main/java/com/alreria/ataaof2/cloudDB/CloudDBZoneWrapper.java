/*
 * Wraps the Huawei AGConnect Cloud DB client: it registers object types, opens one zone, runs
 * queries and passes the decoded objects to a ResultListener. The expected order is the static
 * initialize, then the constructor, registerObjectType and openZone, then queries; each query
 * method returns early while zone is still null. Query methods block until their task completes,
 * except loadSections, which finishes through task callbacks. Every delivery path drains a
 * snapshot into a new list, releases the snapshot and then calls one listener method. The snapshot
 * listener fields also raise the shared maxId under a write lock.
 */
package com.alreria.ataaof2.cloudDB;

import android.content.Context;
import android.util.Log;

import com.huawei.agconnect.cloud.database.AGConnectCloudDB;
import com.huawei.agconnect.cloud.database.CloudDBZone;
import com.huawei.agconnect.cloud.database.CloudDBZoneConfig;
import com.huawei.agconnect.cloud.database.CloudDBZoneObjectList;
import com.huawei.agconnect.cloud.database.CloudDBZoneQuery;
import com.huawei.agconnect.cloud.database.CloudDBZoneSnapshot;
import com.huawei.agconnect.cloud.database.CloudDBZoneTask;
import com.huawei.agconnect.cloud.database.OnFailureListener;
import com.huawei.agconnect.cloud.database.OnSnapshotListener;
import com.huawei.agconnect.cloud.database.OnSuccessListener;
import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.SchemaFactory;
import unnamed.ScoreDefaults2;
import unnamed.StringKeys;
import unnamed.StringKeys2;
import unnamed.ListItem;
import unnamed.LogStrings;
import unnamed.LogStrings2;
import unnamed.ExtraKeysAlt;
import unnamed.LogStrings3;
import unnamed.LogStrings4;

public class CloudDBZoneWrapper {
    /**
     * Each result type has its own callbacks. The query methods call onSectionsBatch, onLessons,
     * onSummaries, onExams, onQuestionsBatch and onQuestions. The snapshot listener fields call
     * onExamsBatch, onSummariesBatch, onQuestionsCache, onSections and onLessons.
     */
    public interface ResultListener{
        void onSectionsBatch(List<bolumler> result);
        void onSections(List<bolumler> result);
        void onLessonsBatch(List<dersler> result);
        void onLessons(List<dersler> result);
        void onSummariesBatch(List<ozetler> result);
        void onSummaries(List<ozetler> result);
        void onExamsBatch(List<sinavlar> result);
        /**
         * lessonId is not read from the results; it is the value the caller passed to queryExams,
         * handed back so the receiver can tell which request the list answers.
         */
        void onExams(List<sinavlar> result, int lessonId );
        void onQuestionsBatch(List<sorular> result);
        void onQuestions(List<sorular> result);
        void onError(String error);
        /**
         * Only questionOnSnapshotListener calls this, so it marks question lists that came from
         * the snapshot listener rather than from a query method.
         */
        void onQuestionsCache(List<sorular> sorularList);

        /**
         * Default receiver, so callbacks that arrive before setListener do not hit a null
         * reference. Several methods only log a warning, and the rest do nothing.
         */
        ResultListener EMPTY_LISTENER = new ResultListener() {

            @Override
            public void onExams(List<sinavlar> result,int lessonId) {}

            @Override
            public void onExamsBatch(List<sinavlar> result) {}

            @Override
            public void onQuestionsBatch(List<sorular> result) {}

            @Override
            public void onQuestionsCache(List<sorular> sorularList) {}

            @Override
            public void onQuestions(List<sorular> result) {}

            @Override
            public void onLessonsBatch(List<dersler> result) {
                Log.w("CloudDBZoneWrapper", LogStrings2.decode(""));
            }

            @Override
            public void onSummariesBatch(List<ozetler> result) {

            }

            @Override
            public void onSummaries(List<ozetler> result) {

            }

            @Override
            public void onSectionsBatch(List<bolumler> result) {
                Log.w("CloudDBZoneWrapper", LogStrings2.decode(""));
            }

            @Override
            public void onSections(List<bolumler> result) {
                Log.w("CloudDBZoneWrapper", LogStrings3.decode(""));
            }

            @Override
            public void onLessons(List<dersler> result) {
                Log.w("CloudDBZoneWrapper", LogStrings2.decode(""));
            }


            @Override
            public void onError(String error) {
                Log.w("CloudDBZoneWrapper", LogStrings3.decode(""));
            }
        };
    }

    /**
     * Starts as EMPTY_LISTENER. Every callback site dereferences it without a null check, so
     * setListener must be given a non-null receiver.
     */
    public ResultListener listener = ResultListener.EMPTY_LISTENER;
    /**
     * Null until openZone succeeds. Each query method checks it and returns without any callback
     * while it is null.
     */
    public CloudDBZone zone;
    public CloudDBZoneConfig config;
    /**
     * Shared across all five object types: each snapshot listener raises it to the largest getId
     * it has seen. In the shown code it only grows. With maxId 4 and incoming ids 3, 7 and 5, it
     * ends at 7.
     */
    public int maxId=0;
    /**
     * The update methods take the write lock, so concurrent snapshot callbacks cannot lose an
     * increase of maxId between the compare and the assignment.
     */
    public ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Replaces the receiver for every later callback, including those from tasks that are already
     * running.
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public AGConnectCloudDB cloudDB ;

    /**
     * Takes the library's shared instance, so initialize(Context) is expected to have run before
     * any wrapper is created.
     */
    public CloudDBZoneWrapper() {
        cloudDB = AGConnectCloudDB.getInstance();
    }
    public static void initialize(Context context){
        AGConnectCloudDB.initialize(context);
    }
    /**
     * Registers the object types described by SchemaFactory. Unlike openZone, a failure here is
     * only logged and the listener is not told.
     */
    public void registerObjectType(){
        try {
            cloudDB.createObjectType(SchemaFactory.getObjectTypeInfo());

        } catch (AGConnectCloudDBException e) {
            Log.w("CloudDBZoneWrapper", LogStrings4.decode("")+e.getMessage());
        }
    }
    /**
     * Opens a public zone with cloud-cache sync and persistence enabled, so queried data is also
     * kept on the device. The true argument lets the library create the zone if it does not exist.
     * On failure, zone keeps its previous value and the listener receives onError.
     */
    public void openZone(){
        config = new CloudDBZoneConfig(LogStrings3.decode(""), CloudDBZoneConfig.CloudDBZoneSyncProperty.CLOUDDBZONE_CLOUD_CACHE, CloudDBZoneConfig.CloudDBZoneAccessProperty.CLOUDDBZONE_PUBLIC);
        config.setPersistenceEnabled(true);
        try {
            zone = cloudDB.openCloudDBZone(config, true);
        } catch (AGConnectCloudDBException e) {
            Log.w("CloudDBZoneWrapper", LogStrings4.decode("")+e.getMessage());
            listener.onError(LogStrings4.decode("")+e.getMessage());
        }
    }
    /**
     * Asynchronous: this method returns at once, and the result arrives later through the task's
     * success or failure listener. The cloud-only policy skips the local cache, so the query needs
     * a network round trip.
     */
    public void loadSections(){
        if (zone == null) {
            Log.w("CloudDBZoneWrapper", LogStrings3.decode(""));
            return;
        }
        CloudDBZoneQuery<bolumler> query = CloudDBZoneQuery.where(bolumler.class);
        zone.executeQuery(query, CloudDBZoneQuery.CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY).addOnSuccessListener(new OnSuccessListener<CloudDBZoneSnapshot<bolumler>>() {
            @Override
            public void onSuccess(CloudDBZoneSnapshot<bolumler> snapshot) {
                onSnapshotReceived(snapshot );
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                listener.onError(xorDecode(""));
            }
        });
    }

    /**
     * Forwards the snapshot to deliverSections, which does the draining and the callback.
     */
    private void onSnapshotReceived(CloudDBZoneSnapshot<bolumler> snapshot) {
        deliverSections(snapshot );
    }
    /**
     * Copies every object into a fresh list and releases the snapshot in the finally block on both
     * paths. If reading fails partway, the listener gets onError and no partial batch. An empty
     * snapshot still produces an onSectionsBatch call with an empty list.
     */
    private void deliverSections(CloudDBZoneSnapshot<bolumler> snapshot ){
        CloudDBZoneObjectList<bolumler> objectList =snapshot.getSnapshotObjects();
        List<bolumler> batch = new ArrayList<>();
        try {
            while (objectList.hasNext()) batch.add(objectList.next());
        } catch (AGConnectCloudDBException e) {
            Log.w("CloudDBZoneWrapper", LogStrings4.decode("")+e.getMessage());
            listener.onError(LogStrings4.decode("")+e.getMessage());
            return;
        } finally {
            snapshot.release();
        }
        listener.onSectionsBatch(batch );
    }
    /**
     * Synchronous: await blocks the calling thread until the cloud-only query completes, so
     * onLessons or onError runs on the caller's thread before this method returns.
     */
    public void queryLessons(CloudDBZoneQuery<dersler> query){
        if (zone == null) {
            Log.w("CloudDBZoneWrapper", LogStrings3.decode(""));
            return;
        }
        CloudDBZoneTask<CloudDBZoneSnapshot<dersler>> queryTask = zone.executeQuery(query, CloudDBZoneQuery.CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY);
        queryTask.await();
        if (queryTask.isSuccessful()){
            deliverLessons(queryTask.getResult());
        }else{
            listener.onError(LogStrings4.decode(""));
        }
    }
    /**
     * Same blocking pattern as queryLessons; a successful result ends in onSummaries.
     */
    public void querySummaries(CloudDBZoneQuery<ozetler> query){
        if (zone == null) {
            Log.w("CloudDBZoneWrapper", LogStrings3.decode(""));
            return;
        }
        CloudDBZoneTask<CloudDBZoneSnapshot<ozetler>> queryTask = zone.executeQuery(query, CloudDBZoneQuery.CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY);
        queryTask.await();
        if (queryTask.isSuccessful()){
            deliverSummaries(queryTask.getResult());
        }else{
            listener.onError(LogStrings4.decode(""));
        }
    }
    /**
     * Same blocking pattern. lessonId is carried unchanged through deliverExams into onExams.
     */
    public void queryExams(CloudDBZoneQuery<sinavlar> query,int lessonId){
        if (zone == null) {
            Log.w("CloudDBZoneWrapper", LogStrings3.decode(""));
            return;
        }
        CloudDBZoneTask<CloudDBZoneSnapshot<sinavlar>> queryTask = zone.executeQuery(query, CloudDBZoneQuery.CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY);
        queryTask.await();
        if (queryTask.isSuccessful()){
            deliverExams(queryTask.getResult(), lessonId );
        }else{
            listener.onError(LogStrings4.decode(""));
        }
    }
    /**
     * Runs the same kind of question query as queryQuestionsOnly but reports through
     * onQuestionsBatch instead of onQuestions.
     */
    public void queryQuestions(CloudDBZoneQuery<sorular> query){
        if (zone == null) {
            Log.w("CloudDBZoneWrapper", LogStrings3.decode(""));
            return;
        }
        CloudDBZoneTask<CloudDBZoneSnapshot<sorular>> queryTask = zone.executeQuery(query, CloudDBZoneQuery.CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY);
        queryTask.await();
        if (queryTask.isSuccessful()){
            deliverQuestionsBatch(queryTask.getResult());
        }else{
            listener.onError(LogStrings4.decode(""));
        }
    }
    /**
     * Same as queryQuestions except that a successful result goes to onQuestions, letting the
     * receiver tell the two requests apart.
     */
    public void queryQuestionsOnly(CloudDBZoneQuery<sorular> query){
        if (zone == null) {
            Log.w("CloudDBZoneWrapper", LogStrings4.decode(""));
            return;
        }
        CloudDBZoneTask<CloudDBZoneSnapshot<sorular>> queryTask = zone.executeQuery(query, CloudDBZoneQuery.CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY);
        queryTask.await();
        if (queryTask.isSuccessful()){
            deliverQuestionsOnly(queryTask.getResult());
        }else{
            listener.onError(LogStrings3.decode(""));
        }
    }

    /**
     * Same drain, release and deliver pattern as deliverSections. On a read failure, onError is
     * sent and onLessons is skipped.
     */
    private void deliverLessons(CloudDBZoneSnapshot<dersler> snapshot ){
        CloudDBZoneObjectList<dersler> objectList =snapshot.getSnapshotObjects();
        List<dersler> batch = new ArrayList<>();
        try {
            while (objectList.hasNext()) batch.add(objectList.next());
        } catch (AGConnectCloudDBException e) {
            Log.w("CloudDBZoneWrapper", LogStrings3.decode("")+e.getMessage());
            listener.onError(LogStrings3.decode("")+e.getMessage());
            return;
        } finally {
            snapshot.release();
        }
        listener.onLessons(batch );
    }
    /**
     * Drains the summary snapshot into a new list and releases it. The list reaches onSummaries
     * only if every read succeeds.
     */
    private void deliverSummaries(CloudDBZoneSnapshot<ozetler> snapshot ){
        CloudDBZoneObjectList<ozetler> objectList =snapshot.getSnapshotObjects();
        List<ozetler> batch = new ArrayList<>();
        try {
            while (objectList.hasNext()) batch.add(objectList.next());
        } catch (AGConnectCloudDBException e) {
            Log.w("CloudDBZoneWrapper", LogStrings3.decode("")+e.getMessage());
            listener.onError(LogStrings3.decode("")+e.getMessage());
            return;
        } finally {
            snapshot.release();
        }
        listener.onSummaries(batch );
    }
    /**
     * Drains the exam snapshot, releases it, then passes the list and the caller's lessonId to
     * onExams.
     */
    private void deliverExams(CloudDBZoneSnapshot<sinavlar> snapshot ,int lessonId){
        CloudDBZoneObjectList<sinavlar> objectList =snapshot.getSnapshotObjects();
        List<sinavlar> batch = new ArrayList<>();
        try {
            while (objectList.hasNext()) batch.add(objectList.next());
        } catch (AGConnectCloudDBException e) {
            Log.w("CloudDBZoneWrapper", LogStrings3.decode("")+e.getMessage());
            listener.onError(LogStrings3.decode("")+e.getMessage());
            return;
        } finally {
            snapshot.release();
        }
        listener.onExams(batch,lessonId );
    }
    /**
     * Results of queryQuestions; the whole list goes to onQuestionsBatch after the snapshot is
     * released.
     */
    private void deliverQuestionsBatch(CloudDBZoneSnapshot<sorular> snapshot ){
        CloudDBZoneObjectList<sorular> objectList =snapshot.getSnapshotObjects();
        List<sorular> batch = new ArrayList<>();
        try {
            while (objectList.hasNext()) batch.add(objectList.next());
        } catch (AGConnectCloudDBException e) {
            Log.w("CloudDBZoneWrapper", LogStrings4.decode("")+e.getMessage());
            listener.onError(LogStrings4.decode("")+e.getMessage());
            return;
        } finally {
            snapshot.release();
        }
        listener.onQuestionsBatch(batch );
    }
    /**
     * Results of queryQuestionsOnly; the whole list goes to onQuestions after the snapshot is
     * released.
     */
    private void deliverQuestionsOnly(CloudDBZoneSnapshot<sorular> snapshot ){
        CloudDBZoneObjectList<sorular> objectList =snapshot.getSnapshotObjects();
        List<sorular> batch = new ArrayList<>();
        try {
            while (objectList.hasNext()) batch.add(objectList.next());
        } catch (AGConnectCloudDBException e) {
            Log.w("CloudDBZoneWrapper", LogStrings3.decode("")+e.getMessage());
            listener.onError(LogStrings3.decode("")+e.getMessage());
            return;
        } finally {
            snapshot.release();
        }
        listener.onQuestions(batch );
    }
    /**
     * On a snapshot error it only logs and returns. Otherwise it collects each exam, raising maxId
     * for each one, and delivers the list through onExamsBatch. A null object list still yields an
     * empty batch. A read failure partway through logs and drops the batch without calling
     * onError, but the ids already read have raised maxId.
     */
    OnSnapshotListener<sinavlar> examOnSnapshotListener = new OnSnapshotListener<sinavlar>() {
        @Override
        public void onSnapshot(CloudDBZoneSnapshot<sinavlar> snapshot, AGConnectCloudDBException e) {
            if (e != null) {
                Log.w("CloudDBZoneWrapper", ExtraKeysAlt.decode("") + e.getMessage());
                return;
            }
            CloudDBZoneObjectList<sinavlar> snapshotObjects = snapshot.getSnapshotObjects();
            List<sinavlar> result = new ArrayList<>();
            try {
                if (snapshotObjects != null) {
                    while (snapshotObjects.hasNext()) {
                        sinavlar exam = snapshotObjects.next();
                        result.add(exam );
                        onExamLoaded(exam);
                    }
                }
                listener.onExamsBatch( result);
            } catch (AGConnectCloudDBException snapshotException) {
                Log.w("CloudDBZoneWrapper", ListItem.decode("") + snapshotException.getMessage());
            } finally {
                snapshot.release();
            }
        }
    };
    /**
     * Per-object hook that runs while the snapshot is being read, before the batch is delivered.
     */
    private void onExamLoaded(sinavlar section) {
        updateMaxIdForExam(section);
    }
    /**
     * Compare and assign happen under the write lock, so maxId only moves upward. For example,
     * maxId 10 with exam id 12 becomes 12, while id 9 leaves it at 10.
     */
    private void updateMaxIdForExam(sinavlar section){
        try{
            lock.writeLock().lock();
            if (maxId < section.getId()){
                maxId = section.getId();
            }
        }finally {
            lock.writeLock().unlock();
        }
    }
    /**
     * Same flow as the exam listener, but summaries raise maxId through updateMaxIdForSummary and
     * the list goes to onSummariesBatch.
     */
    OnSnapshotListener<ozetler> summaryOnSnapshotListener = new OnSnapshotListener<ozetler>() {
        @Override
        public void onSnapshot(CloudDBZoneSnapshot<ozetler> snapshot, AGConnectCloudDBException e) {
            if (e != null) {
                Log.w("CloudDBZoneWrapper", ScoreDefaults2.decode("") + e.getMessage());
                return;
            }
            CloudDBZoneObjectList<ozetler> snapshotObjects = snapshot.getSnapshotObjects();
            List<ozetler> result = new ArrayList<>();
            try {
                if (snapshotObjects != null) {
                    while (snapshotObjects.hasNext()) {
                        ozetler summary = snapshotObjects.next();
                        result.add(summary );
                        onSummaryLoaded(summary);
                    }
                }
                listener.onSummariesBatch( result);
            } catch (AGConnectCloudDBException snapshotException) {
                Log.w("CloudDBZoneWrapper", ExtraKeysAlt.decode("") + snapshotException.getMessage());
            } finally {
                snapshot.release();
            }
        }
    };
    /**
     * Per-summary hook that feeds its id into the shared maximum.
     */
    private void onSummaryLoaded(ozetler section) {
        updateMaxIdForSummary(section);
    }
    /**
     * Same locked compare-and-raise as for exams, applied to the shared maxId.
     */
    private void updateMaxIdForSummary(ozetler section){
        try{
            lock.writeLock().lock();
            if (maxId < section.getId()){
                maxId = section.getId();
            }
        }finally {
            lock.writeLock().unlock();
        }
    }
    /**
     * Same flow for questions; the list goes to onQuestionsCache, and each question id also
     * updates the shared maxId.
     */
    OnSnapshotListener<sorular> questionOnSnapshotListener = new OnSnapshotListener<sorular>() {
        @Override
        public void onSnapshot(CloudDBZoneSnapshot<sorular> snapshot, AGConnectCloudDBException e) {
            if (e != null) {
                Log.w("CloudDBZoneWrapper", StringKeys.decode("") + e.getMessage());
                return;
            }
            CloudDBZoneObjectList<sorular> snapshotObjects = snapshot.getSnapshotObjects();
            List<sorular> result = new ArrayList<>();
            try {
                if (snapshotObjects != null) {
                    while (snapshotObjects.hasNext()) {
                        sorular question = snapshotObjects.next();
                        result.add(question );
                        onQuestionLoaded(question);
                    }
                }
                listener.onQuestionsCache( result);
            } catch (AGConnectCloudDBException snapshotException) {
                Log.w("CloudDBZoneWrapper", ScoreDefaults2.decode("") + snapshotException.getMessage());
            } finally {
                snapshot.release();
            }
        }
    };
    /**
     * Per-question hook that feeds its id into the shared maximum.
     */
    private void onQuestionLoaded(sorular question) {
        updateMaxIdForQuestion(question);
    }
    /**
     * Locked compare-and-raise on the shared maxId, using the question's id.
     */
    private void updateMaxIdForQuestion(sorular section){
        try{
            lock.writeLock().lock();
            if (maxId < section.getId()){
                maxId = section.getId();
            }
        }finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Per-object hook called from sectionOnSnapshotListener for each object it reads.
     */
    private void onSectionLoaded(bolumler section) {
        updateMaxIdForSection(section);
    }

    /**
     * Locked compare-and-raise on the shared maxId. Because all types share one field, an id of
     * any type can set the value that ids of the other types are compared against.
     */
    private  void updateMaxIdForSection(bolumler section){
        try{
            lock.writeLock().lock();
            if (maxId < section.getId()){
                maxId = section.getId();
            }
        }finally {
            lock.writeLock().unlock();
        }
    }
    /**
     * Locked compare-and-raise on the shared maxId, called through onLessonLoaded.
     */
    private void updateMaxIdForLesson(dersler section){
        try{
            lock.writeLock().lock();
            if (maxId < section.getId()){
                maxId = section.getId();
            }
        }finally {
            lock.writeLock().unlock();
        }
    }
    /**
     * Collects every object from the snapshot, raises maxId for each, and reports through
     * onSections rather than the onSectionsBatch used by loadSections. Errors are logged only.
     */
    OnSnapshotListener<bolumler> sectionOnSnapshotListener = new OnSnapshotListener<bolumler>() {
        @Override
        public void onSnapshot(CloudDBZoneSnapshot<bolumler> snapshot, AGConnectCloudDBException e) {
            if (e != null) {
                Log.w("CloudDBZoneWrapper", StringKeys2.decode("") + e.getMessage());
                return;
            }
            CloudDBZoneObjectList<bolumler> snapshotObjects = snapshot.getSnapshotObjects();
            List<bolumler> result = new ArrayList<>();
            try {
                if (snapshotObjects != null) {
                    while (snapshotObjects.hasNext()) {
                        bolumler section = snapshotObjects.next();
                        result.add(section );
                        onSectionLoaded(section);
                    }
                }
                listener.onSections( result);
            } catch (AGConnectCloudDBException snapshotException) {
                Log.w("CloudDBZoneWrapper", LogStrings.decode("") + snapshotException.getMessage());
            } finally {
                snapshot.release();
            }
        }
    };

    /**
     * Delivers through onLessons, the same callback queryLessons uses, so the receiver cannot tell
     * which path produced a lesson list.
     */
    OnSnapshotListener<dersler> lessonOnSnapshotListener = new OnSnapshotListener<dersler>() {
        @Override
        public void onSnapshot(CloudDBZoneSnapshot<dersler> snapshot, AGConnectCloudDBException e) {
            if (e != null) {
                Log.w("CloudDBZoneWrapper", LogStrings3.decode("") + e.getMessage());
                return;
            }
            CloudDBZoneObjectList<dersler> snapshotObjects = snapshot.getSnapshotObjects();
            List<dersler> result = new ArrayList<>();
            try {
                if (snapshotObjects != null) {
                    while (snapshotObjects.hasNext()) {
                        dersler lesson = snapshotObjects.next();
                        result.add(lesson );
                        onLessonLoaded(lesson);
                    }
                }
                listener.onLessons( result);
            } catch (AGConnectCloudDBException snapshotException) {
                Log.w("CloudDBZoneWrapper", ScoreDefaults2.decode("") + snapshotException.getMessage());
            } finally {
                snapshot.release();
            }
        }
    };

    /**
     * Per-lesson hook that feeds its id into the shared maximum.
     */
    private void onLessonLoaded(dersler lesson) {
        updateMaxIdForLesson(lesson);
    }

    // Walks the string from its end, XOR-ing characters alternately with 0x68 and 0x7b.
    public static String xorDecode(Object o) {
        // The cast requires a String argument; any other type throws ClassCastException. The last
        // character always uses 0x68, so the key pattern is fixed from the end. For a length-4
        // input, indexes 3 and 1 use 0x68 and indexes 2 and 0 use 0x7b. Because XOR undoes itself,
        // applying the method twice returns the input.
        String s = (String) o;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            chars[i] = (char) (s.charAt(i) ^ 0x68);
            int next = i - 1;
            // Stops once index 0 has been handled by the 0x68 step, so for odd lengths no index
            // below zero is read.
            if (next < 0) {
                break;
            }
            chars[next] = (char) (s.charAt(next) ^ 0x7b);
            i = next - 1;
        }
        return new String(chars);
    }

    public static String getKey(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }


}
