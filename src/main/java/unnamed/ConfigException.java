package unnamed;

public final class ConfigException extends Exception {
    public ConfigException(ConfigFailureCause configCause) {
        super();
    }

    /**
     * @param cause The cause of this exception.
     */
    public ConfigException(ConfigFailureCause configCause, Throwable cause) {
        super(cause);
    }
}
