// Stand-in for the zrc.widget pull-to-refresh list library: the refresh-start / load-more-start listener.
package zrc.widget;

public interface ad {
	void a();
}
