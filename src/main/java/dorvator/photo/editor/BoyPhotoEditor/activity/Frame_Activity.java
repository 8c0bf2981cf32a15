/*
 * Runs the photo-frame editing screen. It shows the photo held in SharedImageState over a frame
 * picked by index, lets the user place stickers and styled text on it, and saves or shares the
 * composed layout as an image file. Each sticker and text item gets a random view id that is
 * recorded in itemIds, so hideItemControls can find every item in photoContainer and hide its
 * resize controls. Several toolbar actions in editor first show a loaded interstitial ad and run
 * only after it closes, reloading a fresh ad. When no ad is loaded they run at once. Camera and
 * gallery results come back through onActivityResult, which puts the new bitmap into
 * SharedImageState and opens the crop screen.
 */
package dorvator.photo.editor.BoyPhotoEditor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dorvator.photo.editor.BoyPhotoEditor.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import unnamed.FontListAdapter;
import unnamed.FrameListAdapter;
import unnamed.ItemControls.ControlsHiddenListener;
import unnamed.PhotoItemView;
import unnamed.PhotoPreviewView;
import unnamed.SharedImageState;
import unnamed.StickerListAdapter;
import unnamed.StickerView;
import unnamed.TextItemView;

/**
 * Plain Activity subclass whose state lives in instance fields plus the static SharedImageState.
 * It reads that state on creation and writes it after a camera or gallery pick.
 */
public class Frame_Activity extends Activity {

    /**
     * Frame drawables chosen by the int extra "data". The intent value is used directly as an
     * index, so it must lie in 0..11 for these twelve entries, or the array access throws before
     * any decoding.
     */
    public static int[] PHOTO_IDS = {
            R.drawable.photo1,
            R.drawable.photo2,
            R.drawable.photo3,
            R.drawable.photo4,
            R.drawable.photo5,
            R.drawable.photo6,
            R.drawable.photo7,
            R.drawable.photo8,
            R.drawable.photo9,
            R.drawable.photo10,
            R.drawable.photo11,
            R.drawable.photo12,
    };
    /**
     * Photo being edited. Null means no photo yet: the preview is not built, and the frame, text,
     * sticker, save, share and package-share actions show a toast instead.
     */
    Bitmap currentBitmap;
    int frameIndex;
    /**
     * Absolute path of the file handed to the camera by createImageFile. For request code 2,
     * onActivityResult decodes from this path, because a camera given EXTRA_OUTPUT writes the
     * image to that target.
     */
    private String capturedPhotoPath;
    ImageView framesButton;
    InterstitialAd interstitialAd;
    RelativeLayout clickLayout;
    /**
     * Scratch file that a gallery pick is copied into before decoding. It sits at the storage root
     * when external storage is mounted and in the app's internal files dir otherwise, and each
     * pick overwrites it.
     */
    File tempFile;
    PhotoPreviewView photoPreview;
    RelativeLayout editLayout;
    RelativeLayout saveLayout;
    ImageView frameImage;
    /**
     * loadingDialog is set up as non-cancelable in onCreate. saveDialog is shown just before
     * saveImage, which dismisses it at once.
     */
    ProgressDialog loadingDialog, saveDialog;
    /**
     * Side of each color swatch in pixels, written into both the width and height of its
     * GridView.LayoutParams.
     */
    private static int CELL_SIZE = 80;
    private InputMethodManager inputMethodManager;
    private GridView fontListView;
    private LinearLayout fontListLayout;
    /**
     * View ids of every sticker and text item added to the photo, in the order they were added.
     * Entries are only appended, never removed, and hideItemControls walks the whole list on each
     * call.
     */
    ArrayList<Integer> itemIds = new ArrayList<>();
    /**
     * Font asset file names. The same array is handed to FontListAdapter and indexed by the tapped
     * grid position in showTextDialog, so its order decides which file each cell loads.
     */
    String[] fontFiles = new String[]{
            "f16.ttf",
            "f4.ttf",
            "f9.ttf",
            "f8.OTF",
            "f7.TTF",
            "f5.TTF",
            "f3.TTF",
            "f15.TTF",
            "f14.TTF",
            "f11.TTF",
            "f10.TTF",
            "f6.TTF",
            "f12.TTF",
            "f17.ttf",
            "f13.TTF"
    };
    /**
     * Typeface chosen in the font grid. It stays null until a font is tapped and is passed
     * unchanged to each new text item.
     */
    private Typeface currentTypeface;
    private EditText textInput;
    private LinearLayout colorListLayout;
    private GridView colorGridView;
    private ImageView keyboardButton;
    private ImageView fontStyleButton;
    private ImageView colorButton;
    /**
     * Color for new text items, white until a palette cell is tapped. Because it is a field, it
     * carries over into the next text dialog.
     */
    private int selectedTextColor = Color.WHITE;
    private ImageView gravityButton;
    /**
     * Step of the alignment cycle: from 0 the next tap gives right, from 1 left, from 2 center. It
     * lives on the activity, so a new text dialog resumes the cycle where the last one stopped,
     * while its fresh input starts with the layout's own gravity.
     */
    private int gravityState = 0;
    private TextItemView textItem;
    private ImageView doneButton;
    private RelativeLayout photoContainer;
    AdView adView;
    private StickerView stickerView;
    private int selectedStickerId;
    private ArrayList<Integer> stickerIds;
    private StickerListAdapter stickerAdapter;
    /**
     * Last random id given to a sticker or text item. Each new item overwrites it, so only itemIds
     * keeps the earlier ones.
     */
    private int newItemId;

