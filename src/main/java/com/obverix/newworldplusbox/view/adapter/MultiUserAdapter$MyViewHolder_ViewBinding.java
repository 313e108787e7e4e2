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
     * Binds each holder field to its view in the item layout; the quoted strings name the field
     * for the lookup's own messages, so keep them matching the field names if the fields are
     * renamed.
     */
    public MultiUserAdapter$MyViewHolder_ViewBinding(MultiUserAdapter.MyViewHolder multiUserAdapter$MyViewHolder, View view) {
        this.target = multiUserAdapter$MyViewHolder;
        multiUserAdapter$MyViewHolder.tvMovieCategoryName = Utils.findRequiredViewAsType(view, R.id.tv_move_to_prev_cat, "field 'tvMovieCategoryName'", TextView.class);
        multiUserAdapter$MyViewHolder.rlOuter = Utils.findRequiredViewAsType(view, R.id.rl_nst_player_sky_layout_4, "field 'rlOuter'", RelativeLayout.class);
        multiUserAdapter$MyViewHolder.testing = Utils.findRequiredViewAsType(view, R.id.test_radiobutton_app_button_tint, "field 'testing'", RelativeLayout.class);
        multiUserAdapter$MyViewHolder.iv_playlist_icon = Utils.findRequiredViewAsType(view, R.id.iv_playlist_icon, "field 'iv_playlist_icon'", ImageView.class);
        multiUserAdapter$MyViewHolder.gif_image = Utils.findRequiredViewAsType(view, R.id.gif_image, "field 'gif_image'", GifImageView.class);
        multiUserAdapter$MyViewHolder.shadow_layout = Utils.findRequiredViewAsType(view, R.id.shade, "field 'shadow_layout'", ShadowLayout.class);
        multiUserAdapter$MyViewHolder.rl_shadow = Utils.findRequiredViewAsType(view, R.id.rl_settings_box, "field 'rl_shadow'", FrameLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // The target doubles as a bound flag: a second unbind finds it null and throws rather than
        // clearing twice.
        MultiUserAdapter.MyViewHolder multiUserAdapter$MyViewHolder = this.target;
        if (multiUserAdapter$MyViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clears the target before the fields, so the holder stops pointing at views of a detached
        // layout and a repeat call is caught above.
        this.target = null;
        multiUserAdapter$MyViewHolder.tvMovieCategoryName = null;
        multiUserAdapter$MyViewHolder.rlOuter = null;
        multiUserAdapter$MyViewHolder.testing = null;
        multiUserAdapter$MyViewHolder.iv_playlist_icon = null;
        multiUserAdapter$MyViewHolder.gif_image = null;
        multiUserAdapter$MyViewHolder.shadow_layout = null;
        multiUserAdapter$MyViewHolder.rl_shadow = null;
    }
}
