// Stand-in for an ad network's SDK (ad service): a plain, empty banner view that loads nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /** No ad is ever loaded here. */
    public void loadAd() {
    }
}
