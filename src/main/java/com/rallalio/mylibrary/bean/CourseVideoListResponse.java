/*
 * Carries one page of a course's videos under info, with paging from PageInfo. Each DataBean has a
 * title, a url and a playing flag.
 */
package com.rallalio.mylibrary.bean;

/**
 * One page of a course's videos.
 */
public class CourseVideoListResponse {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean extends PageInfo<InfoBean.DataBean> {

        public static class DataBean {
            private String title;
            private String url;
            /**
             * Local only: marks the video being played.
             */
            private boolean playing;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public boolean isPlaying() {
                return playing;
            }

            /**
             * Each bean's flag is independent; nothing in this class keeps just one video marked
             * as playing.
             */
            public void setPlaying(boolean playing) {
                this.playing = playing;
            }
        }
    }
}
