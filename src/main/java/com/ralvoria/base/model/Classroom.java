/*
 * Pairs a list row type code with an optional News item, so one list can mix rows built from a
 * type alone with rows that carry a News.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "Classroom")
@SuppressWarnings("unused")
public class Classroom extends BaseModel {
    /**
     * The codes start at 8, and the constructors store any int they are given without checking it
     * against these constants.
     */
    public static final int TYPE_SAFE_LIST = 8;
    public static final int TYPE_CULTURE_HEAD = 9;
    public static final int TYPE_CULTURE_LIST = 10;
    public static final int TYPE_HEALTH_HEAD = 11;
    public static final int TYPE_HEALTH_LIST = 12;

    private int dataType;

    private News news;

    public Classroom(int type,News news){
        this.dataType = type;
        this.news = news;
    }

    public Classroom(int type){
        this.dataType = type;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }
}
