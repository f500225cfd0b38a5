package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;
import com.braradex.app.device.view.PanZoomBar;
import com.braradex.app.device.view.ZoomToolsView;

/**
 * 云台控制 Fragment 布局的 ViewBinding 类。
 *
 * <p>对应布局文件：{@code R.layout.fragment_channel_yun_control}
 *
 * <p>控件一览：
 * <ul>
 *   <li>巡航按钮（btn_cruise）</li>
 *   <li>btn_look_local 按钮</li>
 *   <li>商城入口（item_mall / item_mall_icon / item_mall_text / btn_mall_close）</li>
 *   <li>无 PTZ 提示（no_ptz_title）</li>
 *   <li>云台控件（pan_view）</li>
 *   <li>缩放控制工具（zoom_tools）</li>
 * </ul>
 */
public final class FragmentChannelYunControlBinding implements ViewBinding {
    /**
     * 最外层根 View。本布局使用 NestedScrollView 作为根容器。
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * 巡航按钮。
     * <p>ID: {@code R.id.btn_cruise}
     */
    @NonNull
    public final AppCompatTextView btnCruise;

    /**
     * btn_look_local 按钮。
     * <p>ID: {@code R.id.btn_look_local}
     */
    @NonNull
    public final AppCompatTextView btnLookLocal;

    /**
     * 商城入口关闭按钮。
     * <p>ID: {@code R.id.btn_mall_close}
     */
    @NonNull
    public final ImageView btnMallClose;

    /**
     * 商城入口容器。
     * <p>ID: {@code R.id.item_mall}
     */
    @NonNull
    public final LinearLayout itemMall;

    /**
     * 商城入口图标。
     * <p>ID: {@code R.id.item_mall_icon}
     */
    @NonNull
    public final ImageView itemMallIcon;

    /**
     * 商城入口文字。
     * <p>ID: {@code R.id.item_mall_text}
     */
    @NonNull
    public final AppCompatTextView itemMallText;

    /**
     * 无 PTZ 时的提示文字。
     * <p>ID: {@code R.id.no_ptz_title}
     */
    @NonNull
    public final TextView noPtzTitle;

    /**
     * 云台控件（PanZoomBar）。
     * <p>ID: {@code R.id.pan_view}
     */
    @NonNull
    public final PanZoomBar panView;

    /**
     * 云台区域的容器。
     * <p>ID: {@code R.id.ptz_container}
     */
    @NonNull
    public final ConstraintLayout ptzContainer;

    /**
     * 缩放控制工具。
     * <p>ID: {@code R.id.zoom_tools}
     */
    @NonNull
    public final ZoomToolsView zoomTools;

    /**
     * 私有构造方法，由 {@link #bind(View)} 调用。
     *
     * @param rootView          根 NestedScrollView
     * @param btnCruise         巡航按钮
     * @param btnLookLocal      btn_look_local 按钮
     * @param btnMallClose      商城入口关闭按钮
     * @param itemMall          商城入口容器
     * @param itemMallIcon      商城入口图标
     * @param itemMallText      商城入口文字
     * @param noPtzTitle        无 PTZ 提示文字
     * @param panView           云台控件
     * @param ptzContainer      云台区域容器
     * @param zoomTools         缩放控制工具
     */
    private FragmentChannelYunControlBinding(@NonNull NestedScrollView rootView,
                                             @NonNull AppCompatTextView btnCruise,
                                             @NonNull AppCompatTextView btnLookLocal,
                                             @NonNull ImageView btnMallClose,
                                             @NonNull LinearLayout itemMall,
                                             @NonNull ImageView itemMallIcon,
                                             @NonNull AppCompatTextView itemMallText,
                                             @NonNull TextView noPtzTitle,
                                             @NonNull PanZoomBar panView,
                                             @NonNull ConstraintLayout ptzContainer,
                                             @NonNull ZoomToolsView zoomTools) {
        this.rootView = rootView;
        this.btnCruise = btnCruise;
        this.btnLookLocal = btnLookLocal;
        this.btnMallClose = btnMallClose;
        this.itemMall = itemMall;
        this.itemMallIcon = itemMallIcon;
        this.itemMallText = itemMallText;
        this.noPtzTitle = noPtzTitle;
        this.panView = panView;
        this.ptzContainer = ptzContainer;
        this.zoomTools = zoomTools;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Unlike the other bindings in this package, the root here is a NestedScrollView, so the
        // declared return type differs.
        return rootView;
    }

