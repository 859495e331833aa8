package rs.netset.authenticator;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

import rs.netset.authenticator.a.AboutFragment;
import rs.netset.authenticator.b.BaseFragment;
import rs.netset.authenticator.contact.ContactFragment;
import rs.netset.authenticator.key.EnterKeyFragment;
import rs.netset.authenticator.login.LoginFragment;
import rs.netset.authenticator.c.AccountEntry;
import rs.netset.authenticator.c.SyncState;
import rs.netset.authenticator.settings.SettingsFragment;

/**
 * Main screen showing the current OTP code.
 */
public class MainFragment extends BaseFragment implements NavigationView.OnNavigationItemSelectedListener {

    // HELPER CLASSES
    SyncViewModel viewModel;

    // STORAGE
    rs.netset.authenticator.security.AuthPreferences prefs;

    // NAV DRAWER
    private DrawerLayout drawerLayout;

    // HANDLER
    Handler handler;

    // COUNTDOWN
    @BindView(R.id.circleView) CircleProgressView mCircleView;


    @BindView(R.id.buttonScanQRCode) Button buttonScanQRCode;
    @BindView(R.id.buttonGenerateNextCode) Button buttonGenerateNextCode;


    // NTP SERVER DIALOG VIEW
    private Dialog ntpDialog;
    @BindView(R.id.spinnerNtpServer) Spinner spinnerNtpServer;
    @BindView(R.id.buttonChooseNtpCancel) Button buttonChooseNtpCancel;
    @BindView(R.id.buttonChooseNtpConfirm) Button buttonChooseNtpConfirm;
    @BindView(R.id.textViewCodeLabel) TextView textViewCodeLabel;
    @BindView(R.id.textViewCode) TextView textViewCode;

    // CURRENT OTP ENTRY
    AccountEntry otpGenerator;

