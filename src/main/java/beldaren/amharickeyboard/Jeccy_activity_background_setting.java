/*
 * Lets the user style a keyboard preview, saving each choice both to the THEME_PREFS preferences
 * and to static fields of Jeccy_KeypadUtils. onCreate binds the views and loads the key and
 * top-bar drawables, either for a built-in theme picked by the stored tmpPos or for an online
 * theme read from files. It then wires listeners for background colour, photo, font, text colour,
 * key transparency and orientation. Each change writes prefs, then redraws the preview through
 * applyFontStyleAndColor, setKeyBackgroundNull and setKeyBackground, often after a 2-second delay
 * under a progress dialog hidden at 3 seconds. Photos from the camera or gallery go through
 * mFileTemp to the cropper; isLandscape decides which orientation's settings an action touches.
 */
package beldaren.amharickeyboard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.utils.OnOperItemClickL;
import com.gc.materialdesign.views.NormalListDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import beldaren.amharickeyboard.adapter.Jeccy_ColorListAdapter;
import beldaren.amharickeyboard.adapter.Jeccy_FontListAdapter;
import beldaren.amharickeyboard.color.Jeccy_ColorPickerDialog;
import beldaren.amharickeyboard.onlineViewPager.Jeccy_NinePatchDrawableFactory;

