package com.rallalio.mylibrary.bean;

import java.util.List;

/**
 * One page of courses.
 */
public class CourseListResponse {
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
