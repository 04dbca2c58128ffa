/*
 * Shows the guide dialog: it inflates the layout, shows the dialog, wires the close button to
 * dismiss it and fills a banner with six image-and-title pages drawn by GuidePageCreator. Nothing
 * happens once the activity is finishing.
 */
package app.bravevel.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.BraveVel.GuidePageCreator;
import com.telnevan.bravevel.huawei.R;
import com.donkingliang.banner.CustomBanner;

import java.util.ArrayList;

public class GuideDialogRunnable implements Runnable {
    private final BraveVelActivity activity;
    public GuideDialogRunnable(BraveVelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A dialog shown for a finishing activity has no live window to attach to, so the whole
        // setup is skipped.
        if (!activity.isFinishing()) {
            AlertDialog alertDialog;
            final View dialogView = activity.getLayoutInflater().inflate(R.layout.guid_dialog_layout, null);
            alertDialog = new AlertDialog.Builder(activity).setView(dialogView).create();
            alertDialog.show();
            dialogView.findViewById(R.id.closeBtn).setOnClickListener(new DismissClickListener(activity, alertDialog));
            ArrayList<BraveVelActivity.GuidePage> lst = new ArrayList<>();
            // GuidePage is an inner class of BraveVelActivity, so each page needs the activity as
            // its outer instance; images g1 to g6 pair with guide titles 1 to 6 in that order.
            lst.add(activity.new GuidePage(R.drawable.g1, activity.getString(R.string.title_guide1)));
            lst.add(activity.new GuidePage(R.drawable.g2, activity.getString(R.string.title_guide2)));
            lst.add(activity.new GuidePage(R.drawable.g3, activity.getString(R.string.title_guide3)));
            lst.add(activity.new GuidePage(R.drawable.g4, activity.getString(R.string.title_guide4)));
            lst.add(activity.new GuidePage(R.drawable.g5, activity.getString(R.string.title_guide5)));
            lst.add(activity.new GuidePage(R.drawable.g6, activity.getString(R.string.title_guide6)));
            CustomBanner banner = dialogView.findViewById(R.id.banner);
            banner.setPages(new GuidePageCreator(activity), lst);
        }
    }
}