    /**
     * The layout must be set before any findViewById, and SharedImageState.sourceBitmap is read
     * before the preview is built. clickLayout and photoContainer are looked up by the same id, so
     * both fields name one view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagecreaction_activity_edit);

        adView = findViewById(R.id.adView);

        // Banner ads load only when isNetworkAvailable reports a network. Offline, the banner is
        // set to GONE so it takes no space.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
        // The interstitial is requested whatever the network state; editor shows it only once
        // isLoaded is true.
        loadInterstitialAd();

        // The source photo comes from the static SharedImageState, set either by another screen or
        // by onActivityResult here.
        currentBitmap = SharedImageState.sourceBitmap;
        photoContainer = findViewById(R.id.photosortr123);

        saveLayout = findViewById(R.id.savelayout123);
        editLayout = findViewById(R.id.rlchange3454);
        frameImage = findViewById(R.id.image);

        // PhotoPreviewView is added to editLayout only when there is a photo. Without one,
        // editLayout stays as inflated.
        if (currentBitmap != null) {
            photoPreview = new PhotoPreviewView(this, currentBitmap);
            editLayout.addView(photoPreview);
        }

        framesButton = findViewById(R.id.preaview);
        clickLayout = findViewById(R.id.photosortr123);

        // Index 1 is used when the intent has no "data" extra. The log line that follows writes
        // this index at ASSERT priority under the tag poss.
        frameIndex = getIntent().getIntExtra("data", 1);
        Log.println(Log.ASSERT, "poss", frameIndex + "new");
        // decodeResource builds a full bitmap of the chosen frame for frameImage. The frame dialog
        // adapter later receives this same ImageView.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), PHOTO_IDS[frameIndex]);
        frameImage.setImageBitmap(bm);


        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("loading");
        loadingDialog.setCancelable(false);
        saveDialog = new ProgressDialog(this);
        saveDialog.setMessage("loading");

        // Tapping bare container space, not an item, hides all item controls. The container then
        // marks itself unclickable, so later taps on bare space stop reaching this listener until
        // something makes it clickable again.
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideItemControls();
                clickLayout.setClickable(false);
            }
        });

        // External storage state decides where tempFile lives. The gallery copy in
        // onActivityResult writes to whichever location was chosen here.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        } else {
            tempFile = new File(getFilesDir(), "temp.jpg");
        }
    }

    /**
     * Builds a new sticker dialog on each call. stickerIds becomes a fresh list filled with the
     * candy set. Each category button clears and refills that same list and builds a new adapter
     * over it, so the grid shows one category at a time.
     */
    public void showStickerDialog() {
        final Dialog dialog = new Dialog(this);
        // Window features must be requested before setContentView; the framework rejects a request
        // made after content is set.
        dialog.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        dialog.setContentView(R.layout.sticker_dialog);
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame. A touch outside the dialog closes it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        ImageView backBtn = dialog.findViewById(R.id.back_dialog);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ImageView candyBtn = dialog.findViewById(R.id.c1);
        ImageView flowerBtn = dialog.findViewById(R.id.c2);
        ImageView funnyBtn = dialog.findViewById(R.id.c3);
        ImageView hiBtn = dialog.findViewById(R.id.c4);
        ImageView loveBtn = dialog.findViewById(R.id.c5);
        ImageView helloBtn = dialog.findViewById(R.id.c6);

        stickerIds = new ArrayList();
        final GridView stickerGridView = dialog.findViewById(R.id.gridStickerList);

        // The candy set is loaded first, so the grid is already filled when the dialog opens.
        addCandyStickers();
        stickerAdapter = new StickerListAdapter(getApplicationContext(), stickerIds);
        stickerGridView.setAdapter(stickerAdapter);

        // Clearing before refilling keeps categories from piling up. Without the clear, the new
        // set would be appended after the old one, and grid positions would no longer match the
        // category on screen.
        candyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerIds.clear();
                addCandyStickers();
                stickerAdapter = new StickerListAdapter(getApplicationContext(), stickerIds);
                stickerGridView.setAdapter(stickerAdapter);
            }
        });
        flowerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerIds.clear();
                addFlowerStickers();
                stickerAdapter = new StickerListAdapter(getApplicationContext(), stickerIds);
                stickerGridView.setAdapter(stickerAdapter);
            }
        });

        funnyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerIds.clear();
                addFunnyStickers();
                stickerAdapter = new StickerListAdapter(getApplicationContext(), stickerIds);
                stickerGridView.setAdapter(stickerAdapter);
            }
        });
        hiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerIds.clear();
                addHiStickers();
                stickerAdapter = new StickerListAdapter(getApplicationContext(), stickerIds);
                stickerGridView.setAdapter(stickerAdapter);
            }
        });
        loveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerIds.clear();
                addLoveStickers();
                stickerAdapter = new StickerListAdapter(getApplicationContext(), stickerIds);
                stickerGridView.setAdapter(stickerAdapter);
            }
        });
        helloBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerIds.clear();
                addHelloStickers();
                stickerAdapter = new StickerListAdapter(getApplicationContext(), stickerIds);
                stickerGridView.setAdapter(stickerAdapter);
            }
        });
        // Adds the tapped sticker to the photo. The drawable id is read from stickerIds before the
        // list is cleared further down; reading it after the clear would throw
        // IndexOutOfBoundsException.
        stickerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Makes sure the container is shown before the sticker is placed on it.
                photoContainer.setVisibility(View.VISIBLE);
                // The sticker receives controlsListener, so when it calls onControlsHidden,
                // hideItemControls hides the controls of every item.
                stickerView = new StickerView(getApplicationContext(), controlsListener);
                selectedStickerId = stickerIds.get(position);
                stickerView.setImageResource(selectedStickerId);
                Random generator = new Random();
                // A random id lets the view be found again with findViewById. A negative value is
                // flipped by computing n - 2n: for -7 that is -7 - (-14) = 7. New ids are not
                // compared with earlier ones.
                newItemId = generator.nextInt();
                if (newItemId < 0) {
                    newItemId = (newItemId - (newItemId * 2));
                }
                stickerView.setId(newItemId);
                itemIds.add(newItemId);
                // A tap shows the controls of the sticker that was tapped.
                stickerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerView) v).setControlItemsHidden(false);
                    }
                });
                photoContainer.addView(stickerView);
                // The sticker is added first, then every item's controls are hidden and only the
                // new sticker's are shown. Right after adding, only the new sticker shows handles.
                hideItemControls();
                stickerView.setControlItemsHidden(false);
                // The shared list is emptied before closing; the next call to this method builds a
                // new list anyway.
                stickerIds.clear();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * As a field initializer, this listener exists before onCreate and can be handed to items made
     * in either dialog. Whichever item fires it, all items get their controls hidden.
     */
    ControlsHiddenListener controlsListener = new ControlsHiddenListener() {
        @Override
        public void onControlsHidden() {
            hideItemControls();
        }
    };
    // Hides the resizing controls of every item added to the photo

    public void hideItemControls() {
        // Each id is looked up inside photoContainer only. The three instanceof tests are
        // independent, and an id with no matching view gives null, which matches none of them, so
        // that id is skipped. The cost grows with the number of items ever added.
        for (int i = 0; i < itemIds.size(); i++) {
            View item = photoContainer.findViewById(itemIds.get(i));
            if (item instanceof StickerView) {
                ((StickerView) item).setControlItemsHidden(true);
            }
            if (item instanceof PhotoItemView) {
                ((PhotoItemView) item).setControlItemsHidden(true);
            }
            if (item instanceof TextItemView) {
                ((TextItemView) item).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Appends the 18 candy drawables in display order. Callers clear stickerIds first, because
     * this method only adds.
     */
    private void addCandyStickers() {
        stickerIds.add(R.drawable.candy1);
        stickerIds.add(R.drawable.candy2);
        stickerIds.add(R.drawable.candy3);
        stickerIds.add(R.drawable.candy4);
        stickerIds.add(R.drawable.candy5);
        stickerIds.add(R.drawable.candy6);
        stickerIds.add(R.drawable.candy7);
        stickerIds.add(R.drawable.candy8);
        stickerIds.add(R.drawable.candy9);
        stickerIds.add(R.drawable.candy10);
        stickerIds.add(R.drawable.candy11);
        stickerIds.add(R.drawable.candy12);
        stickerIds.add(R.drawable.candy13);
        stickerIds.add(R.drawable.candy14);
        stickerIds.add(R.drawable.candy15);
        stickerIds.add(R.drawable.candy16);
        stickerIds.add(R.drawable.candy17);
        stickerIds.add(R.drawable.candy18);
    }

    /**
     * Appends the 57 flower drawables. Like the other category loaders, it expects stickerIds to
     * be non-null and already cleared.
     */
    private void addFlowerStickers() {
        stickerIds.add(R.drawable.flower1);
        stickerIds.add(R.drawable.flower2);
        stickerIds.add(R.drawable.flower3);
        stickerIds.add(R.drawable.flower4);
        stickerIds.add(R.drawable.flower5);
        stickerIds.add(R.drawable.flower6);
        stickerIds.add(R.drawable.flower7);
        stickerIds.add(R.drawable.flower8);
        stickerIds.add(R.drawable.flower9);
        stickerIds.add(R.drawable.flower10);
        stickerIds.add(R.drawable.flower11);
        stickerIds.add(R.drawable.flower12);
        stickerIds.add(R.drawable.flower13);
        stickerIds.add(R.drawable.flower14);
        stickerIds.add(R.drawable.flower15);
        stickerIds.add(R.drawable.flower16);
        stickerIds.add(R.drawable.flower17);
        stickerIds.add(R.drawable.flower18);
        stickerIds.add(R.drawable.flower19);
        stickerIds.add(R.drawable.flower20);
        stickerIds.add(R.drawable.flower21);
        stickerIds.add(R.drawable.flower22);
        stickerIds.add(R.drawable.flower23);
        stickerIds.add(R.drawable.flower24);
        stickerIds.add(R.drawable.flower25);
        stickerIds.add(R.drawable.flower26);
        stickerIds.add(R.drawable.flower27);
        stickerIds.add(R.drawable.flower28);
        stickerIds.add(R.drawable.flower29);
        stickerIds.add(R.drawable.flower30);
        stickerIds.add(R.drawable.flower31);
        stickerIds.add(R.drawable.flower32);
        stickerIds.add(R.drawable.flower33);
        stickerIds.add(R.drawable.flower34);
        stickerIds.add(R.drawable.flower35);
        stickerIds.add(R.drawable.flower36);
        stickerIds.add(R.drawable.flower37);
        stickerIds.add(R.drawable.flower38);
        stickerIds.add(R.drawable.flower39);
        stickerIds.add(R.drawable.flower40);
        stickerIds.add(R.drawable.flower41);
        stickerIds.add(R.drawable.flower42);
        stickerIds.add(R.drawable.flower43);
        stickerIds.add(R.drawable.flower44);
        stickerIds.add(R.drawable.flower45);
        stickerIds.add(R.drawable.flower46);
        stickerIds.add(R.drawable.flower47);
        stickerIds.add(R.drawable.flower48);
        stickerIds.add(R.drawable.flower49);
        stickerIds.add(R.drawable.flower50);
        stickerIds.add(R.drawable.flower51);
        stickerIds.add(R.drawable.flower52);
        stickerIds.add(R.drawable.flower53);
        stickerIds.add(R.drawable.flower54);
        stickerIds.add(R.drawable.flower55);
        stickerIds.add(R.drawable.flower56);
        stickerIds.add(R.drawable.flower57);
    }

    /**
     * Appends the 56 funny drawables in order, so grid position n shows funny(n+1); position 0 is
     * funny1.
     */
    private void addFunnyStickers() {
        stickerIds.add(R.drawable.funny1);
        stickerIds.add(R.drawable.funny2);
        stickerIds.add(R.drawable.funny3);
        stickerIds.add(R.drawable.funny4);
        stickerIds.add(R.drawable.funny5);
        stickerIds.add(R.drawable.funny6);
        stickerIds.add(R.drawable.funny7);
        stickerIds.add(R.drawable.funny8);
        stickerIds.add(R.drawable.funny9);
        stickerIds.add(R.drawable.funny10);
        stickerIds.add(R.drawable.funny11);
        stickerIds.add(R.drawable.funny12);
        stickerIds.add(R.drawable.funny13);
        stickerIds.add(R.drawable.funny14);
        stickerIds.add(R.drawable.funny15);
        stickerIds.add(R.drawable.funny16);
        stickerIds.add(R.drawable.funny17);
        stickerIds.add(R.drawable.funny18);
        stickerIds.add(R.drawable.funny19);
        stickerIds.add(R.drawable.funny20);
        stickerIds.add(R.drawable.funny21);
        stickerIds.add(R.drawable.funny22);
        stickerIds.add(R.drawable.funny23);
        stickerIds.add(R.drawable.funny24);
        stickerIds.add(R.drawable.funny25);
        stickerIds.add(R.drawable.funny26);
        stickerIds.add(R.drawable.funny27);
        stickerIds.add(R.drawable.funny28);
        stickerIds.add(R.drawable.funny29);
        stickerIds.add(R.drawable.funny30);
        stickerIds.add(R.drawable.funny31);
        stickerIds.add(R.drawable.funny32);
        stickerIds.add(R.drawable.funny33);
        stickerIds.add(R.drawable.funny34);
        stickerIds.add(R.drawable.funny35);
        stickerIds.add(R.drawable.funny36);
        stickerIds.add(R.drawable.funny37);
        stickerIds.add(R.drawable.funny38);
        stickerIds.add(R.drawable.funny39);
        stickerIds.add(R.drawable.funny40);
        stickerIds.add(R.drawable.funny41);
        stickerIds.add(R.drawable.funny42);
        stickerIds.add(R.drawable.funny43);
        stickerIds.add(R.drawable.funny44);
        stickerIds.add(R.drawable.funny45);
        stickerIds.add(R.drawable.funny46);
        stickerIds.add(R.drawable.funny47);
        stickerIds.add(R.drawable.funny48);
        stickerIds.add(R.drawable.funny49);
        stickerIds.add(R.drawable.funny50);
        stickerIds.add(R.drawable.funny51);
        stickerIds.add(R.drawable.funny52);
        stickerIds.add(R.drawable.funny53);
        stickerIds.add(R.drawable.funny54);
        stickerIds.add(R.drawable.funny55);
        stickerIds.add(R.drawable.funny56);
    }

    /**
     * Appends the 36 hi drawables in order; the list index equals the grid position.
     */
    private void addHiStickers() {
        stickerIds.add(R.drawable.hi1);
        stickerIds.add(R.drawable.hi2);
        stickerIds.add(R.drawable.hi3);
        stickerIds.add(R.drawable.hi4);
        stickerIds.add(R.drawable.hi5);
        stickerIds.add(R.drawable.hi6);
        stickerIds.add(R.drawable.hi7);
        stickerIds.add(R.drawable.hi8);
        stickerIds.add(R.drawable.hi9);
        stickerIds.add(R.drawable.hi10);
        stickerIds.add(R.drawable.hi11);
        stickerIds.add(R.drawable.hi12);
        stickerIds.add(R.drawable.hi13);
        stickerIds.add(R.drawable.hi14);
        stickerIds.add(R.drawable.hi15);
        stickerIds.add(R.drawable.hi16);
        stickerIds.add(R.drawable.hi17);
        stickerIds.add(R.drawable.hi18);
        stickerIds.add(R.drawable.hi19);
        stickerIds.add(R.drawable.hi20);
        stickerIds.add(R.drawable.hi21);
        stickerIds.add(R.drawable.hi22);
        stickerIds.add(R.drawable.hi23);
        stickerIds.add(R.drawable.hi24);
        stickerIds.add(R.drawable.hi25);
        stickerIds.add(R.drawable.hi26);
        stickerIds.add(R.drawable.hi27);
        stickerIds.add(R.drawable.hi28);
        stickerIds.add(R.drawable.hi29);
        stickerIds.add(R.drawable.hi30);
        stickerIds.add(R.drawable.hi31);
        stickerIds.add(R.drawable.hi32);
        stickerIds.add(R.drawable.hi33);
        stickerIds.add(R.drawable.hi34);
        stickerIds.add(R.drawable.hi35);
        stickerIds.add(R.drawable.hi36);
    }

    /**
     * Appends the 19 love drawables in order.
     */
    private void addLoveStickers() {
        stickerIds.add(R.drawable.love1);
        stickerIds.add(R.drawable.love2);
        stickerIds.add(R.drawable.love3);
        stickerIds.add(R.drawable.love4);
        stickerIds.add(R.drawable.love5);
        stickerIds.add(R.drawable.love6);
        stickerIds.add(R.drawable.love7);
        stickerIds.add(R.drawable.love8);
        stickerIds.add(R.drawable.love9);
        stickerIds.add(R.drawable.love10);
        stickerIds.add(R.drawable.love11);
        stickerIds.add(R.drawable.love12);
        stickerIds.add(R.drawable.love13);
        stickerIds.add(R.drawable.love14);
        stickerIds.add(R.drawable.love15);
        stickerIds.add(R.drawable.love16);
        stickerIds.add(R.drawable.love17);
        stickerIds.add(R.drawable.love18);
        stickerIds.add(R.drawable.love19);
    }

    /**
     * Appends the 14 hello drawables, the smallest set.
     */
    private void addHelloStickers() {
        stickerIds.add(R.drawable.hello1);
        stickerIds.add(R.drawable.hello2);
        stickerIds.add(R.drawable.hello3);
        stickerIds.add(R.drawable.hello4);
        stickerIds.add(R.drawable.hello5);
        stickerIds.add(R.drawable.hello6);
        stickerIds.add(R.drawable.hello7);
        stickerIds.add(R.drawable.hello8);
        stickerIds.add(R.drawable.hello9);
        stickerIds.add(R.drawable.hello10);
        stickerIds.add(R.drawable.hello11);
        stickerIds.add(R.drawable.hello12);
        stickerIds.add(R.drawable.hello13);
        stickerIds.add(R.drawable.hello14);
    }

    /**
     * Builds the text color palette as boxed ints in four bands. Hue runs from 0 to 360 inclusive
     * in steps of 20, giving 19 hues per pass, and 0 and 360 name the same red. The first band
     * holds 19 full colors. The second holds 57 tints (saturation 0.25, 0.5 and 0.75 for each hue,
     * interleaved). The third holds 38 shades (value 0.5 and 0.75 for each hue). Grays come last.
     */
    public static ArrayList createColorPalette() {
        ArrayList colorList = new ArrayList();
        float deg;
        for (deg = 0; deg <= 360; deg += 20) {
            int fullcolor = hsvColor(deg, 1, 1);
            colorList.add(fullcolor);
        }
        for (deg = 0; deg <= 360; deg += 20) {
            int fullcolor = hsvColor(deg, 0.25f, 1.00f);
            colorList.add(fullcolor);

            fullcolor = hsvColor(deg, 0.5f, 1.00f);
            colorList.add(fullcolor);

            fullcolor = hsvColor(deg, 0.75f, 1.00f);
            colorList.add(fullcolor);
        }
        for (deg = 0; deg <= 360; deg += 20) {
            int fullcolor = hsvColor(deg, 1, 0.5f);
            colorList.add(fullcolor);

            fullcolor = hsvColor(deg, 1, 0.75f);
            colorList.add(fullcolor);
        }

        // Grays run from black upward at saturation 0 in float steps of 0.1. Each step adds float
        // rounding, so whether a last gray near 1 is included depends on that rounding.
        for (float gray = 0; gray <= 1; gray += 0.1f) {
            int fullcolor = hsvColor(0, 0, gray);
            colorList.add(fullcolor);
        }
        return colorList;
    }

    /**
     * Wraps Color.HSVToColor with alpha 0xff, so every palette color is fully opaque. Hue is in
     * degrees, saturation and value in 0..1; for example (120, 1, 1) gives pure green.
     */
    public static int hsvColor(float hValue, float sValue, float vValue) {
        float[] hsv = new float[]{hValue, sValue, vValue};
        return Color.HSVToColor(0xff, hsv);
    }

    /**
     * Builds the text entry dialog: an input box plus font and color panels that take the
     * keyboard's place when chosen. Only the done button creates a TextItemView, so closing the
     * dialog any other way adds nothing. The window is fetched before setContentView but sized
     * after show.
     */
    protected void showTextDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.edittext_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open as the dialog appears; the input requests focus just
        // below.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Extra TextView kept in step with the input's typeface, color and gravity changes.
        final TextView previewText = new TextView(this);

        textInput = dialog.findViewById(R.id.edittext);
        textInput.requestFocus();

        // Font and color panels start hidden. The fontstyle, color and keyboard buttons below
        // switch between them, showing at most one panel at a time, and the keyboard is closed
        // while either panel is open.
        fontListLayout = dialog.findViewById(R.id.lyfontlist);
        fontListLayout.setVisibility(View.GONE);
        fontListView = dialog.findViewById(R.id.gvfontlist);
        fontListView.setAdapter(new FontListAdapter(this, fontFiles));

        fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Loads the font from assets on every tap, using the tapped position as the index
                // into fontFiles. createFromAsset throws a RuntimeException when the asset can't
                // be read.
                currentTypeface = Typeface
                        .createFromAsset(getAssets(), fontFiles[position]);
                textInput.setTypeface(currentTypeface);
                previewText.setTypeface(currentTypeface);
            }
        });

        colorListLayout = dialog.findViewById(R.id.lycolorlist);
        colorListLayout.setVisibility(View.GONE);
        colorGridView = dialog.findViewById(R.id.gvcolorlist);
        final ArrayList colorList = createColorPalette();
        // Renders each palette entry as a square swatch. simple_list_item_1 inflates a TextView,
        // so the cast holds. Its text is blanked so the boxed int is not printed, and it is sized
        // to CELL_SIZE by CELL_SIZE pixels.
        final ArrayAdapter adapter = new ArrayAdapter<Integer>
                (getApplicationContext(), android.R.layout.simple_list_item_1, colorList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView colorCell = (TextView) super.getView(position, convertView, parent);
                colorCell.setBackgroundColor((Integer) colorList.get(position));
                colorCell.setText("");
                // New GridView.LayoutParams are set first so the cast on the next line succeeds;
                // their MATCH_PARENT sizes are then overwritten with CELL_SIZE.
                colorCell.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,
                        GridView.LayoutParams.MATCH_PARENT));
                GridView.LayoutParams params = (GridView.LayoutParams) colorCell.getLayoutParams();
                params.width = CELL_SIZE;
                params.height = CELL_SIZE;
                colorCell.setLayoutParams(params);
                colorCell.requestLayout();
                return colorCell;
            }
        };
        colorGridView.setAdapter(adapter);
        colorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // getItemAtPosition returns the boxed Integer from colorList, and the cast unboxes
                // it. The color is stored on the activity, so it also applies to items made later.
                selectedTextColor = (int) parent.getItemAtPosition(position);
                textInput.setTextColor(selectedTextColor);
                previewText.setTextColor(selectedTextColor);
            }
        });

        keyboardButton = dialog.findViewById(R.id.iv_keyboard);
        // Shows the keyboard and hides both panels, so the input and the keyboard share the space.
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(textInput, InputMethodManager.SHOW_FORCED);
                fontListLayout.setVisibility(View.GONE);
                colorListLayout.setVisibility(View.GONE);
            }
        });

        fontStyleButton = dialog.findViewById(R.id.iv_fontstyle);
        fontStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontListLayout.setVisibility(View.VISIBLE);
                colorListLayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
            }
        });
        colorButton = dialog.findViewById(R.id.iv_color);
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                colorListLayout.setVisibility(View.VISIBLE);
                fontListLayout.setVisibility(View.GONE);
            }
        });

        gravityButton = dialog.findViewById(R.id.iv_gravity);
        // Three-step cycle in which the icon set at each step shows the alignment just applied:
        // right, then left, then center, then right again.
        gravityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gravityState == 0) {
                    gravityState = 1;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.alignright));
                    textInput.setGravity(Gravity.RIGHT);
                    previewText.setGravity(Gravity.RIGHT);
                } else if (gravityState == 1) {
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.alignleft));
                    textInput.setGravity(Gravity.LEFT);
                    previewText.setGravity(Gravity.LEFT);
                    gravityState = 2;
                } else if (gravityState == 2) {
                    gravityState = 0;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.aligncenter));
                    textInput.setGravity(Gravity.CENTER);
                    previewText.setGravity(Gravity.CENTER);
                }
            }
        });

        doneButton = dialog.findViewById(R.id.iv_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Empty input only shows a toast and keeps the dialog open. Whitespace-only text
                // passes, since only the length is tested.
                if (textInput.getText().length() == 0) {
                    Toast.makeText(Frame_Activity.this, "Enter Text..", Toast.LENGTH_SHORT).show();
                } else {
                    photoContainer.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                    String text = textInput.getText().toString();
                    textItem = new TextItemView(getApplicationContext(), controlsListener);
                    // Each text item starts at 250 by 200 pixels in FrameLayout params.
                    textItem.setLayoutParams(new FrameLayout.LayoutParams(250, 200));
                    textItem.setText(text);
                    textItem.setFontStyle(currentTypeface);
                    textItem.setColor(selectedTextColor);
                    // & binds tighter than |, so this is CENTER_VERTICAL | (gravity &
                    // HORIZONTAL_GRAVITY_MASK), and only the horizontal part of the input's
                    // gravity survives. For right, 0x05 & 0x07 = 0x05, giving 0x15; for center,
                    // 0x11 & 0x07 = 0x01, giving 0x11.
                    textItem.setTextGravity(Gravity.CENTER_VERTICAL | textInput.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
                    Random generator = new Random();
                    // Same id scheme as stickers: a random int, with negatives flipped by n - 2n
                    // (for example -3 - (-6) = 3), then recorded in itemIds so hideItemControls
                    // can reach the item.
                    newItemId = generator.nextInt();
                    if (newItemId < 0) {
                        newItemId = (newItemId - (newItemId * 2));
                    }
                    textItem.setId(newItemId);
                    itemIds.add(newItemId);
                    // Like the sticker listener, this one acts on the text item that was tapped.
                    textItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((TextItemView) v).setControlItemsHidden(false);
                        }
                    });
                    // Unlike a sticker, the new text item is added without calling
                    // hideItemControls or opening its own controls.
                    photoContainer.addView(textItem);
                    dialog.dismiss();
                }
            }
        });

        // The width and height are set to MATCH_PARENT only after show, by copying the window's
        // current attributes and writing them back, so the dialog fills the screen.
        dialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * The banner is paused before the framework pause, resumed after the framework resume and
     * destroyed before the framework destroy. The null checks cover a layout without the ad view.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * getActiveNetworkInfo returns null when no network is active. isConnectedOrConnecting also
     * counts a network that is still connecting as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Request code 102 identifies the permission request. When the camera permission is missing,
     * this call only asks for it and does not start the camera.
     */
    public void openCamera() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    102);
        } else {
            dispatchCameraIntent();
        }
    }

    //create an intent and specify the camera to be launched
    private void dispatchCameraIntent() {
        //create intent
        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera_intent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
        //checking if camera exists in device
        if (camera_intent.resolveActivity(getPackageManager()) != null) {
            // With no camera app to resolve the intent, the method returns without any message. If
            // the file can't be created, a toast is shown and no intent is sent.
            File capturedImageFile = null;
            try {
                capturedImageFile = createImageFile();
            } catch (IOException ex) {
                Toast.makeText(this, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            if (capturedImageFile != null) {
                // The file is passed as a content Uri from the app's FileProvider. getUriForFile
                // throws IllegalArgumentException when the file lies outside the paths configured
                // for that provider.
                Uri photoUri = FileProvider.getUriForFile(
                        this,
                        getPackageName() + ".fileprovider",
                        capturedImageFile
                );
                camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Request code 2 routes the result to the branch of onActivityResult that decodes
                // from capturedPhotoPath.
                startActivityForResult(camera_intent, 2);
            }
        }
    }

    //creating image file on storage to store image file captured from intent
    private File createImageFile() throws IOException {
        // The name prefix is a fixed tag plus the current time to the second. createTempFile adds
        // random digits before .jpg, so two photos taken in the same second still get distinct
        // files.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "ZOFTINO_" + timeStamp;
        //create folder in appfile
        File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, and createTempFile
        // then falls back to the system temp directory. The chosen path is kept in
        // capturedPhotoPath for onActivityResult.
        File imageFile = File.createTempFile(imageFileName, ".jpg", folder);
        capturedPhotoPath = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * Builds a new InterstitialAd on each call with the unit id from resources and starts loading
     * it. It has no listener until editor sets one. Each ad object is shown once, so callers
     * reload after an ad closes.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Dispatches toolbar clicks by view id. Frame, camera, gallery, text and save first show a
     * loaded interstitial, then run the action and reload a new ad in onAdClosed; when no ad is
     * loaded, the action runs at once. Sticker, share and the fixed-package share never show an
     * ad.
     */
    public void editor(View view) {
        switch (view.getId()) {
            case R.id.preaview:
                if (currentBitmap != null) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                // Reloads before the action, so a fresh ad is already loading
                                // while the frame dialog is open.
                                loadInterstitialAd();
                                showFrameDialog();
                            }
                        });
                        interstitialAd.show();
                    } else {
                        showFrameDialog();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bcamera:

                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            // Controls are hidden before leaving for the camera. The result branch
                            // then sets a new shared photo and opens the crop screen.
                            hideItemControls();
                            openCamera();
                        }
                    });
                    interstitialAd.show();
                } else {
                    hideItemControls();
                    openCamera();
                }

                break;
            case R.id.bgallary:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            hideItemControls();
                            Intent i = new Intent(Intent.ACTION_PICK);
                            i.setType("image/*");
                            startActivityForResult(i, 5);
                        }
                    });
                    interstitialAd.show();
                } else {
                    hideItemControls();
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.setType("image/*");
                    startActivityForResult(i, 5);
                }

                break;
            case R.id.btext:
                if (currentBitmap != null) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                loadInterstitialAd();
                                hideItemControls();
                                showTextDialog();
                            }
                        });
                        interstitialAd.show();
                    } else {
                        hideItemControls();
                        showTextDialog();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bsticker:
                if (currentBitmap != null) {

                    // No ad gate here: the dialog is shown first, then all item controls are
                    // hidden.
                    showStickerDialog();
                    hideItemControls();
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bsave:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            hideItemControls();
                            // The photo check runs only after the ad closes, so the ad can show
                            // even when there is no photo.
                            if (currentBitmap != null) {
                                saveDialog.show();
                                saveImage();
                            } else {
                                Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    interstitialAd.show();
                } else {
                    hideItemControls();
                    if (currentBitmap != null) {
                        saveDialog.show();
                        saveImage();
                    } else {
                        Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.bshare:
                // Item controls are hidden before shareImage draws saveLayout into its cache.
                hideItemControls();
                if (currentBitmap != null) {
                    shareImage();
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ic_whatsapp:
                if (currentBitmap != null) {
                    // Shares straight to one fixed package. Unlike the bshare path, item controls
                    // are not hidden first.
                    shareToApp("com.whatsapp");
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Opens a translucent dialog with a two-column grid of the frames in
     * Frame_select_Activity.frames. The back key closes it, but a touch outside does not. The
     * adapter receives the dialog, the current photo and frameImage, and FrameListAdapter decides
     * what a tap does.
     */
    private void showFrameDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        dialog.setContentView(R.layout.dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        RecyclerView rView = dialog.findViewById(R.id.recycleview);
        FrameListAdapter frameAdapter = new FrameListAdapter(this, Frame_select_Activity.frames, dialog, currentBitmap, frameImage, null);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        rView.setLayoutManager(layoutManager);
        rView.setAdapter(frameAdapter);
        dialog.show();
    }

    private void saveImage() {
        // The progress dialog is closed before the file is written. A toast tells whether writing
        // succeeded.
        saveDialog.dismiss();

        try {

            // Controls are hidden again just before capture, so they are not shown while
            // saveLayout is drawn into its drawing cache.
            hideItemControls();
            // Enabling the drawing cache and then reading it gives a bitmap of saveLayout as
            // currently drawn. The cache is turned off again only after a successful write.
            saveLayout.setDrawingCacheEnabled(true);
            Bitmap bmp = saveLayout.getDrawingCache();
            String storagePath = Environment.getExternalStorageDirectory().toString();
            File f = new File(storagePath + "/" + getString(R.string.app_name));
            // mkdirs does nothing when the folder exists. If the folder can't be made,
            // createNewFile or the stream throws, and the inner catch shows a toast.
            f.mkdirs();

            // The millisecond timestamp gives each save a new file name, so repeated saves don't
            // overwrite each other.
            File file = new File(f, "photoframe" + System.currentTimeMillis() + ".jpg");
            String path = file.getPath();
            // The path is published to SharedImageState before writing, so it is set even when the
            // write then fails. Image_Share_Activity opens only after a successful write.
            SharedImageState.savedPath = path;
            if (file.exists()) {
                file.delete();
            }

            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream ostream;
                ostream = new FileOutputStream(file);
                // PNG is lossless, so compress ignores the quality argument and 10 does not lower
                // the output quality.
                bmp.compress(Bitmap.CompressFormat.PNG, 10, ostream);
                ostream.close();
                Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getApplicationContext(), Image_Share_Activity.class));
                saveLayout.setDrawingCacheEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Image can't be saved, please try again", Toast.LENGTH_SHORT).show();
            }
            // The media scanner broadcast is sent after the inner try whether or not the write
            // succeeded, asking the system to index the file at that path.
            Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
            sendBroadcast(intent1);
        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "Out Of Memory", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Writes the current layout to a fixed Cake.jpg in the app folder, replacing the last shared
     * copy. It then opens a chooser with the image stream and a caption made of the app name and
     * this package's store page address.
     */
    private void shareImage() {

        saveLayout.setDrawingCacheEnabled(true);
        Bitmap bmp = saveLayout.getDrawingCache();
        String storagePath = Environment.getExternalStorageDirectory().toString();
        File f = new File(storagePath + "/" + getString(R.string.app_name));
        f.mkdirs();

        // With a fixed name, every share overwrites the previous file. Deleting and then calling
        // createNewFile leaves an empty file for the stream to fill.
        File file = new File(f, "Cake.jpg");
        if (file.exists()) {
            file.delete();
        }

        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream ostream;
            ostream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 10, ostream);
            ostream.close();
            // The cache is turned off only when writing succeeds. After a failure it stays
            // enabled, and a toast replaces the share.
            saveLayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image can't be saved, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // The file goes out as a content Uri of the app's provider, readable by the receiving app.
        Uri screenshotUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        Intent chooserIntent = Intent.createChooser(sharingIntent, "Share image using");
        startActivity(chooserIntent);
    }

    /**
     * Same capture and write as shareImage, into the same Cake.jpg, but the send intent is bound
     * to packName. A failed write shows a toast and sends nothing.
     */
    private void shareToApp(String packName) {

        saveLayout.setDrawingCacheEnabled(true);
        Bitmap bmp = saveLayout.getDrawingCache();
        String storagePath = Environment.getExternalStorageDirectory().toString();
        File f = new File(storagePath + "/" + getString(R.string.app_name));
        f.mkdirs();

        File file = new File(f, "Cake.jpg");
        if (file.exists()) {
            file.delete();
        }

        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream ostream;
            ostream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 10, ostream);
            ostream.close();
            saveLayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image can't be saved, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // The file goes out as a content Uri of the app's provider, readable by the receiving app.
        Uri screenshotUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        sharingIntent.setType("image/*");
        // Setting the package limits the share to that one app. If the app is not installed,
        // the chooser offers no app.
        sharingIntent.setPackage(packName);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        Intent chooserIntent = Intent.createChooser(sharingIntent, "Share image using");
        startActivity(chooserIntent);
    }


    /**
     * Only RESULT_OK results are handled, so a cancelled camera or gallery leaves the current
     * photo unchanged. Request 2 decodes the file the camera wrote, and request 5 decodes the
     * picked content. Both put the same bitmap into sourceBitmap and previewBitmap and open
     * Image_Crop_Activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 2:
                    // decodeFile returns null when the file can't be decoded. That null is stored
                    // in the shared state as is, and the crop screen still opens.
                    currentBitmap = BitmapFactory.decodeFile(capturedPhotoPath);

                    SharedImageState.sourceBitmap = currentBitmap;
                    SharedImageState.previewBitmap = currentBitmap;

                    startActivity(new Intent(getApplicationContext(), Image_Crop_Activity.class));

                    break;
                case 5:
                    try {

                        // The picked image is copied into tempFile and decoded from there. Any
                        // exception leaves currentBitmap and the shared state unchanged, skips the
                        // crop screen and shows a toast. Both streams are closed either way.
                        try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                             FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                            copyStream(inputStream, fileOutputStream);
                        }

                        currentBitmap = BitmapFactory.decodeFile(tempFile.getPath());

                        SharedImageState.sourceBitmap = currentBitmap;
                        SharedImageState.previewBitmap = currentBitmap;
                        startActivity(new Intent(getApplicationContext(), Image_Crop_Activity.class));
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Image can't be opened, please try again", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
    }

    /**
     * Copies until read returns -1, writing only the bytes read each time so a short last chunk is
     * not padded: 2500 bytes go out as 1024, 1024 and 452. It neither flushes nor closes the
     * streams; the caller owns both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }
}
