// Stand-in for the Baidu location SDK: the options of a LocationClient.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	int scanSpan;
	boolean isNeedAddress;

	public void setLocationMode(LocationMode mode) {
	}

	/**
	 * Ignored here; the Baidu SDK converts fixes to this coordinate type.
	 */
	public void setCoorType(String coorType) {
	}

	/** Milliseconds between fixes after start(); below 1000 only one fix is reported. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
	}

	public void setTimeOut(int timeOut) {
	}
}
