/*
 * Home screen that fetches the sections for the stored municipality and device, keeps those active
 * today and shows each on one of nine tiles with an optional count badge. The launching intent's
 * extras can route the user straight to an event, a list or favourites instead of showing the
 * tiles. The background image is downloaded once, saved on external storage and reused while its
 * file name matches the URL the server sends. Order matters: onResume checks storage permission,
 * then loadEvents fills the static buttonList, which openNextScreen and onClick then index by tile
 * position. onStop clears the routing extras so later resumes only rebuild the tiles.
 */
package com.lorlavio.corella;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lorlavio.corella.binding.ActivityMainBinding;
import com.lorlavio.corella.config.AppPreferences;
import com.lorlavio.corella.config.AppState;
import com.lorlavio.corella.model.MunicipioResponse;
import com.lorlavio.corella.model.Section;
import com.lorlavio.corella.network.ApiCallback;
import com.lorlavio.corella.network.ApiError;
import com.lorlavio.corella.network.BaseApplication;
import com.lorlavio.corella.util.LoadingDialog;
import com.lorlavio.corella.util.MessageDialog;
import com.lorlavio.corella.util.PrefsUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as the click listener for all nine tiles and the favourites icon; onClick tells them
 * apart by view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    ActivityMainBinding binding;
    String tag = "Main";
    /**
     * Static, so it outlives this activity instance and is replaced wholesale by each successful
     * load with the date-filtered sections. Index i is tile slot i and the "position" extra sent
     * to the next screen. It is null until the first successful load, but tile listeners are only
     * attached once sections are bound.
     */
    public static ArrayList<Section> buttonList;
    /**
     * Must stay equal to the literal 109 matched in onRequestPermissionsResult, or permission
     * results fall through to the default branch.
     */
    private final int requestCode = 109;
    /**
     * Set once the user has denied storage with "don't ask again"; it stops onResume from showing
     * the explanation dialog again while the settings dialog is in charge.
     */
    private boolean storageDenied;

    /**
     * Copied from the launching intent in onCreate and reset in onStop; only eventId, favTab and
     * eventTypeId affect routing in openNextScreen.
     */
    String activityType = "", eventType = "";
    int eventId = 0, favTab = 0, eventTypeId = 0, numberOfEvents = 0;
    Context context;
    /**
     * Holds the settings dialog so a second call to showPermissionDialog can dismiss the one
     * already showing.
     */
    private Dialog dialog;
    /**
     * Both permissions are requested together by checkStoragePermission, so grantResults[0] in the
     * callback belongs to READ_EXTERNAL_STORAGE.
     */
    private static String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private LoadingDialog loader;

    /**
     * Shows tile slot i (0 to 8) for one section; an index above 8 matches no case, so a list of
     * ten sections shows only nine. Slots 0, 3 and 6 also reveal their row containers, so rows
     * appear as the list fills. A positive getBubbleEnabled is shown as the badge number; a
     * non-empty getBubbleImage is parsed as a colour string, and a string Color.parseColor rejects
     * throws IllegalArgumentException, which ends the binding loop and is caught in onSuccess.
     */
    private void bindButton(int i, Section item) {

        switch (i) {
            case 0:
                binding.linearBottom.setVisibility(View.VISIBLE);
                binding.rel0.setVisibility(View.VISIBLE);
                // Placeholder and error use the same drawable, so a missing or failing logo URL
                // still shows the default icon.
                Picasso.get().load(item.getLogo()).placeholder(R.drawable.com).error(R.drawable.com).into(binding.imgBtn0);
                if (item.getBubbleEnabled() > 0) {
                    binding.noti0.setVisibility(View.VISIBLE);
                    binding.noti0.setText(String.valueOf(item.getBubbleEnabled()));
                    if(item.getBubbleImage()!=null && !TextUtils.isEmpty(item.getBubbleImage())){
                        // getCurrent resolves a state-list background to its active drawable; the
                        // cast expects a shape drawable, whose fill setColor replaces while
                        // keeping the badge's shape.
                        GradientDrawable drawable = (GradientDrawable) binding.noti0.getBackground().getCurrent();
                        drawable.setColor(Color.parseColor(item.getBubbleImage()));
                    }

                } else {
                    binding.noti0.setVisibility(View.GONE);
                }
                // The listener is attached only here, so slots without a section never respond to
                // taps.
                binding.rel0.setOnClickListener(this);
                break;

            case 1:
                binding.rel1.setVisibility(View.VISIBLE);
                Picasso.get().load(item.getLogo()).placeholder(R.drawable.com).error(R.drawable.com).into(binding.imgBtn1);
                if (item.getBubbleEnabled() > 0) {
                    binding.noti1.setVisibility(View.VISIBLE);
                    binding.noti1.setText(String.valueOf(item.getBubbleEnabled()));
                    if(item.getBubbleImage()!=null && !TextUtils.isEmpty(item.getBubbleImage())){
                        GradientDrawable drawable = (GradientDrawable) binding.noti1.getBackground().getCurrent();
                        drawable.setColor(Color.parseColor(item.getBubbleImage()));
                    }

                } else {
                    binding.noti1.setVisibility(View.GONE);
                }
                binding.rel1.setOnClickListener(this);

                break;

            case 2:
                binding.rel2.setVisibility(View.VISIBLE);
                Picasso.get().load(item.getLogo()).placeholder(R.drawable.com).error(R.drawable.com).into(binding.imgBtn2);
                if (item.getBubbleEnabled() > 0) {
                    binding.noti2.setVisibility(View.VISIBLE);
                    binding.noti2.setText(String.valueOf(item.getBubbleEnabled()));
                    if(item.getBubbleImage()!=null && !TextUtils.isEmpty(item.getBubbleImage())){
                        GradientDrawable drawable = (GradientDrawable) binding.noti2.getBackground().getCurrent();
                        drawable.setColor(Color.parseColor(item.getBubbleImage()));
                    }

                } else {
                    binding.noti2.setVisibility(View.GONE);
                }
                binding.rel2.setOnClickListener(this);

                break;

            case 3:
                // The fourth section is the first one that needs the middle row, so the row is
                // revealed here along with the tile.
                binding.linearMiddle.setVisibility(View.VISIBLE);
                binding.rel3.setVisibility(View.VISIBLE);
                Picasso.get().load(item.getLogo()).placeholder(R.drawable.com).error(R.drawable.com).into(binding.imgBtn3);
                if (item.getBubbleEnabled() > 0) {
                    binding.noti3.setVisibility(View.VISIBLE);
                    binding.noti3.setText(String.valueOf(item.getBubbleEnabled()));
                    if(item.getBubbleImage()!=null && !TextUtils.isEmpty(item.getBubbleImage())){
                        GradientDrawable drawable = (GradientDrawable) binding.noti3.getBackground().getCurrent();
                        drawable.setColor(Color.parseColor(item.getBubbleImage()));
                    }

                } else {
                    binding.noti3.setVisibility(View.GONE);
                }
                binding.rel3.setOnClickListener(this);
                break;

            case 4:
                binding.rel4.setVisibility(View.VISIBLE);
                Picasso.get().load(item.getLogo()).placeholder(R.drawable.com).error(R.drawable.com).into(binding.imgBtn4);
                if (item.getBubbleEnabled() > 0) {
                    binding.noti4.setVisibility(View.VISIBLE);
                    binding.noti4.setText(String.valueOf(item.getBubbleEnabled()));
                    if(item.getBubbleImage()!=null && !TextUtils.isEmpty(item.getBubbleImage())){
                        GradientDrawable drawable = (GradientDrawable) binding.noti4.getBackground().getCurrent();
                        drawable.setColor(Color.parseColor(item.getBubbleImage()));
                    }

                } else {
                    binding.noti4.setVisibility(View.GONE);
                }
                binding.rel4.setOnClickListener(this);
                break;

            case 5:
                binding.rel5.setVisibility(View.VISIBLE);
                Picasso.get().load(item.getLogo()).placeholder(R.drawable.com).error(R.drawable.com).into(binding.imgBtn5);
                if (item.getBubbleEnabled() > 0) {
                    binding.noti5.setVisibility(View.VISIBLE);
                    binding.noti5.setText(String.valueOf(item.getBubbleEnabled()));
                    if(item.getBubbleImage()!=null && !TextUtils.isEmpty(item.getBubbleImage())){
                        GradientDrawable drawable = (GradientDrawable) binding.noti5.getBackground().getCurrent();
                        drawable.setColor(Color.parseColor(item.getBubbleImage()));
                    }

                } else {
                    binding.noti5.setVisibility(View.GONE);
                }
                binding.rel5.setOnClickListener(this);
                break;

            case 6:
                // The seventh section is the first one placed in the top row.
                binding.linearTop.setVisibility(View.VISIBLE);
                binding.rel6.setVisibility(View.VISIBLE);
                Picasso.get().load(item.getLogo()).placeholder(R.drawable.com).error(R.drawable.com).into(binding.imgBtn6);
                if (item.getBubbleEnabled() > 0) {
                    binding.noti6.setVisibility(View.VISIBLE);
                    binding.noti6.setText(String.valueOf(item.getBubbleEnabled()));
                    if(item.getBubbleImage()!=null && !TextUtils.isEmpty(item.getBubbleImage())){
                        GradientDrawable drawable = (GradientDrawable) binding.noti6.getBackground().getCurrent();
                        drawable.setColor(Color.parseColor(item.getBubbleImage()));
                    }

                } else {
                    binding.noti6.setVisibility(View.GONE);
                }
                binding.rel6.setOnClickListener(this);
                break;

            case 7:
                binding.rel7.setVisibility(View.VISIBLE);
                Picasso.get().load(item.getLogo()).placeholder(R.drawable.com).error(R.drawable.com).into(binding.imgBtn7);
                if (item.getBubbleEnabled() > 0) {
                    binding.noti7.setVisibility(View.VISIBLE);
                    binding.noti7.setText(String.valueOf(item.getBubbleEnabled()));
                    if(item.getBubbleImage()!=null && !TextUtils.isEmpty(item.getBubbleImage())){
                        GradientDrawable drawable = (GradientDrawable) binding.noti7.getBackground().getCurrent();
                        drawable.setColor(Color.parseColor(item.getBubbleImage()));
                    }
                } else {
                    binding.noti7.setVisibility(View.GONE);
                }
                binding.rel7.setOnClickListener(this);

                break;

            case 8:
                binding.rel8.setVisibility(View.VISIBLE);
                Picasso.get().load(item.getLogo()).placeholder(R.drawable.com).error(R.drawable.com).into(binding.imgBtn8);
                if (item.getBubbleEnabled() > 0) {
                    binding.noti8.setVisibility(View.VISIBLE);
                    binding.noti8.setText(String.valueOf(item.getBubbleEnabled()));
                    if(item.getBubbleImage()!=null && !TextUtils.isEmpty(item.getBubbleImage())){
                        GradientDrawable drawable = (GradientDrawable) binding.noti8.getBackground().getCurrent();
                        drawable.setColor(Color.parseColor(item.getBubbleImage()));
                    }

                } else {
                    binding.noti8.setVisibility(View.GONE);
                }
                binding.rel8.setOnClickListener(this);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        loader=new LoadingDialog(MainActivity.this);
        binding.imgFavoritos.setOnClickListener(this);

        // Missing extras keep their defaults (empty strings and 0), which makes openNextScreen
        // skip every routing branch and just bind the tiles.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityType = bundle.getString("tipodeactividad", "");
            eventType = bundle.getString("event_type", "");
            eventId = bundle.getInt("event_id", 0);
            eventTypeId = bundle.getInt("eventTipoId", 0);
            numberOfEvents = bundle.getInt("numberofevents", 0);
            favTab = bundle.getInt("favTab", 0);
        }

        context = MainActivity.this;

        String fcmToken = AppPreferences.getFcmToken(this);
        // The device key is a credential, so only its presence is logged
        Log.d(tag, "device key [ " + (fcmToken != null ? "set" : "none") + " ]");

        Log.d(tag, "isesquelas [ " + AppState.esquelasVisible + " ]");

        Log.d(tag, "Esquelas [" + PrefsUtils.getInt2(context, "esquelas_visible", -1) + " ]");


        // The path is written by saveAndDisplay after a download. The file is only shown if it
        // still exists, so a deleted image leaves the layout's own background until onSuccess
        // downloads it again.
        if (!PrefsUtils.getString2(context, "image_file_path", "").equalsIgnoreCase("")) {
            if (fileExists(PrefsUtils.getString2(context, "image_file_path", ""))) {
                File imgFile = new File(PrefsUtils.getString2(context, "image_file_path", ""));


                // FileProvider.getUriForFile needs the authority to match the app's declared
                // provider and the path to fall under its configured paths, otherwise it throws
                // IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", imgFile);

                // RGB_565 uses 2 bytes per pixel instead of 4, halving the memory of a full-screen
                // image; fit() scales it to the view's size.
                Picasso.get().load(photoURI).config(Bitmap.Config.RGB_565).fit().into(binding.fondo);
            }

        }
        // This preference holds the logo URL stored by onSuccess, so Picasso loads it over the
        // network (or from its cache) rather than from a file.
        if (!TextUtils.isEmpty(PrefsUtils.getString2(context, "image_municipio_file_path", ""))) {
            Picasso.get().load(PrefsUtils.getString2(context, "image_municipio_file_path", ""))
                    .config(Bitmap.Config.RGB_565).into(binding.logoMunicipio);

        }

    }

    /**
     * Returns true below Android M, where permissions are granted at install time, and also when
     * context or permissions is null. Otherwise it stops at the first permission not granted: with
     * write granted and read denied, it returns false when it reaches read.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(context, permission)) {
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(tag, "onRequestPermissionsResult");
        switch (requestCode) {
            case 109: {
                // An empty result array, which Android delivers when the request is interrupted,
                // is ignored.
                if (grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        // The rationale check is false once the user has chosen "don't ask again",
                        // so only then does the app give up on the system prompt and send the user
                        // to settings. A plain denial does nothing here, and the next onResume
                        // explains and asks again.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            storageDenied = true;
                            showPermissionDialog();
                        }
                    } else {

                        // Both ids come from preferences and default to 0, which is sent as the
                        // string "0".
                        loadEvents(String.valueOf(PrefsUtils.getInt2(MainActivity.this, "municipio_id", 0)), String.valueOf(PrefsUtils.getInt2(MainActivity.this, "dispositivo_id", 0)));
                    }
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Neither button nor an outside tap can leave the dialog open. Both buttons finish the
     * activity, so the user either goes to the app's settings or leaves the screen.
     */
    private void showPermissionDialog() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getResources().getString(R.string.txt_preview_enable_permission_dialog));
        builder.setPositiveButton(getResources().getString(R.string.txt_app_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                final Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package" URI with this app's package name opens this app's own details page
                // in system settings.
                i.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(i);
                finish();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                finish();
                //user clicked cancel
            }
        });
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermissions(MainActivity.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            // Without this flag, each resume after a permanent denial would show the explanation
            // again on top of the settings dialog.
            if (!storageDenied) {
                showMessageDialog(MainActivity.this, getResources().getString(R.string.txt_preview_enable_storage_permission));
            }
        } else {
            loadEvents(String.valueOf(PrefsUtils.getInt2(MainActivity.this, "municipio_id", 0)), String.valueOf(PrefsUtils.getInt2(MainActivity.this, "dispositivo_id", 0)));
        }


    }

    /**
     * Finds the first section whose typeId equals eventTypeId from the extras and then picks one
     * destination or binds the tiles. For example, with favTab 0, eventId 0, eventTypeId 6 and a
     * type-6 section at index 2, it opens ListEventAllActivity at position 2. With eventId 15 and
     * a matched type 3, it opens EventInfoActivity with that event. Because onStop resets the
     * extras, the next resume lands in the final branch and shows the tiles.
     */
    private void openNextScreen() {

        int position = 0;
        int sectionTypeId = 0;

        // The else resets sectionTypeId on each mismatch, so when nothing matches it stays 0 and
        // position stays 0.
        for (int j = 0; j < buttonList.size(); j++) {
            if (eventTypeId == buttonList.get(j).getTypeId()) {
                sectionTypeId = buttonList.get(j).getTypeId();
                position = j;
                break;
            } else
                sectionTypeId = 0;

        }
        Log.d(tag, "sectionTypeId [" + sectionTypeId + " ]");
        Log.d(tag, "positionn [" + position + " ]");

        Intent intent;
        // favTab 1 takes priority over every other branch: with an event it opens that event
        // without the section list, and without one it opens favourites.
        if (favTab == 1 && eventId > 0) {
            intent = new Intent(context, EventInfoActivity.class);
            intent.putExtra("btnposition", position);
            intent.putExtra("eventId", eventId);
            intent.putExtra("eventTipoId", sectionTypeId);
            context.startActivity(intent);
        } else if (favTab == 1 && eventId == 0) {
            Intent i = new Intent(context, FavouriteActivity.class);
            startActivity(i);
        } else if (eventId > 0 && sectionTypeId != 6) {
            intent = new Intent(context, EventInfoActivity.class);
            intent.putExtra("btnposition", position);
            intent.putExtra("eventId", eventId);
            intent.putExtra("eventTipoId", sectionTypeId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("buttonList", buttonList);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (sectionTypeId > 0 && eventId == 0 && sectionTypeId == 6) {
            intent = new Intent(context, ListEventAllActivity.class);
            intent.putExtra("position", position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("buttonList", buttonList);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (sectionTypeId > 0 && eventId > 0) {
            intent = new Intent(context, ListEventAllActivity.class);
            intent.putExtra("position", position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("buttonList", buttonList);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {

            // Tiles are bound only when no other screen was opened, and each filtered section goes
            // to the slot with its index.
            for (int i = 0; i < buttonList.size(); i++) {

                bindButton(i, buttonList.get(i));
            }
        }

    }

    /**
     * Clears all nine slots and badges before rebinding, so a section that dropped out of the new
     * list does not keep its tile. The row containers are left as they are.
     */
    private void hideButtons() {
        binding.rel0.setVisibility(View.GONE);
        binding.noti0.setVisibility(View.GONE);


        binding.rel1.setVisibility(View.GONE);
        binding.noti1.setVisibility(View.GONE);

        binding.rel2.setVisibility(View.GONE);
        binding.noti2.setVisibility(View.GONE);

        binding.rel3.setVisibility(View.GONE);
        binding.noti3.setVisibility(View.GONE);

        binding.rel4.setVisibility(View.GONE);
        binding.noti4.setVisibility(View.GONE);

        binding.rel5.setVisibility(View.GONE);
        binding.noti5.setVisibility(View.GONE);

        binding.rel6.setVisibility(View.GONE);
        binding.noti6.setVisibility(View.GONE);

        binding.rel7.setVisibility(View.GONE);
        binding.noti7.setVisibility(View.GONE);

        binding.rel8.setVisibility(View.GONE);
        binding.noti8.setVisibility(View.GONE);


    }

    /**
     * Keeps the sections whose date range strictly contains the current moment. "yyyy-MM-dd" dates
     * parse to midnight in local time, so a section starting today counts as soon as the day
     * begins, while one ending today is already excluded all day. The parameter shadows the static
     * field of the same name.
     */
    public ArrayList<Section> filterActiveButtons(ArrayList<Section> buttonList) {
        ArrayList<Section> buttons = new ArrayList<>();
        try {
            Date todayDate = Calendar.getInstance().getTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            for (int i = 0; i < buttonList.size(); i++) {
                // A ParseException on any section ends the whole loop, so only the sections
                // accepted before it are returned.
                Date startDate = format.parse(buttonList.get(i).getStartDate().toString());
                Date endDate = format.parse(buttonList.get(i).getEndDate().toString());

                if (todayDate.after(startDate) && todayDate.before(endDate)) {

                    if (AppState.esquelasVisible) {
                        buttons.add(buttonList.get(i));
                    } else {
                        buttons.add(buttonList.get(i));
                    }
                    Log.d(tag, "Position [" + i + " ]");
                    Log.d(tag, "Button Name [" + buttonList.get(i).getName().toString() + " ]");
                    Log.d(tag, "todayDate Date [" + todayDate.toString() + " ]");
                    Log.d(tag, "startDate Date [" + startDate.toString() + " ]");
                    Log.d(tag, "endDate Date [" + endDate.toString() + " ]");
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return buttons;
    }

    /**
     * Explains the storage request before the system prompt. It cannot be cancelled, so OK is the
     * only way out, and on Android M and above OK starts the request.
     */
    public void showMessageDialog(Context context, String msg) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkStoragePermission(MainActivity.this);
                        }
                    }
                });

        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds a request token as the MD5 of the secret key, the millisecond timestamp and
     * "Android". The same timestamp is sent alongside it, so the server can recompute the token.
     * The call is enqueued asynchronously, and the loader stays up until one of the callbacks
     * dismisses it.
     */
    public void loadEvents(String municipioId, String deviceId) {

        String secretKey = context.getResources().getString(R.string.secret_key);
        long timeStamp = System.currentTimeMillis();
        String token = PrefsUtils.md5(secretKey + timeStamp + "Android");
        loader.show(getResources().getString(R.string.loading));
        BaseApplication.getInstance().getApiService().getButtons(token, String.valueOf(timeStamp), municipioId, deviceId).enqueue(new ApiCallback<MunicipioResponse>(this) {

            @Override
            public void onSuccess(MunicipioResponse result) {
                try {
                    if (result != null) {
                        if (result.getSections() != null && result.getSections().size() > 0) {
                            hideButtons();
                            // Only the value 1 turns the flag on; any other value turns it off.
                            // The flag is kept both in AppState and in preferences.
                            if (result.getHasObituaries() == 1) {
                                AppState.esquelasVisible = true;
                                PrefsUtils.putBoolean2(context, "esquela_visible1", true);
                            } else {
                                AppState.esquelasVisible = false;
                                PrefsUtils.putBoolean2(context, "esquela_visible1", false);
                            }
                            // The cast requires getSections to return an ArrayList; openNextScreen
                            // and the tile clicks read the list stored here.
                            buttonList = filterActiveButtons((ArrayList<Section>) result.getSections());


                            // Only the first banner is kept, spread over five preference keys.
                            if (result.getBanners() != null && result.getBanners().size() > 0) {
                                PrefsUtils.putString2(context, "image_banner", result.getBanners().get(0).getBannerImage());
                                PrefsUtils.putString2(context, "image_banner_big", result.getBanners().get(0).getAdImage());
                                PrefsUtils.putString2(context, "banner_text", result.getBanners().get(0).getButtonText());
                                PrefsUtils.putString2(context, "banner_url", result.getBanners().get(0).getLinkUrl());
                                PrefsUtils.putString2(context, "banner_id", result.getBanners().get(0).getItemId());

                            }

                            if (buttonList.size() > 3) {
                                binding.linearMiddle.setVisibility(View.VISIBLE);
                            } else if (buttonList.size() > 6) {
                                binding.linearTop.setVisibility(View.VISIBLE);
                            }
                            // This must run after buttonList is assigned, because the routing
                            // search and tile binding both read it.
                            openNextScreen();
                            // The saved image is reused only when three things hold: a path is
                            // stored, the stored name equals the URL's last segment, and the file
                            // exists. Otherwise it is downloaded again. For example, a stored name
                            // "fondo1.jpg" against a URL ending "fondo2.jpg" triggers a download.
                            if (result.getMunicipioImage() != null && !TextUtils.isEmpty(result.getMunicipioImage())) {
                                // A URL without '/' gives lastIndexOf -1, so the substring starts
                                // at 0 and the whole string becomes the name.
                                final String fileName = result.getMunicipioImage().substring(result.getMunicipioImage().lastIndexOf("/") + 1);

                                Log.d(tag, "Image Name [" + fileName + " ]");
                                Log.d(tag, "Image Name [" + PrefsUtils.getString2(context, "image_file_path", "") + " ]");

                                if (!PrefsUtils.getString2(context, "image_file_path", "").equalsIgnoreCase("")) {


                                    final String lastSegmentOfUrl = result.getMunicipioImage().substring(result.getMunicipioImage().lastIndexOf('/') + 1);

                                    if (PrefsUtils.getString2(context, "image_file_name", "").equalsIgnoreCase(lastSegmentOfUrl)) {
                                        if (fileExists(PrefsUtils.getString2(context, "image_file_path", ""))) {
                                            loader.dismiss();
                                            File imgFile = new File(PrefsUtils.getString2(context, "image_file_path", ""));


                                            Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", imgFile);

                                            Picasso.get().load(photoURI).config(Bitmap.Config.RGB_565).fit().into(binding.fondo);
                                        } else {
                                            // The empty parameter array is enough, because the
                                            // task takes its URL from the constructor.
                                            new ImageDownloadTask(result.getMunicipioImage(), fileName).execute(new String[0]);
                                        }
                                    } else
                                        new ImageDownloadTask(result.getMunicipioImage(), fileName).execute(new String[0]);

                                } else
                                    new ImageDownloadTask(result.getMunicipioImage(), fileName).execute(new String[0]);

                                // The logo URL is stored only while the preference is empty, so
                                // later responses with a different logo do not replace it.
                                // onCreate reloads whatever was stored first.
                                if (PrefsUtils.getString2(context, "image_municipio_file_path", "").equalsIgnoreCase("")) {
                                    PrefsUtils.putString2(context, "image_municipio_file_path", result.getMunicipioLogo());
                                    Picasso.get().load(result.getMunicipioLogo()).config(Bitmap.Config.RGB_565).into(binding.logoMunicipio);

                                }
                            }


                        } else {
                            // A response with no sections shows the server's message instead of
                            // the tiles.
                            loader.dismiss();
                            MessageDialog md = new MessageDialog();
                            md.showMessageDialog(MainActivity.this, result.getApiMessage());

                        }

                    } else {
                        loader.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    loader.dismiss();
                }
            }

            @Override
            public void onApiError(ApiError error) {
                loader.dismiss();
                MessageDialog md = new MessageDialog();
                md.showErrorDialog(MainActivity.this);
            }
        });
    }

    /**
     * doInBackground downloads on a worker thread, and onPostExecute saves and shows the image on
     * the UI thread. As an inner class it reaches the activity's binding, context and loader.
     */
    public class ImageDownloadTask extends AsyncTask {

        String fileName;
        String url;

        public ImageDownloadTask(String url, String fileName) {

            this.fileName = fileName;
            this.url = url;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadBitmap((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            saveAndDisplay((Bitmap) result);
        }

        // Download the bitmap:
        protected Bitmap downloadBitmap(String... params) {
            // decodeStream returns null for content it cannot decode, and an IOException is logged
            // and yields null too; in both cases saveAndDisplay does nothing. The
            // try-with-resources closes the stream either way.
            Bitmap b = null;
            try {
                URL url1 = new URL(url);
                try (InputStream in = (InputStream) url1.getContent()) {
                    b = BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return b;

        }


        // Save the file and display it in the ImageView:
        protected void saveAndDisplay(Bitmap b) {
            // The path is the external storage root plus "/" and the URL's last segment. The name
            // is stored so the next onSuccess can compare it with the server's URL. If saving
            // fails, the stored path points to no file, and the fileExists checks lead to a new
            // download.
            if (b != null) {

                Log.d(tag, "File Downloaded");
                final String lastSegmentOfUrl = url.substring(url.lastIndexOf('/') + 1);

                String storeFilePath = Environment.getExternalStorageDirectory().toString();
                String fullfilepath = "/" + lastSegmentOfUrl;
                storeFilePath += fullfilepath;
                PrefsUtils.putString2(context, "image_file_path", storeFilePath);
                PrefsUtils.putString2(context, "image_file_name", lastSegmentOfUrl);

                PrefsUtils.saveBitmap(MainActivity.this, b, new File(storeFilePath), 900);
                File imgFile = new File(storeFilePath);


                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", imgFile);

                Picasso.get().load(photoURI).config(Bitmap.Config.RGB_565).fit().into(binding.fondo);

                loader.dismiss();
            }
        }
    }

    public boolean fileExists(String fileFullName) {
        // An empty or missing path gives false, which callers treat as a reason to download or
        // skip showing the image.
        File f = new File(fileFullName);
        //and return weather or not it is there!
        return f.exists();
    }

    /**
     * Requests both permissions if either is missing and returns false while the request is
     * pending; the answer arrives in onRequestPermissionsResult under code 109. requestPermissions
     * exists only from Android M, and the only caller checks for that.
     */
    public boolean checkStoragePermission(Activity activity) {
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    permissions,
                    requestCode
            );
            return false;
        }
        return true;
    }


    /**
     * Opens ConfiguracionInicial with a "configuracion" extra whose key and value are the same
     * string.
     */
    public void abrirConfiguracion(View view) {
        Intent i = new Intent(this, ConfiguracionInicial.class);
        Bundle bundle = new Bundle();
        bundle.putString("configuracion", "configuracion");
        i.putExtras(bundle);
        startActivity(i);
    }

    public void callInfo(View v) {
        Intent i = new Intent(this, InformacionActivity.class);
        startActivity(i);
    }


    @Override
    protected void onStop() {
        super.onStop();

        activityType = "";
        eventType = "";
        eventId = 0;
        favTab = 0;
        eventTypeId = 0;
        numberOfEvents = 0;

    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        Intent intent;
        switch (view.getId()) {
            case R.id.rel0:
                intent = new Intent(context, ListEventAllActivity.class);
                intent.putExtra("position", 0);
                bundle = new Bundle();
                bundle.putSerializable("buttonList", buttonList);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.rel1:
                intent = new Intent(context, ListEventAllActivity.class);
                intent.putExtra("position", 1);
                bundle = new Bundle();
                bundle.putSerializable("buttonList", buttonList);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.rel2:
                intent = new Intent(context, ListEventAllActivity.class);
                intent.putExtra("position", 2);
                bundle = new Bundle();
                bundle.putSerializable("buttonList", buttonList);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.rel3:
                intent = new Intent(context, ListEventAllActivity.class);
                intent.putExtra("position", 3);
                bundle = new Bundle();
                bundle.putSerializable("buttonList", buttonList);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.rel4:
                intent = new Intent(context, ListEventAllActivity.class);
                intent.putExtra("position", 4);
                bundle = new Bundle();
                bundle.putSerializable("buttonList", buttonList);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;

            case R.id.rel5:
                intent = new Intent(context, ListEventAllActivity.class);
                intent.putExtra("position", 5);
                bundle = new Bundle();
                bundle.putSerializable("buttonList", buttonList);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.rel6:
                intent = new Intent(context, ListEventAllActivity.class);
                intent.putExtra("position", 6);
                bundle = new Bundle();
                bundle.putSerializable("buttonList", buttonList);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.rel7:
                intent = new Intent(context, ListEventAllActivity.class);
                intent.putExtra("position", 7);
                bundle = new Bundle();
                bundle.putSerializable("buttonList", buttonList);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.rel8:
                intent = new Intent(context, ListEventAllActivity.class);
                intent.putExtra("position", 8);
                bundle = new Bundle();
                bundle.putSerializable("buttonList", buttonList);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;

            default:
                break;


            case R.id.imgFavoritos:
                Intent i = new Intent(this, FavouriteActivity.class);
                startActivity(i);
                break;
        }
    }

}
