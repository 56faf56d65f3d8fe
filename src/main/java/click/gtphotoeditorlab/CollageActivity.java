/*
 * Builds and edits a photo collage from the image paths passed in the launching intent, then hands
 * the rendered result to EditActivity. loadImages decodes the images on a background thread and
 * then creates one cell per row from CollageUtils.computeCells; pattern, ratio, margin, crop,
 * flip, rotate, swap, add and remove all change shared state and re-run that geometry through
 * rebuildLayout, the pattern picker or a full reload. Six lists are kept in step by slot index:
 * uris, bitmaps, originalBitmaps, cells, cellFrames and images, with selectedIndex naming the slot
 * the cell buttons act on. dispatchTouchEvent maps each touch into collage coordinates and decides
 * whether it selects a sticker, selects a cell or completes a swap. Saving captures inLayout's
 * drawing cache into GalleryData and opens EditActivity, and may also load and show an
 * interstitial ad.
 */
package click.gtphotoeditorlab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import click.gtphotoeditorlab.Edit.EditActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.collage.grid.BaseCompatActivity;
import app.collage.grid.ImageCache;
import app.collage.grid.CollageImageLoader;
import app.collage.grid.TutorialOverlay;
import app.collage.grid.CellImageView;
import app.collage.grid.ZoomAttacher;
import app.collage.grid.ColorPickerDialog;
import app.collage.grid.CollageShapes;
import app.collage.grid.GalleryData;
import app.collage.grid.LayoutUtils;
import app.collage.grid.CellFrame;
import app.collage.grid.StickerView;
import app.collage.grid.CollageUtils;
import app.collage.grid.OneImageGridAdapter;
import app.collage.grid.TwoImageGridAdapter;
import app.collage.grid.ThreeImageGridAdapter;
import app.collage.grid.FourImageGridAdapter;
import app.collage.grid.FiveImageGridAdapter;
import app.collage.grid.SixImageGridAdapter;
import app.collage.grid.SevenImageGridAdapter;
import app.collage.grid.EightImageAdapter;
import app.collage.grid.NineImageAdapter;

public class CollageActivity extends BaseCompatActivity implements View.OnTouchListener, InterstitialAdListener
{

	ImageView actionsBtn, collagePatternsBtn, backgroundBtn, ratioBtn, flipHorBtn, flipVerBtn, rotateBtn, cropBtn, swapBtn, layoutRemoveBtn, textColorBtn, textMinusBtn, textPlusBtn, textRemoveBtn, backView;
	TextView ratio11Btn, ratio43Btn, ratio169Btn, ratio34Btn, ratio916Btn;
	public RelativeLayout rootLayout;
	public RelativeLayout inLayout;
	/**
	 * Static so that the static hideControls, hideView and showView helpers can reach the panels;
	 * they are assigned in initViews, so hideControls must not run before it.
	 */
	static ViewGroup filtersContainer;
	static ViewGroup patternsNav, layoutsSlidersBar, ratioBar, layoutBar, swapBar, backgroundNav, textNav, fontsNav, filtersBar, overlayBar;
	LinearLayout backgroundLayout, fontsLayout;
	/**
	 * The text view that the text size buttons and colour picker targets 2 and 3 act on; each of
	 * those call sites catches the NullPointerException raised while it is null.
	 */
	static TextView textTarget;
	/**
	 * Static and shared by every instance of this activity; the panel buttons and a cell selection
	 * set it back to true, and the first tap on a cell then sets it to false.
	 */
	static boolean clearOnNextTap = true;
	LinearLayout.LayoutParams thumbParams, bgThumbParams;
	/**
	 * density is the display density cut to an int, so a factor of 2.75 becomes 2; it scales the
	 * thumbnail padding and margins. photoRes, photoSize and photoQuality are parsed from
	 * preference strings in initViews.
	 */
	int statusBarHeight, actionBarHeight, marginValue, photoRes, photoSize, layoutMargin, loadStep, density, selectedIndex, photoQuality, position;
	/**
	 * screenSize is set equal to screenWidth and is the side of the square collage area. A bgColor
	 * of 0 means no colour has been picked yet, so the picker opens on white.
	 */
	private int screenSize, screenHeight, screenWidth, bgColor;
	Context appContext;
	boolean saveOnShare, suggestedColor, swapMode;
	String photoType;
	/**
	 * Asset file names under "backgrounds", filled in by loadBackgrounds; it stays empty if
	 * listing the folder fails.
	 */
	String[] backgrounds = new String[]
	{ };
	/**
	 * Ensures loadBackgrounds runs only on the first press of the background button, so the
	 * thumbnails are not added twice.
	 */
	Boolean backgroundsLoaded = false;
	String[] patternNames;
	HorizontalListView gallery;
	CollageImageLoader imageLoader;
	ImageCache cacheA, cacheB;
	/**
	 * A 1-based pattern number passed to computeCells; the pattern gallery sets it to the tapped
	 * position plus one.
	 */
	int patternIndex = 1;
	Float textSize;
	String TAG = "collage_activity";
	/**
	 * bitmaps and originalBitmaps are filled with the same Bitmap objects at load, and every flip,
	 * rotate, crop and swap is applied to both; cell views are always built from originalBitmaps.
	 */
	private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private ArrayList<Bitmap> originalBitmaps = new ArrayList<Bitmap>();
	ZoomAttacher imageScaler;

	/**
	 * Parallel by slot: cells.get(p) holds cellFrames.get(p), which holds images.get(p). Code that
	 * rebuilds the layout indexes all three with the same p.
	 */
	ArrayList<RelativeLayout> cells = new ArrayList<RelativeLayout>();
	ArrayList<CellImageView> images = new ArrayList<CellImageView>();
	ArrayList<CellFrame> cellFrames = new ArrayList<CellFrame>();
	List<StickerView> stickers = new ArrayList<StickerView>();
	ArrayList<TextView> textViews = new ArrayList<TextView>();
	int maxCount = 10;
	/**
	 * Pixel size of the collage area that is handed to computeCells; the ratio buttons, the outer
	 * margin slider and the add and remove paths change it.
	 */
	private int rootWidth, rootHeight;
    private ArrayList<String> uris = new ArrayList<String>();
	/**
	 * Fractions of screenSize used by the current aspect ratio, such as heightRatio 0.75 for 4:3.
	 */
	float widthRatio = 1f, heightRatio = 1f;
	float ratioDisplay = 1f;
	int mode = 0;
	private InterstitialAd interstitialAd;
	private ProgressDialog progressDialog;