    private View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container ) {

        // Not attached here; the container adds the view itself.
        rootView = inflater.inflate(R.layout.fragment_main, container, false);

        ButterKnife.bind(this, rootView);

        // INITIALIZE ANDROID JETPACK VIEWMODEL CLASS
        viewModel = ViewModelProviders.of(this).get(SyncViewModel.class);

        // INITIALIZE SHARED PREFERENCES UTILITY CLASS
        prefs = new rs.netset.authenticator.security.AuthPreferences(mainActivity);


        assert mCircleView != null;
        float maxValue = 30;
        // The dial scale is 30 units, one per second of a 30-second step.
        mCircleView.setMaxValue(maxValue);
        mCircleView.setMaxValueAllowed(maxValue);

        // NAVIGATION DRAWER AND TOOLBAR SETTINGS

        drawerLayout = mainActivity.drawerLayout;
        // MainActivity locks the drawer closed in onCreate. This screen is where it becomes
        // usable.
        Objects.requireNonNull(mainActivity.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        Objects.requireNonNull(mainActivity.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        mainActivity.getSupportActionBar().setHomeButtonEnabled(true);
        mainActivity.getSupportActionBar().show();

        // OPEN NAV DRAWER WHEN USER TOUCHES THE TOOLBAR NAVIGATION ICON
        mainActivity.navigationView.setNavigationItemSelectedListener(this);
        mainActivity.toolbar.setNavigationOnClickListener(this::openNavigationDrawer);

        // LAUNCH HANDLER FOR THE OTP VIEW UPDATER
        handler = new Handler();

        // WHEN FRAGMENT APPEARS, THE MENU RE-INIT OPTION MUST BE HIDDEN AGAIN
        mainActivity.hideReinitItem();

        // UPDATE THE OTP VALUE AND CAROUSEL PROGRESS EVERY SECOND
        handler.post(new Runnable()  {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // While isPaused is set, nothing is updated, but the task still reschedules itself
                // every second.
                if (!isPaused) {
                    if(otpGenerator != null){
                        // The period is truncated to int. A period of zero would make the modulo
                        // below throw ArithmeticException.
                        int code_period = (int) otpGenerator.period;

                        // Seconds left in the current step, always from 1 to period. Example:
                        // period 30 at 1,000,045,000 ms gives 1,000,045 s. 1,000,045 % 30 = 25, so
                        // 5 seconds remain and the dial shows 25.
                        int seconds = (int) (code_period - (viewModel.getCorrectedTime() / 1000L) % code_period) ;
                        assert buttonScanQRCode != null;
                        buttonScanQRCode.setVisibility(View.GONE);

                        // LIST OF UI COMPONENTS TO SHOW WHEN REGISTERED
                        if(isAdded()){
                            mainActivity.reinitMenuItem.setVisible(true);
                        }

                        boolean isTimerBasedOTP = (otpGenerator.type == AccountEntry.OtpType.TOTP
        || otpGenerator.type == AccountEntry.OtpType.STEAM);

                        // IF START CODE IS TOTP/STEAM, WE NEED CAROUSEL ANIMATION
                        // TO INDICATE HOW MUCH TIME CODE HAS LEFT TO ACTIVATE
                        if(isTimerBasedOTP){

                            // Regenerated every tick from the view model's clock, so the code
                            // changes as soon as a new step starts.
                            otpGenerator.generateCode(viewModel.getCorrectedTime());

                            // UPDATE VALUES NEEDED
                            assert textViewCode != null;
                            textViewCode.setText(otpGenerator.code);
                            assert textViewCodeLabel != null;
                            textViewCodeLabel.setText(otpGenerator.label);
                            assert mCircleView != null;
                            mCircleView.setText(String.valueOf(seconds));
                            mCircleView.setValue(code_period - seconds);

                            // ENABLE CAROUSEL FOR USER TO SEE HOW MUCH TIME IS LEFT FOR CODE
                            mCircleView.setVisibility(View.VISIBLE);
                            assert buttonGenerateNextCode != null;
                            buttonGenerateNextCode.setVisibility(View.INVISIBLE);

                        }else{
                            // DISABLE CAROUSEL IF HOTP
                            assert mCircleView != null;
                            mCircleView.setVisibility(View.INVISIBLE);

                            // DISPLAY NEXT TOKEN BUTTON FOR HOTP CODES
                            assert buttonGenerateNextCode != null;
                            buttonGenerateNextCode.setVisibility(View.VISIBLE);
                            // UPDATE PIN FOR THE HOTP CODE USER WAS ON
                            otpGenerator.counter = prefs.getLong("hotp_counter");
                            otpGenerator.generateCode(viewModel.getCorrectedTime());
                            assert textViewCode != null;
                            textViewCode.setText(otpGenerator.code);
                            assert textViewCodeLabel != null;
                            textViewCodeLabel.setText(otpGenerator.label);
                        }
                    }
                }
                // RE-TRIGGER THIS POST ACTION TO KEEP THE CLOCK AND OTP RUNNING ON SCREEN

                handler.postDelayed(this, 1000 /* one second */);

            }
        });

        // Assigned after posting the task. post only queues it, so the first run already sees this
        // entry.
        otpGenerator = viewModel.loadEntry();
        return rootView;
    }

    // Starts the QR code scanner
    private void startQrScan() {
        com.google.zxing.integration.android.IntentIntegrator.forSupportFragment(this).setOrientationLocked(false).setBeepEnabled(false).setPrompt("").initiateScan();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // marks that the scanner was open so that returning from it does not expire the session
        prefs.putBoolean("is_in_scanner_activity", true);
        // Activity results arrive before the activity resumes. This flag is set for every result,
        // including a cancelled scan, so MainActivity.onResume skips the expiry check once.
        com.google.zxing.integration.android.IntentResult scanResult = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (scanResult != null) {
            if (scanResult.getContents() != null) {
                try {
                    // If parsing throws, the invalid QR message is shown and the previous entry,
                    // counter and stored entry stay unchanged.
                    otpGenerator = new AccountEntry(scanResult.getContents());
                    // The counter is reset and the entry stored only after parsing succeeded.
                    prefs.putLong("hotp_counter", 0L);
                    prefs.putString("entry", scanResult.getContents());
                }catch (Exception e){
                    showMessage(false, getString(R.string.message_invalid_qr_code));
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(SyncViewModel.class);
        // Sync results go to handleOtpState for as long as this fragment is alive.
        viewModel.syncResult.observe(this, this::handleOtpState);
    }

    // Reacts to the result of an NTP time synchronisation
    private void handleOtpState(SyncState otpState) {
        if (otpState.success) {
            if( ntpDialog != null)
                ntpDialog.dismiss();

            // Opening the NTP dialog binds this fragment's fields to the dialog's views. Binding
            // to rootView again points the code views back at the main layout.
            ButterKnife.bind(this, rootView);

            setDialogShown(false, ntpDialog);

            // closing navigation drawer
            drawerLayout.closeDrawers();


        }
        // The message is shown for both outcomes. On failure, the dialog stays open so another
        // server can be chosen.
        showMessage(otpState.success, otpState.message);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {

        drawerLayout.closeDrawers();
        // Every item closes the drawer first. Ids not listed return false and are left to other
        // handlers.
        switch (menuItem.getItemId()) {

            case R.id.action_rate_us:

                viewModel.openUrl("https://play.google.com/store/apps/details?id=rs.netset.authenticator");
                break;

            case R.id.action_share: {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        viewModel.getApplication().getResources().getString(R.string.client_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=rs.netset.authenticator");
                Intent chooser = Intent.createChooser(shareIntent, "Share via");
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewModel.getApplication().startActivity(chooser);
                break;
            }

            case R.id.action_location:

                addFragment(new ContactFragment());
                break;

            case R.id.action_sync:
                ntpDialog = new Dialog(requireActivity());
                ntpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so only the cancel and confirm buttons close it and restore the
                // bindings.
                ntpDialog.setCancelable(false);
                ntpDialog.setContentView(R.layout.dialog_choose_ntp_server);
                // IMPORTANT: transparent background otherwise dialog's custom theme has no effect
                Objects.requireNonNull(ntpDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Binding must follow setContentView, because the dialog's buttons and spinner
                // only exist after it.
                ButterKnife.bind(this, ntpDialog);
                setDialogShown(true, ntpDialog);
                ntpDialog.show();
                break;

            case R.id.action_provided_key:
                addFragment(new EnterKeyFragment());
                break;

            case R.id.action_settings:
                addFragment(new SettingsFragment());
                break;

            case R.id.action_logout:
                replaceFragment(new LoginFragment());
                break;

            case R.id.action_reinit:
                // START QR CODE CAMERA TO SCAN FOR CODE
                startQrScan();
                break;

            case R.id.action_about:
                addFragment(new AboutFragment());
                break;

            case R.id.action_privacy_policy:
                viewModel.openUrl("http://www.vendor.example/privacy/apps/authenticator/privacypolicy.html");
                break;

            default:
                return false;

        }
        return true;
    }

    // Open navigation drawer on icon click
    private void openNavigationDrawer(View view) {
        // Throws IllegalArgumentException when no drawer view is found at the start edge.
        drawerLayout.openDrawer(Gravity.START);
    }


    @OnClick @Optional void cancelNtpServerDialog() {
        // The cancel button exists only inside the dialog, so ntpDialog is set whenever this runs.
        ntpDialog.dismiss();

        ButterKnife.bind(this, rootView);

        setDialogShown(false, ntpDialog);
    }

    /**
     * Method synchronises the clock with the NTP server chosen
     * from the prepared list of servers.
     */
    @OnClick @Optional void confirmNtpServer() {
        // GETTING URL FROM NTP SERVER ARRAY
        int chosenServerIndex = Objects.requireNonNull(spinnerNtpServer).getSelectedItemPosition();
        // The selected position is used directly as an index. Nothing selected (-1) or a spinner
        // with more entries than ntp_values_array throws.
        String[] ntpServerArray = requireContext().getResources().getStringArray(R.array.ntp_values_array);

        // SYNCHRONIZE-ING LOCAL CLOCK AND SHOWING STATUS MSG
        viewModel.syncTime(ntpServerArray[chosenServerIndex]);
    }

    @Override
    public final void onResume() {
        Objects.requireNonNull(mainActivity.getSupportActionBar()).show();
        super.onResume();

        // SHOW 'LOGOUT' BUTTON ONLY IF PIN IS NOT SKIPPED
        if(preferences.getBoolean("is_pin_skipped")){
            // When the PIN was skipped there is nothing to log out of, so the item is hidden.
            mainActivity.logoutMenuItem.setVisible(false);
        }else{
            mainActivity.logoutMenuItem.setVisible(true);
        }
    }


    @OnClick @Optional void onClickButtonGetCode(){
        startQrScan();
    }

    /**
     * Method increases the stored HOTP counter and regenerates the code
     */
    @OnClick @Optional void onClickGenerateNextCodeHOTP() {
        // Only the stored counter is increased here. The once-per-second update copies it into the
        // entry and shows the new code. The button is visible only for a non-null entry that is
        // not time-based.
        prefs.putLong("hotp_counter", otpGenerator.counter + 1L);
        otpGenerator.generateCode(viewModel.getCorrectedTime());
    }


    @Override
    public final void onPause() {
        Objects.requireNonNull(mainActivity.getSupportActionBar()).hide();
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        // Stops the once-a-second update with its view; onCreateView starts it again for a new one.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
