/*
 * One team member as Gson reads it: name, coins and phone number, all strings, each null when its
 * key is absent.
 */
package com.lanrilin.models.teamInfoModel;

import com.google.gson.annotations.SerializedName;

public class DataItem {

	@SerializedName("name")
	private String name;

	@SerializedName("coins")
	private String coins;

	@SerializedName("phone_number")
	private String phoneNumber;

	public String getName() {
		return name;
	}

	public String getCoins() {
		return coins;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
}
