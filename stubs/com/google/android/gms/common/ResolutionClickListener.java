package com.google.android.gms.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Stand-in for the Play services resolution button's listener: starts the given intent.
 */
public final class ResolutionClickListener implements View.OnClickListener {
    private final Context context;
    private final Intent intent;

    public ResolutionClickListener(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        context.startActivity(intent);
    }
}
