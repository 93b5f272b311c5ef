/*
 * Persistent Realm record describing one search engine or site: its identity, category, URL
 * templates for keyword search, paging and sorting, list and detail roots, and several feature
 * flags. RealmHelper selects these rows by engineType and enable, orders them by index, and
 * replaces the whole table from a list of such objects, giving callers detached copies. Every
 * field is read and written through plain accessors that do no checks, so any combination of
 * values can be stored.
 */
package com.ixtalix.btgo.model.bean.search;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Extending RealmObject makes each instance storable as a row; objects built with new stay
 * unmanaged until copied into a Realm, and the copies RealmHelper returns can be changed without a
 * write transaction.
 */
@SuppressWarnings("unused")
public class EngineBean extends RealmObject{

    /**
     * Primary key used by copyToRealmOrUpdate, so saving an engine whose id already exists
     * overwrites that row instead of adding a second one.
     */
    @PrimaryKey
    private String id;

    private String name;
    /**
     * RealmHelper compares this string with the names of EngineType's SEARCH, HOME and SITE, and
     * the queries name this field by string, so a rename breaks them silently.
     */
    private String engineType;//搜索引擎的类型 

    // 和web端相关
    private String url;//主页,包含关键字占位符
    private String url_base;//网站基地址
    private String url_keyword;// 搜索关键字链接
    private String url_page;//搜索下一页链接
    private String url_detail;//链接
    private String listRoot;//结果列表根元素
    private String detailRoot;//详情根元素
    private boolean serverParse;//是否服务器解析

    private boolean encode;//是否编码字符串，默认不编码

    private String url_keyword_page;// 搜索关键字分页
    private String url_keyword_page_time;// 按时间排序
    private String url_keyword_page_click;// 按点击排序
    private String url_keyword_page_length;// 按大小排序
    /**
     * RealmHelper sorts engines ascending by this value after a descending sort by id, so the
     * engine with index 0 comes before the one with index 1.
     */
    private int index;//排序
    private String type;

    // app
    private boolean noMore;// 是否支持加载更多，默认支持
    /**
     * Only rows with enable set to true come back from the list queries and the home-engine query;
     * a disabled engine is still kept in storage.
     */
    private boolean enable;// 是否可用
    private boolean mobile;// 是否支持移动端

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isNoMore() {
        return noMore;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUrl_base() {
        return url_base;
    }

    public void setUrl_base(String url_base) {
        this.url_base = url_base;
    }

    public String getUrl_keyword_page_time() {
        return url_keyword_page_time;
    }

    public void setUrl_keyword_page_time(String url_keyword_page_time) {
        this.url_keyword_page_time = url_keyword_page_time;
    }

    public String getUrl_keyword_page_length() {
        return url_keyword_page_length;
    }

    public void setUrl_keyword_page_length(String url_keyword_page_length) {
        this.url_keyword_page_length = url_keyword_page_length;
    }

    public String getUrl_keyword_page_click() {
        return url_keyword_page_click;
    }

    public void setUrl_keyword_page_click(String url_keyword_page_click) {
        this.url_keyword_page_click = url_keyword_page_click;
    }

    public String getUrl_keyword_page() {
        return url_keyword_page;
    }

    public void setUrl_keyword_page(String url_keyword_page) {
        this.url_keyword_page = url_keyword_page;
    }

    public String getUrl_keyword() {
        return url_keyword;
    }

    public void setUrl_keyword(String url_keyword) {
        this.url_keyword = url_keyword;
    }

    public String getUrl_page() {
        return url_page;
    }

    public void setUrl_page(String url_page) {
        this.url_page = url_page;
    }

    public String getUrl_detail() {
        return url_detail;
    }

    public void setUrl_detail(String url_detail) {
        this.url_detail = url_detail;
    }

    public boolean isServerParse() {
        return serverParse;
    }

    public void setServerParse(boolean serverParse) {
        this.serverParse = serverParse;
    }

    public String getListRoot() {
        return listRoot;
    }

    public void setListRoot(String listRoot) {
        this.listRoot = listRoot;
    }

    public String getDetailRoot() {
        return detailRoot;
    }

    public void setDetailRoot(String detailRoot) {
        this.detailRoot = detailRoot;
    }

    public boolean isEncode() {
        return encode;
    }

    public void setEncode(boolean encode) {
        this.encode = encode;
    }

    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

}
