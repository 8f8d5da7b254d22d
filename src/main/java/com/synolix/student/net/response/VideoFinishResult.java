/*
 * Holds one record decoded by Gson from a JSON response, with @SerializedName tying each
 * capitalized field to the key of the same spelling. Unlike the two classes beside it, it does not
 * implement Serializable, so it cannot be passed where a Serializable is required. Missing keys
 * leave null strings, 0 ints and false for the boolean. The accessors only read and assign.
 */
package com.synolix.student.net.response;

import com.google.gson.annotations.SerializedName;

public class VideoFinishResult {
	@SerializedName("Id")
	private int Id;
	@SerializedName("ClassGroupId")
	private String ClassGroupId;
	@SerializedName("StudentId")
	private String StudentId;
	@SerializedName("TeacherId")
	private String TeacherId;
	@SerializedName("ScheduleType")
	private int ScheduleType;
	@SerializedName("ConnectionType")
	private int ConnectionType;
	@SerializedName("Points")
	private int Points;
	@SerializedName("StartTime")
	private String StartTime;
	@SerializedName("EndTime")
	private String EndTime;
	@SerializedName("CompletionType")
	private int CompletionType;
	/**
	 * A missing or null key leaves this false, the same as an explicit false from the payload.
	 */
	@SerializedName("IfLikedByStudent")
	private boolean IfLikedByStudent;
	@SerializedName("CommentToStudentFromTeacher")
	private String CommentToStudentFromTeacher;
	@SerializedName("CommentToLinCoFromStudent")
	private String CommentToLinCoFromStudent;
	@SerializedName("CommentToLinCoFromTeacher")
	private String CommentToLinCoFromTeacher;
	@SerializedName("AppointmentId")
	private String AppointmentId;
	@SerializedName("LastModifiedOn")
	private String LastModifiedOn;
	
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		// The setters assign without "this." because the lower-case parameter names differ from
		// the capitalized fields. Renaming a parameter to match its field would make the
		// assignment write the parameter to itself and leave the field unchanged.
		Id = id;
	}
	public String getClassGroupId() {
		return ClassGroupId;
	}
	public void setClassGroupId(String classGroupId) {
		ClassGroupId = classGroupId;
	}
	public String getStudentId() {
		return StudentId;
	}
	public void setStudentId(String studentId) {
		StudentId = studentId;
	}
	public String getTeacherId() {
		return TeacherId;
	}
	public void setTeacherId(String teacherId) {
		TeacherId = teacherId;
	}
	public int getScheduleType() {
		return ScheduleType;
	}
	public void setScheduleType(int scheduleType) {
		ScheduleType = scheduleType;
	}
	public int getConnectionType() {
		return ConnectionType;
	}
	public void setConnectionType(int connectionType) {
		ConnectionType = connectionType;
	}
	public int getPoints() {
		return Points;
	}
	public void setPoints(int points) {
		Points = points;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public int getCompletionType() {
		return CompletionType;
	}
	public void setCompletionType(int completionType) {
		CompletionType = completionType;
	}
	/**
	 * The boolean getter adds the "is" prefix in front of the "If" already in the field name, so
	 * it reads isIfLikedByStudent. The JSON key is unaffected, because Gson reads the field, not
	 * the accessor.
	 */
	public boolean isIfLikedByStudent() {
		return IfLikedByStudent;
	}
	public void setIfLikedByStudent(boolean ifLikedByStudent) {
		IfLikedByStudent = ifLikedByStudent;
	}
	public String getCommentToStudentFromTeacher() {
		return CommentToStudentFromTeacher;
	}
	public void setCommentToStudentFromTeacher(String commentToStudentFromTeacher) {
		CommentToStudentFromTeacher = commentToStudentFromTeacher;
	}
	public String getCommentToLinCoFromStudent() {
		return CommentToLinCoFromStudent;
	}
	public void setCommentToLinCoFromStudent(String commentToLinCoFromStudent) {
		CommentToLinCoFromStudent = commentToLinCoFromStudent;
	}
	public String getCommentToLinCoFromTeacher() {
		return CommentToLinCoFromTeacher;
	}
	public void setCommentToLinCoFromTeacher(String commentToLinCoFromTeacher) {
		CommentToLinCoFromTeacher = commentToLinCoFromTeacher;
	}
	public String getAppointmentId() {
		return AppointmentId;
	}
	public void setAppointmentId(String appointmentId) {
		AppointmentId = appointmentId;
	}
	public String getLastModifiedOn() {
		return LastModifiedOn;
	}
	public void setLastModifiedOn(String lastModifiedOn) {
		LastModifiedOn = lastModifiedOn;
	}
	
}
