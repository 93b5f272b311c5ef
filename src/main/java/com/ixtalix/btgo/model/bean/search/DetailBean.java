/*
 * Lombok @Data bean for a detail record: download and file data, title, credits, image, summary
 * and raw html, with size, counts, time and year kept as strings.
 */
package com.ixtalix.btgo.model.bean.search;

import java.util.List;

import lombok.Data;

@Data
public class DetailBean {
    private String title;
    private String downloadLink;
    private String fileSize;
    private String fileNumber;
    private String createTime;
    private String click;
    private String originalTitle;
    private String aka;
    private String director;
    private String actors;
    private String image;
    private String countries;
    private String year;
    private String summary;
    private List<String> images;
    private String html;
}
