/*
 * Builds the ObjectTypeInfo listing the five Cloud DB object classes. A caller hands it to
 * createObjectType before opening a zone, as DepartmentTest does.
 */
package unnamed;

import com.alreria.ataaof2.cloudDB.bolumler;
import com.alreria.ataaof2.cloudDB.dersler;
import com.alreria.ataaof2.cloudDB.ozetler;
import com.alreria.ataaof2.cloudDB.sinavlar;
import com.alreria.ataaof2.cloudDB.sorular;
import com.huawei.agconnect.cloud.database.CloudDBZoneObject;
import com.huawei.agconnect.cloud.database.ObjectTypeInfo;

import java.util.Arrays;

/** The Cloud DB object types of the app. */
public final class SchemaFactory {

    /**
     * Returns a new object on every call. The explicit type witness on Arrays.asList types the
     * list as CloudDBZoneObject subclasses, which is what setObjectTypes takes.
     */
    public static ObjectTypeInfo getObjectTypeInfo() {
        ObjectTypeInfo objectTypeInfo = new ObjectTypeInfo();
        objectTypeInfo.setObjectTypes(Arrays.<Class<? extends CloudDBZoneObject>>asList(
                bolumler.class, dersler.class, ozetler.class, sinavlar.class, sorular.class));
        return objectTypeInfo;
    }
}
