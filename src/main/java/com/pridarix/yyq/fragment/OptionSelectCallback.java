/*
 * OptDialogClickListener passes the dialog's which value straight through to onSelect.
 */
package com.pridarix.yyq.fragment;

/**
 * <p>选择框回调接口,仅返回选择的下标</p>
 */
public interface OptionSelectCallback {
    void onSelect(int which);
}
