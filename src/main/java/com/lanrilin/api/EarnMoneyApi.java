/*
 * Declares the server's endpoints as Retrofit calls: each is a form-encoded POST whose path is
 * resolved against the base URL that APIService.createService uses, and each argument is sent as a
 * string form field. Calls typed ResponseBody leave the JSON for the caller to parse; the others
 * are read by Gson into the model classes.
 */
package com.lanrilin.api;

import com.lanrilin.models.creditHistory.CreditHistoryResponse;
import com.lanrilin.models.dashboardModel.DashBoradResponse;
import com.lanrilin.models.leaderboard.LeaderBoardResponse;
import com.lanrilin.models.notificationModel.NotificationResponse;
import com.lanrilin.models.teamInfoModel.TeamResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EarnMoneyApi {

    /**
     * The login answer is raw JSON for the caller to read.
     */
    @FormUrlEncoded
    @POST("user_login")
    Call<ResponseBody> userLogin(@Field("email") String email, @Field("device_type") String deviceType,
                                 @Field("device_token") String deviceToken);

    @FormUrlEncoded
    @POST("user_register")
    Call<ResponseBody> userRegister(@Field("email") String email, @Field("name") String name,
                                    @Field("phone_number") String mobileNo, @Field("referral_code") String referralCode,
                                    @Field("device_token") String deviceToken, @Field("device_type") String deviceType,
                                    @Field("google_id") String googleId);

    @FormUrlEncoded
    @POST("user_dashboard")
    Call<DashBoradResponse> userDashboard(@Field("user_id") String userId);

    /**
     * Answers with the dashboard model; AddTransactionInfo reads only its message.
     */
    @FormUrlEncoded
    @POST("user_transaction_add")
    Call<DashBoradResponse> userTransactionAdd(@Field("user_id") String userId, @Field("type") String type,
                                               @Field("amount") String amount);

    /**
     * Sends the phone number and UPI id together in one request.
     */
    @FormUrlEncoded
    @POST("user_mobile_update")
    Call<ResponseBody> userMobileUpdate(@Field("user_id") String userId, @Field("phone_number") String mobileNo,
                                        @Field("upi_id") String upiId);

    @FormUrlEncoded
    @POST("user_team")
    Call<ResponseBody> userGetTeam(@Field("user_id") String userId);

    /**
     * The level is sent as a string field alongside the user id.
     */
    @FormUrlEncoded
    @POST("user_team_level")
    Call<TeamResponse> userGetTeamLevel(@Field("user_id") String userId, @Field("level") String level);

    /**
     * Paged by offset and limit, which are sent as strings like every other field.
     */
    @FormUrlEncoded
    @POST("user_leaderboard")
    Call<LeaderBoardResponse> userLeaderBoard(@Field("user_id") String userId, @Field("offset") String offset,
                                              @Field("limit") String limit);

    @FormUrlEncoded
    @POST("user_notification_list")
    Call<NotificationResponse> userNotificationList(@Field("user_id") String userId, @Field("offset") String offset,
                                                    @Field("limit") String limit);

    /**
     * The withdraw list is read into NotificationResponse, so each entry exposes only a title, a
     * description and a date.
     */
    @FormUrlEncoded
    @POST("user_withdraw_list")
    Call<NotificationResponse> userWithdrawList(@Field("user_id") String userId, @Field("offset") String offset,
                                                @Field("limit") String limit);

    /**
     * CreditHistory_Activity sends offset "0" and limit "10000" here.
     */
    @FormUrlEncoded
    @POST("user_credit_history")
    Call<CreditHistoryResponse> userCreditHistory(@Field("user_id") String userId, @Field("offset") String offset,
                                                  @Field("limit") String limit);

    @FormUrlEncoded
    @POST("get_cms")
    Call<ResponseBody> usergetCMS(@Field("page_id") String pageId);

    /**
     * Like get_cms, but also sends the user id.
     */
    @FormUrlEncoded
    @POST("get_withdraw_cms")
    Call<ResponseBody> usergetWithDrwaCMS(@Field("page_id") String pageId, @Field("user_id") String userId);
}
