/*
 * Part of the stand-in backend (see StandInServer): signing in and out, one-time codes, passwords, profiles.
 *
 * Two services answer here. The sign-in service behind LoginOTPActivity (checkPhone, resendOtpTata,
 * verifyPhoneOTP) is not rebuilt: a plain stand-in sends a one-time code to a phone (written to the
 * server's log), checks it and hands back the service's tokens, in its own replies outside the
 * envelope, with an HTTP error status when it refuses. The backend's part signs the customer of
 * those tokens in (authenticateUser, loginViaAccessToken), opens guest sessions, logs out, changes
 * and verifies the phone, and resets passwords by a secret token that forgotPassword sends.
 */
package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class Auth {
    /**
     * The key the marketplace's app signs the sign-in calls with: the configuration's client
     * secret, or while it names none the marketplace's reference id.
     */
    private static final String MARKETPLACE_REFERENCE_ID = "mivalio-marketplace";
    /** A signature older than this many seconds is refused. */
    private static final long SIGNATURE_LIFETIME = 300;

    private final State state;
    private final String loginUrl;
    /** The sign-in service's references of codes sent, to the phone ("+91 9876543210"). */
    private final Map<String, String> references = new HashMap<>();
    /** The sign-in service's access tokens, to what they were issued for: phone, customerHash. */
    private final Map<String, JsonObject> serviceTokens = new HashMap<>();

    private Auth(State state, String loginUrl) {
        this.state = state;
        this.loginUrl = loginUrl;
    }

    static void register(StandInServer server) {
        Auth auth = new Auth(server.state, server.url() + "loginViaAccessToken");
        server.on("checkPhone", auth::checkPhone);
        server.on("resendOtpTata", auth::resendServiceCode);
        server.on("verifyPhoneOTP", auth::verifyServiceCode);
        server.on("authenticateUser", auth::authenticateUser);
        server.on("loginViaAccessToken", auth::loginViaAccessToken);
        server.on("guestLogin", auth::guestLogin);
        server.on("vendorLogout", auth::logout);
        server.on("changePhoneNumber", auth::changePhoneNumber);
        server.on("resendOTP", auth::resendPhoneCode);
        server.on("dualUserResendOTP", auth::resendPhoneCode);
        server.on("verifyOTP", auth::verifyPhoneCode);
        server.on("dualUserVerifyOTP", auth::verifyPhoneCode);
        server.on("forgotPassword", auth::forgotPassword);
        server.on("resetPassword", auth::resetPassword);
    }

    // ─── The sign-in service ─────────────────────────────────────────────────────

    /**
     * Whether the phone is known, and with sendOtp 1 a code sent to it; the reference (refId)
     * names that code in the later calls.
     */
    private synchronized Reply checkPhone(Request request) {
        if (!signedByTheApp(request)) {
            return refused(401, "The request is not signed by the marketplace's app");
        }
        String phone = request.get("countryCode", "") + " " + request.get("phone", "");
        if (!request.get("countryCode", "").matches("\\+\\d{1,4}") || !request.get("phone", "").matches("[1-9]\\d{5,14}")) {
            return refused(400, "Enter a valid phone number");
        }
        JsonObject user = state.userByLogin(phone);
        JsonObject data = new JsonObject();
        data.addProperty("userType", user == null ? "NEW" : "EXISTING");
        data.addProperty("phoneNumberEnrolled", user != null);
        data.addProperty("phoneVerified", false);
        data.addProperty("passwordSetFlag", user != null && user.has("password"));
        data.addProperty("loyalCustomer", false);
        if ("1".equals(request.get("sendOtp"))) {
            data.addProperty("refId", sendServiceCode(phone));
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.addProperty("message", "A code was sent to " + phone);
        body.add("data", data);
        return Reply.raw(200, body);
    }

    /** A new code to the phone of the reference, under a new reference; the old code is void. */
    private synchronized Reply resendServiceCode(Request request) {
        if (!signedByTheApp(request)) {
            return refused(401, "The request is not signed by the marketplace's app");
        }
        String phone = references.remove(request.get("refId", ""));
        if (phone == null) {
            return refused(404, "This sign-in has expired, please enter your phone number again");
        }
        JsonObject body = new JsonObject();
        body.addProperty("refId", sendServiceCode(phone));
        body.addProperty("message", "A new code was sent to " + phone);
        return Reply.raw(200, body);
    }

    /**
     * Checks the code sent for the reference to the phone, and the PKCE pair (the challenge must
     * be the verifier's S256); hands back the service's access and refresh tokens and the
     * customer's hash.
     */
    private synchronized Reply verifyServiceCode(Request request) {
        if (!signedByTheApp(request)) {
            return refused(401, "The request is not signed by the marketplace's app");
        }
        String phone = request.get("countryCode", "") + " " + request.get("phone", "");
        String refId = request.get("refId", "");
        if (!phone.equals(references.get(refId))) {
            return refused(404, "This sign-in has expired, please enter your phone number again");
        }
        if (!request.get("codeChallenge", "").equals(s256(request.get("codeVerifier", "")))) {
            return refused(400, "The code challenge does not match its verifier");
        }
        if (!state.useCode("sign-in", phone, request.get("otp"))) {
            return refused(401, "The code you entered is not correct");
        }
        references.remove(refId);
        String accessToken = state.newToken();
        JsonObject token = new JsonObject();
        token.addProperty("phone", phone);
        token.addProperty("customerHash", sha256(phone));
        serviceTokens.put(accessToken, token);
        JsonObject idToken = new JsonObject();
        idToken.addProperty("customerHash", token.get("customerHash").getAsString());
        JsonObject body = new JsonObject();
        body.addProperty("accessToken", accessToken);
        body.addProperty("refreshToken", state.newToken());
        body.add("idToken", idToken);
        body.addProperty("ttl", "3600");
        return Reply.raw(200, body);
    }

    private String sendServiceCode(String phone) {
        String refId = state.newToken();
        references.values().remove(phone);
        references.put(refId, phone);
        state.issueCode("sign-in", phone);
        return refId;
    }

    private static Reply refused(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        return Reply.raw(status, body);
    }

    // ─── The backend: sessions ───────────────────────────────────────────────────

    /**
     * Signs in the customer whose phone the sign-in service verified (its access token and
     * customer hash). A phone the marketplace does not know yet gets get_user_detail 1, unless
     * the request brings first_name, last_name and email: then the account is made. The reply's
     * access_token opens the session that loginViaAccessToken then loads.
     */
    private synchronized Reply authenticateUser(Request request) {
        if (!signedByTheApp(request)) {
            return Reply.error(401, "The request is not signed by the marketplace's app");
        }
        JsonObject token = serviceTokens.get(request.get("access_token", ""));
        if (token == null || !token.get("customerHash").getAsString().equals(request.get("customerHash"))) {
            return Reply.error(401, "Your sign-in could not be confirmed, please try again");
        }
        String phone = token.get("phone").getAsString();
        JsonObject user = state.userByLogin(phone);
        JsonObject data = new JsonObject();
        if (user == null && request.get("email") == null) {
            data.addProperty("get_user_detail", 1);
            return Reply.ok("Tell us about yourself", data);
        }
        if (user == null) {
            if (state.userByLogin(request.get("email")) != null) {
                return Reply.error(409, "An account with this email exists already");
            }
            user = new JsonObject();
            int vendorId = state.nextId();
            user.addProperty("vendor_id", vendorId);
            user.addProperty("marketplace_user_id", state.seed.getAsJsonObject("configuration").get("marketplace_user_id").getAsInt());
            user.addProperty("user_id", state.seed.getAsJsonObject("configuration").get("user_id").getAsInt());
            user.addProperty("first_name", request.get("first_name", ""));
            user.addProperty("last_name", request.get("last_name", ""));
            user.addProperty("email", request.get("email"));
            user.addProperty("phone_no", phone);
            user.addProperty("is_email_verified", 0);
            user.addProperty("is_phone_verified", 1);
            user.addProperty("registration_status", 1);
            user.addProperty("referral_code", request.get("first_name", "USER").toUpperCase().replaceAll("[^A-Z]", "") + vendorId);
            synchronized (state) {
                state.users.add(user);
            }
        }
        serviceTokens.remove(request.get("access_token"));
        data.addProperty("get_user_detail", 0);
        data.addProperty("login_url", loginUrl);
        data.addProperty("access_token", state.openSession(user));
        return Reply.ok("Signed in", data);
    }

    /** The user of the session the access token names, as the app keeps it (userdata.Data). */
    private Reply loginViaAccessToken(Request request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return Reply.error(401, "Your session has expired, please sign in again");
        }
        return Reply.ok("Welcome " + State.text(user, "first_name"), Users.data(state, user, request.get("access_token")));
    }

    /**
     * A session for someone who browses without an account, where the marketplace does not
     * require a sign-in: a guest record of its own, with no email, phone or password.
     */
    private Reply guestLogin(Request request) {
        JsonObject configuration = state.seed.getAsJsonObject("configuration");
        if (configuration.get("is_customer_login_required").getAsInt() == 1) {
            return Reply.error(403, "Please sign in to continue");
        }
        JsonObject guest = new JsonObject();
        guest.addProperty("vendor_id", state.nextId());
        guest.add("marketplace_user_id", configuration.get("marketplace_user_id"));
        guest.add("user_id", configuration.get("user_id"));
        guest.addProperty("first_name", "Guest");
        guest.addProperty("last_name", "");
        guest.addProperty("is_guest", 1);
        guest.addProperty("registration_status", 1);
        return Reply.ok("Welcome", Users.data(state, guest, state.openSession(guest)));
    }

    private Reply logout(Request request) {
        if (state.user(request) == null) {
            return Reply.error(401, "Your session has expired, please sign in again");
        }
        state.closeSession(request.get("access_token"));
        return Reply.ok("Logged out", null);
    }

    // ─── The backend: the customer's phone ───────────────────────────────────────

    /**
     * Gives the customer the new phone ("+91 9876543210"), unverified, and sends a code to it.
     */
    private Reply changePhoneNumber(Request request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return Reply.error(401, "Your session has expired, please sign in again");
        }
        String phone = request.get("phone_no", "").trim();
        if (!phone.matches("\\+\\d{1,4} [1-9]\\d{5,14}")) {
            return Reply.error(400, "Enter a valid phone number");
        }
        JsonObject holder = state.userByLogin(phone);
        if (holder != null && holder != user) {
            return Reply.error(409, "This phone number belongs to another account");
        }
        synchronized (state) {
            user.addProperty("phone_no", phone);
            user.addProperty("is_phone_verified", 0);
        }
        state.issueCode("phone", phone);
        return Reply.ok("A verification code was sent to " + phone, null);
    }

    private Reply resendPhoneCode(Request request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return Reply.error(401, "Your session has expired, please sign in again");
        }
        state.issueCode("phone", State.text(user, "phone_no"));
        return Reply.ok("A new code was sent to " + State.text(user, "phone_no"), null);
    }

    private Reply verifyPhoneCode(Request request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return Reply.error(401, "Your session has expired, please sign in again");
        }
        String phone = State.text(user, "phone_no");
        if (!state.useCode("phone", phone, request.get("otp"))) {
            return Reply.error(400, "The code you entered is not correct");
        }
        synchronized (state) {
            user.addProperty("is_phone_verified", 1);
        }
        JsonObject data = new JsonObject();
        data.addProperty("phone_number", phone);
        return Reply.ok("Your phone number is verified", data);
    }

    // ─── The backend: passwords ──────────────────────────────────────────────────

    /** Sends a secret token for a new password to the customer's phone or email. */
    private Reply forgotPassword(Request request) {
        String login = request.get("phone") != null ? request.get("phone") : request.get("email", "");
        JsonObject user = state.userByLogin(login.trim());
        if (user == null) {
            return Reply.error(404, "No account uses " + login);
        }
        state.issueCode("password", login.trim());
        return Reply.ok("A code to reset your password was sent to " + login.trim(), null);
    }

    /** The secret token's customer gets the new password; the token is used up. */
    private Reply resetPassword(Request request) {
        String token = request.get("secret_token", "");
        String login = state.addressOfCode("password", token);
        if (login == null || !state.useCode("password", login, token)) {
            return Reply.error(400, "This reset code is not valid or was used already");
        }
        String password = request.get("password", "");
        if (password.length() < 6) {
            return Reply.error(400, "The password needs at least 6 characters");
        }
        JsonObject user = state.userByLogin(login);
        synchronized (state) {
            user.addProperty("password", password);
        }
        return Reply.ok("Your password has been reset", null);
    }

    // ─── Signatures ──────────────────────────────────────────────────────────────

    /**
     * c_hash is "timestamp:signature" over the marketplace's user id, as the app's RequestSigner
     * makes it: recent, and signed with the marketplace's key.
     */
    private boolean signedByTheApp(Request request) {
        String hash = request.get("c_hash", "");
        String marketplace = request.get("marketplace_user_id", "");
        int colon = hash.indexOf(':');
        if (colon < 0) {
            return false;
        }
        long timestamp;
        try {
            timestamp = Long.parseLong(hash.substring(0, colon));
        } catch (NumberFormatException e) {
            return false;
        }
        return Math.abs(System.currentTimeMillis() / 1000 - timestamp) <= SIGNATURE_LIFETIME
                && hash.substring(colon + 1).equals(hmac(marketplace + ":" + timestamp));
    }

    private String hmac(String value) {
        JsonObject configuration = state.seed.getAsJsonObject("configuration");
        String secret = configuration.has("tata_neu_client_secret") ? configuration.get("tata_neu_client_secret").getAsString() : "";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((secret.isEmpty() ? MARKETPLACE_REFERENCE_ID : secret).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String s256(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String value) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
