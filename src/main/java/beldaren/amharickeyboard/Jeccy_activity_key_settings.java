/*
 * Settings screen for the keyboard. It reads the theme preferences file and static values in
 * Jeccy_KeypadUtils, shows them on switches, checkboxes and seek bars, and on each change writes
 * the new value both to that file (committed at once) and to the matching Jeccy_KeypadUtils
 * static. onCreate loads the ads, measures the display to derive default keyboard heights, binds
 * views through findViewByID and FindViewByIDs, then attaches listeners, so those two helpers must
 * run before any listener that uses the fields they assign. Four header rows expand and collapse
 * their option rows, and a color picker dialog sets the key text and preview colors through
 * openDialog and displayColor. When launched with "backflg" true, going back also opens the home
 * activity and shows the interstitial ad if it has loaded.
 */
package beldaren.amharickeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import beldaren.amharickeyboard.color.Jeccy_ColorPickerDialog;

public class Jeccy_activity_key_settings extends Activity {

    /**
     * Copied from the "backflg" intent extra in onCreate; when true, onBackPressed also opens the
     * home activity and may show the interstitial ad.
     */
    boolean flag = false;
    /**
     * Display measurements taken once in onCreate; the portrait height cases and the landscape
     * formula are computed from these values, not re-measured when the seek bars move.
     */
    int screenHieght = 0;
    int defaultKeyboardHeight = 0,defaultKeyboardHeightland = 0;
    int landscapeKeyboardHeight = 0;
    SeekBar heightSeeker,landheightSeeker,SuggetionTextSize;
    CheckBox chkCapsOnOff,chkPreviewOnOff;
    CheckBox chkVibrateOnOff,chkSoundOnOff;
    CheckBox chkSuggestionOnOff;
    LinearLayout layGen,layDisp;
    LinearLayout layGenAutoCap,layDispSuggOnKey;
    LinearLayout layGenVibrate,layDispTextSize;
    /**
     * Working color shared by the picker flow: each color click handler sets it as the dialog's
     * starting color, the dialog's OK handler overwrites it with the chosen color, and
     * displayColor reads it to store the result.
     */
    int color = 0xffffff00;
    /**
     * Expand state of the four collapsible sections: 0 means collapsed and 2 means expanded; the
     * click handlers treat any non-zero value as expanded.
     */
    int Genvisibility = 0;
    int DispVis = 0;
    int FontVis = 0;
    int SoundVis = 0;
    ImageView key_vibration,key_sound,key_suggestion;
    ImageView imgGen,imgDisp;
    ImageView imgFont,imgSound;
    ImageButton btnBack;
    ImageButton btnSetting;
    View textColorview;
    View previewTextColorview;
    LinearLayout layFonts,layFontsKeyColor,layFontsPreviewColor;
    LinearLayout laySound,laySoundOnkey,laySoundOnVoume;
    SeekBar soundVolume;
    /**
     * Loaded in onCreate so it has time to be ready by the time onBackPressed checks isLoaded.
     */
    private InterstitialAd iad;
    String[] menuItems = { "Tell Your Friend", "Rate Us" };
    SharedPreferences mypref;
    SharedPreferences.Editor mypref_edit;

