/*
 * Shows short toasts, from either a literal string or a string resource id.
 */
package com.telnevan.bravevel.Addtions;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class MessageUtil {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the resource to text and reuses showMessage, so both paths show the same short
     * toast.
     */
    public static void showToast(Context context, int resId) {
        showMessage(context, context.getString(resId));
    }
}