	/**
	 * Decodes every uri into both bitmap lists on a worker thread, then builds the cell views on
	 * the UI thread. With reload false the uris come from the intent extra "uris_list"; with
	 * reload true the current list is kept. Callers must first clear the view lists and inLayout,
	 * because cells are appended rather than replaced.
	 */
	private void loadImages(final LinearLayout.LayoutParams params, final boolean reload)
	{
		loadStep = 1;
		new AsyncTask<Void, Void, Void>()
		{
			@Override
			protected void onPreExecute()
			{
				// showProgress creates a new dialog on each call; onPostExecute dismisses it once
				// the cells are in place.
				showProgress();
			}

			@Override
			protected Void doInBackground(Void... params)
			{
				originalBitmaps.clear();
				bitmaps.clear();
				if (!reload)
					uris = getIntent().getExtras().getStringArrayList("uris_list");
				Log.i(TAG, "uris size:" + uris.size());

				try
				{
					// Lists the assets in a folder named after the image count, for example
					// "patterns/3" for three images; on IOException patternNames keeps its
					// previous value.
					patternNames = getAssets().list("patterns/" + uris.size());
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}

				for (String uri : uris)
				{
					Bitmap b = ImageLoader.getInstance().loadImageSync("file:///" + uri);

					String[] projection =
					{ MediaStore.Images.ImageColumns.ORIENTATION };
					// Asks the media provider for the stored orientation; when there is no cursor
					// or no first row, orientation stays 0.
					Cursor cursor = managedQuery(Uri.parse(uri), projection, null, null, null);
					int orientation = 0;
					if (cursor != null)
					{
						if (cursor.moveToFirst())
						{
							orientation = cursor.getInt(cursor.getColumnIndex(projection[0]));
						}
					}

					// Only a zero or missing orientation leads to CollageUtils.handleOrientation
					// being called for this uri; the bitmap decoded above is used as it is in
					// either case.
					if (orientation == 0)
					{
						CollageUtils.handleOrientation(appContext, uri);
					}

					// An identity matrix over the full area keeps the width, height and
					// orientation as loaded.
					Matrix matrix = new Matrix();
					b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
					Log.d("bitmap..", b.toString());
					// The same Bitmap object goes into both lists, so the slots match one to one
					// from the start.
					bitmaps.add(b);
					originalBitmaps.add(b);

				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result)
			{
				// Each row from computeCells holds the left, top, right and bottom margins at 0 to
				// 3, width and height at 4 and 5, and a shape code at 6. When the shape code is 4,
				// an index into CollageShapes.shapes sits at 7. Here the pattern is the launching
				// position plus one, which onCreate also gives patternIndex; later rebuilds use
				// patternIndex.
				ArrayList<ArrayList<Object>> cellRows = CollageUtils.computeCells(rootWidth, rootHeight, uris.size(), position+1, layoutMargin);

				// Each row becomes one cell; originalBitmaps.get(p) needs at least as many bitmaps
				// as computeCells returns rows.
				for (int p = 0; p < cellRows.size(); p++)
				{
					Log.i(TAG, "cellRows size: " + cellRows.size());
					int w = (Integer) cellRows.get(p).get(4);
					int h = (Integer) cellRows.get(p).get(5);
					RelativeLayout cell = new RelativeLayout(CollageActivity.this);
					RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(w, h);
					cellParams.setMargins((Integer) cellRows.get(p).get(0), (Integer) cellRows.get(p).get(1), (Integer) cellRows.get(p).get(2), (Integer) cellRows.get(p).get(3));
					cell.setLayoutParams(cellParams);
					// A fixed 5 px inset on each side, later replaced by the layouts margin
					// slider's value.
					cell.setPadding(5, 5, 5, 5);
					CellFrame cellFrame = new CellFrame(CollageActivity.this);
					RelativeLayout.LayoutParams cellFrameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					cellFrameParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					cellFrame.setLayoutParams(cellFrameParams);
					cellFrame.setClipChildren(false);
					int shape = (Integer) cellRows.get(p).get(6);
					if(shape == CollageUtils.SHAPE_MASK)
					{
						cellFrame.setShape(CollageShapes.shapes[(Integer) cellRows.get(p).get(7)]);
					}

					CellImageView imageView = new CellImageView(CollageActivity.this);
					// A new ZoomAttacher is made for every image; the imageScaler field keeps only
					// the last one created.
					imageScaler = new ZoomAttacher(imageView);
					imageScaler.setScaleType(ImageView.ScaleType.CENTER_CROP);
					RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					imageView.setLayoutParams(imageParams);
					
					imageView.setImageBitmap(originalBitmaps.get(p));
					
					cellFrame.addView(imageView);
					cell.addView(cellFrame);
					inLayout.addView(cell);
					cells.add(cell);
					cellFrames.add(cellFrame);
					images.add(imageView);

				}
				// With exactly two images left after loading, the remove button is hidden.
				if (uris.size() == 2)
				{
					layoutRemoveBtn.setVisibility(View.GONE);
				}
				// Stickers are already children of inLayout, so they are raised again to draw
				// above the newly added cells.
				for (StickerView sticker : stickers)
				{
					sticker.bringToFront();
				}
				// Swaps in the pattern thumbnail adapter that matches the new image count.
				updateAdapter();
				hideProgress();
			}

		}.execute();
	}

	/**
	 * Fades out all nine tool panels. Callers usually follow it with showView on the one panel
	 * they want.
	 */
	public static void hideControls()
	{
		hideView(patternsNav);
		hideView(layoutsSlidersBar);
		hideView(ratioBar);
		hideView(layoutBar);
		hideView(swapBar);
		hideView(filtersBar);
		hideView(backgroundNav);
		hideView(textNav);
		hideView(fontsNav);
	}

	/**
	 * Fades alpha to 0 over 100 ms and sets INVISIBLE only when the animation ends, so the panel
	 * still takes up layout space.
	 */
	public static void hideView(final View view)
	{
		view.animate().alpha(0).setDuration(100).setListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				super.onAnimationEnd(animation);
				view.setVisibility(View.INVISIBLE);
			}
		});
	};

	/**
	 * Looks up the system dimension "status_bar_height" by name; returns 0 when the resource id is
	 * not found.
	 */
	private int getStatusBarHeight()
	{
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
		{
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Cell selection is shown through the frame's focusable flag, so clearing it unmarks every
	 * cell.
	 */
	private void clearCellSelection()
	{
		for(CellFrame element : cellFrames)
		{
			element.setFocusable(false);
		}		
	}

	/**
	 * Recomputes cell geometry for the current rootWidth, rootHeight, patternIndex and
	 * layoutMargin and reattaches the existing frames. The cell lists must already hold an entry
	 * for every computed row. Shape masks set at load or by the pattern picker are left as they are.
	 */
	private void rebuildLayout()
	{
		Log.i(TAG, "uris size:" + uris.size());

		// Both lists are indexed by p, so cells, cellFrames and images must have at least
		// cellRows.size() entries, or get(p) throws.
		LayoutUtils.updateViewTree(rootLayout, true);
		ArrayList<ArrayList<Object>> cellRows = CollageUtils.computeCells(rootWidth, rootHeight, uris.size(), patternIndex, layoutMargin);

		for (int p = 0; p < cellRows.size(); p++)
		{
			// The image and frame are detached before new layout params are set, then re-added
			// below in the same nesting.
			cellFrames.get(p).removeView(images.get(p));
			cells.get(p).removeView(cellFrames.get(p));
			RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams((Integer) cellRows.get(p).get(4), (Integer) cellRows.get(p).get(5));
			cellParams.setMargins((Integer) cellRows.get(p).get(0), (Integer) cellRows.get(p).get(1), (Integer) cellRows.get(p).get(2), (Integer) cellRows.get(p).get(3));
			cells.get(p).setLayoutParams(cellParams);

			RelativeLayout.LayoutParams cellFrameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			cellFrameParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			cellFrames.get(p).setLayoutParams(cellFrameParams);
		
			// A fresh CellImageView and ZoomAttacher replace the old ones at this slot, so the
			// previous pan and zoom do not carry over to the redrawn cell.
			CellImageView imageView = new CellImageView(CollageActivity.this);
			imageScaler = new ZoomAttacher(imageView);
			imageScaler.setScaleType(ImageView.ScaleType.CENTER_CROP);
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			imageView.setLayoutParams(imageParams);
			imageView.setImageBitmap(originalBitmaps.get(p));
			images.set(p, imageView);

			cellFrames.get(p).addView(imageView);
			cells.get(p).addView(cellFrames.get(p));
			images.get(p).invalidate();
			cellFrames.get(p).invalidate();
			cells.get(p).invalidate();
		}
	}

	/**
	 * Lists the background assets on a worker thread, then adds a "none" thumbnail, a colour
	 * picker thumbnail and one thumbnail per asset to backgroundLayout. Each tap clears the
	 * highlight on every thumbnail and puts a border on the tapped one.
	 */
	private void loadBackgrounds()
	{
		new AsyncTask<Void, Void, Void>()
		{
			@Override
			protected void onPreExecute()
			{
				showProgress();
			}

			@Override
			protected Void doInBackground(Void... params)
			{
				try
				{
					backgrounds = getAssets().list("backgrounds");
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result)
			{
				ImageView none = new ImageView(CollageActivity.this);
				none.setBackgroundColor(Color.TRANSPARENT);
				none.setLayoutParams(bgThumbParams);
				none.setPadding(5 * density, 5 * density, 5 * density, 5 * density);
				none.setImageResource(R.drawable.no_border);
				none.setOnClickListener(new View.OnClickListener()
				{
					@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					@Override
					public void onClick(View v)
					{
						// The "none" choice removes any image from backView and paints it plain
						// white.
						backView.setImageBitmap(null);
						clearBackgroundSelection(backgroundLayout);
						v.setBackgroundResource(R.drawable.buttons_border);
						backView.setBackgroundColor(Color.WHITE);
					}
				});
				backgroundLayout.addView(none);
				ImageView colPick = new ImageView(CollageActivity.this);
				colPick.setBackgroundColor(Color.TRANSPARENT);
				colPick.setLayoutParams(bgThumbParams);
				colPick.setPadding(5 * density, 5 * density, 5 * density, 5 * density);
				colPick.setImageResource(R.drawable.ic_color_map);
				colPick.setOnClickListener(new View.OnClickListener()
				{
					@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					@Override
					public void onClick(View v)
					{
						try
						{
							clearBackgroundSelection(backgroundLayout);
							v.setBackgroundResource(R.drawable.buttons_border);
							// Target 1 sends the picked colour to backView's background.
							showColorPicker(false, 1);
						}
						catch (NullPointerException e)
						{
							e.printStackTrace();
						}
					}
				});
				backgroundLayout.addView(colPick);
				for (final String bg : backgrounds)
				{
					ImageView bgPreview = new ImageView(CollageActivity.this);
					bgPreview.setLayoutParams(bgThumbParams);
					bgPreview.setPadding(5 * density, 5 * density, 5 * density, 5 * density);
					bgPreview.setBackgroundColor(Color.TRANSPARENT);
					// Each preview is decoded in full with loadImageSync while onPostExecute runs.
					bgPreview.setImageBitmap(ImageLoader.getInstance().loadImageSync("assets://backgrounds/" + bg));
					bgPreview.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							clearBackgroundSelection(backgroundLayout);
							v.setBackgroundResource(R.drawable.buttons_border);
							// The full asset is loaded again off the UI thread when tapped; a
							// NullPointerException during loading leaves bgWall null.
							new AsyncTask<Void, Void, Bitmap>()
							{
								@Override
								protected void onPreExecute()
								{
									showProgress();
								}

								@Override
								protected Bitmap doInBackground(Void... params)
								{
									Bitmap bgWall = null;
									try
									{
										bgWall = ImageLoader.getInstance().loadImageSync("assets://backgrounds/" + bg);
									}
									catch (NullPointerException e)
									{
										e.printStackTrace();
									}
									return bgWall;
								}

								@Override
								protected void onPostExecute(Bitmap bgWall)
								{
									BitmapDrawable myBitmapDrawable = new BitmapDrawable(getResources(), bgWall);
									// REPEAT on both axes tiles a small asset over the whole
									// backView.
									myBitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
									backView.setBackground(null);
									backView.setBackground(myBitmapDrawable);
									hideProgress();
								}

							}.execute();
						}
					});
					backgroundLayout.addView(bgPreview);
				}
				hideProgress();

			}

		}.execute();
	}

	private void clearStickerSelection()
	{
		for (StickerView sticker : stickers)
		{
			sticker.setFocusable(false);
		}
	}

	/**
	 * Fades alpha to 1 over 200 ms and sets VISIBLE only when the animation ends.
	 */
	public static void showView(final View view)
	{
		view.animate().alpha(1).setDuration(200).setListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				super.onAnimationEnd(animation);
				view.setVisibility(View.VISIBLE);
			}
		});
	};

	/**
	 * Resource id 0 removes the background, which is the highlight border, from every child of the
	 * layout.
	 */
	public void clearBackgroundSelection(ViewGroup layout)
	{
		for (int i = 0; i < layout.getChildCount(); i++)
		{
			layout.getChildAt(i).setBackgroundResource(0);
		}
	}

	/**
	 * Opens the colour picker on the last chosen colour, or on white if none has been chosen.
	 * Target 1 animates backView's colour, 2 sets the text view's background and 3 sets its text
	 * colour; any other target only updates bgColor.
	 */
	void showColorPicker(boolean transparent, final int target)
	{
		int color = bgColor == 0 ? Color.WHITE : bgColor;
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(CollageActivity.this, color, transparent, new ColorPickerDialog.OnColorListener()
		{
			@Override
			public void onCancel(ColorPickerDialog dialog)
			{

			}

			@Override
			public void onColorSelected(ColorPickerDialog dialog, int color)
			{
				if(target == 1)
				{
					ValueAnimator colorAnimation = new ValueAnimator();
					// Animates from the current bgColor to the new colour over 600 ms, writing
					// each frame's value back into bgColor; an initial bgColor of 0 starts the
					// fade from fully transparent.
					colorAnimation.setIntValues(bgColor, color);
					colorAnimation.setEvaluator(new ArgbEvaluator());
					colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
					{
	
						@Override
						public void onAnimationUpdate(ValueAnimator animator)
						{
							backView.setImageBitmap(null);
							backView.setBackgroundColor((Integer) animator.getAnimatedValue());
							bgColor = (Integer) animator.getAnimatedValue();
						}
	
					});
					colorAnimation.setDuration(600);
					colorAnimation.start();
	
				}
				else if(target == 2)
				{
					try
					{
						textTarget.setBackgroundColor(color);
					}
					catch (NullPointerException e)
					{
						e.printStackTrace();
					}
				}
				else if(target == 3)
				{
					try
					{
						textTarget.setTextColor(color);
					}
					catch (NullPointerException e)
					{
						e.printStackTrace();
					}
				}
				// bgColor is updated for every target, including the text targets, so the next
				// picker opens on whatever colour was picked last.
				bgColor = color;
			}
		});
		colorPickerDialog.show();
	}

	/**
	 * Maps an ACTION_DOWN into inLayout coordinates, then checks stickers first and cells second;
	 * the event is always passed on to super so child views still receive it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// The centring offset moves screen x into the narrower layout. Example: screenSize
			// 1080 at 9:16 gives rootWidth 607 and an offset of (607 - 1080) / 2 = -236, so a tap
			// at x 540 maps to 304, near the centre of the 607-wide area. The y value also
			// subtracts the status bar and the 50 dp action bar height.
			int x = (int) event.getX() + (-screenSize + rootWidth) / 2;
			int y = (int) event.getY() - statusBarHeight - actionBarHeight + (-screenSize + rootHeight) / 2;
			clearStickerSelection();
			// The first sticker whose content, delete area or rotate area contains the point
			// becomes the only focused sticker, and the cell checks are skipped.
			for (StickerView sticker : stickers)
			{
				boolean rotate = sticker.isInRotateArea(x, y);
				boolean delete = sticker.isInDeleteArea(x, y);
				if (sticker.getContentRect().contains(x, y) || delete || rotate)
				{
					if (overlayBar.getVisibility() == View.VISIBLE)
					{
						continue;
					}
					clearStickerSelection();
					clearTextSelection();
					hideControls();
					sticker.setFocusable(true);
					clearCellSelection();
					return super.dispatchTouchEvent(event);
				}
			}
			for (int i = 0; i < cells.size(); i++)
			{
				ViewGroup cell = cells.get(i);
				Rect bounds = new Rect();
				// getHitRect gives the cell bounds in inLayout's coordinates, which is the space x
				// and y were mapped into above.
				cell.getHitRect(bounds);
				if (bounds.contains(x, y))
				{
					// clearOnNextTap makes selection a two-step gate. While it is true, the first tap
					// on a cell only clears every selection and closes the panels; the next tap
					// selects the cell or completes a swap. Taps at or below the top of
					// patternsNav are passed on untouched so the panel's own controls keep
					// working.
					if (clearOnNextTap)
					{
						// ty leaves out the centring offset, because it is compared with
						// patternsNav's position and not with a cell.
						int ty = (int) (event.getY() - statusBarHeight - actionBarHeight);
						patternsNav.getHitRect(new Rect());
						if (ty >= patternsNav.getY()) return super.dispatchTouchEvent(event);
						Log.i(TAG, "in touch");
						clearCellSelection();
						hideControls();
						clearStickerSelection();
						clearTextSelection();
						clearOnNextTap = false;
						return super.dispatchTouchEvent(event);
					}
					clearCellSelection();
					if (swapMode)
					{
						// The tapped cell is the drop slot and selectedIndex is the drag slot.
						// Swapping bitmaps, originalBitmaps and uris together keeps the lists
						// aligned; for example selectedIndex 0 and a tap on slot 2 turn uris [a,
						// b, c] into [c, b, a], and rebuildLayout then redraws from
						// originalBitmaps.
						int dropPosition = 0;
						int dragPosition = 0;
						for (int p = 0; p < cells.size(); p++)
						{
							if (cell.equals(cells.get(p)))
							{
								dropPosition = p;
								break;
							}
						}
						dragPosition = selectedIndex;
						Bitmap tmpBitmap = bitmaps.get(dropPosition);
						Bitmap dragBitmap = bitmaps.get(dragPosition);
						bitmaps.set(dragPosition, tmpBitmap);
						bitmaps.set(dropPosition, dragBitmap);

						Bitmap tmpBitmapO = originalBitmaps.get(dropPosition);
						Bitmap dragBitmapO = originalBitmaps.get(dragPosition);
						originalBitmaps.set(dragPosition, tmpBitmapO);
						originalBitmaps.set(dropPosition, dragBitmapO);

						String tmpUri = uris.get(dropPosition);
						String dragUri = uris.get(dragPosition);
						uris.set(dragPosition, tmpUri);
						uris.set(dropPosition, dragUri);

						rebuildLayout();
						hideControls();
						swapMode = false;
						clearOnNextTap = false;
					}
					else
					{
						// The frame is always child 0 of a cell, because that is the only child
						// the load and rebuild code adds.
						CellFrame frame = (CellFrame) cell.getChildAt(0);
						frame.setFocusable(true);
						hideControls();
						showView(layoutBar);
						for (int p = 0; p < cells.size(); p++)
						{
							if (cell.equals(cells.get(p)))
							{
								selectedIndex = p;
								// Setting the gate again means the next cell tap first clears this
								// selection before it can select or swap.
								clearOnNextTap = true;
								break;
							}
						}
						clearTextSelection();
					}
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Must run after setContentView so the findViewById lookups succeed. Preference values are
	 * stored as strings and parsed with Integer.parseInt, so a non-numeric stored value throws
	 * NumberFormatException here.
	 */
	public void initViews()
	{
		statusBarHeight = getStatusBarHeight();
		// A fixed 50 dp is taken as the action bar height; at a density of 3 that is 150 px, and
		// dispatchTouchEvent subtracts it from every y value.
		actionBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics());
		appContext = getApplicationContext();
		density = (int) getApplicationContext().getResources().getDisplayMetrics().density;
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

		inLayout = (RelativeLayout) findViewById(R.id.inLayout);

		flipVerBtn = (ImageView) findViewById(R.id.flipVerBtn);
		flipHorBtn = (ImageView) findViewById(R.id.flipHorBtn);
		layoutRemoveBtn = (ImageView) findViewById(R.id.layoutRemoveBtn);
		swapBtn = (ImageView) findViewById(R.id.swapBtn);
		rotateBtn = (ImageView) findViewById(R.id.rotateBtn);
		cropBtn = (ImageView) findViewById(R.id.cropBtn);
		actionsBtn = (ImageView) findViewById(R.id.actions_btn);
		collagePatternsBtn = (ImageView) findViewById(R.id.collagePatternsBtn);
		textRemoveBtn = (ImageView) findViewById(R.id.text_remove_btn);
		textPlusBtn = (ImageView) findViewById(R.id.text_plus_btn);
		textMinusBtn = (ImageView) findViewById(R.id.text_minus_btn);
		textColorBtn = (ImageView) findViewById(R.id.text_color_btn);
		backgroundBtn = (ImageView) findViewById(R.id.background_btn);
		ratioBtn = (ImageView) findViewById(R.id.ratio_btn);
		ratio11Btn = (TextView) findViewById(R.id.ratio11_btn);
		ratio43Btn = (TextView) findViewById(R.id.ratio43_btn);
		ratio169Btn = (TextView) findViewById(R.id.ratio169_btn);
		ratio34Btn = (TextView) findViewById(R.id.ratio34_btn);
		ratio916Btn = (TextView) findViewById(R.id.ratio916_btn);
		patternsNav = (ViewGroup) findViewById(R.id.patterns_nav);
		layoutsSlidersBar = (ViewGroup) findViewById(R.id.layoutsSlidersBar);
		ratioBar = (ViewGroup) findViewById(R.id.ratio_bar);
		layoutBar = (ViewGroup) findViewById(R.id.layoutBar);
		swapBar = (ViewGroup) findViewById(R.id.swapBar);
		filtersBar = (ViewGroup) findViewById(R.id.filtersBar);
		filtersContainer = (ViewGroup) findViewById(R.id.filtersContainer);
		backgroundNav = (ViewGroup) findViewById(R.id.background_nav);
		backgroundLayout = (LinearLayout) findViewById(R.id.background_layout);
		textNav = (LinearLayout) findViewById(R.id.text_nav);
		fontsNav = (ViewGroup) findViewById(R.id.fonts_nav);
		fontsLayout = (LinearLayout) findViewById(R.id.fonts_layout);

		backView = (ImageView) findViewById(R.id.back_v);

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		photoType = sharedPrefs.getString("photo_type", "png");
		photoQuality = Integer.parseInt(sharedPrefs.getString("photo_quality", "100"));
		saveOnShare = sharedPrefs.getBoolean("save_on_share", false);
		suggestedColor = sharedPrefs.getBoolean("suggested_color", true);
		photoRes = Integer.parseInt(sharedPrefs.getString("photo_res", "2"));
		photoSize = Integer.parseInt(sharedPrefs.getString("photo_size", "512"));

	}

	/**
	 * Wires every button, slider and the pattern gallery; gallery must already be assigned, which
	 * onCreate does before calling this.
	 */
	public void setListeners()
	{
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
			{
				// Gallery positions are 0-based and patterns are 1-based, so position 0 selects
				// pattern 1.
				patternIndex = pos + 1;
				Log.i(TAG, "Root_Width:" + rootWidth);
				ArrayList<ArrayList<Object>> cellRows = CollageUtils.computeCells(rootWidth, rootHeight, uris.size(), patternIndex, layoutMargin);

				for (int p = 0; p < cellRows.size(); p++)
				{
					cellFrames.get(p).removeView(images.get(p));
					cells.get(p).removeView(cellFrames.get(p));

					RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams((Integer) cellRows.get(p).get(4), (Integer) cellRows.get(p).get(5));
					cellParams.setMargins((Integer) cellRows.get(p).get(0), (Integer) cellRows.get(p).get(1), (Integer) cellRows.get(p).get(2), (Integer) cellRows.get(p).get(3));
					cells.get(p).setLayoutParams(cellParams);

					RelativeLayout.LayoutParams cellFrameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					cellFrameParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					cellFrames.get(p).setLayoutParams(cellFrameParams);
					int shape = (Integer) cellRows.get(p).get(6);
					// Unlike rebuildLayout, the pattern picker clears each frame's mask and sets
					// it again from columns 6 and 7 of the row, so shaped cells follow the new
					// pattern.
					cellFrames.get(p).shapeMask = null;
					cellFrames.get(p).shapeBitmap = null;
					if(shape == CollageUtils.SHAPE_MASK)
					{
						cellFrames.get(p).setShape(CollageShapes.shapes[(Integer) cellRows.get(p).get(7)]);
					}
					
					CellImageView imageView = new CellImageView(CollageActivity.this);
					imageScaler = new ZoomAttacher(imageView);
					imageScaler.setScaleType(ImageView.ScaleType.CENTER_CROP);
					RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					imageView.setLayoutParams(imageParams);
					imageView.setImageBitmap(originalBitmaps.get(p));
					images.set(p, imageView);
					cellFrames.get(p).addView(imageView);

					cells.get(p).addView(cellFrames.get(p));
					CollageUtils.refreshView(inLayout);
				}
			}
		});

		collagePatternsBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				hideControls();
				clearCellSelection();
				clearOnNextTap = true;
				showView(patternsNav);
				// Refreshing the adapter makes the pattern thumbnails match the current image
				// count, which add and remove can change.
				updateAdapter();
			}
		});

		backgroundBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				clearTextSelection();
				hideControls();
				clearCellSelection();
				clearOnNextTap = true;
				// The flag is set right after the task is started, so a second press before the
				// thumbnails arrive does not start another load.
				if (!backgroundsLoaded)
				{
					loadBackgrounds();
					backgroundsLoaded = true;
				}
				showView(backgroundNav);
			}
		});
		flipVerBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// The flip is applied to both lists at selectedIndex and then redrawn;
					// CollageUtils.flipBitmap receives code 1 here and code 2 for the other flip
					// button.
					bitmaps.set(selectedIndex, CollageUtils.flipBitmap(bitmaps.get(selectedIndex), 1));
					originalBitmaps.set(selectedIndex, CollageUtils.flipBitmap(originalBitmaps.get(selectedIndex), 1));
					rebuildLayout();
				}
				catch (NullPointerException e)
				{
					e.printStackTrace();
				}
			}
		});
		layoutRemoveBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Removing an image returns the collage to a square, drops the selected uri,
				// clears every slot list and the views in inLayout, and reloads from the remaining
				// uris.
				rootWidth = screenSize;
				rootHeight = screenSize;
				widthRatio = 1f;
				heightRatio = 1f;
				inLayout.getLayoutParams().height = rootHeight;
				inLayout.getLayoutParams().width = rootWidth;
				uris.remove(selectedIndex);
				cells.clear();
				cellFrames.clear();
				images.clear();
				bitmaps.clear();
				originalBitmaps.clear();
				inLayout.removeAllViews();
				loadImages(thumbParams, true);
				if (uris.size() == 2)
				{
					layoutRemoveBtn.setVisibility(View.VISIBLE);
				}
				hideControls();
				// Stickers, text views and backView are added back at once, while loadImages adds
				// the cells only when its task finishes, so the cells end up above backView and
				// the stickers are raised again afterwards.
				for (View overlay : stickers)
				{
					inLayout.addView(overlay);
				}
				
				for (TextView txt : textViews)
				{
					txt.bringToFront();
					inLayout.addView(txt);
				}
				inLayout.addView(backView);
			}
		});
		flipHorBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					bitmaps.set(selectedIndex, CollageUtils.flipBitmap(bitmaps.get(selectedIndex), 2));
					originalBitmaps.set(selectedIndex, CollageUtils.flipBitmap(originalBitmaps.get(selectedIndex), 2));
					rebuildLayout();
				}
				catch (NullPointerException e)
				{
					e.printStackTrace();
				}
			}
		});
		rotateBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{				
				try
				{
					Matrix matrix = new Matrix();
					// postRotate(90) swaps the width and height, so a 1200x800 image becomes
					// 800x1200; both lists get the rotated copy before the redraw.
					matrix.postRotate(90);

					bitmaps.set(selectedIndex, Bitmap.createBitmap(bitmaps.get(selectedIndex), 0, 0, bitmaps.get(selectedIndex).getWidth(), bitmaps.get(selectedIndex).getHeight(), matrix, true));
					originalBitmaps.set(selectedIndex, Bitmap.createBitmap(originalBitmaps.get(selectedIndex), 0, 0, originalBitmaps.get(selectedIndex).getWidth(), originalBitmaps.get(selectedIndex).getHeight(), matrix, true));
					rebuildLayout();
				}
				catch (NullPointerException e)
				{
					e.printStackTrace();
				}
			}
		});
		cropBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Request code 1 routes the cropped result to the first branch of
				// onActivityResult, which writes it into slot selectedIndex.
				Intent cropIntent = new Intent(CollageActivity.this, CropActivity.class);

				cropIntent.putExtra("image_uri", uris.get(selectedIndex));
				startActivityForResult(cropIntent, 1);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});
		actionsBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				hideControls();
				clearCellSelection();
				clearOnNextTap = true;
				showView(layoutsSlidersBar);
			}
		});
		swapBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Arms swap mode; the next cell tap swaps that cell with the one at selectedIndex
				// and then clears swapMode.
				hideControls();
				showView(swapBar);
				showWelcome(0);
				swapMode = true;
			}
		});
		ratio11Btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				rootWidth = screenSize;
				rootHeight = screenSize;

				heightRatio = 1f;
				widthRatio = 1f;
				inLayout.getLayoutParams().height = rootHeight;
				inLayout.getLayoutParams().width = rootWidth;
				rebuildLayout();
			}
		});
		ratio43Btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				rootWidth = screenSize;
				// Integer math gives height 810 for a screenSize of 1080.
				rootHeight = screenSize * 3 / 4;
				heightRatio = (float) 3 / 4;
				widthRatio = 1f;
				inLayout.getLayoutParams().width = rootWidth;
				inLayout.getLayoutParams().height = rootHeight;
				rebuildLayout();
			}
		});
		ratio34Btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				rootHeight = screenSize;
				// Integer math gives width 810 for a screenSize of 1080, the portrait form of 4:3.
				rootWidth = screenSize * 3 / 4;
				heightRatio = 1f;
				widthRatio = (float) 3 / 4;
				inLayout.getLayoutParams().width = rootWidth;
				inLayout.getLayoutParams().height = rootHeight;
				rebuildLayout();
			}
		});
		ratio169Btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				rootWidth = screenSize;
				// 1080 * 9 / 16 is 607 in integer math, since the .5 is dropped.
				rootHeight = screenSize * 9 / 16;
				heightRatio = (float) 9 / 16;
				widthRatio = 1f;
				inLayout.getLayoutParams().width = rootWidth;
				inLayout.getLayoutParams().height = rootHeight;
				rebuildLayout();
			}
		});
		ratio916Btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				rootHeight = screenSize;
				// The portrait form of 16:9, for example 607 wide by 1080 tall.
				rootWidth = screenSize * 9 / 16;
				heightRatio = 1f;
				widthRatio = (float) 9 / 16;
				inLayout.getLayoutParams().width = rootWidth;
				inLayout.getLayoutParams().height = rootHeight;
				rebuildLayout();
			}
		});
		ratioBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hideControls();
				clearOnNextTap = true;
				clearCellSelection();
				showView(ratioBar);
			}
		});		
		// Sets the same value as margin and padding on inLayout. rootWidth and rootHeight are read
		// from inLayout's last measured size, and the cells are recomputed only when the thumb is
		// released.
		SeekBar inLayoutMargin = (SeekBar) findViewById(R.id.inLayoutMarginSeek);
		inLayoutMargin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				marginValue = progress;
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				params.setMargins(marginValue, marginValue, marginValue, marginValue);
				inLayout.setLayoutParams(params);
				rootWidth = inLayout.getWidth();
				rootHeight = inLayout.getHeight();
				inLayout.setPadding(progress, progress, progress, progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				rebuildLayout();
			}
		});
		SeekBar layoutsMargin = (SeekBar) findViewById(R.id.layoutsMarginSeek);
		layoutsMargin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Stores the margin for the next computeCells call and pads every cell right away,
				// which replaces the 5 px inset set at load.
				layoutMargin = progress;
				for (int i = 0; i < inLayout.getChildCount(); i++)
				{
					View child = inLayout.getChildAt(i);
					if (child instanceof RelativeLayout)
					{
						((RelativeLayout) child).setPadding(progress, progress, progress, progress);
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
		});
		// Sets the slider value as the corner radius on every CellFrame found inside a cell.
		SeekBar round = (SeekBar) findViewById(R.id.roundSeek);
		round.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				for (int i = 0; i < inLayout.getChildCount(); i++)
				{
					View child = inLayout.getChildAt(i);
					if (child instanceof RelativeLayout)
					{
						RelativeLayout cell = (RelativeLayout) child;
						for (int j = 0; j < cell.getChildCount(); j++)
						{
							View cellChild = cell.getChildAt(j);
							if (cellChild instanceof CellFrame)
							{
								CellFrame frame = (CellFrame) cellChild;
								frame.setCornerRadius(progress);
								frame.invalidate();
							}
						}
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
		});
		// Target 3 colours the text itself, and the true argument enables the picker's
		// transparency option.
		textColorBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					hideView(fontsNav);
					showColorPicker(true, 3);
				}
				catch (NullPointerException e)
				{
					e.printStackTrace();
				}
			}
		});
		textPlusBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// getTextSize returns pixels, so each press changes the size by 3 px; for
					// example 42 becomes 45, or 39 with the minus button.
					textSize = textTarget.getTextSize();
					textTarget.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + 3);
				}
				catch (NullPointerException e)
				{
					e.printStackTrace();
				}
			}
		});
		textMinusBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					textSize = textTarget.getTextSize();
					textTarget.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 3);
				}
				catch (NullPointerException e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * setContentView is called after show because ProgressDialog builds its own layout when it is
	 * first shown, which would replace a view set earlier.
	 */
	public void showProgress()
	{
		progressDialog = new ProgressDialog(this);
		progressDialog.show();
		progressDialog.setContentView(R.layout.progress_dialog);
	}

	public void hideProgress()
	{
		// Setting the field to null after dismissing makes a second call do nothing.
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Picks the pattern thumbnail adapter for the current image count, 1 to 9; two identical uris
	 * use the one-image adapter. Any other count leaves the gallery unchanged.
	 */
	public void updateAdapter()
	{
		if(uris.size() == 1)
		{
			gallery.setVisibility(View.VISIBLE);
			OneImageGridAdapter adapter = new OneImageGridAdapter(CollageActivity.this, null);
			gallery.setAdapter(adapter);
		}
		
		if (uris.size() == 2)
		{
			gallery.setVisibility(View.VISIBLE);
			if (uris.get(0).equals(uris.get(1)))
			{
				OneImageGridAdapter adapter = new OneImageGridAdapter(CollageActivity.this, null);
				gallery.setAdapter(adapter);
			}
			else
			{
				TwoImageGridAdapter adapter = new TwoImageGridAdapter(CollageActivity.this, null);
				gallery.setAdapter(adapter);
			}
		}
		if (uris.size() == 3)
		{
			gallery.setVisibility(View.VISIBLE);
			ThreeImageGridAdapter adapter = new ThreeImageGridAdapter(CollageActivity.this, null);
			gallery.setAdapter(adapter);
		}
		if (uris.size() == 4)
		{
			gallery.setVisibility(View.VISIBLE);
			FourImageGridAdapter adapter = new FourImageGridAdapter(CollageActivity.this, null);
			gallery.setAdapter(adapter);
		}
		if (uris.size() == 5)
		{
			gallery.setVisibility(View.VISIBLE);
			FiveImageGridAdapter adapter = new FiveImageGridAdapter(CollageActivity.this, null);
			gallery.setAdapter(adapter);
		}
		if (uris.size() == 6)
		{
			gallery.setVisibility(View.VISIBLE);
			SixImageGridAdapter adapter = new SixImageGridAdapter(CollageActivity.this, null);
			gallery.setAdapter(adapter);
		}
		if (uris.size() == 7)
		{
			gallery.setVisibility(View.VISIBLE);
			SevenImageGridAdapter adapter = new SevenImageGridAdapter(CollageActivity.this, null);
			gallery.setAdapter(adapter);
		}
		if (uris.size() == 8)
		{
			gallery.setVisibility(View.VISIBLE);
			EightImageAdapter adapter = new EightImageAdapter(CollageActivity.this, null);
			gallery.setAdapter(adapter);
		}
		if (uris.size() == 9)
		{
			gallery.setVisibility(View.VISIBLE);
			NineImageAdapter adapter = new NineImageAdapter(CollageActivity.this, null);
			gallery.setAdapter(adapter);
		}		
	}

	public void clearTextSelection()
	{
		try
		{
			for (TextView txt : textViews)
			{
				txt.setBackgroundResource(0);
			}			
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns true at once, before the user answers; the activity is finished only when the
	 * positive button is pressed.
	 */
	public Boolean confirmClose()
	{
		new AlertDialog.Builder(this).setMessage(R.string.confirm_close_body).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int i)
			{
				CollageActivity.this.finish();
			}
		}).setNegativeButton(R.string.no, null).show();
		return true;
	}

	/**
	 * Checks is network connection available
	 * 
	 * @return true if Internet connection is available.
	 */
	public boolean isNetworkAvailable()
	{
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// Check if there is available connection or not
		if (networkInfo != null && networkInfo.isConnectedOrConnecting())
		{
			return true;
		}
		return false;
	}

	/**
	 * Request code for an added image; its result is handled in the second branch of
	 * onActivityResult.
	 */
	private int addImageRequest = 3;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1)
		{
			if(resultCode == RESULT_OK)
			{
	
				Uri result = null;
				try
				{
					// The crop screen returns a Uri in the "result" extra. It is decoded twice,
					// bounded to screenWidth on both sides, so each list gets its own bitmap, and
					// the file is then deleted by the Uri's string form.
					result = data.getParcelableExtra("result");
					bitmaps.set(selectedIndex, CollageUtils.decodeBitmap(appContext, result, screenWidth, screenWidth));
					originalBitmaps.set(selectedIndex, CollageUtils.decodeBitmap(appContext, result, screenWidth, screenWidth));
					rebuildLayout();
					new File(String.valueOf(result)).delete();
				}
				catch (NullPointerException e)
				{
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							Toast.makeText(CollageActivity.this, "can not get image", Toast.LENGTH_LONG).show();
						}
					});
					e.printStackTrace();
				}
				catch (FileNotFoundException e)
				{
					Toast.makeText(CollageActivity.this, "can not get image", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
				catch (IOException e)
				{
					Toast.makeText(CollageActivity.this, "can not get image", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
			
		}
		else if (requestCode == addImageRequest)
		{
			if (resultCode == RESULT_OK && data != null)
			{
				// An added image resets the collage to a square, appends the returned Uri's string
				// to uris and reloads every slot; stickers and backView are added back at once,
				// while the cells arrive when the load task finishes.
				rootWidth = screenSize;
				rootHeight = screenSize;
				inLayout.getLayoutParams().height = rootHeight;
				inLayout.getLayoutParams().width = rootWidth;
				uris.add(String.valueOf(data.getData()));
				cells.clear();
				cellFrames.clear();
				images.clear();
				bitmaps.clear();
				originalBitmaps.clear();
				inLayout.removeAllViews();
				loadImages(thumbParams, true);
				for (View element : stickers)
				{
					inLayout.addView(element);
				}
				widthRatio = 1f;
				heightRatio = 1f;
				inLayout.addView(backView);
				layoutRemoveBtn.setVisibility(View.VISIBLE);
				hideControls();				
			}
		}
	}

	@Override
	public void onAdClicked(Ad ad)
	{
	}

	/**
	 * loadAd completes asynchronously, so the interstitial is shown here once the ads library
	 * reports that it has loaded.
	 */
	@Override
	public void onAdLoaded(Ad ad)
	{
		if(interstitialAd != null && interstitialAd.isAdLoaded())
		{
		interstitialAd.show();
		}
	}

	/**
	 * The order matters: the layout is set before initViews looks up views, gallery is set before
	 * setListeners uses it, and ImageLoader is initialised before loadImages decodes through it.
	 * The banner ad is added only when a network is available.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collage);
		if(isNetworkAvailable())
		{
			RelativeLayout adViewContainer_Banner = (RelativeLayout) findViewById(R.id.adViewContainer_Banner);
			adViewContainer_Banner.setVisibility(View.VISIBLE);
			AdView adView = new AdView(this, GalleryData.bannerPlacementId, AdSize.BANNER_320_50);
			adViewContainer_Banner.addView(adView);
			adView.loadAd();
		}
		else
		{
			RelativeLayout adViewContainer_Banner = (RelativeLayout) findViewById(R.id.adViewContainer_Banner);
			adViewContainer_Banner.setVisibility(View.GONE);
		}
		
		getCompatActionBar().setDisplayHomeAsUpEnabled(true);
		initViews();
		gallery = (HorizontalListView) findViewById(R.id.gview);
		position = getIntent().getExtras().getInt("position");
		patternIndex = position + 1;
		// ImageLoader is initialised before loadImages, and the background thumbnails load
		// through it as well.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(
				getApplicationContext()));
		imageLoader = new CollageImageLoader();
		cacheB = new ImageCache(getApplicationContext());
		cacheA = new ImageCache(getApplicationContext());

		Point screenSizePoint = new Point();
		// From API 13 the display size comes from Display.getSize; older versions use the
		// deprecated getWidth and getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			Display display = getWindowManager().getDefaultDisplay();
			display.getSize(screenSizePoint);
			screenWidth = screenSizePoint.x;
			screenHeight = screenSizePoint.y;
		}
		else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			screenSizePoint.x = getWindowManager().getDefaultDisplay().getWidth();
			screenWidth = screenSizePoint.x;
			screenSizePoint.y = getWindowManager().getDefaultDisplay().getHeight();
			screenHeight = screenSizePoint.y;
		}
		screenSize = screenWidth;
		// The collage area is made as tall as the screen is wide, so the 1:1 layout fills a
		// square.
		findViewById(R.id.collage_area).getLayoutParams().height = screenSize;
		rootWidth = screenWidth;
		rootHeight = screenWidth;
		// Thumbnails are a fifth of the screen width, for example 216 px on a 1080 px wide screen.
		thumbParams = new LinearLayout.LayoutParams(screenWidth / 5, screenWidth / 5);
		thumbParams.setMargins(density * 5, density * 5, density * 5, density * 5);
		setListeners();

		bgThumbParams = new LinearLayout.LayoutParams(screenWidth / 5, screenWidth / 5);

		loadImages(thumbParams, false);

		// loadImages runs asynchronously, so these sizes are in place before its onPostExecute
		// calls computeCells.
		rootWidth = screenSize;
		rootHeight = screenSize;
		heightRatio = 1f;
		widthRatio = 1f;
		inLayout.getLayoutParams().height = rootHeight;
		inLayout.getLayoutParams().width = rootWidth;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_collage, menu);
		return true;
	}

	@Override
	public void onError(Ad ad, AdError adError)
	{
	}

	@Override
	public void onInterstitialDismissed(Ad ad)
	{
	}

	@Override
	public void onInterstitialDisplayed(Ad ad)
	{
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event)
	{
		boolean eventTreated = false;

		// Only the first back press event, not auto-repeats, opens the close prompt; all other
		// keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
			confirmClose();
			eventTreated = true;
		}
		else
		{
			eventTreated = super.onKeyDown(keyCode, event);
		}
		return eventTreated;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The up button opens the close prompt, and the switch below then returns the default
		// result for it.
		if (item.getItemId() == android.R.id.home)
		{
			confirmClose(); 
		}
		switch (item.getItemId())
		{
			default:
				return super.onOptionsItemSelected(item);
			case R.id.save_img:
				try
				{
				// Captures the drawing cache of inLayout twice, once as the current bitmap and
				// once as a history entry, so the two are separate bitmaps; any failure shows a
				// toast and stays on this screen.
				inLayout.setDrawingCacheEnabled(true);
				GalleryData.currentBitmap = Bitmap.createBitmap(inLayout.getDrawingCache());
            	GalleryData.bitmapHistory.add(Bitmap.createBitmap(inLayout.getDrawingCache()));
				inLayout.destroyDrawingCache();
				}
				catch(Exception e)
				{
					Toast.makeText(CollageActivity.this, "can not get image", Toast.LENGTH_LONG).show();
					return true;
				}

				Intent editIntent = new Intent(CollageActivity.this, EditActivity.class);
				editIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if(isNetworkAvailable())
				{
					// loadAd returns before the ad is ready, so the check that follows usually
					// finds nothing to show and onAdLoaded shows it later; EditActivity is started
					// either way.
					interstitialAd = new InterstitialAd(this, GalleryData.interstitialPlacementId);
				       // Set the adListener
					interstitialAd.setAdListener(this);
				       // Load an ad
					interstitialAd.loadAd();
				       if(interstitialAd != null && interstitialAd.isAdLoaded())
				       {
				    	   interstitialAd.show();
				       }
				}
				
				startActivity(editIntent);
				return true;
			}
		}
		

	@Override
	protected void onPostResume()
	{
		super.onPostResume();
	}

	private void showWelcome(int delayMillis)
	{
		// Points a tutorial overlay at the swap button after delayMillis; the showcase id lets
		// TutorialOverlay tell this tip apart from others.
		new TutorialOverlay.Builder(this).setTarget(swapBtn).setTitleText("Welcome").setDismissText("GOT IT").setMaskColorRes(R.color.headerfooter).setContentTextColor(Color.WHITE).setContentText("Click and Tap to Image for Swap Images").setDelay(delayMillis).setShowcaseId("custom example").show();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	/**
	 * v must be a cell whose first child is a CellFrame. It selects the cell or completes a swap
	 * the same way as the touch dispatcher, and always consumes the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		clearCellSelection();
		int dropPosition = 0;
		int dragPosition = 0;
		ViewGroup cell = (ViewGroup) v;
		// Selection and swap work as in dispatchTouchEvent, except that clearOnNextTap is not changed.
		// A cell not found in cells is treated as slot 0.
		if (swapMode)
		{
			for (int p = 0; p < cells.size(); p++)
			{
				if (cell.equals(cells.get(p)))
				{
					dropPosition = p;
					break;
				}
			}
			dragPosition = selectedIndex;
			Bitmap tmpBitmap = bitmaps.get(dropPosition);
			Bitmap dragBitmap = bitmaps.get(dragPosition);
			bitmaps.set(dragPosition, tmpBitmap);
			bitmaps.set(dropPosition, dragBitmap);

			Bitmap tmpBitmapO = originalBitmaps.get(dropPosition);
			Bitmap dragBitmapO = originalBitmaps.get(dragPosition);
			originalBitmaps.set(dragPosition, tmpBitmapO);
			originalBitmaps.set(dropPosition, dragBitmapO);

			String tmpUri = uris.get(dropPosition);
			String dragUri = uris.get(dragPosition);
			uris.set(dragPosition, tmpUri);
			uris.set(dropPosition, dragUri);

			rebuildLayout();
			hideControls();
			swapMode = false;
		}
		else
		{
			CellFrame frame = (CellFrame) cell.getChildAt(0);
			frame.setFocusable(true);
			hideControls();
			showView(layoutBar);
			for (int p = 0; p < cells.size(); p++)
			{
				if (cell.equals(cells.get(p)))
				{
					selectedIndex = p;
					break;
				}
			}
		}
		return true;
	}
}
