/*
 * Rebuilds a SignInButtonConfig from a SafeParcel-encoded Parcel. It reads the object header to
 * learn where the object ends, reads tagged fields until that offset, and builds the config
 * through SignInButtonConfigAccess.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.SignInButtonConfig;
import com.google.android.gms.common.internal.SignInButtonConfigAccess;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class SignInButtonConfigCreator implements Parcelable.Creator<SignInButtonConfig> {
    @Override
    public SignInButtonConfig createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int buttonSize = 0;
        Scope[] scopes = null;
        int colorScheme = 0;
        int versionCode = 0;
        // Field ids map as 1 to version code, 2 to button size, 3 to color scheme and 4 to the
        // Scope array. Unknown ids are skipped, so extra fields do not break parsing. Fields
        // absent from the parcel keep 0 or null, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                        continue;
                    }
                    colorScheme = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                buttonSize = SafeParcelReader.readInt(parcel, header);
                continue;
            }
            versionCode = SafeParcelReader.readInt(parcel, header);
        }
        // Fails unless reading stopped exactly at the end offset, which rejects a field that ran
        // past the object's bounds.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return SignInButtonConfigAccess.newConfig(versionCode, buttonSize, colorScheme, scopes);
    }

    @Override
    public SignInButtonConfig[] newArray(int size) {
        return new SignInButtonConfig[size];
    }
}
