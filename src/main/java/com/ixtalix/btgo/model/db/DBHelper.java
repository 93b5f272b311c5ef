/*
 * Storage contract for engine definitions: list, bulk-replace, and look up engines by category, id
 * or type.
 */
package com.ixtalix.btgo.model.db;

import com.ixtalix.btgo.model.bean.search.EngineBean;

import java.util.List;

public interface DBHelper {
    List<EngineBean> getEngines();//获取搜索引擎列表

    void updateEngines(List<EngineBean> engines);//更新搜索引擎列表

    EngineBean getHomeEngine();//获取首页引擎

    List<EngineBean> getSiteEngines();//获取站点引擎列表

    EngineBean getEngine(String id);//获取搜索引擎

    EngineBean getEngineByType(String type);// 根据类型获取引擎
}
