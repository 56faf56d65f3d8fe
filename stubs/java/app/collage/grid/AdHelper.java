// Stand-in for an ad service's interstitial: it never loads an ad, so it never shows one.
package app.collage.grid;

import android.content.Context;

public class AdHelper {

    public AdHelper(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setListener(AdLoadListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
