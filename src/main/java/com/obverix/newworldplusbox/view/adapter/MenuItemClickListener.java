/*
 * Handles the options menu for one entry in the multi-user list and holds that user's details, row
 * position and view holder. The logged-in item simulates a tap on the row. The delete item builds
 * a full-screen confirmation popup and stores it through MultiUserAdapter.setPopupWindow, so the
 * cancel and confirm listeners can dismiss it; it then hands this object to both listeners.
 */
package com.obverix.newworldplusbox.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.allerix.tulatinotvbox.R;

import app.core.base.util.common.CommonUtils;

public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MultiUserAdapter adapter;
    public final String host;
    public final MultiUserAdapter.MyViewHolder holder;
    public final String name;
    public final String password;
    /**
     * Adapter index of the row when this listener was built; the confirm listener removes the list
     * item at this index.
     */
    public final int position;
    public final String username;
    /**
     * Key passed to every database delete and clear call.
     */
    public final int userId;

    public MenuItemClickListener(MultiUserAdapter adapter, String name, String username, String password, String host, int userId, int position, MultiUserAdapter.MyViewHolder holder) {
        this.adapter = adapter;
        this.name = name;
        this.username = username;
        this.password = password;
        this.host = host;
        this.userId = userId;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Menu ids other than delete_user and loggedin_user are ignored.
        if (itemId != R.id.delete_user) {
            if (itemId == R.id.loggedin_user) {
                // Fires whatever click listener the row has, as if the user had tapped it.
                this.holder.rlOuter.performClick();
            }
        } else if (MultiUserAdapter.getContext(this.adapter) != null) {
            // Inflation and the popup use the adapter's activity, while the prompt text comes from
            // the adapter's context.
            View view = ((LayoutInflater) this.adapter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.delete_recording_popup, this.adapter.activity.findViewById(R.id.rl_password_prompt));
            MultiUserAdapter.setPopupWindow(new PopupWindow(this.adapter.activity));
            MultiUserAdapter.getPopupWindow().setContentView(view);
            // The popup covers the screen.
            MultiUserAdapter.getPopupWindow().setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            MultiUserAdapter.getPopupWindow().setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable lets the popup receive key events and move focus between its buttons.
            MultiUserAdapter.getPopupWindow().setFocusable(true);
            MultiUserAdapter.getPopupWindow().showAtLocation(view, Gravity.CENTER, 0, 0);
            TextView textView = view.findViewById(R.id.tv_date_time);
            Button confirmButton = view.findViewById(R.id.bt_start_recording);
            Button closeButton = view.findViewById(R.id.bt_close);
            if (textView != null) {
                textView.setText(MultiUserAdapter.getContext(this.adapter).getResources().getString(R.string.delete_source));
            }
            if (confirmButton != null) {
                confirmButton.setOnFocusChangeListener(new CommonUtils.ButtonFocusChangeListener(confirmButton, this.adapter.activity));
            }
            if (closeButton != null) {
                closeButton.setOnFocusChangeListener(new CommonUtils.ButtonFocusChangeListener(closeButton, this.adapter.activity));
            }
            closeButton.setOnClickListener(new CancelDeleteClickListener(this));
            if (confirmButton != null) {
                confirmButton.setOnClickListener(new ConfirmDeleteClickListener(this));
            }
        }
        // Returns false for every item, so the click is reported as not consumed.
        return false;
    }

}
