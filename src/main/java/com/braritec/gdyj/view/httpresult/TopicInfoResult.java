/*
 * Keeps only each participant's avatar, together with the total count as text, so the count must
 * be parsed before any comparison with the list's size.
 */
package com.braritec.gdyj.view.httpresult;

import java.util.List;

/**
 * Reply of Api/Social/getTopicRelation: a topic's participants and their number.
 */
public class TopicInfoResult {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataDetailBean> data_detail;
        private String total_num;

        public List<DataDetailBean> getData_detail() {
            return data_detail;
        }

        public String getTotal_num() {
            return total_num;
        }

        public static class DataDetailBean {
            private String header_img;

            public String getHeader_img() {
                return header_img;
            }
        }
    }
}
