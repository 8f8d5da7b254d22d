/*
 * Bundles a teacher search: a term, three filter strings, a display order and a searched time.
 * Each is written under a capitalized JSON key by @SerializedName, while the Java fields stay
 * lower camel case. Callers either fill everything through the six-argument constructor or start
 * from the empty one and use the setters.
 */
package com.synolix.student.requestentity;

import com.google.gson.annotations.SerializedName;

public class FilterRequest {
	@SerializedName("SearchedTerm")
	private String searchedTerm;
	
	@SerializedName("TeachingCategoryFilters")
	private String teachingCategoryFilters;
	
	@SerializedName("TeachingTimeFilters")
	private String teachingTimeFilters;
	
	@SerializedName("TeacherTypeFilters")
	private String teacherTypeFilters;
	
	@SerializedName("DisplayOrder")
	private int displayOrder;
		
	@SerializedName("SearchedTime")
	private String searchedTime;
	
	/**
	 * The no-argument constructor leaves every String field null and displayOrder at 0. Gson can
	 * also use it when building an instance from JSON.
	 */
	public FilterRequest() {
	}

	/**
	 * The argument order matches the field declaration order. Swapping two String arguments still
	 * compiles, because every parameter except displayOrder is a String.
	 */
	public FilterRequest(String searchedTerm, String teachingCategoryFilters, String teachingTimeFilters,
			String teacherTypeFilters, int displayOrder, String searchedTime) {
		this.searchedTerm = searchedTerm;
		this.teachingCategoryFilters = teachingCategoryFilters;
		this.teachingTimeFilters = teachingTimeFilters;
		this.teacherTypeFilters = teacherTypeFilters;
		this.displayOrder = displayOrder;
		this.searchedTime = searchedTime;
	}
	
	public String getSearchedTerm() {
		return searchedTerm;
	}
	public void setSearchedTerm(String searchedTerm) {
		this.searchedTerm = searchedTerm;
	}
	public String getTeachingCategoryFilters() {
		return teachingCategoryFilters;
	}
	public void setTeachingCategoryFilters(String teachingCategoryFilters) {
		this.teachingCategoryFilters = teachingCategoryFilters;
	}
	public String getTeachingTimeFilters() {
		return teachingTimeFilters;
	}
	public void setTeachingTimeFilters(String teachingTimeFilters) {
		this.teachingTimeFilters = teachingTimeFilters;
	}
	public String getTeacherTypeFilters() {
		return teacherTypeFilters;
	}
	public void setTeacherTypeFilters(String teacherTypeFilters) {
		this.teacherTypeFilters = teacherTypeFilters;
	}
	public int getDisplayOrder() {
		return displayOrder;
	}
	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}
	public String getSearchedTime() {
		return searchedTime;
	}
	public void setSearchedTime(String searchedTime) {
		this.searchedTime = searchedTime;
	}
	
}
