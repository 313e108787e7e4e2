/*
 * Shows the saved user profiles as a grid of tiles plus an add tile, and turns a tap on a profile
 * into a full login that ends on the dashboard or an import screen. A profile is an M3U playlist
 * (a file path or a URL), a "onestream_api" account or an "api" account sent through
 * LoginPresenter. When licensing is on, each path first checks connectivity, resolves a base URL
 * over GraphQL and sends a signed status request. Its answer lists allowed servers, which are
 * checked or tried one at a time through asynchronous callbacks. The click handler fills shared
 * fields (selected credentials, serverUrl, playlistType, importType, pendingUrls, loginEditor)
 * that those later callbacks read, so only one login chain should run at a time.
 */
package com.obverix.newworldplusbox.view.adapter;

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
import android.graphics.Color;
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

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.amplify.generated.graphql.GetSmartersUrlQuery;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.obverix.newworldplusbox.view.activity.ImportM3uActivity;
import com.obverix.newworldplusbox.view.activity.ImportOneStreamActivity;
import com.obverix.newworldplusbox.view.activity.LoginActivity;
import com.obverix.newworldplusbox.view.activity.LoginActivityOneStream;
import com.obverix.newworldplusbox.view.activity.LoginM3uActivity;
import com.obverix.newworldplusbox.view.activity.MultiUserActivity;
import com.obverix.newworldplusbox.view.activity.NewDashboardActivity;
import com.obverix.newworldplusbox.view.activity.RoutingActivity;
import com.allerix.tulatinotvbox.R;

import app.styles.core.StringUtils;
import app.styles.core.license.ApiCallback;
import app.styles.core.license.ApiRequest;
import app.styles.core.license.LicenseData;
import app.styles.core.license.LicenseUtils;
import app.styles.core.model.MultiUserItem;
import app.styles.core.model.callback.LoginCallback;
import app.styles.core.model.database.DatabaseHandler;
import app.styles.core.model.database.ImportStatusDBHandler;
import app.styles.core.model.database.ImportStatusModel;
import app.styles.core.model.database.MultiUserDBHandler;
import app.styles.core.model.database.SharedPreferenceHandler;
import app.styles.core.presenter.LoginPresenter;
import app.styles.core.util.common.Constants;
import app.styles.core.view.helper.settings.AppSettings;
import app.styles.core.view.interfaces.LoginInterface;
import app.styles.core.view.parser.M3uParser;
import app.core.base.data.database.StreamDatabase;
import app.core.base.util.common.CommonUtils;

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
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import net.orandja.shadowlayout.ShadowLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * LoginPresenter reports back to this object through the LoginInterface methods, and the license
 * request made in sendStatusRequest passes this object as its callback. Both therefore write to
 * and read the same selection fields.
 */
public class MultiUserAdapter extends RecyclerView.Adapter<MultiUserAdapter.MyViewHolder> implements LoginInterface, ApiCallback<String> {
    public MultiUserActivity activity;
    /**
     * contentUrl holds the text M3uParseTask returns, and it is matched against the licensed URL
     * list. signature and checksum are MD5 hex strings built in sendStatusRequest and
     * onPlaylistResponse.
     */
    public String contentUrl, signature, osVersion, appVersion, checksum;
    public List<MultiUserItem> items;
    public Context context;
    public SharedPreferences sharedPreference;
    public SharedPreferences.Editor sharedEditor;
    /**
     * Static, so every adapter instance shares one popup through getPopupWindow and
     * setPopupWindow.
     */
    public static PopupWindow popupWindow;
    public SharedPreferences serverUrlPrefs;
    public Animation fadeOutAnimation;
    /**
     * Set only by generateNonce, and mirrored as a string into LicenseData.nonce, which the
     * signature and the checksum check both use.
     */
    public int randomNonce;
    public SharedPreferences loginPrefs;
    public ImportStatusDBHandler importStatusDb;
    public AppSettings appSettings;
    public Handler uiHandler;
    /**
     * The screen container whose background FocusScaleListener animates toward the focused tile's
     * icon color.
     */
    public final LinearLayout layout;
    /**
     * Lets the first bind of position 0 request focus on TV, and cleared after that so rebinding
     * does not pull focus back to the first tile.
     */
    public boolean firstFocus = true;


    public SharedPreferences allowedFormatPrefs;
    public SharedPreferences.Editor allowedFormatEditor;

    public SharedPreferences timeFormatPrefs;
    public SharedPreferences.Editor timeFormatEditor;

    public SharedPreferences epgUpdatePrefs;
    public SharedPreferences.Editor epgUpdateEditor;

    public SharedPreferences automationChannelsPrefs;
    public SharedPreferences.Editor automationChannelsEditor;

    public SharedPreferences automationEpgPrefs;
    public SharedPreferences.Editor automationEpgEditor;

    public SharedPreferences autoStartPrefs;
    /**
     * Editor of the auto_start preferences, where checkUserInfo sets full_epg to true.
     */
    public SharedPreferences.Editor fullEpgEditor;

    /**
     * Either "file" or "url", set by the row click for M3U profiles. onPlaylistRetry and
     * onPlaylistResponse read it to choose which path to parse.
     */
    public String importType;
    /**
     * Overwritten on every bind and every click as "m3u", "onestream_api" or "api", so it reflects
     * the row touched last.
     */
    public String playlistType;
    public InputStream inputStream;
    public boolean ready = true;
    /**
     * Position of the clicked row, saved by checkUserInfo as "avatar_post".
     */
    public int selectedPosition = 0;
    public String selectedName;
    public String selectedUsername;
    public String selectedPassword;
    public String serverUrl;
    public String selectedLanguage = "";

    public ProgressDialog progressDialog;
    public LoginPresenter loginClient;
    /**
     * One parser is reused by every M3uParseTask run of this adapter.
     */
    public final M3uParser playlistParser = new M3uParser();
    public String localFilePath = "";

    public String tempStatus = "";
    public String tempValue = "";
    public String subscriptionIds = "";
    public String nextDueDate = "";
    /**
     * Set to the current time whenever a license answer with status "true" arrives, and -1 until
     * then.
     */
    public long lastCheckTime = -1;
    public MultiUserDBHandler playlistDb;
    public DatabaseHandler dbHelper;

    public String sourceMode = "false";
    public final MultiUserItem currentItem;
    /**
     * Cleared when parsing returns an empty result.
     */
    public boolean loadingInProgress = false;
    /**
     * Comma-split server list from the license answer or the saved URLs. tryNextServerUrl and
     * processAccountList remove entries from its front as each one is tried.
     */
    public ArrayList<String> pendingUrls = new ArrayList<>();

    // ====================== AWS AppSync (Amplify) ======================
    public AWSAppSyncClient appSyncClient;
    public SharedPreferences rememberMePrefs;
    public SharedPreferences.Editor rememberMeEditor;
    /**
     * Null until a profile row is clicked, because the click listener creates it from
     * serverUrlPrefs. onUrlListResult, onValidateResult, tryNextServerUrl and processAccountList
     * all write through it, so they depend on a click having happened first.
     */
    public SharedPreferences.Editor loginEditor;

