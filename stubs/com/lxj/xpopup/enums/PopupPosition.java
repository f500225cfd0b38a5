// Stand-in for XPopup (not the real library): which screen edge a popup is pinned to.
package com.lxj.xpopup.enums;

public enum PopupPosition { Left, Right, Top, Bottom }
