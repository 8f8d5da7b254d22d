/*
 * Keeps two cloud login strings as shared static fields. Neither has an initializer, so both start
 * as null until a setter or direct assignment fills them.
 */
package com.synolix.student.common;

public class LoinCloudInfo {
    public static String qclooudId;
    public static String qcloudsign;

    public static String getQclooudId() {
        return qclooudId;
    }

    public static void setQclooudId(String qclooudId) {
        LoinCloudInfo.qclooudId = qclooudId;
    }

    public static String getQcloudsign() {
        return qcloudsign;
    }

    public static void setQcloudsign(String qcloudsign) {
        LoinCloudInfo.qcloudsign = qcloudsign;
    }
}
