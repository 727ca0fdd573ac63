package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.SignInButtonConfig;

public class SignInButtonConfigCreator implements Parcelable.Creator<SignInButtonConfig> {
    @Override
    public SignInButtonConfig createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        int buttonSize = 0;
        Scope[] scopes = null;
        int colorScheme = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            ParcelReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        scopes = ParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                        continue;
                    }
                    colorScheme = ParcelReader.readInt(parcel, header);
                    continue;
                }
                buttonSize = ParcelReader.readInt(parcel, header);
                continue;
            }
            versionCode = ParcelReader.readInt(parcel, header);
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new SignInButtonConfig(versionCode, buttonSize, colorScheme, scopes);
    }

    @Override
    public SignInButtonConfig[] newArray(int size) {
        return new SignInButtonConfig[size];
    }
}
