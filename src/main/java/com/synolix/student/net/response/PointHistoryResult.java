/*
 * Holds one entry of a points history, with course, schedule, student and teacher details. It can
 * be filled in two ways: by Gson through the no-argument constructor and the SerializedName keys,
 * or by the JSONObject constructor, which reads the same key names with optString. Every field is
 * a String, Points included, so numeric values arrive as text on both paths.
 */
package com.synolix.student.net.response;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class PointHistoryResult {
	/**
	 * The fields have package access, so classes in this package can write them directly without
	 * the setters.
	 */
	@SerializedName("CourseName")
	String CourseName;
	@SerializedName("CourseType")
	String CourseType;
	@SerializedName("EndDateTime")
	String EndDateTime;
	@SerializedName("Id")
	String Id;
	@SerializedName("Points")
	String Points;
	@SerializedName("ScheduleType")
	String ScheduleType;
	@SerializedName("StudentId")
	String StudentId;
	@SerializedName("StudentName")
	String StudentName;
	@SerializedName("TeacherFirstName")
	String TeacherFirstName;
	@SerializedName("TeacherId")
	String TeacherId;
	@SerializedName("TeacherLastName")
	String TeacherLastName;
	
	/**
	 * Gives a no-argument route to construction, which Java would not supply once the JSONObject
	 * constructor exists.
	 */
	public PointHistoryResult(){}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public String getCourseType() {
		return CourseType;
	}

	public void setCourseType(String courseType) {
		CourseType = courseType;
	}

	public String getEndDateTime() {
		return EndDateTime;
	}

	public void setEndDateTime(String endDateTime) {
		EndDateTime = endDateTime;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getPoints() {
		return Points;
	}

	public void setPoints(String points) {
		Points = points;
	}

	public String getScheduleType() {
		return ScheduleType;
	}

	public void setScheduleType(String scheduleType) {
		ScheduleType = scheduleType;
	}

	public String getStudentId() {
		return StudentId;
	}

	public void setStudentId(String studentId) {
		StudentId = studentId;
	}

	public String getStudentName() {
		return StudentName;
	}

	public void setStudentName(String studentName) {
		StudentName = studentName;
	}

	public String getTeacherFirstName() {
		return TeacherFirstName;
	}

	public void setTeacherFirstName(String teacherFirstName) {
		TeacherFirstName = teacherFirstName;
	}

	public String getTeacherId() {
		return TeacherId;
	}

	public void setTeacherId(String teacherId) {
		TeacherId = teacherId;
	}

	public String getTeacherLastName() {
		return TeacherLastName;
	}

	public void setTeacherLastName(String teacherLastName) {
		TeacherLastName = teacherLastName;
	}
	
	/**
	 * A missing key becomes an empty string, while a null argument leaves every field null, so
	 * callers see different values for the two cases. For example, {"Points":15} gives Points "15"
	 * and empty strings elsewhere.
	 */
	public PointHistoryResult(JSONObject obj){
		if(obj!=null){
			CourseName = obj.optString("CourseName");
			CourseType = obj.optString("CourseType");
			EndDateTime = obj.optString("EndDateTime");
			Id = obj.optString("Id");
			Points = obj.optString("Points");
			ScheduleType = obj.optString("ScheduleType");
			StudentId = obj.optString("StudentId");
			StudentName = obj.optString("StudentName");
			TeacherFirstName = obj.optString("TeacherFirstName");
			TeacherId = obj.optString("TeacherId");
			TeacherLastName = obj.optString("TeacherLastName");
		}
	}
}
