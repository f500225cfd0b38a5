// Stand-in for XPopup (not the real library): row-picked callback of the list popups.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener { void onSelect(int position, String text); }
