/*
 * Fills the holder's view fields from an inflated item view in the constructor and clears them in
 * unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which throws when an id is
 * missing or the view has another type. A layout change therefore fails at binding time, not later
 * at use.
 */
package com.allerix.tulatinotvbox.view.adapter;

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

/**
 * Binds the holder's fields to the views of layout_multiuser_list_item.
 */
public class MultiUserAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public MultiUserAdapter.MyViewHolder target;

    public MultiUserAdapter$MyViewHolder_ViewBinding(MultiUserAdapter.MyViewHolder target, View view) {
        this.target = target;
        // Field names differ from the view ids; the quoted text is used only in the error message
        // when the lookup fails.
        target.tvMovieCategoryName = Utils.findRequiredViewAsType(view, R.id.tv_move_to_prev_cat, "field 'tvMovieCategoryName'", TextView.class);
        target.rlOuter = Utils.findRequiredViewAsType(view, R.id.rl_nst_player_sky_layout_4, "field 'rlOuter'", RelativeLayout.class);
        target.testing = Utils.findRequiredViewAsType(view, R.id.test_radiobutton_app_button_tint, "field 'testing'", RelativeLayout.class);
        target.iv_playlist_icon = Utils.findRequiredViewAsType(view, R.id.iv_playlist_icon, "field 'iv_playlist_icon'", ImageView.class);
        target.gif_image = Utils.findRequiredViewAsType(view, R.id.gif_image, "field 'gif_image'", GifImageView.class);
        target.shadow_layout = Utils.findRequiredViewAsType(view, R.id.shade, "field 'shadow_layout'", ShadowLayout.class);
        target.rl_shadow = Utils.findRequiredViewAsType(view, R.id.rl_settings_box, "field 'rl_shadow'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MultiUserAdapter.MyViewHolder target = this.target;
        // A second unbind throws, so each binding can be cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any repeated call hit the check above.
        this.target = null;
        // Nulling every field drops the holder's references to views that are no longer shown.
        target.tvMovieCategoryName = null;
        target.rlOuter = null;
        target.testing = null;
        target.iv_playlist_icon = null;
        target.gif_image = null;
        target.shadow_layout = null;
        target.rl_shadow = null;
    }
}
