/*
 * Assigns MainFragment's buttons, code texts, progress circle and NTP dialog controls from
 * whichever view it is given, and routes four buttons' clicks to the fragment's handlers.
 * MainFragment binds against its root view and, while the NTP dialog is open, against that dialog,
 * then against its root again after closing it, so most lookups here tolerate a view that is not
 * found. unbind clears each field and detaches each listener it set, and can run once per binding.
 */
package rs.netset.authenticator;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Simple view binding for the fragment
 */
public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    private View scanQrCodeView;
    private View generateNextCodeView;
    private View ntpCancelView;
    private View ntpConfirmView;

    public MainFragment_ViewBinding(MainFragment target, View source) {

        this.target = target;


        View view = source.findViewById(R.id.buttonScanQRCode);
        target.buttonScanQRCode  = Utils.castView(view, R.id.buttonScanQRCode, "field 'buttonScanQRCode'", Button.class);
        // The listener is set only if the button is found in this source; the kept reference is
        // what unbind later detaches.
        if (view != null) {
            scanQrCodeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public final void doClick(View v) {
                    target.onClickButtonGetCode();
                }
            });
        }

        view = source.findViewById(R.id.buttonGenerateNextCode);
        target.buttonGenerateNextCode  = Utils.castView(view, R.id.buttonGenerateNextCode, "field 'buttonGenerateNextCode'", Button.class);
        if (view != null) {
            generateNextCodeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public final void doClick(View v) {
                    target.onClickGenerateNextCodeHOTP();
                }
            });
        }

        // Looked up optionally, so binding does not fail when the source lacks them; the
        // fragment's once-a-second update asserts textViewCode, textViewCodeLabel and mCircleView
        // before using them.
        target.textViewCode = Utils.findOptionalViewAsType(source, R.id.textViewCode, "field 'textViewCode'", TextView.class);
        target.textViewCodeLabel = Utils.findOptionalViewAsType(source, R.id.textViewCodeLabel, "field 'textViewCodeLabel'", TextView.class);
        target.mCircleView = Utils.findOptionalViewAsType(source, R.id.circleView, "field 'mCircleView'", CircleProgressView.class);


        // NTP DIALOG
        target.spinnerNtpServer = Utils.findOptionalViewAsType(source, R.id.spinnerNtpServer, "field 'spinnerNtpServer'", Spinner.class);

        view = source.findViewById(R.id.buttonChooseNtpCancel);
        target.buttonChooseNtpCancel = Utils.castView(view, R.id.buttonChooseNtpCancel, "field 'buttonChooseNtpCancel'", Button.class);
        // Cancel dismisses the NTP dialog and rebinds the fragment to its root view.
        if (view != null) {
            ntpCancelView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public final void doClick(View v) {
                    target.cancelNtpServerDialog();
                }
            });
        }

        view = source.findViewById(R.id.buttonChooseNtpConfirm);
        target.buttonChooseNtpConfirm = Utils.castView(view, R.id.buttonChooseNtpConfirm, "field 'buttonChooseNtpConfirm'", Button.class);
        // Confirm starts a time sync with the server at the spinner's selected position.
        if (view != null) {
            ntpConfirmView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public final void doClick(View v) {
                    target.confirmNtpServer();
                }
            });
        }

    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field so the fragment keeps no views from this source after unbinding.
        target.buttonScanQRCode = null;
        target.buttonGenerateNextCode = null;
        target.textViewCode = null;
        target.textViewCodeLabel = null;
        target.mCircleView = null;
        target.spinnerNtpServer = null;
        target.buttonChooseNtpCancel = null;
        target.buttonChooseNtpConfirm = null;

        // Removing the listeners stops these views from calling into the fragment once it is
        // unbound.
        if (scanQrCodeView != null) {
            scanQrCodeView.setOnClickListener(null);
            scanQrCodeView = null;
        }
        if (generateNextCodeView != null) {
            generateNextCodeView.setOnClickListener(null);
            generateNextCodeView = null;
        }
        if (ntpCancelView != null) {
            ntpCancelView.setOnClickListener(null);
            ntpCancelView = null;
        }
        if (ntpConfirmView != null) {
            ntpConfirmView.setOnClickListener(null);
            ntpConfirmView = null;
        }
    }
}
