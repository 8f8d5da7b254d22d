/*
 * Carries the appointment identifiers to cancel as one string under the JSON key "AppointmentIds",
 * with plain accessors.
 */
package com.synolix.student.requestentity;

import com.google.gson.annotations.SerializedName;

public class CancelAppointmentsRequest {
	@SerializedName("AppointmentIds")
	private String AppointmentIds;

	public String getAppointmentIds() {
		return AppointmentIds;
	}

	public void setAppointmentIds(String AppointmentIds) {
		this.AppointmentIds = AppointmentIds;
	}
}
