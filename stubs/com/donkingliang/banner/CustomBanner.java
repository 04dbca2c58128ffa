// Stands in for CustomBanner (com.donkingliang:CustomBanner), whose members this app calls by shortened names (t pager, w adapter, x scroller, d_2 page creator); it wires the app's own app.banner parts.
package com.donkingliang.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.List;

import app.banner.BannerPageListener;
import app.banner.IndicatorView;
import app.banner.SpeedScroller;

public class CustomBanner extends FrameLayout {
    public ViewPager t;
    public PagerAdapter w;
    public SpeedScroller x;
    public IndicatorView indicator;
    public int pageCount;

    public interface d_2 {
        View createView(Context context, int position);

        void a(Context context, View view, int position, Object model);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        t = new ViewPager(context);
        addView(t, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new IndicatorView(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        x = new SpeedScroller(context, new DecelerateInterpolator());
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(t, x);
        } catch (ReflectiveOperationException e) {
            // the pager keeps its own scroller
        }
        t.addOnPageChangeListener(new BannerPageListener(this));
    }

    // The pager holds [last, first .. last, first]; BannerPageListener jumps from the copies at the ends to the real pages.
    public void setPages(final d_2 creator, final List data) {
        pageCount = data.size();
        w = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount + 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                int real = realPosition(position);
                View view = creator.createView(getContext(), real);
                creator.a(getContext(), view, real, data.get(real));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        t.setAdapter(w);
        t.setCurrentItem(1, false);
        a(this, 1);
    }

    public int realPosition(int position) {
        return (position - 1 + pageCount) % pageCount;
    }

    // Shows the real page number of pager item position on the indicator.
    public static void a(CustomBanner banner, int position) {
        banner.indicator.setText((banner.realPosition(position) + 1) + "/" + banner.pageCount);
    }

    // Runs when a page is selected; this banner never turns pages by itself, so there is no timer to restart.
    public void e() {
    }
}
