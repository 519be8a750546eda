/*
 * Shows one support conversation and sends text and voice messages into it. onCreate hides unused
 * views, wires the toolbar and send bar, and hands open to HippoConfig's registerUser as its
 * callback. open either takes the channel id from the intent or asks the server to create a
 * conversation and takes the id from the reply; either way loadMessages then replaces the message
 * list. Until channelId is set, sending text, calls and the media screen do nothing. Sent messages
 * are appended from the server's reply, and voice notes are uploaded before being sent.
 */
package com.sydedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sydedex.HippoConfig;
import com.sydedex.R;
import com.sydedex.adapter.MessagesAdapter;
import com.sydedex.calling.VideoCallModel;
import com.sydedex.calling.VideoSdkMeetingActivity;
import com.sydedex.constant.FuguAppConstant;
import com.sydedex.database.CommonData;
import com.sydedex.databinding.FuguActivityChatBinding;
import com.sydedex.databinding.HippoLayoutSendMessageBinding;
import com.sydedex.langs.Restring;
import com.sydedex.model.ConversationResponse;
import com.sydedex.model.FileUploadResponse;
import com.sydedex.model.Message;
import com.sydedex.model.MessageResponse;
import com.sydedex.model.MessagesResponse;
import com.sydedex.model.UserResponse;
import com.sydedex.record.RecordButton;
import com.sydedex.record.RecordingListener;
import com.sydedex.record.RecordingUtil;
import com.sydedex.retrofit.APIError;
import com.sydedex.retrofit.CommonParams;
import com.sydedex.retrofit.ResponseResolver;
import com.sydedex.retrofit.RestClient;
import com.sydedex.utils.filepicker.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One conversation with support: its messages, a bar to write and send a message or hold the
 * microphone for a voice note, and in the toolbar its shared media and audio and video calls.
 * Opened with a conversation ("channel_id"), or with an order's transaction id whose conversation
 * the chat service opens on first use ("transaction_id", "channel_name", "grouping_tags").
 */
public class FuguChatActivity extends FuguBaseActivity implements RecordingListener {
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_CHANNEL_NAME = "channel_name";
    public static final String EXTRA_TRANSACTION_ID = "transaction_id";
    public static final String EXTRA_TAGS = "grouping_tags";

