/*
 * Gives callers one entry point to four helpers. It implements HttpHelper, DBHelper and
 * PreferencesHelper by passing each call unchanged to the matching injected helper. It also adds
 * engine operations that go to EngineManager: setting up parsers, fetching lists and details, and
 * looking up a parser. It keeps no state beyond the four collaborators set in the constructor, so
 * the result, threading and errors of every call are those of the delegate.
 */
package com.ixtalix.btgo.model;

import com.ixtalix.btgo.model.bean.VersionBean;
import com.ixtalix.btgo.model.bean.holder.ConfigHolder;
import com.ixtalix.btgo.model.bean.holder.PrePayInfo;
import com.ixtalix.btgo.model.bean.holder.PromoteInfo;
import com.ixtalix.btgo.model.bean.param.ServerParseRequestBody;
import com.ixtalix.btgo.model.bean.search.DetailBean;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.model.db.DBHelper;
import com.ixtalix.btgo.model.engine.EngineManager;
import com.ixtalix.btgo.model.engine.parser.Parser;
import com.ixtalix.btgo.model.http.HttpHelper;
import com.ixtalix.btgo.model.http.response.MyHttpResponse;
import com.ixtalix.btgo.model.prefs.PreferencesHelper;

import io.reactivex.Flowable;

import java.util.List;

public class DataManager implements HttpHelper, DBHelper, PreferencesHelper {

    /**
     * These fields are package-private and not final, so code in this package can reassign one and
     * redirect every call in that group.
     */
    HttpHelper mHttpHelper;
    DBHelper mDbHelper;
    PreferencesHelper mPreferencesHelper;
    EngineManager mEngineManager;

    /**
     * Arguments are stored as given with no null check, so a null helper only fails when a method
     * that forwards to it is called.
     */
    public DataManager(HttpHelper httpHelper, DBHelper dbHelper, PreferencesHelper preferencesHelper, EngineManager engineManager) {
        mHttpHelper = httpHelper;
        mDbHelper = dbHelper;
        mPreferencesHelper = preferencesHelper;
        mEngineManager = engineManager;
    }

    /**
     * The night-mode flag and the IMEI are read and written through PreferencesHelper, and how
     * they are stored is up to that helper.
     */
    @Override
    public boolean getNightModeState() {
        return mPreferencesHelper.getNightModeState();
    }

    @Override
    public void setNightModeState(boolean state) {
        mPreferencesHelper.setNightModeState(state);
    }

    @Override
    public String getIMEI() {
        return mPreferencesHelper.getIMEI();
    }

    @Override
    public void setIMEI(String IMEI) {
        mPreferencesHelper.setIMEI(IMEI);
    }

    /**
     * This method is not part of any implemented interface. It returns the list EngineManager
     * gives back, not the argument itself.
     */
    public List<EngineBean> initParsers(List<EngineBean> engineBeans) {
        return mEngineManager.initParsers(engineBeans);
    }

    /**
     * Engine storage and every engine lookup (by id, by type, the home engine, the site engines)
     * go to DBHelper. That helper decides what an unknown id or type returns.
     */
    @Override
    public void updateEngines(List<EngineBean> engineBeans) {
        mDbHelper.updateEngines(engineBeans);
    }

    @Override
    public List<EngineBean> getEngines() {
        return mDbHelper.getEngines();
    }

    @Override
    public EngineBean getEngine(String id) {
        return mDbHelper.getEngine(id);
    }

    @Override
    public EngineBean getHomeEngine() {
        return mDbHelper.getHomeEngine();
    }

    @Override
    public EngineBean getEngineByType(String type) {
        return mDbHelper.getEngineByType(type);
    }

    @Override
    public List<EngineBean> getSiteEngines() {
        return mDbHelper.getSiteEngines();
    }

    /**
     * Lists and details are fetched through EngineManager, which takes the engine and a Parser.
     * The parseList and parseDetail calls below are a separate server route that takes a
     * ServerParseRequestBody.
     */
    public Flowable<List<ListItemBean>> fetchList(EngineBean engine, String keyword, int page, String id) {
        return mEngineManager.fetchList(engine, keyword, page, id);
    }

    public Flowable<DetailBean> fetchDetail(EngineBean engine, String url, Parser localParser, String id) {
        return mEngineManager.fetchDetail(engine, url, localParser, id);
    }

    /**
     * Server calls return the helper's Flowable of MyHttpResponse unchanged, so any error or
     * status handling is left to the subscriber.
     */
    @Override
    public Flowable<MyHttpResponse<ConfigHolder>> fetchConfigInfo() {
        return mHttpHelper.fetchConfigInfo();
    }

    @Override
    public Flowable<MyHttpResponse<PromoteInfo>> fetchPromoteInfo() {
        return mHttpHelper.fetchPromoteInfo();
    }

    @Override
    public Flowable<MyHttpResponse<String>> savePromoteText(String name) {
        return mHttpHelper.savePromoteText(name);
    }

    @Override
    public Flowable<MyHttpResponse<PrePayInfo>> prepay(PrePayInfo prePayInfo) {
        return mHttpHelper.prepay(prePayInfo);
    }

    @Override
    public Flowable<MyHttpResponse<String>> decFreeCount() {
        return mHttpHelper.decFreeCount();
    }

    @Override
    public Flowable<MyHttpResponse<VersionBean>> fetchVersionInfo() {
        return mHttpHelper.fetchVersionInfo();
    }

    @Override
    public Flowable<MyHttpResponse<List<ListItemBean>>> parseList(ServerParseRequestBody requestBody) {
        return mHttpHelper.parseList(requestBody);
    }

    @Override
    public Flowable<MyHttpResponse<DetailBean>> parseDetail(ServerParseRequestBody requestBody) {
        return mHttpHelper.parseDetail(requestBody);
    }

    @Override
    public Flowable<MyHttpResponse<String>> encode(ServerParseRequestBody requestBody) {
        return mHttpHelper.encode(requestBody);
    }

    /**
     * Parser lookup also goes to EngineManager, not to DBHelper.
     */
    public Parser getParser(EngineBean engine) {
        return mEngineManager.getParser(engine);
    }

    /**
     * Reading, adding and removing filter names are all forwarded to HttpHelper, and no local copy
     * of the filters is kept here.
     */
    @Override
    public Flowable<MyHttpResponse<List<String>>> fetchFilter() {
        return mHttpHelper.fetchFilter();
    }

    @Override
    public Flowable<MyHttpResponse<String>> addFilter(String name) {
        return mHttpHelper.addFilter(name);
    }

    @Override
    public Flowable<MyHttpResponse<String>> delFilter(String name) {
        return mHttpHelper.delFilter(name);
    }
}
