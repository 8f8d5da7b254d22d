/*
 * Holds the state of one video class session as process-wide static strings, so any screen can
 * read or write it without passing an object around. Every field starts empty except coursePoint,
 * which starts at "0", and Clear resets most of them between sessions. The fields are public and
 * static, so the setters and direct assignments write to the same storage.
 */
package com.synolix.student.common;

public class ClassVedioInfo {
	public static String teacherId="";
	public static String studentId="";
	public static String courseId="";
	public static String appointId="";
	public static String courseAppointTime="";
	public static String courseVedioStartTime="";
	public static String courseVedioEndTime="";
	public static String courseVedioStatus="";
	/**
	 * Starts as "0", but Clear sets it to "". Code that reads it after a reset sees an empty
	 * string, not zero.
	 */
	public static String coursePoint="0";
	public static String classGroupId="";
	public static String receiverName="";
	public static String receiverImg="";

	/**
	 * Sets ten of the twelve fields to "". courseVedioStartTime and classGroupId keep whatever
	 * value they last held.
	 */
	public static void Clear(){
		receiverImg="";
		receiverName="";
		coursePoint="";
		ClassVedioInfo.courseVedioStatus="";
		ClassVedioInfo.courseVedioEndTime="";
		ClassVedioInfo.courseAppointTime="";
		ClassVedioInfo.appointId="";
		ClassVedioInfo.courseId="";
		ClassVedioInfo.studentId="";
		ClassVedioInfo.teacherId="";
	}

	public static String getReceiverName() {
		return receiverName;
	}

	public static void setReceiverName(String receiverName) {
		ClassVedioInfo.receiverName = receiverName;
	}

	public static String getReceiverImg() {
		return receiverImg;
	}

	public static void setReceiverImg(String receiverImg) {
		ClassVedioInfo.receiverImg = receiverImg;
	}

	public static String getCoursePoint() {
		return coursePoint;
	}

	public static void setCoursePoint(String coursePoint) {
		ClassVedioInfo.coursePoint = coursePoint;
	}

	public static String getTeacherId() {
		return teacherId;
	}
	public static void setTeacherId(String teacherId) {
		ClassVedioInfo.teacherId = teacherId;
	}
	public static String getStudentId() {
		return studentId;
	}
	public static void setStudentId(String studentId) {
		ClassVedioInfo.studentId = studentId;
	}
	public static String getCourseId() {
		return courseId;
	}
	public static void setCourseId(String courseId) {
		ClassVedioInfo.courseId = courseId;
	}
	public static String getAppointId() {
		return appointId;
	}
	public static void setAppointId(String appointId) {
		ClassVedioInfo.appointId = appointId;
	}
	public static String getCourseAppointTime() {
		return courseAppointTime;
	}
	public static void setCourseAppointTime(String courseAppointTime) {
		ClassVedioInfo.courseAppointTime = courseAppointTime;
	}
	public static String getCourseVedioStartTime() {
		return courseVedioStartTime;
	}
	public static void setCourseVedioStartTime(String courseVedioStartTime) {
		ClassVedioInfo.courseVedioStartTime = courseVedioStartTime;
	}
	public static String getCourseVedioEndTime() {
		return courseVedioEndTime;
	}
	/**
	 * Unlike most setters here, this is an instance method, so a caller needs a ClassVedioInfo
	 * object even though it writes the shared static field.
	 */
	public void setCourseVedioEndTime(String courseVedioEndTime) {
		ClassVedioInfo.courseVedioEndTime = courseVedioEndTime;
	}
	public static String getCourseVedioStatus() {
		return courseVedioStatus;
	}
	/**
	 * Also an instance method that writes the shared static field. Clear resets the same field to
	 * "".
	 */
	public void setCourseVedioStatus(String courseVedioStatus) {
		ClassVedioInfo.courseVedioStatus = courseVedioStatus;
	}

	public static String getClassGroupId() {
		return classGroupId;
	}

	public static void setClassGroupId(String classGroupId) {
		ClassVedioInfo.classGroupId = classGroupId;
	}
}
