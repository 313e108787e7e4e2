package com.obverix.newworldplusbox.view.adapter;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.allerix.tulatinotvbox.R;

import app.core.base.data.database.AccountDatabase;
import app.core.base.data.database.CacheDatabase;
import app.core.base.data.database.HistoryDatabase;
import app.core.base.data.database.StreamDatabase;
import app.core.base.util.common.AppConst;

/**
 * Confirm button of the delete-user popup; removes every stored trace of the chosen user, then
 * drops the row from the list.
 */
public class ConfirmDeleteClickListener implements View.OnClickListener {
    public final MenuItemClickListener parent;

    public ConfirmDeleteClickListener(MenuItemClickListener menuItemClicklistener) {
        this.parent = menuItemClicklistener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // With no context nothing runs, not even the popup dismissal, so the popup stays open.
        if (MultiUserAdapter.getContext(this.parent.adapter) != null) {
            SharedPreferences sharedPreferences = MultiUserAdapter.getContext(this.parent.adapter).getSharedPreferences("loginprefsmultiuser", 0);
            String string = sharedPreferences.getString("name", "");
            String string2 = sharedPreferences.getString("username", "");
            String string3 = sharedPreferences.getString("password", "");
            String string4 = sharedPreferences.getString(AppConst.KEY_SERVER_URL, "");
            MenuItemClickListener menuItemClicklistener = this.parent;
            // Login preferences are wiped only when the deleted entry is the currently saved
            // login; the host is matched with contains, so a saved URL that is a substring of the
            // entry's host also counts. Empty saved values match an empty name, username or
            // password.
            if (menuItemClicklistener.name != null && menuItemClicklistener.username != null && menuItemClicklistener.password != null && menuItemClicklistener.host != null && menuItemClicklistener.name.equals(string) && this.parent.host.contains(string4) && this.parent.username.equals(string2) && this.parent.password.equals(string3)) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.clear();
                edit.apply();
                SharedPreferences.Editor edit2 = MultiUserAdapter.getContext(this.parent.adapter).getSharedPreferences("loginPrefs", 0).edit();
                edit2.clear();
                edit2.apply();
            }
            // Clean-up differs by login type: m3u users lose M3U data and their multi-user row
            // through deleteM3uUser, while other types also clear account, history and the whole
            // cache.
            if (this.parent.adapter.playlistType.equals("m3u")) {
                MultiUserAdapter.getStreamDatabase(this.parent.adapter).deleteM3uUserData(this.parent.userId);
                StreamDatabase streamDatabase = MultiUserAdapter.getStreamDatabase(this.parent.adapter);
                MenuItemClickListener menuItemClicklistener2 = this.parent;
                streamDatabase.clearUserStreams(menuItemClicklistener2.userId, menuItemClicklistener2.adapter.playlistType);
                StreamDatabase streamDatabase2 = MultiUserAdapter.getStreamDatabase(this.parent.adapter);
                MenuItemClickListener menuItemClicklistener3 = this.parent;
                streamDatabase2.clearUserCategories(menuItemClicklistener3.userId, menuItemClicklistener3.adapter.playlistType);
                StreamDatabase streamDatabase3 = MultiUserAdapter.getStreamDatabase(this.parent.adapter);
                MenuItemClickListener menuItemClicklistener4 = this.parent;
                streamDatabase3.clearUserFavourites(menuItemClicklistener4.userId, menuItemClicklistener4.adapter.playlistType);
                MultiUserAdapter.getMultiUserDatabase(this.parent.adapter).deleteM3uUser(this.parent.userId);
                StreamDatabase streamDatabase4 = MultiUserAdapter.getStreamDatabase(this.parent.adapter);
                MenuItemClickListener menuItemClicklistener5 = this.parent;
                streamDatabase4.clearUserRecentWatch(menuItemClicklistener5.userId, menuItemClicklistener5.adapter.playlistType);
            } else if (this.parent.adapter.playlistType.equals("onestream_api")) {
                new AccountDatabase(MultiUserAdapter.getContext(this.parent.adapter)).deleteUser(this.parent.userId);
                new HistoryDatabase(MultiUserAdapter.getContext(this.parent.adapter)).deleteUser(this.parent.userId);
                StreamDatabase streamDatabase = new StreamDatabase(MultiUserAdapter.getContext(this.parent.adapter));
                MenuItemClickListener menuItemClicklistener6 = this.parent;
                streamDatabase.clearUserStreams(menuItemClicklistener6.userId, menuItemClicklistener6.adapter.playlistType);
                MenuItemClickListener menuItemClicklistener7 = this.parent;
                streamDatabase.clearUserCategories(menuItemClicklistener7.userId, menuItemClicklistener7.adapter.playlistType);
                MenuItemClickListener menuItemClicklistener8 = this.parent;
                streamDatabase.clearUserFavourites(menuItemClicklistener8.userId, menuItemClicklistener8.adapter.playlistType);
                MenuItemClickListener menuItemClicklistener9 = this.parent;
                streamDatabase.clearUserRecentWatch(menuItemClicklistener9.userId, menuItemClicklistener9.adapter.playlistType);
                // clearAll empties the cache for all users, not just this one.
                new CacheDatabase(MultiUserAdapter.getContext(this.parent.adapter)).clearAll();
                MultiUserAdapter.getMultiUserDatabase(this.parent.adapter).deleteUser(this.parent.userId);
            } else {
                new AccountDatabase(MultiUserAdapter.getContext(this.parent.adapter)).deleteUser(this.parent.userId);
                new HistoryDatabase(MultiUserAdapter.getContext(this.parent.adapter)).deleteUser(this.parent.userId);
                StreamDatabase streamDatabase = new StreamDatabase(MultiUserAdapter.getContext(this.parent.adapter));
                MenuItemClickListener menuItemClicklistener10 = this.parent;
                streamDatabase.clearUserStreams(menuItemClicklistener10.userId, menuItemClicklistener10.adapter.playlistType);
                MenuItemClickListener menuItemClicklistener11 = this.parent;
                streamDatabase.clearUserCategories(menuItemClicklistener11.userId, menuItemClicklistener11.adapter.playlistType);
                MenuItemClickListener menuItemClicklistener12 = this.parent;
                streamDatabase.clearUserFavourites(menuItemClicklistener12.userId, menuItemClicklistener12.adapter.playlistType);
                MenuItemClickListener menuItemClicklistener13 = this.parent;
                streamDatabase.clearUserRecentWatch(menuItemClicklistener13.userId, menuItemClicklistener13.adapter.playlistType);
                new CacheDatabase(MultiUserAdapter.getContext(this.parent.adapter)).clearAll();
                MultiUserAdapter.getMultiUserDatabase(this.parent.adapter).deleteUser(this.parent.userId);
            }
            // Removes by position captured when the menu was built; the list must not have shifted
            // since, or the wrong row is removed.
            MultiUserAdapter.getUserList(this.parent.adapter).remove(this.parent.position);
            // The adapter is notified after the list removal so counts stay consistent; the range
            // update uses the new size.
            this.parent.adapter.notifyItemRemoved(this.parent.position);
            MenuItemClickListener menuItemClicklistener14 = this.parent;
            menuItemClicklistener14.adapter.notifyItemRangeChanged(menuItemClicklistener14.position, MultiUserAdapter.getUserList(this.parent.adapter).size());
            this.parent.adapter.notifyDataSetChanged();
            Toast.makeText(MultiUserAdapter.getContext(this.parent.adapter), MultiUserAdapter.getContext(this.parent.adapter).getResources().getString(R.string.item_view_role_description) + "  " + this.parent.name, 0).show();
            MultiUserAdapter.getUserList(this.parent.adapter).size();
            MultiUserAdapter.getPopupWindow().dismiss();
        }
    }
}
