// Stands in for nothing outside: it lets unnamed.SignInButtonConfigCreator (play-services-base's CREATOR of
// SignInButtonConfig, moved out of this package) reach SignInButtonConfig's package-private constructor.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Scope;

public final class SignInButtonConfigAccess {

    public static SignInButtonConfig newConfig(int versionCode, int buttonSize, int colorScheme, Scope[] scopes) {
        return new SignInButtonConfig(versionCode, buttonSize, colorScheme, scopes);
    }
}
