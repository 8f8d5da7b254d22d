/*
 * Holds the body of an appointment-booking request. Each field is mapped by @SerializedName to a
 * capitalized JSON key, so Gson reads and writes the fields directly rather than through the
 * accessors.
 */
package com.synolix.student.requestentity;

import com.google.gson.annotations.SerializedName;
import com.synolix.student.net.response.ClassAppointments;

import java.util.List;

public class AppointRequest {
	@SerializedName("ClassGroupId")
	private String ClassGroupId;
	
	@SerializedName("StudentId")
	private String StudentId;
	
	@SerializedName("TeacherId")
	private String TeacherId;
	
	@SerializedName("CourseId")
	private String CourseId;
	
	/**
	 * The Java field name differs from its JSON key. The key "ClassAppointments" is what goes on
	 * the wire, so renaming this field leaves the payload unchanged, while editing the annotation
	 * changes it.
	 */
	@SerializedName("ClassAppointments")
	private List<ClassAppointments> ClassAppointmentsList;

	/**
	 * This is a primitive boolean, so an instance whose setter was never called carries false
	 * rather than null.
	 */
	@SerializedName("IfCourseComplete")
	private boolean IfCourseComplete;

	public String getClassGroupId() {
		return ClassGroupId;
	}

	public void setClassGroupId(String ClassGroupId) {
		this.ClassGroupId = ClassGroupId;
	}

	public String getStudentId() {
		return StudentId;
	}

	public void setStudentId(String StudentId) {
		this.StudentId = StudentId;
	}
	
	public String getTeacherId() {
		return TeacherId;
	}

	public void setTeacherId(String TeacherId) {
		this.TeacherId = TeacherId;
	}
	
	public String getCourseId() {
		return CourseId;
	}

	public void setCourseId(String CourseId) {
		this.CourseId = CourseId;
	}

	public List<ClassAppointments> getClassAppointmentsList() {
		return ClassAppointmentsList;
	}

	public void setClassAppointmentsList(List<ClassAppointments> ClassAppointmentsList) {
		this.ClassAppointmentsList = ClassAppointmentsList;
	}

    public boolean isIfCourseComplete() {
        return IfCourseComplete;
    }

    public void setIfCourseComplete(boolean isIfCourseComplete) {
        this.IfCourseComplete = isIfCourseComplete;
    }
}
