/*
 * Hosts the app's fragments in one container and owns the shared screen parts they reach directly:
 * the navigation drawer, the toolbar, the drawer menu items and the language buttons.
 * attachBaseContext reads the saved language before onCreate, so the activity's resources load in
 * it; a language button saves a new one and restarts the activity with an extra that makes
 * onCreate open MainFragment instead of the splash screen. onPause records the time and onResume
 * compares against it to expire the session after 30 seconds, dismissing the dialogs registered
 * through addDialog and showing LoginFragment.
 */
package rs.netset.authenticator;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParserException;

import rs.netset.authenticator.login.LoginFragment;
import rs.netset.authenticator.splash.SplashFragment;

/**
 * Main class for the entire application, holds the navigation drawer and
 * users ways to configure their application (change languages, keys etc).
 */
public class MainActivity extends AppCompatActivity {

    // FRAGMENT RELATED
    public final FragmentManager fragmentManager = getSupportFragmentManager();

    // SHARED PREFERENCES
    rs.netset.authenticator.security.AuthPreferences prefs;

    // LOCALIZATION
    Locale currentLocale;
    @BindView(R.id.langEng) Button langEng;
    @BindView(R.id.langSrb) Button langSrb;

    // NAV DRAWER
    NavigationView navigationView;
    /**
     * Public so fragments can lock, unlock and close it; it is found in onCreate, so it is null
     * before that.
     */
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;

    // MENU OPTIONS SHOWN / HIDDEN BASED ON IF APP IS REGISTERED ALREADY
    public MenuItem logoutMenuItem;
    /**
     * Hidden at the end of onCreate and made visible again by MainFragment once an OTP entry is
     * loaded.
     */
    MenuItem reinitMenuItem;

    // MENU BOTTOM INFO BAR
    @BindView(R.id.menu_app_version) TextView menu_app_version;
    @BindView(R.id.menu_app_name) TextView menu_app_name;

    /**
     * Stays 0 until the first onPause, which lets onResume skip expiry when the activity first
     * starts.
     */
    private long lastPauseTime;

    // LIST OF OPEN DIALOGS THAT NEED TO BE DISMISSED WHEN THE SESSION EXPIRES
    private ArrayList<Dialog> openDialogs = new ArrayList<>();
    /**
     * Dialogs listed here are dismissed by onResume when the session expires; removeDialog drops
     * the first equal entry and does nothing if the dialog is absent.
     */
    public final void addDialog(Dialog openDialog) {
        openDialogs.add(openDialog);
    }
    public final void removeDialog(Dialog openDialog) {
        openDialogs.remove(openDialog);
    }

    /**
     * Method replaces fragment shown to user.
     * @param fragment - fragment which needs to be shown
     */
    public void showFragment(Fragment fragment) {
        // this should clear back stack and not add the current one
        while (fragmentManager.getBackStackEntryCount() > 0){
            // Pops immediately, one entry per pass, so the count falls and the loop ends.
            fragmentManager.popBackStackImmediate();
        }
        // The replace is not added to the back stack, so Back cannot return to earlier screens.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    /**
     * Method changes strings based on locale specified as a parameter.
     * @param languageName language in which strings should be displayed
     */
    private void changeLanguage(String languageName) {
        currentLocale = new Locale(languageName);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = currentLocale;
        res.updateConfiguration(conf, dm);
        saveLanguage(languageName);
        // Restarts so every view is rebuilt in the new language; the new instance's
        // attachBaseContext applies the saved value, language_changed makes its onCreate open
        // MainFragment, and finish() removes this instance.
        Intent mStartActivity = new Intent(this, MainActivity.class);
        mStartActivity.putExtra("language_changed", true);
        startActivity(mStartActivity);
        finish();
    }

    private void saveLanguage(String languageName) {
        prefs.putString("current_language", languageName);
    }

    @Override

    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so prefs is created here; onCreate and the click handlers use it
        // without a null check.
        prefs = new rs.netset.authenticator.security.AuthPreferences(newBase);
        String current_language = prefs.getString("current_language");
        // NON_EXISTING_KEY is the value compared to mean no language was saved, and then the
        // device locale is left as it is.
        if(!current_language.equals("NON_EXISTING_KEY")) {
            Locale locale = new Locale(current_language);
            Locale.setDefault(locale);
            Resources res = newBase.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            android.content.res.Configuration conf = res.getConfiguration();
            conf.locale = locale;
            res.updateConfiguration(conf, dm);
        }
        // The configuration is changed before the base context is attached, so the activity's
        // resources load in the saved language.
        super.attachBaseContext(newBase);
    }

