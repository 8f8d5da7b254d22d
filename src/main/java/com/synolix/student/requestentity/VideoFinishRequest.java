/*
 * Collects the outcome of a finished video session for one appointment. It holds ids for the
 * record, teacher, student, class group and appointment, plus start and end times, type codes,
 * points, a like flag and three free-text comments. Each field goes to a JSON key of its own name
 * through @SerializedName. There is no explicit constructor, so numbers start at 0, the flag at
 * false and strings at null until set. The times and LastModifiedOn are plain strings, so their
 * format is whatever the caller writes.
 */
package com.synolix.student.requestentity;

import com.google.gson.annotations.SerializedName;

public class VideoFinishRequest {
	/**
	 * Unlike the other ids here, this one is an int, so an unset value goes out as 0 rather than
	 * null.
	 */
	@SerializedName("Id")
	private int Id;

	/**
	 * This class does not define the meaning of this integer code, nor of ConnectionType or
	 * CompletionType. Callers pass the raw numbers through unchanged.
	 */
	@SerializedName("ScheduleType")
	private int ScheduleType;

	@SerializedName("CommentToStudentFromTeacher")
	private String CommentToStudentFromTeacher;

	@SerializedName("CommentToLinCoFromStudent")
	private String CommentToLinCoFromStudent;

	@SerializedName("ConnectionType")
	private int ConnectionType;

	@SerializedName("IfLikedByStudent")
	private boolean IfLikedByStudent;

	/**
	 * Points is a primitive int with no range check here, so zero or negative values are passed
	 * through as given.
	 */
	@SerializedName("Points")
	private int Points;

	@SerializedName("TeacherId")
	private String TeacherId;

	@SerializedName("AppointmentId")
	private String AppointmentId;

	@SerializedName("EndTime")
	private String EndTime;

	@SerializedName("CompletionType")
	private int CompletionType;

	@SerializedName("StartTime")
	private String StartTime;

	/**
	 * The two CommentToLinCo fields differ only in who wrote the text. Their keys must stay
	 * distinct, because swapping the annotations would cross the student's comment with the
	 * teacher's.
	 */
	@SerializedName("CommentToLinCoFromTeacher")
	private String CommentToLinCoFromTeacher;

	@SerializedName("StudentId")
	private String StudentId;

	@SerializedName("ClassGroupId")
	private String ClassGroupId;

	@SerializedName("LastModifiedOn")
	private String LastModifiedOn;
	
	public int getId() {
		return Id;
	}

	public void setId(int id) {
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
