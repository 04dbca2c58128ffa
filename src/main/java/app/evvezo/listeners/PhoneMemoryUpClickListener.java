/*
 * Moves the phone-memory browser one folder up. If currentPath has no parent or equals rootPath,
 * it only shows a toast. Otherwise it loads the parent's files into the adapter and removes the
 * last entry of pathStack so the breadcrumb matches.
 */
package app.evvezo.listeners;

import android.view.View;
import android.widget.Toast;

import com.telnevan.bravevel.EvveZo.fragments.PhoneMemoryFragment;

import java.io.File;

public class PhoneMemoryUpClickListener implements View.OnClickListener {
    public final PhoneMemoryFragment memoryFragment;

    public PhoneMemoryUpClickListener(PhoneMemoryFragment memoryFragment) {
        this.memoryFragment = memoryFragment;
    }

    @Override
    public void onClick(View v) {
        File file = new File(memoryFragment.currentPath);
        String parentPath = file.getParent();
        // Example: with rootPath /storage/emulated/0 and currentPath /storage/emulated/0/Music,
        // the parent /storage/emulated/0 is loaded, and a second click stops at the root.
        if (parentPath == null || (memoryFragment.currentPath.equals(memoryFragment.rootPath))) {
            Toast.makeText(memoryFragment.getContext(), "最外层了", Toast.LENGTH_SHORT).show();
        } else {
            memoryFragment.currentPath = parentPath;
            memoryFragment.files = memoryFragment.loadFiles(parentPath);
            memoryFragment.fileAdapter.items = memoryFragment.files;
            memoryFragment.fileAdapter.notifyDataSetChanged();


            if (memoryFragment.pathStack.size() > 0) {
                //内部切换路径后 栈中弹出一个
                memoryFragment.pathStack.remove(memoryFragment.pathStack.size() - 1);
                memoryFragment.pathAdapter.setPath(memoryFragment.pathStack);
            }
        }
    }
}
