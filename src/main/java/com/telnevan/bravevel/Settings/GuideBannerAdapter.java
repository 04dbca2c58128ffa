/*
 * Supplies pages to a CustomBanner. createView inflates an empty item_view_image_title2 page, and
 * updateUI fills it from its model, which must be a SettingsActivity.GuideItem: the image comes
 * from imageRes and the text from title.
 */
package com.telnevan.bravevel.Settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnevan.bravevel.huawei.R;
import com.donkingliang.banner.CustomBanner;

public class GuideBannerAdapter implements CustomBanner.ViewCreator {
    public final SettingsActivity activity;

    public GuideBannerAdapter(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateUI(Context context, View bannerView, int position, Object model) {
        ImageView image = bannerView.findViewById(R.id.imgview);
        TextView tv = bannerView.findViewById(R.id.text);
        SettingsActivity.GuideItem guideItem = (SettingsActivity.GuideItem) model;
        // The drawable is looked up through the stored activity, not through the context passed
        // in.
        image.setImageDrawable(activity.getDrawable(guideItem.imageRes));
        tv.setText(guideItem.title);
    }

    @Override
    public View createView(Context context, int position) {
        // With a null parent, the inflater does not apply the layout params declared on the root
        // of item_view_image_title2.
        return LayoutInflater.from(context).inflate(R.layout.item_view_image_title2, null);
    }
}
