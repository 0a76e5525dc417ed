package com.braritec.gdyj.view.pop;

import com.braritec.gdyj.model.result.LoginResult;
import com.braritec.gdyj.view.pop.model.UpgradeModel;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Queues the pop-ups the start screen shows (17 update, 18 first login, 19 event) and hands
 * them one by one to its PopCallback; they wait while no callback is set.
 */
public class PopMgr {
    private static final PopMgr INSTANCE = new PopMgr();
    private final Queue<Object[]> tasks = new ArrayDeque<>();
    private PopCallback popCallback;

    public interface PopCallback {
        void shouldPop(int code, Object retValue);
    }

    public static PopMgr getInstance() {
        return INSTANCE;
    }

    public void setPopCallback(PopCallback popCallback) {
        this.popCallback = popCallback;
        popNext();
    }

    /** A first login's reward. */
    public void showNewerRegisterPopInfo(LoginResult loginResult) {
        tasks.add(new Object[]{18, loginResult});
        popNext();
    }

    /** A new version of the app. */
    public void showUpgradePopInfo(UpgradeModel upgradeModel) {
        tasks.add(new Object[]{17, upgradeModel});
        popNext();
    }

    public void cleanTask() {
        tasks.clear();
        popCallback = null;
    }

    private void popNext() {
        while (popCallback != null && !tasks.isEmpty()) {
            Object[] task = tasks.poll();
            popCallback.shouldPop((Integer) task[0], task[1]);
        }
    }
}
