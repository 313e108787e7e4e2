/*
 * Handles the popup menu of one saved-profile tile, using the profile details and list position
 * captured when the menu was built. "Delete" shows a full-screen confirmation popup kept in the
 * adapter's static popupWindow field, which the two inner listeners later dismiss. Confirming
 * clears the stored login when it belongs to this profile, then deletes the profile's streams,
 * favourites and row, and finally removes its tile.
 */
package com.allerix.tulatinotvbox.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.allerix.tulatinotvbox.R;

import app.ui.styleable.util.common.AppSettings;

/**
 * The saved user's popup menu: "logged in user" acts as a tap on the row, "delete user" asks to
 * confirm, then removes the user.
 */
public class PlaylistMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final MultiUserAdapter adapter;
    public final String name;
    public final String username;
    public final String password;
    public final String serverUrl;
    public final int userId;
    /**
     * Captured when the listener is made; the confirm handler removes this index, so it must still
     * point at this profile at that time.
     */
    public final int position;
    public final MultiUserAdapter.MyViewHolder holder;

    public PlaylistMenuListener(MultiUserAdapter adapter, String name, String username, String password, String serverUrl, int userId, int position, MultiUserAdapter.MyViewHolder holder) {
        this.adapter = adapter;
        this.name = name;
        this.username = username;
        this.password = password;
        this.serverUrl = serverUrl;
        this.userId = userId;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.loggedin_user) {
            // Forwards to the tile's own click handler, so choosing this item acts like tapping
            // the tile.
            holder.rlOuter.performClick();
        } else if (itemId == R.id.delete_user && adapter.context != null) {
            View view = ((LayoutInflater) adapter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.delete_recording_popup_tv, adapter.activity.findViewById(R.id.rl_password_prompt));
            // Stored in the adapter's static field so the inner listeners can reach it; opening
            // another popup replaces the reference.
            MultiUserAdapter.popupWindow = new PopupWindow(adapter.activity);
            MultiUserAdapter.popupWindow.setContentView(view);
            MultiUserAdapter.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            MultiUserAdapter.popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable, so the popup takes key input, its buttons can be reached by key
            // navigation, and Back dismisses it.
            MultiUserAdapter.popupWindow.setFocusable(true);
            MultiUserAdapter.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            TextView textView = view.findViewById(R.id.tv_delete_recording);
            Button confirmButton = view.findViewById(R.id.bt_start_recording);
            Button closeButton = view.findViewById(R.id.bt_close);
            textView.setText(adapter.context.getResources().getString(R.string.delete_source));
            closeButton.setOnClickListener(new CancelClickListener());
            confirmButton.setOnClickListener(new ConfirmClickListener());
        }
        // Returns false for both items, reporting the menu event as not consumed.
        return false;
    }

    /** Closes the confirm popup. */
    public class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            MultiUserAdapter.popupWindow.dismiss();
        }
    }

    /** Removes the user's rows and, when it is the saved login, that login; then its tile. */
    public class ConfirmClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Context context = adapter.context;
            // Holds the name, URL and credentials of the stored login, compared against this
            // profile below.
            SharedPreferences multiUserPrefs = context.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE);
            if (name != null && username != null && password != null && serverUrl != null
                    && name.equals(multiUserPrefs.getString("name", ""))
                    && serverUrl.contains(multiUserPrefs.getString(AppSettings.SERVER_URL_KEY, ""))
                    && username.equals(multiUserPrefs.getString("username", ""))
                    && password.equals(multiUserPrefs.getString("password", ""))) {
                // Both preference files are wiped, so no stored login survives the deletion of its
                // profile.
                multiUserPrefs.edit().clear().apply();
                context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit().clear().apply();
            }
            // Streams and favourites are deleted by user id and the adapter's playlist type before
            // the profile row itself goes.
            adapter.liveStreamDb.deleteUserStreams(userId, adapter.playlistType);
            adapter.databaseHandler.deleteUserFavourites(userId, adapter.playlistType);
            adapter.multiUserDb.deleteUser(userId);
            // The model list is shrunk before the notify calls, so the adapter's item count
            // already excludes the removed tile.
            adapter.models.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.models.size());
            adapter.notifyDataSetChanged();
            Toast.makeText(context, context.getResources().getString(R.string.item_view_role_description) + "  " + name, Toast.LENGTH_SHORT).show();
            // Dismissed last, after the data and tiles are updated.
            MultiUserAdapter.popupWindow.dismiss();
        }
    }
}
