/*
 * Robolectric tests that drive the chat library's screens (support chat, tickets, shared media,
 * address search, video calls, announcements, sign-in without OTP and voice notes) through their
 * views as a customer would, then check what the server recorded in server.state.chat. Most tests
 * start from account(), which signs in, passes the splash screen and selects the account tab, and
 * move on with open(), which clicks a view, waits for the intent the app starts and builds that
 * activity from it. supportChat() reaches the one seeded support conversation and checks its list
 * row before opening it. channelId() and messages() read that same conversation back from the
 * server, so they rely on the server's first channel being the support one.
 */
package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.utility.Utils;
import com.sydedex.R;
import com.sydedex.activity.FuguChannelsActivity;
import com.sydedex.activity.FuguChatActivity;
import com.sydedex.activity.HippoCampaignActivity;
import com.sydedex.activity.ImageDisplayActivityNew;
import com.sydedex.activity.MediaListActivity;
import com.sydedex.activity.OpenTicketActivity;
import com.sydedex.calling.VideoSdkMeetingActivity;
import com.sydedex.calling.confcall.HungUpBroadcast;
import com.sydedex.model.Image;
import com.sydedex.optless.Notp;
import com.sydedex.optless.NotpLoginActivity;
import com.sydedex.optless.NotpResponse;
import com.sydedex.optless.NotpUserDetailCallback;
import com.sydedex.placesSearch.AddressSearchActivity;
import com.sydedex.placesSearch.Location;
import com.sydedex.record.RecordingUtil;
import com.sydedex.utils.filepicker.MyForeGroundService;
import com.sydedex.utils.filepicker.activity.ImagePickActivity;
import com.sydedex.utils.filepicker.filter.entity.ImageFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.resource.ViewIds;
import standin.Chat;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {

    /** The home screen of a signed-in customer, at the account tab. */
    private NavigationActivity account() {
        signIn("asha@example.com");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = await(() -> shadowOf(splash).getNextStartedActivity());
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, home).setup().get();
        ((BottomNavigationView) activity.findViewById(ViewIds.bottonNavigationBar)).setSelectedItemId(2);
        // Selecting the tab swaps fragments through the main looper; idling it makes the account
        // menu's views findable before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Clicks the view and starts the activity the app then opens, as Android would. */
    private static <T extends Activity> T open(Activity from, View view, Class<T> expected) {
        // The app may start the next screen only after a callback, so the recorded start is
        // awaited rather than read once. The intent is reused unchanged so its extras reach the
        // new activity.
        view.performClick();
        Intent next = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(new ComponentName(from, expected), next.getComponent());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The list's rows once laid out on a screen of the given height. */
    private static List<View> rows(RecyclerView list, int height) {
        // Measures and lays out the list at a fixed 1000 px width so the RecyclerView creates row
        // views. Only rows that fit the height exist, so a height of 300 yields fewer rows than
        // 2000. Calling it again lays the list out afresh, which binds the rows for the current
        // scroll position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, height);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The support conversation, opened from the account menu's chat entry and its list. */
    private FuguChatActivity supportChat() {
        NavigationActivity home = account();
        FuguChannelsActivity channels = open(home, home.findViewById(ViewIds.llChatSupportLayout), FuguChannelsActivity.class);
        RecyclerView list = channels.findViewById(R.id.rvChannels);
        // The channel list fills after the server replies; exactly one channel, the support one,
        // is expected.
        await(() -> list.getAdapter().getItemCount() == 1);
        View row = rows(list, 2000).get(0);
        assertEquals("Support", text(row, R.id.tvChannelName));
        assertEquals("Hi! How can we help you today?", text(row, R.id.tvMessage));
        // The unread badge reads 1 for the greeting not yet seen; opening the channel then loads
        // that single message.
        assertEquals("1", text(row, R.id.circularTvMessageCount));
        FuguChatActivity chat = open(channels, row.findViewById(R.id.rlRoot), FuguChatActivity.class);
        await(() -> ((RecyclerView) chat.findViewById(R.id.rvMessages)).getAdapter().getItemCount() == 1);
        return chat;
    }

    private long channelId() {
        // Reads the id of the first channel the server holds, the conversation supportChat opened;
        // with no channels this throws.
        return server.state.chat.channels.get(0).get("channel_id").getAsLong();
    }

    private List<JsonObject> messages() {
        return server.state.chat.messagesOf(channelId());
    }

    @Test
    public void supportChatFromTheAccountMenuListsConversationsOpensOneAndSendsAMessage() {
        FuguChatActivity chat = supportChat();
        RecyclerView list = chat.findViewById(R.id.rvMessages);
        assertEquals("Support", ((TextView) chat.findViewById(R.id.tv_toolbar_name)).getText().toString());
        // The first row is the greeting, shown under the sending agent's name.
        assertEquals("Priya from Support", text(rows(list, 2000).get(0), R.id.tvUserName));

        ((TextView) chat.findViewById(R.id.etMsg)).setText("Where is my order?");
        chat.findViewById(R.id.ivSendBtn).performClick();

        // Sending adds the typed text as the second row and as the second stored message of the
        // channel, and empties the input box.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Where is my order?", text(rows(list, 2000).get(1), R.id.tvMsg));
        assertEquals("Where is my order?", messages().get(1).get("message").getAsString());
        assertEquals("", ((TextView) chat.findViewById(R.id.etMsg)).getText().toString());
    }

    /** Opens the sheet of the choice field and picks the choice, once the desk's lists arrived. */
    private static void choose(OpenTicketActivity ticket, View field, String choice) {
        // Each attempt clicks the field, lets the sheet show, and scans its rows for the choice.
        // The sheet is taken to be the last fragment added to the activity. If the desk's lists
        // have not arrived, the sheet is dismissed and null makes await try again, so sheets do
        // not pile up across attempts.
        View item = await(() -> {
            field.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment sheet = (DialogFragment) ticket.getSupportFragmentManager().getFragments().get(ticket.getSupportFragmentManager().getFragments().size() - 1);
            for (View row : rows(sheet.requireView().findViewById(R.id.rvList), 2000)) {
                if (text(row, R.id.tvItem).equals(choice)) {
                    return row.findViewById(R.id.tvItem);
                }
            }
            sheet.dismiss();
            return null;
        });
        // The click goes to the item's text view, the same view the match was read from; idling
        // then lets the sheet close and the field update.
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void raisingATicketWithAPictureGivesItsNumberAndRefusesAnEmptySubjectOrABadEmail() throws Exception {
        NavigationActivity home = account();
        // The ticket screen is built directly rather than through a menu, after the chat has been
        // set up for the stored user.
        Utils.initHippoChat(home, AppDataStore.getUserData(), false, 1);
        OpenTicketActivity ticket = Robolectric.buildActivity(OpenTicketActivity.class).setup().get();
        choose(ticket, ticket.findViewById(R.id.tvGroup), "Payments");
        choose(ticket, ticket.findViewById(R.id.tvPriority), "High");

        RecyclerView grid = ticket.findViewById(R.id.rvAttachments);
        // The first cell of the attachment grid is the add button; it opens a sheet of sources,
        // and the gallery source is chosen.
        rows(grid, 2000).get(0).findViewById(R.id.ivAttachImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) ticket.getSupportFragmentManager().getFragments().get(ticket.getSupportFragmentManager().getFragments().size() - 1);
        sheet.requireView().findViewById(R.id.llGallery).performClick();
        // The gallery starts the image picker for a result. Instead of running it, the test writes
        // a 60 by 40 JPEG to the cache and returns it as a one-item list under the ResultPickImage
        // extra.
        ShadowActivity.IntentForResult pick = shadowOf(ticket).getNextStartedActivityForResult();
        assertEquals(new ComponentName(ticket, ImagePickActivity.class), pick.intent.getComponent());
        File picture = new File(ticket.getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageFile picked = new ImageFile();
        picked.setPath(picture.getAbsolutePath());
        picked.setName(picture.getName());
        picked.setSize(picture.length());
        ArrayList<ImageFile> result = new ArrayList<>();
        result.add(picked);
        shadowOf(ticket).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickImage", result));
        // The returned picture shows in a preview dialog whose send button starts the upload as a
        // service. The test runs that service itself by creating MyForeGroundService and giving it
        // one start command; the grid then holds the picture and the add cell, two items.
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.ivSend).performClick();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MyForeGroundService.class, upload).create().startCommand(0, 1);
        await(() -> grid.getAdapter().getItemCount() == 2);

        ((TextView) ticket.findViewById(R.id.etName)).setText("Asha Verma");
        ((TextView) ticket.findViewById(R.id.etEmail)).setText("asha@");
        ((TextView) ticket.findViewById(R.id.etDescription)).setText("I was charged twice for order 12.");
        // The email is checked before the subject: with "asha@" the email toast shows although the
        // subject is empty too, and only once the email is valid does the subject toast appear.
        // Nothing reaches the server while either is refused.
        ticket.findViewById(R.id.btCreateTicket).performClick();
        assertEquals("Enter a valid email", ShadowToast.getTextOfLatestToast());
        ((TextView) ticket.findViewById(R.id.etEmail)).setText("asha@example.com");
        ticket.findViewById(R.id.btCreateTicket).performClick();
        assertEquals("Enter subject", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.chat.tickets.isEmpty());

        ((TextView) ticket.findViewById(R.id.etSubject)).setText("Double charge");
        ticket.findViewById(R.id.btCreateTicket).performClick();

        // The lambda yields null until the latest toast starts with "Ticket #", so the earlier
        // refusal toasts are passed over while the server answers.
        String shown = await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Ticket #") ? ShadowToast.getTextOfLatestToast() : null);
        JsonObject raised = server.state.chat.tickets.get(0);
        assertEquals("Ticket #" + raised.get("uid").getAsString() + " created successfully", shown);
        assertEquals("Double charge", raised.get("subject").getAsString());
        assertEquals("Payments", raised.get("group").getAsString());
        assertEquals("High", raised.get("priority").getAsString());
        assertEquals(1, raised.getAsJsonArray("attachments").size());
        JsonObject attachment = raised.getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals("image/jpeg", attachment.get("type").getAsString());
        // The stored attachment is downloaded from its path URL and decoded; width 60 shows that
        // the bitmap written above came through.
        assertEquals(60, BitmapFactory.decodeStream(new URL(attachment.get("path").getAsString()).openStream()).getWidth());
        // After success the form resets: the subject is empty and the grid holds only its add cell
        // again.
        assertEquals("", ((TextView) ticket.findViewById(R.id.etSubject)).getText().toString());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void aChatsSharedMediaComesInPagesAndAPictureOpens() {
        FuguChatActivity chat = supportChat();
        // The 35 files are shared on the server after the chat opened, so the media screen loads
        // them from there: 30 on the first page, then the remaining 5.
        for (int i = 0; i < 35; i++) {
            Chat.shareFile(server.state, channelId(), "photo" + i + ".jpg", "image");
        }
        MediaListActivity media = open(chat, chat.findViewById(R.id.ivHistoryView), MediaListActivity.class);
        RecyclerView grid = media.findViewById(R.id.sharedMediaRV);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 30);

        // Laying the grid out only 300 px high leaves rows off screen, so a 200 px scroll reaches
        // its end and loads the next page. The count then rises to 35, and item 30, photo30.jpg,
        // is the first of the second page.
        rows(grid, 300);
        grid.scrollBy(0, 200);

        await(() -> grid.getAdapter().getItemCount() == 35);
        assertEquals("photo30.jpg", media.getDataList().get(30).getFileName());
        // The grid is laid out tall and scrolled back so the row for photo0.jpg is a child view
        // that can be clicked.
        rows(grid, 2000);
        grid.scrollToPosition(0);
        View first = rows(grid, 2000).get(0);
        ImageDisplayActivityNew picture = open(media, first.findViewById(R.id.llParent), ImageDisplayActivityNew.class);
        Image image = (Image) picture.getIntent().getSerializableExtra("image");
        // The picture screen receives the image as a serializable extra whose URL ends with the
        // file's name.
        assertTrue(image.getImageUrl().endsWith("/photo0.jpg"));
    }

    @Test
    public void addressSearchNeedsThreeCharactersAndReturnsThePickedPlace() {
        AddressSearchActivity search = Robolectric.buildActivity(AddressSearchActivity.class).setup().get();
        TextView field = search.findViewById(R.id.etSearch);
        RecyclerView list = search.findViewById(R.id.rvSearchList);
        // With two characters nothing is listed even after two seconds of looper time. With "mg
        // road" the looper is advanced 800 ms and then two results are awaited.
        field.setText("MG");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, list.getAdapter().getItemCount());

        field.setText("mg road");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        await(() -> list.getAdapter().getItemCount() == 2);
        View first = rows(list, 2000).get(0);
        assertEquals("12 MG Road, Bengaluru", text(first, R.id.tvAddress));
        // Clicking a result finishes the screen with an intent carrying the address text and a
        // Location parcelable stored under Location's class name.
        first.performClick();

        assertTrue(search.isFinishing());
        Intent picked = shadowOf(search).getResultIntent();
        assertEquals("12 MG Road, Bengaluru", picked.getStringExtra("address"));
        assertEquals(12.9756, ((Location) picked.getParcelableExtra(Location.class.getName())).getLat(), 0.0001);
    }

    @Test
    public void aVideoCallFetchesATokenOpensTheMeetingAndLeavingSendsTheHangUp() {
        FuguChatActivity chat = supportChat();
        // Internet, microphone, camera and audio-settings permissions are granted before the call
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        VideoSdkMeetingActivity meeting = open(chat, chat.findViewById(R.id.ivVideoView), VideoSdkMeetingActivity.class);
        WebView page = meeting.findViewById(R.id.wvWebsite);

        // The WebView loads the meeting page from the server's rtc-js-prebuilt path. Its token
        // must be one the server issued, and meetingId is "channel-" plus the channel id, so
        // channel 5 would give channel-5.
        Uri loaded = Uri.parse(await(() -> shadowOf(page).getLastLoadedUrl()));
        assertTrue(loaded.toString().startsWith(server.url() + "rtc-js-prebuilt"));
        assertTrue(server.state.chat.meetingTokens.contains(loaded.getQueryParameter("token")));
        assertEquals("channel-" + channelId(), loaded.getQueryParameter("meetingId"));
        assertEquals("true", loaded.getQueryParameter("webcamEnabled"));

        // Leaving is simulated by the page navigating to a URL with left=1. The web client answers
        // by broadcasting an explicit intent to HungUpBroadcast, which is picked out of the app's
        // sent broadcasts and then run directly with the meeting as context.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://meeting-end.example/?left=1");
        Intent hangUp = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (sent.getComponent() != null && sent.getComponent().getClassName().equals(HungUpBroadcast.class.getName())) {
                hangUp = sent;
            }
        }
        assertNotNull(hangUp);
        new HungUpBroadcast().onReceive(meeting, hangUp);
        // The hang-up adds a message of type 19 to the channel, and the meeting finishes within
        // the next two seconds of looper time.
        await(() -> messages().stream().anyMatch(m -> m.get("message_type").getAsInt() == 19));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(meeting.isFinishing());
    }

    @Test
    public void anAnnouncementsButtonOpensItsLinkOrReturnsItsDataAndTheClickIsReported() {
        NavigationActivity home = account();
        HippoCampaignActivity campaigns = open(home, home.findViewById(ViewIds.llFuguChatCampaigns), HippoCampaignActivity.class);
        RecyclerView list = campaigns.findViewById(R.id.recyclerView);
        // Two announcements are listed: the first has a link button, the second a button carrying
        // data.
        await(() -> list.getAdapter().getItemCount() == 2);

        rows(list, 2000).get(0).findViewById(R.id.mainLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // buttonOneBT is the action button of the dialog a row opens. For a link it starts an
        // ACTION_VIEW intent for the URL, and the click is reported with is_clicked 1 and the link
        // under open_links.
        View link = ShadowDialog.getLatestDialog().findViewById(R.id.buttonOneBT);
        assertEquals("Shop now", ((TextView) link).getText().toString());
        link.performClick();
        Intent opened = shadowOf(campaigns).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.example/sale", opened.getDataString());
        await(() -> server.state.chat.reports.size() == 1);
        JsonObject report = server.state.chat.reports.get(0);
        assertEquals("1", report.get("is_clicked").getAsString());
        assertEquals("https://shop.example/sale", report.getAsJsonArray("open_links").get(0).getAsJsonObject().get("link").getAsString());

        rows(list, 2000).get(1).findViewById(R.id.mainLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOneBT).performClick();
        // For a data button the screen sets its result to the announcement's JSON under
        // RESULT_CALLBACK_DATA, and its report has no open_links.
        assertEquals("{\"screen\":\"refer\",\"reward\":50}", shadowOf(campaigns).getResultIntent().getStringExtra(HippoCampaignActivity.RESULT_CALLBACK_DATA));
        await(() -> server.state.chat.reports.size() == 2);
        assertFalse(server.state.chat.reports.get(1).has("open_links"));
    }

    /**
     * Runs a sign-in without OTP on the host: the browser opens the sign-in page, which sends it
     * back with the session (waId), and the device resolves that link to the waiting screen.
     */
    private String signInWithoutOtp(ActivityController<FragmentActivity> host, boolean confirmed) throws Exception {
        // The one-slot array lets the anonymous callback store an outcome that the method can
        // return; await waits until either callback has set it.
        String[] outcome = new String[1];
        Notp.login(host.get(), server.url() + "notp", new NotpUserDetailCallback() {
            @Override
            public void onNotpUserDetail(NotpResponse user) {
                outcome[0] = user.getUserName() + " " + user.getContactNumber().getNumber();
            }

            @Override
            public void onNotpFailure(String message) {
                outcome[0] = "failed: " + message;
            }
        });
        // The login call starts a screen whose data URI carries the session_id. When confirmed is
        // true, the server marks that session signed in with the given name and number before the
        // flow goes on; otherwise it stays unconfirmed and the callback gets the failure.
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        String session = started.getData().getQueryParameter("session_id");
        if (confirmed) {
            server.state.chat.confirmSignIn(session, "Asha Verma", "+91", "9876543210");
        }
        // The login screen, built from the same intent, opens the sign-in page; fetching that page
        // returns JSON whose redirect_url is where the browser would send the user back.
        ActivityController<NotpLoginActivity> login = Robolectric.buildActivity(NotpLoginActivity.class, started).setup();
        URL page = new URL(shadowOf(login.get()).getNextStartedActivity().getDataString());
        String back = JsonParser.parseString(new String(page.openStream().readAllBytes())).getAsJsonObject().get("redirect_url").getAsString();
        // The redirect is resolved as a browsable VIEW link through the package manager, as
        // Android would route it, and must land on NotpLoginActivity. Delivering it as a new
        // intent lets that screen finish with a result, which is handed to the host so the
        // callback runs.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(back)).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
        assertEquals(NotpLoginActivity.class.getName(), screen.name);
        login.newIntent(link.setClassName(screen.packageName, screen.name));
        shadowOf(host.get()).receiveResult(started, shadowOf(login.get()).getResultCode(), shadowOf(login.get()).getResultIntent());
        return await(() -> outcome[0]);
    }

    @Test
    public void signingInWithoutOtpGivesTheConfirmedUserElseSaysItFailed() throws Exception {
        // Notp.init runs after the host is created and before it starts and resumes. The same host
        // then serves two sign-ins in a row, the first confirmed and the second not.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).create();
        Notp.init(host.get());
        host.start().resume();

        assertEquals("Asha Verma 9876543210", signInWithoutOtp(host, true));
        assertEquals("failed: This sign-in was not confirmed", signInWithoutOtp(host, false));
    }

    @Test
    public void aVoiceNoteIsWrittenAndSentToTheChat() throws Exception {
        FuguChatActivity chat = supportChat();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View microphone = chat.findViewById(R.id.record_button);

        // Pressing the record button starts a recording. The private recordingUtil field is read
        // by reflection to reach its recorder, whose output path Robolectric's shadow reports. The
        // test writes the 14 bytes of "recorded voice" to that path itself, and releasing the
        // button sends the file.
        microphone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Field field = FuguChatActivity.class.getDeclaredField("recordingUtil");
        field.setAccessible(true);
        File note = new File(shadowOf(((RecordingUtil) field.get(chat)).getRecorder()).getOutputPath());
        Files.write(note.toPath(), "recorded voice".getBytes());
        microphone.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));

        // The note is kept in the app's external Music folder under a name of AUD_, eight digits,
        // an underscore, six digits and .aac, for example AUD_20270315_101500.aac.
        assertEquals(chat.getExternalFilesDir(Environment.DIRECTORY_MUSIC), note.getParentFile());
        assertTrue(note.getName().matches("AUD_\\d{8}_\\d{6}\\.aac"));
        await(() -> messages().size() == 2);
        assertEquals(note.getName(), messages().get(1).get("file_name").getAsString());
        // The sent message has type 12 and the note's name; the upload size of 14 matches the
        // bytes written.
        assertEquals(12, messages().get(1).get("message_type").getAsInt());
        assertEquals(14, server.state.chat.uploads.get(0).get("size").getAsLong());
        RecyclerView list = chat.findViewById(R.id.rvMessages);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(note.getName(), text(rows(list, 2000).get(1), R.id.tvMsg));
    }
}
