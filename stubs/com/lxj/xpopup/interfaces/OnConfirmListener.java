// Stand-in for XPopup (not the real library): confirm-button callback of a confirm popup.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener { void onConfirm(); }
