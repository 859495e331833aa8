package rs.netset.authenticator;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

/**
 * Simple view binding for the MainActivity
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View langEngView;
    private View langSrbView;


    /**
     * Binds the two info texts from source and connects both language buttons to the activity's
     * click handlers.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.menu_app_version = b_2.b(source, R.id.menu_app_version, "field 'menu_app_version'", TextView.class);
        target.menu_app_name = b_2.b(source, R.id.menu_app_name, "field 'menu_app_name'", TextView.class);


        // LANGUAGE SETTINGS
        View view = source.findViewById(R.id.langEng);
        target.langEng = b_2.c(view, R.id.langEng, "field 'langEng'", Button.class);
        // The language buttons are optional. If the layout has no such view, no listener is set
        // and the click handler is never called.
        if (view != null) {
            langEngView = view;
            view.setOnClickListener(new butterknife.a.a_2() {
                @Override
                public final void a() {
                    target.onClickButtonLangEng();
                }
            });
        }

        view = source.findViewById(R.id.langSrb);
        target.langSrb = b_2.c(view, R.id.langSrb, "field 'langSrb'", Button.class);
        if (view != null) {
            langSrbView = view;
            view.setOnClickListener(new butterknife.a.a_2() {
                @Override
                public final void a() {
                    target.onClickButtonLangSrb();
                }
            });
        }


    }
}
