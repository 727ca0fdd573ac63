// Stands in for the score types that ScheduleItem holds (its library is not known); only the type is used.
package unnamed;

public class ScoreData {

    public static class ScoreRecord {
    }
}
