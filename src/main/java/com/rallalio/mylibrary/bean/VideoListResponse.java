/*
 * One page of compositions under info, paged through PageInfo.
 */
package com.rallalio.mylibrary.bean;

/**
 * One page of compositions.
 */
public class VideoListResponse {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean extends PageInfo<InfoBean.DataBean> {

        public static class DataBean {
            /**
             * id has no getter, so callers can read only title and content.
             */
            private int id;
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
