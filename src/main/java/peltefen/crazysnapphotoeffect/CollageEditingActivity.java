/*
 * Lets the user pick one of thirteen collage layouts, lay movable text and image stickers over it,
 * and export the composed frame as a JPEG. onCreate wires the side drawer, binds the toolbar and
 * layout strip, builds the text tools in addText, and then loads the fragment for collageIndex 0
 * into R.id.container. Text stickers live in textModels, where each entry's list position equals
 * its view id, and the static id names the sticker that the bar tools act on. The touch, delete
 * and close handlers keep textBarsClosed and barsTextId in step with whether ll_bottom and
 * ll_bottom2 are showing. Saving draws save_layout into a bitmap, writes it to external storage
 * and then starts ImageEditingActivity.
 */
package peltefen.crazysnapphotoeffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import nikunj.paradva.jasonads.ListViewAdapter;
import nikunj.paradva.jasonads.Workbackground;

import peltefen.crazysnapphotoeffect.Glob.Globals;
import peltefen.crazysnapphotoeffect.adapter.HLCollageAdpter;
import peltefen.crazysnapphotoeffect.fragment.Collage_1;
import peltefen.crazysnapphotoeffect.fragment.Collage_10;
import peltefen.crazysnapphotoeffect.fragment.Collage_12;
import peltefen.crazysnapphotoeffect.fragment.Collage_13;
import peltefen.crazysnapphotoeffect.fragment.Collage_14;
import peltefen.crazysnapphotoeffect.fragment.Collage_2;
import peltefen.crazysnapphotoeffect.fragment.Collage_3;
import peltefen.crazysnapphotoeffect.fragment.Collage_4;
import peltefen.crazysnapphotoeffect.fragment.Collage_5;
import peltefen.crazysnapphotoeffect.fragment.Collage_6;
import peltefen.crazysnapphotoeffect.fragment.Collage_7;
import peltefen.crazysnapphotoeffect.fragment.Collage_8;
import peltefen.crazysnapphotoeffect.fragment.Collage_9;
import peltefen.crazysnapphotoeffect.sticker_text.Glob_Sticker;
import peltefen.crazysnapphotoeffect.sticker_text.StickerView;
import peltefen.crazysnapphotoeffect.textHelper.adapter.ColorAdapter;
import peltefen.crazysnapphotoeffect.textHelper.adapter.FontAdapter1;
import peltefen.crazysnapphotoeffect.textHelper.adapter.FontAdapter2;
import peltefen.crazysnapphotoeffect.textHelper.model.ColorModel;
import peltefen.crazysnapphotoeffect.textHelper.model.TextModel;
import peltefen.crazysnapphotoeffect.textHelper.stickerViewText.StickerTextView;
import peltefen.crazysnapphotoeffect.textHelper.stickerViewText.StickerView2;
import peltefen.crazysnapphotoeffect.view.HorizontalListView;

