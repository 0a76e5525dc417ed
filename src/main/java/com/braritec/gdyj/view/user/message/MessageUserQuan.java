package com.braritec.gdyj.view.user.message;

/**
 * Use a coupon: group "0" opens the smart-home tab, "1" the shop tab.
 */
public class MessageUserQuan {
    private String group;

    public MessageUserQuan(String group) {
        this.group = group;
    }

    public String getGroup() {
        return group;
    }
}
