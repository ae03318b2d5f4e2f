/*
 * One leaderboard row read by Gson: the name and total coins, both strings, null when absent.
 */
package com.lanrilin.models.leaderboard;

import com.google.gson.annotations.SerializedName;

public class DataItem {

	@SerializedName("name")
	private String name;

	@SerializedName("total_coin")
	private String totalCoin;

	public String getName() {
		return name;
	}

	public String getTotalCoin() {
		return totalCoin;
	}
}
