/*
 * Wraps a response as a count plus a list of QuickMatchOneResult entries, decoded by Gson from
 * NumberofOnlineTeachers and MappedTeachers. A missing MappedTeachers key leaves the list null,
 * not empty.
 */
package com.synolix.student.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuickMatchResult implements Serializable {

	private static final long serialVersionUID = -2431790697101535885L;

	@SerializedName("NumberofOnlineTeachers")
	private int numberofOnlineTeachers;
	@SerializedName("MappedTeachers")
	private List<QuickMatchOneResult> mappedTeachers;
	
	public int getNumberofOnlineTeachers() {
		return numberofOnlineTeachers;
	}
	public void setNumberofOnlineTeachers(int numberofOnlineTeachers) {
		this.numberofOnlineTeachers = numberofOnlineTeachers;
	}
	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object.
	 */
	public List<QuickMatchOneResult> getMappedTeachers() {
		return mappedTeachers;
	}
	public void setMappedTeachers(List<QuickMatchOneResult> mappedTeachers) {
		this.mappedTeachers = mappedTeachers;
	}
	
}
