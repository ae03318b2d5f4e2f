/*
 * One credit history record as Gson fills it from the JSON keys type, status, coin and date; all
 * four stay strings, and any absent key leaves its field null.
 */
package com.lanrilin.models.creditHistory;

import com.google.gson.annotations.SerializedName;

public class DataItem {

	@SerializedName("type")
	private String type;

	@SerializedName("status")
	private String status;

	@SerializedName("coin")
	private String coin;

	@SerializedName("date")
	private String date;

	public String getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	public String getCoin() {
		return coin;
	}

	public String getDate() {
		return date;
	}
}
