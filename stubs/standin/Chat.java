/*
 * Part of the stand-in backend (see StandInServer): the support chat, ticket desk, places search, meeting tokens and the sign-in without OTP.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class Chat {
    /** Message types the chat sends (FuguAppConstant). */
    static final int TEXT_MESSAGE = 1;
    static final int CALL_HUNG_UP = 19;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** What the chat service holds; every list oldest first. */
    public static class Desk {
        /** The chat users (putUserDetails): en_user_id, user_id, user_unique_key, full_name, email, phone_number. */
        public final List<JsonObject> users = new ArrayList<>();
        /** The conversations: channel_id, en_user_id, label, transaction_id, grouping_tags, status. */
        public final List<JsonObject> channels = new ArrayList<>();
        /** The messages (Message): id, channel_id, message, user_id, full_name, date_time, message_type, image_url, ... */
        public final List<JsonObject> messages = new ArrayList<>();
        /** The uploaded files: url, thumbnail_url, name, size, type. */
        public final List<JsonObject> uploads = new ArrayList<>();
        /** The tickets raised: uid, subject, customer_name, customer_email, description, group, priority, attachments. */
        public final List<JsonObject> tickets = new ArrayList<>();
        /** The engagement reports (advanceSpecApi) as sent: channel_id, en_user_id, is_clicked, open_links, ... */
        public final List<JsonObject> reports = new ArrayList<>();
        /** The meeting tokens handed out. */
        public final Set<String> meetingTokens = new HashSet<>();
        /** The sign-ins without OTP the user has confirmed: session_id to the user's details. */
        private final Map<String, JsonObject> confirmedSessions = new HashMap<>();

        /**
         * The user confirms a sign-in without OTP on the messaging app (what a test's own call does):
         * the session then signs in the customer with this name and phone number.
         */
        public synchronized void confirmSignIn(String sessionId, String name, String countryCode, String number) {
            JsonObject user = new JsonObject();
            user.addProperty("session_id", sessionId);
            user.addProperty("name", name);
            JsonObject contact = new JsonObject();
            contact.addProperty("code", countryCode);
            contact.addProperty("number", number);
            user.add("contact_number", contact);
            confirmedSessions.put(sessionId, user);
        }

        synchronized JsonObject confirmed(String sessionId) {
            return confirmedSessions.get(sessionId);
        }

        public synchronized JsonObject user(String enUserId) {
            for (JsonObject user : users) {
                if (State.text(user, "en_user_id").equals(enUserId)) {
                    return user;
                }
            }
            return null;
        }

        public synchronized JsonObject channel(long channelId) {
            for (JsonObject channel : channels) {
                if (channel.get("channel_id").getAsLong() == channelId) {
                    return channel;
                }
            }
            return null;
        }

        public synchronized List<JsonObject> messagesOf(long channelId) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject message : messages) {
                if (message.get("channel_id").getAsLong() == channelId) {
                    found.add(message);
                }
            }
            return found;
        }
    }

    /** An endpoint of a signed-up chat user. */
    interface UserEndpoint {
        Reply handle(JsonObject user);
    }

    static void register(StandInServer server) {
        State state = server.state;
        Desk desk = state.chat;
        JsonObject seed = state.seed.getAsJsonObject("chat");
        server.on("putUserDetails", request -> keyed(seed, request, () -> putUser(state, seed, request)));
        server.on("getConversations", request -> keyed(seed, request, () -> chatUser(desk, request, user -> Reply.ok("Conversations", conversations(desk, user)))));
        server.on("createConversation", request -> keyed(seed, request, () -> chatUser(desk, request, user -> createConversation(state, request, user))));
        server.on("getMessages", request -> keyed(seed, request, () -> chatUser(desk, request, user -> messages(desk, request, user))));
        server.on("sendMessage", request -> keyed(seed, request, () -> chatUser(desk, request, user -> send(state, request, user))));
        server.on("uploadFile", request -> keyed(seed, request, () -> upload(server, request)));
        server.on("getAttachmentList", request -> keyed(seed, request, () -> chatUser(desk, request, user -> attachments(desk, request, user))));
        server.on("getMobileNotifications", request -> keyed(seed, request, () -> chatUser(desk, request, user -> Reply.ok("Announcements", seed.getAsJsonArray("campaigns")))));
        server.on("advanceSpecApi", request -> keyed(seed, request, () -> chatUser(desk, request, user -> report(desk, request))));
        server.on("getTicket", request -> keyed(seed, request, () -> ticket(state, seed, request)));
        server.on("getVideoSdkToken", request -> keyed(seed, request, () -> meetingToken(state, request)));
        server.on("rtc-js-prebuilt/0.3.30", request -> meetingPage(desk, request));
        server.on("updateOtpStatus", request -> signInStatus(desk, request));
        server.on("notp", Chat::signInPage);
        server.on("getAddressFromFlightMapSearchApi", request -> places(seed, request.get("text", "")));
    }

    /** Refuses a request that does not carry the marketplace's chat key. */
    static Reply keyed(JsonObject seed, Request request, java.util.function.Supplier<Reply> endpoint) {
        if (!State.text(seed, "app_secret_key").equals(request.get("app_secret_key", ""))) {
            return Reply.error(401, "Invalid app secret key");
        }
        return endpoint.get();
    }

    static Reply chatUser(Desk desk, Request request, UserEndpoint endpoint) {
        JsonObject user = desk.user(request.get("en_user_id", ""));
        if (user == null) {
            return Reply.error(401, "Unknown chat user");
        }
        return endpoint.handle(user);
    }

    /**
     * Registers the host app's user, or finds the one with this unique key. A new user gets a
     * support conversation that opens with the agent's welcome.
     */
    static Reply putUser(State state, JsonObject seed, Request request) {
        Desk desk = state.chat;
        String key = request.get("user_unique_key", "");
        if (key.isEmpty() || "null".equals(key)) {
            return Reply.error(400, "user_unique_key is required");
        }
        JsonObject user;
        synchronized (desk) {
            user = null;
            for (JsonObject known : desk.users) {
                if (State.text(known, "user_unique_key").equals(key)) {
                    user = known;
                }
            }
            if (user == null) {
                user = new JsonObject();
                user.addProperty("en_user_id", state.newToken());
                user.addProperty("user_id", state.nextId());
                user.addProperty("user_unique_key", key);
                desk.users.add(user);
                JsonObject support = openChannel(state, user, State.text(seed, "support_label"), "");
                JsonObject agent = seed.getAsJsonObject("agent");
                addMessage(state, support, agent.get("user_id").getAsLong(), State.text(agent, "full_name"), TEXT_MESSAGE, State.text(seed, "welcome"), null);
            }
            user.addProperty("full_name", request.get("full_name", ""));
            user.addProperty("email", request.get("email", ""));
            user.addProperty("phone_number", request.get("phone_number", ""));
        }
        JsonObject data = new JsonObject();
        data.add("en_user_id", user.get("en_user_id"));
        data.add("user_id", user.get("user_id"));
        data.add("full_name", user.get("full_name"));
        return Reply.ok("User registered", data);
    }

    static JsonObject openChannel(State state, JsonObject user, String label, String transactionId) {
        JsonObject channel = new JsonObject();
        channel.addProperty("channel_id", state.nextId());
        channel.add("en_user_id", user.get("en_user_id"));
        channel.addProperty("label", label);
        channel.addProperty("transaction_id", transactionId);
        channel.addProperty("status", 1);
        synchronized (state.chat) {
            state.chat.channels.add(channel);
        }
        return channel;
    }

    static JsonObject addMessage(State state, JsonObject channel, long userId, String fullName, int type, String text, Request file) {
        JsonObject message = new JsonObject();
        message.addProperty("id", state.nextId());
        message.add("channel_id", channel.get("channel_id"));
        message.addProperty("message", text == null ? "" : text);
        message.addProperty("user_id", userId);
        message.addProperty("full_name", fullName);
        message.addProperty("date_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        message.addProperty("message_type", type);
        message.addProperty("read", false);
        if (file != null) {
            for (String key : new String[]{"image_url", "thumbnail_url", "file_name", "document_type", "muid"}) {
                String value = file.get(key);
                if (value != null && !"null".equals(value)) {
                    message.addProperty(key, value);
                }
            }
        }
        synchronized (state.chat) {
            state.chat.messages.add(message);
        }
        return message;
    }

    /**
     * Support shares a file in a conversation (what a test's own call does): an agent's message
     * that carries the file.
     */
    public static JsonObject shareFile(State state, long channelId, String fileName, String documentType) {
        JsonObject agent = state.seed.getAsJsonObject("chat").getAsJsonObject("agent");
        JsonObject message = addMessage(state, state.chat.channel(channelId), agent.get("user_id").getAsLong(), State.text(agent, "full_name"), 10, "", null);
        // The link is built on a reserved example domain that never resolves, so opening it
        // downloads nothing, unlike a file shared by a real support agent, whose link serves the
        // file; uploadFile's links start with this server's own address instead.
        message.addProperty("image_url", "https://files.chat-service.example/" + message.get("id").getAsString() + "/" + fileName);
        message.addProperty("file_name", fileName);
        message.addProperty("document_type", documentType);
        return message;
    }

    /** The user's conversations, the one with the newest message first. */
    static JsonArray conversations(Desk desk, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (desk) {
            for (JsonObject channel : desk.channels) {
                if (!channel.get("en_user_id").equals(user.get("en_user_id"))) {
                    continue;
                }
                List<JsonObject> messages = desk.messagesOf(channel.get("channel_id").getAsLong());
                JsonObject row = new JsonObject();
                row.add("channel_id", channel.get("channel_id"));
                row.add("label", channel.get("label"));
                row.add("status", channel.get("status"));
                int unread = 0;
                for (JsonObject message : messages) {
                    if (!message.get("user_id").equals(user.get("user_id")) && !message.get("read").getAsBoolean()) {
                        unread++;
                    }
                }
                row.addProperty("unread_count", unread);
                if (!messages.isEmpty()) {
                    JsonObject last = messages.get(messages.size() - 1);
                    row.addProperty("last_message", State.text(last, "message").isEmpty() ? State.text(last, "file_name") : State.text(last, "message"));
                    row.add("date_time", last.get("date_time"));
                    row.add("last_id", last.get("id"));
                }
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.has("last_id") ? b.get("last_id").getAsLong() : 0, a.has("last_id") ? a.get("last_id").getAsLong() : 0));
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) {
            row.remove("last_id");
            data.add(row);
        }
        return data;
    }

    /** The order's conversation (found by its transaction id), or a new one under the given name. */
    static Reply createConversation(State state, Request request, JsonObject user) {
        String transactionId = request.get("transaction_id", "");
        if ("null".equals(transactionId)) {
            transactionId = "";
        }
        JsonObject channel = null;
        synchronized (state.chat) {
            if (!transactionId.isEmpty()) {
                for (JsonObject known : state.chat.channels) {
                    if (known.get("en_user_id").equals(user.get("en_user_id")) && State.text(known, "transaction_id").equals(transactionId)) {
                        channel = known;
                    }
                }
            }
            if (channel == null) {
                channel = openChannel(state, user, request.get("channel_name", "Support"), transactionId);
                channel.addProperty("grouping_tags", request.get("grouping_tags", ""));
            }
        }
        JsonObject data = new JsonObject();
        data.add("channel_id", channel.get("channel_id"));
        data.add("label", channel.get("label"));
        data.add("status", channel.get("status"));
        return Reply.ok("Conversation", data);
    }

    static JsonObject ownChannel(Desk desk, Request request, JsonObject user) {
        JsonObject channel;
        try {
            channel = desk.channel(Long.parseLong(request.get("channel_id", "0")));
        } catch (NumberFormatException e) {
            return null;
        }
        return channel != null && channel.get("en_user_id").equals(user.get("en_user_id")) ? channel : null;
    }

    /** A conversation's messages, oldest first; the agent's are read from now on. */
    static Reply messages(Desk desk, Request request, JsonObject user) {
        JsonObject channel = ownChannel(desk, request, user);
        if (channel == null) {
            return Reply.error(404, "No such conversation");
        }
        JsonArray list = new JsonArray();
        synchronized (desk) {
            for (JsonObject message : desk.messagesOf(channel.get("channel_id").getAsLong())) {
                if (!message.get("user_id").equals(user.get("user_id"))) {
                    message.addProperty("read", true);
                }
                JsonObject copy = message.deepCopy();
                copy.remove("read");
                list.add(copy);
            }
        }
        JsonObject data = new JsonObject();
        data.add("channel_id", channel.get("channel_id"));
        data.add("label", channel.get("label"));
        data.add("messages", list);
        return Reply.ok("Messages", data);
    }

    /** Stores the user's message in the conversation; a text message needs text. */
    static Reply send(State state, Request request, JsonObject user) {
        JsonObject channel = ownChannel(state.chat, request, user);
        if (channel == null) {
            return Reply.error(404, "No such conversation");
        }
        int type;
        try {
            type = Integer.parseInt(request.get("message_type", String.valueOf(TEXT_MESSAGE)));
        } catch (NumberFormatException e) {
            return Reply.error(400, "Unknown message type");
        }
        String text = request.get("message", "");
        if (type == TEXT_MESSAGE && text.trim().isEmpty()) {
            return Reply.error(400, "Message is empty");
        }
        if (type == CALL_HUNG_UP) {
            text = "Call ended";
        }
        JsonObject message = addMessage(state, channel, user.get("user_id").getAsLong(), State.text(user, "full_name"), type, text, request);
        JsonObject copy = message.deepCopy();
        copy.remove("read");
        return Reply.ok("Message sent", copy);
    }

    /** Keeps an uploaded file and says where it now is. */
    static Reply upload(StandInServer server, Request request) {
        String name = request.get("file");
        byte[] bytes = request.file("file");
        if (name == null || name.isEmpty() || bytes == null) {
            return Reply.error(400, "No file");
        }
        String type = request.get("file_type", "file");
        String url = server.url() + server.state.keepUpload(name, request.get("file.type", "application/octet-stream"), bytes);
        JsonObject file = new JsonObject();
        file.addProperty("url", url);
        file.addProperty("thumbnail_url", url);
        file.addProperty("name", name);
        file.addProperty("size", Long.parseLong(request.get("file.size", "0")));
        file.addProperty("type", type);
        synchronized (server.state.chat) {
            server.state.chat.uploads.add(file);
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        data.addProperty("thumbnail_url", url);
        return Reply.ok("Uploaded", data);
    }

    /** One page of the files shared in a conversation: row_count of them from page_start (0 first). */
    static Reply attachments(Desk desk, Request request, JsonObject user) {
        JsonObject channel = ownChannel(desk, request, user);
        if (channel == null) {
            return Reply.error(404, "No such conversation");
        }
        int start = Integer.parseInt(request.get("page_start", "0"));
        int count = Integer.parseInt(request.get("row_count", "30"));
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject message : desk.messagesOf(channel.get("channel_id").getAsLong())) {
            if (message.has("image_url")) {
                files.add(message);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(files.size(), start + count); i++) {
            JsonObject message = files.get(i);
            JsonObject file = new JsonObject();
            file.addProperty("document_type", message.has("document_type") ? State.text(message, "document_type") : "image");
            file.add("image_url", message.get("image_url"));
            file.add("thumbnail_url", message.has("thumbnail_url") ? message.get("thumbnail_url") : message.get("image_url"));
            file.add("url", message.get("image_url"));
            file.add("file_name", message.get("file_name"));
            file.addProperty("muid", message.has("muid") ? State.text(message, "muid") : State.text(message, "id"));
            page.add(file);
        }
        return Reply.ok("Attachments", page);
    }

    /** Records an engagement report: a session's length, a delivery, a push opened or a click. */
    static Reply report(Desk desk, Request request) {
        JsonObject report = new JsonObject();
        for (String key : new String[]{"channel_id", "en_user_id", "ctr_session_time", "is_delivered", "app_opened_through_push", "is_clicked"}) {
            if (request.get(key) != null) {
                report.addProperty(key, request.get(key));
            }
        }
        if (request.get("open_links") != null) {
            report.add("open_links", JsonParser.parseString(request.get("open_links")));
        }
        synchronized (desk) {
            desk.reports.add(report);
        }
        return Reply.ok("Recorded", new JsonObject());
    }

    /**
     * The ticket desk: the groups and priorities on offer, or a new ticket, which needs a subject,
     * a valid email and a group and priority on offer; it gets a number.
     */
    static Reply ticket(State state, JsonObject seed, Request request) {
        if (request.get("fetch_list_items") != null) {
            JsonObject data = new JsonObject();
            data.add("groups", seed.get("ticket_groups"));
            data.add("priorities", seed.get("ticket_priorities"));
            return Reply.ok("Ticket lists", data);
        }
        if (!"1".equals(request.get("is_create_ticket"))) {
            return Reply.error(400, "Nothing to do");
        }
        String subject = request.get("subject", "").trim();
        String email = request.get("customer_email", "").trim();
        if (subject.isEmpty()) {
            return Reply.error(400, "Subject is required");
        }
        if (!EMAIL.matcher(email).matches()) {
            return Reply.error(400, "Enter a valid email");
        }
        if (!seed.getAsJsonArray("ticket_groups").contains(new com.google.gson.JsonPrimitive(request.get("group", "")))
                || !seed.getAsJsonArray("ticket_priorities").contains(new com.google.gson.JsonPrimitive(request.get("priority", "")))) {
            return Reply.error(400, "Choose a group and a priority on offer");
        }
        JsonObject ticket = new JsonObject();
        ticket.addProperty("uid", String.valueOf(state.nextId()));
        for (String key : new String[]{"subject", "customer_name", "customer_email", "description", "group", "priority"}) {
            ticket.addProperty(key, request.get(key, ""));
        }
        ticket.add("attachments", JsonParser.parseString(request.get("attachments", "[]")));
        synchronized (state.chat) {
            state.chat.tickets.add(ticket);
        }
        JsonObject data = new JsonObject();
        data.add("uid", ticket.get("uid"));
        return Reply.ok("Ticket created", data);
    }

    /** A new meeting token, or the meeting that a link and a token handed out name. */
    static Reply meetingToken(State state, Request request) {
        JsonObject data = new JsonObject();
        if ("1".equals(request.get("validate_meet"))) {
            if (!state.chat.meetingTokens.contains(request.get("meet_token", ""))) {
                return Reply.error(401, "Invalid meeting token");
            }
            String link = request.get("meet_url", "");
            data.addProperty("meeting_id", link.substring(link.lastIndexOf('/') + 1));
            return Reply.ok("Meeting", data);
        }
        String token = state.newToken();
        synchronized (state.chat) {
            state.chat.meetingTokens.add(token);
        }
        data.addProperty("token", token);
        return Reply.ok("Token", data);
    }

    /** The meeting page's stand-in: it admits a token handed out to the named meeting. */
    static Reply meetingPage(Desk desk, Request request) {
        if (!desk.meetingTokens.contains(request.get("token", ""))) {
            return Reply.error(401, "Invalid meeting token");
        }
        JsonObject data = new JsonObject();
        data.addProperty("meeting_id", request.get("meetingId", ""));
        data.addProperty("name", request.get("name", ""));
        return Reply.ok("Joined", data);
    }

    /**
     * The page of a sign-in without OTP: it sends the browser back to the app's return address
     * (redirect_uri) with the session it ran (waId); the status call says whether it was confirmed.
     */
    static Reply signInPage(Request request) {
        String back = request.get("redirect_uri");
        String session = request.get("session_id");
        if (back == null || session == null) {
            return Reply.raw(400, Payments.page("No return address or session", null));
        }
        return Reply.raw(200, Payments.page("Signing you in", back + "?waId=" + session));
    }

    /** The status of a sign-in without OTP: the confirmed user, else not confirmed. */
    static Reply signInStatus(Desk desk, Request request) {
        JsonObject user = desk.confirmed(request.get("session_id", ""));
        if (user == null) {
            return Reply.error(404, "This sign-in was not confirmed");
        }
        JsonObject data = new JsonObject();
        JsonObject userData = user.deepCopy();
        userData.addProperty("status", "verified");
        data.add("user_data", userData);
        return Reply.ok("Signed in", data);
    }

    /** The places whose address holds the typed text (at least three characters). */
    static Reply places(JsonObject seed, String text) {
        String query = text.trim().toLowerCase(Locale.ENGLISH);
        if (query.length() < 3) {
            return Reply.error(400, "Type at least three characters");
        }
        JsonArray found = new JsonArray();
        for (JsonElement place : seed.getAsJsonArray("places")) {
            if (State.text(place.getAsJsonObject(), "address").toLowerCase(Locale.ENGLISH).contains(query)) {
                found.add(place);
            }
        }
        return Reply.ok("Places", found);
    }
}
