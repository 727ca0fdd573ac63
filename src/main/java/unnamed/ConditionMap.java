package unnamed;

/** One recorded query condition (fieldName, fieldType, conditionType, value), keys in the order put. */
public class ConditionMap extends java.util.LinkedHashMap<String, Object> {
}
