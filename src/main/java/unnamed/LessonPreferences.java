/*
 * Each getter returns a node name from PathText.unscrambleText, worked out again on every call;
 * the class has no state, so every instance gives the same paths.
 */
package unnamed;

// Node names of the Firebase database that ExamContentManager reads; the names are hidden strings.
public class LessonPreferences {

    public String getLessonsPath() {
        return PathText.unscrambleText("");
    }

    public String getBasePath() {
        return PathText.unscrambleText("");
    }

    public String getExamsPath() {
        return PathText.unscrambleText("");
    }

    public String getQuestionsPath() {
        return PathText.unscrambleText("");
    }

    public String getSummaryPath() {
        return PathText.unscrambleText("");
    }
}
