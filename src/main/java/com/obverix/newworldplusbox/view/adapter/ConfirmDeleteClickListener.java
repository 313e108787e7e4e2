/*
 * Deletes the user chosen from the multi-user list once the confirm button in the delete popup is
 * pressed. It reads the parent MenuItemClickListener's captured fields, and gets the adapter's
 * context, databases and list through MultiUserAdapter's static accessors. It first wipes the
 * saved login preferences if they match this user. It then clears that user's stored data
 * according to the playlist type, drops the row from the list, refreshes the RecyclerView, shows a
 * toast and closes the popup.
 */
package com.obverix.newworldplusbox.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.allerix.tulatinotvbox.R;

import app.core.base.data.database.AccountDatabase;
import app.core.base.data.database.CacheDatabase;
import app.core.base.data.database.HistoryDatabase;
import app.core.base.data.database.StreamDatabase;
import app.core.base.util.common.AppConst;

public class ConfirmDeleteClickListener implements View.OnClickListener {
    public final MenuItemClickListener parent;

    public ConfirmDeleteClickListener(MenuItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // Without a context nothing is deleted and the popup stays open, because every step below
        // depends on it.
        if (MultiUserAdapter.getContext(this.parent.adapter) != null) {
            SharedPreferences sharedPreferences = MultiUserAdapter.getContext(this.parent.adapter).getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE);
            String savedName = sharedPreferences.getString("name", "");
            String savedUsername = sharedPreferences.getString("username", "");
            String savedPassword = sharedPreferences.getString("password", "");
            String savedServerUrl = sharedPreferences.getString(AppConst.KEY_SERVER_URL, "");
            // Login preferences are wiped only when this user's name, username and password equal
            // the saved ones and its host contains the saved server URL, so deleting some other
            // account leaves the current login in place; any null field skips the wipe.
            if (this.parent.name != null && this.parent.username != null && this.parent.password != null && this.parent.host != null && this.parent.name.equals(savedName) && this.parent.host.contains(savedServerUrl) && this.parent.username.equals(savedUsername) && this.parent.password.equals(savedPassword)) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.clear();
                edit.apply();
                // The separate loginPrefs file is cleared as well, so both stores forget the
                // deleted login.
                SharedPreferences.Editor loginEditor = MultiUserAdapter.getContext(this.parent.adapter).getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit();
                loginEditor.clear();
                loginEditor.apply();
            }
            // M3U users are removed through the adapter's stream database and deleteM3uUser, and
            // their recent-watch rows are cleared after the multi-user record is gone.
            if (this.parent.adapter.playlistType.equals("m3u")) {
                MultiUserAdapter.getStreamDatabase(this.parent.adapter).deleteM3uUserData(this.parent.userId);
                MultiUserAdapter.getStreamDatabase(this.parent.adapter).clearUserStreams(this.parent.userId, this.parent.adapter.playlistType);
                MultiUserAdapter.getStreamDatabase(this.parent.adapter).clearUserCategories(this.parent.userId, this.parent.adapter.playlistType);
                MultiUserAdapter.getStreamDatabase(this.parent.adapter).clearUserFavourites(this.parent.userId, this.parent.adapter.playlistType);
                MultiUserAdapter.getMultiUserDatabase(this.parent.adapter).deleteM3uUser(this.parent.userId);
                MultiUserAdapter.getStreamDatabase(this.parent.adapter).clearUserRecentWatch(this.parent.userId, this.parent.adapter.playlistType);
            } else if (this.parent.adapter.playlistType.equals("onestream_api")) {
                new AccountDatabase(MultiUserAdapter.getContext(this.parent.adapter)).deleteUser(this.parent.userId);
                new HistoryDatabase(MultiUserAdapter.getContext(this.parent.adapter)).deleteUser(this.parent.userId);
                StreamDatabase streamDatabase = new StreamDatabase(MultiUserAdapter.getContext(this.parent.adapter));
                streamDatabase.clearUserStreams(this.parent.userId, this.parent.adapter.playlistType);
                streamDatabase.clearUserCategories(this.parent.userId, this.parent.adapter.playlistType);
                streamDatabase.clearUserFavourites(this.parent.userId, this.parent.adapter.playlistType);
                streamDatabase.clearUserRecentWatch(this.parent.userId, this.parent.adapter.playlistType);
                new CacheDatabase(MultiUserAdapter.getContext(this.parent.adapter)).clearAll();
                MultiUserAdapter.getMultiUserDatabase(this.parent.adapter).deleteUser(this.parent.userId);
            } else {
                new AccountDatabase(MultiUserAdapter.getContext(this.parent.adapter)).deleteUser(this.parent.userId);
                new HistoryDatabase(MultiUserAdapter.getContext(this.parent.adapter)).deleteUser(this.parent.userId);
                StreamDatabase streamDatabase = new StreamDatabase(MultiUserAdapter.getContext(this.parent.adapter));
                streamDatabase.clearUserStreams(this.parent.userId, this.parent.adapter.playlistType);
                streamDatabase.clearUserCategories(this.parent.userId, this.parent.adapter.playlistType);
                streamDatabase.clearUserFavourites(this.parent.userId, this.parent.adapter.playlistType);
                streamDatabase.clearUserRecentWatch(this.parent.userId, this.parent.adapter.playlistType);
                new CacheDatabase(MultiUserAdapter.getContext(this.parent.adapter)).clearAll();
                MultiUserAdapter.getMultiUserDatabase(this.parent.adapter).deleteUser(this.parent.userId);
            }
            // position was captured when the menu listener was built, and remove uses it as an
            // index, so it must still point at this user's row.
            MultiUserAdapter.getUserList(this.parent.adapter).remove(this.parent.position);
            this.parent.adapter.notifyItemRemoved(this.parent.position);
            // For example, deleting position 2 from five users leaves four, so rows from 2 on are
            // re-bound; notifyDataSetChanged then refreshes the whole list.
            this.parent.adapter.notifyItemRangeChanged(this.parent.position, MultiUserAdapter.getUserList(this.parent.adapter).size());
            this.parent.adapter.notifyDataSetChanged();
            Toast.makeText(MultiUserAdapter.getContext(this.parent.adapter), MultiUserAdapter.getContext(this.parent.adapter).getResources().getString(R.string.item_view_role_description) + "  " + this.parent.name, Toast.LENGTH_SHORT).show();
            MultiUserAdapter.getUserList(this.parent.adapter).size();
            // The popup closes only after deletion and the list refresh have run.
            MultiUserAdapter.getPopupWindow().dismiss();
        }
    }
}
