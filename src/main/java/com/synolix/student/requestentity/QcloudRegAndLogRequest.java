/*
 * Holds a student's name, password and id under the lowercase JSON keys "studentsname",
 * "studentspwd" and "studentsid". The class has only its implicit constructor, so every field
 * starts null until a setter runs.
 */
package com.synolix.student.requestentity;

import com.google.gson.annotations.SerializedName;

public class QcloudRegAndLogRequest {
	@SerializedName("studentsname")
	private String studentsname;
	
	@SerializedName("studentspwd")
	private String studentspwd;

	@SerializedName("studentsid")
	private String studentsid;
	
	public String getStudentsname() {
		return studentsname;
	}
	public void setStudentsname(String studentsname) {
		this.studentsname = studentsname;
	}
	public String getStudentspwd() {
		return studentspwd;
	}
	public void setStudentspwd(String studentspwd) {
		this.studentspwd = studentspwd;
	}
	public String getStudentsid() {
		return studentsid;
	}
	public void setStudentsid(String studentsid) {
		this.studentsid = studentsid;
	}

}
