/*
 * Turns a broadcast into a hang-up message posted to the chat service. onReceive first checks the
 * action extra and that a user is saved. It then builds the request from the intent's extras, the
 * app key and the saved user's en_user_id, and queues the request without waiting for it.
 */
package com.sydedex.calling.confcall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydedex.HippoConfig;
import com.sydedex.calling.WebRTCCallConstants;
import com.sydedex.constant.FuguAppConstant;
import com.sydedex.database.CommonData;
import com.sydedex.model.MessageResponse;
import com.sydedex.retrofit.APIError;
import com.sydedex.retrofit.CommonParams;
import com.sydedex.retrofit.ResponseResolver;
import com.sydedex.retrofit.RestClient;

/**
 * Sends the hang-up of a call ("action" hungupCall) to its conversation, so the other side's call
 * ends too: the conversation ("channel_id"), the call's message id, links and the device.
 */
public class HungUpBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores any other action, and stops when no user is saved, because the request needs
        // that user's en_user_id.
        if (!"hungupCall".equals(intent.getStringExtra("action")) || CommonData.getUserDetails() == null) {
            return;
        }
        // Read as Object, so the channel id goes out in whatever type the sender put it. Extras
        // cannot be null here, because the action extra was just matched.
        Object channelId = intent.getExtras().get("channel_id");
        CommonParams params = new CommonParams.Builder()
                .add("app_secret_key", HippoConfig.getInstance().getAppKey())
                .add("en_user_id", CommonData.getUserDetails().getData().getEn_user_id())
                .add("channel_id", channelId)
                .add("message_type", FuguAppConstant.CALL_HUNG_UP)
                .add("muid", intent.getStringExtra("muid"))
                .add("invite_link", intent.getStringExtra("invite_link"))
                .add(WebRTCCallConstants.Companion.getDEVICE_PAYLOAD(), intent.getStringExtra(WebRTCCallConstants.Companion.getDEVICE_PAYLOAD()))
                .build();
        // Both callbacks are empty, so the outcome of the hang-up message is neither reported nor
        // retried.
        RestClient.getApiInterface().sendMessage(params.getMap()).enqueue(new ResponseResolver<MessageResponse>() {
            @Override
            public void success(MessageResponse response) {
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }
}