    private FuguActivityChatBinding binding;
    private HippoLayoutSendMessageBinding sendBinding;
    /**
     * Passed to the adapter in open; loadMessages replaces its contents and each successful send
     * appends one message before notifying the adapter.
     */
    private final ArrayList<Message> messages = new ArrayList<>();
    private MessagesAdapter adapter;
    private RecordingUtil recordingUtil;
    /**
     * Null until open sets it from the intent or from the created conversation; sendText,
     * startCall and the media button check it first.
     */
    private Long channelId;
    /**
     * Starts as the intent's name and is replaced by the label in the messages reply; sent as
     * channel_name when creating a conversation and passed into startCall's VideoCallModel.
     */
    private String label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FuguActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sendBinding = HippoLayoutSendMessageBinding.inflate(getLayoutInflater(), binding.container);
        // Each view in this array is hidden once here, and nothing in this class shows it again.
        for (View idle : new View[]{binding.aviTyping, binding.aviTyping1, binding.llTyping, binding.llTyping1, binding.llInternet,
                binding.retryLayout, binding.rvSuggestions, binding.socketDisconnectLL, binding.tvClosed, binding.tvConsentButton,
                binding.tvDateLabel, binding.tvStatus, binding.pbPeerChat, binding.myToolbar.isTyping, binding.myToolbar.userImage,
                sendBinding.ivAttachment, sendBinding.ivCalender, sendBinding.ivCancelBtn, sendBinding.recordView, sendBinding.pbSendingImage}) {
            idle.setVisibility(View.GONE);
        }
        label = getIntent().getStringExtra(EXTRA_CHANNEL_NAME);
        binding.myToolbar.tvToolbarName.setText(label);
        binding.myToolbar.ivBackBtn.setOnClickListener(v -> finish());
        binding.myToolbar.ivHistoryView.setOnClickListener(v -> {
            if (channelId != null) {
                startActivity(new Intent(this, MediaListActivity.class).putExtra("channelID", String.valueOf(channelId)));
            }
        });
        binding.myToolbar.ivVideoView.setOnClickListener(v -> startCall("VIDEO"));
        binding.myToolbar.ivAudioView.setOnClickListener(v -> startCall("AUDIO"));
        sendBinding.etMsg.setHint(Restring.getString(this, R.string.fugu_send_message));
        sendBinding.ivSendBtn.setOnClickListener(v -> sendText());
        // Created before the record button's listener so onStart and onFinish have it; this
        // activity gets the recorded file and errors back as the RecordingListener.
        recordingUtil = new RecordingUtil(this, this);
        // onStart starts and onFinish stops the recorder; results come back through this class's
        // RecordingListener methods.
        sendBinding.recordButton.setOnRecordListener(new RecordButton.OnRecordListener() {
            @Override
            public void onStart() {
                recordingUtil.startRecording();
            }

            @Override
            public void onFinish() {
                recordingUtil.stopRecording();
            }
        });
        // open runs as the callback registerUser is given, so the adapter and the channel id are
        // only set up from there.
        HippoConfig.getInstance().registerUser(this, this::open);
    }

    private UserResponse.Data me() {
        return CommonData.getUserDetails().getData();
    }

    /** Finds the conversation (opening the order's on first use), then loads its messages. */
    private void open() {
        adapter = new MessagesAdapter(messages, me().getUserId());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the rows anchored at the bottom, where send appends new
        // messages, so a short conversation sits next to the send bar.
        layoutManager.setStackFromEnd(true);
        binding.rvMessages.setLayoutManager(layoutManager);
        binding.rvMessages.setAdapter(adapter);
        // A channel id in the intent skips creation; the default 0 is never used because hasExtra
        // was checked first.
        if (getIntent().hasExtra(EXTRA_CHANNEL_ID)) {
            channelId = getIntent().getLongExtra(EXTRA_CHANNEL_ID, 0);
            loadMessages();
            return;
        }
        // Example: tags ["order", "food"] are sent as "order,food"; with no tags extra an empty
        // string is sent.
        ArrayList<String> tags = getIntent().getStringArrayListExtra(EXTRA_TAGS);
        CommonParams params = new CommonParams.Builder()
                .add("app_secret_key", HippoConfig.getInstance().getAppKey())
                .add("en_user_id", me().getEn_user_id())
                .add("transaction_id", getIntent().getStringExtra(EXTRA_TRANSACTION_ID))
                .add("channel_name", label)
                .add("grouping_tags", tags == null ? "" : TextUtils.join(",", tags))
                .build();
        RestClient.getApiInterface().createConversation(params.getMap()).enqueue(new ResponseResolver<ConversationResponse>(this, true, true) {
            @Override
            public void success(ConversationResponse response) {
                channelId = response.getData().getChannelId();
                loadMessages();
            }

            @Override
            public void failure(APIError error) {
                // On failure only the loader is hidden; channelId stays null, so the list stays
                // empty and sending text does nothing.
                binding.pbLoading.setVisibility(View.GONE);
            }
        });
    }

    private void loadMessages() {
        // Always asks for the first page only, so just that page replaces the list.
        CommonParams params = new CommonParams.Builder()
                .add("app_secret_key", HippoConfig.getInstance().getAppKey())
                .add("en_user_id", me().getEn_user_id())
                .add("channel_id", channelId)
                .add("page_start", 1)
                .build();
        RestClient.getApiInterface().getMessages(params.getMap()).enqueue(new ResponseResolver<MessagesResponse>(this, false, true) {
            @Override
            public void success(MessagesResponse response) {
                binding.pbLoading.setVisibility(View.GONE);
                label = response.getData().getLabel();
                binding.myToolbar.tvToolbarName.setText(label);
                messages.clear();
                messages.addAll(response.getData().getMessages());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(APIError error) {
                binding.pbLoading.setVisibility(View.GONE);
            }
        });
    }

    private void sendText() {
        // Whitespace-only input trims to empty and is not sent, and nothing is sent before
        // channelId is known.
        String text = sendBinding.etMsg.getText().toString().trim();
        if (text.isEmpty() || channelId == null) {
            return;
        }
        // The box is cleared before the reply arrives; if the send fails, send puts the text back.
        sendBinding.etMsg.setText("");
        send(new CommonParams.Builder()
                .add("message", text)
                .add("message_type", FuguAppConstant.TEXT_MESSAGE));
    }

    /**
     * Takes a builder with the message's own fields and adds the key, user id and channel id, so
     * text and audio messages share one request path.
     */
    private void send(CommonParams.Builder message) {
        CommonParams params = message
                .add("app_secret_key", HippoConfig.getInstance().getAppKey())
                .add("en_user_id", me().getEn_user_id())
                .add("channel_id", channelId)
                .build();
        RestClient.getApiInterface().sendMessage(params.getMap()).enqueue(new ResponseResolver<MessageResponse>(this, false, true) {
            @Override
            public void success(MessageResponse response) {
                // The server's copy of the message is appended, not the local text, and the list
                // scrolls to that new last row.
                messages.add(response.getData());
                adapter.notifyItemInserted(messages.size() - 1);
                binding.rvMessages.scrollToPosition(messages.size() - 1);
            }

            @Override
            public void failure(APIError error) {
                // Only text messages carry "message", and it is restored only if the box is still
                // empty, so a failed audio send or newly typed text is left alone.
                Object text = params.getMap().get("message");
                if (text != null && sendBinding.etMsg.getText().length() == 0) {
                    sendBinding.etMsg.setText(String.valueOf(text));
                }
            }
        });
    }

    /** A recorded voice note is uploaded, then sent as an audio message. */
    @Override
    public void onRecordedFile(String path, long length) {
        // The file goes as the multipart part "file" with type audio/aac; the key and file type go
        // as plain-text parts.
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(file, MediaType.parse("audio/aac")));
        HashMap<String, RequestBody> fields = new HashMap<>();
        fields.put("app_secret_key", RequestBody.create(HippoConfig.getInstance().getAppKey(), MediaType.parse("text/plain")));
        fields.put("file_type", RequestBody.create("audio", MediaType.parse("text/plain")));
        RestClient.getApiInterface().uploadFile(part, fields).enqueue(new ResponseResolver<FileUploadResponse>(this, true, true) {
            @Override
            public void success(FileUploadResponse response) {
                // The audio message carries the uploaded URL under image_url and reuses the local
                // file name.
                send(new CommonParams.Builder()
                        .add("message_type", FuguAppConstant.AUDIO_MESSAGE)
                        .add("image_url", response.getData().getUrl())
                        .add("file_name", file.getName())
                        .add("document_type", "audio")
                        .add("file_size", Util.humanReadableByteCount(length, true)));
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    @Override
    public void onRecordFileError() {
        Toast.makeText(this, Restring.getString(this, R.string.hippo_grant_permission), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        recordingUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void startCall(String callType) {
        if (channelId == null) {
            return;
        }
        // Example: channel 42 gives meeting id "channel-42"; the call type is "VIDEO" or "AUDIO"
        // depending on the toolbar button pressed.
        VideoCallModel call = new VideoCallModel(label, callType, me().getFullName(), null, null, channelId);
        startActivity(new Intent(this, VideoSdkMeetingActivity.class)
                .putExtra("videoCallModel", call)
                .putExtra("meetingId", "channel-" + channelId));
    }
}