    /**
     * Handle to the THEME_PREFS file and its single editor; every listener writes through this one
     * editor and commits right after its puts.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor edit;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // With the flag set, the home activity is started as a new task before super.onBackPressed
        // finishes this screen, and the ad is shown only if loading has already completed;
        // otherwise it is skipped.
        if(flag){
            Intent flgIntent = new Intent(this.getApplicationContext(), Jeccy_activity_home.class);
            flgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(flgIntent);
            if (iad.isLoaded()) {
                iad.show();
            }
        }
        super.onBackPressed();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jeccy_activity_key_settings);

        iad = new InterstitialAd(Jeccy_activity_key_settings.this);
        iad.setAdUnitId(getString(R.string.interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);
        AdView adView = this.findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView.loadAd(adRequest1);

        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display  = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Portrait default is a third of the screen height and the landscape default half of the
        // width; for a 1080x1920 display these give 640 and 540, and landscapeKeyboardHeight
        // (1080) is the base that the landscape seek bar scales.
        defaultKeyboardHeight = metrics.heightPixels / 3;
        defaultKeyboardHeightland = metrics.widthPixels /2;
        landscapeKeyboardHeight = metrics.widthPixels;
        screenHieght = metrics.heightPixels;

        // Every preference read and write in this screen goes to this one file, including the keys
        // written by the checkboxes and the image switches.
        prefs = this.getSharedPreferences(Jeccy_KeypadUtils.THEME_PREFS,MODE_PRIVATE);
        edit = prefs.edit();

        // The launching intent must carry an extras bundle; getBoolean returns false when the
        // "backflg" key is absent.
        flag = this.getIntent().getExtras().getBoolean("backflg");

        layGen = findViewById(R.id.layGeneral);
        layGenAutoCap = findViewById(R.id.GenAutoCap);
        layGenVibrate = findViewById(R.id.GenVibrateOnKey);
        layDisp = findViewById(R.id.layDisplay);
        layDispSuggOnKey = findViewById(R.id.DispSuggestionOnKey);
        layDispTextSize = findViewById(R.id.DispTextSize);

        layFonts = findViewById(R.id.layFonts);
        layFontsKeyColor = findViewById(R.id.FontsKeyColor);
        layFontsPreviewColor = findViewById(R.id.FontsPreviewColor);

        laySound = findViewById(R.id.laySound);
        laySoundOnkey = findViewById(R.id.SoundOnKey);
        laySoundOnVoume = findViewById(R.id.SoundVolume);

        imgGen = findViewById(R.id.imgGeneral);
        imgDisp = findViewById(R.id.imgDisplay);
        imgFont = findViewById(R.id.imgFont);
        imgSound = findViewById(R.id.imgSound);

        key_vibration = findViewById(R.id.key_viberation);
        key_sound = findViewById(R.id.key_sound);
        key_suggestion = findViewById(R.id.key_suggestion);

        // The switch icon shows the stored value, and a missing key counts as enabled because the
        // default is true.
        if (prefs.getBoolean("suggestionEnable", true)) {
              key_suggestion.setImageResource(R.drawable.btn_switch_on);
        } else {
              key_suggestion.setImageResource(R.drawable.btn_switch_off);
        }

        // Each tap reads the stored value and writes its opposite, so the stored preference, not
        // the icon, decides the next state. The checkbox chkSuggestionOnOff below writes the same
        // "suggestionEnable" key and static, and neither control refreshes the other.
        key_suggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(prefs.getBoolean("suggestionEnable", true)){
                    edit.putBoolean("suggestionEnable", false);
                    edit.commit();
                    Jeccy_KeypadUtils.isSuggestionView = false;
                    key_suggestion.setImageResource(R.drawable.btn_switch_off);
                } else {
                    edit.putBoolean("suggestionEnable", true);
                    edit.commit();
                    Jeccy_KeypadUtils.isSuggestionView = true;
                    key_suggestion.setImageResource(R.drawable.btn_switch_on);
                }
            }
        });

        if (prefs.getBoolean("soundEnable", true)) {
              key_sound.setImageResource(R.drawable.btn_switch_on);
        } else {
              key_sound.setImageResource(R.drawable.btn_switch_off);
        }

          // Same flip-on-tap pattern for "soundEnable" and Jeccy_KeypadUtils.isSoundOn;
          // chkSoundOnOff writes the same key.
          key_sound.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View arg0) {
                if (prefs.getBoolean("soundEnable", true)) {
                      edit.putBoolean("soundEnable", false);
                      edit.commit();
                      Jeccy_KeypadUtils.isSoundOn = false;
                      key_sound.setImageResource(R.drawable.btn_switch_off);
                } else {
                      edit.putBoolean("soundEnable", true);
                      edit.commit();
                      Jeccy_KeypadUtils.isSoundOn = true;
                      key_sound.setImageResource(R.drawable.btn_switch_on);
                }
          }
        });

        if (prefs.getBoolean("vibEnable", true)) {
              key_vibration.setImageResource(R.drawable.btn_switch_on);
        } else {
              key_vibration.setImageResource(R.drawable.btn_switch_off);
        }

        // Same flip-on-tap pattern for "vibEnable" and Jeccy_KeypadUtils.isVibrateOn;
        // chkVibrateOnOff writes the same key.
        key_vibration.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View arg0) {
                if (prefs.getBoolean("vibEnable", true)) {
                      edit.putBoolean("vibEnable", false);
                      edit.commit();
                      Jeccy_KeypadUtils.isVibrateOn = false;
                      key_vibration.setImageResource(R.drawable.btn_switch_off);
                } else {
                      edit.putBoolean("vibEnable", true);
                      edit.commit();
                      Jeccy_KeypadUtils.isVibrateOn = true;
                      key_vibration.setImageResource(R.drawable.btn_switch_on);
                }
            }
        });

        // Each header row toggles two child rows between VISIBLE and GONE and swaps its arrow
        // image; the three handlers that follow repeat this with their own state field.
        layGen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(Genvisibility==0){

                    layGenAutoCap.setVisibility(View.VISIBLE);
                    layGenVibrate.setVisibility(View.VISIBLE);

                    imgGen.setBackgroundResource(R.drawable.ic_down_expand_press);
                    Genvisibility = 2;
                } else {

                    layGenAutoCap.setVisibility(View.GONE);
                    layGenVibrate.setVisibility(View.GONE);

                    imgGen.setBackgroundResource(R.drawable.ic_down_expand_unpress);
                    Genvisibility = 0;
                }
            }
        });

        layDisp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(DispVis==0){
                    layDispSuggOnKey.setVisibility(View.VISIBLE);
                    layDispTextSize.setVisibility(View.VISIBLE);
                    imgDisp.setBackgroundResource(R.drawable.ic_down_expand_press);
                    DispVis = 2;
                } else {
                    layDispSuggOnKey.setVisibility(View.GONE);
                    layDispTextSize.setVisibility(View.GONE);
                    imgDisp.setBackgroundResource(R.drawable.ic_down_expand_unpress);
                    DispVis = 0;
                }
            }
        });

        layFonts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(FontVis==0){
                    layFontsKeyColor.setVisibility(View.VISIBLE);
                    layFontsPreviewColor.setVisibility(View.VISIBLE);
                    imgFont.setBackgroundResource(R.drawable.ic_down_expand_press);
                    FontVis = 2;
                } else {
                    layFontsKeyColor.setVisibility(View.GONE);
                    layFontsPreviewColor.setVisibility(View.GONE);
                    imgFont.setBackgroundResource(R.drawable.ic_down_expand_unpress);
                    FontVis = 0;
                }
            }
        });

        laySound.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(SoundVis==0){
                    laySoundOnkey.setVisibility(View.VISIBLE);
                    laySoundOnVoume.setVisibility(View.VISIBLE);
                    imgSound.setBackgroundResource(R.drawable.ic_down_expand_press);
                    SoundVis = 2;
                } else {
                    laySoundOnkey.setVisibility(View.GONE);
                    laySoundOnVoume.setVisibility(View.GONE);
                    imgSound.setBackgroundResource(R.drawable.ic_down_expand_unpress);
                    SoundVis = 0;
                }
            }
        });

        // Both helpers assign the checkbox, seek bar and button fields used below; calling them
        // later would leave those fields null when the listeners are attached.
        findViewByID();
        FindViewByIDs();
           // Attached after findViewByID has already called setChecked, so restoring the initial
           // checked state does not trigger these writes.
           chkSuggestionOnOff.setOnCheckedChangeListener(new CompoundButton.
                                                              OnCheckedChangeListener() {

                 @Override
                 public void onCheckedChanged(CompoundButton arg0,
                                                    boolean arg1) {
                       edit.putBoolean("suggestionEnable", arg1);
                       edit.commit();
                       Jeccy_KeypadUtils.isSuggestionView = arg1;
                 }
           });

           chkSoundOnOff.setOnCheckedChangeListener(new CompoundButton.
                                                              OnCheckedChangeListener() {

                 @Override
                 public void onCheckedChanged(CompoundButton arg0,
                                                    boolean arg1) {
                       edit.putBoolean("soundEnable", arg1);
                       edit.commit();
                       Jeccy_KeypadUtils.isSoundOn = arg1;
                 }
           });

            chkVibrateOnOff.setOnCheckedChangeListener(new CompoundButton.
                    OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton arg0,
                                             boolean arg1) {
                    edit.putBoolean("vibEnable", arg1);
                    edit.commit();
                    Jeccy_KeypadUtils.isVibrateOn = arg1;
                }
            });

            chkPreviewOnOff.setOnCheckedChangeListener(new CompoundButton.
                    OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton arg0,
                                             boolean arg1) {
                    edit.putBoolean("prevEnable", arg1);
                    edit.commit();
                    Jeccy_KeypadUtils.isPreviewEnabled = arg1;
                }
            });

            // "capsEnable" and "prevEnable" are written only by these checkboxes; nothing in this
            // screen has a switch icon for them.
            chkCapsOnOff.setOnCheckedChangeListener(new CompoundButton.
                    OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton arg0,
                                             boolean arg1) {
                    edit.putBoolean("capsEnable", arg1);
                    edit.commit();
                    Jeccy_KeypadUtils.isCapsOn = arg1;
                }
            });


            // Volume is saved only when the drag ends. The 0..100 progress becomes a 0..1 float,
            // so progress 40 stores "progress" 40 and "soundLevel" 0.4.
            soundVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar arg0) {
                    Jeccy_KeypadUtils.progress = soundVolume.getProgress();
                    Jeccy_KeypadUtils.mFxVolume = Jeccy_KeypadUtils.progress / 100f;
                    edit.putInt("progress", Jeccy_KeypadUtils.progress);
                    edit.putFloat("soundLevel", Jeccy_KeypadUtils.mFxVolume);
                    edit.commit();
                }

                @Override
                public void onStartTrackingTouch(SeekBar arg0) {

                }

                @Override
                public void onProgressChanged(SeekBar arg0, int arg1,
                                              boolean arg2) {

                }
            });

            // btnBack and the back view bound further down are both looked up from
            // R.id.BackButton, so the later setOnClickListener replaces this one; both listeners
            // call onBackPressed.
            btnBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    onBackPressed();
                }
            });

            btnSetting.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The context argument supplies the package name used by the share text and
                    // the store links.
                    openPopupMenu(getApplicationContext(),btnSetting);
                }

            });

           // The five positions map to fixed formulas rather than a linear scale: 1 is the default
           // of a third of the screen, and 2, 3 and 4 subtract 350, 280 and 240 dp-based amounts
           // from the full screen height, so each step is taller. For a 1920-pixel screen, if
           // DpToPx returns 420 for 140, position 0 gives (1920-420)/2.5 = 600.
           heightSeeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                  @Override
                  public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = heightSeeker.getProgress();
                    switch(progress){
                          case 0:
                                 Jeccy_KeypadUtils.DynamicKeyboardHeight =  (int) ((screenHieght - Jeccy_KeypadUtils.DpToPx(getApplicationContext(), 140) )/2.5);
                                 break;
                          case 1:
                                 Jeccy_KeypadUtils.DynamicKeyboardHeight = defaultKeyboardHeight;
                                 break;
                           case 2:
                                 Jeccy_KeypadUtils.DynamicKeyboardHeight = screenHieght - Jeccy_KeypadUtils.DpToPx(getApplicationContext(), 350);
                                 break;
                           case 3:
                                 Jeccy_KeypadUtils.DynamicKeyboardHeight = screenHieght - Jeccy_KeypadUtils.DpToPx(getApplicationContext(), 280);
                                 break;
                           case 4:
                                 Jeccy_KeypadUtils.DynamicKeyboardHeight = screenHieght - Jeccy_KeypadUtils.DpToPx(getApplicationContext(), 240);
                                 break;
                           // Not reached while the maximum stays 4, as set in FindViewByIDs; any
                           // other progress falls back to the portrait default.
                           default: Jeccy_KeypadUtils.DynamicKeyboardHeight = defaultKeyboardHeight;
                    }
                    // The position is saved along with the pixel height so FindViewByIDs can
                    // restore the seek bar without inverting the formulas.
                    Jeccy_KeypadUtils.progressDefault = progress;

                    edit.putInt("keyboardHeight", Jeccy_KeypadUtils.DynamicKeyboardHeight);
                    edit.putInt("progressDefault", Jeccy_KeypadUtils.progressDefault);
                    edit.commit();
                 }

                 @Override
                 public void onStartTrackingTouch(SeekBar seekBar) {

                 }

                 @Override
                 public void onProgressChanged(SeekBar seekBar,
                                 int progress, boolean fromUser) {

                 }
          });

          ImageButton back = findViewById(R.id.BackButton);
          back.setOnClickListener(new View.OnClickListener() {

                 @Override
                 public void onClick(View v) {
                      onBackPressed();
                }
          });

          landheightSeeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                  @Override
                  public void onStopTrackingTouch(SeekBar seekBar) {
                       // Each step is a tenth of the width, so position 2 gives
                       // defaultKeyboardHeightland, half the width.
                       Jeccy_KeypadUtils.progressDefaultLand = landheightSeeker.getProgress();
                       // Multiplication happens before the integer division to keep precision:
                       // with a width of 1080, position 4 gives 1080*7/10 = 756 and position 0
                       // gives 1080*3/10 = 324.
                       Jeccy_KeypadUtils.DynamicKeyboardHeightLandScape = landscapeKeyboardHeight * (Jeccy_KeypadUtils.progressDefaultLand + 3) / 10;
                       edit.putInt("keyboardHeightLand", Jeccy_KeypadUtils.DynamicKeyboardHeightLandScape);
                       edit.putInt("progressDefaultLand", Jeccy_KeypadUtils.progressDefaultLand);
                       edit.commit();
                 }

                 @Override
                 public void onStartTrackingTouch(SeekBar seekBar) {

                 }

                 @Override
                 public void onProgressChanged(SeekBar seekBar,
                                 int progress, boolean fromUser) {

                 }
                });

         // Positions 0..9 map to sizes 10..19 by adding 10, so position 4 stores a size of 14;
         // FindViewByIDs undoes this with % 10.
         SuggetionTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                 @Override
                 public void onStopTrackingTouch(SeekBar seekBar) {
                       int progress = SuggetionTextSize.getProgress();
                       Jeccy_KeypadUtils.suggestiontextsize=progress+10;
                       edit.putInt("suggetiontextsize",Jeccy_KeypadUtils.suggestiontextsize);
                       edit.commit();
                 }

                 @Override
                 public void onStartTrackingTouch(SeekBar seekBar) {

                 }

                 @Override
                 public void onProgressChanged(SeekBar seekBar,
                                 int progress, boolean fromUser) {

                 }
          });
    }

    @SuppressLint("NewApi")
    public void openPopupMenu(final Context context,ImageButton btnSetting) {
        LayoutInflater layoutInflater
                = (LayoutInflater)getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.popupdialog, null);
        ListView ls = layout.findViewById(R.id.listView1);
        ls.setAdapter(new ArrayAdapter<String>(this.getApplicationContext(), R.layout.jeccy_menu_list_items,
                R.id.textdata, menuItems));

        final PopupWindow mDropdown =new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mDropdown.setBackgroundDrawable(new BitmapDrawable());

        mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);
        mDropdown.showAsDropDown(this.btnSetting,(int)getResources().getDimension(R.dimen.popup_x), (int)getResources().getDimension(R.dimen.popup_y));

        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long arg3) {

                // Positions follow the order of menuItems: 0 is share and 1 is rate. If menuItems is
                // reordered, these cases must be reordered too.
                switch (pos) {

                    case 0:
                        // Any failure to start the share chooser is swallowed, and the popup is
                        // dismissed either way.
                        try {
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("text/plain");
                            i.putExtra(Intent.EXTRA_SUBJECT,
                                    getResources()
                                            .getString(
                                                    R.string.app_name));
                            String sAux = "\nLet me recommend you this application\n\n";
                            sAux = sAux
                                    + "https://play.google.com/store/apps/details?id="
                                    + context.getPackageName() + " \n\n";
                            i.putExtra(Intent.EXTRA_TEXT, sAux);
                            startActivity(Intent.createChooser(i, "Choose one"));
                        } catch (Exception e) {
                        }
                        mDropdown.dismiss();
                        break;
                    case 1:
                        // The store app URI is tried first; when no activity can handle it, the
                        // web store page for the same package is opened instead.
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("http://play.google.com/store/apps/details?id="
                                            + context.getPackageName())));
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
     * Binds the buttons, checkboxes and volume bar and restores their state from the
     * Jeccy_KeypadUtils statics, not from prefs, so the statics must already hold the current
     * settings when this screen opens.
     */
    private void findViewByID(){

    	   btnBack = findViewById(R.id.BackButton);
        btnSetting = findViewById(R.id.btnkeyboardSetting);

        chkCapsOnOff = findViewById(R.id.checkBox1);
        chkPreviewOnOff = findViewById(R.id.checkBox2);
        chkVibrateOnOff = findViewById(R.id.checkBox3);
        chkSoundOnOff = findViewById(R.id.checkBox4);
         chkSuggestionOnOff = findViewById(R.id.checkBox5);

        soundVolume = findViewById(R.id.seekBar1);

        if(Jeccy_KeypadUtils.isSuggestionView){
             chkSuggestionOnOff.setChecked(true);
       } else {
             chkSuggestionOnOff.setChecked(false);
        }

        if(Jeccy_KeypadUtils.isSoundOn){
              chkSoundOnOff.setChecked(true);
        } else {
              chkSoundOnOff.setChecked(false);
        }

        if(Jeccy_KeypadUtils.isVibrateOn){
              chkVibrateOnOff.setChecked(true);
        } else {
              chkVibrateOnOff.setChecked(false);
        }

        if(Jeccy_KeypadUtils.isPreviewEnabled){
              chkPreviewOnOff.setChecked(true);
        } else {
              chkPreviewOnOff.setChecked(false);
        }

        if(Jeccy_KeypadUtils.isCapsOn){
              chkCapsOnOff.setChecked(true);
        } else {
              chkCapsOnOff.setChecked(false);
        }
        // The maximum must be 100 to match the /100f conversion in the volume listener.
        soundVolume.setMax(100);
        soundVolume.setProgress(Jeccy_KeypadUtils.progress);
    }

