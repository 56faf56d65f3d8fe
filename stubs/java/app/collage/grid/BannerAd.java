// Stand-in for an ad service's banner: a plain, empty view that loads nothing.
package app.collage.grid;

import android.content.Context;
import android.view.View;

public class BannerAd extends View {

    public BannerAd(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
