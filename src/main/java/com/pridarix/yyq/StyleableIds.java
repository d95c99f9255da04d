/*
 * Holds fixed arrays of attribute ids, one array per widget kind. Each array's order sets the
 * index at which a given attribute is read back, so entries must not be reordered without updating
 * the code that reads them.
 */
package com.pridarix.yyq;

public final class StyleableIds {

	public static final int[] titleBarAttrs = {
		0x7f010002, 0x7f010003
	};
	public static final int[] tabAttrs = {
		0x7f010005, 0x7f010006, 0x7f010007
	};
	public static final int[] autoScrollPagerAttrs = {
		0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 
		0x7f01000f
	};
	public static final int[] listViewAttrs = {
		0x010100b2, 0x01010129, 0x0101012a, 0x0101022e, 0x0101022f, 0x010102c2,
		0x010102c3
	};
	public static final int[] cornerRadiusAttrs = {
		0x7f010000, 0x7f010001
	};
	public static final int[] countDownAttrs = {
		0x7f010010
	};
	/**
	 * Has no entries, so any index into it is out of range.
	 */
	public static final int[] emptyIds = {
		
	};
	public static final int[] absListViewAttrs = {
		0x010100fb, 0x010100fc, 0x010100fd, 0x010100fe, 0x01010100, 0x01010101,
		0x0101012b, 0x01010231
	};
}
