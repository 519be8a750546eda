/*
 * Retrofit turns each method into a POST to its path under the base URL that RestClient supplies,
 * and Gson reads the reply into the named response type. Most methods send a form whose fields
 * come from a string map, such as the one CommonParams builds. uploadFile sends a multipart body,
 * and getTicket sends its map as a JSON body. Each returned Call can run only once, and
 * ResponseResolver implements the callback that sorts its reply into success or failure.
 */
package com.sydedex.retrofit;

import com.sydedex.model.ConversationResponse;
import com.sydedex.model.ConversationsResponse;
import com.sydedex.model.FileUploadResponse;
import com.sydedex.model.GroupPriorityResponse;
import com.sydedex.model.MessageResponse;
import com.sydedex.model.MessagesResponse;
import com.sydedex.model.OtpStatusResponse;
import com.sydedex.model.UserResponse;
import com.sydedex.model.attachmentData.AttachmentResponse;
import com.sydedex.model.promotionalPopupData.PromotionData;
import com.sydedex.model.videoSdk.VideoSkdData;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The chat service: users, conversations and messages, file uploads, announcements, the ticket
 * desk, the meeting tokens and the sign-in without OTP. Each method has its own path.
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("putUserDetails")
    Call<UserResponse> putUserDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getConversations")
    Call<ConversationsResponse> getConversations(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("createConversation")
    Call<ConversationResponse> createConversation(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getMessages")
    Call<MessagesResponse> getMessages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sendMessage")
    Call<MessageResponse> sendMessage(@FieldMap Map<String, String> params);

    /**
     * The file goes as one part and the other fields go as parts keyed by the map, so each value
     * must already be a RequestBody.
     */
    @Multipart
    @POST("uploadFile")
    Call<FileUploadResponse> uploadFile(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("getMobileNotifications")
    Call<PromotionData> getMobileNotifications(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAttachmentList")
    Call<AttachmentResponse> getAttachmentList(@FieldMap Map<String, String> params);

    /**
     * This map holds Objects, and Retrofit turns each form value into text with its string
     * converter, which by default uses toString.
     */
    @FormUrlEncoded
    @POST("advanceSpecApi")
    Call<CommonResponse> advanceSpecApi(@FieldMap Map<String, Object> params);

    /**
     * There is no FormUrlEncoded here: the map goes as the request body, which the Gson converter
     * writes as JSON.
     */
    @POST("getTicket")
    Call<GroupPriorityResponse> getTicket(@Body Map<String, Object> params);

    @FormUrlEncoded
    @POST("getVideoSdkToken")
    Call<VideoSkdData> getVideoSdkToken(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateOtpStatus")
    Call<OtpStatusResponse> updateOtpStatus(@FieldMap Map<String, String> params);
}
