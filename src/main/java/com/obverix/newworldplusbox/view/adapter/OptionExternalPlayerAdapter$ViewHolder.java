/*
 * RecyclerView holder with no fields, created only through a protected constructor that passes
 * null as its item view.
 */
package com.obverix.newworldplusbox.view.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class OptionExternalPlayerAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected OptionExternalPlayerAdapter$ViewHolder() {
        super(null);
    }
}
