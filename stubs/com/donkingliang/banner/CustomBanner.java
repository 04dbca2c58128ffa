// Stands in for CustomBanner (com.donkingliang:CustomBanner): its pager, adapter, scroller and page creator; it wires the app's own app.banner parts.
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
    public ViewPager pager;
    public PagerAdapter adapter;
    public SpeedScroller scroller;
    public IndicatorView indicator;
    public int pageCount;

    public interface ViewCreator {
        View createView(Context context, int position);

        void updateUI(Context context, View view, int position, Object model);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new IndicatorView(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        scroller = new SpeedScroller(context, new DecelerateInterpolator());
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(pager, scroller);
        } catch (ReflectiveOperationException e) {
            // the pager keeps its own scroller
        }
        pager.addOnPageChangeListener(new BannerPageListener(this));
    }

    // The pager holds [last, first .. last, first]; BannerPageListener jumps from the copies at the ends to the real pages.
    public void setPages(final ViewCreator creator, final List data) {
        pageCount = data.size();
        adapter = new PagerAdapter() {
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
                creator.updateUI(getContext(), view, real, data.get(real));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        pager.setAdapter(adapter);
        pager.setCurrentItem(1, false);
        showPosition(this, 1);
    }

    public int realPosition(int position) {
        return (position - 1 + pageCount) % pageCount;
    }

    // Shows the real page number of pager item position on the indicator.
    public static void showPosition(CustomBanner banner, int position) {
        banner.indicator.setText((banner.realPosition(position) + 1) + "/" + banner.pageCount);
    }

    // Runs when a page is selected; this banner never turns pages by itself, so there is no timer to restart.
    public void restartTurning() {
    }
}
