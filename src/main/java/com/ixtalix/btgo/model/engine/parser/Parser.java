/*
 * Sets the contract for site parsers: fetchList turns a home or search page URL into list items,
 * and fetchDetail turns an item URL plus a magnet into details, both delivered as Flowables.
 */
package com.ixtalix.btgo.model.engine.parser;

import com.ixtalix.btgo.model.bean.search.DetailBean;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.List;

public interface Parser {

  // 获取item 列表(首页或搜索结果)
  Flowable<List<ListItemBean>> fetchList(String url, EngineBean engine) throws IOException;

  // 获取影片详情
  Flowable<DetailBean> fetchDetail(String url, String magnet, EngineBean engine) throws IOException;

}
