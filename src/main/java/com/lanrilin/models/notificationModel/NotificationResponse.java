/*
 * Gson target shared by the notification and withdraw list answers: a status string and the
 * entries, null if missing.
 */
package com.lanrilin.models.notificationModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponse {

	@SerializedName("status")
	private String status;

	@SerializedName("data")
	private List<DataItem> data;

	public String getStatus() {
		return status;
	}

	public List<DataItem> getData() {
		return data;
	}
}
