/*
 * ButterKnife-style binding for the external-player row. It looks up the app name text view with a
 * required lookup, which throws when the id is absent from the row.
 */
package com.fenreria.easyplaytvplusbox.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.allerix.tulatinotvbox.R;

public class OptionExternalPlayerAdapter$ViewHolder_ViewBinding implements Unbinder {
  public OptionExternalPlayerAdapter$ViewHolder target;

  public OptionExternalPlayerAdapter$ViewHolder_ViewBinding(OptionExternalPlayerAdapter$ViewHolder holder, View view) {
    TextView textView = Utils.findRequiredViewAsType(view, R.id.tv_appname, "field 'tv_appname'", TextView.class);
    throw null;
  }
  
  @Override
  public void unbind() {
    // A null target is reported as bindings already cleared.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } 
    throw null;
  }
}