/**
 * Listeners read isLandscape and the static Jeccy_KeypadUtils values when they run, not when they
 * were created. So switching orientation first changes which preference keys a later colour, clear
 * or photo action writes.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Jeccy_activity_background_setting extends Activity
{
	/**
	 * Shows the keyboard background in the preview: either a plain colour, or the saved portrait
	 * or landscape photo on white. setKeyboardBackgrounds, clearTask and onActivityResult each
	 * repaint it.
	 */
	ImageView ivImage, ivTheme;
	/**
	 * Request codes for startActivityForResult. A gallery or camera result is re-encoded and then
	 * passed to the cropper with code 7, which falls to the default case of onActivityResult.
	 * FONT_RESULT_CODE only triggers a delayed redraw.
	 */
	public static final int RESULT_FROM_GALLERY = 98;
	public static final int RESULT_FROM_CAMERA = 99;
	public static final int FONT_RESULT_CODE = 100;

	RelativeLayout keyboardPreview, buttonLayout, bgLayout;
	
	ImageButton btn_landscape, btn_potrait, btn_clear;

	
	/**
	 * Static, so every instance of this activity shares it. onCreate points it at external storage
	 * when that is mounted, else at the app's files directory. The camera writes there through
	 * EXTRA_OUTPUT and a gallery pick is re-encoded there, so each new pick overwrites the last
	 * one.
	 */
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpeg";
	public static File mFileTemp;
	
	ArrayList<String> gridArray = new ArrayList<String>();
	String[] names;

	boolean isOnlineThemeSelected;
	
	RelativeLayout bg_color_lay, opacityLayout;
	RelativeLayout FontColorLayout,FontSelectLayout;
	Jeccy_HorizontalListView FontColorList,FontList,BgColorList;
	Jeccy_ColorSeekBar colorSeekBar,fontcolorSeekBar;

	LinearLayout changeRelativeWeight;
	/**
	 * false means portrait. It picks the "backgroundColorsetid" or "backgroundColorsetidLand" key,
	 * isPhotoSet or isLandScapePhotoSet, and keyboard_image.png or keyboard_image_land.png.
	 * setOrientationPreview sets it as well as reading it.
	 */
	boolean isLandscape = false;
	/**
	 * Theme index passed to setPhotoPortraitOnly or setPhotoLandscapeOnly by clearTask when a
	 * built-in theme is active.
	 */
	int tmpThemeNo = 0;
	
	/**
	 * topBg is the top-bar image, drawn on changeRelativeWeight. npdunpress is the nine-patch key
	 * image built from an online theme's file.
	 */
	Drawable topBg, npdunpress;

	SeekBar transSeekBar;
	TextView txt_percent;

	/**
	 * One drawable instance assigned to all 34 key buttons by setKeyBackground, so one alpha
	 * change in applyFontStyleAndColor affects every key.
	 */
	Drawable selectedKeyboard_trans;
	/**
	 * true means the font list is hidden. img_btn_font flips it; the background-colour and
	 * change-photo buttons set it back to true and hide the list.
	 */
	boolean font_style = true;
	boolean NotificationFlg;
	SharedPreferences prefs;
	/**
	 * One Editor is shared by every listener. Puts build up until the next apply or commit, which
	 * then writes all pending values, including any queued by another listener.
	 */
	Editor edit;
	Typeface textStyle;
	
	
	LinearLayout changeWight;
	LinearLayout photo_select_lay, change_photo_lay, tmpLay;
	ImageButton img_btn_color, img_btn_font;
	ImageButton btn_gallery, btn_camera, btn_change;

	LinearLayout.LayoutParams param;
	/**
	 * Shared by btn_ChooseBg; opens the same three-choice photo dialog as btn_change.
	 */
	View.OnClickListener onclickbtnChooseBg = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			selectImage();
		}
	};
	
	/**
	 * Always refers to the dialog most recently shown by showProgress, which is the only one
	 * hideProgress dismisses.
	 */
	ProgressDialog pd;

	String[] menuItems = { "Tell Your Friend", "Rate Us" };

	/**
	 * Disables the background, colour and orientation buttons while the dialog is up, so a redraw
	 * already scheduled is not stacked with another. The dialog cannot be cancelled by the user;
	 * only hideProgress closes it.
	 */
	private void showProgress() {
		pd = new ProgressDialog(this, R.style.MyTheme);
		pd.setMessage("Please Wait...");
		pd.setCancelable(false);
		pd.setTitle(getResources().getString(R.string.app_name));
		pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
		pd.show();
		disableButton();
	}

	/**
	 * Re-enables the buttons only when the dialog is still showing. Any exception from checking or
	 * dismissing it is ignored, leaving the buttons as they were.
	 */
	private void hideProgress() {
		try {
			if (pd != null && pd.isShowing()) {
				enableButton();
				pd.dismiss();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the change-photo layout and hides the select layout when both colour flags are set, or
	 * when the current orientation's flag is set. Each matching branch does the same whether or
	 * not a photo is set. When no branch matches, both layouts keep their current visibility.
	 */
	private void setClearButtonForPotrait() {

		if (Jeccy_KeypadUtils.ispotraitbgcolorchange
				&& Jeccy_KeypadUtils.islandscapebgcolorchange) {
			change_photo_lay.setVisibility(View.VISIBLE);
			photo_select_lay.setVisibility(View.GONE);
		} else if (Jeccy_KeypadUtils.ispotraitbgcolorchange && !isLandscape) {
			if (Jeccy_KeypadUtils.isPhotoSet) {
				change_photo_lay.setVisibility(View.VISIBLE);
				photo_select_lay.setVisibility(View.GONE);
			} else {
				change_photo_lay.setVisibility(View.VISIBLE);
				photo_select_lay.setVisibility(View.GONE);
			}
		} else if (Jeccy_KeypadUtils.islandscapebgcolorchange && isLandscape) {
			if (Jeccy_KeypadUtils.isLandScapePhotoSet) {
				change_photo_lay.setVisibility(View.VISIBLE);
				photo_select_lay.setVisibility(View.GONE);
			} else {
				change_photo_lay.setVisibility(View.VISIBLE);
				photo_select_lay.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Palette shared by the font-colour and background-colour lists. Index 0, the transparent
	 * entry, opens a colour picker instead of being applied. For other taps the list index is what
	 * gets stored, so entries with the same colour, such as 0xFF795548, are still saved under
	 * their own index.
	 */
	final int[] dialogColors = new int[] {0x00000000,
			0xFF226CE0,
			0xFFEF5350,
			0xFFEC407A,
			0xFFAB47BC,
			0xFF3F51B5,
			0xFF2196F3,
			0xFF673AB7,
			0xFF263238,
			0xFF795548,
			0xFF0288D1,
			0xFF00897B,
			0xFF004D40,
			0xFF37474F,
			0xFF607D8B,
			0xFF00BCD4,
			0xFF424242,
			0xFF6200EA,
			0xFF4A148C,
			0xFF9E9E9E,
			0xFF795548,
			0xFFD32F2F,
			0xFF3D5AFE,
			0xFF455A64,
			0xFF1B5E20,
			0xFFFF6F00,
			0xFF673AB7,
			0xFF7B1FA2,
			0xFF00C853,
			0xFF039BE5,
			0xFFF50057,
			0xFFF44336,
			0xFF00897B,
			0xFFD50000,
			0xFF006064,
			0xFF212121,
			0xFF00BFA5,
	};
	
	
	/**
	 * Working text colour: FindButtonByID seeds it from textColorCode, and displayColor writes it
	 * back. The font list, font slider and picker set it; the background list also assigns it, and
	 * openDialog starts from it.
	 */
	int color = 0xFFFFFF00;
	/**
	 * Starting colour of the applyBackgroundColor picker; each confirmed pick replaces it.
	 */
	int bgcolor = 0xFF000000;
	
	/**
	 * Built-in key images, indexed by the stored tmpPos. With eight entries the valid range is 0
	 * to 7; any other value throws when onCreate looks it up.
	 */
	int[] res = {
			R.drawable.key_unpresed10, R.drawable.key_unpresed20,
			R.drawable.key_unpresed30, R.drawable.key_unpresed40,
			R.drawable.key_unpresed50, R.drawable.key_unpresed60,
			R.drawable.key_unpresed70, R.drawable.key_unpresed80 };
	
	
	/**
	 * Top-bar images, parallel to res and indexed by the same tmpPos.
	 */
	int[] top_bg = { R.drawable.top_bg10, R.drawable.top_bg20,
			R.drawable.top_bg30, R.drawable.top_bg40, R.drawable.top_bg50,
			R.drawable.top_bg60, R.drawable.top_bg70, R.drawable.top_bg80 };
	
	
	/**
	 * Requested once in onCreate; onBackPressed shows it only when loading has finished by then.
	 */
	private InterstitialAd iad;
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this activity is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.jeccy_activity_background_setting);
		
		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		iad.loadAd(adRequest);

		// The launching intent must carry an extras Bundle, or this dereference throws. Inside the
		// Bundle a missing key gives false, meaning no notification alarm is scheduled on leaving.
		NotificationFlg = getIntent().getExtras().getBoolean("NotificationFlg");
		String state = Environment.getExternalStorageState();

		
		prefs = getSharedPreferences(Jeccy_KeypadUtils.THEME_PREFS, MODE_PRIVATE);
		edit = prefs.edit();
		
		Typeface titlestyle = Typeface.createFromAsset(getAssets(), "heavy.otf");
		TextView txt_header = findViewById(R.id.textHeader);
		txt_header.setTypeface(titlestyle);
		
		// Decides where mFileTemp lives before any camera or gallery button can be used.
		if (Environment.MEDIA_MOUNTED.equals(state)) {

			mFileTemp = new File(Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}

		btn_ChooseBg = findViewById(R.id.btnChooseBg);

		keyboardPreview = findViewById(R.id.keyboardPreview);
		buttonLayout = findViewById(R.id.buttonLayout);
		txt_percent = findViewById(R.id.totalpercentage);

		changeRelativeWeight = findViewById(R.id.relativeChangeWight);

		btn_gallery = findViewById(R.id.btngallery);
		btn_camera = findViewById(R.id.btncamera);
		btn_change = findViewById(R.id.btnchange);
		btn_clear = findViewById(R.id.btnclear);
		photo_select_lay = findViewById(R.id.selectphoto_lay);
		change_photo_lay = findViewById(R.id.changephoto_lay);
		
		img_btn_color = findViewById(R.id.img_btn_color);
		img_btn_font = findViewById(R.id.img_btn_font);

		// Opens the HSV picker, starting from the stored portrait "backgroundColorsetid", or from
		// white when that key is absent. The list stores an index there, but this path stores the
		// picked ARGB colour itself for the current orientation. It then sets both orientations'
		// colour flags.
		img_btn_color.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				font_style = true;
				FontList.setVisibility(View.GONE);
				HSVColorPickerDialog diag = new HSVColorPickerDialog( Jeccy_activity_background_setting.this, prefs.getInt("backgroundColorsetid", getColor()), new HSVColorPickerDialog.OnColorSelectedListener() 
				{
					
					@Override
					public void colorSelected(Integer color) 
					{
						Jeccy_KeypadUtils.CurrentBackroundColor = color;
						Jeccy_KeypadUtils.defaultBgColor = color;
						if (!isLandscape) {
							Jeccy_KeypadUtils.backgroundColorsetid = color;
							edit.putInt("backgroundColorsetid", color);
						} else {
							Jeccy_KeypadUtils.backgroundColorsetidLand = color;
							edit.putInt("backgroundColorsetidLand", color);
						}
						Jeccy_KeypadUtils.ispotraitbgcolorchange = true;
						edit.putBoolean("ispotraitbgcolorchange",
								Jeccy_KeypadUtils.ispotraitbgcolorchange);
						Jeccy_KeypadUtils.islandscapebgcolorchange = true;
						edit.putBoolean("islandscapebgcolorchange",
								Jeccy_KeypadUtils.islandscapebgcolorchange);
						edit.putInt("defaultBgColor",
								Jeccy_KeypadUtils.defaultBgColor);

						// On devices flagged isUpHoneycomb, apply writes asynchronously; otherwise
						// commit writes synchronously. The same split is used wherever prefs are
						// saved below.
						if (Jeccy_KeypadUtils.isUpHoneycomb) {
							edit.apply();
						} else {
							edit.commit();
						}
						// The flags were just set, so setOrientationPreview repaints ivImage with
						// defaultBgColor. The key images are then cleared and set again so they
						// redraw with the restyled text.
						setClearButtonForPotrait();
						setOrientationPreview(isLandscape);
						applyFontStyleAndColor();
						setKeyBackgroundNull();
						setKeyBackground();
					}
				});
				
				diag.show();
			}
		});
		
		img_btn_font.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// Toggles the font list: the first tap shows it, the next tap hides it.
				if (font_style) {
					font_style = false;
					FontList.setVisibility(View.VISIBLE);
				} else {
					font_style = true;
					FontList.setVisibility(View.GONE);
				}
			}
		});
		
		btn_Color = findViewById(R.id.buttonColor);
		btn_Color.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				FontColorLayout.setVisibility(View.VISIBLE);
				bg_color_lay.setVisibility(View.GONE);
			}
		});

		// Opens the system image picker on external media. If no activity can handle it, the
		// exception is ignored and nothing happens.
		btn_gallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					Intent photoPickerIntent = new Intent(
							Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					photoPickerIntent.setType("image/*");
					startActivityForResult(photoPickerIntent,
							RESULT_FROM_GALLERY);
				} catch (Exception e) {
				}
			}
		});

		// Asks the camera app to write the full-size photo into mFileTemp. onActivityResult reads
		// it back under RESULT_FROM_CAMERA; a device with no camera handler gets a toast instead.
		btn_camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {

					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(mFileTemp));
					startActivityForResult(intent, RESULT_FROM_CAMERA);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							"Not Supported Device", Toast.LENGTH_LONG).show();
				}
			}
		});

		btn_change.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				font_style = true;
				FontList.setVisibility(View.GONE);
				selectImage();
			}
		});

		btn_clear.setOnClickListener(onclickbtnClear);

		btn_setting = findViewById(R.id.btnkeyboardSetting);
		btn_setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openPopupMenu(getApplicationContext(), btn_setting);
			}
		});

		// Must run before any redraw, because applyFontStyleAndColor and the key-background
		// methods use the views it binds. It also needs txt_percent, which is found above.
		FindButtonByID();
		btn_ChooseBg.setOnClickListener(onclickbtnChooseBg);


		// Both branches show the change-photo layout; setClearButtonForPotrait then adjusts it
		// using the colour flags.
		if (!Jeccy_KeypadUtils.isPhotoSet) {
			change_photo_lay.setVisibility(View.VISIBLE);
		} else {
			change_photo_lay.setVisibility(View.VISIBLE);
		}

		setClearButtonForPotrait();

		ivImage = findViewById(R.id.iv_image);
		setKeyboardBackgrounds();
		int inputPos = 0;
		int id = 1;
		try {

			// Builds a number by joining folderPosition+1 and theme_no as text. For example,
			// folderPosition 1 and theme_no 4 give "24", which falls in the under-30 range, so 24
			// - 13 = 11. A parse failure gives 0.
			id = prefs.getInt("theme_no", 0);
			inputPos = prefs.getInt("folderPosition", 0);
			int tmp = inputPos + 1;
			String t = tmp + "" + id;
			int img_id = Integer.parseInt(t);

			if (img_id < 17) {
				tmpThemeNo = img_id - 10;
			} else if (img_id < 30) {
				tmpThemeNo = img_id - 13;
			} else if (img_id < 40) {

				tmpThemeNo = img_id - 16;
			}
		} catch (Exception e) {
			tmpThemeNo = 0;
		}

		// The stored tmpPos replaces whatever the block above produced. It is the value clearTask
		// passes on, and the index used into res and top_bg just below.
		tmpThemeNo = prefs.getInt("tmpPos", 0);

		// A built-in theme uses bundled resources. An online theme loads its key and top-bar
		// images from files under onlineSelectedThemePackageName/theme<selectedOnlineThemeNo>/.
		if (!Jeccy_KeypadUtils.onlineThemeSelected) {
			selectedKeyboard_trans = getResources().getDrawable(
					res[prefs.getInt("tmpPos", 0)]);
			topBg = getResources().getDrawable(
					top_bg[prefs.getInt("tmpPos", 0)]);
		} else {

			try {
				Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;

				String fKeyUnPress = "";
				Bitmap bitmaptmp;
				String ThemePath = Jeccy_KeypadUtils.onlineSelectedThemePackageName
						+ "/theme"
						+ Jeccy_KeypadUtils.selectedOnlineThemeNo + "/";

				// Picks the key image folder by screen density. Low and medium share mdpi, and any
				// unlisted density uses xhdpi. On a high-density screen with theme 3, for example,
				// the path ends in theme3/hdpi/key_unpresed.9.png.
				switch (getResources().getDisplayMetrics().densityDpi) {
				case DisplayMetrics.DENSITY_LOW:
					fKeyUnPress = ThemePath + "mdpi/key_unpresed.9.png";
					break;

				case DisplayMetrics.DENSITY_MEDIUM:
					fKeyUnPress = ThemePath + "mdpi/key_unpresed.9.png";
					break;

				case DisplayMetrics.DENSITY_HIGH:
					fKeyUnPress = ThemePath + "hdpi/key_unpresed.9.png";
					break;

				case DisplayMetrics.DENSITY_XHIGH:
					fKeyUnPress = ThemePath + "xhdpi/key_unpresed.9.png";
					break;

				case DisplayMetrics.DENSITY_XXHIGH:
					fKeyUnPress = ThemePath + "xxhdpi/key_unpresed.9.png";
					break;

				case DisplayMetrics.DENSITY_XXXHIGH:
					fKeyUnPress = ThemePath + "xxxhdpi/key_unpresed.9.png";
					break;

				default:
					fKeyUnPress = ThemePath + "xhdpi/key_unpresed.9.png";
					break;
				}
				// decodeFile returns null when the file is missing or unreadable. Any exception
				// here leaves topBg and selectedKeyboard_trans at their previous values.
				bitmaptmp = BitmapFactory.decodeFile(fKeyUnPress, options);

				topBg = Drawable
						.createFromPath(Jeccy_KeypadUtils.onlineSelectedThemePackageName
								+ "/theme"
								+ Jeccy_KeypadUtils.selectedOnlineThemeNo
								+ "/top_bg.png");

				npdunpress = Jeccy_NinePatchDrawableFactory.convertBitmap(
						getResources(), bitmaptmp, null);

				selectedKeyboard_trans = npdunpress;

			} catch (Exception e) {
			}
		}
		
		btn_potrait = findViewById(R.id.potraitButton);
		btn_landscape = findViewById(R.id.landscapeButton);
		// Switches the preview to portrait straight away, but the key restyle waits 2 seconds
		// under the progress dialog. The button backgrounds mark portrait as selected.
		// hideProgress later sets every orientation button clickable again, including this one.
		btn_potrait.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isLandscape = false;
				setOrientationPreview(isLandscape);
				btn_potrait.setBackgroundResource(R.drawable.btn_seekbar_port_select);
				btn_landscape.setBackgroundResource(R.drawable.btn_seekbar_land);

				btn_potrait.setClickable(false);
				btn_landscape.setClickable(true);

				
				
				if (!Jeccy_KeypadUtils.isPhotoSet) {
					change_photo_lay.setVisibility(View.VISIBLE);
				} else {
					change_photo_lay.setVisibility(View.VISIBLE);
				}

				setClearButtonForPotrait();

				showProgress();

				// The redraw runs at 2 seconds and the dialog closes at 3 seconds, so the user
				// does not see the keys being cleared and set again. Each runnable sets
				// isLandscape again for the duration of its run.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						applyFontStyleAndColor();
						setKeyBackgroundNull();
						setKeyBackground();
						isLandscape = false;
					}
				}, 2000);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						hideProgress();
						isLandscape = false;
					}
				}, 3000);
				isLandscape = false;
			}
		});

		// Landscape mirror of the portrait handler. It checks isLandScapePhotoSet instead of
		// isPhotoSet, and the delayed runnables set isLandscape back to true.
		btn_landscape.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isLandscape = true;
				setOrientationPreview(isLandscape);
				btn_potrait.setBackgroundResource(R.drawable.btn_seekbar_port);
				btn_landscape.setBackgroundResource(R.drawable.btn_seekbar_land_select);
				btn_potrait.setClickable(true);
				btn_landscape.setClickable(false);

				if (!Jeccy_KeypadUtils.isLandScapePhotoSet) {
					change_photo_lay.setVisibility(View.VISIBLE);
				} else {
					change_photo_lay.setVisibility(View.VISIBLE);
				}

				setClearButtonForPotrait();

				showProgress();

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						applyFontStyleAndColor();
						setKeyBackgroundNull();
						setKeyBackground();
						isLandscape = true;
					}
				}, 2000);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						hideProgress();
						isLandscape = true;
					}
				}, 3000);
				isLandscape = true;

			}
		});

		findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// The first dialog must come after btn_potrait and btn_landscape are bound, because
		// showProgress calls disableButton, which uses them.
		showProgress();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				hideProgress();
			}
		}, 3000);

		// On first run, when no font style is stored yet, font style 1 is stored and
		// "flg_lang_change" is reset to 0, so the keyboard reloads its settings.
		if (!prefs.contains("CurrFontStyle")) {
			Jeccy_KeypadUtils.flg_lang_change = 0;
			edit.putInt("flg_lang_change", Jeccy_KeypadUtils.flg_lang_change);
			edit.putInt("CurrFontStyle", 1);
			edit.commit();
			Jeccy_KeypadUtils.CurrentFontStyle = 1;
		}
		// Shows a second, separate progress dialog for 3 seconds: the string "3" is read as a
		// number of seconds.
		new AsyncTaskRunner().execute("3");
		
		imageFunctionality();
		
		// Binds FontColorLayout, FontList and the colour sliders that earlier click listeners use;
		// those listeners can only fire after onCreate returns.
		HandleButtonClick();
		
		// Schedules the first full styling of the preview keys for 2 seconds after start-up.
		CallAgain();
	}

	/**
	 * Restyles the key labels and icons and reattaches the key and top-bar images 2 seconds after
	 * the call. Nothing checks whether the activity has finished by then.
	 */
	public void CallAgain()
	{
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				applyFontStyleAndColor();
				setKeyBackgroundNull();
				setKeyBackground();
			}
		}, 2000);
	}
	
	/**
	 * Sets up the font-colour list, both colour sliders and the font list. Each saves its choice
	 * to prefs and the shared Jeccy_KeypadUtils fields, then redraws the preview.
	 */
	private void HandleButtonClick()
	{
		ImageLayout = findViewById(R.id.ImageLayout);
		FontColorLayout = findViewById(R.id.FontColorLayout);
		FontSelectLayout = findViewById(R.id.FontSelectLayout);
		
		FontColorList = findViewById(R.id.FontColorList);
		FontList = findViewById(R.id.FontList);
		Jeccy_ColorListAdapter FontColorAdp = new Jeccy_ColorListAdapter(getApplicationContext(), dialogColors,1);
		FontColorList.setAdapter(FontColorAdp);
		FontColorList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,	final int arg2, long arg3) 
			{
				// Index 0 is the picker slot and opens openDialog without alpha, for text colour.
				// Any other index is applied only when it differs from the stored CurrentFontColor
				// index.
				if (arg2 == 0) 
				{
					openDialog(false, true);
				} else 
				{
					// Tapping index 6, for example, stores 6 as "CurrFontColor" and sets color to
					// 0xFF2196F3. displayColor then saves that colour as textColorCode and
					// redraws. Resetting "flg_lang_change" to 0 goes out in the same write.
					if (arg2 != Jeccy_KeypadUtils.CurrentFontColor)
					{
						Jeccy_KeypadUtils.flg_lang_change = 0;
						edit.putInt("flg_lang_change",Jeccy_KeypadUtils.flg_lang_change);
						edit.putInt("CurrFontColor", arg2);
						if (Jeccy_KeypadUtils.isUpHoneycomb) {
							edit.apply();
						} else {
							edit.commit();
						}
						Jeccy_KeypadUtils.CurrentFontColor = arg2;
						FontColorAdp.notifyDataSetChanged();
						color = dialogColors[arg2];
						displayColor(true);
					}
				}
			}
		});
		
		// Background slider, with an alpha bar, drawing its colours from R.array.material_colors.
		colorSeekBar = findViewById(R.id.colorSlider);
		colorSeekBar.setMaxValue(100);
		colorSeekBar.setShowAlphaBar(true);
		colorSeekBar.setBarHeight(5);
		colorSeekBar.setThumbHeight(30);
		colorSeekBar.setBarMargin(1);
		
		colorSeekBar.setColors(R.array.material_colors);
		colorSeekBar.setOnColorChangeListener(new Jeccy_ColorSeekBar.OnColorChangeListener()
		{
			@Override
			public void onColorChangeListener(
					int colorBarPosition, int alphaBarPosition, int color)
			{
				// The alpha-bar position is stored as CurrentBackroundColor and as the current
				// orientation's background id. The slider's full colour becomes defaultBgColor,
				// which setKeyboardBackgrounds paints. Both orientation flags are then set true.
				Jeccy_KeypadUtils.CurrentBackroundColor = alphaBarPosition;
				Jeccy_KeypadUtils.defaultBgColor = colorSeekBar.getColor();
				if (!isLandscape) {
					Jeccy_KeypadUtils.backgroundColorsetid = alphaBarPosition;
					edit.putInt("backgroundColorsetid", alphaBarPosition);
				} else {
					Jeccy_KeypadUtils.backgroundColorsetidLand = alphaBarPosition;
					edit.putInt("backgroundColorsetidLand", alphaBarPosition);
				}
				Jeccy_KeypadUtils.ispotraitbgcolorchange = true;
				edit.putBoolean("ispotraitbgcolorchange",Jeccy_KeypadUtils.ispotraitbgcolorchange);
				Jeccy_KeypadUtils.islandscapebgcolorchange = true;
				edit.putBoolean("islandscapebgcolorchange",Jeccy_KeypadUtils.islandscapebgcolorchange);
				edit.putInt("defaultBgColor", Jeccy_KeypadUtils.defaultBgColor);
				if (Jeccy_KeypadUtils.isUpHoneycomb) 
				{
					edit.apply();
				} else {
					edit.commit();
				}
				setClearButtonForPotrait();
				setOrientationPreview(isLandscape);
				applyFontStyleAndColor();

				setKeyBackgroundNull();
				setKeyBackground();

			}
		});
		
		// Text-colour slider, set up like the background slider. Its listener writes through
		// displayColor, so a change is saved and redrawn like a list pick.
		fontcolorSeekBar = findViewById(R.id.FontcolorSlider);
		fontcolorSeekBar.setMaxValue(100);
		fontcolorSeekBar.setShowAlphaBar(true);
		fontcolorSeekBar.setBarHeight(5);
		fontcolorSeekBar.setThumbHeight(30);
		fontcolorSeekBar.setBarMargin(1);
		
		fontcolorSeekBar.setColors(R.array.material_colors);
		fontcolorSeekBar.setOnColorChangeListener(new Jeccy_ColorSeekBar.OnColorChangeListener()
		{
			@Override
			public void onColorChangeListener(	int colorBarPosition, int alphaBarPosition, int color) 
			{
				// Saves and redraws only when the bar's colour differs from CurrentFontColor. A bar
				// colour is no list entry, so the list's custom slot 0 is stored as its index.
				if(fontcolorSeekBar.getColor() != Jeccy_KeypadUtils.CurrentFontColor)
				{
					Jeccy_KeypadUtils.flg_lang_change = 0;
					edit.putInt("flg_lang_change",Jeccy_KeypadUtils.flg_lang_change);
					edit.putInt("CurrFontColor", 0);
					if (Jeccy_KeypadUtils.isUpHoneycomb) {
						edit.apply();
					} else {
						edit.commit();
					}
					Jeccy_KeypadUtils.CurrentFontColor = 0;
					Jeccy_activity_background_setting.this.color = color;
					displayColor(true);
				}

			}
		});
		
		// Fills fontitems before the adapter is built from it. The list index tapped is the font
		// style stored.
		addFontItems();
		Jeccy_FontListAdapter fontadp = new Jeccy_FontListAdapter(getApplicationContext(), fontitems);
		FontList.setAdapter(fontadp);
		FontList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,	final int arg2, long arg3) 
			{
				// A tap on the style already in use does nothing. Otherwise the index is saved as
				// "CurrFontStyle", the adapter refreshes, and CallAgain redraws the keys with the
				// new typeface after 2 seconds.
				if (arg2 != Jeccy_KeypadUtils.CurrentFontStyle) 
				{
					Jeccy_KeypadUtils.flg_lang_change = 0;
					edit.putInt("flg_lang_change",Jeccy_KeypadUtils.flg_lang_change);
					edit.putInt("CurrFontStyle", arg2);
					if (Jeccy_KeypadUtils.isUpHoneycomb) {
						edit.apply();
					} else {
						edit.commit();
					}
					Jeccy_KeypadUtils.CurrentFontStyle = arg2;
					fontadp.notifyDataSetChanged();
					CallAgain();
				}
			}
		});
	}
	
	/**
	 * Ten entries, so this list yields styles 0 to 9. applyFontStyleAndColor looks up styles 1 to
	 * 9 in Jeccy_KeypadUtils.fontFromAsset.
	 */
	private void addFontItems() 
	{
		fontitems = new ArrayList<>();
		fontitems.add("አማርኛ");
		fontitems.add("አማርኛ");
		fontitems.add("አማርኛ");
		fontitems.add("አማርኛ");
		fontitems.add("አማርኛ");
		fontitems.add("አማርኛ");
		fontitems.add("አማርኛ");
		fontitems.add("አማርኛ");
		fontitems.add("አማርኛ");
		fontitems.add("አማርኛ");
	}

	ArrayList<String> fontitems;
	RelativeLayout ImageLayout;
	
	/**
	 * Sets the heading typefaces and binds the background-colour controls. The background list's
	 * handler saves either an index colour or, through applyBackgroundColor, a freely picked one.
	 */
	private void imageFunctionality() 
	{
		Typeface titlestyle = Typeface.createFromAsset(getAssets(), "heavy.otf");
		TextView t1 = findViewById(R.id.textView1);
		t1.setTypeface(titlestyle);
		TextView t2 = findViewById(R.id.textView2);
		t2.setTypeface(titlestyle);
		TextView t3 = findViewById(R.id.txtopacity);
		t3.setTypeface(titlestyle);

		btn_BgButton = findViewById(R.id.BgButton);
		btn_Opacity = findViewById(R.id.opacityButton);
		bgLayout = findViewById(R.id.ImageBgLayout);
		opacityLayout = findViewById(R.id.OpacityLayout);
		bg_color_lay = findViewById(R.id.backgroundColorlayout);

		BgColorList = findViewById(R.id.BgColorList);
		Jeccy_ColorListAdapter coloradapter = new Jeccy_ColorListAdapter(getApplicationContext(), dialogColors,0);
		BgColorList.setAdapter(coloradapter);
		btn_BgButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				FontColorLayout.setVisibility(View.GONE);
				bg_color_lay.setVisibility(View.VISIBLE);
			}
		});

		// Index 0 opens the free colour picker in applyBackgroundColor. Any other index is applied
		// immediately, even when it matches the current colour.
		BgColorList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,	int arg2, long arg3) 
			{
				if (arg2 == 0) 
				{
					applyBackgroundColor();
				} else 
				{
					// Index 1, for example, stores 1 as the current orientation's background id
					// and 0xFF226CE0 as defaultBgColor. That colour is also copied into color, the
					// text-colour working value.
					Jeccy_KeypadUtils.CurrentBackroundColor = arg2;
					Jeccy_KeypadUtils.defaultBgColor = dialogColors[arg2];
					color = Jeccy_KeypadUtils.defaultBgColor;

					if (!isLandscape) {
						Jeccy_KeypadUtils.backgroundColorsetid = arg2;
						edit.putInt("backgroundColorsetid", arg2);
					} else {
						Jeccy_KeypadUtils.backgroundColorsetidLand = arg2;
						edit.putInt("backgroundColorsetidLand", arg2);
					}
					Jeccy_KeypadUtils.ispotraitbgcolorchange = true;
					edit.putBoolean("ispotraitbgcolorchange",	Jeccy_KeypadUtils.ispotraitbgcolorchange);
					Jeccy_KeypadUtils.islandscapebgcolorchange = true;
					edit.putBoolean("islandscapebgcolorchange",Jeccy_KeypadUtils.islandscapebgcolorchange);
					edit.putInt("defaultBgColor", Jeccy_KeypadUtils.defaultBgColor);
					if (Jeccy_KeypadUtils.isUpHoneycomb) {
						edit.apply();
					} else {
						edit.commit();
					}

					coloradapter.notifyDataSetChanged();
					setClearButtonForPotrait();

					showProgress();

					// The redraw waits 2 seconds and the toast appears at 3, after hideProgress,
					// so it is seen once the dialog has gone.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							setOrientationPreview(isLandscape);
							applyFontStyleAndColor();

							setKeyBackgroundNull();
							setKeyBackground();
						}
					}, 2000);

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							hideProgress();
							Toast.makeText(getApplicationContext(),
									"Background Color Successfully Set", Toast.LENGTH_SHORT)
									.show();
						}
					}, 3000);

				}
			}
		});
	}

	/**
	 * Clears the custom background colour for the current orientation only. It resets that
	 * orientation's flag and id to false and 0, then starts clearTask to restore the theme's own
	 * background image.
	 */
	View.OnClickListener onclickbtnClear = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!isLandscape) {
				Jeccy_KeypadUtils.ispotraitbgcolorchange = false;
				edit.putBoolean("ispotraitbgcolorchange", false);
			} else {
				Jeccy_KeypadUtils.islandscapebgcolorchange = false;
				edit.putBoolean("islandscapebgcolorchange", false);
			}

			if (!isLandscape) {
				Jeccy_KeypadUtils.backgroundColorsetid = 0;
				edit.putInt("backgroundColorsetid", 0);
			} else {
				Jeccy_KeypadUtils.backgroundColorsetidLand = 0;
				edit.putInt("backgroundColorsetidLand", 0);
			}
			if (Jeccy_KeypadUtils.isUpHoneycomb) {
				edit.apply();
			} else {
				edit.commit();
			}
			// On isUpHoneycomb devices the task runs on the thread pool, so another AsyncTask,
			// such as AsyncTaskRunner, does not hold it back.
			if(Jeccy_KeypadUtils.isUpHoneycomb)
			{
				new clearTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
			}
			else
			{
				new clearTask().execute();
			}

			// Cancels the photo-notification alarm when either orientation has no photo set, using
			// the flag values held at the moment of the tap.
			if (!Jeccy_KeypadUtils.isPhotoSet	|| !Jeccy_KeypadUtils.isLandScapePhotoSet) {
				unsetAlarm();
			}
			// The select-photo layout is shown at once; clearTask's onPostExecute sets the layouts
			// again when it finishes.
			change_photo_lay.setVisibility(View.GONE);
			photo_select_lay.setVisibility(View.VISIBLE);

		}
	};

	/**
	 * Restores the theme's background image off the main thread, then refreshes the preview on it.
	 * Its own dialog and disableButton keep the user from starting other changes meanwhile.
	 */
	class clearTask extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;

		public clearTask() {

		}

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Jeccy_activity_background_setting.this);
			pd.setTitle("Please Wait..");
			pd.setMessage("Setting Theme Background");
			pd.setCancelable(false);
			disableButton();
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Built-in themes restore from tmpThemeNo; online themes restore from the selected
			// online theme. The portrait or landscape variant follows isLandscape as read on the
			// background thread.
			if (!Jeccy_KeypadUtils.onlineThemeSelected) {
				if (!isLandscape) {
					Jeccy_KeypadUtils.setPhotoPortraitOnly(getApplicationContext(), tmpThemeNo);
				} else {
					Jeccy_KeypadUtils.setPhotoLandscapeOnly(getApplicationContext(), tmpThemeNo);
				}
			} else {
				if (!isLandscape) {
					Jeccy_KeypadUtils.setPhotoFromOnlineThemePortraitOnly(getApplicationContext());
				} else {
					Jeccy_KeypadUtils.setPhotoFromOnlineThemeLandscapeOnly(getApplicationContext());
				}
			}

			// The photo flag for the current orientation becomes false and is saved, so the
			// preview and keyboard go back to the theme image.
			if (!isLandscape) {
				Jeccy_KeypadUtils.isPhotoSet = false;
				edit.putBoolean("isPhotoSet", Jeccy_KeypadUtils.isPhotoSet);
			} else {
				Jeccy_KeypadUtils.isLandScapePhotoSet = false;
				edit.putBoolean("isLandScapePhotoSet",
						Jeccy_KeypadUtils.isLandScapePhotoSet);
			}

			if (Jeccy_KeypadUtils.isUpHoneycomb) {
				edit.apply();
			} else {
				edit.commit();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			// Reloads the image that the background step produced for this orientation. decodeFile
			// gives null when the file is missing, which leaves ivImage showing plain white.
			if (!isLandscape) 
			{
				ivImage.setBackgroundColor(Color.WHITE);
				ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir()	+ "/keyboard_image.png"));
			} else 
			{
				ivImage.setBackgroundColor(Color.WHITE);
				ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir()	+ "/keyboard_image_land.png"));
			}

			change_photo_lay.setVisibility(View.GONE);
			photo_select_lay.setVisibility(View.VISIBLE);

			// isPhotoSet or isLandScapePhotoSet was just set false in doInBackground, so the
			// select-photo layout is the one shown here.
			if (!isLandscape)
			{
				if (!Jeccy_KeypadUtils.isPhotoSet)
				{
					change_photo_lay.setVisibility(View.GONE);
					photo_select_lay.setVisibility(View.VISIBLE);
				} else 
				{
					change_photo_lay.setVisibility(View.VISIBLE);
					photo_select_lay.setVisibility(View.GONE);
				}
			} else 
			{
				if (!Jeccy_KeypadUtils.isLandScapePhotoSet)
				{
					change_photo_lay.setVisibility(View.GONE);
					photo_select_lay.setVisibility(View.VISIBLE);
				} else 
				{
					change_photo_lay.setVisibility(View.VISIBLE);
					photo_select_lay.setVisibility(View.GONE);
				}
			}

			setClearButtonForPotrait();
			applyFontStyleAndColor();
			setKeyBackgroundNull();
			setKeyBackground();
			// enableButton undoes the disableButton call made in onPreExecute before this task's
			// own dialog is dismissed.
			enableButton();
			pd.dismiss();
			super.onPostExecute(result);
		}

	}

	/**
	 * isTextColor is passed through to displayColor. The colour picked here is kept in the color
	 * field, which later openings of the picker start from.
	 */
	private void openDialog(boolean supportsAlpha, final boolean isTextColor) 
	{
		// Called from the font-colour list with supportsAlpha false, so picked colours come back
		// without an alpha choice. Cancelling leaves every value untouched.
		Jeccy_ColorPickerDialog dialog = new Jeccy_ColorPickerDialog(this, color, supportsAlpha, new Jeccy_ColorPickerDialog.OnAmbilWarnaListener() 
		{
			@Override
			public void onOk(Jeccy_ColorPickerDialog dialog, int color) 
			{
				Jeccy_activity_background_setting.this.color = color;
				displayColor(isTextColor);
			}

			@Override
			public void onCancel(Jeccy_ColorPickerDialog dialog) 
			{

			}
		});
		dialog.show();
	}

	/**
	 * Free background-colour picker. A confirmed colour becomes defaultBgColor and sets both
	 * orientation flags. Both orientation ids are reset to 0, so the colour applies to portrait
	 * and landscape alike whatever isLandscape is.
	 */
	private void applyBackgroundColor() 
	{
		Jeccy_ColorPickerDialog dialog = new Jeccy_ColorPickerDialog(this,	bgcolor, false, new Jeccy_ColorPickerDialog.OnAmbilWarnaListener() 
		{
			@Override
			public void onOk(Jeccy_ColorPickerDialog dialog, int color) 
			{
				Jeccy_activity_background_setting.this.bgcolor = color;
				Jeccy_KeypadUtils.defaultBgColor = color;
				Jeccy_KeypadUtils.ispotraitbgcolorchange = true;
				edit.putBoolean("ispotraitbgcolorchange", Jeccy_KeypadUtils.ispotraitbgcolorchange);
				Jeccy_KeypadUtils.islandscapebgcolorchange = true;
				edit.putBoolean("islandscapebgcolorchange",Jeccy_KeypadUtils.islandscapebgcolorchange);
				edit.putInt("defaultBgColor", Jeccy_KeypadUtils.defaultBgColor);

				Jeccy_KeypadUtils.backgroundColorsetid = 0;
				edit.putInt("backgroundColorsetid", 0);
				Jeccy_KeypadUtils.backgroundColorsetidLand = 0;
				edit.putInt("backgroundColorsetidLand", 0);
				if (Jeccy_KeypadUtils.isUpHoneycomb) 
				{
					edit.apply();
				} else 
				{
					edit.commit();
				}
				setClearButtonForPotrait();

				showProgress();

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						setOrientationPreview(isLandscape);
						applyFontStyleAndColor();

						setKeyBackgroundNull();
						setKeyBackground();
					}
				}, 2000);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						hideProgress();
						Toast.makeText(getApplicationContext(),"Keyboard Background Color Successfully Set", Toast.LENGTH_SHORT).show();
					}
				}, 3000);
			}

			@Override
			public void onCancel(Jeccy_ColorPickerDialog dialog) 
			{

			}
		});
		dialog.show();
	}
	/**
	 * Clears any previous bitmap first, so a colour background does not show an old photo over it.
	 * When the current orientation's colour flag is set, ivImage shows defaultBgColor. Otherwise
	 * it shows the saved keyboard image on white, or plain white when that file cannot be decoded.
	 */
	void setKeyboardBackgrounds()
	{
		ivImage.setImageBitmap(null);
		if(!isLandscape)
		{
			// portrait
			if (Jeccy_KeypadUtils.ispotraitbgcolorchange)
			{
				ivImage.setBackgroundColor(Jeccy_KeypadUtils.defaultBgColor);
			} 
			else
			{
				ivImage.setBackgroundColor(Color.WHITE);
				ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir()
						+ "/keyboard_image.png"));
			}
		}
		else
		{
			// landscape
			if (Jeccy_KeypadUtils.islandscapebgcolorchange)
			{
				ivImage.setBackgroundColor(Jeccy_KeypadUtils.defaultBgColor);
			} else
			{
				ivImage.setBackgroundColor(Color.WHITE);
				ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir()
						+ "/keyboard_image_land.png"));
			}
		}
	}

	/**
	 * Default for the HSV picker when "backgroundColorsetid" has not been stored yet.
	 */
	private int getColor() {
		return getResources().getColor(R.color.white);
	}

	/**
	 * The text colour comes from the color field, which the colour list, the picker and the font
	 * colour slider each set to their own colour. It is saved with "isColorCodeChange" before the
	 * keys are redrawn.
	 */
	void displayColor(boolean isTextColor) {
		Jeccy_KeypadUtils.textColorCode = color;
		Jeccy_KeypadUtils.isColorCodeChange = true;
		edit.putBoolean("isColorCodeChange", Jeccy_KeypadUtils.isColorCodeChange);
		edit.putInt("textColorCode", Jeccy_KeypadUtils.textColorCode);
		if (Jeccy_KeypadUtils.isUpHoneycomb) {
			edit.apply();
		} else {
			edit.commit();
		}
		// Text colour and key images are redrawn only after the new colour is queued for saving,
		// so the preview matches what was stored.
		applyFontStyleAndColor();

		setKeyBackgroundNull();
		setKeyBackground();
	}

	/**
	 * Gives all 34 key buttons the one shared key drawable and gives the top bar topBg. Jelly Bean
	 * and newer use setBackground; older versions use the deprecated setBackgroundDrawable.
	 */
	@SuppressWarnings("deprecation")
	private void setKeyBackground() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			keyButtonQ.setBackground(selectedKeyboard_trans);
			keyButtonW.setBackground(selectedKeyboard_trans);
			keyButtonE.setBackground(selectedKeyboard_trans);
			keyButtonR.setBackground(selectedKeyboard_trans);
			keyButtonT.setBackground(selectedKeyboard_trans);
			keyButtonY.setBackground(selectedKeyboard_trans);
			keyButtonU.setBackground(selectedKeyboard_trans);
			keyButtonI.setBackground(selectedKeyboard_trans);
			keyButtonO.setBackground(selectedKeyboard_trans);
			keyButtonP.setBackground(selectedKeyboard_trans);

			keyButtonA.setBackground(selectedKeyboard_trans);
			keyButtonS.setBackground(selectedKeyboard_trans);
			keyButtonD.setBackground(selectedKeyboard_trans);
			keyButtonF.setBackground(selectedKeyboard_trans);
			keyButtonG.setBackground(selectedKeyboard_trans);
			keyButtonH.setBackground(selectedKeyboard_trans);
			keyButtonJ.setBackground(selectedKeyboard_trans);
			keyButtonK.setBackground(selectedKeyboard_trans);
			keyButtonL.setBackground(selectedKeyboard_trans);
			keyButtonL1.setBackground(selectedKeyboard_trans);

			keyButtonZ.setBackground(selectedKeyboard_trans);
			keyButtonX.setBackground(selectedKeyboard_trans);
			keyButtonC.setBackground(selectedKeyboard_trans);
			keyButtonV.setBackground(selectedKeyboard_trans);
			keyButtonB.setBackground(selectedKeyboard_trans);
			keyButtonN.setBackground(selectedKeyboard_trans);
			keyButtonM.setBackground(selectedKeyboard_trans);
			dot.setBackground(selectedKeyboard_trans);
			comma.setBackground(selectedKeyboard_trans);
			shift.setBackground(selectedKeyboard_trans);
			del.setBackground(selectedKeyboard_trans);
			space.setBackground(selectedKeyboard_trans);
			enter.setBackground(selectedKeyboard_trans);
			num.setBackground(selectedKeyboard_trans);

			changeRelativeWeight.setBackground(topBg);
		} else {
			keyButtonQ.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonW.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonE.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonR.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonT.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonY.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonU.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonI.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonO.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonP.setBackgroundDrawable(selectedKeyboard_trans);

			keyButtonA.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonS.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonD.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonF.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonG.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonH.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonJ.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonK.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonL.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonL1.setBackgroundDrawable(selectedKeyboard_trans);

			keyButtonZ.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonX.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonC.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonV.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonB.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonN.setBackgroundDrawable(selectedKeyboard_trans);
			keyButtonM.setBackgroundDrawable(selectedKeyboard_trans);
			dot.setBackgroundDrawable(selectedKeyboard_trans);
			comma.setBackgroundDrawable(selectedKeyboard_trans);
			shift.setBackgroundDrawable(selectedKeyboard_trans);
			del.setBackgroundDrawable(selectedKeyboard_trans);
			space.setBackgroundDrawable(selectedKeyboard_trans);
			enter.setBackgroundDrawable(selectedKeyboard_trans);
			num.setBackgroundDrawable(selectedKeyboard_trans);

			changeRelativeWeight.setBackgroundDrawable(topBg);
		}

	}

	/**
	 * View ignores a call that sets the drawable it already holds. Clearing every key first makes
	 * the following setKeyBackground reattach selectedKeyboard_trans and redraw with its new
	 * alpha.
	 */
	@SuppressWarnings("deprecation")
	private void setKeyBackgroundNull() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

			keyButtonQ.setBackground(null);
			keyButtonW.setBackground(null);
			keyButtonE.setBackground(null);
			keyButtonR.setBackground(null);
			keyButtonT.setBackground(null);
			keyButtonY.setBackground(null);
			keyButtonU.setBackground(null);
			keyButtonI.setBackground(null);
			keyButtonO.setBackground(null);
			keyButtonP.setBackground(null);
			keyButtonA.setBackground(null);
			keyButtonS.setBackground(null);
			keyButtonD.setBackground(null);
			keyButtonF.setBackground(null);
			keyButtonG.setBackground(null);
			keyButtonH.setBackground(null);
			keyButtonJ.setBackground(null);
			keyButtonK.setBackground(null);
			keyButtonL.setBackground(null);
			keyButtonL1.setBackground(null);
			keyButtonZ.setBackground(null);
			keyButtonX.setBackground(null);
			keyButtonC.setBackground(null);
			keyButtonV.setBackground(null);
			keyButtonB.setBackground(null);
			keyButtonN.setBackground(null);
			keyButtonM.setBackground(null);
			dot.setBackground(null);
			comma.setBackground(null);
			shift.setBackground(null);
			del.setBackground(null);
			space.setBackground(null);
			enter.setBackground(null);
			num.setBackground(null);

		} else {
			keyButtonQ.setBackgroundDrawable(null);
			keyButtonW.setBackgroundDrawable(null);
			keyButtonE.setBackgroundDrawable(null);
			keyButtonR.setBackgroundDrawable(null);
			keyButtonT.setBackgroundDrawable(null);
			keyButtonY.setBackgroundDrawable(null);
			keyButtonU.setBackgroundDrawable(null);
			keyButtonI.setBackgroundDrawable(null);
			keyButtonO.setBackgroundDrawable(null);
			keyButtonP.setBackgroundDrawable(null);
			keyButtonA.setBackgroundDrawable(null);
			keyButtonS.setBackgroundDrawable(null);
			keyButtonD.setBackgroundDrawable(null);
			keyButtonF.setBackgroundDrawable(null);
			keyButtonG.setBackgroundDrawable(null);
			keyButtonH.setBackgroundDrawable(null);
			keyButtonJ.setBackgroundDrawable(null);
			keyButtonK.setBackgroundDrawable(null);
			keyButtonL.setBackgroundDrawable(null);
			keyButtonL1.setBackgroundDrawable(null);
			keyButtonZ.setBackgroundDrawable(null);
			keyButtonX.setBackgroundDrawable(null);
			keyButtonC.setBackgroundDrawable(null);
			keyButtonV.setBackgroundDrawable(null);
			keyButtonB.setBackgroundDrawable(null);
			keyButtonN.setBackgroundDrawable(null);
			keyButtonM.setBackgroundDrawable(null);
			dot.setBackgroundDrawable(null);
			comma.setBackgroundDrawable(null);
			shift.setBackgroundDrawable(null);
			del.setBackgroundDrawable(null);
			space.setBackgroundDrawable(null);
			enter.setBackgroundDrawable(null);
			num.setBackgroundDrawable(null);
		}
	}

	/**
	 * Binds every preview key, label and icon that the redraw methods use, and seeds color from
	 * the stored text colour. It also sets up the transparency bar, whose progress is the key
	 * alpha from 0 to 255.
	 */
	private void FindButtonByID() {

		color = Jeccy_KeypadUtils.textColorCode;

		keyButtonQ = findViewById(R.id.buttonq);
		keyButtonW = findViewById(R.id.buttonw);
		keyButtonE = findViewById(R.id.buttone);
		keyButtonR = findViewById(R.id.buttonr);
		keyButtonT = findViewById(R.id.buttont);
		keyButtonY = findViewById(R.id.buttony);
		keyButtonU = findViewById(R.id.buttonu);
		keyButtonI = findViewById(R.id.buttoni);
		keyButtonO = findViewById(R.id.buttono);
		keyButtonP = findViewById(R.id.buttonp);

		keyButtonA = findViewById(R.id.buttona);
		keyButtonS = findViewById(R.id.buttons);
		keyButtonD = findViewById(R.id.buttond);
		keyButtonF = findViewById(R.id.buttonf);
		keyButtonG = findViewById(R.id.buttong);
		keyButtonH = findViewById(R.id.buttonh);
		keyButtonJ = findViewById(R.id.buttonj);
		keyButtonK = findViewById(R.id.buttonk);
		keyButtonL = findViewById(R.id.buttonl);
		keyButtonL1 = findViewById(R.id.buttonl1);

		keyButtonZ = findViewById(R.id.buttonz);
		keyButtonX = findViewById(R.id.buttonx);
		keyButtonC = findViewById(R.id.buttonc);
		keyButtonV = findViewById(R.id.buttonv);
		keyButtonB = findViewById(R.id.buttonb);
		keyButtonN = findViewById(R.id.buttonn);
		keyButtonM = findViewById(R.id.buttonm);

		dot = findViewById(R.id.buttondot);
		comma = findViewById(R.id.buttoncomma);
		shift = findViewById(R.id.buttonshift);
		del = findViewById(R.id.buttonDel);
		enter = findViewById(R.id.buttonENter);
		num = findViewById(R.id.buttonnum);

		menu = findViewById(R.id.MenuButton);
		close = findViewById(R.id.closeButton);
		emoji = findViewById(R.id.emojiButton);
		search = findViewById(R.id.searchButton);
		space = findViewById(R.id.buttonSpace1);

		txtq = findViewById(R.id.textViewq);
		txtw = findViewById(R.id.textVieww);
		txte = findViewById(R.id.textViewe);
		txtr = findViewById(R.id.textViewr);
		txtt = findViewById(R.id.textViewt);
		txty = findViewById(R.id.textViewy);
		txtu = findViewById(R.id.textViewu);
		txti = findViewById(R.id.textViewi);
		txto = findViewById(R.id.textViewo);
		txtp = findViewById(R.id.textViewp);

		txta = findViewById(R.id.textViewa);
		txts = findViewById(R.id.textViews);
		txtd = findViewById(R.id.textViewd);
		txtf = findViewById(R.id.textViewf);
		txtg = findViewById(R.id.textViewg);
		txth = findViewById(R.id.textViewh);
		txtj = findViewById(R.id.textViewj);
		txtk = findViewById(R.id.textViewk);
		txtl = findViewById(R.id.textViewl);
		txtl1 = findViewById(R.id.textViewl1);

		txtz = findViewById(R.id.textViewz);
		txtx = findViewById(R.id.textViewx);
		txtc = findViewById(R.id.textViewc);
		txtv = findViewById(R.id.textViewv);
		txtb = findViewById(R.id.textViewb);
		txtn = findViewById(R.id.textViewn);
		txtm = findViewById(R.id.textViewm);

		txtdot = findViewById(R.id.textViewdot);
		txtcomma = findViewById(R.id.textViewcomma);
		txtnum = findViewById(R.id.textViewnum);

		iv_IconDel = findViewById(R.id.delIcon);
		iv_IconShift = findViewById(R.id.shiftIcon);
		iv_IconSpace = findViewById(R.id.spaceIcon);
		iv_IconEnter = findViewById(R.id.enterIcon);

		transSeekBar = findViewById(R.id.setTranparentKeySeekBar);
		// Turns the key alpha into a whole percentage with integer division: 128 gives 12800 / 255
		// = 50, shown as "50%".
		int percentage = (Jeccy_KeypadUtils.transparentKey * 100) / 255;

		txt_percent.setText(percentage + "%");

		transSeekBar.setProgress(Jeccy_KeypadUtils.transparentKey);
		transSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				applyFontStyleAndColor();
				setKeyBackgroundNull();
				setKeyBackground();
				edit.putInt("transparentTopbg", Jeccy_KeypadUtils.transparentTopbg);
				edit.putInt("KeyTrans", Jeccy_KeypadUtils.transparentKey);
				if (Jeccy_KeypadUtils.isUpHoneycomb) {
					edit.apply();
				} else {
					edit.commit();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
				Jeccy_KeypadUtils.transparentKey = progress;

				int percentage = (Jeccy_KeypadUtils.transparentKey * 100) / 255;

				txt_percent.setText(percentage + "%");
				// The top bar is kept more opaque than the keys. Progress 100 gives a top-bar
				// alpha of 200, and anything above 127 gives 255. At 40 or below, transparentTopbg
				// keeps whatever value it last had.
				if (Jeccy_KeypadUtils.transparentKey <= 127) {
					if (Jeccy_KeypadUtils.transparentKey > 40) {
						Jeccy_KeypadUtils.transparentTopbg = Jeccy_KeypadUtils.transparentKey * 2;
					}
				} else {
					Jeccy_KeypadUtils.transparentTopbg = 255;
				}

			}
		});
	}

	/**
	 * Applies the stored font style and text colour to every label and icon of the preview,
	 * re-attaches the top bar, and sets the key and top-bar alpha. Every other redraw path runs
	 * it.
	 */
	private void applyFontStyleAndColor() {

		if (Jeccy_KeypadUtils.CurrentFontStyle == 0) {
			// Style 0 uses the bundled rob.ttf, falling back to the default bold typeface if it
			// cannot be loaded.
			try {
				textStyle = Typeface.createFromAsset(getAssets(), "rob.ttf");
			} catch (Exception e) {
				textStyle = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			}
		} else {
			// Styles 1 and up have no fallback: an index past the end of fontFromAsset, or a
			// missing asset, throws out of this method.
			textStyle = Typeface.createFromAsset(getAssets(),
					Jeccy_KeypadUtils.fontFromAsset[Jeccy_KeypadUtils.CurrentFontStyle]);
		}

		// The icon drawables are fetched anew on each call, so each call's colour filter starts
		// from a fresh drawable.
		closeDrawable = getResources().getDrawable(R.drawable.close_unpresed10);
		MenuDrawable = getResources().getDrawable(R.drawable.menu_unpresed10);
		emojiDrawable = getResources().getDrawable(R.drawable.emoji_unpresed10);
		SearchDrawable = getResources().getDrawable(R.drawable.search_unpresed10);
		ShiftDrawable = getResources().getDrawable(R.drawable.btn_shift_off10);
		DeleteDrawable = getResources().getDrawable(R.drawable.btn_back10);
		SpaceDrawable = getResources().getDrawable(R.drawable.btn_space10);
		EnterDrawable = getResources().getDrawable(R.drawable.btn_enter10);

		txtq.setTypeface(textStyle);
		txtw.setTypeface(textStyle);
		txte.setTypeface(textStyle);
		txtr.setTypeface(textStyle);
		txtt.setTypeface(textStyle);
		txty.setTypeface(textStyle);
		txtu.setTypeface(textStyle);
		txti.setTypeface(textStyle);
		txto.setTypeface(textStyle);
		txtp.setTypeface(textStyle);

		txta.setTypeface(textStyle);
		txts.setTypeface(textStyle);
		txtd.setTypeface(textStyle);
		txtf.setTypeface(textStyle);
		txtg.setTypeface(textStyle);
		txth.setTypeface(textStyle);
		txtj.setTypeface(textStyle);
		txtk.setTypeface(textStyle);
		txtl.setTypeface(textStyle);
		txtl1.setTypeface(textStyle);

		txtz.setTypeface(textStyle);
		txtx.setTypeface(textStyle);
		txtc.setTypeface(textStyle);
		txtv.setTypeface(textStyle);
		txtb.setTypeface(textStyle);
		txtn.setTypeface(textStyle);
		txtm.setTypeface(textStyle);

		txtdot.setTypeface(textStyle);
		txtcomma.setTypeface(textStyle);
		txtnum.setTypeface(textStyle);

		txtq.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtw.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txte.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtr.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtt.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txty.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtu.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txti.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txto.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtp.setTextColor(Jeccy_KeypadUtils.textColorCode);

		txta.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txts.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtd.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtf.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtg.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txth.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtj.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtk.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtl.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtl1.setTextColor(Jeccy_KeypadUtils.textColorCode);

		txtz.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtx.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtc.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtv.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtb.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtn.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtm.setTextColor(Jeccy_KeypadUtils.textColorCode);

		txtdot.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtcomma.setTextColor(Jeccy_KeypadUtils.textColorCode);
		txtnum.setTextColor(Jeccy_KeypadUtils.textColorCode);

		// SRC_IN keeps each icon's shape, taken from its alpha, and fills it with the text colour,
		// so icons match the labels.
		closeDrawable.setColorFilter(new PorterDuffColorFilter(Jeccy_KeypadUtils.textColorCode, PorterDuff.Mode.SRC_IN));
		MenuDrawable.setColorFilter(new PorterDuffColorFilter(Jeccy_KeypadUtils.textColorCode, PorterDuff.Mode.SRC_IN));
		emojiDrawable.setColorFilter(new PorterDuffColorFilter(Jeccy_KeypadUtils.textColorCode, PorterDuff.Mode.SRC_IN));
		SearchDrawable.setColorFilter(new PorterDuffColorFilter(Jeccy_KeypadUtils.textColorCode, PorterDuff.Mode.SRC_IN));
		ShiftDrawable.setColorFilter(new PorterDuffColorFilter(Jeccy_KeypadUtils.textColorCode, PorterDuff.Mode.SRC_IN));
		DeleteDrawable.setColorFilter(new PorterDuffColorFilter(Jeccy_KeypadUtils.textColorCode, PorterDuff.Mode.SRC_IN));
		SpaceDrawable.setColorFilter(new PorterDuffColorFilter(Jeccy_KeypadUtils.textColorCode, PorterDuff.Mode.SRC_IN));
		EnterDrawable.setColorFilter(new PorterDuffColorFilter(Jeccy_KeypadUtils.textColorCode, PorterDuff.Mode.SRC_IN));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			iv_IconDel.setBackground(DeleteDrawable);
			iv_IconEnter.setBackground(EnterDrawable);
			iv_IconShift.setBackground(ShiftDrawable);
			iv_IconSpace.setBackground(SpaceDrawable);
			menu.setBackground(MenuDrawable);
			emoji.setBackground(emojiDrawable);
			search.setBackground(SearchDrawable);
			close.setBackground(closeDrawable);

			changeRelativeWeight.setBackground(topBg);
		} else
		{
			iv_IconDel.setBackgroundDrawable(DeleteDrawable);
			iv_IconEnter.setBackgroundDrawable(EnterDrawable);
			iv_IconShift.setBackgroundDrawable(ShiftDrawable);
			iv_IconSpace.setBackgroundDrawable(SpaceDrawable);
			menu.setBackgroundDrawable(MenuDrawable);
			emoji.setBackgroundDrawable(emojiDrawable);
			search.setBackgroundDrawable(SearchDrawable);
			close.setBackgroundDrawable(closeDrawable);

			changeRelativeWeight.setBackgroundDrawable(topBg);
		}
		
		// Alpha is set on the drawables after they are attached. Every key shares the one
		// selectedKeyboard_trans instance, so a single call changes them all. Either is null when
		// the online theme's key image or top_bg.png could not be loaded; the preview then shows
		// no image there.
		if (selectedKeyboard_trans != null)
			selectedKeyboard_trans.setAlpha(Jeccy_KeypadUtils.transparentKey);
		if (topBg != null)
			topBg.setAlpha(Jeccy_KeypadUtils.transparentTopbg);

	}
	/**
	 * Both blocks get height 0 with a weight, so they split the free height by weight. Portrait
	 * gives 5.5 : 5.5; landscape gives the preview 5.0 against 5.5.
	 */
	private void setOrientationPreview(boolean landscape) 
	{
		if (!landscape) // portrait mode
		{
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
			param.weight = 5.5f;
			keyboardPreview.setLayoutParams(param);

			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
			param.weight = 5.5f;
			buttonLayout.setLayoutParams(param);

			// Sets isLandscape as a side effect, then redraws the preview for that orientation.
			isLandscape = false;
			setKeyboardBackgrounds();
		} else 
		{
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
			param.weight = 5.0f;
			keyboardPreview.setLayoutParams(param);

			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
			param.weight = 5.5f;
			buttonLayout.setLayoutParams(param);

			isLandscape = true;
			setKeyboardBackgrounds();
		}
	}
	
	/**
	 * Cancels the repeating alarm that starts Jeccy_ShowPhotoNotification. The PendingIntent is
	 * built from the same service class and request code 0 as the one onBackPressed schedules.
	 */
	public void unsetAlarm() {
		Intent myIntent = new Intent(getApplicationContext(), Jeccy_ShowPhotoNotification.class);
		PendingIntent notifyIntent = PendingIntent.getService(getApplicationContext(), 0, myIntent, 0);

		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.cancel(notifyIntent);

		Log.v("StopAlaram", "cancelling notification");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled picker, camera or cropper returns RESULT_CANCELED and leaves the preview
		// unchanged.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case RESULT_FROM_GALLERY:

				// The picked URI is resolved to a file path: getRealPathFromURI first, then
				// getPathFromUriLolipop if that throws. When both fail, a toast is shown and the
				// result is dropped.
				Uri selectedImageUri = data.getData();

				String realPath = null;
				try {

					realPath = Jeccy_KeypadUtils.getRealPathFromURI(getApplicationContext(),selectedImageUri);

				} catch (Exception e) {
					try {

						realPath = Jeccy_KeypadUtils.getPathFromUriLolipop(getApplicationContext(),selectedImageUri);
					} catch (Exception e2) {
						Toast.makeText(getApplicationContext(),"Load Image failed. Try again", Toast.LENGTH_LONG).show();
						break;
					}

				}

				try {
					final Options opts = new Options();
					// The first decode reads only the image size. calculateInSampleSize then picks
					// a reduction factor for the keyboard size minus 100 in height, so the second
					// decode loads a smaller bitmap.
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(realPath, opts);

					opts.inSampleSize = Jeccy_KeypadUtils.calculateInSampleSize(opts, Jeccy_KeypadUtils.w, (Jeccy_KeypadUtils.h - 100));

					opts.inJustDecodeBounds = false;

					Bitmap selectedImage = BitmapFactory.decodeFile(realPath,opts);

					// If decoding or adjustImageOrientation fails, the catch reports it and the
					// cropper is not opened on whatever mFileTemp already holds.
					selectedImage = adjustImageOrientation(new File(realPath),selectedImage);

					// Re-encodes the upright image as JPEG at quality 100 into mFileTemp,
					// replacing what it held. The stream is closed in finally even when compress
					// or flush fails.
					FileOutputStream fos = new FileOutputStream(mFileTemp);
					try {
						selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);

						fos.flush();
					} finally {
						fos.close();
					}

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),"Load Image failed. Try again", Toast.LENGTH_LONG).show();
					break;
				}

				Intent newIntent1 = new Intent(this,
						Jeccy_activity_image_cropper.class);
				newIntent1.putExtra("flg", isLandscape);
				startActivityForResult(newIntent1, 7);

				break;
			case RESULT_FROM_CAMERA:
				try {
					final Options opts = new Options();
					opts.inJustDecodeBounds = true;
					// Same two-pass decode as the gallery case, but reading the photo the camera
					// wrote into mFileTemp. The rotated result is then written back over that same
					// file.
					BitmapFactory.decodeFile(mFileTemp.getAbsolutePath(), opts);

					opts.inSampleSize = Jeccy_KeypadUtils.calculateInSampleSize(
							opts, Jeccy_KeypadUtils.w, (Jeccy_KeypadUtils.h - 100));

					opts.inJustDecodeBounds = false;
					Bitmap selectedImage = BitmapFactory.decodeFile(
							mFileTemp.getAbsolutePath(), opts);
					selectedImage = adjustImageOrientation(mFileTemp,selectedImage);

					FileOutputStream fos = new FileOutputStream(mFileTemp);
					try {
						selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
					} finally {
						fos.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),"Load Image failed. Try again", Toast.LENGTH_LONG).show();
					break;
				}
				Intent newIntent = new Intent(this,
						Jeccy_activity_image_cropper.class);
				// "flg" tells the cropper whether the current orientation is landscape.
				newIntent.putExtra("flg", isLandscape);
				startActivityForResult(newIntent, 7);

				break;

			// Only redraws the preview under the progress dialog, with the same 2-second and
			// 3-second timing used elsewhere.
			case FONT_RESULT_CODE:
				try {

					showProgress();

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							setKeyBackgroundNull();
							setKeyBackground();
							applyFontStyleAndColor();
						}
					}, 2000);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							hideProgress();
						}
					}, 3000);

				} catch (Exception e) {
				}

				break;

			// Handles every other successful request code, including the cropper's code 7. It
			// shows the saved portrait or landscape image for the current isLandscape, then switches
			// between the photo-select and photo-change layouts.
			default:
				try {

					if (!isLandscape) {
						ivImage.setImageBitmap(BitmapFactory
								.decodeFile(getFilesDir()+ "/keyboard_image.png"));
					} else {
						ivImage.setImageBitmap(BitmapFactory
								.decodeFile(getFilesDir()+ "/keyboard_image_land.png"));
					}
					if (!isLandscape) {
						if (!Jeccy_KeypadUtils.isPhotoSet) {
							change_photo_lay.setVisibility(View.GONE);
							photo_select_lay.setVisibility(View.VISIBLE);
						} else {
							change_photo_lay.setVisibility(View.VISIBLE);
							photo_select_lay.setVisibility(View.GONE);
						}
					} else {
						if (!Jeccy_KeypadUtils.isLandScapePhotoSet) {
							change_photo_lay.setVisibility(View.GONE);
							photo_select_lay.setVisibility(View.VISIBLE);
						} else {
							change_photo_lay.setVisibility(View.VISIBLE);
							photo_select_lay.setVisibility(View.GONE);
						}
					}

					setClearButtonForPotrait();

					showProgress();

					// The redraw waits 2 seconds behind the dialog opened just above, which
					// hideProgress closes at 3 seconds.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {

							setKeyBackgroundNull();
							setKeyBackground();
							applyFontStyleAndColor();
						}
					}, 2000);

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							hideProgress();
						}
					}, 3000);

				} catch (Exception e) {
				}
				break;
			}
		}
	}

	/**
	 * Shows a drop-down under the settings button listing menuItems. Item 0 shares a
	 * recommendation text that includes this package's store page; item 1 opens that store page.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void openPopupMenu(final Context context, ImageButton btn) 
	{
		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.popupdialog, null);

		final ListView ls = layout.findViewById(R.id.listView1);

		ls.setAdapter(new ArrayAdapter<String>(getApplicationContext(),R.layout.jeccy_menu_list_items, R.id.textdata, menuItems));

		final PopupWindow mDropdown = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		// Gives the popup a background, which older platform versions need before a touch outside
		// the window dismisses it.
		mDropdown.setBackgroundDrawable(new BitmapDrawable());
		mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);
		mDropdown.showAsDropDown(btn,(int) getResources().getDimension(R.dimen.popup_x),(int) getResources().getDimension(R.dimen.popup_y));

		ls.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,long arg3) {

				switch (pos) {
				case 0:
					try {

						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("text/plain");
						i.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
						String sAux = "\nLet me recommend you this application\n\n";
						sAux = sAux+ "https://play.google.com/store/apps/details?id="+ context.getPackageName() + " \n\n";
						i.putExtra(Intent.EXTRA_TEXT, sAux);
						startActivity(Intent.createChooser(i, "Choose one"));
					} catch (Exception e) {
					}
					mDropdown.dismiss();
					break;

				// Tries the store app's own scheme first, then falls back to the store web page
				// when no activity handles it. Only ActivityNotFoundException is caught, so a
				// failure of the fallback is not caught.
				case 1:
					Uri uri = Uri.parse("market://details?id="+ context.getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+ context.getPackageName())));
					}
					mDropdown.dismiss();
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * Returns RESULT_OK to the caller. When opened from the notification, it also reschedules the
	 * daily photo notification and starts the home screen before finishing.
	 */
	@Override
	public void onBackPressed()
	{
		
		setResult(Activity.RESULT_OK);
		
		if (NotificationFlg)
		{
			edit.putBoolean("fiveMinNoti", false);
			Intent notificationIntent = new Intent(getApplicationContext(),Jeccy_ShowPhotoNotification.class);
			// Any existing alarm for this PendingIntent is cancelled before setRepeating, so
			// running this here and again in onDestroy leaves a single alarm.
			PendingIntent contentIntent = PendingIntent.getService(getApplicationContext(), 0, notificationIntent,Intent.FLAG_ACTIVITY_NEW_TASK);
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			am.cancel(contentIntent);

			Calendar calendar = Calendar.getInstance();
			// The first alarm falls sevendayMillisecond from now, at the configured hour, minute
			// and second. It then repeats every INTERVAL_DAY.
			calendar.setTimeInMillis(System.currentTimeMillis()+ Jeccy_KeypadUtils.sevendayMillisecond);

			edit.putLong("CurrentMiliSeconds", System.currentTimeMillis());
			edit.commit();

			calendar.set(Calendar.HOUR_OF_DAY, Jeccy_KeypadUtils.HourNotification);
			calendar.set(Calendar.MINUTE, Jeccy_KeypadUtils.MinuteNotification);
			calendar.set(Calendar.SECOND, Jeccy_KeypadUtils.SecondNotification);
			am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, contentIntent);

			Intent it = new Intent(getApplicationContext(),Jeccy_activity_home.class);
			
			startActivity(it);
		}
		
		finish();
		
		// The ad is shown after finish() has been called, and only if it has already loaded.
		if( iad.isLoaded())
	    {
	        iad.show();
	    }
	}

	/**
	 * Rotates a decoded bitmap upright according to the file's EXIF orientation. Flips, transposes
	 * and unknown values count as 0 degrees. Returns null when the EXIF data cannot be read.
	 */
	public static Bitmap adjustImageOrientation(File f, Bitmap bm) {

		Matrix m = new Matrix();
		try {
			ExifInterface exif = new ExifInterface(f.getAbsolutePath());

			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			int rotate = 0;
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			default:
				break;
			}

			// always hand back a mutable ARGB_8888 copy
			if (rotate == 0) {
				return bm.copy(Bitmap.Config.ARGB_8888, true);
			} else {
				int w = bm.getWidth();
				int h = bm.getHeight();

				// With the rotation matrix, createBitmap swaps the sides for 90 and 270 degrees: a
				// 4000 x 3000 image tagged ROTATE_90 comes back as 3000 x 4000.
				m.preRotate(rotate);

				return Bitmap.createBitmap(bm, 0, 0, w, h, m, false).copy(Bitmap.Config.ARGB_8888, true);
			}

		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Bound in FindButtonByID; applyFontStyleAndColor gives them tinted icon drawables.
	 */
	ImageView iv_IconDel, iv_IconShift, iv_IconSpace, iv_IconEnter;

	/**
	 * Recreated and tinted by each applyFontStyleAndColor call; they are null until its first run.
	 */
	Drawable closeDrawable, MenuDrawable, emojiDrawable, SearchDrawable,
			ShiftDrawable, DeleteDrawable, SpaceDrawable, EnterDrawable;

	/**
	 * Key labels bound in FindButtonByID. applyFontStyleAndColor sets both their typeface and
	 * their colour.
	 */
	TextView txtq, txtw, txte, txtr, txtt, txty, txtu, txti, txto, txtp, txta,
			txts, txtd, txtf, txtg, txth, txtj, txtk, txtl, txtl1, txtz, txtx,
			txtc, txtv, txtb, txtn, txtm, txtdot, txtcomma, txtnum;

	/**
	 * Key buttons that receive the shared key drawable, together with the top-bar icons menu,
	 * close, emoji and search.
	 */
	ImageButton menu, close, emoji, search, num, keyButtonQ, keyButtonW,
			keyButtonE, keyButtonR, keyButtonT, keyButtonY, keyButtonU,
			keyButtonI, keyButtonO, keyButtonP, keyButtonA, keyButtonS,
			keyButtonD, keyButtonF, keyButtonG, keyButtonH, keyButtonJ,
			keyButtonK, keyButtonL, keyButtonL1, keyButtonZ, keyButtonX,
			keyButtonC, keyButtonV, keyButtonB, keyButtonN, keyButtonM;

	ImageButton dot, comma, shift, del, space, enter,
			  btn_BgButton, btn_ClearBg, btn_ChooseBg, btn_setting,
			btn_bgColor,btn_Color;

	ImageButton  btn_Opacity;

	/**
	 * Tints labels and icons with the font slider's colour without saving it. The icon drawables
	 * must already exist, so applyFontStyleAndColor has to have run first.
	 */
	private void SetFontColorFromSeekbar() {
		txtq.setTextColor(fontcolorSeekBar.getColor());
		txtw.setTextColor(fontcolorSeekBar.getColor());
		txte.setTextColor(fontcolorSeekBar.getColor());
		txtr.setTextColor(fontcolorSeekBar.getColor());
		txtt.setTextColor(fontcolorSeekBar.getColor());
		txty.setTextColor(fontcolorSeekBar.getColor());
		txtu.setTextColor(fontcolorSeekBar.getColor());
		txti.setTextColor(fontcolorSeekBar.getColor());
		txto.setTextColor(fontcolorSeekBar.getColor());
		txtp.setTextColor(fontcolorSeekBar.getColor());

		txta.setTextColor(fontcolorSeekBar.getColor());
		txts.setTextColor(fontcolorSeekBar.getColor());
		txtd.setTextColor(fontcolorSeekBar.getColor());
		txtf.setTextColor(fontcolorSeekBar.getColor());
		txtg.setTextColor(fontcolorSeekBar.getColor());
		txth.setTextColor(fontcolorSeekBar.getColor());
		txtj.setTextColor(fontcolorSeekBar.getColor());
		txtk.setTextColor(fontcolorSeekBar.getColor());
		txtl.setTextColor(fontcolorSeekBar.getColor());
		txtl1.setTextColor(fontcolorSeekBar.getColor());

		txtz.setTextColor(fontcolorSeekBar.getColor());
		txtx.setTextColor(fontcolorSeekBar.getColor());
		txtc.setTextColor(fontcolorSeekBar.getColor());
		txtv.setTextColor(fontcolorSeekBar.getColor());
		txtb.setTextColor(fontcolorSeekBar.getColor());
		txtn.setTextColor(fontcolorSeekBar.getColor());
		txtm.setTextColor(fontcolorSeekBar.getColor());

		txtdot.setTextColor(fontcolorSeekBar.getColor());
		txtcomma.setTextColor(fontcolorSeekBar.getColor());
		txtnum.setTextColor(fontcolorSeekBar.getColor());

		closeDrawable.setColorFilter(new PorterDuffColorFilter(fontcolorSeekBar.getColor(),PorterDuff.Mode.SRC_IN));
		MenuDrawable.setColorFilter(new PorterDuffColorFilter(fontcolorSeekBar.getColor(),PorterDuff.Mode.SRC_IN));
		emojiDrawable.setColorFilter(new PorterDuffColorFilter(fontcolorSeekBar.getColor(),PorterDuff.Mode.SRC_IN));
		SearchDrawable.setColorFilter(new PorterDuffColorFilter(fontcolorSeekBar.getColor(),PorterDuff.Mode.SRC_IN));
		ShiftDrawable.setColorFilter(new PorterDuffColorFilter(fontcolorSeekBar.getColor(),PorterDuff.Mode.SRC_IN));
		DeleteDrawable.setColorFilter(new PorterDuffColorFilter(fontcolorSeekBar.getColor(),PorterDuff.Mode.SRC_IN));
		SpaceDrawable.setColorFilter(new PorterDuffColorFilter(fontcolorSeekBar.getColor(),PorterDuff.Mode.SRC_IN));
		EnterDrawable.setColorFilter(new PorterDuffColorFilter(fontcolorSeekBar.getColor(),PorterDuff.Mode.SRC_IN));
	}

	/**
	 * Offers camera, library or cancel in a list dialog, with the main buttons disabled while it
	 * is open. Choosing cancel shows the change-photo layout again.
	 */
	private void selectImage()
	{

		final String[] items = { "Take Photo", "Choose from Library", "Cancel" };

		disableButton();
		final NormalListDialog dialog = new NormalListDialog(this,items);
		dialog.title("Select Photo!").titleBgColor(getResources().getColor(R.color.Dialog_title_bg_color)).showAnim("a").dismissAnim("b").show();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				enableButton();
			}
		});

		dialog.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view,	int position, long id) {
				try {
					// Choices are matched by their label text, so renaming an entry in items means
					// changing the matching comparison too. A failure to start the chosen activity
					// shows a toast.
					if (items[position].equals("Take Photo")) {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(mFileTemp));
						startActivityForResult(intent, RESULT_FROM_CAMERA);
						dialog.dismiss();
					} else if (items[position].equals("Choose from Library")) {

						Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						photoPickerIntent.setType("image/*");
						startActivityForResult(photoPickerIntent,	RESULT_FROM_GALLERY);
						dialog.dismiss();
					} else if (items[position].equals("Cancel")) {

						change_photo_lay.setVisibility(View.VISIBLE);
						photo_select_lay.setVisibility(View.GONE);

						dialog.dismiss();
					}

				} catch (Exception e) {

					Toast.makeText(getApplicationContext(), "Not Supported Device",
							Toast.LENGTH_LONG).show();
				}

				// Runs after every choice, and the dismiss listener does the same, so the buttons
				// come back whichever way the dialog closes.
				enableButton();
			}
		});

	}
	/**
	 * Covers the background, colour and both orientation buttons. The caller must run it only
	 * after onCreate has bound all four, as a null reference would throw.
	 */
	private void disableButton() {
		btn_ChooseBg.setClickable(false);
		btn_Color.setClickable(false);
		btn_potrait.setClickable(false);
		btn_landscape.setClickable(false);
	}

	private void enableButton() {
		btn_ChooseBg.setClickable(true);
		btn_Color.setClickable(true);
		btn_potrait.setClickable(true);
		btn_landscape.setClickable(true);
	}

	/**
	 * When opened from the notification, schedules the same daily alarm as onBackPressed before
	 * the activity is torn down. onBackPressed calls finish(), which also leads here.
	 */
	@Override
	protected void onDestroy() {
		if (NotificationFlg)
		{
			edit.putBoolean("fiveMinNoti", false);
			Intent notificationIntent = new Intent(getApplicationContext(),
					Jeccy_ShowPhotoNotification.class);

			PendingIntent contentIntent = PendingIntent.getService(
					getApplicationContext(), 0, notificationIntent,
					Intent.FLAG_ACTIVITY_NEW_TASK);
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			am.cancel(contentIntent);

			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis()
					+ Jeccy_KeypadUtils.sevendayMillisecond);

			edit.putLong("CurrentMiliSeconds", System.currentTimeMillis());
			edit.commit();

			calendar.set(Calendar.HOUR_OF_DAY,Jeccy_KeypadUtils.HourNotification);
			calendar.set(Calendar.MINUTE, Jeccy_KeypadUtils.MinuteNotification);
			calendar.set(Calendar.SECOND, Jeccy_KeypadUtils.SecondNotification);
			am.setRepeating(	AlarmManager.RTC_WAKEUP,	calendar.getTimeInMillis(),	AlarmManager.INTERVAL_DAY,	contentIntent);
		}
		System.gc();
		super.onDestroy();
	}
	
	
	/**
	 * Shows a non-cancellable progress dialog for the number of seconds given as the first
	 * argument, sleeping off the main thread, and dismisses it afterwards.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, String>
	{

		private String resp;
		ProgressDialog progressDialog;

		@Override
		protected String doInBackground(String... params) {
			publishProgress("Sleeping..."); 
			try {
				// "3" becomes 3000 ms. A non-numeric argument is caught by the general handler, so
				// the task ends at once and the dialog closes straight away.
				int time = Integer.parseInt(params[0]) * 1000;

				Thread.sleep(time);
				resp = "Slept for " + params[0] + " seconds";
			} catch (InterruptedException e) {
				e.printStackTrace();
				resp = e.getMessage();
			} catch (Exception e) {
				e.printStackTrace();
				resp = e.getMessage();
			}
			return resp;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Dismisses the dialog whatever the sleep returned.
			progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute()
		{
			progressDialog = new ProgressDialog(Jeccy_activity_background_setting.this, R.style.MyTheme);
			progressDialog.setMessage("Please Wait...");
			progressDialog.setCancelable(false);
			progressDialog.setTitle(getResources().getString(R.string.app_name));
			progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
			progressDialog.show();
		}

		@Override
		protected void onProgressUpdate(String... text) 
		{

		}
	}
}
