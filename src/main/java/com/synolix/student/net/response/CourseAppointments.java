/*
 * Parses course JSON text into one course record with its class appointments. The String
 * constructor copies the scalar keys, then builds a ClassAppointments for each element of the
 * ClassAppointments array and appends it to the list. That list is also a public field, so callers
 * can change it in place.
 */
package com.synolix.student.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseAppointments {
	private String ClassGroupName;
	private String ClassGroupId;
	private String StudentId;
	private String TeacherId;
	private String CourseId;
	private Boolean IfCourseComplete;
	public ArrayList<ClassAppointments> ClassAppointmentsList = new ArrayList<ClassAppointments>();
	
	@Override
	public String toString() {
		// Elements print through ClassAppointments, which defines no toString, so each appears as
		// its class name and hash code.
		return "CourseAppointments [ClassGroupName=" + ClassGroupName
				+ ", ClassGroupId=" + ClassGroupId + ", StudentId=" + StudentId
				+ ", TeacherId=" + TeacherId + ", CourseId=" + CourseId
				+ ", IfCourseComplete=" + IfCourseComplete
				+ ", ClassAppointmentsList=" + ClassAppointmentsList + "]";
	}

	public CourseAppointments(){}
	
	/**
	 * Malformed text throws JSONException from the parse.
	 */
	public CourseAppointments(String myJsonObject) throws JSONException{
		JSONObject json = new JSONObject(myJsonObject);
		if(json != null){
			// Not read from the JSON: every instance built here gets this fixed text.
			ClassGroupName = "Spaking course";
			ClassGroupId = json.optString("ClassGroupId");
			StudentId = json.optString("StudentId");
			TeacherId = json.optString("TeacherId");
			CourseId = json.optString("CourseId");
			// A missing key gives false, so this field is never null after this constructor.
			IfCourseComplete = json.optBoolean("IfCourseComplete");
			
			json.optJSONArray("ClassAppointments");
			// The list is filled only when the key holds a JSON array. Otherwise it stays empty.
			if(json.has("ClassAppointments") && !json.isNull("ClassAppointments")){
				JSONArray jsonSubs = null;
				try {
					jsonSubs = json.getJSONArray("ClassAppointments");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				int nSubs = jsonSubs == null ? 0 : jsonSubs.length();
				for(int i=0;i<nSubs;i++){
					// getJSONObject throws when an element is not an object, and nothing catches
					// it here, so the exception leaves the constructor and no instance is
					// returned. Example: an array [{"AppointmentId":5}] adds one entry with
					// AppointmentId 5 and empty strings for the other fields.
					JSONObject jsonSub = jsonSubs.getJSONObject(i);
					ClassAppointments extra = new ClassAppointments(jsonSub);
					this.ClassAppointmentsList.add(extra);
				}
			}
			
		}
	}

	public String getClassGroupName() {
		return ClassGroupName;
	}

	public void setClassGroupName(String classGroupName) {
		ClassGroupName = classGroupName;
	}

	public Boolean getIfCourseComplete() {
		return IfCourseComplete;
	}

	public void setIfCourseComplete(Boolean ifCourseComplete) {
		IfCourseComplete = ifCourseComplete;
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

	public String getCourseId() {
		return CourseId;
	}

	public void setCourseId(String courseId) {
		CourseId = courseId;
	}

	public ArrayList<ClassAppointments> getClassAppointmentsList() {
		return ClassAppointmentsList;
	}

	public void setClassAppointmentsList(
			ArrayList<ClassAppointments> classAppointmentsList) {
		ClassAppointmentsList = classAppointmentsList;
	}
}
