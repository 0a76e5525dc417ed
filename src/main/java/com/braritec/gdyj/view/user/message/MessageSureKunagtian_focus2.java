/*
 * Carries a confirmed 框填 choice on a topic-feed post as an immutable event, field for field the
 * same shape as the 打炼 confirmation; nothing here copies or checks the six strings.
 */
package com.braritec.gdyj.view.user.message;

/**
 * Confirms 框填 on a post of the topic feed: type, the post (newid), pid, the two labels and nums.
 */
public class MessageSureKunagtian_focus2 {
    private String type;
    private String newid;
    private String pid;
    private String first_label;
    private String second_label;
    private String nums;

    /**
     * Arguments are kept in this order with no checks, so a swapped pid and newid would pass
     * through unnoticed.
     */
    public MessageSureKunagtian_focus2(String type, String newid, String pid, String first_label, String second_label, String nums) {
        this.type = type;
        this.newid = newid;
        this.pid = pid;
        this.first_label = first_label;
        this.second_label = second_label;
        this.nums = nums;
    }

    public String getType() {
        return type;
    }

    public String getNewid() {
        return newid;
    }

    public String getPid() {
        return pid;
    }

    public String getFirst_label() {
        return first_label;
    }

    public String getSecond_label() {
        return second_label;
    }

    public String getNums() {
        return nums;
    }
}
