/*
 * Realm object for the app's single settings row. Many fields are write-only here; the exam-type
 * filters, night mode, shuffle, the wrong-answer option and threshold, year, font size and the
 * getLevel value can be read back. Field initialisers give a new object all four exam filters on
 * and a font size of 16; every other field starts at 0, false or null.
 */
package unnamed;

import io.realm.RealmObject;

// The settings row (MainActivity.loadSettings creates it on first start).
public class FilterFlags extends RealmObject {

    private int grade;
    private int section;
    private int offset;
    private int page;
    private boolean answered;
    private boolean marked;
    private boolean flagged;
    /**
     * The only String with a setter; it stays null until setSortKey runs.
     */
    private String sortKey;
    private boolean autoSync;
    private boolean vibrate;
    private int priority;
    private int language;
    // exam filters: midterm (vize), final, other, practice (deneme); all shown until unchecked
    private boolean midterm = true;
    private boolean finals = true;
    private boolean other = true;
    private boolean practice = true;
    private boolean nightMode;
    private boolean shuffle;
    private boolean wrongEnabled;
    private int wrongThreshold;
    private int year;
    private int fontSize = 16;
    private int downloadRights;
    private String title;
    private String description;

    public void setGrade(int grade) { this.grade = grade; }

    public void setSection(int section) { this.section = section; }

    public void setOffset(int offset) { this.offset = offset; }

    public void setPage(int page) { this.page = page; }

    public void setAnswered(boolean answered) { this.answered = answered; }

    public void setMarked(boolean marked) { this.marked = marked; }

    public void setFlagged(boolean flagged) { this.flagged = flagged; }

    public void setSortKey(String sortKey) { this.sortKey = sortKey; }

    public void setAutoSync(boolean autoSync) { this.autoSync = autoSync; }

    public void setVibrate(boolean vibrate) { this.vibrate = vibrate; }

    public void setPriority(int priority) { this.priority = priority; }

    public void setLanguage(int language) { this.language = language; }

    /**
     * Each filter getter returns its field directly, so an untouched new object reports true for
     * all four.
     */
    public boolean isMidtermEnabled() { return midterm; }
    public void setMidtermEnabled(boolean midterm) { this.midterm = midterm; }

    public boolean isFinalEnabled() { return finals; }
    public void setFinalEnabled(boolean finals) { this.finals = finals; }

    public boolean isOtherEnabled() { return other; }
    public void setOtherEnabled(boolean other) { this.other = other; }

    public boolean isPracticeEnabled() { return practice; }
    public void setPracticeEnabled(boolean practice) { this.practice = practice; }

    public boolean isNightMode() { return nightMode; }
    public void setNightMode(boolean nightMode) { this.nightMode = nightMode; }

    public boolean isShuffle() { return shuffle; }
    public void setShuffle(boolean shuffle) { this.shuffle = shuffle; }

    /**
     * wrongEnabled and wrongThreshold are independent fields: the threshold keeps its value while
     * the option is off.
     */
    public boolean isWrongEnabled() { return wrongEnabled; }
    public void setWrongEnabled(boolean wrongEnabled) { this.wrongEnabled = wrongEnabled; }

    public int getWrongThreshold() { return wrongThreshold; }
    public void setWrongThreshold(int wrongThreshold) { this.wrongThreshold = wrongThreshold; }

    // the oldest exam year to download
    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }

    public int getFontSize() { return fontSize; }
    public void setFontSize(int fontSize) { this.fontSize = fontSize; }

    /**
     * getLevel and setTheme read and write the same field, downloadRights.
     */
    public int getLevel() { return downloadRights; }
    public void setTheme(int downloadRights) { this.downloadRights = downloadRights; }

    /**
     * title and description have getters but no setters in this class, so a new object returns
     * null for both.
     */
    public String getTitle() { return title; }

    public String getDescription() { return description; }
}
