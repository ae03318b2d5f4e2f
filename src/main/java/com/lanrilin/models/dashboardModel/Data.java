/*
 * Carries the user's dashboard figures, which sit under the data key of the reply read into
 * DashBoradResponse. Gson sets each field from the JSON key named in its @SerializedName, so the
 * Java field names need not match the names on the wire. Counts come in two forms, some kept as
 * String and some as int, and callers must go by each getter's type to know which. Every field has
 * a plain getter and setter with no checks.
 */
package com.lanrilin.models.dashboardModel;

import com.google.gson.annotations.SerializedName;

public class Data{

	/**
	 * Coin totals here are text, so any arithmetic needs a parse first. A missing key leaves the
	 * field null rather than zero.
	 */
	@SerializedName("total_coin")
	private String totalCoin;

	@SerializedName("image")
	private String image;

	/**
	 * Int counters keep the Java default of 0 when their key is absent from the JSON, so a missing
	 * value cannot be told apart from a real zero.
	 */
	@SerializedName("today_spin_played")
	private int todaySpinPlayed;

	@SerializedName("total_spin")
	private String totalSpin;

	@SerializedName("referral_coin")
	private int referralCoin;

	@SerializedName("referral_code")
	private String referralCode;

	@SerializedName("name")
	private String name;

	@SerializedName("phone_number")
	private String phoneNumber;

	@SerializedName("bonus_coin")
	private int bonusCoin;

	@SerializedName("transaction_coin")
	private String transactionCoin;

	/**
	 * The spelling withdrawl is used in both the JSON key and the accessor names. A reply that
	 * spells the key otherwise leaves this field at 0.
	 */
	@SerializedName("withdrawl_coin")
	private int withdrawlCoin;

	@SerializedName("email")
	private String email;

	@SerializedName("status")
	private String status;

	@SerializedName("today_video_played")
	private int todayVideoPlayed;

	@SerializedName("today_contest_played")
	private int todayContestPlayed;

	@SerializedName("last_app_install")
	private String last_app_install;

	/**
	 * Reads the JSON key last_video_spin_time, not last_spin_time. The field can be renamed
	 * without effect on parsing, but editing the annotation changes which key is read.
	 */
	@SerializedName("last_video_spin_time")
	private String last_spin_time;

	/**
	 * Stored as the text received; nothing here checks its format.
	 */
	@SerializedName("upi_id")
	private String upi_id;
	public String getUpi_id() {
		return upi_id;
	}

	public void setUpi_id(String upi_id) {
		this.upi_id = upi_id;
	}

	public String getLast_spin_time() {
		return last_spin_time;
	}

	public void setLast_spin_time(String last_spin_time) {
		this.last_spin_time = last_spin_time;
	}

	public String getLast_app_install() {
		return last_app_install;
	}

	public void setLast_app_install(String last_app_install) {
		this.last_app_install = last_app_install;
	}

	public int getTodayVideoPlayed() {
		return todayVideoPlayed;
	}

	public void setTodayVideoPlayed(int todayVideoPlayed) {
		this.todayVideoPlayed = todayVideoPlayed;
	}

	public int getTodayContestPlayed() {
		return todayContestPlayed;
	}

	public void setTodayContestPlayed(int todayContestPlayed) {
		this.todayContestPlayed = todayContestPlayed;
	}

	public void setTotalCoin(String totalCoin){
		this.totalCoin = totalCoin;
	}

	public String getTotalCoin(){
		return totalCoin;
	}

	public void setImage(String image){
		this.image = image;
	}

	public String getImage(){
		return image;
	}

	public void setTodaySpinPlayed(int todaySpinPlayed){
		this.todaySpinPlayed = todaySpinPlayed;
	}

	public int getTodaySpinPlayed(){
		return todaySpinPlayed;
	}

	public void setTotalSpin(String totalSpin){
		this.totalSpin = totalSpin;
	}

	public String getTotalSpin(){
		return totalSpin;
	}

	public void setReferralCoin(int referralCoin){
		this.referralCoin = referralCoin;
	}

	public int getReferralCoin(){
		return referralCoin;
	}

	public void setReferralCode(String referralCode){
		this.referralCode = referralCode;
	}

	public String getReferralCode(){
		return referralCode;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setPhoneNumber(String phoneNumber){
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumber(){
		return phoneNumber;
	}

	public void setBonusCoin(int bonusCoin){
		this.bonusCoin = bonusCoin;
	}

	public int getBonusCoin(){
		return bonusCoin;
	}

	public void setTransactionCoin(String transactionCoin){
		this.transactionCoin = transactionCoin;
	}

	public String getTransactionCoin(){
		return transactionCoin;
	}

	public void setWithdrawlCoin(int withdrawlCoin){
		this.withdrawlCoin = withdrawlCoin;
	}

	public int getWithdrawlCoin(){
		return withdrawlCoin;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * Prints thirteen of the eighteen fields. today_video_played, today_contest_played,
	 * last_app_install, last_video_spin_time and upi_id are left out, and int values are quoted
	 * the same way as strings.
	 */
	@Override
 	public String toString(){
		return 
			"Data{" + 
			"total_coin = '" + totalCoin + '\'' + 
			",image = '" + image + '\'' + 
			",today_spin_played = '" + todaySpinPlayed + '\'' + 
			",total_spin = '" + totalSpin + '\'' + 
			",referral_coin = '" + referralCoin + '\'' + 
			",referral_code = '" + referralCode + '\'' + 
			",name = '" + name + '\'' + 
			",phone_number = '" + phoneNumber + '\'' + 
			",bonus_coin = '" + bonusCoin + '\'' + 
			",transaction_coin = '" + transactionCoin + '\'' + 
			",withdrawl_coin = '" + withdrawlCoin + '\'' + 
			",email = '" + email + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
