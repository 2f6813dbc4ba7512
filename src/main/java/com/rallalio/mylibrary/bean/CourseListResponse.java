/*
 * Wraps one page of courses under info. Paging fields and the item list come from PageInfo, and
 * DataBean describes one course.
 */
package com.rallalio.mylibrary.bean;

/**
 * One page of courses.
 */
public class CourseListResponse {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Because InfoBean extends PageInfo with its own DataBean, getData returns a List of DataBean
     * without casts.
     */
    public static class InfoBean extends PageInfo<InfoBean.DataBean> {

        public static class DataBean {
            private int id;
            private String name;
            private String content;
            private int count;
            private String image;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public int getCount() {
                return count;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
