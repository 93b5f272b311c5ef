/*
 * Names the list-item layouts and builds a matching view holder for a type string. Each constant
 * carries a name equal to its identifier, and getHolderClass compares incoming strings against
 * those names. This lets list data pick its row layout by a plain string, with a standard row as
 * the fallback.
 */
package com.ixtalix.btgo.base.enumes;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixtalix.btgo.ui.search.adapter.holder.CardListItemHolder;
import com.ixtalix.btgo.ui.search.adapter.holder.SitesListItemHolder;
import com.ixtalix.btgo.ui.search.adapter.holder.StandardListItemHolder;
import com.ixtalix.btgo.ui.search.adapter.holder.TextListItemHolder;
import com.ixtalix.btgo.ui.search.adapter.holder.ZzsListItemHolder;
import com.ixtalix.btgo.widget.easyrecyclerview.adapter.BaseViewHolder;

public enum ListItemViewType {
    STANDARD("STANDARD"),
    TEXT("TEXT"),
    CARD("CARD"),
    SITE("SITE"),
    ZZS("ZZS")
    ;

    /**
     * Holds the string that getHolderClass matches against, identical to the constant's
     * identifier.
     */
    private String name;

    ListItemViewType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns a new holder attached to parent. Matching uses exact, case-sensitive equals, so
     * "card", an unknown value, null or an empty string all yield StandardListItemHolder. For
     * example, "SITE" yields SitesListItemHolder and "TEXT" yields TextListItemHolder.
     */
    public static BaseViewHolder getHolderClass(ViewGroup parent, String type) {
        if (TextUtils.isEmpty(type)) {
            // default
            return new StandardListItemHolder(parent);
        } else if (STANDARD.getName().equals(type)) {
            return new StandardListItemHolder(parent);
        } else if (TEXT.getName().equals(type)) {
            return new TextListItemHolder(parent);
        } else if (CARD.getName().equals(type)) {
            return new CardListItemHolder(parent);
        } else if (SITE.getName().equals(type)) {
            return new SitesListItemHolder(parent);
        } else if (ZZS.getName().equals(type)) {
            return new ZzsListItemHolder(parent);
        } else {
            // default
            return new StandardListItemHolder(parent);
        }
    }
}
