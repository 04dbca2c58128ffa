/*
 * A banner view creator for the guide pages. createView inflates a fresh image-and-title layout
 * for each page. updateUI fills it from the page's model: the drawable comes from the activity,
 * and the text is the page label.
 */
package com.telnevan.bravevel.BraveVel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.banner.CustomBanner;
import com.telnevan.bravevel.huawei.R;

/**
 * Makes the guide's banner pages: a BraveVelActivity.GuidePage's image with its title.
 */
public class GuidePageCreator implements CustomBanner.ViewCreator {
    public final BraveVelActivity activity;

    public GuidePageCreator(BraveVelActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(Context context, int position) {
        // A null parent means the layout root's XML layout parameters are not applied.
        return LayoutInflater.from(context).inflate(R.layout.item_view_image_title2, null);
    }

    @Override
    public void updateUI(Context context, View bannerView, int position, Object model) {
        // The banner's models must be GuidePage objects, or this cast throws.
        BraveVelActivity.GuidePage page = (BraveVelActivity.GuidePage) model;
        ((ImageView) bannerView.findViewById(R.id.imgview)).setImageDrawable(activity.getDrawable(page.imageRes));
        ((TextView) bannerView.findViewById(R.id.text)).setText(page.label);
    }
}
