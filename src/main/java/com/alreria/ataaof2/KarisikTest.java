/*
 * Sets up the process at startup. MultiDex is installed first. The cloud database starts only when
 * enabled, and Realm gets a default configuration whose encryption key comes from the repository.
 */
package com.alreria.ataaof2;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.alreria.ataaof2.cloudDB.CloudDBZoneWrapper;

import unnamed.AppRepository;
import unnamed.ExtraKeys;
import unnamed.QuestionData;
import unnamed.RealmConfig;
import unnamed.RealmManager;
import unnamed.ScoreDefaults2;

public class KarisikTest extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes in secondary dex files load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        boolean cloudEnabled = ExtraKeys.isCloudEnabled(getApplicationContext());
        if (cloudEnabled) {
            CloudDBZoneWrapper.initialize(this);
        }

        RealmManager.init(getApplicationContext());

        AppRepository repo = new AppRepository(ScoreDefaults2.decode(""));
        String keyName = repo.getKeyName();
        // getBytes uses the platform default charset, so the key's bytes depend on that encoding.
        byte[] encryptionKey = keyName.getBytes();

        RealmConfig.Builder builder = new RealmConfig.Builder();
        builder.name(QuestionData.decode(""));
        builder.schemaVersion(10L);
        builder.encryptionKey(encryptionKey);
        // With this setting, raising schemaVersion above 10 deletes the local database instead of
        // migrating it.
        builder.deleteIfMigrationNeeded();
        RealmConfig config = builder.build();
        RealmManager.setDefaultConfiguration(config);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
