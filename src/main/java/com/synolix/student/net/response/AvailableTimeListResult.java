/*
 * Gson target for a response whose AvailableTimes array becomes a list of AvailableTimeResult
 * objects.
 */
package com.synolix.student.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AvailableTimeListResult {
	
	/**
	 * The list starts empty, so a response lacking the key gives an empty list, not null.
	 */
	@SerializedName("AvailableTimes")
	private ArrayList<AvailableTimeResult> availableTimeLists = new ArrayList<AvailableTimeResult>();

	public ArrayList<AvailableTimeResult> getAvailableTimeLists() {
		return availableTimeLists;
	}

	public void setAvailableTimeLists(
			ArrayList<AvailableTimeResult> availableTimeLists) {
		this.availableTimeLists = availableTimeLists;
	}

	
}
