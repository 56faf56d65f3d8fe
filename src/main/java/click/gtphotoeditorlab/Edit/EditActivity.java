/*
 * Runs the main editing screen. It shows the shared working bitmap from GalleryData in imgMain,
 * layers stickers and text stickers on top as StickerView children of canvasLayout, and tints
 * imgMain through three colour bars. Undo and redo move historyIndex through
 * GalleryData.bitmapHistory and write the chosen entry back to GalleryData.currentBitmap. Blur,
 * square, filter, overlay and flip each open a separate activity and finish this one, so any later
 * instance is rebuilt from GalleryData. Saving deselects stickers, renders canvasLayout into a PNG
 * under external storage, leaves the bitmap and path in GalleryData and opens Fullview_Activity,
 * while an interstitial ad is requested alongside.
 */
package click.gtphotoeditorlab.Edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import click.gtphotoeditorlab.R;
import click.gtphotoeditorlab.Splesh.Fullview_Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;

import app.collage.grid.AdHelper;
import app.collage.grid.AdLoadListener;
import app.collage.grid.AdRequest;
import app.collage.grid.AdSize;
import app.collage.grid.BannerAd;
import app.collage.grid.ColorPicker;
import app.collage.grid.FontAdapter;
import app.collage.grid.GalleryData;
import app.collage.grid.StickerAdapter;
import app.collage.grid.StickerView;

@SuppressWarnings("deprecation")
public class EditActivity extends Activity implements InterstitialAdListener {

    /**
     * imgMain shows the working bitmap; every other ImageView here is a toolbar button whose click
     * listener is set in onCreate.
     */
    ImageView imgMain, imgBlur,imgFilter, imgSquare, imgOverlay, imgEmoji, imgText, imgAdjust,imgFlip,imgUndo,imgRedo;
    ImageView saveButton;

    SeekBar redBar, greenBar, blueBar;
    EditText textInput;
    Gallery stickerGallery;
    RelativeLayout canvasLayout;
    /**
     * Sticker ids start at 100 and go up by one per sticker, so each sticker added in this
     * instance gets a distinct id.
     */
    private int nextViewId = 100;
    private ImageView colorButton;
    /**
     * Colour of the next text sticker and of the dialog's input text; showColorPicker updates it,
     * and it persists between dialogs for the life of this instance.
     */
    private int textColor = Color.BLUE;
    /**
     * Cursor into GalleryData.bitmapHistory, ranging from 0 to size. onCreate sets it to size.
     * Undo decrements before reading; redo increments before reading.
     */
    int historyIndex;
    /**
     * Asset font files. FontAdapter is built over this same array, so a grid position picked in
     * the text dialog indexes straight into it in addTextSticker.
     */
    String fonts[] = {"f.ttf", "d.TTF", "i.TTF", "a.ttf",
            "b.ttf", "e.TTF", "g.TTF", "h.TTF", "c.ttf", "j.TTF",
            "k.TTF", "n.OTF", "o.TTF", "l.TTF", "m.TTF"};

