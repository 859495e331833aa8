/*
 * Fills MainActivity's bound views from a source view and wires the two language buttons to its
 * click handlers; unbind undoes both and may run once per binding.
 */
package rs.netset.authenticator;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Simple view binding for the MainActivity
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View langEngView;
    private View langSrbView;


    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Both footer texts are required, so a missing view makes the lookup throw, whereas the
        // language buttons below may be absent.
        target.menu_app_version = Utils.findRequiredViewAsType(source, R.id.menu_app_version, "field 'menu_app_version'", TextView.class);
        target.menu_app_name = Utils.findRequiredViewAsType(source, R.id.menu_app_name, "field 'menu_app_name'", TextView.class);


        // LANGUAGE SETTINGS
        View view = source.findViewById(R.id.langEng);
        target.langEng = Utils.castView(view, R.id.langEng, "field 'langEng'", Button.class);
        // The listener is attached and the view kept only when the button exists, so unbind
        // detaches exactly what was set.
        if (view != null) {
            langEngView = view;
            // The debouncing listener ignores a repeated click that comes right after the first.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public final void doClick(View v) {
                    target.onClickButtonLangEng();
                }
            });
        }

        view = source.findViewById(R.id.langSrb);
        target.langSrb = Utils.castView(view, R.id.langSrb, "field 'langSrb'", Button.class);
        if (view != null) {
            langSrbView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public final void doClick(View v) {
                    target.onClickButtonLangSrb();
                }
            });
        }


    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menu_app_version = null;
        target.menu_app_name = null;
        target.langEng = null;
        target.langSrb = null;

        if (langEngView != null) {
            langEngView.setOnClickListener(null);
            langEngView = null;
        }
        if (langSrbView != null) {
            langSrbView.setOnClickListener(null);
            langSrbView = null;
        }
    }
}
