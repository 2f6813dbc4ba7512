/*
 * Carries a list of categories, each with an id, a name and a local selected flag.
 */
package com.rallalio.mylibrary.bean;

import java.util.List;

/**
 * The composition categories under one parent id.
 */
public class HomeCompositionTabResponse {
    /**
     * Unlike the paged responses, the list sits directly in data, with no info wrapper and no page
     * numbers.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        /**
         * Local only: marks the chosen sub-tab.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Each bean's flag is independent; keeping only one tab selected is left to the caller.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