    /**
     * Builds the helpers that every login path shares. The progress dialog cannot be cancelled by
     * the user, so only the chain's own hideProgress calls remove it.
     */
    public MultiUserAdapter(MultiUserActivity activity, List<MultiUserItem> items, Context context, String sourceMode, MultiUserItem currentItem, LinearLayout layout){
        this.currentItem = currentItem;
        this.items = items;
        this.activity = activity;
        this.context = context;
        this.sourceMode = sourceMode;
        this.layout = layout;
        loginClient = new LoginPresenter(this, context);
        importStatusDb = new ImportStatusDBHandler(context);
        appSettings = new AppSettings(context);
        uiHandler = new Handler();
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        loginPrefs = activity.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        sharedPreference = activity.getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        sharedEditor = sharedPreference.edit();

        // sendStatusRequest reads appVersion, osVersion and LicenseData.nonce, which are set only
        // here. That is why the licensed paths need an adapter built with skipLicense false.
        if (!Constants.skipLicense) {
            loadAppVersion();
            loadOsVersion();
            getDeviceName();
            generateNonce();
        }

        dbHelper = new DatabaseHandler(context);
        playlistDb = new MultiUserDBHandler(context);
        SharedPreferences languageSharedPref = context.getSharedPreferences("selected_language", Context.MODE_PRIVATE);
        // A missing language choice defaults to "English".
        selectedLanguage = languageSharedPref.getString("selected_language", "English") ;

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait_act));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // The AppSync client reads its settings from the application context's AWS configuration.
        // queryGraphqlUrl uses it only on the licensed paths.
        appSyncClient = AWSAppSyncClient.builder()
                .context(context.getApplicationContext())
                .awsConfiguration(new AWSConfiguration(context.getApplicationContext()))
                .build();
    }

    // what the menu and delete listeners read
    static Context getContext(MultiUserAdapter adapter) { return adapter.context; }
    static PopupWindow getPopupWindow() { return popupWindow; }
    /**
     * Replaces the one static popup for every adapter instance.
     */
    static void setPopupWindow(PopupWindow window) { popupWindow = window; }
    static List<MultiUserItem> getUserList(MultiUserAdapter adapter) { return adapter.items; }
    static MultiUserDBHandler getMultiUserDatabase(MultiUserAdapter adapter) { return adapter.playlistDb; }
    /**
     * Makes a new StreamDatabase on each call instead of keeping one.
     */
    static StreamDatabase getStreamDatabase(MultiUserAdapter adapter) { return new StreamDatabase(adapter.context); }

    @Override
    public void onInfoMessage(String msg) {
    }

    /**
     * Tries candidate servers one per round trip. It stores the first URL as the server URL,
     * removes it, and hands the rest to loginWithUrls, which calls back with a shorter list. For
     * example, ["a","b"] saves a and passes ["b"], then saves b and passes [], and an empty or
     * null list shows the invalid-account message.
     */
    @Override
    public void onUrlListResult(ArrayList<String> tempUrl, String apiCall) {
        if (tempUrl != null && tempUrl.size() > 0) {
            try {
                loginEditor.putString(Constants.PREF_SERVER_URL, tempUrl.get(0).trim());
                loginEditor.apply();
                tempUrl.remove(0);
                loginClient.loginWithUrls(selectedUsername, selectedPassword, tempUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            hideProgress();
            if (Constants.directLogin) {
                Toast.makeText(context, context.getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
            } else {
                CommonUtils.showToast(context, "Your Account is invalid or has expired !");
            }
        }
    }


    @Override
    public void onValidateResult(LoginCallback authUser, String apiCall, ArrayList<String> tempUrl) {
        // Because && binds tighter than ||, this reads as: authUser is non-null and either its
        // user info or its server info is null. A null authUser falls through to the else branch,
        // where it ends at the invalid-server-URL message.
        if (authUser != null && authUser.getUserInfo() == null || authUser != null && authUser.getServerInfo() == null) {
            if (tempUrl != null && tempUrl.size() > 0) {
                try {
                    loginEditor.putString(Constants.PREF_SERVER_URL, tempUrl.get(0).trim());
                    loginEditor.apply();
                    tempUrl.remove(0);
                    loginClient.loginWithUrls(selectedUsername, selectedPassword, tempUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                hideProgress();
                CommonUtils.showToast(context, "Your Account is invalid or has expired !");
            }
        } else {
            if (authUser != null && authUser.getUserInfo() != null) {
                // An auth value other than 1 is reported only for the "validateLogin" call. Every
                // other apiCall returns here without a message.
                if (authUser.getUserInfo().getAuth() != 1) {
                    if (apiCall.equals("validateLogin")) {
                        hideProgress();
                        Toast.makeText(context, context.getResources().getString(R.string.invalid_old_password), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if ("Active".equals(authUser.getUserInfo().getStatus())) {
                    saveXtreamLogin(authUser, authUser.getServerInfo().getUrl() + ":" + authUser.getServerInfo().getPort());
                    if (Constants.multiUserEnabled) {
                        SharedPreferenceHandler.setCurrentAppType("api", context);
                        hideProgress();
                        Constants.currentUserName = selectedName;
                        context.startActivity(new Intent(context, NewDashboardActivity.class));
                        ((Activity) context).finish();
                    }
                    return;
                }
                hideProgress();
                if (Constants.directLogin) {
                    Toast.makeText(context, context.getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
                    return;
                }
                CommonUtils.showToast(context, "Your Account is invalid or has expired !");
                return;
            }
            hideProgress();
            showErrorDialog(context.getResources().getString(R.string.invalid_server_url));
        }
    }

    @Override
    public void onEmptyResult(ArrayList<String> url, String apiCall) {

    }

    /**
     * Also handles a full login answer. Auth must be 1 and the status must be "Active" before the
     * login is saved, this time with the bare server URL and no port.
     */
    @Override
    public void onServerUrlError(LoginCallback login, String apiCall) {
        if (context != null) {
            if (login != null && login.getUserInfo() != null) {
                String status = login.getUserInfo().getStatus();
                hideProgress();
                if (login.getUserInfo().getAuth() != 1) {
                    Toast.makeText(context, context.getResources().getString(R.string.invalid_old_password), Toast.LENGTH_SHORT).show();
                } else if (!"Active".equals(status)) {
                    Toast.makeText(context, context.getResources().getString(R.string.invalid_url) + status, Toast.LENGTH_SHORT).show();
                } else {
                    saveXtreamLogin(login, login.getServerInfo().getUrl());
                    allowedFormatPrefs = context.getSharedPreferences("allowedFormat", Context.MODE_PRIVATE);
                    // Fills in the stream format "ts" only when no format has been chosen yet.
                    if (allowedFormatPrefs.getString("allowedFormat", "").equals("")) {
                        allowedFormatPrefs.edit().putString("allowedFormat", "ts").apply();
                    }
                    timeFormatPrefs = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
                    // Because the lookup's default is DEFAULT_TIME_FORMAT, the test passes only
                    // when an empty string was stored on purpose, and only then is the default
                    // written back.
                    if (timeFormatPrefs.getString("timeFormat", Constants.DEFAULT_TIME_FORMAT).equals("")) {
                        timeFormatPrefs.edit().putString("timeFormat", Constants.DEFAULT_TIME_FORMAT).apply();
                    }
                    context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE).edit().putBoolean("savelogin", true).apply();
                    Toast.makeText(context, context.getResources().getString(R.string.logged_in_user), Toast.LENGTH_SHORT).show();
                    Constants.currentUserName = selectedName;
                    context.startActivity(new Intent(context, NewDashboardActivity.class));
                    ((Activity) context).finish();
                }
                return;
            }
            hideProgress();
            showErrorDialog(context.getResources().getString(R.string.invalid_server_url));
        }
    }

    // an Xtream login's answer saved as the current login, and its server URL on the user's row
    public void saveXtreamLogin(LoginCallback login, String savedServerUrl) {
        // The full account and server details go to loginPrefs, while loginprefsmultiuser gets
        // only the name, credentials and server URL. onBindViewHolder reads those back to compare
        // rows with the current user.
        SharedPreferences.Editor editor = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit();
        editor.putString("username", login.getUserInfo().getUsername());
        editor.putString("password", login.getUserInfo().getPassword());
        editor.putString("serverPort", login.getServerInfo().getPort());
        editor.putString("serverUrl", login.getServerInfo().getUrl());
        editor.putString("expDate", login.getUserInfo().getExpDate());
        editor.putString("isTrial", login.getUserInfo().getIsTrial());
        editor.putString("activeCons", login.getUserInfo().getActiveCons());
        editor.putString("createdAt", login.getUserInfo().getCreatedAt());
        editor.putString("maxConnections", login.getUserInfo().getMaxConnections());
        editor.putString(Constants.PREF_SERVER_URL, savedServerUrl);
        editor.putString("serverProtocol", login.getServerInfo().getServerProtocol());
        editor.putString("serverPortHttps", login.getServerInfo().getHttpsPort());
        editor.putString("serverPortRtmp", login.getServerInfo().getRtmpPort());
        editor.putString("serverTimeZone", login.getServerInfo().getTimezone());
        editor.apply();
        SharedPreferences.Editor multiUserEditor = context.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE).edit();
        multiUserEditor.putString("name", selectedName);
        multiUserEditor.putString("username", login.getUserInfo().getUsername());
        multiUserEditor.putString("password", login.getUserInfo().getPassword());
        multiUserEditor.putString(Constants.PREF_SERVER_URL, login.getServerInfo().getUrl());
        multiUserEditor.apply();
        // the URL the login went to (a licensed URL may have replaced the saved one)
        playlistDb.updateServerUrl(SharedPreferenceHandler.getUserId(context), serverUrlPrefs.getString(Constants.PREF_SERVER_URL, ""));
    }

    /**
     * Repeats the last step for the current app type. An M3U file is parsed again from its path,
     * an M3U URL is parsed again from the downloaded data_temp.txt, and any other type logs in
     * again through the presenter. Errors are swallowed.
     */
    @Override
    public void onPlaylistRetry(int result) {
        if (context != null) {
            try {
                hideProgress();
                if (SharedPreferenceHandler.getCurrentAppType(context).equals("m3u")) {
                    if (importType != null && importType.equals("file")) {
                        new M3uParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverUrl);
                    } else if (importType != null && importType.equals("url")) {
                        new M3uParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context.getFilesDir() + "/data_temp.txt");
                    }
                } else {
                    loginClient.login(selectedUsername, selectedPassword);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(MyViewHolder itemRowHolder, int position) {
        // The type comes from getItemViewType, where 2 marks the add tile and 1 marks a saved
        // profile.
        int viewType = getItemViewType(position);
        // Cycles ten tile icons. For example, position 13 gives 13 % 10 + 1 = 4, so the icon is
        // "box_4".
        int iconNumber = position % 10 + 1;
        if (viewType != 1) {
            if (viewType == 2) {
                itemRowHolder.rlOuter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent;
                        // Any of the three listed pairs of enabled login kinds goes to
                        // RoutingActivity so the user can pick one. Otherwise the first enabled
                        // kind, in the order OneStream, Xtream, M3U, picks the login screen, with
                        // LoginActivity as the final fallback. For example, OneStream plus M3U
                        // login without playlistEnabled matches no pair and opens
                        // LoginActivityOneStream.
                        if (Constants.oneStreamEnabled && Constants.playlistEnabled && Constants.m3uLoginEnabled) {
                            intent = new Intent(context, RoutingActivity.class);
                        } else if (Constants.oneStreamEnabled && Constants.xtreamEnabled) {
                            intent = new Intent(context, RoutingActivity.class);
                        } else if (Constants.xtreamEnabled && Constants.m3uLoginEnabled) {
                            intent = new Intent(context, RoutingActivity.class);
                        } else {
                            if (Constants.oneStreamEnabled) {
                                intent = new Intent(context, LoginActivityOneStream.class);
                            } else if (Constants.xtreamEnabled) {
                                intent = new Intent(context, LoginActivity.class);
                            } else if (Constants.m3uLoginEnabled) {
                                intent = new Intent(context, LoginM3uActivity.class);
                            } else {
                                intent = new Intent(context, LoginActivity.class);
                            }
                        }

                        context.startActivity(intent);
                    }
                });
                itemRowHolder.iv_playlist_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.btn_cab_done_default_castvideo));

                // On TV the add tile gets the focus animation with resource id 0. On other devices
                // it is made non-focusable.
                if (appSettings.getDeviceType().equals(Constants.DEVICE_TV)) {
                    RelativeLayout rlOuter = itemRowHolder.rlOuter;
                    rlOuter.setOnFocusChangeListener(new FocusScaleListener(rlOuter, itemRowHolder.gif_image, 0, itemRowHolder.shadow_layout, itemRowHolder.rl_shadow, viewType));
                } else {
                    itemRowHolder.rlOuter.setFocusable(false);
                }

                itemRowHolder.tvMovieCategoryName.setText(context.getResources().getString(R.string.add_user));
            }
        } else {
            // The profile logged in last, as saved by saveXtreamLogin or completeLogin, is read
            // here to compare against this row.
            final SharedPreferences loginpf = context.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE);
            String name = loginpf.getString("name", "");
            String username = loginpf.getString("username", "");
            String password = loginpf.getString("password", "");
            String host = loginpf.getString(Constants.PREF_SERVER_URL, "");

            if (items != null && items.size() > 0) {
                final MultiUserItem playlistModel = items.get(position);
                int icons = 0;
                try {
                    // getIdentifier returns 0 for a name that does not exist, and fetching
                    // drawable 0 throws, so the catch falls back to box_4. icons keeps the
                    // looked-up id for the focus listener's color sampling.
                    String productDrawable = "@drawable/box_" + iconNumber;
                    icons = context.getResources().getIdentifier(productDrawable, null, context.getPackageName());
                    Drawable res = ContextCompat.getDrawable(context, icons);
                    itemRowHolder.iv_playlist_icon.setImageDrawable(res);
                } catch (Exception e) {
                    itemRowHolder.iv_playlist_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.box_4));
                }
                itemRowHolder.tvMovieCategoryName.setSelected(true);
                // Every bind points these shared fields at the same preference files. The click
                // listener later builds loginEditor from serverUrlPrefs.
                serverUrlPrefs = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);
                rememberMePrefs = context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE);
                rememberMeEditor = rememberMePrefs.edit();
                String nameContent = playlistModel.getName();
                String usernameContent = playlistModel.getUsername();
                String passwordContent = playlistModel.getPassword();
                String urlContent = playlistModel.getUrl();
                String extra = playlistModel.getExtra();
                String api = playlistModel.getApiType();
                String playListType = playlistModel.getPlaylistType();

                // A playlist type of "file" or "url" makes the row an M3U profile. Otherwise the
                // API type decides between "onestream_api" and "api".
                if (playListType != null && playListType.equals("file") || playListType != null && playListType.equals("url")) {
                    playlistType = "m3u";
                } else {
                    playlistType = !api.equals("onestream_api") ? "api" : "onestream_api";
                }
                // A null extra becomes "" so that the lookup below and the host test on extra can
                // run.
                if (extra == null) {
                    extra = "";
                }
                // The row id is looked up from all of its fields and passed to the menu and to
                // setUserId on click.
                int id = playlistDb.getUserId(nameContent, usernameContent, passwordContent, urlContent, playlistType, extra, "");
                if (nameContent != null) {
                    itemRowHolder.tvMovieCategoryName.setText(nameContent);
                }

                if (playlistType.equals("m3u")) {
                    if (nameContent != null && usernameContent != null && passwordContent != null && urlContent != null
                            && nameContent.equals(name) && urlContent.contains(host) && usernameContent.equals(username)) {
                        passwordContent.equals(password);
                    }
                    // For a file playlist the URL field is a local path, which is kept in
                    // localFilePath.
                    if (playlistModel.getPlaylistType().equals("file") && urlContent != null) {
                        localFilePath = urlContent;
                    }
                } else {
                    if ((nameContent == null || usernameContent == null || passwordContent == null || urlContent == null
                            || !nameContent.equals(name) || !urlContent.contains(host) || !usernameContent.equals(username)
                            || !passwordContent.equals(password)) && nameContent != null && usernameContent != null
                            && passwordContent != null && nameContent.equals(name) && extra.contains(host)
                            && usernameContent.equals(username)) {
                        passwordContent.equals(password);
                    }
                    Constants.skipLicense.booleanValue();
                    // Binding a OneStream row resets the stored OneStream settings.
                    if (items.get(position).getApiType().equalsIgnoreCase(Constants.API_TYPE_ONESTREAM)) {
                        SharedPreferenceHandler.resetOneStream(context);
                    }
                }

                itemRowHolder.rlOuter.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Copies the row's values into the shared selection fields before opening
                        // the menu, so the menu handlers see this row.
                        selectedName = nameContent;
                        selectedUsername = usernameContent;
                        selectedPassword = passwordContent;
                        serverUrl = urlContent;
                        showItemMenu(itemRowHolder, position, selectedName, id, v, selectedUsername, selectedPassword, serverUrl);
                        return true;
                    }
                });

                itemRowHolder.rlOuter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Created first because every path below, including the asynchronous
                        // callbacks, stores server URLs through this editor.
                        loginEditor = serverUrlPrefs.edit();
                        showProgress();
                        rememberMeEditor.putString("username", usernameContent);
                        rememberMeEditor.putString("password", passwordContent);
                        rememberMeEditor.putString(Constants.PREF_SERVER_URL, urlContent);
                        rememberMeEditor.putString("activationCode", "");
                        rememberMeEditor.putString("loginWith", "loginWithDetails");
                        rememberMeEditor.apply();

                        // These shared fields must be set before any task starts, since the
                        // callbacks read them after this method has returned.
                        selectedName = nameContent;
                        selectedUsername = usernameContent;
                        selectedPassword = passwordContent;
                        serverUrl = urlContent;

                        selectedPosition = position;
                        loginEditor.putString(Constants.PREF_SERVER_URL, urlContent);
                        loginEditor.apply();

                        String type = playlistModel.getPlaylistType();
                        if (type != null && type.equals("file") || type != null && type.equals("url")) {
                            playlistType = "m3u";
                        } else if (api.equals("onestream_api")) {
                            playlistType = "onestream_api";
                        } else {
                            playlistType = "api";
                        }

                        // M3U rows take this path only when M3U import is enabled. Otherwise they
                        // fall through to the API branches below, depending on their API type.
                        if (Constants.m3uImportEnabled && playlistType.equals("m3u")) {
                            SharedPreferenceHandler.setCurrentAppType("m3u", context);
                            SharedPreferenceHandler.setUserId(id, context);
                            if (playlistModel.getPlaylistType().equals("file")) {
                                importType = "file";
                                // A file profile needs its path to exist. Without licensing it is
                                // parsed at once; with licensing the connectivity check, GraphQL
                                // query and status request come first, and onPlaylistResponse
                                // starts the parse.
                                if (new File(serverUrl).exists()) {
                                    if (Constants.skipLicense) {
                                        new M3uParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverUrl);
                                    } else {
                                        new GraphqlCheckTask().execute();
                                    }
                                } else {
                                    hideProgress();
                                    Toast.makeText(context, context.getResources().getString(R.string.m3u_line_not_found), Toast.LENGTH_SHORT).show();
                                }
                            } else if (playlistModel.getPlaylistType().equals("url")) {
                                // A URL profile runs connectivity check, then server ping, then
                                // download, then parse or status request, each task starting the
                                // next in its onPostExecute.
                                importType = "url";
                                new InternetCheckTask().execute();
                            }
                        } else if (api.equals("onestream_api")) {
                            SharedPreferenceHandler.setCurrentAppType("onestream_api", context);
                            try {
                                // With direct login the OneStream path only hides the dialog.
                                // Without licensing it authenticates right away against the saved
                                // server URL. With licensing, servers come from the license answer
                                // through processOneStreamList.
                                if (!Constants.directLogin) {
                                    if (Constants.skipLicense) {
                                        requestAuth(pendingUrls);
                                    } else {
                                        new GraphqlCheckTask().execute();
                                    }
                                } else {
                                    hideProgress();
                                }
                                // The network calls above are asynchronous, so the user id is
                                // stored before any answer arrives. checkUserInfo relies on that
                                // when it writes the server URL to this user's row.
                                SharedPreferenceHandler.setUserId(id, context);
                            } catch (Exception e) {
                            }
                        } else {
                            SharedPreferenceHandler.setCurrentAppType("api", context);
                            try {
                                // Direct login and unlicensed builds both log in through the
                                // presenter straight away. Only the licensed build runs the
                                // GraphQL check first.
                                if (Constants.directLogin) {
                                    loginClient.login(usernameContent, passwordContent);
                                } else if (!Constants.skipLicense) {
                                    new GraphqlCheckTask().execute();
                                } else {
                                    loginClient.login(usernameContent, passwordContent);
                                }
                                SharedPreferenceHandler.setUserId(id, context);
                            } catch (Exception e) {
                            }
                        }
                    }
                });

                if (appSettings.getDeviceType().equals(Constants.DEVICE_TV)) {
                    RelativeLayout rlOuter = itemRowHolder.rlOuter;
                    rlOuter.setOnFocusChangeListener(new FocusScaleListener(rlOuter, itemRowHolder.gif_image, icons, itemRowHolder.shadow_layout, itemRowHolder.rl_shadow, viewType));
                    // Only the first bind of position 0 takes focus, so a later rebind does not
                    // move the TV focus back to the first tile.
                    if (position == 0 && firstFocus) {
                        itemRowHolder.rlOuter.requestFocus();
                        firstFocus = false;
                    }
                }
            }
        }
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.layout_multiuser_list_item;
        LayoutInflater inflater;
        // Only when licensing is skipped do profile tiles use the "_p" layout. The add tile, and
        // every tile in a licensed build, uses the default layout.
        if (viewType == 2 || !Constants.skipLicense) {
            inflater = LayoutInflater.from(parent.getContext());
        } else {
            inflater = LayoutInflater.from(parent.getContext());
            layoutId = R.layout.layout_multiuser_list_item_p;
        }
        View view = inflater.inflate(layoutId, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The add tile is one of the items, so it counts toward this total.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item whose type is "add_playlist" is the add tile (2). Any other item, or a lookup
        // that throws, gives a profile tile (1).
        try {
            MultiUserItem item = items.get(position);
            if (item.getItemType() != null && item.getItemType().equals("add_playlist")) {
                return 2;
            }
        } catch (Exception e) {
        }
        return 1;
    }

    @Override
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // Dismissing can throw once the window's activity is gone, so failures are ignored.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showErrorDialog(String message) {
        hideProgress();
        CommonUtils.showToast(context, message);
    }

    @Override
    public void onLoginError(String message) {
        hideProgress();
        CommonUtils.showToast(context, message);
    }

    @Override
    public void onPlaylistResponse(String playlistString, int type, boolean success) {
        // Only type 1 answers are handled, and a successful answer of another type does nothing.
        // isValid becomes true only when the current serverUrl contains one of the licensed
        // entries.
        boolean isValid = false;
        if (success) {
            if (type == 1) {
                try {
                    LicenseData.response = new JSONObject(playlistString);

                    // The license answer must have status "true". "su" is a comma-separated list
                    // of allowed servers and "ndd" is a due date. The list is also saved for
                    // M3uParseTask to check later.
                    if (LicenseData.response.getString("status").equalsIgnoreCase("true")) {
                        subscriptionIds = LicenseData.response.getString("su");
                        nextDueDate = LicenseData.response.getString("ndd");
                        lastCheckTime = System.currentTimeMillis();
                        try {
                            LicenseUtils.saveUrls(activity, LicenseData.response.optString("su"));
                            // The answer counts only when "sc" equals MD5 of su + "*" + secret +
                            // "*" + nonce, compared without case. The nonce was made for this
                            // adapter, so an answer signed for a different nonce fails.
                            checksum = md5Hex(LicenseData.response.optString("su") + "*" + LicenseUtils.getSecret(activity) + "*" + LicenseData.nonce);
                            if (LicenseData.response.getString("sc").equalsIgnoreCase(checksum)) {
                                if (SharedPreferenceHandler.getCurrentAppType(context).equals("m3u")) {
                                    if (importType != null && importType.equals("file")) {
                                        new MultiUserAdapter.M3uParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverUrl);
                                    } else if (importType != null && importType.equals("url")) {
                                        new MultiUserAdapter.M3uParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context.getFilesDir() + "/data_temp.txt");
                                    }
                                } else {
                                    if (SharedPreferenceHandler.getCurrentAppType(context).equals("onestream_api")) {
                                        // OneStream accounts do not match serverUrl here. They go
                                        // straight to trying each listed server with
                                        // processOneStreamList.
                                        processOneStreamList(subscriptionIds.toLowerCase());
                                    } else {
                                        ArrayList<String> urlList = null;
                                        String str = subscriptionIds;
                                        if (str != null && !str.equals("") && !subscriptionIds.isEmpty()) {
                                            subscriptionIds = subscriptionIds.toLowerCase();
                                            urlList = new ArrayList<>(Arrays.asList(subscriptionIds.split(",")));
                                        }
                                        if (urlList != null && urlList.size() > 0) {
                                            for (int i = 0; i < urlList.size(); ++i) {
                                                String cu = urlList.get(i);
                                                if (serverUrl.contains(cu)) {
                                                    isValid = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (isValid) {
                                            loginClient.login(selectedUsername, selectedPassword);
                                        } else {
                                            // When the profile's own server is not listed, the
                                            // licensed servers are tried in turn through the
                                            // presenter instead.
                                            processAccountList(subscriptionIds.toLowerCase());
                                        }
                                    }
                                }
                            } else {
                                hideProgress();
                                Toast toast = Toast.makeText(activity, context.getResources().getString(R.string.crash_toast_text), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        hideProgress();
                        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.statusline_bytecount), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } catch (Exception e) {
                }
            }
        } else {
            hideProgress();
            Toast toast = Toast.makeText(context, context.getResources().getString(R.string.crash_toast_text), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Shown when the connectivity check fails. Both buttons only close the dialog, and the user
     * taps the profile again to retry.
     */
    public class NoInternetDialog extends Dialog implements View.OnClickListener {
        public Activity activity;
        public TextView close_btn, tryAgain;
        public LinearLayout no_button_main_layout, watch_trailer_button_main_layout;

        public NoInternetDialog(Activity a) {
            super(a);
            this.activity = a;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // TV devices get their own layout for this dialog.
            if (appSettings.getDeviceType().equals(Constants.DEVICE_TV)) {
                setContentView(R.layout.custom_internet_not_working_layout_tv);
            } else {
                setContentView(R.layout.custom_internet_not_working_layout);
            }
            tryAgain = (TextView) findViewById(R.id.btn_try_again);
            close_btn = (TextView) findViewById(R.id.btn_close);
            watch_trailer_button_main_layout = (LinearLayout) findViewById(R.id.ll_watch_trailer_button_main_layout);
            no_button_main_layout = (LinearLayout) findViewById(R.id.ll_no_button_main_layout);

            tryAgain.setOnClickListener(this);
            close_btn.setOnClickListener(this);

            tryAgain.setOnFocusChangeListener(new ButtonFocusListener(tryAgain));
            close_btn.setOnFocusChangeListener(new ButtonFocusListener(close_btn));
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_close:
                    try {
                        dismiss();
                    } catch (Exception e) {
                        // Nothing to do
                    }
                    break;

                case R.id.btn_try_again:
                    try {
                        dismiss();
                    } catch (Exception e) {
                        // Nothing to do
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * Each button's tag decides which layout gets highlighted: tag "1" changes the
         * watch-trailer layout and tag "2" the no-button layout. A tag that is not one of these
         * strings leaves both unchanged.
         */
        public class ButtonFocusListener implements View.OnFocusChangeListener {
            public View view;

            public ButtonFocusListener(View view) {
                this.view = view;
            }

            @SuppressLint("ResourceType")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) { // Button Focused
                    if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                        watch_trailer_button_main_layout.setBackgroundResource(R.drawable.box_1);
                    } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                        no_button_main_layout.setBackgroundResource(R.drawable.box_1);
                    }
                } else { // Button UnFocused
                    if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                        watch_trailer_button_main_layout.setBackgroundResource(R.drawable.border_white);
                    } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                        no_button_main_layout.setBackgroundResource(R.drawable.border_white);
                    }
                }
            }
        }
    }

    public void loadAppVersion() {
        try {
            // appVersion stays null if the package lookup fails, and sendStatusRequest then signs
            // "null" in its place.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a display name for the device from the maker and model. For example, maker "abc" and
     * model "abc T5" give "Abc T5", while maker "abc" and model "box t5" give "Abc box t5", with
     * only the maker capitalized.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    public void generateNonce() {
        SecureRandom rand = new SecureRandom();
        // nextInt(8378600) returns 0 to 8378599, so the nonce ranges from 10000 to 8388599. A new
        // nonce is made only when an adapter is built, so every status request from one adapter
        // uses the same value.
        randomNonce = rand.nextInt(8378600) + 10000;
        LicenseData.nonce = String.valueOf(randomNonce);
    }

    @SuppressLint("StaticFieldLeak")
    public class InternetCheckTask extends
            AsyncTask<Void, Boolean, Boolean> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            try {
                URL url = new URL("http://www.google.com");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("HEAD");
                connection.setReadTimeout(1500);
                connection.setConnectTimeout(1500);
                boolean isAvailable = (connection.getResponseCode() == 200);
                return isAvailable;
            } catch (Exception e) {
                Log.e("LOG_TAG", e.toString());
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // When online, the profile's own playlist URL is pinged next. When offline, the dialog
            // needs the context to be an Activity, or the cast throws.
            if (result) {
                new MultiUserAdapter.ServerPingTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverUrl);
            } else {
                hideProgress();
                final Dialog dialog = new MultiUserAdapter.NoInternetDialog((Activity) context);
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class ServerPingTask extends AsyncTask<String, Void, Boolean> {
        public String urlText = "";
        public String responseText = "";
        public int timeoutCode = -1;
        public String method = "";
        public String tag = "";
        public boolean done = false;

        @Override
        public void onPreExecute() {

        }

        @Override
        public Boolean doInBackground(String... params) {

            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setConnectTimeout(30000);
                urlConnection.setReadTimeout(30000);
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                urlConnection.connect();
                int code = urlConnection.getResponseCode();
                if (code == 200 || code == 405 || code == 404) {
                    return true;
                }
            } catch (Exception e) {
                Log.e("Google", e.toString());
                return false;
            }
            return false;
        }

        @Override
        public void onPostExecute(final Boolean success) {
            if (success) {
                // The same serverUrl given to the ping is the one downloaded.
                new MultiUserAdapter.PlaylistDownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverUrl);
            } else {
                hideProgress();
                CommonUtils.showToast(context, context.getResources().getString(R.string.fill_enquiry));
            }
        }
    }

    public boolean checkStoragePermission() {
        // API 33 and above report true without a check. API 23 to 32 check read access and, when
        // it is missing, ask for it with request code 1 and return false. Below 23 the permission
        // was granted at install.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.VERSION.SDK_INT >= 33) {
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

    @SuppressLint("StaticFieldLeak")
    public class PlaylistDownloadTask extends AsyncTask<String, String, Boolean> {

        public PlaylistDownloadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                // The permission result is not used here, and the download continues either way.
                checkStoragePermission();
                File direct;
                if (Build.VERSION.SDK_INT >= 19) {
                    direct = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOCUMENTS), "MEDIAHUB+");
                } else {
                    direct = new File(Environment.getExternalStorageDirectory() + "/Documents", "MEDIAHUB+");

                }

                if (!direct.exists()) {
                    direct.mkdirs();
                }

                // The download always goes to the same file in the app's private files directory.
                // FileOutputStream truncates it, so each run replaces the previous contents.
                File file = new File(context.getFilesDir() + "/data_temp.txt");
                if (!(file.exists())) {
                    try {
                        file.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                String line;
                File file2 = new File(context.getFilesDir() + "/data_temp.txt");
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file2.toString())));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    line = reader.readLine();
                    if (line == null) {
                        break;
                    }

                    // keep only a stream link line, skipping logo links
                    if (!((line.contains("http://") && !line.contains("tvg-logo")) || (line.contains("https://") && !line.contains("tvg-logo")))) {
                        line = "";
                    }

                    if (!line.equals("")) {
                        sb.append(line);
                        break;
                    }

                }
                writer.write(sb.toString());
                writer.flush();
                writer.close();
                reader.close();
                return true;
            } catch (Exception e) {
                Log.d("Google", "DownloadFileFromUrl " + e.getMessage());
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean isDownloaded) {
            try {
                if (isDownloaded) {
                    // Without licensing the saved line is parsed at once. With licensing a status
                    // request is sent, and onPlaylistResponse starts the parse after checking the
                    // checksum.
                    if (Constants.skipLicense) {
                        new MultiUserAdapter.M3uParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context.getFilesDir() + "/data_temp.txt");
                    } else {

                        sendStatusRequest();
                    }
                } else {
                    CommonUtils.showToast(context, context.getResources().getString(R.string.fill_enquiry));
                    final Intent intent;
                    // A failed download returns to the profile list when multi-user mode is on,
                    // and to RoutingActivity otherwise, then closes this activity.
                    if (Constants.multiUserEnabled.booleanValue()) {
                        intent = new Intent(context, MultiUserActivity.class);
                    } else {
                        intent = new Intent(context, RoutingActivity.class);
                    }
                    context.startActivity(intent);
                    activity.finish();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onProgressUpdate(String... strArr) {
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class M3uParseTask extends AsyncTask<String, Void, String> {

        public String result = "";
        public String path = "";
        public int index = -1;
        public String label = "";
        public String errorMessage = "";
        public boolean loaded = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            // Any failure to open or parse becomes "", which onPostExecute treats as an empty
            // playlist. The stream is kept in the shared inputStream field.
            try {
                inputStream = new FileInputStream(new File(params[0]));
                return playlistParser.parse(inputStream, context);
            } catch (Exception e) {
                return "";
            }

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A non-empty result is what the parser produced from the file. It is kept in
            // contentUrl and must contain one of the licensed URLs, unless licensing is skipped.
            if (!result.equals("")) {
                try {
                    contentUrl = result;
                    if (Constants.playlistEnabled) {
                        if (Constants.skipLicense) {
                            completeLogin();
                        }
                        else
                        {
                            // The list saved from the last license answer is used. pendingUrls is
                            // replaced only when that saved string is non-empty, and otherwise it
                            // keeps whatever an earlier step left in it.
                            subscriptionIds = LicenseUtils.getSavedUrls(context);
                            if (subscriptionIds != null && !subscriptionIds.equals("") && !subscriptionIds.isEmpty()) {
                                pendingUrls = new ArrayList<>(Arrays.asList(subscriptionIds.split(",")));
                            }
                            if (pendingUrls != null && pendingUrls.size() >= 1) {
                                boolean isMatch = false;
                                for (int k = 0; k < pendingUrls.size(); k++) {
                                    if (contentUrl != null && contentUrl.contains(pendingUrls.get(k))) {
                                        completeLogin();
                                        isMatch = true;
                                        break;
                                    }
                                }
                                // No licensed entry appears in the parsed result, so the login
                                // stops with a status message.
                                if (!isMatch) {
                                    hideProgress();
                                    Toast toast = Toast.makeText(context, context.getResources().getString(R.string.invalid_status), Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            } else {
                                hideProgress();
                                Toast toast = Toast.makeText(context, context.getResources().getString(R.string.please_enter_confirm_password), Toast.LENGTH_SHORT);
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
                // An empty parse marks the "all" import as status "2" before telling the user.
                if (importStatusDb != null) {
                    importStatusDb.updateImportStatus("all", "2");
                }
                loadingInProgress = false;
                hideProgress();
                Toast.makeText(context, context.getResources().getString(R.string.uncategories), Toast.LENGTH_LONG).show();
            }
        }
    }

    @SuppressLint("RestrictedApi")
    public final void showItemMenu(MultiUserAdapter.MyViewHolder itemRowHolder, int i, String nameContent, int id, View v, String usernameContent, String passwordContent, String urlContent) {
        // Recomputes playlistType for the pressed row so the menu handlers see its kind.
        MultiUserItem playlistModel = items.get(i);
        String PlayListType = playlistModel.getPlaylistType();
        String apiContent = playlistModel.getApiType();
        if (PlayListType != null && PlayListType.equals("file") || PlayListType != null &&
                PlayListType.equals("url")) {
            playlistType = "m3u";
        } else {
            if (apiContent.equals("onestream_api")) {
                playlistType = "onestream_api";
            } else {
                playlistType = "api";
            }
        }

        // The menu is anchored on the tile's "testing" view. The listener gets the row's values,
        // its database id and its position.
        PopupMenu popup = new PopupMenu(context, itemRowHolder.testing);
        try {
            // force the popup to show menu icons
            Field mFieldPopup = PopupMenu.class.getDeclaredField("d");
            mFieldPopup.setAccessible(true);
            Object mPopup = mFieldPopup.get(popup);
            mPopup.getClass()
                    .getDeclaredMethod("setForceShowIcon", boolean.class)
                    .invoke(mPopup, true);
        } catch (Exception e) {
        }

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_card_multiuser, popup.getMenu());
        popup.setOnMenuItemClickListener(new MenuItemClickListener(this, nameContent, usernameContent, passwordContent, urlContent
                , id, i, itemRowHolder));
        popup.show();
    }


    public final void requestAuth(ArrayList<String> tempUrl) {

        if (Constants.skipLicense) {
            String url;

            SharedPreferences loginPrefsserverurl = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);
            url = loginPrefsserverurl.getString(Constants.PREF_SERVER_URL, "").toLowerCase();

            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;

            if (!url.endsWith("/")) {
                url = url + "/";
            }
            serverUrl = url;

        } else {

            Constants.oneStreamServerUrl = serverUrl;
        }

        // Posts the selected credentials as form fields to the auth path under serverUrl. The
        // trailing slash added earlier is what joins the two parts.
        AndroidNetworking.post(serverUrl +"play/b2c/v1/auth")
                .addBodyParameter("username", selectedUsername)
                .addBodyParameter("password", selectedPassword)
                .addHeaders("Content-Type", "FormUrlEncoded")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject authToken) {
                        Log.e("AUTH_API", "auth response received");
                        try {
                            String auth_token = authToken.getString("auth_token");
                            // With licensing, an empty token moves on to the next listed server.
                            // Without licensing there is no list to try, so the empty token is
                            // stored and the user-info call still runs.
                            if (!StringUtils.isNotEmpty(auth_token))
                            {
                                Log.e("AUTHAPI", "AUTHTOKEN IS EMPTY");

                                if (!Constants.skipLicense)
                                {
                                    tryNextServerUrl(tempUrl);
                                    return;
                                }
                                else
                                {
                                    SharedPreferenceHandler.setToken(auth_token, context);
                                    // checkUserInfo gets pendingUrls rather than tempUrl. On the
                                    // paths here they are the same list object, so entries removed
                                    // by tryNextServerUrl are gone from both.
                                    checkUserInfo(pendingUrls);
                                }
                            }
                            else
                            {
                                SharedPreferenceHandler.setToken(auth_token, context);

                                checkUserInfo(pendingUrls);
                            }


                        } catch (Exception e) {
                            // A missing "auth_token" key or a failed request moves on to the next
                            // server. With an empty list this ends at the invalid-details toast.
                            tryNextServerUrl(tempUrl);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {

                  tryNextServerUrl(tempUrl);
                    }
                });
    }



    public void queryGraphqlUrl() {
        try {
            // With CACHE_AND_NETWORK the callback can run once for a cached answer and again for
            // the network answer, and each run sends a status request.
            appSyncClient.query(GetSmartersUrlQuery.builder()
                            .id("YOUR_URL_QUERY_ID")
                            .build())
                    .responseFetcher(AppSyncResponseFetchers.CACHE_AND_NETWORK)
                    .enqueue(graphqlCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GraphQLCall.Callback<GetSmartersUrlQuery.Data> graphqlCallback = new GraphQLCall.Callback<GetSmartersUrlQuery.Data>() {
        @Override
        public void onResponse(Response<GetSmartersUrlQuery.Data> response) {
            try {

                // Data that is present sets the base URL from the answer, or the default when the
                // answer's URL is empty. Null data ends the chain without a status request.
                if (response.data() != null && !response.data().equals("")) {
                    // A null getSmartersUrl throws here, and the catch then uses the default base
                    // URL and still sends the status request.
                    Log.i("Results", response.data().getSmartersUrl().baseUrl());
                    if (response.data().getSmartersUrl().baseUrl() != null && !response.data().getSmartersUrl().baseUrl().isEmpty()) {
                        {
                            Constants.baseUrl = response.data().getSmartersUrl().baseUrl();
                        }
                    } else {
                        Constants.baseUrl = Constants.defaultBaseUrl;
                    }
                    sendStatusRequest();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Constants.baseUrl = Constants.defaultBaseUrl;
                sendStatusRequest();
            }
        }

        @Override
        public void onFailure(ApolloException e) {
            Log.e("ERROR", e.toString());
            // A failed query still continues with the default base URL, so the license check does
            // not depend on the GraphQL service.
            Constants.baseUrl = Constants.defaultBaseUrl;
            sendStatusRequest();
        }
    };

    @SuppressLint("StaticFieldLeak")
    public class GraphqlCheckTask extends
            AsyncTask<Void, Boolean, Boolean> {
        @Override
        public Boolean doInBackground(Void... voids) {
            try {
                URL url = new URL("http://www.google.com");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("HEAD");
                connection.setReadTimeout(1500);
                connection.setConnectTimeout(1500);
                boolean isAvailable = (connection.getResponseCode() == 200);
                return isAvailable;
            } catch (Exception e) {
                Log.e("LOG_TAG", e.toString());
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                queryGraphqlUrl();
            } else {
                hideProgress();
                final Dialog dialog = new MultiUserAdapter.NoInternetDialog((Activity) context);
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    public final void loadServerUrl(ArrayList<String> tempUrl) {
        // Marks the session as OneStream before reading back the URL that tryNextServerUrl has
        // just stored.
        SharedPreferenceHandler.setCurrentAppType("onestream_api", context);

        {
            SharedPreferences prefs = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);
            serverUrl = prefs.getString(Constants.PREF_SERVER_URL, "");
            // The stored URL was normalized but not lowercased, so lowercasing here is the only
            // case change before authenticating.
            serverUrl = serverUrl.toLowerCase();
            Log.e("URl from Back", ">>>>>>>>" + serverUrl);
        }

        if (!serverUrl.startsWith("http://") && !serverUrl.startsWith("https://")) {
            serverUrl = "http://" + serverUrl;
        }

        if (!serverUrl.endsWith("/")) {
            serverUrl = serverUrl + "/";
        }

        // Passes the remaining list on so a failed auth or user-info check can move to the next
        // server.
        requestAuth(tempUrl);
    }
    public boolean isAutomationChannelsEnabled() {
        // Automatic channel updates count as on only when the stored value is "checked".
        // checkUserInfo writes that value when none is set.
        return context.getSharedPreferences("automation_channels", Context.MODE_PRIVATE).getString("automation_channels", "").equals("checked");
    }
    /**
     * Returns the whole days from one to two, truncated. For example, 36 hours apart gives 1. Null
     * or unparsable input leaves difference at 0 and returns 0, so an unreadable import date
     * triggers a re-import only when the update interval is 0 or less.
     */
    public static long daysBetween(SimpleDateFormat dateFormat, String one, String two) {

        long difference = 0;
        try {
            Date date1 = dateFormat.parse(one);
            Date date2 = dateFormat.parse(two);
            difference = (date2.getTime() - date1.getTime());
            return TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return difference;
    }

    public void loadOsVersion() {
        // Appends the name of the VERSION_CODES field found at index SDK_INT, as getFields lists
        // them, to the release string.
        osVersion = Build.VERSION.RELEASE + " " +  Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();
    }

    /**
     * Returns the digest as lowercase hex, two characters per byte, 32 characters in all. It
     * returns "" if MD5 is unavailable.
     */
    public static String md5Hex(String message) {
        String digest = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] hash = md.digest();
            final StringBuilder hexString = new StringBuilder();
            for (final byte element : hash) {
                String hex = Integer.toHexString(0xff & element);
                // Integer.toHexString drops leading zeros. For example, byte 0x0a gives "a", which
                // the padding turns into "0a" so every byte keeps two digits.
                while (hex.length() < 2) {
                    //zero pad the result
                    hex = "0" + hex;
                }
                hexString.append(hex);
            }
            digest = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }



    /**
     * Upper-cases the first letter after each run of whitespace and keeps other characters as they
     * are. A word's leading non-letters are copied until a letter arrives. For example, "1abc box"
     * becomes "1Abc Box". Null or empty input is returned unchanged.
     */
    public static String capitalizeWords(String str){
        if(TextUtils.isEmpty(str))
            return str;

        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }

    /**
     * ButterKnife binds the tile views by id. Holders are marked non-recyclable, so RecyclerView
     * will not reuse a holder, whose listeners captured a fixed position, for a different row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shadow_layout)
        public ShadowLayout shadow_layout;

        @BindView(R.id.gif_image)
        public GifImageView gif_image;

        @BindView(R.id.rl_shadow)
        public FrameLayout rl_shadow;

        @BindView(R.id.rlOuter)
        public RelativeLayout rlOuter;

        @BindView(R.id.iv_playlist_icon)
        public ImageView iv_playlist_icon;

        @BindView(R.id.tvMovieCategoryName)
        public TextView tvMovieCategoryName;

        @BindView(R.id.testing)
        public RelativeLayout testing;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            setIsRecyclable(false);
        }
    }


    public void sendStatusRequest() {
        // The licensing identity ends in "playlist" for M3U sessions and in the selected username
        // otherwise. For example, key K, secret S and user "bob" give "K*S-bob".
        String uId = SharedPreferenceHandler.getCurrentAppType(context).equals("m3u") ? LicenseUtils.getApiKey(context) + "*" + LicenseUtils.getSecret(context) + "-" + "playlist" : LicenseUtils.getApiKey(context) + "*" + LicenseUtils.getSecret(context) + "-" + selectedUsername;

        // Signs identity, nonce, app version, the fixed "unknown" device type, device name and OS
        // version, joined with "-". The same values go out as separate parameters below, so the
        // server can rebuild the signature.
        signature = md5Hex(uId + "-" + LicenseData.nonce + "-" + appVersion + "-unknown-" + getDeviceName() + "-" + osVersion);
        // The parameter list is static and replaced on each call, so two overlapping requests
        // would share and overwrite it.
        ApiRequest.params = new ArrayList<>();
        ApiRequest.params.add(ApiRequest.param("m", "gu"));
        ApiRequest.params.add(ApiRequest.param("k", LicenseUtils.getApiKey(activity)));
        ApiRequest.params.add(ApiRequest.param("sc", signature));
        ApiRequest.params.add(ApiRequest.param("u", SharedPreferenceHandler.getCurrentAppType(context).equals("m3u") ? "playlist" : selectedUsername));
        ApiRequest.params.add(ApiRequest.param("pw", "no_password"));
        ApiRequest.params.add(ApiRequest.param("r", LicenseData.nonce));
        ApiRequest.params.add(ApiRequest.param("av", appVersion));
        ApiRequest.params.add(ApiRequest.param("dt", "unknown"));
        ApiRequest.params.add(ApiRequest.param("d", getDeviceName()));
        ApiRequest.params.add(ApiRequest.param("do", osVersion));
        // The client's answer comes back in onPlaylistResponse.
        ApiRequest.client.send(this);
    }



    public final void checkUserInfo(ArrayList<String> tempUrl) {

        final String token = SharedPreferenceHandler.getToken(context);

        // Without licensing the server URL is rebuilt from the saved preference, as in
        // requestAuth. With licensing the current serverUrl is kept and the app type is fixed to
        // "onestream_api".
        if (Constants.skipLicense) {
            SharedPreferences settings = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);
            String url = (settings.getString(Constants.PREF_SERVER_URL, "")).toLowerCase();
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;
            if (!url.endsWith("/"))
                url = url + "/";
            serverUrl = url;
        } else {
            SharedPreferenceHandler.setCurrentAppType("onestream_api", context);
            Constants.oneStreamServerUrl = serverUrl;
        }

        // The token stored by requestAuth is sent in the query string to the user-info path.
        AndroidNetworking.get(serverUrl  +"play/b2c/v1/user-info?token="+token)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.e("AUTH_API", String.valueOf(response));
                        try {

                            boolean errorOccurred = false;

                            String status  = "";
                            String auth  = "";

                            if (response!=null)
                            {
                                JSONObject object = new JSONObject(String.valueOf(response));

                                // getJSONObject and getString throw JSONException for a missing
                                // key instead of returning null. The catch below only logs it, and
                                // no further server is tried.
                                JSONObject userInfoObject = object.getJSONObject("user_info");

                                if (userInfoObject!=null)
                                {
                                    auth = userInfoObject.getString("auth");
                                    if (auth!=null)
                                    {
                                        // An auth value of 0 fails this server. Any other value
                                        // then needs the status "Active".
                                        if (Integer.valueOf(auth)==0)
                                        {
                                            errorOccurred = true;
                                        }
                                        else
                                        {
                                            status = userInfoObject.getString("status");

                                            if (status!=null)
                                            {
                                                if (status.equals("Active"))
                                                {
                                                    errorOccurred = false;
                                                }
                                                else
                                                {
                                                    errorOccurred = true;
                                                }
                                            }
                                            else
                                            {
                                                errorOccurred = true;
                                            }
                                        }
                                    }
                                    else
                                    {
                                        errorOccurred = true;
                                    }
                                }
                                else
                                    {
                                    errorOccurred = true;
                                }




                            }
                            else
                            {
                                errorOccurred = true;
                            }




                            if (errorOccurred)
                            {
                                // A failed check moves on to the next listed server.
                                tryNextServerUrl(tempUrl);
                            }
                            else
                            {

                                hideProgress();

                                JSONObject object = new JSONObject(String.valueOf(response));

                                JSONObject userInfoObject = object.getJSONObject("user_info");

                                final String username = userInfoObject.getString("username");
                                final String message = userInfoObject.getString("message");
                                final String expire = userInfoObject.getString("expire_at");
                                final String activeCons = userInfoObject.getString("active_connections");
                                final String createdAt = userInfoObject.getString("created_at");

                                final String maxConnections = userInfoObject.getString("max_connections");

                                final JSONArray allowedFormat = userInfoObject.getJSONArray("allowed_output_formats");

                                JSONObject serverInfoObject = object.getJSONObject("server_info");



                                final String serverTimeZone = serverInfoObject.getString("time_now");



                                if (status.equals("Active"))
                                {
                                    // Only the preference lookup runs here, and its value is not
                                    // kept.
                                    SharedPreferences serverUrlPrefs = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);
                                    serverUrlPrefs.getString(Constants.PREF_SERVER_URL, "").toLowerCase();

                                    final SharedPreferences loginpf = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
                                    final SharedPreferences.Editor lfeditor = loginpf.edit();
                                    lfeditor.putString("username", selectedUsername);
                                    lfeditor.putString("password", selectedPassword);
                                    lfeditor.putString("auth", auth);
                                    lfeditor.putString("status", status);
                                    lfeditor.putString("expDate", expire);
                                    lfeditor.putString("activeCons", activeCons);
                                    lfeditor.putString("createdAt", createdAt);
                                    lfeditor.putString("maxConnections", maxConnections);
                                    lfeditor.putString("serverTimeZone", serverTimeZone);
                                    // Stores the clicked row's position alongside the login
                                    // details.
                                    lfeditor.putInt("avatar_post", selectedPosition);
                                    Log.e("adapter_log", "PREF_LOGIN_SAVE_AVATAR_POS adapter: " + selectedPosition);
                                    lfeditor.apply();



                                    // Writes the server that passed both checks to this user's
                                    // row, using the id stored on click.
                                    new MultiUserDBHandler(context).updateServerUrl(SharedPreferenceHandler.getUserId(context), serverUrl);

                                    allowedFormatPrefs = context.getSharedPreferences("allowedFormat", Context.MODE_PRIVATE);
                                    timeFormatPrefs = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
                                    epgUpdatePrefs = context.getSharedPreferences("epgchannelupdate", Context.MODE_PRIVATE);
                                    automationChannelsPrefs = context.getSharedPreferences("automation_channels", Context.MODE_PRIVATE);
                                    automationEpgPrefs = context.getSharedPreferences("automation_epg", Context.MODE_PRIVATE);

                                    allowedFormatEditor = allowedFormatPrefs.edit();
                                    timeFormatEditor = timeFormatPrefs.edit();
                                    epgUpdateEditor = epgUpdatePrefs.edit();
                                    automationChannelsEditor = automationChannelsPrefs.edit();
                                    automationEpgEditor = automationEpgPrefs.edit();

                                    autoStartPrefs = context.getSharedPreferences("auto_start", Context.MODE_PRIVATE);
                                    fullEpgEditor = autoStartPrefs.edit();
                                    // Full EPG is turned on for each OneStream login, while the
                                    // other settings below are written only when still empty.
                                    if (fullEpgEditor != null) {
                                        fullEpgEditor.putBoolean("full_epg", true);
                                        fullEpgEditor.apply();
                                    }

                                    if (automationChannelsPrefs.getString("automation_channels", "").equals("")) {
                                        automationChannelsEditor.putString("automation_channels", "checked");
                                        automationChannelsEditor.apply();
                                    }
                                    if (automationEpgPrefs.getString("automation_epg", "").equals("")) {
                                        automationEpgEditor.putString("automation_epg", "checked");
                                        automationEpgEditor.apply();
                                    }

                                    // Clears the shared EPG flag so the new session starts with it
                                    // false.
                                    Constants.epgUpdated = false;

                                    if (allowedFormatPrefs.getString("allowedFormat", "").equals("")) {
                                        allowedFormatEditor.putString("allowedFormat", "ts");
                                        allowedFormatEditor.apply();
                                    }

                                    if (timeFormatPrefs.getString("timeFormat", Constants.DEFAULT_TIME_FORMAT).equals("")) {
                                        timeFormatEditor.putString("timeFormat", Constants.DEFAULT_TIME_FORMAT);
                                        timeFormatEditor.apply();
                                    }

                                    if (epgUpdatePrefs.getString("epgchannelupdate", "").equals("")) {
                                        epgUpdateEditor.putString("epgchannelupdate", "all");
                                        epgUpdateEditor.apply();
                                    }

                                    // The import status decides the next screen. Status "0" or "2"
                                    // imports again, "1" imports again only when automatic updates
                                    // are on and enough days have passed since the last import,
                                    // and "3" imports again. A missing status opens nothing.
                                    ImportStatusModel importStatus = importStatusDb.getImportStatus("onestream_api");
                                    if (importStatus != null) {
                                        if (importStatus.getStatus()!=null && importStatus.getStatus().equals("0") || importStatus.getStatus()!=null && importStatus.getStatus().equals("2")) {
                                            Intent intent = new Intent(context, ImportOneStreamActivity.class);
                                            context.startActivity(intent);
                                        } else if (importStatus.getStatus()!=null && importStatus.getStatus().equals("1")) {

                                            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                                            String lastImportDate = importStatus.getDate();
                                            String currentDate = CommonUtils.getCurrentDate();
                                            long difference = daysBetween(format, lastImportDate, currentDate);
                                            if (isAutomationChannelsEnabled() && difference >= appSettings.getAutoUpdateDays()) {
                                                Intent intent = new Intent(context, ImportOneStreamActivity.class);
                                                context.startActivity(intent);
                                            } else {
                                                // Only the profile name is updated for the
                                                // multi-user record on this path.
                                                final SharedPreferences loginpf2 = context.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE);
                                                final SharedPreferences.Editor ciEditor = loginpf2.edit();
                                                ciEditor.putString("name", selectedName);
                                                ciEditor.apply();
                                                Constants.currentUserName = selectedName;
                                                Toast.makeText(context.getApplicationContext(), "Logged in Successfully", Toast.LENGTH_SHORT).show();
                                                Intent intent = new Intent(context, NewDashboardActivity.class);
                                                context.startActivity(intent);
                                            }

                                        } else if (importStatus.getStatus()!=null && importStatus.getStatus().equals("3")) {
                                            Intent intent = new Intent(context, ImportOneStreamActivity.class);
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                                else
                                {
                                    // Status "Active" is already checked by the success branch
                                    // above.
                                    Toast.makeText(context, context.getResources().getString(R.string.invalid_url) + status, Toast.LENGTH_SHORT).show();
                                }




                            }

                        } catch (JSONException ex)

                        {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {

                        Log.e("INFO_API", String.valueOf(error));
                        hideProgress();

                        // A network failure of the user-info call stops the chain with this
                        // message and does not try the remaining servers.
                        Toast.makeText(context, context.getResources().getString(R.string.invalid_old_password), Toast.LENGTH_SHORT).show();

                    }

                });

    }

    public final void processOneStreamList(String sub) {
        // A non-empty list replaces pendingUrls. An empty or null one leaves the previous list,
        // which may already be empty.
        if (sub != null && !sub.isEmpty()) {
            pendingUrls = new ArrayList<>(Arrays.asList(sub.split(",")));
        }
        tryNextServerUrl(pendingUrls);
    }

    public final void tryNextServerUrl(ArrayList<String> tempUrl) {
        if (tempUrl != null && tempUrl.size() >= 1) {
            try {
                serverUrl = tempUrl.get(0).trim();
                if (!serverUrl.startsWith("http://") && !serverUrl.startsWith("https://")) {
                    serverUrl = "http://" + serverUrl;
                }
                if (!serverUrl.endsWith("/")) {
                    serverUrl = serverUrl + "/";
                }
                loginEditor.putString(Constants.PREF_SERVER_URL, serverUrl);
                loginEditor.apply();
                tempUrl.remove(0);
                loadServerUrl(tempUrl);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An empty list means every server failed, which is reported once. A null list ends
            // the chain with no message.
            if (tempUrl != null && tempUrl.size() == 0) {
                hideProgress();
                Toast.makeText(context, context.getResources().getString(R.string.invalid_old_password), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void processAccountList(String sub) {
        // Same walk as onUrlListResult, but driven by the license list. The list shrinks on each
        // presenter callback.
        if (sub != null && !sub.equals("") && !sub.isEmpty()) {
            pendingUrls = new ArrayList<>(Arrays.asList(sub.split(",")));
        }
        if (pendingUrls != null && pendingUrls.size() >= 1) {
            try {
                loginEditor.putString(Constants.PREF_SERVER_URL, pendingUrls.get(0).trim());
                // commit writes synchronously, so the URL is stored before loginWithUrls starts.
                loginEditor.commit();
                pendingUrls.remove(0);
                loginClient.loginWithUrls(selectedUsername, selectedPassword, pendingUrls);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (pendingUrls != null && pendingUrls.size() == 0) {
                hideProgress();
                Toast.makeText(context, "Your Account is invalid or has expired !", Toast.LENGTH_SHORT).show();
            }
        }
    }




    public final void completeLogin() {
        try {
            // An M3U session is stored with the fixed account "playlist". Its serverUrl, a file
            // path or playlist URL, is saved as the server URL, the M3U URL and the preference
            // URL.
            final SharedPreferences.Editor loginPrefsEditor = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit();
            final SharedPreferences.Editor ciEditor = context.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE).edit();
            ciEditor.putString("name", selectedName);
            ciEditor.putString("username", "playlist");
            ciEditor.putString("password", "playlist");
            ciEditor.putString(Constants.PREF_SERVER_URL, serverUrl);

            loginPrefsEditor.putString("username", "playlist");
            loginPrefsEditor.putString("password", "playlist");
            loginPrefsEditor.putString("serverPort", "");
            loginPrefsEditor.putString("serverUrl", serverUrl);
            loginPrefsEditor.putString("serverM3UUrl", serverUrl);
            loginPrefsEditor.putString(Constants.PREF_SERVER_URL, serverUrl);

            loginPrefsEditor.apply();
            ciEditor.apply();

            allowedFormatPrefs = context.getSharedPreferences("allowedFormat", Context.MODE_PRIVATE);
            allowedFormatEditor = allowedFormatPrefs.edit();
            timeFormatPrefs = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
            timeFormatEditor = timeFormatPrefs.edit();

            String allowedFormatValue = allowedFormatPrefs.getString("allowedFormat", "");
            // As in onServerUrlError, a default is written only when an empty value is stored.
            if (allowedFormatValue != null && allowedFormatValue.equals("")) {
                allowedFormatEditor.putString("allowedFormat", "ts");
                allowedFormatEditor.apply();
            }

            String timeFormatValue = timeFormatPrefs.getString("timeFormat", Constants.DEFAULT_TIME_FORMAT);
            if (timeFormatValue != null && timeFormatValue.equals("")) {
                timeFormatEditor.putString("timeFormat", Constants.DEFAULT_TIME_FORMAT);
                timeFormatEditor.apply();
            }

            rememberMePrefs = context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE);
            rememberMeEditor = rememberMePrefs.edit();
            rememberMeEditor.putBoolean("savelogin", true);
            rememberMeEditor.apply();

            hideProgress();
            try {
                Toast.makeText(context, context.getResources().getString(R.string.logged_in_user), Toast.LENGTH_SHORT).show();
            } catch (WindowManager.BadTokenException e) {
            }
            // The "all" import status picks the next screen the same way checkUserInfo does for
            // OneStream. Only a matched status finishes this activity. A missing record or an
            // unknown status leaves the user on the list.
            ImportStatusModel importStatus = importStatusDb.getImportStatus("all");
            if (importStatus != null) {
                if (importStatus.getStatus()!=null && importStatus.getStatus().equals("0") || importStatus.getStatus()!=null && importStatus.getStatus().equals("2")) {
                    if (context == null) {
                        return;
                    }
                    Intent intent = new Intent(context, ImportM3uActivity.class);
                    context.startActivity(intent);
                } else if (importStatus.getStatus()!=null && importStatus.getStatus().equals("1")) {

                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                    String lastImportDate = importStatus.getDate();
                    String currentDate = CommonUtils.getCurrentDate();
                    long difference = daysBetween(format, lastImportDate, currentDate);
                    if (isAutomationChannelsEnabled() && difference >= appSettings.getAutoUpdateDays()) {
                        Intent intent = new Intent(context, ImportM3uActivity.class);
                        context.startActivity(intent);
                    } else {
                        // The editor was applied above, and is reused here to store the name again
                        // before the dashboard opens.
                        ciEditor.putString("name", selectedName);
                        ciEditor.apply();
                        Constants.currentUserName = selectedName;
                        Intent intent = new Intent(context, NewDashboardActivity.class);
                        context.startActivity(intent);
                    }

                } else if (importStatus.getStatus()!=null && importStatus.getStatus().equals("3")) {
                    Intent intent = new Intent(context, ImportM3uActivity.class);
                    context.startActivity(intent);
                } else {
                    return;
                }

                ((Activity) context).finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Animates a tile on TV focus. The tile view shrinks while its shadow frame grows, and the
     * screen background fades toward the icon's dominant color. resId is the tile's icon drawable,
     * and 0 for the add tile.
     */
    public class FocusScaleListener implements View.OnFocusChangeListener {
        public final View focusedView;
        public final GifImageView gif_view;
        public final int resId;
        public final ShadowLayout shadow_layout;
        public final FrameLayout focusedFrame;
        public final int mPosition;

        public FocusScaleListener(final View focusedView, final GifImageView gif_view, final int resId, final ShadowLayout shadow_layout, final FrameLayout focusedFrame, final int position) {
            this.focusedView = focusedView;
            this.focusedFrame = focusedFrame;
            this.gif_view = gif_view;
            this.shadow_layout = shadow_layout;
            this.mPosition = position;
            this.resId = resId;
        }

        public final void animateViewScaleX(final float scaleTo) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(focusedView, "scaleX", scaleTo);
            alpha.setDuration(200);
            alpha.start();
        }

        public final void animateFrameScaleX(final float scaleTo) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(focusedFrame, "scaleX", scaleTo);
            alpha.setDuration(200);
            alpha.start();
        }

        public final void animateViewScaleY(final float scaleTo) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(focusedView, "scaleY", scaleTo);
            alpha.setDuration(200);
            alpha.start();
        }

        public final void animateFrameScaleY(final float scaleTo) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(focusedFrame, "scaleY", scaleTo);
            alpha.setDuration(200);
            alpha.start();
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            // uiHandler is shared by every tile's listener, so each focus change cancels any tint
            // still waiting from an earlier tile before it is applied late.
            uiHandler.removeCallbacksAndMessages(null);
            if (hasFocus) {
                // Over 200 ms the tile shrinks to 0.77 and its frame grows to 1.33, so the frame
                // shows around the smaller tile.
                animateViewScaleX(0.77f);
                animateViewScaleY(0.77f);
                animateFrameScaleX(1.33f);
                animateFrameScaleY(1.33f);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    focusedFrame.setElevation(5f);
                }

                try {
                    GifDrawable gifDrawable = new GifDrawable(MultiUserAdapter.this.context.getAssets(), "gif_testing.gif");
                    gif_view.setImageDrawable(gifDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // For resource id 0 no bitmap is decoded, so the palette step ends in the catch
                // and the colors stay unchanged.
                Bitmap bm = BitmapFactory.decodeResource(MultiUserAdapter.this.context.getResources(), resId);
                try {
                    // tint the shadow and the background with a color taken from the item icon
                    Palette.from(bm).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            // The tint is applied 200 ms later, after the scale animation. A focus
                            // change before then cancels it.
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 1 is the color returned when the palette has no dominant
                                    // swatch.
                                    int domSwatchColor = palette.getDominantColor(1);
                                    shadow_layout.setShadow_color(domSwatchColor);

                                    Drawable bgDrawable = MultiUserAdapter.this.layout.getBackground();
                                    int colorFrom = Color.TRANSPARENT;
                                    // Only a plain color background has a start color to read.
                                    // Anything else animates from transparent.
                                    if (bgDrawable instanceof ColorDrawable) {
                                        colorFrom = ((ColorDrawable) bgDrawable).getColor();
                                    }
                                    int colorTo = palette.getDominantColor(1);
                                    ObjectAnimator colorAnimation = ObjectAnimator.ofObject(MultiUserAdapter.this.layout, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo);
                                    colorAnimation.setDuration(200); // milliseconds
                                    colorAnimation.start();
                                }
                            }, 200);
                        }
                    });
                } catch(Exception e) {
                    Log.e("adapter_log", "onGenerated error: " + e.getMessage());
                }
            } else {
                try {
                    GifDrawable gifDrawable = new GifDrawable(MultiUserAdapter.this.context.getAssets(), "gif_testing.gif");
                    // Losing focus clears the GIF and the shadow and scales both views back to 1.
                    // The screen background keeps the last tint.
                    gif_view.setImageDrawable(null);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                shadow_layout.setShadow_color(Color.TRANSPARENT);
                animateViewScaleX(1f);
                animateViewScaleY(1f);
                animateFrameScaleX(1f);
                animateFrameScaleY(1f);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    focusedFrame.setElevation(0f);
                }
            }
        }
    }
}
