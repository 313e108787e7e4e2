/*
 * Binds the views of one MultiUserAdapter row into the fields of its MyViewHolder in the
 * constructor, and clears those fields again in unbind.
 */
package com.obverix.newworldplusbox.view.adapter;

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

    /**
     * Each lookup throws if the row view has no child with that id or the view is of another type,
     * so a mismatched layout fails here at bind time.
     */
    public MultiUserAdapter$MyViewHolder_ViewBinding(MultiUserAdapter.MyViewHolder holder, View view) {
        this.target = holder;
        holder.tvMovieCategoryName = Utils.findRequiredViewAsType(view, R.id.tv_move_to_prev_cat, "field 'tvMovieCategoryName'", TextView.class);
        holder.rlOuter = Utils.findRequiredViewAsType(view, R.id.rl_nst_player_sky_layout_4, "field 'rlOuter'", RelativeLayout.class);
        holder.testing = Utils.findRequiredViewAsType(view, R.id.test_radiobutton_app_button_tint, "field 'testing'", RelativeLayout.class);
        holder.iv_playlist_icon = Utils.findRequiredViewAsType(view, R.id.iv_playlist_icon, "field 'iv_playlist_icon'", ImageView.class);
        holder.gif_image = Utils.findRequiredViewAsType(view, R.id.gif_image, "field 'gif_image'", GifImageView.class);
        holder.shadow_layout = Utils.findRequiredViewAsType(view, R.id.shade, "field 'shadow_layout'", ShadowLayout.class);
        holder.rl_shadow = Utils.findRequiredViewAsType(view, R.id.rl_settings_box, "field 'rl_shadow'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MultiUserAdapter.MyViewHolder holder = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first and then each holder field, so neither this binding nor the
        // holder keeps references to the row's views.
        this.target = null;
        holder.tvMovieCategoryName = null;
        holder.rlOuter = null;
        holder.testing = null;
        holder.iv_playlist_icon = null;
        holder.gif_image = null;
        holder.shadow_layout = null;
        holder.rl_shadow = null;
    }
}
