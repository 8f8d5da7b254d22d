/*
 * Gson target that reads the Courses array of a response into a list of CourseResult objects,
 * which stays empty when the key is absent.
 */
package com.synolix.student.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CourseListResult {

	@SerializedName("Courses")
	private ArrayList<CourseResult> courseResult = new ArrayList<CourseResult>();

	public ArrayList<CourseResult> getCourseResult() {
		return courseResult;
	}

	public void setCourseResult(ArrayList<CourseResult> courseResult) {
		this.courseResult = courseResult;
	}
	
}
