package com.miratix.sport.friends.view;

import com.miratix.sport.bean.friends.HisHomePageHealthy;

/**
 * 他人主页-健康档案 Tab View 接口。
 */
public interface HisHealthyView {

    /**
     * Loading, data and error are the only states here. This interface has no empty callback.
     */
    void showHealthyContent();

    /**
     * 显示健康档案数据。
     *
     * @param healthy 健康档案数据
     */
    void showHealthyData(HisHomePageHealthy healthy);

    void showHealthyNetworkError();

    void showHealthyError(String message);
}
