/*
 * Butterknife unbinder for OptionExternalPlayerAdapter$ViewHolder; unbind throws
 * IllegalStateException when target is null.
 */
package com.obverix.newworldplusbox.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.allerix.tulatinotvbox.R;

public class OptionExternalPlayerAdapter$ViewHolder_ViewBinding implements Unbinder {
    public OptionExternalPlayerAdapter$ViewHolder target;

    public OptionExternalPlayerAdapter$ViewHolder_ViewBinding(OptionExternalPlayerAdapter$ViewHolder holder, View view) {
        // findRequiredViewAsType throws if the view has no tv_app_purchased child or that child is
        // not a TextView.
        TextView appNameView = Utils.findRequiredViewAsType(view, R.id.tv_app_purchased, "field 'tv_appname'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        throw null;
    }
}