public class CollageEditingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for AddStickerActivity, which onActivityResult matches to add the picked image
     * stickers; the save flow uses the literal 11 for its own request.
     */
    private static final int FROM_STICKER = 12;
    /**
     * Static id of the selected text sticker. It serves as the view id inside save_layout and as
     * the index into textModels, so handlers that call textModels.get(id) need at least one text
     * to have been added.
     */
    public static int id = 0;
    /**
     * Holds the last rendered frame. It is public and static, so it outlives this activity
     * instance.
     */
    public static Bitmap finalBitmap = null;
    /**
     * Text of the selected sticker. The edit button pre-fills the dialog with it, and the font
     * button refreshes it.
     */
    public static CharSequence currentText;
    /**
     * Set to true when a text is committed or a sticker is touched, and set to false when the
     * delete or close tools run.
     */
    static private boolean flagForTextNew = false;
    /**
     * Thumbnail resource ids for the layout strip. A strip position becomes collageIndex, so the
     * order here must match the cases in loadFragment.
     */
    private static ArrayList<Integer> collageArraylist;
    /**
     * Strip position of the chosen layout. loadFragment handles 0 through 12, and any other value
     * leaves the container as it was.
     */
    int collageIndex = 0;
    /**
     * Asset file names for Typeface.createFromAsset. Both font lists pass their clicked position
     * straight into this array, so the order decides which file a tapped entry loads.
     */
    String[] fontFiles = {"BLANCH_CONDENSED.otf",
            "MavenProLight-200.otf", "Sullivan-Regular.otf", "vevey.ttf",
            "font22.ttf", "4.ttf", "font26.ttf", "font27.ttf", "font30.ttf",
            "font31.otf", "font36.TTF", "font2.ttf", "3.ttf", "font9.ttf",
            "font12.ttf", "font16.TTF", "font20.ttf"};
    /**
     * Display labels handed to both font adapters together with fontFiles.
     */
    ArrayList<String> fontNames;
    /**
     * Sticker being built or updated by ll_done_Click. After a commit it also receives the click
     * listener that reselects it.
     */
    StickerTextView currentTextView;
    EditText textEditText;
    /**
     * Id for the next new text. It grows by one for each creation and is never reused, which keeps
     * ids equal to positions in textModels.
     */
    int nextTextId = 0;
    /**
     * Colour from the last swatch tap. It also seeds the initial colour of the full colour wheel.
     */
    int selectedColor;
    /**
     * One model per text ever created. An edit replaces the entry in place, and deleting a sticker
     * removes only its view, so list positions never shift.
     */
    ArrayList<TextModel> textModels = new ArrayList<>();
    /**
     * Full-screen dialog with the text field, size seek bar and align button. addText builds it
     * once, and openTextDialog shows it again each time.
     */
    Dialog textDialog;
    InterstitialAd interstitialAd;
    com.google.android.gms.ads.InterstitialAd interstitialAds;
    SharedPreferences preferences;
    /**
     * True while the text tool bars are hidden. Together with barsTextId it decides whether a
     * touch replays the bar animation and whether delete or close hides the bars.
     */
    private boolean textBarsClosed = true;
    private LinearLayout ll_abc, ll_bottom, ll_bottom2, ll_dialog1, ll_drwr,
            ll_donedialog, ll_closedialog;
    private ImageView iv_save, iv_align;
    private FrameLayout save_layout;
    private HorizontalListView hlv_Collage;
    private HLCollageAdpter hadpter;
    /**
     * Alignment state for the editor: 0 is left, 1 is centre and 2 is right, stepped by
     * AlignClickListener.
     */
    private int flagForAlign = 1;
    private SeekBar seek_text_size;
    /**
     * True while the colour strip is in background mode. The text colour and background colour
     * buttons always set this flag and flagforText to opposite values.
     */
    private boolean flagForBG = false;
    /**
     * Armed by a first swatch tap in text mode and in background mode respectively. While one is
     * set, a second tap on the same position opens the colour wheel instead of applying the swatch
     * again.
     */
    private boolean flagForColorPicker1 = false, flagForColorPicker2 = false;
    /**
     * Sticker that font picks and text colour picks are applied to.
     */
    private StickerTextView tempText;
    private HorizontalListView colorPicker, hlv_font;
    private ColorAdapter colorAdapter;
    private GridView gv_font2;
    private FontAdapter1 fontAdapter1;
    private FontAdapter2 fontAdapter2;
    private Typeface type;
    /**
     * True while the full font grid is expanded. A tap on the drawer handle collapses the grid
     * when this is true and expands it when false.
     */
    private boolean flagForDrwr = true;

    /**
     * True when the dialog edits the selected sticker rather than creating a new one.
     * ll_done_Click reads it to pick its branch and then clears it.
     */
    private boolean flagForEdit = false;
    private TextView tv_text;

    /**
     * Whole-frame mirror state for the flip button: true means the next tap turns save_layout to
     * 180 degrees.
     */
    private boolean flagForFlip = true;
    /**
     * One flag shared by all text stickers, toggled on every mirror tap whichever sticker is
     * selected.
     */
    private boolean flagForFlipText = true;

    /**
     * True while the colour strip is in text-colour mode.
     */
    private boolean flagforText = false;
    ArrayList<ColorModel> colorModels = new ArrayList<>();
    /**
     * Position of the swatch applied last, compared with the next tap to detect a second tap on
     * the same swatch.
     */
    int selectedColorPosition = 0;
    /**
     * Id of the sticker the text bars were last animated in for.
     */
    private int barsTextId;
    /**
     * Set by animationBottomBar. ll_done_Click and the close button compare them with matches();
     * the strings contain no regex metacharacters, so they match only exactly.
     */
    String doneAction = "", closeAction = "", bottomBarTitle = "";
    /**
     * Image sticker currently in edit mode; setCurrentEdit keeps it as the only one.
     */
    private StickerView mCurrentView;
    /**
     * Image stickers added from the sticker picker, in the order they were added.
     */
    private ArrayList<View> mStickers = new ArrayList<>();
    /**
     * Passed to each new StickerTextView so that touching any text sticker runs
     * StickerTouchListener.
     */
    StickerView2.OnTouchSticker stickerTouchListener = new StickerTouchListener(this);
    private int stickerId;

    /**
     * Builds a com.facebook.ads interstitial with the id from resources and shows it as soon as it
     * loads. The other callbacks are empty, so a load error leaves the user where they are with no
     * ad.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_intersial_id));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Showing from onAdLoaded means the ad appears whenever loading finishes, not at a
                // fixed point in the flow.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loading is asynchronous and returns at once, and the listener above receives the
        // outcome.
        interstitialAd.loadAd();
    }

    /**
     * Builds an interstitial with the ad unit id from resources and shows it on load. Both closing
     * the ad and failing to load it start MainActivity, so either way the user moves on.
     */
    public void loadads() {

        interstitialAds = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));

        // tagForChildDirectedTreatment(true) marks the request as child-directed for the ad
        // service.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        interstitialAds.loadAd(adRequest);
        interstitialAds.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The isLoaded check stops show() from being called on an ad that is not ready.
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdClosed() {
                // The same navigation runs in onAdFailedToLoad, so the flow goes on to
                // MainActivity whether or not the ad was seen.
                Intent MoveToNext = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(MoveToNext);
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Intent MoveToNext = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(MoveToNext);
                super.onAdFailedToLoad(i);
            }
        });
    }

    /**
     * Rebuilds the static thumbnail list from scratch on each call, so repeated calls never
     * duplicate entries. There are thirteen ids, one for each strip position from 0 to 12.
     */
    public static void CollageListIcon_1()

    {
        collageArraylist = new ArrayList<>();
        // Position 0 of the strip. loadFragment maps positions to fragments that are not in
        // numeric order, for example position 2 loads Collage_12.
        collageArraylist.add(R.mipmap.thum1);
        collageArraylist.add(R.mipmap.thum2);
        collageArraylist.add(R.mipmap.thum3);
        collageArraylist.add(R.mipmap.thum4);
        collageArraylist.add(R.mipmap.thum5);
        collageArraylist.add(R.mipmap.thum6);
        collageArraylist.add(R.mipmap.thum7);
        collageArraylist.add(R.mipmap.thum8);
        collageArraylist.add(R.mipmap.thum9);
        collageArraylist.add(R.mipmap.thum10);
        collageArraylist.add(R.mipmap.thum11);
        collageArraylist.add(R.mipmap.thum12);
        collageArraylist.add(R.mipmap.thum13);
    }

    /**
     * Renders save_layout, writes it to disk, finishes this activity, asks for an interstitial and
     * starts ImageEditingActivity with request code 11. saveImage sets
     * ImageEditingActivity.urlForShareImage before the start, so the path is in place when the
     * next screen launches.
     */
    private void Create_save_image() {
        // save_layout must already be laid out, because Bitmap.createBitmap rejects a width or
        // height of zero.
        finalBitmap = getMainFrameBitmap(save_layout);
        saveImage(finalBitmap);

        finish();

        loadInterstitialAd();

        startActivityForResult(new Intent(this, ImageEditingActivity.class), 11);
    }

    /**
     * Writes the bitmap as a timestamped JPEG in a folder under external storage and then asks the
     * media scanner to index it. Any failure is printed and swallowed, so the caller carries on as
     * if the save had worked.
     */
    private void saveImage(Bitmap finalBitmap) {

        File myDir = Environment.getExternalStorageDirectory();
        File createDir = new File(myDir.getAbsolutePath() + "/" + Globals.Edit_Folder_name
        );
        // mkdirs returns false when the folder already exists, and that result is ignored, so an
        // existing folder is simply reused.
        createDir.mkdirs();

        // Names follow yyyyMMdd_HHmmss plus ".jpeg", so two saves within the same second get the
        // same name and the later one overwrites the earlier file.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date now = new Date();
        String nameOnly = timeStampFormat.format(now);
        nameOnly = nameOnly + ".jpeg";
        File file = new File(createDir, nameOnly);

        File file2 = new File(createDir, nameOnly);
        file.renameTo(file2);
        String auxFile = "file://" + myDir.getAbsolutePath() + "/" + Globals.Edit_Folder_name + nameOnly;

        // Static hand-off of the saved file's path to ImageEditingActivity, built by joining the
        // folder name and file name directly.
        ImageEditingActivity.urlForShareImage = myDir.getAbsolutePath() + "/" + Globals.Edit_Folder_name + nameOnly;
        Log.d("cache uri=", auxFile);

        OutputStream out;
        try {

            out = new FileOutputStream(file2);
            // Quality 100 is the highest JPEG setting. JPEG has no alpha channel, so any
            // transparent area of the ARGB_8888 frame does not stay transparent in the file.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            // The media scanner broadcast is what lets gallery apps list the new file without a
            // rescan of the device.
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(auxFile);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Crops a bitmap to the smallest rectangle holding every pixel whose alpha is above zero,
     * reading each pixel once with getPixel. For example, in a 10 by 10 bitmap where only (2,3)
     * and (5,7) are visible, the bounds become x 2 to 5 and y 3 to 7, and the result is the 4 by 5
     * region at (2,3).
     */
    Bitmap trimTransparentEdges(Bitmap source) {
        int minX = source.getWidth();
        int minY = source.getHeight();
        // The bounds start inverted, with min at the size and max at -1, so the first visible
        // pixel sets all four of them.
        int maxX = -1;
        int maxY = -1;

        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                // Shifting the ARGB int right by 24 and masking with 0xff gives the alpha byte, 0
                // to 255.
                if (((source.getPixel(x, y) >> 24) & 0xff) > 0) {
                    if (x < minX) {
                        minX = x;
                    }

                    if (x > maxX) {
                        maxX = x;
                    }

                    if (y < minY) {
                        minY = y;
                    }

                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }

        // If no pixel was visible, maxX is still -1 and below minX; this also covers a bitmap with
        // zero width or height.
        if ((maxX < minX) || (maxY < minY)) {
            return null; // The image is completely transparent
        }


        // Adding 1 turns the inclusive bounds into a width and a height: columns 2 to 5 give a
        // width of 4.
        return Bitmap.createBitmap(source, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Builds the whole text tool set once: the swatch models, the font labels, the full-screen
     * text dialog, and every listener for the text toolbar and bottom bars. It runs after bindView
     * in onCreate, because several handlers use save_layout, which bindView looks up.
     */
    private void addText() {
        findViewById(R.id.hello).setVisibility(View.VISIBLE);

        ((ImageView) findViewById(R.id.iv_add_text)).setImageResource(R.mipmap.ic_add_text2);

        ((ImageView) findViewById(R.id.iv_edit)).setImageResource(R.mipmap.ic_edit);
        ((ImageView) findViewById(R.id.iv_flip_vert)).setImageResource(R.mipmap.ic_flip_vert);
        ((ImageView) findViewById(R.id.iv_flip_hori)).setImageResource(R.mipmap.ic_flip_hori);
        ((ImageView) findViewById(R.id.iv_front)).setImageResource(R.mipmap.ic_flip_to_front);
        ((ImageView) findViewById(R.id.btndelete)).setImageResource(R.mipmap.ic_delete);
        ((ImageView) findViewById(R.id.iv_font)).setImageResource(R.mipmap.ic_font_new);

        colorModels = new ArrayList<>();
        // The first model is built from a drawable and R.integer.trans rather than a colour pair,
        // so position 0 of the strip shows an icon.
        colorModels.add(new ColorModel(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_add_text2), getResources().getInteger(R.integer.trans)));
        // The other swatches pass the same colour integer for both arguments.
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c3), getResources().getInteger(R.integer.c3)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c1), getResources().getInteger(R.integer.c1)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c2), getResources().getInteger(R.integer.c2)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c4), getResources().getInteger(R.integer.c4)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c5), getResources().getInteger(R.integer.c5)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c6), getResources().getInteger(R.integer.c6)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c7), getResources().getInteger(R.integer.c7)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c8), getResources().getInteger(R.integer.c8)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c9), getResources().getInteger(R.integer.c9)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c10), getResources().getInteger(R.integer.c10)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c11), getResources().getInteger(R.integer.c11)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c12), getResources().getInteger(R.integer.c12)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c13), getResources().getInteger(R.integer.c13)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c14), getResources().getInteger(R.integer.c14)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c15), getResources().getInteger(R.integer.c15)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c16), getResources().getInteger(R.integer.c16)));

        fontNames = new ArrayList<>();
        fontNames.add("AbrahamLincoln");
        fontNames.add("Airship 27-Regular");
        fontNames.add("Arvil_Sans");
        fontNames.add("Bender-Inline");
        fontNames.add("BLANCH_CONDENSED");


        fontNames.add("cubano-regular-webfont");

        fontNames.add("Franchise-Bold");

        fontNames.add("GearedSlab");

        fontNames.add("governor");
        fontNames.add("Haymaker");
        fontNames.add("Liberator");
        fontNames.add("MavenProLight-200");
        fontNames.add("mensch");
        fontNames.add("Muncie");
        fontNames.add("Sullivan-Regular");
        fontNames.add("Tommaso");
        fontNames.add("ValenciaRegular");
        fontNames.add("vevey");


        // No title bar and a transparent window background, so only the dialog layout's own views
        // show.
        textDialog = new Dialog(this);
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.setContentView(R.layout.dialog);

        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // iv_align, ll_dialog1 and seek_text_size come from the dialog's layout. The bars, colour
        // strip, font lists and tv_text come from the activity layout.
        iv_align = textDialog.findViewById(R.id.iv_align);
        iv_align.setOnClickListener(new AlignClickListener(this));

        ll_bottom = findViewById(R.id.ll_bottom);

        ll_bottom2 = findViewById(R.id.ll_bottom2);

        colorPicker = findViewById(R.id.text_picker);
        hlv_font = findViewById(R.id.hlv_font);

        gv_font2 = findViewById(R.id.gv_font2);
        ll_drwr = findViewById(R.id.ll_drwr);

        tv_text = findViewById(R.id.tv_text);

        ll_dialog1 = textDialog.findViewById(R.id.dialog1);

        seek_text_size = textDialog.findViewById(R.id.seek_text_size);
        // The progress is set before the max; SeekBar's default max is 100, so the 30 is kept
        // either way.
        seek_text_size.setProgress(30);
        seek_text_size.setMax(100);
        // Dragging the bar changes only the editor's text size. The sticker takes the size when
        // the text is committed.
        seek_text_size.setOnSeekBarChangeListener(new TextSizeChangeListener(this));


        colorAdapter = new ColorAdapter(this, colorModels);
        colorPicker.setAdapter(colorAdapter);
        // ColorItemClickListener applies swatches to text or to backgrounds, depending on which
        // colour button opened the strip.
        colorPicker.setOnItemClickListener(new ColorItemClickListener(this));


        fontAdapter1 = new FontAdapter1(this, fontFiles, fontNames);
        hlv_font.setAdapter(fontAdapter1);
        // Each tap in the font strip loads the face from assets again and applies it to tempText
        // at once, so tempText must already name a sticker.
        hlv_font.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            CollageEditingActivity activity = CollageEditingActivity.this;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activity.fontAdapter1.setSelectedPosition(position);
                activity.fontAdapter1.notifyDataSetChanged();
                activity.type = Typeface.createFromAsset(activity.getAssets(), activity.fontFiles[position]);
                activity.tempText.setTypeface(activity.type);
            }
        });


        fontAdapter2 = new FontAdapter2(this, fontFiles, fontNames);
        gv_font2.setAdapter(fontAdapter2);
        // A tap in the font grid applies the font as the strip does and then collapses the grid.
        // flagForDrwr becomes false, so the next tap on the handle expands the grid again.
        gv_font2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            CollageEditingActivity activity = CollageEditingActivity.this;

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                activity.fontAdapter2.setSelectedPosition(position);
                activity.fontAdapter2.notifyDataSetChanged();
                activity.type = Typeface.createFromAsset(activity.getAssets(), activity.fontFiles[position]);
                activity.tempText.setTypeface(activity.type);
                activity.flagForDrwr = false;
                activity.gv_font2.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_up_in));
                activity.ll_drwr.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_up_in));
                // The 300 ms delay lets the push_up_in animation play before the grid is set to
                // GONE; hiding it at once would cut the animation short.
                new Handler().postDelayed(new FontDoneRunnable(this), 300);
            }

            // Holds the listener it was given, but its run() only touches the activity's font
            // grid.
            class FontDoneRunnable implements Runnable {
                final AdapterView.OnItemClickListener listener;

                FontDoneRunnable(AdapterView.OnItemClickListener onItemClickListener) {
                    listener = onItemClickListener;
                }

                @Override
                public void run() {
                    activity.gv_font2.setVisibility(View.GONE);
                }
            }
        });


        // The drawer handle first hides all panels, then shows itself and the font strip, and
        // finally toggles the font grid according to flagForDrwr.
        ll_drwr.setOnClickListener(new View.OnClickListener() {
            CollageEditingActivity activity = CollageEditingActivity.this;

            @Override
            public void onClick(View view) {

                activity.colorPicker.setVisibility(View.GONE);
                activity.hlv_font.setVisibility(View.GONE);

                activity.gv_font2.setVisibility(View.GONE);
                activity.ll_dialog1.setVisibility(View.GONE);
                activity.ll_drwr.setVisibility(View.VISIBLE);
                activity.hlv_font.setVisibility(View.VISIBLE);
                // Collapse path: the grid plays push_up_in and is hidden after 300 ms, the same as
                // after a font pick.
                if (activity.flagForDrwr) {
                    activity.flagForDrwr = false;
                    activity.gv_font2.setVisibility(View.VISIBLE);
                    activity.gv_font2.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_up_in));
                    activity.ll_drwr.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_up_in));
                    new Handler().postDelayed(new DrawerDoneRunnable(this), 300);
                } else {
                    activity.flagForDrwr = true;
                    activity.gv_font2.setVisibility(View.VISIBLE);
                    activity.gv_font2.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_up_out));
                    activity.ll_drwr.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_up_out));
                }
            }

            class DrawerDoneRunnable implements Runnable {
                final View.OnClickListener listener;

                DrawerDoneRunnable(View.OnClickListener onClickListener) {
                    listener = onClickListener;
                }

                @Override
                public void run() {
                    activity.gv_font2.setVisibility(View.GONE);
                }
            }
        });


        // Opens the font strip, grid and handle together, and sets the bar to the fontclose and
        // fontdone actions. It reads textModels.get(id), so it needs at least one text to exist.
        findViewById(R.id.iv_font).setOnClickListener(new View.OnClickListener() {
            CollageEditingActivity activity = CollageEditingActivity.this;

            @Override
            public void onClick(View view) {
                activity.colorPicker.setVisibility(View.GONE);
                activity.ll_dialog1.setVisibility(View.GONE);
                activity.animationBottomBar("fontclose", "fontdone", "Font");
                activity.fontAdapter1.notifyDataSetChanged();
                activity.fontAdapter2.notifyDataSetChanged();
                currentText = activity.textModels.get(id).getText();

                activity.hlv_font.setVisibility(View.VISIBLE);
                activity.gv_font2.setVisibility(View.VISIBLE);
                activity.ll_drwr.setVisibility(View.VISIBLE);
                activity.hlv_font.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_up_out));
                activity.gv_font2.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_up_out));
                activity.ll_drwr.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_up_out));
            }
        });

        // Removes the selected sticker's view from save_layout but leaves its model in textModels,
        // so the ids of the other stickers keep matching their list positions. Later lookups of
        // the deleted id find no view, which is why the front and mirror handlers check for null.
        findViewById(R.id.btndelete).setOnClickListener(new View.OnClickListener() {
            CollageEditingActivity activity = CollageEditingActivity.this;

            @Override
            public void onClick(View v) {
                View v1 = activity.save_layout.findViewById(CollageEditingActivity.id);
                activity.colorPicker.setVisibility(View.GONE);
                activity.hlv_font.setVisibility(View.GONE);
                activity.gv_font2.setVisibility(View.GONE);
                activity.ll_drwr.setVisibility(View.GONE);
                activity.save_layout.removeView(v1);
                activity.removeBorderText();
                // The bars close when a sticker was selected or when the deleted sticker is the
                // one they were shown for. textBarsClosed returns to true so the next touch
                // shows them again.
                if (!activity.textBarsClosed || id == activity.barsTextId) {
                    activity.textBarsClosed = true;
                    activity.ll_bottom.setVisibility(View.GONE);
                    activity.colorPicker.setVisibility(View.GONE);
                    activity.ll_bottom2.setVisibility(View.GONE);
                }
                activity.ll_dialog1.setVisibility(View.GONE);
                flagForTextNew = false;
                activity.findViewById(R.id.ll_bottom_main).setVisibility(View.VISIBLE);
            }
        });

        // Opens the dialog empty and in create mode, so the next commit adds a new sticker.
        findViewById(R.id.iv_add_text).setOnClickListener(new View.OnClickListener() {
            CollageEditingActivity activity = CollageEditingActivity.this;

            @Override
            public void onClick(View v) {
                activity.colorPicker.setVisibility(View.GONE);
                activity.hlv_font.setVisibility(View.GONE);
                activity.gv_font2.setVisibility(View.GONE);
                activity.ll_dialog1.setVisibility(View.GONE);
                activity.ll_drwr.setVisibility(View.GONE);
                activity.flagForEdit = false;
                activity.openTextDialog("");
            }
        });

        // Puts the colour strip in text mode and points tempText at the selected sticker, so the
        // next swatch colours its text.
        findViewById(R.id.iv_text_color).setOnClickListener(new View.OnClickListener() {
            CollageEditingActivity activity = CollageEditingActivity.this;

            @Override
            public void onClick(View v) {
                activity.colorPicker.setVisibility(View.GONE);
                activity.hlv_font.setVisibility(View.GONE);
                activity.gv_font2.setVisibility(View.GONE);
                activity.ll_dialog1.setVisibility(View.GONE);
                activity.ll_drwr.setVisibility(View.GONE);
                activity.colorAdapter.notifyDataSetChanged();
                activity.animationBottomBar("Colorclose", "Colordone", "Color");
                activity.flagforText = true;
                activity.flagForBG = false;
                activity.tempText = activity.textModels.get(CollageEditingActivity.id).getStickerTextView();
                activity.colorPicker.setVisibility(View.VISIBLE);
                activity.colorPicker.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_up_out));
            }
        });

        // Puts the colour strip in background mode. tempText is left unchanged, because the
        // background goes to whichever view has the current id.
        findViewById(R.id.iv_text_bg).setOnClickListener(new View.OnClickListener() {
            CollageEditingActivity activity = CollageEditingActivity.this;

            @Override
            public void onClick(View v) {
                activity.colorPicker.setVisibility(View.GONE);
                activity.hlv_font.setVisibility(View.GONE);
                activity.gv_font2.setVisibility(View.GONE);
                activity.ll_dialog1.setVisibility(View.GONE);
                activity.ll_drwr.setVisibility(View.GONE);
                activity.colorAdapter.notifyDataSetChanged();
                activity.animationBottomBar("BgColorclose", "BgColordone", "Bg Color");
                activity.flagForBG = true;
                activity.flagforText = false;
                activity.colorPicker.setVisibility(View.VISIBLE);

                activity.colorPicker.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_up_out));
            }
        });
        // bringToFront moves the sticker to the end of save_layout's children, so it draws over
        // the other children.
        findViewById(R.id.iv_front).setOnClickListener(new View.OnClickListener() {
            CollageEditingActivity activity = CollageEditingActivity.this;

            @Override
            public void onClick(View v) {
                View v1 = activity.save_layout.findViewById(CollageEditingActivity.id);
                activity.colorPicker.setVisibility(View.GONE);
                activity.hlv_font.setVisibility(View.GONE);
                activity.gv_font2.setVisibility(View.GONE);
                activity.ll_dialog1.setVisibility(View.GONE);
                activity.ll_drwr.setVisibility(View.GONE);
                // A deleted text has no view left to act on.
                if (v1 != null) v1.bringToFront();
            }
        });

        // Negates scaleY, so each tap mirrors the sticker top to bottom and back: 1 becomes -1,
        // and -1 becomes 1.
        findViewById(R.id.iv_flip_hori).setOnClickListener(new View.OnClickListener() {
            CollageEditingActivity activity = CollageEditingActivity.this;

            @Override
            public void onClick(View v) {
                View v1 = activity.save_layout.findViewById(CollageEditingActivity.id);
                activity.colorPicker.setVisibility(View.GONE);
                activity.hlv_font.setVisibility(View.GONE);
                activity.gv_font2.setVisibility(View.GONE);
                activity.ll_dialog1.setVisibility(View.GONE);
                activity.ll_drwr.setVisibility(View.GONE);
                if (v1 != null) v1.setScaleY(-v1.getScaleY());
            }
        });

        // Sets scaleX from the shared flag rather than negating it. After sticker A is mirrored to
        // -1, the next tap on sticker B sets B to 1, so B needs a second tap to mirror.
        findViewById(R.id.iv_flip_vert).setOnClickListener(new View.OnClickListener() {
            CollageEditingActivity activity = CollageEditingActivity.this;

            @Override
            public void onClick(View v) {
                View v1 = activity.save_layout.findViewById(CollageEditingActivity.id);
                activity.colorPicker.setVisibility(View.GONE);
                activity.hlv_font.setVisibility(View.GONE);
                activity.gv_font2.setVisibility(View.GONE);
                activity.ll_dialog1.setVisibility(View.GONE);
                activity.ll_drwr.setVisibility(View.GONE);
                if (v1 == null) return;
                if (activity.flagForFlipText) {
                    activity.flagForFlipText = false;
                    v1.setScaleX(-1f);
                } else {
                    activity.flagForFlipText = true;
                    v1.setScaleX(1f);
                }


            }
        });

        // Opens the dialog pre-filled with currentText in edit mode, so the commit updates the
        // selected sticker in place.
        findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            CollageEditingActivity activity = CollageEditingActivity.this;

            @Override
            public void onClick(View v) {
                activity.colorPicker.setVisibility(View.GONE);
                activity.hlv_font.setVisibility(View.GONE);
                activity.gv_font2.setVisibility(View.GONE);
                activity.ll_dialog1.setVisibility(View.GONE);
                activity.ll_drwr.setVisibility(View.GONE);
                activity.flagForEdit = true;
                activity.openTextDialog(currentText);
            }
        });

        // Same commit path as the dialog's own done button; ll_done_Click branches on doneAction.
        findViewById(R.id.ll_done).setOnClickListener(new View.OnClickListener() {
            CollageEditingActivity activity = CollageEditingActivity.this;

            @Override
            public void onClick(View v) {
                activity.colorPicker.setVisibility(View.GONE);
                activity.hlv_font.setVisibility(View.GONE);
                activity.gv_font2.setVisibility(View.GONE);
                activity.ll_drwr.setVisibility(View.GONE);
                activity.ll_done_Click();
            }
        });


        // Every branch returns the bar to the plain Text title. Only the dialog case also clears
        // edit mode and hides ll_dialog1.
        findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
            CollageEditingActivity activity = CollageEditingActivity.this;

            @Override
            public void onClick(View v) {
                activity.colorPicker.setVisibility(View.GONE);
                activity.hlv_font.setVisibility(View.GONE);
                activity.gv_font2.setVisibility(View.GONE);
                activity.ll_drwr.setVisibility(View.GONE);
                if (activity.closeAction.matches("textDialogclose")) {
                    activity.flagForEdit = false;
                    activity.animationBottomBar("", "", "Text");
                    activity.ll_dialog1.setVisibility(View.GONE);
                    activity.ll_dialog1.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_up_in));
                } else if (activity.closeAction.matches("fontclose")) {
                    activity.animationBottomBar("", "", "Text");
                } else {
                    activity.animationBottomBar("", "", "Text");
                }
            }
        });
    }


    /**
     * Records the close and done actions that later taps dispatch on, and shows the title. An
     * empty close action hides both bar icons with INVISIBLE, which keeps their space in the
     * layout.
     */
    private void animationBottomBar(String close, String done, String title) {
        closeAction = close;
        doneAction = done;
        bottomBarTitle = title;
        tv_text.setText(bottomBarTitle);
        tv_text.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));

        if (closeAction.matches("")) {
            findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);
            findViewById(R.id.iv_done).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_done).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the frame and toolbar views, sends the toolbar taps to this activity's onClick, and
     * fills the layout strip. save_layout must be set here before addText's handlers or saving can
     * use it.
     */
    private void bindView() {
        ll_abc = findViewById(R.id.ll_abc);
        save_layout = findViewById(R.id.save_layout);
        hlv_Collage = findViewById(R.id.hlv_Collage);
        iv_save = findViewById(R.id.iv_save);
        iv_save.setOnClickListener(this);
        for (int clickable : new int[]{R.id.iv_Back, R.id.llcollage, R.id.lltext, R.id.llflip, R.id.llsticker}) {
            findViewById(clickable).setOnClickListener(this);
        }
        // The tools close button gets its own listener, which hides every text panel and resets
        // the bar state.
        findViewById(R.id.tv_close_tools).setOnClickListener(new CloseClickListener(this));
        callCollage1();
    }

    /**
     * Rebuilds the thumbnail list and gives a new adapter to the strip, whose taps go to
     * CollageItemClickListener.
     */
    private void callCollage1() {
        CollageListIcon_1();
        Log.e("****** CollageEditing", "callCollage1 " + CollageEditingActivity.collageArraylist);


        hadpter = new HLCollageAdpter(this, collageArraylist);
        hlv_Collage.setAdapter(hadpter);
        hlv_Collage.setOnItemClickListener(new CollageItemClickListener(this));
    }


    /**
     * Allocates an ARGB_8888 bitmap the size of the view and draws the view and its children into
     * it. This captures what is laid out at the moment of the call.
     */
    private Bitmap getMainFrameBitmap(View viewSave) {
        Bitmap newBitmap = Bitmap.createBitmap(viewSave.getWidth(),
                viewSave.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newBitmap);
        viewSave.draw(canvas);
        return newBitmap;
    }


    /**
     * Commits the text dialog when doneAction is textdialogdone; for any other action it only
     * resets the bar. The edit branch updates the selected sticker's view and model in place, and
     * the create branch adds a new view and model under nextTextId.
     */
    private void ll_done_Click() {
        if (doneAction.matches("textdialogdone")) {
            // Empty input creates no model and no view; it only shows a toast, and the dialog
            // stays ready for another done tap.
            if (textEditText.getText().toString().equals("")) {
                Toast.makeText(this, "add text first", Toast.LENGTH_SHORT).show();
            } else {
                animationBottomBar("", "", "Text");
                flagForTextNew = true;
                textDialog.dismiss();

                ll_dialog1.setVisibility(View.GONE);
                ll_dialog1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                // The text is taken as a String, so any styling spans in the field are not carried
                // over.
                CharSequence text = textEditText.getText().toString();
                if (flagForEdit) {
                    flagForEdit = false;
                    currentTextView = textModels.get(id).getStickerTextView();
                    // The sticker takes the editor's current width and height.
                    currentTextView.setLayoutParams(new FrameLayout.LayoutParams(textEditText.getWidth(), textEditText.getHeight(), Gravity.CENTER));
                    currentTextView.setText(text);
                    currentTextView.setGravity(textEditText.getGravity());
                    // Sizes of 15 or less are raised to 16 both on the seek bar and on the
                    // sticker. For example, progress 10 gives text at 16, while 40 stays at 40.
                    if (seek_text_size.getProgress() <= 15)
                        seek_text_size.setProgress(16);
                    currentTextView.setTextSize(seek_text_size.getProgress());
                    // Editing resets the text colour to white, replacing any colour applied
                    // earlier.
                    currentTextView.setTextColor(Color.WHITE);

                    ll_bottom.setVisibility(View.VISIBLE);
                    ll_bottom2.setVisibility(View.VISIBLE);
                    ll_bottom.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                    ll_bottom2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));

                    // The new model keeps the same id and list position, so it replaces the old
                    // entry and nothing shifts.
                    textModels.set(id, new TextModel(id, currentTextView, text));
                    currentText = textModels.get(id).getText();
                    tempText = textModels.get(id).getStickerTextView();
                } else {
                    // Hides the controls on every existing sticker before the new one is added, so
                    // only the new sticker looks active.
                    removeBorderText();
                    currentTextView = new StickerTextView(getApplicationContext(),stickerTouchListener);
                    currentTextView.setLayoutParams(new FrameLayout.LayoutParams(textEditText.getWidth(), textEditText.getHeight(), Gravity.CENTER));
                    currentTextView.setText(text);
                    currentTextView.setGravity(textEditText.getGravity());
                    if (seek_text_size.getProgress() <= 15)
                        seek_text_size.setProgress(16);
                    currentTextView.setTextSize(seek_text_size.getProgress());
                    currentTextView.setTextColor(Color.WHITE);

                    // The view id equals nextTextId, which matches the position this model gets in
                    // textModels further down.
                    currentTextView.setId(nextTextId);
                    id = nextTextId;

                    // A newly added child goes last in save_layout, so the new sticker draws above
                    // the earlier ones.
                    save_layout.addView(currentTextView);

                    ll_bottom.setVisibility(View.VISIBLE);
                    ll_bottom2.setVisibility(View.VISIBLE);
                    ll_bottom.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                    ll_bottom2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));

                    currentTextView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out));

                    // Appending here puts the model at position nextTextId, because every earlier
                    // id was appended in order and none are ever removed.
                    textModels.add(new TextModel(nextTextId, currentTextView, text));

                    currentText = textModels.get(id).getText();
                    tempText = textModels.get(id).getStickerTextView();
                    nextTextId++;
                }
                // A click on a sticker selects it. The view id becomes the static id, and its
                // model supplies currentText and tempText.
                currentTextView.setOnClickListener(new View.OnClickListener() {
                    CollageEditingActivity activity = CollageEditingActivity.this;

                    @Override
                    public void onClick(View v) {
                        activity.ll_bottom.setVisibility(View.VISIBLE);
                        activity.ll_bottom.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_up_out));
                        id = v.getId();
                        currentText = activity.textModels.get(v.getId()).getText();
                        activity.tempText = activity.textModels.get(id).getStickerTextView();
                    }
                });
            }
        } else if (doneAction.matches("fontdone")) {
            animationBottomBar("", "", "Text");
        } else {
            animationBottomBar("", "", "Text");
        }
    }

    /**
     * Replaces the fragment in R.id.container according to collageIndex. The mapping is 0 to
     * Collage_1, 1 to Collage_2, 2 to Collage_12, 3 to Collage_13, 4 to 9 to Collage_5 through
     * Collage_10, 10 to Collage_3, 11 to Collage_4 and 12 to Collage_14.
     */
    private void loadFragment() {
        if (collageIndex == 0) {
            // Asks for a garbage collection before the next layout's fragment is created.
            // System.gc only requests a collection and does not guarantee one.
            System.gc();
            Runtime.getRuntime().gc();
            // The framework FragmentManager exists only from API 11 (HONEYCOMB), so older devices
            // get no fragment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, new Collage_1(), "Collage_1").commit();
            }
        } else if (collageIndex == 1) {
            System.gc();
            Runtime.getRuntime().gc();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, new Collage_2(), "Collage_2").commit();
            }
        } else if (collageIndex == 2) {
            System.gc();
            Runtime.getRuntime().gc();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, new Collage_12(), "Collage_12").commit();
            }
        } else if (collageIndex == 3) {
            System.gc();
            Runtime.getRuntime().gc();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, new Collage_13(), "Collage_13").commit();
            }
        } else if (collageIndex == 4) {
            System.gc();
            Runtime.getRuntime().gc();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, new Collage_5(), "Collage_5").commit();
            }
        } else if (collageIndex == 5) {
            System.gc();
            Runtime.getRuntime().gc();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, new Collage_6(), "Collage_6").commit();
            }
        } else if (collageIndex == 6) {
            System.gc();
            Runtime.getRuntime().gc();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, new Collage_7(), "Collage_7").commit();
            }
        } else if (collageIndex == 7) {
            System.gc();
            Runtime.getRuntime().gc();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, new Collage_8(), "Collage_8").commit();
            }
        } else if (collageIndex == 8) {
            System.gc();
            Runtime.getRuntime().gc();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, new Collage_9(), "Collage_9").commit();
            }
        } else if (collageIndex == 9) {
            System.gc();
            Runtime.getRuntime().gc();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, new Collage_10(), "Collage_10").commit();
            }

        } else if (collageIndex == 10) {
            System.gc();
            Runtime.getRuntime().gc();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, new Collage_3(), "Collage_3").commit();
            }
        } else if (collageIndex == 11) {
            System.gc();
            Runtime.getRuntime().gc();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, new Collage_4(), "Collage_4").commit();
            }
        } else if (collageIndex == 12) {
            System.gc();
            Runtime.getRuntime().gc();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, new Collage_14(), "Collage_14").commit();
            }
        }
    }


    /**
     * Plays anim_bottom on ll_abc; the layout, flip and sticker buttons call it first.
     */
    private void openAnimation() {
        ll_abc.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_bottom));

    }

    /**
     * Shows the text panel and dialog with the given text. It resets the size bar to 30 each time
     * and sets the bar to the dialog actions, so a done tap runs ll_done_Click's commit. The
     * listeners are set again on each call and replace the previous ones.
     */
    private void openTextDialog(CharSequence text) {
        ll_dialog1.setVisibility(View.VISIBLE);
        ll_dialog1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));

        seek_text_size.setProgress(30);
        ll_closedialog = textDialog.findViewById(R.id.ll_closedialog);
        ll_closedialog.setOnClickListener(new View.OnClickListener() {
            CollageEditingActivity activity = CollageEditingActivity.this;

            @Override
            public void onClick(View v) {
                // Closing in edit mode keeps the main bottom bar hidden, since the sticker's own
                // tool bars are in use; in create mode it shows the main bar again.
                if (activity.flagForEdit) {
                    activity.findViewById(R.id.ll_bottom_main).setVisibility(View.GONE);
                } else {
                    activity.findViewById(R.id.ll_bottom_main).setVisibility(View.VISIBLE);
                }
                activity.textDialog.dismiss();
            }
        });

        ll_donedialog = textDialog.findViewById(R.id.ll_donedialog);
        ll_donedialog.setOnClickListener(new View.OnClickListener() {
            CollageEditingActivity activity = CollageEditingActivity.this;

            @Override
            public void onClick(View v) {
                activity.ll_done_Click();
            }
        });
        animationBottomBar("textDialogclose", "textdialogdone", "Text");
        textEditText = textDialog.findViewById(R.id.edittext);
        textEditText.setTextSize(30f);
        textEditText.requestFocus();
        textEditText.setGravity(Gravity.CENTER);

        textEditText.setText(text);
        // Moves the caret to the end of any pre-filled text.
        textEditText.setSelection(textEditText.getText().length());
        textEditText.setOnKeyListener(new View.OnKeyListener() {
            CollageEditingActivity activity = CollageEditingActivity.this;

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean handled = false;
                // ENTER submits like the done button, and BACK only shows the main bottom bar.
                // Acting only on the down event keeps each key press from running twice.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    activity.ll_done_Click();
                    handled = true;
                } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    activity.findViewById(R.id.ll_bottom_main).setVisibility(View.VISIBLE);
                    handled = true;


                }
                return handled;
            }
        });

        textDialog.show();
        // Copying the current attributes keeps the dialog's other window settings. Width and
        // height of MATCH_PARENT make the dialog fill the screen, and they are applied after
        // show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = textDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;


        window.setAttributes(layoutParams);
        // Replays the title animation over the dialog and asks save_layout to redraw.
        tv_text.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
        save_layout.invalidate();
    }

    /**
     * Hides the control handles on each text sticker that is still in save_layout. Deleted
     * stickers have no view, so findViewById returns null, the instanceof check fails, and they
     * are skipped.
     */
    private void removeBorderText() {
        for (int ctr = 0; ctr < this.textModels.size(); ctr++) {
            View frameLayout = this.save_layout.findViewById(this.textModels.get(ctr).getId());
            if (frameLayout instanceof StickerTextView) {
                ((StickerTextView) frameLayout).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Handler for the text toolbar entry. It hides the main bar and every text panel, then opens
     * an empty dialog in create mode.
     */
    private void selectText() {
        findViewById(R.id.ll_bottom_main).setVisibility(View.GONE);
        this.colorPicker.setVisibility(View.GONE);
        this.hlv_font.setVisibility(View.GONE);
        this.gv_font2.setVisibility(View.GONE);
        this.ll_drwr.setVisibility(View.GONE);
        this.flagForEdit = false;
        openTextDialog("");
    }

    /**
     * Keeps a single image sticker in edit mode by switching off the previous one first. The
     * argument must not be null, because setInEdit is called on it.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (this.mCurrentView != null) {
            this.mCurrentView.setInEdit(false);
        }
        this.mCurrentView = stickerView;
        this.mCurrentView.setInEdit(true);
    }

    /**
     * Only RESULT_OK results are handled. Request 11 passes OK back to the caller and finishes;
     * FROM_STICKER adds one image sticker for each id in Glob_Sticker.SelectedSticker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case FROM_STICKER:
                    for (int ct = 0; ct < Glob_Sticker.SelectedSticker.size(); ct++) {
                        StickerView stickerView = new StickerView(CollageEditingActivity.this);
                        stickerView.setImageResource(Glob_Sticker.SelectedSticker.get(ct));
                        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(200, 200, Gravity.CENTER);
                        stickerView.setLayoutParams(frameParams);
                        // The params given to addView replace the 200 by 200 ones set just above,
                        // so each sticker view fills save_layout.
                        save_layout.addView(stickerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                        mStickers.add(stickerView);
                        // Each added sticker takes edit mode in turn, so the last one added ends
                        // up being the one in edit mode.
                        setCurrentEdit(stickerView);
                        // Hides the text stickers' controls so they do not show alongside the
                        // image sticker being edited.
                        removeBorderText();
                    }
                    break;
            }
        }


    }

    /**
     * Dispatches the toolbar taps wired in bindView. Back asks for confirmation, save exports,
     * layout and flip animate the bar, text opens the dialog, and sticker starts the picker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_Back:

                // Yes finishes this activity and starts MainActivity; No only cancels the dialog.
                final Dialog confirmDialog = new Dialog(CollageEditingActivity.this, R.style.cust_dialog);
                confirmDialog.setContentView(R.layout.custom_home_dialog);

                TextView Yes = confirmDialog.findViewById(R.id.button1);
                TextView No = confirmDialog.findViewById(R.id.button2);

                Yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent i = new Intent(CollageEditingActivity.this, MainActivity.class);
                        finish();
                        startActivity(i);
                    }
                });

                No.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.cancel();
                    }
                });
                confirmDialog.show();

                break;

            case R.id.iv_save:

                Log.e("*/*/*//*/*/*/*/*/***//", "now save in CollageEditing");


                Create_save_image();

                break;

            case R.id.llcollage:

                openAnimation();

                break;

            case R.id.lltext:

                selectText();

                break;

            case R.id.llflip:

                openAnimation();

                // Rotating the whole frame about Y mirrors it left to right. 360 looks the same as
                // 0, so the second tap restores it.
                if (flagForFlip) {
                    save_layout.setRotationY(180);
                    flagForFlip = false;
                } else {

                    save_layout.setRotationY(360);
                    flagForFlip = true;
                }

                break;
            case R.id.llsticker:

                openAnimation();
                // The list is cleared before launching, so on return it holds only the stickers
                // picked in this visit.
                Glob_Sticker.SelectedSticker.clear();
                startActivityForResult(new Intent(this, AddStickerActivity.class), FROM_STICKER);

                break;
        }
    }

    /**
     * The order matters: the drawer is set up first, bindView sets save_layout and the strip,
     * addText builds the text tools that use save_layout, and the first layout fragment loads
     * last.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_collage_editing);

        initviewformoreapps();


        bindView();
        addText();
        loadFragment();
    }

    /**
     * Replaces the default back action with the same confirm dialog as the back button. super is
     * never called, so back on its own never closes this screen.
     */
    @Override
    public void onBackPressed() {

        final Dialog confirmDialog = new Dialog(CollageEditingActivity.this, R.style.cust_dialog);
        confirmDialog.setContentView(R.layout.custom_home_dialog);

        TextView Yes = confirmDialog.findViewById(R.id.button1);
        TextView No = confirmDialog.findViewById(R.id.button2);

        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(CollageEditingActivity.this, MainActivity.class);
                finish();
                startActivity(i);
            }
        });

        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.cancel();
            }
        });
        confirmDialog.show();
    }

    /**
     * Sets up the right-side drawer and fills its grid from a background fetch. Swiping cannot
     * open the drawer; touching the handle opens it, and while it slides the main view moves left
     * by the same distance.
     */
    private void initviewformoreapps() {

        // A one-element array, so the anonymous drawer toggle can update the last translation from
        // inside.
        final float[] lastTranslate = {0.0f};

        final RelativeLayout layout = findViewById(R.id.drawerView);

        final RelativeLayout mainView = findViewById(R.id.mainView);

        final DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);

        ImageView handle = findViewById(R.id.handle);
        final GridView ads = findViewById(R.id.ads);
        handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Any touch event on the handle opens the drawer, and returning true consumes the
                // event.
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                return true;
            }
        });


        // LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer open, while the
        // openDrawer call above still opens it from code.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        //drawer listener
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            @SuppressLint("NewApi")
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Offset runs from 0 closed to 1 open. A drawer 300 px wide at offset 0.5 gives
                // 150, so the main view moves 150 px to the left.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mainView.setTranslationX(-moveFactor);
                } else {
                    // Before API 11 there is no setTranslationX, so a zero-length
                    // TranslateAnimation with fill-after holds the view at the new position.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate[0], -moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    mainView.startAnimation(anim);
                    lastTranslate[0] = moveFactor;
                }
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);


        // Fetches a list of string maps from the URL resource in the background. A null result
        // hides the grid; otherwise the grid is shown with those entries.
        new Workbackground(CollageEditingActivity.this, getResources().getString(R.string.url)) {
            @Override
            protected void onPostExecute(ArrayList<HashMap<String, String>> jsonlist) {

                if (jsonlist != null) {
                    ads.setVisibility(View.VISIBLE);

                    ListViewAdapter listViewAdapter = new ListViewAdapter(CollageEditingActivity.this, jsonlist);
                    ads.setAdapter(listViewAdapter);
                } else {
                    ads.setVisibility(View.GONE);
                }

            }
        }.execute(new ArrayList[0]);
    }

    /**
     * Handles swatch taps for the colour strip, in text mode or background mode. The first tap on
     * a swatch applies its colour, and a second tap on the same position opens the full colour
     * wheel.
     */
    class ColorItemClickListener implements AdapterView.OnItemClickListener {
        final CollageEditingActivity activity;

        ColorItemClickListener(CollageEditingActivity collageEditingActivity) {
            this.activity = collageEditingActivity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long l) {
            activity.colorAdapter.setSelectedPosition(position);
            activity.colorAdapter.notifyDataSetChanged();


            // A swatch opens the full colour wheel only when the same swatch is tapped twice in a
            // row. The first tap applies the swatch, sets flagForColorPicker1 or
            // flagForColorPicker2 and records selectedColorPosition, and the next tap on that
            // position reaches this branch. For example, tapping position 3 in text mode colours
            // tempText with that swatch, and tapping 3 again opens the wheel starting from that
            // colour.
            if ((activity.flagForColorPicker1 || activity.flagForColorPicker2) && position == activity.selectedColorPosition && activity.flagforText) {
                ColorPickerDialogBuilder.with(activity)
                        .setTitle("Choose color")
                        .initialColor(activity.selectedColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new TextColorSelectedListener(this))
                        .setPositiveButton("ok", new TextColorPositiveListener(this))
                        .setNegativeButton("cancel", new TextColorNegativeListener(this))
                        .build()
                        .show();
                activity.flagForColorPicker1 = false;
            } else if ((activity.flagForColorPicker1 || activity.flagForColorPicker2) && position == activity.selectedColorPosition && activity.flagForBG) {
                ColorPickerDialogBuilder.with(activity)
                        .setTitle("Choose color")
                        .initialColor(activity.selectedColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new BgColorSelectedListener(this))
                        .setPositiveButton("ok", new BgColorPositiveListener(this))
                        .setNegativeButton("cancel", new BgColorNegativeListener(this))
                        .build()
                        .show();
                activity.flagForColorPicker2 = false;
            } else if (activity.flagforText) {
                // Text mode colours tempText with the swatch and records the colour and position
                // for the wheel check above.
                activity.selectedColor = activity.colorModels.get(position).getTextColor();
                activity.tempText.setTextColor(activity.selectedColor);
                activity.flagForColorPicker1 = true;
                activity.selectedColorPosition = position;
            } else if (activity.flagForBG) {
                // Background mode uses the swatch's getTextColor value as the background colour.
                activity.selectedColor = activity.colorModels.get(position).getTextColor();
                // The background colour goes to whichever view currently has the static id, which
                // is the last selected text sticker, unless that one was deleted.
                View selected = activity.save_layout.findViewById(CollageEditingActivity.id);
                if (selected != null) selected.setBackgroundColor(activity.selectedColor);
                activity.flagForColorPicker2 = true;
                activity.selectedColorPosition = position;
            }
        }

        /**
         * Its callback is empty, so moving around the wheel changes nothing until OK is pressed.
         */
        class BgColorSelectedListener implements OnColorSelectedListener {
            final ColorItemClickListener colorItemListener;

            @Override
            public void onColorSelected(int selectedColor) {
            }

            BgColorSelectedListener(ColorItemClickListener colorItemClickListener) {
                this.colorItemListener = colorItemClickListener;
            }
        }

        /**
         * On OK, sets the wheel colour as the background of the view with the current id, skipping
         * it if that sticker was deleted.
         */
        class BgColorPositiveListener implements ColorPickerClickListener {
            final ColorItemClickListener colorItemListener;

            @Override
            public void onClick(DialogInterface dialog, int selectedColor,
                                Integer[] allColors) {
                View selected = colorItemListener.activity.save_layout.findViewById(CollageEditingActivity.id);
                if (selected != null) selected.setBackgroundColor(selectedColor);
            }

            BgColorPositiveListener(ColorItemClickListener colorItemClickListener) {
                this.colorItemListener = colorItemClickListener;
            }
        }

        /**
         * Cancel does nothing, so the colour applied before the wheel opened stays.
         */
        class BgColorNegativeListener implements DialogInterface.OnClickListener {
            final ColorItemClickListener colorItemListener;

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }

            BgColorNegativeListener(ColorItemClickListener colorItemClickListener) {
                this.colorItemListener = colorItemClickListener;
            }
        }

        /**
         * Its callback is empty, so only OK applies the text colour.
         */
        class TextColorSelectedListener implements OnColorSelectedListener {
            final ColorItemClickListener colorItemListener;

            @Override
            public void onColorSelected(int selectedColor) {


            }

            TextColorSelectedListener(ColorItemClickListener colorItemClickListener) {
                this.colorItemListener = colorItemClickListener;
            }
        }

        /**
         * On OK, sets the wheel colour on tempText, the sticker chosen when the text colour button
         * was tapped.
         */
        class TextColorPositiveListener implements ColorPickerClickListener {
            final ColorItemClickListener colorItemListener;

            @Override
            public void onClick(DialogInterface dialog, int selectedColor,
                                Integer[] allColors) {
                colorItemListener.activity.tempText.setTextColor(selectedColor);
            }

            TextColorPositiveListener(ColorItemClickListener colorItemClickListener) {
                this.colorItemListener = colorItemClickListener;
            }
        }

        /**
         * Cancel leaves tempText's colour as it was.
         */
        class TextColorNegativeListener implements DialogInterface.OnClickListener {

            final ColorItemClickListener colorItemListener;

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }

            TextColorNegativeListener(ColorItemClickListener colorItemClickListener) {
                this.colorItemListener = colorItemClickListener;
            }
        }
    }

    /**
     * Previews the chosen size on the editor only, with a floor of 16 and a ceiling set by the
     * bar's max of 100. ll_done_Click reads the bar again and applies the same floor to the
     * sticker.
     */
    class TextSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
        final CollageEditingActivity activity;


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

            // Progress 5 is shown as 16, and 40 stays at 40.
            if (progress <= 15)

                progress = 16;

            activity.textEditText.setTextSize(progress);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {


        }

        TextSizeChangeListener(CollageEditingActivity collageEditingActivity) {
            this.activity = collageEditingActivity;

        }
    }

    /**
     * The gravity it sets on the editor is copied to the sticker by ll_done_Click when the text is
     * committed.
     */
    class AlignClickListener implements View.OnClickListener {
        final CollageEditingActivity activity;


        @Override
        public void onClick(View v) {
            // Alignment cycles centre, then right, then left, then back to centre. flagForAlign
            // starts at 1, so the first tap switches to right.
            if (activity.flagForAlign == 0) {
                activity.flagForAlign = 1;
                activity.iv_align.setImageResource(R.mipmap.ic_align_center);
                activity.textEditText.setGravity(Gravity.CENTER);
            } else if (activity.flagForAlign == 1) {
                activity.flagForAlign = 2;
                activity.iv_align.setImageResource(R.mipmap.ic_align_right);
                activity.textEditText.setGravity(Gravity.RIGHT);
            } else {

                activity.flagForAlign = 0;
                activity.iv_align.setImageResource(R.mipmap.ic_align_left);
                activity.textEditText.setGravity(Gravity.LEFT);
            }
        }

        AlignClickListener(CollageEditingActivity collageEditingActivity) {
            this.activity = collageEditingActivity;

        }
    }

    /**
     * Runs when any text sticker is touched. It reads the static id as it stands rather than the
     * touched view, hides the main bar, shows the text tool bars when needed, and hides every
     * sticker's controls.
     */
    class StickerTouchListener implements StickerView2.OnTouchSticker {
        final CollageEditingActivity activity;

        @Override
        public void onTouchedSticker() {

            // Any exception, such as an index past the end of textModels, is swallowed, and the
            // rest of this handler is skipped.
            try {


                flagForTextNew = true;
                currentText = activity.textModels.get(id).getText();
                activity.tempText = activity.textModels.get(id).getStickerTextView();

                activity.findViewById(R.id.ll_bottom_main).setVisibility(View.GONE);
                // The bars animate in only on the first selection or when a different sticker is
                // touched; touching the same sticker again skips the animation. barsTextId records
                // which sticker the bars were shown for.
                if (activity.textBarsClosed || id != activity.barsTextId) {
                    activity.textBarsClosed = false;
                    activity.barsTextId = id;

                    activity.ll_bottom2.setVisibility(View.VISIBLE);
                    activity.ll_bottom.setVisibility(View.VISIBLE);
                    activity.ll_bottom.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_up_out));
                    activity.ll_bottom2.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_up_out));
                }
                activity.removeBorderText();
            } catch (Exception e) {
            }

        }

        StickerTouchListener(CollageEditingActivity collageEditingActivity) {
            this.activity = collageEditingActivity;

        }
    }

    /**
     * A strip tap highlights the thumbnail, stores the position as collageIndex and swaps the
     * fragment through loadFragment.
     */
    class CollageItemClickListener implements AdapterView.OnItemClickListener {

        final CollageEditingActivity activity;


        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            activity.hadpter.background(position);
            activity.hadpter.notifyDataSetChanged();
            activity.collageIndex = position;
            activity.loadFragment();
        }

        CollageItemClickListener(CollageEditingActivity collageEditingActivity) {
            this.activity = collageEditingActivity;

        }
    }

    /**
     * Closes the text tools: the main bar returns, sticker controls are hidden, and every panel is
     * hidden. The bars hide under the same condition the delete button uses.
     */
    class CloseClickListener implements View.OnClickListener {
        final CollageEditingActivity activity;


        @Override
        public void onClick(View v) {


            activity.findViewById(R.id.ll_bottom_main).setVisibility(View.VISIBLE);
            activity.removeBorderText();
            flagForTextNew = false;


            colorPicker.setVisibility(View.GONE);
            hlv_font.setVisibility(View.GONE);
            gv_font2.setVisibility(View.GONE);
            ll_dialog1.setVisibility(View.GONE);
            ll_drwr.setVisibility(View.GONE);

            // Bars that were opened by a touch, or that belong to the selected sticker, are
            // hidden, and textBarsClosed returns to true so the next touch animates them again.
            if (!activity.textBarsClosed || id == activity.barsTextId) {
                activity.textBarsClosed = true;
                activity.ll_bottom.setVisibility(View.GONE);
                activity.colorPicker.setVisibility(View.GONE);
                activity.ll_bottom2.setVisibility(View.GONE);
            }
        }

        CloseClickListener(CollageEditingActivity collageEditingActivity) {
            this.activity = collageEditingActivity;
        }

    }
}
