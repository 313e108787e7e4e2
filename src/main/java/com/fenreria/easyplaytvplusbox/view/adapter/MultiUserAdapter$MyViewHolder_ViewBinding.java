/*
 * Binds and unbinds the multi-user row's views in ButterKnife style. The constructor fills each
 * holder field from the item view with a required lookup. That lookup throws when an id is missing
 * or belongs to a view of another type. unbind nulls the same fields so the holder stops
 * referencing the views. unbind may run only once, because a second call finds the target cleared
 * and throws.
 */
package com.fenreria.easyplaytvplusbox.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.allerix.tulatinotvbox.R;

import net.orandja.shadowlayout.ShadowLayout;

import pl.droidsonroids.gif.GifImageView;

public class MultiUserAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public MultiUserAdapter.MyViewHolder target;

  public MultiUserAdapter$MyViewHolder_ViewBinding(MultiUserAdapter.MyViewHolder holder, View view) {
    this.target = holder;
    holder.tvMovieCategoryName = Utils.findRequiredViewAsType(view, R.id.tv_movie_category_name, "field 'tvMovieCategoryName'", TextView.class);
    // This is the layout that the menu listener clicks for the loggedin option.
    holder.rlOuter = Utils.findRequiredViewAsType(view, R.id.rl_nst_player_sky_layout_4, "field 'rlOuter'", RelativeLayout.class);
    holder.testing = Utils.findRequiredViewAsType(view, R.id.test_radiobutton_app_button_tint, "field 'testing'", RelativeLayout.class);
    holder.iv_playlist_icon = Utils.findRequiredViewAsType(view, R.id.iv_playlist_icon, "field 'iv_playlist_icon'", ImageView.class);
    holder.gif_image = Utils.findRequiredViewAsType(view, R.id.gif_image, "field 'gif_image'", GifImageView.class);
    holder.shadow_layout = Utils.findRequiredViewAsType(view, R.id.shade, "field 'shadow_layout'", ShadowLayout.class);
    holder.rl_shadow = Utils.findRequiredViewAsType(view, R.id.rl_settings_box, "field 'rl_shadow'", FrameLayout.class);
  }
  
  @Override
  public void unbind() {
    // The target is copied and then cleared before the fields, so a repeated unbind reaches the
    // exception below.
    MultiUserAdapter.MyViewHolder myViewHolder = this.target;
    if (myViewHolder != null) {
      this.target = null;
      myViewHolder.tvMovieCategoryName = null;
      myViewHolder.rlOuter = null;
      myViewHolder.testing = null;
      myViewHolder.iv_playlist_icon = null;
      myViewHolder.gif_image = null;
      myViewHolder.shadow_layout = null;
      myViewHolder.rl_shadow = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
