/*
 * Dismisses the delete-confirmation popup stored in MultiUserAdapter, leaving the user and all of
 * its stored data untouched.
 */
package com.obverix.newworldplusbox.view.adapter;

import android.view.View;

public class CancelDeleteClickListener implements View.OnClickListener {
    public final MenuItemClickListener parent;

    public CancelDeleteClickListener(MenuItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        MultiUserAdapter.getPopupWindow().dismiss();
    }
}
