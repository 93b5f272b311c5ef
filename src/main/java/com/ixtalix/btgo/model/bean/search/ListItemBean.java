/*
 * Plain holder for one search-result row, with every value kept as an unparsed string and no field
 * required by the constructor. Identity rests on link alone: equals and hashCode ignore all other
 * fields, so two results with the same link and different titles count as duplicates. Lombok's
 * ToString gives a toString that prints the fields.
 */
package com.ixtalix.btgo.model.bean.search;

import lombok.ToString;

/**
 * 搜索列表的数据模型
 */
@ToString
public class ListItemBean {
    /**
     * Each field stays null until its setter is called, and numeric-looking values such as score,
     * size or click are never converted here.
     */
    private String title;
    /**
     * The only field that equals and hashCode use; it must be set before an item goes into a
     * HashSet or HashMap, since hashCode calls a method on it.
     */
    private String link;
    private String downloadLink;
    private String image;
    private String score;
    private String star;
    private String release;
    private String duration;
    private String region;
    private String director;
    private String actors;
    private String votecount;
    private String createAt;
    private String size;
    private String click;
    private String desc;
    private String name;

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVotecount(String votecount) {
        this.votecount = votecount;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getImage() {
        return image;
    }

    public String getScore() {
        return score;
    }

    public String getStar() {
        return star;
    }

    public String getRelease() {
        return release;
    }

    public String getDuration() {
        return duration;
    }

    public String getRegion() {
        return region;
    }

    public String getDirector() {
        return director;
    }

    public String getActors() {
        return actors;
    }

    public String getVotecount() {
        return votecount;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getSize() {
        return size;
    }

    public String getClick() {
        return click;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    /**
     * Compares the other item's link with this one's, so items A and B with link "x" are equal
     * even if one has a title and the other none; any object that is not a ListItemBean gives
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ListItemBean){
            ListItemBean compare = (ListItemBean) obj;
            return compare.getLink().equals(link);
        }
        return false;
    }

    /**
     * Hashes link alone, which keeps it consistent with equals: items equal by link always land in
     * the same bucket.
     */
    @Override
    public int hashCode() {
        return link.hashCode();
    }
}
