/*
 * Turns the device-list fragment layout into a typed holder of its root plus nine child views.
 * Both inflate overloads build the view tree and hand it to bind. bind looks up each ID in a fixed
 * order. It either passes every found view to the private constructor or throws for the first one
 * absent. All fields are final, so one binding belongs to exactly one inflated tree.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 设备列表页面 Fragment 的 ViewBinding 类。
 *
 * <p>对应布局文件：{@code R.layout.fragment_device_list_v2}
 * <p>包含顶部 TitleBar、下拉刷新区域、设备 RecyclerView、功能入口图标以及空状态容器。
 */
public final class FragmentDeviceListV2Binding implements ViewBinding {

    /** 根 View，即 fragment_device_list_v2.xml 的根节点 ConstraintLayout。 */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 添加设备入口。
     * <p>ID: {@code R.id.add_devices_icon}
     */
    @NonNull
    public final LinearLayout addDevicesIcon;

    /**
     * 空状态下的添加按钮。
     * <p>ID: {@code R.id.btn_empty_add}
     */
    @NonNull
    public final AppCompatTextView btnEmptyAdd;

    /**
     * 客服入口。
     * <p>ID: {@code R.id.customer_service_icon}
     */
    @NonNull
    public final LinearLayout customerServiceIcon;

    /**
     * 四屏入口。
     * <p>ID: {@code R.id.four_screen_icon}
     */
    @NonNull
    public final LinearLayout fourScreenIcon;

    /**
     * 青蛙游戏入口图标。
     * <p>ID: {@code R.id.frog_game_icon}
     */
    @NonNull
    public final ImageView frogGameIcon;

    /**
     * 设备列表 RecyclerView。
     * <p>ID: {@code android.R.id.list}
     */
    @NonNull
    public final RecyclerView list;

    /**
     * 空状态容器。
     * <p>ID: {@code R.id.ll_empty}
     */
    @NonNull
    public final LinearLayout llEmpty;

    /**
     * 下拉刷新容器（SmartRefreshLayout）。
     * <p>ID: {@code R.id.smart_refresh}
     */
    @NonNull
    public final SmartRefreshLayout smartRefresh;

    /**
     * 顶部标题栏。
     * <p>ID: {@code com.braradex.core.common.R.id.titleBar}
     */
    @NonNull
    public final TitleBar titleBar;

    /**
     * 私有构造方法。
     * <p>由 {@link #bind(View)} 调用，持有所有 View 引用。
     */
    private FragmentDeviceListV2Binding(@NonNull ConstraintLayout rootView,
                                      @NonNull LinearLayout addDevicesIcon,
                                      @NonNull AppCompatTextView btnEmptyAdd,
                                      @NonNull LinearLayout customerServiceIcon,
                                      @NonNull LinearLayout fourScreenIcon,
                                      @NonNull ImageView frogGameIcon,
                                      @NonNull RecyclerView list,
                                      @NonNull LinearLayout llEmpty,
                                      @NonNull SmartRefreshLayout smartRefresh,
                                      @NonNull TitleBar titleBar) {
        // Fields are assigned once here and never again, so a binding keeps pointing at the views
        // of the tree it was built from; re-inflating needs a new binding.
        this.rootView = rootView;
        this.addDevicesIcon = addDevicesIcon;
        this.btnEmptyAdd = btnEmptyAdd;
        this.customerServiceIcon = customerServiceIcon;
        this.fourScreenIcon = fourScreenIcon;
        this.frogGameIcon = frogGameIcon;
        this.list = list;
        this.llEmpty = llEmpty;
        this.smartRefresh = smartRefresh;
        this.titleBar = titleBar;
    }

    /** 返回整个视图树的根节点 View。 */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same view bind received, already cast to ConstraintLayout there.
        return rootView;
    }

    /**
     * 从布局 Inflater 创建 Binding（不挂载到 parent）。
     *
     * @param inflater 用于 inflate 布局的 LayoutInflater
     * @return 新创建的 Binding 实例
     */
    @NonNull
    public static FragmentDeviceListV2Binding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so layout
        // attributes on the layout's top element are not applied until the view is added to a
        // container.
        return inflate(inflater, null, false);
    }

    /**
     * 从布局 Inflater + parent 创建 Binding，控制是否在 inflate 后立即挂载到 parent。
     *
     * @param inflater       用于 inflate 布局的 LayoutInflater
     * @param parent         布局将挂载到的父容器
     * @param attachToParent 是否在 inflate 完成后立即将新 View 加入 parent
     * @return 新创建的 Binding 实例
     */
    @NonNull
    public static FragmentDeviceListV2Binding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root rather
        // than parent, which is what bind must receive; parent is still passed so the root gets
        // layout params generated from it.
        View root = inflater.inflate(R.layout.fragment_device_list_v2, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is then called on it
        // directly and a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing ID throws only after the root has already been
        // added to parent.
        return bind(root);
    }

    /**
     * 将已 inflate 好的 View 绑定为 Binding 对象。
     * <p>逐个通过 View ID 取出所有子控件，任一为空则抛 NPE 并指向缺失的 ID。
     *
     * @param rootView 布局的根 View
     * @return 绑定后的 Binding 实例
     * @throws NullPointerException 当某个 ID 对应的子控件未在 rootView 中找到时抛出
     */
    @NonNull
    public static FragmentDeviceListV2Binding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so the throw below can read the last ID
        // assigned, which is always the one whose lookup failed.
        int id;
        // Each failed lookup breaks out of this block, skipping the return and landing on the
        // throw; IDs after the failing one are never looked up.
        missingId:
        {
            id = R.id.add_devices_icon;
            // The cast assumes the view with this ID is a LinearLayout; a view of another type
            // gives ClassCastException rather than the NullPointerException below.
            LinearLayout addDevicesIcon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (addDevicesIcon == null) {
                break missingId;
            }

            id = R.id.btn_empty_add;
            AppCompatTextView btnEmptyAdd = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnEmptyAdd == null) {
                break missingId;
            }

            id = R.id.customer_service_icon;
            LinearLayout customerServiceIcon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerServiceIcon == null) {
                break missingId;
            }

            id = R.id.four_screen_icon;
            LinearLayout fourScreenIcon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (fourScreenIcon == null) {
                break missingId;
            }

            id = R.id.frog_game_icon;
            ImageView frogGameIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (frogGameIcon == null) {
                break missingId;
            }

            // This is the framework ID, so the layout must declare the list as @android:id/list
            // rather than with a module ID.
            id = android.R.id.list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            LinearLayout llEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.smart_refresh;
            SmartRefreshLayout smartRefresh = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (smartRefresh == null) {
                break missingId;
            }

            // The title bar ID comes from the common core module's R class, so the layout must use
            // that module's titleBar ID.
            id = com.braradex.core.common.R.id.titleBar;
            TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Casting rootView assumes the layout's top element is a ConstraintLayout; any other
            // root fails here with ClassCastException, after all nine lookups have passed.
            return new FragmentDeviceListV2Binding((ConstraintLayout) rootView, addDevicesIcon,
                    btnEmptyAdd, customerServiceIcon, fourScreenIcon, frogGameIcon, list, llEmpty,
                    smartRefresh, titleBar);
        }
        // getResourceName turns the failing ID into its full resource name. For example, when
        // smart_refresh is absent, the first seven lookups pass, id holds R.id.smart_refresh, and
        // the message ends with that ID's package-qualified name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
