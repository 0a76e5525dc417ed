package com.braritec.gdyj.view.Bean;

import java.io.Serializable;

/**
 * A contract as the server prepares it: its number, house (type "1" residential with rent_type
 * "0" whole / "1" shared, "4" rented by the day, "5"/"6" with a usage), the two parties and the
 * term (times in seconds, expire_time in months or days).
 */
public class PrepareContractBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String type;
        private String contract_num;
        private String rent_type;
        private String house_num;
        private String owner_name;
        private String owner_card;
        private String use_name;
        private String use_card;
        private String start_time;
        private String end_time;
        private String expire_time;
        private String create_time;

        public String getType() {
            return type;
        }

        public String getContract_num() {
            return contract_num;
        }

        public String getRent_type() {
            return rent_type;
        }

        public String getHouse_num() {
            return house_num;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public String getOwner_card() {
            return owner_card;
        }

        public String getUse_name() {
            return use_name;
        }

        public String getUse_card() {
            return use_card;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
