package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.braradex.app.device.R;

/**
 * 录像控制 Fragment 布局的 ViewBinding 类。
 *
 * <p>对应布局文件：{@code R.layout.fragment_channel_record_control}
 * <p>包含通道切换 Tab 和对应页面 ViewPager2。
 */
public final class FragmentChannelRecordControlBinding implements ViewBinding {
    /**
     * 布局根 View（ConstraintLayout）。
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 录像通道页面的 ViewPager2。
     * <p>ID: {@code R.id.recordChannelPager}
     */
    @NonNull
    public final ViewPager2 recordChannelPager;

    /**
     * 录像通道 Tab 导航栏。
     * <p>ID: {@code R.id.recordChannelTab}
     */
    @NonNull
    public final TabLayout recordChannelTab;

    /**
     * 私有构造方法，由 {@link #bind(View)} 调用。
     *
     * @param rootView           根 View（ConstraintLayout）
     * @param recordChannelPager 录像通道页面的 ViewPager2
     * @param recordChannelTab   录像通道 Tab
     */
    private FragmentChannelRecordControlBinding(@NonNull ConstraintLayout rootView,
                                                @NonNull ViewPager2 recordChannelPager,
                                                @NonNull TabLayout recordChannelTab) {
        this.rootView = rootView;
        this.recordChannelPager = recordChannelPager;
        this.recordChannelTab = recordChannelTab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 将布局 inflate 为 {@link FragmentChannelRecordControlBinding} 实例。
     *
     * <p>等价于 {@code inflate(inflater, null, false)}。
     *
     * @param inflater 用于 inflate 布局的 LayoutInflater
     * @return 绑定了所有子 View 引用的 Binding 对象
     */
    @NonNull
    public static FragmentChannelRecordControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 将布局 inflate 为 {@link FragmentChannelRecordControlBinding} 实例。
     *
     * @param inflater       用于 inflate 布局的 LayoutInflater
     * @param parent         父 ViewGroup
     * @param attachToParent 是否在 inflate 完成后立即将 root View 添加到 parent 中
     * @return 绑定了所有子 View 引用的 Binding 对象
     */
    @NonNull
    public static FragmentChannelRecordControlBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent,
                                                              boolean attachToParent) {
        // false makes inflate return the new root instead of parent, while a non-null parent still
        // supplies layout params. Attachment is done by hand below.
        View root = inflater.inflate(R.layout.fragment_channel_record_control, parent, false);
        // If attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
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
    public static FragmentChannelRecordControlBinding bind(@NonNull View rootView) {
        // id tracks the ID being looked up, so the throw below can name the one that was missing.
        int id;
        missingId:
        {
            // The pager is looked up before the tab, so if both are missing the pager's ID is the
            // one reported.
            id = R.id.recordChannelPager;
            ViewPager2 recordChannelPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (recordChannelPager == null) {
                break missingId;
            }

            id = R.id.recordChannelTab;
            TabLayout recordChannelTab = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (recordChannelTab == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. This cast runs only after both children were
            // found, so a missing child is reported first.
            return new FragmentChannelRecordControlBinding((ConstraintLayout) rootView, recordChannelPager,
                    recordChannelTab);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
