// Stand-in for the Huawei AGConnect Cloud DB SDK (not served): the request text CloudDBZoneQuery builds for the
// SDK's native layer. There is no native layer here: CloudDBZone.executeQuery reads the query's queryConditions.
package com.huawei.agconnect.cloud.database;

import java.util.ArrayList;
import java.util.List;

public class FetchRequest<T extends CloudDBZoneObject> {
    private final String objectTypeName;
    private final Class<T> clazz;
    private String queryCondition = "";
    private String targetFields = "";
    private String stashedTargetFields = "";
    private String limit = "";
    private String offset = "";
    private StringBuilder sqlRequest = new StringBuilder();
    private StringBuilder order = new StringBuilder();
    private final List<Object> selectionArgs = new ArrayList<>();

    public FetchRequest(String objectTypeName, Class<T> clazz) {
        this.objectTypeName = objectTypeName;
        this.clazz = clazz;
    }

    public void setQueryCondition(String queryCondition) {
        this.queryCondition = queryCondition;
    }

    public void generateNativeFetchRequest() {
    }

    public void stashTargetFields() {
        stashedTargetFields = targetFields;
    }

    public void revertTargetFields() {
        targetFields = stashedTargetFields;
    }

    public String getTargetFields() {
        return targetFields;
    }

    public void setTargetFields(String targetFields) {
        this.targetFields = targetFields;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void addSelectionArgs(Object arg) {
        selectionArgs.add(arg);
    }

    public StringBuilder getSqlRequest() {
        return sqlRequest;
    }

    public void setSqlRequest(StringBuilder sqlRequest) {
        this.sqlRequest = sqlRequest;
    }

    public StringBuilder getOrder() {
        return order;
    }

    public void setOrder(StringBuilder order) {
        this.order = order;
    }
}
