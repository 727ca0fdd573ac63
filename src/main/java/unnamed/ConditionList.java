package unnamed;

/** The conditions a CloudDBZoneQuery records, in the order they were added. */
public class ConditionList extends java.util.ArrayList<ConditionMap> {
}
