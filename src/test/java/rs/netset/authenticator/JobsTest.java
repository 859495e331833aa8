/*
 * Drives MainActivity end to end under Robolectric, with a paused main looper that each helper
 * advances explicitly. start builds and resumes a fresh activity, tap and menu act and then run
 * the posted work, and assertions read the fragment in the container, the latest dialog or toast,
 * and the AuthPreferences the app writes. Each test seeds preference flags before start to pick
 * the opening screen, so flags must be written first, and a later start replaces the activity
 * every helper reads. Clock sync is served by a local one-shot NTP responder reached through
 * system properties.
 */
package rs.netset.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.TimeStamp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rs.netset.authenticator.a.AboutFragment;
import rs.netset.authenticator.c.AccountEntry;
import rs.netset.authenticator.contact.ContactFragment;
import rs.netset.authenticator.login.LoginFragment;
import rs.netset.authenticator.otp.Totp;
import rs.netset.authenticator.register.RegisterFragment;
import rs.netset.authenticator.security.AuthPreferences;
import rs.netset.authenticator.settings.SettingsFragment;

/**
 * Each job of the app, run as a person would: start the activity, tap through its screens and
 * check what they show or store.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private static final String SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ"; // RFC 4226 / 6238 "12345678901234567890"
    /**
     * The same key as raw bytes, for computing expected codes directly with Totp.
     */
    private static final byte[] SECRET_BYTES = "12345678901234567890".getBytes();

    private AuthPreferences prefs;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openPreferences() throws ReflectiveOperationException {
        prefs = new AuthPreferences(RuntimeEnvironment.getApplication());
        // The view model factory keeps the first test's application in a static field
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // With the field cleared, the next factory lookup builds one bound to the current test's
        // application.
        factory.set(null, null);
    }

    @After
    public void idleDebounce() {
        // Runs tasks already due without moving the looper clock, so work posted by a test's last
        // step finishes before the next test.
        idle(0);
    }

    private MainActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume; the controller and activity
        // fields are replaced, so every helper afterwards works on this newest instance.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // 1.5 s of looper time lets delayed startup work place the first screen before the test
        // inspects it.
        idle(1500);
        return activity;
    }

    private MainActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    // Opens the main screen directly, as the app does after a language change
    private MainActivity startOnMainScreen() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("language_changed", true));
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by the given time and runs every task that falls
        // due; 0 runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Fragment screen() {
        // The fragment currently in the shared container, which is the screen the user sees.
        return activity.fragmentManager.findFragmentById(R.id.fragment_container);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private static void tap(View view) {
        // performClick returns true only when a click listener ran, so this also asserts the view
        // is wired; idle(0) then runs what the click posted.
        assertTrue(view.performClick());
        idle(0);
    }

    private void menu(int itemId) {
        // Acts on the drawer menu as a selection would, without opening the drawer; 100 ms lets
        // the resulting transaction and posted work complete.
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle(100);
    }

    private static <T extends View> T inDialog(int id) {
        // Reads from the most recently shown dialog, so in two-step flows it targets the second
        // dialog once that one is shown.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private String string(int id) {
        return activity.getString(id);
    }

    // Starts the app as after "Continue without a PIN", with the entry stored if one is given
    private MainActivity startWithoutPin(String entry) {
        // The skip flag is written before start, since the first screen is chosen from it at
        // startup.
        prefs.putBoolean("is_pin_skipped", true);
        if (entry != null)
            prefs.putString("entry", entry);
        return start();
    }

    @Test
    public void startShowsRegistrationLoginOrMainScreen() {
        start();
        // With no flags stored, startup leads to registration.
        assertTrue(screen() instanceof RegisterFragment);
        prefs.putBoolean("is_pin_skipped", true);
        start();
        assertTrue(screen() instanceof MainFragment);
        // The skip flag is cleared first so that only the registered flag decides, which gives the
        // login screen.
        prefs.putBoolean("is_pin_skipped", false);
        prefs.putBoolean("is_registered", true);
        start();
        assertTrue(screen() instanceof LoginFragment);
    }

    private void register(String pin, String confirmation) {
        ((EditText) view(R.id.editTextPinNew)).setText(pin);
        ((EditText) view(R.id.editTextPinConfirmation)).setText(confirmation);
        tap(view(R.id.buttonDone));
    }

    @Test
    public void registeringAPinChecksItAndEndsInTheHiddenKeyDerivation() {
        start();
        // Two digits fail the length check, then a mismatched confirmation fails; a matching PIN
        // passes both checks, the screen reports the generic error, and nothing is marked
        // registered.
        register("12", "12");
        assertEquals(string(R.string.register_pin_size_info), text(view(R.id.error_message)));
        register("1234", "5678");
        assertEquals(string(R.string.message_register_pin_non_matching), text(view(R.id.error_message)));
        register("1234", "1234");
        assertEquals(string(R.string.message_an_error_occurred), text(view(R.id.error_message)));
        assertFalse(prefs.getBoolean("is_registered"));
    }

    @Test
    public void skippingThePinOpensTheMainScreenNowAndAtTheNextStart() {
        start();
        tap(view(R.id.textViewSkipPin));
        assertTrue(screen() instanceof MainFragment);
        start();
        assertTrue(screen() instanceof MainFragment);
    }

    @Test
    public void theEyeIconShowsAndHidesThePin() {
        start();
        EditText pin = view(R.id.editTextPinNew);
        ImageView eye = view(R.id.imgViewNewPinVisibility);
        tap(eye);
        // A null transformation shows the PIN in clear and the icon switches to the hidden-state
        // drawable; the second tap restores both.
        assertNull(pin.getTransformationMethod());
        assertEquals(R.drawable.password_hidden, shadowOf(eye.getDrawable()).getCreatedFromResId());
        tap(eye);
        assertTrue(pin.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.password_visible, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void loginChecksThePinAndWarnsBeforeTheLastTry() {
        prefs.putBoolean("is_registered", true);
        start();
        // Unlocking with an empty field gives the empty-PIN message; a non-empty PIN reaches the
        // check and here gives the generic error.
        tap(view(R.id.buttonUnlock));
        assertEquals(string(R.string.message_pin_empty), text(view(R.id.textViewErrorMessage)));
        ((EditText) view(R.id.editTextPin)).setText("1234");
        tap(view(R.id.buttonUnlock));
        assertEquals(string(R.string.message_an_error_occurred), text(view(R.id.textViewErrorMessage)));

        // With the warning flag stored, the next start opens the last-try dialog at once, and its
        // close button dismisses it.
        prefs.putBoolean("wrong_pins_warning", true);
        start();
        Dialog lastTry = ShadowDialog.getLatestDialog();
        assertTrue(lastTry.isShowing());
        tap(inDialog(R.id.btn_warning_dialog_close));
        assertFalse(lastTry.isShowing());
    }

    private static String totp(long time) {
        // Expected codes use the account defaults: SHA1, 6 digits and a 30 s period.
        return Totp.generateTotp(SECRET_BYTES, 30, 6, Totp.HmacAlgorithm.SHA1, time);
    }

    // Lets the screen update once and checks that it shows the code of that moment on this clock
    // plus the offset, and on the dial the seconds left
    private void assertTotpShown(long offset) {
        // The code is read after a 1 s update, so it may belong to the window of either bracket
        // time; accepting both keeps the check from failing at a 30 s boundary.
        long before = System.currentTimeMillis() + offset;
        idle(1000);
        long after = System.currentTimeMillis() + offset;
        String code = text(view(R.id.textViewCode));
        assertTrue(code, code.equals(totp(before)) || code.equals(totp(after)));
        // Draws the dial onto an off-screen canvas so that its first drawn text, the seconds left,
        // can be read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        view(R.id.circleView).draw(canvas);
        String dial = shadowOf(canvas).getDrawnTextEvent(0).text;
        // Seconds left are 30 minus the seconds into the window; at 65_000 ms that is 65 % 30 = 5,
        // so the dial shows 25.
        assertTrue(dial, dial.equals(String.valueOf(30 - before / 1000 % 30)) || dial.equals(String.valueOf(30 - after / 1000 % 30)));
    }

    @Test
    public void theMainScreenShowsTheTotpCodeAndTheSecondsLeft() {
        startWithoutPin("otpauth://totp/Alice?secret=" + SECRET);
        // The label is the URI path without its slash, and the dial is shown for TOTP accounts.
        assertEquals("Alice", text(view(R.id.textViewCodeLabel)));
        assertEquals(View.VISIBLE, view(R.id.circleView).getVisibility());
        assertTotpShown(0);

        // A steam entry yields five characters from its 26-character alphabet instead of digits.
        prefs.putString("entry", "otpauth://steam/Steam?secret=" + SECRET);
        start();
        assertTrue(text(view(R.id.textViewCode)).matches("[23456789BCDFGHJKMNPQRTVWXY]{5}"));
    }

    @Test
    public void theNextCodeButtonAdvancesTheHotpCounter() {
        startWithoutPin("otpauth://hotp/Bob?secret=" + SECRET + "&counter=0");
        // Counter 0 gives 755224; the button advances to counter 1, which gives 287082, and stores
        // the new counter.
        assertEquals("755224", text(view(R.id.textViewCode)));
        assertEquals(View.VISIBLE, view(R.id.buttonGenerateNextCode).getVisibility());
        tap(view(R.id.buttonGenerateNextCode));
        idle(1000);
        assertEquals("287082", text(view(R.id.textViewCode)));
        assertEquals(1L, prefs.getLong("hotp_counter"));
    }

    @Test
    public void aScannedCodeIsStoredAndABadOneRejected() {
        startWithoutPin(null);
        tap(view(R.id.buttonScanQRCode));
        // The scan is started for a result, so it is peeked rather than consumed, and the reply is
        // fed back with the scanned text under SCAN_RESULT.
        Intent scan = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scan.getComponent().getClassName());
        String uri = "otpauth://hotp/Scanned?secret=" + SECRET;
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", uri));
        idle(1000);
        // A valid URI is stored as given, and with no counter parameter HOTP starts at 0, giving
        // 755224.
        assertEquals(uri, prefs.getString("entry"));
        assertEquals("755224", text(view(R.id.textViewCode)));

        menu(R.id.action_reinit);
        scan = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // A secret of '1' is outside the Base32 alphabet, so parsing fails: the invalid-code toast
        // shows and the stored entry is kept.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "otpauth://totp/x?secret=1"));
        assertEquals(string(R.string.message_invalid_qr_code), ShadowToast.getTextOfLatestToast());
        assertEquals(uri, prefs.getString("entry"));
    }

    private void typeKey(String key, String label) {
        // The key is entered in 4-character blocks, one per field; a 32-character key fills all
        // eight fields, a 4-character key only the first.
        for (int block = 0; block < key.length() / 4; block++) {
            EditText field = view(new int[]{R.id.editTextProvidedKey1, R.id.editTextProvidedKey2, R.id.editTextProvidedKey3,
                    R.id.editTextProvidedKey4, R.id.editTextProvidedKey5, R.id.editTextProvidedKey6,
                    R.id.editTextProvidedKey7, R.id.editTextProvidedKey8}[block]);
            // Every field after the first must already have focus, so filling a block is expected
            // to move focus to the next field.
            assertTrue(block == 0 || field.isFocused());
            field.setText(key.substring(block * 4, block * 4 + 4));
        }
        ((EditText) view(R.id.editTextLabel)).setText(label);
        tap(view(R.id.buttonAddProvidedKey));
        // Adding asks for confirmation in a dialog before anything is stored.
        tap(inDialog(R.id.buttonConfirm));
    }

    @Test
    public void aTypedKeyIsStoredAfterConfirmation() {
        startWithoutPin(null);
        menu(R.id.action_provided_key);
        typeKey(SECRET, "Carol");
        assertEquals(string(R.string.success_provided_key_import), ShadowToast.getTextOfLatestToast());
        // The typed key is stored as a TOTP otpauth URI with the label as its path.
        assertEquals("otpauth://totp/Carol?secret=" + SECRET, prefs.getString("entry"));
        typeKey(SECRET, "Bank #2");
        // A '#' would otherwise start a URI fragment, so reading this label back through
        // AccountEntry shows that the stored URI escapes it.
        assertEquals("Bank #2", new AccountEntry(prefs.getString("entry")).label);
        typeKey("GEZD", "Short");
        // A single block is too short a key, so the import is rejected with the data-failure
        // toast.
        assertEquals(string(R.string.fail_provided_key_import_data), ShadowToast.getTextOfLatestToast());
    }

    // Answers one NTP request with this clock plus the offset
    private static Thread ntpResponder(DatagramSocket socket, long offsetMillis) {
        Thread thread = new Thread(() -> {
            try {
                NtpV3Impl request = new NtpV3Impl();
                // Blocks until one datagram arrives; the thread answers exactly one request and
                // then ends.
                socket.receive(request.getDatagramPacket());
                NtpV3Impl reply = new NtpV3Impl();
                // Mode 4 marks a server reply; the originate timestamp echoes the request's
                // transmit time so the client can match the reply and compute the round trip.
                reply.setMode(4);
                reply.setVersion(3);
                reply.setStratum(1);
                reply.setOriginateTimeStamp(request.getTransmitTimeStamp());
                // Receive and transmit times are equal, so the reply claims no processing delay
                // and the computed offset lands close to offsetMillis.
                TimeStamp serverTime = TimeStamp.getNtpTime(System.currentTimeMillis() + offsetMillis);
                reply.setReceiveTimeStamp(serverTime);
                reply.setTransmitTime(serverTime);
                DatagramPacket packet = reply.getDatagramPacket();
                packet.setSocketAddress(request.getDatagramPacket().getSocketAddress());
                socket.send(packet);
            } catch (Exception e) {
                // Failures are only printed, so a broken responder shows up as a failed sync
                // rather than as an exception in the test.
                e.printStackTrace();
            }
        });
        thread.start();
        return thread;
    }

    private void syncAndWait() throws InterruptedException {
        menu(R.id.action_sync);
        ((Spinner) inDialog(R.id.spinnerNtpServer)).setSelection(1);
        // Clearing toasts first means the loop below waits for a toast from this sync, not from an
        // earlier one.
        ShadowToast.reset();
        tap(inDialog(R.id.buttonChooseNtpConfirm));
        // The sync runs off the main thread, so the loop sleeps in real time, up to 200 × 50 ms =
        // 10 s, and pumps the looper each round to deliver the posted result.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle(0);
        }
    }

    @Test
    public void syncingTheClockStoresTheServerTimeAndCorrectsTheCode() throws Exception {
        // One hour ahead, far outside any 30 s window.
        long offset = 3_600_000L;
        startWithoutPin("otpauth://totp/Alice?secret=" + SECRET);
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // These properties point the NTP client at the loopback socket; finally clears them so
            // other tests are unaffected.
            System.setProperty("mutime.ntp.host", "127.0.0.1");
            System.setProperty("mutime.ntp.port", String.valueOf(socket.getLocalPort()));
            ntpResponder(socket, offset);
            syncAndWait();
            assertEquals(string(R.string.sync_success), ShadowToast.getTextOfLatestToast());
            // The stored pair's difference is the offset the app applies; it must be within 1 s of
            // the served hour, and the shown code must match this clock plus that offset.
            long stored = prefs.getLong("server_date_when_synced") - prefs.getLong("phone_date_when_synced");
            assertTrue(Math.abs(stored - offset) < 1000);
            assertTotpShown(stored);

            // Nothing answers now: the sync fails and the dialog stays for another choice
            syncAndWait();
            // The responder thread has already answered its one request, so this sync gets no
            // reply and fails.
            assertEquals(string(R.string.sync_failed), ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.clearProperty("mutime.ntp.host");
            System.clearProperty("mutime.ntp.port");
        }
    }

    @Test
    public void rateUsPrivacyPolicyAndShareStartTheirIntents() {
        startWithoutPin(null);
        menu(R.id.action_rate_us);
        // Each item starts an activity, and these are consumed from the application one by one in
        // start order.
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=rs.netset.authenticator", rate.getDataString());
        menu(R.id.action_privacy_policy);
        assertEquals("http://www.vendor.example/privacy/apps/authenticator/privacypolicy.html",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        menu(R.id.action_share);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps a SEND intent inside a chooser.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void theAboutScreenOpensWithItsTitle() {
        startWithoutPin(null);
        // The main fragment is kept before navigating away so that its handler can be checked
        // afterwards.
        MainFragment main = (MainFragment) screen();
        menu(R.id.action_about);
        assertTrue(screen() instanceof AboutFragment);
        assertEquals(string(R.string.about_title), activity.getSupportActionBar().getTitle());
        // The main screen's once-a-second update (a posted Runnable, a message of what 0) stops with its view
        assertFalse(main.handler.hasMessages(0));
    }

    @Test
    public void theContactMapShowsTheMarkerAtTheAddress() {
        startWithoutPin(null);
        menu(R.id.action_location);
        assertTrue(screen() instanceof ContactFragment);
        // The map view's first child holds the checked text: name, address, marker position, then
        // camera position with zoom 15.
        String map = text(((android.view.ViewGroup) view(R.id.map)).getChildAt(0));
        assertEquals(string(R.string.client_name) + "\n" + string(R.string.contact_address) + "\n44.8125, 20.4612\ncamera 44.8125, 20.4612 zoom 15.0", map);
    }

    @Test
    public void settingsTurnThePinOnAndAskForItToTurnItOff() {
        startWithoutPin(null);
        menu(R.id.action_settings);
        assertTrue(screen() instanceof SettingsFragment);
        // Without a PIN the switch asks to add one, and confirming opens registration.
        tap(view(R.id.switchPin));
        assertEquals(string(R.string.add_pin_message), text(inDialog(R.id.textViewMessage)));
        tap(inDialog(R.id.buttonConfirm));
        assertTrue(screen() instanceof RegisterFragment);

        prefs.putBoolean("is_pin_skipped", false);
        prefs.putBoolean("is_registered", true);
        // Starting on the main screen skips login even though a PIN is registered.
        startOnMainScreen();
        menu(R.id.action_settings);
        tap(view(R.id.switchPin));
        assertEquals(string(R.string.remove_pin_message), text(inDialog(R.id.textViewMessage)));
        tap(inDialog(R.id.buttonConfirm));
        // Removal asks for the PIN in a second dialog; confirming with it empty shows the
        // empty-PIN error inside that dialog.
        tap(inDialog(R.id.buttonConfirmRemovePin));
        assertEquals(string(R.string.message_pin_empty), text(inDialog(R.id.textViewErrorMessage)));
    }

    @Test
    public void logoutShowsTheLoginScreen() {
        prefs.putBoolean("is_registered", true);
        startOnMainScreen();
        // The logout item is visible because the PIN was not skipped.
        assertTrue(activity.logoutMenuItem.isVisible());
        menu(R.id.action_logout);
        assertTrue(screen() instanceof LoginFragment);
    }

    @Test
    public void theLanguageButtonsRestartTheAppInThatLanguage() {
        startWithoutPin(null);
        tap(view(R.id.langSrb));
        // The language button finishes this activity and starts a new one, which start then
        // launches.
        assertTrue(activity.isFinishing());
        start(shadowOf(activity).getNextStartedActivity());
        assertTrue(screen() instanceof MainFragment);
        // Serbian text shows after the first restart and English after the second.
        assertEquals("Skeniraj QR kod", text(view(R.id.buttonScanQRCode)));
        tap(view(R.id.langEng));
        start(shadowOf(activity).getNextStartedActivity());
        assertEquals("Scan QR code", text(view(R.id.buttonScanQRCode)));
    }

    @Test
    @Config(instrumentedPackages = "rs.netset.authenticator") // its clock then follows the looper's
    public void aSessionExpiresAfterThirtySecondsInTheBackground() {
        prefs.putBoolean("is_registered", true);
        startOnMainScreen();
        // 20 s in the background keeps the session, so the main screen stays.
        controller.pause();
        idle(20_000);
        controller.resume();
        idle(0);
        assertTrue(screen() instanceof MainFragment);

        // The open sync dialog is tracked by the activity, so expiry must close it too.
        menu(R.id.action_sync);
        Dialog ntpDialog = ShadowDialog.getLatestDialog();
        controller.pause();
        // 31 s exceeds the limit: resuming shows login and the tracked dialog is dismissed.
        idle(31_000);
        controller.resume();
        idle(0);
        assertTrue(screen() instanceof LoginFragment);
        assertFalse(ntpDialog.isShowing());
    }
}
