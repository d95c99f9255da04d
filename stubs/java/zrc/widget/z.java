// Stand-in for the zrc.widget pull-to-refresh list library: the item-click listener.
package zrc.widget;

import android.view.View;

public interface z {
	void a(ZrcListView list, View view, int position, long id);
}
