/*
 * Handles the options menu of one account row in the multi-user list. Choosing delete inflates a
 * full-screen confirmation popup and stores it as the adapter's shared popup. Its two buttons are
 * then wired to the confirm and dismiss listeners, which read this object's fields. The loggedin
 * option instead clicks the row's outer layout. Because the account fields and position are
 * captured once per row, the listeners act on the account that opened the menu. Every branch
 * returns false.
 */
package com.fenreria.easyplaytvplusbox.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.allerix.tulatinotvbox.R;

import app.ui.attrs.common.util.AppHelper;

public class MultiUserAdapter$MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final MultiUserAdapter adapter;
    public final String name;
    public final String username;
    public final String password;
    public final String serverUrl;
    public final int userId;
    /**
     * Adapter position at the time the menu opened. The confirm listener removes this index, so it
     * must still match the row when the deletion is confirmed.
     */
    public final int position;
    public final MultiUserAdapter.MyViewHolder holder;

    public MultiUserAdapter$MenuItemClickListener(MultiUserAdapter adapter, String name, String username, String password, String serverUrl, int userId, int position, MultiUserAdapter.MyViewHolder holder) {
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
        PopupWindow popupWindow;
        switch (menuItem.getItemId()) {
            default:
                return false;
            case R.id.delete_user:
                if (MultiUserAdapter.getContext(this.adapter) != null) {
                    // Because this layout is passed as the root, inflate attaches the prompt to it
                    // and returns that root, so the views below are looked up inside it.
                    RelativeLayout parent = this.adapter.activity.findViewById(R.id.rl_password_prompt);
                    View view = ((LayoutInflater) this.adapter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.delete_recording_popup_tv, parent);
                    popupWindow = new PopupWindow(this.adapter.activity);
                    // Stored statically on the adapter so that the two button listeners, which
                    // receive only this object, dismiss the same window.
                    MultiUserAdapter.setPopupWindow(popupWindow);
                    MultiUserAdapter.getPopupWindow().setContentView(view);
                    // The prompt fills the window; being focusable lets remote D-pad keys reach its
                    // buttons.
                    MultiUserAdapter.getPopupWindow().setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    MultiUserAdapter.getPopupWindow().setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    MultiUserAdapter.getPopupWindow().setFocusable(true);
                    MultiUserAdapter.getPopupWindow().showAtLocation(view, Gravity.CENTER, 0, 0);
                    TextView textView = view.findViewById(R.id.tv_delete_recording);
                    Button confirmButton = view.findViewById(R.id.bt_start_recording);
                    Button closeButton = view.findViewById(R.id.bt_close);
                    if (textView != null)
                        textView.setText(MultiUserAdapter.getContext(this.adapter).getResources().getString(R.string.delete_source));
                    if (confirmButton != null)
                        confirmButton.setOnFocusChangeListener(new AppHelper.FocusListener(confirmButton, this.adapter.activity));
                    if (closeButton != null)
                        closeButton.setOnFocusChangeListener(new AppHelper.FocusListener(closeButton, this.adapter.activity));
                    closeButton.setOnClickListener(new MultiUserAdapter$MenuItemClickListener$DismissClickListener(this));
                    if (confirmButton != null)
                        confirmButton.setOnClickListener(new MultiUserAdapter$MenuItemClickListener$ConfirmDeleteClickListener(this));
                }
                // Returns false even after showing the prompt, because the deletion itself happens
                // later on the confirm click.
                return false;
            case R.id.loggedin_user:
                break;
        }
        // For the loggedin option the row's outer layout is clicked, so choosing it behaves like
        // tapping the row.
        this.holder.rlOuter.performClick();
        return false;
    }
}
