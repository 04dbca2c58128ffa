/*
 * Builds a settings screen of seven text rows in a RecyclerView and sends each row tap, by its
 * position, to one action: a feedback dialog, the store page, the terms or privacy screen, a guide
 * banner dialog, a share chooser, or a dialog showing the result folder path. onCreate builds the
 * row labels, wraps them in a LineRecyclerAdatper and then sets an ItemClickHandler as the
 * adapter's listener. The order of the labels in mDatas must match the position checks in
 * onItemClick. GuideItem carries one guide page's image and title to GuideBannerAdapter.
 */
package com.telnevan.bravevel.Settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.Addtions.CNiaoToolBar;
import com.telnevan.bravevel.Addtions.MessageUtil;
import com.telnevan.bravevel.PubgApplication;
import com.telnevan.bravevel.huawei.R;
import com.telnevan.bravevel.privacyview.PrivacyPolicyActivity;
import com.telnevan.bravevel.privacyview.TermsActivity;
import com.donkingliang.banner.CustomBanner;

import app.rating.RatingDialogHelper;
import app.result.ui.DismissClickListener;
import app.result.ui.FeedbackCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listeners.CancelClickListener;
import listeners.CopyPathLongClickListener;
import listeners.NavigationClickListener;
import listeners.ResultPageClickListener;
import ratingdialog.RatingDialogClickListener;

public class SettingsActivity extends AppCompatActivity {

    public CNiaoToolBar toolbar;
    public RecyclerView recyclerView;

    public LineRecyclerAdatper adapter;  //数据适配器

    /**
     * Calls finish after the default back handling so that the screen closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Maps a row position to its action; positions 0 to 6 follow the order of mDatas in onCreate,
     * and any other position does nothing.
     */
    public class ItemClickHandler implements LineRecyclerAdatper.OnItemClickListener{
        private SettingsActivity activity;
        public ItemClickHandler(SettingsActivity activity){
            this.activity = activity;
        }

