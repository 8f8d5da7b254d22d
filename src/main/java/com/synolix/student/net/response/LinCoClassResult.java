/*
 * Holds one class session record as Gson reads it from JSON, pairing a student and a teacher with
 * schedule, connection, points, timing, completion and comment fields. Each SerializedName value
 * equals its field name, and the string alone decides which key fills the field. The class is
 * Serializable with a fixed serialVersionUID, which is also exposed through a static getter.
 */
package com.synolix.student.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LinCoClassResult implements Serializable {

	/**
	 * Keeping this value fixed lets instances serialized earlier read back after compatible
	 * changes such as adding a field.
	 */
	private static final long serialVersionUID = 4234837116185150667L;

	/**
	 * This numeric Id sits beside a text AppointmentId below, so the two identifiers cannot be
	 * compared without conversion.
	 */
	@SerializedName("Id")
	private int Id;

	@SerializedName("ClassGroupId")
	private String ClassGroupId;

	@SerializedName("StudentId")
	private String StudentId;

	@SerializedName("TeacherId")
	private String TeacherId;

	/**
	 * The int codes for ScheduleType, ConnectionType and CompletionType read as 0 when absent;
	 * their meanings are not defined in this class.
	 */
	@SerializedName("ScheduleType")
	private int ScheduleType;

	@SerializedName("ConnectionType")
	private int ConnectionType;

	@SerializedName("Points")
	private int Points;

	/**
	 * Start and end times stay as raw strings, so any ordering or duration checks are left to
	 * callers.
	 */
	@SerializedName("StartTime")
	private String StartTime;

	@SerializedName("EndTime")
	private String EndTime;

	@SerializedName("CompletionType")
	private int CompletionType;

	/**
	 * This is a primitive boolean, so an absent or null key reads as false rather than null.
	 */
	@SerializedName("IfLikedByStudent")
	private boolean IfLikedByStudent;

	@SerializedName("CommentToStudentFromTeacher")
	private String CommentToStudentFromTeacher;

	@SerializedName("CommentToLinCoFromStudent")
	private String CommentToLinCoFromStudent;

	@SerializedName("CommentToLinCoFromTeacher")
	private String CommentToLinCoFromTeacher;

	/**
	 * A numeric JSON value here is stored as its digits; for example, 42 becomes "42".
	 */
	@SerializedName("AppointmentId")
	private String AppointmentId;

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

	/**
	 * Uses the is-prefix form that bean-style tools expect for a primitive boolean.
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

	public void setCommentToStudentFromTeacher(
			String commentToStudentFromTeacher) {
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

	/**
	 * Static, so it returns the class constant without an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
