/*
 * On a long press, copies the pressed TextView's text to the clipboard under the label "path" and
 * confirms with a toast. The view must be a TextView, because of the cast.
 */
package listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telnevan.bravevel.Addtions.MessageUtil;
import com.telnevan.bravevel.Settings.SettingsActivity;
import com.telnevan.bravevel.huawei.R;

/**
 * Long press on the shown path: puts it on the clipboard.
 */
public class CopyPathLongClickListener implements View.OnLongClickListener {
    public final SettingsActivity activity;

    public CopyPathLongClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("path", ((TextView) view).getText()));
        MessageUtil.showToast(activity, R.string.path_copied);
        // Returning true consumes the long press, so no click event follows it.
        return true;
    }
}
