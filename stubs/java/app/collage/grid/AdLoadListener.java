// Stand-in for an ad service: the callbacks of an ad load.
package app.collage.grid;

public interface AdLoadListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);
}
