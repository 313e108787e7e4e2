/*
 * Deletes a saved account once the user confirms the prompt that the menu listener built. All
 * account details come from that listener. If the account matches the remembered login, both login
 * preference files are wiped. The account's data is then removed through one of two storage paths,
 * chosen by the adapter's api type. Finally the row is dropped from the adapter and the shared
 * popup is closed. Nothing runs when the adapter has no context.
 */
package com.fenreria.easyplaytvplusbox.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.allerix.tulatinotvbox.R;

import app.ui.attrs.common.util.AppConfig;
import app.ui.attrs.model.database.DatabaseHelper;
import app.ui.attrs.data.database.SessionManager;
import app.ui.attrs.data.database.UserCleaner;
import app.ui.attrs.data.database.UserSettings;

public class MultiUserAdapter$MenuItemClickListener$ConfirmDeleteClickListener implements View.OnClickListener {
  /**
   * Source of the account fields, the row position and the owning adapter, set once by the
   * constructor.
   */
  public final MultiUserAdapter$MenuItemClickListener listener;
  
  public MultiUserAdapter$MenuItemClickListener$ConfirmDeleteClickListener(MultiUserAdapter$MenuItemClickListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void onClick(View view) {
    // Without a context neither the preferences nor the storage can be reached, so the click does
    // nothing and the popup stays open.
    if (MultiUserAdapter.getContext(this.listener.adapter) != null) {
      SharedPreferences sharedPreferences = MultiUserAdapter.getContext(this.listener.adapter).getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE);
      // Missing keys read as empty strings, so the comparison below needs null checks only on the
      // listener's side.
      String savedName = sharedPreferences.getString("name", "");
      String savedUsername = sharedPreferences.getString("username", "");
      String savedPassword = sharedPreferences.getString("password", "");
      String savedServerUrl = sharedPreferences.getString(AppConfig.SERVER_URL_KEY, "");
      // The deleted account is the remembered one: forget the stored login
      if (this.listener.name != null && this.listener.username != null && this.listener.password != null && this.listener.serverUrl != null && this.listener.name.equals(savedName) && this.listener.serverUrl.contains(savedServerUrl) && this.listener.username.equals(savedUsername) && this.listener.password.equals(savedPassword)) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
        // The second preferences file is cleared as well, so both login stores forget the account.
        editor = MultiUserAdapter.getContext(this.listener.adapter).getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
      } 
      // m3u accounts are cleared through the adapter's storage object and unregistered with
      // removeM3uUser. The onestream_api branch and the final else branch run the same steps as
      // each other, using fresh helper objects for the current context.
      if (this.listener.adapter.apiType.equals("m3u")) {
        MultiUserAdapter.getStorage(this.listener.adapter).clearUserData(this.listener.userId);
        MultiUserAdapter.getStorage(this.listener.adapter).deleteChannels(this.listener.userId, this.listener.adapter.apiType);
        MultiUserAdapter.getStorage(this.listener.adapter).deleteMovies(this.listener.userId, this.listener.adapter.apiType);
        MultiUserAdapter.getStorage(this.listener.adapter).deleteSeries(this.listener.userId, this.listener.adapter.apiType);
        MultiUserAdapter.getUserApi(this.listener.adapter).removeM3uUser(this.listener.userId);
        MultiUserAdapter.getStorage(this.listener.adapter).deleteEpg(this.listener.userId, this.listener.adapter.apiType);
      } else if (this.listener.adapter.apiType.equals("onestream_api")) {
        new UserCleaner(MultiUserAdapter.getContext(this.listener.adapter)).removeUser(this.listener.userId);
        new UserSettings(MultiUserAdapter.getContext(this.listener.adapter)).clearSettings(this.listener.userId);
        DatabaseHelper databaseHelper = new DatabaseHelper(MultiUserAdapter.getContext(this.listener.adapter));
        databaseHelper.deleteChannels(this.listener.userId, this.listener.adapter.apiType);
        databaseHelper.deleteMovies(this.listener.userId, this.listener.adapter.apiType);
        databaseHelper.deleteSeries(this.listener.userId, this.listener.adapter.apiType);
        databaseHelper.deleteEpg(this.listener.userId, this.listener.adapter.apiType);
        // Logs out the current session on every non-m3u deletion, whichever account is active.
        new SessionManager(MultiUserAdapter.getContext(this.listener.adapter)).logout();
        MultiUserAdapter.getUserApi(this.listener.adapter).removeUser(this.listener.userId);
      } else {
        new UserCleaner(MultiUserAdapter.getContext(this.listener.adapter)).removeUser(this.listener.userId);
        new UserSettings(MultiUserAdapter.getContext(this.listener.adapter)).clearSettings(this.listener.userId);
        DatabaseHelper databaseHelper = new DatabaseHelper(MultiUserAdapter.getContext(this.listener.adapter));
        databaseHelper.deleteChannels(this.listener.userId, this.listener.adapter.apiType);
        databaseHelper.deleteMovies(this.listener.userId, this.listener.adapter.apiType);
        databaseHelper.deleteSeries(this.listener.userId, this.listener.adapter.apiType);
        databaseHelper.deleteEpg(this.listener.userId, this.listener.adapter.apiType);
        new SessionManager(MultiUserAdapter.getContext(this.listener.adapter)).logout();
        MultiUserAdapter.getUserApi(this.listener.adapter).removeUser(this.listener.userId);
      } 
      // The list entry is removed first so that the range update below receives the reduced size,
      // for example 3 after deleting position 1 of 4.
      MultiUserAdapter.getItems(this.listener.adapter).remove(this.listener.position);
      this.listener.adapter.removeItemView(this.listener.position);
      this.listener.adapter.updateItemRange(this.listener.position, MultiUserAdapter.getItems(this.listener.adapter).size());
      this.listener.adapter.refreshList();
      // The toast shows the resource string, then two spaces, then the deleted account's name.
      Toast.makeText(MultiUserAdapter.getContext(this.listener.adapter), MultiUserAdapter.getContext(this.listener.adapter).getResources().getString(R.string.item_view_role_description) + "  " + this.listener.name, Toast.LENGTH_SHORT).show();
      MultiUserAdapter.getItems(this.listener.adapter).size();
      // Closes the prompt through the adapter's static popup, which the menu listener stored just
      // before wiring this button.
      MultiUserAdapter.getPopupWindow().dismiss();
    } 
  }
}
