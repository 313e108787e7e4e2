/*
 * Shows saved playlist accounts as tiles, plus an add-account tile, and runs the login for
 * whichever tile is clicked. A click copies the tile's name, credentials and URL into shared
 * fields and preferences. It then picks a chain by account kind: an M3U file or URL parsed by
 * M3uParser, a OneStream account checked against auth and user-info endpoints on a list of
 * candidate servers, or a panel login through LoginManager. With AppConfig.oneStreamEnabled off,
 * the chains add connectivity checks and an MD5-signed request whose reply carries the
 * comma-separated server list. The asynchronous steps share only those fields, so each needs an
 * earlier tile click.
 */
package com.fenreria.easyplaytvplusbox.view.adapter;

import static android.content.Context.MODE_PRIVATE;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.attrs.StringUtils;
import app.ui.attrs.api.ApiRequest;
import app.ui.attrs.api.AppInfo;
import app.ui.attrs.api.DeviceHelper;
import app.ui.attrs.api.ResultListener;
import app.ui.attrs.common.util.AppConfig;
import app.ui.attrs.common.util.AppHelper;
import app.ui.attrs.model.PlaylistItem;
import app.ui.attrs.model.callback.AuthResponse;
import app.ui.attrs.model.database.DatabaseHelper;
import app.ui.attrs.model.database.PrefsUtils;
import app.ui.attrs.model.database.SettingsStore;
import app.ui.attrs.model.database.UserApi;
import app.ui.attrs.model.database.UserRecord;
import app.ui.attrs.presenter.LoginManager;
import app.ui.attrs.view.interfaces.UiCallback;
import app.ui.attrs.view.parser.M3uParser;
import app.ui.attrs.view.utility.session.SessionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.amplify.generated.graphql.GetSmartersUrlQuery;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.AppSyncQueryCall;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.fenreria.easyplaytvplusbox.view.activity.ImportM3uActivity;
import com.fenreria.easyplaytvplusbox.view.activity.ImportOneStreamActivity;
import com.fenreria.easyplaytvplusbox.view.activity.LoginActivity;
import com.fenreria.easyplaytvplusbox.view.activity.LoginActivityOneStream;
import com.fenreria.easyplaytvplusbox.view.activity.LoginM3uActivity;
import com.fenreria.easyplaytvplusbox.view.activity.MultiUserActivity;
import com.fenreria.easyplaytvplusbox.view.activity.NewDashboardActivity;
import com.fenreria.easyplaytvplusbox.view.activity.RoutingActivity;
import com.allerix.tulatinotvbox.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import net.orandja.shadowlayout.ShadowLayout;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Passes itself as the callback to LoginManager (constructor) and to ApiRequest.sender
 * (sendAuthRequest). The overridden UiCallback and ResultListener methods below therefore form the
 * far end of each login chain started by a tile click.
 */
public class MultiUserAdapter extends RecyclerView.Adapter<MultiUserAdapter.MyViewHolder> implements UiCallback, ResultListener<String> {

    /**
     * The caller's list, kept as given and not copied. An entry whose category is "add_playlist"
     * is shown as the add-account tile (view type 2); every other entry is an account tile.
     */
    private List<PlaylistItem> items;
    /**
     * Holds one of "m3u", "onestream_api" or "api". Binding, clicking and the long-press menu all
     * recompute it for their own item, so the value left here belongs to whichever of them ran
     * last.
     */
    String apiType;
    /**
     * displayName, username, password and serverUrl are filled by a tile click or long-press and
     * read later by async callbacks (login, signing, saveLogin, completeLogin). serverUrl is also
     * rewritten during server rotation. appVersion and osVersion come from the constructor;
     * requestHash and checksum are MD5 results.
     */
    String displayName, username, password, serverUrl, appVersion, osVersion, requestHash, checksum;
    /**
     * Lets the TV focus request on position 0 happen once, on the first bind, so later rebinds do
     * not pull focus back to the first tile.
     */
    private boolean firstLoad = true;
    private Context context;
    MultiUserActivity activity;
    private boolean enabled = true;
    /**
     * Position of the last clicked tile; fetchUserInfo stores it under "avatar_post" in
     * loginPrefs.
     */
    private int avatarPosition = 0;
    SharedPreferences loginPrefs;
    LoginManager loginManager;
    DatabaseHelper storage;
    SharedPreferences.Editor sharedPrefsEditor;
    Handler handler;
    SessionManager deviceInfo;
    Animation blinkAnimation;
    SharedPreferences sharedPrefs;
    /**
     * Session number drawn in generateRandomNumber and published as AppInfo.sessionId for the
     * signed request.
     */
    int randomNumber;
    private String selectedLanguage = "";
    ProgressDialog progressDialog;
    /**
     * Static, so one popup reference is shared by every adapter instance through getPopupWindow
     * and setPopupWindow.
     */
    private static PopupWindow popupWindow;
    UserApi userApi;
    SettingsStore appSettings;
    /**
     * "loginPrefsserverurl" holds the server URL currently being tried. Its editor is created only
     * inside the account tile's click listener, so every method that writes through
     * serverUrlEditor needs a click to have happened first.
     */
    SharedPreferences serverUrlPrefs;
    SharedPreferences.Editor serverUrlEditor;
    /**
     * "sharedprefremberme" receives the clicked account's credentials before any network step, and
     * "savelogin" becomes true once a login completes.
     */
    SharedPreferences rememberMePrefs;
    SharedPreferences.Editor rememberMeEditor;
    final LinearLayout mainRowLayout;
    /**
     * Opened lazily by saveLogin, completeLogin and fetchUserInfo, which each write defaults into
     * them only when the stored value is empty.
     */
    SharedPreferences allowedFormatPrefs, timeFormatPrefs, epgUpdatePrefs, automationChannelsPrefs, automationEpgPrefs, autoStartPrefs;
    SharedPreferences.Editor allowedFormatEditor, timeFormatEditor, epgUpdateEditor, automationChannelsEditor, automationEpgEditor, autoStartEditor;
    /**
     * A single parser instance is used by every M3uFileParseTask this adapter starts.
     */
    private final M3uParser m3uParser = new M3uParser();
    private String filePath = "";
    String pendingName = "", pendingPassword = "";
    private AWSAppSyncClient appSyncClient;
    /**
     * "file" or "url", set by the click for M3U accounts; startLoad and onApiResponse use it to
     * choose between the local file path and the downloaded data_temp.txt.
     */
    private String sourceType;
    private InputStream fileStream;
    /**
     * allowedChannels is the "su" string of the signed reply, a comma-separated list used both as
     * allowed server fragments and as login candidates; expiryDate is its "ndd" value.
     */
    String allowedChannels = "", expiryDate = "";
    long lastSyncTime = -1;
    boolean isLoading = false;
    String st = "false";
    /**
     * The string returned by M3uParser; single-user M3U login proceeds only if one allowed entry
     * occurs inside it.
     */
    String storedServerUrl;
    /**
     * Candidate server URLs consumed from the head: each attempt removes entry 0, and an empty
     * list ends the rotation with an error toast.
     */
    ArrayList<String> serverUrlList = new ArrayList<>();

    public MultiUserAdapter(MultiUserActivity activity, List<PlaylistItem> playlist, Context context, String st, PlaylistItem defaultItem, LinearLayout mainRowLayout) {
        this.defaultItem = defaultItem;
        this.items = playlist;
        this.activity = activity;
        this.context = context;
        this.st = st;
        this.mainRowLayout = mainRowLayout;
        loginManager = new LoginManager(this, context);
        storage = new DatabaseHelper(context);
        deviceInfo = new SessionManager(context);
        handler = new Handler();
        blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);

