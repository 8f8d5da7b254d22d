/*
 * Holds the record of one online class as shared static strings, so any part of the app can fill
 * it in step by step and read it back later. Most fields start empty, but ScheduleType,
 * ConnectionType and Points default to "1", "0" and "29". Clear resets the identifiers, times and
 * receiver details between classes. It leaves the type, points, completion, rating, comment,
 * AppointmentId and LastModifiedOn fields as they were. Each getter and setter uses the same
 * static storage as direct field access.
 */
package com.synolix.student.common;

public class OnlineLincoClass {
    public static String teacherId = "";
    public static String studentId = "";
    public static String courseId = "";
    /**
     * This lowercase appointId is a separate field from AppointmentId below. Clear resets this one
     * but not that one, so the two can differ after a reset.
     */
    public static String appointId = "";

    public static String Id = "";                                   //上课记录id
    public static String ClassGroupId = "";                         //上课时的班级Id
    /**
     * ScheduleType, ConnectionType and Points keep their last set values across Clear. Only their
     * first values come from these initializers.
     */
    public static String ScheduleType = "1";                        //预约类型
    public static String ConnectionType = "0";                      //上课的连接类型
    public static String Points = "29";                             //每次上课所得的积分
    public static String StartTime = "";                            //上课的点击进入的时间
    public static String EndTime = "";                              //上课结束的时间
    public static String CompletionType = "";                       //上课完成类型
    public static String IfLikedByStudent = "";                     //老师所讲课程学生是否喜欢
    public static String CommentToStudentFromTeacher = "";          //老师对学生进行的评价
    public static String CommentToLinCoFromStudent = "";            //学生对课程功能的评价
    public static String CommentToLinCoFromTeacher = "";            //老师对课程的功能的评价
    public static String AppointmentId = "";                        //预约Id
    public static String LastModifiedOn = "";
    public static String receiverName = "";
    public static String receiverImg = "";

    /**
     * Sets ten fields to "": the four ids, the record Id, ClassGroupId, StartTime, EndTime and
     * both receiver fields.
     */
    public static void Clear() {
        receiverImg = "";
        receiverName = "";
        EndTime = "";
        StartTime = "";
        OnlineLincoClass.ClassGroupId = "";
        OnlineLincoClass.Id = "";
        OnlineLincoClass.appointId = "";
        OnlineLincoClass.courseId = "";
        OnlineLincoClass.studentId = "";
        OnlineLincoClass.teacherId = "";
    }


    public static String getTeacherId() {
        return teacherId;
    }

    public static void setTeacherId(String teacherId) {
        OnlineLincoClass.teacherId = teacherId;
    }

    public static String getStudentId() {
        return studentId;
    }

    public static void setStudentId(String studentId) {
        OnlineLincoClass.studentId = studentId;
    }

    public static String getCourseId() {
        return courseId;
    }

    public static void setCourseId(String courseId) {
        OnlineLincoClass.courseId = courseId;
    }

    public static String getAppointId() {
        return appointId;
    }

    public static void setAppointId(String appointId) {
        OnlineLincoClass.appointId = appointId;
    }

    public static String getId() {
        return Id;
    }

    /**
     * The parameter name differs from the field only by case, so the unqualified assignment writes
     * the static field.
     */
    public static void setId(String id) {
        Id = id;
    }

    public static String getClassGroupId() {
        return ClassGroupId;
    }

    public static void setClassGroupId(String classGroupId) {
        ClassGroupId = classGroupId;
    }

    public static String getScheduleType() {
        return ScheduleType;
    }

    public static void setScheduleType(String scheduleType) {
        ScheduleType = scheduleType;
    }

    public static String getConnectionType() {
        return ConnectionType;
    }

    public static void setConnectionType(String connectionType) {
        ConnectionType = connectionType;
    }

    public static String getPoints() {
        return Points;
    }

    /**
     * Points is stored as a string, so callers that need a number, such as the default 29, must
     * parse it.
     */
    public static void setPoints(String points) {
        Points = points;
    }

    public static String getStartTime() {
        return StartTime;
    }

    public static void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public static String getEndTime() {
        return EndTime;
    }

    public static void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public static String getCompletionType() {
        return CompletionType;
    }

    /**
     * CompletionType starts empty, and because Clear skips it, it keeps the previous class's value
     * until set again.
     */
    public static void setCompletionType(String completionType) {
        CompletionType = completionType;
    }

    public static String getIfLikedByStudent() {
        return IfLikedByStudent;
    }

    public static void setIfLikedByStudent(String ifLikedByStudent) {
        IfLikedByStudent = ifLikedByStudent;
    }

    public static String getCommentToStudentFromTeacher() {
        return CommentToStudentFromTeacher;
    }

    public static void setCommentToStudentFromTeacher(String commentToStudentFromTeacher) {
        CommentToStudentFromTeacher = commentToStudentFromTeacher;
    }

    public static String getCommentToLinCoFromStudent() {
        return CommentToLinCoFromStudent;
    }

    public static void setCommentToLinCoFromStudent(String commentToLinCoFromStudent) {
        CommentToLinCoFromStudent = commentToLinCoFromStudent;
    }

    public static String getCommentToLinCoFromTeacher() {
        return CommentToLinCoFromTeacher;
    }

    public static void setCommentToLinCoFromTeacher(String commentToLinCoFromTeacher) {
        CommentToLinCoFromTeacher = commentToLinCoFromTeacher;
    }

    public static String getAppointmentId() {
        return AppointmentId;
    }

    /**
     * Writes the field that Clear leaves alone, unlike setAppointId.
     */
    public static void setAppointmentId(String appointmentId) {
        AppointmentId = appointmentId;
    }

    public static String getLastModifiedOn() {
        return LastModifiedOn;
    }

    public static void setLastModifiedOn(String lastModifiedOn) {
        LastModifiedOn = lastModifiedOn;
    }

    public static String getReceiverName() {
        return receiverName;
    }

    public static void setReceiverName(String receiverName) {
        OnlineLincoClass.receiverName = receiverName;
    }

    public static String getReceiverImg() {
        return receiverImg;
    }

    public static void setReceiverImg(String receiverImg) {
        OnlineLincoClass.receiverImg = receiverImg;
    }
}
