// Stands in for the base class of ScheduleItem (its library is not known); ScheduleItem uses nothing of it.
package unnamed;

public class BaseSchedule {
}