        loginPrefs = activity.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        sharedPrefs = activity.getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        sharedPrefsEditor = sharedPrefs.edit();
        // These fill appVersion, osVersion and AppInfo.sessionId for sendAuthRequest, which is
        // reached only when oneStreamEnabled is off. The device name computed here is discarded;
        // sendAuthRequest computes it again.
        if (!AppConfig.oneStreamEnabled) {
            readAppVersion();
            readOsVersion();
            getDeviceName();
            generateRandomNumber();
        }
        appSettings = new SettingsStore(context);
        userApi = new UserApi(context);
        // Falls back to "English" when no language was ever stored.
        String lang = context.getSharedPreferences("selected_language", MODE_PRIVATE).getString("selected_language", "English");
        selectedLanguage = lang;
        // Not cancelable by touch or back, so it stays up until some outcome calls
        // dismissProgress.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait_act));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Built from the application context's AWS configuration; queryServerUrl uses it to look
        // up the base URL before signing.
        appSyncClient = AWSAppSyncClient.builder()
                .context(context.getApplicationContext())
                .awsConfiguration(new AWSConfiguration(context.getApplicationContext()))
                .build();
    }


    /**
     * Upper-cases the first letter that follows whitespace or the string start; non-letters keep
     * that state open. For "4k tv", '4' leaves the flag set, so 'k' becomes 'K', the space sets it
     * again, and 't' becomes 'T', giving "4K Tv". Null or empty input is returned unchanged.
     */
    public static String capitalizeWords(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        char[] array = string.toCharArray();
        StringBuilder stringBuilder = new StringBuilder();
        boolean whitespace = true;
        for (char c : array) {
            if (whitespace && Character.isLetter(c)) {
                stringBuilder.append(Character.toUpperCase(c));
                whitespace = false;
            } else {
                if (Character.isWhitespace(c)) {
                    whitespace = true;
                }
                stringBuilder.append(c);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Fields are bound by ButterKnife from the tile layout; "testing" is the anchor for the
     * long-press menu.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_playlist_icon)
        public ImageView iv_playlist_icon;

        @BindView(R.id.tv_movie_category_name)
        public TextView tvMovieCategoryName;

        @BindView(R.id.rl_outer)
        public RelativeLayout rlOuter;

        @BindView(R.id.gif_image)
        public GifImageView gif_image;

        @BindView(R.id.shadow_layout)
        public ShadowLayout shadow_layout;

        @BindView(R.id.rl_shadow)
        public FrameLayout rl_shadow;

        @BindView(R.id.multiuser_testing_image)
        public RelativeLayout testing;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Holders are excluded from recycling, so a tile view is never handed to another
            // position together with its click and focus listeners.
            this.setIsRecyclable(false);
        }
    }

    /**
     * nextInt(8378600) yields 0 to 8378599, so the session number lies between 10000 and 8388599.
     * It is stored both in randomNumber and, as text, in the static AppInfo.sessionId.
     */
    public void generateRandomNumber() {
        Random rand = new SecureRandom();
        randomNumber = rand.nextInt(8378600) + 10000;
        AppInfo.sessionId = String.valueOf(randomNumber);
    }

    private final PlaylistItem defaultItem;

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Type 2 is the add-account tile and 1 an account tile, decided by getItemViewType.
        final int type = getItemViewType(position);
        int userId = 0;
        Drawable itemDrawable = null;
        String iconPrefix = "box_";
        // Cycles through ten icons by position: position 12 gives 12 % 10 + 1 = 3, so the name is
        // "box_3".
        String iconNumber = String.valueOf(position % 10 + 1);
        String iconName = iconPrefix + iconNumber;
        // Stays 0 for the add tile, so its focus listener gets no icon resource for the palette.
        int drawableID = 0;

        // Two or more enabled API kinds lead to RoutingActivity to choose one; a single kind opens
        // its own login screen, and no kind at all falls back to LoginActivity.
        if (type == 2) {
            holder.rlOuter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    if (AppConfig.isOneStreamApi && AppConfig.isSingleUser && AppConfig.isM3uApi) {
                        intent = new Intent(context, RoutingActivity.class);
                    } else if (AppConfig.isOneStreamApi && AppConfig.isXtreamApi) {
                        intent = new Intent(context, RoutingActivity.class);
                    } else if (AppConfig.isXtreamApi && AppConfig.isM3uApi) {
                        intent = new Intent(context, RoutingActivity.class);
                    } else {
                        if (AppConfig.isOneStreamApi) {
                            intent = new Intent(context, LoginActivityOneStream.class);
                        } else if (AppConfig.isXtreamApi) {
                            intent = new Intent(context, LoginActivity.class);
                        } else if (AppConfig.isM3uApi) {
                            intent = new Intent(context, LoginM3uActivity.class);
                        } else {
                            intent = new Intent(context, LoginActivity.class);
                        }
                    }
                    context.startActivity(intent);

                }
            });
            holder.iv_playlist_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.btn_cab_done_default_democast));
            // On TV the tile gets the focus animation; on other devices it is made non-focusable
            // so it only reacts to touch.
            if (deviceInfo.getDeviceType().equals(AppConfig.TV_DEVICE)) {
                holder.rlOuter.setOnFocusChangeListener(new FocusScaleListener(holder.rlOuter, holder.gif_image, drawableID, holder.shadow_layout, holder.rl_shadow, type));
            } else {
                holder.rlOuter.setFocusable(false);
            }
            holder.tvMovieCategoryName.setText(context.getResources().getString(R.string.add_user));
        } else {

            // The last logged-in account, written by saveLogin and completeLogin; it is read here
            // to compare with each item.
            SharedPreferences prefs = context.getSharedPreferences("loginprefsmultiuser", MODE_PRIVATE);

            String savedName = prefs.getString("name", "");
            String savedUsername = prefs.getString("username", "");
            String savedPassword = prefs.getString("password", "");
            String savedServerUrl = prefs.getString(AppConfig.SERVER_URL_KEY, "");

            if (items != null && items.size() > 0) {


                final PlaylistItem item = items.get(position);


                // getIdentifier returns 0 when no drawable has that name, and getDrawable then
                // throws, so the catch shows box_5 instead.
                try {
                    drawableID = context.getResources().getIdentifier("@drawable/" + iconName, null, context.getPackageName());
                    itemDrawable = ContextCompat.getDrawable(context, drawableID);
                    holder.iv_playlist_icon.setImageDrawable(itemDrawable);
                } catch (Exception e) {
                    holder.iv_playlist_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.box_5));
                }
                holder.tvMovieCategoryName.setSelected(true);

                // Looked up on every bind because the click listener below writes through them.
                serverUrlPrefs = context.getSharedPreferences("loginPrefsserverurl", MODE_PRIVATE);
                rememberMePrefs = context.getSharedPreferences("sharedprefremberme", MODE_PRIVATE);
                rememberMeEditor = rememberMePrefs.edit();

                final String name = item.getName();
                final String user = item.getUsername();
                final String pass = item.getPassword();
                final String url = item.getUrl();
                String host = item.getHost();
                final String api = item.getApi();
                String itemSourceType = item.getSourceType();
                // && binds tighter than ||, so this reads as "source is file, or source is url";
                // those items are M3U whatever their api field says. Other items are classed by
                // api.
                if (itemSourceType != null && itemSourceType.equals("file") || itemSourceType != null && itemSourceType.equals("url")) {
                    apiType = "m3u";
                } else if (api.equals("onestream_api")) {
                    apiType = "onestream_api";
                } else {
                    apiType = "api";
                }
                // The user store gets an empty host rather than null.
                if (host == null) {
                    host = "";
                }
                // Runs on each bind and returns the row id; the value is captured below so click
                // and long-press act on this item's id, not a later one.
                userId = userApi.saveUser(name, user, pass, url, apiType, host, "");
                if (name != null) {
                    holder.tvMovieCategoryName.setText(name);
                }

                if (apiType.equals("m3u")) {
                    if (name != null && user != null && pass != null && url != null && name.equals(savedName) && url.contains(savedServerUrl) && user.equals(savedUsername) && pass.equals(savedPassword)) {
                    }
                    // Local M3U items keep their file path in filePath, overwritten by each such
                    // bind.
                    if (item.getSourceType().equals("file")) {
                        if (url != null) filePath = url;
                    }
                } else {
                    if (name != null && user != null && pass != null && url != null && name.equals(savedName) && url.contains(savedServerUrl) && user.equals(savedUsername) && pass.equals(savedPassword)) {
                    } else if (name != null && user != null && pass != null && name.equals(savedName) && host.contains(savedServerUrl) && user.equals(savedUsername) && pass.equals(savedPassword)) {
                    }

                    if (AppConfig.oneStreamEnabled) {
                    }
                    // OneStream items clear the stored OneStream preferences when they are bound,
                    // before any click.
                    if (items.get(position).getApi().equalsIgnoreCase(AppConfig.ONESTREAM_API_TYPE)) {
                        PrefsUtils.clearPrefs(context);
                    }
                }

                final int savedUserId = userId;
                // Copies the item into the shared fields first because the menu's listener and
                // later callbacks read them; returning true consumes the press so no click
                // follows.
                holder.rlOuter.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        displayName = name;
                        username = user;
                        password = pass;
                        serverUrl = url;
                        MultiUserAdapter.this.showItemMenu(holder, position, displayName, savedUserId, view, username, password, serverUrl);
                        return true;
                    }
                });

                holder.rlOuter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The first place serverUrlEditor is created; rotation methods reached
                        // later depend on it.
                        serverUrlEditor = serverUrlPrefs.edit();

                        // The spinner is shown before any network work and is closed by whichever
                        // step ends the chain, success or failure.
                        showProgress();
                        rememberMeEditor.putString("username", user);
                        rememberMeEditor.putString("password", pass);
                        rememberMeEditor.putString(AppConfig.SERVER_URL_KEY, url);
                        rememberMeEditor.putString("activationCode", "");
                        rememberMeEditor.putString("loginWith", "loginWithDetails");
                        rememberMeEditor.apply();

                        displayName = name;
                        username = user;
                        password = pass;
                        serverUrl = url;
                        // Remembered so fetchUserInfo can save the tile's position with the
                        // OneStream login.
                        avatarPosition = position;
                        // The item's URL becomes the current server URL in "loginPrefsserverurl"
                        // before any branch runs.
                        serverUrlEditor.putString(AppConfig.SERVER_URL_KEY, serverUrl);
                        serverUrlEditor.apply();
                        // Recomputed because binding other rows may have left apiType holding
                        // another item's kind.
                        String type = item.getSourceType();
                        if (type != null && type.equals("file") || type != null && type.equals("url")) {
                            apiType = "m3u";
                        } else if (api.equals("onestream_api")) {
                            apiType = "onestream_api";
                        } else {
                            apiType = "api";
                        }

                        // M3U accounts are handled here only with isM3uAutoLogin on; otherwise an
                        // M3U item falls through to the api-based branches below.
                        if (AppConfig.isM3uAutoLogin && apiType.equals("m3u")) {
                            PrefsUtils.saveApiType("m3u", context);
                            PrefsUtils.saveUserId(savedUserId, context);

                            // A missing file stops the chain with a toast. In oneStream mode the
                            // file is parsed at once; otherwise the connectivity check, AppSync
                            // lookup and signed request run first, and onApiResponse starts the
                            // parse.
                            if (item.getSourceType().equals("file")) {
                                sourceType = "file";
                                File file = new File(serverUrl);
                                if (file.exists()) {
                                    if (AppConfig.oneStreamEnabled) {
                                        new M3uFileParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverUrl);
                                    } else {
                                        new InternetCheckTask().execute();
                                    }
                                } else {
                                    dismissProgress();
                                    Toast.makeText(context, context.getResources().getString(R.string.m3u_line_not_found), Toast.LENGTH_SHORT).show();
                                }
                            } else if (item.getSourceType().equals("url")) {
                                sourceType = "url";
                                new ConnectivityCheckTask().execute();
                            }
                        } else if (api.equals("onestream_api")) {
                            PrefsUtils.saveApiType("onestream_api", context);
                            try {
                                if (!AppConfig.showInvalidDetails) {
                                    if (AppConfig.oneStreamEnabled) {
                                        authenticate(serverUrlList);
                                    } else {
                                        new InternetCheckTask().execute();
                                    }
                                } else {
                                    dismissProgress();
                                }
                                // Saved right after the async step is started, so it is stored
                                // before any of its callbacks can read it.
                                PrefsUtils.saveUserId(savedUserId, context);
                            } catch (Exception e) {
                            }
                        } else {
                            // Panel logins go straight to LoginManager unless oneStreamEnabled is
                            // off and showInvalidDetails is off, in which case the signed request
                            // first checks the server against the allowed list.
                            PrefsUtils.saveApiType("api", context);
                            try {
                                if (AppConfig.showInvalidDetails) {
                                    loginManager.login(user, pass);
                                } else if (!AppConfig.oneStreamEnabled) {
                                    new InternetCheckTask().execute();
                                } else {
                                    loginManager.login(user, pass);
                                }
                                PrefsUtils.saveUserId(savedUserId, context);
                            } catch (Exception e) {
                            }
                        }
                    }
                });

                // Only tile 0 takes focus, and only on the first bind thanks to firstLoad.
                if (deviceInfo.getDeviceType().equals(AppConfig.TV_DEVICE)) {
                    holder.rlOuter.setOnFocusChangeListener(new FocusScaleListener(holder.rlOuter, holder.gif_image, drawableID, holder.shadow_layout, holder.rl_shadow, type));
                    if (position == 0) {
                        if (firstLoad) {
                            holder.rlOuter.requestFocus();
                            firstLoad = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * The add tile uses the plain layout; account tiles use the "pnew" layout when
     * oneStreamEnabled is set.
     */
    @SuppressLint("RtlHardcoded")
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == 2) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_multiuser_list_item_p, parent, false);
        } else {
            if (AppConfig.oneStreamEnabled) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_multiuser_list_item_pnew, parent, false);
            } else {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_multiuser_list_item_p, parent, false);
            }
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Out-of-range positions and other exceptions fall back to type 1, an account tile.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            PlaylistItem item = items.get(position);
            if (item.getCategory() != null && item.getCategory().equals("add_playlist")) {
                return 2;
            }

        } catch (Exception e) {
        }
        return 1;
    }

    /**
     * Closes the spinner, then resumes with the last clicked account: M3U parses the local file or
     * the downloaded data_temp.txt according to sourceType; other kinds log in with the stored
     * username and password. totalCount is not used.
     */
    @Override
    public void startLoad(int totalCount) {
        if (context != null) {
            try {
                dismissProgress();
                if (PrefsUtils.getApiType(context).equals("m3u")) {
                    if (sourceType != null && sourceType.equals("file")) {
                        new M3uFileParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverUrl);
                    } else if (sourceType != null && sourceType.equals("url")) {
                        new M3uFileParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context.getFilesDir() + "/data_temp.txt");
                    }
                } else {
                    loginManager.login(username, password);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onEmptyResult(ArrayList<String> empty, String empty1) {

    }

    /**
     * Rotates through the remaining servers, consuming the list in place. With ["u1","u2"], "u1"
     * is saved as the current URL and login is retried with ["u2"]; the next call saves "u2" and
     * retries with []. Only an empty or null list ends with a toast.
     */
    @Override
    public void onUrlLoginFailed(ArrayList<String> serverUrls, String message) {
        if (serverUrls != null && serverUrls.size() > 0) {
            try {
                serverUrlEditor.putString(AppConfig.SERVER_URL_KEY, serverUrls.get(0).trim());
                serverUrlEditor.apply();
                serverUrls.remove(0);

                loginManager.loginWithUrls(username, password, serverUrls);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            dismissProgress();
            if (AppConfig.showInvalidDetails) {
                Toast.makeText(context, context.getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
            } else {
                AppHelper.showToast(context, "Your Account is invalid or has expired !");
            }
        }
    }


    /**
     * Auth other than 1 means wrong credentials. An "Active" account is still saved, using the
     * bare server URL without a port; any other status is shown after the invalid_url text. A
     * response without user info counts as a bad server URL.
     */
    @Override
    public void onErrorResponse(AuthResponse response, String message) {
        if (context != null) {
            if (response != null && response.getUserInfo() != null) {
                if (response.getUserInfo().getAuth() != 1) {
                    dismissProgress();
                    Toast.makeText(context, context.getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
                } else if ("Active".equals(response.getUserInfo().getStatus())) {
                    saveLogin(response, response.getServerInfo().getUrl());
                } else {
                    dismissProgress();
                    Toast.makeText(context, context.getResources().getString(R.string.invalid_url) + response.getUserInfo().getStatus(), Toast.LENGTH_SHORT).show();
                }
            } else {
                dismissProgress();
                String error_message = context.getResources().getString(R.string.invalid_server_url);
                showError(error_message);
            }
        }
    }

    @Override
    public void onServerResponse(AuthResponse response, String url, ArrayList<String> serverUrls) {
        // getServerInfo() is the answer's server_info (where the sibling adapters read getServerInfo()): without it, try the next URL
        if ((response != null && response.getUserInfo() == null) || (response != null && response.getServerInfo() == null)) {

            // Same head-first rotation as onUrlLoginFailed: save the next candidate, drop it and
            // retry with the rest.
            if (serverUrls != null && serverUrls.size() > 0) {
                try {

                    serverUrlEditor.putString(AppConfig.SERVER_URL_KEY, serverUrls.get(0).trim());
                    serverUrlEditor.apply();
                    serverUrls.remove(0);

                    loginManager.loginWithUrls(username, password, serverUrls);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                dismissProgress();
                AppHelper.showToast(context, "Your Account is invalid or has expired !");
            }

        } else if (response != null && response.getUserInfo() != null) {
            // Auth other than 1 stops at once without trying further servers.
            if (response.getUserInfo().getAuth() != 1) {
                dismissProgress();
                Toast.makeText(context, context.getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
            } else if ("Active".equals(response.getUserInfo().getStatus())) {
                // Unlike onErrorResponse, the stored key gets "url:port".
                saveLogin(response, response.getServerInfo().getUrl() + ":" + response.getServerInfo().getPort());
            } else {
                // A reachable server that reports a non-Active status passes to the next
                // candidate.
                onUrlLoginFailed(serverUrls, url);
            }
        } else {
            dismissProgress();
            String error_message = context.getResources().getString(R.string.invalid_server_url);
            showError(error_message);
        }
    }

    /**
     * Copies user and server info from the panel response into loginPrefs, records the account as
     * the last multi-user login and updates its row with the server URL. It then fills format
     * defaults, marks "savelogin", opens the dashboard and finishes the hosting activity, which
     * must be an Activity.
     */
    private void saveLogin(AuthResponse response, String serverUrlKey) {
        AuthResponse.UserInfo user = response.getUserInfo();
        AuthResponse.ServerInfo server = response.getServerInfo();
        context.getSharedPreferences("loginPrefs", MODE_PRIVATE).edit().putString("username", user.getUsername()).putString("password", user.getPassword())
                .putString("serverPort", server.getPort()).putString("serverUrl", server.getUrl()).putString("expDate", user.getExpDate())
                .putString("isTrial", user.getIsTrial()).putString("activeCons", user.getActiveCons()).putString("createdAt", user.getCreatedAt())
                .putString("maxConnections", user.getMaxConnections()).putString(AppConfig.SERVER_URL_KEY, serverUrlKey).putString("serverProtocol", server.getServerProtocol())
                .putString("serverPortHttps", server.getHttpsPort()).putString("serverPortRtmp", server.getRtmpPort()).putString("serverTimeZone", server.getTimezone()).apply();
        context.getSharedPreferences("loginprefsmultiuser", MODE_PRIVATE).edit().putString("name", displayName).putString("username", user.getUsername())
                .putString("password", user.getPassword()).putString(AppConfig.SERVER_URL_KEY, server.getUrl()).apply();
        userApi.updateUser(PrefsUtils.getUserId(context), server.getUrl());
        allowedFormatPrefs = context.getSharedPreferences("allowedFormat", MODE_PRIVATE);
        if (allowedFormatPrefs.getString("allowedFormat", "").equals("")) allowedFormatPrefs.edit().putString("allowedFormat", "ts").apply();
        timeFormatPrefs = context.getSharedPreferences("timeFormat", MODE_PRIVATE);
        // getString already falls back to DEFAULT_TIME_FORMAT, so this rewrite runs only when an
        // empty string was stored explicitly, or when DEFAULT_TIME_FORMAT is itself empty.
        if (timeFormatPrefs.getString("timeFormat", AppConfig.DEFAULT_TIME_FORMAT).equals("")) timeFormatPrefs.edit().putString("timeFormat", AppConfig.DEFAULT_TIME_FORMAT).apply();
        context.getSharedPreferences("sharedprefremberme", MODE_PRIVATE).edit().putBoolean("savelogin", true).apply();
        dismissProgress();
        Toast.makeText(context, context.getResources().getString(R.string.logged_in_user), Toast.LENGTH_SHORT).show();
        AppConfig.currentUserName = displayName;
        context.startActivity(new Intent(context, NewDashboardActivity.class));
        ((Activity) context).finish();
    }

    /**
     * Finishes an M3U login after a successful parse. It stores fixed "playlist" credentials and
     * the playlist URL, sets format defaults, then routes by the import status of "all". Any
     * exception is swallowed, leaving the user on the current screen.
     */
    private void completeLogin() {
        try {
            SharedPreferences pref = context.getSharedPreferences("loginPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();

            SharedPreferences multiUsersPref = context.getSharedPreferences("loginprefsmultiuser", MODE_PRIVATE);
            SharedPreferences.Editor multiUserseditor = multiUsersPref.edit();

            multiUserseditor.putString("name", displayName);
            // M3U accounts have no real credentials, so the placeholder "playlist" is stored for
            // both; sendAuthRequest sends the same user name for M3U.
            multiUserseditor.putString("username", "playlist");
            multiUserseditor.putString("password", "playlist");
            multiUserseditor.putString(AppConfig.SERVER_URL_KEY, serverUrl);

            editor.putString("username", "playlist");
            editor.putString("password", "playlist");
            editor.putString("serverPort", "");
            editor.putString("serverUrl", serverUrl);
            editor.putString("serverM3UUrl", serverUrl);
            editor.putString(AppConfig.SERVER_URL_KEY, serverUrl);
            editor.apply();
            multiUserseditor.apply();

            allowedFormatPrefs = context.getSharedPreferences("allowedFormat", MODE_PRIVATE);
            allowedFormatEditor = allowedFormatPrefs.edit();

            timeFormatPrefs = context.getSharedPreferences("timeFormat", MODE_PRIVATE);
            timeFormatEditor = timeFormatPrefs.edit();

            String allowedFormat = allowedFormatPrefs.getString("allowedFormat", "");

            if (allowedFormat != null && allowedFormat.equals("")) {
                allowedFormatEditor.putString("allowedFormat", "ts");
                allowedFormatEditor.apply();
            }
            String timeFormat = timeFormatPrefs.getString("timeFormat", AppConfig.DEFAULT_TIME_FORMAT);
            if (timeFormat != null && timeFormat.equals("")) {
                timeFormatEditor.putString("timeFormat", AppConfig.DEFAULT_TIME_FORMAT);
                timeFormatEditor.apply();
            }

            rememberMePrefs = context.getSharedPreferences("sharedprefremberme", MODE_PRIVATE);
            rememberMeEditor = rememberMePrefs.edit();
            rememberMeEditor.putBoolean("savelogin", true);
            rememberMeEditor.apply();

            dismissProgress();

            // The toast is shown through the hosting window, which may already be gone when a
            // background task finishes.
            try
            {
                Toast.makeText(context, context.getResources().getString(R.string.logged_in_user), Toast.LENGTH_SHORT).show();
            }
            catch ( WindowManager.BadTokenException e)
            {
                // Ignore the exception if the window token is invalid.
            }

            // Status "0" or "2" (2 is also what a failed parse writes) and "3" open the importer.
            // "1" opens the importer only when automatic channel updates are on and enough days
            // have passed, otherwise the dashboard. Other statuses and a missing record leave the
            // user here.
            UserRecord userInfo = storage.getImportStatus("all");

            if (userInfo != null) {

                if ((userInfo.getStatus() != null && userInfo.getStatus().equals("0")) || (userInfo.getStatus() != null && userInfo.getStatus().equals("2"))) {
                    if (context == null) {
                        return;
                    }
                    Intent intent = new Intent(context, ImportM3uActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();

                } else if (userInfo.getStatus() != null && userInfo.getStatus().equals("1")) {

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    // Days from the last import date to today: an import made ten days ago gives
                    // 10, and reaches the importer when getAutoUpdateDays() is 10 or less.
                    long daysBetween = daysBetween(sdf, userInfo.getDate(), AppHelper.getCurrentDate());
                    if (isAutomationChannelsEnabled() && daysBetween >= deviceInfo.getAutoUpdateDays()) {
                        Intent intent = new Intent(context, ImportM3uActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    } else {
                        multiUserseditor.putString("name", displayName);
                        multiUserseditor.apply();
                        AppConfig.currentUserName = displayName;
                        Intent intent = new Intent(context, NewDashboardActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }

                } else if (userInfo.getStatus() != null && userInfo.getStatus().equals("3")) {
                    Intent intent = new Intent(context, ImportM3uActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else {
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Package-level accessors and notify wrappers that give the menu listener built in
     * showItemMenu access to this adapter's state.
     */
    static Context getContext(MultiUserAdapter adapter) { return adapter.context; }
    static DatabaseHelper getStorage(MultiUserAdapter adapter) { return adapter.storage; }
    static UserApi getUserApi(MultiUserAdapter adapter) { return adapter.userApi; }
    static List<PlaylistItem> getItems(MultiUserAdapter adapter) { return adapter.items; }
    static PopupWindow getPopupWindow() { return popupWindow; }
    static void setPopupWindow(PopupWindow window) { popupWindow = window; }
    void removeItemView(int position) { notifyItemRemoved(position); }
    void updateItemRange(int position, int count) { notifyItemRangeChanged(position, count); }
    void refreshList() { notifyDataSetChanged(); }

    /**
     * Reclassifies the pressed item, because apiType may hold another row's kind, then shows the
     * account menu anchored on the tile.
     */
    @SuppressLint("RestrictedApi")
    private void showItemMenu(final MyViewHolder holder, final int position, final String displayName, final int userId, View v, final String username, final String password, final String url) {

        PlaylistItem item = items.get(position);
        String type = item.getSourceType();
        String api1 = item.getApi();

        if (type != null && type.equals("file") || type != null && type.equals("url")) {
            apiType = "m3u";
        } else if (api1.equals("onestream_api")) {
            apiType = "onestream_api";
        } else {
            apiType = "api";
        }

        PopupMenu popup = new PopupMenu(context, holder.testing);
        try {
            // Reaches PopupMenu's internal helper through a field named "d" to force menu icons
            // on; if the field or method is not found, the menu simply shows without icons.
            Field field = PopupMenu.class.getDeclaredField("d");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popup);
            menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class).invoke(menuPopupHelper, Boolean.TRUE);
        } catch (Exception e) {

        }

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_card_multiuser, popup.getMenu());
        // The listener gets the pressed account's details and stored row id, so menu actions need
        // not read the shared fields.
        popup.setOnMenuItemClickListener(new MultiUserAdapter$MenuItemClickListener(this, displayName, username, password, url, userId, position, holder));
        popup.show();

    }


    /**
     * Parses an M3U file off the main thread and decides the login outcome on the main thread. An
     * empty result means the parse failed, whether through an exception or because the parser
     * returned "".
     */
    @SuppressLint("StaticFieldLeak")
    public class M3uFileParseTask extends AsyncTask<String, Void, String> {
        private String content = "";

        String lastValue = "";
        int selectedIndex = -1;
        String resultText = "";


        String errorText = "";
        boolean isDone = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Takes the single path argument: the local playlist file, or data_temp.txt for
            // downloaded URL playlists.
            String filePath = params[0];
            try {
                fileStream = new FileInputStream(new File(filePath));
                String result = m3uParser.parse(fileStream, context);
                return result;
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String parseResponse) {
            super.onPostExecute(parseResponse);
            // Only single-user mode continues to a login; in multi-user mode a successful parse
            // just closes the spinner.
            if (!parseResponse.equals("")) {
                try {
                    storedServerUrl = parseResponse;
                    if (AppConfig.isSingleUser) {
                        if (AppConfig.oneStreamEnabled) {
                            completeLogin();

                        } else {
                            // The allowed list comes from DeviceHelper rather than from the last
                            // reply. If it is empty, serverUrlList keeps whatever it already held.
                            allowedChannels = DeviceHelper.getAllowedChannels(context);
                            if (allowedChannels != null && !allowedChannels.equals("") && !allowedChannels.isEmpty()) {
                                serverUrlList = new ArrayList<>(Arrays.asList(allowedChannels.split(",")));
                            }
                            if (serverUrlList != null && serverUrlList.size() >= 1) {
                                boolean notFound = true;
                                for (int i = 0; i < serverUrlList.size(); i++) {
                                    // The parse result must contain one allowed entry as a
                                    // substring; the first hit completes the login and stops the
                                    // loop.
                                    if (storedServerUrl != null && storedServerUrl.contains(serverUrlList.get(i))) {
                                        notFound = false;
                                        completeLogin();
                                        break;
                                    }
                                }
                                if (notFound) {
                                    dismissProgress();
                                    Toast.makeText(context, context.getResources().getString(R.string.invalid_status), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // With no allowed entries at all, the login stops with a toast.
                                dismissProgress();
                                Toast.makeText(context, context.getResources().getString(R.string.please_enter_confirm_password), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        dismissProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Marks the "all" import as status "2", which completeLogin treats like "0" and
                // sends to the importer on a later login.
                if (storage != null) storage.updateImportStatus("all", "2");
                isLoading = false;
                dismissProgress();
                Toast.makeText(context, context.getResources().getString(R.string.uncategories), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Gives a tile its TV focus effect: the tile shrinks while its shadow frame grows, a GIF
     * plays, and the row background fades to the icon's dominant colour. resid is the icon
     * drawable behind the palette; p is stored but not read.
     */
    public class FocusScaleListener implements View.OnFocusChangeListener {

        private final View view;
        private final int resid;
        public final ShadowLayout shadowLayout;
        private final GifImageView gifImageView;
        private final FrameLayout frameLayout;
        int p;

        FocusScaleListener(View view, GifImageView gifImageView, int resid, ShadowLayout shadow_layout, FrameLayout rl_shadow, int p) {
            this.view = view;
            this.gifImageView = gifImageView;
            this.resid = resid;
            this.shadowLayout = shadow_layout;
            this.frameLayout = rl_shadow;
            this.p = p;
        }

        /**
         * Each helper animates one scale axis of one view over 200 ms to an absolute factor, so
         * repeated focus changes do not accumulate.
         */
        private void scaleViewX(float scale) {
            ObjectAnimator scaleDown = ObjectAnimator.ofFloat(view, "scaleX", scale);
            scaleDown.setDuration(200);
            scaleDown.start();

        }

        private void scaleFrameX(float scale) {
            ObjectAnimator scaleDown = ObjectAnimator.ofFloat(frameLayout, "scaleX", scale);
            scaleDown.setDuration(200);
            scaleDown.start();
        }

        private void scaleViewY(float scale) {
            ObjectAnimator scaleDown = ObjectAnimator.ofFloat(view, "scaleY", scale);
            scaleDown.setDuration(200);
            scaleDown.start();

        }

        private void scaleFrameY(float scale) {
            ObjectAnimator scaleDown = ObjectAnimator.ofFloat(frameLayout, "scaleY", scale);
            scaleDown.setDuration(200);
            scaleDown.start();

        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Drops pending delayed colour updates from earlier focus changes, so quickly moving
            // focus does not tint the row with a tile that has already lost focus.
            handler.removeCallbacksAndMessages(null);
            if (hasFocus) {
                // On focus the tile goes to 77% size and the shadow frame to 133%; losing focus
                // puts both back to 1.0.
                scaleViewX(0.77f);
                scaleViewY(0.77f);
                scaleFrameX(1.33f);
                scaleFrameY(1.33f);
                if (Build.VERSION.SDK_INT >= 21) {
                    frameLayout.setElevation(5.0f);
                }

                try {
                    // The GIF is loaded from the app assets on each focus gain; a loading failure
                    // only prints the stack trace.
                    GifDrawable gifDrawable = new GifDrawable(context.getAssets(), "gif_testing.gif");

                    gifImageView.setImageDrawable(gifDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Decodes the tile icon so Palette can pick its dominant colour asynchronously;
                // any exception while building the palette is only logged.
                Bitmap imageBitmap = BitmapFactory.decodeResource(context.getResources(), resid);
                try {
                    Palette.from(imageBitmap).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // getDominantColor(1) returns 1 when no dominant swatch
                                    // exists. The 200 ms delay lets the scale animations finish
                                    // before the colours change.
                                    shadowLayout.setShadow_color(palette.getDominantColor(1));
                                    int orlColor = 0;
                                    // Animates from the row's current solid colour; a background
                                    // that is not a ColorDrawable counts as 0, so the fade starts
                                    // from transparent.
                                    Drawable dg = mainRowLayout.getBackground();
                                    if (dg instanceof ColorDrawable) {
                                        orlColor = ((ColorDrawable) dg).getColor();
                                    }
                                    ObjectAnimator va = ObjectAnimator.ofObject(mainRowLayout, "backgroundColor", new ArgbEvaluator(), orlColor, palette.getDominantColor(1));
                                    va.setDuration(200);
                                    va.start();
                                }
                            }, 200);
                        }
                    });
                } catch (Exception e) {
                    Log.e("honey", "onGenerated error: " + e.getMessage());
                }

            } else {

                // On blur the GIF is cleared and the shadow colour set to 0 before scales and
                // elevation go back.
                try {
                    GifDrawable gifDrawable1 = null;
                    gifDrawable1 = new GifDrawable(context.getAssets(), "gif_testing.gif");


                    gifImageView.setImageDrawable(null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                shadowLayout.setShadow_color(0);
                scaleViewX(1.0f);
                scaleViewY(1.0f);
                scaleFrameX(1.0f);
                scaleFrameY(1.0f);
                if (Build.VERSION.SDK_INT >= 21) {
                    frameLayout.setElevation(0.0f);
                }
            }
        }
    }

    @Override
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Errors are ignored because dismiss can run after the hosting window is gone.
     */
    @Override
    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both messages close the spinner first, so a failed step does not leave the blocking dialog
     * over the toast.
     */
    @Override
    public void showError(String message) {
        dismissProgress();
        AppHelper.showToast(context, message);
    }

    @Override
    public void showMessage(String message) {
        dismissProgress();
        AppHelper.showToast(context, message);
    }

    /**
     * Handles the reply to the signed request. Type 1 JSON with status "true" gives "su" (allowed
     * servers) and "ndd". The reply's "sc" must equal MD5 of su*secret*sessionId before the login
     * continues by api type. Offline mode shows an error; a missing key throws a JSONException
     * that is swallowed, and the spinner stays.
     */
    @Override
    public void onApiResponse(String response, int type, boolean isOnline) {
        if (isOnline) {
            if (type == 1) {
                try {
                    AppInfo.userInfo = new JSONObject(response);
                    if (AppInfo.userInfo.getString("status").equalsIgnoreCase("true")) {
                        allowedChannels = AppInfo.userInfo.getString("su");
                        expiryDate = AppInfo.userInfo.getString("ndd");
                        lastSyncTime = System.currentTimeMillis();

                        try {
                            // The secret is stored before it is read back into the checksum, so
                            // the comparison uses the value just saved.
                            DeviceHelper.saveSecret(activity, AppInfo.userInfo.optString("su"));
                            checksum = md5(AppInfo.userInfo.optString("su") + "*" + DeviceHelper.getSecret(activity) + "*" + AppInfo.sessionId);
                            if (AppInfo.userInfo.getString("sc").equalsIgnoreCase(checksum)) {

                                // M3U goes to the parse task, OneStream rotates through the su
                                // entries as servers, and panel logins first check the server
                                // against the list.
                                if (PrefsUtils.getApiType(context).equals("m3u")) {
                                    if (sourceType != null && sourceType.equals("file")) {
                                        new M3uFileParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverUrl);
                                    } else if (sourceType != null && sourceType.equals("url")) {
                                        new M3uFileParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context.getFilesDir() + "/data_temp.txt");
                                    }
                                } else if (PrefsUtils.getApiType(context).equals("onestream_api")) {
                                    loadServerUrls(allowedChannels.toLowerCase());
                                } else {
                                    // Entries are lower-cased but not trimmed. With su
                                    // "alpha,beta", a server URL containing "beta" counts as
                                    // allowed and logs in directly; otherwise the list becomes the
                                    // candidate servers via saveServerUrlList.
                                    ArrayList<String> urls = null;
                                    if (allowedChannels != null && !allowedChannels.equals("") && !allowedChannels.isEmpty()) {
                                        allowedChannels = allowedChannels.toLowerCase();
                                        urls = new ArrayList<>(Arrays.asList(allowedChannels.split(",")));
                                    }

                                    boolean foundUrl = false;
                                    if (urls != null && urls.size() > 0) {
                                        for (int i = 0; i < urls.size(); i++) {
                                            if (serverUrl.contains(urls.get(i))) {
                                                foundUrl = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (foundUrl) {
                                        loginManager.login(username, password);
                                    } else {
                                        saveServerUrlList(allowedChannels.toLowerCase());
                                    }
                                }
                            } else {
                                dismissProgress();
                                String error_message = context.getResources().getString(R.string.crash_toast_text);
                                Toast.makeText(activity, error_message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        dismissProgress();
                        String error_message = context.getResources().getString(R.string.statusline_bytecount);
                        Toast.makeText(context, error_message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        } else {
            dismissProgress();
            String error_message = context.getResources().getString(R.string.crash_toast_text);
            Toast.makeText(context, error_message, Toast.LENGTH_SHORT).show();
        }
    }

    private void loadServerUrl(ArrayList<String> serverUrls) {
        PrefsUtils.saveApiType("onestream_api", context);
        serverUrl = context.getSharedPreferences("loginPrefsserverurl", MODE_PRIVATE).getString(AppConfig.SERVER_URL_KEY, "");
        serverUrl = serverUrl.toLowerCase();
        Log.e("URl from Back", ">>>>>>>>" + serverUrl);
        if (!serverUrl.startsWith("http://") && !serverUrl.startsWith("https://")) {
            serverUrl = "http://" + serverUrl;
        }
        if (!serverUrl.endsWith("/")) {
            serverUrl = serverUrl + "/";
        }

        authenticate(serverUrls);
    }

    /**
     * Android 13 and later report true without a check; 6.0 to 12 check READ_EXTERNAL_STORAGE and,
     * when missing, request it with request code 1 and report false; older versions report true.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.VERSION.SDK_INT >= 33) {
                return true;
            } else if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {
                Log.v("TAG", "Permission is revoked");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    /**
     * Downloads an M3U URL but keeps only its first stream line, written to data_temp.txt in the
     * app's files directory; the parse task then reads that file.
     */
    @SuppressLint("StaticFieldLeak")
    public class FileDownloadTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Boolean doInBackground(String... params) {
            URL url = null;
            try {
                // A malformed URL or a failing network stream lands in the catch below, and the
                // task reports false.
                url = new URL(params[0]);
                checkStoragePermission();
                File destinationDirectory;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    destinationDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "MediaHub");
                } else {
                    destinationDirectory = new File(Environment.getExternalStorageDirectory() + "/Documents", "MediaHub");
                }
                if (!destinationDirectory.exists()) {
                    destinationDirectory.mkdirs();
                }
                String tempUrl = "";
                File file1 = new File(context.getFilesDir() + "/" +
                        "data_temp.txt");

                if (!file1.exists()) {
                    try {
                        file1.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(url.openStream()));

                File file2 = new File(context.getFilesDir() + "/" +
                        "data_temp.txt");


                BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file2.toString())));

                String inputLine;
                StringBuilder sb = new StringBuilder();
                while ((inputLine = in.readLine()) != null) {

                    if (inputLine.contains("http://") && (!inputLine.contains("tvg-logo"))) {

                        tempUrl = inputLine;

                    } else if (inputLine.contains("https://") && (!inputLine.contains("tvg-logo"))) {

                        tempUrl = inputLine;
                    }

                    // Stops at the first match, so the saved file holds one line; a playlist with
                    // no match leaves the file empty and still returns true.
                    if (!tempUrl.equals("")) {
                        sb.append(inputLine);
                        break;
                    }
                }
                out.write(sb.toString());

                out.flush();
                out.close();
                in.close();

                return true;
            } catch (Exception error) {
                Log.d("Google", "DownloadFileFromUrl " + "" + error.getMessage());
                return false;
            }


        }


        protected void onProgressUpdate(String... progress1) {

        }

        /**
         * On success oneStream mode parses the saved line at once, while the other mode signs a
         * request first and parses once its reply arrives. On failure a toast is shown and the app
         * returns to the account list or the routing screen.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result) {

                    if (AppConfig.oneStreamEnabled) {
                        new M3uFileParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context.getFilesDir() + "/data_temp.txt");
                    } else {
                        sendAuthRequest();
                    }

                } else {
                    AppHelper.showToast(context, context.getResources().getString(R.string.fill_enquiry));
                    Intent intent = AppConfig.isMultiUser ? new Intent(context, MultiUserActivity.class) : new Intent(context, RoutingActivity.class);
                    context.startActivity(intent);
                    activity.finish();

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the signed request to ApiRequest.sender. For M3U accounts the user is "playlist". The
     * signature is MD5 of key*secret-user-session-version-"unknown"-device-os, and the same pieces
     * are also sent as separate parameters so the reply can be matched to this session.
     */
    public void sendAuthRequest() {
        String userName;
        String uniqueConcat;
        if (PrefsUtils.getApiType(context).equals("m3u")) {
            userName = "playlist";
            uniqueConcat = DeviceHelper.getUserKey(context) + "*" + DeviceHelper.getSecret(context) + "-" + userName;
        } else {
            userName = username;
            uniqueConcat = DeviceHelper.getUserKey(context) + "*" + DeviceHelper.getSecret(context) + "-" + userName;
        }
        uniqueConcat = uniqueConcat + "-" + AppInfo.sessionId + "-" + appVersion + "-unknown-" + getDeviceName() + "-" + osVersion;

        requestHash = md5(uniqueConcat);
        // ApiRequest.params is static and replaced here, so each call discards the previous
        // request's parameters.
        ApiRequest.params = new ArrayList<>();

        ApiRequest.params.add(ApiRequest.createParam("m", "gu"));
        ApiRequest.params.add(ApiRequest.createParam("k", DeviceHelper.getUserKey(activity)));
        ApiRequest.params.add(ApiRequest.createParam("sc", requestHash));
        if (PrefsUtils.getApiType(context).equals("m3u")) {
            ApiRequest.params.add(ApiRequest.createParam("u", "playlist"));
        } else {
            ApiRequest.params.add(ApiRequest.createParam("u", username));
        }
        ApiRequest.params.add(ApiRequest.createParam("pw", "no_password"));
        ApiRequest.params.add(ApiRequest.createParam("r", AppInfo.sessionId));
        ApiRequest.params.add(ApiRequest.createParam("av", appVersion));
        ApiRequest.params.add(ApiRequest.createParam("dt", "unknown"));
        ApiRequest.params.add(ApiRequest.createParam("d", getDeviceName()));
        ApiRequest.params.add(ApiRequest.createParam("do", osVersion));
        ApiRequest.sender.send(this);
    }

    /**
     * Splits the allowed list into servers, saves the first (trimmed) as current and retries login
     * with the rest. commit writes synchronously, so the URL is on disk before LoginManager
     * starts. An empty string keeps the list's earlier contents.
     */
    private void saveServerUrlList(String allowedChannels) {
        if (allowedChannels != null && !allowedChannels.equals("") && !allowedChannels.isEmpty()) {
            serverUrlList = new ArrayList<>(Arrays.asList(allowedChannels.split(",")));
        }
        if (serverUrlList != null && serverUrlList.size() >= 1) {
            try {
                serverUrlEditor.putString(AppConfig.SERVER_URL_KEY, serverUrlList.get(0).trim());
                serverUrlEditor.commit();
                serverUrlList.remove(0);
                loginManager.loginWithUrls(username, password, serverUrlList);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (serverUrlList != null && serverUrlList.size() == 0) {
            dismissProgress();
            Toast.makeText(context, "Your Account is invalid or has expired !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up the base URL through AppSync before signing. With CACHE_AND_NETWORK the callback
     * can run for a cached and again for a network result, and each run calls sendAuthRequest.
     */
    public void queryServerUrl() {
        try {
            AppSyncQueryCall<GetSmartersUrlQuery.Data> call = appSyncClient
                    .query(GetSmartersUrlQuery.builder().id("YOUR_SMARTERS_URL_ID").build())
                    .responseFetcher(AppSyncResponseFetchers.CACHE_AND_NETWORK);
            call.enqueue(queryCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private GraphQLCall.Callback<GetSmartersUrlQuery.Data> queryCallback = new GraphQLCall.Callback<GetSmartersUrlQuery.Data>() {
        @Override
        public void onResponse(Response<GetSmartersUrlQuery.Data> response) {
            try {
                // When data() is null no branch runs and no signed request follows; a missing base
                // URL falls back to AppConfig.defaultUrl.
                if (response.data() != null && !response.data().equals("")) {
                    Log.i("Results", response.data().getSmartersUrl().baseUrl());
                    if (response.data().getSmartersUrl().baseUrl() != null && !response.data().getSmartersUrl().baseUrl().isEmpty()) {
                        AppConfig.activeUrl = response.data().getSmartersUrl().baseUrl();
                        sendAuthRequest();
                    } else {
                        AppConfig.activeUrl = AppConfig.defaultUrl;
                        sendAuthRequest();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppConfig.activeUrl = AppConfig.defaultUrl;
                sendAuthRequest();
            }
        }

        // A failed query still proceeds, with the default URL.
        @Override
        public void onFailure(ApolloException e) {
            Log.e("ERROR", e.toString());
            AppConfig.activeUrl = AppConfig.defaultUrl;
            sendAuthRequest();
        }
    };

    /**
     * Fills serverUrlList from the comma-separated value and starts rotating; an empty value
     * rotates over whatever the list already holds.
     */
    private void loadServerUrls(String value) {
        if (value != null && !value.isEmpty()) {
            serverUrlList = new ArrayList<>(Arrays.asList(value.split(",")));
        }
        tryServerUrls(serverUrlList);
    }

    private void authenticate(ArrayList<String> urls) {
        String finalServerUrl1 = "";

        if (AppConfig.oneStreamEnabled) {
            finalServerUrl1 = context.getSharedPreferences("loginPrefsserverurl", MODE_PRIVATE).getString(AppConfig.SERVER_URL_KEY, "");
            finalServerUrl1 = finalServerUrl1.toLowerCase();
            if (!finalServerUrl1.startsWith("http://") && !finalServerUrl1.startsWith("https://")) {
                finalServerUrl1 = "http://" + finalServerUrl1;
            }
            if (!finalServerUrl1.endsWith("/")) {
                finalServerUrl1 = finalServerUrl1 + "/";
            }
            serverUrl = finalServerUrl1;
        } else {
            AppConfig.selectedServerUrl = serverUrl;
        }
        ANRequest request = AndroidNetworking.post(serverUrl + "play/b2c/v1/auth")
                .addBodyParameter("username", username)
                .addBodyParameter("password", password)
                .addHeaders("Content-Type", "FormUrlEncoded")
                .setPriority(Priority.MEDIUM)
                .build();

        request.getAsJSONObject(new JSONObjectRequestListener(){
            @Override
            public void onError(ANError error) {
                tryServerUrls(urls);
            }

            @Override
            public void onResponse(JSONObject response) {
                Log.e("AUTH_API", "auth response received");
                try {
                    // A valid token is saved and user info fetched. An empty token tries the next
                    // server unless oneStream mode is on, where it is saved and used anyway; a
                    // missing "auth_token" key also moves to the next server.
                    String authToken = response.getString("auth_token");
                    if (!StringUtils.isValid(authToken)) {
                        Log.e("AUTHAPI", "AUTHTOKEN IS EMPTY");
                        if (!AppConfig.oneStreamEnabled) {
                            tryServerUrls(urls);
                        } else {
                            PrefsUtils.saveAuthToken(authToken, context);
                            fetchUserInfo(serverUrlList);
                        }
                    } else {
                        PrefsUtils.saveAuthToken(authToken, context);
                        fetchUserInfo(serverUrlList);
                    }
                } catch (Exception e) {
                    tryServerUrls(urls);
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Takes and normalises the head of the list, saves it, removes it and posts to it. Together
     * with authenticate's error path this forms a loop: ["a","b"] tries a with ["b"], then b with
     * [], then ends on the empty list with a toast. A null list ends silently.
     */
    private void tryServerUrls(ArrayList<String> urls) {
        if (urls != null && urls.size() >= 1) {
            try {
                serverUrl = urls.get(0).trim();
                if (!serverUrl.startsWith("http://") && !serverUrl.startsWith("https://")) {
                    serverUrl = "http://" + serverUrl;
                }
                if (!serverUrl.endsWith("/")) {
                    serverUrl = serverUrl + "/";
                }
                // apply updates the in-memory preferences at once, so loadServerUrl reads this
                // value back immediately.
                serverUrlEditor.putString(AppConfig.SERVER_URL_KEY, serverUrl);
                serverUrlEditor.apply();
                urls.remove(0);
                loadServerUrl(urls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (urls != null && urls.size() == 0) {
            dismissProgress();
            Toast.makeText(context, context.getResources().getString(R.string.invalid_old_password), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches user info with the saved token. Only auth other than 0 together with status "Active"
     * counts as success; anything else tries the next server from the list passed in, which
     * callers take from serverUrlList. On success it stores the account, fills defaults and routes
     * by the OneStream import status.
     */
    private void fetchUserInfo(ArrayList<String> urls) {
        String auth_Token = PrefsUtils.getToken(context);
        String finalServerUrl = "";
        if (AppConfig.oneStreamEnabled) {
            finalServerUrl = context.getSharedPreferences("loginPrefsserverurl", MODE_PRIVATE).getString(AppConfig.SERVER_URL_KEY, "");
            finalServerUrl = finalServerUrl.toLowerCase();
            if (!finalServerUrl.startsWith("http://") && !finalServerUrl.startsWith("https://")) {
                finalServerUrl = "http://" + finalServerUrl;
            }
            if (!finalServerUrl.endsWith("/")) {
                finalServerUrl = finalServerUrl + "/";
            }
            serverUrl = finalServerUrl;
        } else {
            PrefsUtils.saveApiType("onestream_api", context);
            AppConfig.selectedServerUrl = serverUrl;
        }


        AndroidNetworking.get(serverUrl + "play/b2c/v1/user-info?token=" + auth_Token)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject( new JSONObjectRequestListener(){
                    @Override
                    public void onError(ANError error) {
                        Log.e("INFO_API", String.valueOf(error));
                        dismissProgress();
                        Toast.makeText(context, context.getResources().getString(R.string.invalid_old_password), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("AUTH_API", String.valueOf(response));
                        try {
                            String status = "", auth = "";
                            boolean fail = true;
                            if (response != null) {
                                JSONObject obj_user_info = new JSONObject(String.valueOf(response)).getJSONObject("user_info");
                                if (obj_user_info != null) {
                                    auth = obj_user_info.getString("auth");
                                    // Integer.valueOf turns "0" into a failure and any non-zero
                                    // number into a pass.
                                    if (auth != null && Integer.valueOf(auth) != 0) {
                                        status = obj_user_info.getString("status");
                                        if (status != null && status.equals("Active")) {
                                            fail = false;
                                        }
                                    }
                                }
                            }
                            if (fail) {
                                tryServerUrls(urls);
                            } else {

                                dismissProgress();
                                JSONObject jsonObject = new JSONObject(String.valueOf(response));
                                JSONObject user = jsonObject.getJSONObject("user_info");
                                // The results are discarded, but getString still throws when a key
                                // is missing; the JSONException is caught below after the spinner
                                // is closed, so nothing further happens.
                                user.getString("username");
                                user.getString("message");
                                String expiration = user.getString("expire_at");
                                String active = user.getString("active_connections");
                                String createdAt = user.getString("created_at");
                                String connections = user.getString("max_connections");

                                user.getJSONArray("allowed_output_formats");
                                JSONObject server = jsonObject.getJSONObject("server_info");
                                // The server's "time_now" value is what ends up under
                                // "serverTimeZone".
                                String timestampNow = server.getString("time_now");

                                if (status.equals("Active")) {
                                    String main_active_url =  context.getSharedPreferences("loginPrefsserverurl", MODE_PRIVATE).getString(AppConfig.SERVER_URL_KEY, "");
                                    main_active_url = main_active_url.toLowerCase();

                                    SharedPreferences.Editor editor = context.getSharedPreferences("loginPrefs", MODE_PRIVATE).edit();
                                    editor.putString("username", username);
                                    editor.putString("password", password);
                                    editor.putString("auth", auth);
                                    editor.putString("status", status);
                                    editor.putString("expDate", expiration);
                                    editor.putString("activeCons", active);
                                    editor.putString("createdAt", createdAt);
                                    editor.putString("maxConnections", connections);
                                    editor.putString("serverTimeZone", timestampNow);

                                    // Saved so the chosen tile's position is available after the
                                    // screen changes.
                                    editor.putInt("avatar_post",avatarPosition);
                                    Log.e("honey","PREF_LOGIN_SAVE_AVATAR_POS adapter: "+avatarPosition);
                                    editor.apply();

                                    UserApi userApi = new UserApi(context);
                                    userApi.updateUser(PrefsUtils.getUserId(context), serverUrl);

                                    allowedFormatPrefs = context.getSharedPreferences("allowedFormat", MODE_PRIVATE);
                                    timeFormatPrefs = context.getSharedPreferences("timeFormat", MODE_PRIVATE);
                                    epgUpdatePrefs = context.getSharedPreferences("epgchannelupdate", MODE_PRIVATE);
                                    automationChannelsPrefs = context.getSharedPreferences("automation_channels", MODE_PRIVATE);
                                    automationEpgPrefs = context.getSharedPreferences("automation_epg", MODE_PRIVATE);

                                    allowedFormatEditor = allowedFormatPrefs.edit();
                                    timeFormatEditor = timeFormatPrefs.edit();
                                    epgUpdateEditor = epgUpdatePrefs.edit();
                                    automationChannelsEditor = automationChannelsPrefs.edit();
                                    automationEpgEditor = automationEpgPrefs.edit();

                                    // Full EPG auto-start is switched on at each OneStream login;
                                    // the automation flags below are set only when still empty.
                                    autoStartPrefs = context.getSharedPreferences("auto_start", MODE_PRIVATE);
                                    autoStartEditor = autoStartPrefs.edit();
                                    if (autoStartEditor != null) {
                                        autoStartEditor.putBoolean("full_epg", true);
                                        autoStartEditor.apply();
                                    }

                                    if (automationChannelsPrefs.getString("automation_channels", "").equals("")) {
                                        automationChannelsEditor.putString("automation_channels", "checked");
                                        automationChannelsEditor.apply();
                                    }
                                    if (automationEpgPrefs.getString("automation_epg", "").equals("")) {
                                        automationEpgEditor.putString("automation_epg", "checked");
                                        automationEpgEditor.apply();
                                    }

                                    AppConfig.loginFailed = false;

                                    if (allowedFormatPrefs.getString("allowedFormat", "").equals("")) {
                                        allowedFormatEditor.putString("allowedFormat", "ts");
                                        allowedFormatEditor.apply();
                                    }
                                    if (timeFormatPrefs.getString("timeFormat", AppConfig.DEFAULT_TIME_FORMAT).equals("")) {
                                        timeFormatEditor.putString("timeFormat", AppConfig.DEFAULT_TIME_FORMAT);
                                        timeFormatEditor.apply();
                                    }
                                    if (epgUpdatePrefs.getString("epgchannelupdate", "").equals("")) {
                                        epgUpdateEditor.putString("epgchannelupdate", "all");
                                        epgUpdateEditor.apply();
                                    }

                                    // Same routing as completeLogin but on the "onestream_api"
                                    // import record and with the OneStream importer: "0", "2" and
                                    // "3" import, "1" imports only when automation is on and the
                                    // update interval has passed.
                                    UserRecord userInfo = storage.getImportStatus("onestream_api");
                                    if (userInfo != null) {
                                        Intent intent;
                                        if ((userInfo.getStatus() != null && userInfo.getStatus().equals("0")) || (userInfo.getStatus() != null && userInfo.getStatus().equals("2"))) {
                                            intent = new Intent(context, ImportOneStreamActivity.class);
                                            context.startActivity(intent);
                                        } else if (userInfo.getStatus() != null && userInfo.getStatus().equals("1")) {
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                                            long daysBetween = daysBetween(sdf, userInfo.getDate(), AppHelper.getCurrentDate());
                                            if (isAutomationChannelsEnabled() && daysBetween >= deviceInfo.getAutoUpdateDays()) {
                                                intent = new Intent(context, ImportOneStreamActivity.class);
                                                context.startActivity(intent);
                                            } else {
                                                SharedPreferences.Editor multiUserseditor = context.getSharedPreferences("loginprefsmultiuser", MODE_PRIVATE).edit();
                                                multiUserseditor.putString("name", displayName);
                                                multiUserseditor.apply();
                                                AppConfig.currentUserName = displayName;
                                                Toast.makeText(context.getApplicationContext(), "Logged in Successfully", Toast.LENGTH_SHORT).show();
                                                intent = new Intent(context, NewDashboardActivity.class);
                                                context.startActivity(intent);
                                            }

                                        } else if (userInfo.getStatus() != null && userInfo.getStatus().equals("3")) {
                                            intent = new Intent(context, ImportOneStreamActivity.class);
                                            context.startActivity(intent);
                                        } else {
                                            // Unknown statuses leave the user on this screen, with
                                            // the spinner already closed.
                                            return;
                                        }
                                    }
                                } else {
                                    Toast.makeText(context, context.getResources().getString(R.string.invalid_url) + status, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }


    @Override
    public void onStatusReceived(String status) {

    }

    /**
     * If the package lookup fails, appVersion stays null and is sent as the text "null" in the
     * signed request.
     */
    public void readAppVersion() {
        try {
            appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends to the release string the name of the VERSION_CODES field found at index SDK_INT in
     * the reflected field array.
     */
    public void readOsVersion() {
        osVersion = Build.VERSION.RELEASE + " " + Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();
    }

    /**
     * Avoids repeating the maker: manufacturer "maker" with model "maker box" gives "Maker Box",
     * while model "Box 2" gives "Maker Box 2".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) return capitalizeWords(model);
        else return capitalizeWords(manufacturer) + " " + model;
    }

    public boolean isAutomationChannelsEnabled() {
        if (context.getSharedPreferences("automation_channels", MODE_PRIVATE).getString("automation_channels", "").equals("checked")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the whole days from one to two, both parsed with sdf; a later one gives a negative
     * value. TimeUnit.convert truncates, so 36 hours count as 1 day, and a parse failure gives 0.
     */
    public static long daysBetween(SimpleDateFormat sdf, String one, String two) {
        try {
            java.util.Date date1 = sdf.parse(two);
            java.util.Date date2 = sdf.parse(one);
            return TimeUnit.DAYS.convert(date1.getTime() - date2.getTime(),
                    TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Checks that the playlist server answers a POST within 30 seconds before downloading. 404 and
     * 405 count as reachable as well as 200, since any reply shows the host is up.
     */
    @SuppressLint("StaticFieldLeak")
    private class ServerPingTask extends AsyncTask<String, Void, Boolean> {

        String address = "";
        String response = "";
        int length = -1;
        String ssn = "";
        String result = "";
        private boolean done = false;

        @Override
        protected void onPreExecute() {
        }


        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setInstanceFollowRedirects(true);
                c.setConnectTimeout(30 * 1000);
                c.setReadTimeout(30 * 1000);
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setDoInput(true);
                c.connect();

                int code = c.getResponseCode();
                if (code == 200 || code == 405 || code == 404) {
                    return true;
                } else {
                    return false;
                }

            } catch (Exception e) {
                Log.e("Google", e.toString());
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            // A reachable server leads to the first-line download; otherwise the chain ends with a
            // toast.
            if (bool) {
                new FileDownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverUrl);
            } else {
                dismissProgress();
                AppHelper.showToast(context, context.getResources().getString(R.string.fill_enquiry));
            }
        }
    }

    /**
     * Hex-encodes the MD5 digest two characters per byte, padding with a zero, so byte 0x0A
     * becomes "0a" and the result is 32 characters. The input uses the platform default charset;
     * if MD5 is unavailable the result is an empty string.
     */
    public static String md5(final String s) {
        try {

            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2) h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Offline notice shown by the connectivity tasks; it must be created with an Activity because
     * the tasks cast the context to one.
     */
    private class NoInternetDialog extends Dialog implements android.view.View.OnClickListener {
        public Activity ownerActivity;
        TextView tryAgainButton;
        TextView closeButton;
        LinearLayout watchTrailerLayout;
        LinearLayout noButtonLayout;

        public NoInternetDialog(Activity activity) {
            super(activity);
            ownerActivity = activity;
        }

        @Override
        public void onClick(View view) {
            // Both buttons only dismiss the dialog; retrying is up to the user.
            switch (view.getId()) {
                case R.id.btn_try_again:
                case R.id.btn_close:
                    try {
                        dismiss();
                    } catch (Exception ex) {

                    }
                    break;
            }
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout is picked by device type, TV or not.
            setContentView(deviceInfo.getDeviceType().equals(AppConfig.TV_DEVICE) ? R.layout.custom_list_devices_layout : R.layout.custom_internet_not_working_layout_tv);
            tryAgainButton = (TextView) findViewById(R.id.btn_try_again);
            closeButton = (TextView) findViewById(R.id.btn_close);
            watchTrailerLayout = (LinearLayout) findViewById(R.id.ll_watch_trailer_button_main_layout);
            noButtonLayout = (LinearLayout) findViewById(R.id.ll_no_button_main_layout);

            tryAgainButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);

            // Swaps the background of the matching button row on focus: a view tagged "1" drives
            // the watch-trailer row, "2" the other row, box_10 when focused and box_1 otherwise.
            class FocusBorderListener implements View.OnFocusChangeListener {

                private View v;

                public FocusBorderListener(final View v) {
                    this.v = v;
                }

                @SuppressLint("ResourceType")
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        if (v != null && v.getTag() != null && v.getTag().equals("1")) {
                            watchTrailerLayout.setBackgroundResource(R.drawable.box_10);
                        } else if (v != null && v.getTag() != null && v.getTag().equals("2")) {
                            noButtonLayout.setBackgroundResource(R.drawable.box_10);
                        }
                    } else {
                        if (v != null && v.getTag() != null && v.getTag().equals("1")) {
                            watchTrailerLayout.setBackgroundResource(R.drawable.box_1);
                        } else if (v != null && v.getTag() != null && v.getTag().equals("2")) {
                            noButtonLayout.setBackgroundResource(R.drawable.box_1);
                        }
                    }
                }
            }
            tryAgainButton.setOnFocusChangeListener(new FocusBorderListener(tryAgainButton));
            closeButton.setOnFocusChangeListener(new FocusBorderListener(closeButton));
        }
    }

    /**
     * HEAD request to a fixed public host with 1.5-second timeouts; only status 200 counts as
     * online. Success starts the AppSync lookup, failure shows the offline dialog.
     */
    @SuppressLint("StaticFieldLeak")
    private class InternetCheckTask extends AsyncTask<Void, Boolean, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                URL url = new URL("http://www.google.com");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestMethod("HEAD");
                urlc.setReadTimeout(1500);
                urlc.setConnectTimeout(1500);
                return urlc.getResponseCode() == 200;
            } catch (Exception e) {
                Log.e("LOG_TAG", e.toString());
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                queryServerUrl();
            } else {
                dismissProgress();
                NoInternetDialog noInternetDialog = new NoInternetDialog((Activity) context);
                noInternetDialog.setCancelable(false);
                noInternetDialog.show();
            }
        }
    }

    /**
     * Same reachability test as InternetCheckTask, but used for M3U URL accounts: success pings
     * the playlist server itself.
     */
    @SuppressLint("StaticFieldLeak")
    private class ConnectivityCheckTask extends AsyncTask<Void, Boolean, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                URL url = new URL("http://www.google.com");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestMethod("HEAD");
                urlc.setReadTimeout(1500);
                urlc.setConnectTimeout(1500);
                return urlc.getResponseCode() == 200;
            } catch (Exception e) {
                Log.e("LOG_TAG", e.toString());
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                new ServerPingTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverUrl);
            } else {
                dismissProgress();
                NoInternetDialog noInternetDialog = new NoInternetDialog((Activity) context);
                noInternetDialog.setCancelable(false);
                noInternetDialog.show();
            }
        }
    }
}
