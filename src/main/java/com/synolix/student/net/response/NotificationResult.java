/*
 * Holds one notification record read by Gson from JSON, linking a teacher, a student and an
 * appointment with the message text and its scheduling and tracking identifiers. Every field
 * except IfDeleted is a String, so numbers and dates arrive as their raw text. The methods only
 * read or write single fields, and nothing is validated or derived.
 */
package com.synolix.student.net.response;

import com.google.gson.annotations.SerializedName;

public class NotificationResult {
	
	@SerializedName("Id")
	private String Id;
	
	/**
	 * Type codes are kept as text and are not checked against any set of allowed values.
	 */
	@SerializedName("NotificationType")
	private String NotificationType;
	
	@SerializedName("NotificationSentType")
	private String NotificationSentType;
	
	@SerializedName("TeacherId")
	private String TeacherId;
	
	@SerializedName("StudentId")
	private String StudentId;
	
	@SerializedName("AppointmentId")
	private String AppointmentId;
	
	/**
	 * ScheduledOn, CreatedOn and LastModifiedOn stay unparsed strings, so comparing them as times
	 * needs parsing by the caller.
	 */
	@SerializedName("ScheduledOn")
	private String ScheduledOn;
	
	@SerializedName("Message")
	private String Message;
	
	/**
	 * ScheduledNotificationId and TrackingId are separate identifiers, and this class ties neither
	 * of them to Id.
	 */
	@SerializedName("ScheduledNotificationId")
	private String ScheduledNotificationId;
	
	@SerializedName("TrackingId")
	private String TrackingId;
	
	/**
	 * This is a Boolean object, so it is null when the key is absent, and unboxing getIfDeleted()
	 * into a boolean then throws NullPointerException.
	 */
	@SerializedName("IfDeleted")
	private Boolean IfDeleted;
	
	@SerializedName("CreatedOn")
	private String CreatedOn;
	
	@SerializedName("LastModifiedOn")
	private String LastModifiedOn;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getNotificationType() {
		return NotificationType;
	}

	public void setNotificationType(String notificationType) {
		NotificationType = notificationType;
	}

	public String getNotificationSentType() {
		return NotificationSentType;
	}

	public void setNotificationSentType(String notificationSentType) {
		NotificationSentType = notificationSentType;
	}

	public String getTeacherId() {
		return TeacherId;
	}

	public void setTeacherId(String teacherId) {
		TeacherId = teacherId;
	}

	public String getStudentId() {
		return StudentId;
	}

	public void setStudentId(String studentId) {
		StudentId = studentId;
	}

	public String getAppointmentId() {
		return AppointmentId;
	}

	public void setAppointmentId(String appointmentId) {
		AppointmentId = appointmentId;
	}

	public String getScheduledOn() {
		return ScheduledOn;
	}

	public void setScheduledOn(String scheduledOn) {
		ScheduledOn = scheduledOn;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getScheduledNotificationId() {
		return ScheduledNotificationId;
	}

	public void setScheduledNotificationId(String scheduledNotificationId) {
		ScheduledNotificationId = scheduledNotificationId;
	}

	public String getTrackingId() {
		return TrackingId;
	}

	public void setTrackingId(String trackingId) {
		TrackingId = trackingId;
	}

	/**
	 * Comparing with Boolean.TRUE.equals(getIfDeleted()) treats a null value as false.
	 */
	public Boolean getIfDeleted() {
		return IfDeleted;
	}

	public void setIfDeleted(Boolean ifDeleted) {
		IfDeleted = ifDeleted;
	}

	public String getCreatedOn() {
		return CreatedOn;
	}

	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}

	public String getLastModifiedOn() {
		return LastModifiedOn;
	}

	public void setLastModifiedOn(String lastModifiedOn) {
		LastModifiedOn = lastModifiedOn;
	}

}