        public void onItemClick(int position){
            if(position==0){
                // Position 0: the title, message and button texts are written into params before
                // buildDialog, which receives those same params.
                RatingDialogHelper feedbackDialog = RatingDialogHelper.create(activity);
                feedbackDialog.params.title = activity.getString(R.string.FEEDBACK_TITLE);
                feedbackDialog.params.message = activity.getString(R.string.FEEDBACK_DIALOG_DESCRIPTION);
                feedbackDialog.params.positiveText = activity.getString(R.string.POSITIVE_BUTTON_TEXT);
                feedbackDialog.params.negativeText = activity.getString(R.string.NEGATIVE_BUTTON_TEXT);

                feedbackDialog.buildDialog(activity,feedbackDialog.params,new RatingDialogClickListener(feedbackDialog)).show();
                // The dismiss listener is assigned only after the dialog has already been shown.
                feedbackDialog.dismissListener = new FeedbackCallback(activity);

            }
            else if(position==1){
                Intent intent;
                if(PubgApplication.instance.storeType==8) {
                    String url = "market://details?id=" + activity.getPackageName();
                    // In this branch, storeType is 8, so the link gets &th_name=need_comment
                    // appended.
                    Uri uri = Uri.parse(PubgApplication.instance.storeType==8?url+"&th_name=need_comment":url);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        activity.startActivity(intent);
                    }catch (ActivityNotFoundException e){
                        MessageUtil.showMessage(activity,"error");
                    }
                }
                else {
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        activity.startActivity(intent);
                    }catch (ActivityNotFoundException e){
                        MessageUtil.showMessage(activity,"error");
                    }
                }
            }
            else if(position==2){
                // Positions 2 and 3 each start a plain screen: terms here, privacy policy below.
                activity.startActivity(new Intent(activity,TermsActivity.class));
            }
            else if(position==3){
                activity.startActivity(new Intent(activity,PrivacyPolicyActivity.class));
            }
            else if(position==4){
                // guid_dialog_layout must provide closeBtn and banner. Both are looked up on dialogView,
                // the dialog's content view.
                View dialogView = activity.getLayoutInflater().inflate(R.layout.guid_dialog_layout,null);
                // Position 4: the banner pages are filled in after the dialog is shown, because
                // they are set on the same content view.
                AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
                dialog.show();
                dialogView.findViewById(R.id.closeBtn).setOnClickListener(new DismissClickListener(activity,dialog));

                // These are six guide pages in display order. GuideBannerAdapter casts every model
                // back to GuideItem, so only GuideItem values may go in this list. "activity.new" is
                // required because GuideItem is an inner class.
                List<GuideItem> items = new ArrayList<>();
                items.add(activity.new GuideItem(R.drawable.g1,activity.getString(R.string.title_guide1)));
                items.add(activity.new GuideItem(R.drawable.g2,activity.getString(R.string.title_guide2)));
                items.add(activity.new GuideItem(R.drawable.g3,activity.getString(R.string.title_guide3)));
                items.add(activity.new GuideItem(R.drawable.g4,activity.getString(R.string.title_guide4)));
                items.add(activity.new GuideItem(R.drawable.g5,activity.getString(R.string.title_guide5)));
                items.add(activity.new GuideItem(R.drawable.g6,activity.getString(R.string.title_guide6)));
                ((CustomBanner)dialogView.findViewById(R.id.banner)).setPages(new GuideBannerAdapter(activity),items);
            }
            else if(position==5){
                // Position 5: sends the invite text as text/plain through a chooser titled
                // "Share...", so the user picks the receiving app.
                String shareBody = activity.getString(R.string.title_invite_detail);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
// Add data to the intent, the receiving app will decide
// what to do with it.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                activity.startActivity(Intent.createChooser(sharingIntent, "Share..."));
            }
            else if(position==6){
                PubgApplication.instance.getApplicationContext().getFilesDir();
                // Position 6 shows the absolute path of the result folder in a selectable, centred
                // TextView. A long press goes to CopyPathLongClickListener, and the dialog's
                // buttons lead to the result page or cancel.
                File resultDir = AppFiles.getResultDir(activity);
                TextView tv = new TextView(activity);
                tv.setText(resultDir.getAbsolutePath());
                tv.setTextIsSelectable(true);
                tv.setGravity(Gravity.CENTER);
                tv.setTop(20);
                tv.setOnLongClickListener(new CopyPathLongClickListener(activity));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.tips));
                builder.setView(tv);
                builder.setPositiveButton(activity.getString(R.string.result_page), new ResultPageClickListener(activity));
                builder.setNegativeButton(activity.getString(R.string.title_cancel), new CancelClickListener(activity));
                builder.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_settings must contain toolbar and recy_list; if there is a support action bar,
        // it shows an up arrow and no title.
        setContentView(R.layout.activity_settings);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recy_list);
        // Taps on the toolbar's navigation icon go to NavigationClickListener.
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));


        // 数据源
        List<String> mDatas = Arrays.asList(
                getString(R.string.title_Feedback),
                getString(R.string.title_Rateme),
                getString(R.string.opt_terms),
                getString(R.string.opt_privacy),
                getString(R.string.title_guide),
                getString(R.string.title_invite),
                getString(R.string.result_path));
// 创建适配器对象
        adapter = new LineRecyclerAdatper(this,mDatas);

// 给RecyclerView控件设置到适配器
        recyclerView.setAdapter(adapter);

// 设置布局管理器，这一步设置才是真正的设置RecyclerView显示摆放效果
// new LinearLayoutManager(this),指定了线性布局——垂直布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        // The row list comes from Arrays.asList, which cannot grow or shrink, so the list does not
        // change size.
        recyclerView.setHasFixedSize(true);

// 设置每一个item显示的边框
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            /**
             *
             * @param outRect rect对应正方形四个点的坐标值，作用边框在四个方向上的偏移量
             */
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets a 4-pixel inset on every side, so two neighbouring rows end up 8
                // pixels apart.
                outRect.set(4,4,4,4);
            }
        });

// 设置item的增加删除换成动画效果。
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        // Rows read listener only at bind time; a row bound while it is still null gets no click
        // handler.
        adapter.listener = new ItemClickHandler(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button finishes the activity; every item, home included, still goes on to
        // the superclass handler.
        switch (item.getItemId()) {
            case android.R.id.home:
            {
                finish();
                break;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One guide page, made of a drawable resource id and its title. As an inner class it needs an
     * enclosing SettingsActivity, which is why onItemClick creates it with activity.new.
     */
    public class GuideItem{
       public int imageRes;
       public String title;
       public GuideItem(int imageRes,String title){
           this.imageRes = imageRes;
           this.title = title;
       }
    }
}
