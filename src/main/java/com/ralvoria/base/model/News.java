/*
 * Models one news feed item: ids, the loc_country and loc_district ints, type and position, title,
 * summary and source, two image lists, a view count, time strings, a detail URL and two video
 * links. Most accessors read or write a field directly. The exception is getPics, which merges the
 * two image lists by falling back to pic_list when pics is empty. Because pic_list has only a
 * setter, getPics is the one path by which its contents reach callers.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

import java.util.ArrayList;

@RestClass(name = "News")
public class News extends BaseModel {

    /**
     * TYPE0 through TYPE7 are the values news_type is meant to be compared with, but this class
     * never checks news_type against them, so setNews_type stores any int.
     */
    public static final int TYPE0 = 0;// 专题
    public static final int TYPE1 = 1;// 评论
    public static final int TYPE2 = 2;// 普通新闻
    public static final int TYPE3 = 3;// 组图
    public static final int TYPE4 = 4;// 广告
    public static final int TYPE5 = 5;// 单图新闻
    public static final int TYPE6 = 6; // 视频预留
    public static final int TYPE7 = 7;// 小视频

    private int cid;
    private int loc_country;
    private int loc_district;
    private int news_id;
    private int news_pos;
    private int news_type;
    /**
     * This class reads this list only inside getPics, as the fallback for an empty pics.
     */
    private ArrayList<String> pic_list;// 图片list
    private ArrayList<String> pics;// 图片list
    private String source_name;// 新闻来源
    private String summary;// 简介
    private String title;// 新闻标题
    private int views;// 浏览量
    private String add_time;// 发布时间
    private String detail_url;
    private String video_url_ori;//小视频链接
    private String video_url_link;//小视频链接
    private String rel_time;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getLoc_country() {
        return loc_country;
    }

    public void setLoc_country(int loc_country) {
        this.loc_country = loc_country;
    }

    public int getLoc_district() {
        return loc_district;
    }

    public void setLoc_district(int loc_district) {
        this.loc_district = loc_district;
    }

    public int getNews_id() {
        return news_id;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }

    public int getNews_pos() {
        return news_pos;
    }

    public void setNews_pos(int news_pos) {
        this.news_pos = news_pos;
    }

    public int getNews_type() {
        return news_type;
    }

    public void setNews_type(int news_type) {
        this.news_type = news_type;
    }

    /**
     * Returns pics when it holds at least one element. Otherwise it assigns pic_list into pics and
     * returns it, so the result is null when both are null. After a fallback, pics and pic_list
     * point at the same list object, so changes through either reference show in both. A later
     * setPic_list is not picked up once pics is non-empty. Example: pics empty and pic_list
     * ["a","b"] returns ["a","b"]; pics ["c"] returns ["c"] whatever pic_list holds.
     */
    public ArrayList<String> getPics() {
        if (pics == null || pics.size() == 0) {
            pics = pic_list;
        }
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * There is no getPic_list; the value set here surfaces only through getPics when pics is null
     * or empty.
     */
    public void setPic_list(ArrayList<String> pic_list) {
        this.pic_list = pic_list;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getVideo_url_ori() {
        return video_url_ori;
    }

    public void setVideo_url_ori(String video_url_ori) {
        this.video_url_ori = video_url_ori;
    }

    public String getVideo_url_link() {
        return video_url_link;
    }

    public void setVideo_url_link(String video_url_link) {
        this.video_url_link = video_url_link;
    }

    public String getRel_time() {
        return rel_time;
    }

    public void setRel_time(String rel_time) {
        this.rel_time = rel_time;
    }
}
