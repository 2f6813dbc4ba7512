package com.rallalio.mylibrary.bean;

import java.util.List;

/**
 * One page of a course's videos.
 */
public class CourseVideoListResponse {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<DataBean> data;
        private int current_page;
        private int last_page;

        public List<DataBean> getData() {
            return data;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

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

            public void setPlaying(boolean playing) {
                this.playing = playing;
            }
        }
    }
}
