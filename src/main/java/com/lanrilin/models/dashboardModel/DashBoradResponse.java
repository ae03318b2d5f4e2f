/*
 * Holds the parsed dashboard reply. Gson fills each field from the JSON key named in its
 * @SerializedName, puts the user's figures in Data and the notices in a list of
 * DataNotificationItem, and callers read them through the getters.
 */
package com.lanrilin.models.dashboardModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashBoradResponse{

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTotal_spin() {
		return total_spin;
	}

	public void setTotal_spin(String total_spin) {
		this.total_spin = total_spin;
	}

	@SerializedName("data")
	private Data data;

	@SerializedName("status_notification")
	private String statusNotification;

	@SerializedName("status")
	private String status;

	@SerializedName("data_notification")
	private List<DataNotificationItem> dataNotification;

	@SerializedName("message")
	private String message;

	/**
	 * A top-level spin total kept as text, separate from the totalSpin inside Data; if the key is
	 * absent from the JSON it stays null.
	 */
	@SerializedName("total_spin")
	private String total_spin;

	public void setData(Data data){
		this.data = data;
	}

	public Data getData(){
		return data;
	}

	public void setStatusNotification(String statusNotification){
		this.statusNotification = statusNotification;
	}

	public String getStatusNotification(){
		return statusNotification;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	public void setDataNotification(List<DataNotificationItem> dataNotification){
		this.dataNotification = dataNotification;
	}

	public List<DataNotificationItem> getDataNotification(){
		return dataNotification;
	}

	/**
	 * Prints data, status_notification, status and data_notification only, so message and
	 * total_spin do not appear in logged output.
	 */
	@Override
 	public String toString(){
		return 
			"DashBoradResponse{" + 
			"data = '" + data + '\'' + 
			",status_notification = '" + statusNotification + '\'' + 
			",status = '" + status + '\'' + 
			",data_notification = '" + dataNotification + '\'' + 
			"}";
		}
}
