package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;
import com.braradex.core.ui.view.scheduletimeruler.ScheduleTimeRulerView;

/**
 * 摄像机回放 Fragment 的 ViewBinding 类。
 *
 * <p>对应布局文件：{@code R.layout.fragment_cam_play_back}
 *
 * @see ScheduleTimeRulerView 时间刻度尺控件
 */
public final class FragmentCamPlayBackBinding implements ViewBinding {
    /**
     * 布局的根 View，即最外层的 ConstraintLayout。
     * 通过 {@link #getRoot()} 返回。
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 设备筛选箭头图标。
     * <p>ID: {@code R.id.all_device_arrow}
     */
    @NonNull
    public final AppCompatImageView allDeviceArrow;

    /**
     * 事件类型筛选箭头图标。
     * <p>ID: {@code R.id.all_type_arrow}
     */
    @NonNull
    public final AppCompatImageView allTypeArrow;

    /**
     * 事件类型按钮。
     * <p>ID: {@code R.id.btn_all_event}
     */
    @NonNull
    public final AppCompatTextView btnAllEvent;

    /**
     * 日期选择按钮。
     * <p>ID: {@code R.id.btn_select_date}
     */
    @NonNull
    public final AppCompatTextView btnSelectDate;

    /**
     * 事件列表。
     * <p>ID: {@code R.id.event_list}
     */
    @NonNull
    public final RecyclerView eventList;

    /**
     * 辅助对齐参考线。
     * <p>ID: {@code R.id.guideline}
     */
    @NonNull
    public final Guideline guideline;

    /**
     * 无效区域视图。
     * <p>ID: {@code R.id.invalid_area}
     */
    @NonNull
    public final View invalidArea;

    /**
     * 无服务状态的 ViewStub。
     * <p>ID: {@code R.id.layout_no_server}
     */
    @NonNull
    public final ViewStub layoutNoServer;

    /**
     * 日期筛选栏容器。
     * <p>ID: {@code R.id.ll_date_filter}
     */
    @NonNull
    public final LinearLayout llDateFilter;

    /**
     * 空数据状态容器。
     * <p>ID: {@code R.id.ll_empty}
     */
    @NonNull
    public final NestedScrollView llEmpty;

    /**
     * 空数据状态视图。
     * <p>ID: {@code R.id.ll_empty_view}
     */
    @NonNull
    public final View llEmptyView;

    /**
     * 错误状态提示图标。
     * <p>ID: {@code R.id.ll_error_icon}
     */
    @NonNull
    public final AppCompatImageView llErrorIcon;

    /**
     * 错误状态提示文案。
     * <p>ID: {@code R.id.ll_error_text}
     */
    @NonNull
    public final AppCompatTextView llErrorText;

    /**
     * 事件筛选栏容器。
     * <p>ID: {@code R.id.ll_event_filter}
     */
    @NonNull
    public final LinearLayout llEventFilter;

    /**
     * 无存储卡状态容器。
     * <p>ID: {@code R.id.ll_no_card}
     */
    @NonNull
    public final LinearLayout llNoCard;

    /**
     * 回放区域容器。
     * <p>ID: {@code R.id.playback_container}
     */
    @NonNull
    public final ConstraintLayout playbackContainer;

    /**
     * 时间刻度尺控件。
     * <p>ID: {@code R.id.time_ruler}
     */
    @NonNull
    public final ScheduleTimeRulerView timeRuler;

    /**
     * 当前日期显示文本。
     * <p>ID: {@code R.id.tv_cur_date}
     */
    @NonNull
    public final AppCompatTextView tvCurDate;

