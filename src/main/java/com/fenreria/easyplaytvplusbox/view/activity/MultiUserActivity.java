/*
 * Builds the saved-users grid in onCreate. It reads the stored users through UserApi, appends one
 * marker item and hands the list to MultiUserAdapter in a four-column grid. The adapter also
 * receives the activity and the root LinearLayout.
 */
package com.fenreria.easyplaytvplusbox.view.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.attrs.model.PlaylistItem;
import app.ui.attrs.model.database.UserApi;

import com.allerix.tulatinotvbox.R;
import com.fenreria.easyplaytvplusbox.view.adapter.MultiUserAdapter;

import java.util.List;

/** The saved-users screen: a tile per saved user, then the "add user" tile. */
public class MultiUserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_user);
        List<PlaylistItem> items = new UserApi(this).getUsers();
        // Appended after every stored user, so the marker takes the final grid position; all its
        // fields but the last are null.
        items.add(new PlaylistItem(null, null, null, null, null, null, null, "add_playlist"));
        RecyclerView list = findViewById(R.id.rv_multiuser);
        // Four cells per row: with three saved users, the marker fills the fourth cell of the
        // first row.
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(new MultiUserAdapter(this, items, this, "false", null, (LinearLayout) findViewById(R.id.ll_multiuser_root)));
    }
}
