package com.braritec.gdyj.model.result;

import java.io.Serializable;

/**
 * The login's answer, handed to the start screen: a first login brings a reward.
 */
public class LoginResult implements Serializable {
    private boolean isFirstLogin;
    private String reward;

    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    public String getReward() {
        return reward;
    }
}
