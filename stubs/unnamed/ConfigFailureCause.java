// Stands in for the cause type that ConfigException takes (its library is not known; ConfigException ignores it).
package unnamed;

public class ConfigFailureCause {
}
