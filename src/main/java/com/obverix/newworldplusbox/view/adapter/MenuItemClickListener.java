package com.obverix.newworldplusbox.view.adapter;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.allerix.tulatinotvbox.R;

import app.core.base.util.common.CommonUtils;

/**
 * Handles the per-user popup menu: "logged in user" acts like tapping the row, "delete user" opens
 * a full-screen confirmation.
 */
public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MultiUserAdapter adapter;
    public final String host;
    public final MultiUserAdapter.MyViewHolder holder;
    public final String name;
    public final String password;
    public final int position;
    public final String username;
    public final int userId;

    /**
     * Parameter order is name, username, password, host, userId, position, holder; callers pass
     * them positionally.
     */
    public MenuItemClickListener(MultiUserAdapter multiUserAdapter, String str, String str2, String str3, String str4, int i2, int i3, MultiUserAdapter.MyViewHolder myViewHolder) {
        this.adapter = multiUserAdapter;
        this.name = str;
        this.username = str2;
        this.password = str3;
        this.host = str4;
        this.userId = i2;
        this.position = i3;
        this.holder = myViewHolder;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != R.id.delete_user) {
            if (itemId == R.id.loggedin_user) {
                // Reuses the row's own click handling instead of repeating the login logic.
                this.holder.rlOuter.performClick();
            }
        } else if (MultiUserAdapter.getContext(this.adapter) != null) {
            // The popup lives in a static slot on MultiUserAdapter so the cancel and confirm
            // listeners can reach it; opening another replaces it.
            View inflate = ((LayoutInflater) this.adapter.activity.getSystemService("layout_inflater")).inflate(R.layout.delete_recording_popup, (RelativeLayout) this.adapter.activity.findViewById(R.id.rl_password_prompt));
            MultiUserAdapter.setPopupWindow(new PopupWindow(this.adapter.activity));
            MultiUserAdapter.getPopupWindow().setContentView(inflate);
            // -1 is MATCH_PARENT, so the popup covers the screen; 17 below is Gravity.CENTER.
            MultiUserAdapter.getPopupWindow().setWidth(-1);
            MultiUserAdapter.getPopupWindow().setHeight(-1);
            // Focusable so remote or D-pad navigation reaches the buttons.
            MultiUserAdapter.getPopupWindow().setFocusable(true);
            MultiUserAdapter.getPopupWindow().showAtLocation(inflate, 17, 0, 0);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_date_time);
            Button button = (Button) inflate.findViewById(R.id.bt_start_recording);
            Button button2 = (Button) inflate.findViewById(R.id.bt_close);
            if (textView != null) {
                textView.setText(MultiUserAdapter.getContext(this.adapter).getResources().getString(R.string.delete_source));
            }
            if (button != null) {
                button.setOnFocusChangeListener(new CommonUtils.ButtonFocusChangeListener(button, this.adapter.activity));
            }
            if (button2 != null) {
                button2.setOnFocusChangeListener(new CommonUtils.ButtonFocusChangeListener(button2, this.adapter.activity));
            }
            // The close button is used without the null check applied to the other views.
            button2.setOnClickListener(new CancelDeleteClickListener(this));
            if (button != null) {
                button.setOnClickListener(new ConfirmDeleteClickListener(this));
            }
        }
        // Returning false leaves the event marked unconsumed for either item.
        return false;
    }

}
