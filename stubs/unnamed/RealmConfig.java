// Stand-in for io.realm.RealmConfiguration (Realm runs only on Android). The in-memory store has no file and no
// encryption, so a configuration keeps the values it is given and checks none of them.
package unnamed;

public class RealmConfig {

    private final String name;
    private final long schemaVersion;
    private final byte[] encryptionKey;
    private final boolean deleteIfMigrationNeeded;

    private RealmConfig(Builder builder) {
        name = builder.name;
        schemaVersion = builder.schemaVersion;
        encryptionKey = builder.encryptionKey;
        deleteIfMigrationNeeded = builder.deleteIfMigrationNeeded;
    }

    /**
     * Gives only the name ("default.realm" unless set), where Realm returns the full path of the
     * file in its folder.
     */
    public String getPath() {
        return name;
    }

    // The builder offers no read-only mode.
    public boolean isReadOnly() {
        return false;
    }

    public static class Builder {

        private String name = "default.realm";
        private long schemaVersion;
        private byte[] encryptionKey;
        private boolean deleteIfMigrationNeeded;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            this.encryptionKey = key;
            return this;
        }

        public Builder deleteIfMigrationNeeded() {
            this.deleteIfMigrationNeeded = true;
            return this;
        }

        public RealmConfig build() {
            return new RealmConfig(this);
        }
    }
}
