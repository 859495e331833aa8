/*
 * Synchronises with an NTP server and publishes the outcome through syncResult. syncTime fetches
 * the time on an io thread, then applySyncTime or applySyncError fill that call's SyncState on the
 * main thread. A successful sync stores the phone and server times as a pair in prefs.
 * getCorrectedTime derives an offset from that pair, and loadEntry uses the corrected time to
 * generate codes.
 */
package rs.netset.authenticator;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.medavox.library.mutime.MuTime;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.Callable;

import rs.netset.authenticator.b.PinViewModel;
import rs.netset.authenticator.c.AccountEntry;
import rs.netset.authenticator.c.SyncState;

public class SyncViewModel extends PinViewModel {

    /**
     * Set with setValue, which LiveData allows only on the main thread; the observeOn step in
     * syncTime keeps that true.
     */
    final MutableLiveData<SyncState> syncResult = new MutableLiveData<>();

    public SyncViewModel(Application application) {
        super(application);
    }

    /**
     * Any serverTime above zero is a success and is paired with the phone time at delivery; zero
     * or less reports sync_failed and leaves the stored pair unchanged.
     */
    private void applySyncTime(SyncState syncState, Long serverTime) {
        syncState.success = false;
        if (serverTime > 0) {
            Calendar cal = Calendar.getInstance();
            prefs.putLong("phone_date_when_synced", cal.getTimeInMillis());
            prefs.putLong("server_date_when_synced", serverTime);
            syncState.message = getApplication().getString(R.string.sync_success);
            syncState.success = true;
        } else {
            syncState.message = getApplication().getString(R.string.sync_failed);
        }
        syncResult.setValue(syncState);
    }

    private void applySyncError(SyncState syncState, Throwable throwable) {
        syncState.message = throwable.getLocalizedMessage();
        syncState.success = false;
        syncResult.setValue(syncState);
        throwable.printStackTrace();
    }

    private long fetchNetworkTime(String ntpUrl) {
        MuTime.enableDiskCaching(getApplication());
        try {
            MuTime.requestTimeFromServer(ntpUrl);
            return MuTime.now();
        } catch (com.medavox.library.mutime.MissingTimeDataException | IOException ex) {
            ex.printStackTrace();
        }
        // cannot sync with the server, 0 marks the sync as failed
        return 0L;
    }

    private Long fetchTime(String ntpUrl) {
        return fetchNetworkTime(ntpUrl);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from the application context;
     * any failure, such as no activity handling the URL, is silently dropped.
     */
    final void openUrl(String url) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            browserIntent.setData(Uri.parse(url));
            getApplication().startActivity(browserIntent);
        } catch (Exception exception) {
            //ignore
        }
    }

    /**
     * Returns null when "entry" holds the "NON_EXISTING_KEY" sentinel or when building the entry
     * or its code throws; otherwise the code and timestamp both come from the sync-corrected
     * clock.
     */
    final AccountEntry loadEntry() {
        AccountEntry accountEntry = null;
        if (!prefs.getString("entry").equals("NON_EXISTING_KEY")) {
            try {
                accountEntry = new AccountEntry(prefs.getString("entry"));
                accountEntry.generateCode(getCorrectedTime());
                accountEntry.timestamp = getCorrectedTime();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return accountEntry;
    }

    @SuppressLint("CheckResult")
    final void syncTime(String ntpUrl) {
        // One SyncState per call, so each value posted to syncResult is a separate object.
        final SyncState syncState = new SyncState();
        Callable<Long> callable = () ->
                fetchTime(ntpUrl);
        // fetch the time on the io scheduler, deliver the result on the main thread
        Single.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (serverTime) ->
                                applySyncTime(syncState, serverTime),
                        (throwable) ->
                                applySyncError(syncState, throwable)
                );
    }
}
