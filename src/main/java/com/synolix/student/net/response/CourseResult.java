package com.synolix.student.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One course of a teacher. Serializable, as it is passed to ReserveCalendarActivity in an Intent.
 * CourseType 1 is a speaking-correction course, 0 and 2 a set course.
 */
public class CourseResult implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("Id")
	private String Id;

	@SerializedName("Name")
	private String Name;

	@SerializedName("Description")
	private String Description;

	@SerializedName("CourseType")
	private int CourseType;

	@SerializedName("NumberOfSubCourses")
	private int NumberOfSubCourses;

	@SerializedName("Points")
	private int Points;

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public String getDescription() {
		return Description;
	}

	public int getCourseType() {
		return CourseType;
	}

	public int getNumberOfSubCourses() {
		return NumberOfSubCourses;
	}

	public int getPoints() {
		return Points;
	}
}
