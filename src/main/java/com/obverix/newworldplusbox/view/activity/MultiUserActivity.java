/*
 * Builds the saved-users grid in onCreate from rows read through MultiUserDBHandler. It adds one
 * trailing marker item and gives the list, the activity and the root layout to MultiUserAdapter.
 * The grid has four columns, so with two saved users the marker sits third in the first row.
 */
package com.obverix.newworldplusbox.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allerix.tulatinotvbox.R;
import com.obverix.newworldplusbox.view.adapter.MultiUserAdapter;

import java.util.List;

import app.styles.core.model.MultiUserItem;
import app.styles.core.model.database.MultiUserDBHandler;

/** The saved-users screen: a tile for each saved user, then the "add user" tile. */
public class MultiUserActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_user);
        LinearLayout rootLayout = findViewById(R.id.ll_multiuser_root);
        List<MultiUserItem> items = new MultiUserDBHandler(this).getUsers();
        // Every field but the last is null. The "add_playlist" value marks the extra item, which
        // always comes after the stored users because it is added last.
        items.add(new MultiUserItem(null, null, null, null, null, null, null, "add_playlist"));
        RecyclerView recyclerView = findViewById(R.id.rv_multiuser);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new MultiUserAdapter(this, items, this, "false", null, rootLayout));
    }
}
