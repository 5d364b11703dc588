/*
 * Contract for a data-collection component: device identifiers, plus three report calls that each
 * take a CollectInfo record.
 */
package com.dratetor.router.protocol.function;

import com.dratetor.router.model.CollectInfo;

/**
 * 数据采集上报
 */
public interface CollectionProtocol {

    String getMac();

    String getImei();

    /**
     * SIM 卡国家码与网络码
     */
    String getSimCardCourtryCodeAndWorkCode();

    void collectEvent(CollectInfo info);

    void networkError(CollectInfo info);

    void collectZhifuBehavior(CollectInfo info);
}
