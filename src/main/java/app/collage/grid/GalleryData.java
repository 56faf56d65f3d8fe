package app.collage.grid;

import android.graphics.Bitmap;

import java.util.ArrayList;

import click.gtphotoeditorlab.R;

/**
 * Process-wide state shared by the picker, the collage and the editor screens.
 */
public class GalleryData {

    /**
     * The picked photos. Every adapter reads its own name, whatever the count, so each name below
     * is the same list.
     */
    public static final ArrayList<GalleryPhoto> photos = new ArrayList<GalleryPhoto>();
    public static final ArrayList<GalleryPhoto> fourPhotos = photos, fivePhotos = photos,
            sixPhotos = photos, sevenPhotos = photos;
    public static final ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
    public static final ArrayList<GalleryItem> sevenItems = items, eightItems = items, nineItems = items;

    /** The photos the last drawn layout cell showed, in slot order. */
    public static final ArrayList<String> selectedUris = new ArrayList<String>();
    public static final ArrayList<String> selectedPaths = new ArrayList<String>();

    /** The editor's working image and its undo history. */
    public static Bitmap currentBitmap;
    public static final ArrayList<Bitmap> bitmapHistory = new ArrayList<Bitmap>();

    /** The last image the editor saved, and its file. */
    public static Bitmap savedBitmap;
    public static String savedPath, lastSavedPath;
    /** Folder under external storage that saved images go to. */
    public static String folderName = "GT Photo Editor";

    public static int[] stickerResources = {R.drawable.sticker_1, R.drawable.sticker_2,
            R.drawable.sticker_3, R.drawable.sticker_4};

    /** Ad placement and unit ids, handed to the ad stand-ins. */
    public static String bannerPlacementId = "banner", interstitialPlacementId = "interstitial",
            bannerAdUnitId = "banner", interstitialAdUnitId = "interstitial";
}
