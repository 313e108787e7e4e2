/*
 * Shows the saved profiles in a four-column grid, followed by an add-user tile. The list is read
 * from the database once, in onCreate, and handed to MultiUserAdapter, which draws both kinds of
 * items.
 */
package com.allerix.tulatinotvbox.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allerix.tulatinotvbox.R;
import com.allerix.tulatinotvbox.model.MultiUserDBModel;
import com.allerix.tulatinotvbox.model.database.MultiUserDBHandler;
import com.allerix.tulatinotvbox.view.adapter.MultiUserAdapter;

import java.util.List;

/**
 * The start: the saved users, then the "add user" tile.
 */
public class MultiUserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_user);
        LinearLayout rootLayout = findViewById(R.id.ll_multiuser_root);
        RecyclerView recyclerView = findViewById(R.id.rv_multiuser);
        // getAllUsers builds a new ArrayList, so appending the add tile below changes only this
        // list, not the database.
        List<MultiUserDBModel> items = new MultiUserDBHandler(this).getAllUsers();
        MultiUserDBModel addItem = new MultiUserDBModel();
        addItem.setItemType("add_playlist");
        // Added last, so the add tile always follows every saved user in the grid.
        items.add(addItem);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new MultiUserAdapter(this, items, this, "false", null, rootLayout));
    }
}
