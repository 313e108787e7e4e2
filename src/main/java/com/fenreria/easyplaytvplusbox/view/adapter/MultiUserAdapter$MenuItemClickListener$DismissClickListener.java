/*
 * Closes the account-deletion prompt without changing anything, using the popup that the menu
 * listener stored on the adapter.
 */
package com.fenreria.easyplaytvplusbox.view.adapter;

import android.view.View;

public class MultiUserAdapter$MenuItemClickListener$DismissClickListener implements View.OnClickListener {
  public final MultiUserAdapter$MenuItemClickListener listener;
  
  public MultiUserAdapter$MenuItemClickListener$DismissClickListener(MultiUserAdapter$MenuItemClickListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void onClick(View view) {
    MultiUserAdapter.getPopupWindow().dismiss();
  }
}
