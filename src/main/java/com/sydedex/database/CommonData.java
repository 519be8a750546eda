package com.sydedex.database;

import android.content.Context;
import android.os.Build;

import com.sydedex.HippoColorConfig;
import com.sydedex.HippoTicketAttribute;
import com.sydedex.model.AdvanceSpecInfoModel;
import com.sydedex.model.UserResponse;

import org.json.JSONException;
import org.json.JSONObject;

import io.paperdb.Paper;

/**
 * What the chat SDK keeps between screens and restarts: the chat user, the session of a sign-in
 * without OTP, the prefilled ticket, the colours, the path of the last camera picture, and the
 * push session whose time is still to be reported.
 */
public final class CommonData {
    private static final String USER_DETAILS = "hippo_user_details";
    private static final String SESSION_ID = "hippo_session_id";
    private static final String TICKET_ATTRIBUTES = "hippo_ticket_attributes";
    private static final String ADVANCE_SPEC = "hippo_advance_spec";
    private static final String CAMERA_PATH = "hippo_camera_path";
    private static final String IMAGE_MUID = "hippo_image_muid";

    private static HippoColorConfig colorConfig;
    private static HippoTicketAttribute ticketAttribute;

    private CommonData() {
    }

    public static UserResponse getUserDetails() {
        return Paper.book().read(USER_DETAILS, null);
    }

    public static void saveUserDetails(UserResponse userDetails) {
        Paper.book().write(USER_DETAILS, userDetails);
    }

    public static String getSessionId() {
        return Paper.book().read(SESSION_ID, "");
    }

    public static void saveSessionId(String sessionId) {
        Paper.book().write(SESSION_ID, sessionId);
    }

    public static HippoColorConfig getColorConfig() {
        return colorConfig == null ? HippoColorConfig.defaults() : colorConfig;
    }

    public static void setColorConfig(HippoColorConfig config) {
        colorConfig = config;
    }

    public static HippoTicketAttribute getTicketAttributes() {
        return ticketAttribute;
    }

    public static void saveTicketAttribute(HippoTicketAttribute attribute) {
        ticketAttribute = attribute;
    }

    public static AdvanceSpecInfoModel getAdvanceSpecData() {
        return Paper.book().read(ADVANCE_SPEC, null);
    }

    public static void saveAdvanceSpecData(AdvanceSpecInfoModel data) {
        Paper.book().write(ADVANCE_SPEC, data);
    }

    /** The path the camera writes its last picture to. */
    public static String getTime() {
        return Paper.book().read(CAMERA_PATH, "");
    }

    public static void setTime(String path) {
        Paper.book().write(CAMERA_PATH, path);
    }

    public static String getImageMuid() {
        return Paper.book().read(IMAGE_MUID, "");
    }

    public static void setImageMuid(String muid) {
        Paper.book().write(IMAGE_MUID, muid);
    }

    /** The device as the chat service records it with a request. */
    public static JSONObject deviceDetails(Context context) {
        JSONObject details = new JSONObject();
        try {
            details.put("manufacturer", Build.MANUFACTURER);
            details.put("model", Build.MODEL);
            details.put("os_version", Build.VERSION.RELEASE);
            details.put("package", context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return details;
    }
}
