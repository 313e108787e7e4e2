/*
 * Minimal RecyclerView row holder type named by the external-player option bindings.
 */
package com.fenreria.easyplaytvplusbox.view.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class OptionExternalPlayerAdapter$ViewHolder extends RecyclerView.ViewHolder {
  protected OptionExternalPlayerAdapter$ViewHolder() {
    super(null);
  }
}