    /**
     * 私有构造方法，由 {@link #bind(View)} 调用。
     *
     * @param rootView          根 ConstraintLayout
     * @param allDeviceArrow    设备筛选箭头图标
     * @param allTypeArrow      事件类型筛选箭头图标
     * @param btnAllEvent       事件类型按钮
     * @param btnSelectDate     日期选择按钮
     * @param eventList         事件列表
     * @param guideline         辅助对齐参考线
     * @param invalidArea       无效区域视图
     * @param layoutNoServer    无服务 ViewStub
     * @param llDateFilter      日期筛选栏容器
     * @param llEmpty           空数据状态容器
     * @param llEmptyView       空数据状态视图
     * @param llErrorIcon       错误状态提示图标
     * @param llErrorText       错误状态提示文案
     * @param llEventFilter     事件筛选栏容器
     * @param llNoCard          无存储卡状态容器
     * @param playbackContainer 回放区域容器
     * @param timeRuler         时间刻度尺控件
     * @param tvCurDate         当前日期显示文本
     */
    private FragmentCamPlayBackBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView allDeviceArrow,
            @NonNull AppCompatImageView allTypeArrow,
            @NonNull AppCompatTextView btnAllEvent,
            @NonNull AppCompatTextView btnSelectDate,
            @NonNull RecyclerView eventList,
            @NonNull Guideline guideline,
            @NonNull View invalidArea,
            @NonNull ViewStub layoutNoServer,
            @NonNull LinearLayout llDateFilter,
            @NonNull NestedScrollView llEmpty,
            @NonNull View llEmptyView,
            @NonNull AppCompatImageView llErrorIcon,
            @NonNull AppCompatTextView llErrorText,
            @NonNull LinearLayout llEventFilter,
            @NonNull LinearLayout llNoCard,
            @NonNull ConstraintLayout playbackContainer,
            @NonNull ScheduleTimeRulerView timeRuler,
            @NonNull AppCompatTextView tvCurDate
    ) {
        // The fields are final and set only here, so a binding keeps the views found by one bind
        // call for its whole life. A re-inflated layout needs a new binding.
        this.rootView = rootView;
        this.allDeviceArrow = allDeviceArrow;
        this.allTypeArrow = allTypeArrow;
        this.btnAllEvent = btnAllEvent;
        this.btnSelectDate = btnSelectDate;
        this.eventList = eventList;
        this.guideline = guideline;
        this.invalidArea = invalidArea;
        this.layoutNoServer = layoutNoServer;
        this.llDateFilter = llDateFilter;
        this.llEmpty = llEmpty;
        this.llEmptyView = llEmptyView;
        this.llErrorIcon = llErrorIcon;
        this.llErrorText = llErrorText;
        this.llEventFilter = llEventFilter;
        this.llNoCard = llNoCard;
        this.playbackContainer = playbackContainer;
        this.timeRuler = timeRuler;
        this.tvCurDate = tvCurDate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the same view that was passed to bind, already cast, so callers need no cast of
        // their own.
        return rootView;
    }

    /**
     * 简化工厂方法，等价于 {@code inflate(inflater, null, false)}。
     *
     * @param inflater LayoutInflater
     * @return 未添加到父容器的 Binding 实例
     */
    @NonNull
    public static FragmentCamPlayBackBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater creates no layout params for the root, so the root's
        // layout_* attributes are dropped until it is added to a container.
        return inflate(inflater, null, false);
    }


    /**
     * 完整工厂方法，可控制是否将新 View 添加到 parent 容器中。
     *
     * @param inflater     LayoutInflater
     * @param parent       父容器
     * @param attachToRoot 是否将新 View 添加到 parent
     * @return 对应 {@link FragmentCamPlayBackBinding} 对象，内含所有控件引用
     */
    @NonNull
    public static FragmentCamPlayBackBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToRoot) {
        // Passing false even when attaching still lets a non-null parent supply layout params.
        // With false, inflate returns the new root rather than the parent, and bind must receive
        // that root.
        View root = inflater.inflate(R.layout.fragment_cam_play_back, parent, false);
        // If attachToRoot is true, parent must not be null, because addView is called on it
        // without a check.
        if (attachToRoot) {
            // The root is added before bind runs, so the returned binding already sits inside
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定已 inflate 好的 View，将所有 ID 对应的子控件引用写入各 public final 字段。
     *
     * @param rootView 布局的根 View
     * @return Binding 实例，包含完整的控件引用
     * @throws NullPointerException 当某个 ID 对应的子控件未找到时抛出
     */
    @NonNull
    public static FragmentCamPlayBackBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup. When the block is left early it still holds the ID
        // that was not found, and the exception names that one.
        int id;
        // Breaking out of this labelled block skips the return and reaches the throw. Only a
        // complete set of views gets to the constructor.
        missingId:
        {
            // Lookups run in field order, so when several IDs are missing only the first one in
            // this order is reported.
            id = R.id.all_device_arrow;
            // Each cast assumes the layout declares that view class or a subclass. A different
            // class fails with ClassCastException, not with the NullPointerException below.
            AppCompatImageView allDeviceArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (allDeviceArrow == null) break missingId;

            id = R.id.all_type_arrow;
            AppCompatImageView allTypeArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (allTypeArrow == null) break missingId;

            id = R.id.btn_all_event;
            AppCompatTextView btnAllEvent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnAllEvent == null) break missingId;

            id = R.id.btn_select_date;
            AppCompatTextView btnSelectDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSelectDate == null) break missingId;

            id = R.id.event_list;
            RecyclerView eventList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (eventList == null) break missingId;

            id = R.id.guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) break missingId;

            id = R.id.invalid_area;
            // There is no cast here because the field is typed View, so a view of any class with
            // this ID is accepted.
            View invalidArea = ViewBindings.findChildViewById(rootView, id);
            if (invalidArea == null) break missingId;

            id = R.id.layout_no_server;
            // The field holds the stub object itself. Once the stub is inflated it is replaced in
            // the hierarchy, and this reference no longer points at what is shown.
            ViewStub layoutNoServer = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (layoutNoServer == null) break missingId;

            id = R.id.ll_date_filter;
            LinearLayout llDateFilter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDateFilter == null) break missingId;

            id = R.id.ll_empty;
            NestedScrollView llEmpty = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) break missingId;

            id = R.id.ll_empty_view;
            // This is also typed View, so no class check is made for this ID.
            View llEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyView == null) break missingId;

            id = R.id.ll_error_icon;
            AppCompatImageView llErrorIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (llErrorIcon == null) break missingId;

            id = R.id.ll_error_text;
            AppCompatTextView llErrorText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (llErrorText == null) break missingId;

            id = R.id.ll_event_filter;
            LinearLayout llEventFilter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llEventFilter == null) break missingId;

            id = R.id.ll_no_card;
            LinearLayout llNoCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llNoCard == null) break missingId;

            id = R.id.playback_container;
            ConstraintLayout playbackContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (playbackContainer == null) break missingId;

            id = R.id.time_ruler;
            ScheduleTimeRulerView timeRuler = (ScheduleTimeRulerView) ViewBindings.findChildViewById(rootView, id);
            if (timeRuler == null) break missingId;

            id = R.id.tv_cur_date;
            AppCompatTextView tvCurDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCurDate == null) break missingId;

            // The root is cast only after every child was found, so a missing child is reported
            // even when the root is not a ConstraintLayout.
            return new FragmentCamPlayBackBinding((ConstraintLayout) rootView, allDeviceArrow, allTypeArrow,
                    btnAllEvent, btnSelectDate, eventList, guideline, invalidArea, layoutNoServer,
                    llDateFilter, llEmpty, llEmptyView, llErrorIcon, llErrorText, llEventFilter,
                    llNoCard, playbackContainer, timeRuler, tvCurDate);
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // shows which ID is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
