/*
 * Realm-backed store for EngineBean rows, opened once in the constructor and shared by every
 * method through mRealm. Each reader filters by engineType and, for list and home reads, by
 * enable, then copies results out of Realm so callers get detached objects. updateEngines swaps
 * the whole table in one transaction.
 */
package com.ixtalix.btgo.model.db;

import com.ixtalix.btgo.base.enumes.EngineType;
import com.ixtalix.btgo.model.bean.search.EngineBean;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class RealmHelper implements DBHelper {

    private static final String DB_NAME = "com.ixtalix.btgorealm";
    /**
     * Realm instances belong to the thread that opened them, so these methods must run on the
     * thread that built this helper.
     */
    private Realm mRealm;

    @Inject
    public RealmHelper() {
        // If the stored schema no longer matches EngineBean, the file is wiped rather than
        // migrated, leaving the table empty until updateEngines refills it.
        mRealm = Realm.getInstance(new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .name(DB_NAME)
                .build());
    }

    @Override
    public List<EngineBean> getEngines() {
        RealmResults<EngineBean> engineBeen = mRealm.where(EngineBean.class)
                .equalTo("engineType", EngineType.SEARCH.getName())
                .equalTo("enable", true)
                .findAll()
                .sort("id", Sort.DESCENDING);

        if (null==engineBeen){
            return null;
        }

        List<EngineBean> engineBeens = mRealm.copyFromRealm(engineBeen);
        // Collections.sort is stable, so engines with equal index keep the id-descending order
        // from the query; ids "b" and "a" both at index 1 stay as "b", "a".
        Collections.sort(engineBeens, new Comparator<EngineBean>() {
            @Override
            public int compare(EngineBean o1, EngineBean o2) {
                return o1.getIndex()-o2.getIndex();
            }
        });
        return engineBeens;
    }

    @Override
    public void updateEngines(List<EngineBean> engines) {
        // A null or empty list changes nothing, so a failed or empty download never clears the
        // stored engines.
        if (null!=engines && engines.size()!=0){
            List<EngineBean> engineBeens = mRealm
                    .where(EngineBean.class)
                    .findAll();

            // Deleting the old rows and inserting the new ones in one transaction means readers
            // see either the old set or the new one, never an empty table.
            mRealm.beginTransaction();
            for (EngineBean engineBean : engineBeens) {
                engineBean.deleteFromRealm();
            }
            for (EngineBean engineBean : engines) {
                mRealm.copyToRealmOrUpdate(engineBean);
            }
            mRealm.commitTransaction();
        }
    }

    @Override
    public EngineBean getHomeEngine() {
        List<EngineBean> engineBeen = mRealm.where(EngineBean.class)
                .equalTo("engineType", EngineType.HOME.getName())
                .equalTo("enable", true)
                .findAll()
                .sort("id", Sort.DESCENDING);

        if (null==engineBeen || engineBeen.size()==0){
            return null;
        }

        engineBeen = mRealm.copyFromRealm(engineBeen);
        Collections.sort(engineBeen, new Comparator<EngineBean>() {
            @Override
            public int compare(EngineBean o1, EngineBean o2) {
                return o1.getIndex()-o2.getIndex();
            }
        });
        // Returns the enabled HOME engine with the lowest index, or null when there is none.
        return engineBeen.get(0);
    }


    @Override
    public List<EngineBean> getSiteEngines() {
        RealmResults<EngineBean> engineBeen = mRealm.where(EngineBean.class)
                .equalTo("engineType", EngineType.SITE.getName())
                .equalTo("enable", true)
                .findAll()
                .sort("id", Sort.DESCENDING);

        if (null==engineBeen){
            return null;
        }

        List<EngineBean> engineBeens = mRealm.copyFromRealm(engineBeen);
        Collections.sort(engineBeens, new Comparator<EngineBean>() {
            @Override
            public int compare(EngineBean o1, EngineBean o2) {
                return o1.getIndex()-o2.getIndex();
            }
        });
        return engineBeens;
    }

    @Override
    public EngineBean getEngine(String id) {
        EngineBean engine = mRealm.where(EngineBean.class)
                .equalTo("id", id)
                .findFirst();
        if (engine==null){
            return null;
        }
        return mRealm.copyFromRealm(engine);
    }

    @Override
    public EngineBean getEngineByType(String type) {
        // Unlike the list reads, this does not check enable and does not sort, so it returns
        // whichever matching row Realm yields first.
        EngineBean engine = mRealm.where(EngineBean.class)
                .equalTo("engineType", type)
                .findFirst();
        if (engine==null){
            return null;
        }
        return mRealm.copyFromRealm(engine);
    }

}