    @OnClick @Optional void onClickButtonLangEng(){
        // Acts unless English is saved or already shown. With no saved language, the system locale
        // decides what is shown.
        if(!prefs.getString("current_language").equals("en") && !getResources().getConfiguration().locale.getLanguage().equals("en")) {
            changeLanguage("en");
        }
    }

    @OnClick @Optional void onClickButtonLangSrb(){
        // Restarts in Serbian unless Serbian is already the saved language.
        if(!prefs.getString("current_language").equals("sr")) {
            changeLanguage("sr");
        }
    }

    public final void hideReinitItem() {
        // Needs reinitMenuItem found by onCreate, or this throws NullPointerException.
        reinitMenuItem.setVisible(false);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // FLAG_SECURE keeps the window's content, such as OTP codes, out of screenshots and the
        // recent-apps preview.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        // With Serbian saved, the Serbian button is drawn enabled and the English one disabled; a
        // color-list parse failure is only logged, and the parser is closed on both paths.
        if(!prefs.getString("current_language").equals("NON_EXISTING_KEY") && prefs.getString("current_language").equals("sr")){
            Objects.requireNonNull(langSrb).setBackground(getResources().getDrawable(R.drawable.button_language_enabled));
            langSrb.setTextColor(getResources().getColor(R.color.white));
            Objects.requireNonNull(langEng).setBackground(getResources().getDrawable(R.drawable.button_language_disabled));
            XmlResourceParser xrp = getResources().getXml(R.drawable.button_language_disabled_color);
            try {
                langEng.setTextColor(ColorStateList.createFromXml(getResources(), xrp));
            } catch (IOException | XmlPullParserException e) {
                e.printStackTrace();
            }
            xrp.close();
        }
        // SET THE APPLICATION'S VERSION
        PackageInfo packageInfo;
        try {
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            menu_app_version.setText(getString(R.string.menu_version) + " " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // SET THE APPLICATION'S NAME
        menu_app_name.setText(getResources().getString(R.string.app_name));

        Intent intent = getIntent();
        FragmentTransaction transaction;
        // language_changed from changeLanguage opens MainFragment, language_changed_shared opens
        // LoginFragment, and any other launch starts at SplashFragment.
        if(intent.getBooleanExtra("language_changed", false)){
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, new MainFragment()).commit();
        }else if(intent.getBooleanExtra("language_changed_shared", false)){
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, new LoginFragment()).commit();
        }else{
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, new SplashFragment()).commit();
        }
        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed here; MainFragment unlocks it when its view is created.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar but starts hidden; MainFragment shows it in onResume
        // and hides it in onPause.
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        if( getSupportActionBar() != null)
            getSupportActionBar().hide();

        navigationView = findViewById(R.id.nav_view);
        Menu navDrawerMenu = navigationView.getMenu();
        reinitMenuItem = navDrawerMenu.findItem(R.id.action_reinit);

        logoutMenuItem = navDrawerMenu.findItem(R.id.action_logout);

        MenuItem settings = navDrawerMenu.findItem(R.id.action_settings);

        // Settings are hidden for the flavors with an obligatory PIN
        if(BuildConfig.FLAVOR.equals("vendorObligatoryPin") ||
                BuildConfig.FLAVOR.equals("clientObligatoryPin")) {
            settings.setVisible(false);
        }



        // In case activity is opened, these should not be visible
        hideReinitItem();
    }

    @Override
    public void onPause() {
        lastPauseTime = System.currentTimeMillis();
        super.onPause();
    }

    @Override 
    public void onResume(){
        // Session expires after 30 seconds in the background
        if(System.currentTimeMillis() > (lastPauseTime + (30 * 1000))) {
            // Example: paused at 100000 ms and resumed at 131000 ms gives 131000 > 130000, so the
            // session expires, provided the app is registered, this is no return from the scanner,
            // is_logged_in is false and an earlier pause happened.
            if (!(prefs.getBoolean("is_in_scanner_activity")) && prefs.getBoolean("is_registered")
                    && lastPauseTime > 0) {
                if (!prefs.getBoolean("is_logged_in")) {
                    for (Dialog dialog : openDialogs) {
                        dialog.dismiss();
                    }
                    drawerLayout.closeDrawers();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_session_expired", true);
                    LoginFragment loginFragment = new LoginFragment();
                    loginFragment.setArguments(bundle);
                    // showFragment also clears the back stack, so Back cannot return to the
                    // expired screen.
                    showFragment(loginFragment);
                }
            }
        }

        // Reset after the expiry check, so a scanner return skips expiry only once; MainFragment
        // sets the flag when a scan result arrives.
        if(prefs.getBoolean("is_in_scanner_activity")) {
            prefs.putBoolean("is_in_scanner_activity", false);
        }

        super.onResume();
    }
}
