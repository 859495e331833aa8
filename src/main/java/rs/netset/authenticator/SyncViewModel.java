package rs.netset.authenticator;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.o;

import com.medavox.library.mutime.c;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.Callable;

import rs.netset.authenticator.b.PinViewModel;
import rs.netset.authenticator.c.AccountEntry;
import rs.netset.authenticator.c.SyncState;

public class SyncViewModel extends PinViewModel {

    final o<SyncState> syncResult = new o<>();

    public SyncViewModel(Application application) {
        super(application);
    }

    private void applySyncTime(SyncState syncState, Long serverTime) {
        syncState.success = false;
        if (serverTime > 0) {
            Calendar cal = Calendar.getInstance();
            prefs.putLong("phone_date_when_synced", cal.getTimeInMillis());
            prefs.putLong("server_date_when_synced", serverTime);
            syncState.message = a_5.getString(R.string.sync_success);
            syncState.success = true;
        } else {
            syncState.message = a_5.getString(R.string.sync_failed);
        }
        syncResult.a(syncState);
    }

    private void applySyncError(SyncState syncState, Throwable throwable) {
        syncState.message = throwable.getLocalizedMessage();
        syncState.success = false;
        syncResult.a(syncState);
        throwable.printStackTrace();
    }

    private long fetchNetworkTime(String ntpUrl) {
        c.a(a_5);
        try {
            c.a(ntpUrl);
            return c.a();
        } catch (com.medavox.library.mutime.b_2 | IOException ex) {
            ex.printStackTrace();
        }
        // cannot sync with the server, 0 marks the sync as failed
        return 0L;
    }

    private Long fetchTime(String ntpUrl) {
        return fetchNetworkTime(ntpUrl);
    }

    final void openUrl(String url) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.addFlags(268435456);
            browserIntent.setData(Uri.parse(url));
            a_5.startActivity(browserIntent);
        } catch (Exception exception) {
            //ignore
        }
    }

    final AccountEntry loadEntry() {
        AccountEntry accountEntry = null;
        if (!prefs.getString2("entry").equals("NON_EXISTING_KEY")) {
            try {
                accountEntry = new AccountEntry(prefs.getString2("entry"));
                accountEntry.update(getCorrectedTime());
                accountEntry.timestamp = getCorrectedTime();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return accountEntry;
    }

    @SuppressLint("CheckResult")
    final void syncTime(String ntpUrl) {
        final SyncState syncState = new SyncState();
        Callable<Long> callable = () ->
                fetchTime(ntpUrl);
        // fetch the time on the subscribe scheduler, deliver the result on the observe scheduler
        a.b.e.b.b_2.a(callable, "callable is null");
        a.b.b_2<Long> single = a.b.f.a_2.a(new a.b.e.e.a.a_2<>(callable));
        a.b.a_2 subscribeScheduler = a.b.g.a_2.a();
        a.b.e.b.b_2.a(subscribeScheduler, "scheduler is null");
        a.b.b_2<Long> subscribedSingle = a.b.f.a_2.a(new a.b.e.e.a.c<>(single, subscribeScheduler));
        a.b.a_2 observeScheduler = a.b.a.b.a_2.a();
        a.b.e.b.b_2.a(observeScheduler, "scheduler is null");
        a.b.f.a_2.a(new a.b.e.e.a.b_2<>(subscribedSingle, observeScheduler))
                .a(
                        (serverTime) ->
                                applySyncTime(syncState, serverTime),
                        (throwable) ->
                                applySyncError(syncState, throwable)
                );
    }
}
