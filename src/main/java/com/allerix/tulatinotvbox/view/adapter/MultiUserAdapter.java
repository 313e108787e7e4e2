/*
 * Drives the profile picker grid, where each row is a saved playlist or server login and one extra
 * row opens a login screen for adding another. Tapping a profile row copies its name, credentials
 * and URL into adapter fields, then starts a chain of asynchronous steps whose callbacks read
 * those fields back. The steps are connectivity probes, an optional subscription check against a
 * remote API, download and parsing for M3U rows, and credential checks through LoginPresenter or
 * direct HTTP auth calls. A successful chain writes SharedPreferences and opens the dashboard or
 * an import screen. Candidate server lists are used head first, one entry per failure, until
 * empty.
 */
package com.allerix.tulatinotvbox.view.adapter;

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
import android.content.pm.PackageInfo;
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
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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

import app.ui.styleable.StringUtils;
import app.ui.styleable.api.ApiRequest;
import app.ui.styleable.api.AppConfig;
import app.ui.styleable.api.DeviceInfoHelper;
import app.ui.styleable.api.ResponseCallback;
import app.ui.styleable.presenter.LoginPresenter;
import app.ui.styleable.util.common.AppSettings;
import app.ui.styleable.util.common.AppUtils;
import app.ui.styleable.view.callback.PlaylistCallback;
import app.ui.styleable.view.device.profile.DeviceProfile;
import app.ui.styleable.view.parser.PlaylistParser;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.amplify.generated.graphql.GetSmartersUrlQuery;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.allerix.tulatinotvbox.R;
import com.allerix.tulatinotvbox.model.MultiUserDBModel;
import com.allerix.tulatinotvbox.model.callback.LoginCallback;
import com.allerix.tulatinotvbox.model.database.DatabaseHandler;
import com.allerix.tulatinotvbox.model.database.ImportStatusModel;
import com.allerix.tulatinotvbox.model.database.LiveStreamDBHandler;
import com.allerix.tulatinotvbox.model.database.MultiUserDBHandler;
import com.allerix.tulatinotvbox.model.database.SharepreferenceDBHandler;
import com.allerix.tulatinotvbox.view.activity.ImportM3uActivity;
import com.allerix.tulatinotvbox.view.activity.ImportOneStreamActivity;
import com.allerix.tulatinotvbox.view.activity.LoginActivity;
import com.allerix.tulatinotvbox.view.activity.LoginActivityOneStream;
import com.allerix.tulatinotvbox.view.activity.LoginM3uActivity;
import com.allerix.tulatinotvbox.view.activity.MultiUserActivity;
import com.allerix.tulatinotvbox.view.activity.NewDashboardActivity;
import com.allerix.tulatinotvbox.view.activity.RoutingActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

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
import java.lang.reflect.Method;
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

import java.util.concurrent.TimeUnit;

import net.orandja.shadowlayout.ShadowLayout;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements PlaylistCallback and ResponseCallback<String>, so LoginPresenter reports through
 * onLoginResult, onAuthResponse and onSubscriptionResult, and ApiRequest.client reports the
 * subscription check through onApiResponse. Attempt state such as username, password, serverUrl,
 * sourceMode and playlistType lives in shared fields. A second row tap overwrites values that a
 * chain still running from an earlier tap will read, so only one login attempt should run at a
 * time.
 */
public class MultiUserAdapter extends RecyclerView.Adapter<MultiUserAdapter.MyViewHolder> implements PlaylistCallback, ResponseCallback<String> {

