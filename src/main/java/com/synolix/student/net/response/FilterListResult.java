/*
 * Gson target for a teacher search response: the SearchedTeachers array becomes a list of
 * FilterOneResult, which stays empty when the key is absent.
 */
package com.synolix.student.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FilterListResult {

	@SerializedName("SearchedTeachers")
	private ArrayList<FilterOneResult> searchListResult = new ArrayList<FilterOneResult>();

	public ArrayList<FilterOneResult> getSearchListResult() {
		return searchListResult;
	}

	public void setSearchListResult(ArrayList<FilterOneResult> searchListResult) {
		this.searchListResult = searchListResult;
	}
	
}
