package com.braritec.gdyj.view.user.message;

/**
 * A like button's tap on the post remark_id at postion of the list of this type ("3" a person's
 * page): zan true likes it, false takes the like back.
 */
public class MessageDianZan {
    private String type;
    private int postion;
    private boolean zan;
    private String remark_id;

    public MessageDianZan(String type, int postion, boolean zan, String remark_id) {
        this.type = type;
        this.postion = postion;
        this.zan = zan;
        this.remark_id = remark_id;
    }

    public String getType() {
        return type;
    }

    public int getPostion() {
        return postion;
    }

    public boolean isZan() {
        return zan;
    }

    public String getRemark_id() {
        return remark_id;
    }
}
