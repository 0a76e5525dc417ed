/*
 * Mutable holder for one feed post, filled by setters and read by MessageAdapter2 when a row is
 * bound; it does no checks, so any field may be null.
 */
package com.braritec.gdyj.customview.ImageWatcher;

import android.net.Uri;

import java.util.List;

/**
 * One post of a topic feed as MessageAdapter2 shows it.
 */
public class Data {
    private String id;
    /**
     * Sent as the target in the follow message when the follow button is tapped.
     */
    private String uid;
    private String avatar;
    private String nickname;
    /**
     * Shown as given; no date formatting happens here or in the adapter.
     */
    private String createTime;
    private String content;
    /**
     * The adapter treats exactly "1" as followed; any other value, null included, shows the follow
     * state.
     */
    private String focus;
    /**
     * Full-size pictures, handed unchanged to the picture click callback for the viewer.
     */
    private List<Uri> pictureList;
    /**
     * Thumbnails drawn in the grid, one cell each; it must not be null, as MessagePicturesLayout
     * loops over it.
     */
    private List<Uri> pictureThumbList;
    /**
     * Null or empty hides the video player for this row; anything else is passed to the player.
     */
    private String vedioUrl;
    /**
     * Cover picture loaded into the player's cover view, only when a video URL is present.
     */
    private String vedioImageUrl;
    private String during;
    private String lab;
    private String strCity;
    private String good;
    private String marks;
    private String bad;

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public List<Uri> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<Uri> pictureList) {
        this.pictureList = pictureList;
    }

    public List<Uri> getPictureThumbList() {
        return pictureThumbList;
    }

    public void setPictureThumbList(List<Uri> pictureThumbList) {
        this.pictureThumbList = pictureThumbList;
    }

    public String getVedioUrl() {
        return vedioUrl;
    }

    public void setVedioUrl(String vedioUrl) {
        this.vedioUrl = vedioUrl;
    }

    public String getVedioImageUrl() {
        return vedioImageUrl;
    }

    public void setVedioImageUrl(String vedioImageUrl) {
        this.vedioImageUrl = vedioImageUrl;
    }

    public void setDuring(String during) {
        this.during = during;
    }

    public void setLab(String lab) {
        this.lab = lab;
    }

    public void setStrCity(String strCity) {
        this.strCity = strCity;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public void setBad(String bad) {
        this.bad = bad;
    }
}
