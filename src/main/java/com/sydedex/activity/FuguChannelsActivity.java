/*
 * Lists the user's support conversations and opens the chat screen for one of them or for a new
 * one. Each resume hands loadConversations to HippoConfig's registerUser as its callback, and pull
 * to refresh calls it directly. It refills the conversations list the adapter shares, then shows
 * either the list or the empty-state views.
 */
package com.sydedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sydedex.HippoConfig;
import com.sydedex.R;
import com.sydedex.adapter.ChannelsAdapter;
import com.sydedex.database.CommonData;
import com.sydedex.databinding.FuguActivityChannelsBinding;
import com.sydedex.langs.Restring;
import com.sydedex.model.Conversation;
import com.sydedex.model.ConversationsResponse;
import com.sydedex.retrofit.APIError;
import com.sydedex.retrofit.CommonParams;
import com.sydedex.retrofit.ResponseResolver;
import com.sydedex.retrofit.RestClient;

import java.util.ArrayList;

/**
 * The user's conversations with support, newest first; a tap opens one, the button starts a new
 * one. Opened with the list's title ("title").
 */
public class FuguChannelsActivity extends FuguBaseActivity {
    public static final String EXTRA_TITLE = "title";

    private FuguActivityChannelsBinding binding;
    /**
     * Owned here and handed to the adapter by reference, so loadConversations updates it in place
     * and then notifies the adapter instead of replacing it.
     */
    private final ArrayList<Conversation> conversations = new ArrayList<>();
    private ChannelsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FuguActivityChannelsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setToolbar(binding.myToolbar.myToolbar, title == null ? Restring.getString(this, R.string.fugu_support) : title);
        // These three views of the shared layout are hidden here and nothing in this class shows
        // them again.
        binding.llInternet.setVisibility(View.GONE);
        binding.tvPoweredBy.setVisibility(View.GONE);
        binding.tvStatus.setVisibility(View.GONE);
        binding.noConversationTextView.setText(Restring.getString(this, R.string.fugu_no_conversation));
        binding.tvNewConversation.setText(Restring.getString(this, R.string.fugu_new_conversation));
        binding.createBtn.setText(Restring.getString(this, R.string.fugu_new_conversation));
        adapter = new ChannelsAdapter(conversations, conversation -> openChat(conversation.getChannelId(), conversation.getLabel()));
        binding.rvChannels.setLayoutManager(new LinearLayoutManager(this));
        binding.rvChannels.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(this::loadConversations);
        // A null channel id leaves EXTRA_CHANNEL_ID off the intent, which makes the chat screen
        // ask the server to create a conversation instead of loading one.
        binding.createBtn.setOnClickListener(v -> openChat(null, Restring.getString(this, R.string.fugu_support)));
        binding.tvNewConversation.setOnClickListener(v -> openChat(null, Restring.getString(this, R.string.fugu_support)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not just once in onCreate, with loadConversations as the
        // callback registerUser is given.
        HippoConfig.getInstance().registerUser(this, this::loadConversations);
    }

    private void openChat(Long channelId, String label) {
        Intent intent = new Intent(this, FuguChatActivity.class);
        if (channelId != null) {
            intent.putExtra(FuguChatActivity.EXTRA_CHANNEL_ID, channelId);
        }
        intent.putExtra(FuguChatActivity.EXTRA_CHANNEL_NAME, label);
        startActivity(intent);
    }

    /**
     * Reads en_user_id from the stored user details, so CommonData must already hold them when
     * this runs.
     */
    private void loadConversations() {
        CommonParams params = new CommonParams.Builder()
                .add("app_secret_key", HippoConfig.getInstance().getAppKey())
                .add("en_user_id", CommonData.getUserDetails().getData().getEn_user_id())
                .build();
        RestClient.getApiInterface().getConversations(params.getMap()).enqueue(new ResponseResolver<ConversationsResponse>(this, false, true) {
            @Override
            public void success(ConversationsResponse response) {
                binding.swipeRefresh.setRefreshing(false);
                conversations.clear();
                // A null data field counts as no conversations: the list stays empty after the
                // clear, and the empty-state views are shown.
                if (response.getData() != null) {
                    conversations.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
                boolean empty = conversations.isEmpty();
                binding.llNoConversation.setVisibility(empty ? View.VISIBLE : View.GONE);
                binding.noConversationTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
                binding.rvChannels.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void failure(APIError error) {
                // On failure the previous rows and visibility stay as they were; only the refresh
                // spinner stops.
                binding.swipeRefresh.setRefreshing(false);
            }
        });
    }
}
