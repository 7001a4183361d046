/*
 * Drives the login, sign-up, forgot-password and guest phone-code screens end to end against the
 * backend server. It checks what each flow stores in preferences, which screen it opens next, and
 * which snackbar or toast it shows on bad input. Helpers build the launcher screen, follow started
 * intents into the next activity, type into fields, pick tabs and set the SIM country that decides
 * the dialling prefix. Fresh numbers and emails come from System.nanoTime, so repeated runs do not
 * collide with users the server already holds.
 */
package com.calrivo.tandoorifusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrivo.tandoorifusion.ui.ForgotPasswordActivity;
import com.calrivo.tandoorifusion.ui.GuestActivity;
import com.calrivo.tandoorifusion.ui.RestaurantMenuActivity;
import com.calrivo.tandoorifusion.ui.UserRegistrationActivity;
import com.calrivo.tandoorifusion.util.PreferenceStore;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.JsonElement;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AuthFlowsTest extends AppTestSupport {

    /**
     * Uses the launcher intent rather than a bare class, so the screen starts as it would from the
     * home screen.
     */
    private static UserRegistrationActivity launcher() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(UserRegistrationActivity.class, launch).setup().get();
    }

    /**
     * Consumes the next started intent and fails unless it targets cls, then builds that activity
     * from it so its extras arrive.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void selectTab(Activity a, int position) {
        ((TabLayout) a.findViewById(R.id.usertabs)).getTabAt(position).select();
    }

    /**
     * Sets the SIM country on the shadow telephony service; the sign-up and guest tests below show
     * "us" giving the +1 prefix.
     */
    private static void simCountry(String iso) {
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(iso);
    }

    /**
     * Searches the view tree depth-first for snackbar text. A later match replaces an earlier one,
     * so with several snackbars attached the one last in child order wins; null means none is
     * shown.
     */
    private static String snackbar(View root) {
        if (root.getId() == R.id.snackbar_text) {
            return ((TextView) root).getText().toString();
        }
        String last = null;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                String text = snackbar(((ViewGroup) root).getChildAt(i));
                last = text != null ? text : last;
            }
        }
        return last;
    }

    private static void waitSnackbar(Activity a, int message) {
        // Polls until the shown snackbar text equals the resolved string resource, letting its
        // show animation run on the advancing looper clock.
        waitFor(() -> a.getString(message).equals(snackbar(a.getWindow().getDecorView())));
    }

    private static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String tenDigits() {
        // Takes the low ten decimal digits of nanoTime, zero-padded: 12345 gives 0000012345, which
        // is long enough to pass the phone check.
        return String.format(Locale.US, "%010d", System.nanoTime() % 10_000_000_000L);
    }

    private static JsonElement backendUser(String field, String value) throws Exception {
        // Scans the users the server holds for the first whose field has exactly that string
        // value; returns null when none matches.
        for (JsonElement user : BackendServer.start(8089).users()) {
            if (user.getAsJsonObject().has(field) && value.equals(user.getAsJsonObject().get(field).getAsString())) {
                return user;
            }
        }
        return null;
    }

    // Log in stores the customer and user type 1 and opens the menu.
    @Test
    public void logInStoresTheCustomerAndOpensTheMenu() {
        UserRegistrationActivity login = launcher();
        type(login, R.id.emailedittxt, "demo@restaurant.example");
        type(login, R.id.passwordedittxt, "secret123");
        click(login, R.id.userBtn);
        // Login finishes the screen once the answer arrives, so isFinishing marks the end of the
        // async call.
        waitFor(login::isFinishing);
        assertEquals(RestaurantMenuActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pref("userPref").contains("\"Demo Customer\""));
        // The login path stores these as JSON strings with the quotes included; the guest tests
        // below find the phone stored without quotes.
        assertEquals("\"demo@restaurant.example\"", pref("userPrefEmail"));
        assertEquals("\"+12175550123\"", pref("userPrefPhone"));
        assertTrue(pref("userPrefStripeId").startsWith("cus_"));
        assertTrue(PreferenceStore.getInstance().isUserTypeOne(app()));
    }

    // Sign up and the country-code rule: it sends +1 before the 10-digit number (US SIM), toasts, returns to login.
    @Test
    public void signUpRegistersWithTheSimCountryCodeAndSelectsLogin() throws Exception {
        simCountry("us");
        String email = "new" + System.nanoTime() + "@example.com";
        String mobile = tenDigits();
        UserRegistrationActivity a = launcher();
        // Tab 1 is sign-up; selecting it shows the extra fields the registration needs.
        selectTab(a, 1);
        type(a, R.id.usernameedittxt, "New Customer");
        type(a, R.id.emailedittxt, email);
        type(a, R.id.passwordedittxt, "secret99");
        type(a, R.id.confirmpasswordedittxt, "secret99");
        type(a, R.id.mobileedittxt, mobile);
        click(a, R.id.userBtn);
        waitToast("Registration successful, please log in");
        // After success the tabs go back to position 0, the login tab.
        assertEquals(0, ((TabLayout) a.findViewById(R.id.usertabs)).getSelectedTabPosition());
        JsonElement user = backendUser("Email", email);
        assertNotNull(user);
        // The server record proves the prefix rule: a US SIM turns the typed ten digits into +1
        // followed by them.
        assertEquals("+1" + mobile, user.getAsJsonObject().get("Mobile").getAsString());
    }

    // The tabs show or hide the sign-up fields and relabel the button.
    @Test
    public void tabsSwitchBetweenLoginAndSignUpFields() {
        UserRegistrationActivity a = launcher();
        selectTab(a, 1);
        for (int id : new int[]{R.id.usernameedittxtlayout, R.id.confirmpasswordedittxtlayout, R.id.mobileedittxtlayout}) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
        // The button is INVISIBLE rather than GONE, so it keeps its space in the layout while
        // sign-up is shown.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.forgetPasswordButton).getVisibility());
        assertEquals(a.getString(R.string.register), ((TextView) a.findViewById(R.id.userBtn)).getText().toString());
        selectTab(a, 0);
        for (int id : new int[]{R.id.usernameedittxtlayout, R.id.confirmpasswordedittxtlayout, R.id.mobileedittxtlayout}) {
            // Leaving sign-up uses GONE, so the hidden fields take no space on the login tab.
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.forgetPasswordButton).getVisibility());
        assertEquals(a.getString(R.string.login), ((TextView) a.findViewById(R.id.userBtn)).getText().toString());
    }

    // Forgot password for a known email toasts the server message and closes the screen.
    @Test
    public void forgotPasswordSendsTheEmailAndCloses() {
        ForgotPasswordActivity f = forgotPasswordScreen();
        type(f, R.id.email_et, "demo@restaurant.example");
        click(f, R.id.submit_btn);
        waitFor(f::isFinishing);
        assertEquals("Password reset instructions have been sent to demo@restaurant.example", ShadowToast.getTextOfLatestToast());
    }

    private static ForgotPasswordActivity forgotPasswordScreen() {
        UserRegistrationActivity login = launcher();
        // The button starts ForgotPasswordActivity from the login screen; next() checks the target
        // and builds it.
        click(login, R.id.forgetPasswordButton);
        return next(login, ForgotPasswordActivity.class);
    }

    // Guest by phone code: hint picker on open, code screen, verify registers the guest (type 2) and opens the menu.
    @Test
    public void guestVerifiesThePhoneCodeAndOpensTheMenu() throws Exception {
        simCountry("us");
        String phone = "+1" + tenDigits();
        GuestActivity g = guestScreen();
        // Opening the guest screen starts the phone-number hint picker for a result with request
        // code 1.
        assertEquals(1, shadowOf(g).getLastIntentSenderRequest().requestCode);
        // substring(2) drops the +1; the screen adds the prefix back from the SIM country.
        type(g, R.id.verifyedittxt, phone.substring(2));
        click(g, R.id.bt_send_otp);
        // The code screen appears only after the send call answers, hence the wait.
        waitFor(() -> g.findViewById(R.id.verification_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, g.findViewById(R.id.bt_send_otp).getVisibility());
        assertEquals(View.VISIBLE, g.findViewById(R.id.verify).getVisibility());
        // getSentCode reads the code issued for that number, so the test types exactly what the
        // SMS would carry.
        type(g, R.id.firstPinView, PhoneAuthProvider.getSentCode(phone));
        click(g, R.id.verify);
        waitFor(g::isFinishing);
        assertEquals(RestaurantMenuActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(backendUser("Mobile", phone));
        assertTrue(PreferenceStore.getInstance().isUserTypeTwo(app()));
        assertEquals(phone, pref("userPrefPhone"));
    }

    // Guest rule: an instantly verified number (no code screen) signs in with its credential.
    @Test
    public void instantlyVerifiedGuestSignsInWithoutTheCodeScreen() {
        simCountry("us");
        String phone = "+1" + tenDigits();
        GuestActivity g = guestScreen();
        // Set after the screen opens and cleared in finally, so a failure here cannot leave
        // instant verification on for later tests.
        PhoneAuthProvider.setInstantVerificationForTests(true);
        try {
            type(g, R.id.verifyedittxt, phone.substring(2));
            click(g, R.id.bt_send_otp);
            waitFor(g::isFinishing);
        } finally {
            PhoneAuthProvider.setInstantVerificationForTests(false);
        }
        // With instant verification the code layout never appears.
        assertEquals(View.GONE, g.findViewById(R.id.verification_layout).getVisibility());
        assertEquals(RestaurantMenuActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceStore.getInstance().isUserTypeTwo(app()));
        assertEquals(phone, pref("userPrefPhone"));
    }

    private static GuestActivity guestScreen() {
        UserRegistrationActivity login = launcher();
        click(login, R.id.guestBtn);
        return next(login, GuestActivity.class);
    }

    // Rule: validateInputs stops at the first bad field with its message, on the login and sign-up tabs.
    @Test
    public void validateInputsReportsTheFirstBadField() {
        UserRegistrationActivity a = launcher();
        // Each row is email, password and expected message name. The cases show the password is
        // trimmed: " " counts as empty and " abc12 " as five characters, which is too short, while
        // abc123 passes.
        String[][] login = {
                {"", "", "emailempty"}, {"demo@", "", "emailinvalid"}, {"a@b.co", " ", "pwdempty"}, {"a@b.co", " abc12 ", "pwdinvalid"}};
        for (String[] c : login) {
            type(a, R.id.emailedittxt, c[0]);
            type(a, R.id.passwordedittxt, c[1]);
            assertFalse(a.validateInputs(false));
            // getIdentifier turns the message name into its string id at run time, so the table
            // can hold plain names.
            waitSnackbar(a, a.getResources().getIdentifier(c[2], "string", a.getPackageName()));
        }
        type(a, R.id.passwordedittxt, "abc123");
        assertTrue(a.validateInputs(false));
        selectTab(a, 1);
        // Rows are username, confirm password, mobile and expected message. Email and password
        // keep the valid values from the login loop, so each row fails only on the field it
        // targets. For example, abc124 against password abc123 gives passwordmissmatch, while "
        // abc123 " trims to a match and moves on to the empty mobile.
        String[][] signUp = {
                {"", "", "", "usernameempty"}, {"Ann", "", "", "confirmpwdempty"}, {"Ann", "abc12", "", "confirmpwdinvalid"},
                {"Ann", "abc124", "", "passwordmissmatch"}, {"Ann", " abc123 ", "", "mobileempty"},
                {"Ann", "abc123", "217555012", "phone_no_invalid"}};
        for (String[] c : signUp) {
            type(a, R.id.usernameedittxt, c[0]);
            type(a, R.id.confirmpasswordedittxt, c[1]);
            type(a, R.id.mobileedittxt, c[2]);
            assertFalse(a.validateInputs(true));
            waitSnackbar(a, a.getResources().getIdentifier(c[3], "string", a.getPackageName()));
        }
        // Nine digits fail as phone_no_invalid above; ten digits pass.
        type(a, R.id.mobileedittxt, "2175550124");
        assertTrue(a.validateInputs(true));
    }

    // Rule: a wrong password toasts the server message and stores nothing.
    @Test
    public void wrongPasswordToastsTheServerMessageAndStoresNothing() {
        UserRegistrationActivity a = launcher();
        type(a, R.id.emailedittxt, "demo@restaurant.example");
        type(a, R.id.passwordedittxt, "wrong-password");
        click(a, R.id.userBtn);
        waitToast("Incorrect password");
        assertFalse(a.isFinishing());
        // No next screen and no stored user: the failure path only shows a toast.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(pref("userPref"));
        assertFalse(PreferenceStore.getInstance().isUserTypeOne(app()));
    }

    // Rule: a login or sign-up answered 200 without a body shows the generic error and stays put.
    @Test
    public void loginAndSignUpAnsweredWithoutABodyShowTheError() throws Exception {
        UserRegistrationActivity a = launcher();
        String error = a.getString(R.string.errormsg);
        // With a JSON body of null, Retrofit's converter yields a null response body even though
        // the status is 200.
        withBackendAnswering(200, "null", () -> {
            type(a, R.id.emailedittxt, "demo@restaurant.example");
            type(a, R.id.passwordedittxt, "secret123");
            click(a, R.id.userBtn);
            waitToast(error);
            selectTab(a, 1);
            type(a, R.id.usernameedittxt, "New Customer");
            type(a, R.id.confirmpasswordedittxt, "secret123");
            type(a, R.id.mobileedittxt, "2175550124");
            // Clears the first toast so the second wait cannot pass on the login error already
            // shown.
            ShadowToast.reset();
            click(a, R.id.userBtn);
            waitToast(error);
        });
        assertFalse(a.isFinishing());
        assertNull(pref("userPref"));
    }

    // Rule: with the network off the call fails with NoInternetException and the login screen shows internetconnection.
    @Test
    public void networkOffShowsTheConnectionMessage() {
        // Marks the active network as disconnected Wi-Fi, so the app's connectivity check sees no
        // connection.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        UserRegistrationActivity a = launcher();
        type(a, R.id.emailedittxt, "demo@restaurant.example");
        type(a, R.id.passwordedittxt, "secret123");
        click(a, R.id.userBtn);
        waitSnackbar(a, R.string.internetconnection);
        assertNull(pref("userPref"));
        assertFalse(a.isFinishing());
    }

    // Rule: forgot password checks the email (empty, bad) and keeps the screen open for an unknown account.
    @Test
    public void forgotPasswordRejectsBadAndUnknownEmails() {
        ForgotPasswordActivity f = forgotPasswordScreen();
        // Submitting with the field empty gives emailempty, and nobody@ gives emailinvalid. The
        // padded address is trimmed before sending, as the toast text shows.
        click(f, R.id.submit_btn);
        waitSnackbar(f, R.string.emailempty);
        type(f, R.id.email_et, "nobody@");
        click(f, R.id.submit_btn);
        waitSnackbar(f, R.string.emailinvalid);
        type(f, R.id.email_et, " nobody@example.com ");
        click(f, R.id.submit_btn);
        waitToast("No account found for nobody@example.com");
        // Unlike the known-email case, an unknown account does not finish the screen.
        assertFalse(f.isFinishing());
    }

    // Guest rules: short number rejected, wrong code snackbar, resend clears the pin, the SMS fills it and the new code signs in.
    @Test
    public void guestCodeRulesShortNumberWrongCodeResendAndSms() {
        simCountry("us");
        String phone = "+1" + tenDigits();
        GuestActivity g = guestScreen();
        // Nine digits fail the length check, and the code screen stays hidden.
        type(g, R.id.verifyedittxt, "217555012");
        click(g, R.id.bt_send_otp);
        waitSnackbar(g, R.string.phone_no_invalid);
        assertEquals(View.GONE, g.findViewById(R.id.verification_layout).getVisibility());
        type(g, R.id.verifyedittxt, phone.substring(2));
        click(g, R.id.bt_send_otp);
        waitFor(() -> g.findViewById(R.id.verification_layout).getVisibility() == View.VISIBLE);
        // Picks a six-digit code that is sure to differ from the one sent.
        type(g, R.id.firstPinView, PhoneAuthProvider.getSentCode(phone).equals("000000") ? "111111" : "000000");
        click(g, R.id.verify);
        waitSnackbar(g, R.string.invalid_code_error);
        assertFalse(g.isFinishing());
        String old = PhoneAuthProvider.getSentCode(phone);
        // Resend clears the pin field; the new code can repeat the old one, so one more resend is
        // tried before the codes are compared.
        click(g, R.id.resend_txt);
        assertEquals("", ((TextView) g.findViewById(R.id.firstPinView)).getText().toString());
        if (PhoneAuthProvider.getSentCode(phone).equals(old)) {
            click(g, R.id.resend_txt);
        }
        String code = PhoneAuthProvider.getSentCode(phone);
        assertNotEquals(old, code);
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, new Intent("consent"));
        // Drains every pending for-result start, so the later check sees only what the broadcast
        // causes.
        while (shadowOf(g).getNextStartedActivityForResult() != null) {
        }
        app().sendBroadcast(sms);
        // One looper round delivers the broadcast to the screen's receiver.
        waitFor(() -> true);
        assertNull("only Play services, holding SEND_PERMISSION, may ask for consent", shadowOf(g).getNextStartedActivityForResult());
        // With SEND_PERMISSION granted, the same broadcast is accepted and the consent intent is
        // started for a result with request code 2.
        shadowOf(app()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        app().sendBroadcast(sms);
        waitFor(() -> true);
        ShadowActivity.IntentForResult consent = shadowOf(g).getNextStartedActivityForResult();
        assertEquals(2, consent.requestCode);
        // The screen takes the code out of the returned SMS text "<code> is your code" and puts it
        // in the pin view.
        shadowOf(g).receiveResult(consent.intent, Activity.RESULT_OK, new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, code + " is your code"));
        assertEquals(code, ((TextView) g.findViewById(R.id.firstPinView)).getText().toString());
        click(g, R.id.verify);
        waitFor(g::isFinishing);
    }
}