    /**
     * 将布局 inflate 为 {@link FragmentChannelYunControlBinding} 实例。
     *
     * <p>等价于 {@code inflate(inflater, null, false)}。
     *
     * @param inflater 用于 inflate 布局的 LayoutInflater
     * @return 绑定了所有子 View 引用的 Binding 对象
     */
    @NonNull
    public static FragmentChannelYunControlBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_* attributes get no layout params until the root
        // is added to a container.
        return inflate(inflater, null, false);
    }

    /**
     * 将布局 inflate 为 {@link FragmentChannelYunControlBinding} 实例。
     *
     * @param inflater       用于 inflate 布局的 LayoutInflater
     * @param parent         父 ViewGroup
     * @param attachToParent 是否在 inflate 完成后立即将 root View 添加到 parent 中
     * @return 绑定了所有子 View 引用的 Binding 对象
     */
    @NonNull
    public static FragmentChannelYunControlBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // false makes inflate return the new root rather than parent, and that root is what bind
        // expects. A non-null parent is still used to build layout params.
        View root = inflater.inflate(R.layout.fragment_channel_yun_control, parent, false);
        // If attachToParent is true, parent must be non-null, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 将已经 inflate 好的 View 绑定到本 Binding 上。
     *
     * @param rootView 布局的根 View
     * @return 绑定了所有子 View 引用的 Binding 对象
     * @throws NullPointerException 当 rootView 中缺失任意上述 ID 对应的子 View 时抛出
     */
    @NonNull
    public static FragmentChannelYunControlBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after an early break it still holds the missing ID for
        // the message below.
        int id;
        missingId:
        {
            // Lookups follow field order. If several IDs are missing, only the first in this order
            // is reported.
            id = R.id.btn_cruise;
            // A view with this ID but another class fails here with ClassCastException rather than
            // the NullPointerException below.
            AppCompatTextView btnCruise = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnCruise == null) {
                break missingId;
            }

            id = R.id.btn_look_local;
            AppCompatTextView btnLookLocal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnLookLocal == null) {
                break missingId;
            }

            id = R.id.btn_mall_close;
            // btnMallClose and itemMallIcon are cast to plain ImageView, so AppCompat or other
            // ImageView subclasses also pass.
            ImageView btnMallClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnMallClose == null) {
                break missingId;
            }

            id = R.id.item_mall;
            LinearLayout itemMall = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (itemMall == null) {
                break missingId;
            }

            id = R.id.item_mall_icon;
            ImageView itemMallIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemMallIcon == null) {
                break missingId;
            }

            id = R.id.item_mall_text;
            AppCompatTextView itemMallText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemMallText == null) {
                break missingId;
            }

            id = R.id.no_ptz_title;
            // TextView is the target type, so any TextView subclass under this ID is accepted.
            TextView noPtzTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noPtzTitle == null) {
                break missingId;
            }

            id = R.id.pan_view;
            // The layout must declare PanZoomBar, or a subclass, under this ID, or the cast fails.
            PanZoomBar panView = (PanZoomBar) ViewBindings.findChildViewById(rootView, id);
            if (panView == null) {
                break missingId;
            }

            id = R.id.ptz_container;
            ConstraintLayout ptzContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (ptzContainer == null) {
                break missingId;
            }

            id = R.id.zoom_tools;
            // The same rule applies here: the view under zoom_tools must be a ZoomToolsView or a
            // subclass.
            ZoomToolsView zoomTools = (ZoomToolsView) ViewBindings.findChildViewById(rootView, id);
            if (zoomTools == null) {
                break missingId;
            }

            // The root is cast to NestedScrollView only after all ten children were found.
            return new FragmentChannelYunControlBinding((NestedScrollView) rootView, btnCruise, btnLookLocal,
                    btnMallClose, itemMall, itemMallIcon, itemMallText, noPtzTitle, panView, ptzContainer,
                    zoomTools);
        }
        // getResourceName gives the package:type/name form of the last assigned ID, which is the
        // one that was not found.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