    /**
     * Binds the height and text size seek bars and the two color swatches. A height value of -1
     * marks a height that was never chosen; it is replaced by the display-based default and the
     * seek bar is placed at that default's position (1 for portrait, 2 for landscape).
     */
    private void FindViewByIDs(){

    	heightSeeker = findViewById(R.id.seekBarHeight);
        heightSeeker.setMax(4);
        if(Jeccy_KeypadUtils.DynamicKeyboardHeight == -1){
               Jeccy_KeypadUtils.DynamicKeyboardHeight = defaultKeyboardHeight;
               heightSeeker.setProgress(1);
        } else{
               heightSeeker.setProgress(Jeccy_KeypadUtils.progressDefault);
        }

        landheightSeeker = findViewById(R.id.seekBarLandHeight);
        landheightSeeker.setMax(4);
        if(Jeccy_KeypadUtils.DynamicKeyboardHeightLandScape == -1){
            Jeccy_KeypadUtils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland;
            landheightSeeker.setProgress(2);
        } else {
            landheightSeeker.setProgress(Jeccy_KeypadUtils.progressDefaultLand);
        }

        SuggetionTextSize = findViewById(R.id.seekBarTextSize);
        SuggetionTextSize.setMax(9);
        // Reverses the +10 mapping of the text size listener: a stored size of 14 restores
        // position 4.
        SuggetionTextSize.setProgress(Jeccy_KeypadUtils.suggestiontextsize%10);

        textColorview = findViewById(R.id.textColorview );
        previewTextColorview = findViewById(R.id.previewColorview );
        // Setting the rounded-rect resource first means getBackground returns that shape's
        // GradientDrawable, which displayColor later recolors in place.
        textColorview.setBackgroundResource(R.drawable.shape_roundrect );
        GradientDrawable bgShape = (GradientDrawable) textColorview.getBackground();
        previewTextColorview.setBackgroundResource(R.drawable.shape_roundrect);
        GradientDrawable bgShape1 = (GradientDrawable) previewTextColorview.getBackground();
        bgShape.setColor(Jeccy_KeypadUtils.textColorCode);
        bgShape1.setColor(Jeccy_KeypadUtils.hintColorCode);

        ImageButton openTextColorPicker = findViewById(R.id.textColorBtn);

        openTextColorPicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The two picker buttons start the dialog from the current theme's default color,
                // parsed from a color string, while the swatch clicks below start from the color
                // currently saved.
                color = Color.parseColor(Jeccy_KeypadUtils.themeTextColor[Jeccy_KeypadUtils.selectedThemeNo]);
                openDialog(false,true);
            }
        });

        previewTextColorview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                color = Jeccy_KeypadUtils.hintColorCode;
                openDialog(false,false);
            }
        });

        textColorview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                color = Jeccy_KeypadUtils.textColorCode;
                openDialog(false,true);
            }
        });

        ImageButton openPreviewTextColorPicker = findViewById(R.id.ChngePreviewColorBtn);

        openPreviewTextColorPicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                color = Color.parseColor(Jeccy_KeypadUtils.previewTextColor[Jeccy_KeypadUtils.selectedThemeNo]);
                openDialog(false,false);
            }
        });
    }

    /**
     * isTextColor selects the target: true updates the key text color and also sets
     * "isColorCodeChange", while false updates only the preview (hint) color. Either way the new
     * value goes into the static, the swatch and prefs.
     */
    void displayColor(boolean isTextColor) {
        if(isTextColor){
            Jeccy_KeypadUtils.textColorCode = color;
            edit.putBoolean("isColorCodeChange", true);
            edit.putInt("textColorCode", Jeccy_KeypadUtils.textColorCode);
            // Reuses the GradientDrawable installed by FindViewByIDs, so that method must have run
            // before any color is chosen.
            GradientDrawable bgShape = (GradientDrawable) textColorview.getBackground();
            bgShape.setColor(Jeccy_KeypadUtils.textColorCode);

        } else{
            Jeccy_KeypadUtils.hintColorCode = color;
            GradientDrawable bgShape1 = (GradientDrawable) previewTextColorview.getBackground();
            bgShape1.setColor(Jeccy_KeypadUtils.hintColorCode);
            edit.putInt("hintColorCode", Jeccy_KeypadUtils.hintColorCode);
        }
        // One commit covers both branches, so the color and, for text color, the
        // "isColorCodeChange" flag are written together.
        edit.commit();
    }

    /**
     * supportsAlpha is passed through to the dialog; every caller here passes false. isTextColor is
     * captured so that the OK handler can route the chosen color through displayColor.
     */
    void openDialog(boolean supportsAlpha,final boolean isTextColor) {
        // The dialog opens on the current value of the color field, which each caller sets just
        // before calling this method.
        Jeccy_ColorPickerDialog dialog = new Jeccy_ColorPickerDialog(this, color, supportsAlpha,
                new Jeccy_ColorPickerDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(Jeccy_ColorPickerDialog dialog, int color) {
                        Toast.makeText(getApplicationContext(), "Color Successfully Set", Toast.LENGTH_SHORT).show();
                        // The handler's color parameter shadows the field, so the qualified name
                        // is needed to store the chosen color where displayColor reads it.
                        Jeccy_activity_key_settings.this.color =color;
                        displayColor(isTextColor);

                    }
                    @Override
                    public void onCancel(Jeccy_ColorPickerDialog dialog) {
                // cancel was selected by the user
                    }
                });
        dialog.show();
    }

}
