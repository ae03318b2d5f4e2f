/*
 * One entry Gson reads from a notification list answer, and from the withdraw list, which
 * EarnMoneyApi maps to the same type: title, description, date.
 */
package com.lanrilin.models.notificationModel;

import com.google.gson.annotations.SerializedName;

public class DataItem {

	@SerializedName("title")
	private String title;

	@SerializedName("description")
	private String description;

	@SerializedName("date")
	private String date;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getDate() {
		return date;
	}
}