    /**
     * All three colour bars share this listener. Any progress change, whether from the user or
     * from code, rebuilds the filter from all three bars at once.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

            applyColorFilter(imgMain);
        }
    };

    /**
     * Renders a view into a new ARGB_8888 bitmap of its current size, painting its background
     * first, or white when it has none. A view not yet laid out has width or height 0, and
     * Bitmap.createBitmap then throws IllegalArgumentException, which the general catch in
     * saveImage handles.
     */
    public static Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(c);
        else
            c.drawColor(Color.WHITE);
        v.draw(c);
        return b;
    }

    /**
     * Scales each colour channel by its bar's progress divided by 255 and leaves alpha untouched.
     * For example, with red at 128, green at 255 and blue at 0, a pixel (200,100,50) draws as
     * about (100,100,0). Only the view's drawing is tinted, not its bitmap, but captureView still
     * includes the tint because drawing the view applies the filter.
     */
    private void applyColorFilter(ImageView imageView) {

        float[] mat = new float[]{
                redBar.getProgress() / 255f, 0, 0, 0, 0,
                0, greenBar.getProgress() / 255f, 0, 0, 0,
                0, 0, blueBar.getProgress() / 255f, 0, 0,
                0, 0, 0, 1, 0};
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(mat);
        imageView.setColorFilter(filter);
    }

    /**
     * Draws the text at size 100 in the chosen font and colour into a bitmap sized to fit it, then
     * adds it as a new StickerView in canvasLayout. The drawable is set through
     * StickerView.stickerImage right after the new StickerView is constructed and before it is
     * added to the layout.
     */
    private void addTextSticker(String text, int position) {
        try {
            Typeface typeface = Typeface.createFromAsset(getAssets(), fonts[position]);
            Paint paint = new Paint();
            paint.setTextSize(100);
            paint.setTypeface(typeface);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(textColor);

            // The baseline sits at the negated ascent, rounded, so the tallest glyphs start at the
            // top edge; the height adds the descent plus 50 spare pixels. With an ascent of -92.8
            // and a descent of 24.4, the baseline is 93 and the height is 167.
            float baseline = (int) (-paint.ascent() + 0.5f);
            // The width is the measured text advance rounded to the nearest pixel. An empty string
            // would give 0 and make createBitmap throw; the dialog keeps empty text from reaching
            // this point.
            int width = (int) (paint.measureText(text) + 0.5f);
            int height = (int) (baseline + paint.descent() + 50f);
            Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(image);
            canvas.drawText(text, 0, baseline, paint);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), image);

            StickerView sv = new StickerView(EditActivity.this);
            StickerView.stickerImage.setImageDrawable(drawable);
            canvasLayout.addView(sv);
            sv.setId(nextViewId++);
            // Tapping any text sticker deselects every sticker in canvasLayout, including this
            // one.
            sv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearStickerSelection();
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Starts an interstitial ad request, then flattens canvasLayout into a PNG file and opens
     * Fullview_Activity. The ad is shown at once if it is already loaded, or later from
     * onAdLoaded; the save does not wait for it.
     */
    private void saveImage() {
        // creating ad helper instance
        final AdHelper adHelper = new AdHelper(this);
        // setting ad unit id
        adHelper.setAdUnitId(GalleryData.interstitialAdUnitId);
        // building an ad request
        AdRequest request = new AdRequest.Builder()
                .addTestDevice(AdRequest.TEST_DEVICE)
                .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                .build();
        // loading ad
        adHelper.loadAd(request);
        if (adHelper.isLoaded()) {
            // showing ad
            adHelper.show();
        }
        // setting ad listener
        adHelper.setListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                if (adHelper.isLoaded()) {
                    // showing ad
                    adHelper.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }
        });

        try {
            // Deselecting before the capture means every sticker appears in the saved bitmap in
            // its deselected state.
            clearStickerSelection();
            Bitmap b = captureView(canvasLayout);
            // The bitmap and path are left in GalleryData; the intent that opens Fullview_Activity
            // carries no extras.
            GalleryData.savedBitmap = b;
            String storageRoot = Environment.getExternalStorageDirectory().toString();
            File saveDir = new File(storageRoot + "/" + GalleryData.folderName);
            // If the folder cannot be created, the failure appears when the stream below is opened
            // and ends in the inner catch.
            saveDir.mkdirs();
            // The current time in milliseconds makes each save a new file, named "GT Photo
            // <millis>.png".
            File file = new File(saveDir, "GT Photo " + System.currentTimeMillis() + ".png");
            GalleryData.lastSavedPath = GalleryData.savedPath = file.getPath();

            // A name built from milliseconds rarely collides; if the file does exist, it is
            // replaced.
            if (file.exists()) file.delete();
            try {
                if (!file.exists()) file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so the quality argument 10 does not lower the image quality.
                b.compress(Bitmap.CompressFormat.PNG, 10, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
                // Returning here skips the media scan and Fullview_Activity, while
                // GalleryData.savedPath already points at a file that may be missing or
                // incomplete.
                return;
            }
            // The media scanner broadcast lets gallery apps index the new file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(GalleryData.savedPath));
            intent.setData(contentUri);
            sendBroadcast(intent);
            startActivity(new Intent(getApplicationContext(), Fullview_Activity.class));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Log.e("Memory exceptions", "exceptions" + e);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("exceptions", "exceptions" + e);
        }
    }

    /**
     * Opens a translucent dialog with a text box, a colour button and a font grid; picking a font
     * creates the text sticker and closes the dialog. textInput and colorButton are kept in fields
     * because the showColorPicker callback recolours textInput later.
     */
    private void showTextDialog() {
        try {
            final Dialog dialog = new Dialog(EditActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.text_tab_text_dialog);

            textInput = (EditText) dialog.findViewById(R.id.edtText);
            colorButton = (ImageView) dialog.findViewById(R.id.bcolor);
            // The input starts in the current textColor, so typed text appears in the colour the
            // sticker will use.
            textInput.setTextColor(textColor);
            colorButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showColorPicker();
                }
            });

            FontAdapter fontAdapter = new FontAdapter(this,
                    fonts);
            GridView fontGrid = (GridView) dialog.findViewById(R.id.list);
            fontGrid.setAdapter(fontAdapter);
            fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Empty text only shows a toast. The dialog is cancelled either way, so the
                    // user must reopen it to try again.
                    if (textInput.getText().toString().equals("")) {
                        Toast.makeText(EditActivity.this, "Add Text", Toast.LENGTH_SHORT).show();
                    } else {
                        addTextSticker(textInput.getText().toString(), position);
                    }
                    dialog.cancel();
                }
            });
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Fills the sticker strip from GalleryData.stickerResources, and the clicked position indexes
     * that same array. Each call installs a new adapter and listener, and every tap adds another
     * sticker with the next id.
     */
    private void showStickerGallery() {
        StickerAdapter stickerAdapter = new StickerAdapter(EditActivity.this, GalleryData.stickerResources);
        stickerGallery.setAdapter(stickerAdapter);
        stickerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StickerView sv = new StickerView(EditActivity.this);
                StickerView.stickerImage.setImageResource(GalleryData.stickerResources[position]);
                canvasLayout.addView(sv);
                sv.setId(nextViewId++);
                // Tapping a placed sticker deselects all stickers and also hides the strip.
                sv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clearStickerSelection();
                        stickerGallery.setVisibility(View.GONE);
                    }
                });
            }
        });
    }


    /**
     * Returns true while the active network is connected or connecting. getActiveNetworkInfo
     * returns null when no network is active, which counts as offline. onCreate uses this only to
     * decide whether to show the banner.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Builds the screen from shared state: it shows GalleryData.currentBitmap and starts
     * historyIndex at the history size. Views are looked up before any listener that uses them is
     * attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        if (isNetworkAvailable()) {
            BannerAd adView = new BannerAd(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(GalleryData.bannerAdUnitId);
            ((RelativeLayout) findViewById(R.id.adView)).addView(adView);
            // building an ad request
            AdRequest request = new AdRequest.Builder().build();
            // loading ad
            adView.loadAd(request);
        } else {
            (findViewById(R.id.adView)).setVisibility(View.GONE);
        }

        imgUndo = (ImageView) findViewById(R.id.imgundo);
        imgRedo = (ImageView) findViewById(R.id.imgredo);
        imgMain = (ImageView) findViewById(R.id.imgmain);
        imgBlur = (ImageView) findViewById(R.id.imgblur);
        imgSquare = (ImageView) findViewById(R.id.imgsquare);
        imgFilter = (ImageView) findViewById(R.id.imgfilter);
        imgOverlay = (ImageView) findViewById(R.id.imgoverlay);
        imgEmoji = (ImageView) findViewById(R.id.imgemogy);
        imgText = (ImageView) findViewById(R.id.imgtext);
        imgAdjust = (ImageView) findViewById(R.id.imgadj);
        saveButton = (ImageView) findViewById(R.id.ivsave);
        imgFlip = (ImageView) findViewById(R.id.imgflip);
        redBar = (SeekBar) findViewById(R.id.redbar);
        greenBar = (SeekBar) findViewById(R.id.greenbar);
        blueBar = (SeekBar) findViewById(R.id.bluebar);
        redBar.setOnSeekBarChangeListener(seekBarListener);
        greenBar.setOnSeekBarChangeListener(seekBarListener);
        blueBar.setOnSeekBarChangeListener(seekBarListener);
        // Applies the tint once, using the bars' starting progress, before any bar is moved.
        applyColorFilter(imgMain);
        stickerGallery = (Gallery) findViewById(R.id.gview);
        canvasLayout = (RelativeLayout) findViewById(R.id.relMain);

        imgMain.setImageBitmap(GalleryData.currentBitmap);

        // With three entries, historyIndex starts at 3. The first undo moves it to 2 and shows
        // entry 2; redo stays inactive until an undo has happened, because 3 is not below 2.
        historyIndex = GalleryData.bitmapHistory.size();


        imgUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Undo stops once entry 0 is shown: from 1 it moves to 0, and further taps do
                // nothing. An empty history leaves the index at 0, so undo is inactive.
                if (GalleryData.bitmapHistory.size() > 0 && historyIndex != 0) {
                    historyIndex--;
                    // Click handlers already run on the UI thread, so runOnUiThread runs the
                    // Runnable at once.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            imgMain.invalidate();
                            imgMain.setImageBitmap(GalleryData.bitmapHistory.get(historyIndex));
                            // Writing the entry back to currentBitmap makes the next tool screen
                            // start from the undone image.
                            GalleryData.currentBitmap = GalleryData.bitmapHistory.get(historyIndex);
                            Log.e("Image Id::---", "" + historyIndex);
                        }
                    });
                }
            }
        });

        imgRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redo moves to the next entry and shows it. From index 1 of 3, it moves to 2
                // and shows entry 2; it stops at the last entry.
                if (GalleryData.bitmapHistory.size() > 0 && historyIndex < GalleryData.bitmapHistory.size() - 1) {
                    historyIndex++;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            imgMain.invalidate();
                            imgMain.setImageBitmap(GalleryData.bitmapHistory.get(historyIndex));
                            GalleryData.currentBitmap = GalleryData.bitmapHistory.get(historyIndex);
                            Log.e("Image Id::---", "" + historyIndex);
                        }
                    });
                }
            }
        });

        // Finishing here discards this instance's stickers and the imgMain tint, since neither is
        // written into GalleryData; the same holds for every tool button that finishes this
        // activity.
        imgBlur.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                stickerGallery.setVisibility(View.GONE);
                redBar.setVisibility(View.GONE);
                greenBar.setVisibility(View.GONE);
                blueBar.setVisibility(View.GONE);
                Intent intent = new Intent(EditActivity.this, BlurActivity.class);
                startActivity(intent);
                finish();
            }
        });

        imgSquare.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                stickerGallery.setVisibility(View.GONE);
                redBar.setVisibility(View.GONE);
                greenBar.setVisibility(View.GONE);
                blueBar.setVisibility(View.GONE);
                Intent intent = new Intent(EditActivity.this, SquareActivity.class);
                startActivity(intent);
                finish();

            }
        });

        imgFilter.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                stickerGallery.setVisibility(View.GONE);
                redBar.setVisibility(View.GONE);
                greenBar.setVisibility(View.GONE);
                blueBar.setVisibility(View.GONE);
                Intent intent = new Intent(EditActivity.this, FilterActivity.class);
                startActivity(intent);
                finish();

            }
        });

        imgOverlay.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                stickerGallery.setVisibility(View.GONE);
                redBar.setVisibility(View.GONE);
                greenBar.setVisibility(View.GONE);
                blueBar.setVisibility(View.GONE);
                Intent intent = new Intent(EditActivity.this, OverlayActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Adjust only reveals the bars; the tint changes as they are moved.
        imgAdjust.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                stickerGallery.setVisibility(View.GONE);
                redBar.setVisibility(View.VISIBLE);
                greenBar.setVisibility(View.VISIBLE);
                blueBar.setVisibility(View.VISIBLE);

            }
        });

        // Shows the sticker strip and rebuilds its adapter on every tap.
        imgEmoji.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                redBar.setVisibility(View.GONE);
                greenBar.setVisibility(View.GONE);
                blueBar.setVisibility(View.GONE);
                stickerGallery.setVisibility(View.VISIBLE);
                showStickerGallery();
            }
        });

        // Deselects stickers before opening the text dialog.
        imgText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                stickerGallery.setVisibility(View.GONE);
                redBar.setVisibility(View.GONE);
                greenBar.setVisibility(View.GONE);
                blueBar.setVisibility(View.GONE);
                clearStickerSelection();
                showTextDialog();
            }
        });

        imgFlip.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                stickerGallery.setVisibility(View.GONE);
                redBar.setVisibility(View.GONE);
                greenBar.setVisibility(View.GONE);
                blueBar.setVisibility(View.GONE);
                Intent intent = new Intent(EditActivity.this, FliipActivity.class);
                startActivity(intent);
                finish();

            }
        });

        saveButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                clearStickerSelection();
                saveImage();
            }
        });

    }

    /**
     * Opens a picker starting at textColor. A chosen colour recolours the dialog's textInput and
     * becomes the colour of the next text sticker, so textInput must already have been set by
     * showTextDialog, whose colour button is the caller shown.
     */
    public void showColorPicker() {
        try {
            ColorPicker cp = new ColorPicker(EditActivity.this, textColor, new ColorPicker.OnColorChangedListener() {
                @Override
                public void onCancel(ColorPicker dialog) {

                }

                @Override
                public void onColorChanged(ColorPicker dialog, int color) {
                    textInput.setTextColor(color);
                    textColor = color;
                }
            });
            cp.show();
        } catch (Exception e) {

        }
    }

    /**
     * Looks only at direct children of canvasLayout and deselects those that are StickerViews;
     * imgMain and any other children are skipped.
     */
    public void clearStickerSelection() {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {
            if (canvasLayout.getChildAt(i) instanceof StickerView) {
                ((StickerView) canvasLayout.getChildAt(i)).deselect();
            }
        }
    }

    private InterstitialAd interstitialAd;

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * Shows interstitialAd when the field is set and the ad reports that it has loaded.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }


    /**
     * Replaces the default back handling: the shared working bitmap is cleared before finishing,
     * so any screen that reads GalleryData.currentBitmap afterwards sees null.
     */
    @Override
    public void onBackPressed() {
        GalleryData.currentBitmap = null;
        finish();
    }

}