    public static PopupWindow popupWindow;
    public SharedPreferences.Editor rememberMeEditor;
    public SharedPreferences allowedFormatPrefs;
    public SharedPreferences.Editor allowedFormatEditor;
    public SharedPreferences epgChannelUpdatePrefs;
    public SharedPreferences automationChannelsPrefs;
    public SharedPreferences automationEpgPrefs;
    public SharedPreferences timeFormatPrefs;
    public SharedPreferences.Editor timeFormatEditor;
    public SharedPreferences.Editor epgChannelUpdateEditor;
    public SharedPreferences.Editor automationChannelsEditor;
    public SharedPreferences.Editor automationEpgEditor;
    public SharedPreferences autoStartPrefs;
    public SharedPreferences.Editor autoStartEditor;
    public InputStream playlistStream;
    /**
     * Holds 'file' or 'url' for M3U rows and is set on row click. reloadPlaylist and onApiResponse
     * use it to choose what ParsePlaylistTask reads: the profile's own file path, or the
     * downloaded data_temp.txt.
     */
    public String sourceMode;
    public String serverCheckHash;
    public String osVersion;
    public String appVersion;
    /**
     * Set by generateRandomId and mirrored as text in AppConfig.randomId, which is what requests
     * and checksums actually use.
     */
    public int randomNumber;
    public String checksum;
    public String playlistType;
    public String playlistContent;
    public String profileName;
    public String username;
    /**
     * Elapsed-realtime stamp of the last request sendApiRequest really sent; it starts at 0, and
     * calls made within 3000 ms of it are dropped.
     */
    public long lastRequestTime;
    public String password;
    public String serverUrl;
    /**
     * Editor on loginPrefsserverurl, created only inside a profile row's click handler.
     * tryServerUrls, tryServersFromString, onLoginResult and onAuthResponse all write through it,
     * so each of them assumes a row has been tapped first.
     */
    public SharedPreferences.Editor loginEditor;
    public SharedPreferences serverUrlPrefs;
    public SharedPreferences rememberMePrefs;
    public boolean firstLoad = true;
    public boolean isEnabled = true;
    public int avatarPosition = 0;
    public String language = "";
    public final PlaylistParser playlistParser = new PlaylistParser();
    public String localPlaylistPath = "";
    public String pendingValue = "";
    public String cachedName = "";
    public String subscriptionId = "";
    public String expiryDate = "";
    /**
     * Wall-clock milliseconds of the last subscription response with status 'true'; it stays -1
     * until such a response arrives.
     */
    public long checkTimestamp = -1L;
    public boolean isLoading = false;
    public String deviceType = "false";
    /**
     * Candidate server bases split from a comma-separated list, so 'a,b,c' gives three entries.
     * The retry methods remove the head entry on each attempt, so the list shrinks to empty as
     * hosts fail.
     */
    public ArrayList<String> serverUrls = new ArrayList<>();
    /**
     * Receives the base-URL lookup started by queryAppSyncUrl. Every outcome except a null data
     * payload ends in sendApiRequest. A failed query, a blank URL or an exception while reading
     * the response each reset AppSettings.baseUrl to AppSettings.DEFAULT_BASE_URL first.
     */
    public GraphQLCall.Callback<GetSmartersUrlQuery.Data> smartersUrlCallback = new GraphQLCall.Callback<GetSmartersUrlQuery.Data>() {
        @Override
        public void onFailure(ApolloException e) {
            Log.e("ERROR", e.toString());
            AppSettings.baseUrl = AppSettings.DEFAULT_BASE_URL;
            sendApiRequest();
        }

        @Override
        public void onResponse(Response<GetSmartersUrlQuery.Data> response) {
            try {
                if (response.data() != null && !response.data().equals("")) {
                    Log.i("Results", response.data().getSmartersUrl().baseUrl());
                    if (response.data().getSmartersUrl().baseUrl() != null && !response.data().getSmartersUrl().baseUrl().isEmpty()) {
                        AppSettings.baseUrl = response.data().getSmartersUrl().baseUrl();
                    } else {
                        AppSettings.baseUrl = AppSettings.DEFAULT_BASE_URL;
                    }
                    sendApiRequest();
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppSettings.baseUrl = AppSettings.DEFAULT_BASE_URL;
                sendApiRequest();
            }
        }
    };
    public final MultiUserDBModel currentModel;
    public List<MultiUserDBModel> models;
    public MultiUserActivity activity;
    public Context context;
    public final LinearLayout rootLayout;
    public LoginPresenter loginPresenter;
    public LiveStreamDBHandler liveStreamDb;
    public DeviceProfile deviceProfile;
    /**
     * One handler is shared by every FocusScaleListener. Clearing its queue on any focus change
     * also drops a colour change still pending from the row that has just lost focus.
     */
    public Handler handler;
    public Animation fadeOutAnimation;
    public SharedPreferences loginPrefs;
    public SharedPreferences sharedPreference;
    public SharedPreferences.Editor sharedPreferenceEditor;
    public DatabaseHandler databaseHandler;
    public MultiUserDBHandler multiUserDb;
    public ProgressDialog progressDialog;
    public AWSAppSyncClient appSyncClient;

    /**
     * Builds database, profile and presenter helpers bound to the given context, and a spinner
     * dialog the user cannot dismiss, so every exit of a login chain needs hideProgress. The
     * version, OS and random-id fields go into the subscription hash in sendApiRequest, and they
     * are filled only when AppSettings.skipVerification is false.
     */
    public MultiUserAdapter(MultiUserActivity activity, List<MultiUserDBModel> models, Context context, String deviceType, MultiUserDBModel model, LinearLayout rootLayout) {
        this.currentModel = model;
        this.models = models;
        this.activity = activity;
        this.context = context;
        this.deviceType = deviceType;
        this.rootLayout = rootLayout;
        loginPresenter = new LoginPresenter(this, context);
        liveStreamDb = new LiveStreamDBHandler(context);
        deviceProfile = new DeviceProfile(context);
        handler = new Handler();
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        loginPrefs = activity.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        sharedPreference = activity.getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        sharedPreferenceEditor = sharedPreference.edit();
        if (!AppSettings.skipVerification) {
            loadAppVersion();
            loadOsVersion();
            getDeviceName();
            generateRandomId();
        }
        databaseHandler = new DatabaseHandler(context);
        multiUserDb = new MultiUserDBHandler(context);
        // Falls back to 'English' when no language was ever chosen; the value is kept in the
        // language field.
        SharedPreferences localeValue = context.getSharedPreferences("selected_language", Context.MODE_PRIVATE);
        language = localeValue.getString("selected_language", "English");
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The AppSync client takes its endpoint and auth settings from the app's bundled AWS
        // configuration, read through the application context; queryAppSyncUrl sends its query
        // through it.
        appSyncClient = AWSAppSyncClient.builder()
                .context(context.getApplicationContext())
                .awsConfiguration(new AWSConfiguration(context.getApplicationContext()))
                .build();
    }

    /**
     * Parses both dates with the given format and returns the whole days from start to end.
     * TimeUnit.convert truncates, so a 47-hour gap gives 1, and an end before the start gives a
     * negative count. A null or unparsable date returns 0, which does not trigger an auto-update
     * while getAutoUpdateDays is above 0.
     */
    public static long daysBetween(SimpleDateFormat format, String startDate, String endDate) {
        try {
            return TimeUnit.DAYS.convert(format.parse(endDate).getTime() - format.parse(startDate).getTime(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Retry entry from PlaylistCallback. It hides the spinner and repeats the last step for the
     * current login type: M3U logins reparse the source that sourceMode selects, and other logins
     * re-validate the stored username and password. Any exception is swallowed.
     */
    @Override
    public void reloadPlaylist(int tries) {
        if (context != null) {
            try {
                hideProgress();
                if (SharepreferenceDBHandler.getLoginType(context).equals("m3u")) {
                    if (sourceMode != null && sourceMode.equals("file")) {
                        new ParsePlaylistTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverUrl);
                    } else if (sourceMode != null && sourceMode.equals("url")) {
                        // DownloadPlaylistTask saved URL playlists into this file in app storage,
                        // so a reload parses that local copy and does not fetch again.
                        String pathDir = context.getFilesDir() + "/data_temp.txt";
                        new ParsePlaylistTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pathDir);
                    }
                } else {
                    loginPresenter.validateLogin(username, password);
                }

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onServerListResult(ArrayList<String> urlList, String apiCall) {
    }

    /**
     * Completes an M3U login after parsing succeeded. It stores the playlist location with fixed
     * credentials, fills empty format settings, turns on remember-me, then routes by the import
     * status of the 'all' record.
     */
    public final void loginWithM3u() {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit();
            SharedPreferences.Editor multiUserEditor = context.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE).edit();
            // Playlist profiles have no account, so both preference files record the literal
            // 'playlist' as username and password; sendApiRequest also hashes and sends 'playlist'
            // as the user for M3U logins.
            multiUserEditor.putString("name", profileName);
            multiUserEditor.putString("username", "playlist");
            multiUserEditor.putString("password", "playlist");
            multiUserEditor.putString(AppSettings.SERVER_URL_KEY, serverUrl);
            editor.putString("username", "playlist");
            editor.putString("password", "playlist");
            editor.putString("serverPort", "");
            editor.putString("serverUrl", serverUrl);
            editor.putString("serverM3UUrl", serverUrl);
            editor.putString(AppSettings.SERVER_URL_KEY, serverUrl);
            editor.apply();
            multiUserEditor.apply();
            allowedFormatPrefs = context.getSharedPreferences("allowedFormat", Context.MODE_PRIVATE);
            allowedFormatEditor = allowedFormatPrefs.edit();
            timeFormatPrefs = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
            timeFormatEditor = timeFormatPrefs.edit();
            String allowedFormat = allowedFormatPrefs.getString("allowedFormat", "");
            if (allowedFormat != null && allowedFormat.equals("")) {
                allowedFormatEditor.putString("allowedFormat", "ts");
                allowedFormatEditor.apply();
            }
            // A missing timeFormat key already reads as the default, so this write only repairs a
            // value that was saved as an empty string. allowedFormat above differs: a missing key
            // reads as '' and becomes 'ts'.
            String timeFormat = timeFormatPrefs.getString("timeFormat", AppSettings.DEFAULT_TIME_FORMAT);
            if (timeFormat != null && timeFormat.equals("")) {
                timeFormatEditor.putString("timeFormat", AppSettings.DEFAULT_TIME_FORMAT);
                timeFormatEditor.apply();
            }
            rememberMePrefs = context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE);
            rememberMeEditor = rememberMePrefs.edit();
            rememberMeEditor.putBoolean("savelogin", true);
            rememberMeEditor.apply();
            hideProgress();
            try {
                Toast.makeText(context, context.getResources().getString(R.string.logged_in), Toast.LENGTH_SHORT).show();
            } catch (WindowManager.BadTokenException e) {
            }
            // Status codes of the import record: '0' or '2' open the import screen, and
            // ParsePlaylistTask writes '2' after a failed parse. '1' means imported on the stored
            // date, and '3' also imports. A null record skips navigation entirely. After any
            // navigation the host activity is finished, removing the picker from the back stack.
            ImportStatusModel importStatusModel = liveStreamDb.getImportStatus("all");
            if (importStatusModel != null) {
                if (importStatusModel.getStatus() != null && importStatusModel.getStatus().equals("0") ||
                        importStatusModel.getStatus() != null && importStatusModel.getStatus().equals("2")) {
                    if (context == null) {
                        return;
                    }
                    Intent intent = new Intent(context, ImportM3uActivity.class);
                    context.startActivity(intent);
                } else if (importStatusModel.getStatus() != null && importStatusModel.getStatus().equals("1")) {
                    // Example: automation is on, getAutoUpdateDays is 3 and the last import was 4
                    // days ago, so days is 4 and 4 >= 3 re-imports the channels. At 2 days the
                    // profile name is recorded and the dashboard opens instead.
                    long days = daysBetween(new SimpleDateFormat("dd/MM/yyyy", Locale.US), importStatusModel.getDate(), AppUtils.getCurrentDate());
                    if (isAutomationChannelsEnabled() && days >= deviceProfile.getAutoUpdateDays()) {
                        Intent intent = new Intent(context, ImportM3uActivity.class);
                        context.startActivity(intent);
                    } else {
                        multiUserEditor.putString("name", profileName);
                        multiUserEditor.apply();
                        AppSettings.currentProfileName = profileName;
                        Intent intent = new Intent(context, NewDashboardActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    // A null status, or any status outside '0' to '3', returns before finish,
                    // leaving the picker open with the spinner already hidden.
                    if (importStatusModel.getStatus() == null || !importStatusModel.getStatus().equals("3")) {
                        return;
                    }
                    Intent intent = new Intent(context, ImportM3uActivity.class);
                    context.startActivity(intent);
                }
                ((Activity) context).finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The add-playlist row always uses the standard item layout, while profile rows switch to the
     * _p variant when verification is skipped. MyViewHolder binds both layouts with ButterKnife,
     * so each layout must define every id it binds.
     */
    @Override
    @SuppressLint("RtlHardcoded")
    @NonNull
    public MultiUserAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == 2) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_multiuser_list_item, parent, false);
        } else {
            if (AppSettings.skipVerification) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_multiuser_list_item_p, parent, false);
            } else {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_multiuser_list_item, parent, false);
            }
        }
        return new MyViewHolder(itemView);
    }

    /**
     * Binds one row. A profile row gets its icon, its title, click and long-click handlers that
     * capture its stored values in final locals, and a focus animation on TV. The add row gets its
     * icon, its label and a click that opens a login screen. The handlers capture the position i
     * directly and do not read the holder's adapter position.
     */
    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(@NonNull MultiUserAdapter.MyViewHolder myViewHolder, int i) {
        int viewType = getItemViewType(i);
        // Icons cycle through ten drawables: position 0 uses box_1, position 9 uses box_10, and
        // position 13 wraps to box_4.
        int actualImagePosition = (i % 10) + 1;

        if (viewType == 1) {
            SharedPreferences multiUserPrefs = context.getSharedPreferences("loginprefsmultiuser", 0);
            String multiUserNameValue = multiUserPrefs.getString("name", "");
            String multiUserUsernameValue = multiUserPrefs.getString("username", "");
            String multiUserPasswordValue = multiUserPrefs.getString("password", "");
            String multiUserUrlValue = multiUserPrefs.getString(AppSettings.SERVER_URL_KEY, "");

            if (models != null && models.size() > 0) {
                MultiUserDBModel currentModel = models.get(i);
                int resourceId = 0;
                try {
                    String str = "@drawable/box_" + actualImagePosition;
                    // getIdentifier accepts the '@drawable/name' form with a null type. An unknown
                    // name yields 0, ContextCompat.getDrawable then throws, and the catch falls
                    // back to box_1. In that case resourceId stays 0 and is still passed to the
                    // focus listener for colour extraction.
                    resourceId = context.getResources().getIdentifier(str, null, context.getPackageName());
                    Drawable drawable = ContextCompat.getDrawable(context, resourceId);
                    myViewHolder.iv_playlist_icon.setImageDrawable(drawable);
                } catch (Exception e) {
                    myViewHolder.iv_playlist_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.box_1));
                }

                myViewHolder.tvMovieCategoryName.setSelected(true);
                serverUrlPrefs = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);
                rememberMePrefs = context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE);
                rememberMeEditor = rememberMePrefs.edit();

                String itemName, itemUsername, itemPassword, itemUrl, itemAltServerUrl, itemUserType, itemSourceType;
                itemName = currentModel.getName();
                itemUsername = currentModel.getUsername();
                itemPassword = currentModel.getPassword();
                itemUrl = currentModel.getServerUrl();
                itemAltServerUrl = currentModel.getAltServerUrl();
                itemUserType = currentModel.getUserType();
                itemSourceType = currentModel.getSourceType();

                // Works out the row's kind: a 'file' or 'url' source means M3U, a user type of
                // 'onestream_api' means that API, and anything else means the standard API. The
                // result goes into a shared field that every bind overwrites, which is why the
                // click handler and showPlaylistMenu work it out again.
                if (itemSourceType != null && itemSourceType.equals("file") || itemSourceType != null && itemSourceType.equals("url")) {
                    playlistType = "m3u";
                } else if (!itemUserType.equals("onestream_api")) {
                    playlistType = "api";
                } else {
                    playlistType = "onestream_api";
                }

                if (itemAltServerUrl == null) {
                    itemAltServerUrl = "";
                }
                // Looks up the stored profile id using every identifying value, after a null
                // alternate URL has been turned into ''. The click handler saves this id as the
                // current user id.
                int dbId = multiUserDb.getProfileId(itemName, itemUsername, itemPassword, itemUrl, playlistType, itemAltServerUrl, "");
                if (itemName != null) {
                    myViewHolder.tvMovieCategoryName.setText(itemName);
                }

