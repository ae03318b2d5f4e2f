package com.lanrilin.models.dashboardModel;

/**
 * An entry of the dashboard's "data_notification" list; the app reads none of its fields.
 */
public class DataNotificationItem {
}
