/*
 * Keeps a looping banner's pager and its position display in step: every scroll callback reports
 * the current index through CustomBanner.showPosition. When scrolling settles on either end page,
 * the pager jumps without animation to the matching inner page, so paging appears to wrap around.
 */
package app.banner;

import androidx.viewpager.widget.ViewPager;

import com.donkingliang.banner.CustomBanner;

public class BannerPageListener implements ViewPager.OnPageChangeListener {

    public final CustomBanner banner;

    public BannerPageListener(CustomBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int index = banner.pager.getCurrentItem();
        CustomBanner.showPosition(banner, index);
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            //切换到第一页时，取消动画，切换到倒数第二页
            if (index == 0) {
                banner.scroller.instant = true;
                // With a count of 5, settling on 0 jumps to 3 and settling on 4 jumps to 1.
                // instant is cleared right after, because the pager starts its scroll inside
                // setCurrentItem and later swipes should animate.
                banner.pager.setCurrentItem(banner.adapter.getCount() - 2, true);
                banner.scroller.instant = false;
            } else if (index == banner.adapter.getCount() - 1) {
                //切换到倒数第一页时，取消动画，切换到第二页
                banner.scroller.instant = true;
                banner.pager.setCurrentItem(1, true);
                banner.scroller.instant = false;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        CustomBanner.showPosition(banner, position);
    }

    @Override
    public void onPageSelected(int position) {
        CustomBanner.showPosition(banner, position);
        banner.restartTurning();
    }
}
