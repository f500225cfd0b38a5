// Stand-in for XPopup (not the real library): cancel-button callback of a confirm popup.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener { void onCancel(); }
