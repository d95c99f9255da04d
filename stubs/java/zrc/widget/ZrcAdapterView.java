// Stand-in for the zrc.widget pull-to-refresh list library: the adapter view under ZrcListView.
package zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class ZrcAdapterView extends ListView {

	public ZrcAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Item clicks go to the listener with the raw list position (headers included). */
	public void a(final z listener) {
		setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.a((ZrcListView) ZrcAdapterView.this, view, position, id);
			}
		});
	}

	/** Item at a raw list position (headers included). */
	public Object f(int position) {
		return getItemAtPosition(position);
	}
}
