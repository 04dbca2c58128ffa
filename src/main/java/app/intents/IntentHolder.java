/*
 * Mutable holder pairing an integer type, a label and an Intent array.
 */
package app.intents;

import android.content.Intent;

public final class IntentHolder {
	/**
	 * Starts at 5, while label and storeData start null.
	 */
	public int storeType = 5;
	public String label = null;
	public Intent[] storeData = null;
}
