package rs.netset.authenticator.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

import rs.netset.authenticator.R;
import rs.netset.authenticator.b.BaseFragment;

public final class AboutFragment extends BaseFragment {

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        d(R.string.about_title);
        O();
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public final void o() {
        Objects.requireNonNull(AppServices.c().a()).c();
        super.o();
    }

    @Override
    public final void p() {
        Objects.requireNonNull(AppServices.c().a()).d();
        super.p();
    }
}