                if (playlistType.equals("m3u")) {

                    if (itemName != null && itemUsername != null && itemPassword != null && itemUrl != null) {
                        if (itemName.equals(multiUserNameValue) && itemUrl.contains(multiUserUrlValue)) {
                            if (itemUsername.equals(multiUserUsernameValue)) {
                                itemPassword.equals(multiUserPasswordValue);
                            }
                        }
                    }
                    // For file sources the URL column holds a filesystem path, and the click
                    // handler checks that path with File.exists before parsing.
                    if (models.get(i).getSourceType().equals("file")) {
                        if (itemUrl != null) {
                            localPlaylistPath = itemUrl;
                        }
                    }

                } else {
                    if ((itemName == null || itemUsername == null || itemPassword == null || itemUrl == null
                            || !itemName.equals(multiUserNameValue) || !itemUrl.contains(multiUserUrlValue)
                            || !itemUsername.equals(multiUserUsernameValue) || !itemPassword.equals(multiUserPasswordValue))
                            && itemName != null && itemUsername != null && itemPassword != null
                            && itemName.equals(multiUserNameValue) && itemAltServerUrl.contains(multiUserUrlValue)
                            && itemUsername.equals(multiUserUsernameValue)) {
                        itemPassword.equals(multiUserPasswordValue);
                    }
                    AppSettings.skipVerification.booleanValue();
                    // A profile whose user type matches AppSettings.RESET_USER_TYPE, compared
                    // ignoring case, resets the stored settings each time its row is bound.
                    if (models.get(i).getUserType().equalsIgnoreCase(AppSettings.RESET_USER_TYPE)) {
                        SharepreferenceDBHandler.resetSettings(context);
                    }
                }
                // A long press copies the row's values into the shared fields before the menu
                // opens, so those fields match the row the menu belongs to.
                myViewHolder.rlOuter.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        profileName = itemName;
                        username = itemUsername;
                        password = itemPassword;
                        serverUrl = itemUrl;
                        showPlaylistMenu(myViewHolder, i, itemName, dbId, v, itemUsername, itemPassword, itemUrl);
                        return true;
                    }
                });

                myViewHolder.rlOuter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Order matters here. The row's credentials and URL go into remember-me,
                        // the shared fields and loginPrefsserverurl before any asynchronous step
                        // starts, because every later step reads them back from those places.
                        loginEditor = serverUrlPrefs.edit();
                        showProgress();
                        rememberMeEditor.putString("username", itemUsername);
                        rememberMeEditor.putString("password", itemPassword);
                        rememberMeEditor.putString(AppSettings.SERVER_URL_KEY, itemUrl);
                        rememberMeEditor.putString("activationCode", "");
                        rememberMeEditor.putString("loginWith", "loginWithDetails");
                        rememberMeEditor.apply();
                        profileName = itemName;
                        username = itemUsername;
                        password = itemPassword;
                        serverUrl = itemUrl;
                        // fetchUserInfo later saves this position as avatar_post.
                        avatarPosition = i;
                        loginEditor.putString(AppSettings.SERVER_URL_KEY, itemUrl);
                        loginEditor.apply();
                        String sourceType = currentModel.getSourceType();
                        if (sourceType != null && sourceType.equals("file") || sourceType != null && sourceType.equals("url")) {
                            playlistType = "m3u";
                        } else if (itemUserType.equals("onestream_api")) {
                            playlistType = "onestream_api";
                        } else {
                            playlistType = "api";
                        }

                        // M3U rows take this branch only while AppSettings.m3uPlaylistsEnabled is
                        // true; otherwise they fall through to the API branches below and are
                        // treated by their user type.
                        if (AppSettings.m3uPlaylistsEnabled && playlistType.equals("m3u")) {
                            SharepreferenceDBHandler.setLoginType("m3u", context);
                            SharepreferenceDBHandler.setUserId(dbId, context);
                            // A file playlist is checked on disk first. With verification skipped
                            // the file is parsed at once; otherwise ConnectionCheckTask starts the
                            // subscription check, and that check parses the file on success. A URL
                            // playlist goes through InternetCheckTask, ServerPingTask and
                            // DownloadPlaylistTask before it is parsed.
                            if (currentModel.getSourceType().equals("file")) {
                                sourceMode = "file";
                                File file = new File(serverUrl);
                                if (file.exists()) {
                                    if (AppSettings.skipVerification) {
                                        new ParsePlaylistTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverUrl);
                                    } else {
                                        new ConnectionCheckTask().execute();
                                    }
                                } else {
                                    hideProgress();
                                    Toast.makeText(context, context.getResources().getString(R.string.m3u_file_not_found), Toast.LENGTH_SHORT).show();
                                }
                            } else if (currentModel.getSourceType().equals("url")) {
                                sourceMode = "url";
                                new InternetCheckTask().execute();
                            }
                        } else {
                            // When AppSettings.directLogin is off, onestream_api rows either
                            // authenticate at once when verification is skipped, or first pass the
                            // subscription check, whose response supplies the server list through
                            // loadOneStreamUrls. When directLogin is on, only the spinner is
                            // hidden.
                            if (itemUserType.equals("onestream_api")) {
                                SharepreferenceDBHandler.setLoginType("onestream_api", context);
                                try {
                                    if (!AppSettings.directLogin) {
                                        if (AppSettings.skipVerification) {
                                            authenticate(serverUrls);
                                        } else {
                                            new ConnectionCheckTask().execute();
                                        }
                                    } else {
                                        hideProgress();
                                    }
                                    SharepreferenceDBHandler.setUserId(dbId, context);
                                } catch (Exception e) {
                                }
                            } else {
                                SharepreferenceDBHandler.setLoginType("api", context);
                                try {
                                    // Standard API rows call LoginPresenter directly when
                                    // directLogin is set or verification is skipped. Otherwise the
                                    // subscription check runs first, and onApiResponse then either
                                    // validates against the current server or walks the allowed
                                    // list.
                                    if (AppSettings.directLogin) {
                                        loginPresenter.validateLogin(itemUsername, itemPassword);
                                    } else if (!AppSettings.skipVerification) {
                                        new ConnectionCheckTask().execute();
                                    } else {
                                        loginPresenter.validateLogin(itemUsername, itemPassword);
                                    }
                                    SharepreferenceDBHandler.setUserId(dbId, context);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                });

                // On TV devices rows animate on focus. The first row takes focus only once per
                // adapter, guarded by firstLoad, so later binds of position 0 do not pull focus
                // back to it.
                if (deviceProfile.getDeviceType().equals(AppSettings.TV_DEVICE_TYPE)) {
                    myViewHolder.rlOuter.setOnFocusChangeListener(new FocusScaleListener(myViewHolder.rlOuter, myViewHolder.gif_image, resourceId, myViewHolder.shadow_layout, myViewHolder.rl_shadow, viewType));
                    if (i == 0 && firstLoad) {
                        myViewHolder.rlOuter.requestFocus();
                        firstLoad = false;
                    }
                }
            }
        } else if (viewType == 2) {
            // The destination depends on which login types are enabled. RoutingActivity opens when
            // oneStreamLoginEnabled is set together with m3uEnabled and m3uLoginEnabled, or
            // together with xtreamLoginEnabled, or when xtreamLoginEnabled and m3uLoginEnabled are
            // both set. Otherwise the screen for the single enabled type opens, and with none
            // enabled the tap does nothing.
            myViewHolder.rlOuter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i;

                    if (AppSettings.oneStreamLoginEnabled && AppSettings.m3uEnabled && AppSettings.m3uLoginEnabled) {
                        i = new Intent(context, RoutingActivity.class);
                    } else if (AppSettings.oneStreamLoginEnabled && AppSettings.xtreamLoginEnabled) {
                        i = new Intent(context, RoutingActivity.class);
                    } else if (AppSettings.xtreamLoginEnabled && AppSettings.m3uLoginEnabled) {
                        i = new Intent(context, RoutingActivity.class);
                    } else {
                        if (AppSettings.oneStreamLoginEnabled) {
                            i = new Intent(context, LoginActivityOneStream.class);
                        } else if (AppSettings.xtreamLoginEnabled) {
                            i = new Intent(context, LoginActivity.class);
                        } else if (AppSettings.m3uLoginEnabled) {
                            i = new Intent(context, LoginM3uActivity.class);
                        } else {
                            return;
                        }
                    }
                    context.startActivity(i);
                }
            });
            myViewHolder.iv_playlist_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.box_add_playlist));
            if (deviceProfile.getDeviceType().equals(AppSettings.TV_DEVICE_TYPE)) {
                myViewHolder.rlOuter.setOnFocusChangeListener(new FocusScaleListener(myViewHolder.rlOuter, myViewHolder.gif_image, 0, myViewHolder.shadow_layout, myViewHolder.rl_shadow, viewType));
            } else {
                myViewHolder.rlOuter.setFocusable(false);
            }
            myViewHolder.tvMovieCategoryName.setText(context.getResources().getString(R.string.add_user));
        }
    }


    public final void tryServerUrls(ArrayList<String> result) {
        if (result != null && result.size() >= 1) {
            try {
                serverUrl = result.get(0).trim();
                if (!serverUrl.startsWith("http://") && !serverUrl.startsWith("https://")) {
                    serverUrl = "http://" + serverUrl;
                }
                if (!serverUrl.endsWith("/")) {
                    serverUrl = serverUrl + "/";
                }
                loginEditor.putString(AppSettings.SERVER_URL_KEY, serverUrl);
                loginEditor.apply();
                result.remove(0);
                // fetchServerUrl reads back the value just saved. apply updates the in-memory
                // preferences immediately, so that read sees the new URL before the disk write
                // finishes.
                fetchServerUrl(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (result != null && result.size() == 0) {
            hideProgress();
            Toast.makeText(context, context.getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
        }
    }

    public final void fetchServerUrl(ArrayList<String> result) {
        SharepreferenceDBHandler.setLoginType("onestream_api", context);
        serverUrlPrefs = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);
        serverUrl = serverUrlPrefs.getString(AppSettings.SERVER_URL_KEY, "");
        serverUrl = serverUrl.toLowerCase();
        Log.e("URl from Back", ">>>>>>>>" + serverUrl);
        if (!serverUrl.startsWith("http://") && !serverUrl.startsWith("https://")) {
            serverUrl = "http://" + serverUrl;
        }
        if (!serverUrl.endsWith("/")) {
            serverUrl = serverUrl + "/";
        }
        authenticate(result);
    }

    /**
     * Focus effect for a TV row. The row shrinks to 77% while its shadow frame grows to 133%, each
     * in a 200 ms animation, and an animated GIF plays. A further 200 ms later the shadow and the
     * root layout background take the dominant colour of the row's icon. Losing focus restores the
     * scale, the elevation and the shadow colour.
     */
    public class FocusScaleListener implements View.OnFocusChangeListener {
        public final View targetView;
        public final GifImageView gifImageView;
        public final int drawableResId;
        public final ShadowLayout shadowLayout;
        public final FrameLayout rl_shadow;
        public final int pos;

        public FocusScaleListener(View v, GifImageView gifImageView, int drawableResId, ShadowLayout shadowLayout, FrameLayout rl_shadow, int pos) {
            targetView = v;
            this.gifImageView = gifImageView;
            this.drawableResId = drawableResId;
            this.shadowLayout = shadowLayout;
            this.rl_shadow = rl_shadow;
            this.pos = pos;
        }


        /**
         * Animates from the view's current scale to the target over 200 ms, and the Y and
         * shadow-frame variants work the same way. Each animation starts from the current value,
         * so a blur that arrives during a focus animation continues from the point it reached
         * without a jump.
         */
        public final void scaleViewX(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "scaleX", scale);
            animator.setDuration(200);
            animator.start();
        }

        public final void scaleViewX1(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(rl_shadow, "scaleX", scale);
            animator.setDuration(200);
            animator.start();
        }


        public final void scaleViewY(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "scaleY", scale);
            animator.setDuration(200);
            animator.start();
        }

        public final void scaleViewY1(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(rl_shadow, "scaleY", scale);
            animator.setDuration(200);
            animator.start();
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Remove any pending callbacks
            handler.removeCallbacksAndMessages(null);
            if (hasFocus) {
                scaleViewX(0.77f);
                scaleViewY(0.77f);
                scaleViewX1(1.33f);
                scaleViewY1(1.33f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Elevation exists only from Lollipop on, so older devices get the scale
                    // change alone.
                    rl_shadow.setElevation(5.0f);
                }
                try {
                    GifDrawable gifFromAssets = new GifDrawable(context.getAssets(), "gif_testing.gif");
                    gifImageView.setImageDrawable(gifFromAssets);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Palette.generate runs asynchronously and calls back on the main thread. The
                // runnable it posts waits another 200 ms, the same length as the scale animation.
                // getDominantColor(1) returns 1, an ARGB value with alpha 0, when no swatch is
                // found, so the shadow and background then fade to transparent.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId);
                try {
                    Palette.from(bitmap).generate(palette -> {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                shadowLayout.setShadow_color(palette.getDominantColor(1));
                                Drawable currentDrawable = rootLayout.getBackground();
                                // A background that is not a plain colour, or no background at
                                // all, starts the fade from 0, which is transparent.
                                int oldColor = 0;
                                if (currentDrawable instanceof ColorDrawable) {
                                    oldColor = ((ColorDrawable) currentDrawable).getColor();
                                }
                                int newColor = palette.getDominantColor(1);
                                // ArgbEvaluator interpolates each colour channel, so the
                                // background passes through intermediate colours and does not
                                // jump. The 'backgroundColor' property is driven through
                                // setBackgroundColor on the root layout.
                                ObjectAnimator animator = ObjectAnimator.ofObject(
                                        rootLayout,
                                        "backgroundColor",
                                        new ArgbEvaluator(),
                                        oldColor,
                                        newColor
                                );
                                animator.setDuration(200);
                                animator.start();
                            }
                        }, 200);
                    });
                } catch (Exception e) {
                    Log.e("honey", "onGenerated error: " + e.getMessage());
                }
            } else {
                // Losing focus removes the GIF and the shadow colour, then returns both the row
                // and the shadow frame to scale 1.
                try {
                    GifDrawable gifFromAssets = new GifDrawable(context.getAssets(), "gif_testing.gif");
                    gifImageView.setImageDrawable(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shadowLayout.setShadow_color(0);
                scaleViewX(1.0f);
                scaleViewY(1.0f);
                scaleViewX1(1.0f);
                scaleViewY1(1.0f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rl_shadow.setElevation(0.0f);
                }
            }
        }
    }

    /**
     * Counts every model, so an add-playlist entry in the list takes a position like any profile;
     * getItemViewType picks it out by its item type.
     */
    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Opens the per-profile menu, anchored on the row's testing view. The row's kind is written to
     * playlistType first, so the shared field holds this row's value and not that of the last row
     * bound.
     */
    @SuppressLint("RestrictedApi")
    public final void showPlaylistMenu(MyViewHolder myViewHolder, int i, String itemName, int dbId, View view, String itemUsername, String itemPassword, String itemUrl) {
        MultiUserDBModel currentModel = models.get(i);
        String playlistType = currentModel.getSourceType();
        String itemUserType = currentModel.getUserType();
        if (playlistType != null && playlistType.equals("file") || playlistType != null && playlistType.equals("url")) {
            this.playlistType = "m3u";
        } else {
            if (itemUserType.equals("onestream_api")) {
                this.playlistType = "onestream_api";
            } else {
                this.playlistType = "api";
            }
        }
        PopupMenu popup = new PopupMenu(context, myViewHolder.testing);
        try {
            // PopupMenu hides item icons by default, so reflection reaches the helper kept in its
            // private field 'd' and calls setForceShowIcon(true). If that field or method is not
            // found, the exception is ignored and the menu shows without icons.
            Field field = PopupMenu.class.getDeclaredField("d");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popup);
            Class<?>[] paramType = new Class[]{boolean.class};
            Method method = menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", paramType);
            method.invoke(menuPopupHelper, true);
        } catch (Exception e) {
        }

        popup.getMenuInflater().inflate(R.menu.menu_card_multiuser, popup.getMenu());
        popup.setOnMenuItemClickListener(new PlaylistMenuListener(this, itemName, itemUsername, itemPassword, itemUrl, dbId, i, myViewHolder));

        popup.show();
    }

    /**
     * Returns 2 for an entry whose item type is 'add_playlist' and 1 otherwise. A failed lookup,
     * such as an out-of-range position, also counts as a profile row.
     */
    @Override
    public int getItemViewType(int pos) {
        try {
            MultiUserDBModel currentModel = models.get(pos);
            if (currentModel.getItemType() != null && currentModel.getItemType().equals("add_playlist")) {
                return 2;
            }
        } catch (Exception e) {
        }
        return 1;
    }

    /**
     * The dialog was created in the constructor and is reused, so showing it again after a hide
     * needs no new setup.
     */
    @Override
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // dismiss can throw when the dialog's window is no longer attached, for example after the
        // activity has gone. The exception is swallowed so that every callback path can call this
        // without checking.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both error callbacks hide the spinner before raising the alert, so no uncancellable spinner
     * stays on screen with the message.
     */
    @Override
    public void showError(String message) {
        hideProgress();
        AppUtils.showAlert(context, message);
    }

    @Override
    public void onLoginError(String error) {
        hideProgress();
        AppUtils.showAlert(context, error);
    }

    /**
     * Downloads the playlist from the given URL and writes a reduced copy to data_temp.txt in app
     * storage. onPostExecute then parses that file directly, or with verification on starts the
     * subscription check, and a successful check parses the same file.
     */
    @SuppressLint("StaticFieldLeak")
    public class DownloadPlaylistTask extends AsyncTask<String, String, Boolean> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(String... f_url) {
            try {
                URL url = new URL(f_url[0]);
                // The permission request and the public documents folder are handled before the
                // copy, but the copy itself is written to internal app storage.
                checkStoragePermission();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    File folder = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOCUMENTS), "StreamBox Player");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                } else {
                    File folder = new File(Environment.getExternalStorageDirectory() + "/Documents", "StreamBox Player");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                }
                File file = new File(context.getFilesDir() + "/data_temp.txt");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The reader uses the platform default charset and reads the source line by line,
                // stopping at the first line that is kept.
                BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                String filePath = new File(context.getFilesDir() + "/data_temp.txt").toString();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(filePath)));
                StringBuilder filteredContent = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    String cleanedLine = "";

                    // Keep only the first line holding a stream url that is not a logo
                    if ((line.contains("http://") && !line.contains("tvg-logo")) ||
                            (line.contains("https://") && !line.contains("tvg-logo"))) {
                        cleanedLine = line;
                    }

                    // At most one line is written, with no trailing newline. A source without any
                    // matching line leaves the file empty, and the download still counts as a
                    // success.
                    if (!cleanedLine.equals("")) {
                        filteredContent.append(cleanedLine);
                        break;
                    }
                }

                writer.write(filteredContent.toString());
                writer.flush();
                writer.close();
                reader.close();
                return true;
            } catch (Exception e) {
                // Any failure, such as a malformed URL, an unreachable host or a write error,
                // returns false.
                Log.d("Google", "DownloadFileFromUrl " + e.getMessage());
                return false;
            }
        }

        @Override
        public void onProgressUpdate(String... progress) {

        }

        /**
         * On failure the user sees an alert and a fresh picker opens, or RoutingActivity when
         * multi-user is off, and the current activity is finished.
         */
        @Override
        public void onPostExecute(Boolean isDownloaded) {
            try {
                if (isDownloaded) {
                    if (AppSettings.skipVerification) {
                        String pathDir = context.getFilesDir() + "/data_temp.txt";
                        new ParsePlaylistTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pathDir);
                    } else {
                        sendApiRequest();
                    }
                } else {
                    AppUtils.showAlert(context, context.getResources().getString(R.string.file_url_not_valid));
                    Intent i;

                    if (AppSettings.multiUserEnabled) {
                        i = new Intent(context, MultiUserActivity.class);
                    } else {
                        i = new Intent(context, RoutingActivity.class);
                    }
                    context.startActivity(i);
                    activity.finish();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Parses a local playlist file with PlaylistParser on a pool thread. An empty result marks the
     * 'all' import as '2' and reports that login failed. Otherwise the text is checked against the
     * allowed servers unless verification is skipped, and loginWithM3u completes the login.
     */
    @SuppressLint("StaticFieldLeak")
    public class ParsePlaylistTask extends AsyncTask<String, Void, String> {

        public String tempName = "";
        public String tempPath = "";
        public int fileCount = -1;
        public String tempUrl = "";
        public String tempValue = "";
        public boolean isCancelled = false;

        @Override
        public String doInBackground(String... input) {
            // Any exception while opening or parsing, a missing file included, becomes '', so
            // onPostExecute takes the failure branch.
            try {
                playlistStream = new FileInputStream(new File(input[0]));
                return playlistParser.parse(playlistStream, context);
            } catch (Exception e) {
                return "";
            }
        }


        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!result.equals("")) {
                try {
                    playlistContent = result;
                    // With AppSettings.m3uEnabled off, the parsed text is stored in
                    // playlistContent but nothing more happens apart from hiding the spinner.
                    if (AppSettings.m3uEnabled) {
                        if (AppSettings.skipVerification) {
                            loginWithM3u();
                        } else {
                            // The allowed list is what onApiResponse saved with
                            // DeviceInfoHelper.saveAllowedUrls. A blank value leaves serverUrls as
                            // it was.
                            subscriptionId = DeviceInfoHelper.getAllowedUrls(context);
                            if (subscriptionId != null && !subscriptionId.equals("") && !subscriptionId.isEmpty()) {
                                serverUrls = new ArrayList<>(Arrays.asList(subscriptionId.split(",")));
                            }

                            // Accept the playlist only if it contains one of the allowed server urls
                            boolean isValidPlaylist = false;
                            // Matching is a plain substring test on the whole playlist text. With
                            // allowed entries 'host-a' and 'host-b', a playlist that mentions
                            // 'host-b' anywhere passes, and loginWithM3u runs once, at the first
                            // match.
                            if (serverUrls != null && serverUrls.size() >= 1) {
                                for (int index = 0; index < serverUrls.size(); index++) {
                                    if (playlistContent != null && playlistContent.contains(serverUrls.get(index))) {
                                        isValidPlaylist = true;
                                        loginWithM3u();
                                        break;
                                    }
                                }
                                if (!isValidPlaylist) {
                                    hideProgress();
                                    Toast toast = Toast.makeText(context, context.getResources().getString(R.string.invalid_server_url),
                                            Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            } else {
                                // An empty allowed list means no permitted servers are known, so
                                // the user is asked to check the portal.
                                hideProgress();
                                Toast toast = Toast.makeText(context, context.getResources().getString(R.string.please_check_portal),
                                        Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }

                    } else {
                        hideProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // '2' is one of the statuses that loginWithM3u later treats as needing a fresh
                // import.
                if (liveStreamDb != null) {
                    liveStreamDb.updateImportStatus("all", "2");
                }
                isLoading = false;
                hideProgress();
                Toast.makeText(context, context.getResources().getString(R.string.unable_to_login), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * Splits the comma-separated list, which the caller has already lowercased, into serverUrls
     * and starts trying them from the first. A null or empty value keeps the previous list, and an
     * empty list ends with the invalid-details toast.
     */
    public final void loadOneStreamUrls(String oneStream) {
        if (oneStream != null && !oneStream.isEmpty()) {
            serverUrls = new ArrayList<>(Arrays.asList(oneStream.split(",")));
        }
        tryServerUrls(serverUrls);
    }

    /**
     * Reads the installed versionName. sendApiRequest hashes it and also sends it as 'av'.
     */
    public void loadAppVersion() {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(activity.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void loadOsVersion() {
        // Android version followed by the name of the matching VERSION_CODES field
        osVersion = Build.VERSION.RELEASE + " " + Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName();
    }

    /**
     * Returns true without any check from API 33 on, and below API 23, where permissions are
     * granted at install. On API 23 to 32 it returns the current READ_EXTERNAL_STORAGE grant. When
     * that grant is missing it asks with request code 1 and returns false without waiting for the
     * answer.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return true;
            } else {
                if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    Log.v("TAG", "Permission is granted");
                    return true;
                } else {

                    Log.v("TAG", "Permission is revoked");
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    return false;
                }
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    /**
     * nextInt(8378600) yields 0 to 8378599, so the id falls between 10000 and 8388599. The text
     * form in AppConfig.randomId is sent as 'r' and goes into both checksums, which ties the
     * server's reply to this value.
     */
    public void generateRandomId() {
        SecureRandom random = new SecureRandom();
        randomNumber = random.nextInt(8378600) + 10000;
        AppConfig.randomId = String.valueOf(randomNumber);
    }

    /**
     * Returns the MD5 digest of the string's bytes, in the default charset, as 32 lowercase hex
     * characters. Each byte is masked to 0 to 255 and padded to two digits, so 0x0A becomes '0a'
     * and not 'a'. It returns '' only when MD5 is unavailable.
     */
    public static String md5(String s) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uppercases the first letter at the start and the first letter after any whitespace, and
     * keeps every other character as it is. A digit does not clear the flag, so '3dtv box' becomes
     * '3Dtv Box'. Null or empty input is returned unchanged.
     */
    public static String capitalizeWords(String s) {
        if (TextUtils.isEmpty(s)) return s;

        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    /**
     * When the model string already starts with the maker, only the model is returned,
     * capitalised. Otherwise the capitalised maker is put in front, so maker 'acme' and model 'tv9
     * pro' give 'Acme tv9 pro', because only the maker part is capitalised.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        }
        return capitalizeWords(manufacturer) + " " + model;
    }

    /**
     * Builds the subscription check and sends it with this adapter as the callback. 'sc' is the
     * MD5 of the API key, '*' and the device key, followed by the user, the random id, the app
     * version, the literal 'unknown', the device name and the OS version, all joined with dashes.
     * M3U logins hash and send 'playlist' as the user.
     */
    public void sendApiRequest() {
        if (SharepreferenceDBHandler.getLoginType(activity).equals("m3u")) {
            serverCheckHash = md5(DeviceInfoHelper.getApiKey(activity) + "*" + DeviceInfoHelper.getDeviceKey(activity) + "-" + "playlist" + "-" + AppConfig.randomId + "-" + appVersion + "-unknown-" + getDeviceName() + "-" + osVersion);
        } else {
            serverCheckHash = md5(DeviceInfoHelper.getApiKey(activity) + "*" + DeviceInfoHelper.getDeviceKey(activity) + "-" + username + "-" + AppConfig.randomId + "-" + appVersion + "-unknown-" + getDeviceName() + "-" + osVersion);
        }
        // ApiRequest.params is static and rebuilt on every call, so it always holds the most
        // recent parameters, even when the send below is skipped.
        ApiRequest.params = new ArrayList<>();
        ApiRequest.params.add(ApiRequest.createParam("m", "gu"));
        ApiRequest.params.add(ApiRequest.createParam("k", DeviceInfoHelper.getApiKey(activity)));
        ApiRequest.params.add(ApiRequest.createParam("sc", serverCheckHash));
        if (SharepreferenceDBHandler.getLoginType(context).equals("m3u")) {
            ApiRequest.params.add(ApiRequest.createParam("u", "playlist"));
        } else {
            ApiRequest.params.add(ApiRequest.createParam("u", username));
        }

        ApiRequest.params.add(ApiRequest.createParam("pw", "no_password"));
        ApiRequest.params.add(ApiRequest.createParam("r", AppConfig.randomId));
        ApiRequest.params.add(ApiRequest.createParam("av", appVersion));
        ApiRequest.params.add(ApiRequest.createParam("dt", "unknown"));
        ApiRequest.params.add(ApiRequest.createParam("d", getDeviceName()));
        ApiRequest.params.add(ApiRequest.createParam("do", osVersion));
        // Calls less than 3000 ms after the last send build the parameters but send nothing: a
        // call at 10000 ms after a send at 8500 ms is dropped. queryAppSyncUrl's callback can call
        // this twice in quick succession, and this guard stops the second call.
        if (SystemClock.elapsedRealtime() - lastRequestTime < 3000) {
            return;
        }
        lastRequestTime = SystemClock.elapsedRealtime();
        ApiRequest.client.send(this);
    }

    /**
     * Handles the subscription check. Only a successful call with limit 1 is processed, and the
     * body must carry status 'true' plus an 'sc' that matches the local checksum. M3U logins then
     * parse their playlist, onestream_api logins try the listed servers, and API logins either
     * validate against the current server when it is listed or walk the list.
     */
    @Override
    public void onApiResponse(String response, int limit, boolean status) {
        if (status) {
            if (limit == 1) {
                try {
                    AppConfig.response = new JSONObject(response);
                    if (AppConfig.response.getString("status").equalsIgnoreCase("true")) {
                        // 'su' is the comma-separated list of allowed servers, and it is also
                        // saved for ParsePlaylistTask; 'ndd' is kept in expiryDate.
                        subscriptionId = AppConfig.response.getString("su");
                        expiryDate = AppConfig.response.getString("ndd");
                        checkTimestamp = System.currentTimeMillis();
                        try {
                            DeviceInfoHelper.saveAllowedUrls(activity, AppConfig.response.optString("su"));
                            // The expected checksum links the server's list to this device and
                            // this run's random id: MD5 of su, '*', device key, '*', random id. It
                            // is compared with 'sc' ignoring case.
                            String checkData = AppConfig.response.optString("su") + "*" + DeviceInfoHelper.getDeviceKey(activity) + "*" + AppConfig.randomId;
                            checksum = md5(checkData);
                            Log.e("Check Data P3", checksum);
                            Log.e("Check Data P1", AppConfig.response.getString("sc"));
                            if (AppConfig.response.getString("sc").equalsIgnoreCase(checksum)) {
                                if (SharepreferenceDBHandler.getLoginType(context).equals("m3u")) {
                                    if (sourceMode != null && sourceMode.equals("file")) {
                                        new ParsePlaylistTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverUrl);
                                    } else if (sourceMode != null && sourceMode.equals("url")) {
                                        String pathDir = context.getFilesDir() + "/data_temp.txt";
                                        new ParsePlaylistTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pathDir);
                                    }
                                } else if (SharepreferenceDBHandler.getLoginType(context).equals("onestream_api")) {
                                    // The allowed list is lowercased before its entries are tried
                                    // as onestream_api server bases.
                                    loadOneStreamUrls(subscriptionId.toLowerCase());
                                } else {
                                    ArrayList<String> allowedUrls = null;
                                    boolean isValidServer = false;
                                    // Example: 'su' of 'Host-A,host-b' becomes ['host-a',
                                    // 'host-b']. A serverUrl containing 'host-b' validates at
                                    // once, while a serverUrl matching neither entry switches to
                                    // trying host-a and then host-b as login servers.
                                    if (subscriptionId != null && !subscriptionId.equals("") && !subscriptionId.isEmpty()) {
                                        subscriptionId = subscriptionId.toLowerCase();
                                        allowedUrls = new ArrayList<>(Arrays.asList(subscriptionId.split(",")));
                                    }
                                    if (allowedUrls != null && allowedUrls.size() > 0) {
                                        for (int index = 0; index < allowedUrls.size(); index++) {
                                            if (serverUrl.contains(allowedUrls.get(index))) {
                                                isValidServer = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (isValidServer) {
                                        loginPresenter.validateLogin(username, password);
                                    } else {
                                        tryServersFromString(subscriptionId.toLowerCase());
                                    }
                                }
                            } else {
                                hideProgress();
                                Toast.makeText(activity, context.getResources().getString(R.string.could_not_connect),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.e("Check Exception", e.getMessage().toString());
                            e.printStackTrace();
                        }
                    } else {
                        // Any status other than 'true' is reported to the user as a suspended
                        // subscription.
                        hideProgress();
                        Toast.makeText(context, context.getResources().getString(R.string.status_suspend),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        } else {
            // A failed request gets the same could-not-connect message as a checksum mismatch.
            hideProgress();
            Toast.makeText(context, context.getResources().getString(R.string.could_not_connect),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shown when a connectivity probe fails. Both buttons only dismiss it, so retrying means
     * starting the login again. Its layout follows the device type, and focusing a button
     * highlights the yes or no container chosen by that button's tag.
     */
    public class NoInternetDialog extends Dialog implements
            android.view.View.OnClickListener {

        public TextView btnTryAgain, btnClose;
        public LinearLayout yesButtonLayout;
        public LinearLayout noButtonLayout;
        public Activity activity;

        public NoInternetDialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_close || id == R.id.btn_try_again) {
                try {
                    dismiss();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            if (deviceProfile.getDeviceType().equals(AppSettings.TV_DEVICE_TYPE)) {
                setContentView(R.layout.custom_internet_not_working_layout_tv);
            } else {
                setContentView(R.layout.custom_internet_not_working_layout);
            }
            btnTryAgain = (TextView) findViewById(R.id.btn_try_again);
            btnClose = (TextView) findViewById(R.id.btn_close);
            yesButtonLayout = (LinearLayout) findViewById(R.id.ll_yes_button_main_layout);
            noButtonLayout = (LinearLayout) findViewById(R.id.ll_no_button_main_layout);
            btnTryAgain.setOnClickListener(this);
            btnClose.setOnClickListener(this);
            btnTryAgain.setOnFocusChangeListener(new ButtonFocusChangeListener(btnTryAgain));
            btnClose.setOnFocusChangeListener(new ButtonFocusChangeListener(btnClose));
        }

        class ButtonFocusChangeListener implements View.OnFocusChangeListener {
            public View view;

            public ButtonFocusChangeListener(View view) {
                this.view = view;
            }

            @SuppressLint("ResourceType")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Tag '1' drives the yes container and tag '2' the no container; a view without a
                // tag changes nothing.
                if (hasFocus) {
                    if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                        yesButtonLayout.setBackgroundResource(R.drawable.blue_btn_effect);
                    } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                        noButtonLayout.setBackgroundResource(R.drawable.blue_btn_effect);
                    }
                } else {
                    if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                        yesButtonLayout.setBackgroundResource(R.drawable.black_button_dark);
                    } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                        noButtonLayout.setBackgroundResource(R.drawable.black_button_dark);
                    }
                }
            }
        }
    }

    /**
     * Sends a HEAD request to a fixed public host with 1.5 s timeouts, and only HTTP 200 counts as
     * online. Online continues with queryAppSyncUrl, which leads on to the subscription check.
     * Offline hides the spinner and shows NoInternetDialog.
     */
    @SuppressLint("StaticFieldLeak")
    public class ConnectionCheckTask extends AsyncTask<Void, Boolean, Boolean> {

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                URL url = new URL("http://www.google.com");
                HttpURLConnection urlConnect = (HttpURLConnection) url.openConnection();
                urlConnect.setRequestMethod("HEAD");
                urlConnect.setReadTimeout(1500); // 1.5 seconds
                urlConnect.setConnectTimeout(1500); // 1.5 seconds
                int responseCode = urlConnect.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                Log.e("LOG_TAG", e.toString());
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean file_url) {
            super.onPostExecute(file_url);
            if (file_url) {
                queryAppSyncUrl();
            } else {
                hideProgress();
                // The dialog is built on the adapter's context cast to Activity, so that context
                // must be an Activity.
                Dialog dialog = new NoInternetDialog((Activity) context);
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }


    /**
     * Runs the same probe as ConnectionCheckTask, but a URL playlist then goes on to
     * ServerPingTask against the playlist URL, not to the subscription check.
     */
    @SuppressLint("StaticFieldLeak")
    public class InternetCheckTask extends AsyncTask<Void, Boolean, Boolean> {

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                URL url = new URL("http://www.google.com");
                HttpURLConnection urlConnect = (HttpURLConnection) url.openConnection();
                urlConnect.setRequestMethod("HEAD");
                urlConnect.setReadTimeout(1500); // 1.5 seconds
                urlConnect.setConnectTimeout(1500); // 1.5 seconds
                int responseCode = urlConnect.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                Log.e("LOG_TAG", e.toString());
            }
            return false;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Boolean file_url) {
            super.onPostExecute(file_url);
            if (file_url) {
                new ServerPingTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverUrl);
            } else {
                hideProgress();
                Dialog dialog = new NoInternetDialog((Activity) context);
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    /**
     * Checks that the playlist host answers at all, using a POST that follows redirects and has 30
     * s timeouts. A reachable host goes on to DownloadPlaylistTask. Any other outcome hides the
     * spinner and shows the invalid-URL alert.
     */
    @SuppressLint("StaticFieldLeak")
    public class ServerPingTask extends AsyncTask<String, Void, Boolean> {

        public String tempName = "";
        public String tempPath = "";
        public int fileCount = -1;
        public String tempUrl = "";
        public String tempValue = "";
        public boolean isCancelled = false;

        @Override
        public void onPreExecute() {
        }

        @Override
        public Boolean doInBackground(String... url) {
            try {
                URL urlConnection = new URL(url[0]);
                HttpURLConnection huc = (HttpURLConnection) urlConnection.openConnection();
                huc.setInstanceFollowRedirects(true);
                huc.setConnectTimeout(30000);
                huc.setReadTimeout(30000);
                huc.setRequestMethod("POST");
                huc.setDoOutput(true);
                huc.setDoInput(true);
                huc.connect();
                int responseCode = huc.getResponseCode();
                // 404 and 405 count as reachable along with 200, because either shows that a
                // server replied even though it refused the path or the method.
                if (responseCode == 200 || responseCode == 405 || responseCode == 404) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                Log.e("Google", e.toString());
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean file_url) {
            if (file_url) {
                new DownloadPlaylistTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverUrl);
            } else {
                hideProgress();
                AppUtils.showAlert(context, context.getResources().getString(R.string.file_url_not_valid));
            }
        }

    }

    /**
     * Asks AppSync for the base URL, and smartersUrlCallback stores it in AppSettings.baseUrl.
     * CACHE_AND_NETWORK can answer with a cached result and then a network result, and each answer
     * calls sendApiRequest.
     */
    public void queryAppSyncUrl() {
        try {
            appSyncClient.query(GetSmartersUrlQuery.builder().id("YOUR_APPSYNC_QUERY_ID").build())
                    .responseFetcher(AppSyncResponseFetchers.CACHE_AND_NETWORK)
                    .enqueue(smartersUrlCallback);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }


    /**
     * Receives the result of LoginPresenter validation. The outer test passes when the response is
     * null, or has both user and server info and is not an authenticated account whose status is
     * set to something other than 'Active'. Example: auth 1 with status 'Expired' fails it and
     * retries the next server from urlList. Auth 0 passes it and ends in invalid details. Auth 1
     * with 'Active' stores the account.
     */
    @Override
    public void onLoginResult(LoginCallback response, String apiCall, ArrayList<String> urlList) {

        if ((response == null || response.getUserInfo() != null)
                && (response == null || response.getServerInfo() != null)
                && (response == null || response.getUserInfo() == null || response.getUserInfo().getAuth() != 1
                || response.getUserInfo().getStatus() == null || response.getUserInfo().getStatus().equals("Active"))) {

            // A null response, or one without user info, is reported as an invalid server
            // response.
            if (response == null || response.getUserInfo() == null) {
                hideProgress();
                String message = context.getResources().getString(R.string.invalid_server_response);
                showError(message);
                return;
            }
            if (response.getUserInfo().getAuth() != 1) {
                // Only validateLogin calls report a failed auth to the user; any other call
                // returns without a message.
                if (!apiCall.equals("validateLogin")) {
                    return;
                }
                hideProgress();
                Toast.makeText(context, context.getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
                return;
            }
            if ("Active".equals(response.getUserInfo().getStatus())) {
                String loginUsername = response.getUserInfo().getUsername();
                String userPassword = response.getUserInfo().getPassword();
                String port = response.getServerInfo().getPort();
                String serverUrl = response.getServerInfo().getUrl();
                String expiryDate = response.getUserInfo().getExpDate();
                String isTrial = response.getUserInfo().getIsTrial();
                String activeCons = response.getUserInfo().getActiveCons();
                String createdAt = response.getUserInfo().getCreatedAt();
                String maxConnections = response.getUserInfo().getMaxConnections();
                List<String> allowedOutputFormats = response.getUserInfo().getAllowedOutputFormats();
                String serverProtocol = response.getServerInfo().getServerProtocol();
                String ssl = response.getServerInfo().getHttpsPort();
                String rtmp = response.getServerInfo().getRtmpPort();
                String timezone = response.getServerInfo().getTimezone();
                if (allowedOutputFormats.size() != 0) {
                    String allowedFormat = allowedOutputFormats.get(0);
                }
                // This is the lowercased URL that this attempt saved before login.
                // replaceServerUrl swaps it in the profile table for the URL the server reported.
                String serverUrl2 = context.getSharedPreferences("loginPrefsserverurl",
                        Context.MODE_PRIVATE).getString(AppSettings.SERVER_URL_KEY, "").toLowerCase();
                SharedPreferences.Editor editor = context.getSharedPreferences("loginPrefs",
                        Context.MODE_PRIVATE).edit();
                editor.putString("username", loginUsername);
                editor.putString("password", userPassword);
                editor.putString("serverPort", port);
                editor.putString("serverUrl", serverUrl);
                editor.putString("expDate", expiryDate);
                editor.putString("isTrial", isTrial);
                editor.putString("activeCons", activeCons);
                editor.putString("createdAt", createdAt);
                editor.putString("maxConnections", maxConnections);
                // SERVER_URL_KEY gets host and port joined, so url 'host' and port '8080' store
                // 'host:8080', while 'serverUrl' keeps the bare url.
                editor.putString(AppSettings.SERVER_URL_KEY, serverUrl + ":" + port);
                editor.putString("serverProtocol", serverProtocol);
                editor.putString("serverPortHttps", ssl);
                editor.putString("serverPortRtmp", rtmp);
                editor.putString("serverTimeZone", timezone);
                editor.apply();
                new MultiUserDBHandler(context);
                // Only with multi-user enabled does an active login set the API login flags,
                // record the profile and open the dashboard. Without it the method returns after
                // storing the account, and the spinner stays as it was.
                if (AppSettings.multiUserEnabled) {
                    AppSettings.apiLoggedIn = Boolean.TRUE;
                    SharepreferenceDBHandler.setLoginType("api", context);
                    SharedPreferences namePrefs = context.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE);
                    SharedPreferences.Editor multiUserEditor = namePrefs.edit();
                    multiUserEditor.putString("name", profileName);
                    multiUserEditor.putString("username", loginUsername);
                    multiUserEditor.putString("password", userPassword);
                    multiUserEditor.putString(AppSettings.SERVER_URL_KEY, serverUrl);
                    multiUserEditor.apply();
                    new MultiUserDBHandler(context).replaceServerUrl(SharepreferenceDBHandler.getUserId(context), serverUrl2, serverUrl);
                    hideProgress();
                    if (context != null) {
                        multiUserEditor.putString("name", profileName);
                        multiUserEditor.apply();
                        AppSettings.currentProfileName = profileName;
                        Intent intent = new Intent(context, NewDashboardActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                        return;
                    }
                }
                return;
            }
            // Reached when auth is 1 but the status is null. directLogin shows a toast; otherwise
            // the expired-account alert below is shown.
            hideProgress();
            if (AppSettings.directLogin) {
                Toast.makeText(context, context.getResources().getString(R.string.invalid_detail), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // When the account failed and more servers remain, the next one is saved and validated
            // with the rest. The list loses one entry per attempt, so three remaining candidates
            // allow at most three further tries.
            if (urlList != null && urlList.size() > 0) {
                try {
                    loginEditor.putString(AppSettings.SERVER_URL_KEY, urlList.get(0).trim());
                    loginEditor.apply();
                    urlList.remove(0);
                    loginPresenter.validateLoginMultiDns(username, password, urlList);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            hideProgress();
        }
        AppUtils.showAlert(context, "Your Account is invalid or has expired !");
    }

    /**
     * Uses the same head-first retry as onLoginResult. While urlList has entries, the next one is
     * saved and validated with the remainder. Once the list is empty, the spinner hides and
     * directLogin decides between a toast and the expired-account alert.
     */
    @Override
    public void onAuthResponse(ArrayList<String> urlList, String apiCall) {

        if (urlList != null && urlList.size() > 0) {
            try {
                loginEditor.putString(AppSettings.SERVER_URL_KEY, urlList.get(0).trim());
                loginEditor.apply();
                urlList.remove(0);
                loginPresenter.validateLoginMultiDns(username, password, urlList);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            hideProgress();
            if (AppSettings.directLogin) {
                Toast.makeText(context, context.getResources().getString(R.string.invalid_detail), Toast.LENGTH_SHORT).show();
            } else {
                AppUtils.showAlert(context, "Your Account is invalid or has expired !");
            }
        }
    }

    /**
     * True only when the stored value is exactly 'checked'. A missing key reads as '' and counts
     * as off, and fetchUserInfo writes 'checked' whenever the value is empty.
     */
    public boolean isAutomationChannelsEnabled() {
        return context.getSharedPreferences("automation_channels", Context.MODE_PRIVATE)
                .getString("automation_channels", "").equals("checked");
    }

    /**
     * Posts username and password to serverUrl plus 'play/b2c/v1/auth'. With verification skipped,
     * the base comes from the saved URL, normalised the same way as in fetchServerUrl; otherwise
     * the current serverUrl is also published as AppSettings.oneStreamUrl. A network error moves
     * to the next candidate through tryServerUrls. A received token is saved, and fetchUserInfo
     * follows.
     */
    public final void authenticate(ArrayList<String> urlList) {
        if (AppSettings.skipVerification) {
            String url = context.getSharedPreferences("loginPrefsserverurl", 0)
                    .getString(AppSettings.SERVER_URL_KEY, "").toLowerCase();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            if (!url.endsWith("/")) {
                url = url + "/";
            }
            serverUrl = url;
        } else {
            AppSettings.oneStreamUrl = serverUrl;
        }
        AndroidNetworking.post(serverUrl + "play/b2c/v1/auth").addBodyParameter("username", username)
                .addBodyParameter("password", password).addHeaders("Content-Type", "FormUrlEncoded")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        tryServerUrls(urlList);
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("AUTH_API", String.valueOf(response));
                        try {
                            // getString throws when auth_token is absent, and the catch turns that
                            // into a try on the next server. A blank token is retried only while
                            // verification is on; with verification skipped it is saved as it is.
                            String authToken = response.getString("auth_token");
                            if (!StringUtils.hasText(authToken)) {
                                Log.e("AUTHAPI", "AUTHTOKEN IS EMPTY");
                                if (!AppSettings.skipVerification) {
                                    tryServerUrls(urlList);
                                    return;
                                }
                                SharepreferenceDBHandler.setAuthToken(authToken, context);
                            } else {
                                SharepreferenceDBHandler.setAuthToken(authToken, context);
                            }
                            fetchUserInfo(serverUrls);
                        } catch (Exception e) {
                            tryServerUrls(urlList);
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Loads the account from serverUrl plus 'play/b2c/v1/user-info' using the saved token. Missing
     * user_info, auth 0 or a status other than 'Active' moves to the next server through
     * tryServerUrls, but a network error ends with invalid details. On success it stores the
     * account, fills empty defaults and routes by the 'onestream_api' import status, without
     * finishing the current activity.
     */
    public final void fetchUserInfo(ArrayList<String> urlList) {
        String token = SharepreferenceDBHandler.getAuthToken(context);
        if (AppSettings.skipVerification) {
            String url = context.getSharedPreferences("loginPrefsserverurl", 0)
                    .getString(AppSettings.SERVER_URL_KEY, "").toLowerCase();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            if (!url.endsWith("/")) {
                url = url + "/";
            }
            serverUrl = url;
        } else {
            SharepreferenceDBHandler.setLoginType("onestream_api", context);
            AppSettings.oneStreamUrl = serverUrl;
        }
        AndroidNetworking.get(serverUrl + "play/b2c/v1/user-info?token=" + token).setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        Log.e("INFO_API", String.valueOf(error));
                        hideProgress();
                        Toast.makeText(context, context.getResources().getString(R.string.invalid_details)
                                , Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("AUTH_API", String.valueOf(response));
                        int error = 0;
                        try {
                            JSONObject authResponse, userInfo;
                            String auth = "";
                            String status = "";
                            if (response != null) {
                                userInfo = new JSONObject(String.valueOf(response)).getJSONObject("user_info");
                                if (userInfo != null) {
                                    auth = userInfo.getString("auth");
                                    // auth arrives as text and is parsed as an integer; a value of
                                    // 0 marks the account as failed.
                                    if (auth == null || Integer.valueOf(auth).intValue() == 0) {
                                        error = 1;
                                    } else {
                                        status = userInfo.getString("status");
                                        if (status == null || !status.equals("Active")) {
                                            error = 1;
                                        }
                                    }
                                } else {
                                    error = 1;
                                }
                            } else {
                                error = 1;
                            }

                            if (error == 1) {
                                tryServerUrls(urlList);
                            } else {
                                hideProgress();
                                authResponse = new JSONObject(String.valueOf(response));
                                userInfo = authResponse.getJSONObject("user_info");
                                userInfo.getString("username");
                                userInfo.getString("message");
                                // Each of these getString calls throws JSONException when its
                                // field is missing. The catch only logs it, and by then the
                                // spinner is already hidden.
                                String expDate = userInfo.getString("expire_at");
                                String activeCons = userInfo.getString("active_connections");
                                String createdAt = userInfo.getString("created_at");
                                String maxConnections = userInfo.getString("max_connections");
                                userInfo.getJSONArray("allowed_output_formats");
                                String timeZone = authResponse.getJSONObject("server_info").getString("time_now");
                                if (status.equals("Active")) {
                                    context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE)
                                            .getString(AppSettings.SERVER_URL_KEY, "").toLowerCase();
                                    SharedPreferences.Editor editor = context.getSharedPreferences("loginPrefs",
                                            Context.MODE_PRIVATE).edit();
                                    editor.putString("username", username);
                                    editor.putString("password", password);
                                    editor.putString("auth", auth);
                                    editor.putString("status", status);
                                    editor.putString("expDate", expDate);
                                    editor.putString("activeCons", activeCons);
                                    editor.putString("createdAt", createdAt);
                                    editor.putString("maxConnections", maxConnections);
                                    editor.putString("serverTimeZone", timeZone);
                                    editor.putInt("avatar_post", avatarPosition);
                                    Log.e("honey", "PREF_LOGIN_SAVE_AVATAR_POS adapter: " + String.valueOf(avatarPosition));
                                    editor.apply();

                                    //updating serverUrl for previously inserted profiles
                                    new MultiUserDBHandler(context).updateServerUrl(SharepreferenceDBHandler.getUserId(context), serverUrl);

                                    allowedFormatPrefs = context.getSharedPreferences("allowedFormat", 0);
                                    timeFormatPrefs = context.getSharedPreferences("timeFormat", 0);
                                    epgChannelUpdatePrefs = context.getSharedPreferences("epgchannelupdate", 0);
                                    automationChannelsPrefs = context.getSharedPreferences("automation_channels", 0);
                                    automationEpgPrefs = context.getSharedPreferences("automation_epg", 0);
                                    allowedFormatEditor = allowedFormatPrefs.edit();
                                    timeFormatEditor = timeFormatPrefs.edit();
                                    epgChannelUpdateEditor = epgChannelUpdatePrefs.edit();
                                    automationChannelsEditor = automationChannelsPrefs.edit();
                                    automationEpgEditor = automationEpgPrefs.edit();
                                    autoStartPrefs = context.getSharedPreferences("auto_start", 0);
                                    autoStartEditor = autoStartPrefs.edit();

                                    // full_epg is always set to true; each default below is
                                    // written only when its stored value is empty, so earlier user
                                    // choices survive a new login.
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
                                    AppSettings.pendingRefresh = Boolean.FALSE;
                                    if (allowedFormatPrefs.getString("allowedFormat", "").equals("")) {
                                        allowedFormatEditor.putString("allowedFormat", "ts");
                                        allowedFormatEditor.apply();
                                    }
                                    if (timeFormatPrefs.getString("timeFormat", AppSettings.DEFAULT_TIME_FORMAT).equals("")) {
                                        timeFormatEditor.putString("timeFormat", AppSettings.DEFAULT_TIME_FORMAT);
                                        timeFormatEditor.apply();
                                    }
                                    if (epgChannelUpdatePrefs.getString("epgchannelupdate", "").equals("")) {
                                        epgChannelUpdateEditor.putString("epgchannelupdate", "all");
                                        epgChannelUpdateEditor.apply();
                                    }
                                    // Follows the same routing rules as loginWithM3u. '0' or '2'
                                    // import. '1' compares the days since the last import with
                                    // getAutoUpdateDays when automation is on, and otherwise
                                    // records the profile and opens the dashboard. '3' imports.
                                    // Any other status returns without navigating.
                                    ImportStatusModel importStatusModel = liveStreamDb.getImportStatus("onestream_api");
                                    if (importStatusModel != null) {
                                        Intent i;
                                        if (importStatusModel.getStatus() != null && importStatusModel.getStatus().equals("0") ||
                                                importStatusModel.getStatus() != null && importStatusModel.getStatus().equals("2")) {

                                            i = new Intent(context, ImportOneStreamActivity.class);
                                        } else if (importStatusModel.getStatus() != null && importStatusModel.getStatus().equals("1")) {

                                            String dateOfLastUpdate = importStatusModel.getDate();

                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                                            String firstDate = dateOfLastUpdate;
                                            String secondDate = AppUtils.getCurrentDate();

                                            long days = daysBetween(simpleDateFormat, firstDate, secondDate);
                                            if (isAutomationChannelsEnabled() && days >= deviceProfile.getAutoUpdateDays()) {
                                                i = new Intent(context, ImportOneStreamActivity.class);
                                            } else {
                                                SharedPreferences namePrefs = context.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor multiUserEditor = namePrefs.edit();
                                                multiUserEditor.putString("name", profileName);
                                                multiUserEditor.apply();
                                                AppSettings.currentProfileName = profileName;
                                                Toast.makeText(context.getApplicationContext(), "Logged in Successfully", Toast.LENGTH_SHORT).show();
                                                i = new Intent(context, NewDashboardActivity.class);
                                            }
                                        } else {
                                            if (importStatusModel.getStatus() == null || !importStatusModel.getStatus().equals("3")) {
                                                return;
                                            }
                                            i = new Intent(context, ImportOneStreamActivity.class);
                                        }
                                        context.startActivity(i);
                                    }
                                } else {
                                    Toast.makeText(context, context.getResources().getString(R.string.invalid_status) + status,
                                            Toast.LENGTH_SHORT).show();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Handles a subscription result from LoginPresenter. An authenticated, active account is
     * stored in loginPrefs and loginprefsmultiuser, the profile's server URL is updated, format
     * defaults and remember-me are set, and the dashboard opens with the host activity finished. A
     * status other than 'Active', a failed auth or missing user info each hide the spinner and
     * show their own message.
     */
    @Override
    public void onSubscriptionResult(LoginCallback response, String apiCall) {
        if (context != null) {

            if (response != null && response.getUserInfo() != null) {
                if (response.getUserInfo().getAuth() == 1) {
                    String status = response.getUserInfo().getStatus();
                    if ("Active".equals(status)) {
                        String loginUsername = response.getUserInfo().getUsername();
                        String userPassword = response.getUserInfo().getPassword();
                        String port = response.getServerInfo().getPort();
                        String serverUrl = response.getServerInfo().getUrl();
                        String expiryDate = response.getUserInfo().getExpDate();
                        String isTrial = response.getUserInfo().getIsTrial();
                        String activeCons = response.getUserInfo().getActiveCons();
                        String createdAt = response.getUserInfo().getCreatedAt();
                        String maxConnections = response.getUserInfo().getMaxConnections();
                        String serverProtocol = response.getServerInfo().getServerProtocol();
                        String ssl = response.getServerInfo().getHttpsPort();
                        String rtmp = response.getServerInfo().getRtmpPort();
                        String timezone = response.getServerInfo().getTimezone();
                        SharedPreferences.Editor editor = context.getSharedPreferences("loginPrefs",
                                Context.MODE_PRIVATE).edit();

                        SharedPreferences namePrefs = context.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE);
                        SharedPreferences.Editor multiUserEditor = namePrefs.edit();
                        // The previous profile values are read before the new ones are written.
                        // Edits take effect only at apply, so these reads see the old state.
                        String getName = namePrefs.getString("name", "");
                        String getUserName = namePrefs.getString("username", "");
                        String getPassword = namePrefs.getString("password", "");
                        String getServerUrl = namePrefs.getString(AppSettings.SERVER_URL_KEY, "");
                        multiUserEditor.putString("name", profileName);
                        multiUserEditor.putString("username", loginUsername);
                        multiUserEditor.putString("password", userPassword);
                        multiUserEditor.putString(AppSettings.SERVER_URL_KEY, serverUrl);
                        //updating serverUrl  for previously inserted profiles
                        MultiUserDBHandler multiDb = new MultiUserDBHandler(context);
                        multiDb.updateServerUrl(SharepreferenceDBHandler.getUserId(context), serverUrl);

                        editor.putString("username", loginUsername);
                        editor.putString("password", userPassword);
                        editor.putString("serverPort", port);
                        editor.putString("serverUrl", serverUrl);
                        editor.putString("expDate", expiryDate);
                        editor.putString("isTrial", isTrial);
                        editor.putString("activeCons", activeCons);
                        editor.putString("createdAt", createdAt);
                        editor.putString("maxConnections", maxConnections);
                        // Unlike onLoginResult, this stores the bare url under SERVER_URL_KEY,
                        // without the port.
                        editor.putString(AppSettings.SERVER_URL_KEY, serverUrl);
                        editor.putString("serverProtocol", serverProtocol);
                        editor.putString("serverPortHttps", ssl);
                        editor.putString("serverPortRtmp", rtmp);
                        editor.putString("serverTimeZone", timezone);
                        editor.apply();
                        multiUserEditor.apply();

                        allowedFormatPrefs = context.getSharedPreferences("allowedFormat", 0);
                        allowedFormatEditor = allowedFormatPrefs.edit();
                        timeFormatPrefs = context.getSharedPreferences("timeFormat", 0);
                        timeFormatEditor = timeFormatPrefs.edit();

                        String allowedFormat = allowedFormatPrefs.getString("allowedFormat", "");
                        if (allowedFormat != null && allowedFormat.equals("")) {
                            allowedFormatEditor.putString("allowedFormat", "ts");
                            allowedFormatEditor.apply();
                        }
                        String timeFormat = timeFormatPrefs.getString("timeFormat", AppSettings.DEFAULT_TIME_FORMAT);
                        if (timeFormat != null && timeFormat.equals("")) {
                            timeFormatEditor.putString("timeFormat", AppSettings.DEFAULT_TIME_FORMAT);
                            timeFormatEditor.apply();
                        }
                        rememberMePrefs = context.getSharedPreferences("sharedprefremberme",
                                Context.MODE_PRIVATE);
                        rememberMeEditor = rememberMePrefs.edit();

                        rememberMeEditor.putBoolean("savelogin", true);
                        rememberMeEditor.apply();
                        hideProgress();

                        try {
                            Toast.makeText(context, context.getResources().getString(R.string.logged_in),
                                    Toast.LENGTH_SHORT).show();
                        } catch (WindowManager.BadTokenException e) {

                        }

                        Intent intent;
                        if (context != null && profileName.equals(getName) && username.equals(getUserName)
                                && password.equals(getPassword) && serverUrl.equals(getServerUrl)) {
                            multiUserEditor.putString("name", profileName);
                            multiUserEditor.apply();
                            AppSettings.currentProfileName = profileName;
                            intent = new Intent(context, NewDashboardActivity.class);
                        } else {
                            if (context == null) {
                                return;
                            }
                            multiUserEditor.putString("name", profileName);
                            multiUserEditor.apply();
                            AppSettings.currentProfileName = profileName;
                            intent = new Intent(context, NewDashboardActivity.class);
                        }
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    } else {
                        hideProgress();
                        Toast.makeText(context, context.getResources().getString(R.string.invalid_status) + status,
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    hideProgress();
                    Toast.makeText(context, context.getResources().getString(R.string.invalid_details),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                hideProgress();
                String message = context.getResources().getString(R.string.invalid_server_response);
                showError(message);
            }
        }
    }


    /**
     * Refills serverUrls when a non-empty comma-separated list is given, saves the head as the
     * login URL, removes it and validates the credentials against the remaining entries. An empty
     * list ends with the expired-account toast.
     */
    public final void tryServersFromString(String oneStream) {
        if (oneStream != null && !oneStream.equals("") && !oneStream.isEmpty()) {
            serverUrls = new ArrayList<>(Arrays.asList(oneStream.split(",")));
        }
        if (serverUrls != null && serverUrls.size() >= 1) {
            try {
                loginEditor.putString(AppSettings.SERVER_URL_KEY, serverUrls.get(0).trim());
                // commit writes synchronously, unlike the apply calls used elsewhere, so the new
                // URL is on disk before validation starts.
                loginEditor.commit();
                serverUrls.remove(0);
                loginPresenter.validateLoginMultiDns(username, password, serverUrls);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (serverUrls != null && serverUrls.size() == 0) {
            hideProgress();
            Toast.makeText(context, "Your Account is invalid or has expired !", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onUpdate(String message) {
    }

    /**
     * Holds the views that ButterKnife binds from either item layout. setIsRecyclable(false) stops
     * RecyclerView from reusing the holder for another position, so the listeners and animations
     * set in onBindViewHolder stay with the row they were made for.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gif_image)
        public GifImageView gif_image;

        @BindView(R.id.iv_playlist_icon)
        public ImageView iv_playlist_icon;

        @BindView(R.id.rl_outer)
        public RelativeLayout rlOuter;

        @BindView(R.id.rl_shadow)
        public FrameLayout rl_shadow;

        @BindView(R.id.shadow_layout)
        public ShadowLayout shadow_layout;

        /**
         * Anchor view for the profile popup menu opened by showPlaylistMenu.
         */
        @BindView(R.id.testing)
        public RelativeLayout testing;

        @BindView(R.id.tv_movie_category_name)
        public TextView tvMovieCategoryName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setIsRecyclable(false);
        }
    }
}
