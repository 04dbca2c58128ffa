/*
 * Reacts to a submitted rating, but only ratings above 3 do anything. Depending on the
 * application's storeType, it either opens an app store details page or runs StoreClient's own
 * launch flow. In the second path a handler is placed in the StoreClient session before launching.
 * That handler closes the rating dialog through the helper when a byte other than -1 comes back.
 */
package app.result.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.intents.ByteHandler;
import app.intents.StoreClient;
import app.intents.StoreSession;
import app.rating.RatingDialogHelper;
import app.rating.RatingListener;

import com.telnevan.bravevel.Addtions.MessageUtil;
import com.telnevan.bravevel.PubgApplication;
import com.telnevan.bravevel.Result.ResultActivity;

import java.lang.ref.SoftReference;

public class CommentRatingCallback implements RatingListener {

    public final ResultActivity activity;
    public final RatingDialogHelper helper;

    public CommentRatingCallback(ResultActivity activity, RatingDialogHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void handleRating(float rating, String feedback) {
        // The comparison is strict: 3.0 is ignored while 3.5, 4 or 5 go on, and the feedback text
        // is not read here.
        if (rating > 3) {
            int type = PubgApplication.instance.storeType;
            if (type == 8 || type == 1) {
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName() + "&th_name=need_comment");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    MessageUtil.showMessage(activity, "error");
                }
            } else {
                StoreClient client = StoreClient.getInstance(activity);
                ByteHandler handler = new ByteHandler() {
                    @Override
                    public void handleByte(byte which) {
                        if (which != -1) {
                            helper.dismiss();
                        }
                    }
                };
                StoreSession session = client.session;
                // The handler is stored before launch so it is already in place when the flow
                // reports back; the session holds it only through a SoftReference.
                session.callbackRef = new SoftReference<>(handler);
                StoreClient.getInstance(activity).launch(activity);
            }
        }
    }
}
