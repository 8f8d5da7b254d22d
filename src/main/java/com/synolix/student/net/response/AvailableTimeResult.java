package com.synolix.student.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * One free time of a teacher; the start is server time "yyyy-MM-ddTHH:mm:ss".
 */
public class AvailableTimeResult {

	@SerializedName("TimeSlotStart")
	private String TimeSlotStart;

	public String getTimeSlotStart() {
		return TimeSlotStart;
	}
}
