/*
 * Holds one class appointment, built either through setters or from an org.json object whose keys
 * match the field names exactly.
 */
package com.synolix.student.net.response;

import java.io.Serializable;

import org.json.JSONObject;

public class ClassAppointments implements Serializable{
	
	/**
	 * Kept fixed so instances serialized earlier still read back after compatible field changes.
	 */
	private static final long serialVersionUID = -3553631690105488939L;
	private int AppointmentId;
	private String StartDateTime;
	private String EndDateTime;
	private String AppointmentCompleteType;
	private String ClassId;
	public int getAppointmentId() {
		return AppointmentId;
	}
	public void setAppointmentId(int appointmentId) {
		AppointmentId = appointmentId;
	}
	public String getStartDateTime() {
		return StartDateTime;
	}
	public void setStartDateTime(String startDateTime) {
		StartDateTime = startDateTime;
	}
	public String getEndDateTime() {
		return EndDateTime;
	}
	public void setEndDateTime(String endDateTime) {
		EndDateTime = endDateTime;
	}
	public String getAppointmentCompleteType() {
		return AppointmentCompleteType;
	}
	public void setAppointmentCompleteType(String appointmentCompleteType) {
		AppointmentCompleteType = appointmentCompleteType;
	}
	public String getClassId() {
		return ClassId;
	}
	public void setClassId(String classId) {
		ClassId = classId;
	}
	/**
	 * Missing keys give 0 for AppointmentId and empty strings for the rest, while a null argument
	 * instead leaves the strings null.
	 */
	public ClassAppointments(JSONObject obj){
		if(obj!=null){
			AppointmentId = obj.optInt("AppointmentId");
			StartDateTime = obj.optString("StartDateTime");
			EndDateTime = obj.optString("EndDateTime");
			AppointmentCompleteType = obj.optString("AppointmentCompleteType");
			ClassId = obj.optString("ClassId");
		}
	}
	/**
	 * Leaves every string null and AppointmentId 0 until setters fill them.
	 */
	public ClassAppointments(){}
}
