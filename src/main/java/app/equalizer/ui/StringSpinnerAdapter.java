/*
 * Spinner adapter that shows a fixed string array, using the platform's simple item layouts for
 * the closed view and the drop-down list.
 */
package app.equalizer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class StringSpinnerAdapter extends ArrayAdapter<String> {
	//状态变量
	public final Context context;
	public final String[] items;
	//构造函数
	public StringSpinnerAdapter(Context context, String[] items) {
		super(context, android.R.layout.simple_spinner_item, items);
		this.context=context;
		this.items=items;
	}
	//事件处理

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent){
		// A recycled view is reused and only its text is replaced, which avoids inflating a new
		// view per row.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		}
		TextView text1=convertView.findViewById(android.R.id.text1);
		text1.setText(items[position]);
		return convertView;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
		}
		TextView text1=convertView.findViewById(android.R.id.text1);
		text1.setText(items[position]);
		// The closed spinner shows smaller 12sp text; the drop-down rows keep the layout's default
		// size.
		text1.setTextSize(12);
		return convertView;
	}
}
