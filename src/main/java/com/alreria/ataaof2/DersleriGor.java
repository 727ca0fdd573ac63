/*
 * Lists the downloaded lesson groups. For each Group in AppRepository it builds a LessonItem with
 * the semester, name, id, exam count and a star flag. The items are shown through LessonAdapter in
 * a vertical RecyclerView.
 */
package com.alreria.ataaof2;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.Group;
import unnamed.LessonAdapter;
import unnamed.LessonItem;

public class DersleriGor extends BaseActivity {

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public LessonAdapter adapter;
    public AppRepository prefs;
    public List<LessonItem> lessons;

    public void initViews() {
        prefs = new AppRepository();
        recyclerView = findViewById(R.id.rvDersler);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    //İndirilen dersleri listele
    public void loadLessons() {
        lessons = new ArrayList<LessonItem>();
        List<Group> lessonResults = prefs.getGroups();
        for (Group result : lessonResults) {
            int examCount = prefs.countContacts(result.getId());
            // A group is starred when it has at least one note: 2 notes gives true, 0 gives false.
            Boolean star = prefs.countNotes(result.getId()) > 0;
            lessons.add(new LessonItem(result.getSemester(), result.getName(), result.getId(), examCount, star));
        }
        adapter = new LessonAdapter(this, lessons);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dersleri_gor);
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is rebuilt in onStart rather than onCreate, so counts and stars are fresh each
        // time the screen comes back into view.
        loadLessons();
    }
}
